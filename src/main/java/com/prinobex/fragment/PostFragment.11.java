package com.prinobex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.MeetMyArchivesPostAdapter;
import com.prinobex.adapter.MyBlessPostAdapter;
import com.prinobex.adapter.MyMeetsPostAdapter;
import com.prinobex.adapter.MyNeedsPostAdapter;
import com.prinobex.adapter.NeedMyArchivesPostAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the adapters' callback interfaces lets this fragment pass itself as their listener,
 * as with the image-remove listener below.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick,
        CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick,
        MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    EditPostImageListAdapter addPostImageListAdapter;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    private Camera camera;
    ImageView ivCamera;
    TextView tvLblAddPhoto;
    RecyclerView rvExperienceImageList;
    private Activity activity;
    EditText editShareExperinces;
    FrameLayout  flExperienceImage;
    LinearLayout llPhoto;
    String url;
    Boolean boolIsPrivateGroupsSelected;
    List<GetUserPostDetailsModel.Datum> itemsListBless;
    boolean is_edit;
    boolean is_edit_exp;
    Boolean isRemoveImage;

    // Shows the bottom dialog for editing the experience (text and images) of a blessed post
    private void EditMarkBlessedFunction(final int pos, String editExp) {

        // The edit-mode flags are reset on every opening, selecting experience editing rather than
        // post editing.
        isRemoveImage=false;
        is_edit_exp=true;
        is_edit=false;
        final ImageView imgUser;
        LinearLayout llBottomDialog;
        final Dialog popupView = new Dialog(activity, R.style.MyDialogStyle);
        if (popupView.getWindow() != null) {
            popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowLayoutParams = popupView.getWindow().getAttributes();
            windowLayoutParams.gravity = Gravity.BOTTOM;
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the bottom sheet undimmed.
            windowLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            popupView.getWindow().setAttributes(windowLayoutParams);
        }
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.row_mark);
        popupView.setTitle("");
        popupView.setCancelable(true);
        popupView.setCanceledOnTouchOutside(true);
        popupView.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        requestDexterPermission();
        imgUser = popupView.findViewById(R.id_2.imgUser);
        editShareExperinces = popupView.findViewById(R.id_2.editShareExperinces);
        // The placeholder is shown while the profile thumbnail loads or when none is stored.
        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate().into(imgUser);
        TextView tvSave = popupView.findViewById(R.id_2.tvSave);
        ((TextView) popupView.findViewById(R.id_2.tvCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        llBottomDialog = popupView.findViewById(R.id_2.llBottomDialog);
        // The empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        llBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        flExperienceImage = popupView.findViewById(R.id_2.flExperienceImage);
        llPhoto = popupView.findViewById(R.id_2.llPhoto);
        ivCamera = popupView.findViewById(R.id_2.ivCamera);
        tvLblAddPhoto = popupView.findViewById(R.id_2.tvLblAddPhoto);
        rvExperienceImageList = popupView.findViewById(R.id_2.rvExperienceImageList);
        // set RecyclerView
        Utils.recyclerViewHorizontalLayoutSet(activity, rvExperienceImageList);
        addPostImageListAdapter = new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvExperienceImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
        // The list is refilled from the post's saved images each time the dialog opens.
        arrayListSelectImage.clear();
        if (itemsListBless.get(pos).getExp_imgs() != null
                && itemsListBless.get(pos).getExp_imgs().size() > 0) {
            for (int i = 0; i < itemsListBless.get(pos).getExp_imgs().size(); i++) {
                // Every element of getExp_imgs() must be a GetMyPostdetails.Img, or this cast
                // throws ClassCastException.
                GetMyPostdetails.Img img = (GetMyPostdetails.Img) itemsListBless.get(pos).getExp_imgs().get(i);
                // Each existing image is tagged with this pos, the "bless" type, the post id and
                // its own image id. Its file name is taken from the image URL.
                arrayListSelectImage.add(new SelectPostImageTypeModel(pos, null,
                        img.getImage(), false, img.getImgWidth(), img.getImgHeight(), "bless",
                        itemsListBless.get(pos).getPostId(),
                        img.getImageId(), Utils.getFileNameFromURL(img.getImage())));
            }
        }
        checkPostImageSelect3();
        LinearLayout llView = popupView.findViewById(R.id_2.llView);
        editShareExperinces.setText( itemsListBless.get(pos).getExperience());

        // The empty listener here likewise consumes taps on the image frame.
        flExperienceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A value that is null, empty or the literal text "null" (any case) counts as no image,
        // and url becomes "".
        if (itemsListBless.get(pos).getExp_img() != null && !itemsListBless.get(pos).getExp_img().equalsIgnoreCase("") && itemsListBless.get(pos).getExp_img().length() != 0 && !itemsListBless.get(pos).getExp_img().equalsIgnoreCase("null")) {
            flExperienceImage.setVisibility(View.VISIBLE);
            url = itemsListBless.get(pos).getExp_img();
        } else {
            flExperienceImage.setVisibility(View.GONE);
            url = "";
        }

        // Each Save tap installs these key listeners again, replacing the ones from an earlier
        // tap. None are in place until Save is first tapped.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llBottomDialog != null) {
                    llBottomDialog.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent event) {
                            // Key code 4 is KEYCODE_BACK, so Back only clears focus here.
                            // Returning false leaves the event unconsumed, so normal Back handling
                            // still runs.
                            if (keyCode == 4) {
                                llBottomDialog.clearFocus();
                            }
                            return false;
                        }
                    });
                }
                if (flExperienceImage != null) {
                    flExperienceImage.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent event) {
                            if (keyCode == 4) {
                                flExperienceImage.clearFocus();
                            }
                            return false;
                        }
                    });
                }
                if (editShareExperinces != null) {
                    editShareExperinces.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent event) {
                            if (keyCode == 4) {
                                editShareExperinces.clearFocus();
                            }
                            return false;
                        }
                    });
                }
                // The alert appears only when the text has zero length. Text that is only spaces
                // is not empty here and goes on to be saved.
                if (Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_share_your_experience));
                } else {
                    // Whether images are selected decides which of the two save requests is sent.
                    // Both receive the same pos, editExp and text.
                    if (checkImageSelected()) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            // The dialog is dismissed only when the network is available, so an
                            // offline tap keeps it open with the typed text intact.
                            popupView.dismiss();
                            EditMarkBlessedWithImageApi(pos, editExp, editShareExperinces.getText().toString());
                        }
                    } else {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            popupView.dismiss();
                            EditMarkBlessedWithoutImageApi(pos, editExp, editShareExperinces.getText().toString());
                        }
                    }
                }
            }
        });

        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are only checked here, not requested; the request happens when the
                // dialog opens. Without all three permissions, only a toast is shown.
                PackageManager pm = activity.getPackageManager();
                int hasPermCamera = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasPermRead = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPermWrite = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasPermCamera == PackageManager.PERMISSION_GRANTED && hasPermRead == PackageManager.PERMISSION_GRANTED && hasPermWrite == PackageManager.PERMISSION_GRANTED) {
                    final BottomDialognew bd = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto),
                            getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    bd.show(getChildFragmentManager(), "dialog");
                    bd.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int indexClick) {
                            // Both dismiss calls run, so the sheet closes even if state has
                            // already been saved.
                            bd.dismiss();
                            bd.dismissAllowingStateLoss();
                            // The mode flags are set again right before the picker or camera is
                            // launched.
                            is_edit_exp = true;
                            is_edit=false;
                            boolIsPrivateGroupsSelected=true;
                            if (indexClick == 0) {
                                Intent target = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(target, activity.getString(R.string.select_a_file));
                                // Gallery results return with request code 1004 and camera results
                                // with request code 1. Result handling must match both codes.
                                startActivityForResult(intent, 1004);

                            } else if (indexClick == 1) {
                                is_edit_exp = true;
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)
                                        .setTakePhotoRequestCode(1)
                                        .setImageFormat("jpeg")
                                        .build(PostFragment.this);
                                try {
                                    // A failure to start the camera is only logged, and the dialog
                                    // stays open.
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

        // Tapping the background area hides the soft keyboard.
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llView.getWindowToken(), 0);
            }
        });
        popupView.show();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}
