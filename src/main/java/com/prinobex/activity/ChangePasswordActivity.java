/*
 * Lets the signed-in user change their password. onCreate wires up the back link and the
 * forgot-password link. init sets one font on the three password fields and, when the button is
 * pressed, validates them in a fixed order, stopping at the first failure with an alert. When
 * every check passes and the network is up, CallChangePasswordApi sends the saved user ID with the
 * current and new passwords hashed by Constants.getMD5. On success it shows the server message and
 * closes the screen. isValidPassword is a standalone static regex check.
 */
package com.prinobex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint check on log tags longer than the platform limit, since the tags below are
 * long.
 */
@SuppressLint("LongLogTag")
public class ChangePasswordActivity extends BaseActivity {

    ShowHidePasswordEditText edtCurrentPassword, edtNewPassword, edtConNewPassword;
    Button btn_change_password;
    /**
     * Set in onCreate and used as the context for alerts, the progress dialog and the callbacks.
     */
    Activity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_change_password);
        activity = this;
        init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.rlForgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ForgotPasswordActivity from the application context, on top of this
                // screen.
                startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
            }
        });
    }

    private void init() {
        btn_change_password = (Button) findViewById(R.id.btn_change_password);
        edtCurrentPassword = (ShowHidePasswordEditText) findViewById(R.id.edtCurrentPassword);
        // Loads the font from assets once and applies that same Typeface to all three fields.
        Typeface myFont = Typeface.createFromAsset(getAssets(), Constants.poppins_medium);
        edtCurrentPassword.setTypeface(myFont);
        edtNewPassword = (ShowHidePasswordEditText) findViewById(R.id.edtNewPassword);
        edtNewPassword.setTypeface(myFont);
        edtConNewPassword = (ShowHidePasswordEditText) findViewById(R.id.edtConNewPassword);
        edtConNewPassword.setTypeface(myFont);

        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run from top to bottom, and only the first failing one shows an
                // alert.
                if (Utils.isEmpty(edtCurrentPassword.getText().toString()) && edtCurrentPassword.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_current_password));

                } else if (Utils.isEmpty(edtNewPassword.getText().toString()) && edtNewPassword.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_new_password));

                } else if (edtNewPassword.getText().toString().trim().length() < 6) {
                    // Length is measured after trim, so "  abc1  " counts as 4 characters and is
                    // rejected as shorter than 6.
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_password_length));

                } else if (Utils.isEmpty(edtConNewPassword.getText().toString()) && edtConNewPassword.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_con_new_password));

                } else if (!edtNewPassword.getText().toString().equals(edtConNewPassword.getText().toString())) {
                    // Compared with equals on untrimmed text, case-sensitive, so a trailing space
                    // in only one field fails here.
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_con_new_password_not_match));

                } else {
                    // The network is checked only after every field passes validation.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        CallChangePasswordApi();
                    }

                }
            }
        });
    }

    /**
     * Validate password with regular expression
     *
     * @param password password for validation
     * @return true valid password, false invalid password
     */
    public static boolean isValidPassword(final String password) {

        Pattern pattern;
        Matcher matcher;
        // The lookaheads require at least one digit, one uppercase letter, one of the listed
        // symbols and no whitespace, with 4 or more characters overall. For example, "Ab1@"
        // matches, but "ab1@" fails because it has no uppercase letter.
        final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^*?&+=!])(?=\\S+$).{4,}$";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        // matches() must consume the whole string, not just find a substring.
        return matcher.matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Shows a progress dialog and builds a Retrofit service with the saved token before sending
     * the change request.
     */
    public void CallChangePasswordApi() {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String userId = Preferences.GetValues("UserID");
        // Both passwords are hashed from the raw field text, untrimmed, so leading or trailing
        // spaces become part of the hash.
        String current_pass = Constants.getMD5(edtCurrentPassword.getText().toString());
        String new_pass = Constants.getMD5(edtNewPassword.getText().toString());

        Call<SignUpResponse> call = service.ChangePassword(userId, current_pass, new_pass);
        call.enqueue(new Callback<SignUpResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                hideProgressDialog();
                if (response.isSuccessful()) {

                    // Code -7 parses the Android version into Constants.CurrentLiveApiVersionCode
                    // and opens the update dialog; code 7 clears user data and restarts
                    // MainActivity with the task cleared.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // On success the server message shows as a short toast, and onBackPressed
                        // closes the screen with the slide-out animation.
                        Toast.makeText(activity, response.body().getResponseMsg(), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                } else {
                    // Reached for a non-2xx HTTP status; the fields keep their text so the user
                    // can retry.
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {

                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
                // Reached on a network or conversion failure, after the progress dialog is hidden.
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the inherited background flag while this screen is visible.
        isBackgroundApp_01_03_2019 = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app as backgrounded and saves the current time in milliseconds under
        // "Background_TimeStamp".
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Does the same as onDestroy, so the timestamp is also saved when the screen is merely
        // stopped.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());

    }
}
