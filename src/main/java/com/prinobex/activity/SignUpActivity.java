/*
 * Collects a new account's name, email, password, address, description and optional photo, checks
 * them, and posts them as one multipart sign-up request. Latitude and longitude are filled from a
 * GPS fix at start, after the location settings screen returns, or from the place-picker result.
 * They are then reverse-geocoded, and the callback writes edAddress, edCity, edState and
 * edPinCode, the same fields the sign-up checks read. A profile image from the gallery, the camera
 * or a social profile URL ends up in imgFile, after compression and, for gallery and camera, a
 * square crop. When the Touch ID switch is on and a sensor exists, the request waits for a
 * fingerprint match bound to an AndroidKeyStore AES key. The sign-up response is copied into
 * Preferences and decides between the email confirmation screen, the home screen, or staying here.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetCityStateFromGoogleApiResponseModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Places;
import com.google.gson.Gson;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;
import com.soundcloud.android.crop.Crop;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code for the gallery picker; onActivityResult matches it to copy, compress and crop
     * the chosen image.
     */
    private final int PICK_IMAGE_GALLERY = 2;
    /**
     * Social sign-in markers as "1"/"0" strings with their provider ids, set from the launch
     * extras. They are sent as-is in the request, and they choose which provider-specific Touch_id
     * preference keys are written after sign-up.
     */
    String is_fb = "0", fb_id = "", is_google = "0", google_id = "";
    private EditText edAddress;
    private EditText edLastName;
    private EditText edSharea;
    private EditText edEmail;
    private EditText edFirstName;
    private Activity activity;
    private Bitmap bitmap;
    /**
     * The current profile image file, replaced at each step of the pick, compress and crop chain
     * and cleared when a crop is cancelled. When non-null it becomes the image part of the sign-up
     * request, and onDestroy deletes it.
     */
    private File imgFile;
    private Timer timer;
    private ShowHidePasswordEditText editPassword;
    /**
     * Built fresh each time "take photo" is chosen; onActivityResult reads its bitmap, and
     * onDestroy deletes its image.
     */
    private Camera camera;
    private ImageView imgUser;
    /**
     * Alias of the AES key in AndroidKeyStore: generateKey creates the key under this name and
     * cipherInit loads it by the same name, so both must use one alias.
     */
    private static final String KEY_NAME = "BlessFingerKeystore";
    /**
     * Shared by generateKey and cipherInit: cipherInit calls load on the keyStore that generateKey
     * assigned, so generateKey must run first, as FingerSensor does.
     */
    private Cipher cipher;
    private KeyStore keyStore;
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Both start at 0.0 and are checked by Utils.isValidationlatlngWithNull before sign-up. They
     * are also the input of every reverse-geocoding call and are sent as text parts in the
     * request.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * Client id passed to enableAutoManage for the Places-enabled GoogleApiClient.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    private LocationRequest mLocationRequest;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code given to startResolutionForResult when enableGpsService asks the system to turn
     * on location.
     */
    static final int REQUEST_LOCATION = 199;
    private PendingResult<LocationSettingsResult> result;
    /**
     * Destination of the square crop: a file named "cropped" in the cache directory, reassigned
     * and overwritten each time a crop starts.
     */
    Uri outputUri = null;
    KeyguardManager keyguardManager = null;
    FingerprintManager fingerprintManager = null;
    /**
     * Created in FingerprintHandler.startAuth for each fingerprint attempt; the processing
     * dialog's dismiss listener cancels and clears it so the sensor stops listening.
     */
    CancellationSignal cancellationSignal = null;
    /**
     * Set true when Cancel is tapped in the fingerprint dialog and reset to false before each
     * attempt. The error and failure callbacks read it to hold back their alert after a cancel.
     */
    Boolean isFingerDiagCancel = false;
    Dialog dialogFingerTouchID = null;
    EditText edCity;
    /**
     * Set true just before CallSignupApi runs from a successful fingerprint match.
     */
    Boolean isTouchIdEnable = false;
    /**
     * "1" when a social sign-in arrived without an email, so the field is left editable for the
     * user to type one; "" otherwise. Sent as a text part in the request.
     */
    String is_manual_email = "";
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Request codes: SETTINGS_REQUESTCODE_1 is used when no location provider is on,
     * SETTINGS_REQUESTCODE_2 when exactly one is on, and AUTOCOMPLETE_REQUEST_CODE for the address
     * picker screen.
     */
    public static int SETTINGS_REQUESTCODE_1 = 1245, SETTINGS_REQUESTCODE_2 = 8452, AUTOCOMPLETE_REQUEST_CODE = 3421;
    /**
     * Set true right before each geocoding path checks it, so within this class the check after a
     * settings return always passes.
     */
    Boolean aBoolean_useCurrentLocation = false;
    TextView edPinCode;
    EditText edState;


    /**
     * Builds the screen, then runs three setups in order. First the Places client and the Google
     * sign-out. Then the field bindings and click handlers, including the two validation chains on
     * the sign-up button. Last the launch extras that pre-fill social sign-ups, and an initial
     * location lookup. The city and state fields are locked at the end, so they stay read-only
     * until a geocoding result leaves one of them empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_sign_up);
        activity = this;

        // enableAutoManage ties this client to the activity's lifecycle; its connection callbacks
        // in this class are empty, so nothing here waits for the connection.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        mGoogleApiClient.connect();

        try {
            Logger.e("13/05 locale ----> ", "" + activity.getResources().getConfiguration().locale.getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The keyguard and fingerprint managers exist only from API 23; below that they stay null,
        // and the sign-up button then calls the API directly without a fingerprint step.
        if (android.os.Build.VERSION.SDK_INT >= 23) {

            keyguardManager =
                    (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager =
                    (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

        }
        // If the shared Google client is connected, it is signed out so a new Google sign-up
        // starts from a fresh account choice; the sign-out result is ignored.
        if (Constants.mGoogleApiClient != null) {
            if (Constants.mGoogleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(Constants.mGoogleApiClient)
                        .setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                            }
                        });
            }
        }

        imgUser = findViewById(R.id.imgUser);
        edAddress = findViewById(R.id.edAddress);
        edAddress.setVisibility(View.VISIBLE);
        edCity = findViewById(R.id.edCity);
        edLastName = findViewById(R.id.edLastName);
        edSharea = findViewById(R.id.edSharea);
        edSharea.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edSharea.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edSharea.setSingleLine(false);

        edFirstName = findViewById(R.id.edFirstName);
        edEmail = findViewById(R.id.edEmail);
        edPinCode = findViewById(R.id.edPinCode);
        edState = findViewById(R.id.edState);

        // Not focusable, so the keyboard never opens here; a tap opens the address picker, and the
        // pin code is filled only by the geocoding callback.
        edPinCode.setFocusable(false);

        edPinCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpenAreaSelectionDialog();
            }
        });

        Button button = findViewById(R.id.btnSignup);


        // Location permission is requested as soon as the screen opens; this request reacts only
        // to a permanent denial, by pointing the user to app settings.
        requestDexterPermission();
        editPassword = findViewById(R.id.editPassword);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), Constants.poppins_medium);
        editPassword.setTypeface(typeface);

        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The camera and storage permissions must already be granted; this handler does
                // not ask for them and only shows a toast when any of the three is missing.
                PackageManager pm = activity.getPackageManager();
                int hasPerm_Camera = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasPerm_ReadExternalStorage = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPerm_WriteExternalStorage = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasPerm_Camera == PackageManager.PERMISSION_GRANTED && hasPerm_ReadExternalStorage == PackageManager.PERMISSION_GRANTED && hasPerm_WriteExternalStorage == PackageManager.PERMISSION_GRANTED) {
                    // Choice position 0 is the gallery and 1 is the camera, matching the order of
                    // the label and icon arrays.
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    dialog.show(getSupportFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            if (position == 0) {
                                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(galleryIntent, PICK_IMAGE_GALLERY);
                            } else if (position == 1) {
                                // Photos are written as JPEG with orientation corrected; the
                                // result comes back through Camera.REQUEST_TAKE_PHOTO in
                                // onActivityResult.
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                                        .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
                                        .setImageFormat(Camera.IMAGE_JPEG)
                                        .build(SignUpActivity.this);
                                try {
                                    camera.takePicture();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    });
                } else {
                    Utils.ShowTost(activity, getString(R.string.camera_storage_permission));
                }

            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ivInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.location_description_privacy));
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There are two chains of checks, and the first failing check shows its alert and
                // stops. Email sign-up needs a password of at least 6 trimmed characters. Social
                // sign-up hides the password field and skips it. Apart from that, both chains
                // check the same things in the same order.
                if (!is_fb.equalsIgnoreCase("1") && !is_google.equalsIgnoreCase("1")) {

                    if (Utils.isEmpty(edFirstName.getText().toString().trim())
                            && edFirstName.getText().toString().trim().length() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_first_name));
                    } else if (Utils.isEmpty(edLastName.getText().toString().trim())
                            && edLastName.getText().toString().trim().length() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_last_name));
                    } else if (Utils.isEmpty(edEmail.getText().toString().trim())
                            && edEmail.getText().toString().trim().length() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_email_empty));
                    } else if (!Utils.isValidEmail(edEmail.getText().toString().trim())) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_email));
                    } else {
                        if (Utils.isEmpty(editPassword.getText().toString().trim())
                                && editPassword.getText().toString().trim().length() <= 0) {
                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_password));
                        } else if (editPassword.getText().toString().trim().length() < 6) {
                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_password_length));
                        } else {
                            // Coordinates must have been set by a GPS fix or a place pick before
                            // the address fields are looked at.
                            if (Utils.isValidationlatlngWithNull("" + latitude, "" + longitude)) {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                            } else {
                                // The address alert appears only when all four fields are empty.
                                // For example, a filled pin code with empty city, state and
                                // address passes here, then fails the next check, which needs a
                                // city or a state.
                                if (Utils.isValidationEmptyWithNull(edPinCode.getText().toString().trim()) &&
                                        Utils.isValidationEmptyWithNull(edCity.getText().toString().trim()) &&
                                        Utils.isValidationEmptyWithNull(edState.getText().toString().trim()) &&
                                        Utils.isValidationEmptyWithNull(edAddress.getText().toString().trim())) {
                                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));

                                } else if (Utils.isValidationEmptyWithNull(edCity.getText().toString().trim()) &&
                                        Utils.isValidationEmptyWithNull(edState.getText().toString().trim())) {
                                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_enter_city_or_state));
                                } else {
                                    // The description is optional: empty passes, 1 to 9 trimmed
                                    // characters are rejected, and 10 or more pass. For example
                                    // "Hello" (5) shows the alert.
                                    if (edSharea.getText().toString().trim().length() > 0 && edSharea.getText().toString().trim().length() < 10) {
                                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_minimum_10_characters));
                                    } else {
                                        // The fingerprint path is taken only on API 23+ with a
                                        // manager, detected hardware and MainActivity's Touch ID
                                        // switch on. In that case CallSignupApi is not called here
                                        // but from onAuthenticationSucceeded. Every other case
                                        // calls it at once, provided the network check passes.
                                        if (android.os.Build.VERSION.SDK_INT >= 23) {
                                            if (fingerprintManager != null) {
                                                if (!fingerprintManager.isHardwareDetected()) {
                                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                                        CallSignupApi();
                                                    }
                                                } else {
                                                    if (MainActivity.sbTouchID.isChecked()) {
                                                        isFingerDiagCancel = false;
                                                        // FingerSensor starts listening before the dialog
                                                        // opens. The dialog is shown even when FingerSensor
                                                        // stops early with an alert, and then only its
                                                        // Cancel closes it.
                                                        FingerSensor();
                                                        OpenFingerProcessingDialog();
                                                    } else {
                                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                                            CallSignupApi();
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                    CallSignupApi();
                                                }
                                            }
                                        } else {
                                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                                CallSignupApi();
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                } else {
                    // Social sign-up: the same checks as above without the password, since that
                    // field is hidden for these users.
                    if (Utils.isEmpty(edFirstName.getText().toString().trim())
                            && edFirstName.getText().toString().trim().length() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_first_name));
                    } else if (Utils.isEmpty(edLastName.getText().toString().trim())
                            && edLastName.getText().toString().trim().length() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_last_name));
                    } else if (Utils.isEmpty(edEmail.getText().toString().trim())
                            && edEmail.getText().toString().trim().length() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_email_empty));
                    } else if (!Utils.isValidEmail(edEmail.getText().toString().trim())) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_email));
                    } else {

                        if (Utils.isValidationlatlngWithNull("" + latitude, "" + longitude)) {
                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        } else {
                            if (Utils.isValidationEmptyWithNull(edPinCode.getText().toString().trim()) &&
                                    Utils.isValidationEmptyWithNull(edCity.getText().toString().trim()) &&
                                    Utils.isValidationEmptyWithNull(edState.getText().toString().trim()) &&
                                    Utils.isValidationEmptyWithNull(edAddress.getText().toString().trim())) {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));

                            } else if (Utils.isValidationEmptyWithNull(edCity.getText().toString().trim()) &&
                                    Utils.isValidationEmptyWithNull(edState.getText().toString().trim())) {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_enter_city_or_state));
                            } else {
                                if (edSharea.getText().toString().trim().length() > 0 && edSharea.getText().toString().trim().length() < 10) {
                                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_minimum_10_characters));
                                } else {
                                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                                        if (fingerprintManager != null) {
                                            if (!fingerprintManager.isHardwareDetected()) {
                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                    CallSignupApi();
                                                }
                                            } else {
                                                if (MainActivity.sbTouchID.isChecked()) {
                                                    isFingerDiagCancel = false;
                                                    FingerSensor();
                                                    OpenFingerProcessingDialog();
                                                } else {
                                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                                        CallSignupApi();
                                                    }
                                                }
                                            }
                                        } else {
                                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                                CallSignupApi();
                                            }
                                        }
                                    } else {
                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                            CallSignupApi();
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        });

        // Launch extras pre-fill the form. A type of "google" marks a Google sign-up and stores
        // google_Id; any other non-empty type, such as "facebook", marks a Facebook sign-up and
        // stores fb_id. No extras leaves an ordinary email sign-up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("type");
            String fname = bundle.getString("fname");
            String lname = bundle.getString("lname");
            String email = bundle.getString("email");
            String profile = bundle.getString("profile");
            String googleId = bundle.getString("google_Id");
            String fbID = bundle.getString("fb_id");
            edFirstName.setText(fname);
            edLastName.setText(lname);
            edEmail.setText(email);


            Logger.e("20/07 sign up profile ====> ", "" + profile);

            if (type != null && !type.equalsIgnoreCase("") && type.length() != 0) {
                if (type.equalsIgnoreCase("google")) {
                    is_google = "1";
                    google_id = googleId;
                } else {
                    is_fb = "1";
                    fb_id = fbID;
                }
            }

            // The profile URL is loaded twice: once into imgUser for display, and once as a
            // 100x100 bitmap that saveImage writes to a file, which becomes imgFile and is
            // uploaded.
            if (is_google.equalsIgnoreCase("1")) {
                if (profile != null && !profile.equalsIgnoreCase("") && profile.length() != 0) {
                    Glide.with(this).load(profile).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

                    Glide.with(this)
                            .load(profile)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(100, 100) {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                    saveImage(bitmap);
                                }
                            });
                }
                // The email field stays editable only when the provider gave no email, in which
                // case is_manual_email is "1"; a provided email is locked so it is sent unchanged.
                if (Utils.isEmpty(edEmail.getText().toString().trim())
                        && edEmail.getText().toString().trim().length() <= 0) {
                    edEmail.setEnabled(true);
                    is_manual_email = "1";
                } else {
                    edEmail.setEnabled(false);
                    is_manual_email = "";
                }
                // The password is hidden for social sign-up; CallSignupApi still sends the MD5 of
                // whatever the field holds.
                editPassword.setVisibility(View.GONE);
            } else if (is_fb.equalsIgnoreCase("1")) {
                if (profile != null && !profile.equalsIgnoreCase("") && profile.length() != 0) {
                    Logger.e("21/07 facebook profile url not null ----> ", "" + profile);
                    Glide.with(this).load(profile).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

                    Glide.with(this)
                            .load(profile)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(100, 100) {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                    saveImage(bitmap);
                                }
                            });
                } else {
                    Logger.e("21/07 facebook profile url null ----> ", "" + profile);

                }
                if (Utils.isEmpty(edEmail.getText().toString().trim())
                        && edEmail.getText().toString().trim().length() <= 0) {
                    edEmail.setEnabled(true);
                    is_manual_email = "1";
                } else {
                    edEmail.setEnabled(false);
                    is_manual_email = "";
                }
                editPassword.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.llMainDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }
        });
        findViewById(R.id.rlToolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }

        });
        findViewById(R.id.includeLine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }

        });
        // GpsServiceEnableOrNot returns true only when both the GPS and network providers are on.
        // Otherwise it shows a settings dialog, and location is picked up later in the
        // SETTINGS_REQUESTCODE branches of onActivityResult.
        if (GpsServiceEnableOrNot()) {
            if (checkPermission()) {
                GPSTracker gps = new GPSTracker(activity);
                // check if GPS enabled
                if (gps.isgpsenabled() && gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        CallGoogleUsingLatLngAddressApi();
                    }
                }
                Logger.e("08/06 latitude ----> ", "" + latitude);
                Logger.e("08/06 longitude ----> ", "" + longitude);
            } else {
                // Without location permission, DexterLocationPermission asks for it and geocodes
                // once it is granted.
                DexterLocationPermission();
            }
        }
        // City and state start locked; the geocoding callback unlocks either one it could not
        // fill, so the user can type it in.
        disableEditText(edState);
        disableEditText(edCity);

    }

    /**
     * Makes a field typeable, with postal-address input and the normal background. The geocoding
     * callback uses it for city or state when the lookup left that field empty.
     */
    private void enableEditText(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setClickable(false);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        editText.setBackground(activity.getResources().getDrawable(R.drawable.button_bg));
    }

    /**
     * Locks a field: disabled, unfocusable, and TYPE_NULL input so no keyboard appears, with the
     * disabled background. Used for city and state when geocoding filled them.
     */
    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        editText.setInputType(InputType.TYPE_NULL);
        editText.setBackground(activity.getResources().getDrawable(R.drawable.button_bg_with_disable_color));
    }

    /**
     * Asks for coarse and fine location. Full grant does nothing here, because the location lookup
     * is started from onCreate instead. Permanent denial shows an alert pointing to app settings.
     * A rationale request simply continues without explaining.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Asks the user to confirm the typed email. Yes dismisses the dialog and calls the sign-up API
     * only when the network check passes, so with no network the dialog stays open. No just closes
     * it.
     */
    private void openSignUpDialogConfirmation() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.does_this_email_like_right_to_you) + "\n\n" + edEmail.getText().toString().trim() + "\n");
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialog.dismiss();
                    CallSignupApi();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Opens the address picker; its result is handled in the AUTOCOMPLETE_REQUEST_CODE branch of
     * onActivityResult, which expects "latitude" and "longitude" as string extras.
     */
    private void OpenAreaSelectionDialog() {
        startActivityForResult(new Intent(activity, SelectAddressPlacesActivity.class), AUTOCOMPLETE_REQUEST_CODE);
    }

    /**
     * On full grant, reads a GPS fix and geocodes it when the network is available. Permanent
     * denial shows a settings alert. Any other denial calls this method again, so the prompt
     * repeats until the user grants or permanently denies.
     */
    private void DexterLocationPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            GPSTracker gps = new GPSTracker(activity);
                            // check if GPS enabled
                            if (gps.isgpsenabled() && gps.canGetLocation()) {
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    CallGoogleUsingLatLngAddressApi();
                                }
                            }
                            Logger.e("08/06 222222222222 latitude ----> ", "" + latitude);
                            Logger.e("08/06 222222222222 longitude ----> ", "" + longitude);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                        } else {
                            DexterLocationPermission();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Shows a non-cancelable dialog while the sensor listens; back and outside taps do not close
     * it. Cancel sets isFingerDiagCancel before dismissing, so the error callback that follows the
     * cancel shows no alert. Any dismissal, including the one after a match, cancels and clears
     * cancellationSignal.
     */
    private void OpenFingerProcessingDialog() {
        dialogFingerTouchID = new Dialog(activity);
        dialogFingerTouchID.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogFingerTouchID.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFingerTouchID.setContentView(R.layout.dialog_processing_finger_sensor);
        dialogFingerTouchID.setTitle("");
        dialogFingerTouchID.setCancelable(false);
        dialogFingerTouchID.setCanceledOnTouchOutside(false);
        TextView tvCancel = dialogFingerTouchID.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFingerDiagCancel = true;
                dialogFingerTouchID.dismiss();
            }
        });
        dialogFingerTouchID.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (cancellationSignal != null) {
                    cancellationSignal.cancel();
                    cancellationSignal = null;
                }
            }
        });


        dialogFingerTouchID.show();
    }

    /**
     * Matches a password that has at least one digit, one uppercase letter and one of the listed
     * symbols, contains no whitespace, and is at least 4 characters long. For example "Abc1@"
     * matches, while "abc1@" fails for lack of an uppercase letter.
     */
    public static boolean isValidPassword(final String password) {

        Pattern pattern;
        Matcher matcher;

        final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^*?&+=!])(?=\\S+$).{4,}$";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();

    }

    /**
     * Writes the social profile bitmap as a JPEG at quality 100 into a subfolder of the public
     * Pictures directory, then registers it with the media scanner and sets it as imgFile. The
     * file name uses google_id, so a Facebook sign-up gives "Profile_Pic_.png". If the folder
     * cannot be created it returns null and imgFile is left unchanged. Write errors are only
     * printed, and imgFile is still set.
     */
    private String saveImage(Bitmap finalBitmap) {

        String fname = "";
        fname = "Profile_Pic_" + google_id + ".png";

        String storePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/Bless";

        File dir = new File(storePath);
        boolean success = true;
        if (!dir.exists()) {
            success = dir.mkdirs();
        }
        String attachmentFilepath = null;
        if (success) {

            File imageFile = new File(dir, fname);
            attachmentFilepath = imageFile.getAbsolutePath();
            try {
                FileOutputStream fout = new FileOutputStream(imageFile);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(attachmentFilepath);
            imgFile = imageFile;
        }
        return attachmentFilepath;
    }

    /**
     * Broadcasts a media-scan request for the file so gallery apps list it.
     */
    private void galleryAddPic(String mCurrentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shows the inherited progress dialog and builds the multipart sign-up call from the form
     * fields, the social markers, the coordinates and the optional image. Retrofit matches the
     * parts to GetDataService.SignUp by position, so their order here must follow that method's
     * parameters. The response decides what is stored and where the user goes.
     */
    public void CallSignupApi() {


        ShowProgressDialog(activity, getString(R.string.Loading));

        Logger.e("22/09 latitude CallSignupApi ----> ", "" + latitude);
        Logger.e("22/09 longitude CallSignupApi----> ", "" + longitude);

        RequestBody file = null;

        // With no image chosen the file part is null, and it is passed to SignUp as null.
        if (imgFile != null) {
            file = RequestBody.create(MediaType.parse("image/*"), imgFile);
        } else {
            file = null;
        }
        GetDataService service = RetrofitClientInstance.ApiClient(null).create(GetDataService.class);
        // tokenFetch is called before the DEVICETOKEN preference is read for the two device-token
        // parts below.
        tokenFetch();

        // The password is sent as Constants.getMD5 of the trimmed text, never in plain form. The
        // device token fills two parts, and the literal "1" is a fixed part. The referral code
        // passes through Utils.validReferralCode first.
        Call<SignUpResponse> call = service.SignUp(
                RequestBody.create(MediaType.parse("text/plain"), edFirstName.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), edLastName.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), edEmail.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), Constants.getMD5(editPassword.getText().toString().trim())),
                RequestBody.create(MediaType.parse("text/plain"), edCity.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), edState.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), edPinCode.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), edAddress.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), edSharea.getText().toString().trim()),
                file,
                RequestBody.create(MediaType.parse("text/plain"), is_fb),
                RequestBody.create(MediaType.parse("text/plain"), fb_id),
                RequestBody.create(MediaType.parse("text/plain"), is_google),
                RequestBody.create(MediaType.parse("text/plain"), google_id),
                RequestBody.create(MediaType.parse("text/plain"), Constants.device_type),
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("DEVICETOKEN")),
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("DEVICETOKEN")),
                RequestBody.create(MediaType.parse("text/plain"), "" + latitude),
                RequestBody.create(MediaType.parse("text/plain"), "" + longitude),
                RequestBody.create(MediaType.parse("text/plain"), is_manual_email),
                RequestBody.create(MediaType.parse("text/plain"), "1"),
                RequestBody.create(MediaType.parse("text/plain"), Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")))
        );
        // The result string "True" together with the response code chooses the path. Code 2 opens
        // email confirmation. Code 1 stores the session and opens HomeActivity. Any other code
        // stores the session and stays here. When the result is not "True", code 2 still opens
        // email confirmation, and any other code logs out of Facebook and shows the server's
        // message.
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResult().equalsIgnoreCase("True")) {

                        if (response.body() != null && response.body().getData() != null) {
                            // ISLOGIN takes the server's is_login, or "0" when
                            // Utils.isValidationEmptyWithNullandZero rejects that value.
                            if (!Utils.isValidationEmptyWithNullandZero(response.body().getData().getIs_login())) {

                                Preferences.SetValues("ISLOGIN", response.body().getData().getIs_login());

                            } else {

                                Preferences.SetValues("ISLOGIN", "0");

                            }
                        }
                        // A referral code that Utils.validReferralCode accepts counts as used once
                        // sign-up succeeds, so it is cleared.
                        if (!Utils.isValidationEmptyWithNull(Utils.validReferralCode(activity, Preferences.GetValues("ReferralCode")))) {
                            Preferences.SetValues("ReferralCode", "");
                        }
                        // The email is kept for resending the confirmation, and the confirmation
                        // screen receives it as the "email" extra.
                        Preferences.SetValues("RESEND_CONFIRMATION_LINK_EMAIL", edEmail.getText().toString().trim());
                        if (response.body().getResponseCode() == 2) {


                            if (is_google.equalsIgnoreCase("1") || is_fb.equalsIgnoreCase("1")) {

                                startActivity(new Intent(activity, EmailConfirmationOTPActivity.class).putExtra("email", Preferences.GetValues("RESEND_CONFIRMATION_LINK_EMAIL")));

                            } else {

                                startActivity(new Intent(activity, EmailConfirmationOTPActivity.class).putExtra("email", Preferences.GetValues("RESEND_CONFIRMATION_LINK_EMAIL")));


                            }
                        } else if (response.body().getResponseCode() == 1) {

                            // With Touch ID on, the email and the MD5 password are saved under the
                            // keys for the sign-in kind (Facebook, Google or email) and under
                            // shared Touch_id keys. With it off, or when the switch view is null,
                            // only the enable keys are written. Every enable flag written in this
                            // block is "0".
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
                            // Remember-me data is cleared so the login screen does not pre-fill
                            // older credentials.
                            Preferences.SetValues("IS_REMEMBER", "false");
                            Preferences.SetValues("IS_REMEMBER_EMAIL_ID", "");
                            Preferences.SetValues("IS_REMEMBER_PASSWORD", "");
                            Preferences.SetValues("TOKEN", response.body().getData().getToken());

                            Preferences.SetValues("UserID", response.body().getData().getUserId());
                            Preferences.SetValues("ISLOGIN", response.body().getData().getIs_login());
                            Preferences.SetValues("TOKEN", response.body().getData().getToken());
                            Preferences.SetValues("FNAME", response.body().getData().getFname());
                            Preferences.SetValues("LNAME", response.body().getData().getLname());
                            Preferences.SetValues("Touch_id_Backend_EMAIL", edEmail.getText().toString().trim());
                            Preferences.SetValues("Touch_id_Backend_PASSWORD", Constants.getMD5(editPassword.getText().toString().trim()));

                            // The first-time tutorial flags become "true" only when is_login is
                            // non-empty and not "1". For example is_login "0" sets them to "true",
                            // while "1", empty or null clears them to "".
                            if (response.body().getData().getIs_login() != null &&
                                    !response.body().getData().getIs_login().equalsIgnoreCase("") &&
                                    response.body().getData().getIs_login().length() != 0 &&
                                    !response.body().getData().getIs_login().equalsIgnoreCase("1")

                            ) {
                                Preferences.SetValues("FirstTimeHomeTutorial", "true");
                                Preferences.SetValues("FirstTimeHomeTutorial_DefaultView", "true");
                                Preferences.SetValues("FirstTimeProfileTutorial", "true");
                                Preferences.SetValues("FirstTimeProfileTutorial_DefaultView", "true");
                                Preferences.SetValues("FirstTimeMyPostsTutorial", "true");


                            } else {
                                Preferences.SetValues("FirstTimeHomeTutorial", "");
                                Preferences.SetValues("FirstTimeHomeTutorial_DefaultView", "");
                                Preferences.SetValues("FirstTimeProfileTutorial", "");
                                Preferences.SetValues("FirstTimeProfileTutorial_DefaultView", "");
                                Preferences.SetValues("FirstTimeMyPostsTutorial", "");

                            }
                            // Stores the first letter of the last name followed by a dot, for
                            // example "Doe" gives "D.".
                            Preferences.SetValues("LNAME_First_Character_With_Dot", String.valueOf(response.body().getData().getLname().charAt(0)) + ".");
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

                            // The flags clear the task, so Back from the home screen cannot return
                            // to sign-up; finish ends this screen as well.
                            startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();

                        } else {

                            // Success with a code other than 1 or 2 stores the Touch ID data and
                            // the profile, like code 1, but does not navigate, clear remember-me
                            // or set the tutorial flags. It reads MainActivity.sbTouchID without
                            // the null check used in the code 1 branch.
                            if (MainActivity.sbTouchID.isChecked()) {
                                Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                if (is_fb.equalsIgnoreCase("1")) {
                                    Preferences.SetValues("Touch_id_By_Facebook_is_Enable", "0");
                                    Preferences.SetValues("Touch_id_is_Fb", "0");
                                    Preferences.SetValues("Touch_id_Backend_is_Fb", "0");
                                    Preferences.SetValues("Touch_id_By_Facebook_Email_ID", edEmail.getText().toString().trim());
                                } else if (is_google.equalsIgnoreCase("1")) {
                                    Preferences.SetValues("Touch_id_By_Google_is_Enable", "0");
                                    Preferences.SetValues("Touch_id_is_GOOGLE", "0");
                                    Preferences.SetValues("Touch_id_Backend_is_GOOGLE", "0");
                                    Preferences.SetValues("Touch_id_By_Google_Email_ID", edEmail.getText().toString().trim());
                                } else {
                                    Preferences.SetValues("Touch_id_By_Normal_is_Enable", "0");
                                    Preferences.SetValues("Touch_id_is_NORMAL", "0");
                                    Preferences.SetValues("Touch_id_Backend_is_NORMAL", "0");
                                    Preferences.SetValues("Touch_id_By_Normal_Email_ID", edEmail.getText().toString().trim());
                                }
                                Preferences.SetValues("Touch_id_EMAIL", edEmail.getText().toString().trim());
                                Preferences.SetValues("Touch_id_PASSWORD", Constants.getMD5(editPassword.getText().toString().trim()));
                                Preferences.SetValues("Touch_id_Backend_EMAIL", edEmail.getText().toString().trim());
                                Preferences.SetValues("Touch_id_Backend_PASSWORD", Constants.getMD5(editPassword.getText().toString().trim()));
                                Preferences.SetValues("Touch_Id_Preferences_IS_FB", is_fb);
                                Preferences.SetValues("Touch_Id_Preferences_IS_GOOGLE", is_google);
                                Preferences.SetValues("Touch_Id_Preferences_GOOGLE_ID", google_id);
                                Preferences.SetValues("Touch_Id_Preferences_FB_ID", fb_id);
                                Preferences.SetValues("Touch_Id_Preferences_Email", edEmail.getText().toString().trim());
                                Preferences.SetValues("Special_Touch_id_Email_ID", edEmail.getText().toString().trim());
                            } else {
                                Preferences.SetValues("Touch_id_is_ENABLE", "0");
                                if (is_fb.equalsIgnoreCase("1")) {
                                    Preferences.SetValues("Touch_id_By_Facebook_is_Enable", "0");
                                    Preferences.SetValues("Touch_id_is_Fb", "0");
                                    Preferences.SetValues("Touch_id_Backend_is_Fb", "0");
                                } else if (is_google.equalsIgnoreCase("1")) {
                                    Preferences.SetValues("Touch_id_By_Google_is_Enable", "0");
                                    Preferences.SetValues("Touch_id_is_GOOGLE", "0");
                                    Preferences.SetValues("Touch_id_Backend_is_GOOGLE", "0");
                                } else {
                                    Preferences.SetValues("Touch_id_By_Normal_is_Enable", "0");
                                    Preferences.SetValues("Touch_id_is_NORMAL", "0");
                                    Preferences.SetValues("Touch_id_Backend_is_NORMAL", "0");
                                }
                            }
                            Preferences.SetValues("UserID", response.body().getData().getUserId());
                            Preferences.SetValues("ISLOGIN", response.body().getData().getIs_login());
                            Preferences.SetValues("TOKEN", response.body().getData().getToken());
                            Preferences.SetValues("FNAME", response.body().getData().getFname());
                            Preferences.SetValues("LNAME", response.body().getData().getLname());
                            Preferences.SetValues("LNAME_First_Character_With_Dot", String.valueOf(response.body().getData().getLname().charAt(0)) + ".");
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
                        }


                    } else {
                        // Even when the result is not "True", code 2 sends the user to email
                        // confirmation with the typed email.
                        if (response.body().getResponseCode() == 2) {

                            startActivity(new Intent(activity, EmailConfirmationOTPActivity.class).putExtra("email", edEmail.getText().toString().trim()));

                        } else {
                            // Ends a Facebook session, if one exists, before showing the server's
                            // message, so a retry starts a fresh Facebook login.
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            // Transport failure: closes the progress dialog and shows a generic try-again alert.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
            }
        });
    }


    /**
     * The first block runs only for RESULT_OK. It turns a camera or gallery image into a
     * compressed file in imgFile and starts a square crop into outputUri. The second block handles
     * the crop result, returns from location settings, and the address picker. A finished crop
     * replaces imgFile with the cropped file and shows a compressed bitmap of it in imgUser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {

            // The camera bitmap is re-encoded as JPEG at quality 100 and written to a Camera
            // folder named after the app, with a 14-digit timestamp and ".png" as the file name.
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;
                if (bitmap != null) {

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String rootPath = "";
                    // Above API 29 the folder is in the app-specific external files directory; at
                    // or below it, it sits under the external storage root.
                    if (Build.VERSION.SDK_INT > 29) {
                        rootPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" +
                                getString(R.string.app_name) + "/Camera";
                    } else {
                        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                getString(R.string.app_name) + "/Camera";
                    }
                    File dir = new File(rootPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String strDate = sdf.format(new Date());
                    File destination = new File(dir, strDate + ".png");

                    FileOutputStream fo;
                    // A FileNotFoundException is only printed and processing continues with that
                    // destination. Any other IOException shows a toast and returns before a crop
                    // starts.
                    try {
                        fo = new FileOutputStream(destination);
                        try {
                            fo.write(bytes.toByteArray());
                        } finally {
                            fo.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    imgFile = destination;

                    try {
                        bitmap = new Compressor(activity).compressToBitmap(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // imgFile is replaced with a compressed copy. If compression fails, imgFile is
                    // set to null so no partial image is uploaded, and no crop starts.
                    try {
                        imgFile = new Compressor(activity).compressToFile(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        imgFile = null;
                        Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The crop reads the compressed file and writes to the shared "cropped" cache
                    // file; its result comes back as Crop.REQUEST_CROP.
                    Crop.of(Uri.fromFile(new File(String.valueOf(imgFile))), outputUri = Uri.fromFile(new File(getCacheDir(), "cropped")))
                            .asSquare().start(activity);
                } else {
                    Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                // Gallery URIs containing "com.google.android" are copied through the content
                // resolver in 4096-byte chunks into a timestamped local file and then compressed.
                // Other URIs are resolved to a file path by Utils.getRealPathFromURI and
                // compressed directly. Any exception shows a try-other-image toast, and both
                // streams are closed in finally.
                Uri imag_uri = intent.getData();
                Logger.e("01/11 selectedImage uri ----> ", "" + imag_uri);
                InputStream imageStream = null;
                OutputStream out = null;
                try {

                    if (imag_uri.toString().contains("com.google.android")) {
                        imageStream = activity.getContentResolver().openInputStream(intent.getData());


                        String rootPath = "";
                        if (Build.VERSION.SDK_INT > 29) {
                            rootPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" +
                                    getString(R.string.app_name) + "/Camera";
                        } else {
                            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                    getString(R.string.app_name) + "/Camera";
                        }
                        File dir = new File(rootPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        String strDate = sdf.format(new Date());
                        File destination = new File(dir, strDate + ".png");
                        out = new FileOutputStream(destination);
                        if (imageStream != null) {
                            byte[] buf = new byte[4096];
                            int len;
                            while ((len = imageStream.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                            out.flush();
                            imgFile = new File(destination.getPath());
                            if (imgFile.exists()) {
                                Compressor compressedImageFile = new Compressor(activity);
                                imgFile = compressedImageFile.compressToFile(imgFile);

                            }
                        }

                    } else {
                        File pickedImageFile = new File(Utils.getRealPathFromURI(activity, imag_uri));
                        imgFile = new Compressor(activity).compressToFile(pickedImageFile);
                        Logger.e("24/07 imgFile ----> ", "" + imgFile);

                    }
                    Crop.of(Uri.fromFile(new File(String.valueOf(imgFile))), outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"))).asSquare().start(activity);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                } finally {
                    closeQuietly(out);
                    closeQuietly(imageStream);
                }
            }
        }

        // FileUtils.getPath turns the crop output URI into a file path; that file becomes imgFile,
        // so the cropped square is what gets uploaded.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                imgFile = new File(FileUtils.getPath(activity, Crop.getOutput(intent)));
                Bitmap bm = new Compressor(activity).compressToBitmap(imgFile);
                imgUser.setImageBitmap(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == 0) {
            // A cancelled crop (result code 0) clears imgFile, so no image is sent even though a
            // compressed copy was made.
            imgFile = null;
        } else if (requestCode == SETTINGS_REQUESTCODE_1) {
            aBoolean_useCurrentLocation = true;
            if (checkPermission()) {
                if (GpsServiceEnableOrNot()) {
                    GPSTracker gps = new GPSTracker(activity);
                    // check if GPS enabled
                    if (gps.isgpsenabled() && gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        if (aBoolean_useCurrentLocation) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                CallGoogleUsingLatLngAddressApi();
                            }
                        }
                    }
                    Logger.e("18/09 latitude ----> ", "" + latitude);
                    Logger.e("18/09 longitude ----> ", "" + longitude);
                }
            } else {
                requestPermission();

            }
        } else if (requestCode == SETTINGS_REQUESTCODE_2) {


            // Same handling as SETTINGS_REQUESTCODE_1, for the case where exactly one provider was
            // on when settings were opened.
            aBoolean_useCurrentLocation = true;
            if (checkPermission()) {
                if (GpsServiceEnableOrNot()) {
                    GPSTracker gps = new GPSTracker(activity);
                    // check if GPS enabled
                    if (gps.isgpsenabled() && gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        if (aBoolean_useCurrentLocation) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                CallGoogleUsingLatLngAddressApi();
                            }
                        }
                    }
                    Logger.e("18/09 latitude ----> ", "" + latitude);
                    Logger.e("18/09 longitude ----> ", "" + longitude);
                }
            } else {
                requestPermission();
            }
        } else if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The picker returns the coordinates as strings, which are parsed here and then
                // reverse-geocoded to fill the address fields.
                latitude = Double.parseDouble(intent.getStringExtra("latitude"));
                longitude = Double.parseDouble(intent.getStringExtra("longitude"));
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    CallGoogleUsingLatLngAddressApi();
                }
            }
        }
    }

    /**
     * True only when both fine and coarse location are granted.
     */
    private boolean checkPermission() {
        int result_on = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result1_on = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        return result_on == PackageManager.PERMISSION_GRANTED && result1_on == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On full grant this stores a GPS fix but, unlike DexterLocationPermission, does not start
     * geocoding. Permanent denial shows the settings alert, and any other denial asks again.
     */
    private void requestPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            GPSTracker gps = new GPSTracker(activity);
                            // check if GPS enabled
                            if (gps.isgpsenabled() && gps.canGetLocation()) {
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                            }
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                        } else {
                            requestPermission();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }


    /**
     * Encodes a bitmap as JPEG at quality 100 and returns the bytes.
     */
    private byte[] bitmapToByte(Bitmap longbitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        longbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Closes a stream if it is non-null and only prints close errors, so a finally block can close
     * both streams even if one close fails.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Marks the app as in the background and records the time in milliseconds. It then cancels the
     * timer if one exists, deletes the camera's temporary image, and deletes imgFile, which may be
     * the compressed, cropped or saved profile file.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());

        if (timer != null)
            timer.cancel();
        if (camera != null)
            camera.deleteImage();

        if (imgFile != null)
            imgFile.delete();
    }

    /**
     * Plays the slide-right exit animation after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }


    /**
     * Checks in order for a sensor, the USE_FINGERPRINT permission, enrolled fingerprints and a
     * secure lock screen. Each failure shows its own alert and stops. Only when all four pass does
     * it generate a new key and start listening; if cipherInit returns false nothing starts.
     */
    public void FingerSensor() {
        if (!fingerprintManager.isHardwareDetected()) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.device_not_support_fingerprint));

        } else {
            if (ActivityCompat.checkSelfPermission(SignUpActivity.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.fingerprint_permission_not_allowed));

                //Your app doesn't have the permission.
            } else {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.register_fingerprint_in_setting));
                } else {
                    if (!keyguardManager.isKeyguardSecure()) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.lock_screen_security_not_enable));

                    } else {

                        generateKey();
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
     * Creates an AES key under KEY_NAME for CBC mode with PKCS7 padding, usable only after user
     * authentication. It runs before every fingerprint attempt, so the key under this alias is
     * regenerated each time. Provider and parameter failures are rethrown as RuntimeException.
     */
    protected void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {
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
     * Loads the key by alias and sets up an AES/CBC/PKCS7 cipher for encryption, which startAuth
     * wraps in a CryptoObject. It returns false when the key has been permanently invalidated, for
     * example after new fingerprints were enrolled, and rethrows any other failure as
     * RuntimeException.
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
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME,
                    null);
            Logger.e("02/11 key ----> ", "" + key);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Clears the inherited background flag while this screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
    }

    /**
     * Sets the background flag and records the stop time in milliseconds under
     * Background_TimeStamp.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    /**
     * Inner, non-static callback that reads the activity's fields (the dialog, the cancel flag,
     * the signal) and, on a match, calls the sign-up API.
     */
    public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {


        private Context context;

        public FingerprintHandler(Context mContext) {
            context = mContext;
        }

        /**
         * The new CancellationSignal is stored in the activity field before the permission check,
         * so the dialog can cancel it. Authentication uses flag 0 and no handler.
         */
        public void startAuth(FingerprintManager manager,
                              FingerprintManager.CryptoObject cryptoObject) {

            cancellationSignal = new CancellationSignal();
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.USE_FINGERPRINT) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.authenticate(cryptoObject, cancellationSignal, 0, this,
                    null);
        }

        /**
         * Also fires after a cancel from the dialog; isFingerDiagCancel then holds back the alert,
         * so only unrequested errors are reported.
         */
        @Override
        public void onAuthenticationError(int errMsgId,
                                          final CharSequence errString) {

            update(getString(R.string.fingerprint_auth_failed) + errString, false);
            if (!isFingerDiagCancel) {

                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.fingerprint_auth_failed));
            }
        }


        /**
         * Help text goes only to update, whose body is empty, so these messages are not shown.
         */
        @Override
        public void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {

            update(getString(R.string.fingerprint_auth_failed) + helpString, false);
        }

        /**
         * Fires for a finger that does not match; an alert is shown for each such touch unless
         * Cancel was tapped.
         */
        @Override
        public void onAuthenticationFailed() {
            update(getString(R.string.fingerprint_auth_failed), false);
            if (!isFingerDiagCancel) {

                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.fingerprint_auth_failed));
            }
        }

        /**
         * Closes the processing dialog, whose dismiss listener cancels and clears
         * cancellationSignal, then marks Touch ID as used and calls the sign-up API when the
         * network check passes.
         */
        @Override
        public void onAuthenticationSucceeded(
                FingerprintManager.AuthenticationResult result) {

            update(getString(R.string.fingerprint_auth_success), true);
            if (dialogFingerTouchID != null) {
                if (dialogFingerTouchID.isShowing()) {
                    dialogFingerTouchID.dismiss();
                }
            }
            if (Utils.isNetworkAvailable(activity, true, false)) {

                isTouchIdEnable = true;
                CallSignupApi();
            }
        }

        /**
         * Receives every status message from the callbacks above; its body is empty.
         */
        public void update(String e, Boolean success) {

        }
    }

    /**
     * Connection callbacks required by GoogleApiClient; all three are empty.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Reverse-geocodes the current latitude and longitude, sent as a "lat,lng" string such as
     * "40.7,-74.0", through the maps client. The four address fields are rewritten from the best
     * matching result, and the city and state fields are locked or unlocked depending on whether
     * they were filled.
     */
    public void CallGoogleUsingLatLngAddressApi() {
        aBoolean_useCurrentLocation = true;
        ShowProgressDialog(activity, getString(R.string.Loading));


        GetDataService service1 = RetrofitClientInstance.ApiClient_Google_Maps().create(GetDataService.class);
        Call<GetCityStateFromGoogleApiResponseModel> call = service1.getGoogleMapsApiCityStateFromZipCodeFromLatLng(latitude + "," + longitude, "true", "YOUR_GOOGLE_MAPS_API_KEY");
        call.enqueue(new Callback<GetCityStateFromGoogleApiResponseModel>() {
            @Override
            public void onResponse(Call<GetCityStateFromGoogleApiResponseModel> call, Response<GetCityStateFromGoogleApiResponseModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // The address fields are cleared first, so a failed or empty lookup leaves
                    // them blank and the sign-up checks block until a new location is set.
                    edAddress.setText("");
                    edCity.setText("");
                    edState.setText("");
                    edPinCode.setText("");

                    if (response.body() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                    } else if (response.body().getResults() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                    } else if (response.body().getResults().size() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                    } else if (response.body().getResults().get(0) == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                    } else if (response.body().getResults().get(0).getAddress_components() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                    } else if (response.body().getResults().get(0).getAddress_components().size() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_pin));
                    } else {

                        if (response.body() != null) {
                            Logger.e("08/12 1 -------> ", "1");
                            // addressdetail and formatted_address end up holding the first result
                            // that has a component type containing "postal_code"; as records
                            // whether such a result was found.
                            GetCityStateFromGoogleApiResponseModel.Result addressdetail = null;
                            boolean as = false;
                            String formatted_address = "";
                            // Take the first result that carries a postal code
                            outer:
                            for (int i = 0; i < response.body().getResults().size(); i++) {
                                if (as) {
                                    break;
                                }
                                // The type test uses contains, so a type such as
                                // "postal_code_prefix" also matches. For example, if results[0]
                                // has no postal code and results[1] has one, addressdetail becomes
                                // results[1].
                                for (int j = 0; j < response.body().getResults().get(i).getAddress_components().size(); j++) {
                                    if (as) {
                                        break outer;
                                    }
                                    for (int k = 0; k < response.body().getResults().get(i).getAddress_components().get(j).getTypes().size(); k++) {
                                        if (response.body().getResults().get(i).getAddress_components().get(j).getTypes().get(k).contains("postal_code")) {
                                            addressdetail = new GetCityStateFromGoogleApiResponseModel.Result();
                                            addressdetail = response.body().getResults().get(i);
                                            formatted_address = response.body().getResults().get(i).getFormatted_address();
                                            Logger.e("@@@formatted_address 1111", formatted_address);
                                            as = true;
                                            break outer;
                                        }
                                    }
                                }
                            }

                            if (addressdetail != null) {
                                Logger.e("@@@addressdetail 222", new Gson().toJson(addressdetail));

                                if (!Utils.isValidationEmptyWithNull(formatted_address)) {
                                    edAddress.setVisibility(View.VISIBLE);
                                    edAddress.setText(formatted_address);
                                }

                                for (int i = 0; i < addressdetail.getAddress_components().size(); i++) {
                                    for (int j = 0; j < addressdetail.getAddress_components().get(i).getTypes().size(); j++) {

                                        // City takes the long name of the first component typed
                                        // locality or administrative_area_level_2, passed through
                                        // Utils.FirstCharacterCapitalEveryWords; later matches are
                                        // ignored because it is written only while empty. State
                                        // takes the short name of administrative_area_level_1, and
                                        // pin code the long name of postal_code.
                                        if (addressdetail.getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("administrative_area_level_2")
                                                || addressdetail.getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("locality")) {
                                            if(edCity.getText().toString() == null ||  edCity.getText().toString().equalsIgnoreCase("") ||  edCity.getText().toString().length() == 0){
                                                edCity.setText(Utils.FirstCharacterCapitalEveryWords(addressdetail.getAddress_components().get(i).getLong_name()));
                                            }
                                        } else if (addressdetail.getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("administrative_area_level_1")) {
                                            edState.setText(addressdetail.getAddress_components().get(i).getShort_name());
                                        } else if (addressdetail.getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("postal_code")) {
                                            Logger.e("14/05 Postal Code -------> ", addressdetail.getAddress_components().get(i).getLong_name());
                                            edPinCode.setText(addressdetail.getAddress_components().get(i).getLong_name());
                                        }
                                    }
                                }
                                // An empty city or state is unlocked for typing, and a filled one
                                // is locked, so geocoded values cannot be edited.
                                if (Utils.isValidationEmptyWithNull(edCity.getText().toString().trim())) {
                                    enableEditText(edCity);
                                } else {
                                    disableEditText(edCity);
                                }
                                if (Utils.isValidationEmptyWithNull(edState.getText().toString().trim())) {
                                    enableEditText(edState);
                                } else {
                                    disableEditText(edState);
                                }
                            } else {
                                // No result had a postal code, so the address and the component
                                // fields are taken from results[0], using the same field rules,
                                // and the pin code stays empty unless results[0] has one.
                                if (as == false) {

                                    if (response.body().getResults().get(0) != null) {
                                        edAddress.setVisibility(View.VISIBLE);
                                        edAddress.setText(response.body().getResults().get(0).getFormatted_address());
                                    }
                                    if (response.body().getResults().get(0).getAddress_components() != null) {
                                        Logger.e("08/12 2 -------> ", "2");
                                        if (response.body().getResults().get(0).getAddress_components().size() > 0) {
                                            Logger.e("08/12 3 -------> ", "3");
                                            for (int j = 0; j < response.body().getResults().get(0).getAddress_components().size(); j++) {
                                                Logger.e("08/12 4 -------> ", "4");
                                                for (int k = 0; k < response.body().getResults().get(0).getAddress_components().get(j).getTypes().size(); k++) {


                                                    if (response.body().getResults().get(0).getAddress_components().get(j).getTypes().get(k).equalsIgnoreCase("administrative_area_level_2")
                                                            || response.body().getResults().get(0).getAddress_components().get(j).getTypes().get(k).equalsIgnoreCase("locality")) {
                                                        if(edCity.getText().toString() == null ||  edCity.getText().toString().equalsIgnoreCase("") ||  edCity.getText().toString().length() == 0){
                                                            edCity.setText(Utils.FirstCharacterCapitalEveryWords(response.body().getResults().get(0).getAddress_components().get(j).getLong_name()));
                                                        }
                                                    } else if (response.body().getResults().get(0).getAddress_components().get(j).getTypes().get(k).equalsIgnoreCase("administrative_area_level_1")) {
                                                        edState.setText(response.body().getResults().get(0).getAddress_components().get(j).getShort_name());
                                                    } else if (response.body().getResults().get(0).getAddress_components().get(j).getTypes().get(k).equalsIgnoreCase("postal_code")) {
                                                        Logger.e("14/05 Postal Code -------> ", response.body().getResults().get(0).getAddress_components().get(j).getLong_name());
                                                        edPinCode.setText(response.body().getResults().get(0).getAddress_components().get(j).getLong_name());
                                                    }
                                                }
                                            }
                                            if (Utils.isValidationEmptyWithNull(edCity.getText().toString().trim())) {
                                                enableEditText(edCity);
                                            } else {
                                                disableEditText(edCity);
                                            }
                                            if (Utils.isValidationEmptyWithNull(edState.getText().toString().trim())) {
                                                enableEditText(edState);
                                            } else {
                                                disableEditText(edState);
                                            }
                                        } else {

                                            Logger.e("08/12 7 -------> ", "7");
                                        }
                                    }
                                }
                            }

                        }


                    }


                }
            }

            // Only closes the progress dialog; the address fields keep their earlier values, since
            // they are cleared only in onResponse.
            @Override
            public void onFailure(Call<GetCityStateFromGoogleApiResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });


    }

    /**
     * Returns true only when both the GPS and network providers are enabled. With neither on it
     * shows a settings dialog using SETTINGS_REQUESTCODE_1, and with exactly one on, for example
     * GPS on and network off, a dialog using SETTINGS_REQUESTCODE_2; both cases return false. An
     * exception while checking a provider counts as that provider being off, and Cancel does
     * nothing.
     */
    public boolean GpsServiceEnableOrNot() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, SETTINGS_REQUESTCODE_1);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                }
            });
            dialog.show();
            return false;
        } else if (gps_enabled && network_enabled) {


            return gps_enabled;
        } else {

            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, SETTINGS_REQUESTCODE_2);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                }
            });
            dialog.show();
            return false;
        }

    }

    /**
     * Builds a high-accuracy location request with a 30-second interval and a 5-second fastest
     * interval, and asks the location settings API whether the device meets it.
     * RESOLUTION_REQUIRED opens the system dialog with REQUEST_LOCATION. Every other status is
     * ignored. Needs mGoogleApiClient from onCreate.
     */
    private void enableGpsService() {
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(30 * 1000)
                .setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        result = LocationServices.SettingsApi
                .checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but can be
                        // fixed by showing the user a dialog.
                        try {
                            status.startResolutionForResult(activity, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

}
