/*
 * Shows another user's profile. It reads the target user id from the launching intent, fetches
 * that profile from the server, fills the header views and keeps the name, place, photo and badge
 * values for later intents. A two-tab pager under the header holds a posts feed and a groups list.
 * The block icon opens a bottom sheet: its first option confirms block or unblock through
 * CallBlockUserApi, and its second slides up the rl_bottom_main panel of report reasons, where
 * picking a reason opens a message dialog that posts the report. The block_user string ("1" or
 * "0") is shared by these steps; the profile response sets it, and each successful block call
 * flips it.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.OtherUserProfileResponse;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.GroupMemberFragment;
import com.prinobex.fragment.OtherProfileFeedFragment;
import com.prinobex.view.DepthPageTransformer;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.prinobex.view.TouchImageView;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.kcode.bottomlib.BottomDialognew;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles the block icon, the chat icon and the six report-reason rows, because init
 * registers this activity as their listener.
 */
public class OtherUserProfileActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Set to this in onCreate before init runs, so every helper, dialog and callback below that
     * needs a context can use it.
     */
    Activity activity;
    /**
     * Each of the six reason rows, from tvPretendingtoBeSomeone to tvSomethingElse, sends its own
     * trimmed text as the report title.
     */
    TextView tvUserName, tvUserAddress, tvUserBio, tvMoreToggle, tvPretendingtoBeSomeone, tvFakeAccount, tvFakeName,
            tvPostinginappropriateThings, tvIWanttoHelp, tvSomethingElse;
    ReadMoreTextView tvUserBioReadmore;
    ImageView ivUserProfile, ivBlock, ivChat, ivRightAero, ivAmbassador;
    /**
     * This field is static, so every instance of this activity shares one id. Each instance keeps
     * its own id in mOwnUserId and writes it back here when it resumes.
     */
    public static String str_other_user_id = "";
    private String mOwnUserId = "";

    /**
     * These start empty and only a successful profile response fills them. Until then, the vouch
     * intent, the chat intent and the block dialog titles carry empty strings.
     */
    public String str_other_fname = "";
    public String str_other_lname = "";
    public String str_other_city = "";
    public String str_other_state = "";
    public String str_other_profile = "";
    public String str_other_thumb_profile = "";
    public String str_other_ambassador_badge = "";

    /**
     * "1" means this profile is blocked and "0" means it is not. The bottom sheet and
     * CallBlockUserApi both branch on it, and only the profile response and a successful block
     * call change it.
     */
    String block_user = "0";

    ExpandableTextView expand_text_view;
    at.blogc.android.views.ExpandableTextView expandableTextView;
    /**
     * Holds the collapsed state that expand_text_view records under key 0 when the description is
     * set.
     */
    SparseBooleanArray mCollapsedStatus;
    /**
     * A panel hidden in init, shown by SlideToAbove and hidden by SlideToDown; onBackPressed
     * checks whether it is visible before leaving the screen.
     */
    RelativeLayout rl_bottom_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set, so the enter animation plays as this screen opens.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_other_user_profile);
        activity = this;

        try {
            // getStringExtra returns null when the extra is absent; the check before the profile
            // request covers that case.
            str_other_user_id = getIntent().getStringExtra("user_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps this instance's id. If a second profile is opened from this one, the static field
        // changes to the new id, and onResume writes this copy back when the user returns here.
        mOwnUserId = str_other_user_id;

        // init must run after the id is read, because it compares the signed-in user's id with
        // str_other_user_id to decide whether the block and chat icons show.
        init();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // increase space between tabs
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Child 0 of the TabLayout is the strip holding one view per tab. The loop only finds
            // tabs after setupWithViewPager has made them, and it gives each of the two tabs a
            // right margin of _10sdp.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(0, 0, (int) getResources().getDimension(R.dimen._10sdp), 0);
            tab.requestLayout();
        }

        // Goes through onBackPressed, so an open report panel is closed first instead of leaving
        // the screen.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The close icon only slides the report panel away; it never leaves the screen.
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideToDown();
            }
        });

        // With a null or empty id no request is made, and the header keeps the empty state that
        // init set up.
        if (str_other_user_id != null && !str_other_user_id.equalsIgnoreCase("")
                && str_other_user_id.length() != 0) {
            // When no network is reported, the request is skipped, so the progress dialog is never
            // shown.
            if (Utils.isNetworkAvailable(activity, true, false))
                CallOtherUserProfileApi();
        }
    }

    /**
     * Binds the header, bio, badge, report-reason and action views and hides the ones whose
     * content comes from the profile response. It also registers click handling, including the
     * vouch row, which reads the stored profile fields each time it is tapped.
     */
    private void init() {
        rl_bottom_main = findViewById(R.id.rl_bottom_main);
        rl_bottom_main.setVisibility(View.GONE);
        tvPretendingtoBeSomeone = findViewById(R.id.tvPretendingtoBeSomeone);
        tvPretendingtoBeSomeone.setOnClickListener(OtherUserProfileActivity.this);

        tvFakeAccount = findViewById(R.id.tvFakeAccount);
        tvFakeAccount.setOnClickListener(OtherUserProfileActivity.this);
        tvFakeName = findViewById(R.id.tvFakeName);
        tvFakeName.setOnClickListener(OtherUserProfileActivity.this);
        tvPostinginappropriateThings = findViewById(R.id.tvPostinginappropriateThings);
        tvPostinginappropriateThings.setOnClickListener(OtherUserProfileActivity.this);
        tvIWanttoHelp = findViewById(R.id.tvIWanttoHelp);
        tvIWanttoHelp.setOnClickListener(OtherUserProfileActivity.this);
        tvSomethingElse = findViewById(R.id.tvSomethingElse);
        tvSomethingElse.setOnClickListener(OtherUserProfileActivity.this);

        // Created here so it exists before the profile response passes it to expand_text_view.
        mCollapsedStatus = new SparseBooleanArray();

        tvUserName = findViewById(R.id.tvUserName);
        tvUserAddress = findViewById(R.id.tvUserAddress);

        tvUserBio = findViewById(R.id.tvUserBio);
        // Stays hidden until a non-empty description arrives.
        tvUserBio.setVisibility(View.GONE);

        tvUserBioReadmore = findViewById(R.id.tvUserBioReadmore);
        // Nothing else in this class changes this view's visibility, so it stays hidden even
        // though the profile response sets its text and trim length.
        tvUserBioReadmore.setVisibility(View.GONE);
        tvUserBioReadmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));


        ivUserProfile = findViewById(R.id.ivUserProfile);

        ivAmbassador = findViewById(R.id.ivAmbassador);
        ivAmbassador.setVisibility(View.GONE);


        expandableTextView = findViewById(R.id.expandableTextView);
        expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));
        tvMoreToggle = findViewById(R.id.tvMoreToggle);

        expand_text_view = (ExpandableTextView) findViewById(R.id.expand_text_view);

        ivBlock = findViewById(R.id.ivBlock);
        ivBlock.setVisibility(View.GONE);
        ivChat = findViewById(R.id.ivChat);
        ivChat.setVisibility(View.GONE);


        // The chat icon starts disabled; the profile response enables or disables it from the
        // block state.
        ivChat.setEnabled(false);

        // On the signed-in user's own profile both icons are hidden. equalsIgnoreCase returns
        // false for a null id, so a missing id leaves them visible.
        if (Preferences.GetValues("UserID").equalsIgnoreCase(str_other_user_id)) {
            ivBlock.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
        } else {
            ivBlock.setVisibility(View.VISIBLE);
            ivChat.setVisibility(View.VISIBLE);
        }

        ivBlock.setOnClickListener(OtherUserProfileActivity.this);
        ivChat.setOnClickListener(OtherUserProfileActivity.this);

        findViewById(R.id.llVouchForMe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever the fields hold at tap time; tapped before the profile loads,
                // every extra except user_id is an empty string.
                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                        .putExtra("user_id", str_other_user_id)
                        .putExtra("fname", str_other_fname)
                        .putExtra("lname", str_other_lname)
                        .putExtra("city", str_other_city)
                        .putExtra("state", str_other_state)
                        .putExtra("profile", str_other_profile)
                        .putExtra("profile_thumb", str_other_thumb_profile)
                        .putExtra("ambassador_badge", str_other_ambassador_badge));
            }
        });
    }

    // change to your custom font
    public void setCustomFont() {
        // Walks the tab strip and each tab's children, applying the font asset to every TextView
        // it finds. A new Typeface is created from the asset for each text child.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), Constants.poppins_medium));
                }
            }
        }
    }

    /**
     * The order of addFragment calls sets the tab order: posts at position 0 and groups at
     * position 1. Only the posts fragment gets the Is_Other_Profile argument.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle bundle = new Bundle();
        bundle.putBoolean("Is_Other_Profile", true);

        OtherProfileFeedFragment postsFragment = new OtherProfileFeedFragment();
        postsFragment.setArguments(bundle);
        adapter.addFragment(postsFragment, getString(R.string.str_posts));

        adapter.addFragment(new GroupMemberFragment(), getString(R.string.groups));

        viewPager.setAdapter(adapter);
        // Passing true draws pages in reverse order while DepthPageTransformer animates them.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
    }

    /**
     * Backs the pager with two parallel lists, so addFragment must add a fragment and its title
     * together, and all adds must happen before setAdapter.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; FragmentPagerAdapter only asks for it when the manager
            // holds no fragment for that position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onClick(View view) {
        // Compares references with the views bound in init, so only those exact views are matched.
        if (view == ivBlock) {
            OpenBlockandUserReportBottomDialog();
        } else if (view == tvPretendingtoBeSomeone) {
            // Every reason row opens the same message dialog; only the title passed in differs.
            OpenReportProfileDialog(tvPretendingtoBeSomeone.getText().toString().trim());
        } else if (view == tvFakeAccount) {
            OpenReportProfileDialog(tvFakeAccount.getText().toString().trim());
        } else if (view == tvFakeName) {
            OpenReportProfileDialog(tvFakeName.getText().toString().trim());
        } else if (view == tvPostinginappropriateThings) {
            OpenReportProfileDialog(tvPostinginappropriateThings.getText().toString().trim());
        } else if (view == tvIWanttoHelp) {
            OpenReportProfileDialog(tvIWanttoHelp.getText().toString().trim());
        } else if (view == tvSomethingElse) {
            OpenReportProfileDialog(tvSomethingElse.getText().toString().trim());
        } else if (view == ivChat) {
            // Opens a private chat with this user, using only the first name as the display name
            // and empty strings for type, title and post id.
            startActivity(new Intent(getApplicationContext(), PrivateMutipleMessageActivity.class)
                    .putExtra("type", "")
                    .putExtra("title", "")
                    .putExtra("username", str_other_fname)
                    .putExtra("str_selected_post_id", "")
                    .putExtra("other_user_id", str_other_user_id)
            );

        }
    }

    /**
     * Shows a bottom-anchored message dialog titled with the chosen reason. Send requires a
     * non-empty message and network, then closes the dialog and the reason panel and posts the
     * report.
     */
    private void OpenReportProfileDialog(String str_title) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog from being darkened.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // The platform only accepts a window feature request before content is set, so this call
        // must stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_report_profile);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvSend = (TextView) dialog.findViewById(R.id.tvSend);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvSelectTitle = dialog.findViewById(R.id.tvSelectTitle);
        tvSelectTitle.setText(str_title);
        EditText etMessage = dialog.findViewById(R.id.etMessage);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str_message = etMessage.getText().toString().trim();
                // An empty or whitespace-only message shows an alert and leaves the dialog open so
                // the user can type one.
                if (str_message == null || str_message.length() == 0
                        || str_message.equalsIgnoreCase("")) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_description));
                } else if (Utils.isNetworkAvailable(activity, true, false)) {
                    // The dialog and panel close before the request starts, so the result alert
                    // appears over the profile itself.
                    dialog.dismiss();
                    SlideToDown();
                    CallProfileInappropriateUserApi(str_title, str_message);
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a two-entry bottom sheet whose first label depends on block_user. For example, with
     * block_user "1" and the name Ann Lee, the first entry reads the unblock string followed by
     * "Ann Lee?".
     */
    private void OpenBlockandUserReportBottomDialog() {
        String block_user_name = "";
        String unblock_user_name = "";
        BottomDialognew bottomDialognew = null;

        if (block_user.equalsIgnoreCase("1")) {
            unblock_user_name = getString(R.string.unblock) + " " + str_other_fname + " " + str_other_lname + "?";

            bottomDialognew = BottomDialognew.newInstance("", new String[]{
                            unblock_user_name,
                            getString(R.string.report_this_profile)},
                    new int[]{R.drawable.ic_block_user, R.drawable.ic_report_profile});
        } else {
            block_user_name = getString(R.string.block) + " " + str_other_fname + " " + str_other_lname + "?";

            bottomDialognew = BottomDialognew.newInstance("", new String[]{
                            block_user_name,
                            getString(R.string.report_this_profile)},
                    new int[]{R.drawable.ic_block_user, R.drawable.ic_report_profile});
        }

        // The sheet is shown before its listener is set, so taps rely on setListener running right
        // after this line.
        bottomDialognew.show(getSupportFragmentManager(), "dialog");

        // Effectively final copies that the anonymous listener can capture.
        BottomDialognew finalBottomDialognew = bottomDialognew;
        String finalUnblock_user_name = unblock_user_name;
        String finalBlock_user_name = block_user_name;
        bottomDialognew.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int id) {
                finalBottomDialognew.dismiss();
                finalBottomDialognew.dismissAllowingStateLoss();
                // id 0 is the block or unblock entry; id 1 is the report entry.
                if (id == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);

                    String str_type = "";
                    // Reads block_user again at click time, so the confirm dialog matches the
                    // current state.
                    if (block_user.equalsIgnoreCase("1")) {
                        builder.setTitle(finalUnblock_user_name);
                        builder.setMessage(getString(R.string.unblock_user_profile));
                        str_type = getString(R.string.unblock);
                    } else {
                        builder.setTitle(finalBlock_user_name);
                        builder.setMessage(getString(R.string.block_user_profile));
                        str_type = getString(R.string.block);
                    }

                    // The positive button is labelled with the action itself, either the block or
                    // the unblock string.
                    builder.setPositiveButton(str_type, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                dialog.dismiss();

                                if (Utils.isNetworkAvailable(activity, true, false))
                                    CallBlockUserApi();
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();

                } else if (id == 1) {
                    // Slides up the report-reason panel, where each row opens the message dialog.
                    OpenBottomtoTopLayout();
                }
            }
        });
    }

    private void OpenBottomtoTopLayout() {
        SlideToAbove();
    }

    /**
     * Sends the same request for both block and unblock, with the signed-in id and the target id;
     * only the local block_user decides which way the screen changes after success.
     */
    public void CallBlockUserApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = service.Blockuser(Preferences.GetValues("UserID"), str_other_user_id);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                // When the response is not successful, only the progress dialog is hidden and
                // nothing is shown.
                if (response.isSuccessful()) {
                    // Response code -7 stores the live Android version from the body and opens the
                    // update dialog.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // Raises the shared flag in Constants, which stays set after this screen
                        // closes.
                        Constants.is_bool_block_user_updated = true;
                        if (block_user.equalsIgnoreCase("1")) {
                            // Unblock path: the plain icon returns, and the chat icon is enabled
                            // at full opacity.
                            block_user = "0";
                            ivBlock.setImageResource(R.drawable.ic_block_user);
                            ivChat.setEnabled(true);

                            ivChat.setAlpha(1.0f);
                        } else {
                            // Block path: for example, with block_user at "0", a successful call
                            // sets it to "1", shows the red icon, disables chat at 0.4 alpha and
                            // then shows the blocked alert.
                            block_user = "1";
                            ivBlock.setImageResource(R.drawable.ic_block_user_red);

                            ivChat.setEnabled(false);
                            ivChat.setAlpha(0.4f);

                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(str_other_fname + " " + str_other_lname + " " + getString(R.string.blocked));
                            builder.setMessage(response.body().getResponseMsg());
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Pressing OK on the blocked alert closes this screen with the
                                    // right-slide transition.
                                    finish();
                                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                                }
                            });
                            builder.show();
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A failed call only logs and hides the progress dialog, with no message to the
                // user.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();

            }
        });
    }

    /**
     * Posts a report with the signer's id, the target id, the reason title and the message. It
     * handles codes -7 and 7 the same way as the block call.
     */
    public void CallProfileInappropriateUserApi(String str_title, String str_message) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = service.InappropriateUser(Preferences.GetValues("UserID"), str_other_user_id, str_title, str_message);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else {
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

    /**
     * If the report panel is visible, back closes it; otherwise the screen closes with the
     * right-slide transition.
     */
    @Override
    public void onBackPressed() {
        if (rl_bottom_main.getVisibility() == View.VISIBLE) {
            SlideToDown();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    /**
     * Loads the profile through the ApiClient_Post client, unlike the block and report calls,
     * which use ApiClient.
     */
    public void CallOtherUserProfileApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<OtherUserProfileResponse> call = service.OtherUserProfile(Preferences.GetValues("UserID"), str_other_user_id);
        call.enqueue(new Callback<OtherUserProfileResponse>() {
            @Override
            public void onResponse(Call<OtherUserProfileResponse> call, Response<OtherUserProfileResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        // Kept in fields so the vouch, chat and block dialog steps can reuse them
                        // after this callback returns.
                        str_other_fname = response.body().getData().getFname();
                        str_other_lname = response.body().getData().getLname();
                        str_other_city = response.body().getData().getCity();
                        str_other_state = response.body().getData().getState();
                        str_other_profile = response.body().getData().getProfile();
                        str_other_thumb_profile = response.body().getData().getThumb();
                        str_other_ambassador_badge = response.body().getData().getAmbassador_badge();

                        tvUserName.setText(response.body().getData().getFname() + " " + response.body().getData().getLname());
                        tvUserAddress.setText(Utils.getCityState(response.body().getData().getCity(), response.body().getData().getState()));

                        // Image and badge loading are wrapped so an exception there does not stop
                        // the bio and block state below from being applied.
                        try {
                            if (activity != null) {
                                // The header shows the thumbnail; tapping it opens the full
                                // profile image in the zoom dialog.
                                Glide.with(OtherUserProfileActivity.this)
                                        .load(response.body().getData().getThumb())
                                        .placeholder(R.drawable.ic_black_user_profile)
                                        .dontAnimate()
                                        .into(ivUserProfile);

                                // Hidden first, so an empty badge or one with no matching drawable
                                // leaves the icon hidden.
                                ivAmbassador.setVisibility(View.GONE);
                                if (!Utils.isValidationEmptyWithNull(response.body().getData().getAmbassador_badge())) {
                                    if (Utils.getAmbassadorImage(activity, response.body().getData().getAmbassador_badge()) != null) {
                                        ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, response.body().getData().getAmbassador_badge()));
                                        ivAmbassador.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only visibility depends on the description being present; all four bio
                        // views get its text either way.
                        if (!Utils.isValidationEmptyWithNull(response.body().getData().getDescription())) {
                            tvUserBio.setVisibility(View.VISIBLE);
                        } else {
                            tvUserBio.setVisibility(View.GONE);
                        }
                        tvUserBio.setText(response.body().getData().getDescription());
                        tvUserBioReadmore.setText(response.body().getData().getDescription());
                        // Trims the read-more view's collapsed text at 65 characters.
                        tvUserBioReadmore.setTrimLength(65);
                        expandableTextView.setText(response.body().getData().getDescription());
                        expand_text_view.setText(response.body().getData().getDescription(), mCollapsedStatus, 0);


                        // Any value other than "1", including "0", counts as not blocked.
                        if (response.body().getData().getIs_block().equalsIgnoreCase("1")) {
                            block_user = "1";
                        } else {
                            block_user = "0";
                        }
                        // Runs after layout, when getLineCount is valid. For example, a 5-line
                        // description shows the toggle and a 2-line one hides it.
                        expandableTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (expandableTextView.getLineCount() > 3) {
                                    tvMoreToggle.setVisibility(View.VISIBLE);
                                } else
                                    tvMoreToggle.setVisibility(View.GONE);
                            }
                        });
                        tvMoreToggle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The label is chosen from the state before toggle runs, so
                                // collapsing shows "more" and expanding shows "less".
                                tvMoreToggle.setText(expandableTextView.isExpanded() ? getString(R.string.more) : getString(R.string.less));
                                expandableTextView.toggle();
                            }
                        });

                        ivUserProfile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the response captured by this callback, so the zoom dialog
                                // always shows the image from this load.
                                OpenZoomImageViewDialog(response.body().getData().getProfile());
                            }
                        });

                        // The icon and chat state come from a separate check on the same is_block
                        // value from the response.
                        if (Utils.isValidationEmptyWithNullandZero(response.body().getData().getIs_block())) {
                            ivBlock.setImageResource(R.drawable.ic_block_user);
                            ivChat.setEnabled(true);
                            ivChat.setAlpha(1.0f);
                        } else {
                            ivBlock.setImageResource(R.drawable.ic_block_user_red);
                            ivChat.setEnabled(false);
                            ivChat.setAlpha(0.4f);
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<OtherUserProfileResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Uses the same bottom-anchored, undimmed window setup as the report dialog, but shows the
     * image in a TouchImageView with a back button that dismisses it.
     */
    private void OpenZoomImageViewDialog(String str_image_link) {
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
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TouchImageView tivZoom = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);

        Glide.with(OtherUserProfileActivity.this)
                .load(str_image_link)
                .placeholder(R.drawable.spl)
                .dontAnimate()
                .into(tivZoom);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
        // Restores this instance's id into the static field, which another profile screen may have
        // changed while this one was hidden.
        str_other_user_id = mOwnUserId;
    }

    @Override
    protected void onDestroy() {
        // Stores the current time in milliseconds as a string. onStop writes it too, so a destroy
        // after a stop overwrites it with the later time.
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    /**
     * Makes the panel visible before animating so the slide-in can be seen; the 500 ms duration
     * overrides the one in the animation resource.
     */
    public void SlideToAbove() {
        rl_bottom_main.setVisibility(View.VISIBLE);
        Animation slide = null;
        slide = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        slide.setDuration(500);

        rl_bottom_main.setAnimation(slide);
        rl_bottom_main.animate();
        slide.start();
    }

    public void SlideToDown() {
        Animation slide = null;
        slide = AnimationUtils.loadAnimation(this, R.anim.slide_out_up);
        slide.setDuration(500);

        rl_bottom_main.setAnimation(slide);
        rl_bottom_main.animate();
        slide.start();

        // The listener is attached after start and hides the panel when the animation ends.
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_bottom_main.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Also hides the panel right away, so a check such as onBackPressed sees it as gone as
        // soon as this method returns.
        rl_bottom_main.setVisibility(View.GONE);
    }
}
