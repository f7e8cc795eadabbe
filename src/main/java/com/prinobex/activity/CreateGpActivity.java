/*
 * Collects the details for a new group on one screen and, once the server accepts them, passes
 * them on to AddMembersActivity. The user enters a name and bio, sets public or private
 * visibility, and can add a photo from the camera or the gallery; the photo is copied to a file,
 * compressed and cropped square, and imgFile always tracks whichever file is current. Coordinates
 * come from the device location, either at startup or after the user returns from location
 * settings, or from SelectAddressPlacesActivity. Each path that calls
 * CallGoogleUsingLatLngAddressApi reverse-geocodes latitude and longitude to fill the city, state,
 * zip and address fields. Next validates the form, checks name and bio against a word list in
 * assets, and then posts everything as one multipart request through CallCheckGroupApi.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.CheckGroupWithDetailsModel;
import com.prinobex.RetrofitModelClass.GetCityStateFromGoogleApiResponseModel;
import com.prinobex.common.Constants;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses BaseActivity for ShowProgressDialog, hideProgressDialog, OpenUpdateAppDialog and the
 * background flag set in the lifecycle methods. Results from the camera, gallery, crop, settings
 * and address picker all arrive in onActivityResult and write into the shared latitude, longitude
 * and imgFile fields.
 */
public class CreateGpActivity extends BaseActivity {
    private static final String TAG = "CreateGPActivity";
    Activity activity;
    /**
     * Only read in onDestroy, where it is cancelled if it has been set.
     */
    private Timer timer;
    RelativeLayout rlCamera;
    private ImageView imgGp;
    TextView txtNext;
    Bitmap bitmap;
    /**
     * Request code that routes the gallery picker's result to its own branch in onActivityResult.
     */
    private final int PICK_IMAGE_GALLERY = 2;
    /**
     * Built only when the user picks the take-photo entry. The camera branch of onActivityResult
     * checks it for null before reading the bitmap, so a result that arrives with no camera built
     * here shows the picture-not-taken toast instead of throwing.
     */
    Camera camera;
    /**
     * Holds the current image through each stage: the raw copy, then the compressed copy, then the
     * cropped file. It is null when there is no photo or the crop was cancelled, and in that case
     * the image part of the check request is null.
     */
    File imgFile = null;

    LabeledSwitch swPublic, swPrivate;
    TextView tvGroupPublicPrivateDescription;
    /**
     * Taken from the "type" extra and sent to the server as given. "" + null becomes the text
     * "null" if the extra is missing.
     */
    String group_type = "";
    /**
     * Set from group_type only after the server accepts the details, then passed to
     * AddMembersActivity as GROUP_TYPE.
     */
    String group_type_old = "";
    EditText edGpName, edGpBio, edCity, edState;
    TextView edZip, edAddress;

    /**
     * The group_* strings are snapshots filled only in the success branch of CallCheckGroupApi and
     * then copied into the AddMembersActivity intent. The request itself reads the views directly.
     */
    String group_name = "";
    String group_bio = "";
    String group_city = "";
    String group_state = "";
    String group_zip = "";
    String group_address = "";
    /**
     * Set from the switches just before each request. If neither switch is on, it keeps its
     * earlier value, which starts as "".
     */
    String group_visiblity = "";

    /**
     * Both stay 0 until a location source sets them. Next passes them as strings such as "0.0" to
     * the coordinate check, and the request sends them the same way.
     */
    double latitude = 0, longitude = 0;
    /**
     * Crop destination, always the file "cropped" in the cache directory, so each crop replaces
     * the previous one.
     */
    Uri outputUri = null;

    /**
     * Preview of the cropped photo. imgGp separately shows the icon passed in the "img" extra.
     */
    ImageView imgg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation; onBackPressed plays the matching reverse pair on the way out.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_create_gp);
        activity = this;

        rlCamera = findViewById(R.id.rlCamera);
        edCity = findViewById(R.id.edCity);

        // City starts locked; the geocoding handlers unlock it only when the response leaves it
        // empty.
        edCity.setEnabled(false);

        edGpBio = findViewById(R.id.edGpBio);
        // Bio can span several lines, starts sentences with a capital and offers a next action on
        // the keyboard.
        edGpBio.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        edGpBio.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edGpBio.setSingleLine(false);

        edGpName = findViewById(R.id.edGpName);
        edZip = findViewById(R.id.edZip);
        // Zip cannot take focus, so a tap reaches the click listener below and opens the address
        // picker instead of a keyboard. Its value therefore only changes through geocoding.
        edZip.setFocusable(false);
        edState = findViewById(R.id.edState);
        // State starts locked for the same reason as city.
        edState.setEnabled(false);
        edAddress = findViewById(R.id.edAddress);
        edAddress.setVisibility(View.VISIBLE);

        imgg = findViewById(R.id.imgg);

        txtNext = findViewById(R.id.txtNext);
        swPublic = findViewById(R.id.swPublic);
        swPrivate = findViewById(R.id.swPrivate);

        // Public and private are mutually exclusive
        swPublic.setOnToggledListener((toggleableView, isOn) -> {
            // Only the switch-on transition is handled. Turning one switch off leaves the other
            // unchanged, so both can be off, and the request then keeps the previous visibility
            // value.
            if (isOn) {
                swPrivate.setOn(false);
            }
        });

        swPrivate.setOnToggledListener((toggleableView, isOn) -> {
            if (isOn) {
                swPublic.setOn(false);
            }
        });

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgGp = findViewById(R.id.imgGp);
        // Falls back to ic_family when no "img" extra is given.
        int image = getIntent().getIntExtra("img", R.drawable.ic_family);
        group_type = getIntent().getStringExtra("type");

        Logger.e("07/08 group_type ----> ", "" + group_type);


        imgGp.setImageResource(image);
        rlCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only checks camera and both storage permissions and never requests them. If any
                // one is missing, a toast tells the user and no picker opens.
                final PackageManager pm = activity.getPackageManager();
                int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasPerm1 = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPerm2 = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());

                if (hasPerm == PackageManager.PERMISSION_GRANTED && hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED) {
                    // The sheet's entries follow the array order, so index 0 is choose photo (the
                    // gallery) and index 1 is take photo, matching the Id tests below.
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto),
                            getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});

                    dialog.show(getSupportFragmentManager(), "dialog");

                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int Id) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();

                            // Gallery pick uses ACTION_PICK on external images. Its result comes
                            // back with PICK_IMAGE_GALLERY.
                            if (Id == 0) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, PICK_IMAGE_GALLERY);
                            } else if (Id == 1) {
                                // Builds the camera for JPEG output with orientation correction.
                                // Its result comes back under Camera.REQUEST_TAKE_PHOTO and is
                                // read from this same instance.
                                camera = new Camera.Builder().resetToCorrectOrientation(true).setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO).setImageFormat(Camera.IMAGE_JPEG).build(activity);
                                try {
                                    // Launch failures are only printed, so the tap does nothing
                                    // visible.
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


        // Checks run in order and the first one that fails shows its alert and stops. The order is
        // name, bio, coordinates, all four address fields empty, city and state both empty, then
        // word screening of name and then bio, then network. Example: name "Book Club" with an
        // empty bio gets alert_gp_bio and no request is made.
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                if (Utils.isEmpty(edGpName.getText().toString().trim()) && edGpName.getText().toString().trim().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_gp_name));
                } else if (Utils.isEmpty(edGpBio.getText().toString().trim()) && edGpBio.getText().toString().trim().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_gp_bio));
                } else if (Utils.isValidationlatlngWithNull(latitude + "", longitude + "")) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                } else if (Utils.isValidationEmptyWithNull(edZip.getText().toString().trim()) && Utils.isValidationEmptyWithNull(edCity.getText().toString().trim()) &&
                        Utils.isValidationEmptyWithNull(edState.getText().toString().trim()) && Utils.isValidationEmptyWithNull(edAddress.getText().toString().trim())) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                } else if (Utils.isValidationEmptyWithNull(edCity.getText().toString().trim()) && Utils.isValidationEmptyWithNull(edState.getText().toString().trim())) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_enter_city_or_state));
                } else if (!ReadcursewordTxtFile(edGpName.getText().toString().trim(), "groupname")) {
                    if (!ReadcursewordTxtFile(edGpBio.getText().toString().trim(), "bio")) {
                        // CallCheckGroupApi runs only when Utils reports a network connection.
                        if (Utils.isNetworkAvailable(activity, true, false))
                            CallCheckGroupApi();
                    }
                }
            }
        });

        // Taps on background areas, the toolbar and the divider close the soft keyboard.
        findViewById(R.id.llMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }
        });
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
        findViewById(R.id.icLine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
            }
        });

        // GpsServiceEnableOrNot shows its own settings dialog when it returns false, and the
        // settings return is handled in onActivityResult. If providers are on and permission is
        // held, the location is read and geocoded now. If permission is missing,
        // DexterLocationPermission keeps asking and geocodes once it is granted.
        if (GpsServiceEnableOrNot()) {

            if (checkPermission()) {

                GPSTracker gpsTracker = new GPSTracker(activity);

                // If either GPSTracker check fails, latitude and longitude stay at their previous
                // values and no geocoding happens.
                if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();

                    if (Utils.isNetworkAvailable(activity, true, false))
                        CallGoogleUsingLatLngAddressApi();
                }

                Logger.e("08/06 latitude ----> ", "" + latitude);
                Logger.e("08/06 longitude ----> ", "" + longitude);

            } else {
                DexterLocationPermission();
            }
        } else {
            // This request does not fetch a location. It only alerts when a permission is
            // permanently denied.
            requestDexterPermission();
        }

        // The picker's coordinates come back under AUTOCOMPLETE_REQUEST_CODE and replace whatever
        // the device location set.
        edZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             OpenAreaSelectionDialog();
            }
        });

        findViewById(R.id.ivInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows an explanation of how the group location is used.
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.location_description_group));
            }
        });

    }

    /**
     * Requests coarse and fine location together. Its listener does nothing on a grant; it only
     * alerts when a request comes back denied with at least one permission permanently denied,
     * because the system will not prompt again.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (!report.areAllPermissionsGranted() && report.isAnyPermissionPermanentlyDenied()) {
                            Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing without a custom explanation lets the system dialog appear
                        // straight away.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Opens the address picker, which must return its coordinates as "latitude" and "longitude"
     * string extras.
     */
    private void OpenAreaSelectionDialog() {

        Intent mapIntent = new Intent(activity, SelectAddressPlacesActivity.class);
        startActivityForResult(mapIntent, AUTOCOMPLETE_REQUEST_CODE);


    }

    /**
     * On a grant, reads the device location and geocodes it. On permanent denial, shows an alert.
     * On any other denial, it calls itself, so the system prompt comes back until the user grants
     * or permanently denies.
     */
    private void DexterLocationPermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            GPSTracker gpsTracker = new GPSTracker(activity);

                            if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
                                latitude = gpsTracker.getLatitude();
                                longitude = gpsTracker.getLongitude();

                                if (Utils.isNetworkAvailable(activity, true, false))
                                    CallGoogleUsingLatLngAddressApi();
                            }

                            // Logged even when the tracker checks failed, in which case these are
                            // the previous values.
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
                })
                .onSameThread()
                .check();
    }

    @Override
    public void onBackPressed() {
        // super runs first so the activity is finishing before the exit animation is set.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                // A null bitmap, either from the camera or because no camera was built, shows the
                // picture-not-taken toast.
                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;
                if (bitmap != null) {

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The bitmap is encoded as JPEG at quality 100 into memory, then written out
                    // to the file below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String strDirectory = "";

                    // Above Android Q the photo goes under the app's own external files directory;
                    // on Q and below it goes under the shared external storage root. Both use the
                    // app name followed by Camera.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        strDirectory = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {
                        strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    }

                    File f = new File(strDirectory);
                    // mkdirs also creates any missing parent directories. Its result is not
                    // checked, so a failure only shows up when the write below fails.
                    if (!f.exists()) {
                        //If File or Directory does not exists
                        f.mkdirs();
                    }


                    // The name is 14 digits with one-second resolution, so two captures within the
                    // same second share a name and the second overwrites the first.
                    String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    File destination = new File(f, currentDateAndTime + ".png");

                    FileOutputStream fo;
                    // Write errors are only printed; imgFile is still pointed at the destination
                    // below.
                    try {
                        fo = new FileOutputStream(destination);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    imgFile = destination;

                    try {
                        // The compressed bitmap from this call is not kept; the file compression
                        // below produces what is used.
                        new Compressor(activity).compressToBitmap(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    File newFile = imgFile;
                    try {
                        // compressToFile returns a separate compressed file.
                        newFile = new Compressor(activity).compressToFile(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // From here on imgFile points at the compressed copy, or the original when
                    // compression fails, and that file is what gets cropped.
                    imgFile = newFile;

                    // Wraps the current file in a file Uri as the crop source. asSquare forces a
                    // 1:1 crop, and the result arrives with Crop.REQUEST_CROP.
                    Uri mDestinationUri = Uri.fromFile(new File(String.valueOf(imgFile)));
                    outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));

                    Crop.of(mDestinationUri, outputUri).asSquare().start(activity);

                } else {
                    Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                // URIs containing "com.google.android" are read as a content stream and copied
                // into a local file. All other URIs are turned into a file path by
                // Utils.getRealPathFromURI.
                Uri imageUri = data.getData();

                try {

                    if (imageUri.toString().contains("com.google.android")) {

                        InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
                        String strDirectory = "";

                        // Same directory rule as the camera branch: app-specific external files
                        // above Q, shared external storage otherwise.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            strDirectory = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }

                        File f = new File(strDirectory);
                        if (!f.exists()) {
                            //If File or Directory does not exists
                            f.mkdirs();
                        }


                        String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File destination = new File(f, currentDateAndTime + ".png");

                        OutputStream output = null;
                        try {
                            output = new FileOutputStream(destination);

                            if (inputStream != null) {
                                // Copies 4 KB at a time until read returns -1 at end of stream.
                                byte[] buffer = new byte[4 * 1024];
                                int read;
                                while ((read = inputStream.read(buffer)) != -1) {
                                    output.write(buffer, 0, read);
                                }
                                output.flush();

                                // imgFile changes only once the copy has finished, and it is
                                // compressed only if the file exists.
                                imgFile = new File(destination.getPath());

                                if (imgFile.exists()) {
                                    imgFile = new Compressor(activity).compressToFile(imgFile);
                                }
                            }
                        } finally {
                            if (output != null) {
                                output.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    } else {
                        // Compresses the file at the resolved path directly, so the gallery file
                        // itself is never changed.
                        imgFile = new File(Utils.getRealPathFromURI(activity, imageUri));
                        imgFile = new Compressor(activity).compressToFile(imgFile);

                    }

                    // As with the camera, the current file becomes the crop source and the crop
                    // output goes to the fixed cache file.
                    Uri mDestinationUri = Uri.fromFile(new File(String.valueOf(imgFile)));
                    outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    Crop.of(mDestinationUri, outputUri).asSquare().start(activity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The cropped file from Crop's output Uri becomes imgFile, which is what the request
        // uploads. It is compressed only for the preview in imgg.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                imgFile = new File(FileUtils.getPath(activity, Crop.getOutput(data)));
                Logger.e("02/11 Crop.REQUEST_CROP imgFile ----> ", "" + imgFile);
                Bitmap bitmap = new Compressor(activity).compressToBitmap(imgFile);
                imgg.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_CANCELED) {
            imgFile = null;
        } else if (requestCode == SETTINGS_REQUESTCODE_1) {
            useCurrentLocation = true;
            if (checkPermission()) {

                if (GpsServiceEnableOrNot()) {

                    GPSTracker gpsTracker = new GPSTracker(activity);

                    if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();

                        if (useCurrentLocation) {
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
            useCurrentLocation = true;
            if (checkPermission()) {

                if (GpsServiceEnableOrNot()) {

                    GPSTracker gpsTracker = new GPSTracker(activity);

                    if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();

                        if (useCurrentLocation) {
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


        } else if (requestCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            latitude = Double.parseDouble(data.getStringExtra("latitude"));
            longitude = Double.parseDouble(data.getStringExtra("longitude"));

            if (Utils.isNetworkAvailable(activity, true, false))
                CallGoogleUsingLatLngAddressApi();
        }
    }

    /**
     * Request code that routes the address picker's result to its branch in onActivityResult.
     */
    public static int AUTOCOMPLETE_REQUEST_CODE = 3421;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same bookkeeping as onStop: marks the app as in the background and stores the current
        // time in milliseconds under Background_TimeStamp.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reverse-geocodes the current latitude and longitude and fills city, state, zip and address
     * from the response. The progress dialog shown here is hidden in both callbacks. A
     * non-successful HTTP response leaves the fields untouched and shows nothing.
     */
    public void CallGoogleUsingLatLngAddressApi() {

        useCurrentLocation = true;

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Google_Maps().create(GetDataService.class);

        // The coordinates are sent as one "lat,lng" string, for example latitude 40.5 and
        // longitude -74.25 give "40.5,-74.25".
        retrofit2.Call<GetCityStateFromGoogleApiResponseModel> call = service.getGoogleMapsApiCityStateFromZipCodeFromLatLng
                (latitude + "," + longitude, "true", "YOUR_GOOGLE_MAPS_API_KEY");

        call.enqueue(new Callback<GetCityStateFromGoogleApiResponseModel>() {
            @Override
            public void onResponse(Call<GetCityStateFromGoogleApiResponseModel> call, Response<GetCityStateFromGoogleApiResponseModel> response) {
                hideProgressDialog();

                if (response.isSuccessful()) {
                    // The fields are cleared before the response is checked, so a response that
                    // fails a check below leaves all four empty.
                    edCity.setText("");
                    edState.setText("");
                    edZip.setText("");
                    edAddress.setText("");

                    // The response is rejected with the valid-address alert unless there is a
                    // body, a non-empty result list, a non-null first result, and a non-empty
                    // component list on that first result.
                    if (response.body() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    } else if (response.body().getResults() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    } else if (response.body().getResults().size() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    } else if (response.body().getResults().get(0) == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    } else if (response.body().getResults().get(0).getAddress_components() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    } else if (response.body().getResults().get(0).getAddress_components().size() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    }


                    if (response.body() != null) {

                        Logger.e("08/12 1 -------> ", "1");

                        boolean ziCodeFound = false;
                        GetCityStateFromGoogleApiResponseModel.Result ziCodeItem = null;
                        String formatted_address = "";
                        // Look for the first result that carries a postal code
                        for (int i = 0; i < response.body().getResults().size(); i++) {
                            if (ziCodeFound) {
                                break;
                            }

                            for (int j = 0; j < response.body().getResults().get(i).getAddress_components().size(); j++) {
                                if (ziCodeFound) {
                                    break;
                                }

                                for (int k = 0; k < response.body().getResults().get(i).getAddress_components().get(j).getTypes().size(); k++) {

                                    // A result matches if one of its address components has a
                                    // type containing "postal_code". The first matching result in
                                    // response order wins and all three loops stop; when none
                                    // matches, the code further down falls back to the first
                                    // result.
                                    if (response.body().getResults().get(i).getAddress_components().get(j).getTypes().get(k).contains("postal_code")) {
                                        ziCodeItem = new GetCityStateFromGoogleApiResponseModel.Result();
                                        ziCodeItem = response.body().getResults().get(i);
                                        formatted_address = response.body().getResults().get(i).getFormatted_address();
                                        Logger.e("@@@formatted_address 1111", formatted_address);
                                        ziCodeFound = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // For a result with a postal code: its formatted address fills edAddress
                        // when non-empty, then its components fill the fields. City takes the
                        // first locality or administrative_area_level_2 while it is still empty,
                        // state takes the short name of administrative_area_level_1, and zip takes
                        // the postal_code long name. Example: components locality "springfield",
                        // administrative_area_level_1 short "IL" and postal_code "62701" give city
                        // "springfield" after Utils.FirstCharacterCapitalEveryWords, state "IL"
                        // and zip "62701".
                        if (ziCodeItem != null) {
                            Logger.e("@@@addressdetail 222", new Gson().toJson(ziCodeItem));
                            if (!Utils.isValidationEmptyWithNull(formatted_address)) {
                                edAddress.setVisibility(View.VISIBLE);
                                edAddress.setText(formatted_address);
                            }
                            for (int j = 0; j < ziCodeItem.getAddress_components().size(); j++) {
                                for (int k = 0; k < ziCodeItem.getAddress_components().get(j).getTypes().size(); k++) {
                                    if (ziCodeItem.getAddress_components().get(j).getTypes().get(k).equalsIgnoreCase("administrative_area_level_2") || ziCodeItem.getAddress_components().get(j).getTypes().get(k).equalsIgnoreCase("locality")) {
                                        if (edCity.getText().toString() == null || edCity.getText().toString().equalsIgnoreCase("") || edCity.getText().toString().length() == 0) {
                                            edCity.setText(Utils.FirstCharacterCapitalEveryWords(ziCodeItem.getAddress_components().get(j).getLong_name()));
                                            edCity.setBackgroundColor(getResources().getColor(R.color.white));
                                        }
                                    } else if (ziCodeItem.getAddress_components().get(j).getTypes().get(k).equalsIgnoreCase("administrative_area_level_1")) {
                                        edState.setText(ziCodeItem.getAddress_components().get(j).getShort_name());
                                        edState.setBackgroundColor(getResources().getColor(R.color.white));
                                    } else if (ziCodeItem.getAddress_components().get(j).getTypes().get(k).equalsIgnoreCase("postal_code")) {
                                        Logger.e("14/05 Postal Code -------> ", ziCodeItem.getAddress_components().get(j).getLong_name());
                                        edZip.setText(ziCodeItem.getAddress_components().get(j).getLong_name());
                                        edZip.setBackgroundColor(getResources().getColor(R.color.white));
                                    }
                                }
                            }
                            // Zip is not part of this lock step; it stays non-focusable and
                            // changes only through geocoding.
                            if (Utils.isValidationEmptyWithNull(edCity.getText().toString().trim()))
                                enableEditText(edCity);
                            else
                                disableEditText(edCity);

                            if (Utils.isValidationEmptyWithNull(edState.getText().toString().trim()))
                                enableEditText(edState);
                            else
                                disableEditText(edState);
                        } else {
                            // Runs when no result has a postal code. It uses the first result's
                            // formatted address and components with the same city, state and zip
                            // rules as the matched path.
                            if (!ziCodeFound) {
                                if (response.body().getResults().get(0) != null) {
                                    edAddress.setVisibility(View.VISIBLE);
                                    edAddress.setText(response.body().getResults().get(0).getFormatted_address());
                                }

                                if (response.body().getResults().get(0).getAddress_components() != null) {
                                    Logger.e("08/12 2 -------> ", "2");
                                    if (response.body().getResults().get(0).getAddress_components().size() > 0) {
                                        Logger.e("08/12 3 -------> ", "3");
                                        for (int i = 0; i < response.body().getResults().get(0).getAddress_components().size(); i++) {
                                            Logger.e("08/12 4 -------> ", "4");
                                            for (int j = 0; j < response.body().getResults().get(0).getAddress_components().get(i).getTypes().size(); j++) {
                                                if (response.body().getResults().get(0).getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("administrative_area_level_2") || response.body().getResults().get(0).getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("locality")) {
                                                    if (edCity.getText().toString() == null || edCity.getText().toString().equalsIgnoreCase("") || edCity.getText().toString().length() == 0) {
                                                        edCity.setText(Utils.FirstCharacterCapitalEveryWords(response.body().getResults().get(0).getAddress_components().get(i).getLong_name()));
                                                        edCity.setBackgroundColor(getResources().getColor(R.color.white));
                                                    }
                                                } else if (response.body().getResults().get(0).getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("administrative_area_level_1")) {
                                                    edState.setText(response.body().getResults().get(0).getAddress_components().get(i).getShort_name());
                                                    edState.setBackgroundColor(getResources().getColor(R.color.white));
                                                } else if (response.body().getResults().get(0).getAddress_components().get(i).getTypes().get(j).equalsIgnoreCase("postal_code")) {
                                                    Logger.e("14/05 Postal Code -------> ", response.body().getResults().get(0).getAddress_components().get(i).getLong_name());
                                                    edZip.setText(response.body().getResults().get(0).getAddress_components().get(i).getLong_name());
                                                    edZip.setBackgroundColor(getResources().getColor(R.color.white));
                                                }
                                            }

                                        }

                                        // As in the matched path above, an empty city or state
                                        // becomes editable so the user can type it, and a filled
                                        // one is locked.
                                        if (Utils.isValidationEmptyWithNull(edCity.getText().toString().trim()))
                                            enableEditText(edCity);
                                        else
                                            disableEditText(edCity);

                                        if (Utils.isValidationEmptyWithNull(edState.getText().toString().trim()))
                                            enableEditText(edState);
                                        else
                                            disableEditText(edState);

                                    } else {
                                        Logger.e("08/12 7 -------> ", "7");
                                    }
                                }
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
     * Unlocks a field the geocoder left empty so the user can type it: focusable, enabled, with a
     * postal-address input type.
     */
    private void enableEditText(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setClickable(false);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        editText.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }

    /**
     * Locks a field filled by geocoding. TYPE_NULL stops the soft keyboard from opening. Both this
     * and enableEditText set a white background, so locked and open fields look the same.
     */
    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        editText.setInputType(InputType.TYPE_NULL);
        editText.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }

    /**
     * Offers try again, which only closes the dialog, or use current location. The second follows
     * the same permission, provider, GPS and geocoding steps as the settings-return branches.
     */
    private void OpenZipcodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.alert_valid_pin));
        builder.setPositiveButton(getString(R.string.try_again), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });


        builder.setNegativeButton(getString(R.string.use_current_location), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();

                useCurrentLocation = true;

                if (checkPermission()) {

                    if (GpsServiceEnableOrNot()) {

                        GPSTracker gpsTracker = new GPSTracker(activity);

                        if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
                            latitude = gpsTracker.getLatitude();
                            longitude = gpsTracker.getLongitude();

                            if (useCurrentLocation) {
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
            }
        });

        builder.show();
    }

    /**
     * Same request-and-retry loop as DexterLocationPermission, but a grant only stores the GPS
     * coordinates and makes no geocoding call. The address fields stay as they were until another
     * path geocodes.
     */
    private void requestPermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {

                            GPSTracker gpsTracker = new GPSTracker(activity);

                            if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
                                latitude = gpsTracker.getLatitude();
                                longitude = gpsTracker.getLongitude();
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
                })
                .onSameThread()
                .check();

    }

    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * True only when both fine and coarse location are granted.
     */
    private boolean checkPermission() {
        int result_local = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result1_local = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

        return (result_local == PackageManager.PERMISSION_GRANTED) && (result1_local == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns true only when both the GPS and the network provider are on. If neither is on, it
     * shows a dialog whose settings button returns with SETTINGS_REQUESTCODE_1; if exactly one is
     * on, the dialog uses SETTINGS_REQUESTCODE_2. Either way it returns false, and cancel just
     * closes the dialog. Example: GPS on and network off returns false, so onCreate skips reading
     * the location.
     */
    public boolean GpsServiceEnableOrNot() {
        boolean gps_enabled = false;
        boolean network_enabled = false;

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        try {
            // An exception from isProviderEnabled leaves that provider counted as off.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {

        }

        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, SETTINGS_REQUESTCODE_1);

                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            dialog.show();
            return false;
        } else if (gps_enabled && network_enabled) {

            return gps_enabled;

        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, SETTINGS_REQUESTCODE_2);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            dialog.show();
            return false;
        }
    }


    /**
     * Returns true after showing an alert when any space-separated token of the text equals a line
     * of badwords_new.txt, ignoring case and surrounding spaces. The file is the outer loop, so
     * the alert names the first listed word found, not the first word in the text. Example: with
     * "abc" in the list, "x ABC" matches.
     */
    public boolean ReadcursewordTxtFile(String strUserEnteredText, String strFrom) {

        String stringArray[] = strUserEnteredText.split(" ");
        int i = 0;
        for (String s : stringArray) {
            stringArray[i] = s;
            i++;
        }

        boolean match = false;

        BufferedReader br = null;
        try {
            // The asset is opened and read on every call.
            br = new BufferedReader(new InputStreamReader(getAssets().open("badwords_new.txt")));

            String line;

            while ((line = br.readLine()) != null) {

                for (int j = 0; j < stringArray.length; j++) {
                    if (stringArray[j].trim().equalsIgnoreCase(line.trim())) {
                        Logger.e("01/11 match stering test ----> ", "" + stringArray[j].trim());
                        if (strFrom.equalsIgnoreCase("bio")) {
                            Utils.showAlert(activity, getString(R.string.app_name), "“" + stringArray[j].trim() + "”" + getString(R.string.bless_policy_change_bio));
                        } else
                            Utils.showAlert(activity, getString(R.string.app_name), "“" + stringArray[j].trim() + "”" + getString(R.string.bless_policy_change_bio));
                        match = true;
                        break;
                    }
                }
                if (match) break;

            }

        } catch (IOException e) {
            // A failure to open or read the list counts as no match, so the check passes.
            return false;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    //Ignore
                }
            }
        }
        if (match)
            return true;
        else
            return false;
    }


    /**
     * Sends one multipart request with the user id and TOKEN from Preferences, the name, the
     * optional image, the type, bio, city, state, zip, address, coordinates, visibility and the
     * constant "1". Response code -7 shows the update dialog, code 7 signs the user out to
     * MainActivity, and result "True" moves on to AddMembersActivity. Any other successful
     * response shows the server's message.
     */
    private void CallCheckGroupApi() {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        RequestBody requestFile_image = null;
        if (imgFile != null) {
            requestFile_image = RequestBody.create(MediaType.parse("image/*"), imgFile);
        }

        if (swPublic.isOn())
            group_visiblity = "public";

        // Private is checked after public, so it would win if both were on; the toggle listeners
        // turn the other switch off when one is turned on.
        if (swPrivate.isOn())
            group_visiblity = "private";

        retrofit2.Call<CheckGroupWithDetailsModel> callbackCall = service.checkGroupName(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), edGpName.getText().toString().trim()),
                requestFile_image,
                RequestBody.create(MediaType.parse("text/plain"), "" + group_type),
                RequestBody.create(MediaType.parse("text/plain"), "" + edGpBio.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), "" + edCity.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), "" + edState.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), "" + edZip.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), "" + edAddress.getText().toString().trim()),
                RequestBody.create(MediaType.parse("text/plain"), "" + latitude),
                RequestBody.create(MediaType.parse("text/plain"), "" + longitude),
                RequestBody.create(MediaType.parse("text/plain"), "" + group_visiblity),
                RequestBody.create(MediaType.parse("text/plain"), "" + 1));

        callbackCall.enqueue(new Callback<CheckGroupWithDetailsModel>() {
            @Override
            public void onResponse(retrofit2.Call<CheckGroupWithDetailsModel> call, Response<CheckGroupWithDetailsModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode().longValue() == -7L) {
                        // The server's Android version string is parsed as an int into
                        // Constants.CurrentLiveApiVersionCode before the update dialog opens.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode().longValue() == 7L) {
                        // Clears stored user data and starts MainActivity in a new task with the
                        // old one cleared, then finishes this screen.
                        Utils.ClearUserOldData();
                        Intent i = new Intent(activity, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        group_type_old = group_type;
                        group_name = edGpName.getText().toString().trim();
                        group_bio = edGpBio.getText().toString();
                        group_city = edCity.getText().toString().trim();
                        group_state = edState.getText().toString().trim();
                        group_zip = edZip.getText().toString().trim();
                        group_address = edAddress.getText().toString().trim();

                        if (swPublic.isOn())
                            group_visiblity = "public";

                        if (swPrivate.isOn())
                            group_visiblity = "private";

                        Intent i = new Intent(activity, AddMembersActivity.class);
                        i.putExtra(Constants.GROUP_TYPE, group_type_old);
                        // "" + imgFile gives the file path, or the text "null" when there is no
                        // photo.
                        i.putExtra(Constants.GROUP_IMAGE_URL, "" + imgFile);
                        i.putExtra(Constants.GROUP_NAME, group_name);
                        i.putExtra(Constants.GROUP_BIO, group_bio);
                        i.putExtra(Constants.GROUP_CITY, group_city);
                        i.putExtra(Constants.GROUP_STATE, group_state);
                        i.putExtra(Constants.GROUP_ZIP, group_zip);
                        i.putExtra(Constants.GROUP_ADDRESS, group_address);
                        // The group id and the whole data object from the response go along with
                        // the entered fields.
                        i.putExtra(Constants.GROUP_ID, response.body().getData().getGroup_id());
                        i.putExtra("groupDetails", response.body().getData());
                        i.putExtra("group_visiblity", group_visiblity);
                        i.putExtra("lat", "" + latitude);
                        i.putExtra("lng", "" + longitude);

                        // This screen is not finished, so going back from AddMembersActivity
                        // returns here with the form still filled.
                        startActivity(i);
                    } else
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                }
            }

            @Override
            public void onFailure(Call<CheckGroupWithDetailsModel> call, Throwable t) {
                // On failure only the progress dialog closes; the user gets no message and can
                // press Next again.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the background flag that onStop and onDestroy set.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        // Records when the screen went to the background.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }


    private static final int GOOGLE_API_CLIENT_ID = 0;
    static final int REQUEST_LOCATION = 199;


    /**
     * Request codes for the location-settings screen opened by GpsServiceEnableOrNot: _1 when no
     * provider is on, _2 when only one is. onActivityResult handles both the same way.
     */
    public static int SETTINGS_REQUESTCODE_1 = 1245;
    public static int SETTINGS_REQUESTCODE_2 = 8452;

    /**
     * Set to true at the start of every path that later checks it, so those checks always pass.
     */
    Boolean useCurrentLocation = false;


}
