/*
 * Sends each of two tappable rows to its page through an ACTION_VIEW intent, which the system
 * hands to a browser or the matching social app; the screen shows no page content itself. Clicks
 * from both rows go to the one onClick, which picks the URL by comparing the clicked view with the
 * row references stored in onCreate. The lifecycle overrides set the inherited background flag and
 * store a timestamp in Preferences.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.prinobex.R;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

/**
 * "Follow us" from the settings: one row for the Facebook page and one for the Instagram page,
 * each handed to the browser or the social app with an ACTION_VIEW intent.
 */
public class FollowonFbInstagramActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Placeholder page addresses, like the other outside links of the settings screen.
     */
    private static final String FACEBOOK_PAGE_URL = "https://facebook.example/app-page";
    private static final String INSTAGRAM_PAGE_URL = "https://instagram.example/app-page";

    Activity activity;
    View rlFacebook, rlInstagram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_followon_fb_instagram);
        activity = this;

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlFacebook = findViewById(R.id.rlFacebook);
        rlInstagram = findViewById(R.id.rlInstagram);
        rlFacebook.setOnClickListener(this);
        rlInstagram.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Identity comparison works because these are the same View objects that were given this
        // listener; a click from any other view does nothing.
        if (view == rlFacebook) {
            openPage(FACEBOOK_PAGE_URL);
        } else if (view == rlInstagram) {
            openPage(INSTAGRAM_PAGE_URL);
        }
    }

    private void openPage(String url) {
        try {
            // startActivity throws ActivityNotFoundException when no installed app can handle the
            // view intent, so the catch turns that case into a toast instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No browser or social app can show the page.
            Utils.ShowTost(activity, getString(R.string.no_link_found));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-right animation replaces the default transition of the
        // finishing screen.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume, so the flag is false while this screen is in the foreground.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop and onDestroy both set the flag and overwrite the timestamp with the current
        // milliseconds as a decimal string, so the later of the two calls wins.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
