/*
 * Shows a contact form with the name and email filled in from preferences, and sends the entered
 * message to the server. The submit button checks the fields in a fixed order: name, email
 * present, email valid, subject, message and then network. At the first failure it shows that
 * field's alert and stops. CallContactUsApi posts the four trimmed values. It handles codes -7 and
 * 7 like the other screens and shows a blocking dialog whose OK button closes the form.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends BaseActivity {

    Activity activity;
    EditText edEmail, edUserName, edSubject, edMessage;
    Button btnSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_contactus);
        activity = this;
        edEmail = findViewById(R.id.edEmail);
        edUserName = findViewById(R.id.edUserName);
        edSubject = findViewById(R.id.edSubject);
        edMessage = findViewById(R.id.edMessage);

        // Shows a Done action on the keyboard, even though the field allows several lines.
        edMessage.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // setInputType without the multi-line flag makes the field single-line, so
        // setSingleLine(false) has to come after it to allow several lines again.
        edMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        edMessage.setSingleLine(false);
        btnSubmit = findViewById(R.id.btnSubmit);
        SetData();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a valid name with the email "abc" shows the valid-email alert. The
                // subject and message are never checked in that case.
                if (!Utils.isEmpty(edUserName.getText().toString().trim()) && edUserName.getText().toString().trim().length() > 0) {
                    if (!Utils.isEmpty(edEmail.getText().toString().trim()) && edEmail.getText().toString().trim().length() > 0) {
                        if (!Utils.isValidEmail(edEmail.getText().toString().trim())) {
                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_email));
                        } else {
                            // The trimmed check rejects subjects made only of whitespace. length()
                            // counts the untrimmed text.
                            if (!Utils.isEmpty(edSubject.getText().toString().trim()) && edSubject.length() > 0) {
                                if (!Utils.isEmpty(edMessage.getText().toString().trim()) && edMessage.length() > 0) {
                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                        // Hides the keyboard before the progress dialog appears.
                                        Utils.hideKeyBoard(edSubject, activity);
                                        CallContactUsApi();
                                    }
                                } else {
                                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_input_message));

                                }
                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_input_subject));
                            }
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_email_empty));
                    }
                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_input_user_name));
                }

            }
        });

        findViewById(R.id.ibBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Prefills the name as FNAME and LNAME joined by a space, and the email from EMAIL. The user
     * can still edit both before they are validated.
     */
    private void SetData() {

        edUserName.setText(Preferences.GetValues("FNAME") + " " + Preferences.GetValues("LNAME"));
        edEmail.setText(Preferences.GetValues("EMAIL"));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }


    /**
     * Shows the progress dialog, then posts the trimmed name, email, subject and message with the
     * stored TOKEN. The form fields are read again at send time, so edits made after validation
     * are what gets sent.
     */
    public void CallContactUsApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = service.ContactUs(edUserName.getText().toString().trim(), edEmail.getText().toString().trim(), edSubject.getText().toString().trim(), edMessage.getText().toString().trim());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // The dialog is hidden first, so every branch below leaves the screen usable.
                hideProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue() == -7L) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                        return;
                    }

                    if (response.body().getResponseCode().longValue() == -7L) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                        return;
                    }
                    // Code 7 clears the stored user data and restarts at MainActivity in a fresh
                    // task, finishing this screen.
                    if (response.body().getResponseCode().longValue() == 7L) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        // Both log lines print the response body's toString.
                        Logger.e("20/07 post model class ====> ", response.body().toString());

                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        // The dialog can't be dismissed by tapping outside or by Back. Only OK
                        // closes it, and OK leaves the screen through onBackPressed with the
                        // reverse animation.
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                        alertDialog.setTitle(getString(R.string.app_name));
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(response.body().getResponseMsg());
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                });


                        alertDialog.show();
                    } else {
                        // A Result other than "True" shows the server message and keeps the form
                        // filled for another try.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }

                } else {
                    // A non-2xx reply shows a generic technical-problem alert rather than a server
                    // message.
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {

                // A network failure logs, hides the progress dialog and shows an error, and the
                // form stays filled.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));

            }
        });
    }

}
