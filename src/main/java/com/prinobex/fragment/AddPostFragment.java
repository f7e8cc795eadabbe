/*
 * Lets the user write a post with a title, a description and up to three images, then sends it to
 * the server through Retrofit or passes it to the private-group screen. It also sends vouch
 * requests by email or by an SMS link. Images come back in onActivityResult from the gallery or
 * the camera, are copied and compressed to local files, appended to arrayListSelectImage, and
 * measured by getDropboxIMGSize, which appends to the width and height lists at the same index.
 * checkPostImageSelect3 must run after every add or removal to refresh the counter label, the
 * adapter and whether the picker is enabled. Main_title, read from the arguments, picks the header
 * text, the post type and whether posting goes straight to the API or through the public/private
 * dialog.
 */
package com.prinobex.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.PhoneBookModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetVouchRequestByPhoneModel;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.BaseActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.PrivateGroupsListActivity;
import com.prinobex.activity.VouchedForMeActivity;
import com.prinobex.adapter.AddPostImageListAdapter;
import com.prinobex.adapter.SelectEmailAddressListAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.TouchImageView;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import com.michael.easydialog.EasyDialog;
import com.mindorks.paracamera.Camera;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's listener so that tapping remove on a thumbnail calls onRemoveImage
 * here. That method changes the three parallel image lists this fragment owns.
 */
public class AddPostFragment extends Fragment implements AddPostImageListAdapter.AddPostImageListAdapterListener {

    private static final int REQUEST_PERMISSION = 1;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * PICK_IMAGE_CAMERA is handed to the Camera builder as its take-photo request code.
     * PICK_IMAGE_GALLERY is passed to startActivityForResult for the gallery intent and matched
     * again in onActivityResult.
     */
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 23;
    Activity activity;

    /**
     * Rebuilt each time the user chooses to take a photo. onActivityResult reads the captured
     * bitmap from this instance, and onDestroy asks it to delete its image, so it must stay the
     * same object between launch and result.
     */
    Camera camera;

    /**
     * Main_title comes from the "Main_title" argument and drives the header, hint, post type and
     * posting flow. select_category comes from the "title" argument and is sent as the category
     * field. img_width and img_height hold the dimensions of the most recently measured image as
     * decimal strings.
     */
    String Main_title,select_category = "",img_width="",img_height="";
    int categoryImageRes;

    ImageView imgBack,imgQues,imgCate;
    ImageView ivCamera;
    TextView tvLblAddPhoto;
    TextView txtTop,etMobileNumber;
    EditText etTitle, etDescription;
    RelativeLayout rlPost;
    LinearLayout llPhoto;
    /**
     * The most recently saved or compressed image file. getDropboxIMGSize measures it, the zoom
     * dialog loads it, the private-post intent passes its path, and onDestroy deletes it. Only the
     * last image is held here; earlier ones live only in arrayListSelectImage.
     */
    File imgFile ;
    RecyclerView rvImageList;

    RelativeLayout llTitle, rl_post_main;

    /**
     * Contacts that have an email address, rebuilt from scratch each time the email picker opens.
     * It holds at most one entry per address, compared without regard to case. The picker dialog
     * toggles each entry's selected flag, and the Send button reads those flags.
     */
    ArrayList<PhoneBookModel> phoneBookModelArrayList = new ArrayList<>();
    /**
     * Request code for picking a phone contact from the mobile-number dialog. The result is
     * written into etMobileNumber.
     */
    public final int PICK_CONTACT = 2015;
    /**
     * Filled only when both location permissions are granted and GPSTracker reports GPS enabled
     * and a location available. Otherwise both stay at 0.0.
     */
    double latitude;
    double longitude;
    Bitmap bitmap;

    AddPostImageListAdapter addPostImageListAdapter = null;

    /**
     * Each index in these three lists describes the same image: file, width and height. Every add
     * goes through getDropboxIMGSize right after the file is appended, and onRemoveImage removes
     * the same index from all three. CreatePostApi relies on this to build matching width and
     * height strings.
     */
    ArrayList<File> arrayListSelectImage = new ArrayList<>();
    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied to the
        // root.
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.frg_addpost, null);
        activity = getActivity();

        // Asks for location right away so latitude and longitude can be filled before a post is
        // made. requestDexterPermission below runs a second check of the same two permissions.
        DexterLocationPermission();

        rl_post_main = view.findViewById(R.id.rl_post_main);
        llTitle = view.findViewById(R.id.llTitle);
        rvImageList = view.findViewById(R.id.rvImageList);
        // The adapter is given this fragment's own list instance, so later adds and removes show
        // up once notifyDataSetChanged is called. checkPostImageSelect3 and onRemoveImage do that.
        Utils.recyclerViewHorizontalLayoutSet(activity,rvImageList);
        addPostImageListAdapter = new AddPostImageListAdapter(activity, arrayListSelectImage);
        rvImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        txtTop = view.findViewById(R.id.txtTop);
        rl_post_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(activity.getCurrentFocus(),activity);
            }
        });
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(activity.getCurrentFocus(),activity);
            }
        });

        llPhoto = view.findViewById(R.id.llPhoto);
        ivCamera = view.findViewById(R.id.ivCamera);
        tvLblAddPhoto = view.findViewById(R.id.tvLblAddPhoto);
        // Shows the current count out of three, for example "(0/3)" on a fresh screen.
        // checkPostImageSelect3 rewrites this after each change.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
        imgBack = view.findViewById(R.id.imgBack);
        imgCate = view.findViewById(R.id.imgCate);
        imgQues = view.findViewById(R.id.imgQues);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtVouchme = view.findViewById(R.id.txtVouchme);
        etTitle = view.findViewById(R.id.etTitle);
        etDescription = view.findViewById(R.id.etDescription);
        // setRawInputType sets the keyboard type without the multi-line flag, so the keyboard
        // offers a Done action. setSingleLine(false) still lets the text wrap onto several lines.
        etDescription.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etDescription.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        etDescription.setSingleLine(false);
        etDescription.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the soft keyboard. Returning true consumes the action; any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });
        rlPost = view.findViewById(R.id.rlPost);

        // All three keys fall back to defaults only when a bundle is present. The header text and
        // category icon are set only in that case.
        Bundle bundle = getArguments();
        if (bundle != null) {
            select_category = bundle.getString("title", "");
            Main_title = bundle.getString("Main_title", getString(R.string.share_a_need));
            categoryImageRes = bundle.getInt("img", R.drawable.ic_clothing);

            txtTitle.setText(Main_title);
            imgCate.setImageResource(categoryImageRes);
        }
        requestDexterPermission();
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the three grants straight from PackageManager rather than requesting them.
                // If any of camera, read storage or write storage is missing, the user only sees a
                // toast and no picker opens.
                final PackageManager pm = activity.getPackageManager();
                final int Camera_hasPermission = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                final int Read_hasPermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                final int Write_hasPermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (Camera_hasPermission == PackageManager.PERMISSION_GRANTED &&
                        Read_hasPermission == PackageManager.PERMISSION_GRANTED &&
                        Write_hasPermission == PackageManager.PERMISSION_GRANTED) {
                    // The bottom sheet has two entries: position 0 opens the system gallery,
                    // position 1 launches the camera. Both return through onActivityResult.
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            switch (position) {
                                case 0:
                                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(galleryIntent, PICK_IMAGE_GALLERY);
                                    break;

                                case 1:
                                    // The Camera helper is built against this fragment, so its
                                    // result comes back to this fragment's onActivityResult. It
                                    // saves JPEG and corrects the rotation from the image
                                    // metadata. Exceptions from takePicture are only printed, so a
                                    // failed launch leaves the list unchanged.
                                    camera = new Camera.Builder()
                                            .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                                            .setTakePhotoRequestCode(PICK_IMAGE_CAMERA)
                                            .setImageFormat(Camera.IMAGE_JPEG)
                                            .build(AddPostFragment.this);
                                    try {
                                        camera.takePicture();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    Utils.ShowTost(activity, getString(R.string.camera_storage_permission));
                }

            }
        });

        // Opens the three-way vouch menu: search, send by text, send by email.
        txtVouchme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenBottomDialog();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(v,activity);
                CallBack();
            }
        });
        imgQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the tip text by joining several string resources with spaces and
                // rendering the result through Html.fromHtml. Any markup in those resources is
                // therefore interpreted.
                View vieww = getActivity().getLayoutInflater().inflate(R.layout.layout_tip_text, null);
                TextView tvVouchDescription = vieww.findViewById(R.id.tvVouchDescription);
                tvVouchDescription.setText(Html.fromHtml(activity.getString(R.string.vouch_for_me) + " " + activity.getString(R.string.helps) + " "
                        + activity.getString(R.string.others_know_you_can_be_trusted) + " " + activity.getString(R.string.clicking)
                        + " " + activity.getString(R.string.vouch_for_me)));
                // Shows the tip in a bubble anchored above imgQues. It fades in and out over 600
                // ms, uses 60 px side margins and closes on an outside touch.
                new EasyDialog(getActivity())
                        .setLayout(vieww).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_color_light_green))
                        .setCornerRadius(8).setLocationByAttachedView(imgQues).setGravity(EasyDialog.GRAVITY_TOP)
                        .setAnimationAlphaShow(600, 0.0f, 1.0f)
                        .setAnimationAlphaDismiss(600, 1.0f, 0.0f)
                        .setTouchOutsideDismiss(true).setMatchParent(false)
                        .setMarginLeftAndRight(60, 60).setOutsideColor(ContextCompat.getColor(getActivity(), R.color.tran_black)).show();
            }
        });
        rlPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked first, then the description. Each is trimmed before the
                // empty test, so text that is only spaces is rejected with its own alert.
                if (Utils.isEmpty(etTitle.getText().toString().trim()) || etTitle.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_title));
                } else if (Utils.isEmpty(etDescription.getText().toString().trim()) || etDescription.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_description));
                } else {
                    boolean flag = false;
                    // Bless posts skip the public/private dialog and go straight to the API. The
                    // endpoint depends on whether any image is attached. Every other Main_title
                    // opens OpenPostPublicPrivateCustomDialog instead.
                    if (Main_title.equalsIgnoreCase(activity.getString(R.string.share_a_bless))) {
                        if (Utils.isNetworkAvailable(activity, true, flag)) {
                            if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                                if (Utils.isNetworkAvailable(activity, true, flag)) {
                                    CreatePostApi();
                                }
                            } else {
                                if (Utils.isNetworkAvailable(activity, true, flag)) {
                                    CreatePostWithoutImageApi();
                                }
                            }

                        }
                    } else {
                        OpenPostPublicPrivateCustomDialog();
                    }

                }
            }
        });

        // Picks the description hint and header from Main_title. An unrecognised title gets the
        // same texts as share-a-need.
        if (Main_title.equalsIgnoreCase(getString(R.string.share_a_need))) {
            etDescription.setHint(getString(R.string.Share_your_story_n_How_can_others_help));
            txtTop.setText(getString(R.string.what_s_your_need));
        } else if (Main_title.equalsIgnoreCase(getString(R.string.meet_a_need))) {
            etDescription.setHint(getString(R.string.Meet_Share_your_story_n_How_can_others_help));
            txtTop.setText(getString(R.string.what_need_are_you_meeting));
        } else if (Main_title.equalsIgnoreCase(getString(R.string.share_a_bless))) {
            etDescription.setHint(getString(R.string.Share_your_story_n_How_can_others_help));
            txtTop.setText(getString(R.string.which_bless_are_you_sharing));
        } else {
            etDescription.setHint(getString(R.string.Share_your_story_n_How_can_others_help));
            txtTop.setText(getString(R.string.what_s_your_need));
        }
        // Sets the picker's initial enabled state and counter before the view is shown. onResume
        // repeats this.
        checkPostImageSelect3();

        return view;
    }

    /**
     * Asks for coarse and fine location. When both are granted it reads the current position into
     * latitude and longitude. Permanent denial shows an alert pointing to app settings. A plain
     * denial calls this method again, so the user is asked until they grant or permanently deny.
     * onSameThread delivers the listener callbacks on the calling thread.
     */
    private void DexterLocationPermission() {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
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
                            DexterLocationPermission();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    /**
     * Same permission request as DexterLocationPermission, but a grant does nothing here and the
     * position is not read. Only denial is handled: permanent denial shows a titled alert, and
     * plain denial asks again.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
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
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    /**
     * Only RESULT_OK results are handled; a cancelled pick or photo changes nothing. The request
     * code picks camera, gallery or contact handling. checkPostImageSelect3 then runs for all
     * three, so the counter and picker state stay current.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Logger.e("23/07 resultCode ----> ", "" + resultCode);
        Logger.e("23/07 requestCode ----> ", "" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                // The bitmap comes from the Camera instance built when the user chose to take a
                // photo. If no camera was built, this is null and the not-taken toast is shown.
                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;

                if (bitmap != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Encodes the captured bitmap as JPEG at full quality (100) into memory before
                    // writing it to disk.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String path;
                    // On SDK levels above 29 the image goes under the app-specific external files
                    // directory. On older levels it goes under the shared external storage root.
                    // Both add the app name and a "Camera" folder, created with mkdirs if missing.
                    if (Build.VERSION.SDK_INT > 29) {

                        path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {

                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";

                    }

                    File f = new File(path);
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                    // File names use the local time down to the second. A photo taken at 14:05:09
                    // on a given day gets a 14-digit name ending in "140509" plus ".png".
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    File destination = new File(f, timeStamp + ".png");
                    FileOutputStream fo;
                    // Write failures are only printed. The code goes on to compress whatever file
                    // exists at destination, and a failure there leaves compressedFile null, which
                    // shows the not-taken toast.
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
                        new Compressor(activity).compressToBitmap(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File compressedFile = null;
                    try {
                        compressedFile = new Compressor(activity).compressToFile(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // imgFile must point to the compressed file before getDropboxIMGSize runs,
                    // because that method measures imgFile. This keeps the added file and its
                    // recorded dimensions in step.
                    if (compressedFile != null) {
                        imgFile = compressedFile;
                        arrayListSelectImage.add(compressedFile);
                        getDropboxIMGSize();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                // A null data intent or URI throws here and is swallowed by the catch below. No
                // image is added in that case.
                Uri selectedImage = imageReturnedIntent.getData();
                try {
                    Logger.e("28/12 selectedImage ----> ", "" + selectedImage);

                    // URIs containing "com.google.android" are read through the content resolver
                    // and copied into a local file. All other URIs are turned into a file path by
                    // Utils.getRealPathFromURI and compressed in place.
                    if (selectedImage.toString().contains("com.google.android")) {
                        InputStream inputStream = activity.getContentResolver().openInputStream(imageReturnedIntent.getData());

                        String path;
                        if (Build.VERSION.SDK_INT > 29) {

                            path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {

                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";

                        }

                        File f = new File(path);
                        if (!f.exists()) {
                            f.mkdirs();
                        }

                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File destination = new File(f, timeStamp + ".png");

                        OutputStream fos = new FileOutputStream(destination);
                        try {
                            if (inputStream != null) {
                                // Copies the stream in 4 KB chunks until read returns -1. After
                                // the flush the copy is complete before it is compressed.
                                byte[] buffer = new byte[4 * 1024];
                                int read;
                                while ((read = inputStream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, read);
                                }
                                fos.flush();
                                imgFile = new File(destination.getPath());
                                // The copy is compressed and then added and measured in the same
                                // order as the camera path, so the three lists stay aligned.
                                if (imgFile.exists()) {
                                    new Compressor(activity).compressToBitmap(imgFile);
                                    imgFile = new Compressor(activity).compressToFile(imgFile);
                                    arrayListSelectImage.add(imgFile);
                                    getDropboxIMGSize();
                                }
                            }
                        } finally {
                            fos.close();
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }


                    } else {
                        File pickedImageFile = new File(Utils.getRealPathFromURI(activity, selectedImage));
                        new Compressor(activity).compressToBitmap(pickedImageFile);
                        imgFile = new Compressor(activity).compressToFile(pickedImageFile);
                        arrayListSelectImage.add(imgFile);
                        getDropboxIMGSize();
                        Logger.e("24/07 imgFile ----> ", "" + imgFile);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if (requestCode == PICK_CONTACT) {
                // Reads the phone number from the first row of the picked contact. etMobileNumber
                // is the field of the mobile dialog that launched the pick, so it is set by then.
                Uri contactData = imageReturnedIntent.getData();
                Cursor c = activity.getContentResolver().query(contactData, null, null, null, null);
                c.moveToFirst();
                int column = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                Logger.e("20/04 Select phone number", c.getString(column));
                etMobileNumber.setText(c.getString(column));
                c.close();
            }
            checkPostImageSelect3();
        }
    }

    /**
     * At three or more images the camera icon and label turn light grey and the picker row is
     * disabled. Below three, or with none, they are dark grey and enabled. For example, adding a
     * third image shows "(3/3)" and blocks further picks; removing one shows "(2/3)" and
     * re-enables the row. The adapter is refreshed only when the list is non-empty, and the
     * counter text is always rewritten.
     */
    private void checkPostImageSelect3() {
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            if (arrayListSelectImage.size() >= 3) {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }
            if (addPostImageListAdapter != null) {
                addPostImageListAdapter.notifyDataSetChanged();
            }

        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
    }

    /**
     * With inJustDecodeBounds set, BitmapFactory reads only the header of imgFile and fills
     * outWidth and outHeight without allocating pixels. For a 1080 by 720 image it appends "1080"
     * and "720". Call it exactly once per image, right after appending to arrayListSelectImage, or
     * the parallel lists drift out of step.
     */
    private void getDropboxIMGSize(){
        BitmapFactory.Options dbo = new BitmapFactory.Options();
        dbo.inJustDecodeBounds = true;

        File fileImage = new File(String.valueOf(imgFile));
        BitmapFactory.decodeFile(fileImage.getAbsolutePath(), dbo);
        int imageWidth = dbo.outWidth;
        int imageHeight = dbo.outHeight;
        img_width=""+imageWidth;
        img_height=""+imageHeight;
        Logger.e("10/10 imageHeight ----> " ,""+imageHeight);
        Logger.e("10/10 imageWidth ----> " ,""+imageWidth);
        arrayListSelectImageWidth.add(img_width);
        arrayListSelectImageHeight.add(img_height);
    }

    /**
     * The menu is shown through the child fragment manager. Position 0 opens VouchedForMeActivity,
     * position 1 opens the mobile-number dialog and position 2 opens the email dialog.
     */
    private void OpenBottomDialog() {
        final BottomDialognew finalDialog = BottomDialognew.newInstance("", new String[]{getString(R.string.search), getString(R.string.send_text), getString(R.string.send_email)},
                new int[]{R.drawable.ic_search, R.drawable.ic_send_by_text, R.drawable.ic_send_by_email});
        finalDialog.show(getChildFragmentManager(), "dialog");
        finalDialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int position) {
                finalDialog.dismiss();
                finalDialog.dismissAllowingStateLoss();
                if (position == 0) {
                    Intent intent = new Intent(activity, VouchedForMeActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    OpenMobileSendDialog();
                } else if (position == 2) {
                    OpenEmailSendDialog();
                }
            }
        });
    }

    /**
     * Builds a bottom-anchored dialog with a transparent background for typing comma-separated
     * email addresses. Contacts can be pulled in through the picker icon, and Send checks and
     * submits them with SendVouchRequestApi.
     */
    private void OpenEmailSendDialog() {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clears only the dim-behind bit from the window flags and keeps every other flag. The
            // screen behind the dialog is therefore not darkened.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_email);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final TextView tvSend = dialog.findViewById(R.id.tvSend);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final EditText etEmails = dialog.findViewById(R.id.etEmails);
        ImageView ivPickEmail = dialog.findViewById(R.id.ivPickEmail);

        ivPickEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 on, contact access is a runtime permission and is checked or
                // requested first. On older versions it is granted at install, and the picker
                // opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkContactsPermission()) {
                        OpenEmailMultiSelectionPicker(etEmails);
                    } else {
                        RequestContactsPermission(etEmails);
                    }
                } else {
                    OpenEmailMultiSelectionPicker(etEmails);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Emails = Utils.RemoveLastComma(etEmails.getText().toString().trim());
                if (!(Emails == null || Emails.length() == 0 || Emails.equalsIgnoreCase(""))) {
                    final String[] separated = Emails.split(",");
                    if (separated != null && separated.length > 0) {
                        for (int i = 0; i < separated.length; i++) {
                            if (!Utils.isValidEmail(separated[i].trim())) {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_valid_email));
                                return;
                            } else {
                                if (separated[i].trim().equalsIgnoreCase(Preferences.GetValues("EMAIL"))) {
                                    Utils.showAlert(activity, getString(R.string.app_name), separated[i].trim() + " " + activity.getString(R.string.is_you_own_id_can_not_vouch_yourself));
                                    return;
                                }
                            }
                        }
                        // The dialog is dismissed only when a network is available, so on an
                        // offline alert the typed addresses remain for another try.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            dialog.dismiss();
                            SendVouchRequestApi(Emails);
                        }
                    }

                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_email));
                }
            }
        });
        dialog.show();
    }

    /**
     * Requests both contact permissions. If both are granted it opens the email picker for the
     * same field. Permanent denial shows a settings alert. A plain denial does nothing and does
     * not ask again, unlike the location requests above.
     */
    private void RequestContactsPermission(final EditText etEmails) {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            OpenEmailMultiSelectionPicker(etEmails);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_contact_permission_from_application_settings_new));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    /**
     * Returns true only when both READ_CONTACTS and WRITE_CONTACTS are granted. If either is
     * missing, the caller requests them.
     */
    private boolean checkContactsPermission() {
        int readContactPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        int writeContactPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);
        return (readContactPermission == PackageManager.PERMISSION_GRANTED) && (writeContactPermission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Scans every email row in the contacts provider on the calling thread, with a progress dialog
     * shown. Rows without an address are skipped, and an address already present is not added
     * again. Each entry gets an empty mobile number and starts unselected. The list is cleared
     * first, so selections from an earlier opening are lost.
     */
    private void OpenEmailMultiSelectionPicker(final EditText etEmails) {
        BaseActivity.ShowProgressDialog(activity,activity.getString(R.string.please_wait));
        phoneBookModelArrayList.clear();
        Cursor emails = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);
        while (emails.moveToNext()) {
            String email;
            String name = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
            String mobilenumber = "";
            // The DATA column of an email row holds the address itself. The value is read again
            // for each test, and only non-empty values are kept.
            if ((emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) != null && emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)).length() > 0) &&
                    !emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)).equalsIgnoreCase("")) {
                email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                Logger.e("19/04 EmailId ----> ", "" + email);
                Logger.e("19/04 NAME ----> ", "" + name);
            } else {
                email = "";
            }
            if (!Utils.isValidationEmptyWithNull(email)) {
                // The first address is added without a lookup because the list is still empty.
                // Later ones are added only when CheckEmailIdNotDuplicate returns false, meaning
                // the address is not yet present.
                if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                    boolean isExist = CheckEmailIdNotDuplicate(email);
                    if (!isExist) {
                        phoneBookModelArrayList.add(new PhoneBookModel(name, email, mobilenumber ,false));
                    }
                } else {
                    phoneBookModelArrayList.add(new PhoneBookModel(name, email, mobilenumber,false));
                }
            }

        }
        emails.close();
        // The progress dialog is hidden on both branches. With at least one address the picker
        // opens; with none the user gets an alert and no dialog.
        if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
            Logger.e("19/04 phoneBookModelArrayList size ----> ", "" + phoneBookModelArrayList.size());
            BaseActivity.hideProgressDialog();
            OpenEmailPickerDialog(etEmails);
        } else {
            BaseActivity.hideProgressDialog();
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.no_email_address_available));
        }

    }

    /**
     * Shows the collected contacts in a searchable list where taps toggle selection. Send merges
     * the selected addresses into the caller's email field and then removes duplicates. The
     * adapter works directly on phoneBookModelArrayList, so the flags set here are the ones Send
     * reads.
     */
    private void OpenEmailPickerDialog(final EditText etEmails) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_multiple_email);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final TextView tvSend = dialog.findViewById(R.id.tvSend);
        RecyclerView rvEmailList = dialog.findViewById(R.id.rvEmailList);
        rvEmailList.setLayoutManager(new LinearLayoutManager(activity));
        final ImageView ivClose = dialog.findViewById(R.id.ivClose);
        final EditText etSearch = dialog.findViewById(R.id.etSearch);
        final SelectEmailAddressListAdapter selectEmailAddressListAdapter = new SelectEmailAddressListAdapter(activity, phoneBookModelArrayList);
        rvEmailList.setAdapter(selectEmailAddressListAdapter);
        selectEmailAddressListAdapter.setItemClickListener(new SelectEmailAddressListAdapter.ItemClickListener() {
            @Override
            public void onClickEmailAddress(int selectedPosition, String EmailID) {
                // Flips the selected flag on every entry whose address matches the tapped one
                // without regard to case. The duplicate check when the list was built means this
                // is normally one entry.
                if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                    for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                        if (phoneBookModelArrayList.get(i).getEmail_id().equalsIgnoreCase(EmailID)) {
                            if (phoneBookModelArrayList.get(i).getSelected()) {
                                phoneBookModelArrayList.get(i).setSelected(false);
                            } else {
                                phoneBookModelArrayList.get(i).setSelected(true);
                            }
                        }
                    }
                    selectEmailAddressListAdapter.notifyDataSetChanged();
                }
            }
        });
        // Filtering is delegated to the adapter's Filter on every text change, using the full
        // current search text.
        etSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (selectEmailAddressListAdapter != null) {
                    selectEmailAddressListAdapter.getFilter().filter(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utils.isValidationEmptyWithNull(etEmails.getText().toString().trim())) {
                    String new_email = "";
                    if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                        for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                            if (phoneBookModelArrayList.get(i).getSelected()) {
                                if (Utils.isValidationEmptyWithNull(new_email)) {
                                    new_email = phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                } else {
                                    new_email = new_email + phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                }
                            }
                        }
                    }
                    etEmails.setText(new_email);
                } else {
                    String new_email = Utils.RemoveLastCommaWithSpace_WithoutSpace(etEmails.getText().toString().trim()) + ",";
                    if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
                        for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                            if (phoneBookModelArrayList.get(i).getSelected()) {
                                if (Utils.isValidationEmptyWithNull(new_email)) {
                                    new_email = phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                } else {
                                    new_email = new_email + phoneBookModelArrayList.get(i).getEmail_id() + ",";
                                }
                            }
                        }
                    }
                    etEmails.setText(new_email);

                }
                /* For remove duplicate email address */
                if (!Utils.isValidationEmptyWithNull(etEmails.getText().toString().trim())) {

                    String replaceString = etEmails.getText().toString().replaceAll(", ", ",");
                    etEmails.setText(replaceString);

                    List<String> SplitEmailList = Arrays.asList(etEmails.getText().toString().trim().split(","));
                    Logger.e("20/04 SplitEmailList ----> ", "" + SplitEmailList.size());
                    Set<String> set = new HashSet<String>(SplitEmailList);
                    List<String> listWithoutDuplicates = new ArrayList<String>(set);
                    Logger.e("20/04 listWithoutDuplicates ----> ", "" + listWithoutDuplicates.size());
                    String new_listWithoutDuplicates = "";
                    if (listWithoutDuplicates.size() > 0) {
                        for (int i = 0; i < listWithoutDuplicates.size(); i++) {
                            new_listWithoutDuplicates = new_listWithoutDuplicates + listWithoutDuplicates.get(i) + ",";
                        }
                    }
                    etEmails.setText(Utils.RemoveLastComma(new_listWithoutDuplicates));
                    String replaceString1 = etEmails.getText().toString().replaceAll(", ", ",");
                    etEmails.setText(replaceString1);
                }

            }
        });

        dialog.show();
    }

    /**
     * Despite its name, returns true when the address is already in the list, compared without
     * regard to case, and false otherwise, including for an empty list.
     */
    private boolean CheckEmailIdNotDuplicate(String emailId) {
        Boolean isAdd = false;
        if (phoneBookModelArrayList != null && phoneBookModelArrayList.size() > 0) {
            for (int i = 0; i < phoneBookModelArrayList.size(); i++) {
                if (emailId.equalsIgnoreCase(phoneBookModelArrayList.get(i).getEmail_id())) {
                    isAdd = true;
                    return isAdd;
                }
            }
        }
        return isAdd;
    }

    /**
     * Builds the bottom dialog for sending a vouch request by phone. The number is filled from a
     * contact pick and combined with the chosen country code. Send calls
     * SendVouchRequestByPhoneApi.
     */
    private void OpenMobileSendDialog() {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_mobilenumber);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final TextView tvSend = dialog.findViewById(R.id.tvSend);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        // Stored in the field rather than a local variable, because the PICK_CONTACT result in
        // onActivityResult writes into it. Each opening of this dialog points the field at the new
        // view.
        etMobileNumber = dialog.findViewById(R.id.etMobileNumber);
        LinearLayout llSelectMobileNumber = dialog.findViewById(R.id.llSelectMobileNumber);
        CountryCodePicker cCountryCodePicker = dialog.findViewById(R.id.cCountryCodePicker);
        // A one-element array lets the anonymous country listener change the code while the
        // reference stays effectively final. It starts as the picker's default code.
        final String[] edt_CountryCode = {cCountryCodePicker.getDefaultCountryCode()};
        cCountryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                Logger.e("08/08 Country Code ----> ", selectedCountry.getPhoneCode());
                edt_CountryCode[0] = selectedCountry.getPhoneCode();
            }
        });

        // Tapping the number opens the system phone-contact picker instead of relying on typing.
        // The chosen number arrives through onActivityResult.
        etMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT);

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PhoneNo = etMobileNumber.getText().toString().trim();
                // An empty field, or one still showing the select_mobile_number placeholder text,
                // counts as no number chosen.
                if ((PhoneNo == null || PhoneNo.length() == 0 || PhoneNo.equalsIgnoreCase("")) || PhoneNo.equalsIgnoreCase(activity.getString(R.string.select_mobile_number))) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_select_mobile_number));
                } else {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        String CountryCode = edt_CountryCode[0];
                        dialog.dismiss();
                        // The conditional applies to the prefix only. A number starting with "+"
                        // gets "", and any other number gets "+" followed by the selected country
                        // code.
                        SendVouchRequestByPhoneApi(PhoneNo.startsWith("+") ? "" : "+" + CountryCode, PhoneNo);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the comma-separated addresses as one request for the stored user. A reply with code -7
     * stores the live Android version and opens the update dialog. Code 7 clears stored user data
     * and restarts at MainActivity in a fresh task. Any other code shows the server message, after
     * a sound when the sound preference is "1" and Result is "True". An unsuccessful HTTP status
     * or a network failure only hides the progress dialog.
     */
    public void SendVouchRequestApi(String Email) {
        BaseActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetVouchUserListModel> call = apiService.SendVouchRequest(Preferences.GetValues("UserID"), "", Email);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(@NonNull Call<GetVouchUserListModel> call, @NonNull Response<GetVouchUserListModel> response) {
                BaseActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetVouchUserListModel> call, @NonNull Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                BaseActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Registers the vouch request for the merged number, then on success composes a text message
     * around the link the server returns. The message opens in the device's messaging app through
     * an sms: URI. The user still has to send it from there. Error codes -7 and 7 are handled as
     * in SendVouchRequestApi.
     */
    public void SendVouchRequestByPhoneApi(String countrycode, String PhoneNumber) {
        BaseActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The server and the sms: URI both receive the country code prefix followed by the number.
        // For example, "+1" + "5551234" gives "+15551234". A number already starting with "+" gets
        // an empty prefix and goes out exactly as entered.
        final String Merge_Number = countrycode + PhoneNumber;
        Logger.e("08/08 merge_number ----> ", "" + Merge_Number);
        Call<GetVouchRequestByPhoneModel> call = apiService.SendVouchRequestByPhone(Preferences.GetValues("UserID"), Merge_Number);
        call.enqueue(new Callback<GetVouchRequestByPhoneModel>() {
            @Override
            public void onResponse(@NonNull Call<GetVouchRequestByPhoneModel> call, @NonNull Response<GetVouchRequestByPhoneModel> response) {
                BaseActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }
                            // The sign-off uses the stored first name and whatever
                            // Utils.GetFirstCharacterForString returns for the last name.
                            String userName = Preferences.GetValues("FNAME");
                            String userLName = Preferences.GetValues("LNAME");
                            userLName = Utils.GetFirstCharacterForString(userLName);
                            String text = "Hi! Would you mind vouching for me on Bless? Bless is an app for all humanity where you can share needs and offer help to those in your local community and beyond. In order to build trust I need people who know me well to vouch for me. It takes less than a minute and you don't have to download the app to do it. Just click the link below to answer a few short questions.\n\n";
                            text = text + response.body().getLink() + "\n\n" + "Thank you for your support!" + "\n\n" + userName + " " + userLName + "\n\n" + "Find out more about Bless at www.sharecircle.example";
                            // The number goes into the sms: URI and the prepared text into the
                            // "sms_body" extra, which messaging apps read as the draft body.
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + Merge_Number));
                            if (Build.VERSION.SDK_INT >= 24) {
                                sendIntent.putExtra("sms_body", text + "");
                            } else {
                                sendIntent.putExtra("sms_body", text + "");
                            }
                            startActivity(sendIntent);
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetVouchRequestByPhoneModel> call, @NonNull Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                BaseActivity.hideProgressDialog();
            }
        });
    }


    /**
     * Deletes the Camera helper's image and the file held in imgFile. Only the most recently
     * assigned image file is deleted here; the other files in arrayListSelectImage stay on disk.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.deleteImage();
        }
        if (imgFile != null) {
            imgFile.delete();
        }
    }

    /**
     * Runs on every resume. It refreshes the picker state and reattaches the key listeners. On the
     * two text fields, the back key clears focus and returns false so the system still handles the
     * key. The root view is made focusable and given focus so it can receive the back key itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkPostImageSelect3();
        etTitle.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                    etTitle.clearFocus();
                }
                return false;
            }
        });
        etDescription.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                    etDescription.clearFocus();
                }
                return false;
            }
        });

        // Without a view there is nothing to attach the back handler to, so the method stops here.
        if (getView() == null) {
            return;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

                // Acts on key-up only, so a single back press calls CallBack once. Returning true
                // stops the default back handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    CallBack();
                    return true;

                }

                return false;
            }
        });
    }


    /**
     * Replaces whatever is in the flHome container with a SharedNeedFragment and slides it in from
     * the right. Main_title is passed under the "title" key. The transaction is not added to the
     * back stack.
     */
    public void CallBack() {

        Bundle bundle = new Bundle();
        bundle.putString("title", Main_title);
        SharedNeedFragment frg = new SharedNeedFragment();
        frg.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
        transaction.replace(R.id.flHome, frg);
        transaction.commit();


    }

    /**
     * Maps Main_title to the post type and bless flag, defaulting to "need" with an empty flag. It
     * builds the comma-joined dimension strings and one multipart file part per image, then calls
     * CreatePost with the fields in the exact order of its parameters. Visibility is sent as
     * "public" and the client time in milliseconds is sent as a string. On Result "True" the host
     * is cast to HomeActivity, so this screen must run inside it.
     */
    public void CreatePostApi() {
        BaseActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        String Post_Type = "need";
        String isBless = "";
        if (Main_title.equalsIgnoreCase(getString(R.string.share_a_need))) {
            Post_Type = "need";
            isBless = "";
        } else if (Main_title.equalsIgnoreCase(activity.getString(R.string.meet_a_need))) {
            Post_Type = "meet";
            isBless = "";
        } else if (Main_title.equalsIgnoreCase(getString(R.string.share_a_bless))) {
            Post_Type = "bless";
            isBless = "1";
        }
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String imgWidthCommaSeperated = "";
        String imgHeightCommaSeperated = "";
        if (arrayListSelectImageWidth != null && arrayListSelectImageWidth.size() > 0) {
            Logger.e("22/10 arrayListSelectImageWidth size --------> ", "" + arrayListSelectImageWidth.size());
            Logger.e("22/10 arrayListSelectImageHeight size --------> ", "" + arrayListSelectImageHeight.size());
            // Reads the height at the same index as the width, which relies on the two lists being
            // aligned. For widths "1080","720" the result is "1080,720," before the last comma is
            // removed.
            for (int i = 0; i < arrayListSelectImageWidth.size(); i++) {
                imgWidthCommaSeperated = imgWidthCommaSeperated + arrayListSelectImageWidth.get(i) + ",";
                imgHeightCommaSeperated = imgHeightCommaSeperated + arrayListSelectImageHeight.get(i) + ",";
            }
            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgWidthCommaSeperated);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgHeightCommaSeperated);

            Logger.e("22/10 imgWidthCommaSeperated --------> ", imgWidthCommaSeperated);
            Logger.e("22/10 imgHeightCommaSeperated --------> ", imgHeightCommaSeperated);
        }

        MultipartBody.Part[] imgFiletoUpload = new MultipartBody.Part[arrayListSelectImage.size()];
        for (int i = 0; i < arrayListSelectImage.size(); i++) {
            Logger.e("21/10 Selected Image Size ----> ", "" + arrayListSelectImage.size());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(i));
            imgFiletoUpload[i] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(i).getName(), requestFile);
        }


        // The argument order must match GetDataService.CreatePost. The plain null fills one part
        // argument, and Retrofit leaves null part values out of the multipart body.
        Call<SignUpResponse> call = apiService.CreatePost(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), Post_Type),
                RequestBody.create(MediaType.parse("text/plain"), select_category),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis()+""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), "public"),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                imgFiletoUpload,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), isBless)
        );

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
                BaseActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }
                            ((HomeActivity) getActivity()).setHome();
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                BaseActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Same post type mapping and reply handling as CreatePostApi, but it calls
     * CreatePostWithoutImage. That call takes no image parts, no dimension strings and no null
     * argument, so its argument list is shorter and must match that method's parameter order.
     */
    public void CreatePostWithoutImageApi() {
        BaseActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        String Post_Type = "need";
        String isBless = "";
        if (Main_title.equalsIgnoreCase(getString(R.string.share_a_need))) {
            Post_Type = "need";
            isBless = "";
        } else if (Main_title.equalsIgnoreCase(activity.getString(R.string.meet_a_need))) {
            Post_Type = "meet";
            isBless = "";
        } else if (Main_title.equalsIgnoreCase(getString(R.string.share_a_bless))) {
            Post_Type = "bless";
            isBless = "1";
        }
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);


        Call<SignUpResponse> call = apiService.CreatePostWithoutImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), Post_Type),
                RequestBody.create(MediaType.parse("text/plain"), select_category),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis()+""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), "public"),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), isBless)
        );

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
                BaseActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }
                            ((HomeActivity) getActivity()).setHome();
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                BaseActivity.hideProgressDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the image in imgFile full screen on black in a zoomable TouchImageView, loaded by
     * Glide with a placeholder and no animation. The back icon closes the dialog.
     */
    private void OpenZoomImageViewDialog() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        TouchImageView tivZoom;
        final ImageView ivBack = dialog.findViewById(R.id.ivBack);
        tivZoom = dialog.findViewById(R.id.tivZoom);
        Glide.with(activity).load(imgFile).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Passes the host activity to the shared sound helper. Every caller checks the
     * "APP_SOUND_ON_OFF" preference first.
     */
    public void playSound() {
        Utils.playSound(getActivity());
    }

    /**
     * Lets the user pick public or private for non-bless posts. The choice is held in a
     * one-element array so the click listeners can change it. Choosing public only moves the tick
     * icons, and tvPost then sends the post. Choosing private moves the ticks and at once clicks
     * tvPost, which opens PrivateGroupsListActivity with the post content instead of calling the
     * API.
     */
    private void OpenPostPublicPrivateCustomDialog() {
        final Boolean[] is_private = {false};
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_post_type);
        dialog.setTitle("Title...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final LinearLayout llPublicPost = (LinearLayout) dialog.findViewById(R.id.llPublicPost);
        final LinearLayout llPrivatePost = (LinearLayout) dialog.findViewById(R.id.llPrivatePost);
        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        final TextView tvPost = (TextView) dialog.findViewById(R.id.tvPost);

        final ImageView ivPublicSelect = (ImageView) dialog.findViewById(R.id.ivPublicSelect);
        final ImageView ivPrivateSelect = (ImageView) dialog.findViewById(R.id.ivPrivateSelect);

        llPublicPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_private[0] = false;
                ivPublicSelect.setImageResource(R.drawable.ic_sel_tick);
                ivPrivateSelect.setImageResource(R.drawable.ic_unsel_tick);
            }
        });
        llPrivatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_private[0] = true;
                ivPrivateSelect.setImageResource(R.drawable.ic_sel_tick);
                ivPublicSelect.setImageResource(R.drawable.ic_unsel_tick);
                tvPost.performClick();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A private post is "need" when Main_title is share-a-need and "meet" in every
                // other case.
                if (is_private[0]) {
                    dialog.dismiss();
                    String Post_Type = "";
                    if (Main_title.equalsIgnoreCase(getString(R.string.share_a_need))) {
                        Post_Type = "need";
                    } else {
                        Post_Type = "meet";
                    }
                    if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                        // The "imgFile" extra carries only the path of the last added image. The
                        // full file list and both dimension lists go as Serializable ArrayList
                        // extras.
                        activity.startActivity(new Intent(activity, PrivateGroupsListActivity.class)
                                .putExtra("type", Post_Type)
                                .putExtra("imgFile", imgFile.toString())
                                .putExtra("select_category", select_category)
                                .putExtra("title", etTitle.getText().toString().trim())
                                .putExtra("dscription", etDescription.getText().toString().trim())
                                .putExtra("arrayListSelectImage",arrayListSelectImage)
                                .putExtra("arrayListSelectImageWidth",arrayListSelectImageWidth)
                                .putExtra("arrayListSelectImageHeight",arrayListSelectImageHeight));

                    }else {
                        activity.startActivity(new Intent(activity, PrivateGroupsListActivity.class)
                                .putExtra("type", Post_Type)
                                .putExtra("imgFile", "")
                                .putExtra("select_category", select_category)
                                .putExtra("title", etTitle.getText().toString().trim())
                                .putExtra("dscription", etDescription.getText().toString().trim())
                                .putExtra("arrayListSelectImage",(Bundle)null)
                                .putExtra("arrayListSelectImageWidth",(Bundle)null)
                                .putExtra("arrayListSelectImageHeight",(Bundle)null));
                    }

                } else {
                    // The dialog stays open when there is no network. Otherwise it closes and the
                    // endpoint is chosen by whether any image is attached, as for bless posts.
                    boolean flag = false;
                    if (Utils.isNetworkAvailable(activity, true, flag)) {
                        dialog.dismiss();
                        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                            if (Utils.isNetworkAvailable(activity, true, flag)) {
                                CreatePostApi();
                            }
                        } else {
                            if (Utils.isNetworkAvailable(activity, true, flag)) {
                                CreatePostWithoutImageApi();
                            }
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Removes the same index from the file, width and height lists so they stay aligned. It then
     * refreshes the adapter and re-enables the picker if the count drops below three.
     */
    @Override
    public void onRemoveImage(int position) {
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            arrayListSelectImage.remove(position);
            arrayListSelectImageWidth.remove(position);
            arrayListSelectImageHeight.remove(position);
        }
        if (addPostImageListAdapter != null) {
            addPostImageListAdapter.notifyDataSetChanged();
        }
        checkPostImageSelect3();
    }
}
