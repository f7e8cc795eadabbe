/*
 * Shows the backend's terms page in a WebView, with a spinner until the first page finishes and
 * Back walking the web history before leaving. The lifecycle callbacks set the inherited
 * isBackgroundApp_01_03_2019 flag and store when the screen went to the background.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.prinobex.R;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

/**
 * The terms of service page (Constants.TERMS_URL), opened from About us and from the community
 * claim form.
 */
public class TermsActivity extends BaseActivity {

    Activity activity;
    WebView webView;
    ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_terms);
        activity = this;

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pbLoading = findViewById(R.id.pbLoading);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen; the spinner shows until the page has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbLoading.setVisibility(View.GONE);
            }
        });

        // With no connection, a "no internet" alert is shown but the screen stays open. Nothing
        // loads, so onPageFinished never runs and the spinner stays visible.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            webView.loadUrl(Constants.TERMS_URL);
        }
    }

    /**
     * Back steps through the pages opened inside the web view before leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        // Called after super.onBackPressed so this slide-out pair is used for the closing screen
        // instead of the default animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each return to the foreground, undoing the flag set in onStop.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // onDestroy follows onStop, so this overwrites the stop timestamp with a later one.
        // Utils.ClearUserOldData resets this key along with the user's session values.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
