package com.prinobex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.adapter.AddPostImageListAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.facebook.share.widget.ShareDialog;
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

import org.apache.commons.lang3.text.WordUtils;

/**
 * Hosts the per-post menus for need posts: share, notification toggle, hide and mark as blessed.
 * The adapters report clicks through the interfaces listed here.
 */
public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    Activity activity;
    double latitude;
    double longitude;
    boolean is_edit;
    ShareDialog shareDialog;
    EditText editShareExperinces;
    FrameLayout flExperienceImage;
    RecyclerView rvExperienceImageList;
    ArrayList<File> arrayListSelectImageNew;
    ArrayList<String> arrayListSelectImageWidth;
    ArrayList<String> arrayListSelectImageHeight;
    /**
     * Menu positions captured by the dialogs index this list when a click arrives, so it must not
     * be reordered or shrunk while a post menu is open.
     */
    List<GetUserPostDetailsModel.Datum> itemList;
    AddPostImageListAdapter addPostImageListAdapterNew;
    LinearLayout llPhoto;
    ImageView ivCamera;
    TextView tvLblAddPhoto;
    private Camera camera;

    private void OpenTurnOffBottomDialog(int finalPosition, ImageView ivProductImage) {

        BottomDialognew bDialog;
        // Both flags are compared as strings, where "1" means set and anything else means unset; a
        // null value throws here. Whatever getIsSave returns, the second entry shows "turn on"
        // when getIs_turn_off is "1" and "turn" otherwise.
        if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1")) {
            if (itemList.get(finalPosition).getIs_turn_off().equalsIgnoreCase("1")) {
                bDialog =
                        BottomDialognew.newInstance("",
                                new String[]{getString(R.string.share), getString(R.string.turn_on), getString(R.string.hide_post), getString(R.string.mark_as_blessed)},
                                new int[]{R.drawable.ic_share, R.drawable.ic_turn_on_post_noti, R.drawable.ic_hide_post, R.drawable.ic_mark_as_blessed});

            } else {
                bDialog =
                        BottomDialognew.newInstance("",
                                new String[]{getString(R.string.share), getString(R.string.turn), getString(R.string.hide_post), getString(R.string.mark_as_blessed)},
                                new int[]{R.drawable.ic_share, R.drawable.ic_turn_off_post_noti, R.drawable.ic_hide_post, R.drawable.ic_mark_as_blessed});
            }
        } else {
            if (itemList.get(finalPosition).getIs_turn_off().equalsIgnoreCase("1")) {
                if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1")) {
                    bDialog =
                            BottomDialognew.newInstance("",
                                    new String[]{getString(R.string.share), getString(R.string.turn_on), getString(R.string.hide_post), getString(R.string.mark_as_blessed)},
                                    new int[]{R.drawable.ic_share, R.drawable.ic_turn_on_post_noti, R.drawable.ic_hide_post, R.drawable.ic_mark_as_blessed});

                } else {
                    bDialog =
                            BottomDialognew.newInstance("",
                                    new String[]{getString(R.string.share), getString(R.string.turn_on), getString(R.string.hide_post), getString(R.string.mark_as_blessed)},
                                    new int[]{R.drawable.ic_share, R.drawable.ic_turn_on_post_noti, R.drawable.ic_hide_post, R.drawable.ic_mark_as_blessed});
                }
            } else {
                bDialog =
                        BottomDialognew.newInstance("",
                                new String[]{getString(R.string.share), getString(R.string.turn), getString(R.string.hide_post), getString(R.string.mark_as_blessed)},
                                new int[]{R.drawable.ic_share, R.drawable.ic_turn_off_post_noti, R.drawable.ic_hide_post, R.drawable.ic_mark_as_blessed});
            }

        }
        bDialog.show(getChildFragmentManager(), "dialog");
        // bDialog is assigned in several branches, so it is not effectively final and the
        // anonymous listener below cannot capture it; this final copy gives the listener a
        // reference it can use.
        BottomDialognew finalBDialog = bDialog;
        bDialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int position) {

                finalBDialog.dismiss();
                finalBDialog.dismissAllowingStateLoss();

                // Click indexes follow the menu order built above: 0 share, 1 notification toggle,
                // 2 hide, 3 mark as blessed.
                if (position == 0) {
                    //Share
                    BottomDialognew bDialog =
                            BottomDialognew.newInstance("",
                                    new String[]{getString(R.string.facebook), getString(R.string.others)},
                                    new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                    bDialog.show(getChildFragmentManager(), "dialog");
                    bDialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {

                            bDialog.dismiss();
                            bDialog.dismissAllowingStateLoss();
                            if (position == 0) {
                                //FACEBOOK

                                shareDialog = new ShareDialog(activity);
                                // A post has an image only if getImg is non-null and non-empty;
                                // that decides between sharing the image with a caption and
                                // sharing the caption alone.
                                if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0) {
                                    // The caption is the capitalized title, the description, then
                                    // first name, the result of GetFirstCharacterForString on the
                                    // last name, " * " and the city/state text, and finally the
                                    // app footer; the parts are separated by blank lines.
                                    String str = WordUtils.capitalize(itemList.get(finalPosition).getTitle()) + "\n\n" + itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + Utils.getCityState(itemList.get(finalPosition).getCity(), itemList.get(finalPosition).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                    FaceBookShareImageandCaption(str, itemList.get(finalPosition).getImg(), ivProductImage);
                                } else {
                                    String str = WordUtils.capitalize(itemList.get(finalPosition).getTitle()) + "\n\n" + itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + Utils.getCityState(itemList.get(finalPosition).getCity(), itemList.get(finalPosition).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                    FaceBookShareWithoutImageandCaption(str);
                                }
                            } else if (position == 1) {

                                //others
                                if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0) {
                                    SharePostDetailsWithImage(finalPosition, ivProductImage);
                                } else {
                                    SharePostDetailsWithoutImage(finalPosition);
                                }
                            }
                        }
                    });
                } else if (position == 1) {
                    //Turn
                    if (Utils.isNetworkAvailable(activity, true, false))
                        TurnOffPostNotificationApi(finalPosition);

                } else if (position == 2) {
                    //hide post
                    if (Utils.isNetworkAvailable(activity, true, false))
                        HidePostApi(finalPosition);

                } else if (position == 3) {
                    // "need" is the type passed on to the mark-as-blessed call for posts listed
                    // here.
                    MarkAsBlessedOpenDialog(finalPosition, "need");
                } else if (position == 4) {
                    // Inappropriate
                    final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.BOTTOM;
                        // Pinned to the bottom with dimming cleared, so the screen behind stays
                        // undimmed.
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        window.setAttributes(wlp);
                    }
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_send_inappropriate);
                    dialog.setTitle("");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
                    TextView tvSend = (TextView) dialog.findViewById(R.id.tvSend);
                    EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);

                    ImageView imgBack = (ImageView) dialog.findViewById(R.id.imgBack);
                    imgBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text is trimmed first, so input of only spaces is rejected with
                            // the alert.
                            String message = etMessage.getText().toString().trim();

                            if (message != null && message.length() != 0 && !message.equalsIgnoreCase("")) {
                                // When offline the dialog stays open, keeping the typed message.
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    dialog.dismiss();
                                    InappropriatePostApi(finalPosition, message);
                                }
                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_share_your_concern));
                            }
                        }
                    });

                    dialog.show();
                }
            }
        });
    }

    /**
     * The views are stored in fields rather than locals, so each call replaces the references held
     * from any earlier dialog. The type argument is passed unchanged to the API call chosen on
     * save.
     */
    private void MarkAsBlessedOpenDialog(int position, String type) {
        final Dialog popupView = new Dialog(activity, R.style.MyDialogStyle);
        if (popupView.getWindow() != null) {
            popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = popupView.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }

        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.row_mark);
        popupView.setTitle("");
        popupView.setCancelable(true);
        popupView.setCanceledOnTouchOutside(true);
        popupView.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        ImageView ivUser = (ImageView) popupView.findViewById(R.id.imgUser);
        editShareExperinces = (EditText) popupView.findViewById(R.id.editShareExperinces);
        flExperienceImage = (FrameLayout) popupView.findViewById(R.id.flExperienceImage);
        flExperienceImage.setVisibility(View.GONE);
        rvExperienceImageList = (RecyclerView) popupView.findViewById(R.id.rvExperienceImageList);
        Utils.recyclerViewHorizontalLayoutSet(activity, rvExperienceImageList);
        // The selected-file list is shared with every earlier dialog, so it is emptied before the
        // new adapter wraps it; otherwise images picked for a previous post would reappear.
        arrayListSelectImageNew.clear();
        addPostImageListAdapterNew = new AddPostImageListAdapter(activity, arrayListSelectImageNew);
        rvExperienceImageList.setAdapter(addPostImageListAdapterNew);
        addPostImageListAdapterNew.setImageRemoveListener(new AddPostImageListAdapter.AddPostImageListAdapterListener() {
            @Override
            public void onRemoveImage(int posistion) {
                if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
                    // The file, width and height lists are indexed in parallel; removing the same
                    // index from all three keeps them aligned. Each list must hold more than
                    // posistion entries, or remove throws.
                    arrayListSelectImageNew.remove(posistion);
                    arrayListSelectImageWidth.remove(posistion);
                    arrayListSelectImageHeight.remove(posistion);
                }
                if (addPostImageListAdapterNew != null) {
                    addPostImageListAdapterNew.notifyDataSetChanged();
                }
                checkPostImageSelect3Experience();
            }
        });
        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB"))
                .placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate()
                .into(ivUser);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) popupView.findViewById(R.id.tvSave);
        final LinearLayout llBottomDialog = (LinearLayout) popupView.findViewById(R.id.llBottomDialog);

        // Consumes clicks so they don't fall through the dialog body
        llBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        llPhoto = (LinearLayout) popupView.findViewById(R.id.llPhoto);
        ivCamera = (ImageView) popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = (TextView) popupView.findViewById(R.id.tvLblAddPhoto);
        // The list was just cleared, so the label always opens as the Add_Photo text followed by "
        // (0/3)".
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/3)");

        final LinearLayout llView = (LinearLayout) popupView.findViewById(R.id.llView);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (llBottomDialog != null) {
                    // These key listeners are attached only once Save has been pressed. Each
                    // returns false, so Back still reaches the dialog after focus is cleared.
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

                // The alert needs both tests to hold, and any non-empty text fails the length
                // test, so it goes on to the network check.
                if (Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_share_your_experience));
                } else {
                    // The dialog is dismissed only when the network is available, so typed text
                    // and chosen photos survive an offline attempt.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        // With at least one selected image the call goes to MarkAsBlessApi; with
                        // none it goes to MarkAsBlessWithOutImageApi.
                        if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                //MarkAsBlessApi
                                popupView.dismiss();
                                MarkAsBlessApi(position, type, editShareExperinces.getText().toString());
                            }
                        } else {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                // MarkAsBlessWithOutImageApi
                                popupView.dismiss();
                                MarkAsBlessWithOutImageApi(position, type, editShareExperinces.getText().toString());
                            }
                        }

                    }
                }

            }
        });

        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are only checked here, never requested; if any of camera, read or
                // write storage is missing, a toast is shown and no picker opens.
                PackageManager pm = activity.getPackageManager();
                int cameraPermission = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int storagePermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int writePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    BottomDialognew bDialog =
                            BottomDialognew.newInstance("",
                                    new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)},
                                    new int[]{R.drawable.ic_choose_photo,
                                            R.drawable.ic_take_photo});
                    bDialog.show(getChildFragmentManager(), "dialog");
                    bDialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            bDialog.dismiss();
                            bDialog.dismissAllowingStateLoss();
                            is_edit = false;

                            if (position == 0) {
                                //Choose photo
                                Intent target = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(target, activity.getString(R.string.select_a_file));
                                // Request code 2 marks a file-picker result and the camera uses 1
                                // below; the two codes must stay distinct so the results can be
                                // told apart.
                                startActivityForResult(intent, 2);

                            } else if (position == 1) {
                                //Camera
                                is_edit = false;
                                // Building with this fragment sends the camera result to the
                                // fragment rather than the activity; photos are rotated upright
                                // and saved as JPEG.
                                camera = new Camera.Builder().resetToCorrectOrientation(true).setTakePhotoRequestCode(1).setImageFormat("jpeg").build(NeedsFragment.this);
                                try {
                                    // A failure here is only printed; the chooser is already
                                    // dismissed, so the user gets no message.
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
            public void onClick(View v) {
                // Hide Keyboard
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Tapping the dialog body closes the soft keyboard.
                inputMethodManager.hideSoftInputFromWindow(llView.getWindowToken(), 0);
            }
        });
        checkPostImageSelect3Experience();
        popupView.show();

    }

    /**
     * Latitude and longitude are updated only when both location permissions are granted, GPS is
     * enabled and a location can be read; otherwise they keep their previous values, which start
     * at 0.0.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(activity).withPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {

                    GPSTracker gpsTracker = new GPSTracker(activity);
                    if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();
                    }
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    // A permanent denial and an ordinary denial show the same alert.
                    Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                } else {
                    Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // No rationale is shown; the system permission prompt appears straight away.
                token.continuePermissionRequest();
            }
        }).

                onSameThread().

                check();
    }

}
