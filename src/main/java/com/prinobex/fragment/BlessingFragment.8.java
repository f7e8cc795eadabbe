package com.prinobex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.CreatedGpInfoAdminActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener
{
    private Camera camera;
    int page_load;
    Activity activity;
    ImageView ivCamera;
    private EndlessRecyclerViewScrollListener scrollListener;
    LinearLayout llPhoto;
    RecyclerView rvImageList;
    TextView tvLblAddPhoto;
    EditText etTitle, etDescription;
    private ImageView imgCate;

    FrameLayout frmImageD;
    double latitude;
    double longitude;
    boolean is_edit_exp;
    Boolean is_edit;
    EditPostImageListAdapter addPostImageListAdapter;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    String str_select_category;
    public String edit_post_visibilty;
    String str_selected_group_id;

    /**
     * Saves the edited title, description, category, visibility and group of the post at position
     * through the endpoint that takes no image parts. On success it reloads the list from page 1.
     * Every part is sent as text/plain.
     */
    public void EditPostWithoutImageApi(final int position, final String

            type) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Double.parseDouble throws if the stored lat or lng is null or not numeric, so the
        // request is never sent for such a post. The parsed values are only kept in fields; the
        // request below sends empty strings for the location.
        latitude = Double.parseDouble(itemList.get(position).getLat());
        longitude = Double.parseDouble(itemList.get(position).getLng());
        RequestBody body_PostId = RequestBody.create(MediaType.parse("text/plain"), itemList.get(position).getPostId());
        RequestBody body_Title = RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString());
        RequestBody body_Description = RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString());
        RequestBody body_Type = RequestBody.create(MediaType.parse("text/plain"), type);
        // str_select_category, edit_post_visibilty and str_selected_group_id are set by
        // showEditPopup for a "bless" post, and must hold values before this call is made.
        RequestBody body_Category = RequestBody.create(MediaType.parse("text/plain"), str_select_category);
        RequestBody body_TimeStamp = RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + "");
        RequestBody body_Lat = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody body_Lng = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody body_Visibility = RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty);
        RequestBody body_groupid = RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id);


        service.EditPostWithOutImage(body_PostId, body_Title, body_Description, body_Type, body_Category, body_TimeStamp, body_Lat, body_Lng, body_Visibility, body_groupid).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // The progress dialog is hidden before any check, so it closes on every HTTP
                // outcome. A non-2xx response shows nothing further to the user.
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // -7: the app needs an update
                    if (response.body().getResponseCode() == -7) {
                        // Integer.parseInt throws if the reported version is not a plain integer,
                        // and then the update dialog is never opened.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    // 7: the session is no longer valid, back to the start screen
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        // The three flags start MainActivity in a fresh task and drop the existing
                        // back stack, so Back cannot return to screens of the cleared session.
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        // The result flag is compared ignoring case, so "true" and "TRUE" count as
                        // success too.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            ProfileActivity.isUpdateMarkAsBless=true;
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                // Paging is restarted before the refetch. The endless scroll
                                // listener is reset only when a list is already loaded and the
                                // listener exists, so its page count matches page_load = 1.
                                page_load = 1;

                                if (itemList != null && itemList.size() > 0 && scrollListener != null)
                                    scrollListener.resetState();
                                GetPostDetailsApi();
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A failed call only logs and hides the progress dialog; the user sees no message.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    List<GetUserPostDetailsModel.Datum> itemList;

    /**
     * Keeps the add-photo control in step with the image cap of 3. At 3 or more images it is
     * greyed and disabled; below that it is dark and enabled. The label shows the count, e.g. 2
     * images gives "(2/3)". arrayListSelectImage must not be null, because the label line reads
     * its size even on the null branch.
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

                // Refreshes the image strip after the list was changed, including removals made
                // through the adapter listener.
                addPostImageListAdapter.notifyDataSetChanged();
            }
        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }

        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
    }
    int editPostMainPosition;
    String editPostMainType;
    String editPostMainPostId;
    Boolean popup_edit;
    RelativeLayout rl_edit_popup;
    /**
     * Opens the edit dialog for the post at position. The dialog's views are stored in fields, so
     * each call replaces the ones that checkPostImageSelect3 and the edit calls read.
     * arrayListSelectImage must already be non-null, since it backs the adapter and its size is
     * read at once.
     */
    public void showEditPopup(final int position, final String type) {
        is_edit_exp=false;
        is_edit=true;

        popup_edit=true;

        // Records which post is being edited, by position, type and post id.
        editPostMainPosition=position;
        editPostMainType=type;
        editPostMainPostId=itemList.get(position).getPostId();
        final Dialog popupView = new Dialog(activity,R.style.EditPopupCustomDialog );
        popupView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setContentView(R.layout.popup_edit_post);
        popupView.setTitle("");
        ArrayList<item> list = new ArrayList<>();
        rl_edit_popup=popupView.findViewById(R.id.rl_edit_popup);
        RecyclerView rvCategory = popupView.findViewById(R.id.rvCat);
        LinearLayout llDelete = popupView.findViewById(R.id.llDelete);
        llPhoto = popupView.findViewById(R.id.llPhoto);
        ivCamera = popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = popupView.findViewById(R.id.tvLblAddPhoto);
        rvImageList = popupView.findViewById(R.id.rvImageList);
        Utils.recyclerViewHorizontalLayoutSet(activity,rvImageList);
        // The adapter shares arrayListSelectImage itself, so the clear and refill below show up in
        // the strip after notifyDataSetChanged.
        addPostImageListAdapter=new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");


        RelativeLayout btnSave = popupView.findViewById(R.id.rlSave);
        frmImageD = popupView.findViewById(R.id.frmImageD);
        etTitle = popupView.findViewById(R.id.etTitle);
        etDescription = popupView.findViewById(R.id.etDescription);
        imgCate = popupView.findViewById(R.id.imgCate);
        ImageView private_icon=popupView.findViewById(R.id.ivPrivatePost);
        private_icon.setVisibility(View.GONE);

        // Category names are matched to the post's category ignoring case, so these labels must
        // equal the stored category strings to be preselected.
        list.add(new item(getString(R.string.all), R.drawable.ic_all_cat, false));
        list.add(new item(getString(R.string.appliances), R.drawable.ic_appliances, false));
        list.add(new item(getString(R.string.baby_items), R.drawable.ic_baby_items, false));
        list.add(new item(getString(R.string.clothing), R.drawable.ic_clothing, false));
        list.add(new item(getString(R.string.cleaning), R.drawable.ic_cleaning, false));
        list.add(new item(getString(R.string.cooking), R.drawable.ic_cooking, false));
        list.add(new item(getString(R.string.electronics), R.drawable.ic_electronics, false));
        list.add(new item(getString(R.string.food_water), R.drawable.ic_food_water, false));
        list.add(new item(getString(R.string.fixing), R.drawable.ic_fixing, false));
        list.add(new item(getString(R.string.furniture), R.drawable.ic_furniture, false));
        list.add(new item(getString(R.string.gardening), R.drawable.ic_gardening, false));
        list.add(new item(getString(R.string.helping_hand), R.drawable.ic_helpinghand, false));
        list.add(new item(getString(R.string.health_wellness), R.drawable.ic_health_wellness, false));
        list.add(new item(getString(R.string.household_items), R.drawable.ic_household_items, false, false));
        list.add(new item(getString(R.string.kitchen_supplies), R.drawable.ic_kitchen_supplies, false, false));
        list.add(new item(getString(R.string.lifting), R.drawable.ic_lifting, false));
        list.add(new item(getString(R.string.listening_ear), R.drawable.ic_listeningear, false));
        list.add(new item(getString(R.string.organizing), R.drawable.ic_organizing, false));
        list.add(new item(getString(R.string.other), R.drawable.ic_other, false));
        list.add(new item(getString(R.string.pet_supplies), R.drawable.ic_petsupplies, false));
        list.add(new item(getString(R.string.sports_gear), R.drawable.ic_sporting_goods, false));
        list.add(new item(getString(R.string.shelter), R.drawable.ic_shelter, false));
        list.add(new item(getString(R.string.transportation), R.drawable.ic_tranprot, false));
        list.add(new item(getString(R.string.tools), R.drawable.ic_tools, false));
        list.add(new item(getString(R.string.toys), R.drawable.ic_toys_icon, false));
        list.add(new item(getString(R.string.walk_buddy), R.drawable.ic_walkingcompanion, false));

        // Sets a static flag on another activity; it stays set after this dialog closes.
        CreatedGpInfoAdminActivity.isEdit = true;
        rvCategory.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Only a "bless" post fills the form. Other types open with empty fields, no preselected
        // category and no images loaded.
        if (type.equalsIgnoreCase("bless")) {
            for (int i=0; i < list.size(); i++){
                if (itemList.get(position).getCategory().equalsIgnoreCase(list.get(i).getName())){
                    list.set(i, new item(list.get(i).getName(), list.get(i).getImage(),true));
                }
            }
            etTitle.setText(itemList.get(position).getTitle());
            etDescription.setText(itemList.get(position).getDescription());
            str_select_category = itemList.get(position).getCategory();
            imgCate.setImageResource(Utils.GetCategoryImage(activity, itemList.get(position).getCategory()));
            if (itemList.get(position).getVisibility().equalsIgnoreCase("private")){
                private_icon.setVisibility(View.VISIBLE);
            } else {
                private_icon.setVisibility(View.GONE);
            }
            if (itemList.get(position).getImg() != null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length() != 0) {
                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }
            if (frmImageD.getVisibility()== View.VISIBLE){
                llPhoto.setVisibility(View.VISIBLE);
            }else {
                llPhoto.setVisibility(View.VISIBLE);
            }
            edit_post_visibilty = itemList.get(position).getVisibility();
            str_selected_group_id = itemList.get(position).getGroup_id();
            CategoryFilterAdapter catFilterAdapter = new CategoryFilterAdapter(activity, list, itemList.get(position).getCategory());
            rvCategory.setAdapter(catFilterAdapter);
            catFilterAdapter.ClickRegister(BlessingFragment.this);

            // The list is rebuilt from the server's images each time the dialog opens. Each entry
            // carries the post id, the image id and a file name taken from the URL.
            arrayListSelectImage.clear();
            if (itemList.get(position).getImgs()!=null && itemList.get(position).getImgs().size()>0){
                for (int i = 0;i<itemList.get(position).getImgs().size();i++){
                    SelectPostImageTypeModel selectPostImageTypeModel1= new SelectPostImageTypeModel(position, null,itemList.get(position).getImgs().get(i).getImage(), false, itemList.get(position).getImgs().get(i).getImgWidth(), itemList.get(position).getImgs().get(i).getImgHeight(), "bless", itemList.get(position).getPostId(),itemList.get(position).getImgs().get(i).getImageId(), Utils.getFileNameFromURL(itemList.get(position).getImgs().get(i).getImage()));
                    arrayListSelectImage.add(selectPostImageTypeModel1);
                }
            }
            // Run after the refill so the cap state and the "(n/3)" label match the loaded images.
            checkPostImageSelect3();

        }
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.delete_post));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both dialogs close before the network check, so when offline the popup
                        // is gone and nothing is deleted.
                        dialogInterface.dismiss();
                        popupView.dismiss();
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            DeletePostApi(position, type);
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and description must each have non-whitespace text. The title is checked
                // first, so when both are blank only the title alert appears.
                if (!Utils.isEmpty(etTitle.getText().toString().trim()) && etTitle.getText().toString().length() > 0) {
                    if (!Utils.isEmpty(etDescription.getText().toString().trim()) && etDescription.getText().toString().length() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(activity.getString(R.string.str_save_changes));
                        builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                popupView.dismiss();
                                // checkImageSelected() decides which endpoint saves the edit: with
                                // images, or the text-only one.
                                if (checkImageSelected()) {
                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                        EditPostApi(position, type);
                                    }
                                } else {
                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                        EditPostWithoutImageApi(position, type);
                                    }
                                }
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_description));
                    }
                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_title));
                }
            }
        });


        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = activity.getPackageManager();
                int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasPerm1 = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPerm2 = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                // All three permissions must already be granted. Nothing is requested here; a
                // missing one only shows a toast.
                if (hasPerm == PackageManager.PERMISSION_GRANTED && hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED) {
                    final BottomDialognew    dialog =BottomDialognew.newInstance("",
                            new String[]{BlessingFragment.this.getString(R.string.chooes_pohoto),
                                    BlessingFragment.this.getString(R.string.take_photo)},
                            new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int pos) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            is_edit = true;
                            is_edit_exp = false;
                            if (pos == 0) {
                                is_edit = true;
                                is_edit_exp = false;


                                Intent getContentIntent = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(getContentIntent, BlessingFragment.this.activity.getString(R.string.select_a_file));
                                // Request code 1001 marks a gallery or file pick. It is started
                                // from the fragment, so the result goes to this fragment's
                                // onActivityResult.
                                startActivityForResult(intent, 1001);
                            } else if (pos == 1) {
                                is_edit = true;
                                is_edit_exp = false;
                                // Request code 1 marks a camera capture, started on behalf of this
                                // fragment. A failure in takePicture is only printed, and no image
                                // is added.
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)
                                        .setTakePhotoRequestCode(1)
                                        .setImageFormat("jpeg")
                                        .build(BlessingFragment.this);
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
        rl_edit_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the outer layout closes the popup without saving.
                popupView.dismiss();
            }
        });
        popupView.show();
    }

}
