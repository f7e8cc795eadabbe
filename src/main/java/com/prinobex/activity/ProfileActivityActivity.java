/*
 * Hosts one of five profile list screens in a single frame, choosing the fragment and toolbar
 * title from the "inWhere" intent extra when the activity is created. The back icon and system
 * back both leave with a right-slide transition, and the settings icon opens SettingActivity. Each
 * resume may show one introduction dialog, for My Posts first and then Vouch For Me, and
 * acknowledging it marks it done in preferences. Stopping or destroying the screen sets the
 * inherited background flag and stores the current time in milliseconds; onResume clears that flag
 * again.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.prinobex.R;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.GpFragment;
import com.prinobex.fragment.MyCommunityFragment;
import com.prinobex.fragment.PostFragment;
import com.prinobex.fragment.SaveFragment;
import com.prinobex.fragment.VouchMeFragment;

public class ProfileActivityActivity extends BaseActivity {
    Activity activity;
    TextView tvToolbarTitle;
    public static RelativeLayout rlMainIntroduction_post;
    public static TextView tvNext_post;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation is set before the layout is inflated, so the screen slides in as it
        // first appears.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_profile_activity);
        activity = ProfileActivityActivity.this;
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The extra is required: if it is missing, the first equalsIgnoreCase call throws
        // NullPointerException. Matching ignores case, so "post" and "POST" both choose
        // PostFragment. A value that matches none of the five branches leaves the frame empty and
        // the toolbar title as the layout defines it.
        String inWhere = getIntent().getStringExtra("inWhere");

        if (inWhere.equalsIgnoreCase("Post")) {
            PostFragment postFragment = new PostFragment();
            // Each branch replaces whatever flactivity holds and commits at once. Only the Post
            // branch sets no custom animations, so it uses the default transition.
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flactivity, postFragment);
            fragmentTransaction.commit();
            tvToolbarTitle.setText("" + getString(R.string.my_posts));
        } else if (inWhere.equalsIgnoreCase("Save")) {
            SaveFragment saveFragment = new SaveFragment();
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            fragmentTransaction.replace(R.id.flactivity, saveFragment);
            fragmentTransaction.commit();
            tvToolbarTitle.setText("" + getString(R.string.saved));
        } else if (inWhere.equalsIgnoreCase("Vouch")) {
            VouchMeFragment vouchMeFragment = new VouchMeFragment();
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            fragmentTransaction.replace(R.id.flactivity, vouchMeFragment);
            fragmentTransaction.commit();
            tvToolbarTitle.setText("" + getString(R.string.vouch_for_me));
        } else if (inWhere.equalsIgnoreCase("Gp")) {
            GpFragment gpFragment = new GpFragment();
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            fragmentTransaction.replace(R.id.flactivity, gpFragment);
            fragmentTransaction.commit();
            tvToolbarTitle.setText("" + getString(R.string.my_groups));
        } else if (inWhere.equalsIgnoreCase("Community")) {
            MyCommunityFragment myCommunityFragment = new MyCommunityFragment();
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
            fragmentTransaction.replace(R.id.flactivity, myCommunityFragment);
            fragmentTransaction.commit();
            tvToolbarTitle.setText("" + getString(R.string.my_community));
        }

        findViewById(R.id.imgSetting).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This activity is not finished here, so backing out of settings returns to the
                // same list.
                activity.startActivity(new Intent(activity, SettingActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation must be overridden after super.onBackPressed(), which begins
        // closing the screen, so it applies to that exit.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This clears the background flag that onStop and onDestroy set.
        isBackgroundApp_01_03_2019 = false;
        // The check counts ISLOGIN as present when isValidationEmptyWithNullandZero returns false
        // for it. At most one dialog opens per resume, and My Posts takes priority over Vouch For
        // Me.
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialMyPostsNew")) && Constants.Tutorial_MyPosts_New == 1) {
            Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_profile_screen_myposts_icon_intro_new_4), "myposts");
            Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
                @Override
                public void onOkClick() {
                    // The in-memory flag is set to 0 along with the stored "1". That makes this
                    // branch's last condition fail on later resumes in the same process, so the
                    // next resume can reach the Vouch For Me branch.
                    Constants.Tutorial_MyPosts_New = 0;
                    Preferences.SetValues("TutorialMyPostsNew", "1");
                }
            });
        } else if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialVouchForMeNew")) && Constants.Tutorial_VouchForMe_New == 1) {
            Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_profile_screen_vouchforme_icon_intro_new_5), "vouchforme");
            Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
                @Override
                public void onOkClick() {
                    // This branch repeats the same two-step completion as the My Posts branch, for
                    // the Vouch For Me tutorial.
                    Constants.Tutorial_VouchForMe_New = 0;
                    Preferences.SetValues("TutorialVouchForMeNew", "1");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // The timestamp is stored as a decimal string of milliseconds because preferences hold
        // string values here. onStop writes the same value.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
