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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.R;
import com.prinobex.adapter.AddPostImageListAdapter;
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
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import com.mindorks.paracamera.Camera;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick, CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    private Activity activity;
    EditText editShareExperinces;
    LinearLayout llPhoto;
    ImageView ivCamera;
    private Camera camera;
    FrameLayout flExperienceImage;
    TextView tvLblAddPhoto;
    RecyclerView rvExperienceImageList;
    boolean is_edit, is_edit_exp;
    Boolean boolIsPrivateGroupsSelected;
    AddPostImageListAdapter addPostImageListAdapterNew;
    ArrayList<File> arrayListSelectImageNew;
    ArrayList<String> arrayListSelectImageWidth, arrayListSelectImageHeight;

    /**
     * Builds and shows the bottom-sheet dialog for marking a post, with text and up to 3 photos.
     * position and type are passed unchanged to the chosen API call.
     */
    private void MarkBlessed(final int position, final String type) {

        final Dialog popupView = new Dialog(activity, R.style.MyDialogStyle);
        if (popupView.getWindow() != null) {
            popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = popupView.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clearing the dim flag leaves the screen behind the bottom sheet undimmed.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.row_mark);
        popupView.setTitle("");
        popupView.setCancelable(true);
        popupView.setCanceledOnTouchOutside(true);
        popupView.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        requestDexterPermission();

        ImageView imgUser = popupView.findViewById(R.id.imgUser);
        editShareExperinces = popupView.findViewById(R.id.editShareExperinces);
        flExperienceImage = popupView.findViewById(R.id.flExperienceImage);
        flExperienceImage.setVisibility(View.GONE);
        rvExperienceImageList = popupView.findViewById(R.id.rvExperienceImageList);
        Utils.recyclerViewHorizontalLayoutSet(activity, rvExperienceImageList);

        // image select new
        arrayListSelectImageNew.clear();
        // The adapter is given this same list instance, so adding to or removing from
        // arrayListSelectImageNew changes what it shows once it is notified.
        addPostImageListAdapterNew = new AddPostImageListAdapter(activity, arrayListSelectImageNew);
        rvExperienceImageList.setAdapter(addPostImageListAdapterNew);
        addPostImageListAdapterNew.setImageRemoveListener(new AddPostImageListAdapter.AddPostImageListAdapterListener() {
            @Override
            public void onRemoveImage(int pos) {
                if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
                    // The three lists are parallel, so one index must be removed from all of them
                    // to keep each image paired with its width and height. Only the image list's
                    // size is checked, so pos must be valid for all three.
                    arrayListSelectImageNew.remove(pos);
                    arrayListSelectImageWidth.remove(pos);
                    arrayListSelectImageHeight.remove(pos);
                }
                if (addPostImageListAdapterNew != null)
                    addPostImageListAdapterNew.notifyDataSetChanged();
                checkPostImageSelect3Experience();
            }
        });

        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        final TextView tvSave = popupView.findViewById(R.id.tvSave);
        TextView tvCancel = popupView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        final LinearLayout llBottomDialog = popupView.findViewById(R.id.llBottomDialog);
        // The empty listener makes the panel clickable, so taps on it are consumed and do not fall
        // through to the views behind it.
        llBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        llPhoto = popupView.findViewById(R.id.llPhoto);
        ivCamera = popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = popupView.findViewById(R.id.tvLblAddPhoto);
        // The label shows the current count against the fixed limit of 3, e.g. "(2/3)". It must
        // match the limit checked in checkPostImageSelect3Experience, which rewrites the label
        // after every change.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/" + 3 + ")");
        LinearLayout llView = popupView.findViewById(R.id.llView);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llBottomDialog != null) {
                    // These back-key listeners are installed only once Save is tapped. Each
                    // returns false, so the back key still reaches the dialog after focus is
                    // cleared.
                    llBottomDialog.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                llBottomDialog.clearFocus();
                            }
                            return false;
                        }
                    });
                }

                if (flExperienceImage != null) {
                    flExperienceImage.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                flExperienceImage.clearFocus();
                            }
                            return false;
                        }
                    });
                }

                if (editShareExperinces != null) {
                    editShareExperinces.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                editShareExperinces.clearFocus();
                            }
                            return false;
                        }
                    });
                }


                // Blank text never reaches either call. An alert is shown and the dialog stays
                // open.
                if (Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_share_your_experience));
                } else {
                    if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
                        // Dismissing only when the network is available keeps the dialog and the
                        // typed text open when offline. The image count decides which of the two
                        // calls is made.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            popupView.dismiss();
                            MarkAsBlessApi(position, type, editShareExperinces.getText().toString());
                        }
                    } else {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            popupView.dismiss();
                            MarkAsBlessWithOutImageApi(position, type, editShareExperinces.getText().toString());
                        }
                    }

                }
            }
        });

        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager pm = activity.getPackageManager();
                // These checks only read the current grant state and never prompt. Prompting
                // happens through requestDexterPermission when the dialog opens, and here any
                // missing grant just shows a toast.
                int hasCameraPerm = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasExternalReadStoragePerm = pm.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasExternalWritePerm = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasCameraPerm == PackageManager.PERMISSION_GRANTED && hasExternalReadStoragePerm == PackageManager.PERMISSION_GRANTED && hasExternalWritePerm == PackageManager.PERMISSION_GRANTED) {
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            is_edit = false;
                            is_edit_exp = false;
                            boolIsPrivateGroupsSelected = true;
                            if (position == 0) {
                                // Create the ACTION_GET_CONTENT Intent
                                Intent getContentIntent = FileUtils.createGetContentIntent();
                                // Create the chooser Intent
                                Intent intent = Intent.createChooser(getContentIntent, activity.getString(R.string.select_a_file));
                                // Request code 2 marks the chooser result and the camera uses 1,
                                // so the two sources can be told apart when the result returns.
                                startActivityForResult(intent, 2);
                            } else if (position == 1) {
                                is_edit = false;
                                is_edit_exp = false;
                                camera = new Camera.Builder().resetToCorrectOrientation(true).setTakePhotoRequestCode(1).setImageFormat("jpeg").build(PostFragment.this);
                                try {
                                    // A failed launch is only logged. The dialog stays open with
                                    // no image added.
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

        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping the background hides the soft keyboard.
                imm.hideSoftInputFromWindow(llView.getWindowToken(), 0);
            }
        });
        checkPostImageSelect3Experience();
        popupView.show();
    }

    private void requestDexterPermission() {
        // onSameThread delivers the listener callbacks on the thread that called check.
        Dexter.withActivity(activity).withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The request repeats until every permission is granted or one is permanently
                // denied. Only in that second case does the user get an alert pointing to the app
                // settings.
                if (!report.areAllPermissionsGranted()) {
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_storage_camera_permission_from_application_settings_new));
                    } else {
                        requestDexterPermission();
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request continues straight away without showing the user a rationale.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * Syncs the photo button, its label and the list with the current number of selected images.
     * It is called after each removal and once before the dialog is shown.
     */
    private void checkPostImageSelect3Experience() {
        if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
            // Three is the image limit. At 3 or more the photo button is greyed out and disabled,
            // and below that it is enabled again. For example, removing one of 3 images leaves 2,
            // which re-enables it.
            if (arrayListSelectImageNew.size() >= 3) {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }
            // Only a non-empty list is refreshed here. After a removal, the remove listener has
            // already notified the adapter.
            if (addPostImageListAdapterNew != null) addPostImageListAdapterNew.notifyDataSetChanged();
        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/" + 3 + ")");
    }

}
