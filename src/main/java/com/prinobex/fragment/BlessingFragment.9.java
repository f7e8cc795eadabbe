package com.prinobex.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener,CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {

    List<GetUserPostDetailsModel.Datum> itemList;
    private Camera camera;
    Activity activity;
    EditPostImageListAdapter addPostImageListAdapter;
    EditText editShareExperinces;
    FrameLayout flExperienceImage;
    ImageView ivCamera;
    LinearLayout llPhoto;
    RecyclerView rvExperienceImageList;
    TextView tvLblAddPhoto;
    String url;
    boolean is_edit_exp;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    Boolean is_edit;
    Boolean isRemoveImage;

    /**
     * Opens a bottom popup for editing the experience text and images of the post at position,
     * which must be a valid index into itemList. blessOrUnbless is passed unchanged to whichever
     * save call runs.
     */
    @SuppressLint("SetTextI18n")
    private void EditMarkBlessedFunction(final int position, final String blessOrUnbless) {
        // These fields are reset on every open, so state from an earlier popup does not carry into
        // this one.
        isRemoveImage=false;
        is_edit_exp=true;
        is_edit=false;
        final Dialog popupView = new Dialog(activity, R.style.MyDialogStyle);
        // A transparent background, bottom gravity and no dimming make the dialog look like a
        // sheet over the list.
        if (popupView.getWindow() != null) {
            popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            popupView.getWindow().setGravity(Gravity.BOTTOM);
            popupView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Window features must be requested before content is set, otherwise Android throws, so
        // this call has to come before setContentView.
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.row_mark);
        popupView.setTitle("");
        popupView.setCancelable(true);
        popupView.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(popupView.getWindow()).setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        final ImageView imgUser = popupView.findViewById(R.id_2.imgUser);
        editShareExperinces = popupView.findViewById(R.id_2.editShareExperinces);
        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).
                placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        final TextView tvSave = popupView.findViewById(R.id_2.tvSave);
      TextView tvCancel = popupView.findViewById(R.id_2.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });

        final LinearLayout llBottomDialog = popupView.findViewById(R.id_2.llBottomDialog);
        // An empty listener still makes the view clickable, so taps on it are consumed here rather
        // than reaching views behind it.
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
        Utils.recyclerViewHorizontalLayoutSet(activity, rvExperienceImageList);
        addPostImageListAdapter = new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvExperienceImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
        // The list is emptied before refilling, so images from a previously opened post are not
        // mixed into this one.
        arrayListSelectImage.clear();

        // The post's existing images are added first; a null or empty image list just leaves the
        // selection empty.
        if (itemList.get(position).getExp_imgs()!=null && itemList.get(position).getExp_imgs().size()>0)
        {
            for (int p=0;p<itemList.get(position).getExp_imgs().size();p++){
                arrayListSelectImage.add(new SelectPostImageTypeModel(position,null, itemList.get(position).getExp_imgs().get(p).getImage(),
                        false,itemList.get(position).getExp_imgs().get(p).getImgWidth(),itemList.get(position).getExp_imgs().get(p).getImgHeight(),"bless",
                        itemList.get(position).getPostId(),itemList.get(position).getExp_imgs().get(p).getImageId(), Utils.getFileNameFromURL(itemList.get(position).getExp_imgs().get(p).getImage())));
            }
        }

        checkPostImageSelect3();

        final LinearLayout llBackground = popupView.findViewById(R.id_2.llView);
        editShareExperinces.setText(itemList.get(position).getExperience());
        flExperienceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A null value, an empty string and the literal text "null" all mean no image. In that
        // case url is reset to empty, so a value left in this field by an earlier post is not
        // reused.
        if (itemList.get(position).getExp_img() == null || itemList.get(position).getExp_img().equalsIgnoreCase("") || itemList.get(position).getExp_img().length() == 0 || itemList.get(position).getExp_img().equalsIgnoreCase("null")) {
            flExperienceImage.setVisibility(View.GONE);
            url = "";
        } else {
            flExperienceImage.setVisibility(View.VISIBLE);
            url = itemList.get(position).getExp_img();
        }

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These back-key listeners only take effect after the first Save tap. Each returns
                // false, so after clearing focus the back key still reaches the dialog.
                if (llBottomDialog != null) {
                    llBottomDialog.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                llBottomDialog.clearFocus();
                            }
                            return false;
                        }
                    });
                }
                if (flExperienceImage != null) {
                    flExperienceImage.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                            {
                                flExperienceImage.clearFocus();
                            }
                            return false;
                        }
                    });
                }
                if (editShareExperinces != null) {
                    editShareExperinces.setOnKeyListener(new View.OnKeyListener()
                    {
                        public boolean onKey(View v, int keyCode, KeyEvent event)
                        {
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                            {
                                // To set focus out from edittext
                                editShareExperinces.clearFocus();
                            }
                            return false;
                        }
                    });
                }

                // Both tests must hold, so the alert appears only for zero-length text. Otherwise
                // an upload path is chosen depending on whether images are selected.
                if(Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length()<=0)
                {
                    Utils.showAlert(activity,getString(R.string.app_name),getString(R.string.alert_share_your_experience));
                }else if(checkImageSelected())
                {
                    // The popup closes only when the network check passes; offline it stays open
                    // with the typed text kept.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        popupView.dismiss();
                        EditMarkBlessedWithImageApi(position,blessOrUnbless,editShareExperinces.getText().toString());
                    }
                }else
                {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        popupView.dismiss();
                        EditMarkBlessedWithoutImageApi(position,blessOrUnbless,editShareExperinces.getText().toString());
                    }
                }
            }
        });

        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions must already be granted. Nothing is requested here; if any
                // is missing, only a toast is shown.
                PackageManager pm = activity.getPackageManager();
                int hasPerm1 = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasPerm2 = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPerm3 = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED && hasPerm3 == PackageManager.PERMISSION_GRANTED) {
                    // Option order matters: index 0 is choosing a photo and index 1 is taking one,
                    // matching the pos checks below.
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});

                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int pos) {

                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            is_edit_exp=true;
                            is_edit=false;
                            if (pos == 0) {
                                is_edit_exp=true;
                                is_edit=false;
                                Intent target = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(target, activity.getString(R.string.select_a_file));
                                // Request code 1004 marks a gallery pick, while the camera uses 1,
                                // so the two results can be told apart.
                                startActivityForResult(intent, 1004);
                            } else if (pos == 1) {
                                is_edit_exp=true;
                                is_edit=false;
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                                        .setTakePhotoRequestCode(1)
                                        .setImageFormat("jpeg")
                                        .build(BlessingFragment.this);
                                // A failure to start the camera is only logged; the popup stays
                                // open and no image is added.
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

        llBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background hides the soft keyboard opened by the text field.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llBackground.getWindowToken(), 0);
            }
        });

        popupView.show();
    }

    /**
     * Asks for storage and camera permissions. Both outcome branches are empty, so the only effect
     * is the system grant itself.
     */
    private void DexterStoragePermission() {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {

                } else if (report.isAnyPermissionPermanentlyDenied()) {

                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request continues straight to the system prompt, without showing any custom
                // rationale first.
                token.continuePermissionRequest();
            }
        }).onSameThread()
                .check();
    }

}
