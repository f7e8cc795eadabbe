package com.prinobex.fragment;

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
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.CreatedGpInfoAdminActivity;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.MeetMyArchivesPostAdapter;
import com.prinobex.adapter.MyBlessPostAdapter;
import com.prinobex.adapter.MyMeetsPostAdapter;
import com.prinobex.adapter.MyNeedsPostAdapter;
import com.prinobex.adapter.NeedMyArchivesPostAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Utils;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the user's own posts. It implements the callback interfaces of the post, category and
 * image adapters so that each adapter can report clicks back here.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick, CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    boolean is_edit;
    boolean is_edit_exp;
    int editPostMainPosition;
    String editPostMainType;
    String editPostMainPostId;
    String str_select_category = "";

    private Activity activity;
    private Camera camera;


    LinearLayout llPhoto;
    ImageView ivCamera;
    TextView tvLblAddPhoto;
    FrameLayout frmImageD;
    RelativeLayout rl_edit_popup;
    Boolean popup_edit;


    private ImageView imgCate;


    EditText etTitle, etDescription;


    RecyclerView rvImageList;

    List<GetUserPostDetailsModel.Datum> itemsListNeed;
    List<GetUserPostDetailsModel.Datum> itemsListMeet;
    List<GetUserPostDetailsModel.Datum> itemsListBless;

    Boolean boolIsPrivateGroupsSelected = false;
    String str_selected_group_id = "";


    ArrayList<SelectPostImageTypeModel> arrayListSelectImage = new ArrayList<>();
    EditPostImageListAdapter addPostImageListAdapter;

    public String edit_post_visibilty;

    /**
     * Opens the edit popup for the post at position in the list chosen by type: "need", "meet" or
     * "bless", compared ignoring case. The matching list must be non-null and position must be in
     * range, or get(position) throws. Any other type still shows the popup and its buttons, but
     * the fields stay blank. Position and type are also kept in fields so that code running after
     * the popup closes can find the post.
     */
    public void showEditPopup(int position, String type) {

        editPostMainPosition = position;
        editPostMainType = type;
        popup_edit = true;

        // The window background is made transparent so only the shapes drawn by popup_edit_post
        // show, not the default dialog frame.
        final Dialog popupView = new Dialog(activity, R.style.EditPopupCustomDialog);
        popupView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setContentView(R.layout.popup_edit_post);
        popupView.setTitle("");


        // The order of this list is the order of the category strip. The post's category is
        // matched against these translated labels, so a category stored in another language
        // selects no entry.
        final ArrayList<item> item = new ArrayList<>();

        rl_edit_popup = (RelativeLayout) popupView.findViewById(R.id.rl_edit_popup);
        RecyclerView rvCat = (RecyclerView) popupView.findViewById(R.id.rvCat);
        LinearLayout llDelete = (LinearLayout) popupView.findViewById(R.id.llDelete);
        llPhoto = (LinearLayout) popupView.findViewById(R.id.llPhoto);
        ivCamera = (ImageView) popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = (TextView) popupView.findViewById(R.id.tvLblAddPhoto);
        RelativeLayout rlSave = (RelativeLayout) popupView.findViewById(R.id.rlSave);
        rvImageList = (RecyclerView) popupView.findViewById(R.id.rvImageList);


        Utils.recyclerViewHorizontalLayoutSet(activity,rvImageList);
        // The adapter holds arrayListSelectImage itself. Each post type below refills that same
        // list in place rather than replacing it, so the adapter keeps showing current data.
        addPostImageListAdapter = new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        // Shows the current image count out of 3. For example, two images give "(2/3)".
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/" + 3 + ")");

        frmImageD = (FrameLayout) popupView.findViewById(R.id.frmImageD);
        frmImageD.setVisibility(View.VISIBLE);
        etTitle = (EditText) popupView.findViewById(R.id.etTitle);
        etDescription = (EditText) popupView.findViewById(R.id.etDescription);
        imgCate = (ImageView) popupView.findViewById(R.id.imgCate);
        ImageView ivPrivatePost = (ImageView) popupView.findViewById(R.id.ivPrivatePost);
        ivPrivatePost.setVisibility(View.GONE);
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
        item.add(new item(getString(R.string.household_items), R.drawable.ic_household_items, false,false));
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
        // Static flag shared with CreatedGpInfoAdminActivity. Nothing in this method sets it back
        // to false, so it stays true after the popup closes.
        CreatedGpInfoAdminActivity.isEdit = true;

        rvCat.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));

        // The need, meet and bless branches fill the popup the same way from their own lists. The
        // only difference is that bless never shows the private-post icon.
        if (type.equalsIgnoreCase("need")) {
            // mark the post's current category as selected
            for (int i = 0; i < item.size(); i++) {
                // A null category on the post throws here. Every entry whose label matches is
                // replaced with a selected copy. item is rebuilt rather than changed because only
                // the constructor is used to set the flag.
                if (itemsListNeed.get(position).getCategory().equalsIgnoreCase(item.get(i).getName())) {
                    String name = item.get(i).getName();
                    int id = item.get(i).getImage();
                    item.set(i, new item(name, id, true));
                }
            }

            // Kept so the delete and edit requests can name the post after the popup has closed.
            editPostMainPostId = itemsListNeed.get(position).getPostId();

            etTitle.setText(itemsListNeed.get(position).getTitle());
            etDescription.setText(itemsListNeed.get(position).getDescription());
            str_select_category=itemsListNeed.get(position).getCategory();
            imgCate.setImageResource(Utils.GetCategoryImage(activity, itemsListNeed.get(position).getCategory()));

            if (itemsListNeed.get(position).getImg() != null && !itemsListNeed.get(position).getImg().equalsIgnoreCase("") && itemsListNeed.get(position).getImg().length() != 0) {
                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }

            if (frmImageD.getVisibility()==View.VISIBLE) {
                llPhoto.setVisibility(View.VISIBLE);
            } else {
                llPhoto.setVisibility(View.VISIBLE);
            }

            // A null visibility throws here. Only posts whose visibility is "private" show the
            // icon that opens the public/private chooser.
            if (itemsListNeed.get(position).getVisibility().equalsIgnoreCase("private")) {
                ivPrivatePost.setVisibility(View.VISIBLE);
            } else {
                ivPrivatePost.setVisibility(View.GONE);
            }

            // The current visibility and group id are carried into the edit, so saving without
            // touching them keeps the post where it was.
            edit_post_visibilty = itemsListNeed.get(position).getVisibility();
            str_selected_group_id = itemsListNeed.get(position).getGroup_id();

            ivPrivatePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenPostPublicPrivateCustomDialog(type, position, ivPrivatePost);
                }
            });

            String category = itemsListNeed.get(position).getCategory();
            CategoryFilterAdapter subCategoryAdapter = new CategoryFilterAdapter(activity, item, category);
            rvCat.setAdapter(subCategoryAdapter);
            subCategoryAdapter.ClickRegister(this);

            // Cleared first so images from a post edited earlier do not remain. Existing images
            // enter with no local file and with the flag false. Each keeps its server image id,
            // size, owning post id and a file name taken from its URL.
            arrayListSelectImage.clear();
            if (itemsListNeed.get(position).getImgs() != null && itemsListNeed.get(position).getImgs().size() > 0) {
                for (int i = 0; i < itemsListNeed.get(position).getImgs().size(); i++) {
                    arrayListSelectImage.add(new SelectPostImageTypeModel(position, null, itemsListNeed.get(position).getImgs().get(i).getImage(), false, itemsListNeed.get(position).getImgs().get(i).getImgWidth(),itemsListNeed.get(position).getImgs().get(i).getImgHeight(), "need", itemsListNeed.get(position).getPostId(), itemsListNeed.get(position).getImgs().get(i).getImageId(),Utils.getFileNameFromURL(itemsListNeed.get(position).getImgs().get(i).getImage())));
                }
            }
            checkPostImageSelect3();

        } else if (type.equalsIgnoreCase("meet")) {
            for (int i = 0; i < item.size(); i++) {
                if (itemsListMeet.get(position).getCategory().equalsIgnoreCase(item.get(i).getName())) {
                    String name = item.get(i).getName();
                    int id = item.get(i).getImage();
                    item.set(i, new item(name, id, true));
                }
            }


            editPostMainPostId = itemsListMeet.get(position).getPostId();
            etTitle.setText(itemsListMeet.get(position).getTitle());
            etDescription.setText(itemsListMeet.get(position).getDescription());
            str_select_category=itemsListMeet.get(position).getCategory();
            imgCate.setImageResource(Utils.GetCategoryImage(activity, itemsListMeet.get(position).getCategory()));


            if (itemsListMeet.get(position).getImg() != null && !itemsListMeet.get(position).getImg().equalsIgnoreCase("") && itemsListMeet.get(position).getImg().length() != 0) {
                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }

            if (frmImageD.getVisibility()==View.VISIBLE) {
                llPhoto.setVisibility(View.VISIBLE);
            } else {
                llPhoto.setVisibility(View.VISIBLE);
            }

            if (itemsListMeet.get(position).getVisibility().equalsIgnoreCase("private")) {
                ivPrivatePost.setVisibility(View.VISIBLE);
            } else {
                ivPrivatePost.setVisibility(View.GONE);
            }

            edit_post_visibilty = itemsListMeet.get(position).getVisibility();
            str_selected_group_id = itemsListMeet.get(position).getGroup_id();

            ivPrivatePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenPostPublicPrivateCustomDialog(type, position, ivPrivatePost);
                }
            });

            String category = itemsListMeet.get(position).getCategory();
            CategoryFilterAdapter subCategoryAdapter = new CategoryFilterAdapter(activity, item, category);
            rvCat.setAdapter(subCategoryAdapter);
            subCategoryAdapter.ClickRegister(this);

            arrayListSelectImage.clear();
            if (itemsListMeet.get(position).getImgs() != null && itemsListMeet.get(position).getImgs().size() > 0) {
                for (int i = 0; i < itemsListMeet.get(position).getImgs().size(); i++) {
                    arrayListSelectImage.add(new SelectPostImageTypeModel(position, null, itemsListMeet.get(position).getImgs().get(i).getImage(), false, itemsListMeet.get(position).getImgs().get(i).getImgWidth(),itemsListMeet.get(position).getImgs().get(i).getImgHeight(), "meet", itemsListMeet.get(position).getPostId(), itemsListMeet.get(position).getImgs().get(i).getImageId(),Utils.getFileNameFromURL(itemsListMeet.get(position).getImgs().get(i).getImage())));
                }
            }
            checkPostImageSelect3();


        } else if (type.equalsIgnoreCase("bless")) {
            // Bless posts never offer the private toggle, whatever their stored visibility.
            ivPrivatePost.setVisibility(View.GONE);

            for (int i = 0; i < item.size(); i++) {
                if (itemsListBless.get(position).getCategory().equalsIgnoreCase(item.get(i).getName())) {
                    String name = item.get(i).getName();
                    int id = item.get(i).getImage();
                    item.set(i, new item(name, id, true));
                }
            }

            editPostMainPostId = itemsListBless.get(position).getPostId();
            etTitle.setText(itemsListBless.get(position).getTitle());
            etDescription.setText(itemsListBless.get(position).getDescription());
            str_select_category=itemsListBless.get(position).getCategory();
            imgCate.setImageResource(Utils.GetCategoryImage(activity, itemsListBless.get(position).getCategory()));


            if (itemsListBless.get(position).getImg() != null && !itemsListBless.get(position).getImg().equalsIgnoreCase("") && itemsListBless.get(position).getImg().length() != 0) {

                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }

            if (frmImageD.getVisibility()==View.VISIBLE) {
                llPhoto.setVisibility(View.VISIBLE);
            } else {
                llPhoto.setVisibility(View.VISIBLE);
            }

            String category = itemsListBless.get(position).getCategory();
            CategoryFilterAdapter subCategoryAdapter = new CategoryFilterAdapter(activity, item, category);
            rvCat.setAdapter(subCategoryAdapter);
            subCategoryAdapter.ClickRegister(this);

            arrayListSelectImage.clear();
            if (itemsListBless.get(position).getImgs() != null && itemsListBless.get(position).getImgs().size() > 0) {
                for (int i = 0; i < itemsListBless.get(position).getImgs().size(); i++) {
                    arrayListSelectImage.add(new SelectPostImageTypeModel(position, null, itemsListBless.get(position).getImgs().get(i).getImage(), false, itemsListBless.get(position).getImgs().get(i).getImgWidth(),itemsListBless.get(position).getImgs().get(i).getImgHeight(), "bless", itemsListBless.get(position).getPostId(), itemsListBless.get(position).getImgs().get(i).getImageId(),Utils.getFileNameFromURL(itemsListBless.get(position).getImgs().get(i).getImage())));
                }
            }
            checkPostImageSelect3();

        }


        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.delete_post));

                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm dialog and the popup both close before the network check.
                        // With no connection, no request is sent and the popup is already gone.
                        dialog.dismiss();
                        popupView.dismiss();
                        if (Utils.isNetworkAvailable(activity, true, false))
                            DeletePostApi(position, type);
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the description, so only one alert shows at a time.
                // Text made only of spaces counts as empty.
                if (!Utils.isEmpty(etTitle.getText().toString().trim())) {
                    if (etTitle.getText().toString().length() > 0) {

                        if (!Utils.isEmpty(etDescription.getText().toString().trim())) {
                            if (etDescription.getText().toString().length() > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(activity.getString(R.string.str_save_changes));

                                builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The popup closes before the request starts. With no
                                        // connection, nothing is sent.
                                        popupView.dismiss();

                                        // If checkImageSelected() is true, the edit is sent
                                        // together with the images. Otherwise the text-only edit
                                        // call is used.
                                        if (checkImageSelected()) {
                                            if (Utils.isNetworkAvailable(activity, true, false))
                                                EditPostApi(position, type);
                                        } else {
                                            if (Utils.isNetworkAvailable(activity, true, false))
                                                EditPostWithoutImageApi(position, type);
                                        }


                                    }
                                });

                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.show();


                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_description));

                            }
                        } else {

                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_description));

                        }
                    } else {

                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_title));
                    }

                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_title));
                }


            }
        });

        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions must already be granted. This click only checks them and
                // never asks for them; if any is missing, the user gets a toast and no picker
                // opens.
                PackageManager pm = activity.getPackageManager();
                int hasPerm1 = pm.checkPermission(android.Manifest.permission.CAMERA, activity.getPackageName());
                int hasPerm2 = pm.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPerm3 = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED && hasPerm3 == PackageManager.PERMISSION_GRANTED) {

                    // Item 0 is choosing a photo and item 1 is taking one. The order of the
                    // strings must match the checks on position below.
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();

                            // These flags are set before either picker starts, so they are already
                            // in place when its result comes back to this fragment.
                            is_edit = true;
                            is_edit_exp = false;
                            boolIsPrivateGroupsSelected = true;
                            // 0: pick from files, 1: take a photo with the camera
                            if (position == 0) {
                                is_edit = true;
                                Intent target = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(target, activity.getString(R.string.select_a_file));
                                // Request code 1001 marks a file-picker result. The camera below
                                // uses request code 1, so result handling must tell these two
                                // codes apart.
                                startActivityForResult(intent, 1001);
                            } else if (position == 1) {
                                is_edit = true;
                                // The Camera is built on this fragment, so the photo result is
                                // delivered to this fragment and not to the activity.
                                // resetToCorrectOrientation rotates the saved JPEG to match how
                                // the device was held.
                                camera = new Camera.Builder().resetToCorrectOrientation(true).setTakePhotoRequestCode(1).setImageFormat("jpeg").build(PostFragment.this);

                                try {
                                    // A failure to start the camera is only printed. The user sees
                                    // the bottom sheet close and nothing else happens.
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

        // Tapping the outer layout closes the popup without saving. The fields set above, such as
        // edit_post_visibilty and str_selected_group_id, keep their values.
        rl_edit_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // Shown only after every view is filled and every listener is attached.
        popupView.show();

    }

}
