/*
 * Shows one group handed in through the intent (image, name, city and state, bio, a private tag, a
 * join, request or invited state) plus its member list, and lets an admin make members admins,
 * mute them or remove them. The group object is read first, views are looked up, and then
 * SetOldGroupDetails binds everything and copies the members into a full list. A background task
 * seeds a second, visible list with the first 30 members, and scrolling the outer NestedScrollView
 * to the bottom appends up to 30 more at a time. Row actions come back through the adapter's
 * MakeAdminClick callback and, like joining, end in Retrofit calls whose responses share one
 * handling order: code -7 forces an update dialog, code 7 clears user data and restarts at
 * MainActivity, and otherwise the server message is shown.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.GpinfoMemberAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.GpFragment;
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's callback so that make-admin, mute and delete taps on a member row
 * arrive here with the row position and the member object.
 */
public class GpInfoActivity extends BaseActivity  implements GpinfoMemberAdapter.MakeAdminClick
{
    ImageView imgGpCat,imgUser;
    TextView txtGroupName,tvNoMembersFound,txtAddress,txtGroupType,txtJoin;
    EditText edBio;
    LinearLayout llMembersPost,llChat,llRequestInvitedJoined;
    RecyclerView rvMember;
    /**
     * The group being shown, read from the intent in GetIntent. Click handlers read its flags at
     * tap time, and successful API calls change it in place: is_join, is_request, and member
     * admin, mute or removal.
     */
    GetAllGroupsListModel.Datum datum = null;
    /**
     * Kept as the Context for anonymous listeners, dialogs and Glide, where "this" would mean the
     * listener.
     */
    Activity activity = null;
    /**
     * Comma-joined user ids of all members, built in SetOldGroupDetails and passed to the
     * members-post screen. It stays empty when the group has no members.
     */
    String members_id = "";
    /**
     * Every member of the group, refilled from datum in SetOldGroupDetails. Paging reads slices of
     * it.
     */
    List<GetAllGroupsListModel.Member> AllGroupMemberOriginalList = new ArrayList<>();
    /**
     * The members currently shown. The adapter is built over this list, and it grows by at most 30
     * per load until it matches the full list in size.
     */
    List<GetAllGroupsListModel.Member> TempAllGroupMemberOriginalList = new ArrayList<>();
    /**
     * Null until LoadMembersList's onPostExecute runs, which is why the load-more and API handlers
     * test it before notifying.
     */
    GpinfoMemberAdapter gpinfoMemberAdapter = null;
    NestedScrollView mNestedScrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Opening animation. onBackPressed applies the reverse pair so leaving slides the other
        // way.
        overridePendingTransition(R.anim.enter,R.anim.exit);
        setContentView(R.layout.activity_gpinfo);

        activity = this;
        // Must run before SetOldGroupDetails, which binds from datum. init must also run before
        // it, because it looks up the views that method fills.
        GetIntent();
        init();

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // Looked up here rather than in init, but still before SetOldGroupDetails, which toggles
        // its visibility and starts the task that sets its adapter.
        rvMember = (RecyclerView)findViewById(R.id.rvMember);
        // A span count of 1 makes the grid a single column, one member per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1); // if Grid then this is use
        rvMember.setLayoutManager(mLayoutManager);
        rvMember.setItemAnimator(new DefaultItemAnimator()); // This is Default Item Animator
        rvMember.setHasFixedSize(true);
        // With nested scrolling off, the NestedScrollView moves the whole page. Paging is
        // therefore driven by that outer view's scroll listener, not by the RecyclerView's own
        // scrolling.
        rvMember.setNestedScrollingEnabled(false);

        SetOldGroupDetails();

        // Pagination Load More In ScrollView
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The last child of the scroll view is its content. The null check covers a container
            // with no children.
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // Content height minus viewport height is the largest scrollY, so this fires at
                // the bottom. For example, content 2400 and viewport 1600 fire once scrollY
                // reaches 800 while moving down. Requiring scrollY > oldScrollY skips upward and
                // unchanged scrolls.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {

                    LoadMoreMembersList();
                }
            }
        });

    }
    // Load More Members
    private void LoadMoreMembersList()
    {
        // Does nothing once the shown list has caught up with the full list, so repeated bottom
        // scrolls after the last page are harmless.
        if(TempAllGroupMemberOriginalList.size() < AllGroupMemberOriginalList.size())
        {
            int New_Item_Add = 0;
            // Pages hold 30 members. With 75 members and 30 shown, 45 remain, so items 30 to 59
            // are added. On the next load 15 remain, and the else branch adds items 60 to 74.
            if ((AllGroupMemberOriginalList.size()-TempAllGroupMemberOriginalList.size()) >= 30)
            {
                New_Item_Add = 30;
                // Both subList bounds are evaluated before addAll grows the shown list, so they
                // refer to its old size: a half-open slice from the old size to old size plus the
                // page.
                TempAllGroupMemberOriginalList.addAll(
                        AllGroupMemberOriginalList.subList(TempAllGroupMemberOriginalList.size(),
                                TempAllGroupMemberOriginalList.size() + New_Item_Add));
            } else {
                // Fewer than 30 remain, so the rest of the full list is taken in one slice.
                New_Item_Add = (AllGroupMemberOriginalList.size()-TempAllGroupMemberOriginalList.size());
                TempAllGroupMemberOriginalList.addAll(
                        AllGroupMemberOriginalList.subList(TempAllGroupMemberOriginalList.size(),
                                TempAllGroupMemberOriginalList.size() + New_Item_Add));
            }

            // The adapter was built over the shown list, so after appending a full refresh is
            // requested. Before the first page is attached the adapter is still null and only the
            // list grows.
            if (gpinfoMemberAdapter != null)
                gpinfoMemberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the views and sets their starting visibility. SetOldGroupDetails later reveals the
     * chat, join and type views that apply to the group's state.
     */
    private void init()
    {
        mNestedScrollView = (NestedScrollView)findViewById(R.id.mNestedScrollView);
        mNestedScrollView.setSmoothScrollingEnabled(true);

        imgGpCat = (ImageView) findViewById(R.id.imgGpCat);
        imgUser = (ImageView)findViewById(R.id.imgUser);
        llMembersPost = (LinearLayout)findViewById(R.id.llMembersPost);
        llChat = (LinearLayout)findViewById(R.id.llChat);
        // Chat, join label, type tag and the no-members text all start hidden, so nothing
        // state-dependent shows before the group is bound.
        llChat.setVisibility(View.GONE);
        txtGroupName = (TextView)findViewById(R.id.txtGroupName);
        txtAddress = (TextView)findViewById(R.id.txtAddress);
        txtJoin = (TextView)findViewById(R.id.txtJoin);
        txtJoin.setVisibility(View.GONE);
        llRequestInvitedJoined = (LinearLayout)findViewById(R.id.llRequestInvitedJoined);
        txtGroupType = (TextView)findViewById(R.id.txtGroupType);
        txtGroupType.setVisibility(View.GONE);
        tvNoMembersFound = (TextView)findViewById(R.id.tvNoMembersFound);
        tvNoMembersFound.setVisibility(View.GONE);

        edBio = (EditText)findViewById(R.id.edBio);

        // Passes the comma-joined ids built in SetOldGroupDetails, which are empty for a group
        // without members, and the group name read from datum at tap time.
        llMembersPost.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Redirect to Members Post List Activity
                startActivity(new Intent(activity,GroupMembersPostListActivity.class)
                        .putExtra("members_id",members_id)
                        .putExtra("group_name",datum.getName()));
            }
        });

        llChat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Chat is only reachable when the row was made visible, which SetOldGroupDetails
                // does for joined groups. The datum test guards the extras built below.
                if(datum != null)
                {
                    // These static shared lists are cleared before refilling so entries from an
                    // earlier fill are not kept alongside this group's members and removed
                    // members.
                    Constants.member.clear();
                    Constants.removeMemberArrayList.clear();

                    Constants.member.addAll(datum.getMember());
                    Constants.removeMemberArrayList.addAll(datum.getRemoveMember());

                    // Passed Data to next screen.....
                    activity.startActivity(new Intent(activity,ChatUserToGroupActivity.class)
                            .putExtra("group_admin_id",datum.getGroup_id())
                            .putExtra("group_created_date",datum.getCreated_date())
                            .putExtra("group_unique_id",datum.getGroup_id())
                            .putExtra("group_name",datum.getName())
                            .putExtra("group_type",datum.getCategory())
                            .putExtra("group_city",datum.getCity())
                            .putExtra("group_state",datum.getState())
                            .putExtra("group_zip",datum.getZip())
                            .putExtra("group_image_url",datum.getImg())
                            .putExtra("group_bio",datum.getBio())
                            .putExtra("read_count_available","false")
                            .putExtra("isAdmin",datum.getIs_admin())
                            .putExtra("isMemberMute",datum.getIs_member_mute()));
                }
            }
        });
    }

    private void GetIntent()
    {
        // Reads the group serialized by the caller under the GROUP_POJO_CLASS key. The rest of the
        // screen is bound from this object.
        datum = (GetAllGroupsListModel.Datum)getIntent().getSerializableExtra(Constants.GROUP_POJO_CLASS);

        Logger.e("06/06 group bio ----> ",""+datum.getBio());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the reverse slide replaces the default exit
        // animation of the finishing activity.
        overridePendingTransition(R.anim.trans_right_in,
                R.anim.trans_right_out);
    }

    // Set All Groups details
    private void SetOldGroupDetails()
    {
        // The entire binding is inside this test. With no group, nothing is bound, no member list
        // is built and the join and image click handlers are never attached.
        if(datum != null)
        {
            // Loads the small thumbnail with a group placeholder until it arrives. dontAnimate
            // turns off Glide's transition. Tapping the image opens the full-size image instead.
            Glide.with(activity)
                    .load(datum.getThumb())
                    .placeholder(R.drawable.ic_black_group_profile)
                    .dontAnimate()
                    .into(imgUser);

           // Category and location are turned into an icon and a display string by Utils helpers.
           // The bio goes into the EditText as plain text.
           imgGpCat.setImageResource(Utils.GetGroupTypeImage(activity,datum.getCategory()));
           txtGroupName.setText(datum.getName());
           txtAddress.setText(Utils.getCityState(datum.getCity(),datum.getState()));
           edBio.setText(datum.getBio());

           if(datum != null)
           {
               // The visibility string is compared without case. Any value other than "private"
               // counts as public, and the value must not be null.
               if(datum.getVisibility().equalsIgnoreCase("private"))
               {
                   txtGroupType.setVisibility(View.VISIBLE);
                   txtGroupType.setText(getString(R.string.str_private));

               }
               else
               {
                   txtGroupType.setVisibility(View.GONE);
                   txtGroupType.setText(getString(R.string.str_public));
               }

               // The join area follows this table. Joined ("1") hides the join row and type tag
               // and shows chat. Otherwise the join row shows and chat hides. Private and invited
               // shows "invited", disabled. Private and requested shows "requested", disabled, tag
               // shown. Private with neither shows "request to join", enabled. Public shows
               // "join", enabled, tag hidden.
               if(datum.getIs_join().equalsIgnoreCase("1"))
               {
                   txtJoin.setVisibility(View.GONE);
                   txtJoin.setText(getString(R.string.joined));
                   // Besides hiding the row, disabling it stops taps on a joined group. The click
                   // handler below also ignores the joined state on its own.
                   llRequestInvitedJoined.setEnabled(false);
                   llRequestInvitedJoined.setVisibility(View.GONE);
                   txtGroupType.setVisibility(View.GONE);
                   llChat.setVisibility(View.VISIBLE);
               }
               else
               {
                   txtJoin.setVisibility(View.VISIBLE);
                   llRequestInvitedJoined.setVisibility(View.VISIBLE);
                   llChat.setVisibility(View.GONE);

                   if(datum.getVisibility().equalsIgnoreCase("private"))
                   {
                       // Here Check Invited Condition and Send Request

                       if(datum.getIs_invite().equalsIgnoreCase("1"))
                       {
                           //Here Set Invited
                           txtJoin.setText(getString(R.string.invited));
                           // Disabled because an invite is already pending, and the click
                           // handler's invited branch does nothing either.
                           llRequestInvitedJoined.setEnabled(false);
                           txtGroupType.setVisibility(View.GONE);

                       }
                       else
                       {
                           if(datum.getIs_request().equalsIgnoreCase("1"))
                           {
                               // Here Set Requested
                               txtJoin.setText(getString(R.string.requested));
                               // A request is already pending. RequestToJoinGroupApi draws the
                               // same disabled "requested" state after a successful send.
                               llRequestInvitedJoined.setEnabled(false);
                               txtGroupType.setVisibility(View.VISIBLE);

                           }
                           else
                           {
                               // Here Set Request to Join
                               txtJoin.setText(getString(R.string.request_to_join));
                               // Only this private state and the public "join" state leave the row
                               // enabled. These are the two that lead to an API call.
                               llRequestInvitedJoined.setEnabled(true);
                               txtGroupType.setVisibility(View.VISIBLE);

                           }
                       }
                   }
                   else
                   {
                       // Public groups show no private tag and offer a direct join that needs
                       // confirmation.
                       txtGroupType.setVisibility(View.GONE);
                       txtJoin.setText(getString(R.string.join));
                       llRequestInvitedJoined.setEnabled(true);
                   }
               }

               // Now Group Join Click
               llRequestInvitedJoined.setOnClickListener(new View.OnClickListener()
               {
                   // The handler reads datum when tapped, not the state at bind time. After a
                   // successful request sets is_request to "1", a second tap falls into the empty
                   // requested branch.
                   @Override
                   public void onClick(View view)
                   {
                       if(datum.getIs_join().equalsIgnoreCase("1"))
                       {

                       }
                       else
                       {
                           // Private groups need a written request sent with
                           // RequestToJoinGroupApi. Public groups get a confirmation dialog and
                           // then GetJoinToGroupDetails.
                           if(datum.getVisibility().equalsIgnoreCase("private"))
                           {
                               if(datum.getIs_invite().equalsIgnoreCase("1"))
                               {

                               }
                               else
                               {
                                   if(datum.getIs_request().equalsIgnoreCase("1"))
                                   {

                                   }
                                   else
                                   {
                                       // Here Open Dialog For Entry Of Message
                                       final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
                                       // Sets the same bottom-anchored window as the image dialog.
                                       // It uses a transparent background, and clearing the dim
                                       // flag leaves the screen behind it undarkened.
                                       if (dialog.getWindow() != null)
                                       {
                                           dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                                           Window window = dialog.getWindow();
                                           WindowManager.LayoutParams wlp = window.getAttributes();
                                           wlp.gravity = Gravity.BOTTOM;
                                           // "&= ~" clears only the dim bit and leaves the
                                           // window's other flags as they were.
                                           wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                           window.setAttributes(wlp);
                                       }

                                       // Android requires window features to be requested before
                                       // content is added, so this must come before
                                       // setContentView.
                                       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                       dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                       dialog.setContentView(R.layout.dialog_send_group_join_request);
                                       dialog.setTitle("");
                                       dialog.setCancelable(true);
                                       dialog.setCanceledOnTouchOutside(true);
                                       dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation); // Open PopUp Animation

                                       TextView tvSend = (TextView) dialog.findViewById(R.id.tvSend);
                                       final EditText etMessage = (EditText)dialog.findViewById(R.id.etMessage);
                                       ImageView ivBack = (ImageView) dialog.findViewById(R.id.imgBack);
                                       ivBack.setOnClickListener(new View.OnClickListener()
                                       {
                                           @Override
                                           public void onClick(View v)
                                           {
                                               dialog.dismiss();
                                           }
                                       });

                                       TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                                       tvCancel.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v)
                                           {
                                               dialog.dismiss();
                                           }
                                       });

                                       tvSend.setOnClickListener(new View.OnClickListener()
                                       {
                                           @Override
                                           public void onClick(View v)
                                           {
                                               // Trimming means a message made only of spaces
                                               // counts as empty and triggers the prompt below
                                               // instead of a request.
                                               String msg = etMessage.getText().toString().trim();

                                               if(msg != null && msg.length() != 0 && !msg.equalsIgnoreCase(""))
                                               {
                                                   // The join dialog stays open if there is no network.
                                                   // It is dismissed only once the request is actually
                                                   // sent, with the group id from datum and the trimmed
                                                   // text.
                                                   if (Utils.isNetworkAvailable(activity,true,false))
                                                   {
                                                       dialog.dismiss();
                                                       RequestToJoinGroupApi(datum .getGroup_id(),msg);
                                                   }
                                               }
                                               else
                                               {
                                                   // An empty message leaves the dialog open and shows
                                                   // an alert asking why the user wants to join.
                                                   Utils.showAlert(activity,activity.getString(R.string.app_name),
                                                           getString(R.string.why_join_this_group));
                                               }
                                           }
                                       });

                                       dialog.show();
                                   }
                               }
                           }
                           else
                           {
                               // Confirm, then call the join API
                               AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                               // The prompt is two string resources joined around the group name.
                               alertDialogBuilder.setMessage(getString(R.string.join_space)+datum.getName()+getString(R.string.space_group));
                               alertDialogBuilder.setPositiveButton(getString(R.string.join),
                                       new DialogInterface.OnClickListener()
                                       {
                                           @Override
                                           public void onClick(DialogInterface arg0, int arg1)
                                           {
                                               // The dialog closes either way. The join call runs
                                               // only when the network check passes.
                                               arg0.dismiss();
                                               if (Utils.isNetworkAvailable(activity,true,false))
                                                   GetJoinToGroupDetails();
                                           }

                                       });
                               alertDialogBuilder.setNegativeButton(activity.getString(R.string.cancel),
                                       new DialogInterface.OnClickListener()
                                       {
                                           @Override
                                           public void onClick(DialogInterface arg0, int arg1)
                                           {
                                               arg0.dismiss();
                                           }
                                       });

                               alertDialogBuilder.show();
                           }
                       }
                   }
               });

               // For Members In List.
               if(datum.getMember() != null && datum.getMember().size()>0)
               {
                   // Both lists are emptied before refilling so a repeated call cannot duplicate
                   // members. The shown list stays empty until LoadMembersList adds the first
                   // page.
                   AllGroupMemberOriginalList.clear();
                   TempAllGroupMemberOriginalList.clear();

                   AllGroupMemberOriginalList.addAll(datum.getMember());

                   tvNoMembersFound.setVisibility(View.GONE);
                   rvMember.setVisibility(View.VISIBLE);

                   // CallBackground Thread
                   LoadMembersList loadMembersList = new LoadMembersList();
                   // THREAD_POOL_EXECUTOR keeps the task from queuing behind other AsyncTasks on
                   // the default serial executor. Because doInBackground does nothing, the real
                   // work is onPostExecute on the main thread, after this method has returned.
                   loadMembersList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                   members_id = "";
                   // Each id is followed by a comma, for example members 5, 9 and 12 give
                   // "5,9,12,". The result is then passed to Utils.RemoveLastComma.
                   for(int i = 0; i < datum.getMember().size(); i++)
                   {
                       members_id += datum.getMember().get(i).getUser_id()+",";
                   }
                   members_id = Utils.RemoveLastComma(members_id);

                   Logger.e("16/11 other user profile groups members_id ----> ",""+members_id);

               }
               else
               {
                   // With no members, or a null list, both lists are cleared and the no-members
                   // text replaces the list. The adapter is never created, so later load-more
                   // calls and notifies skip it.
                   AllGroupMemberOriginalList.clear();
                   TempAllGroupMemberOriginalList.clear();

                   tvNoMembersFound.setVisibility(View.VISIBLE);
                   rvMember.setVisibility(View.GONE);
               }
           }
           else
           {
               AllGroupMemberOriginalList.clear();
               TempAllGroupMemberOriginalList.clear();

               tvNoMembersFound.setVisibility(View.VISIBLE);
               rvMember.setVisibility(View.GONE);
           }

            // Attached whenever a group is present. It shows the full image (getImg) rather than
            // the thumbnail loaded into this view.
            imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenZoomImageViewDialog(datum.getImg());
                }
            });
        }
    }


    /**
     * The position is the row's index in the shown list. That list is built as a prefix of datum's
     * member list in the same order, so the success handler uses the same index on datum's list.
     */
    @Override
    public void ClickMakeAdmin(final int position, final GetAllGroupsListModel.Member obj)
    {
        // Not cancelable, so the user has to pick OK or Cancel. OK runs the admin call only when
        // the network check passes.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setCancelable(false);
        // The warning is built by joining resource strings around the member's first name, which
        // appears twice.
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_make)
                +obj.getFname()+getString(R.string.an_admin_as_admin)+obj.getFname()
                +getString(R.string.will_have_access_to_all_admin_privileges_this_action_cannot_be_undone));

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (Utils.isNetworkAvailable(activity,true,false))
                    MakeAdminToGroupDetails(datum.getGroup_id(),position,obj.getUser_id());
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Unlike admin and delete, muting has no confirmation step. The call toggles the mute state
     * and goes straight out when online.
     */
    @Override
    public void ClickMuteUnMuteUser(final int position, final GetAllGroupsListModel.Member obj)
    {
        if (Utils.isNetworkAvailable(activity,true,false))
            MuteGroupMember(datum.getGroup_id(),position,obj.getUser_id());
    }

    @Override
    public void ClickDeleteMember(final int position, final GetAllGroupsListModel.Member obj)
    {
        // The yes/no dialog is shown by Utils, and its listener is registered right after on the
        // same main-thread call, so it is in place before any tap can be handled.
        Utils.AlertYesNoWithCustomListenerDialog(activity,activity.getString(R.string.app_name),
                String.format(activity.getString(R.string.alert_remove_this_member),obj.getFname()),
                activity.getString(R.string.yes),activity.getString(R.string.no));

        Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
            @Override
            public void onYesClick()
            {
                if (Utils.isNetworkAvailable(activity,true,false))
                    DeleteMemberFromGroupByAdmin(datum.getGroup_id(),position,obj.getUser_id());
            }

            // "No" does nothing here beyond whatever Utils does to close its dialog.
            @Override
            public void onNoClick()
            {

            }
        });
    }

    // Group Join Http Hit Api
    private void GetJoinToGroupDetails()
    {
        // The progress dialog is shown before the request and hidden first thing in both
        // callbacks. The client is built with the stored token, and the call carries the stored
        // user id and this group's id.
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> mService = apiService.JoinGroup(Preferences.GetValues("UserID"),datum .getGroup_id(),"0");
        // Retrofit's enqueue runs the request in the background and, on Android, delivers these
        // callbacks on the main thread, so they can touch views directly.
        mService.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response)
            {
                hideProgressDialog();
                // A non-2xx response only hides the progress dialog, with no message. For 2xx
                // responses the body is assumed to be present.
                if (response.isSuccessful())
                {
                    // Code -7 stores the server's Android version, parsed as an integer, in a
                    // static field before the update dialog opens. A non-numeric value makes
                    // parseInt throw.
                    if(response.body().getResponseCode()==-7)
                    {
                        // Forced app update
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    }

                    // Code 7 clears the stored user data and restarts at MainActivity. The
                    // NEW_TASK and CLEAR_TASK flags drop the existing back stack, and finish
                    // closes this screen.
                    if (response.body().getResponseCode()==7)
                    {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                        return;
                    }

                    // Success is the result string "True", compared without case. The sound plays
                    // only when the stored preference is "1".
                    if(response.body().getResult().equalsIgnoreCase("True"))
                    {
                        // Here Set Play Sound Click
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1"))
                            playSound();

                        // Marks the in-memory group as joined, then passes the server message to
                        // Utils.showAlertWithFinish.
                        datum.setIs_join("1");
                        Utils.showAlertWithFinish(activity,activity.getString(R.string.app_name),
                                response.body().getResponseMsg(),true);
                    }
                    else
                    {
                        // Any other result shows the server's message and leaves the screen and
                        // group state unchanged.
                        Utils.showAlert(activity,activity.getString(R.string.app_name),
                                response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t)
            {
                // A network or parsing failure is only logged and the progress dialog hidden, so
                // the user sees no message.
                Logger.e("17/07 ====> ","Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    // Request To Join Group Api
    private void RequestToJoinGroupApi(String groupIds,String messages)
    {
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Sends the stored user id, the group id, the user's message and a fixed flag of "1".
        Call<SignUpResponse> mService = apiService.RequestToJoinGroup(Preferences.GetValues("UserID"),groupIds,messages,"1");
        mService.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response)
            {
                hideProgressDialog();
                if (response.isSuccessful())
                {
                    if(response.body().getResponseCode()==-7)
                    {
                        // Forced app update
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    }

                    if (response.body().getResponseCode()==7)
                    {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                        return;
                    }

                    if(response.body().getResult().equalsIgnoreCase("True"))
                    {
                        // Here Set Play Sound Click
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1"))
                            playSound();

                        // Instead of finishing, success redraws the join area in place as the
                        // private "requested" state that SetOldGroupDetails would draw, and
                        // updates datum so later taps match.
                        if(datum != null)
                            datum.setIs_request("1");

                        // Here Set Requested
                        txtJoin.setText(getString(R.string.requested));
                        txtJoin.setVisibility(View.VISIBLE);
                        llRequestInvitedJoined.setEnabled(false);

                        // Here Set Group Type Private Text
                        txtGroupType.setVisibility(View.VISIBLE);
                        llChat.setVisibility(View.GONE);

                        Utils.showAlert(activity,activity.getString(R.string.app_name),
                                response.body().getResponseMsg());
                    }
                    else
                    {
                        Utils.showAlert(activity,activity.getString(R.string.app_name),
                                response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t)
            {
                Logger.e("17/07 ====> ","Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    // Zoom In - Out Image View
    private void OpenZoomImageViewDialog(String image)
    {
        // Uses the same transparent, bottom-anchored, undimmed window as the join-request dialog.
        // It can be closed by the back icon, the back key or a tap outside.
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null)
        {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);

        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation); // Open PopUp Animation

        final TouchImageView tivZoomView = (TouchImageView)dialog.findViewById(R.id.tivZoom);
        ImageView ivBackZoomView = (ImageView) dialog.findViewById(R.id.ivBack);

        // The image is loaded by URL with the splash drawable as a placeholder, and without a
        // transition.
        Glide.with(activity).load(image).placeholder(R.drawable.spl).dontAnimate().into(tivZoomView);

        ivBackZoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    // Loads the first page of members into the list
    public  class LoadMembersList extends AsyncTask<String, String, String>
    {
        /**
         * onPreExecute only calls through to the superclass. All the setup is in onPostExecute,
         * which runs on the main thread and can touch the RecyclerView.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String s)
        {
            // The first page is at most 30 members. With 75 members items 0 to 29 are added, and
            // with 12, or exactly 30, the whole list is added. Later pages come from
            // LoadMoreMembersList.
            if(AllGroupMemberOriginalList != null && AllGroupMemberOriginalList.size()>30)
                TempAllGroupMemberOriginalList.addAll(AllGroupMemberOriginalList.subList(0,30));
            else
                TempAllGroupMemberOriginalList.addAll(AllGroupMemberOriginalList);

            // Set Members List
            gpinfoMemberAdapter = new GpinfoMemberAdapter(activity,TempAllGroupMemberOriginalList,datum.getIs_admin());
            // The adapter gets the shown list and the group's is_admin flag, so the rows know
            // whether the viewer is an admin.
            rvMember .setAdapter(gpinfoMemberAdapter);

            // Registers this activity for row callbacks. Until this runs, taps on row actions have
            // no receiver here.
            gpinfoMemberAdapter.SetMakeAdminClick(GpInfoActivity.this);
        }

        /**
         * Does no work and returns an empty string, and the result is ignored by onPostExecute.
         */
        protected String doInBackground(String... args)
        {
            return "";
        }
    }


    // Play alert sound
    public void playSound()
    {
        // Delegates to Utils.playSound. Callers first check the sound preference.
        Utils.playSound(activity);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clears the inherited background flag whenever the screen comes back to the front.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // onStop and onDestroy both set the flag and store the current time in milliseconds as a
        // string, so whichever runs last leaves its timestamp.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp",""+System.currentTimeMillis());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp",""+System.currentTimeMillis());
    }

    // This is make admin api
    private void MakeAdminToGroupDetails(String group_id,final int position,String user_id)
    {
        // Shares the progress and response-code handling of the join calls. Here the arguments are
        // group id, current user id, then the target member's id.
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> mService = apiService.MakeMultipleAdminToGroup(group_id,Preferences.GetValues("UserID"),user_id);
        mService.enqueue(new Callback<SignUpResponse>()
        {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response)
            {
                hideProgressDialog();
                if (response.isSuccessful())
                {
                    if (response.body().getResponseCode()==-7)
                    {
                        // Forced app update
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }

                    // Success here is response code 1, not the "True" result string that the join
                    // calls check.
                    if(response.body().getResponseCode()==1)
                    {
                        // Here Set Update Value Member List And Adapter Notify
                        if (datum.getMember() != null && datum.getMember().size() > 0)
                        {
                        // Marks the member at the row position as admin in datum's list. The guard
                        // only checks that the list is non-empty, so the position must already be
                        // in range.
                        datum.getMember().get(position).setIs_admin("1");
                        }

                        if(gpinfoMemberAdapter != null)
                            gpinfoMemberAdapter.notifyDataSetChanged();

                        // Set after each successful admin, mute or remove, together with the alert
                        // that passes the message to the Utils finishing helper.
                        GpFragment.isEditGroupDetails = true;
                        Utils.showAlertWithFinishWithoutCancelable(activity,getString(R.string.app_name),
                                response.body().getResponseMsg(),true);
                    }
                    else
                    {
                        Utils.showAlert(activity,activity.getString(R.string.app_name),
                                response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t)
            {
                Logger.e("17/07 ====> ","Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    // This is Mute - UnMute Group Member Api
    private void MuteGroupMember(String group_id,final int position,String user_id)
    {
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The arguments are current user id, group id, then the member's id. The same call is used
        // both to mute and to unmute.
        Call<SignUpResponse> mService = apiService.muteGroupMember(Preferences.GetValues("UserID"),group_id,user_id);
        mService.enqueue(new Callback<SignUpResponse>()
        {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful())
                {
                    if (response.body().getResponseCode()==-7)
                    {
                        // Forced app update
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }

                    if(response.body().getResponseCode()==1)
                    {
                        // Here Set Update Value Member List And Adapter Notify
                        if (datum.getMember() != null && datum.getMember().size() > 0)
                        {
                            // Flips the stored mute flag: "1" becomes "0", and any other value
                            // becomes "1".
                            if(datum.getMember().get(position).getIs_member_mute().equalsIgnoreCase("1"))
                                datum.getMember().get(position).setIs_member_mute("0");
                            else
                                datum.getMember().get(position).setIs_member_mute("1");
                        }

                        if(gpinfoMemberAdapter != null)
                            gpinfoMemberAdapter.notifyDataSetChanged();

                        GpFragment.isEditGroupDetails = true;

                        Utils.showAlertWithFinishWithoutCancelable(activity,getString(R.string.app_name),
                                response.body().getResponseMsg(),true);
                    }
                    else
                    {
                        Utils.showAlert(activity,activity.getString(R.string.app_name),
                                response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t)
            {
                Logger.e("17/07 ====> ","Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    // Delete Member From Group Api
    private void DeleteMemberFromGroupByAdmin(String group_ids,final int position,String user_ids)
    {
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The arguments are member id first, then group id, then a fixed "1".
        Call<SignUpResponse> mService = apiService.LeaveGroupByAdmin(user_ids,group_ids,"1");
        mService.enqueue(new Callback<SignUpResponse>()
        {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful())
                {
                    if (response.body().getResponseCode()==-7)
                    {
                        // Forced app update
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    }
                    if (response.body().getResponseCode() == 7)
                    {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }

                    if(response.body().getResponseCode()==1)
                    {
                        // Here Remove At Position Value Member List And Adapter Notify
                        if (datum.getMember() != null && datum.getMember().size() > 0)
                            datum.getMember().remove(position);

                        if(gpinfoMemberAdapter != null)
                            gpinfoMemberAdapter.notifyDataSetChanged();

                        GpFragment.isEditGroupDetails = true;

                        Utils.showAlertWithFinishWithoutCancelable(activity,getString(R.string.app_name),
                                response.body().getResponseMsg(),true);
                    }
                    else
                    {
                        Utils.showAlert(activity,activity.getString(R.string.app_name),
                                response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t)
            {
                // A failure is logged and the progress dialog hidden. The member list and datum
                // stay as they were.
                Logger.e("17/07 ====> ","Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

}
