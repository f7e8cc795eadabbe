/*
 * Lets the signed-in user edit a profile held in Preferences: names, bio, address, profile picture
 * and password. SetProfileData fills the form from Preferences. City, state and zip start locked
 * and are filled by reverse-geocoding a latitude and longitude taken from a place picker or the
 * device's location. A new gallery or camera picture is copied, compressed and cropped square in
 * onActivityResult, and the fields latitude, longitude, imgFile and isRemoveProfilePicture carry
 * this state between dialogs, activity results and network callbacks. Saving runs CheckValidation,
 * which calls CallUpdateProfileApi when a picture is pending or CallUpdateWithoutProfileApi
 * otherwise; on success both rewrite the stored user data from the response, while password
 * changes go through their own dialog and CallChangePasswordApi.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetCityStateFromGoogleApiResponseModel;
import com.prinobex.RetrofitModelClass.GetCityStateFromGoogleApiResponseModel.Result;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.common.Constants;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.FeedFragment;
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;
import com.soundcloud.android.crop.Crop;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends BaseActivity {
    /**
     * Cached reference to this activity, assigned first in onCreate and used as the Context for
     * dialogs, Glide, Utils and the network callbacks; every listener reads it, so it must be set
     * before any view wiring.
     */
    Activity activity;
    /**
     * editCity and editState start disabled in onCreate and only become typeable through
     * enableEditText when a geocoding response leaves them empty; editAddress receives the
     * formatted address the lookups return but stays editable.
     */
    EditText etFname, etLname, editCity, editState, editAddress, editBio;
    /**
     * editZip is a non-focusable TextView: its text comes from saved Preferences or from
     * geocoding, and a tap opens the address option dialog instead of a keyboard.
     */
    TextView tvEmail,editZip;
    RelativeLayout rlImage;
    ImageView imgUser, imgChangePassword;
    RelativeLayout rladdImage;
    Button btnSave;
    private static final String TAG = "Cannot invoke method length() on null object";
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Built anew each time the camera option is chosen; onActivityResult reads its bitmap and
     * onDestroy deletes its image, so both check that it is not still null.
     */
    Camera camera;
    public static Boolean isUpdateMarkAsBless = false;

    /**
     * Request codes for the system location settings screen: code 1 is used when both location
     * providers are off and code 2 when only one is on. onActivityResult handles both outside its
     * RESULT_OK check, so returning from settings with any result re-runs the location lookup.
     */
    public static int SETTINGS_REQUESTCODE_1 = 1245;
    public static int SETTINGS_REQUESTCODE_2 = 8452;
    /**
     * Request code for SelectAddressPlacesActivity; its result must carry "latitude" and
     * "longitude" string extras.
     */
    public static int AUTOCOMPLETE_REQUEST_CODE = 3421;

    /**
     * Request code for the gallery pick intent, handled in onActivityResult next to the camera
     * result.
     */
    private final int PICK_IMAGE_GALLERY = 2;
    Bitmap bitmap;
    /**
     * Pending new profile picture. Null means no new picture, which makes CheckValidation send the
     * update without an image part; non-null selects the multipart upload. It is replaced by the
     * compressed and then the cropped file, cleared on crop cancel, compression failure or photo
     * removal, and deleted in onDestroy.
     */
    File imgFile = null;

    /**
     * Coordinates are held as strings because they arrive from Preferences, from result extras or
     * from String.valueOf of a GPS fix, and are sent unchanged as text parts. A failed location
     * attempt leaves the previous values in place.
     */
    String latitude = "", longitude = "",Search = "";

    Boolean is_update_address = true;
    /**
     * Crop destination, always the single file "cropped" in the cache directory, so each new crop
     * overwrites the one before.
     */
    Uri outputUri = null;
    Boolean is_cancel_button_click = false;
    /**
     * Set to true before every location lookup and inside CallGoogleUsingLatLngAddressApi; nothing
     * in this class sets it back to false, so the checks on it pass whenever they are reached.
     */
    Boolean aBoolean_useCurrentLocation = false;
    /**
     * "1" once the user confirms removing the photo, "0" again as soon as a new picture is taken,
     * picked or cropped. It is sent to the server by both update calls and decides whether the
     * photo sheet offers a remove option.
     */
    String isRemoveProfilePicture = "0";
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_edit_profile);
        activity = EditProfileActivity.this;

        etFname = findViewById(R.id.etFname);
        // On the keyboard's Done action the soft keyboard is hidden and true is returned to
        // consume the event; any other action returns false so default handling still runs. The
        // same listener is repeated for the last name and bio fields.
        etFname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputManager = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        etLname = findViewById(R.id.etLname);
        etLname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputManager = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        editBio = findViewById(R.id.editBio);
        // The Done action and cap-sentences flag are applied before setSingleLine(false), because
        // setInputType also resets the line mode; calling setSingleLine afterwards keeps the bio
        // multi-line while its keyboard still offers Done.
        editBio.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editBio.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editBio.setSingleLine(false);
        editBio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputManager = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Taps on the page's background containers hide the keyboard for whichever field has
        // focus.
        findViewById(R.id.ll_my_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }
        });
        findViewById(R.id.llProfileLayoutMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }
        });
        editCity = (EditText) findViewById(R.id.editCity);

        // City, state and zip are locked at start so their values come from the saved profile or a
        // geocoding response; the lookups unlock city or state only when they come back empty.
        editState = (EditText) findViewById(R.id.editState);
        editZip = findViewById(R.id.editZip);
        editZip.setFocusable(false);

        editState.setEnabled(false);

        editCity.setEnabled(false);

        editAddress = (EditText) findViewById(R.id.editAddress);


        editAddress.setVisibility(View.VISIBLE);


        rlImage = (RelativeLayout) findViewById(R.id.rlImage);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        imgUser = (ImageView) findViewById(R.id.imgUser);
        imgChangePassword = (ImageView) findViewById(R.id.imgChangePassword);
        rladdImage = (RelativeLayout) findViewById(R.id.rladdImage);
        rladdImage.setEnabled(true);
        // Asks for the two location permissions as soon as the screen opens; camera and storage
        // permissions are only checked at the moment the photo area is tapped.
        requestDexterPermission();
        rlImage.setEnabled(true);
        rladdImage.setEnabled(true);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save clears is_cancel_button_click and runs CheckValidation, which alone decides
                // whether an update call is sent and which one.
                is_cancel_button_click = false;
                CheckValidation();
            }
        });

        rladdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);

                // CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must all be granted to
                // this package, checked through PackageManager; if any is missing only a toast
                // appears and no sheet opens.
                PackageManager pm = activity.getPackageManager();
                int hasPerm = pm.checkPermission(
                        Manifest.permission.CAMERA,
                        activity.getPackageName());
                int hasWritePerm = pm.checkPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        activity.getPackageName());
                int hasInternetPerm = pm.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        activity.getPackageName());
                if (hasPerm == PackageManager.PERMISSION_GRANTED && hasWritePerm == PackageManager.PERMISSION_GRANTED && hasInternetPerm == PackageManager.PERMISSION_GRANTED) {
                    BottomDialognew bottomDialog;
                    // The remove option is left out when there is nothing to remove: either
                    // removal is already pending ("1"), or no thumbnail URL is stored and no new
                    // file is pending. Example: a stored thumbnail with imgFile null gives three
                    // options; after confirming removal the next tap gives two.
                    if (isRemoveProfilePicture.equalsIgnoreCase("1") || (Utils.isValidationEmptyWithNull(Preferences.GetValues("PROFILE_THUMB")) && imgFile == null)){
                        bottomDialog = BottomDialognew.newInstance("", new String[]{getString(R.string.change_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    }
                    else {
                        bottomDialog = BottomDialognew.newInstance("", new String[]{getString(R.string.change_pohoto), getString(R.string.take_photo), getString(R.string.remove_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo, R.drawable.ic_remove_photo});
                    }

                    bottomDialog.show(getSupportFragmentManager(), "dialog");
                    bottomDialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            bottomDialog.dismiss();
                            bottomDialog.dismissAllowingStateLoss();

                            // Positions follow the option arrays above: 0 opens the gallery
                            // picker, 1 builds a JPEG camera capture that rotates the bitmap to
                            // its taken orientation, and 2 asks for removal. An exception from
                            // takePicture is only printed, so nothing else happens on screen.
                            if (position == 0) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // The picked image URI comes back in onActivityResult under
                                // PICK_IMAGE_GALLERY.
                                startActivityForResult(intent, PICK_IMAGE_GALLERY);
                            } else if (position == 1) {
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)//rotate the bitmap to the orientation it was taken in
                                        .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
                                        .setImageFormat(Camera.IMAGE_JPEG)
                                        .build(activity);
                                try {
                                    camera.takePicture();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (position == 2) {
                                Utils.AlertYesNoWithCustomListenerDialogWithoutDynamicName(activity, getString(R.string.profile_picture), getString(R.string.alert_remove_profile_picture));
                                Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
                                    @Override
                                    public void onYesClick() {
                                        // Removal is only local here: the flag becomes "1", any
                                        // pending new file is dropped and the placeholder is
                                        // shown; the server learns of it only when the profile is
                                        // saved.
                                        isRemoveProfilePicture = "1";
                                        imgFile = null;
                                        imgUser.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_black_user_profile));
                                    }

                                    @Override
                                    public void onNoClick() {

                                    }
                                });
                            }
                        }
                    });

                } else {
                    // The toast only reports the missing permissions; no permission request is
                    // launched from here.
                    Utils.ShowTost(activity, getString(R.string.camera_storage_permission));
                }

            }
        });

        rlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the picture area and the add-image badge go through the same permission
                // check and option sheet.
                rladdImage.performClick();
            }
        });

        imgChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenChangePasswordDialog();
            }
        });

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
                onBackPressed();
            }
        });
        // Runs after every view is bound and after imgChangePassword gets its click listener,
        // because setting a click listener makes a view clickable again and SetProfileData may
        // then turn clicking off for that button.
        SetProfileData();

        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored full-size PROFILE URL can be zoomed; a new picture that has not
                // been saved yet is not shown here.
                if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("PROFILE"))) {
                    OpenZoomImageViewDialog(Preferences.GetValues("PROFILE"));
                }
            }
        });
        editZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because zip is read-only text, this tap is the only way to start an address
                // change.
                OpenAddressSelectionDialog();
            }
        });
        findViewById(R.id.ivInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.location_description_profile));
            }
        });
    }

    /**
     * Shows a bottom-anchored, undimmed password dialog whose Update button checks, in order:
     * current password, new password, new password of at least 6 characters after trimming,
     * confirmation, and an exact match of new and confirmation. Only when all pass and the network
     * is available is CallChangePasswordApi called with the untrimmed texts; the dialog itself
     * stays open.
     */
    private void OpenChangePasswordDialog() {
        final Dialog dialog = new Dialog(activity,R.style.MyDialogStyle);
        if(dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clearing FLAG_DIM_BEHIND keeps the profile screen undarkened behind the sheet.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_password);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvUpdate = (TextView) dialog.findViewById(R.id.tvUpdate);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        final EditText edtCurrentPassword = (EditText) dialog.findViewById(R.id.edtCurrentPassword);
        final EditText edtNewPassword = (EditText) dialog.findViewById(R.id.edtNewPassword);
        final EditText edtConNewPassword = (EditText) dialog.findViewById(R.id.edtConNewPassword);
        RelativeLayout rlForgotPassword = (RelativeLayout) dialog.findViewById(R.id.rlForgotPassword);

        edtCurrentPassword.setTypeface(Typeface.createFromAsset(getAssets(), Constants.poppins_regular));
        edtNewPassword.setTypeface(Typeface.createFromAsset(getAssets(), Constants.poppins_regular));
        edtConNewPassword.setTypeface(Typeface.createFromAsset(getAssets(), Constants.poppins_regular));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rlForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the forgot-password screen on top of this activity while the dialog stays
                // open underneath.
                startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(edtCurrentPassword.getText().toString()) && edtCurrentPassword.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_current_password));
                } else if (Utils.isEmpty(edtNewPassword.getText().toString()) && edtNewPassword.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_new_password));
                } else if (edtNewPassword.getText().toString().trim().length() < 6) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_password_length));
                } else if (Utils.isEmpty(edtConNewPassword.getText().toString()) && edtConNewPassword.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_con_new_password));
                } else if (!edtNewPassword.getText().toString().equals(edtConNewPassword.getText().toString())) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_con_new_password_not_match));
                } else {
                    // The request is sent only when Utils.isNetworkAvailable returns true for this
                    // activity.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        CallChangePasswordApi(edtCurrentPassword.getText().toString(), edtNewPassword.getText().toString());
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends the change-password request with the stored TOKEN and UserID, passing both passwords
     * through Constants.getMD5 before they go into the call. The response is read in a fixed
     * order: response code -7, then 7, then result "True"; anything else shows the server message
     * in an alert.
     */
    public void CallChangePasswordApi(final String str_current_password, final String str_new_password) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService getDataService = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        Call<SignUpResponse> call = getDataService.ChangePassword(Preferences.GetValues("UserID"), Constants.getMD5(str_current_password), Constants.getMD5(str_new_password));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // The progress dialog is hidden before any check, so it also goes away for non-2xx
                // responses, which show nothing else.
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code -7 stores the server's Android version from getAppUpdate into
                    // Constants.CurrentLiveApiVersionCode and opens the update dialog; the string
                    // must parse as an integer or Integer.parseInt throws.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode =Integer.parseInt( response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // Code 7 clears the stored user data and starts MainActivity with NEW_TASK
                        // and CLEAR_TASK, which removes every activity in the task, then finishes
                        // this one.
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // On success the server message is toasted and the activity's back
                        // handling runs.
                        Toast.makeText(activity, response.body().getResponseMsg(), Toast.LENGTH_SHORT).show();
                        onBackPressed();

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // Network or parsing failures only log and hide the progress dialog; the user gets
                // no message.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Asks for coarse and fine location through Dexter. If a permission is permanently denied an
     * alert points the user to the app settings; if it is denied but may still be asked, the
     * method calls itself, so the system prompt repeats until both are granted or one is
     * permanently denied. Granting does nothing more here.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (!report.areAllPermissionsGranted()) {
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                    } else {
                        requestDexterPermission();
                    }
                }
            }
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the token lets the system prompt appear at once instead of an
                // explanation step.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * The chosen place comes back in onActivityResult under AUTOCOMPLETE_REQUEST_CODE, which then
     * reverse-geocodes the returned coordinates.
     */
    private void OpenAreaSelectionDialog() {
        Intent intent = new Intent(activity, SelectAddressPlacesActivity.class);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    /**
     * Offers two ways to set the address. "Select address" opens the place picker; "use current
     * location" needs both location permissions, both providers enabled (GpsServiceEnableOrNot
     * shows its own dialog otherwise) and a GPSTracker fix before reverse-geocoding. Without
     * permissions it goes to DexterLocationPermission, which stores a fix on grant but does not
     * geocode, so the user has to choose the option again.
     */
    private void OpenAddressSelectionDialog() {
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("" + getString(R.string.app_name));
        builder.setMessage(R.string.please_select_an_option);
        builder.setPositiveButton(getString(R.string.select_address), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                OpenAreaSelectionDialog();
            }
        });

        builder.setNegativeButton(getString(R.string.use_current_location), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                aBoolean_useCurrentLocation = true;
                // The same permission, provider, fix and geocode sequence is repeated in
                // onActivityResult and OpenZipcodeDialog.
                if (checkPermission()) {
                    if (GpsServiceEnableOrNot()) {
                        GPSTracker gps = new GPSTracker(activity);
                        if (gps.isgpsenabled()) {
                            if (gps.canGetLocation()) {
                                 latitude = String.valueOf(gps.getLatitude());
                                 longitude = String.valueOf(gps.getLongitude());
                                 if (aBoolean_useCurrentLocation) {
                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                        CallGoogleUsingLatLngAddressApi();
                                    }
                                }
                            }
                        }
                        // These log whatever coordinates are held, which are the previous values
                        // when no fix was obtained.
                        Logger.e("18/09 latitude ----> ", "" + latitude);
                        Logger.e("18/09 longitude ----> ", "" + longitude);
                    }
                } else {
                    DexterLocationPermission();
                }
            }
        });
        builder.show();
    }

    /**
     * Checks run in order and only the first failure is shown: first name, last name, coordinates,
     * all four address fields empty, city and state both empty, then a bio of 1 to 9 characters.
     * When everything passes and the network is up, the address backgrounds are reset and the
     * update call is chosen by whether a new picture is pending.
     */
    private void CheckValidation() {
        if (Utils.isEmpty(etFname.getText().toString().trim()) && etFname.getText().toString().trim().length() <= 0) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_first_name));
        } else if (Utils.isEmpty(etLname.getText().toString().trim()) && etLname.getText().toString().trim().length() <= 0) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_last_name));
        } else if (Utils.isValidationlatlngWithNull("" + latitude, "" + longitude)) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
        } else if(Utils.isValidationEmptyWithNull(editZip.getText().toString().trim()) && Utils.isValidationEmptyWithNull(editCity.getText().toString().trim()) && Utils.isValidationEmptyWithNull(editState.getText().toString().trim()) && Utils.isValidationEmptyWithNull(editAddress.getText().toString().trim())){
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
        }
        else if (Utils.isValidationEmptyWithNull(editCity.getText().toString().trim()) && Utils.isValidationEmptyWithNull(editState.getText().toString().trim())) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_enter_city_or_state));
        }
        else if (editBio.getText().toString().trim().length() > 0 && editBio.getText().toString().trim().length() < 10) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_minimum_10_characters));
        } else {
            if (Utils.isNetworkAvailable(activity, true, false)) {
                editCity.setBackgroundColor(getResources().getColor(R.color.white));
                editState.setBackgroundColor(getResources().getColor(R.color.white));
                editZip.setBackgroundColor(getResources().getColor(R.color.white));
                // Only a pending new file selects the multipart call; a confirmed removal alone
                // goes through the call without an image, carrying isRemoveProfilePicture "1".
                if (imgFile != null) {
                    Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
                    CallUpdateProfileApi();
                } else {
                    Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
                    CallUpdateWithoutProfileApi();
                }
            }
        }
    }

    /**
     * Fills the form from Preferences: the thumbnail through Glide with a placeholder, or the
     * default drawable when none is stored, then names, address fields and bio with the cursor
     * moved to the end. The saved coordinates are loaded too, so an unchanged address passes
     * validation and is resent without a new lookup.
     */
    private void SetProfileData() {
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("PROFILE_THUMB"))) {
            Glide.with(activity)
                    .load(Preferences.GetValues("PROFILE_THUMB"))
                    .placeholder(R.drawable.ic_black_user_profile)
                    .dontAnimate()
                    .into(imgUser);
        } else {
            imgUser.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_black_user_profile));
        }

        etFname.setText(Preferences.GetValues("FNAME"));
        etLname.setText(Preferences.GetValues("LNAME"));
        etLname.setSelection(etLname.getText().length());
        editCity.setText(Preferences.GetValues("CITY"));
        editState.setText(Preferences.GetValues("STATE"));
        editZip.setText(Preferences.GetValues("ZIP"));
        editAddress.setText(Preferences.GetValues("ADDRESS"));
        editAddress.setSelection(editAddress.getText().length());
        editBio.setText(Preferences.GetValues("DESCRIPTION"));
        editBio.setSelection(editBio.getText().length());
        latitude = Preferences.GetValues("USER_LATITUDE");
        longitude = Preferences.GetValues("USER_LONGITUDE");

        // When IS_GOOGLE or IS_FB is "1" the change-password button is made non-clickable;
        // otherwise clicking stays enabled.
        if (Preferences.GetValues("IS_GOOGLE").equalsIgnoreCase("1") || Preferences.GetValues("IS_FB").equalsIgnoreCase("1")) {
            imgChangePassword.setClickable(false);
            imgChangePassword.setAlpha(5);
        }
        else{
            imgChangePassword.setClickable(true);
        }
        is_update_address = false;
    }

    /**
     * Handles every result this screen starts. A camera shot or gallery image is saved or copied
     * to a local file, compressed and handed to the square crop, whose result becomes imgFile and
     * the preview. The settings request codes retry the current-location flow, and a place picker
     * result sets the coordinates and reverse-geocodes them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                // camera is null when no capture was started from this instance, and a null bitmap
                // only shows the "picture not taken" toast.
                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The whole bitmap is encoded as JPEG at quality 100 into memory first, then
                    // written to the file in one call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    String file_path ="";
                    // Build.VERSION_CODES.Q is API 29, so API 30 and above save under the
                    // app-specific external files directory while API 29 and below save under the
                    // shared external storage root, both in an "<app name>/Camera" folder that
                    // mkdirs creates when missing.
                    if (Build.VERSION.SDK_INT>Build.VERSION_CODES.Q){
                        file_path =
                                activity.getExternalFilesDir("")
                                        .getAbsolutePath()+"/"+ getString(R.string.app_name) + "/Camera";
                    }
                    else {
                        file_path =
                                Environment.getExternalStorageDirectory().getAbsolutePath() +
                                        "/"+ getString(R.string.app_name) + "/Camera";
                    }
                    File dir = new File(file_path);
                    if (!dir.exists())
                        dir.mkdirs();
                    // The file name comes from the current time as yyyyMMddHHmmss, a 14-digit name
                    // with a ".png" ending.
                    Date today = Calendar.getInstance().getTime();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String folderName = formatter.format(today);
                    File file = new File(dir, folderName + ".png");
                    try {
                        // The stream is closed in finally so it is released even when the write
                        // fails; either failure type shows the toast and returns before any crop
                        // starts.
                        FileOutputStream fOut = new FileOutputStream(file);
                        try {
                            fOut.write(stream.toByteArray());
                        } finally {
                            fOut.close();
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imgFile = file;
                    try {
                        new Compressor(activity).compressToBitmap(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // compressToFile replaces imgFile with a smaller copy; if it fails imgFile is
                    // cleared and the method returns, so no crop starts and no picture is pending.
                    try {
                        imgFile = new Compressor(activity).compressToFile(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        imgFile = null;
                        Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A new picture cancels any pending removal.
                    isRemoveProfilePicture = "0";
                    // Cropping reads the compressed file and writes a square image to outputUri;
                    // start launches the crop screen, whose result returns under Crop.REQUEST_CROP
                    // further down.
                    Uri source = Uri.fromFile(new File(String.valueOf(imgFile)));
                    outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    Crop.of(source, outputUri).asSquare().start(activity);
                } else
                    Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                // Images whose URI contains "com.google.android" are copied byte by byte through
                // the content resolver into a new local file, since they have no usable file path;
                // any other URI is turned into a path with Utils.getRealPathFromURI and compressed
                // directly.
                Uri selectedImage = data.getData();
                try {
                    if (selectedImage.toString().contains("com.google.android")) {
                        String file_path ="";
                        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.Q){
                            file_path =
                                    activity.getExternalFilesDir("")
                                            .getAbsolutePath()+"/"+ getString(R.string.app_name) + "/Camera";
                        }
                        else {
                            file_path =
                                    Environment.getExternalStorageDirectory().getAbsolutePath() +
                                            "/"+ getString(R.string.app_name) + "/Camera";
                        }
                        File dir = new File(file_path);
                        if (!dir.exists())
                            dir.mkdirs();
                        String folderName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File file = new File(dir, folderName + ".png");
                        InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
                        try {
                            OutputStream outputStream = new FileOutputStream(file);
                            try {
                                if (inputStream != null) {
                                    // Copies in 4 KB chunks until read returns -1; a null stream
                                    // leaves the new file empty and imgFile unchanged.
                                    byte[] buf = new byte[4096];
                                    int len;
                                    while ((len = inputStream.read(buf)) != -1) {
                                        outputStream.write(buf, 0, len);
                                    }
                                    outputStream.flush();
                                    imgFile = new File(file.getPath());
                                    if (imgFile.exists()) {
                                        // Compression runs only if the copied file exists, and its
                                        // output replaces imgFile.
                                        File itemImage = new Compressor(activity).compressToFile(imgFile);
                                        imgFile = itemImage;
                                        isRemoveProfilePicture = "0";
                                    }
                                }
                            } finally {
                                // The output stream is closed inside the input stream's try, so
                                // both close in reverse order of opening even when copying throws.
                                outputStream.close();
                            }
                        } finally {
                            if (inputStream != null)
                                inputStream.close();
                        }
                    } else {
                        // A null path from Utils.getRealPathFromURI makes the File constructor
                        // throw, which ends in the catch below.
                        File pickedImageFile = new File(Utils.getRealPathFromURI(activity, selectedImage));
                        File itemImage = new Compressor(activity).compressToFile(pickedImageFile);
                        imgFile = itemImage;
                        isRemoveProfilePicture = "0";
                        Logger.e("24/07 imgFile ----> ", "" + imgFile);
                    }
                    // Both gallery branches meet here and crop whatever imgFile now holds.
                    Uri source = Uri.fromFile(new File(String.valueOf(imgFile)));
                    outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    Crop.of(source, outputUri).asSquare().start(activity);
                } catch (Exception e) {
                    Toast.makeText(activity, getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }

        // This chain sits outside the RESULT_OK block, so the crop check can also see
        // RESULT_CANCELED and the settings codes run whatever result the settings screen returns.
        if ((requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK)) {
            try {
                // The cropped output becomes the pending upload and the preview shows a compressed
                // bitmap of it; if that compression fails imgFile still points to the cropped file
                // but the preview keeps the old image.
                imgFile = new File(FileUtils.getPath(activity, Crop.getOutput(data)));
                isRemoveProfilePicture = "0";
                Bitmap itemImage = new Compressor(activity).compressToBitmap(imgFile);
                imgUser.setImageBitmap(itemImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_CANCELED) {
            // Cancelling the crop drops the new picture, so a later save sends no image part.
            imgFile = null;
        }

        else if (requestCode == SETTINGS_REQUESTCODE_1) {
            aBoolean_useCurrentLocation = true;
            if (checkPermission()) {
                if (GpsServiceEnableOrNot()) {
                    GPSTracker gps = new GPSTracker(activity);
                    if (gps.isgpsenabled()) {
                        if (gps.canGetLocation()) {
                             latitude = String.valueOf(gps.getLatitude());
                             longitude = String.valueOf(gps.getLongitude());
                            if (aBoolean_useCurrentLocation) {
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    CallGoogleUsingLatLngAddressApi();
                                }
                            }
                        }
                    }
                    Logger.e("18/09 latitude ----> ", "" + latitude);
                    Logger.e("18/09 longitude ----> ", "" + longitude);
                }
            } else {
                DexterLocationPermission();
            }
        } else if (requestCode == SETTINGS_REQUESTCODE_2) {
            aBoolean_useCurrentLocation = true;
            if (checkPermission()) {
                if (GpsServiceEnableOrNot()) {
                    GPSTracker gps = new GPSTracker(activity);
                    if (gps.isgpsenabled()) {
                        if (gps.canGetLocation()) {
                            latitude = String.valueOf(gps.getLatitude());
                            longitude = String.valueOf(gps.getLongitude());
                            if (aBoolean_useCurrentLocation) {
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    CallGoogleUsingLatLngAddressApi();
                                }
                            }
                        }
                    }
                    Logger.e("18/09 latitude ----> ", "" + latitude);
                    Logger.e("18/09 longitude ----> ", "" + longitude);
                }
            } else {
                DexterLocationPermission();
            }
        }
        else if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                Logger.d("Latitude-->", latitude);
                Logger.d("longitude-->", longitude);
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    CallGoogleUsingLatLngAddressApi();
                }
            }
        }
    }
    /**
     * Both fine and coarse location must be granted; either one missing returns false.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the location permissions for the current-location flows. On grant it only stores a
     * GPS fix in latitude and longitude, without reverse geocoding; permanent denial shows a
     * title-less alert about app settings, and any other denial asks again by calling itself.
     */
    private void DexterLocationPermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if(report.areAllPermissionsGranted()) {
                            GPSTracker gps = new GPSTracker(activity);
                            if (gps.isgpsenabled()) {
                                if (gps.canGetLocation()) {
                                     latitude = String.valueOf(gps.getLatitude());
                                     longitude = String.valueOf(gps.getLongitude());
                                }
                            }
                        }
                        else if (report.isAnyPermissionPermanentlyDenied()) {
                            Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                        }
                        else {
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
     * Reverse-geocodes the current coordinates and refills the address. The four fields are
     * cleared as soon as a successful response arrives, so a response without usable results
     * leaves them empty behind the invalid-PIN alert. It prefers the first result that has a
     * postal code and falls back to the first result; city, state and zip come from the chosen
     * result's components, and city and state are unlocked only if still empty.
     */
    public void CallGoogleUsingLatLngAddressApi() {
        aBoolean_useCurrentLocation = true;
        ShowProgressDialog(activity, getString(R.string.Loading));

        // Uses the separate maps client, not the token-bearing API client.
        GetDataService getCityStateFromGoogleApiResponseModelCall = RetrofitClientInstance.ApiClient_Google_Maps().create(GetDataService.class);
        // The latlng parameter is "<latitude>,<longitude>", for example "40.7128,-74.0060".
        Call<GetCityStateFromGoogleApiResponseModel> call = getCityStateFromGoogleApiResponseModelCall.getGoogleMapsApiCityStateFromZipCodeFromLatLng(latitude + "," + longitude, "true", "YOUR_GOOGLE_MAPS_API_KEY");
        call.enqueue(new Callback<GetCityStateFromGoogleApiResponseModel>() {
            @Override
            public void onResponse(Call<GetCityStateFromGoogleApiResponseModel> call, Response<GetCityStateFromGoogleApiResponseModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    editCity.setText("");
                    editState.setText("");
                    editZip.setText("");
                    editAddress.setText("");
                    // Each missing piece, from the body down to an empty component list, gets the
                    // same invalid-PIN alert.
                    if (response.body() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_pin));
                    } else if (response.body().getResults() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_pin));
                    } else if (response.body().getResults().size() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_pin));
                    } else if (response.body().getResults().get(0) == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_pin));
                    } else if (response.body().getResults().get(0).getAddress_components() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_pin));
                    } else if (response.body().getResults().get(0).getAddress_components().size() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_valid_pin));
                    } else {
                        if (response.body() != null) {
                            Logger.e("08/12 1 -------> ","1");
                            Result addressDetail = null;
                            String formatted_address = "";
                            Boolean isSetData = false;
                            // look for the first result carrying a postal code
                            for (int result_size = 0; result_size < response.body().getResults().size(); result_size++) {
                                if (!isSetData) {
                                    for (int j = 0; j < response.body().getResults().get(result_size).getAddress_components().size(); j++) {
                                        if (!isSetData) {
                                            for (int k = 0; k < response.body().getResults().get(result_size).getAddress_components().get(j).getTypes().size(); k++) {
                                                // contains is a substring test, so a type such as
                                                // "postal_code_suffix" also counts as a match.
                                                if (response.body().getResults().get(result_size).getAddress_components().get(j).getTypes().get(k).contains("postal_code")) {
                                                    addressDetail = new Result();
                                                    addressDetail = response.body().getResults().get(result_size);
                                                    formatted_address = response.body().getResults().get(result_size).getFormatted_address();
                                                    Logger.e("@@@formatted_address 1111", formatted_address);
                                                    isSetData = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            // addressDetail is set only in the loop above, so non-null means a
                            // result with a postal code was found.
                            if (addressDetail != null) {
                                Logger.e("@@@addressdetail 222", new Gson().toJson(addressDetail));
                                if (!Utils.isValidationEmptyWithNull(formatted_address)) {
                                    editAddress.setVisibility(View.VISIBLE);
                                    editAddress.setText(formatted_address);
                                }
                                Logger.d("@@@addressDetail getAddress_components size", addressDetail.getAddress_components().size());
                                for (int i = 0; i < addressDetail.getAddress_components().size(); i++) {
                                    Logger.d("@@@addressDetail getAddress_components getTypessize", addressDetail.getAddress_components().get(i).getTypes().size());
                                    for (int j = 0; j < addressDetail.getAddress_components().get(i).getTypes().size(); j++) {
                                        if (addressDetail.getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("administrative_area_level_2") || addressDetail.getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("locality")) {
                                            // City is only set while empty, so the first locality
                                            // or administrative_area_level_2 component in list
                                            // order wins; for example locality "Springfield"
                                            // before administrative_area_level_2 "Sangamon County"
                                            // gives "Springfield".
                                            if (editCity.getText().toString() == null || editCity.getText().toString().equalsIgnoreCase("") || editCity.getText().toString().length() == 0) {
                                                editCity.setText(Utils.FirstCharacterCapitalEveryWords(addressDetail.getAddress_components().get(i).getLong_name()));
                                                editCity.setBackgroundColor(getResources().getColor(R.color.white));
                                            }
                                        } else if (addressDetail.getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("administrative_area_level_1")) {
                                            // State uses the short name, such as "IL", and any
                                            // later level-1 component would overwrite it.
                                            editState.setText(addressDetail.getAddress_components().get(i).getShort_name());
                                            editState.setBackgroundColor(getResources().getColor(R.color.white));
                                        }
                                        else if (addressDetail.getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("postal_code")) {
                                            Logger.e("14/05 Postal Code -------> ", addressDetail.getAddress_components().get(i).getLong_name());
                                            editZip.setText(addressDetail.getAddress_components().get(i).getLong_name());
                                            editZip.setBackgroundColor(getResources().getColor(R.color.white));
                                        }
                                    }
                                }
                                // An empty city becomes typeable so the user can fill it, and a
                                // filled one is locked against edits; state follows the same rule.
                                if (Utils.isValidationEmptyWithNull(editCity.getText().toString().trim())){
                                    enableEditText(editCity);
                                }
                                else{
                                    disableEditText(editCity);
                                }
                                if (Utils.isValidationEmptyWithNull(editState.getText().toString().trim())){
                                    enableEditText(editState);
                                }
                                else{
                                    disableEditText(editState);
                                }
                            } else if (!isSetData) {
                                if (response.body().getResults().get(0) != null) {
                                    editAddress.setVisibility(View.VISIBLE);
                                    editAddress.setText(response.body().getResults().get(0).getFormatted_address());
                                }
                                if (response.body().getResults().get(0).getAddress_components() != null) {
                                    Logger.e("08/12 2 -------> ","2");
                                    if (response.body().getResults().get(0).getAddress_components().size() > 0) {
                                        Logger.e("08/12 3 -------> ","3");
                                        for (int component = 0; component < response.body().getResults().get(0).getAddress_components().size(); component++) {
                                            Logger.e("08/12 4 -------> ","4");
                                            for (int field = 0; field < response.body().getResults().get(0).getAddress_components().get(component).getTypes().size(); field++) {
                                                if (response.body().getResults().get(0).getAddress_components().get(component).getTypes().get(field).equalsIgnoreCase("administrative_area_level_2") || response.body().getResults().get(0).getAddress_components().get(component).getTypes().get(field).equalsIgnoreCase("locality")) {
                                                    if (editCity.getText().toString() == null || editCity.getText().toString().equalsIgnoreCase("") || editCity.getText().toString().length() == 0) {
                                                        editCity.setText(Utils.FirstCharacterCapitalEveryWords(response.body().getResults().get(0).getAddress_components().get(component).getLong_name()));
                                                        editCity.setBackgroundColor(getResources().getColor(R.color.white));
                                                    }
                                                } else if (response.body().getResults().get(0).getAddress_components().get(component).getTypes().get(field).equalsIgnoreCase("administrative_area_level_1")) {
                                                    editState.setText(response.body().getResults().get(0).getAddress_components().get(component).getShort_name());
                                                    editState.setBackgroundColor(getResources().getColor(R.color.white));
                                                }
                                                else if (response.body().getResults().get(0).getAddress_components().get(component).getTypes().get(field).equalsIgnoreCase("postal_code")) {
                                                    Logger.e("14/05 Postal Code -------> ", response.body().getResults().get(0).getAddress_components().get(component).getLong_name());
                                                    editZip.setText(response.body().getResults().get(0).getAddress_components().get(component).getLong_name());
                                                    editZip.setBackgroundColor(getResources().getColor(R.color.white));
                                                }
                                            }
                                        }
                                        if (Utils.isValidationEmptyWithNull(editCity.getText().toString().trim())){
                                            enableEditText(editCity);
                                        }
                                        else{
                                            disableEditText(editCity);
                                        }
                                        if (Utils.isValidationEmptyWithNull(editState.getText().toString().trim())){
                                            enableEditText(editState);
                                        }
                                        else{
                                            disableEditText(editState);
                                        }
                                    }
                                    else{
                                        Logger.e("08/12 7 -------> ","7");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // On failure the fields keep their earlier values, because clearing only happens on a
            // response.
            @Override
            public void onFailure(Call<GetCityStateFromGoogleApiResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Marks the app as backgrounded with a timestamp, as onStop does, then deletes the camera's
     * temporary image and whatever file imgFile refers to, so a pending picture does not outlive
     * the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseActivity.isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
        if (camera != null)
            camera.deleteImage();
        if (imgFile != null && imgFile.exists()) {
            imgFile.delete();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Sends the full profile with the new picture as a multipart request authorised by the stored
     * TOKEN. The twelve parts are positional and must follow GetDataService.UpdateProfile: user
     * id, first and last name, city, state, zip, address, bio, image, latitude, longitude and
     * removal flag, with text values trimmed. Response codes are handled as in
     * CallChangePasswordApi; on success every returned user field replaces the stored one and the
     * feed's header views are refreshed.
     */
    public void CallUpdateProfileApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService getDataService = RetrofitClientInstance
                .ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = getDataService.UpdateProfile(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), etFname.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), etLname.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editCity.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editState.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editZip.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editAddress.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editBio.getText().toString().trim()),
                RequestBody.create(MediaType.parse("multipart/form-data"), imgFile),
                RequestBody.create(MediaType.parse("text/plain"), "" + latitude),
                RequestBody.create(MediaType.parse("text/plain"), "" + longitude),
                RequestBody.create(MediaType.parse("text/plain"), "" + isRemoveProfilePicture));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode =Integer.parseInt( response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        // Sets ProfileActivity's own isUpdateMarkAsBless flag, not this class's
                        // field.
                        ProfileActivity.isUpdateMarkAsBless = true;

                        // The returned token and user id overwrite the stored ones, so later
                        // requests use them.
                        Preferences.SetValues("UserID", response.body().getData().getUserId());
                        Preferences.SetValues("ISLOGIN", response.body().getData().getIs_login());
                        Preferences.SetValues("TOKEN", response.body().getData().getToken());
                        Preferences.SetValues("FNAME", response.body().getData().getFname());
                        Preferences.SetValues("LNAME", response.body().getData().getLname());
                        // Stores the last name's first letter with a dot, for example "Smith"
                        // gives "S.".
                        Preferences.SetValues("LNAME_First_Character_With_Dot", String.valueOf(response.body().getData().getLname().charAt(0)) + ".");
                        Preferences.SetValues("EMAIL", response.body().getData().getEmail());
                        Preferences.SetValues("CITY", Utils.FirstCharacterCapitalEveryWords( response.body().getData().getCity()));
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

                        // FeedFragment holds static views; they are updated only when they exist,
                        // loading the thumbnail URL just stored.
                        if (FeedFragment.imgProfile != null) {
                            Glide.with(activity)
                                    .load(Preferences.GetValues("PROFILE_THUMB"))
                                    .placeholder(R.drawable.ic_black_user_profile)
                                    .dontAnimate()
                                    .into(FeedFragment.imgProfile);
                        }

                        // The badge is hidden first and shown again only when a badge value is
                        // stored and Utils.getAmbassadorImage returns a drawable for it.
                        if (FeedFragment.ivAmbassador != null) {
                            FeedFragment.ivAmbassador.setVisibility(View.GONE);
                            if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("PROFILE_ISAmbassador")) && Utils.getAmbassadorImage(activity, Preferences.GetValues("PROFILE_ISAmbassador")) != null) {
                                FeedFragment.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, Preferences.GetValues("PROFILE_ISAmbassador")));
                                FeedFragment.ivAmbassador.setVisibility(View.VISIBLE);
                            }
                        }

                        // Success goes through Utils.showAlertWithFinish with true, while errors
                        // use a plain alert and leave the form as it is.
                        Utils.showAlertWithFinish(activity, getString(R.string.app_name), response.body().getResponseMsg(), true);

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Same update without an image part: eleven positional parts in the order of
     * GetDataService.UpdateWithoutImageProfile, and the removal flag is how a deleted photo
     * reaches the server. On success the same Preferences are rewritten, but the feed's static
     * views are not refreshed here.
     */
    public void CallUpdateWithoutProfileApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService getDataService = RetrofitClientInstance
                .ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Logger.e("03/10 pass lat ----> ", "" + latitude);
        Logger.e("03/10 pass lon ----> ", "" + longitude);
        Call<SignUpResponse> call = getDataService.UpdateWithoutImageProfile(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), etFname.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), etLname.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editCity.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editState.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editZip.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editAddress.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), editBio.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), "" + latitude),
                RequestBody.create(MediaType.parse("text/plain"), "" + longitude),
                RequestBody.create(MediaType.parse("text/plain"), "" + isRemoveProfilePicture));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode =Integer.parseInt( response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        ProfileActivity.isUpdateMarkAsBless = true;

                        Preferences.SetValues("UserID", response.body().getData().getUserId());
                        Preferences.SetValues("ISLOGIN", response.body().getData().getIs_login());
                        Preferences.SetValues("TOKEN", response.body().getData().getToken());
                        Preferences.SetValues("FNAME", response.body().getData().getFname());
                        Preferences.SetValues("LNAME", response.body().getData().getLname());
                        Preferences.SetValues("LNAME_First_Character_With_Dot", String.valueOf(response.body().getData().getLname().charAt(0)) + ".");
                        Preferences.SetValues("EMAIL", response.body().getData().getEmail());
                        Preferences.SetValues("CITY", Utils.FirstCharacterCapitalEveryWords( response.body().getData().getCity()));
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

                        Utils.showAlertWithFinish(activity, getString(R.string.app_name), response.body().getResponseMsg(), true);
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Forward-geocodes the zip with a "postal_code:<zip>" component filter; any missing or empty
     * part of the response opens OpenZipcodeDialog. Only city and state are cleared first. City
     * comes from the first locality, sublocality or administrative_area_level_2 component, state
     * from the level-1 short name, and the result's location replaces latitude and longitude.
     */
    public void CallGoogleMapsAddressApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService getZipcodeResponseModelCall = RetrofitClientInstance.ApiClient_Google_Maps().create(GetDataService.class);
        Call<GetCityStateFromGoogleApiResponseModel> call = getZipcodeResponseModelCall.getGoogleMapsApiCityStateFromZipCode("postal_code:" + editZip.getText().toString().trim(), "true", "YOUR_GOOGLE_MAPS_API_KEY");
        call.enqueue(new Callback<GetCityStateFromGoogleApiResponseModel>() {
            @Override
            public void onResponse(Call<GetCityStateFromGoogleApiResponseModel> call, Response<GetCityStateFromGoogleApiResponseModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    editCity.setText("");
                    editState.setText("");
                    // Unlike reverse geocoding, failures here open a retry dialog instead of a
                    // plain alert.
                    if (response.body() == null) {
                        OpenZipcodeDialog();
                    } else if (response.body().getResults() == null) {
                        OpenZipcodeDialog();
                    } else if (response.body().getResults().size() <= 0) {
                        OpenZipcodeDialog();
                    } else if (response.body().getResults().get(0) == null) {
                        OpenZipcodeDialog();
                    } else if (response.body().getResults().get(0).getAddress_components() == null) {
                        OpenZipcodeDialog();
                    } else if (response.body().getResults().get(0).getAddress_components().size() <= 0) {
                        OpenZipcodeDialog();
                    } else {
                        if (response.body() != null) {
                            if (response.body().getResults().get(0).getAddress_components() != null) {
                                if (response.body().getResults().get(0).getAddress_components().size() > 0) {
                                    for (int component = 0; component < response.body().getResults().get(0).getAddress_components().size(); component++) {
                                        for (int field = 0; field < response.body().getResults().get(0).getAddress_components().get(component).getTypes().size(); field++) {
                                            // Unlike reverse geocoding, sublocality also counts as
                                            // a source for the city here.
                                            if (response.body().getResults().get(0).getAddress_components().get(component).getTypes().get(field).equalsIgnoreCase("locality") || response.body().getResults().get(0).getAddress_components().get(component).getTypes().get(field).equalsIgnoreCase("sublocality") || response.body().getResults().get(0).getAddress_components().get(component).getTypes().get(field).equalsIgnoreCase("administrative_area_level_2")) {
                                                if (editCity.getText().toString() == null || editCity.getText().toString().equalsIgnoreCase("") || editCity.getText().toString().length() == 0) {
                                                    editCity.setText(Utils.FirstCharacterCapitalEveryWords(response.body().getResults().get(0).getAddress_components().get(component).getLong_name()));
                                                    editCity.setBackgroundColor(getResources().getColor(R.color.white));
                                                }
                                            } else if (response.body().getResults().get(0).getAddress_components().get(component).getTypes().get(field).equalsIgnoreCase("administrative_area_level_1")) {
                                                editState.setText(response.body().getResults().get(0).getAddress_components().get(component).getShort_name());
                                                editState.setBackgroundColor(getResources().getColor(R.color.white));
                                            }
                                        }
                                    }
                                }
                                if(Utils.isValidationEmptyWithNull(editCity.getText().toString().trim()) || Utils.isValidationEmptyWithNull(editState.getText().toString().trim())) {
                                    if (response.body().getResults().get(0).getFormatted_address()!=null && response.body().getResults().get(0).getFormatted_address().length() > 0) {
                                        // When city or state is still empty, the formatted address
                                        // is split on ", " and its first piece fills an empty
                                        // city; for example "Beverly Hills, CA 90210, USA" gives
                                        // "Beverly Hills". An empty state is not filled from it.
                                        List<String> split_address = Arrays.asList(response.body().getResults().get(0).getFormatted_address().split(", "));
                                        if (split_address != null && split_address.size() > 0) {
                                            Logger.e("02/04 split_address ----> ", "" + split_address.size());
                                            if (Utils.isValidationEmptyWithNull(editCity.getText().toString().trim())) {
                                                if (split_address.get(0) != null && split_address.get(0).length() > 0) {
                                                    editCity.setText(split_address.get(0));
                                                    editCity.setBackgroundColor(getResources().getColor(R.color.white));
                                                    Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The coordinates come from the zip's geometry, so the saved
                                // location follows the zip rather than the device.
                                if(response.body().getResults().get(0).getGeometry()!=null && response.body().getResults().get(0).getGeometry().getLocation() != null){
                                    latitude = response.body().getResults().get(0).getGeometry().getLocation().getLat().toString();
                                    longitude = response.body().getResults().get(0).getGeometry().getLocation().getLng().toString();
                                    Logger.e("03/10 latitude ----> ", "" + latitude);
                                    Logger.e("03/10 longitude ----> ", "" + longitude);
                                }
                            }
                            // As in the reverse lookup, an empty city or state is unlocked for
                            // typing and a filled one is locked.
                            if (Utils.isValidationEmptyWithNull(editCity.getText().toString().trim())){
                                enableEditText(editCity);
                            }
                            else{
                                disableEditText(editCity);
                            }
                            if (Utils.isValidationEmptyWithNull(editState.getText().toString().trim())){
                                enableEditText(editState);
                            }
                            else{
                                disableEditText(editState);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCityStateFromGoogleApiResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Shown when a zip lookup fails. "Try again" just closes it; "use current location" runs the
     * same permission, provider, GPS fix and reverse-geocoding steps as the address option dialog.
     */
    private void OpenZipcodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("" + getString(R.string.app_name));
        builder.setMessage(R.string.alert_valid_pin);
        builder.setPositiveButton(getString(R.string.try_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setNegativeButton(getString(R.string.use_current_location), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                aBoolean_useCurrentLocation = true;
                if (checkPermission()) {
                    if (GpsServiceEnableOrNot()) {
                        GPSTracker gps = new GPSTracker(activity);
                        if (gps.isgpsenabled()) {
                            if (gps.canGetLocation()) {
                                 latitude = String.valueOf(gps.getLatitude());
                                 longitude = String.valueOf(gps.getLongitude());
                                if(aBoolean_useCurrentLocation){
                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                        CallGoogleUsingLatLngAddressApi();
                                    }
                                }
                            }
                        }
                        Logger.e("18/09 latitude ----> ", "" + latitude);
                        Logger.e("18/09 longitude ----> ", "" + longitude);
                    }
                } else {
                    DexterLocationPermission();
                }
            }
        });
        builder.show();
    }

    /**
     * Returns true only when both the GPS and the network provider are enabled, and an exception
     * from isProviderEnabled counts as disabled. When both are off, or only one is on, a dialog
     * offers the location settings (request code 1 or 2) and false is returned. Example: GPS on
     * with network off shows the dialog and returns false, so the caller skips the fix.
     */
    public boolean GpsServiceEnableOrNot() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gps_enabled = false, network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The return from settings is picked up in onActivityResult under
                    // SETTINGS_REQUESTCODE_1.
                    startActivityForResult(myIntent, SETTINGS_REQUESTCODE_1);
                }
            });
            // Cancel only closes the dialog, so the caller's lookup simply does not happen.
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                }
            });
            dialog.show();
            return false;

        } else if (gps_enabled && network_enabled) {

            return true;

        } else {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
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
            // Forces the one-provider case to return false even when GPS itself is on.
            gps_enabled = false;
        }
        return gps_enabled;
    }

    /**
     * Marks the app as in the foreground, then for a logged-in user shows the profile introduction
     * only while TutorialProfileNew is empty or zero and Constants.Tutorial_Profile_New is 1.
     * Pressing OK clears both conditions so it is not shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        BaseActivity.isBackgroundApp_01_03_2019 = false;

        // ISLOGIN counts as logged in when Utils.isValidationEmptyWithNullandZero reports it as
        // neither empty nor zero.
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN"))) {
            if (Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialProfileNew")) && Constants.Tutorial_Profile_New == 1) {
                Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_profile_intro_new_2), "profile");
                Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
                    @Override
                    public void onOkClick() {
                        Constants.Tutorial_Profile_New = 0;
                        Preferences.SetValues("TutorialProfileNew", "1");
                    }
                });
            }
        }

        // Both branches store "true", so after the first resume the value is always "true".
        if (Preferences.GetValues("FirstTimeProfileTutorial_DefaultView") == null || Preferences.GetValues("FirstTimeProfileTutorial_DefaultView").equalsIgnoreCase("") || Preferences.GetValues("FirstTimeProfileTutorial_DefaultView").length() == 0) {
            Preferences.SetValues("FirstTimeProfileTutorial_DefaultView", "true");
        } else {
            Preferences.SetValues("FirstTimeProfileTutorial_DefaultView", "true");
        }
    }

    /**
     * Shows the given image URL full screen on black in a pinch-zoomable TouchImageView, with the
     * splash drawable as placeholder until Glide loads it; the back icon closes the dialog.
     */
    private void OpenZoomImageViewDialog(final String imgUrl) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");

        TouchImageView tivZoom = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);

        Glide.with(activity)
                .load(imgUrl)
                .placeholder(R.drawable.spl)
                .dontAnimate()
                .into(tivZoom);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Same background marking and timestamp as onDestroy, so leaving the screen by any route
     * records when it happened.
     */
    @Override
    protected void onStop() {
        super.onStop();

        BaseActivity.isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
    /**
     * Unlocks a field for typing with a postal-address input variation; it stays non-clickable so
     * only focus and typing apply, and keeps the white background.
     */
    private void enableEditText(EditText editText){
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setClickable(false);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        editText.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }
    /**
     * Locks a field: TYPE_NULL and no focus mean no keyboard appears, while the text stays visible
     * on the same white background.
     */
    private void disableEditText(EditText editText){
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        editText.setInputType(InputType.TYPE_NULL);
        editText.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }



}
