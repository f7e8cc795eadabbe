/*
 * Shows one group's profile and members and lets an admin edit the group and act on its members.
 * GetIntent reads intent extras and a stored group object, SetOldGroupDetails fills the read-only
 * form, and the tvEdit label toggles between unlocking the form and validating and uploading it.
 * Pictures pass through the camera or gallery, Compressor and a square crop into imgFile;
 * locations come from GPS or a place picker and then a reverse-geocoding reply. Members flow from
 * the stored group into allMembers and appear 30 at a time through shownMembers. All group server
 * replies handle codes -7 and 7 and success the same way.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.GetCityStateFromGoogleApiResponseModel;
import com.prinobex.RetrofitModelClass.GroupDetailsResponseModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.GpinfoMemberAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.GpFragment;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the category adapter's subCatClick through ClickSubCat, and the member adapter's
 * MakeAdminClick through ClickMakeAdmin, ClickMuteUnMuteUser and ClickDeleteMember, so taps inside
 * both lists come back to this activity.
 */
public class CreatedGpInfoAdminActivity extends BaseActivity implements CategoryFilterAdapter.subCatClick, GpinfoMemberAdapter.MakeAdminClick {

    /**
     * Request codes that come back to onActivityResult: SETTINGS_REQUESTCODE_1 when both location
     * providers were off, SETTINGS_REQUESTCODE_2 when just one was, and AUTOCOMPLETE_REQUEST_CODE
     * from SelectAddressPlacesActivity.
     */
    public static int SETTINGS_REQUESTCODE_1 = 1245, SETTINGS_REQUESTCODE_2 = 8452, AUTOCOMPLETE_REQUEST_CODE = 3421;
    Activity activity;
    TextView edAddress, edZip, tvCancel, tvEdit;
    private ImageView imgGp, ivGp;
    ImageView imgMore;
    RelativeLayout rlimagepluse, rlGpImage;
    LinearLayout llMembersPost, llEdit, llGroupDetailsHidden;
    private EditText edGpName, edcity, edGpBio, edState;
    private RecyclerView rvCategory, rvMember;
    private Timer timer;
    /**
     * Category chips for rvCategory. SetGroupCategory rebuilds the list from scratch on each run
     * and marks the group's current category.
     */
    private ArrayList<item> arrayCat = new ArrayList();
    /**
     * Request code for the gallery pick intent started from the picture menu.
     */
    private final int PICK_IMAGE_GALLERY = 2;
    /**
     * Static, so it is shared by every instance and visible to other classes. It turns true when
     * tvEdit unlocks the form, and false again on Cancel or when a save passes its network check.
     */
    public static boolean isEdit = false;

    static final int REQUEST_LOCATION = 199;
    private static final int REQUEST_PERMISSION = 1;

    Bitmap bitmap;
    /**
     * Built each time the take-photo option is chosen. onActivityResult reads its bitmap, and
     * onDestroy asks it to delete its image.
     */
    Camera camera;
    /**
     * The new picture waiting to be uploaded. If it is non-null at save, tvEdit calls
     * EditGroupDetailsApi with this file as the image part; if it is null, tvEdit calls
     * EditGroupWithoutImageDetailsApi. Cancel, a cancelled crop and the remove-photo option set it
     * back to null.
     */
    File imgFile;
    /**
     * Filled by GetIntent from extras, so a missing extra leaves null in place of the empty
     * default. group_type_new holds a category picked through ClickSubCat; it replaces group_type
     * only when a save goes ahead.
     */
    public String group_id = "", group_admin_id = "", group_type = "", group_type_new = "";
    /**
     * SetOldGroupDetails writes these saved values into the form, so Cancel restores whatever they
     * hold at that moment. group_image_url is the picture opened in the zoom dialog, and
     * group_thumb_image_url is the one loaded into imgGp.
     */
    public String group_image_url = "", group_thumb_image_url = "", group_name = "", group_bio = "", group_city = "", group_state = "", group_zip = "", group_address = "", group_key = "";
    /**
     * Compared case-insensitively with "admin". A match reveals the hidden group details, shows
     * the edit-profile menu item and allows the automatic jump to the members screen.
     */
    public String type = "";
    /**
     * When it equals "member_details" for an admin, onCreate opens the members screen at once.
     */
    public String go_to = "";
    List<GetAllGroupsListModel.Datum> arrayListGroup_main = new ArrayList<>();
    /**
     * Group object read from Preferences in GetIntent. It supplies the member list, the
     * coordinates, the visibility and the extras for the chat and resources screens. The menu and
     * SetOldGroupDetails check it for null before using it.
     */
    GetAllGroupsListModel.Datum datum = null;
    Boolean is_update_address = true;
    /**
     * Kept as text because the place picker returns strings and GPS values are turned into
     * strings. They are sent with every edit and joined as "lat,lng" for the geocoding call.
     */
    String latitude = "", longitude = "";
    /**
     * Destination of the last crop. Both places that set it use the cache file named cropped, so
     * each crop overwrites the previous one.
     */
    Uri outputUri = null;
    /**
     * Comma-joined user ids of the group's members. SetOldGroupDetails builds it, and
     * llMembersPost passes it to GroupMembersPostListActivity.
     */
    String members_id = "";
    /**
     * Set true by each current-location choice and at the start of
     * CallGoogleUsingLatLngAddressApi. Every check that reads it comes right after it has been set
     * true.
     */
    Boolean aBoolean_useCurrentLocation = false;

    NestedScrollView mNestedScrollView;
    /**
     * Null until LoadMembersList posts its result, which is why the paging and member-action code
     * check it before notifying.
     */
    GpinfoMemberAdapter gpinfoMemberAdapter = null;

    /**
     * allMembers holds every member; shownMembers holds the part on screen, grown 30 at a time.
     */
    ArrayList<GetAllGroupsListModel.Member> shownMembers = new ArrayList<>();
    ArrayList<GetAllGroupsListModel.Member> allMembers = new ArrayList<>();

    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Sent to the server with every edit. It is "1" after the picture is removed, or after Cancel
     * when no saved thumbnail exists. It is "0" after a new picture is chosen, or after Cancel
     * when a thumbnail exists.
     */
    String isRemoveProfilePicture = "0";
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Reads the group, then wires the toolbar, fields, member paging, editing, cancelling, the
     * picture menu and the address chooser. Finally it fills the form and may jump to the members
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the enter and exit animation pair as this screen opens.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_createdgpadmininfo);
        // Must be set before GetIntent, because GetIntent passes activity to
        // Preferences.getGroupDetailObject.
        activity = this;
        // Runs before initToolBar so the header can show group_name, and before SetGroupCategory,
        // which trims and compares group_type.
        GetIntent();
        initToolBar();
        llMembersPost = findViewById(R.id.llMembersPost);
        llGroupDetailsHidden = findViewById(R.id.llGroupDetailsHidden);
        // Hidden unless the type check below finds an admin.
        llGroupDetailsHidden.setVisibility(View.GONE);
        edGpBio = findViewById(R.id.edGpBio);
        // Puts a Done key on the keyboard while still letting the bio wrap over several lines.
        edGpBio.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edGpBio.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edGpBio.setSingleLine(false);

        edcity = findViewById(R.id.edcity);
        edGpName = findViewById(R.id.edGpName);
        edZip = findViewById(R.id.edZip);
        edState = findViewById(R.id.edState);
        edAddress = findViewById(R.id.edAddress);
        edAddress.setVisibility(View.VISIBLE);
        tvCancel = findViewById(R.id.tvCancel);
        tvEdit = findViewById(R.id.tvEdit);
        rlimagepluse = findViewById(R.id.rlimagepluse);
        rlGpImage = findViewById(R.id.rlGpImage);
        imgGp = findViewById(R.id.imgGp);
        imgGp.setClickable(true);
        imgGp.setEnabled(true);
        ivGp = findViewById(R.id.ivGp);
        llEdit = findViewById(R.id.llEdit);
        llEdit.setVisibility(View.GONE);
        // Both branches keep llEdit hidden; only the admin branch reveals llGroupDetailsHidden.
        // tvEdit shows llEdit later, when editing starts.
        if (!Utils.isValidationEmptyWithNull(type) && type.equalsIgnoreCase("admin")) {
            llEdit.setVisibility(View.GONE);
            llGroupDetailsHidden.setVisibility(View.VISIBLE);
        } else {
            llEdit.setVisibility(View.GONE);
            llGroupDetailsHidden.setVisibility(View.GONE);
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mNestedScrollView = findViewById(R.id.mNestedScrollView);
        rvMember = findViewById(R.id.rvMember);
        rvCategory = findViewById(R.id.rvCategory);

        // A one-column grid, so members are listed one per row.
        rvMember.setLayoutManager(new GridLayoutManager(this, 1));
        rvMember.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that changes to its content do not resize the view itself, which
        // spares layout passes when pages are appended.
        rvMember.setHasFixedSize(true);


        // Loads the next page of members when the scroll view reaches its bottom
        mNestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The last child is the scroll content. diff is the distance from the content's
                // bottom edge to the bottom of the visible area. With a content bottom of 2400, a
                // height of 800 and a scrollY of 1600, diff is 2400 - (800 + 1600) = 0, so the
                // next page loads.
                View view = (View) mNestedScrollView.getChildAt(mNestedScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (mNestedScrollView.getHeight() + mNestedScrollView.getScrollY()));

                if (diff == 0) {
                    // With 30 members or fewer, shownMembers and allMembers are the same object.
                    // Their sizes are then always equal and no page is ever added.
                    if (allMembers.size() > shownMembers.size()) {
                        // The spinner covers the 1500 ms delay before the page is appended.
                        ShowProgressDialog(activity, activity.getString(R.string.please_wait));
                        // Scroll events keep firing while the view sits at the bottom, so several
                        // runnables may be queued. Each one re-reads the sizes below and appends
                        // only members that are still unshown. A runnable that runs after the list
                        // is complete appends nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (shownMembers.size() < allMembers.size()) {
                                    int size = 0, TmpSize;
                                    // Members are appended 30 at a time from allMembers. With 75
                                    // members and 30 shown, 45 remain, so this branch adds indices
                                    // 30 to 59. The next page finds 15 left and takes the else
                                    // branch.
                                    if ((allMembers.size() - shownMembers.size()) >= 30) {
                                        size = shownMembers.size();
                                        TmpSize = shownMembers.size() + 30;
                                    } else {
                                        size = shownMembers.size();
                                        // (size + allMembers.size()) - shownMembers.size()
                                        // reduces to allMembers.size(), because size equals
                                        // shownMembers.size(). With 60 of 75 shown, it adds
                                        // indices 60 to 74.
                                        TmpSize = (size + allMembers.size()) - shownMembers.size();
                                    }
                                    for (int i = size; i < TmpSize; i++) {
                                        shownMembers.add(allMembers.get(i));
                                        if (gpinfoMemberAdapter != null) {
                                            // Called once per appended member inside the loop, so
                                            // a 30-member page makes 30 redraw requests.
                                            gpinfoMemberAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Runs whether or not anything was appended, so a runnable that
                                // finds nothing left still clears the spinner.
                                hideProgressDialog();
                            }
                        }, 1500);
                    }
                }
            }
        });

        // Draws the category strip now. SetOldGroupDetails rebuilds it again later in onCreate.
        SetGroupCategory();

        // The form starts read-only; tvEdit unlocks it.
        edGpBio.setEnabled(false);
        edGpName.setEnabled(false);
        edcity.setEnabled(false);
        // edZip is made non-focusable rather than disabled, so a tap reaches its click listener
        // and opens the address chooser instead of a keyboard.
        edZip.setFocusable(false);
        edState.setEnabled(false);
        edAddress.setEnabled(false);
        // The picture area stays enabled in both modes, and its click opens the photo options.
        rlGpImage.setEnabled(true);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label acts as the mode. The edit label means the form is locked and
                // this tap unlocks it; any other label means this tap saves.
                if (tvEdit.getText().toString().equalsIgnoreCase(getString(R.string.edit))) {
                    llEdit.setVisibility(View.VISIBLE);
                    // A tap on imgGp opens the zoom view. Disabling imgGp while editing stops
                    // that.
                    imgGp.setClickable(false);
                    imgGp.setEnabled(false);
                    isEdit = true;
                    rlGpImage.setEnabled(true);
                    rlimagepluse.setVisibility(View.VISIBLE);
                    edGpName.setEnabled(true);
                    edcity.setEnabled(true);
                    edState.setEnabled(true);
                    edZip.setEnabled(true);
                    edAddress.setEnabled(true);
                    edGpBio.setEnabled(true);
                    edGpName.requestFocus();
                    edGpName.setFocusableInTouchMode(true);
                    tvEdit.setText(getString(R.string.save_changes));
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard with SHOW_FORCED for the name field, then moves
                    // the cursor to the end of the existing name.
                    imm.toggleSoftInputFromWindow(edGpName.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    edGpName.setSelection(edGpName.getText().length());
                    // Grey backgrounds mark the address fields. They turn white again when a save
                    // is sent or when geocoding fills them.
                    edcity.setBackgroundColor(getResources().getColor(R.color.ligh_gray));
                    edState.setBackgroundColor(getResources().getColor(R.color.ligh_gray));
                    edZip.setBackgroundColor(getResources().getColor(R.color.ligh_gray));
                } else {
                    // The picture controls return to view mode first, before any of the validation
                    // below can return.
                    imgGp.setClickable(true);
                    imgGp.setEnabled(true);
                    rlGpImage.setEnabled(true);
                    rlimagepluse.setVisibility(View.GONE);
                    // The name check fails only when Utils.isEmpty reports the trimmed text empty
                    // and its length is also 0.
                    if (Utils.isEmpty(edGpName.getText().toString().trim()) && edGpName.getText().toString().trim().length() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_gp_name));
                        return;
                    }

                    // Concatenating with "" turns a null latitude or longitude into the text
                    // "null" before Utils.isValidationlatlngWithNull sees it. If this check fails,
                    // the save stops with the address alert.
                    if (Utils.isValidationlatlngWithNull("" + latitude, "" + longitude)) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    } else if (Utils.isValidationEmptyWithNull(edZip.getText().toString().trim()) && Utils.isValidationEmptyWithNull(edcity.getText().toString().trim())
                            && Utils.isValidationEmptyWithNull(edState.getText().toString().trim()) && Utils.isValidationEmptyWithNull(edAddress.getText().toString().trim())) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    } else if (Utils.isValidationEmptyWithNull(edcity.getText().toString().trim()) && Utils.isValidationEmptyWithNull(edState.getText().toString().trim())) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_enter_city_or_state));
                        return;
                    }

                    // The bio needs the same both-true test as the name before its alert shows.
                    if (Utils.isEmpty(edGpBio.getText().toString().trim()) && edGpBio.getText().toString().trim().length() <= 0) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_gp_bio));
                        return;
                    }

                    // Without a connection nothing below runs, so the form stays unlocked with the
                    // save label and the user can try again.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        isEdit = false;
                        tvEdit.setText(getString(R.string.edit));
                        edGpBio.setEnabled(false);
                        edGpName.setEnabled(false);
                        edcity.setEnabled(false);
                        edState.setEnabled(false);
                        edZip.setEnabled(false);
                        edAddress.setEnabled(false);
                        edcity.setBackgroundColor(getResources().getColor(R.color.white));
                        edState.setBackgroundColor(getResources().getColor(R.color.white));
                        edZip.setBackgroundColor(getResources().getColor(R.color.white));
                        // A pending picture decides which call is made. Both calls read the form
                        // fields themselves when they build their request.
                        if (imgFile != null) {
                            // A category picked through ClickSubCat replaces the saved one only
                            // now, at save time. An empty pick keeps group_type.
                            if (group_type_new != null && !group_type_new.equalsIgnoreCase("") && group_type_new.length() != 0) {
                                group_type = group_type_new;
                            }
                            // Copying the typed values into group_* means a later Cancel, for
                            // example after a failed call, restores these edited values.
                            group_name = edGpName.getText().toString();
                            group_city = edcity.getText().toString();
                            group_state = edState.getText().toString();
                            group_zip = edZip.getText().toString();
                            group_bio = edGpBio.getText().toString();
                            group_address = edAddress.getText().toString().trim();
                            EditGroupDetailsApi();
                        } else {
                            if (group_type_new != null && !group_type_new.equalsIgnoreCase("") && group_type_new.length() != 0) {
                                group_type = group_type_new;
                            }
                            group_name = edGpName.getText().toString();
                            group_city = edcity.getText().toString();
                            group_state = edState.getText().toString();
                            group_zip = edZip.getText().toString();
                            group_address = edAddress.getText().toString().trim();
                            group_bio = edGpBio.getText().toString();
                            EditGroupWithoutImageDetailsApi();
                        }
                    }
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the pending picture and category, then reloads the fields, the
                // category strip and the member list from the saved values.
                imgFile = null;
                group_type_new = "";
                is_update_address = true;
                // When the stored group has members, SetOldGroupDetails also reruns
                // LoadMembersList, which shows the first 30 members again.
                SetOldGroupDetails();
                isEdit = false;
                rlGpImage.setEnabled(true);
                imgGp.setClickable(true);
                imgGp.setEnabled(true);
                rlimagepluse.setVisibility(View.GONE);
                tvEdit.setText(getString(R.string.edit));
                edGpBio.setEnabled(false);
                edGpName.setEnabled(false);
                edcity.setEnabled(false);
                edState.setEnabled(false);
                edZip.setEnabled(false);
                edAddress.setEnabled(false);
                llEdit.setVisibility(View.GONE);
                // With a saved thumbnail the picture counts as kept ("0"); without one it counts
                // as removed ("1"). The "1" case also limits the picture menu to two options.
                if (!Utils.isValidationEmptyWithNull(group_thumb_image_url)) {
                    isRemoveProfilePicture = "0";
                    Glide.with(activity).load(group_thumb_image_url).placeholder(R.drawable.ic_black_group_profile).dontAnimate().into(imgGp);
                } else {
                    isRemoveProfilePicture = "1";
                    imgGp.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_black_group_profile));
                }
            }
        });

        requestDexterPermission();

        rlGpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any open keyboard before the option sheet appears.
                Utils.hideKeyBoard(activity.getCurrentFocus(), activity);

                // Checks camera and both storage permissions through PackageManager without asking
                // for them. All three must already be granted for the sheet to open.
                PackageManager p = activity.getPackageManager();
                int isCameraEnable = p.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int isReadStorageAllowed = p.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int isWriteStorageAllowed = p.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (isCameraEnable == PackageManager.PERMISSION_GRANTED && isReadStorageAllowed == PackageManager.PERMISSION_GRANTED && isWriteStorageAllowed == PackageManager.PERMISSION_GRANTED) {
                    BottomDialognew dialog;
                    // Remove is offered only when there is a picture to remove: the picture is not
                    // already marked removed, and either a saved thumbnail or a pending file
                    // exists.
                    if (isRemoveProfilePicture.equalsIgnoreCase("1") || (Utils.isValidationEmptyWithNull(group_thumb_image_url) && imgFile == null)) {
                        dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.change_pohoto), getString(R.string.take_photo)},
                                new int[]{
                                        R.drawable.ic_choose_photo,
                                        R.drawable.ic_take_photo});
                    } else {
                        dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.change_pohoto), getString(R.string.take_photo), getString(R.string.remove_photo)},
                                new int[]{
                                        R.drawable.ic_choose_photo,
                                        R.drawable.ic_take_photo,
                                        R.drawable.ic_remove_photo});
                    }
                    dialog.show(getSupportFragmentManager(), "dialog");
                    final BottomDialognew finalDialog = dialog;
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            // dismissAllowingStateLoss is the DialogFragment variant that may run
                            // after the activity state has been saved.
                            finalDialog.dismiss();
                            finalDialog.dismissAllowingStateLoss();
                            // Positions follow the label arrays above: 0 is gallery, 1 is camera
                            // and 2 is remove. Position 2 exists only in the three-option sheet.
                            if (position == 0) {
                                // The picked image's Uri returns to onActivityResult under
                                // PICK_IMAGE_GALLERY.
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, PICK_IMAGE_GALLERY);
                            } else if (position == 1) {
                                // The paracamera helper launches the camera app. Its result
                                // returns under Camera.REQUEST_TAKE_PHOTO, and the bitmap is read
                                // back from this same camera object.
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)
                                        .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
                                        .setImageFormat(Camera.IMAGE_JPEG)
                                        .build(activity);
                                try {
                                    camera.takePicture();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (position == 2) {
                                // Confirming changes only local state: the flag, the pending file
                                // and the placeholder image. The server learns of the removal when
                                // the form is saved with isRemoveProfilePicture at "1".
                                Utils.AlertYesNoWithCustomListenerDialogWithoutDynamicName(activity, getString(R.string.profile_picture), getString(R.string.alert_remove_profile_picture));
                                Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
                                    @Override
                                    public void onYesClick() {
                                        isRemoveProfilePicture = "1";
                                        imgFile = null;
                                        imgGp.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_black_group_profile));
                                    }

                                    @Override
                                    public void onNoClick() {

                                    }
                                });
                            }
                        }
                    });
                } else {
                    // This screen itself requests only location permissions. Without camera and
                    // storage grants made earlier, the picker shows this toast.
                    Utils.ShowTost(activity, getString(R.string.camera_storage_permission));
                }
            }
        });

        // Fills the form after every listener is in place. This runs SetGroupCategory a second
        // time and starts the member list.
        SetOldGroupDetails();

        imgGp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full-size image, not the thumbnail. Nothing happens when there is no
                // full-size url.
                if (!Utils.isValidationEmptyWithNull(group_image_url)) {
                    OpenZoomImageViewDialog(group_image_url);
                }
            }
        });

        llMembersPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses request code 1401. If that screen comes back cancelled, onActivityResult
                // closes this screen too.
                startActivityForResult(new Intent(activity, GroupMembersPostListActivity.class)
                        .putExtra("members_id", members_id).putExtra("group_name", group_name), 1401);
            }
        });

        edZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers a place search or the current location. Either route ends in
                // CallGoogleUsingLatLngAddressApi filling the address fields.
                OpenAddressSelectionDialog();
            }
        });

        findViewById(R.id.ivInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.location_description_group));
            }
        });

        // Admins sent here with go_to "member_details" go straight on to the members screen.
        if (!Utils.isValidationEmptyWithNull(type) && type.equalsIgnoreCase("admin")) {
            if (!Utils.isValidationEmptyWithNull(go_to) && go_to.equalsIgnoreCase("member_details")) {
                llMembersPost.performClick();
            }
        }

    }


    /**
     * Asks for coarse and fine location when the screen opens. A full grant needs no action here.
     * A permanent denial shows an alert that points to the app settings; any other denial is left
     * as it is.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if(report.areAllPermissionsGranted()){

                        }else{
                            if(report.isAnyPermissionPermanentlyDenied()){
                                Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Shows no rationale screen; the system prompt simply continues.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }


    /**
     * Sets the header from group_name, so it must run after GetIntent. It also hooks the overflow
     * icon to openPopupMenu.
     */
    private void initToolBar() {
        imgMore = findViewById(R.id.imgMore);
        TextView tvHeader = findViewById(R.id.tvHeader);
        if (!Utils.isValidationEmptyWithNull(group_name)) {
            tvHeader.setText(group_name);
        }
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPopupMenu();
            }
        });
    }

    /**
     * Builds a fresh menu on each tap, so visibility and titles reflect the current type, the
     * datum visibility and the tvEdit label. Every item handler returns true, marking the tap as
     * handled.
     */
    private void openPopupMenu() {
        PopupMenu popup = new PopupMenu(activity, imgMore);
        popup.getMenuInflater().inflate(R.menu.group_admin_menu, popup.getMenu());
        popup.getMenu().findItem(R.id.menu_resources);
        popup.getMenu().findItem(R.id.menu_delete_group);
        MenuItem item_make_private = popup.getMenu().findItem(R.id.menu_make_private);
        MenuItem item_edit_group_profile = popup.getMenu().findItem(R.id.menu_edit_group_profile);

        // Only admins see the edit or save profile item.
        if (!Utils.isValidationEmptyWithNull(type) && type.equalsIgnoreCase("admin")) {
            item_edit_group_profile.setVisible(true);
        } else {
            item_edit_group_profile.setVisible(false);
        }

        // For a private group the item is hidden; for any other visibility it is shown as make
        // private. getVisibility must not return null here. Without datum, the item keeps its
        // menu-file setting.
        if (datum != null) {
            if (datum.getVisibility().equalsIgnoreCase("private")) {
                item_make_private.setVisible(false);
                item_make_private.setTitle(getString(R.string.make_public));
            } else {
                item_make_private.setVisible(true);
                item_make_private.setTitle(getString(R.string.make_private));
            }
        }

        // The item title follows tvEdit, so the menu offers to save while the form is unlocked.
        if (tvEdit.getText().toString().equalsIgnoreCase(activity.getString(R.string.edit))) {
            item_edit_group_profile.setTitle(activity.getString(R.string.edit_group_profile));
        } else {
            item_edit_group_profile.setTitle(activity.getString(R.string.save_group_profile));
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_group_messaging:
                        if (datum != null) {
                            // Constants.member and Constants.removeMemberArrayList are static.
                            // Clearing them before refilling keeps out entries from a group opened
                            // earlier.
                            Constants.member.clear();
                            Constants.removeMemberArrayList.clear();
                            Constants.member.addAll(datum.getMember());
                            Constants.removeMemberArrayList.addAll(datum.getRemoveMember());
                            activity.startActivity(new Intent(activity, ChatUserToGroupActivity.class)
                                    .putExtra("group_admin_id", datum.getGroup_id())
                                    .putExtra("group_created_date", datum.getCreated_date())
                                    .putExtra("group_unique_id", datum.getGroup_id())
                                    .putExtra("group_name", datum.getName())
                                    .putExtra("group_type", datum.getCategory())
                                    .putExtra("group_city", datum.getCity())
                                    .putExtra("group_state", datum.getState())
                                    .putExtra("group_zip", datum.getZip())
                                    .putExtra("group_image_url", datum.getImg())
                                    .putExtra("group_bio", datum.getBio())
                                    .putExtra("read_count_available", "false")
                                    .putExtra("isAdmin", datum.getIs_admin())
                                    .putExtra("isMemberMute", datum.getIs_member_mute()));
                        }
                        return true;

                    case R.id.menu_delete_group:
                        // Each of these actions checks the network before asking for confirmation,
                        // and again when the confirmation is accepted.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            DeleteGroupAlert();
                        }
                        return true;

                    case R.id.menu_leave_group:
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            LeaveGroupAlert();
                        }
                        return true;

                    case R.id.menu_make_private:
                        if (datum == null) {
                            return true;
                        }
                        // The visibility sent is the opposite of the current one. The word passed
                        // is a localized string resource, and it reaches the server unchanged.
                        if (datum.getVisibility().equalsIgnoreCase("private")) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                makePrivateGroupAlert(activity.getString(R.string.str_public));
                            }
                        } else {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                makePrivateGroupAlert(activity.getString(R.string.str_private));
                            }
                        }
                        return true;
                    case R.id.menu_edit_group_profile:
                        // Reuses tvEdit's handler, so this item unlocks the form or saves it,
                        // depending on the label.
                        tvEdit.performClick();
                        return true;

                    case R.id.menu_resources:
                        if (datum != null) {
                            // Opens the resources screen with datum's id, admin flag and name.
                            // Without datum, nothing opens.
                            startActivity(new Intent(activity, AddResourcesToGroupFromAdminActivity.class).putExtra("groupId", datum.getGroup_id()).putExtra("is_admin", datum.getIs_admin()).putExtra("groupName", datum.getName()));
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });

        popup.show();
    }

    /**
     * Uses the AndroidX dialog. Tapping Leave checks the network again, and offline the call is
     * skipped.
     */
    private void LeaveGroupAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(activity.getString(R.string.leave_group));
        alertDialog.setPositiveButton(activity.getString(R.string.leave), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialog.dismiss();
                    LeaveGroupApi();
                }
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * setCancelable(false) stops back and outside taps from closing the dialog, so only Delete or
     * Cancel closes it. Delete closes the dialog before checking the network, so offline it simply
     * closes.
     */
    private void DeleteGroupAlert() {
        android.app.AlertDialog.Builder builder;
        builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.sure_delete_this_group));
        builder.setPositiveButton(getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            deleteGroupApi();
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks before changing visibility. The message is the prompt string followed by the visibility
     * word and a question mark.
     */
    private void makePrivateGroupAlert(String group_type_visibility) {
        android.app.AlertDialog.Builder builder;
        builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.sure_make_this_group_space) + group_type_visibility + "?");
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            makePrivateGroupApi(group_type_visibility);
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Deletes the group for the current user. The group client is built with the token from
     * Preferences, and the request carries the user id and group_id.
     */
    private void deleteGroupApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);
        Call<GroupDetailsResponseModel> call = apiService.deleteGroupApi(Preferences.GetValues("UserID"), group_id);
        call.enqueue(new Callback<GroupDetailsResponseModel>() {
            @Override
            public void onResponse(Call<GroupDetailsResponseModel> call, Response<GroupDetailsResponseModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // On code -7, the reply's android version is parsed into
                    // Constants.CurrentLiveApiVersionCode and OpenUpdateAppDialog is called.
                    // Integer.parseInt throws NumberFormatException when that text is not a whole
                    // number.
                    if (response.body().getResponseCode().longValue() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode().longValue() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                        return;
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        GpFragment.isEditGroupDetails = true;
                        android.app.AlertDialog.Builder builder;
                        builder = new android.app.AlertDialog.Builder(activity);
                        builder.setCancelable(false);
                        builder.setMessage(response.body().getResponseMsg());
                        builder.setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        onBackPressed();
                                    }
                                });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        // Any other result shows the server's message. An unsuccessful HTTP status
                        // only hides the spinner.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GroupDetailsResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Leaves the group. The reply is handled with the same codes as deleteGroupApi, and OK on the
     * success message goes back from this screen.
     */
    private void LeaveGroupApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);
        Call<SignUpResponse> call = apiService.LeaveGroup(Preferences.GetValues("UserID"), group_id);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode().longValue() == 7) {
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        GpFragment.isEditGroupDetails = true;
                        android.app.AlertDialog.Builder builder;
                        builder = new android.app.AlertDialog.Builder(activity);
                        builder.setCancelable(false);
                        builder.setMessage(response.body().getResponseMsg());
                        builder.setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        onBackPressed();
                                    }
                                });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();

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
     * Sends the visibility word chosen in the menu. The reply is handled like the other group
     * calls, and success goes back from this screen after OK.
     */
    private void makePrivateGroupApi(String group_type_visibility) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);
        Call<GroupDetailsResponseModel> call = apiService.changeGroupvisibility(Preferences.GetValues("UserID"), group_id, group_type_visibility);
        call.enqueue(new Callback<GroupDetailsResponseModel>() {
            @Override
            public void onResponse(Call<GroupDetailsResponseModel> call, Response<GroupDetailsResponseModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode().longValue() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                        return;
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        GpFragment.isEditGroupDetails = true;
                        android.app.AlertDialog.Builder builder;
                        builder = new android.app.AlertDialog.Builder(activity);
                        builder.setCancelable(false);
                        builder.setMessage(response.body().getResponseMsg());
                        builder.setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        onBackPressed();
                                    }
                                });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GroupDetailsResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Lets the user choose between searching for a place and using the device location.
     */
    private void OpenAddressSelectionDialog() {

        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.please_select_an_option));
        builder.setPositiveButton(getString(R.string.select_address),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        OpenAreaSelectionDialog();
                    }
                });

        builder.setNegativeButton(getString(R.string.use_current_location),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The current-location route needs three things in turn: location
                        // permission, enabled providers and a fix from GPSTracker. Missing
                        // permission calls requestPermission; disabled providers make
                        // GpsServiceEnableOrNot show a settings prompt.
                        aBoolean_useCurrentLocation = true;
                        if (checkPermission()) {
                            if (GpsServiceEnableOrNot()) {
                                GPSTracker gpsService = new GPSTracker(activity);
                                // Coordinates are taken only when GPSTracker reports a fix.
                                // Otherwise latitude and longitude keep their earlier values and
                                // no lookup runs.
                                if (gpsService.isgpsenabled() && gpsService.canGetLocation()) {
                                    latitude = String.valueOf(gpsService.getLatitude());
                                    longitude = String.valueOf(gpsService.getLongitude());
                                    // Always true here, since the flag was set a few lines above.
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
                    }
                });
        builder.show();
    }

    private void OpenAreaSelectionDialog() {
        // SelectAddressPlacesActivity returns latitude and longitude extras, which
        // onActivityResult reads under AUTOCOMPLETE_REQUEST_CODE.
        startActivityForResult(new Intent(activity, SelectAddressPlacesActivity.class), AUTOCOMPLETE_REQUEST_CODE);
    }


    /**
     * Rebuilds the twelve category chips and marks the one whose display name matches group_type.
     * It then gives the strip a new adapter, with this activity as its click listener.
     */
    private void SetGroupCategory() {
        // Clearing first keeps repeated calls, from onCreate and from every Cancel, from stacking
        // duplicates.
        arrayCat.clear();
        arrayCat.add(new item(getString(R.string.family), R.drawable.ic_family, false));
        arrayCat.add(new item(getString(R.string.friends), R.drawable.ic_friends, false));
        arrayCat.add(new item(getString(R.string.neighbors), R.drawable.ic_neighbors, false));
        arrayCat.add(new item(getString(R.string.business), R.drawable.ic_workplace, false));
        arrayCat.add(new item(getString(R.string.hobbies), R.drawable.ic_hobbies, false));
        arrayCat.add(new item(getString(R.string.animal_welfare), R.drawable.ic_animales, false));
        arrayCat.add(new item(getString(R.string.disaster_relief), R.drawable.ic_sisaster_relief, false));
        arrayCat.add(new item(getString(R.string.cancer_survivors), R.drawable.ic_cancer_survivors, false));
        arrayCat.add(new item(getString(R.string.feeding_the_hungry), R.drawable.ic_feedthehungry, false));
        arrayCat.add(new item(getString(R.string.military_veterans), R.drawable.ic_military, false));
        arrayCat.add(new item(getString(R.string.spiritual_health), R.drawable.ic_religious_organization, false));
        arrayCat.add(new item(getString(R.string.custom), R.drawable.ic_gp_white_bg, false));

        if (arrayCat != null && arrayCat.size() > 0) {
            for (int i = 0; i < arrayCat.size(); i++) {
                Log.e("@@@@TAG", "@@@SetGroupCategory: " + group_type);
                // Matching compares the localized display text with group_type, trimmed and
                // ignoring case, so group_type must not be null here. A group_type stored in
                // another language marks no chip.
                if (arrayCat.get(i).getName().trim().equalsIgnoreCase(group_type.trim())) {
                    // Only setSubOpen(true) changes this item; the other calls write back values
                    // it already holds.
                    item item = arrayCat.get(i);
                    item.setName(arrayCat.get(i).getName());
                    item.setImage(arrayCat.get(i).getImage());
                    item.setSubOpen(true);
                    arrayCat.set(i, item);
                }
            }
        }

        // Lays the chips out as a horizontal strip, with a new CategoryFilterAdapter on each
        // rebuild.
        rvCategory.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        CategoryFilterAdapter adapter = new CategoryFilterAdapter(activity, arrayCat);
        adapter.ClickRegister(this);
        rvCategory.setAdapter(adapter);
    }

    /**
     * Copies the saved group_* values and the stored group into the form. It runs on Cancel as
     * well as in onCreate, which is why it also resets the category strip, the icon and the member
     * list.
     */
    private void SetOldGroupDetails() {
        SetGroupCategory();
        if (!Utils.isValidationEmptyWithNull(group_thumb_image_url)) {
            Glide.with(activity).load(group_thumb_image_url).placeholder(R.drawable.ic_black_group_profile).dontAnimate().into(imgGp);
        } else {
            imgGp.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_black_group_profile));
        }

        edGpName.setText(group_name);
        edcity.setText(group_city);
        edState.setText(group_state);
        edZip.setText(group_zip);
        edAddress.setText(group_address);
        edGpBio.setText(group_bio);
        // The large category icon follows the saved type, so a chip picked but not saved is
        // undone.
        ivGp.setImageResource(Utils.GetGroupTypeImage(activity, group_type));

        if (datum != null) {
            // Coordinates come from the stored group, not from the extras. A save sends these
            // unless a new address is chosen.
            latitude = datum.getLat();
            longitude = datum.getLng();
            if (datum.getMember() != null && datum.getMember().size() > 0) {
                // The task's work happens in onPostExecute on the main thread, so the list appears
                // after this method returns. members_id below is built synchronously first.
                new LoadMembersList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                members_id = "";
                for (int i = 0; i < datum.getMember().size(); i++) {
                    // Each id is followed by a comma: ids 12 and 40 give "12,40,", which is then
                    // passed to Utils.RemoveLastComma.
                    members_id = members_id + datum.getMember().get(i).getUser_id() + ",";
                }
                members_id = Utils.RemoveLastComma(members_id);
                Logger.e("16/11 admin groups members_id ----> ", "" + members_id);
            }
        }
        is_update_address = false;
    }

    /**
     * Asks before promoting a member. The message names the member twice and warns that the step
     * cannot be undone.
     */
    @Override
    public void ClickMakeAdmin(int position, GetAllGroupsListModel.Member member) {
        android.app.AlertDialog.Builder builder;
        builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_make) + member.getFname() + getString(R.string.an_admin_as_admin) + member.getFname() + getString(R.string.will_have_access_to_all_admin_privileges_this_action_cannot_be_undone));
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            // position refers to shownMembers as it was when tapped. The lists
                            // must not be reordered before the reply arrives.
                            MakeAdminToGroupDetails(group_id, position, member.getUser_id());
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Mute and unmute go straight to the server without confirmation; the reply flips the stored
     * flag.
     */
    @Override
    public void ClickMuteUnMuteUser(int position, GetAllGroupsListModel.Member member) {
        if (Utils.isNetworkAvailable(activity, true, false)) {
            MuteGroupMember(group_id, position, member.getUser_id());
        }
    }

    /**
     * Asks before removal, with the member's first name formatted into the string resource.
     */
    @Override
    public void ClickDeleteMember(int position, GetAllGroupsListModel.Member member) {
        Utils.AlertYesNoWithCustomListenerDialog(activity, activity.getString(R.string.app_name), String.format(activity.getString(R.string.alert_remove_this_member), member.getFname()), activity.getString(R.string.yes), activity.getString(R.string.no));
        Utils.setAlertYesNoEventListener(new Utils.AlertYesNoEventListener() {
            @Override
            public void onYesClick() {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    DeleteMemberFromGroupByAdmin(group_id, position, member.getUser_id());
                }
            }

            @Override
            public void onNoClick() {

            }
        });
    }

    /**
     * Reads every group value from the launching intent and the stored group object.
     * getStringExtra returns null for a missing key, which replaces the field's empty default.
     */
    private void GetIntent() {
        group_id = getIntent().getStringExtra(Constants.GROUP_ID);
        group_type = getIntent().getStringExtra(Constants.GROUP_TYPE);
        Logger.e("11/08 group_type ----> ", "" + group_type);
        group_image_url = getIntent().getStringExtra(Constants.GROUP_IMAGE_URL);
        group_thumb_image_url = getIntent().getStringExtra(Constants.GROUP_THUMB_IMAGE_URL);
        group_admin_id = getIntent().getStringExtra(Constants.GROUP_ADMIN_ID);
        group_city = getIntent().getStringExtra(Constants.GROUP_CITY);
        group_state = getIntent().getStringExtra(Constants.GROUP_STATE);
        group_zip = getIntent().getStringExtra(Constants.GROUP_ZIP);
        group_address = getIntent().getStringExtra(Constants.GROUP_ADDRESS);
        group_name = getIntent().getStringExtra(Constants.GROUP_NAME);
        group_bio = getIntent().getStringExtra(Constants.GROUP_BIO);
        group_key = getIntent().getStringExtra(Constants.GROUP_KEY);
        type = getIntent().getStringExtra("type");
        go_to = getIntent().getStringExtra("go_to");
        // Loads a group object saved earlier under Constants.GROUP_POJO_CLASS. The menu and
        // SetOldGroupDetails check the result for null.
        datum = Preferences.getGroupDetailObject(activity, Constants.GROUP_POJO_CLASS);
    }

    /**
     * Plays the trans_right_in and trans_right_out animations as the screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Handles every screen that returns a result. Camera and gallery pictures go through
     * Compressor into a square crop, and the crop result becomes imgFile and the preview. Location
     * settings, the place picker and the members screen feed the address fields and the close
     * path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are used only on RESULT_OK, so a cancelled pick changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                // camera is the instance built in the photo picker's click handler. It is null
                // when the activity was recreated while the camera app was open.
                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;

                if (bitmap != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Compresses to JPEG at quality 100 in memory; these bytes are written to the
                    // file below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String path = "";
                    // API levels above Q (29), that is 30 and up, use the app's own external files
                    // folder; older levels use a folder at the root of shared external storage.
                    // Both paths end in the app name followed by Camera.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    }

                    File imageDirectory = new File(path);
                    // have the object build the directory structure, if needed.
                    if (!imageDirectory.exists()) {
                        imageDirectory.mkdirs();
                    }

                    // Names the file with fourteen digits for year, month, day, hour, minute and
                    // second. Two pictures saved in the same second get the same name, and the
                    // later one overwrites the earlier.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                            Locale.getDefault()).format(new Date());


                    File f = new File(imageDirectory, timeStamp + ".png");
                    try {
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    imgFile = f;

                    try {
                        new Compressor(activity).compressToBitmap(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Compressor writes a smaller copy and imgFile moves to it. If that fails,
                        // imgFile stays on the uncompressed picture, and that file is cropped.
                        imgFile = new Compressor(activity).compressToFile(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A new photo cancels any earlier remove choice.
                    isRemoveProfilePicture = "0";
                    // Starts a square crop from the compressed file into the cache file named
                    // cropped. The result returns under Crop.REQUEST_CROP.
                    Crop.of(Uri.fromFile(new File(String.valueOf(imgFile))), outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"))).asSquare().start(activity);
                } else {
                    Toast.makeText(activity, getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                // The chosen image's content Uri.
                Uri imageUri = data.getData();
                try {
                    // Uris whose text contains com.google.android are read as a stream and copied
                    // into a new local file, instead of going through Utils.getRealPathFromURI.
                    if (imageUri.toString().contains("com.google.android")) {
                        final InputStream inputStream =
                                activity.getContentResolver().openInputStream(data.getData());

                        String path = "";
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        File imageDirectory = new File(path);
                        // have the object build the directory structure, if needed.
                        if (!imageDirectory.exists()) {
                            imageDirectory.mkdirs();
                        }
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                                Locale.getDefault()).format(new Date());


                        // Uses the same timestamped name scheme and folder as the camera path.
                        File f = new File(imageDirectory, timeStamp + ".png");

                        OutputStream fout = null;
                        try {
                            fout = new FileOutputStream(f);

                            if (inputStream != null) {
                                // Copies in 4 KB chunks until read returns -1 at the end of the
                                // stream. Each pass writes only the bytes just read.
                                byte[] buffer = new byte[4 * 1024];
                                int read;

                                while ((read = inputStream.read(buffer)) != -1) {
                                    fout.write(buffer, 0, read);
                                }

                                fout.flush();

                                // After the copy, imgFile moves to the compressed copy when the
                                // file exists, and the remove flag clears.
                                imgFile = new File(f.getPath());
                                if (imgFile.exists()) {
                                    imgFile = new Compressor(activity).compressToFile(imgFile);
                                    isRemoveProfilePicture = "0";
                                }
                            }
                        } finally {
                            // Both streams are closed whether or not the copy threw.
                            if (fout != null) {
                                fout.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    } else {
                        // Other Uris are resolved to a file path and compressed straight from it.
                        // A failure in either step lands in the catch below, which shows the
                        // try-another-image toast.
                        String selectedImagePath = Utils.getRealPathFromURI(activity, imageUri);
                        imgFile = new Compressor(activity).compressToFile(new File(selectedImagePath));
                        isRemoveProfilePicture = "0";
                        Logger.e("24/07 imgFile ----> ", "" + imgFile);
                    }
                    // Both gallery branches feed the same square crop into the cache file named
                    // cropped.
                    Crop.of(Uri.fromFile(new File(String.valueOf(imgFile))), outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"))).asSquare().start(activity);
                } catch (Exception e) {
                    Toast.makeText(activity, getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }

        // A successful crop replaces imgFile with the cropped file, so that file is what a save
        // uploads. The compressed bitmap is used only for the preview.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                imgFile = new File(FileUtils.getPath(activity, Crop.getOutput(data)));
                isRemoveProfilePicture = "0";
                Bitmap bitmap = new Compressor(activity).compressToBitmap(imgFile);
                imgGp.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Crop.REQUEST_CROP && (resultCode == 0)) {
            // A crop cancelled with result code 0 drops the picture, so a save sends no image
            // part.
            imgFile = null;
        } else {
            // Returning from the location settings screen reruns the current-location steps,
            // whatever the result code. GpsServiceEnableOrNot checks the providers again and may
            // prompt once more.
            if (requestCode == SETTINGS_REQUESTCODE_1) {
                aBoolean_useCurrentLocation = true;
                if (checkPermission()) {
                    if (GpsServiceEnableOrNot()) {
                        GPSTracker gpsService = new GPSTracker(activity);
                        if (gpsService.isgpsenabled() && gpsService.canGetLocation()) {
                            latitude = String.valueOf(gpsService.getLatitude());
                            longitude = String.valueOf(gpsService.getLongitude());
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
            } else {
                // The settings prompt for a single enabled provider returns here and runs the same
                // steps.
                if (requestCode == SETTINGS_REQUESTCODE_2) {
                    aBoolean_useCurrentLocation = true;
                    if (checkPermission()) {
                        if (GpsServiceEnableOrNot()) {
                            GPSTracker gpsService = new GPSTracker(activity);
                            if (gpsService.isgpsenabled() && gpsService.canGetLocation()) {
                                latitude = String.valueOf(gpsService.getLatitude());
                                longitude = String.valueOf(gpsService.getLongitude());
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
                }
            }

            // A place chosen in SelectAddressPlacesActivity supplies latitude and longitude
            // extras, which are then reverse-geocoded into the form.
            if (requestCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    CallGoogleUsingLatLngAddressApi();
                }
            }

            // A cancelled return from the members screen closes this screen as well.
            if (resultCode == RESULT_CANCELED && requestCode == 1401) {
                onBackPressed();
            }
        }
    }

    /**
     * Sets the inherited background flag, stores the current time under Background_TimeStamp, then
     * deletes the camera image and the pending picture file.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
        if (camera != null) {
            camera.deleteImage();
        }

        // At this point imgFile is the compressed or cropped copy, or the saved picture when
        // compression failed. It is null after Cancel, a cancelled crop or a removal.
        if (imgFile != null) {
            imgFile.delete();
        }
        // timer is cancelled only if it was ever set.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Called by the category adapter when a chip is tapped. The icon updates at once, while the
     * new type waits in group_type_new until a save goes ahead.
     */
    @Override
    public void ClickSubCat(String stype, int drawable) {
        ivGp.setImageResource(drawable);
        group_type_new = stype;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the inherited background flag that onStop and onDestroy set.
        isBackgroundApp_01_03_2019 = false;
    }

    /**
     * Uploads the edited group, with the pending picture as a multipart request. Values are read
     * from the form at this moment, and the parts must stay in the order EditGroup declares them.
     */
    public void EditGroupDetailsApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);
        Logger.e("15/09 group_type ----> ", "" + group_type);
        Call<SignUpResponse> call =
                apiService.EditGroup(
                        RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                        RequestBody.create(MediaType.parse("text/plain"), group_id),
                        RequestBody.create(MediaType.parse("text/plain"), edGpName.getText().toString()),
                        RequestBody.create(MediaType.parse("multipart/form-data"), imgFile),
                        RequestBody.create(MediaType.parse("text/plain"), "" + group_type),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edGpBio.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edcity.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edState.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edZip.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edAddress.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + latitude),
                        RequestBody.create(MediaType.parse("text/plain"), "" + longitude),
                        RequestBody.create(MediaType.parse("text/plain"), "" + isRemoveProfilePicture)
                );
        // Replies are handled like the other group calls. Success hides the edit bar, raises
        // GpFragment.isEditGroupDetails and finishes this screen without a message.
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode().longValue() == 7) {
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        llEdit.setVisibility(View.GONE);
                        GpFragment.isEditGroupDetails = true;
                        finish();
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
     * Sends the same upload without an image part. isRemoveProfilePicture is still sent, so a
     * removal reaches the server through this call.
     */
    public void EditGroupWithoutImageDetailsApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);
        Logger.e("15/09 group_type ----> ", "" + group_type);
        // latitude and longitude are concatenated with "", so a null coordinate is sent as the
        // text "null".
        Call<SignUpResponse> call =
                apiService.EditGroupWithoutImage(
                        RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                        RequestBody.create(MediaType.parse("text/plain"), group_id),
                        RequestBody.create(MediaType.parse("text/plain"), edGpName.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + group_type),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edGpBio.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edcity.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edState.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edZip.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + edAddress.getText().toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "" + latitude),
                        RequestBody.create(MediaType.parse("text/plain"), "" + longitude),
                        RequestBody.create(MediaType.parse("text/plain"), "" + isRemoveProfilePicture)
                );
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode().longValue() == 7) {
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        llEdit.setVisibility(View.GONE);
                        GpFragment.isEditGroupDetails = true;
                        finish();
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
     * Loads the member list into the two paging lists. doInBackground does no work; onPostExecute
     * does it all on the main thread. It reads datum, which the caller has already checked is not
     * null.
     */
    public class LoadMembersList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String file_url) {
            Logger.e("17/06 onPostExecute 1111111111111 =------> ", "onPostExecute");
            if (datum.getMember() != null && datum.getMember().size() > 0) {
                // Clearing both first resets paging, so a rerun after Cancel starts again from the
                // first page.
                allMembers.clear();
                shownMembers.clear();
                allMembers.addAll(datum.getMember());
                // Only the first 30 members are shown at first. A larger group gets a separate
                // copy of those 30, so later pages can be appended without touching allMembers.
                if (allMembers.size() > 30) {
                    shownMembers = new ArrayList<>(allMembers.subList(0, 30));
                } else {
                    shownMembers = allMembers;
                }

                // Builds a new adapter on each run, holding shownMembers and datum.getIs_admin().
                // This activity receives the adapter's make-admin, mute and remove taps.
                gpinfoMemberAdapter = new GpinfoMemberAdapter(CreatedGpInfoAdminActivity.this, shownMembers, datum.getIs_admin());
                rvMember.setAdapter(gpinfoMemberAdapter);
                gpinfoMemberAdapter.SetMakeAdminClick(CreatedGpInfoAdminActivity.this);
            }
        }

        /**
         * Returns an empty string at once; the member lists are built in onPostExecute.
         */
        @Override
        protected String doInBackground(String... f_url) {
            return "";
        }
    }


    /**
     * Turns latitude and longitude into address fields through the reverse-geocoding client.
     * Fields are cleared only on a successful HTTP reply. They are then refilled from the first
     * result that has a postal code, or from the first result when none has one.
     */
    public void CallGoogleUsingLatLngAddressApi() {
        aBoolean_useCurrentLocation = true;
        ShowProgressDialog(activity, getString(R.string.Loading));

        Retrofit retrofit = RetrofitClientInstance.ApiClient_Google_Maps();
        GetDataService apiService = retrofit.create(GetDataService.class);
        // Sends the coordinates as one "lat,lng" string, for example "12.5,-45.25", along with the
        // sensor flag and the key.
        Call<GetCityStateFromGoogleApiResponseModel> call =
                apiService.getGoogleMapsApiCityStateFromZipCodeFromLatLng(
                        latitude + "," + longitude,                           // LatLng
                        "true",                           // Sensor
                        "YOUR_GOOGLE_MAPS_API_KEY");                // Api Key
        call.enqueue(new Callback<GetCityStateFromGoogleApiResponseModel>() {
            @Override
            public void onResponse(Call<GetCityStateFromGoogleApiResponseModel> call, Response<GetCityStateFromGoogleApiResponseModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // Clearing first means any reply that fails the checks below leaves all four
                    // fields blank, alongside the alert.
                    edZip.setText("");
                    edcity.setText("");
                    edState.setText("");
                    edAddress.setText("");

                    // Each level of nesting rejects one missing piece: no body, no results list,
                    // an empty list, a null first result, or a first result without components.
                    if (response.body() == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    } else {
                        if (response.body().getResults() == null) {
                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                            return;
                        } else {
                            if (response.body().getResults().size() <= 0) {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                                return;
                            } else {
                                if (response.body().getResults().get(0) == null) {
                                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                                    return;
                                } else {
                                    if (response.body().getResults().get(0).getAddress_components() == null) {
                                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                                        return;
                                    } else {
                                        if (response.body().getResults().get(0).getAddress_components().size() <= 0) {
                                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                                            return;
                                        } else if (response.body() != null) {
                                            Logger.e("08/12 1 -------> ", "1");
                                            GetCityStateFromGoogleApiResponseModel.Result addressdetail = null;
                                            String formatted_address = "";
                                            boolean zipcodematch = false;
                                            // Looks for the first result that carries a postal code
                                            for (int k = 0; k < response.body().getResults().size(); k++) {
                                                if (!zipcodematch) {
                                                    for (int l = 0; l < response.body().getResults().get(k).getAddress_components().size(); l++) {
                                                        if (!zipcodematch) {
                                                            for (int m = 0; m < response.body().getResults().get(k).getAddress_components().get(l).getTypes().size(); m++) {
                                                                // Uses contains, not equals, so a type such as
                                                                // postal_code_suffix also counts as a match at this
                                                                // stage.
                                                                if (response.body().getResults().get(k).getAddress_components().get(l).getTypes().get(m).contains("postal_code")) {
                                                                    addressdetail = new GetCityStateFromGoogleApiResponseModel.Result();
                                                                    addressdetail = response.body().getResults().get(k);
                                                                    formatted_address = response.body().getResults().get(k).getFormatted_address();
                                                                    Logger.e("@@@formatted_address 1111", "" + formatted_address);
                                                                    zipcodematch = true;
                                                                    // break leaves only the type loop. The zipcodematch
                                                                    // checks stop the component and result loops, so the
                                                                    // first matching result is kept.
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // A postal-code match uses its own formatted address and
                                            // components. Without one, the first result is used
                                            // below.
                                            if (addressdetail != null) {
                                                Logger.e("@@@addressdetail 222", "" + new Gson().toJson(addressdetail));
                                                // An empty formatted address leaves edAddress blank
                                                // after the clearing above.
                                                if (!Utils.isValidationEmptyWithNull(formatted_address)) {
                                                    edAddress.setVisibility(View.VISIBLE);
                                                    edAddress.setText(formatted_address);
                                                }
                                                for (int j = 0; j < addressdetail.getAddress_components().size(); j++) {
                                                    for (int m = 0; m < addressdetail.getAddress_components().get(j).getTypes().size(); m++) {
                                                        // Components are read in reply order, and city is
                                                        // set only while it is empty, so the first locality
                                                        // or administrative_area_level_2 component wins. If
                                                        // a locality comes before the county-level
                                                        // component, the city is the locality.
                                                        if (addressdetail.getAddress_components().get(j).getTypes().get(m).equalsIgnoreCase("administrative_area_level_2") ||
                                                                addressdetail.getAddress_components().get(j).getTypes().get(m).equalsIgnoreCase("locality")) {
                                                            if (edcity.getText().toString() == null || edcity.getText().toString().equalsIgnoreCase("") || edcity.getText().toString().length() == 0) {
                                                                edcity.setText(Utils.FirstCharacterCapitalEveryWords(addressdetail.getAddress_components().get(j).getLong_name()));
                                                                edcity.setBackgroundColor(getResources().getColor(R.color.white));
                                                            }
                                                        } else if (addressdetail.getAddress_components().get(j).getTypes().get(m).equalsIgnoreCase("administrative_area_level_1")) {
                                                            // The state takes the short name, such as "TX"
                                                            // rather than "Texas". A later level-1 component
                                                            // would overwrite it.
                                                            edState.setText(addressdetail.getAddress_components().get(j).getShort_name());
                                                            edState.setBackgroundColor(getResources().getColor(R.color.white));
                                                        } else if (addressdetail.getAddress_components().get(j).getTypes().get(m).equalsIgnoreCase("postal_code")) {
                                                            Logger.e("14/05 Postal Code -------> ", "" + addressdetail.getAddress_components().get(j).getLong_name());
                                                            // Here the zip needs an exact postal_code type. A
                                                            // result matched only through a suffix type leaves
                                                            // edZip empty.
                                                            edZip.setText(addressdetail.getAddress_components().get(j).getLong_name());
                                                            edZip.setBackgroundColor(getResources().getColor(R.color.white));
                                                        }
                                                    }
                                                }
                                                // Fields the reply left empty become typeable, and
                                                // filled ones are locked, so the user completes only
                                                // what geocoding could not fill.
                                                if (Utils.isValidationEmptyWithNull(edcity.getText().toString().trim())) {
                                                    enableEditText(edcity);
                                                } else {
                                                    disableEditText(edcity);
                                                }
                                                if (Utils.isValidationEmptyWithNull(edState.getText().toString().trim())) {
                                                    enableEditText(edState);
                                                } else {
                                                    disableEditText(edState);
                                                }
                                            } else {
                                                // addressdetail and zipcodematch are set together,
                                                // so with no match this check always passes and the
                                                // first result is used.
                                                if (!zipcodematch) {
                                                    if (response.body().getResults().get(0) != null) {
                                                        edAddress.setVisibility(View.VISIBLE);
                                                        // The first result's formatted address fills
                                                        // edAddress whether or not that result has a postal
                                                        // code.
                                                        edAddress.setText(response.body().getResults().get(0).getFormatted_address());
                                                    }

                                                    if (response.body().getResults().get(0).getAddress_components() != null) {
                                                        Logger.e("08/12 2 -------> ", "2");
                                                        if (response.body().getResults().get(0).getAddress_components().size() > 0) {
                                                            Logger.e("08/12 3 -------> ", "3");
                                                            for (int j = 0; j < response.body().getResults().get(0).getAddress_components().size(); j++) {
                                                                Logger.e("08/12 4 -------> ", "4");
                                                                for (int m = 0; m < response.body().getResults().get(0).getAddress_components().get(j).getTypes().size(); m++) {
                                                                    if (response.body().getResults().get(0).getAddress_components().get(j).getTypes().get(m).equalsIgnoreCase("administrative_area_level_2") ||
                                                                            response.body().getResults().get(0).getAddress_components().get(j).getTypes().get(m).equalsIgnoreCase("locality")) {
                                                                        if (edcity.getText().toString() == null || edcity.getText().toString().equalsIgnoreCase("") || edcity.getText().toString().length() == 0) {
                                                                            edcity.setText(Utils.FirstCharacterCapitalEveryWords(response.body().getResults().get(0).getAddress_components().get(j).getLong_name()));
                                                                            edcity.setBackgroundColor(getResources().getColor(R.color.white));
                                                                        }
                                                                    } else if (response.body().getResults().get(0).getAddress_components().get(j).getTypes().get(m).equalsIgnoreCase("administrative_area_level_1")) {
                                                                        edState.setText(response.body().getResults().get(0).getAddress_components().get(j).getShort_name());
                                                                        edState.setBackgroundColor(getResources().getColor(R.color.white));
                                                                    } else if (response.body().getResults().get(0).getAddress_components().get(j).getTypes().get(m).equalsIgnoreCase("postal_code")) {
                                                                        Logger.e("14/05 Postal Code -------> ", "" + response.body().getResults().get(0).getAddress_components().get(j).getLong_name());
                                                                        edZip.setText(response.body().getResults().get(0).getAddress_components().get(j).getLong_name());
                                                                        edZip.setBackgroundColor(getResources().getColor(R.color.white));
                                                                    }
                                                                }
                                                            }
                                                            // As on the matched path: city and state become
                                                            // typeable when the reply left them empty, and
                                                            // locked when it filled them.
                                                            if (Utils.isValidationEmptyWithNull(edcity.getText().toString().trim())) {
                                                                enableEditText(edcity);
                                                            } else {
                                                                disableEditText(edcity);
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
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCityStateFromGoogleApiResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // A failed lookup leaves the fields as they were, since they are cleared only on a
                // successful reply.
                hideProgressDialog();
            }
        });
    }

    private void OpenZipcodeDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.alert_valid_pin));
        builder.setPositiveButton(getString(R.string.try_again),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(getString(R.string.use_current_location),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        aBoolean_useCurrentLocation = true;
                        if (checkPermission()) {
                            if (GpsServiceEnableOrNot()) {
                                GPSTracker gpsService = new GPSTracker(activity);
                                if (gpsService.isgpsenabled() && gpsService.canGetLocation()) {
                                    latitude = String.valueOf(gpsService.getLatitude());
                                    longitude = String.valueOf(gpsService.getLongitude());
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
                    }
                });
        builder.show();
    }


    /**
     * Asks for both location permissions. A grant only records GPSTracker's fix and does not look
     * up the address, so the user must pick the current-location option again to fill the form. A
     * denial that is not permanent asks again at once, repeating until the permissions are granted
     * or permanently denied.
     */
    private void requestPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            GPSTracker gpsService = new GPSTracker(activity);
                            if (gpsService.isgpsenabled() && gpsService.canGetLocation()) {
                                latitude = "" + gpsService.getLatitude();
                                longitude = "" + gpsService.getLongitude();
                            }
                        } else {
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                            } else {
                                requestPermission();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Shows no rationale screen; the request just continues.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    //Checking Permission
    private boolean checkPermission() {
        // Fine and coarse location must both be granted before the current-location route goes
        // ahead.
        int FineLocationPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int CoarseLocationPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

        return FineLocationPermissionResult == PackageManager.PERMISSION_GRANTED &&
                CoarseLocationPermissionResult == PackageManager.PERMISSION_GRANTED;
    }


    //Check Location Enabled or not
    public boolean GpsServiceEnableOrNot() {

        // Reports location as usable only when both the GPS and network providers are on. If
        // either is off, a dialog offers the location settings screen. Its request code tells
        // onActivityResult which of the two cases it was.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // An exception from isProviderEnabled is swallowed, and the provider counts as off.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage(getResources().getString(R.string.gps_not_enable));
            builder.setPositiveButton(getResources().getString(R.string.open_settings),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Both providers off: the return from settings comes back under
                            // SETTINGS_REQUESTCODE_1.
                            startActivityForResult(intent, SETTINGS_REQUESTCODE_1);
                        }
                    });
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } else if (gps_enabled && network_enabled) {

        } else {
            // Exactly one provider on: the same prompt appears, and the return comes back under
            // SETTINGS_REQUESTCODE_2.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage(getResources().getString(R.string.gps_not_enable));
            builder.setPositiveButton(getResources().getString(R.string.open_settings),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, SETTINGS_REQUESTCODE_2);
                        }
                    });
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
        // Returns true only when both providers are on. A single enabled provider still returns
        // false after its prompt.
        return gps_enabled && network_enabled;
    }


    /**
     * Shows image_url in a zoomable view inside a no-title dialog with a transparent background,
     * placed at the bottom of the screen. The back icon, the back key or an outside tap closes it.
     */
    private void OpenZoomImageViewDialog(String image_url) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Clears only the dim flag and keeps the window's other flags, so the screen behind is
            // not darkened.
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TouchImageView tivZoom = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);
        // The spl drawable shows until Glide finishes loading the image.
        Glide.with(activity).load(image_url).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sets the inherited background flag and stores the current time in milliseconds under
     * Background_TimeStamp, as onDestroy does. onResume clears the flag.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    /**
     * Makes a member an admin. The parameter named is_admin carries the member's user id. The
     * request sends the group id, the current user's id and that id, in this order.
     */
    private void MakeAdminToGroupDetails(String groupId, int position, String is_admin) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);
        Call<SignUpResponse> call = apiService.MakeMultipleAdminToGroup(groupId, Preferences.GetValues("UserID"), is_admin);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode().longValue() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    } else if (response.body().getResponseCode().longValue() == 1) {
                        // Success here is code 1 rather than a "True" result. The member's flag is
                        // set to "1" in all three lists, then the list redraws and the server's
                        // message is shown.
                        if (datum.getMember() != null && datum.getMember().size() > 0) {
                            // position is the adapter's index into shownMembers. It matches
                            // allMembers and datum's member list because shownMembers is a prefix
                            // of allMembers, which was filled from datum in order.
                            datum.getMember().get(position).setIs_admin("1");
                            shownMembers.get(position).setIs_admin("1");
                            allMembers.get(position).setIs_admin("1");
                        }

                        if (gpinfoMemberAdapter != null) {
                            gpinfoMemberAdapter.notifyDataSetChanged();
                        }

                        GpFragment.isEditGroupDetails = true;
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Toggles a member's mute state. is_admin again carries the member's user id, sent after the
     * current user's id and the group id.
     */
    private void MuteGroupMember(String groupId, int position, String is_admin) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);
        Call<SignUpResponse> call = apiService.muteGroupMember(Preferences.GetValues("UserID"), groupId, is_admin);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode().longValue() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    } else if (response.body().getResponseCode().longValue() == 1) {
                        if (datum.getMember() != null && datum.getMember().size() > 0) {
                            // datum's list, allMembers and shownMembers hold the same Member
                            // objects, since addAll and the ArrayList copy constructor copy
                            // references. The current mute flag is read from datum and the flipped
                            // value is written through all three.
                            if (datum.getMember().get(position).getIs_member_mute().equalsIgnoreCase("1")) {
                                datum.getMember().get(position).setIs_member_mute("0");
                                shownMembers.get(position).setIs_member_mute("0");
                                allMembers.get(position).setIs_member_mute("0");
                            } else {
                                datum.getMember().get(position).setIs_member_mute("1");
                                shownMembers.get(position).setIs_member_mute("1");
                                allMembers.get(position).setIs_member_mute("1");
                            }

                        }

                        // Redraws after the flip so the row shows the new mute state.
                        if (gpinfoMemberAdapter != null) {
                            gpinfoMemberAdapter.notifyDataSetChanged();
                        }
                        GpFragment.isEditGroupDetails = true;
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Removes a member. The request sends the member's user id, the group id and the fixed value
     * "1", and code 1 means success.
     */
    private void DeleteMemberFromGroupByAdmin(String groupId, int position, String is_admin) {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);
        Call<SignUpResponse> call = apiService.LeaveGroupByAdmin(is_admin, groupId, "1");
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode().longValue() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    } else if (response.body().getResponseCode().longValue() == 1) {
                        if (datum.getMember() != null && datum.getMember().size() > 0) {
                            // Removes by adapter position. When the two lists are separate, the
                            // same index is removed from allMembers, because shownMembers is its
                            // prefix.
                            shownMembers.remove(position);
                            // Both names can refer to the same list when it holds 30 members or fewer
                            if (allMembers != shownMembers) {
                                allMembers.remove(position);
                            }
                        }

                        if (gpinfoMemberAdapter != null) {
                            gpinfoMemberAdapter.notifyDataSetChanged();
                        }
                        GpFragment.isEditGroupDetails = true;

                        Utils.showAlertWithFinishWithoutCancelable(activity, getString(R.string.app_name), response.body().getResponseMsg(), true);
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
     * Unlocks a field the geocoding reply left empty. The field becomes focusable and enabled,
     * takes postal-address input and gets a white background.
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
     * Locks a field the reply filled. It is disabled and not focusable, with TYPE_NULL input so no
     * keyboard opens for it; its background stays white to match.
     */
    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        editText.setInputType(InputType.TYPE_NULL);
        editText.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }

}
