package com.prinobex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NeedsFragment extends Fragment  implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener , ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    Activity activity;
    private Camera camera;
    LinearLayout llPhoto;
    ImageView ivCamera;
    TextView tvLblAddPhoto;
    RecyclerView rvImageList;
    NeedsAdapter adapter;
    List<GetUserPostDetailsModel.Datum> itemList;
    Boolean popup_edit;
    String str_select_category;
    boolean is_edit;
    public String edit_post_visibilty;
    String str_selected_group_id;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    EditPostImageListAdapter addPostImageListAdapter;

    int editPostMainPosition;
    String editPostMainType, editPostMainPostId;

    RelativeLayout rl_edit_popup;
    FrameLayout frmImageD;
    private ImageView imgCate;
    EditText etTitle, etDescription;

    /**
     * Opens the edit popup for the post at position in itemList, so position must be a valid
     * index. The position, type and post id are kept in fields for the result and image callbacks.
     * Only type "need" (any case) fills the form; other types get an empty form, but Delete and
     * Save still act on position and type.
     */
    public void showEditPopup(final int position, final String type) {


        popup_edit = true;
        editPostMainPosition = position;
        editPostMainType = type;
        // The post id is taken when the popup opens, so later callbacks use this id even if
        // itemList changes afterwards.
        editPostMainPostId = itemList.get(position).getPostId();
        final Dialog popupView = new Dialog(activity, R.style.EditPopupCustomDialog);
        popupView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setContentView(R.layout.popup_edit_post);
        popupView.setTitle("");
        ArrayList<item> item = new ArrayList<>();
        rl_edit_popup = popupView.findViewById(R.id.rl_edit_popup);
        RecyclerView rv = popupView.findViewById(R.id.rvCat);
        LinearLayout llDelete = popupView.findViewById(R.id.llDelete);
        llPhoto = popupView.findViewById(R.id.llPhoto);
        ivCamera = popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = popupView.findViewById(R.id.tvLblAddPhoto);
        rvImageList = popupView.findViewById(R.id.rvImageList);
        Utils.recyclerViewHorizontalLayoutSet(activity, rvImageList);
        addPostImageListAdapter = new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        // The count is read before the list is cleared and refilled below, so it shows whatever
        // arrayListSelectImage held at this point, out of a maximum of 3.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
        RelativeLayout rlSave = popupView.findViewById(R.id.rlSave);
        frmImageD = popupView.findViewById(R.id.frmImageD);
        etTitle = popupView.findViewById(R.id.etTitle);
        etDescription = popupView.findViewById(R.id.etDescription);
        imgCate = popupView.findViewById(R.id.imgCate);
        final ImageView ivPrivatePost = popupView.findViewById(R.id.ivPrivatePost);


        // Hidden by default. It is shown only for a "need" post whose visibility is "private".
        ivPrivatePost.setVisibility(View.GONE);




        // This order is the order shown in the category strip. The post's category is matched
        // against these names without regard to case.
        item.add(new item(getString(R.string.all), R.drawable.ic_all_cat, false));
        item.add(new item(getString(R.string.appliances), R.drawable.ic_appliances, false));
        item.add(new item(getString(R.string.baby_items), R.drawable.ic_baby_items, false));
        item.add(new item(getString(R.string.clothing), R.drawable.ic_clothing, false));
        item.add(new item(getString(R.string.cleaning), R.drawable.ic_cleaning, false));
        item.add(new item(getString(R.string.cooking), R.drawable.ic_cooking, false));
        item.add(new item(getString(R.string.electronics), R.drawable.ic_electronics, false));
        item.add(new item(getString(R.string.food_water), R.drawable.ic_food_water, false));
        item.add(new item(getString(R.string.fixing), R.drawable.ic_fixing, false));
        item.add(new item(getString(R.string.furniture), R.drawable.ic_furniture, false));
        item.add(new item(getString(R.string.gardening), R.drawable.ic_gardening, false));
        item.add(new item(getString(R.string.helping_hand), R.drawable.ic_helpinghand, false));
        item.add(new item(getString(R.string.health_wellness), R.drawable.ic_health_wellness, false));
        item.add(new item(getString(R.string.household_items), R.drawable.ic_household_items, false, false));
        item.add(new item(getString(R.string.kitchen_supplies), R.drawable.ic_kitchen_supplies, false, false));
        item.add(new item(getString(R.string.lifting), R.drawable.ic_lifting, false));
        item.add(new item(getString(R.string.listening_ear), R.drawable.ic_listeningear, false));
        item.add(new item(getString(R.string.organizing), R.drawable.ic_organizing, false));
        item.add(new item(getString(R.string.other), R.drawable.ic_other, false));
        item.add(new item(getString(R.string.pet_supplies), R.drawable.ic_petsupplies, false));
        item.add(new item(getString(R.string.sports_gear), R.drawable.ic_sporting_goods, false));
        item.add(new item(getString(R.string.shelter), R.drawable.ic_shelter, false));
        item.add(new item(getString(R.string.transportation), R.drawable.ic_tranprot, false));
        item.add(new item(getString(R.string.tools), R.drawable.ic_tools, false));
        item.add(new item(getString(R.string.toys), R.drawable.ic_toys_icon, false));
        item.add(new item(getString(R.string.walk_buddy), R.drawable.ic_walkingcompanion, false));


        // This static flag on CreatedGpInfoAdminActivity is set on every open, and nothing here
        // clears it.
        CreatedGpInfoAdminActivity.isEdit = true;

        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));




        // A null type throws here before any listener is attached.
        if (type.equalsIgnoreCase("need")) {
            // mark the post's current category as selected
            for (int i = 0; i < item.size(); i++) {
                // getCategory() must not be null, or this throws. Every entry whose name matches
                // is marked selected.
                if (itemList.get(position).getCategory().equalsIgnoreCase(item.get(i).getName())) {
                    item.set(i, new item(item.get(i).getName(), item.get(i).getImage(), true));
                }
            }
            etTitle.setText(itemList.get(position).getTitle());
            etDescription.setText(itemList.get(position).getDescription());
            str_select_category = itemList.get(position).getCategory();

            imgCate.setImageResource(Utils.GetCategoryImage(activity, itemList.get(position).getCategory()));
            // getVisibility() must not be null, or this throws.
            if (itemList.get(position).getVisibility().equalsIgnoreCase("private")) {
                ivPrivatePost.setVisibility(View.VISIBLE);
            } else {
                ivPrivatePost.setVisibility(View.GONE);
            }
            if (itemList.get(position).getImg() != null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length() != 0) {

                frmImageD.setVisibility(View.VISIBLE);

            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }


            if (frmImageD.getVisibility() == View.VISIBLE) {

                llPhoto.setVisibility(View.VISIBLE);

            } else {

                llPhoto.setVisibility(View.VISIBLE);
            }


            // Visibility and group id are kept in fields so the visibility dialog and the save
            // calls can read them after this method returns.
            edit_post_visibilty = itemList.get(position).getVisibility();
            str_selected_group_id = itemList.get(position).getGroup_id();
            ivPrivatePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OpenPostPublicPrivateCustomDialog(type, position, ivPrivatePost);

                }
            });

            CategoryFilterAdapter categoryFilterAdapter = new CategoryFilterAdapter(activity, item, itemList.get(position).getCategory());
            rv.setAdapter(categoryFilterAdapter);
            categoryFilterAdapter.ClickRegister(NeedsFragment.this);

            // Cleared so that images from a previously edited post do not carry over. For types
            // other than "need" the list keeps its old contents.
            arrayListSelectImage.clear();

            // load the post's existing images into the edit list
            if (itemList.get(position).getImgs() != null && itemList.get(position).getImgs().size() > 0) {

                for (int k = 0; k < itemList.get(position).getImgs().size(); k++) {

                    // Each image from the server goes in with no local file, only its URL, size,
                    // image id and a file name taken from the URL.
                    arrayListSelectImage.add(new SelectPostImageTypeModel(position, null, itemList.get(position).getImgs().get(k).getImage(),
                            false, itemList.get(position).getImgs().get(k).getImgWidth(), itemList.get(position).getImgs().get(k).getImgHeight(),
                            "need", itemList.get(position).getPostId(), itemList.get(position).getImgs().get(k).getImageId(), Utils.getFileNameFromURL(itemList.get(position).getImgs().get(k).getImage())));
                }

            }
            checkPostImageSelect3();

        }
        // Both dialogs close before the network check. If the device is offline, the popup is gone
        // and nothing is deleted.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(activity.getString(R.string.delete_post));
                alertDialog.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        popupView.dismiss();
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            DeletePostApi(position, type);
                        }
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A title made only of whitespace is rejected because it is trimmed before the
                // empty check.
                if (Utils.isEmpty(etTitle.getText().toString().trim()) || etTitle.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_title));
                } else if (Utils.isEmpty(etDescription.getText().toString().trim()) || etDescription.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_description));
                } else {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setTitle(activity.getString(R.string.str_save_changes));
                    alertDialog.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The popup closes before the network check, so the typed edits are
                            // lost when offline.
                            popupView.dismiss();
                            // checkImageSelected() picks between the edit call with images and the
                            // one without.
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
                    alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }


            }
        });

        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Permissions are only checked here, never requested. If any of the three is
                // missing, the user gets a toast and nothing else.
                PackageManager pm = activity.getPackageManager();
                int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());

                int hasPerm1 = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPerm2 = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());

                if (hasPerm == PackageManager.PERMISSION_GRANTED && hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED) {

                    final BottomDialognew dialog = BottomDialognew.newInstance("",
                            new String[]{getString(R.string.chooes_pohoto),
                                    getString(R.string.take_photo)},
                            new int[]{R.drawable.ic_choose_photo,
                                    R.drawable.ic_take_photo});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int index) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();


                            is_edit = true;

                            if (index == 0) {
                                is_edit = true;
                                Intent target = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(
                                        target, activity.getString(R.string.select_a_file));
                                // The file picker uses request code 1001 and the camera uses code
                                // 1. The result handler tells the two sources apart by these
                                // codes.
                                startActivityForResult(intent, 1001);
                            } else if (index == 1) {
                                is_edit = true;
                                // Stored in a field rather than a local so the camera outlives
                                // this click and the result handler can reach it.
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)
                                        .setTakePhotoRequestCode(1)
                                        .setImageFormat("jpeg")
                                        .build(NeedsFragment.this);
                                // A failure to start the camera is only printed, and the user sees
                                // nothing.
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


        // Tapping the outer layout closes the popup without saving.
        rl_edit_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });


        popupView.show();

    }

    /**
     * Asks the server to remove the image of the post at position. The post id sent is read from
     * itemList at that position. The position must still be valid when the response arrives.
     */
    public void RemovePostImageApi(String postId, final int position) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class).RemovePostImage(itemList.get(position).getPostId()).
                enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        HomeActivity.hideProgressDialog();
                        // A non-success HTTP status only hides the progress dialog. A successful
                        // response is assumed to have a body.
                        if (response.isSuccessful()) {
                            // response code 7: session expired, log the user out
                            if (response.body().getResponseCode() == 7) {
                                // Stored user data is cleared and MainActivity starts in a new,
                                // cleared task, so Back cannot return to this screen.
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                activity.finish();

                            } else {
                                // The result string is compared with "True" without regard to
                                // case.
                                if (response.body().getResult().equalsIgnoreCase("True")) {
                                    ProfileActivity.isUpdateMarkAsBless = true;
                                    // These views belong to the most recently shown edit popup. If
                                    // no popup has been opened yet, they are null.
                                    frmImageD.setVisibility(View.VISIBLE);
                                    llPhoto.setVisibility(View.VISIBLE);
                                    GetUserPostDetailsModel.Datum d = itemList.get(position);
                                    // An empty string is handled the same as null by the image
                                    // test in the popup.
                                    d.setImg("");
                                    itemList.set(position, d);
                                    // The whole list is refreshed, not just this row.
                                    adapter.notifyDataSetChanged();

                                } else {
                                    frmImageD.setVisibility(View.VISIBLE);

                                    llPhoto.setVisibility(View.VISIBLE);
                                    Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SignUpResponse> call, Throwable t) {
                        // A failure only logs and hides the progress dialog, so the user gets no
                        // message.
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        HomeActivity.hideProgressDialog();
                    }
                });
    }

}
