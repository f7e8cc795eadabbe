/*
 * Loads one existing post of type "need", "meet" or "bless" from the launching intent into an edit
 * form and sends the user's changes back to the server. The form covers title, description,
 * category strip, visibility and up to three images. onCreate starts the location permission
 * check, then GetIntent stores the post in the one Datum field matching its type, and init
 * prefills the views from that Datum and wires every button. From then on editPostMainType decides
 * which Datum the dialogs and API methods read. arrayListSelectImage mixes images already on the
 * server with newly picked local files, and its "file" flag picks between the multipart save and
 * the plain save. Every server call shares one response chain: code -7 opens the update dialog,
 * code 7 clears user data and restarts at MainActivity, and a "True" result ends the screen with
 * RESULT_OK.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;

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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Editing screen that also acts as the image adapter's removal listener (onRemoveImage) and the
 * category adapter's click listener (ClickSubCat).
 */
public class EditPostActivity extends BaseActivity implements EditPostImageListAdapter.AddPostImageListAdapterListener, CategoryFilterAdapter.subCatClick {

    /**
     * Kept so the anonymous listeners and Retrofit callbacks below can reach this activity as a
     * Context.
     */
    Activity activity;
    /**
     * GetIntent fills only the field that matches the post type; the other two stay null, so code
     * must read the Datum chosen by editPostMainType.
     */
    GetUserPostDetailsModel.Datum itemNeed, itemMeet, itemBless;
    /**
     * Category entries in display order, built in init; the entry whose name equals the post's
     * category, ignoring case, is swapped for a copy flagged true.
     */
    ArrayList<item> arrayCat = new ArrayList<>();
    FrameLayout frmImageD;
    /**
     * Image entries shown by rvImageList: server images carry a URL and file flag false, picked
     * images carry a File and flag true. Any change is followed by a call to notifyDataSetChanged
     * on the adapter.
     */
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage = new ArrayList<>();


    /**
     * Position read from the intent, 0 if absent; copied into every SelectPostImageTypeModel built
     * here and passed to the API methods.
     */
    int editPostMainPosition = 0;

    LinearLayout llDelete, llPhoto;

    /**
     * editPostMainType is matched ignoring case against "need", "meet" and "bless"; if it matches
     * none, init prefills nothing. from is read from the intent but not used further in this file.
     */
    String editPostMainType = "", from = "";
    /**
     * Set from the loaded post in init and stamped onto each newly picked image entry.
     */
    String editPostMainPostId = "";
    /**
     * Category name sent on save; it starts as the post's category and ClickSubCat replaces it.
     */
    String str_select_category = "";
    RecyclerView rvCat, rvImageList;
    EditText etTitle, etDescription;
    ImageView imgCate, ivCamera;
    RelativeLayout rlSave;
    /**
     * Built in init before any prefill, so that checkPostImageSelect3 can notify it after loading
     * server images.
     */
    EditPostImageListAdapter addPostImageListAdapter = null;
    TextView tvLblAddPhoto;


    Boolean popup_edit = false;


    /**
     * "public" or "private": starts as the post's value, changes in the visibility dialog, and is
     * sent by both save calls.
     */
    public String edit_post_visibilty = "";
    /**
     * str_selected_group_id starts as the post's group id so an unchanged save keeps the same
     * group; the group list screen's result replaces it along with the name.
     */
    String str_selected_group_id = "", str_selected_group_name = "";
    Boolean boolIsPrivateGroupsSelected = false;
    /**
     * When true, onBackPressed reports RESULT_OK instead of RESULT_CANCELED; set after a
     * successful delete and on the code-7 path of EditPostApi.
     */
    boolean isEditPost = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Transition animations are set before the layout is inflated so they apply to this
        // screen's entry.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_edit_post);
        activity = this;

        // Dexter returns its answer through a listener, so init may run before latitude and
        // longitude are filled.
        DexterLocationPermission();

        // GetIntent must come before init, because init branches on editPostMainType and reads the
        // Datum that GetIntent stores.
        GetIntent();
        init();

    }


    /**
     * Filled from GPSTracker once location permission is granted, then overwritten in both save
     * methods with the post's stored coordinates. Double.parseDouble there throws on null or
     * non-numeric text.
     */
    double latitude, longitude;

    /**
     * Asks for coarse and fine location together and handles three outcomes. If both are granted
     * it reads GPS coordinates, but only when GPS is on and a location is available. If either is
     * permanently denied it shows an alert pointing to the app settings. Otherwise it asks again.
     */
    private void DexterLocationPermission() {
        // Ask for location permission with Dexter.
        Dexter.withActivity(activity).withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).withListener(new MultiplePermissionsListener() {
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
                    // Asks again by recursion, so the prompt repeats until the user grants both
                    // permissions or denies one permanently.
                    DexterLocationPermission();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system prompt without showing a custom rationale
                // first.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }



    /**
     * All four extras must be present; if any is missing, editPostMainType stays "" and init skips
     * every prefill branch, leaving the form empty.
     */
    private void GetIntent(){
        if(getIntent() != null && getIntent().hasExtra("type") && getIntent().hasExtra("position") && getIntent().hasExtra("DetailsModel") && getIntent().hasExtra("from")){
            editPostMainType = getIntent().getStringExtra("type");
            // Defaults to 0, although hasExtra above has already checked that "position" is
            // present.
            editPostMainPosition = getIntent().getIntExtra("position",0);
            from = getIntent().getStringExtra("from");

            // The serialized DetailsModel is cast to Datum and stored only in the field for its
            // type; for example, type "Meet" fills itemMeet, because the match ignores case.
            if(editPostMainType.equalsIgnoreCase("need")){
                itemNeed = (GetUserPostDetailsModel.Datum) getIntent().getSerializableExtra("DetailsModel");
            }else if(editPostMainType.equalsIgnoreCase("meet")){
                itemMeet = (GetUserPostDetailsModel.Datum) getIntent().getSerializableExtra("DetailsModel");
            }else if(editPostMainType.equalsIgnoreCase("bless")){
                itemBless = (GetUserPostDetailsModel.Datum) getIntent().getSerializableExtra("DetailsModel");
            }
        }
    }

    /**
     * Binds the views, builds the category list, wires the back and settings buttons, sets up the
     * image adapter, and prefills everything from the Datum chosen by type. It then attaches the
     * delete, save and add-photo handlers.
     */
    private void init() {
        rvCat = findViewById(R.id.rvCat);
        llPhoto = findViewById(R.id.llPhoto);
        llDelete = findViewById(R.id.llDelete);
        ivCamera = findViewById(R.id.ivCamera);
        tvLblAddPhoto = findViewById(R.id.tvLblAddPhoto);
        rlSave = findViewById(R.id.rlSave);
        rvImageList = findViewById(R.id.rvImageList);
        frmImageD = findViewById(R.id.frmImageD);
        frmImageD.setVisibility(View.VISIBLE);

        etTitle = findViewById(R.id.etTitle);
        etDescription = findViewById(R.id.etDescription);
        imgCate = findViewById(R.id.imgCate);
        ImageView ivPrivatePost = findViewById(R.id.ivPrivatePost);
        // Hidden by default; only the need and meet branches can show it, and only for private
        // posts.
        ivPrivatePost.setVisibility(View.GONE);


        // set UP recycle View for Category
        arrayCat.add(new item(getString(R.string.all), R.drawable.ic_all_cat, false));
        arrayCat.add(new item(getString(R.string.appliances), R.drawable.ic_appliances, false));
        arrayCat.add(new item(getString(R.string.baby_items), R.drawable.ic_baby_items, false));
        arrayCat.add(new item(getString(R.string.clothing), R.drawable.ic_clothing, false));
        arrayCat.add(new item(getString(R.string.cleaning), R.drawable.ic_cleaning, false));
        arrayCat.add(new item(getString(R.string.cooking), R.drawable.ic_cooking, false));
        arrayCat.add(new item(getString(R.string.electronics), R.drawable.ic_electronics, false));
        arrayCat.add(new item(getString(R.string.food_water), R.drawable.ic_food_water, false));
        arrayCat.add(new item(getString(R.string.fixing), R.drawable.ic_fixing, false));
        arrayCat.add(new item(getString(R.string.furniture), R.drawable.ic_furniture, false));
        arrayCat.add(new item(getString(R.string.gardening), R.drawable.ic_gardening, false));
        arrayCat.add(new item(getString(R.string.helping_hand), R.drawable.ic_helpinghand, false));
        arrayCat.add(new item(getString(R.string.health_wellness), R.drawable.ic_health_wellness, false));
        arrayCat.add(new item(getString(R.string.household_items), R.drawable.ic_household_items, false,false));
        arrayCat.add(new item(getString(R.string.kitchen_supplies), R.drawable.ic_kitchen_supplies, false,false));
        arrayCat.add(new item(getString(R.string.lifting), R.drawable.ic_lifting, false));
        arrayCat.add(new item(getString(R.string.listening_ear), R.drawable.ic_listeningear, false));
        arrayCat.add(new item(getString(R.string.organizing), R.drawable.ic_organizing, false));
        arrayCat.add(new item(getString(R.string.other), R.drawable.ic_other, false));
        arrayCat.add(new item(getString(R.string.pet_supplies), R.drawable.ic_petsupplies, false));
        arrayCat.add(new item(getString(R.string.sports_gear), R.drawable.ic_sporting_goods, false));
        arrayCat.add(new item(getString(R.string.shelter), R.drawable.ic_shelter, false));
        arrayCat.add(new item(getString(R.string.transportation), R.drawable.ic_tranprot, false));
        arrayCat.add(new item(getString(R.string.tools), R.drawable.ic_tools, false));
        arrayCat.add(new item(getString(R.string.toys), R.drawable.ic_toys_icon, false));
        arrayCat.add(new item(getString(R.string.walk_buddy), R.drawable.ic_walkingcompanion, false));


        // Sets a static flag on another activity every time this screen initializes; nothing in
        // this file resets it.
        CreatedGpInfoAdminActivity.isEdit = true;
        rvCat.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.imgSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SettingActivity.class));
            }
        });



        // The adapter receives arrayListSelectImage; later additions and removals on that list are
        // followed by notifyDataSetChanged.
        Utils.recyclerViewHorizontalLayoutSet(activity,rvImageList);
        addPostImageListAdapter = new EditPostImageListAdapter(activity,arrayListSelectImage);
        rvImageList.setAdapter(addPostImageListAdapter);
        // Routes remove taps on an image to onRemoveImage below.
        addPostImageListAdapter.setImageRemoveListener(this);


        // Shows the count out of three, for example "(0/3)" before any image is loaded;
        // checkPostImageSelect3 rewrites it after each change.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo)+" ("+arrayListSelectImage.size()+"/3)");

        // Prefills from itemNeed: the category highlight, the text fields, the category icon, the
        // visibility lock and the server images.
        if(editPostMainType.equalsIgnoreCase("need")){

            for (int index = 0; index < arrayCat.size(); index++) {
                // getCategory must not be null here; every entry whose name matches, ignoring
                // case, is replaced.
                if (itemNeed.getCategory().equalsIgnoreCase(arrayCat.get(index).getName())){
                    // The entry is replaced with a new item flagged true rather than changed in
                    // place.
                    item cc = new item(arrayCat.get(index).getName(),arrayCat.get(index).getImage(),true);
                    arrayCat.set(index,cc);
                }
            }
            editPostMainPostId = itemNeed.getPostId();
            etTitle.setText(itemNeed.getTitle());
            etDescription.setText(itemNeed.getDescription());
            str_select_category = itemNeed.getCategory();
            // The header icon comes from Utils.GetCategoryImage for the post's category name;
            // ClickSubCat updates it later.
            imgCate.setImageResource(Utils.GetCategoryImage(activity,itemNeed.getCategory()));

            if (itemNeed.getImg() == null || itemNeed.getImg().equalsIgnoreCase("") || itemNeed.getImg().length() == 0) {
                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }
            if(frmImageD.getVisibility() == View.VISIBLE){
                llPhoto.setVisibility(View.VISIBLE);
            }else{
                llPhoto.setVisibility(View.VISIBLE);
            }

            // getVisibility must not be null; the lock icon appears only when it equals "private"
            // ignoring case, and tapping it opens the visibility dialog.
            if(itemNeed.getVisibility().equalsIgnoreCase("private")){
                ivPrivatePost.setVisibility(View.VISIBLE);
            }else{
                ivPrivatePost.setVisibility(View.GONE);
            }
            edit_post_visibilty =itemNeed.getVisibility() ;
            str_selected_group_id =itemNeed.getGroup_id() ;
             ivPrivatePost.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     OpenPostPublicPrivateCustomDialog(editPostMainType,editPostMainPosition,ivPrivatePost);
                 }
             });


            // Registers this activity for ClickSubCat, so a tap on a category updates
            // str_select_category and the header icon.
            CategoryFilterAdapter categoryFilterAdapter = new CategoryFilterAdapter(activity,arrayCat,itemNeed.getCategory());
            rvCat.setAdapter(categoryFilterAdapter);
            categoryFilterAdapter.ClickRegister(this);

            // Cleared first so the list holds only this post's images. Each server image is stored
            // with a null File, file flag false, its URL, width, height, type tag, post id, image
            // id and the file name taken from the URL.
            arrayListSelectImage.clear();
            if(itemNeed.getImgs() != null && itemNeed.getImgs().size() > 0){
                for (int i = 0; i < itemNeed.getImgs().size(); i++) {
                    arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition,null, itemNeed.getImgs().get(i).getImage(),false,
                            itemNeed.getImgs().get(i).getImgWidth(),
                            itemNeed.getImgs().get(i).getImgHeight(),"need",
                            itemNeed.getPostId(),itemNeed.getImgs().get(i).getImageId(),
                            Utils.getFileNameFromURL(itemNeed.getImgs().get(i).getImage())));
                }
            }
            // Refreshes the add-photo control; for example, three server images leave the picker
            // disabled with the label "(3/3)".
            checkPostImageSelect3();

        }else if(editPostMainType.equalsIgnoreCase("meet")){

            // Same prefill as the need branch, reading itemMeet and tagging images "meet".
            for (int index = 0; index < arrayCat.size(); index++) {
                if (itemMeet.getCategory().equalsIgnoreCase(arrayCat.get(index).getName())){
                    item cc = new item(arrayCat.get(index).getName(),arrayCat.get(index).getImage(),true);
                    arrayCat.set(index,cc);
                }
            }


            editPostMainPostId = itemMeet.getPostId();
            etTitle.setText(itemMeet.getTitle());
            etDescription.setText(itemMeet.getDescription());
            str_select_category = itemMeet.getCategory();
            imgCate.setImageResource(Utils.GetCategoryImage(activity,itemMeet.getCategory()));

            if (itemMeet.getImg() == null || itemMeet.getImg().equalsIgnoreCase("") || itemMeet.getImg().length() == 0) {
                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }

            if(frmImageD.getVisibility() == View.VISIBLE){
                llPhoto.setVisibility(View.VISIBLE);
            }else{
                llPhoto.setVisibility(View.VISIBLE);
            }
            if(itemMeet.getVisibility().equalsIgnoreCase("private")){
                ivPrivatePost.setVisibility(View.VISIBLE);
            }else{
                ivPrivatePost.setVisibility(View.GONE);
            }
            edit_post_visibilty =itemMeet.getVisibility() ;
            str_selected_group_id =itemMeet.getGroup_id() ;
            ivPrivatePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenPostPublicPrivateCustomDialog(editPostMainType,editPostMainPosition,ivPrivatePost);
                }
            });
            CategoryFilterAdapter categoryFilterAdapter = new CategoryFilterAdapter(activity,arrayCat,itemMeet.getCategory());
            rvCat.setAdapter(categoryFilterAdapter);
            categoryFilterAdapter.ClickRegister(this);

            arrayListSelectImage.clear();
            if(itemMeet.getImgs() != null && itemMeet.getImgs().size() > 0){
                for (int i = 0; i < itemMeet.getImgs().size(); i++) {
                    arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition,null, itemMeet.getImgs().get(i).getImage(),false,
                            itemMeet.getImgs().get(i).getImgWidth(),
                            itemMeet.getImgs().get(i).getImgHeight(),"meet",
                            itemMeet.getPostId(),itemMeet.getImgs().get(i).getImageId(),
                            Utils.getFileNameFromURL(itemMeet.getImgs().get(i).getImage())));
                }
            }
            checkPostImageSelect3();

        }else if(editPostMainType.equalsIgnoreCase("bless")){

            // Bless posts never show the lock icon, and this branch reads no visibility or group
            // id, so both stay "" and are sent that way on save.
            ivPrivatePost.setVisibility(View.GONE);


            // Same category highlight, text prefill and image loading as the other branches,
            // reading itemBless and tagging images "bless".
            for (int index = 0; index < arrayCat.size(); index++) {
                if (itemBless.getCategory().equalsIgnoreCase(arrayCat.get(index).getName())){
                    item cc = new item(arrayCat.get(index).getName(),arrayCat.get(index).getImage(),true);
                    arrayCat.set(index,cc);
                }
            }

            editPostMainPostId = itemBless.getPostId();
            etTitle.setText(itemBless.getTitle());
            etDescription.setText(itemBless.getDescription());
            str_select_category = itemBless.getCategory();
            imgCate.setImageResource(Utils.GetCategoryImage(activity,itemBless.getCategory()));
            if (itemBless.getImg() == null || itemBless.getImg().equalsIgnoreCase("") || itemBless.getImg().length() == 0) {
                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }
            if(frmImageD.getVisibility() == View.VISIBLE){
                llPhoto.setVisibility(View.VISIBLE);
            }else{
                llPhoto.setVisibility(View.VISIBLE);
            }

            CategoryFilterAdapter categoryFilterAdapter = new CategoryFilterAdapter(activity,arrayCat,itemBless.getCategory());
            rvCat.setAdapter(categoryFilterAdapter);
            categoryFilterAdapter.ClickRegister(this);


            arrayListSelectImage.clear();
            if(itemBless.getImgs() != null && itemBless.getImgs().size() > 0){
                for (int i = 0; i < itemBless.getImgs().size(); i++) {
                    arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition,null, itemBless.getImgs().get(i).getImage(),false,
                            itemBless.getImgs().get(i).getImgWidth(),
                            itemBless.getImgs().get(i).getImgHeight(),"bless",
                            itemBless.getPostId(),itemBless.getImgs().get(i).getImageId(),
                            Utils.getFileNameFromURL(itemBless.getImgs().get(i).getImage())));
                }
            }
            checkPostImageSelect3();
        }

        // Delete asks for confirmation first; the API call runs only after a positive answer and a
        // passing network check.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertb = new AlertDialog.Builder(activity);
                alertb.setTitle(activity.getString(R.string.delete_post));

                alertb.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            // DeletePostApi looks up the post id from the Datum matching
                            // editPostMainType.
                            DeletePostApi(editPostMainPosition,editPostMainType);
                        }
                    }
                });

                alertb.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = alertb.create();
                alert.show();

            }
        });

        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, then description, must be non-blank after trimming; the first failing
                // field shows its own alert and nothing is sent.
                if (Utils.isEmpty(etTitle.getText().toString().trim()) || etTitle.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_title));
                } else if (Utils.isEmpty(etDescription.getText().toString().trim()) || etDescription.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_description));
                } else {
                    // Only when both fields pass does a save confirmation appear; cancel just
                    // dismisses it.
                    AlertDialog.Builder alertb = new AlertDialog.Builder(activity);
                    alertb.setTitle(activity.getString(R.string.str_save_changes));
                    alertb.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // If any entry is a newly picked local file, the multipart EditPostApi
                            // runs; otherwise EditPostWithoutImageApi runs. Server images already
                            // attached are not re-uploaded in either case.
                            if(checkImageSelected() == true){

                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    EditPostApi(editPostMainPosition,editPostMainType);
                                }
                            }else{

                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    EditPostWithoutImageApi(editPostMainPosition,editPostMainType);
                                }
                            }

                        }
                    });

                    alertb.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = alertb.create();
                    alert.show();
                }
            }
        });

        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and external storage permissions must all be granted.
                int hasCameraPermission = activity.getPackageManager().checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasReadStoragePermission = activity.getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasWriteStoragePermission = activity.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());

                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission ==
                        PackageManager.PERMISSION_GRANTED && hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    // The bottom sheet offers choice 0 to pick from files and choice 1 to take a
                    // photo, matched by the index i in the listener.
                    final BottomDialognew dialog = BottomDialognew.newInstance("",
                            new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)},
                            new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    dialog.show(getSupportFragmentManager(), "dialog");
                    dialog.setListener(i -> {
                        dialog.dismiss();
                        dialog.dismissAllowingStateLoss();

                        // Set on either choice here and also when private visibility is chosen in
                        // the dialog.
                        boolIsPrivateGroupsSelected = true;

                        if (i == 0) {
                            // Wraps the file-chooser intent in a system chooser; the picked item
                            // comes back to onActivityResult under request code 1001.
                            Intent target = FileUtils.createGetContentIntent();
                            Intent intent1 = Intent.createChooser(target, activity.getString(R.string.select_a_file));
                            startActivityForResult(intent1, 1001);
                        } else if (i == 1) {
                            // Kept in the camera field because onActivityResult reads the captured
                            // bitmap from it; the orientation is corrected from image metadata and
                            // the output is JPEG.
                            camera = new Camera.Builder().resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                                    .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO).setImageFormat(Camera.IMAGE_JPEG).build(EditPostActivity.this);
                            try {
                                // Any exception from starting the capture is only printed, so the
                                // user sees no feedback.
                                camera.takePicture();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Utils.ShowTost(activity, getString(R.string.camera_storage_permission));
                }
            }
        });
    }

    /**
     * Returns true as soon as one entry has the file flag set, meaning a newly picked image. For
     * example, [server, server] gives false and [server, picked] gives true; an empty list gives
     * false.
     */
    private boolean checkImageSelected() {
        Boolean check = false;
        if(arrayListSelectImage != null && arrayListSelectImage.size() > 0){
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if(arrayListSelectImage.get(i).getFile() == true){
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Enforces the three-image limit on the picker. At three or more entries, the camera icon and
     * label turn light gray and llPhoto is disabled. Below three, they turn dark gray and llPhoto
     * is enabled. With two images, for example, picking stays enabled and the label reads "(2/3)".
     */
    private void checkPostImageSelect3() {
        if(arrayListSelectImage != null && arrayListSelectImage.size() > 0){
            if(arrayListSelectImage.size() >= 3){
                // MULTIPLY blends the chosen color into the icon's pixels, giving the greyed-out
                // look.
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            }else{
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }

            // The adapter is notified only in this non-empty branch; callers that empty the list
            // notify it themselves.
            if(addPostImageListAdapter != null){
                addPostImageListAdapter.notifyDataSetChanged();
            }

        }else{
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }
        // Always rewritten, including for an empty list, where it shows "(0/3)".
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo)+" ("+arrayListSelectImage.size()+"/3)");
    }


    // Lets the user switch the post between public and private.
    private void OpenPostPublicPrivateCustomDialog(String type,int position,ImageView ivPrivatePost) {
        // A one-element array so the anonymous listeners can change the choice; it starts false,
        // so pressing Done without a selection keeps the post public.
        Boolean is_private[] = {false};
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        // Places the dialog at the bottom of the screen, on a transparent background and without
        // dimming behind it.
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
        // Back presses and touches outside close the dialog without changing the visibility.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        LinearLayout llPublicPost = dialog.findViewById(R.id.llPublicPost);
        LinearLayout llPrivatePost = dialog.findViewById(R.id.llPrivatePost);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvPost = dialog.findViewById(R.id.tvPost);
        tvPost.setText("Done");

        ImageView ivPublicSelect = dialog.findViewById(R.id.ivPublicSelect);
        ImageView ivPrivateSelect = dialog.findViewById(R.id.ivPrivateSelect);

        llPublicPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_private[0] = false;
                ivPublicSelect.setImageResource(R.drawable.ic_sel_tick);
                ivPrivateSelect.setImageResource(R.drawable.ic_unsel_tick);
            }
        });
        // Choosing private also triggers Done at once through performClick; choosing public still
        // needs a tap on Done.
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


                // Private path: update the lock icon and visibility, find the post id for this
                // type, and open the private group list with the current form values. The chosen
                // group returns to onActivityResult under request code 12465.
                if (is_private[0] == true) {
                    dialog.dismiss();
                    ivPrivatePost.setImageResource(R.drawable.ic_private_post);
                    edit_post_visibilty = "private";


                    String str_post_id = "";
                    if (type.equalsIgnoreCase("need")) {
                        str_post_id = itemNeed.getPostId();
                    } else if (type.equalsIgnoreCase("meet")) {
                        str_post_id = itemMeet.getPostId();
                    } else if (type.equalsIgnoreCase("bless")) {
                        str_post_id = itemBless.getPostId();
                    }
                    boolIsPrivateGroupsSelected = true;

                    // imgFileEdit is the last picked and compressed file; its path is passed when
                    // set, otherwise an empty string.
                    if(imgFileEdit!=null) {
                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class)
                                        .putExtra("str_post_id", str_post_id)
                                        .putExtra("type", type)
                                        .putExtra("visibility", edit_post_visibilty)
                                        .putExtra("group_id", str_selected_group_id)
                                        .putExtra("imgFileEdit",imgFileEdit.toString())
                                        .putExtra("select_category",str_select_category)
                                        .putExtra("title",etTitle.getText().toString().trim())
                                        .putExtra("dscription", etDescription.getText().toString().trim())
                                ,12465);
                    }else
                    {
                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class)
                                        .putExtra("str_post_id", str_post_id)
                                        .putExtra("type", type)
                                        .putExtra("visibility", edit_post_visibilty)
                                        .putExtra("group_id", str_selected_group_id)
                                        .putExtra("imgFileEdit","")
                                        .putExtra("select_category",str_select_category)
                                        .putExtra("title",etTitle.getText().toString().trim())
                                        .putExtra("dscription", etDescription.getText().toString().trim())
                                ,12465);
                    }
                } else {
                    // Public path: only the icon and visibility string change;
                    // str_selected_group_id keeps its old value.
                    dialog.dismiss();
                    ivPrivatePost.setImageResource(R.drawable.ic_public_post_gray);
                    edit_post_visibilty = "public";
                }
            }
        });

        dialog.show();
    }


    /**
     * Deletes the whole post. It shows a progress dialog, builds the service with the saved token,
     * and sends the post id from the Datum matching the type. On success it closes this screen
     * with RESULT_OK.
     */
    public void DeletePostApi(int position,String type){
        HomeActivity.ShowProgressDialog(activity,activity.getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String post_id_del = "";
        if(type.equalsIgnoreCase("need")){
            post_id_del = itemNeed.getPostId();
        }else if(type.equalsIgnoreCase("meet")){
            post_id_del = itemMeet.getPostId();
        }else if(type.equalsIgnoreCase("bless")){
            post_id_del = itemBless.getPostId();
        }
        Call<SignUpResponse> call = service.DeletePost(post_id_del);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    // On code -7, the Android version from appUpdate is parsed into Constants
                    // before the update dialog opens; Integer.parseInt throws on non-numeric text.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                        return;
                    }
                    // Response code 7 clears user data, restarts at MainActivity in a fresh task
                    // and closes this screen, like the edit calls.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }

                    // The result text is compared with "True" ignoring case; any other value shows
                    // the server's message and leaves the screen open.
                    if(response.body().getResult().equalsIgnoreCase("True")){
                        Logger.e("20/07 post model class ====> ", response.body().toString()+"");
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        // Sets a static flag on ProfileActivity to true; each of the four server
                        // calls here does the same on success.
                        ProfileActivity.isUpdateMarkAsBless = true;

                        // isEditPost is set alongside setResult so that a later onBackPressed
                        // would also report RESULT_OK.
                        isEditPost = true;

                        Intent returnIntent = new Intent();
                        setResult(RESULT_OK,returnIntent);
                        finish();
                    }else{
                        Utils.showAlert(activity,activity.getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }
            // A network failure only hides the progress dialog; no message is shown and the screen
            // stays open.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }


    // Saves the post together with the newly picked images.
    public void EditPostApi(int position, String type){

        // Same progress dialog, token and response chain as DeletePostApi, but it sends the form
        // fields plus each newly picked image as a multipart part.
        HomeActivity.ShowProgressDialog(activity,getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String post_id_update = "";
        if(type.equalsIgnoreCase("need")){
            post_id_update = itemNeed.getPostId();
            // The post's own stored coordinates replace whatever GPSTracker set.
            latitude = Double.parseDouble(itemNeed.getLat());
            longitude = Double.parseDouble(itemNeed.getLng());
        }else if(type.equalsIgnoreCase("meet")){
            post_id_update = itemMeet.getPostId();

            latitude = Double.parseDouble(itemMeet.getLat());
            longitude = Double.parseDouble(itemMeet.getLng());

        }else if(type.equalsIgnoreCase("bless")){
            post_id_update = itemBless.getPostId();

            latitude = Double.parseDouble(itemBless.getLat());
            longitude = Double.parseDouble(itemBless.getLng());
        }

        // Builds comma-separated widths and heights of the picked images only, in list order. For
        // example, picks of 800x600 and 640x480 give "800,640," and "600,480,", trimmed to
        // "800,640" and "600,480".
        String img_size = "";
        String img_height = "";
        if(arrayListSelectImage != null && arrayListSelectImage.size() > 0){
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if(arrayListSelectImage.get(i).getFile() == true){
                    img_size += arrayListSelectImage.get(i).getImgWidth()+",";
                    img_height += arrayListSelectImage.get(i).getImgHeight()+",";
                }
            }
            img_size = Utils.RemoveLastCommaWithSpace_WithoutSpace(img_size);
            img_height = Utils.RemoveLastCommaWithSpace_WithoutSpace(img_height);
        }

        // The array is as long as the whole list, and only slots of picked images are filled. For
        // example, [server, picked, picked] gives {null, part, part}, each non-null part named
        // "imgs[]" with its file name.
        MultipartBody.Part[] imgs = new MultipartBody.Part[arrayListSelectImage.size()];
        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if(arrayListSelectImage.get(index).getFile() == true){
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                imgs[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), requestFile);
            }
        }
        // Arguments are positional and must follow the EditPost signature. Title and description
        // are sent untrimmed, even though validation checked the trimmed text. The current time in
        // milliseconds is sent as text.
        Call<SignUpResponse> call = service.EditPost(RequestBody.create(MediaType.parse("text/plain"), post_id_update),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), type),
                RequestBody.create(MediaType.parse("text/plain"), str_select_category),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis()+""),
                null,
                RequestBody.create(MediaType.parse("text/plain"), "" ),
                RequestBody.create(MediaType.parse("text/plain"), "" ),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id),
                imgs,
                RequestBody.create(MediaType.parse("text/plain"),
                        img_size
                ),
                RequestBody.create(MediaType.parse("text/plain"),
                        img_height
                ));



        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                        return;
                    }
                    // Unlike the delete and plain save calls, this path also sets isEditPost
                    // before restarting at MainActivity.
                    if (response.body().getResponseCode() == 7) {
                        // As in the delete call, saved user data is cleared here before returning
                        // to MainActivity.
                        Utils.ClearUserOldData();
                        isEditPost = true;
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }

                    if(response.body().getResult().equalsIgnoreCase("True")){
                        Logger.e("20/07 post model class ====> ", response.body().toString()+"");
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        ProfileActivity.isUpdateMarkAsBless = true;

                        // After a successful save, the screen closes with RESULT_OK only if the
                        // network check passes at that moment.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            Intent returnIntent = new Intent();
                            setResult(RESULT_OK,returnIntent);
                            finish();
                        }
                    }else{
                        // A non-"True" result shows the server's message and keeps the form so the
                        // user can retry.
                        Utils.showAlert(activity,getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }


    // Saves the post when no new image was picked.
    public void EditPostWithoutImageApi(int position, String type){

        // Same flow as EditPostApi, but it calls EditPostWithOutImage, which takes no image parts,
        // widths, heights or null argument.
        HomeActivity.ShowProgressDialog(activity,getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String post_id_update = "";
        if(type.equalsIgnoreCase("need")){
            post_id_update = itemNeed.getPostId();
            latitude = Double.parseDouble(itemNeed.getLat());
            longitude = Double.parseDouble(itemNeed.getLng());
        }else if(type.equalsIgnoreCase("meet")){
            post_id_update = itemMeet.getPostId();

            latitude = Double.parseDouble(itemMeet.getLat());
            longitude = Double.parseDouble(itemMeet.getLng());

        }else if(type.equalsIgnoreCase("bless")){
            post_id_update = itemBless.getPostId();

            latitude = Double.parseDouble(itemBless.getLat());
            longitude = Double.parseDouble(itemBless.getLng());
        }

        // The positional order matches EditPostApi up to the category and time; after the time
        // come two empty strings, then visibility and group id.
        Call<SignUpResponse> call = service.EditPostWithOutImage(RequestBody.create(MediaType.parse("text/plain"), post_id_update),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), type),
                RequestBody.create(MediaType.parse("text/plain"), str_select_category),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis()+""),
                RequestBody.create(MediaType.parse("text/plain"), "" ),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id));

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                        return;
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }

                    // On success it sets the ProfileActivity flag and returns RESULT_OK, subject
                    // to the same network check as EditPostApi.
                    if(response.body().getResult().equalsIgnoreCase("True")){
                        ProfileActivity.isUpdateMarkAsBless = true;

                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            Intent returnIntent = new Intent();
                            setResult(RESULT_OK,returnIntent);
                            finish();
                        }
                    }else{
                        Utils.showAlert(activity,getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }
            // Failure only logs and hides the progress dialog.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }


    @Override
    public void onRemoveImage(int position) {
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0){
            if(arrayListSelectImage.get(position).getFile() == true){
                arrayListSelectImage.remove(position);
                if(addPostImageListAdapter != null){
                    addPostImageListAdapter.notifyDataSetChanged();
                }
            }else{
                if (Utils.isNetworkAvailable(activity, true, false)) {

                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int choice) {
                            switch (choice) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();

                                    // Passes the entry's own type tag, post id, image id and file
                                    // name, plus its index, so the success path can remove it from
                                    // both lists.
                                    DeletePostImageApi(arrayListSelectImage.get(position).getPostType(),
                                            arrayListSelectImage.get(position).getPostID(),
                                            arrayListSelectImage.get(position).getImgID(),
                                            arrayListSelectImage.get(position).getFileNameWithExtension(),position);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.are_you_sure_want_to_remove_image)).setPositiveButton(activity.getString(R.string.yes), listener).setNegativeButton(activity.getString(R.string.no), listener).show();
                }
            }
        }
        // Runs right after the tap, before any server delete finishes; DeletePostImageApi calls it
        // again once the image is actually removed.
        checkPostImageSelect3();
    }






    //Pick image from Camera and Gallary.
    private final int PICK_IMAGE_GALLERY = 2;

    /**
     * The last image file produced by the camera or gallery path, after compression; the
     * visibility dialog passes its path to the group list screen.
     */
    private File imgFileEdit;
    private Camera camera;
    /**
     * A cancelled result (code 0) for request 1401 closes this screen through onBackPressed.
     * Successful results are routed by request code: camera capture, file pick (1001), or private
     * group choice (12465).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && requestCode == 1401) {
            onBackPressed();
        } else if (resultCode == RESULT_OK) {
            if ((requestCode == Camera.REQUEST_TAKE_PHOTO)) {
                // A null camera or a null bitmap shows a "picture not taken" toast and adds
                // nothing.
                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;
                if (bitmap != null) {
                    frmImageD.setVisibility(View.VISIBLE);

                    //Create a precompressed image to compress the image with bit size

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Writes the bitmap at full quality into memory; those bytes are then saved to
                    // a file before compression.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String path = "";
                    // Above Android 10 (API 29) the folder is in the app's external files
                    // directory; on Android 10 and below it is under the shared external storage
                    // root. Both end in the app name and "Camera".
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        //Android 11 and above
                        path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/" +
                                "Camera";
                    } else {
                        //Android 10 and below
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" +
                                "Camera";
                    }
                    File imageDirectory = new File(path);
                    if (!imageDirectory.exists()) {
                        imageDirectory.mkdirs();
                    }
                    // The timestamp has one-second resolution, so two images saved within the same
                    // second get the same name and the later one overwrites the file.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    Date date = new Date();
                    String timeStamp = dateFormat.format(date);
                    File f = new File(imageDirectory,
                            timeStamp + ".png");

                    // FileNotFoundException is only printed and processing continues; any other
                    // IOException shows a toast and stops before anything is added.
                    try {
                        FileOutputStream fo = new FileOutputStream(f);
                        try {
                            fo.write(bytes.toByteArray());
                        } finally {
                            fo.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //Compress image using Compressor librray.
                    try {
                        new Compressor(activity)
                                .compressToBitmap(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //Now compress the file only
                    File file = null;
                    // The compressed copy is what gets uploaded; if compression fails, file stays
                    // null and the toast below ends the handler.
                    try {
                        file = new Compressor(activity)
                                .compressToFile(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file == null) {
                        Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imgFileEdit = file;

                    // Picked entries get file flag true, width and height as strings from Utils,
                    // and an empty image id, because the server has not assigned one yet.
                    arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition,imgFileEdit,"",true,""+Utils.getImageWidthSize(imgFileEdit),""+Utils.getImageHeightSize(imgFileEdit),editPostMainType,editPostMainPostId,"",imgFileEdit.getName()));
                    checkPostImageSelect3();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 1001) {
                String paths = "";
                Uri uri = data.getData();
                frmImageD.setVisibility(View.VISIBLE);
                try {
                    // Picked URIs whose text contains "com.google.android" are copied through the
                    // ContentResolver into the app's Camera folder. Other URIs are resolved to a
                    // file path with FileUtils.getPath. Any exception in either path shows a "try
                    // other image" toast.
                    String uriString = data.getData().toString();
                    InputStream iStream = null;
                    if (uriString.contains("com.google.android")) {
                        iStream = activity.getContentResolver().openInputStream(data.getData());
                        try {
                        String origPath = "";
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            //Android 11 and above
                            origPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/" +
                                    "Camera";
                        } else {
                            //Android 10 and below
                            origPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" +
                                    "Camera";
                        }

                        File imageDirectory1 = new File(origPath);
                        if (!imageDirectory1.exists()) {
                            imageDirectory1.mkdirs();
                        }
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        Date date = new Date();
                        String timeStamp = dateFormat.format(date);
                        File f = new File(imageDirectory1,
                                timeStamp + ".png");

                        OutputStream os = new FileOutputStream(f);
                        try {
                        if (iStream != null) {
                            // Copies the stream in 4096-byte chunks until read returns -1, then
                            // flushes before the file is checked and compressed.
                            byte[] buffer = new byte[4096];
                            int read = 0;
                            while ((read = iStream.read(buffer)) != -1) {
                                os.write(buffer, 0, read);
                            }
                            os.flush();
                            imgFileEdit = new File(f.getPath());
                            // Only a file that exists after the copy is compressed and added;
                            // otherwise nothing is added and no toast appears.
                            if (imgFileEdit.exists()) {
                                new Compressor(activity)
                                        .compressToBitmap(imgFileEdit);
                                //Now compress the file only
                                File file = new Compressor(activity)
                                        .compressToFile(imgFileEdit);
                                imgFileEdit = file;

                                arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition,imgFileEdit,"",true,""+Utils.getImageWidthSize(imgFileEdit),""+Utils.getImageHeightSize(imgFileEdit),editPostMainType,editPostMainPostId,"",imgFileEdit.getName()));
                                checkPostImageSelect3();

                            }
                        }
                        } finally {
                            // The nested finally blocks close the output stream first, then the
                            // input stream, even if copying or compression throws.
                            os.close();
                        }
                        } finally {
                            if (iStream != null) {
                                iStream.close();
                            }
                        }
                    } else {
                        paths = FileUtils.getPath(activity, uri);
                        // new File(null) throws NullPointerException when FileUtils cannot resolve
                        // a path; the outer catch turns that into the toast.
                        imgFileEdit = new File(paths);

                        new Compressor(activity)
                                .compressToBitmap(imgFileEdit);
                        //Now compress the file only
                        File file = new Compressor(activity)
                                .compressToFile(imgFileEdit);
                        imgFileEdit = file;
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition,file,"",true,""+Utils.getImageWidthSize(imgFileEdit),""+Utils.getImageHeightSize(imgFileEdit),editPostMainType,editPostMainPostId,"",imgFileEdit.getName()));
                        checkPostImageSelect3();

                    }
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (requestCode == 12465)	{

                // getStringExtra returns null when the group screen leaves out an extra, and both
                // fields take that value.
                str_selected_group_id = data.getStringExtra("str_selected_group_id");
                str_selected_group_name = data.getStringExtra("str_selected_group_name");
            }
        }
    }


    /**
     * Deletes one server image by post id, image id and file name; postType and imagePosition are
     * used only to update local state. On success the image is removed from both the post's Datum
     * and arrayListSelectImage, the picker is refreshed, and the server's message is shown.
     */
    public void DeletePostImageApi(String postType,String postId,String imageId,String fileName,int imagePosition){
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        Call<SignUpResponse> call = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class).deletePostImage(postId,imageId,fileName);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                        return;
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if(response.body().getResult().equalsIgnoreCase("True")){

                        ProfileActivity.isUpdateMarkAsBless = true;

                        frmImageD.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);

                        // Server images were loaded first in init and picks are appended after
                        // them, so a server image has the same index in the Datum's imgs and in
                        // arrayListSelectImage. For example, with imgs [A, B] and list [A, B, P],
                        // deleting B at index 1 removes it from both lists.
                        if(postType.equalsIgnoreCase("meet")){
                            itemMeet.getImgs().remove(imagePosition);
                            addPostImageListAdapter.notifyDataSetChanged();
                        }else if(postType.equalsIgnoreCase("need")){
                            itemNeed.getImgs().remove(imagePosition);
                            addPostImageListAdapter.notifyDataSetChanged();
                        }else if(postType.equalsIgnoreCase("bless")){
                            itemBless.getImgs().remove(imagePosition);
                            addPostImageListAdapter.notifyDataSetChanged();
                        }

                        // The guard skips the removal when the list is already empty.
                        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0){
                            arrayListSelectImage.remove(imagePosition);
                        }

                        if(addPostImageListAdapter != null){
                            addPostImageListAdapter.notifyDataSetChanged();
                        }
                        // Re-enables picking if the count has dropped below three and rewrites the
                        // "(n/3)" label.
                        checkPostImageSelect3();

                        Utils.showAlert(activity,getString(R.string.app_name), response.body().getResponseMsg());
                    }else{
                        // A non-"True" result keeps both lists unchanged and only shows the
                        // server's message.
                        frmImageD.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);
                         Utils.showAlert(activity,getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            // Failure only logs and hides the progress dialog; the image stays in the list.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }



    @Override
    public void ClickSubCat(String name, int position) {
        this.str_select_category = name;
        imgCate.setImageResource(Utils.GetCategoryImage(activity, name));
    }


    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        if(isEditPost){
            setResult(RESULT_OK,returnIntent);
        }else{
            setResult(RESULT_CANCELED,returnIntent);
        }
        finish();
    }
}
