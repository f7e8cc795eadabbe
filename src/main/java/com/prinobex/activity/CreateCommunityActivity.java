/*
 * Hosts a web page for creating or editing a community inside an AdvancedWebView, then turns the
 * page's JSON reply into a dialog and an activity result. onCreate reads the optional edit URL,
 * and init loads either that URL or a create URL built from the base URL and the stored user id.
 * The page reports back through the JavaScript bridge registered as "app", whose jsHandler parses
 * the message with Gson and decides how the activity finishes. Lifecycle callbacks forward to the
 * web view when it exists, and also record a foreground flag and a background timestamp in
 * preferences.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.ContactUsWebViewResponseModel;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.google.gson.Gson;

import im.delight.android.webview.AdvancedWebView;

public class CreateCommunityActivity extends BaseActivity implements
        View.OnClickListener, AdvancedWebView.Listener {

    private AdvancedWebView mWebView;

    /**
     * Holds the "editURL" extra, and becomes null when the extra is absent. A non-empty value
     * means edit mode, which chooses both the page that is loaded and the result code returned on
     * success.
     */
    String editURL = "";

    /**
     * Used as the context for the network check, the progress dialog and the alert dialogs,
     * including inside the JavaScript bridge.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_create_community);
        activity = this;

        // Must run before init, because init chooses which URL to load from editURL.
        getIntentData();

        findViewById(R.id.ibBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        init();
    }

    private void getIntentData() {
        editURL = getIntent().getStringExtra("editURL");
    }

    private void init() {
        // Without a network nothing is loaded and mWebView stays null, which is why every
        // lifecycle callback null-checks it.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            ShowProgressDialog(activity, getString(R.string.Loading));
            mWebView = (AdvancedWebView) findViewById(R.id.webview);
            // Routes page started, finished and error events to this activity's callbacks, which
            // hide the progress dialog shown just above.
            mWebView.setListener(this, this);

            mWebView.setMixedContentAllowed(true);
            // The page reaches jsHandler as app.jsHandler(message).
            mWebView.addJavascriptInterface(
                    new WebViewJavaScriptInterface(activity), "app");

            // Edit mode loads the given URL unchanged. Create mode appends a user_id query
            // parameter taken from the "UserID" preference, for example base +
            // "Community_App?user_id=42".
            if (!Utils.isValidationEmptyWithNull(editURL)) {
                mWebView.loadUrl(editURL);
            } else {
                mWebView.loadUrl(Constants.getApiBaseUrl() + "Community_App?user_id=" + Preferences.GetValues("UserID"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports result code 0, which equals RESULT_CANCELED, so the caller treats it
        // like a cancelled create.
        setResult(0);
        finish();
        overridePendingTransition(R.anim.trans_right_in,
                R.anim.trans_right_out);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground. onStop and onDestroy set the flag back and store the
        // time.
        BaseActivity.isBackgroundApp_01_03_2019 = false;
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        super.onDestroy();
        BaseActivity.isBackgroundApp_01_03_2019 = true;
        // The timestamp is stored as a string of epoch milliseconds, for example "1700000000000".
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaseActivity.isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause handling runs.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mWebView != null) {
            // Passes results on so that requests the web view started can receive them.
            mWebView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Interface exposed to the web page for the webView
     */
    public class WebViewJavaScriptInterface {
        private Activity activity;

        public WebViewJavaScriptInterface(Activity activity) {
            this.activity = activity;
        }

        /**
         * Called by the page with a JSON string. An empty message ends the activity as cancelled
         * after an error alert. Otherwise the code field picks the outcome.
         */
        @JavascriptInterface
        public void jsHandler(
                String message) {

            Logger.e("01-02-12022 mira -------> ", "" + message);
            Logger.e("01-02-12022 message -------> ", "" + message);

            if (Utils.isEmpty(message)) {
                Utils.AlertOkWithCustomListenerDialog(activity, activity.getString(R.string.something));
                Utils.setAlertOkEventListener(new Utils.AlertOkEventListener() {
                    @Override
                    public void onOkClick() {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            } else {

                Gson gson = new Gson();

                Logger.d("01-02-12022", new Gson().toJson(message));
                // A malformed string makes Gson throw a JsonSyntaxException. The JSON literal null
                // yields null, which the following check skips.
                ContactUsWebViewResponseModel moddel = gson.fromJson(message, ContactUsWebViewResponseModel.class);

                if (moddel != null) {
                    // Codes 1 and 2 behave the same way: they show the server message, and on OK
                    // they finish with RESULT_OK in edit mode or RESULT_CANCELED in create mode.
                    // Any code other than 0, 1 or 2 does nothing.
                    if (moddel.getResponseCode() == 1) {

                        if (!Utils.isValidationEmptyWithNull(editURL)) {

                            Utils.AlertOkWithCustomListenerDialog(activity, moddel.getResponseMsg());
                            Utils.setAlertOkEventListener(new Utils.AlertOkEventListener() {
                                @Override
                                public void onOkClick() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        } else {
                            Utils.AlertOkWithCustomListenerDialog(activity, moddel.getResponseMsg());
                            Utils.setAlertOkEventListener(new Utils.AlertOkEventListener() {
                                @Override
                                public void onOkClick() {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                    } else if (moddel.getResponseCode() == 2) {

                        if (!Utils.isValidationEmptyWithNull(editURL)) {

                            Utils.AlertOkWithCustomListenerDialog(activity, moddel.getResponseMsg());
                            Utils.setAlertOkEventListener(new Utils.AlertOkEventListener() {
                                @Override
                                public void onOkClick() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        } else {
                            Utils.AlertOkWithCustomListenerDialog(activity, moddel.getResponseMsg());
                            Utils.setAlertOkEventListener(new Utils.AlertOkEventListener() {
                                @Override
                                public void onOkClick() {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                    } else if (moddel.getResponseCode() == 0) {
                        // Code 0 only shows the message under the app name, and leaves the page
                        // open so the user can try again.
                        Utils.showAlert(activity, getString(R.string.app_name), moddel.getResponseMsg());
                    }
                }

            }
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        Logger.e("08/03  onPageStarted urlurlurl -------> ", "" + url);
    }

    @Override
    public void onPageFinished(String url) {
        Logger.e("08/03  onPageFinished urlurlurl -------> ", "" + url);
        // Closes the dialog opened in init once loading completes.
        hideProgressDialog();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Also closed on failure, so an unreachable page does not leave the dialog showing.
        hideProgressDialog();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * A WebViewClient that logs page starts, loads each navigated URL in the same view, and hides
     * the progress dialog when a page finishes.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.e("08/03  urlurlurl -------> ", "" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("08/03  shouldOverrideUrlLoading urlurlurl -------> ", "" + url);
            // Loading the URL here and returning true keeps navigation inside this web view
            // instead of handing the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressDialog();
        }
    }


}
