/*
 * Collects an email address, checks it on the device, and submits it to the forgot-password
 * endpoint. Control runs from the submit click through the empty and format checks and the network
 * check, and then into CallForgotPasswordApi. That call's asynchronous callback hides the progress
 * dialog before it reports or navigates. This screen does not finish itself, so it stays on the
 * back stack under the code screen.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the account email and sends it to forgotPassword. When the server accepts it, the
 * emailed code is entered on EmailConfirmationOTPActivity, which is opened with the email and
 * from "forgotpassword" so it verifies with is_forgot=1 and returns to LoginActivity.
 */
public class ForgotPasswordActivity extends BaseActivity {

    EditText edEmail;
    Button btnSubmit;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_forgot_password);
        activity = this;

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edEmail = findViewById(R.id.edEmail);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks and alerts as the login form: the email must be present, then valid.
                String email = edEmail.getText().toString().trim();
                // Both tests must hold. Input of only spaces trims to "", whose length is 0, so it
                // reaches this alert as long as Utils.isEmpty also treats "" as empty.
                if (Utils.isEmpty(email) && email.length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_email_empty));
                } else if (!Utils.isValidEmail(email)) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_email));
                } else {
                    // When this returns false, nothing is sent and the keyboard stays open.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        // The keyboard is closed before the progress dialog appears.
                        Utils.hideKeyBoard(edEmail, activity);
                        CallForgotPasswordApi(email);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Sent without a token, like the other signed-out calls. Only a "True" result moves on to the
     * code screen; any other answer shows the server's message, or a try-again message when
     * there is none, and keeps the typed email.
     */
    public void CallForgotPasswordApi(final String email) {

        // Both callbacks hide this dialog first, so every outcome dismisses it before any toast,
        // alert or navigation.
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient(null).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.ForgotPassword(email);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views and start activities directly.
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // The comparison ignores case, so "true" or "TRUE" also moves on to the code
                    // screen.
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("forgot password ====> ", response.body().toString());
                        Utils.ShowTost(activity, response.body().getResponseMsg());
                        // Because this screen is not finished, backing out of the code screen
                        // returns here with the email still filled in.
                        startActivity(new Intent(activity, EmailConfirmationOTPActivity.class)
                                .putExtra("email", email)
                                .putExtra("from", "forgotpassword"));
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                } else {
                    // Non-2xx HTTP statuses end here, and no error body is read.
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // onFailure covers network errors and replies that could not be converted; the
                // Throwable itself is not logged.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume, in the same way as on the other screens that set this flag.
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
        // The stored value is System.currentTimeMillis as a string, for example "1700000000000",
        // and each stop or destroy replaces it.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
