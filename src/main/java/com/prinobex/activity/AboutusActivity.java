/*
 * Screen that shows static about content and opens the privacy policy or terms screen on tap. Like
 * the other screens, it sets the shared background flag in BaseActivity to false in onResume and
 * to true in onStop and onDestroy, writing the current time under "Background_TimeStamp" so
 * BaseActivity.onStart can measure how long the app was away.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinobex.R;
import com.prinobex.common.Preferences;

public class AboutusActivity extends BaseActivity implements View.OnClickListener {
    Activity activity;
    TextView tvPrivacyPolicy, tvTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_abouts);
        activity = this;
        findViewById(R.id.ibBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
    }

    /**
     * Must run before any click, because onClick matches the tapped view by reference against
     * these fields.
     */
    private void init() {
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvTerms = findViewById(R.id.tvTerms);
        tvPrivacyPolicy.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after super so the reverse slide animation plays as this
        // screen closes.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View view) {
        if (view == tvPrivacyPolicy) {
            startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        } else if (view == tvTerms) {
            startActivity(new Intent(activity, TermsActivity.class));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.isBackgroundApp_01_03_2019= false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both onStop and onDestroy write the time, so when destroy follows stop the stored value
        // is the later one.
        BaseActivity.isBackgroundApp_01_03_2019= true;
        Preferences.SetValues("Background_TimeStamp",""+System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();

        BaseActivity.isBackgroundApp_01_03_2019= true;
        Preferences.SetValues("Background_TimeStamp",""+System.currentTimeMillis());
    }
}
