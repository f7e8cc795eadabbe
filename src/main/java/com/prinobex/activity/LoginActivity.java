/*
 * Signs a user in by email and password, by a Google or Facebook account, or by fingerprint, which
 * replays an email and hashed password saved by an earlier email login. Each path ends in a
 * Retrofit call, Login or IsRegisterCheck. On success, the reply's profile and session token are
 * copied into Preferences and HomeActivity starts in a cleared task. The fields is_fb, fb_id,
 * is_google and google_id carry the provider that started a social flow from its callback into
 * CallCheckIsRegisterApi. The fingerprint path runs FingerSensor, which creates a keystore key and
 * cipher and starts the scan, then OpenFingerProcessingDialog, whose dismissal cancels the shared
 * cancellationSignal.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves every clickable view by comparing the clicked view against the stored fields.
 * The connection-failed listener is required because onCreate passes this activity to
 * enableAutoManage.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Holds this activity so that anonymous callbacks, where this means the callback object, can
     * pass it to dialogs, alerts and intents.
     */
    Activity activity;
    /**
     * Request code that tags the Google sign-in intent. onActivityResult sends only results
     * carrying 14 to handleSignInResult; the Settings screens are started with 0 and are not
     * parsed.
     */
    public static int RC_SIGN_IN = 14;
    GoogleSignInClient mGoogleSignInClient;
    RelativeLayout rlGoogle, rlFb;
    LoginButton loginButton;
    Button btnSignin;
    /**
     * Created in onCreate before init registers the Facebook callback on it. onActivityResult
     * forwards every result here so the Facebook login result reaches that callback.
     */
    CallbackManager callbackManager;

    private EditText edEmail, editPassword;
    TextView tv_resend_link;
    /**
     * Read from the launching intent in onCreate and may be null. init shows the resend link only
     * for a non-empty value other than normal_user.
     */
    String activate_link = "";
    /**
     * Alert text shown by init only when activate_link is normal_user and this text is non-empty.
     */
    String msg = "";
    /**
     * "1" marks that a Facebook login started the current flow, and fb_id holds that account's id.
     * Both are sent to IsRegisterCheck; the sign-in button resets is_fb to "0".
     */
    String is_fb = "0", fb_id = "";
    /**
     * Same pairing for Google: handleSignInResult sets "1" and the account id before it calls
     * CallCheckIsRegisterApi.
     */
    String is_google = "0", google_id = "";
    LinearLayout llcheckPassword;
    CheckBox cbCheckPassword;
    TextView tvCheckPassword;

    /**
     * Assigned only on API 23 (M) and later and null below it, so every path that reaches
     * FingerSensor checks the SDK level first.
     */
    KeyguardManager keyguardManager = null;
    FingerprintManager fingerprintManager = null;
    /**
     * Alias under which generateKey stores the AES key in AndroidKeyStore and cipherInit reads it
     * back; both must use the same name.
     */
    private static final String KEY_NAME = "BlessFingerKeystore";
    /**
     * The waiting dialog shown during a scan. The success callback dismisses it, and its dismiss
     * listener cancels the scan.
     */
    Dialog dialogFingerTouchID = null;
    /**
     * Created anew by FingerprintHandler.startAuth for each scan, then cancelled and cleared by
     * the waiting dialog's dismiss listener.
     */
    CancellationSignal cancellationSignal = null;
    /**
     * isFingerDiagCancel turns true when the user taps Cancel in the waiting dialog. It silences
     * the failure alerts the cancelled scan then raises, and each fingerprint offer resets it to
     * false before scanning.
     */
    Boolean isFingerDiagCancel = false, isTouchIdEnable = false;


    /**
     * Sets the layout and Facebook callback manager and fetches the fingerprint services. It then
     * reads the launch extras, replaces the shared Google client, binds the views and may offer
     * fingerprint sign-in.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the enter and exit animations as this screen opens.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_login);
        callbackManager = CallbackManager.Factory.create();
        activity = this;

        // FingerprintManager exists only from API 23 (M), so both services are fetched only there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        }

        // getStringExtra returns null for a missing extra rather than throwing, so both fields can
        // be null after this block; init checks for null before using them.
        try {
            activate_link = getIntent().getStringExtra("activate_link");
            msg = getIntent().getStringExtra("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a client left by an earlier instance is still connected, its Google account is signed
        // out first so a later sign-in here does not reuse that session. The result is ignored.
        if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(Constants.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {

                }
            });
        }

        // Email is requested on top of the default sign-in because handleSignInResult sends the
        // account email to IsRegisterCheck.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestEmail().
                build();
        // The static client is replaced on every creation of this screen. enableAutoManage ties
        // its connection to this activity's lifecycle and routes unresolved failures to
        // onConnectionFailed; the location API joins the same client.
        Constants.mGoogleApiClient = null;
        Constants.mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(LocationServices.API)
                .addOnConnectionFailedListener(this)
                .build();
        // Connected here and again in onStart, where the silent sign-in needs the client.
        Constants.mGoogleApiClient.connect();


        // init must run after the extras are read, since it decides the resend link and the alert
        // from activate_link and msg.
        init();
        OfferFingerprintForNormalAccount();

    }

    /**
     * With the Touch ID switch on, an email account whose login was kept for Touch ID is offered the
     * fingerprint when this screen opens, as the Google and Facebook buttons offer it.
     */
    private void OfferFingerprintForNormalAccount() {
        // Needs MainActivity.sbTouchID checked, both normal-account Touch ID preferences equal to
        // "1" ignoring case, and API 23 or later. Because && evaluates left to right, the
        // preferences are read before the SDK level. Skip is the positive button with no listener,
        // so it only closes the dialog.
        if (MainActivity.sbTouchID.isChecked() && Preferences.GetValues("Touch_id_By_Normal_is_Enable").equalsIgnoreCase("1")
                && Preferences.GetValues("Touch_id_is_NORMAL").equalsIgnoreCase("1") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.sign_in_with_fingerprint))
                    .setPositiveButton(getString(R.string.skip), null)
                    .setNegativeButton(getString(R.string.fingerprint), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Clearing the cancel flag lets failure alerts show again for this
                            // attempt. The scan starts first, and then the waiting dialog opens
                            // over it.
                            isFingerDiagCancel = false;
                            FingerSensor();
                            OpenFingerProcessingDialog();
                        }
                    }).show();
        }
    }

    /**
     * Binds the views and click listeners, restores remembered credentials and decides whether the
     * resend link shows. It also applies the font and registers the Facebook login callback.
     */
    private void init() {
        loginButton = (LoginButton) findViewById(R.id.login_button);
        // The email read permission lets the Graph request in getFacebookUserDetails return the
        // account email.
        loginButton.setReadPermissions("email");
        // rlGoogle starts Google sign-in in onClick; rlFb leads to loginButton.performClick, which
        // runs the Facebook login registered below.
        rlGoogle = (RelativeLayout) findViewById(R.id.rlGoogle);
        rlGoogle.setOnClickListener(this);

        rlFb = (RelativeLayout) findViewById(R.id.rlFb);
        rlFb.setOnClickListener(this);
        edEmail = (EditText) findViewById(R.id.edEmail);


        editPassword = (EditText) findViewById(R.id.editPassword);
        tv_resend_link = (TextView) findViewById(R.id.tv_resend_link);
        // OR-ing the underline flag into the current paint flags keeps the other flags already set
        // on the view.
        tv_resend_link.setPaintFlags(tv_resend_link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Hidden by default; the activation-link check below may show it again.
        tv_resend_link.setVisibility(View.GONE);

        tv_resend_link.setOnClickListener(this);

        llcheckPassword = (LinearLayout) findViewById(R.id.llcheckPassword);
        llcheckPassword.setOnClickListener(this);

        cbCheckPassword = (CheckBox) findViewById(R.id.cbCheckPassword);
        tvCheckPassword = (TextView) findViewById(R.id.tvCheckPassword);

        // The remembered email and password are restored only when IS_REMEMBER is non-empty and
        // equals "true" ignoring case. Any other value, empty included, leaves the box unchecked
        // and the fields as laid out. The login success handlers write these three keys.
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("IS_REMEMBER"))) {

            if (Preferences.GetValues("IS_REMEMBER").equalsIgnoreCase("true")) {
                cbCheckPassword.setChecked(true);
                edEmail.setText(Preferences.GetValues("IS_REMEMBER_EMAIL_ID"));
                editPassword.setText(Preferences.GetValues("IS_REMEMBER_PASSWORD"));
            } else {
                cbCheckPassword.setChecked(false);
            }

        } else {
            cbCheckPassword.setChecked(false);
        }

        // resend link is shown only for an activation link other than "normal_user"
        if (activate_link == null || activate_link.equalsIgnoreCase("") || activate_link.length() == 0) {
            tv_resend_link.setVisibility(View.GONE);
        } else {
            // For example, activate_link "normal_user" with msg "Please log in" keeps the link
            // hidden and shows that text as an alert; with an empty msg nothing is shown.
            if (activate_link.equalsIgnoreCase("normal_user")) {
                tv_resend_link.setVisibility(View.GONE);
                if (msg == null || msg.equalsIgnoreCase("") || msg.length() == 0) {

                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), msg);
                }
            } else {
                tv_resend_link.setVisibility(View.VISIBLE);
            }
        }
        // Loads the font from the asset path in Constants.poppins_medium and applies it only to
        // the password field and the remember-me label.
        Typeface tf = Typeface.createFromAsset(getAssets(), Constants.poppins_medium);
        editPassword.setTypeface(tf);
        tvCheckPassword.setTypeface(tf);

        btnSignin = (Button) findViewById(R.id.btnSignin);
        btnSignin.setOnClickListener(this);

        // Opens the forgot-password screen on top of this one; this screen is not finished.
        findViewById(R.id.rlForgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));

            }
        });

        // Goes through the overridden onBackPressed so the slide-out animation runs.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Only a successful Facebook login continues, by fetching the profile. Cancel and error
        // leave the user on this screen with no message.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getFacebookUserDetails(loginResult);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

    }

    /**
     * Asks the Graph API for the logged-in user's profile with the new access token. When the
     * asynchronous reply arrives, the callback extracts id, name, email and picture URL and hands
     * them to CallCheckIsRegisterApi.
     */
    private void getFacebookUserDetails(LoginResult loginResult) {
        GraphRequest data_request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse
                                    response) {
                        String isFacebookLogin = "0";
                        // pictureUrl starts empty because only some paths assign it. The other
                        // four are assigned on both branches before the call at the end, as Java's
                        // definite-assignment rule requires.
                        String email, id, first_name, last_name, pictureUrl = "";

                        // String.valueOf turns a null object into the text null, so this log line
                        // works even when the request failed.
                        String str_info = "" + String.valueOf(object);
                        Logger.e("21/07 facebook json object ----> ", "" + str_info);
                        if (object != null) {
                            id = "";
                            // optString returns an empty string for a missing key, so a profile
                            // without an id leaves id as "".
                            if (object.optString("id") != null) {
                                id = object.optString("id");
                            }
                            first_name = "";
                            last_name = "";
                            if (object.optString("name") != null) {
                                // The name is split on single spaces. "Ann Lee" gives first "Ann"
                                // and last "Lee", and "Ann" gives first "Ann" with an empty last
                                // name. A three-part name such as "Ann Marie Lee" matches neither
                                // case, so both stay empty.
                                String[] first_last_name = object.optString("name").split(" ");
                                if (first_last_name.length == 2) {
                                    first_name = first_last_name[0];
                                    last_name = first_last_name[1];
                                } else if (first_last_name.length == 1) {
                                    first_name = first_last_name[0];
                                    last_name = "";
                                }
                            }

                            email = "";
                            if (object.optString("email") != null) {
                                email = object.optString("email");
                            }
                            // The URL sits under picture.data.url, present because the fields
                            // parameter below asks for a 300 by 300 picture; a missing level
                            // leaves pictureUrl empty.
                            if (object.optJSONObject("picture") != null) {
                                if (object.optJSONObject("picture").optJSONObject("data") != null) {
                                    pictureUrl = object.optJSONObject("picture").optJSONObject("data").optString("url");
                                }
                            }

                        } else {
                            // A null object, as from a failed request, still continues with every
                            // value empty.
                            id = isFacebookLogin = first_name = last_name = email = pictureUrl = "";

                        }

                        // Offline, nothing is sent. Otherwise the Facebook flag and id are set
                        // first, because CallCheckIsRegisterApi reads them from these fields, and
                        // EMAIL is saved from the profile.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            is_fb = "1";
                            fb_id = id;
                            Preferences.SetValues("EMAIL", email);
                            CallCheckIsRegisterApi(first_name, last_name, email, pictureUrl, id);
                        }


                    }
                });
        Bundle permission_param = new Bundle();
        // The fields parameter limits the reply to id, name, email and a 300 by 300 picture.
        // executeAsync returns at once, and the callback above runs when the reply arrives.
        permission_param.putString("fields", "id,name,email,picture.width(300).height(300)");
        data_request.setParameters(permission_param);
        data_request.executeAsync();
    }

    @Override
    public void onBackPressed() {
        // The slide-right animation is applied once the activity has started finishing.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * @methodName CallResendLinkApi
     * @methodDescription Calls the resend confirmation API and, on success, opens the OTP confirmation screen.
     * @methodParams No parameters required
     * @methodReturn No return parameters
     */
    public void CallResendLinkApi() {
        // Sends the address stored under RESEND_CONFIRMATION_LINK_EMAIL, which CallLoginApi saves
        // on code 2 and CallCheckIsRegisterApi saves on every HTTP-success reply. A non-2xx reply
        // or a network failure only hides the progress dialog, with no message.
        ShowProgressDialog(activity, getString(R.string.Loading));
        Call<SignUpResponse> call;
        call = RetrofitClientInstance.ApiClient(null).create(GetDataService.class).resendConfirm(Preferences.GetValues("RESEND_CONFIRMATION_LINK_EMAIL"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                BaseActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A result of "True" in any case opens the OTP screen for the same address;
                    // any other result shows the server's message.
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        //for resend otp
                        startActivity(new Intent(activity, EmailConfirmationOTPActivity.class).putExtra("email", Preferences.GetValues("RESEND_CONFIRMATION_LINK_EMAIL")));

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                BaseActivity.hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Sign-in validates the fields and checks the network, then resets both social flags so
        // CallLoginApi takes its plain email branches.
        if (view == btnSignin) {

            if (isValid()) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    is_fb = "0";
                    is_google = "0";
                    CallLoginApi();
                }
            }

        } else if (view == tv_resend_link) {
            // The resend request runs only with a network; it needs no field validation because
            // the address comes from Preferences.
            if (Utils.isNetworkAvailable(activity, true, false)) {
                CallResendLinkApi();
            }
        } else if (view == rlGoogle) {
            // Google has three cases. If the MainActivity switch is off, or either Google Touch ID
            // preference is not "1", the chooser opens directly. With both preferences set on API
            // 23 or later, a dialog offers Skip, which opens the chooser, or Fingerprint.
            if (MainActivity.sbTouchID.isChecked()) {
                if (Preferences.GetValues("Touch_id_By_Google_is_Enable").equalsIgnoreCase("1") && Preferences.GetValues("Touch_id_is_GOOGLE").equalsIgnoreCase("1")) {
                    isFingerDiagCancel = false;
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle(getString(R.string.app_name));

                        alertDialogBuilder
                                .setMessage(getString(R.string.sign_in_with_fingerprint))
                                .setPositiveButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        if (Utils.isNetworkAvailable(activity, true, false)) {

                                            // clearDefaultAccountAndReconnect drops the account
                                            // the connected client last used, so signIn shows the
                                            // account chooser rather than reusing it.
                                            if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                                                Constants.mGoogleApiClient.clearDefaultAccountAndReconnect();
                                            }
                                            signIn();
                                        }
                                    }
                                })
                                .setNegativeButton(getString(R.string.fingerprint), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // Without the fingerprint permission, the user may open
                                        // system Settings or skip to Google sign-in.
                                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
                                            alertDialogBuilder.setTitle(getString(R.string.app_name));
                                            alertDialogBuilder
                                                    .setMessage(getString(R.string.fingerprint_auth_permission))
                                                    .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            // Settings is started with request code 0, which
                                                            // onActivityResult passes to the Facebook callback
                                                            // manager but does not parse as a Google result.
                                                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                                                        }
                                                    })
                                                    .setNegativeButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            if (Utils.isNetworkAvailable(activity, true, false)) {

                                                                if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                                                                    Constants.mGoogleApiClient.clearDefaultAccountAndReconnect();
                                                                }
                                                                signIn();
                                                            }
                                                        }
                                                    });
                                            // create alert dialog
                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            // show it
                                            alertDialog.show();

                                        } else {
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // With no enrolled fingerprint, the dialog offers
                                                // Settings, Skip to Google sign-in, or Cancel, which
                                                // only closes it. With at least one enrolled,
                                                // FingerSensor runs its own checks and the waiting
                                                // dialog opens.
                                                if (!fingerprintManager.hasEnrolledFingerprints()) {
                                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
                                                    alertDialogBuilder.setTitle(getString(R.string.app_name));
                                                    alertDialogBuilder
                                                            .setMessage(getString(R.string.fingerprint_enable_your_phone_to_work) + "\n\n" + getString(R.string.fingerprint_allow_step))
                                                            .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.cancel();
                                                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                                                                }
                                                            })
                                                            .setNegativeButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.cancel();
                                                                    if (Utils.isNetworkAvailable(activity, true, false)) {

                                                                        if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                                                                            Constants.mGoogleApiClient.clearDefaultAccountAndReconnect();
                                                                        }
                                                                        signIn();
                                                                    }

                                                                }
                                                            }).setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // if this button is clicked, just close
                                                                    // the dialog box and do nothing
                                                                    dialog.cancel();

                                                                }
                                                            });
                                                    // create alert dialog
                                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                                    // show it
                                                    alertDialog.show();
                                                } else {
                                                    // The scan starts before the waiting dialog opens,
                                                    // so the dialog's dismissal can cancel it through
                                                    // the shared signal.
                                                    FingerSensor();
                                                    OpenFingerProcessingDialog();
                                                }
                                            }
                                        }
                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();
                    }
                } else {
                    if (Utils.isNetworkAvailable(activity, true, false)) {


                        if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                            Constants.mGoogleApiClient.clearDefaultAccountAndReconnect();
                        }
                        signIn();
                    }
                }
            } else {
                if (Utils.isNetworkAvailable(activity, true, false)) {

                    if (Constants.mGoogleApiClient != null && Constants.mGoogleApiClient.isConnected()) {
                        Constants.mGoogleApiClient.clearDefaultAccountAndReconnect();
                    }
                    signIn();
                }
            }
        } else if (view == rlFb) {

            // Facebook follows the same decision tree as Google, with its own two Touch ID
            // preferences. Each skip path clicks the Facebook LoginButton, whose registered
            // callback carries the flow on through getFacebookUserDetails.
            if (MainActivity.sbTouchID.isChecked()) {
                if (Preferences.GetValues("Touch_id_By_Facebook_is_Enable").equalsIgnoreCase("1") && Preferences.GetValues("Touch_id_is_Fb").equalsIgnoreCase("1")) {
                    isFingerDiagCancel = false;
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                        alertDialogBuilder.setTitle(getString(R.string.app_name));

                        alertDialogBuilder
                                .setMessage(getString(R.string.sign_in_with_fingerprint))
                                .setPositiveButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        if (Utils.isNetworkAvailable(activity, true, false)) {

                                            // performClick starts the Facebook login as if the
                                            // button itself had been tapped.
                                            loginButton.performClick();
                                        }
                                    }
                                })
                                .setNegativeButton(getString(R.string.fingerprint), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
                                            alertDialogBuilder.setTitle(getString(R.string.app_name));
                                            alertDialogBuilder
                                                    .setMessage(getString(R.string.fingerprint_auth_permission))
                                                    .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                                                        }
                                                    })
                                                    .setNegativeButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            if (Utils.isNetworkAvailable(activity, true, false)) {

                                                                loginButton.performClick();
                                                            }
                                                        }
                                                    });
                                            // create alert dialog
                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            // show it
                                            alertDialog.show();

                                        } else {
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                if (!fingerprintManager.hasEnrolledFingerprints()) {
                                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
                                                    alertDialogBuilder.setTitle(getString(R.string.app_name));
                                                    alertDialogBuilder
                                                            .setMessage(getString(R.string.fingerprint_enable_your_phone_to_work) + "\n\n" + getString(R.string.fingerprint_allow_step))
                                                            .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.cancel();
                                                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                                                                }
                                                            })
                                                            .setNegativeButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.cancel();
                                                                    if (Utils.isNetworkAvailable(activity, true, false)) {


                                                                        loginButton.performClick();
                                                                    }
                                                                }
                                                            }).setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // if this button is clicked, just close
                                                                    // the dialog box and do nothing
                                                                    dialog.cancel();

                                                                }
                                                            });
                                                    // create alert dialog
                                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                                    // show it
                                                    alertDialog.show();
                                                } else {
                                                    FingerSensor();
                                                    OpenFingerProcessingDialog();
                                                }
                                            }
                                        }
                                    }
                                });


                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();
                    }

                } else {

                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        loginButton.performClick();
                    }
                }
            } else {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    loginButton.performClick();
                }
            }

        } else if (view == llcheckPassword) {
            // Clicking anywhere on the row toggles the checkbox, so the label area acts as part of
            // it.
            cbCheckPassword.performClick();
        }

    }

    /**
     * @methodName CallLoginApi
     * @methodDescription Calls the login API with the entered email and password and stores the returned user data.
     * @methodParams No parameters required
     * @methodReturn No return parameters
     */
    public void CallLoginApi() {
        // Shows the progress dialog, which the response and failure callbacks both hide.
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient(null).create(GetDataService.class);
        // tokenFetch is called before DEVICETOKEN is read for the request below.
        tokenFetch();
        // The email is trimmed, and the password is hashed with Constants.getMD5 exactly as typed.
        // DEVICETOKEN fills two parameters, and the referral code passes through
        // Utils.validReferralCode.
        Call<SignUpResponse> call = service.Login(edEmail.getText().toString().trim(), Constants.getMD5(editPassword.getText().toString()), Constants.device_type, Preferences.GetValues("DEVICETOKEN"), Preferences.GetValues("DEVICETOKEN"), Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                BaseActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code 2 saves the email under EMAIL and RESEND_CONFIRMATION_LINK_EMAIL and
                    // opens the OTP screen for it. Any other code hides the resend link. Code 4
                    // logs out of Facebook and shows the server message; otherwise a result of
                    // "True" in any case counts as success.
                    if (response.body().getResponseCode() == 2) {
                        //for resend otp
                        Preferences.SetValues("EMAIL", edEmail.getText().toString().trim());
                        Preferences.SetValues("RESEND_CONFIRMATION_LINK_EMAIL", edEmail.getText().toString().trim());
                        startActivity(new Intent(activity, EmailConfirmationOTPActivity.class).putExtra("email", Preferences.GetValues("RESEND_CONFIRMATION_LINK_EMAIL")));

                    } else {
                        tv_resend_link.setVisibility(View.GONE);
                        if (response.body().getResponseCode() == 4) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                Logger.e("20/07 post model class ====> ", response.body().toString());
                                // remove referral code
                                if (!Utils.isValidationEmptyWithNull(Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")))) {
                                    Preferences.SetValues("ReferralCode", "");
                                }


                                // With the switch present and checked, the provider's Touch ID
                                // flags reset to "0" and the email and hashed password are stored
                                // for the fingerprint path. With it off, or sbTouchID null, only
                                // the enable flags reset. The branch is chosen by is_fb, then
                                // is_google, else the plain account.
                                if (MainActivity.sbTouchID != null) {
                                    if (MainActivity.sbTouchID.isChecked()) {

                                        if (is_fb.equalsIgnoreCase("1")) {
                                            Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                            Preferences.SetValues("Touch_id_By_Facebook_is_Enable", "0");
                                            Preferences.SetValues("Touch_id_is_Fb", "0");
                                            Preferences.SetValues("Touch_id_Backend_is_Fb", "0");
                                            Preferences.SetValues("Touch_id_By_Facebook_Email_ID", edEmail.getText().toString().trim());
                                            Preferences.SetValues("Touch_Id_Preferences_IS_FB", is_fb);
                                            Preferences.SetValues("Touch_Id_Preferences_FB_ID", fb_id);
                                        } else if (is_google.equalsIgnoreCase("1")) {
                                            Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                            Preferences.SetValues("Touch_id_By_Google_is_Enable", "0");
                                            Preferences.SetValues("Touch_id_is_GOOGLE", "0");
                                            Preferences.SetValues("Touch_id_Backend_is_GOOGLE", "0");
                                            Preferences.SetValues("Touch_id_By_Google_Email_ID", edEmail.getText().toString().trim());
                                            Preferences.SetValues("Touch_Id_Preferences_IS_GOOGLE", is_google);
                                            Preferences.SetValues("Touch_Id_Preferences_GOOGLE_ID", google_id);
                                        } else {
                                            Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                            Preferences.SetValues("Touch_id_By_Normal_is_Enable", "0");
                                            Preferences.SetValues("Touch_id_is_NORMAL", "0");
                                            Preferences.SetValues("Touch_id_Backend_is_NORMAL", "0");
                                            Preferences.SetValues("Touch_id_By_Normal_Email_ID", edEmail.getText().toString().trim());
                                        }

                                        Preferences.SetValues("Touch_id_EMAIL", edEmail.getText().toString().trim());
                                        // Stored already hashed, so CallLoginApiUsingTouchId sends
                                        // this value to Login as it is, without hashing again.
                                        Preferences.SetValues("Touch_id_PASSWORD", Constants.getMD5(editPassword.getText().toString().trim()));
                                        Preferences.SetValues("Touch_id_Backend_EMAIL", edEmail.getText().toString().trim());

                                        Preferences.SetValues("Touch_id_Backend_PASSWORD", Constants.getMD5(editPassword.getText().toString().trim()));
                                        Preferences.SetValues("Touch_Id_Preferences_Email", edEmail.getText().toString().trim());
                                        Preferences.SetValues("Special_Touch_id_Email_ID", edEmail.getText().toString().trim());


                                    } else {

                                        if (is_fb.equalsIgnoreCase("1")) {
                                            Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                            Preferences.SetValues("Touch_id_By_Facebook_is_Enable", "0");
                                        } else if (is_google.equalsIgnoreCase("1")) {
                                            Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                            Preferences.SetValues("Touch_id_By_Google_is_Enable", "0");
                                        } else {
                                            Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                            Preferences.SetValues("Touch_id_By_Normal_is_Enable", "0");
                                        }
                                    }
                                } else {
                                    if (is_fb.equalsIgnoreCase("1")) {
                                        Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                        Preferences.SetValues("Touch_id_By_Facebook_is_Enable", "0");
                                    } else if (is_google.equalsIgnoreCase("1")) {
                                        Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                        Preferences.SetValues("Touch_id_By_Google_is_Enable", "0");
                                    } else {
                                        Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                        Preferences.SetValues("Touch_id_By_Normal_is_Enable", "0");
                                    }
                                }

                                // When checked, the trimmed email and the trimmed plain password
                                // are kept so init can refill the form. When unchecked, all three
                                // keys are cleared and init leaves the form as laid out.
                                if (cbCheckPassword.isChecked()) {
                                    Preferences.SetValues("IS_REMEMBER", "true");
                                    Preferences.SetValues("IS_REMEMBER_EMAIL_ID", edEmail.getText().toString().trim());
                                    Preferences.SetValues("IS_REMEMBER_PASSWORD", editPassword.getText().toString().trim());
                                } else {
                                    Preferences.SetValues("IS_REMEMBER", "false");
                                    Preferences.SetValues("IS_REMEMBER_EMAIL_ID", "");
                                    Preferences.SetValues("IS_REMEMBER_PASSWORD", "");
                                }
                                // Session and profile values are copied from the reply's data
                                // object, one preference key per field.
                                Preferences.SetValues("TOKEN", response.body().getData().getToken());
                                Preferences.SetValues("UserID", response.body().getData().getUserId());
                                Preferences.SetValues("ISLOGIN", response.body().getData().getIs_login());
                                Preferences.SetValues("TOKEN", response.body().getData().getToken());
                                Preferences.SetValues("FNAME", response.body().getData().getFname());
                                Preferences.SetValues("LNAME", response.body().getData().getLname());

                                // The backend credential keys are written whatever the switch
                                // state; the Touch_id_EMAIL and Touch_id_PASSWORD pair is written
                                // only with the switch checked.
                                Preferences.SetValues("Touch_id_Backend_EMAIL", edEmail.getText().toString().trim());
                                Preferences.SetValues("Touch_id_Backend_PASSWORD", Constants.getMD5(editPassword.getText().toString().trim()));


                                //for tutorial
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

                                // Keeps only the first letter of the last name followed by a dot:
                                // "Smith" becomes "S.", and a null or empty last name becomes "".
                                Preferences.SetValues("LNAME_First_Character_With_Dot", Utils.isValidationEmptyWithNull(response.body().getData().getLname()) ? "" : response.body().getData().getLname().charAt(0) + ".");
                                Preferences.SetValues("EMAIL", response.body().getData().getEmail());
                                // The city is reformatted by Utils.FirstCharacterCapitalEveryWords
                                // before it is saved.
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

                                // move to home screen
                                startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();

                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A network failure only hides the progress dialog; the user sees no message.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                BaseActivity.hideProgressDialog();
            }
        });
    }

    /**
     * @methodName CallCheckIsRegisterApi
     * @methodDescription Calls the social login API for a Google or Facebook account and stores the returned user data.
     * @methodParams Here some parameters pass
     * @methodReturn No return parameters
     */
    public void CallCheckIsRegisterApi(final String first_name, final String last_name, final String email, final String profile_url, final String id) {
        // Of the parameters, only email is sent; names, picture URL and id are not passed on. The
        // provider flags and ids come from the fields set by the caller. Reply handling follows
        // CallLoginApi, with the differences noted below.
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService service = RetrofitClientInstance.ApiClient(null).create(GetDataService.class);
        tokenFetch();
        Call<SignUpResponse> call = service.IsRegisterCheck(is_fb, fb_id, is_google, google_id, Constants.device_type, Preferences.GetValues("DEVICETOKEN"), Preferences.GetValues("DEVICETOKEN"), email, Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                BaseActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Saved before any branch so the OTP screen, and a later resend, use the
                    // social account's email.
                    Preferences.SetValues("RESEND_CONFIRMATION_LINK_EMAIL", email);
                    // Unlike CallLoginApi, code 2 here also logs out of Facebook before opening
                    // the OTP screen.
                    if (response.body().getResponseCode() == 2) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                        // code 2: email not confirmed, open the OTP confirmation screen
                        startActivity(new Intent(activity, EmailConfirmationOTPActivity.class).putExtra("email", Preferences.GetValues("RESEND_CONFIRMATION_LINK_EMAIL")));

                    } else {
                        tv_resend_link.setVisibility(View.GONE);
                        // Code 4 ends any Facebook session and shows the server's message, as in
                        // CallLoginApi.
                        if (response.body().getResponseCode() == 4) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            // Success stores the same profile keys as CallLoginApi but does no
                            // Touch ID bookkeeping.
                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                Logger.e("20/07 post model class ====> ", response.body().toString());
                                // remove referral code
                                if (!Utils.isValidationEmptyWithNull(Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")))) {
                                    Preferences.SetValues("ReferralCode", "");
                                }
                                //for tutorial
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
                                // Remember-me reads the email and password form fields, not the
                                // social account's details.
                                if (cbCheckPassword.isChecked()) {
                                    Preferences.SetValues("IS_REMEMBER", "true");
                                    Preferences.SetValues("IS_REMEMBER_EMAIL_ID", edEmail.getText().toString().trim());
                                    Preferences.SetValues("IS_REMEMBER_PASSWORD", editPassword.getText().toString().trim());
                                } else {
                                    Preferences.SetValues("IS_REMEMBER", "false");
                                    Preferences.SetValues("IS_REMEMBER_EMAIL_ID", "");
                                    Preferences.SetValues("IS_REMEMBER_PASSWORD", "");
                                }
                                Preferences.SetValues("TOKEN", response.body().getData().getToken());
                                Preferences.SetValues("UserID", response.body().getData().getUserId());
                                Preferences.SetValues("ISLOGIN", response.body().getData().getIs_login());
                                Preferences.SetValues("TOKEN", response.body().getData().getToken());
                                Preferences.SetValues("FNAME", response.body().getData().getFname());
                                Preferences.SetValues("LNAME", response.body().getData().getLname());
                                // Touch_id_Backend_EMAIL takes the email from the reply rather
                                // than from the form, and no backend password is written here.
                                Preferences.SetValues("Touch_id_Backend_EMAIL", response.body().getData().getEmail());

                                Preferences.SetValues("LNAME_First_Character_With_Dot", Utils.isValidationEmptyWithNull(response.body().getData().getLname()) ? "" : response.body().getData().getLname().charAt(0) + ".");
                                Preferences.SetValues("EMAIL", response.body().getData().getEmail());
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

                                // move to home screen
                                startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();

                            } else {
                                // failed social login: log out of Facebook; code 3 shows the server message
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut();
                                }
                                if (response.body().getResponseCode() == 3) {
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                BaseActivity.hideProgressDialog();
            }
        });
    }


    /**
     * Checks in order and stops at the first failure with an alert: an empty email, then an email
     * Utils.isValidEmail rejects, then an empty password. For example, "" gives the empty-email
     * alert, "abc" the invalid-email alert, and a well-formed email with a blank password the
     * password alert. Whitespace-only input counts as empty because both fields are trimmed.
     */
    private boolean isValid() {
        if (Utils.isEmpty(edEmail.getText().toString().trim()) && edEmail.getText().toString().trim().length() <= 0) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_email_empty));
            return false;
        } else if (edEmail.getText().toString().trim().length() > 0 && !Utils.isValidEmail(edEmail.getText().toString().trim())) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_email));
            return false;
        } else if (Utils.isEmpty(editPassword.getText().toString().trim()) && editPassword.getText().toString().trim().length() <= 0) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_password));
            return false;
        }
        return true;
    }


    private void signIn() {
        // Builds the chooser intent from the shared client; the result returns to onActivityResult
        // tagged with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(Constants.mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the Facebook callback manager first, which delivers the
        // LoginButton's result to the callback registered in init. Only RC_SIGN_IN results are
        // parsed as Google sign-in.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * A failed or cancelled sign-in is ignored with no message. On success each account value
     * defaults to "" when null.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Logger.e("20/07 handleSignInResult:", result.isSuccess());

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String first_name = "";
            String last_name = "";
            String email = "";
            String url = "";
            String id = "";
            if (acct.getGivenName() != null) {
                first_name = acct.getGivenName();
            }
            if (acct.getFamilyName() != null) {
                last_name = acct.getFamilyName();
            }
            if (acct.getEmail() != null) {
                email = acct.getEmail();
            }

            if (acct.getPhotoUrl() != null) {
                Logger.e("20/07 url ----> ", "" + acct.getPhotoUrl().toString());
                url = acct.getPhotoUrl().toString();
            }
            if (acct.getId() != null) {
                Logger.e("20/07 Id ----> ", "" + acct.getId().toString());
                id = acct.getId();

            }

            // With a network, the Google flag and id are set first because CallCheckIsRegisterApi
            // reads them from these fields, and EMAIL is saved from the account.
            if (Utils.isNetworkAvailable(activity, true, false)) {

                is_google = "1";
                google_id = id;
                Preferences.SetValues("EMAIL", email);
                CallCheckIsRegisterApi(first_name, last_name, email, url, id);
            }

        }
    }

    /**
     * Required by enableAutoManage and the interface; failures are not handled here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the background flag inherited from BaseActivity and reports app activation to the
        // Facebook events logger; onPause reports deactivation.
        isBackgroundApp_01_03_2019 = false;

        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(getApplication());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reconnects the shared client and tries a silent Google sign-in. A cached result is only
        // logged and a pending one gets an empty callback, so neither signs the user in here.
        Constants.mGoogleApiClient.connect();
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(Constants.mGoogleApiClient);

        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            GoogleSignInResult result = opr.get();

            Logger.e("Got cached sign-in", "" + result);
            System.out.println("onstart result" + result);

        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {

                }
            });
        }
    }

    /**
     * A non-static inner class, so its callbacks read and write the activity's cancellationSignal,
     * isFingerDiagCancel and dialogFingerTouchID and can show alerts on activity.
     */
    public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

        /**
         * Used only for the permission check in startAuth.
         */
        private Context context;

        // Constructor
        public FingerprintHandler(Context context) {
            this.context = context;
        }

        public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {

            // The fresh signal is stored in the activity field before the permission check, so the
            // dialog's dismiss listener can cancel this scan. With a null handler, authenticate
            // delivers the callbacks on the main thread; the crypto object ties a match to the
            // keystore key.
            cancellationSignal = new android.os.CancellationSignal();

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // The platform also reports an error when the scan is cancelled through the signal.
            // After a tap on Cancel the flag is already true, so this alert stays hidden.
            this.update(getString(R.string.fingerprint_auth_failed) + errString, false);
            if (!isFingerDiagCancel) {
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.fingerprint_auth_failed));
            }

        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

            this.update(getString(R.string.fingerprint_auth_failed) + helpString, false);
        }

        @Override
        public void onAuthenticationFailed() {
            // A finger that does not match; the scan keeps listening, so the alert can appear for
            // each failed touch unless the dialog was cancelled.
            this.update(getString(R.string.fingerprint_auth_failed), false);
            if (!isFingerDiagCancel) {
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.fingerprint_auth_failed));
            }
        }

        @Override

        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // Dismissing the dialog also cancels and clears the signal through the dismiss
            // listener. Then, with a network, the saved Touch ID credentials are sent.
            this.update(getString(R.string.fingerprint_auth_success), true);
            // The isShowing check avoids dismissing a dialog that was never shown or is already
            // closed.
            if (dialogFingerTouchID != null && dialogFingerTouchID.isShowing()) {
                dialogFingerTouchID.dismiss();
            }


            if (Utils.isNetworkAvailable(activity, true, false)) {
                isTouchIdEnable = true;
                CallLoginApiUsingTouchId();
            }
        }

        public void update(String s, Boolean b) {


        }
    }

    private void OpenFingerProcessingDialog() {

        // Builds the waiting dialog with a transparent background and no title. Back and outside
        // touches cannot close it, so the only exits are Cancel and the dismissal on success; both
        // pass through the dismiss listener that stops the scan.
        dialogFingerTouchID = new Dialog(activity);
        dialogFingerTouchID.getWindow().
                setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialogFingerTouchID.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFingerTouchID.setContentView(R.layout.dialog_processing_finger_sensor);
        dialogFingerTouchID.setTitle("");
        dialogFingerTouchID.setCancelable(false);
        dialogFingerTouchID.setCanceledOnTouchOutside(false);

        TextView tvCancel = (TextView) dialogFingerTouchID.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss because dismissing cancels the scan, and the
                // error that cancellation raises must find the flag already true.
                isFingerDiagCancel = true;
                dialogFingerTouchID.dismiss();
            }
        });

        dialogFingerTouchID.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The signal is null after a first dismissal, so a second one does nothing;
                // cancelling stops the sensor listening.
                if (cancellationSignal != null) {
                    cancellationSignal.cancel();
                    cancellationSignal = null;
                }
            }
        });


        dialogFingerTouchID.show();

    }

    /**
     * Must run on API 23 or later, where fingerprintManager and keyguardManager are set; each
     * caller checks this first. It checks hardware, permission, an enrolled fingerprint and a
     * secure lock screen in that order, alerting at the first failure. Only when all pass does it
     * create the key, prepare the cipher and start the scan.
     */
    public void FingerSensor() {

        if (!fingerprintManager.isHardwareDetected()) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.device_not_support_fingerprint));

        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.fingerprint_permission_not_allowed));

            } else {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.register_fingerprint_in_setting));

                } else {
                    // A secure lock screen is needed because a key that requires user
                    // authentication cannot be generated without one.
                    if (!keyguardManager.isKeyguardSecure()) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.lock_screen_security_not_enable));

                    } else {
                        generateKey();
                        // cipherInit returns false when the key has been permanently invalidated;
                        // then no scan starts and no alert is shown.
                        if (cipherInit()) {
                            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                            FingerprintHandler helper = new FingerprintHandler(this);
                            helper.startAuth(fingerprintManager, cryptoObject);
                        }
                    }
                }
            }

        }
    }

    /**
     * Set by generateKey and reused by cipherInit to read the key back.
     */
    private KeyStore keyStore;
    /**
     * Set by cipherInit and wrapped in the CryptoObject that a successful scan unlocks.
     */
    private Cipher cipher;

    /**
     * Each call creates an AES key under KEY_NAME in AndroidKeyStore, replacing any key with that
     * alias. The key allows encryption and decryption in CBC mode with PKCS7 padding and requires
     * user authentication, so a cipher built from it works only after a fingerprint match. Checked
     * exceptions propagate as RuntimeException.
     */
    protected void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }


        KeyGenerator keyGenerator;
        try {
            // Asking for the AndroidKeyStore provider keeps the generated key inside the platform
            // key store.
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }


        try {
            // load(null) initialises the AndroidKeyStore, which takes no stream or password,
            // before it is used.
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
            Logger.e("02/11 genearate key ----> ", "" + keyGenerator.generateKey().getEncoded());

        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }


    }

    /**
     * Builds an AES/CBC/PKCS7 cipher, matching the parameters the key was generated with, and
     * initialises it for encryption with the key read under KEY_NAME. It returns true when ready
     * and false on KeyPermanentlyInvalidatedException; any other failure throws.
     */
    public boolean cipherInit() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }


        try {
            keyStore.load(null);
            // AndroidKeyStore entries have no password, hence the null.
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            Logger.e("02/11 key ----> ", "" + key);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException |
                CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }



    /**
     * @methodName CallLoginApiUsingTouchId
     * @methodDescription Calls the login API with the credentials saved for touch id and stores the returned user data.
     * @methodParams No parameters required
     * @methodReturn No return parameters
     */
    public void CallLoginApiUsingTouchId() {
        // Requests a Firebase messaging token and, without waiting, sends Touch_id_EMAIL and the
        // already hashed Touch_id_PASSWORD to Login. Replies follow CallLoginApi, except that code
        // 2 shows the server message instead of opening the OTP screen. No Touch ID bookkeeping is
        // done.
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient(null).create(GetDataService.class);
        // The listener runs later and saves the new DEVICETOKEN, so the Login request below
        // carries the value stored before this fetch finishes.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        try {

                            // An unsuccessful task leaves the stored DEVICETOKEN as it was.
                            if (!task.isSuccessful()) {


                            } else {
                                // Get new FCM registration token

                                String token = task.getResult();
                                Logger.e("17/03 token -=-=-==--=>", token);
                                Preferences.SetValues("DEVICETOKEN", token);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("17/03 e -=-=-==--=>", e.getMessage());
                        }
                    }
                });
        tokenFetch();
        Call<SignUpResponse> call = service.Login(Preferences.GetValues("Touch_id_EMAIL"), Preferences.GetValues("Touch_id_PASSWORD"), Constants.device_type, Preferences.GetValues("DEVICETOKEN"), Preferences.GetValues("DEVICETOKEN"), Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                BaseActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code 2 saves the Touch ID email under EMAIL and only shows the server
                    // message.
                    if (response.body().getResponseCode() == 2) {
                        Preferences.SetValues("EMAIL", Preferences.GetValues("Touch_id_EMAIL"));
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());

                    } else {
                        if (response.body().getResponseCode() == 4) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                Logger.e("20/07 post model class ====> ", response.body().toString());
                                // remove referral code
                                if (!Utils.isValidationEmptyWithNull(Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")))) {
                                    Preferences.SetValues("ReferralCode", "");
                                }

                                // A fingerprint login does not need the form fields, so when the
                                // box is checked, whatever they hold is remembered, even empty
                                // text.
                                if (cbCheckPassword.isChecked()) {
                                    Preferences.SetValues("IS_REMEMBER", "true");
                                    Preferences.SetValues("IS_REMEMBER_EMAIL_ID", edEmail.getText().toString().trim());
                                    Preferences.SetValues("IS_REMEMBER_PASSWORD", editPassword.getText().toString().trim());
                                } else {
                                    Preferences.SetValues("IS_REMEMBER", "false");
                                    Preferences.SetValues("IS_REMEMBER_EMAIL_ID", "");
                                    Preferences.SetValues("IS_REMEMBER_PASSWORD", "");
                                }
                                Preferences.SetValues("TOKEN", response.body().getData().getToken());
                                Preferences.SetValues("UserID", response.body().getData().getUserId());
                                Preferences.SetValues("ISLOGIN", response.body().getData().getIs_login());
                                Preferences.SetValues("TOKEN", response.body().getData().getToken());
                                Preferences.SetValues("FNAME", response.body().getData().getFname());
                                Preferences.SetValues("LNAME", response.body().getData().getLname());
                                // The backend credential keys are copied from the stored Touch ID
                                // pair rather than from the form.
                                Preferences.SetValues("Touch_id_Backend_EMAIL", Preferences.GetValues("Touch_id_EMAIL"));
                                Preferences.SetValues("Touch_id_Backend_PASSWORD", Preferences.GetValues("Touch_id_PASSWORD"));

                                //for tutorial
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

                                Preferences.SetValues("LNAME_First_Character_With_Dot", Utils.isValidationEmptyWithNull(response.body().getData().getLname()) ? "" : response.body().getData().getLname().charAt(0) + ".");
                                Preferences.SetValues("EMAIL", response.body().getData().getEmail());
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

                                // move to home screen
                                startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();

                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                BaseActivity.hideProgressDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app as in the background and saves the current time in milliseconds as text.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop writes the same two values; when onDestroy follows, its timestamp replaces this
        // one.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
