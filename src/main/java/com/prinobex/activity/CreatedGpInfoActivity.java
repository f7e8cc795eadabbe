/*
 * Shows one group's profile to the current user and lets them join, request to join, leave, open
 * the group chat or the members' posts, and, through adapter callbacks, make a member admin, mute
 * one or remove one. onCreate first reads the launch extras. With no "from" extra, the details
 * come from the extras and a group object stored in Preferences, and SetOldGroupDetails binds them
 * at once; otherwise only the group id is kept and GetGroupDetails fetches and binds them from the
 * server. Either path starts LoadMembersList when the group has members; it fills allMembers and
 * the page-limited shownMembers, which the scroll listener grows 30 at a time. The field datum is
 * shared state: the join row, chat button, menu and member callbacks read it, and the API success
 * handlers update its flags.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.GroupDetailsResponseModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.GpinfoMemberAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.GpFragment;
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the ivMore button, and
 * GpinfoMemberAdapter.MakeAdminClick so the member list adapter can call ClickMakeAdmin,
 * ClickMuteUnMuteUser and ClickDeleteMember with a row position and a member.
 */
public class CreatedGpInfoActivity extends BaseActivity implements View.OnClickListener, GpinfoMemberAdapter.MakeAdminClick {
    Activity activity;
    ImageView ivGp, ivMore, ivGroupImage, imgChat;
    TextView tvGroupName, tvAddress, tvGroupBio, txtJoin, txtGroupType;
    /**
     * Filled by GetIntent. In the from path only group_id is read, so the other fields, including
     * type, keep their empty initial values; type is what openPopupMenu tests before showing the
     * admin-only items.
     */
    public String group_id = "", from = "", group_admin_id = "", group_type = "", group_image_url = "",
            group_thumb_image_url = "", group_name = "", group_bio = "", group_city = "",
            group_state = "", group_zip = "", group_key = "", type = "", go_to = "";
    LinearLayout llMembersPost, llRequestInvitedJoined, llChat;
    /**
     * Group details behind the screen, loaded from Preferences in GetIntent or rebuilt from the
     * server response in GetGroupDetails, and null until one of these sets it. The join flow, chat
     * button, popup menu, LoadMembersList and the member callbacks all read it.
     */
    GetAllGroupsListModel.Datum datum = null;
    /**
     * Comma-joined user ids of the group's members, built when details are bound and passed as an
     * extra to the members screen; it stays empty for a group without members.
     */
    String members_id = "";
    /**
     * Set to true only after a successful join or join request; onBackPressed turns it into
     * RESULT_OK for the caller.
     */
    Boolean is_updated = false;
    /**
     * Created by LoadMembersList and null until then, which is why the paging code and API
     * handlers check it before notifying.
     */
    GpinfoMemberAdapter adapter = null;
    /**
     * Rows given to the adapter: either a page-limited copy of allMembers or allMembers itself, as
     * decided in LoadMembersList.
     */
    ArrayList<GetAllGroupsListModel.Member> shownMembers = new ArrayList<>();
    /**
     * Every member of the group, in the order datum lists them.
     */
    ArrayList<GetAllGroupsListModel.Member> allMembers = new ArrayList<>();
    NestedScrollView mNestedScrollView;
    RecyclerView rvMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the enter and exit animations for the transition into this screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_createdgpinfo);

        activity = CreatedGpInfoActivity.this;

        // GetIntent runs first because the branch below depends on from, and SetOldGroupDetails
        // depends on the group fields and datum that it sets. init must run before either bind
        // path because both write to the views it looks up.
        GetIntent();
        init();

        // With no from extra, everything needed is already local, so details are bound without a
        // network call.
        if (from == null || from.equalsIgnoreCase("") || from.length() == 0) {
            SetOldGroupDetails();
            if (!Utils.isValidationEmptyWithNull(go_to)) {
                if (go_to.equalsIgnoreCase("member_details")) {
                    Log.e(Logger.TAG, "@@@@onCreate: CreatedGpInfoActivity");
                    // performClick runs llMembersPost's listener synchronously and opens the
                    // members screen with request code 1401. It comes after SetOldGroupDetails so
                    // that members_id is already built.
                    llMembersPost.performClick();
                }
            }
        } else {
            // Without a network connection no request is made, and the screen keeps the hidden
            // join, chat and type views set up by init.
            if (Utils.isNetworkAvailable(activity, true, false))
                GetGroupDetails();
        }
    }

    private void init() {
        // The back arrow takes the same path as the system back button, so the result code still
        // reflects is_updated.
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());
        llMembersPost = findViewById(R.id.llMembersPost);

        txtJoin = findViewById(R.id.txtJoin);
        // The join label, chat row and private badge start hidden; the bind step shows whichever
        // ones suit the membership state.
        txtJoin.setVisibility(View.GONE);

        llChat = findViewById(R.id.llChat);
        llChat.setVisibility(View.GONE);

        llRequestInvitedJoined = findViewById(R.id.llRequestInvitedJoined);
        txtGroupType = findViewById(R.id.txtGroupType);
        txtGroupType.setVisibility(View.GONE);

        mNestedScrollView = findViewById(R.id.mNestedScrollView);
        rvMember = findViewById(R.id.rvMember);
        // A one-column grid lays the members out as a plain vertical list.
        rvMember.setLayoutManager(new GridLayoutManager(this, 1));
        rvMember.setItemAnimator(new DefaultItemAnimator());
        rvMember.setHasFixedSize(true);
        // Nested scrolling is off so the outer NestedScrollView does all the scrolling. That is
        // why paging is driven by the scroll view's listener below and not by the RecyclerView.
        rvMember.setNestedScrollingEnabled(false);

        // When scrolled to the bottom, show the next page of up to 30 members
        mNestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // NestedScrollView accepts only one direct child, so this is the whole scrolled
                // content.
                View view = (View) mNestedScrollView.getChildAt(mNestedScrollView.getChildCount() - 1);

                // diff is the distance from the content's bottom edge to the viewport's bottom
                // edge. Example: a content bottom of 2400, a scroll view height of 900 and scrollY
                // 1500 give 0, so the bottom is reached; scrollY 1400 gives 100 and nothing loads.
                int diff = (view.getBottom() - (mNestedScrollView.getHeight() + mNestedScrollView
                        .getScrollY()));

                if (diff == 0) {
                    // Runs only while some members are still hidden; otherwise reaching the bottom
                    // does nothing.
                    if (allMembers.size() > shownMembers.size()) {
                        ShowProgressDialog(activity, activity.getString(R.string.please_wait));
                        // The Handler is created on the UI thread, where scroll callbacks run, so
                        // the runnable also runs there and may touch the lists and the adapter.
                        // The 1.5 second delay keeps the progress dialog up before the page
                        // appears.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // Checked again at run time because each scroll callback that
                                // lands on the bottom can post its own runnable. A runnable that
                                // runs after every member is shown adds nothing and only hides the
                                // dialog.
                                if (shownMembers.size() < allMembers.size()) {
                                    int start = 0, end = 0;
                                    start = shownMembers.size();
                                    // Adds at most 30 per load. With 75 members and 30 shown, end
                                    // is 60. On the next load 15 remain, so end is 75. The else
                                    // branch always comes out at allMembers.size().
                                    if ((allMembers.size() - shownMembers.size()) >= 30) {
                                        end = shownMembers.size() + 30;
                                    } else {
                                        end = shownMembers.size() + allMembers.size() - shownMembers.size();
                                    }
                                    // Copies allMembers indexes start to end-1 onto the end of
                                    // shownMembers, so both lists keep the same order and index i
                                    // means the same member in both.
                                    for (int i = start; i < end; i++) {
                                        shownMembers.add(allMembers.get(i));
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Hidden whether or not anything was added, matching the
                                // ShowProgressDialog call above.
                                hideProgressDialog();
                            }
                        }, 1500);
                    }
                }
            }
        });

        ivGp = findViewById(R.id.ivGp);
        ivGroupImage = findViewById(R.id.ivGroupImage);
        tvGroupName = findViewById(R.id.tvGroupName);
        tvAddress = findViewById(R.id.tvAddress);
        tvGroupBio = findViewById(R.id.tvGroupBio);
        ivMore = findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);

        // Request code 1401 is the one onActivityResult checks.
        llMembersPost.setOnClickListener(v -> {
            startActivityForResult(new Intent(activity, GroupMembersPostListActivity.class)
                    .putExtra("members_id", members_id)
                    .putExtra("group_name", group_name), 1401);
        });

        llChat.setOnClickListener(v -> {
            // Does nothing until datum is set; in the from path that happens only after
            // GetGroupDetails succeeds.
            if (datum != null) {
                // These are static lists on Constants; clearing them first means they hold only
                // this group's current and removed members.
                Constants.member.clear();
                Constants.removeMemberArrayList.clear();

                Constants.member.addAll(datum.getMember());
                Constants.removeMemberArrayList.addAll(datum.getRemoveMember());

                // Passes the group fields as extras; read_count_available is sent as the string
                // false.
                activity.startActivity(new Intent(activity, ChatUserToGroupActivity.class)
                        .putExtra("group_admin_id", datum.getGroup_id())
                        .putExtra("group_created_date", datum.getCreated_date())
                        .putExtra("group_unique_id", datum.getGroup_id())
                        .putExtra("group_name", datum.getName())
                        .putExtra("group_type", datum.getCategory())
                        .putExtra("group_city", datum.getCity())
                        .putExtra("group_state", datum.getState())
                        .putExtra("group_zip", datum.getZip())
                        .putExtra("group_image_url", datum.getImg())
                        .putExtra("group_bio", datum.getBio())
                        .putExtra("read_count_available", "false")
                        .putExtra("isAdmin", datum.getIs_admin())
                        .putExtra("isMemberMute", datum.getIs_member_mute()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing the members screen without changes also closes this screen
        if (resultCode == 0 && requestCode == 1401) {
            // onBackPressed finishes with RESULT_OK or RESULT_CANCELED depending on is_updated, so
            // the outcome passes on to whatever opened this screen.
            onBackPressed();
        }
    }

    /**
     * Binds the group already carried in the extras and datum. The header comes from the group_*
     * fields; the join state, the join and request click handling and the member list come from
     * datum. Everything after the header is skipped when datum is null, leaving the views that
     * init hid.
     */
    private void SetOldGroupDetails() {
        // Uses the thumbnail URL for the header; the full-size URL is kept for the zoom dialog.
        Glide.with(activity).load(group_thumb_image_url)
                .placeholder(R.drawable.ic_black_group_profile)
                .dontAnimate()
                .into(ivGroupImage);

        tvGroupName.setText(group_name);
        // City and state go through Utils.getCityState to form the address line.
        tvAddress.setText(Utils.getCityState(group_city, group_state));
        tvGroupBio.setText(group_bio);
        ivGp.setImageResource(Utils.GetGroupTypeImage(activity, group_type));

        if (datum != null) {
            Logger.e("07/06 datum ----> ", datum.getIs_join());
            // The private badge is set here and then adjusted by the membership branch below,
            // which may hide it again.
            if (datum.getVisibility().equalsIgnoreCase("private")) {
                txtGroupType.setVisibility(View.VISIBLE);
                txtGroupType.setText("private");
            } else {
                txtGroupType.setVisibility(View.GONE);
                txtGroupType.setText("public");
            }
            // Membership states are checked in this order. Joined shows the chat row and hides the
            // join row. Not joined on a private group shows Invited or Requested (both disabled)
            // or Request to join. Not joined on a public group shows Join. Flags are compared with
            // the string 1, so any other value counts as unset.
            if (datum.getIs_join().equalsIgnoreCase("1")) {
                txtJoin.setText(activity.getString(R.string.joined));
                llRequestInvitedJoined.setEnabled(false);

                // Joined hides the whole join row and the private badge, so only the chat row
                // remains.
                llRequestInvitedJoined.setVisibility(View.GONE);
                txtGroupType.setVisibility(View.GONE);
                llChat.setVisibility(View.VISIBLE);
                txtJoin.setVisibility(View.GONE);
            } else {
                llChat.setVisibility(View.GONE);
                llRequestInvitedJoined.setVisibility(View.VISIBLE);
                txtJoin.setVisibility(View.VISIBLE);
                if (datum.getVisibility().equalsIgnoreCase("private")) {
                    if (datum.getIs_invite().equalsIgnoreCase("1")) {
                        txtJoin.setText("Invited");
                        // A disabled view does not pass touch clicks to its listener, and that
                        // keeps the Invited and Requested states from reopening the request
                        // dialog.
                        llRequestInvitedJoined.setEnabled(false);
                        // An invited user sees no private badge, unlike the Requested and Request
                        // to join states.
                        txtGroupType.setVisibility(View.GONE);
                    } else if (datum.getIs_request().equalsIgnoreCase("1")) {
                        txtJoin.setText("Requested");
                        llRequestInvitedJoined.setEnabled(false);
                        txtGroupType.setVisibility(View.VISIBLE);
                    } else {
                        txtJoin.setText("Request to join");
                        llRequestInvitedJoined.setEnabled(true);
                        txtGroupType.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtGroupType.setVisibility(View.GONE);
                    txtJoin.setText("Join");
                    llRequestInvitedJoined.setEnabled(true);
                }
            }
            // Reads datum when clicked, not when bound, so flags changed later by the API handlers
            // (setIs_join, setIs_request) are honoured on later clicks.
            llRequestInvitedJoined.setOnClickListener(view -> {
                if (!datum.getIs_join().equalsIgnoreCase("1")) {
                    if (datum.getVisibility().equalsIgnoreCase("private")) {
                        // A private group with no invite and no pending request gets a dialog
                        // asking why the user wants to join, and the message is required.
                        if (!datum.getIs_invite().equalsIgnoreCase("1") && !datum.getIs_request().equalsIgnoreCase("1")) {
                            final Dialog dialog = new Dialog(activity);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // requestWindowFeature must come before setContentView, or the window
                            // rejects the feature request.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_send_group_join_request);
                            dialog.setTitle("");

                            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                            TextView tvSend = dialog.findViewById(R.id.tvSend);
                            EditText etMessage = dialog.findViewById(R.id.etMessage);
                            ImageView imgBack = (ImageView) dialog.findViewById(R.id.imgBack);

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
                                    // trim means a message of only spaces counts as empty and
                                    // shows the why-join alert instead of being sent.
                                    String message = etMessage.getText().toString().trim();
                                    if (message == null || message.length() == 0 || message.equalsIgnoreCase("")) {
                                        Utils.showAlert(activity, activity.getString(R.string.app_name), getString(R.string.why_join_this_group));
                                    } else {
                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                            // The dialog closes only when the request is actually
                                            // sent; without a network it stays open with the typed
                                            // message.
                                            dialog.dismiss();
                                            RequestToJoinGroupApi(datum.getGroup_id(), message);
                                        }
                                    }
                                }
                            });
                            // The dialog is built fresh on each click, so a cancelled draft
                            // message is not kept.
                            dialog.show();
                        }
                    } else {
                        // A public group is joined directly after a yes/no confirmation that names
                        // the group.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setMessage(getString(R.string.join_space) + datum.getName() + getString(R.string.space_group));
                        alertDialog.setPositiveButton(getString(R.string.join), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The confirmation closes before the network check, so with no
                                // network nothing is sent and the user must tap the row again.
                                if (Utils.isNetworkAvailable(activity, true, false))
                                    GetJoinToGroupDetails(datum.getGroup_id());
                            }
                        });
                        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            // The member list and members_id are built only when the group has members; otherwise
            // rvMember gets no adapter and members_id stays empty.
            if (datum.getMember() != null && datum.getMember().size() > 0) {
                // LoadMembersList reads the datum field when its onPostExecute runs.
                // executeOnExecutor with the thread pool lets it run without queueing behind other
                // AsyncTasks on the default serial executor.
                new LoadMembersList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                members_id = "";
                // Joins the user ids, each followed by a comma. For example, ids 4, 9 and 12 build
                // "4,9,12,", which is then passed to Utils.RemoveLastComma.
                for (int i = 0; i < datum.getMember().size(); i++) {
                    members_id = members_id + datum.getMember().get(i).getUser_id() + ",";
                }
                members_id = Utils.RemoveLastComma(members_id);
                Logger.e("16/11 groups members_id ----> ", "" + members_id);
            }
        }

        // The zoom dialog opens the full image URL, while the header shows the thumbnail.
        ivGroupImage.setOnClickListener(view -> OpenZoomImageViewDialog(group_image_url));
    }

    @Override
    public void onClick(View view) {
        // Only ivMore is registered with this listener; other views use their own lambdas.
        if (view == ivMore) {
            openPopupMenu();
        }
    }

    /**
     * Builds the overflow menu each time it opens, so item visibility and titles follow the
     * current type and datum.
     */
    private void openPopupMenu() {
        PopupMenu popup = new PopupMenu(activity, ivMore);
        popup.getMenuInflater().inflate(R.menu.group_admin_menu, popup.getMenu());
        popup.getMenu().findItem(R.id.menu_resources);
        MenuItem deleteGroupItem = popup.getMenu().findItem(R.id.menu_delete_group);
        MenuItem makePrivateItem = popup.getMenu().findItem(R.id.menu_make_private);
        MenuItem editGroupProfileItem = popup.getMenu().findItem(R.id.menu_edit_group_profile);
        MenuItem groupMessagingItem = popup.getMenu().findItem(R.id.menu_group_messaging);
        // Only type admin sees the make private, edit profile, delete and messaging items; the
        // other items in the menu resource keep their default visibility.
        if (type.equalsIgnoreCase("admin")) {
            makePrivateItem.setVisible(true);
            editGroupProfileItem.setVisible(true);
            deleteGroupItem.setVisible(true);
            groupMessagingItem.setVisible(true);
        } else {
            makePrivateItem.setVisible(false);
            editGroupProfileItem.setVisible(false);
            deleteGroupItem.setVisible(false);
            groupMessagingItem.setVisible(false);
        }

        if (datum != null) {
            // The toggle item is titled with the opposite of the current visibility, so a private
            // group shows make public.
            if (datum.getVisibility().equalsIgnoreCase("private")) {
                makePrivateItem.setTitle(getString(R.string.make_public));
            } else {
                makePrivateItem.setTitle(getString(R.string.make_private));
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Only resources and leave are handled here; every other item, including the admin
                // ones, is consumed with no action.
                switch (item.getItemId()) {
                    case R.id.menu_resources:
                        startActivity(new Intent(activity, AddResourcesToGroupFromAdminActivity.class)
                                .putExtra("groupId", datum.getGroup_id())
                                .putExtra("is_admin", datum.getIs_admin())
                                .putExtra("groupName", datum.getName()));
                        return true;
                    case R.id.menu_leave_group:
                        // The network is checked before the confirmation and again when Leave is
                        // tapped.
                        if (Utils.isNetworkAvailable(activity, true, false))
                            LeaveGroupAlert();
                        return true;
                    default:
                        return true;
                }
            }
        });
        popup.show();
    }

    /**
     * Confirms leaving. Leave calls LeaveGroupApi only when online and otherwise keeps the alert
     * open; Cancel just closes it.
     */
    private void LeaveGroupAlert() {
        AlertDialog.Builder DeleteAlert = new AlertDialog.Builder(activity);
        DeleteAlert.setMessage(activity.getString(R.string.leave_group));
        DeleteAlert.setPositiveButton(activity.getString(R.string.leave), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Tested again because time can pass between opening the alert and tapping Leave;
                // offline, the alert stays open.
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialog.dismiss();
                    LeaveGroupApi();
                }
            }
        });
        DeleteAlert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        DeleteAlert.show();
    }

    /**
     * Splits on the from extra the same way onCreate does. With no from, every group field plus
     * type and go_to come from the extras, and datum comes from the group object stored in
     * Preferences. With from, only the group id is read, and datum is set later by
     * GetGroupDetails.
     */
    private void GetIntent() {
        from = getIntent().getStringExtra("from");
        if (from == null || from.equalsIgnoreCase("") || from.length() == 0) {
            group_id = getIntent().getStringExtra(Constants.GROUP_ID);
            group_type = getIntent().getStringExtra(Constants.GROUP_TYPE);
            Logger.e("11/08 group_type ----> ", "" + group_type);
            group_image_url = getIntent().getStringExtra(Constants.GROUP_IMAGE_URL);
            group_thumb_image_url = getIntent().getStringExtra(Constants.GROUP_THUMB_IMAGE_URL);
            group_admin_id = getIntent().getStringExtra(Constants.GROUP_ADMIN_ID);
            group_city = getIntent().getStringExtra(Constants.GROUP_CITY);
            group_state = getIntent().getStringExtra(Constants.GROUP_STATE);
            group_zip = getIntent().getStringExtra(Constants.GROUP_ZIP);
            group_name = getIntent().getStringExtra(Constants.GROUP_NAME);
            group_bio = getIntent().getStringExtra(Constants.GROUP_BIO);
            group_key = getIntent().getStringExtra(Constants.GROUP_KEY);
            type = getIntent().getStringExtra("type");
            go_to = getIntent().getStringExtra("go_to");
            // If this is null, SetOldGroupDetails binds only the header fields.
            datum = Preferences.getGroupDetailObject(activity, Constants.GROUP_POJO_CLASS);
            Logger.e("06/06 arrayListGroup_main ----> ", "" + (datum != null ? datum.getBio() : null));
        } else {
            group_id = getIntent().getStringExtra(Constants.GROUP_ID);
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is sent only after a join or join request succeeded; every other exit,
        // including leaving the group, reports RESULT_CANCELED. Both branches finish with the same
        // slide-out animation.
        if (is_updated) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    /**
     * Fetches the group by group_id and the current user id, then binds the same views as
     * SetOldGroupDetails, reading from the response instead of the extras. Retrofit delivers the
     * callback on the main thread, so the views are updated directly.
     */
    private void GetGroupDetails() {
        Log.e(Logger.TAG, "@@@GetGroupDetailsApi ");
        // Shown before enqueue and hidden first in both onResponse and onFailure.
        ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"))
                .create(GetDataService.class)
                .getGroupDetails(group_id, Preferences.GetValues("UserID"))
                .enqueue(new Callback<GroupDetailsResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<GroupDetailsResponseModel> call, @NonNull final Response<GroupDetailsResponseModel> response) {
                        hideProgressDialog();
                        // A non-2xx HTTP response only hides the progress dialog; nothing is shown
                        // to the user.
                        if (response.isSuccessful()) {
                            // The response code is checked before result: -7 asks for an app
                            // update and 7 signs the user out. Only other codes reach the result
                            // check.
                            if (response.body().getResponseCode() == -7) {
                                // The Android version string must parse as an int, or parseInt
                                // throws NumberFormatException.
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                OpenUpdateAppDialog(activity);
                            } else if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                // The three flags start MainActivity in a fresh task and drop the
                                // existing back stack.
                                startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                // The result is compared case-insensitively with True.
                                if (response.body().getResult().equalsIgnoreCase("True")) {

                                    Gson gson = new Gson();
                                    // The response data and Datum are different classes.
                                    // Serialising one to JSON and parsing it as the other copies
                                    // every field whose JSON name matches, so datum takes the
                                    // shape the rest of the screen uses.
                                    String json = gson.toJson(response.body().getData());
                                    Log.e(Logger.TAG, "@@@GetGroupDetails " + new Gson().toJson(response.body().getData()));
                                    datum = gson.fromJson(json, GetAllGroupsListModel.Datum.class);

                                    // The header is bound straight from the response: the
                                    // thumbnail here, and the full image for the zoom dialog
                                    // below.
                                    Glide.with(activity).load(response.body().getData().getThumb())
                                            .placeholder(R.drawable.ic_black_group_profile)
                                            .dontAnimate()
                                            .into(ivGroupImage);

                                    tvGroupName.setText(response.body().getData().getName());
                                    tvAddress.setText(Utils.getCityState(response.body().getData().getCity(), response.body().getData().getState()));
                                    tvGroupBio.setText(response.body().getData().getBio());
                                    ivGp.setImageResource(Utils.GetGroupTypeImage(activity, response.body().getData().getCategory()));

                                    // Applies the same state table as SetOldGroupDetails to the
                                    // response's flags.
                                    if (response.body().getData().getVisibility().equalsIgnoreCase("private")) {
                                        txtGroupType.setVisibility(View.VISIBLE);
                                        txtGroupType.setText("private");
                                    } else {
                                        txtGroupType.setVisibility(View.GONE);
                                        txtGroupType.setText("public");
                                    }
                                    // The joined state shows the chat row; the chat button reads
                                    // datum, which was assigned above.
                                    if (response.body().getData().getIs_join().equalsIgnoreCase("1")) {
                                        txtJoin.setText(activity.getString(R.string.joined));
                                        llRequestInvitedJoined.setEnabled(false);

                                        llRequestInvitedJoined.setVisibility(View.GONE);
                                        txtGroupType.setVisibility(View.GONE);
                                        llChat.setVisibility(View.VISIBLE);
                                        txtJoin.setVisibility(View.GONE);
                                    } else {
                                        llChat.setVisibility(View.GONE);
                                        llRequestInvitedJoined.setVisibility(View.VISIBLE);
                                        txtJoin.setVisibility(View.VISIBLE);
                                        if (response.body().getData().getVisibility().equalsIgnoreCase("private")) {
                                            if (response.body().getData().getIs_invite().equalsIgnoreCase("1")) {
                                                txtJoin.setText("Invited");
                                                llRequestInvitedJoined.setEnabled(false);
                                                txtGroupType.setVisibility(View.GONE);
                                            } else if (response.body().getData().getIs_request().equalsIgnoreCase("1")) {
                                                txtJoin.setText("Requested");
                                                llRequestInvitedJoined.setEnabled(false);
                                                txtGroupType.setVisibility(View.VISIBLE);
                                            } else {
                                                txtJoin.setText("Request to join");
                                                llRequestInvitedJoined.setEnabled(true);
                                                txtGroupType.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            txtGroupType.setVisibility(View.GONE);
                                            txtJoin.setText("Join");
                                            llRequestInvitedJoined.setEnabled(true);
                                        }
                                    }
                                    // Unlike SetOldGroupDetails, this listener reads its flags
                                    // from the captured response, so updates to datum made after a
                                    // request do not change its checks. The disabled state set by
                                    // RequestToJoinGroupApi is what stops further clicks.
                                    llRequestInvitedJoined.setOnClickListener(view -> {
                                        if (!response.body().getData().getIs_join().equalsIgnoreCase("1")) {
                                            if (response.body().getData().getVisibility().equalsIgnoreCase("private")) {
                                                if (!response.body().getData().getIs_invite().equalsIgnoreCase("1") && !response.body().getData().getIs_request().equalsIgnoreCase("1")) {
                                                    // Places the dialog at the bottom of the screen with
                                                    // dimming switched off, matching the window setup of
                                                    // the zoom dialog.
                                                    if (dialog.getWindow() != null) {
                                                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                                        Window window = dialog.getWindow();
                                                        WindowManager.LayoutParams wlp = window.getAttributes();
                                                        wlp.gravity = Gravity.BOTTOM;
                                                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                                        window.setAttributes(wlp);
                                                    }
                                                    // requestWindowFeature has to come before
                                                    // setContentView.
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                    dialog.setContentView(R.layout.dialog_send_group_join_request);
                                                    dialog.setTitle("");
                                                    // Back and a touch outside both close the request
                                                    // dialog, and the window animation plays on show and
                                                    // dismiss.
                                                    dialog.setCancelable(true);
                                                    dialog.setCanceledOnTouchOutside(true);
                                                    dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

                                                    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                                                    TextView tvSend = dialog.findViewById(R.id.tvSend);
                                                    EditText etMessage = dialog.findViewById(R.id.etMessage);
                                                    ImageView imgBack = (ImageView) dialog.findViewById(R.id.imgBack);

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
                                                            String message = etMessage.getText().toString().trim();
                                                            if (message == null || message.length() == 0 || message.equalsIgnoreCase("")) {
                                                                Utils.showAlert(activity, activity.getString(R.string.app_name), getString(R.string.why_join_this_group));
                                                            } else {
                                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                                    dialog.dismiss();
                                                                    // Sends the group id taken from the response.
                                                                    RequestToJoinGroupApi(response.body().getData().getGroup_id(), message);
                                                                }
                                                            }
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            } else {
                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                                                alertDialog.setMessage(getString(R.string.join_space) + response.body().getData().getName() + getString(R.string.space_group));
                                                alertDialog.setPositiveButton(getString(R.string.join), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        if (Utils.isNetworkAvailable(activity, true, false))
                                                            GetJoinToGroupDetails(response.body().getData().getGroup_id());
                                                    }
                                                });
                                                alertDialog.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                alertDialog.show();
                                            }
                                        }
                                    });

                                    // datum was assigned above, so LoadMembersList finds the fresh
                                    // member list.
                                    if (response.body().getData().getMember() != null && response.body().getData().getMember().size() > 0) {
                                        new LoadMembersList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        members_id = "";
                                        for (int i = 0; i < response.body().getData().getMember().size(); i++) {
                                            members_id = members_id + response.body().getData().getMember().get(i).getUser_id() + ",";
                                        }
                                        members_id = Utils.RemoveLastComma(members_id);
                                        Logger.e("16/11 groups members_id ----> ", "" + members_id);
                                    }
                                    ivGroupImage.setOnClickListener(view ->
                                            OpenZoomImageViewDialog(response.body().getData().getImg()));
                                } else {
                                    // A result other than True shows the server's message and
                                    // leaves the views as init hid them.
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<GroupDetailsResponseModel> call, @NonNull Throwable t) {
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Removes the current user from group_id and, on success, shows a non-cancelable alert with
     * the server's message.
     */
    private void LeaveGroupApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"))
                .create(GetDataService.class)
                .LeaveGroup(Preferences.GetValues("UserID"), group_id)
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull final Response<SignUpResponse> response) {
                        hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode() == -7) {
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                HomeActivity.OpenUpdateAppDialog(activity);
                            } else if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                activity.finish();
                            } else {
                                if (response.body().getResult().equalsIgnoreCase("True")) {
                                    // A static flag on GpFragment, set after leaving and after
                                    // each admin action on a member.
                                    GpFragment.isEditGroupDetails = true;
                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(activity);
                                    // Non-cancelable, so the alert can only be closed with OK,
                                    // which always leaves the screen.
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setMessage(response.body().getResponseMsg());
                                    alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                                            (arg0, arg1) -> {
                                                // Leaving does not set is_updated, so onBackPressed
                                                // reports RESULT_CANCELED to the caller.
                                                CreatedGpInfoActivity.this.onBackPressed();
                                            });

                                    android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                } else {
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Joins a public group directly. JoinGroup is sent with the fixed argument 0, while
     * RequestToJoinGroup sends 1.
     */
    private void GetJoinToGroupDetails(String groupId) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"))
                .create(GetDataService.class)
                .JoinGroup(Preferences.GetValues("UserID"), groupId, "0")
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull final Response<SignUpResponse> response) {
                        hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode() == -7) {
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                OpenUpdateAppDialog(activity);
                            } else if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                if (response.body().getResult().equalsIgnoreCase("True")) {
                                    // Marks the screen as changed, so back returns RESULT_OK.
                                    is_updated = true;
                                    // The success sound plays only when the stored
                                    // APP_SOUND_ON_OFF preference is exactly 1.
                                    if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                        playSound();
                                    }
                                    if (datum != null) {
                                        // Updates datum so that the join row's listener in
                                        // SetOldGroupDetails now treats the user as a member.
                                        datum.setIs_join("1");
                                    }
                                    // The server's message is shown through
                                    // Utils.showAlertWithFinish, passing true.
                                    Utils.showAlertWithFinish(activity, getString(R.string.app_name), response.body().getResponseMsg(), true);
                                } else {
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Sends a join request for a private group, carrying the message the user typed.
     */
    private void RequestToJoinGroupApi(String groupId, String message) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"))
                .create(GetDataService.class)
                .RequestToJoinGroup(Preferences.GetValues("UserID"), groupId, message, "1")
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull final Response<SignUpResponse> response) {
                        hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode() == -7) {
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                OpenUpdateAppDialog(activity);
                            } else if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            } else {
                                if (response.body().getResult().equalsIgnoreCase("True")) {
                                    // Also marks the screen as changed for onBackPressed.
                                    is_updated = true;
                                    if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                        playSound();
                                    }
                                    if (datum != null) {
                                        datum.setIs_request("1");
                                    }
                                    // Puts the join row straight into the Requested state, the
                                    // same one the bind code shows for a pending request, without
                                    // fetching the group again.
                                    txtJoin.setText("Requested");
                                    txtJoin.setVisibility(View.VISIBLE);
                                    llRequestInvitedJoined.setEnabled(false);

                                    txtGroupType.setVisibility(View.VISIBLE);
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                } else {
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Delegates to Utils.playSound with this activity.
     */
    public void playSound() {
        Utils.playSound(activity);
    }

    @Override
    public void ClickMakeAdmin(int position, GetAllGroupsListModel.Member member) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        // Non-cancelable, so only OK or Cancel closes it.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_make) + member.getFname() + getString(R.string.an_admin_as_admin) + member.getFname() + getString(R.string.will_have_access_to_all_admin_privileges_this_action_cannot_be_undone));
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.cancel();
            if (Utils.isNetworkAvailable(activity, true, false)) {
                MakeAdminToGroupDetails(group_id, position, member.getUser_id());
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    @Override
    public void ClickMuteUnMuteUser(int position, GetAllGroupsListModel.Member member) {
        if (Utils.isNetworkAvailable(activity, true, false)) {
            // Mute toggles at once, with no confirmation; position is the adapter row index that
            // MuteGroupMember uses to update the same row in datum and in both lists.
            MuteGroupMember(group_id, position, member.getUser_id());
        }
    }

    @Override
    public void ClickDeleteMember(int position, GetAllGroupsListModel.Member member) {
        // Asks for confirmation through a Utils dialog. The listener set just after it receives
        // the answer, and only yes removes the member.
        Utils.AlertYesNoWithCustomListenerDialog(activity, activity.getString(R.string.app_name),
                String.format(activity.getString(R.string.alert_remove_this_member), member.getFname()),
                activity.getString(R.string.yes), activity.getString(R.string.no));
        Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
            @Override
            public void onYesClick() {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    DeleteMemberFromGroupByAdmin(group_id, position, member.getUser_id());
                }
            }

            // Declining leaves the member list untouched.
            @Override
            public void onNoClick() {
            }
        });
    }

    /**
     * Shows the image at path in a pinch-zoom view, with the window anchored to the bottom. The
     * back arrow, the back button or a touch outside closes it.
     */
    private void OpenZoomImageViewDialog(String path) {
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clears only the dim flag and leaves the other window flags as they were.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // requestWindowFeature has to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TouchImageView tivZoom = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);

        // spl is shown until the image loads, and dontAnimate turns off Glide's transition.
        Glide.with(activity).load(path).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground; onStop and onDestroy set it back.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // Stores the time as a string of epoch milliseconds. Both onStop and onDestroy write it,
        // so the later call wins.
        Preferences.SetValues("Background_TimeStamp",
                "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same as onDestroy, so the flag and timestamp are set as soon as the screen stops.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp",
                "" + System.currentTimeMillis());
    }

    /**
     * Builds the member list on the UI thread. doInBackground does no work, so onPostExecute runs
     * as soon as the task completes.
     */
    public class LoadMembersList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            Logger.e("17/06 onPostExecute 1111111111111 =------> ", "onPostExecute");
            // Reads datum at this moment, not when the task was started.
            if (datum.getMember() != null && datum.getMember().size() > 0) {
                // Both lists are cleared before refilling so a second run does not duplicate
                // members; shownMembers is then replaced by a new list or by allMembers itself.
                allMembers.clear();
                shownMembers.clear();
                allMembers.addAll(datum.getMember());
                // Show only the first 30 members; the rest are added on scroll
                if (allMembers.size() > 30) {
                    // The first page is copied into a new ArrayList so later page loads can append
                    // to shownMembers without writing into allMembers. With 45 members this holds
                    // indexes 0 to 29, and one scroll to the bottom adds 30 to 44.
                    shownMembers = new ArrayList<GetAllGroupsListModel.Member>(allMembers.subList(0, 30));
                } else {
                    // With 30 or fewer members, shownMembers becomes the very same list object as
                    // allMembers. The size check in the scroll listener then never finds more to
                    // load.
                    shownMembers = allMembers;
                }
                // A new adapter is made on each run and bound to shownMembers; the paging code
                // later appends to that same list object and notifies this adapter.
                adapter = new GpinfoMemberAdapter(activity, shownMembers, datum.getIs_admin());
                rvMember.setAdapter(adapter);

                // Registers this activity for the make-admin, mute and remove callbacks.
                adapter.SetMakeAdminClick(CreatedGpInfoActivity.this);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            return "";
        }
    }

    /**
     * Asks the server to make user_id an admin of groupId on behalf of the current user. Success
     * here is response code 1, not the True result that the join methods test.
     */
    private void MakeAdminToGroupDetails(String groupId, int position, String user_id) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"))
                .create(GetDataService.class)
                .MakeMultipleAdminToGroup(groupId, Preferences.GetValues("UserID"), user_id)
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull final Response<SignUpResponse> response) {
                        hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode() == -7) {
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                OpenUpdateAppDialog(activity);
                            } else if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                activity.finish();
                            } else {
                                if (response.body().getResponseCode() == 1) {
                                    // Skipped when datum has no members; the adapter is still
                                    // notified and the message is still shown.
                                    if (datum.getMember() != null && datum.getMember().size() > 0) {
                                        // position is used as the same index into datum's member
                                        // list and into both local lists. This lines up because
                                        // allMembers is filled from datum's members in order, and
                                        // shownMembers starts with the same entries.
                                        datum.getMember().get(position).setIs_admin("1");

                                        shownMembers.get(position).setIs_admin("1");
                                        allMembers.get(position).setIs_admin("1");
                                    }
                                    if (adapter != null) {
                                        // Redraws the rows so the new admin flag appears.
                                        adapter.notifyDataSetChanged();
                                    }

                                    GpFragment.isEditGroupDetails = true;
                                    // The server's message is shown through
                                    // Utils.showAlertWithFinishWithoutCancelable.
                                    Utils.showAlertWithFinishWithoutCancelable(activity, getString(R.string.app_name), response.body().getResponseMsg(), true);
                                } else {
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Toggles mute for user_id. The server call carries no target state; the new local state is
     * the opposite of the current flag in datum.
     */
    private void MuteGroupMember(String groupId, int position, String user_id) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"))
                .create(GetDataService.class)
                .muteGroupMember(Preferences.GetValues("UserID"), groupId, user_id)
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull final Response<SignUpResponse> response) {
                        hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode() == -7) {
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                OpenUpdateAppDialog(activity);
                            } else if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                activity.finish();
                            } else {
                                if (response.body().getResponseCode() == 1) {
                                    if (datum.getMember() != null && datum.getMember().size() > 0) {
                                        // 1 becomes 0, and any other value, including 0, becomes
                                        // 1. The same new value is written into datum and into
                                        // both local lists at position.
                                        if (datum.getMember().get(position).getIs_member_mute().equalsIgnoreCase("1")) {
                                            datum.getMember().get(position).setIs_member_mute("0");

                                            shownMembers.get(position).setIs_member_mute("0");
                                            allMembers.get(position).setIs_member_mute("0");
                                        } else {
                                            datum.getMember().get(position).setIs_member_mute("1");

                                            shownMembers.get(position).setIs_member_mute("1");
                                            allMembers.get(position).setIs_member_mute("1");
                                        }
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }

                                    GpFragment.isEditGroupDetails = true;
                                    Utils.showAlertWithFinishWithoutCancelable(activity, getString(R.string.app_name), response.body().getResponseMsg(), true);
                                } else {
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Removes user_id from groupId through LeaveGroupByAdmin with the fixed argument 1, then drops
     * the row locally without fetching the group again.
     */
    private void DeleteMemberFromGroupByAdmin(String groupId, int position, String user_id) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"))
                .create(GetDataService.class)
                .LeaveGroupByAdmin(user_id, groupId, "1")
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull final Response<SignUpResponse> response) {
                        hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode() == -7) {
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                OpenUpdateAppDialog(activity);
                            } else if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                activity.finish();
                            } else {
                                // Code 1 is success, as for the other member actions.
                                if (response.body().getResponseCode() == 1) {
                                    if (datum.getMember() != null && datum.getMember().size() > 0) {
                                        // Removes the row the adapter reported. With more than 30
                                        // members, the same index is then removed from allMembers,
                                        // so the paging start offset, shownMembers.size(), still
                                        // points at the next unseen member.
                                        shownMembers.remove(position);
                                        // Both names may refer to the same list when there are 30 members or fewer
                                        if (allMembers != shownMembers) {
                                            allMembers.remove(position);
                                        }
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }

                                    GpFragment.isEditGroupDetails = true;
                                    Utils.showAlertWithFinishWithoutCancelable(activity, getString(R.string.app_name), response.body().getResponseMsg(), true);
                                } else {
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        hideProgressDialog();
                    }
                });
    }
}
