package com.prinobex.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.FireBase.MyFirebaseMessagingService;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetNotificationsListModel;
import com.prinobex.RetrofitModelClass.OtherUserProfileResponse;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.NewUserListAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.AddFeedFragment;
import com.prinobex.fragment.BlessingFragment;
import com.prinobex.fragment.ChatFragment;
import com.prinobex.fragment.FeedFragment;
import com.prinobex.fragment.GroupMainFragment;
import com.prinobex.fragment.GroupsChatFragment;
import com.prinobex.fragment.MainCommunityFragment;
import com.prinobex.fragment.MeetsFragment;
import com.prinobex.fragment.MessageFragment;
import com.prinobex.fragment.NeedsFragment;
import com.prinobex.fragment.NotificationFragment;
import com.prinobex.fragment.SearchPostFragment;
import com.prinobex.fragment.SharedNeedFragment;
import com.prinobex.interface_p.MessageCountInterface;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements MessageCountInterface {

    Activity activity = null;
    FrameLayout flHome;

    FragmentTransaction ft;
    public static BottomNavigationViewEx bottomNavigationView;
    public static TextView tvMessageBudge;

    //Bottom pulsator layout
    public static PulsatorLayout pulsatorAddPost, pulsatorGroups;

    //region Var
    public static ImageView ivSuggestion;
    RelativeLayout rlMainIntroduction;
    ImageView ivIntro1, ivIntro2, ivIntro3, ivIntro4, ivIntro5, ivIntro6, ivIntro7;
    TextView tvNext, tvSkip, tvPrevious;
    //endregion
    DatabaseReference databaseGroupMessages_Login_User_Notification_COUNT;
    ValueEventListener mListener_Login_User_Notification_COUNT = null;
    DatabaseReference databaseGroupMessages_Login_User_Private_Message_COUNT;
    ValueEventListener mListener_Login_User_Private_Message_COUNT = null;
    DatabaseReference databaseGroupMessages_Login_User_Group_Message_COUNT;
    ValueEventListener mListener_Login_User_Group_Message_COUNT = null;
    public static Boolean is_message_fragment_open = false;
    public static Boolean is_notification_fragment_open = false;
    int login_user_private_msg_count = 0, login_user_group_msg_count = 0;
    String is_open = "";

    Boolean isCreateorJoinGroupLink = false;

    Dialog privateGroupRequestDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        activity = this;
        // All three counter references are fixed here from the UserID stored at creation time. The
        // listeners attached in onResume compare against that ID.
        databaseGroupMessages_Login_User_Notification_COUNT = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("notiCount");
        databaseGroupMessages_Login_User_Private_Message_COUNT = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("msgCount");
        databaseGroupMessages_Login_User_Group_Message_COUNT = FirebaseDatabase.getInstance().getReference(Constants.BadgeCounter).child(Preferences.GetValues("UserID")).child("groupmsgCount");

        // Pending notifications are cleared when home opens. Either manager may not have been
        // created yet, hence the null checks.
        if (MyFirebaseMessagingService.notificationManager != null) {
            MyFirebaseMessagingService.notificationManager.cancelAll();
        }
        if (MyFirebaseMessagingService.notificationManager_message != null) {
            MyFirebaseMessagingService.notificationManager_message.cancelAll();
        }
        is_message_fragment_open = false;
        is_notification_fragment_open = false;

        // APP_SOUND_ON_OFF defaults to "1" on first run. RequestToJoinGroupApi plays a sound only
        // when the value is exactly "1".
        if (Preferences.GetValues("APP_SOUND_ON_OFF") == null || Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("") || Preferences.GetValues("APP_SOUND_ON_OFF").length() == 0) {
            Preferences.SetValues("APP_SOUND_ON_OFF", "1");
        }

        MyFirebaseMessagingService f = new MyFirebaseMessagingService();
        // Passes this activity, as a MessageCountInterface, to setOnEventListener on a new
        // MyFirebaseMessagingService.
        f.setOnEventListener(HomeActivity.this);
        overridePendingTransition(R.anim.zoom_enter, 0);
        flHome = findViewById(R.id.flHome);
        initComponents();

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Child 0 of the bottom navigation is its menu view, and item 1 is the second tab. The
        // badge is inflated without attaching, then added to that item's view.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        View v = bottomNavigationMenuView.getChildAt(1);
        BottomNavigationItemView itemView = (BottomNavigationItemView) v;

        View badge = LayoutInflater.from(this).inflate(R.layout.custom_message_budge_item_layout, bottomNavigationMenuView, false);
        tvMessageBudge = badge.findViewById(R.id.tvNotificationBudge);
        // The badge starts hidden with "0", which the messsage_count and listener checks treat the
        // same as empty.
        tvMessageBudge.setVisibility(View.GONE);
        tvMessageBudge.setText("0");
        itemView.addView(badge);

        bottomNavigationView.setTextVisibility(false);
        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.enableShiftingMode(false);
        // Every tab adds a new fragment over flHome rather than replacing the old one. Returning
        // true keeps the tapped item shown as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {


                flHome.setVisibility(View.VISIBLE);
                switch (item.getItemId()) {
                    case R.id.btnFeed:
                        // Before leaving, any open group chat and private chat stop listening for
                        // new messages, so their listeners do not keep firing under the new tab.
                        // This block repeats in every case.
                        if (GroupsChatFragment.isFragmentVisible != null) {
                            GroupsChatFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg != null &&
                                    GroupsChatFragment.mListeneris_group_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg.removeEventListener(GroupsChatFragment.mListeneris_group_new_msg);
                            }
                        }
                        if (MessageFragment.isFragmentVisible != null) {
                            MessageFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_new_msg != null &&
                                    MessageFragment.mListeneris_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_new_msg.removeEventListener(MessageFragment.mListeneris_new_msg);
                            }
                        }
                        is_message_fragment_open = false;
                        is_notification_fragment_open = false;

                        // The search is reset only when a search field exists and
                        // FeedFragment.isSearchTrue is false. The now-empty text is copied into
                        // the search term shared by the three feed lists.
                        if (FeedFragment.isSearchTrue || FeedFragment.editSearch == null) {

                        } else {
                            FeedFragment.editSearch.setText("");
                            Utils.hideKeyBoard(FeedFragment.editSearch, activity);
                            NeedsFragment.str_search = FeedFragment.editSearch.getText().toString();
                            MeetsFragment.str_search = FeedFragment.editSearch.getText().toString();
                            BlessingFragment.str_search = FeedFragment.editSearch.getText().toString();
                        }


                        if (Preferences.GetValues("FirstTimeHomeTutorial") == null || Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") || Preferences.GetValues("FirstTimeHomeTutorial").length() == 0) {
                            ivSuggestion.setVisibility(View.GONE);

                        } else {
                            ivSuggestion.setVisibility(View.GONE);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_search", false);
                        bundle.putString("search", "");
                        FeedFragment f = new FeedFragment();
                        f.setArguments(bundle);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                        transaction.add(R.id.flHome, f).commit();
                        return true;

                    case R.id.BtnCommunity:
                        if (GroupsChatFragment.isFragmentVisible != null) {
                            GroupsChatFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg != null &&
                                    GroupsChatFragment.mListeneris_group_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg.removeEventListener(GroupsChatFragment.mListeneris_group_new_msg);
                            }

                        }
                        if (MessageFragment.isFragmentVisible != null) {
                            MessageFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_new_msg != null &&
                                    MessageFragment.mListeneris_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_new_msg.removeEventListener(MessageFragment.mListeneris_new_msg);
                            }
                        }
                        is_message_fragment_open = false;
                        is_notification_fragment_open = false;
                        ivSuggestion.setVisibility(View.GONE);
                        // A group deep link sets isCreateorJoinGroupLink so the tab it chose
                        // survives one selection. Any other visit resets Group_Select_Tab to 2.
                        if (isCreateorJoinGroupLink) {
                            isCreateorJoinGroupLink = false;
                        } else {
                            Constants.Group_Select_Tab = 2;
                        }
                        Fragment f_group = new MainCommunityFragment();
                        FragmentTransaction ft_group = getSupportFragmentManager().beginTransaction();
                        ft_group.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                        ft_group.add(R.id.flHome, f_group);
                        ft_group.commit();

                        return true;

                    case R.id.Btnadd:
                        if (GroupsChatFragment.isFragmentVisible != null) {
                            GroupsChatFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg != null &&
                                    GroupsChatFragment.mListeneris_group_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg.removeEventListener(GroupsChatFragment.mListeneris_group_new_msg);
                            }

                        }
                        if (MessageFragment.isFragmentVisible != null) {
                            MessageFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_new_msg != null &&
                                    MessageFragment.mListeneris_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_new_msg.removeEventListener(MessageFragment.mListeneris_new_msg);
                            }
                        }
                        is_message_fragment_open = false;
                        is_notification_fragment_open = false;
                        ivSuggestion.setVisibility(View.GONE);
                        AddFeedFragment f1 = new AddFeedFragment();
                        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                        ft1.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                        ft1.add(R.id.flHome, f1);
                        ft1.commit();
                        return true;

                    case R.id.btnChat:
                        if (GroupsChatFragment.isFragmentVisible != null) {
                            GroupsChatFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg != null &&
                                    GroupsChatFragment.mListeneris_group_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg.removeEventListener(GroupsChatFragment.mListeneris_group_new_msg);
                            }

                        }
                        if (MessageFragment.isFragmentVisible != null) {
                            MessageFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_new_msg != null &&
                                    MessageFragment.mListeneris_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_new_msg.removeEventListener(MessageFragment.mListeneris_new_msg);
                            }
                        }
                        is_message_fragment_open = false;
                        is_notification_fragment_open = false;
                        ivSuggestion.setVisibility(View.GONE);
                        ChatFragment f2 = new ChatFragment();
                        FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                        ft2.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                        ft2.add(R.id.flHome, f2);
                        ft2.commit();
                        return true;

                    case R.id.btnGp:
                        if (GroupsChatFragment.isFragmentVisible != null) {
                            GroupsChatFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg != null &&
                                    GroupsChatFragment.mListeneris_group_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg.removeEventListener(GroupsChatFragment.mListeneris_group_new_msg);
                            }
                        }
                        if (MessageFragment.isFragmentVisible != null) {
                            MessageFragment.isFragmentVisible = false;
                            if (ChatFragment.databaseGroupMessages_Login_User_is_new_msg != null &&
                                    MessageFragment.mListeneris_new_msg != null) {
                                ChatFragment.databaseGroupMessages_Login_User_is_new_msg.removeEventListener(MessageFragment.mListeneris_new_msg);
                            }
                        }

                        is_message_fragment_open = false;
                        is_notification_fragment_open = false;
                        ivSuggestion.setVisibility(View.GONE);
                        // Same rule as BtnCommunity: the deep-link tab is kept once, and otherwise
                        // tab 2 is used.
                        if (isCreateorJoinGroupLink) {
                            isCreateorJoinGroupLink = false;
                        } else {
                            Constants.Group_Select_Tab = 2;
                        }
                        Fragment f_group_2 = new GroupMainFragment();
                        FragmentTransaction ft_group_2 = getSupportFragmentManager().beginTransaction();
                        ft_group_2.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                        ft_group_2.add(R.id.flHome, f_group_2);
                        ft_group_2.commit();

                        return true;
                }
                return true;
            }

        });

        // The "is_opne" extra decides the first screen. An unknown value, or no extras at all,
        // falls back to a plain FeedFragment.
        if (getIntent().getExtras() != null) {

            Bundle getBundle = getIntent().getExtras();
            is_open = getBundle.getString("is_opne", "");
            // setSelectedItemId goes through the navigation listener above, so this opens the add
            // screen the same way a tap would.
            if (is_open.equalsIgnoreCase("addPost")) {
                bottomNavigationView.setSelectedItemId(R.id.Btnadd);
            } else if (is_open.equalsIgnoreCase("addGp")) {
                // The flag is set before selecting btnGp so that the listener keeps the current
                // Group_Select_Tab.
                isCreateorJoinGroupLink = true;
                bottomNavigationView.setSelectedItemId(R.id.btnGp);
            } else if (is_open.equalsIgnoreCase("addGroup")) {
                ChatFragment f2 = new ChatFragment();
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                ft2.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                ft2.add(R.id.flHome, f2).commit();
            } else if (is_open.equalsIgnoreCase("notification")) {

                // A notification tap with no stored UserID restarts at MainActivity and clears the
                // task, so no home screen is built for a user who is not logged in.
                if (Preferences.GetValues("UserID") == null || Preferences.GetValues("UserID").equalsIgnoreCase("") || Preferences.GetValues("UserID").length() == 0) {
                    Intent intent_1 = new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent_1);
                    finish();
                } else {
                    String notification_type = getBundle.getString("type", "");
                    // Badges are seeded from the last counts stored by messsage_count. A null,
                    // empty or "0" value hides the badge. The Feed badge is set only once
                    // FeedFragment has created it.
                    if (FeedFragment.tvNotificationBudge != null) {
                    if (Preferences.GetValues("total_notification_count") == null ||
                            Preferences.GetValues("total_notification_count").equalsIgnoreCase("") ||
                            Preferences.GetValues("total_notification_count").equalsIgnoreCase("0") ||
                            Preferences.GetValues("total_notification_count").length() == 0) {
                        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                        FeedFragment.tvNotificationBudge.setText("0");
                    } else {
                        FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                        FeedFragment.tvNotificationBudge.setText(Preferences.GetValues("total_notification_count"));
                    }
                    }


                    if (Preferences.GetValues("total_message_count") == null ||
                            Preferences.GetValues("total_message_count").equalsIgnoreCase("") ||
                            Preferences.GetValues("total_message_count").equalsIgnoreCase("0") ||
                            Preferences.GetValues("total_message_count").length() == 0) {
                        tvMessageBudge.setVisibility(View.GONE);
                        tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                    } else {
                        tvMessageBudge.setVisibility(View.VISIBLE);
                        tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                    }

                    // A typed notification opens the chat screen, except "new_user", which shows
                    // the feed with the new-member dialog over it. An untyped notification opens
                    // the notification list and hides the Feed badge.
                    if (notification_type != null && !notification_type.equalsIgnoreCase("") && notification_type.length() != 0) {

                        Logger.e("21/09 type ----> ", "" + notification_type);
                        if (notification_type.equalsIgnoreCase("message")) {
                            ChatFragment f2 = new ChatFragment();
                            f2 = ChatFragment.newInstance(notification_type);
                            FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                            ft2.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                            ft2.add(R.id.flHome, f2).commit();
                        } else if (notification_type.equalsIgnoreCase("new_user")) {
                            FeedFragment fragment = new FeedFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.flHome, fragment);
                            transaction.commit();

                            // user_list is a comma-separated list of user IDs. For example,
                            // "12,45,7" lists three new members.
                            String user_ids = getBundle.getString("user_list", "");
                            Logger.e("03/07/2021 user_list -=====> ", "" + user_ids);
                            openNewUserDialog(user_ids);

                        } else {
                            ChatFragment f2 = new ChatFragment();
                            f2 = ChatFragment.newInstance(notification_type);
                            FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                            ft2.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                            ft2.add(R.id.flHome, f2).commit();
                        }

                    } else {
                        if (FeedFragment.tvNotificationBudge != null) {
                            FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                        }
                        NotificationFragment fragment = new NotificationFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                        transaction.add(R.id.flHome, fragment).commit();
                    }

                }

            } else if (is_open.equalsIgnoreCase(getString(R.string.share_a_need))) {
                Bundle bundl = new Bundle();
                bundl.putString("title", getString(R.string.share_a_need));
                SharedNeedFragment fragment1 = new SharedNeedFragment();
                fragment1.setArguments(bundl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                transaction.add(R.id.flHome, fragment1).commit();
            } else if (is_open.equalsIgnoreCase(getString(R.string.meet_a_need))) {
                Bundle bundl = new Bundle();
                bundl.putString("title", getString(R.string.meet_a_need));
                SharedNeedFragment fragment1 = new SharedNeedFragment();
                fragment1.setArguments(bundl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                transaction.add(R.id.flHome, fragment1).commit();
            } else if (is_open.equalsIgnoreCase(getString(R.string.share_a_bless))) {
                Bundle bundl = new Bundle();
                bundl.putString("title", getString(R.string.share_a_bless));
                SharedNeedFragment fragment1 = new SharedNeedFragment();
                fragment1.setArguments(bundl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                transaction.add(R.id.flHome, fragment1).commit();
            } else if (is_open.equalsIgnoreCase("Add Feed")) {
                bottomNavigationView.setSelectedItemId(R.id.Btnadd);
            } else if (is_open.equalsIgnoreCase("onesignal")) {
                FeedFragment fragment = new FeedFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.flHome, fragment);
                transaction.commit();

                String type = getBundle.getString("type", "");
                if (type != null && !type.equalsIgnoreCase("") && type.length() != 0) {
                    if (type.equalsIgnoreCase("dialog")) {
                        String title = getBundle.getString("title", "");
                        String desc = getBundle.getString("desc", "");
                        openOneSignalInformationDialog(title, desc);
                    }

                }

            } else {
                FeedFragment fragment = new FeedFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.flHome, fragment);
                transaction.commit();
            }

        } else {
            FeedFragment fragment = new FeedFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.flHome, fragment);
            transaction.commit();
        }
    }

    private void OpenAcceptRejectPrivateGroupRequest(int position, GetNotificationsListModel.Datum datum) {

        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            // The dialog sits at the bottom of the screen, and clearing FLAG_DIM_BEHIND leaves the
            // screen behind it undimmed.
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }

        // The no-title feature is requested before setContentView, because Android refuses window
        // features once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_private_group_request_accept_reject);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvHeader = dialog.findViewById(R.id.tvHeader);
        final EditText etMessage = dialog.findViewById(R.id.etMessage);
        ImageView imgBack = dialog.findViewById(R.id.imgBack);
        TextView tvAccept = dialog.findViewById(R.id.tvAccept);
        TextView tvReject = dialog.findViewById(R.id.tvReject);


        tvHeader.setText(String.format(activity.getString(R.string.request_to_join_g_name_group_dynamic), datum.getGroup_name()));

        // An empty request description falls back to a fixed prompt.
        if (Utils.isValidationEmptyWithNull(datum.getPgroup_req_descp())) {
            etMessage.setText(R.string.please_accept_or_reject_private_group);
        } else {
            etMessage.setText(datum.getPgroup_req_descp());
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Accept and reject each close the dialog only when the network check passes.
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialog.dismiss();
                }

            }
        });

        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    private void openOneSignalInformationDialog(String dialog_title, String dialog_desc) {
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
        dialog.setContentView(R.layout.dialog_one_signal_desc);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvTitle.setText(dialog_title);
        tvDescription.setText(dialog_desc);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    private void openNewUserDialog(String user_ids) {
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
        dialog.setContentView(R.layout.dialog_new_user_list);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        RecyclerView rvNewUserList = dialog.findViewById(R.id.rvNewUserList);
        Utils.recyclerViewVerticalLinearLayoutSet(activity, rvNewUserList);

        dialog.findViewById(R.id.tvNoUserListFound).setVisibility(View.GONE);
        dialog.findViewById(R.id.rvNewUserList).setVisibility(View.VISIBLE);

        // The header first shows a count of 0 and is rewritten once the IDs have been counted.
        tvDescription.setText(String.format(activity.getString(R.string.have_joined_bless_in_your_community), "" + 0));

        if (!Utils.isValidationEmptyWithNull(user_ids)) {
            // split drops trailing empty strings. "12,45," gives 2 IDs, and "," gives an empty
            // array, which goes to the no-users view below.
            String[] ids = user_ids.split(",");

            if (ids != null && ids.length > 0) {
                //have new member
                int new_users_count = ids.length;
                tvDescription.setText(String.format(activity.getString(R.string.have_joined_bless_in_your_community), "" + new_users_count));
                NewUserListAdapter adapter = new NewUserListAdapter(activity, ids);
                rvNewUserList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                dialog.findViewById(R.id.tvNoUserListFound).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.rvNewUserList).setVisibility(View.GONE);
            }
        } else {
            dialog.findViewById(R.id.tvNoUserListFound).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.rvNewUserList).setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvShareANeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundl = new Bundle();
                bundl.putString("title", getString(R.string.share_a_need));
                SharedNeedFragment fragment1 = new SharedNeedFragment();
                fragment1.setArguments(bundl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                // This button replaces the contents of flHome, while the meet and message buttons
                // below add on top of it.
                transaction.replace(R.id.flHome, fragment1);
                transaction.commit();
            }
        });

        dialog.findViewById(R.id.tvMeetANeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundl = new Bundle();
                bundl.putString("title", getString(R.string.meet_a_need));
                SharedNeedFragment fragment1 = new SharedNeedFragment();
                fragment1.setArguments(bundl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                transaction.add(R.id.flHome, fragment1).commit();
            }
        });

        dialog.findViewById(R.id.tvSendAMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ChatFragment f2 = new ChatFragment();
                f2 = ChatFragment.newInstance("message");
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                ft2.setCustomAnimations(R.anim.zoom_in_fragment, 0);
                ft2.add(R.id.flHome, f2).commit();
            }
        });

        dialog.show();
    }

    private void initComponents() {
        pulsatorAddPost = findViewById(R.id.pulsatorAddPost);
        pulsatorAddPost.stop();
        pulsatorAddPost.setVisibility(View.INVISIBLE);

        pulsatorGroups = findViewById(R.id.pulsatorGroups);
        pulsatorGroups.stop();
        pulsatorGroups.setVisibility(View.INVISIBLE);

        ivSuggestion = findViewById(R.id.ivSuggestion);
        ivSuggestion.setVisibility(View.GONE);

        rlMainIntroduction = findViewById(R.id.rlMainIntroduction);
        rlMainIntroduction.setVisibility(View.GONE);
        // The empty listener consumes taps on the overlay, so they do not reach the views
        // underneath.
        rlMainIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                return;
            }
        });

        ivIntro1 = findViewById(R.id.ivIntro1);
        ivIntro1.setVisibility(View.GONE);
        ivIntro2 = findViewById(R.id.ivIntro2);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3 = findViewById(R.id.ivIntro3);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4 = findViewById(R.id.ivIntro4);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5 = findViewById(R.id.ivIntro5);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6 = findViewById(R.id.ivIntro6);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7 = findViewById(R.id.ivIntro7);
        ivIntro7.setVisibility(View.GONE);

        tvNext = findViewById(R.id.tvNext);
        tvSkip = findViewById(R.id.tvSkip);
        tvPrevious = findViewById(R.id.tvPrevious);

        ivSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenFirstScreenSuggestion();
            }
        });

        // Next follows the order 1, 2, 3, 4, 7, 5, 6, so screen 7 is shown between 4 and 5. Next
        // on screen 6 ends the tutorial and marks it as seen.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current step is read from which intro image is visible. Each Open method
                // leaves exactly one image visible.
                if (ivIntro1.getVisibility() == View.VISIBLE) {
                    OpenSecondScreenSuggestion();
                } else if (ivIntro2.getVisibility() == View.VISIBLE) {
                    OpenThirdScreenSuggestion();

                } else if (ivIntro3.getVisibility() == View.VISIBLE) {

                    OpenFourthScreenSuggestion();
                } else if (ivIntro4.getVisibility() == View.VISIBLE) {

                    OpenSevenScreenSuggestion();
                } else if (ivIntro5.getVisibility() == View.VISIBLE) {

                    OpenSixScreenSuggestion();
                } else if (ivIntro6.getVisibility() == View.VISIBLE) {
                    rlMainIntroduction.setVisibility(View.GONE);
                    Preferences.SetValues("FirstTimeHomeTutorial", "true");
                    ivSuggestion.setVisibility(View.GONE);
                } else if (ivIntro7.getVisibility() == View.VISIBLE) {
                    OpenFifthScreenSuggestion();
                }
            }
        });

        // Skip marks the tutorial as seen, the same as finishing it.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlMainIntroduction.setVisibility(View.GONE);
                Preferences.SetValues("FirstTimeHomeTutorial", "true");
                ivSuggestion.setVisibility(View.GONE);
            }
        });

        // Previous walks the same order backwards: 7 returns to 4, 5 returns to 7, and 1 closes
        // the overlay without marking the tutorial as seen.
        tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ivIntro1.getVisibility() == View.VISIBLE) {
                    OpenBackFirstScreenSuggestion();
                } else if (ivIntro2.getVisibility() == View.VISIBLE) {
                    OpenBackSecondScreenSuggestion();

                } else if (ivIntro3.getVisibility() == View.VISIBLE) {
                    OpenBackThirdScreenSuggestion();

                } else if (ivIntro4.getVisibility() == View.VISIBLE) {
                    OpenBackFourthScreenSuggestion();

                } else if (ivIntro5.getVisibility() == View.VISIBLE) {
                    OpenBackFilterOpenScreenSuggestion();

                } else if (ivIntro6.getVisibility() == View.VISIBLE) {
                    OpenBackSixScreenSuggestion();
                } else if (ivIntro7.getVisibility() == View.VISIBLE) {
                    OpenBackFifthScreenSuggestion();
                }
            }
        });
    }

    private void OpenFirstScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.VISIBLE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenSecondScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.VISIBLE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenThirdScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.VISIBLE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenFourthScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.VISIBLE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenFifthScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.VISIBLE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenSixScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.VISIBLE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenSevenScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.VISIBLE);
    }

    private void OpenBackFirstScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.GONE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackSecondScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.VISIBLE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackThirdScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.VISIBLE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackFourthScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.VISIBLE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackFifthScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.VISIBLE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackSixScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.VISIBLE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackSevenScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.VISIBLE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackFilterOpenScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.VISIBLE);
    }

    public void showSearch() {

    }

    public void setSearch() {

    }


    public void setSearchEmpty() {

    }

    /**
     * Selecting the feed item goes through the navigation listener, which adds a new FeedFragment.
     */
    public void setHome() {
        bottomNavigationView.setSelectedItemId(R.id.btnFeed);

    }

    public void HideHeader() {
    }

    public void ShowHeader() {

    }

    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {


        // Back closes the first layer it finds: the tutorial overlay, the search screen, then the open
        // search field, then the search results. Only after that does it count toward exiting.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.flHome);
        if (rlMainIntroduction != null && rlMainIntroduction.getVisibility() == View.VISIBLE) {
            rlMainIntroduction.setVisibility(View.GONE);
        } else if (top instanceof SearchPostFragment) {
            // The search screen lies over the feed: Back closes it.
            getSupportFragmentManager().beginTransaction().remove(top).commit();
        } else {
            // Leaving the search field returns to the result list for the current feed type. A
            // stored term is shown in the "showing all results" label between quotes.
            if (FeedFragment.rlClickSearchView != null) {
                if (FeedFragment.rlClickSearchView.getVisibility() == View.VISIBLE) {
                    FeedFragment.rlClickSearchView.setVisibility(View.GONE);
                    FeedFragment.rlSearchView.setVisibility(View.VISIBLE);

                    if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                        FeedFragment.rlSearchResult.setVisibility(View.VISIBLE);
                        FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                        FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);

                        if (NeedsFragment.str_search == null || NeedsFragment.str_search.equalsIgnoreCase("") || NeedsFragment.str_search.length() == 0) {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                            FeedFragment.editSearch.setText(NeedsFragment.str_search);
                        } else {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                            FeedFragment.txtSearchLablewithBack.setText(getString(R.string.showing_all_results_for_space) + NeedsFragment.str_search + "\"");
                            FeedFragment.editSearch.setText(NeedsFragment.str_search);
                        }
                    } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                        FeedFragment.rlSearchResult.setVisibility(View.GONE);
                        FeedFragment.rlSearchResult_Meet.setVisibility(View.VISIBLE);
                        FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);

                        if (MeetsFragment.str_search == null || MeetsFragment.str_search.equalsIgnoreCase("") || MeetsFragment.str_search.length() == 0) {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                            FeedFragment.editSearch.setText(MeetsFragment.str_search);
                        } else {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                            FeedFragment.txtSearchLablewithBack.setText(getString(R.string.showing_all_results_for_space) + MeetsFragment.str_search + "\"");
                            FeedFragment.editSearch.setText(MeetsFragment.str_search);
                        }
                    } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                        FeedFragment.rlSearchResult.setVisibility(View.GONE);
                        FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                        FeedFragment.rlSearchResult_Bless.setVisibility(View.VISIBLE);

                        if (BlessingFragment.str_search == null || BlessingFragment.str_search.equalsIgnoreCase("") || BlessingFragment.str_search.length() == 0) {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                            FeedFragment.editSearch.setText(BlessingFragment.str_search);
                        } else {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                            FeedFragment.txtSearchLablewithBack.setText(getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                            FeedFragment.editSearch.setText(BlessingFragment.str_search);
                        }
                    }
                } else if (FeedFragment.rlSearchResult.getVisibility() == View.VISIBLE || FeedFragment.rlSearchResult_Meet.getVisibility() == View.VISIBLE || FeedFragment.rlSearchResult_Bless.getVisibility() == View.VISIBLE) {

                    FeedFragment.is_Search = false;
                    FeedFragment.rlSearchView.setVisibility(View.GONE);
                    FeedFragment.rlSearchResult.setVisibility(View.GONE);
                    FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                    FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);

                    // The field is cleared and then refilled with the stored term for the current
                    // type, so an empty term leaves it empty.
                    FeedFragment.editSearch.setText("");
                    Utils.hideKeyBoard(FeedFragment.editSearch, this);

                    if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                        if (NeedsFragment.str_search == null || NeedsFragment.str_search.equalsIgnoreCase("") || NeedsFragment.str_search.length() == 0) {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                            FeedFragment.editSearch.setText(NeedsFragment.str_search);
                        } else {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                            FeedFragment.txtSearchLablewithBack.setText(getString(R.string.showing_all_results_for_space) + NeedsFragment.str_search + "\"");
                            FeedFragment.editSearch.setText(NeedsFragment.str_search);
                        }
                    } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                        if (MeetsFragment.str_search == null || MeetsFragment.str_search.equalsIgnoreCase("") || MeetsFragment.str_search.length() == 0) {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                            FeedFragment.editSearch.setText(MeetsFragment.str_search);
                        } else {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                            FeedFragment.txtSearchLablewithBack.setText(getString(R.string.showing_all_results_for_space) + MeetsFragment.str_search + "\"");
                            FeedFragment.editSearch.setText(MeetsFragment.str_search);
                        }
                    } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                        if (BlessingFragment.str_search == null || BlessingFragment.str_search.equalsIgnoreCase("") || BlessingFragment.str_search.length() == 0) {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                            FeedFragment.editSearch.setText(BlessingFragment.str_search);
                        } else {
                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                            FeedFragment.txtSearchLablewithBack.setText(getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                            FeedFragment.editSearch.setText(BlessingFragment.str_search);
                        }
                    }


                    try {
                        FeedFragment.rlSearchResult.setVisibility(View.GONE);
                        FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                        FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The search terms of the three feed lists are cleared on every back press
                    // that reaches the exit check.
                    NeedsFragment.str_search = "";
                    MeetsFragment.str_search = "";
                    BlessingFragment.str_search = "";

                    // Exiting needs two presses within 2000 ms. The delayed task resets the flag
                    // after that window, and the Handler is bound to the UI thread's looper
                    // because onBackPressed runs there.
                    if (doubleBackToExitPressedOnce) {
                        finish();
                        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                        return;
                    }

                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
        Logger.e("24/08 Preferences.GetValues(Preferences.ISLOGIN) =-=-=-=-> ", Preferences.GetValues("ISLOGIN"));
        Logger.e("24/08 Preferences.GetValues(Preferences.TutorialAddPostNew) =-=-=-=-> ", Preferences.GetValues("TutorialAddPostNew"));

        // The two conditions on TutorialAddPostNew exclude each other, so one pass starts at most
        // one of the pulsators. The groups hint can start only once the add-post hint's condition
        // no longer holds.
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialAddPostNew"))) {
            HomeActivity.pulsatorAddPost.setVisibility(View.VISIBLE);
            HomeActivity.pulsatorAddPost.start();
        } else {
            HomeActivity.pulsatorAddPost.setVisibility(View.INVISIBLE);
            HomeActivity.pulsatorAddPost.stop();
        }

        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN"))
                && !Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialAddPostNew"))
                && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialMyGroupsNew"))) {
            // The groups pulsator is started here but never stopped in this method. It is set up
            // stopped and invisible in initComponents.
            HomeActivity.pulsatorGroups.start();
            HomeActivity.pulsatorGroups.setVisibility(View.VISIBLE);
        }

        // ReferralCode is checked in this order: a code that validReferralCode accepts, then the
        // share-meet and share-need keywords, then the three group deep links. Each handled branch
        // clears the stored code so the next onResume does not repeat it.
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("ReferralCode"))) {
            if (!Utils.isValidationEmptyWithNull(Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")))) {

                if (Preferences.GetValues("ReferralCode").equalsIgnoreCase(Constants.Deep_Link_joingroup) || (Preferences.GetValues("ReferralCode").equalsIgnoreCase(Constants.Deep_Link_creategroup))
                        || (Preferences.GetValues("ReferralCode").equalsIgnoreCase(Constants.Deep_Link_mygroup))) {
                } else if (Utils.validNumberFormat(Utils.decodeBase64(Preferences.GetValues("ReferralCode")))) {
                    String friend_id = Utils.decodeBase64(Preferences.GetValues("ReferralCode"));

                    // The code is cleared before the chat starts, so returning to this activity
                    // does not open the chat a second time.
                    Preferences.SetValues("ReferralCode", "");
                    OpenChatWithUser(friend_id);

                } else {
                    // Any other accepted code goes to AddFbMemberToGroup, which sends the code as
                    // it is. The code stays stored until that response clears it.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        AddFbMemberToGroup();
                    }
                }
            } else if (Preferences.GetValues("ReferralCode").equalsIgnoreCase(activity.getString(R.string.sharemeet))) {//For Meet Deeplink
                // The code is cleared first, so this deep link opens the meet screen only once.
                // Replace drops whatever fragment is currently in flHome.
                Preferences.SetValues("ReferralCode", "");

                Bundle bundl = new Bundle();
                bundl.putString("title", getString(R.string.meet_a_need));
                SharedNeedFragment fragment1 = new SharedNeedFragment();
                fragment1.setArguments(bundl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
                transaction.replace(R.id.flHome, fragment1);
                transaction.commit();

            } else if (Preferences.GetValues("ReferralCode").equalsIgnoreCase(activity.getString(R.string.shareneed))) {//For Need Deeplink
                Preferences.SetValues("ReferralCode", "");

                Bundle bundl = new Bundle();
                bundl.putString("title", getString(R.string.share_a_need));
                SharedNeedFragment fragment1 = new SharedNeedFragment();
                fragment1.setArguments(bundl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
                transaction.replace(R.id.flHome, fragment1);
                transaction.commit();

            } else if (Preferences.GetValues("ReferralCode").equalsIgnoreCase(Constants.Deep_Link_creategroup)) {
                // Group_Select_Tab is set together with isCreateorJoinGroupLink, so the btnGp case
                // keeps this tab instead of resetting it to 2. Create uses 0, join uses 1, my
                // groups uses 2.
                isCreateorJoinGroupLink = true;
                Constants.Group_Select_Tab = 0;
                bottomNavigationView.setSelectedItemId(R.id.btnGp);
                Preferences.SetValues("ReferralCode", "");
            } else if (Preferences.GetValues("ReferralCode").equalsIgnoreCase(Constants.Deep_Link_joingroup)) {
                isCreateorJoinGroupLink = true;
                Constants.Group_Select_Tab = 1;
                bottomNavigationView.setSelectedItemId(R.id.btnGp);
                Preferences.SetValues("ReferralCode", "");
            } else if (Preferences.GetValues("ReferralCode").equalsIgnoreCase(Constants.Deep_Link_mygroup)) {
                isCreateorJoinGroupLink = false;
                Constants.Group_Select_Tab = 2;
                bottomNavigationView.setSelectedItemId(R.id.btnGp);
                Preferences.SetValues("ReferralCode", "");
            }

        }


        // The join-request dialog reopens on onResume while this key is set and the dialog is not
        // already showing. It is cleared
        // by the back button in the dialog and by any successful HTTP response to the request. A
        // network failure leaves it set.
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("RequestToPrivateDeeplinkingGroupID"))
                && (privateGroupRequestDialog == null || !privateGroupRequestDialog.isShowing())) {
            String group_id = Preferences.GetValues("RequestToPrivateDeeplinkingGroupID");
            openPrivateGroupRequestDialog(group_id);
        }

        if (Constants.is_bool_block_user_updated) {
            Constants.is_bool_block_user_updated = false;
        }

        // The first onResume with no stored value opens the tutorial by clicking ivSuggestion.
        // performClick runs the listener even though the view is GONE. The flag is written on both
        // paths.
        if (Preferences.GetValues("FirstTimeHomeTutorial_DefaultView") == null ||
                Preferences.GetValues("FirstTimeHomeTutorial_DefaultView").equalsIgnoreCase("") ||
                Preferences.GetValues("FirstTimeHomeTutorial_DefaultView").length() == 0) {
            HomeActivity.ivSuggestion.performClick();
            Preferences.SetValues("FirstTimeHomeTutorial_DefaultView", "true");

        } else {
            Preferences.SetValues("FirstTimeHomeTutorial_DefaultView", "true");
        }


        //Implement firebase listener here to listen notification count and message count
        if (databaseGroupMessages_Login_User_Notification_COUNT != null) {
            // This listener keeps the Feed notification badge in step with the notiCount node
            // under the user's BadgeCounter entry. A null, empty or "0" value hides the badge.
            if (mListener_Login_User_Notification_COUNT != null) {
                databaseGroupMessages_Login_User_Notification_COUNT.removeEventListener(mListener_Login_User_Notification_COUNT);
            }
            mListener_Login_User_Notification_COUNT = databaseGroupMessages_Login_User_Notification_COUNT.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    String path = databaseGroupMessages_Login_User_Notification_COUNT.toString();
                    String[] s = path.split("/");
                    String s5 = "";
                    if (s != null && s.length > 3) {
                        s5 = s[4];
                        Logger.e("15/03 Message Fragment databaseReferenceLoginUserGroupMessagesCount ----> ", "" + databaseGroupMessages_Login_User_Notification_COUNT);
                        Logger.e("15/03 s5 s5 s5 s5 ----> ", "" + s5);
                        if (Utils.isValidationEmptyWithNull(s5)) {

                        } else {
                            // Updates are applied only when the ID in the reference path still
                            // matches the stored UserID. The reference is built once in onCreate,
                            // so if a different user is stored later, that user's badge is left
                            // alone.
                            if (s5.equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                                try {
                                    String key = dataSnapshot.getKey();
                                    // The count is read as a String. A node that holds something
                                    // else, or a value that fails to parse, throws into the catch
                                    // below, and the badge keeps its previous state.
                                    String value = dataSnapshot.getValue(String.class);

                                    if (value == null || value.equalsIgnoreCase("") || value.length() == 0 || value.equalsIgnoreCase("0")) {
                                        if (FeedFragment.tvNotificationBudge != null) {
                                            FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                            FeedFragment.tvNotificationBudge.setText("0");
                                        }
                                    } else {
                                        if (FeedFragment.tvNotificationBudge != null) {
                                            FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                            FeedFragment.tvNotificationBudge.setText(value);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            // The listener that was just added is removed and added again before onResume moves
            // on.
            if (mListener_Login_User_Notification_COUNT != null) {
                databaseGroupMessages_Login_User_Notification_COUNT.removeEventListener(mListener_Login_User_Notification_COUNT);
            }
            databaseGroupMessages_Login_User_Notification_COUNT.addValueEventListener(mListener_Login_User_Notification_COUNT);
        }

        // Listens to msgCount, the private part of the message tab badge.
        if (databaseGroupMessages_Login_User_Private_Message_COUNT != null) {
            if (mListener_Login_User_Private_Message_COUNT != null) {
                databaseGroupMessages_Login_User_Private_Message_COUNT.removeEventListener(mListener_Login_User_Private_Message_COUNT);
            }
            mListener_Login_User_Private_Message_COUNT = databaseGroupMessages_Login_User_Private_Message_COUNT.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Same path check as the notification listener, applied to the private message
                    // counter. The log line below prints the notification reference, not this one.
                    String path = databaseGroupMessages_Login_User_Private_Message_COUNT.toString();
                    String[] s = path.split("/");
                    String s5 = "";
                    if (s != null && s.length > 3) {
                        s5 = s[4];
                        Logger.e("15/03 Message Fragment databaseReferenceLoginUserGroupMessagesCount ----> ", "" + databaseGroupMessages_Login_User_Notification_COUNT);
                        Logger.e("15/03 s5 s5 s5 s5 ----> ", "" + s5);
                        if (Utils.isValidationEmptyWithNull(s5)) {

                        } else {
                            if (s5.equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                                try {
                                    String key = dataSnapshot.getKey();
                                    String value = dataSnapshot.getValue(String.class);

                                    if (value == null || value.equalsIgnoreCase("") || value.length() == 0 || value.equalsIgnoreCase("0")) {
                                        login_user_private_msg_count = 0;
                                    } else {
                                        // A non-numeric value throws here before the field is
                                        // assigned, so login_user_private_msg_count keeps its last
                                        // value.
                                        login_user_private_msg_count = Integer.parseInt(value);
                                    }

                                    // The tab badge reflects the private and group counts
                                    // together, and each listener sees the other's last value
                                    // through the shared fields. For example, private 0 and group
                                    // 3 keeps the badge visible.
                                    if (login_user_private_msg_count > 0 || login_user_group_msg_count > 0) {
                                        if (tvMessageBudge != null) {
                                            tvMessageBudge.setVisibility(View.VISIBLE);
                                        }
                                    } else if (login_user_private_msg_count <= 0 || login_user_private_msg_count <= 0) {
                                        if (tvMessageBudge != null) {
                                            tvMessageBudge.setVisibility(View.GONE);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            if (mListener_Login_User_Private_Message_COUNT != null) {
                databaseGroupMessages_Login_User_Private_Message_COUNT.removeEventListener(mListener_Login_User_Private_Message_COUNT);
            }
            databaseGroupMessages_Login_User_Private_Message_COUNT.addValueEventListener(mListener_Login_User_Private_Message_COUNT);
        }

        // Listens to groupmsgCount, the group part of the message tab badge.
        if (databaseGroupMessages_Login_User_Group_Message_COUNT != null) {
            if (mListener_Login_User_Group_Message_COUNT != null) {
                databaseGroupMessages_Login_User_Group_Message_COUNT.removeEventListener(mListener_Login_User_Group_Message_COUNT);
            }
            mListener_Login_User_Group_Message_COUNT = databaseGroupMessages_Login_User_Group_Message_COUNT.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    String path = databaseGroupMessages_Login_User_Group_Message_COUNT.toString();
                    String[] s = path.split("/");
                    String s5 = "";
                    if (s != null && s.length > 3) {
                        s5 = s[4];
                        Logger.e("15/03 Message Fragment databaseReferenceLoginUserGroupMessagesCount ----> ", "" + databaseGroupMessages_Login_User_Group_Message_COUNT);
                        Logger.e("15/03 s5 s5 s5 s5 ----> ", "" + s5);
                        if (Utils.isValidationEmptyWithNull(s5)) {

                        } else {
                            if (s5.equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                                try {
                                    String key = dataSnapshot.getKey();
                                    String value = dataSnapshot.getValue(String.class);

                                    if (value == null || value.equalsIgnoreCase("") || value.length() == 0 || value.equalsIgnoreCase("0")) {
                                        login_user_group_msg_count = 0;
                                    } else {
                                        // A non-numeric value throws before assignment, so
                                        // login_user_group_msg_count keeps its last value.
                                        login_user_group_msg_count = Integer.parseInt(value);
                                    }

                                    // Uses the same combined rule as the private listener: the
                                    // badge is shown while either count is above zero.
                                    if (login_user_private_msg_count > 0 || login_user_group_msg_count > 0) {
                                        if (tvMessageBudge != null) {
                                            tvMessageBudge.setVisibility(View.VISIBLE);
                                        }
                                    } else if (login_user_private_msg_count <= 0 || login_user_private_msg_count <= 0) {
                                        if (tvMessageBudge != null) {
                                            tvMessageBudge.setVisibility(View.GONE);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            if (mListener_Login_User_Group_Message_COUNT != null) {
                databaseGroupMessages_Login_User_Group_Message_COUNT.removeEventListener(mListener_Login_User_Group_Message_COUNT);
            }
            databaseGroupMessages_Login_User_Group_Message_COUNT.addValueEventListener(mListener_Login_User_Group_Message_COUNT);
        }

    }

    private void openPrivateGroupRequestDialog(String group_id) {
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
        dialog.setContentView(R.layout.dialog_request_to_join_private_group);
        privateGroupRequestDialog = dialog;
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvRequestToJoin = dialog.findViewById(R.id.tvRequestToJoin);
        final EditText etMessage = dialog.findViewById(R.id.etMessage);
        ImageView imgBack = dialog.findViewById(R.id.imgBack);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Preferences.SetValues("RequestToPrivateDeeplinkingGroupID", "");
            }
        });

        tvRequestToJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason for joining is trimmed, so a message of only spaces is refused with
                // an alert and the dialog stays open.
                final String str_why_to_join_this_group = etMessage.getText().toString().trim();

                if (str_why_to_join_this_group != null && str_why_to_join_this_group.length() != 0 && !str_why_to_join_this_group.equalsIgnoreCase("")) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        dialog.dismiss();
                        RequestToJoinGroupApi(group_id, str_why_to_join_this_group);
                    }
                } else {
                    String message = getString(R.string.why_join_this_group);
                    Utils.showAlert(activity, activity.getString(R.string.app_name), message);
                }

            }
        });

        dialog.show();
    }

    private void RequestToJoinGroupApi(String group_id, String str_why_to_join_this_group) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Call<SignUpResponse> call = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class).RequestToJoinGroup(Preferences.GetValues("UserID"),
                group_id, str_why_to_join_this_group, "1");
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {

                    // -7 asks for an app update and stores the server's Android version first. 7
                    // means the session is no longer valid, so user data is cleared and
                    // MainActivity restarts in a fresh task.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {//Login but session in-valid
                        Utils.ClearUserOldData();

                        Intent mStartActivity = new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mStartActivity);
                        finish();
                    } else {
                        // Both results clear the pending group ID, so the request dialog does not
                        // come back. A sound is played only on success.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Preferences.SetValues("RequestToPrivateDeeplinkingGroupID", "");
                            //region play sound
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                Utils.playSound(activity);
                            }
                            //endregion
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            Preferences.SetValues("RequestToPrivateDeeplinkingGroupID", "");
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }


                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });

    }

    @Override
    public void messsage_count(String type, String result, String privatemsgCount, String groupmsgCount) {
        // Any type other than "message" or "group" is treated as a notification count. The two
        // message types update the home tab badge here and the ChatFragment badges further down.
        if (!type.equalsIgnoreCase("message") && !type.equalsIgnoreCase("group")) {
            try {
                // The callback may arrive off the UI thread. runOnUiThread posts the block when
                // called from another thread and runs it at once on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("19/11 notification type ----> ", "" + type);
                        Logger.e("19/11 notification result ----> ", "" + result);
                        if (FeedFragment.tvNotificationBudge != null) {
                            // Both branches of is_notification_fragment_open apply the same update
                            // rule.
                            if (is_notification_fragment_open) {
                                if (result == null || result.equalsIgnoreCase("") || result.length() == 0 || result.equalsIgnoreCase("0")) {

                                } else {
                                    try {
                                        // An empty or "0" badge accepts any non-zero result
                                        // without a numeric comparison, so the first count after a
                                        // reset is always shown.
                                        if (FeedFragment.tvNotificationBudge.getText().toString() == null || FeedFragment.tvNotificationBudge.getText().toString().equalsIgnoreCase("") || FeedFragment.tvNotificationBudge.getText().toString().length() == 0 || FeedFragment.tvNotificationBudge.getText().toString().equalsIgnoreCase("0")) {
                                            Preferences.SetValues("total_notification_count", result);
                                            FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                            FeedFragment.tvNotificationBudge.setText(result);
                                        } else {
                                            // The badge only ever grows from this path. With the
                                            // badge at "3", a result of "2" changes nothing and a
                                            // result of "5" shows 5 and stores it as
                                            // total_notification_count. Lower counts arrive only
                                            // through the Firebase listener.
                                            if (Integer.parseInt(result) > Integer.parseInt(FeedFragment.tvNotificationBudge.getText().toString())) {
                                                Preferences.SetValues("total_notification_count", result);
                                                FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                                FeedFragment.tvNotificationBudge.setText(result);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else {
                                if (result == null || result.equalsIgnoreCase("") || result.length() == 0 || result.equalsIgnoreCase("0")) {

                                } else {
                                    try {
                                        if (FeedFragment.tvNotificationBudge.getText().toString() == null || FeedFragment.tvNotificationBudge.getText().toString().equalsIgnoreCase("") || FeedFragment.tvNotificationBudge.getText().toString().length() == 0 || FeedFragment.tvNotificationBudge.getText().toString().equalsIgnoreCase("0")) {
                                            Preferences.SetValues("total_notification_count", result);
                                            FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                            FeedFragment.tvNotificationBudge.setText(result);
                                        } else {
                                            if (Integer.parseInt(result) > Integer.parseInt(FeedFragment.tvNotificationBudge.getText().toString())) {
                                                Preferences.SetValues("total_notification_count", result);
                                                FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                                FeedFragment.tvNotificationBudge.setText(result);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("19/11 message type ----> ", "" + type);
                        Logger.e("19/11 message result ----> ", "" + result);
                        if (tvMessageBudge != null) {
                            if (is_message_fragment_open) {
                                if (result == null || result.equalsIgnoreCase("") || result.length() == 0 || result.equalsIgnoreCase("0")) {

                                } else {
                                    if (tvMessageBudge.getText().toString() == null || tvMessageBudge.getText().toString().equalsIgnoreCase("") || tvMessageBudge.getText().toString().length() == 0 || tvMessageBudge.getText().toString().equalsIgnoreCase("0")) {
                                        Preferences.SetValues("total_message_count", result);
                                        tvMessageBudge.setVisibility(View.VISIBLE);
                                        tvMessageBudge.setText(result);
                                    } else {
                                        // The same only-grow rule applies to the message tab
                                        // badge. Unlike the notification branch, there is no try
                                        // around this parseInt.
                                        if (Integer.parseInt(result) > Integer.parseInt(tvMessageBudge.getText().toString())) {
                                            Preferences.SetValues("total_message_count", result);
                                            tvMessageBudge.setVisibility(View.VISIBLE);
                                            tvMessageBudge.setText(result);
                                        }
                                    }


                                }
                            } else {
                                if (result == null || result.equalsIgnoreCase("") || result.length() == 0 || result.equalsIgnoreCase("0")) {

                                } else {
                                    if (tvMessageBudge.getText().toString() == null || tvMessageBudge.getText().toString().equalsIgnoreCase("") || tvMessageBudge.getText().toString().length() == 0 || tvMessageBudge.getText().toString().equalsIgnoreCase("0")) {
                                        Preferences.SetValues("total_message_count", result);
                                        tvMessageBudge.setVisibility(View.VISIBLE);
                                        tvMessageBudge.setText(result);
                                    } else {
                                        if (Integer.parseInt(result) > Integer.parseInt(tvMessageBudge.getText().toString())) {
                                            Preferences.SetValues("total_message_count", result);
                                            tvMessageBudge.setVisibility(View.VISIBLE);
                                            tvMessageBudge.setText(result);
                                        }
                                    }


                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This second dispatch runs after the first. It updates the separate private and group
        // badges inside ChatFragment, which exist only while that fragment has created them.
        if (type.equalsIgnoreCase("message")) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ChatFragment.tvMessageBudge != null) {
                            Logger.e("19/11 Chat Fragment message type ----> ", "" + type);
                            Logger.e("19/11 Chat Fragment message privatemsgCount ----> ", "" + privatemsgCount);
                            if (privatemsgCount == null || privatemsgCount.equalsIgnoreCase("") || privatemsgCount.length() == 0 || privatemsgCount.equalsIgnoreCase("0")) {

                            } else {
                                if (ChatFragment.tvMessageBudge.getText().toString() == null || ChatFragment.tvMessageBudge.getText().toString().equalsIgnoreCase("") || ChatFragment.tvMessageBudge.getText().toString().length() == 0 || ChatFragment.tvMessageBudge.getText().toString().equalsIgnoreCase("0")) {
                                    ChatFragment.tvMessageBudge.setVisibility(View.VISIBLE);
                                    ChatFragment.tvMessageBudge.setText(privatemsgCount);
                                } else {
                                    // The private badge inside ChatFragment follows the same rule.
                                    // It is replaced only by a larger number or when it is empty
                                    // or "0".
                                    if (Integer.parseInt(privatemsgCount) > Integer.parseInt(ChatFragment.tvMessageBudge.getText().toString())) {
                                        String new_count = "" + Integer.parseInt(privatemsgCount);
                                        ChatFragment.tvMessageBudge.setVisibility(View.VISIBLE);
                                        ChatFragment.tvMessageBudge.setText(new_count);
                                    }
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equalsIgnoreCase("group")) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ChatFragment.tvGroupMessageBudge != null) {
                            Logger.e("19/11 Chat Fragment group type ----> ", "" + type);
                            Logger.e("19/11 Chat Fragment group groupmsgCount ----> ", "" + groupmsgCount);
                            if (groupmsgCount == null || groupmsgCount.equalsIgnoreCase("") || groupmsgCount.length() == 0 || groupmsgCount.equalsIgnoreCase("0")) {

                            } else {
                                if (ChatFragment.tvGroupMessageBudge.getText().toString() == null || ChatFragment.tvGroupMessageBudge.getText().toString().equalsIgnoreCase("") || ChatFragment.tvGroupMessageBudge.getText().toString().length() == 0 || ChatFragment.tvGroupMessageBudge.getText().toString().equalsIgnoreCase("0")) {
                                    ChatFragment.tvGroupMessageBudge.setText(groupmsgCount);
                                    ChatFragment.tvGroupMessageBudge.setVisibility(View.VISIBLE);
                                } else {
                                    // The group badge inside ChatFragment follows the same
                                    // only-grow rule.
                                    if (Integer.parseInt(groupmsgCount) > Integer.parseInt(ChatFragment.tvGroupMessageBudge.getText().toString())) {
                                        String new_count = "" + Integer.parseInt(groupmsgCount);
                                        ChatFragment.tvGroupMessageBudge.setText(new_count);
                                        ChatFragment.tvGroupMessageBudge.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This returns true only when the top activity of the newest running task is from another
     * package. Since Android 5.0, getRunningTasks returns only the caller's own tasks.
     */
    private boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (!am.getRunningTasks(1).isEmpty()) {
            ComponentName topActivity = am.getRunningTasks(1).get(0).topActivity;
            if (!topActivity.getPackageName().equals(activity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag and the timestamp are written in both onStop and onDestroy. onResume sets the
        // flag back to false.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
        // All three counter listeners are detached here, so the database stops calling into this
        // activity after it is destroyed.
        if (mListener_Login_User_Notification_COUNT != null) {
            databaseGroupMessages_Login_User_Notification_COUNT.removeEventListener(mListener_Login_User_Notification_COUNT);
        }

        if (databaseGroupMessages_Login_User_Private_Message_COUNT != null) {
            if (mListener_Login_User_Private_Message_COUNT != null) {
                databaseGroupMessages_Login_User_Private_Message_COUNT.removeEventListener(mListener_Login_User_Private_Message_COUNT);
            }
        }
        if (databaseGroupMessages_Login_User_Group_Message_COUNT != null) {
            if (mListener_Login_User_Group_Message_COUNT != null) {
                databaseGroupMessages_Login_User_Group_Message_COUNT.removeEventListener(mListener_Login_User_Group_Message_COUNT);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

    /**
     * Opens the chat with the user of a deep link, under the name their profile gives (first name
     * and initial).
     */
    private void OpenChatWithUser(final String friend_id) {
        Call<OtherUserProfileResponse> call = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .OtherUserProfile(Preferences.GetValues("UserID"), friend_id);
        call.enqueue(new Callback<OtherUserProfileResponse>() {
            @Override
            public void onResponse(Call<OtherUserProfileResponse> call, Response<OtherUserProfileResponse> response) {
                if (response.isSuccessful() && response.body().getResult().equalsIgnoreCase("True")) {
                    startActivity(new Intent(activity, PrivateMutipleMessageActivity.class)
                            .putExtra("username", response.body().getData().getFname() + " " + Utils.GetFirstCharacterForString(response.body().getData().getLname()))
                            .putExtra("str_selected_post_id", "")
                            .putExtra("other_user_id", friend_id)
                    );
                }
            }

            @Override
            public void onFailure(Call<OtherUserProfileResponse> call, Throwable t) {
                Logger.e("OpenChatWithUser ====> ", "Unable to read the profile.");
            }
        });
    }

    private void AddFbMemberToGroup() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Call<SignUpResponse> call = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class).addFbMemberToGroup(Preferences.GetValues("UserID"),
                Preferences.GetValues("ReferralCode"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {


                    // Session expiry is checked before the result. A code that still passes
                    // validReferralCode is cleared on a "True" result or on code 2, so it is not
                    // sent again. Other results keep it for the next onResume.
                    if (response.body().getResponseCode() == 7) {//Login but session in-valid
                        Utils.ClearUserOldData();

                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        // This closes the home activity so that the new MainActivity task is the
                        // only one left.
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (!Utils.isValidationEmptyWithNull(Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")))) {
                            Preferences.SetValues("ReferralCode", "");
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else if (response.body().getResponseCode() == 2) {
                        if (!Utils.isValidationEmptyWithNull(Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")))) {
                            Preferences.SetValues("ReferralCode", "");
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }

                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });

    }
}
