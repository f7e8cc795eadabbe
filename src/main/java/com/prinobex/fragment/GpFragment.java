/*
 * Shows the signed-in user's groups in a swipe list and lets the user leave a group, open its
 * details or invite people to it. GetMyGroupsListDetails fetches the list through Retrofit and
 * stores it in arrayListGroup_main. It hands that same list object to a new MyGpAdapter, so a
 * later removal in GroupDeleteApi shows up in the adapter after notifyDataSetChanged. The invite
 * paths are a bottom sheet, a share chooser, the clipboard, a Facebook share dialog, and email or
 * phone dialogs that read the device contacts. A contact picked for the phone dialog comes back
 * through onActivityResult into the etMobileNumber field. All four server calls read the token and
 * user id from Preferences, and on response code 7 they clear stored user data and restart at
 * MainActivity.
 */
package com.prinobex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.prinobex.Model.PhoneBookModel;
import com.prinobex.Model.SavedModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.GetVouchRequestByPhoneModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.BaseActivity;
import com.prinobex.activity.CreatedGpInfoActivity;
import com.prinobex.activity.CreatedGpInfoAdminActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.SearchGroupMembersActivity;
import com.prinobex.adapter.SelectEmailAddressListAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosted by an activity: most callbacks use the activity reference captured in onCreateView, so
 * none of them may run before the view is created. The static flags are shared by every instance
 * of this fragment and by any code that reads them through the class.
 */
public class GpFragment extends Fragment {
    /**
     * Set once in onCreateView and then used by the adapter, the dialogs and the Retrofit
     * callbacks in place of repeated getActivity() calls; it is null before the first
     * onCreateView.
     */
    Activity activity;
    /**
     * Returned as the live list by getArray, so callers see and can change the same instance.
     */
    ArrayList<SavedModel> ArraySaved = new ArrayList<>();
    private SwipeMenuListView lvSaved;
    RelativeLayout llMain;
    private ImageView ivLogo;
    private RelativeLayout rlNoPost;
    private TextView tvError;
    /**
     * Static reload switch read in onResume: when it is true and the network is available the
     * groups are fetched again. A successful fetch with result "True" sets it back to false, so
     * each raised flag causes at most one extra reload per successful response.
     */
    public static Boolean isEditGroupDetails = false;
    public static Boolean shouldClearOnDestroy = true;
    private TextView tvCreateGroup, tvJoinGroup;
    /**
     * Replaced with a new ShareDialog on each Facebook share, so it only holds the most recent
     * one.
     */
    ShareDialog shareDialog;
    /**
     * Kept as a field rather than a local because onActivityResult writes the picked phone number
     * into it; it points at the field of the most recently built mobile dialog and is null until
     * OpenMobileSendDialog has run.
     */
    TextView etMobileNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent through View.inflate, so the root view takes no layout
        // params from the container that the fragment manager attaches it to.
        View view = View.inflate(getContext(), R.layout.frg_gp, null);
        // Captured here because later steps, including asynchronous Retrofit callbacks, use this
        // reference instead of calling getActivity() again.
        activity = getActivity();
        lvSaved = view.findViewById(R.id.lvSaved);
        llMain = view.findViewById(R.id.llMain);
        rlNoPost = view.findViewById(R.id.rlNoPost);
        ivLogo = view.findViewById(R.id.ivLogo);
        tvError = view.findViewById(R.id.tvError);
        tvCreateGroup = view.findViewById(R.id.tvCreateGroup);
        tvJoinGroup = view.findViewById(R.id.tvJoinGroup);
        // Two string resources joined by a newline, so the empty-state message shows as two lines
        // under the group icon set on the next line.
        tvError.setText(getString(R.string.you_re_not_in_any) + "\n" + getString(R.string.bless_group));
        ivLogo.setImageResource(R.drawable.ic_my_groups);
        // Starts with the list shown and the empty panel hidden; the fetch result then decides
        // which of the two stays visible.
        rlNoPost.setVisibility(View.GONE);
        lvSaved.setVisibility(View.VISIBLE);

        tvCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static tab index is stored before HomeActivity starts, because the only
                // other value sent is the same "is_opne" extra used by the join button, which
                // stores 1 instead of 0.
                Constants.Group_Select_Tab = 0;
                // NEW_TASK together with CLEAR_TASK clears the current task so HomeActivity
                // becomes its new root; the explicit finish on the next statement also ends the
                // host activity at once.
                startActivity(new Intent(getActivity(), HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("is_opne", "addGp"));
                getActivity().finish();
            }

        });
        tvJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.Group_Select_Tab = 1;
                startActivity(new Intent(getActivity(), HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("is_opne", "addGp"));
                getActivity().finish();
            }
        });

        // The first load happens only when Utils reports a network; otherwise the list stays empty
        // and visible with no empty-state panel until a later reload through onResume.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetMyGroupsListDetails();
        }
        return view;
    }

    /**
     * Returns the field itself, not a copy, so changes made by a caller affect this fragment's
     * list.
     */
    public ArrayList<SavedModel> getArray() {
        return ArraySaved;
    }

    /**
     * Replaced by each successful fetch with the list object from the response body. Row clicks
     * read it by position for Preferences while the adapter reads its own reference, and both
     * point at the same object after a load, so the indexes agree.
     */
    List<GetAllGroupsListModel.Datum> arrayListGroup_main = new ArrayList<>();

    /**
     * Stays null until a fetch returns at least one group. GroupDeleteApi calls
     * notifyDataSetChanged on it, and a leave can only start from a row, which exists only after
     * an adapter has been set.
     */
    MyGpAdapter myGpAdapter = null;


    /**
     * Builds one row per group and wires the leave, invite, more-menu and row-tap actions; every
     * listener captures the position of the current bind.
     */
    class MyGpAdapter extends BaseSwipListAdapter {
        Context context;

        /**
         * The empty initializer is always replaced by the list passed to the constructor.
         */
        List<GetAllGroupsListModel.Datum> arrayListGroup = new ArrayList<>();

        public MyGpAdapter(Context context, List<GetAllGroupsListModel.Datum> arrayListGroup) {
            this.context = context;
            this.arrayListGroup = arrayListGroup;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated only when no recycled view is offered; the ViewHolder
            // constructor stores itself as the view's tag, which is why getTag on the next
            // statement works for both new and recycled rows.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.row_group, null);
                // Created only for its side effect of tagging convertView, so the reference is not
                // kept here.
                new ViewHolder(convertView);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The admin flag is a string; only "1", compared without case, marks the user as
            // admin, and any other value hides the admin badge. The same test picks the admin or
            // member branch in the invite, menu and tap handlers below.
            if (arrayListGroup.get(position).getIs_admin().equalsIgnoreCase("1")) {
                holder.lladmin.setVisibility(View.VISIBLE);
            } else {
                holder.lladmin.setVisibility(View.GONE);
            }

            // Glide loads the group thumbnail with a placeholder image; dontAnimate stops the
            // crossfade so a recycled row switches straight from placeholder to picture.
            Glide.with(activity)
                    .load(arrayListGroup.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_group_profile).dontAnimate()
                    .into(holder.ImgGpImage);

            holder.txtGroupName.setText(arrayListGroup.get(position).getName());
            holder.ivGroupType.setImageResource(Utils.GetGroupTypeImage(activity, arrayListGroup.get(position).getCategory()));
            // Member count and the localized word are joined with a space, so a total of 12 shows
            // as "12" followed by the translated "Members".
            holder.tvMembers.setText(arrayListGroup.get(position).getTotal_member() + " " + activity.getString(R.string.Members));
            // The created label is followed directly by a relative time computed by Utils from the
            // server's created date string.
            holder.tvCreatedDate.setText(getActivity().getString(R.string.Created_) + Utils.getTimeAgo_string_pass(arrayListGroup.get(position).getCreated_date(), activity));

            holder.tvGroupType.setText(Utils.FirstCharacterCapitalEveryWords(arrayListGroup.get(position).getVisibility()));

            // Listeners are set again on every bind, not only on inflate, so a recycled row never
            // keeps a handler that points at the position it showed before.
            holder.txtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //for leave group api call
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(activity.getString(R.string.leave_group));
                    builder.setPositiveButton(activity.getString(R.string.leave), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The leave request is sent only with a network; the dialog is
                            // dismissed in the same branch right before the call.
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                dialog.dismiss();
                                // Passes both the group id, for the server, and the bound
                                // position, which GroupDeleteApi uses to remove the row locally
                                // once the server confirms.
                                GroupDeleteApi(arrayListGroup.get(position).getGroup_id(), position);
                            }
                        }
                    });

                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            holder.btnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Four cases: an admin of a private group first confirms a warning and then
                    // gets the invite sheet; an admin of any other group gets the sheet straight
                    // away; a member of a private group shares the request-to-join link, or sees
                    // an alert if there is none; any other member gets the sheet.
                    if (arrayListGroup.get(position).getIs_admin().equalsIgnoreCase("1")) {
                        if (arrayListGroup.get(position).getVisibility().equalsIgnoreCase("private")) {
                            Utils.AlertYesNoWithCustomListenerDialog(activity, activity.getString(R.string.private_group), activity.getString(R.string.private_group_invite_alert), activity.getString(R.string.invite), activity.getString(R.string.cancel));
                            // Registers the yes/no handler for the alert shown on the line above;
                            // only the yes branch does anything, opening the invite sheet for this
                            // row.
                            Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
                                @Override
                                public void onYesClick() {
                                    openBottomSheetForInviteGroup(arrayListGroup, position);
                                }

                                @Override
                                public void onNoClick() {

                                }
                            });

                        } else
                            openBottomSheetForInviteGroup(arrayListGroup, position);
                    } else {
                        if (arrayListGroup.get(position).getVisibility().equalsIgnoreCase("private")) {
                            // The request-to-private link must be non-empty; the chooser text
                            // built from it is the member variant that asks to request joining.
                            if (!Utils.isValidationEmptyWithNull(arrayListGroup.get(position).getRequest_to_private())) {
                                openOtherOptionsToSendGroupLink(arrayListGroup.get(position));

                            } else {
                                Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.no_link_found));
                            }
                        } else
                            openBottomSheetForInviteGroup(arrayListGroup, position);
                    }
                }
            });
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored to the row's more icon, and its items are looked up so
                    // their visibility can be set before it is shown.
                    PopupMenu popup = new PopupMenu(context, holder.ivMore);
                    popup.inflate(R.menu.menu_group_invite_leave_group);
                    MenuItem itemInvite = popup.getMenu().findItem(R.id.btnInvite);
                    MenuItem itemDetails = popup.getMenu().findItem(R.id.btnGroupDetails);
                    // Each branch of this tree sets both the invite and the details item visible,
                    // so the popup shows both entries for every admin flag and visibility value.
                    if (arrayListGroup.get(position).getIs_admin().equalsIgnoreCase("1")) {
                        if (arrayListGroup.get(position).getVisibility().equalsIgnoreCase("private")) {
                            itemInvite.setVisible(true);
                            itemDetails.setVisible(true);
                        } else {
                            itemInvite.setVisible(true);
                            itemDetails.setVisible(true);
                        }
                    } else {
                        if (arrayListGroup.get(position).getVisibility().equalsIgnoreCase("private")) {
                            itemInvite.setVisible(true);
                            itemDetails.setVisible(true);
                        } else if (arrayListGroup.get(position).getVisibility().equalsIgnoreCase("public")) {

                            itemInvite.setVisible(true);
                            itemDetails.setVisible(true);
                        } else {
                            itemInvite.setVisible(true);
                            itemDetails.setVisible(true);
                        }
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int i = item.getItemId();
                            // Details first stores the whole group in Preferences under
                            // GROUP_POJO_CLASS and then opens the admin or the member info screen
                            // by the same admin test used elsewhere. The member intent carries the
                            // same extras except GROUP_ADDRESS, and marks "type" as "user" instead
                            // of "admin".
                            if (i == R.id.btnGroupDetails) {
                                Preferences.setGroupDetailObject(activity, Constants.GROUP_POJO_CLASS, arrayListGroup_main.get(position));
                                if (arrayListGroup.get(position).getIs_admin().equalsIgnoreCase("1")) {
                                    startActivity(new Intent(getActivity(), CreatedGpInfoAdminActivity.class)
                                            .putExtra(Constants.GROUP_ID, arrayListGroup.get(position).getGroup_id())
                                            .putExtra(Constants.GROUP_NAME, arrayListGroup.get(position).getName())
                                            .putExtra(Constants.GROUP_KEY, arrayListGroup.get(position).getGroup_id())
                                            .putExtra(Constants.GROUP_IMAGE_URL, arrayListGroup.get(position).getImg())
                                            .putExtra(Constants.GROUP_THUMB_IMAGE_URL, arrayListGroup.get(position).getThumb())
                                            .putExtra(Constants.GROUP_ADMIN_ID, arrayListGroup.get(position).getIs_admin())
                                            .putExtra(Constants.GROUP_CITY, Utils.FirstCharacterCapitalEveryWords(arrayListGroup.get(position).getCity()))
                                            .putExtra(Constants.GROUP_STATE, arrayListGroup.get(position).getState())
                                            .putExtra(Constants.GROUP_ZIP, arrayListGroup.get(position).getZip())
                                            .putExtra(Constants.GROUP_ADDRESS, arrayListGroup.get(position).getAdres())
                                            .putExtra(Constants.GROUP_TYPE, arrayListGroup.get(position).getCategory())
                                            .putExtra(Constants.GROUP_BIO, arrayListGroup.get(position).getBio())
                                            .putExtra("type", "admin"));
                                } else {
                                    String json = new Gson().toJson(arrayListGroup_main.get(position));
                                    startActivity(new Intent(getActivity(), CreatedGpInfoActivity.class)
                                            .putExtra(Constants.GROUP_ID, arrayListGroup.get(position).getGroup_id())
                                            .putExtra(Constants.GROUP_NAME, arrayListGroup.get(position).getName())
                                            .putExtra(Constants.GROUP_KEY, arrayListGroup.get(position).getGroup_id())
                                            .putExtra(Constants.GROUP_IMAGE_URL, arrayListGroup.get(position).getImg())
                                            .putExtra(Constants.GROUP_THUMB_IMAGE_URL, arrayListGroup.get(position).getThumb())
                                            .putExtra(Constants.GROUP_ADMIN_ID, arrayListGroup.get(position).getIs_admin())
                                            .putExtra(Constants.GROUP_CITY, Utils.FirstCharacterCapitalEveryWords(arrayListGroup.get(position).getCity()))
                                            .putExtra(Constants.GROUP_STATE, arrayListGroup.get(position).getState())
                                            .putExtra(Constants.GROUP_ZIP, arrayListGroup.get(position).getZip())
                                            .putExtra(Constants.GROUP_TYPE, arrayListGroup.get(position).getCategory())
                                            .putExtra(Constants.GROUP_BIO, arrayListGroup.get(position).getBio())
                                            .putExtra("type", "user"));
                                }
                            } else if (i == R.id.btnInvite) {
                                // The invite item reuses the row button's handler through
                                // performClick, so the menu and the button follow the same admin
                                // and visibility rules.
                                holder.btnInvite.performClick();
                            }
                            // Returning false reports the menu click as not consumed; the chosen
                            // action has already run by then.
                            return false;
                        }
                    });
                    popup.show();
                }
            });

            // A tap on the row body does what the details menu item does, stores the group and
            // opens the admin or member screen, and also adds "go_to" = "member_details" to the
            // intent.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Preferences.setGroupDetailObject(activity, Constants.GROUP_POJO_CLASS, arrayListGroup_main.get(position));
                    if (arrayListGroup.get(position).getIs_admin().equalsIgnoreCase("1")) {
                        startActivity(new Intent(getActivity(), CreatedGpInfoAdminActivity.class)
                                .putExtra(Constants.GROUP_ID, arrayListGroup.get(position).getGroup_id())
                                .putExtra(Constants.GROUP_NAME, arrayListGroup.get(position).getName())
                                .putExtra(Constants.GROUP_KEY, arrayListGroup.get(position).getGroup_id())
                                .putExtra(Constants.GROUP_IMAGE_URL, arrayListGroup.get(position).getImg())
                                .putExtra(Constants.GROUP_THUMB_IMAGE_URL, arrayListGroup.get(position).getThumb())
                                .putExtra(Constants.GROUP_ADMIN_ID, arrayListGroup.get(position).getIs_admin())
                                .putExtra(Constants.GROUP_CITY, Utils.FirstCharacterCapitalEveryWords(arrayListGroup.get(position).getCity()))
                                .putExtra(Constants.GROUP_STATE, arrayListGroup.get(position).getState())
                                .putExtra(Constants.GROUP_ZIP, arrayListGroup.get(position).getZip())
                                .putExtra(Constants.GROUP_ADDRESS, arrayListGroup.get(position).getAdres())
                                .putExtra(Constants.GROUP_TYPE, arrayListGroup.get(position).getCategory())
                                .putExtra(Constants.GROUP_BIO, arrayListGroup.get(position).getBio())
                                .putExtra("type", "admin")
                                .putExtra("go_to", "member_details"));
                    } else {
                        startActivity(new Intent(getActivity(), CreatedGpInfoActivity.class)
                                .putExtra(Constants.GROUP_ID, arrayListGroup.get(position).getGroup_id())
                                .putExtra(Constants.GROUP_NAME, arrayListGroup.get(position).getName())
                                .putExtra(Constants.GROUP_KEY, arrayListGroup.get(position).getGroup_id())
                                .putExtra(Constants.GROUP_IMAGE_URL, arrayListGroup.get(position).getImg())
                                .putExtra(Constants.GROUP_THUMB_IMAGE_URL, arrayListGroup.get(position).getThumb())
                                .putExtra(Constants.GROUP_ADMIN_ID, arrayListGroup.get(position).getIs_admin())
                                .putExtra(Constants.GROUP_CITY, Utils.FirstCharacterCapitalEveryWords(arrayListGroup.get(position).getCity()))
                                .putExtra(Constants.GROUP_STATE, arrayListGroup.get(position).getState())
                                .putExtra(Constants.GROUP_ZIP, arrayListGroup.get(position).getZip())
                                .putExtra(Constants.GROUP_TYPE, arrayListGroup.get(position).getCategory())
                                .putExtra(Constants.GROUP_BIO, arrayListGroup.get(position).getBio())
                                .putExtra("type", "user")
                                .putExtra("go_to", "member_details"));
                    }

                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            // The row count follows the list given to the constructor, which is the same object
            // GroupDeleteApi removes from.
            return arrayListGroup.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the row's child views so each bind skips the findViewById lookups; the instance
         * lives as the row view's tag.
         */
        class ViewHolder {
            TextView txtDelete;
            TextView btnInvite;
            LinearLayout llMain;
            ImageView ImgGpImage;
            ImageView ivGroupType;
            TextView txtGroupName;
            TextView tvMembers;
            TextView tvCreatedDate;
            TextView tvGroupType;
            LinearLayout lladmin;
            ImageView ivMore;

            public ViewHolder(View view) {
                txtDelete = view.findViewById(R.id.txtDelete);
                btnInvite = view.findViewById(R.id.btnInvite);
                llMain = view.findViewById(R.id.llMain);
                ImgGpImage = view.findViewById(R.id.ImgGpImage);
                ivGroupType = view.findViewById(R.id.ivGroupType);
                txtGroupName = view.findViewById(R.id.txtGroupName);
                tvMembers = view.findViewById(R.id.tvMembers);
                tvCreatedDate = view.findViewById(R.id.tvCreatedDate);
                tvGroupType = view.findViewById(R.id.tvGroupType);
                lladmin = view.findViewById(R.id.lladmin);
                ivMore = view.findViewById(R.id.ivMore);
                // The holder stores itself as the tag; getView depends on this to get it back from
                // recycled views.
                view.setTag(this);
            }
        }
    }

    /**
     * Converts density-independent pixels with the display density and truncates the result: 10 dp
     * at density 2.0 gives 20 px, and at 1.5 gives 15 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The sheet's entries depend on the group's deeplink. With no deeplink only the in-app member
     * invite is offered; with one, Facebook, copy link and other apps are added, at indexes 1 to
     * 3.
     */
    private void openBottomSheetForInviteGroup(List<GetAllGroupsListModel.Datum> arrayListGroup, int position) {
        /**
         * if deeplink null then hide social media
         * */
        BottomDialognew dialog;
        // An empty or null deeplink picks the one-entry sheet, because every social option below
        // builds its message or URL from that link.
        if (Utils.isValidationEmptyWithNull(arrayListGroup.get(position).getDeeplink())) {

            dialog = BottomDialognew.newInstance("",
                    new String[]{
                            getString(R.string.invite_bless_members),
                    },
                    new int[]{
                            R.drawable.ic_invite_bless_members
                    });
        } else {
            dialog = BottomDialognew.newInstance("",
                    new String[]{
                            getString(R.string.invite_bless_members),
                            getString(R.string.facebook),
                            getString(R.string.copy_link_to_group),
                            getString(R.string.other_options)
                    },
                    new int[]{
                            R.drawable.ic_invite_bless_members,
                            R.drawable.ic_fb,
                            R.drawable.ic_copy_link_to_group,
                            R.drawable.ic_others
                    });
        }
        // Shown through the child fragment manager, so the sheet belongs to this fragment rather
        // than to the host activity.
        dialog.show(getChildFragmentManager(), "dialog");
        BottomDialognew finalDialog = dialog;
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int i) {
                finalDialog.dismiss();
                finalDialog.dismissAllowingStateLoss();
                // The deeplink is tested again so a clicked index maps onto the same array that
                // was built above: with a deeplink, index 2 is copy link and 3 is other apps;
                // without one, only index 0 exists.
                if (Utils.isValidationEmptyWithNull(arrayListGroup.get(position).getDeeplink())) {
                    if (i == 0) {
                        // Both variants send index 0 to the in-app member search screen with the
                        // group id as the "group_id" extra.
                        startActivity(new Intent(activity, SearchGroupMembersActivity.class)
                                .putExtra("group_id", arrayListGroup.get(position).getGroup_id()));
                    }
                } else {
                    if (i == 0) {
                        startActivity(new Intent(activity, SearchGroupMembersActivity.class)
                                .putExtra("group_id", arrayListGroup.get(position).getGroup_id()));
                    } else if (i == 1)
                        FaceBookShareWithoutImageandCaption(arrayListGroup.get(position));
                    else if (i == 2)
                        CopyLinkToGroup(arrayListGroup.get(position));
                    else if (i == 3) {
                        openOtherOptionsToSendGroupLink(arrayListGroup.get(position));
                    }
                }
            }
        });
    }

    /**
     * Builds a single share text and offers it two ways: the chooser's main intent is an
     * email-type send, and the extra initial intents add every plain-text target whose package
     * name does not contain "facebook".
     */
    private void openOtherOptionsToSendGroupLink(GetAllGroupsListModel.Datum datum) {
        Intent email = new Intent();
        email.setAction(android.content.Intent.ACTION_SEND);
        String forSharingText;
        // Only a non-admin member of a private group gets the request-to-join text with the
        // request link; admins and members of other groups get the join text with the deeplink.
        if (!datum.getIs_admin().equalsIgnoreCase("1") && datum.getVisibility().equalsIgnoreCase("private")) {//For Group Member request to join as private group
            if (!Utils.isValidationEmptyWithNull(datum.getRequest_to_private())) {
                forSharingText = activity.getString(R.string.you_re_invited_to_request_to_join_)
                        + datum.getName() + activity.getString(R.string.group_invited_description)
                        + datum.getName() + activity.getString(R.string.click_on_below_link)
                        + datum.getRequest_to_private();
            } else {//No Link Found
                // With no request link the shared text is an empty string; the invite button only
                // reaches this method for such a member when the link is present.
                forSharingText = "";
            }
        } else {//For share group details
            forSharingText = activity.getString(R.string.you_re_invited_to_join_)
                    + datum.getName() + activity.getString(R.string.group_invited_description)
                    + datum.getName() + activity.getString(R.string.click_on_below_link)
                    + datum.getDeeplink();
        }

        email.putExtra(Intent.EXTRA_TEXT, forSharingText);
        // The email-type MIME type limits the chooser's main target to apps that handle
        // message/rfc822 sends.
        email.setType("message/rfc822");

        PackageManager packageManager = activity.getPackageManager();

        // Used only as a query template to list the activities that accept a plain-text
        // ACTION_SEND; it is never started itself.
        Intent appIntent = new Intent(Intent.ACTION_SEND);
        appIntent.setType("text/plain");

        // The chooser wraps the email intent, and the list built below is attached to it as extra
        // initial entries.
        Intent chooserIntent = Intent.createChooser(email, activity.getString(R.string.bless));

        List<ResolveInfo> allAppList = packageManager.queryIntentActivities(appIntent, 0);

        // every plain-text share target except Facebook apps
        List<LabeledIntent> finalAppList = new ArrayList<>();

        for (int i = 0; i < allAppList.size(); i++) {
            ResolveInfo currentInfo = allAppList.get(i);
            String name = currentInfo.activityInfo.packageName;
            // The filter is a case-insensitive substring test on the package name, so any package
            // whose name contains "facebook" is left out of the extra list.
            if (!name.toLowerCase().contains("facebook")) {
                Intent targetedShare = new Intent();
                // Each extra entry names its exact component, so tapping it opens that app's share
                // activity directly with the same text.
                targetedShare.setComponent(new ComponentName(name, currentInfo.activityInfo.name));
                targetedShare.setAction(Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                targetedShare.putExtra(Intent.EXTRA_TEXT, forSharingText);
                // The label and icon loaded from ResolveInfo are what the chooser displays for the
                // entry, and the package name is the label's source.
                finalAppList.add(new LabeledIntent(targetedShare, name, currentInfo.loadLabel(packageManager), currentInfo.icon));
            }
        }


        // cast your list as an extra to the chooser
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, finalAppList.toArray(new LabeledIntent[finalAppList.size()]));

        // aand throw it on the screen
        startActivity(chooserIntent);
    }

    /**
     * Puts the same join text used by the share chooser, ending in the deeplink, on the clipboard
     * through the plain-text setText of android.content.ClipboardManager and confirms with a short
     * toast.
     */
    private void CopyLinkToGroup(GetAllGroupsListModel.Datum datum) {
        String forSharingText = activity.getString(R.string.you_re_invited_to_join_)
                + datum.getName() + activity.getString(R.string.group_invited_description)
                + datum.getName() + activity.getString(R.string.click_on_below_link)
                + datum.getDeeplink();
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(forSharingText);
        Toast.makeText(activity, activity.getString(R.string.group_invitation_link_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens an email chooser with the app name string as subject and the join text as body; when
     * no activity can take the intent, an alert about missing email clients is shown instead.
     */
    private void EmailShareWithoutImageandCaption(GetAllGroupsListModel.Datum datum) {
        String forSharingText = activity.getString(R.string.you_re_invited_to_join_)
                + datum.getName() + activity.getString(R.string.group_invited_description)
                + datum.getName() + activity.getString(R.string.click_on_below_link)
                + datum.getDeeplink();

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.bless));
        emailIntent.putExtra(Intent.EXTRA_TEXT, forSharingText);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException exception) {
            Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.no_installed_email_clients));
        }
    }

    /**
     * The link goes in as the content URL and the invitation text as the quote, so unlike the
     * other share paths the text here does not end with the deeplink.
     */
    private void FaceBookShareWithoutImageandCaption(GetAllGroupsListModel.Datum datum) {
        String forSharingText = activity.getString(R.string.you_re_invited_to_join_)
                + datum.getName() + activity.getString(R.string.group_invited_description)
                + datum.getName() + activity.getString(R.string.click_on_below_link);

        shareDialog = new ShareDialog(activity);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(datum.getDeeplink()))
                .setQuote(forSharingText)
                .build();
        shareDialog.show(content);
    }

    /**
     * onResume runs after onCreateView too, but the first load already happened there, so a second
     * fetch here depends only on the static edit flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isEditGroupDetails) {
            if (Utils.isNetworkAvailable(activity, true, false)) {
                GetMyGroupsListDetails();
            }
        }
    }

    /**
     * Collects comma-separated email addresses, typed or picked from contacts, and sends them to
     * the group invite API once every entry passes validation.
     */
    private void OpenEmailSendDialog(String groupId) {
        final Dialog dialog = new Dialog(activity);
        // The window background is set before the no-title feature and the layout are applied to
        // the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_group_members_email);
        dialog.setTitle("");

        TextView tvSend = dialog.findViewById(R.id.tvSend);
        EditText etEmails = dialog.findViewById(R.id.etEmails);
        ImageView ivPickEmail = dialog.findViewById(R.id.ivPickEmail);

        ivPickEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime contact permissions are checked only on API 23 and above; older versions
                // grant them at install, so the picker opens straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkContactsPermission()) {
                        OpenEmailMultiSelectionPicker(etEmails);
                    } else {
                        RequestContactsPermission(etEmails);
                    }
                } else {
                    OpenEmailMultiSelectionPicker(etEmails);
                }
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text has its last comma removed through Utils before it is checked
                // and sent.
                String getText = Utils.RemoveLastComma(etEmails.getText().toString().trim());
                if (getText != null && getText.length() != 0 && !getText.equalsIgnoreCase("")) {
                    //DONE to check  validation for only one email address
                    String[] SplitEntries = getText.split(",");
                    if (SplitEntries != null && SplitEntries.length > 0) {
                        for (int i = 0; i < SplitEntries.length; i++) {
                            if (!Utils.isValidEmail(SplitEntries[i].trim())) {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_valid_email));
                                return;
                            }
                            //DONE to check email id not same as own email id when type manually
                            else if (SplitEntries[i].trim().equalsIgnoreCase(Preferences.GetValues("EMAIL"))) {
                                Utils.showAlert(activity, getString(R.string.app_name), SplitEntries[i].trim() + " " + activity.getString(R.string.is_own_email_is_can_not_invite_yourself));
                                return;
                            }
                        }
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            dialog.dismiss();
                            // The untrimmed comma string is sent as it stands, so spaces after
                            // commas reach the API; only validation used trimmed entries.
                            SendInviteByEmailRequestApi(groupId, getText);
                        }
                    }
                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_email));
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks Dexter for both read and write contacts permission. The picker opens only when both are
     * granted, a permanent denial shows an alert that points to the app settings, and any other
     * denial does nothing.
     */
    private void RequestContactsPermission(EditText etEmails) {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            OpenEmailMultiSelectionPicker(etEmails);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_contact_permission_from_application_settings_new));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system permission dialog appear again
                        // without a custom rationale screen first.
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    /**
     * Both contacts permissions must be granted for this to return true; either one missing sends
     * the caller to RequestContactsPermission.
     */
    private boolean checkContactsPermission() {
        int READ_CONTACTS = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        int WRITE_CONTACT = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);
        return READ_CONTACTS == PackageManager.PERMISSION_GRANTED && WRITE_CONTACT == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shared by the contacts loader, the picker dialog's adapter and its selection handler; it is
     * cleared on each load, so earlier selections are lost when the picker opens again.
     */
    ArrayList<PhoneBookModel> phoneBookModelArrayList = new ArrayList<>();

    /**
     * Reads every email row from the contacts provider on the calling thread, drops empty
     * addresses and duplicates, then opens the picker dialog or shows an alert when none were
     * found. The progress dialog is hidden on both paths.
     */
    private void OpenEmailMultiSelectionPicker(EditText etEmails) {
        BaseActivity.ShowProgressDialog(activity, activity.getString(R.string.please_wait));
        //This part for get Email ID
        phoneBookModelArrayList.clear();
        Cursor cursorEmail = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);
        while (cursorEmail.moveToNext()) {
            String emailId = "";
            String name = cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
            // The DATA column of an email row holds the address; a null or empty value leaves
            // emailId as "", which the check below skips.
            if (cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) != null && cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)).length() > 0 && !cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)).equalsIgnoreCase("")) {
                emailId = cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                Logger.e("19/04 EmailId ----> ", "" + emailId);
                Logger.e("19/04 NAME ----> ", "" + name);
            }
            if (!Utils.isValidationEmptyWithNull(emailId)) {
                if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                    if (!CheckEmailIdNotDuplicate(emailId)) {
                        phoneBookModelArrayList.add(new PhoneBookModel(name, emailId, "", false));
                    }
                } else {
                    phoneBookModelArrayList.add(new PhoneBookModel(name, emailId, "", false));
                }
            }
        }
        // The cursor is closed before any dialog opens.
        cursorEmail.close();
        // With no usable address the picker is not shown and an alert says that none are
        // available.
        if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
            Logger.e("19/04 phoneBookModelArrayList size ----> ", "" + phoneBookModelArrayList.size());
            BaseActivity.hideProgressDialog();
            OpenEmailPickerDialog(etEmails);
        } else {
            BaseActivity.hideProgressDialog();
            Utils.showAlert(activity, getString(R.string.app_name), activity.getString(R.string.no_email_address_available));//Alert no email addresses available if not found any in the phonebook
        }
    }

    /**
     * Shows the loaded contacts in a searchable list at the bottom of the screen; selected
     * addresses are added to the email field on Send and duplicate entries are then removed.
     */
    private void OpenEmailPickerDialog(EditText etEmails) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            // Clears only the dim flag bit, so the screen behind the bottom dialog stays undimmed
            // while the other window flags are kept.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_multiple_email);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvSend = dialog.findViewById(R.id.tvSend);
        RecyclerView rvEmailList = dialog.findViewById(R.id.rvEmailList);
        rvEmailList.setLayoutManager(new LinearLayoutManager(activity));
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        EditText etSearch = dialog.findViewById(R.id.etSearch);

        // The adapter works on the shared contacts list, so toggling a model's selected flag here
        // is what its rows display.
        SelectEmailAddressListAdapter selectEmailAddressListAdapter = new SelectEmailAddressListAdapter(activity, phoneBookModelArrayList);
        rvEmailList.setAdapter(selectEmailAddressListAdapter);

        selectEmailAddressListAdapter.setItemClickListener(new SelectEmailAddressListAdapter.ItemClickListener() {
            @Override
            public void onClickEmailAddress(int position, String selectedEmail) {
                // Selection is matched by email rather than by position, because with a search
                // filter active the clicked position need not match the index in the full list.
                // Addresses were deduplicated when loaded, so at most one entry flips.
                if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                    for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                        if (phoneBookModelArrayList.get(i).getEmail_id().equalsIgnoreCase(selectedEmail)) {
                            if (phoneBookModelArrayList.get(i).getSelected()) {
                                phoneBookModelArrayList.get(i).setSelected(false);
                            } else
                                phoneBookModelArrayList.get(i).setSelected(true);
                        }
                    }
                    selectEmailAddressListAdapter.notifyDataSetChanged();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (selectEmailAddressListAdapter != null) {
                    // Each edit runs the adapter's own filter on the current search text; the
                    // underlying list and its selected flags stay unchanged.
                    selectEmailAddressListAdapter.getFilter().filter(editable.toString());
                }
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; then the selected addresses are written into the
                // email field of the send dialog, either replacing empty text or added after what
                // was typed.
                dialog.dismiss();
                // With an empty field the selected addresses are joined with a trailing comma
                // after each, so picking a@x and b@y gives "a@x,b@y,".
                if (Utils.isValidationEmptyWithNull(etEmails.getText().toString().trim())) {
                    String AllEmails = "";
                    if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                        for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                            if (phoneBookModelArrayList.get(i).getSelected()) {
                                if (Utils.isValidationEmptyWithNull(AllEmails)) {
                                    AllEmails = phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                } else {
                                    AllEmails = AllEmails + "" + phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                }
                            }
                        }
                    }
                    etEmails.setText(AllEmails);
                } else {
                    // Existing text first has its last comma, with or without a following space,
                    // stripped through Utils and then exactly one comma added, so new picks attach
                    // as further entries.
                    String StrWithoutLastChar = Utils.RemoveLastCommaWithSpace_WithoutSpace(etEmails.getText().toString().trim());
                    String StrWithAddComma = StrWithoutLastChar + ",";
                    if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                        for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                            if (phoneBookModelArrayList.get(i).getSelected()) {
                                if (Utils.isValidationEmptyWithNull(StrWithAddComma)) {
                                    StrWithAddComma = phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                } else {
                                    StrWithAddComma = StrWithAddComma + "" + phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                }
                            }
                        }
                    }
                    etEmails.setText(StrWithAddComma);
                }
                // Cleanup after either branch: ", " becomes ",", the text is split on commas
                // (Java's split drops the empty piece after a trailing comma) and put through a
                // HashSet. Then the entries are joined again and the last comma removed, so
                // "a@x,b@y,a@x" becomes "a@x,b@y" or "b@y,a@x".
                if (!Utils.isValidationEmptyWithNull(etEmails.getText().toString().trim())) {
                    etEmails.setText(etEmails.getText().toString().replaceAll(", ", ","));
                    List<String> SplitEmailList = Arrays.asList(etEmails.getText().toString().trim().split(","));
                    Logger.e("20/04 SplitEmailList ----> ", "" + SplitEmailList.size());
                    // The HashSet compares exact strings, so addresses that differ only in case
                    // both stay, and the order of the joined result is not kept.
                    Set<String> listToSet = new HashSet<>(SplitEmailList);
                    List<String> listWithoutDuplicates = new ArrayList<>(listToSet);
                    Logger.e("20/04 listWithoutDuplicates ----> ", "" + listWithoutDuplicates.size());
                    String combined = "";
                    if (listWithoutDuplicates.size() > 0) {
                        for (int a = 0; a < listWithoutDuplicates.size(); a++) {
                            combined = combined + listWithoutDuplicates.get(a) + ",";
                        }
                    }
                    combined = Utils.RemoveLastComma(combined);
                    etEmails.setText(combined);
                    etEmails.setText(etEmails.getText().toString().replaceAll(", ", ","));
                }
            }
        });

        dialog.show();
    }

    /**
     * Returns true when the address already exists in the loaded list, comparing without case, and
     * stops at the first match; an empty list gives false.
     */
    private boolean CheckEmailIdNotDuplicate(String emailId) {
        Boolean isDuplicate = false;
        if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
            for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                if (emailId.equalsIgnoreCase(phoneBookModelArrayList.get(i).getEmail_id())) {
                    isDuplicate = true;
                    return isDuplicate;
                }
            }
        }
        return isDuplicate;
    }

    /**
     * Lets the user pick a phone number from contacts and a country code, then sends a phone
     * invite through SendGroupRequestByPhoneApi.
     */
    private void OpenMobileSendDialog(String groupId, String groupName) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_group_members_mobilenumber);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);


        TextView tvSend = dialog.findViewById(R.id.tvSend);
        etMobileNumber = dialog.findViewById(R.id.etMobileNumber);
        CountryCodePicker cCountryCodePicker = dialog.findViewById(R.id.cCountryCodePicker);
        // A one-element array so the country listener, an anonymous class, can replace the code
        // while the local itself stays final; it starts at the picker's default country code.
        final String[] countryCode = {cCountryCodePicker.getDefaultCountryCode()};
        cCountryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                Logger.e("08/08 Country Code ----> ", selectedCountry.getPhoneCode());
                countryCode[0] = selectedCountry.getPhoneCode();
            }
        });
        // Tapping the number field opens the system contact picker for phone numbers; the result
        // comes back through onActivityResult under PICK_CONTACT.
        etMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT);
            }
        });
        ImageView imgBack = dialog.findViewById(R.id.imgBack);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getMobileNumber = etMobileNumber.getText().toString().trim();
                // The field's placeholder text, the select-mobile-number string, counts as empty,
                // so the send goes ahead only once a number has been picked.
                if (getMobileNumber != null && getMobileNumber.length() != 0 && !getMobileNumber.equalsIgnoreCase("") && !getMobileNumber.equalsIgnoreCase(activity.getString(R.string.select_mobile_number))) {

                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        final String[] getCountryCode = {countryCode[0]};
                        dialog.dismiss();
                        // The conditional binds looser than the concatenation, so a number
                        // starting with "+" gets an empty prefix and any other gets "+" followed
                        // by the selected country code.
                        SendGroupRequestByPhoneApi(getMobileNumber.startsWith("+") ? "" : "+" + getCountryCode[0], groupId, getMobileNumber, groupName);
                    }
                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_select_mobile_number));
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches the user's groups and shows either the list or the empty panel. A successful load
     * with result "True" replaces arrayListGroup_main, builds a new adapter over it and clears the
     * edit flag.
     */
    private void GetMyGroupsListDetails() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetAllGroupsListModel> call = apiService.getMyGroupsList(Preferences.GetValues("UserID"), "");
        call.enqueue(new Callback<GetAllGroupsListModel>() {
            @Override
            public void onResponse(Call<GetAllGroupsListModel> call, Response<GetAllGroupsListModel> response) {
                // The progress dialog is hidden 1.5 seconds after any response, successful or not;
                // the code-7 branch cancels this delayed hide and closes the dialog at once before
                // leaving the screen.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeActivity.hideProgressDialog();
                    }
                }, 1500);

                if (response.isSuccessful()) {

                    // Code 7 clears stored user data via Utils and restarts MainActivity as a
                    // fresh task root, then finishes the host activity and skips the rest of the
                    // response.
                    if (response.body().getResponseCode() == 7) {
                        handler.removeCallbacksAndMessages(null);
                        HomeActivity.hideProgressDialog();
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        isEditGroupDetails = false;
                        // The old list is cleared before the reference is replaced, and an adapter
                        // built on the old list sees it empty until the new adapter is set.
                        arrayListGroup_main.clear();
                        if (response.body().getData() != null) {
                            if (response.body().getData().size() > 0) {
                                rlNoPost.setVisibility(View.GONE);
                                lvSaved.setVisibility(View.VISIBLE);
                                // The adapter receives the same list object, which is what lets
                                // GroupDeleteApi change it and refresh the rows in place.
                                arrayListGroup_main = response.body().getData();
                                myGpAdapter = new MyGpAdapter(activity, arrayListGroup_main);
                                lvSaved.setAdapter(myGpAdapter);
                            } else {
                                rlNoPost.setVisibility(View.VISIBLE);
                                lvSaved.setVisibility(View.GONE);
                            }
                        } else {
                            rlNoPost.setVisibility(View.VISIBLE);
                            lvSaved.setVisibility(View.GONE);
                        }
                    } else {
                        // With a result other than "True" the server's message is shown and the
                        // current list is left as it is.
                        Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllGroupsListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }


    /**
     * Sends the comma-separated addresses for one group. On success it plays a sound when
     * "APP_SOUND_ON_OFF" is "1" and shows the server's message; otherwise it shows the message
     * alone.
     */
    public void SendInviteByEmailRequestApi(String group_id, String emails) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.GroupInviteByEmailApi(Preferences.GetValues("UserID"), group_id, emails);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // The progress dialog is hidden straight away here, with no delay, before the
                // response is examined.
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }
                        Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());

                    } else {
                        Utils.showAlert(activity,
                                activity.getString(R.string.app_name),
                                response.body().getResponseMsg());
                    }

                }

            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }

    /**
     * Asks the server for a phone invite and, on success, opens the messaging app addressed to the
     * merged number with a text holding the returned link.
     */
    public void SendGroupRequestByPhoneApi(String countryCode, String group_id, String getMobileNumber, String groupName) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The country code is prefixed with no separator, so "+1" + "5550100" gives "+15550100". The
        // mobile dialog passes "" for a number already starting with "+", so then merge_number is
        // the picked number unchanged, including its formatting.
        final String merge_number = countryCode + getMobileNumber;
        Logger.e("08/08 merge_number ----> ", "" + merge_number);
        Call<GetVouchRequestByPhoneModel> call = apiService.GroupInviteByPhoneApi(Preferences.GetValues("UserID"), group_id, merge_number);
        call.enqueue(new Callback<GetVouchRequestByPhoneModel>() {
            @Override
            public void onResponse(Call<GetVouchRequestByPhoneModel> call, Response<GetVouchRequestByPhoneModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }

                        // send the invitation link by SMS
                        String forSharingText = activity.getString(R.string.hi_you_are_invited_to_join) + " " + groupName
                                + " " + activity.getString(R.string.group_on_the_bless_mobile_app) + "\n\n"
                                + activity.getString(R.string.click_the_link_below_to_join_bless_community) + "\n"
                                + response.body().getLink() + "\n\n"
                                + activity.getString(R.string.i_cant_wait_for_you_to_experience_the_power) + "\n \n\n"
                                + Preferences.GetValues("FNAME") + " " + Preferences.GetValues("LNAME");

                        // An ACTION_VIEW on an "sms:" URI addresses the merged number, and the
                        // text goes in the "sms_body" extra for the messaging app to prefill.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + merge_number));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sendIntent.putExtra("sms_body", "" + forSharingText);
                        } else {
                            sendIntent.putExtra("sms_body", "" + forSharingText);
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        Utils.showAlert(activity,
                                activity.getString(R.string.app_name),
                                response.body().getResponseMsg());
                    }

                }

            }

            @Override
            public void onFailure(Call<GetVouchRequestByPhoneModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }

    /**
     * Leaves a group on the server and, on success, removes the row at the position captured when
     * it was bound and shows the server's message.
     */
    private void GroupDeleteApi(String group_id, int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.LeaveGroup(Preferences.GetValues("UserID"), group_id);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if (response.body().getResult().equalsIgnoreCase("True")) {


                        // The list is shared with the adapter, so removing it here and notifying
                        // updates the visible rows without a new fetch.
                        arrayListGroup_main.remove(position);
                        myGpAdapter.notifyDataSetChanged();

                        // The empty-state panel is shown once the last group is removed and hidden
                        // while any remain.
                        if (arrayListGroup_main != null) {
                            if (arrayListGroup_main.size() > 0) {
                                rlNoPost.setVisibility(View.GONE);
                            } else {
                                rlNoPost.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rlNoPost.setVisibility(View.VISIBLE);
                        }
                        Utils.showAlert(activity,
                                activity.getString(R.string.app_name),
                                response.body().getResponseMsg());

                    } else {
                        Utils.showAlert(activity,
                                activity.getString(R.string.app_name),
                                response.body().getResponseMsg());
                    }

                }

            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }

    /**
     * Delegates to Utils with the cached activity; the callers play it only when the sound
     * preference is "1".
     */
    public void playSound() {
        Utils.playSound(activity);
    }

    /**
     * Request code shared by the contact pick intent and onActivityResult; a result with any other
     * code is ignored.
     */
    public final int PICK_CONTACT = 2015;

    /**
     * Only a RESULT_OK answer to PICK_CONTACT is handled; a cancelled pick leaves the number field
     * unchanged.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {

                    Uri contactData = data.getData();
                    // The returned URI points at the picked phone row, so the first row of this
                    // query holds its NUMBER column.
                    Cursor c = activity.getContentResolver().query(contactData, null,
                            null, null, null);

                    c.moveToFirst();
                    String phoneNo = c
                            .getString(c
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    Logger.e("20/04 Select phone number", phoneNo);
                    // The number is written as stored in contacts, formatting included, which then
                    // flows unchanged into SendGroupRequestByPhoneApi when it already starts with
                    // "+".
                    etMobileNumber.setText(phoneNo);
                    c.close();

                }
                break;
        }
    }
}
