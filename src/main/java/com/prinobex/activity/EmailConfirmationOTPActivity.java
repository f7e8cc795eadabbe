/*
 * Lets the user type an emailed code for the address in the "email" extra, then either verify it
 * or ask for it to be resent. onCreate reads the extras and binds the back button, views and
 * clicks, and shows an alert through showAlertWithFinish when no address came in. The submit
 * button stays hidden until the PinView holds at least five characters. CallVerifyOTPApi sends the
 * address, the code and a flag derived from "from". In the forgot-password flow it returns to
 * LoginActivity after OK; otherwise it stores the returned profile in Preferences and opens
 * HomeActivity in a cleared task. CallResendLinkApi only shows the server's message.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.chaos.view.PinView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailConfirmationOTPActivity extends BaseActivity {

    PinView pvEmailOTP;
    TextView tvEmailAddress;
    Activity activity;
    TextView tvDidntReceiveEmail;
    String email = "";
    /**
     * A value of "forgotpassword", in any letter case, selects the password-reset path; any other
     * value, or none, selects the sign-in path.
     */
    String from="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_email_confirmation_otp);
        activity = this;
        // Must run first, because the email check at the end of onCreate reads the field this call
        // fills.
        getIntentData();
        initToolBar();
        initComponents();
        initClicks();
        // The address is shown only when the check passes; otherwise nothing can be verified and
        // an alert is raised instead.
        if (!Utils.isValidationEmptyWithNull(email)) {
            tvEmailAddress.setText(email);
        } else {
            Utils.showAlertWithFinish(activity, activity.getString(R.string.app_name), activity.getString(R.string.technical_problem_try_again), true);
        }
    }

    private void getIntentData() {
        email = getIntent().getStringExtra("email");
        from = getIntent().getStringExtra("from");
    }

    private void initToolBar() {

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initClicks() {
        // Both the resend and the submit actions check for a network first, so no request is made
        // while offline.
        findViewById(R.id.tvDidntReceiveEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    CallResendLinkApi();
                }
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    CallVerifyOTPApi();
                }
            }
        });
    }

    private void initComponents() {
        // Hidden at the start to match the empty PinView; the text listener below shows it again.
        findViewById(R.id.btnSubmit).setVisibility(View.GONE);
        pvEmailOTP = findViewById(R.id.pvEmailOTP);
        tvEmailAddress = findViewById(R.id.tvEmailAddress);
        tvDidntReceiveEmail = findViewById(R.id.tvDidntReceiveEmail);
        // OR-ing the underline flag into the current paint flags adds the underline and keeps any
        // flags already set.
        tvDidntReceiveEmail.setPaintFlags(tvDidntReceiveEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        pvEmailOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit, so deleting a digit hides the button again; for example, 4
            // characters hide it and 5 show it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the submit button only shows once the full code is entered
                if (s.toString().length() < 5)
                    findViewById(R.id.btnSubmit).setVisibility(View.GONE);
                else
                    findViewById(R.id.btnSubmit).setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in,
                R.anim.trans_right_out);
    }


    /**
     * Passes null to ApiClient where the group screen passes the stored token, and asks the server
     * to resend the code to this address. The true and false branches both show the server's
     * message; they differ only in logging.
     */
    public void CallResendLinkApi() {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient(null).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.resendConfirm(email);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A failed resend only logs and hides the dialog; unlike verification, it shows no
                // alert.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    public void CallVerifyOTPApi() {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient(null).create(GetDataService.class);
        // Defaults to "0" and becomes "1" only for the forgot-password flow. Example: from
        // "ForgotPassword" gives "1", while from "signup", empty or null gives "0".
        String strForgotPass="0";
        if (!Utils.isValidationEmptyWithNull(from)){
            if (from.equalsIgnoreCase("forgotpassword"))
                strForgotPass="1";
            else
                strForgotPass="0";
        }
        // The code is trimmed, so spaces around the typed digits are not sent.
        Call<SignUpResponse> call = apiService.verifyOtpCode(email, pvEmailOTP.getText().toString().trim(),strForgotPass);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // Uses the same check on from as strForgotPass, so the request flag and
                        // the branch taken here always agree.
                        if (!Utils.isValidationEmptyWithNull(from) && from.equalsIgnoreCase("forgotpassword")) {
                            Utils.AlertOkWithCustomListenerDialog(activity, response.body().getResponseMsg());
                            // The listener is registered just after the dialog is shown; pressing
                            // OK starts LoginActivity in a cleared task and closes this screen.
                            Utils.setAlertOkEventListener(new Utils.AlertOkEventListener() {
                                @Override
                                public void onOkClick() {
                                    startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                }
                            });

                        } else {
                            // TOKEN and UserID saved here are the values that GetJoinGroupDetails
                            // later reads from Preferences for its client and request.
                            Preferences.SetValues("TOKEN", response.body().getData().getToken());
                            Preferences.SetValues("UserID", response.body().getData().getUserId());
                            Preferences.SetValues("ISLOGIN", response.body().getData().getIs_login());
                            Preferences.SetValues("TOKEN", response.body().getData().getToken());
                            Preferences.SetValues("FNAME", response.body().getData().getFname());
                            Preferences.SetValues("LNAME", response.body().getData().getLname());
                            Preferences.SetValues("Touch_id_Backend_EMAIL", response.body().getData().getEmail());
                            // An is_login that is null, empty or "1" clears the five tutorial
                            // flags to ""; any other value, for example "0", sets all five to
                            // "true".
                            if (response.body().getData().getIs_login() == null || response.body().getData().getIs_login().equalsIgnoreCase("") || response.body().getData().getIs_login().length() == 0 || response.body().getData().getIs_login().equalsIgnoreCase("1")) {
                                Preferences.SetValues("FirstTimeHomeTutorial", "");
                                Preferences.SetValues("FirstTimeHomeTutorial_DefaultView", "");
                                Preferences.SetValues("FirstTimeProfileTutorial", "");
                                Preferences.SetValues("FirstTimeProfileTutorial_DefaultView", "");
                                Preferences.SetValues("FirstTimeMyPostsTutorial", "");
                            } else {
                                Preferences.SetValues("FirstTimeHomeTutorial", "true");
                                Preferences.SetValues("FirstTimeHomeTutorial_DefaultView", "true");
                                Preferences.SetValues("FirstTimeProfileTutorial", "true");
                                Preferences.SetValues("FirstTimeProfileTutorial_DefaultView", "true");
                                Preferences.SetValues("FirstTimeMyPostsTutorial", "true");
                            }

                            // charAt(0) needs a non-empty last name, so an empty one is stored as
                            // an empty string. Example: "Smith" is stored as "S.".
                            Preferences.SetValues("LNAME_First_Character_With_Dot", Utils.isValidationEmptyWithNull(response.body().getData().getLname()) ? "" : response.body().getData().getLname().charAt(0) + ".");
                            Preferences.SetValues("EMAIL", response.body().getData().getEmail());
                            // Only the city is reformatted, through
                            // FirstCharacterCapitalEveryWords, before it is stored; the other
                            // fields are saved exactly as the server returned them.
                            Preferences.SetValues("CITY", Utils.FirstCharacterCapitalEveryWords(response.body().getData().getCity()));
                            Preferences.SetValues("STATE", response.body().getData().getState());
                            Preferences.SetValues("ZIP", response.body().getData().getZip());
                            Preferences.SetValues("ADDRESS", response.body().getData().getAdres());
                            Preferences.SetValues("DESCRIPTION", response.body().getData().getDescription());
                            Preferences.SetValues("IS_FB", response.body().getData().getIsFb());
                            Preferences.SetValues("FB_ID", response.body().getData().getFbId());
                            Preferences.SetValues("IS_GOOGLE", response.body().getData().getIsGoogle());
                            Preferences.SetValues("GOOGLE_ID", response.body().getData().getGoogleId());
                            Preferences.SetValues("PROFILE", response.body().getData().getProfile());
                            Preferences.SetValues("PROFILE_THUMB", response.body().getData().getThumb());
                            Preferences.SetValues("PROFILE_ISAmbassador", response.body().getData().getAmbassador_badge());
                            Preferences.SetValues("PROFILE_LAST_URL", response.body().getData().getProfile_url());
                            Preferences.SetValues("USER_LATITUDE", response.body().getData().getLat());
                            Preferences.SetValues("USER_LONGITUDE", response.body().getData().getLng());

                            Logger.e("22/08 getProfile_url ----> ", "" + response.body().getData().getProfile_url());

                            Utils.ShowTost(activity, response.body().getResponseMsg());
                            // The clear-task flags make HomeActivity the root of a new task, so
                            // pressing back from it does not return to this code screen.
                            startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
                // A failed verification hides the dialog and shows a generic technical-problem
                // alert, so the user can submit the code again.
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
            }
        });
    }

}
