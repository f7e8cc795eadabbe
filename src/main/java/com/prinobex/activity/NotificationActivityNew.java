/*
 * Shows the user's notifications in a swipe-to-delete list and carries out each notification's
 * action: vouching, joining or volunteering for a group, answering a private-group join request,
 * marking a post blessed with text and up to three photos, or viewing a post in a popup.
 * GetNotificationListApi fills itemListNotifications, and NotificationAdapter renders that same
 * list object, so later API callbacks edit a row by index and call notifyDataSetChanged. Screens
 * started for a result return through onActivityResult, which uses clickPosition to find the row.
 * Camera and gallery results feed three parallel lists of files, widths and heights that the bless
 * upload reads.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import at.blogc.android.views.ExpandableTextView;
import com.prinobex.FireBase.MyFirebaseMessagingService;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetNotificationsListModel;
import com.prinobex.RetrofitModelClass.GetPostDetailsResponseModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.AddPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import org.apache.commons.lang3.text.WordUtils;
import com.prinobex.fragment.FeedFragment;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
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
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivityNew extends BaseActivity implements ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    /**
     * Request codes passed to startActivityForResult for the vouch, comment and group info
     * screens. onActivityResult checks each one in its own if block, so they must stay distinct
     * from each other and from PICK_IMAGE_GALLERY, or one result would run two branches.
     */
    public static int FromVouchPage = 44;
    public static int From_To_Comment_page = 78;
    public static int From_To_Join_Group_page = 4545;
    Activity activity;
    private SwipeMenuListView lvNotification;
    private NotificationAdapter notificationAdapter;
    /**
     * After a non-empty fetch this is the very list object NotificationAdapter holds, not a copy.
     * Removing, clearing or editing entries here therefore changes what the list shows once
     * notifyDataSetChanged runs.
     */
    List<GetNotificationsListModel.Datum> itemListNotifications = new ArrayList<>();
    /**
     * Index of the row whose vouch or group screen was started for a result. onActivityResult
     * writes the new noti_done text into the row at this index.
     */
    public int clickPosition = 0;
    private RelativeLayout rlNoNotification;
    /**
     * Post-detail popup built by showPopup. It is set back to null whenever it is dismissed, so
     * the comment-result path can tell whether the popup is still on screen.
     */
    PopupWindow pw = null;
    public int clickposition = 0;
    /*Post Detail*/
    Boolean isOpenPopup = false;
    /**
     * Post loaded by GetPostDetailsApi. showPopup and its click handlers read it, and CallLikeApi
     * and the comment result update it in place.
     */
    GetPostDetailsResponseModel.Data dataListPostDetails = null;
    /**
     * Expanded or collapsed state passed to expand_text_view. showPopup replaces it with a new
     * array on every call.
     */
    SparseBooleanArray mCollapsedStatus;
    /**
     * Assigned only by SetIsReadSeconds. onStop and onDestroy remove its pending callbacks.
     */
    Handler handler = null;
    Timer timer = null;
    TimerTask doAsynchronousTask = null;
    /*Post Detail*/

    /*Start SHARE EXPERIENCES*/
    private static final int REQUEST_PERMISSION = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    FrameLayout flExperienceImage;
    ImageView ivCamera;
    LinearLayout llPhoto;
    TextView tvLblAddPhoto;
    /**
     * Kept as a field because onActivityResult reads the captured bitmap from the same Camera
     * instance that took the picture. It stays null until the take-photo option is chosen.
     */
    private Camera camera;
    /**
     * Request code for the gallery chooser. onActivityResult turns the picked URI into a
     * compressed local file.
     */
    private final int PICK_IMAGE_GALLERY = 2;
    /**
     * Last compressed image from the camera or gallery. A successful bless upload sets it back to
     * null.
     */
    private File imgFile;
    EditText editShareExperinces;
    /*END SHARE EXPERIENCES*/

    AddPostImageListAdapter addPostImageListAdapterNew = null;
    RecyclerView rvExperienceImageList;

    /**
     * The chosen bless photos are stored as three parallel lists, so index i in each list refers
     * to the same photo. Every add and every remove must touch all three lists together.
     * getDropboxIMGSize appends the size entries right after a file is added.
     */
    ArrayList<File> arrayListSelectImageNew = new ArrayList<File>();
    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();
    TextView tvClearAll;
    /**
     * Width and height of the most recently measured image, stored as decimal strings.
     */
    String img_width = "", img_height = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.frg_notification);
        activity = NotificationActivityNew.this;
        // Removes all system notifications posted through the messaging service's manager, since
        // the user is now viewing the list. The null check guards the static field.
        if (MyFirebaseMessagingService.notificationManager != null) {
            MyFirebaseMessagingService.notificationManager.cancelAll();
        }
        lvNotification = (SwipeMenuListView) findViewById(R.id.lvNotification);
        rlNoNotification = (RelativeLayout) findViewById(R.id.rlNoNotification);
        rlNoNotification.setEnabled(true);
        rlNoNotification.setClickable(true);
        tvClearAll = (TextView) findViewById(R.id.tvClearAll);
        tvClearAll.setVisibility(View.GONE);
        // Resets FeedFragment's unread badge and the stored notification count to zero when the
        // screen opens. FeedFragment.tvNotificationBudge is dereferenced without a check, so it
        // must already be set.
        HomeActivity.is_notification_fragment_open = false;
        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
        FeedFragment.tvNotificationBudge.setText("0");
        Preferences.SetValues("total_notification_count", "0");

        // Every row gets the same single swipe item, the delete button built by MuteMenu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                MuteMenu(menu);
            }
        };
        lvNotification.setMenuCreator(creator);
        // position is the index of the swiped row. The delete is confirmed in a dialog first, and
        // the network is checked again on confirm. Returning false lets the list close the swiped
        // menu.
        lvNotification.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                AlertDialog.Builder mMaterialAlertDialog = new AlertDialog.Builder(activity);
                mMaterialAlertDialog.setMessage(activity.getString(R.string.selete_notification));
                mMaterialAlertDialog.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            dialog.dismiss();
                            GetDeleteNotificationApi(position);
                        }
                    }
                });
                mMaterialAlertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                mMaterialAlertDialog.show();
                return false;
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list is fetched once per creation of the activity. When offline, no call is made at
        // all.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetNotificationListApi();
        }

        // The network is checked twice: before the dialog opens, so it does not appear offline,
        // and again on confirm, in case the connection dropped while the dialog was open.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AlertDialog.Builder mMaterialAlertDialog = new AlertDialog.Builder(activity);
                    mMaterialAlertDialog.setTitle(activity.getString(R.string.app_name));
                    mMaterialAlertDialog.setMessage(activity.getString(R.string.are_you_sure_you_want_to_clear_notification));
                    mMaterialAlertDialog.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                dialog.dismiss();
                                ClearAllNotificationApi();
                            }
                        }
                    });
                    // set negative button
                    mMaterialAlertDialog.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    mMaterialAlertDialog.show();
                }
            }
        });

    }

    /**
     * Builds the red delete item with a fixed width of 90 dp converted by dp2px and a white title
     * of size 15. The title font comes from the asset path in Constants.poppins_medium.
     */
    private void MuteMenu(SwipeMenu menu) {
        Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), Constants.poppins_medium);
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x59, 0x59)));
        deleteItem.setWidth(dp2px(90));

        deleteItem.setTitle(activity.getString(R.string.delete));
        deleteItem.setTypeface(typeFace);
        deleteItem.setTitleSize(15);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    /**
     * Converts dp to pixels for this display's density and truncates the result to int. At density
     * 2.0, 90 dp becomes 180 px; at 1.5 it becomes 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * Shows a bottom-anchored dialog for a private-group join request. The header names the group,
     * and the message box shows the requester's description or a default prompt when it is empty
     * or null. Accept and Reject each dismiss the dialog only when online, then send their status
     * with the row index so the row can be updated.
     */
    private void OpenAcceptRejectPrivateGroupRequest(int positionSelectNotification, GetNotificationsListModel.Datum datumNotiDetails) {
        final Dialog dialogAddComment = new Dialog(activity, R.style.MyDialogStyle);
        if (dialogAddComment.getWindow() != null) {
            dialogAddComment.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialogAddComment.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
        dialogAddComment.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAddComment.setContentView(R.layout.dialog_private_group_request_accept_reject);
        dialogAddComment.setTitle("");
        dialogAddComment.setCancelable(true);
        dialogAddComment.setCanceledOnTouchOutside(true);
        dialogAddComment.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        TextView tvHeader = dialogAddComment.findViewById(R.id.tvHeader);
        tvHeader.setText(String.format(activity.getString(R.string.request_to_join_g_name_group_dynamic),datumNotiDetails.getGroup_name()));
        EditText etMessage = dialogAddComment.findViewById(R.id.etMessage);
        if (!Utils.isValidationEmptyWithNull(datumNotiDetails.getPgroup_req_descp())) {
            etMessage.setText(datumNotiDetails.getPgroup_req_descp());
        } else {
            etMessage.setText(R.string.please_accept_or_reject_private_group);
        }

        ImageView imgBack = dialogAddComment.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAddComment.dismiss();
            }
        });
        // Both buttons send a literal status string. On success PrivateGroupAcceptRejectApi stores
        // it as the row's req_status, which makes getView show it capitalized and disable the
        // button.
        TextView tvAccept = dialogAddComment.findViewById(R.id.tvAccept);
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialogAddComment.dismiss();
                    PrivateGroupAcceptRejectApi(positionSelectNotification,datumNotiDetails,"accepted");
                }
            }
        });

        TextView tvReject = dialogAddComment.findViewById(R.id.tvReject);
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialogAddComment.dismiss();
                    PrivateGroupAcceptRejectApi(positionSelectNotification,datumNotiDetails,"rejected");
                }
            }
        });
        dialogAddComment.show();
    }

    /**
     * Opens the share-experience dialog for blessing the post of the notification at position. It
     * resets the photo lists, wires the photo strip and the add-photo control, and on save sends
     * the text with or without photos. position must still point at the same row when the upload
     * starts, because the post id is read from it.
     */
    private void OpenMarkAsBlessedDialog(final int position, final String type) {
        final Dialog dialog = new Dialog(activity, R.style.EditPopupCustomDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.row_mark);
        dialog.setTitle("");
        dialog.show();
        // Permissions are requested as soon as the dialog shows. The add-photo control checks all
        // three permissions itself before opening the picker.
        requestDexterPermission();

        ImageView imgUser = (ImageView) dialog.findViewById(R.id.imgUser);
        // These views are stored in fields because onActivityResult and
        // checkPostImageSelect3Experience update them after the camera or gallery returns.
        editShareExperinces = (EditText) dialog.findViewById(R.id.editShareExperinces);
        flExperienceImage = (FrameLayout) dialog.findViewById(R.id.flExperienceImage);
        flExperienceImage.setVisibility(View.GONE);
        rvExperienceImageList = (RecyclerView) dialog.findViewById(R.id.rvExperienceImageList);
        Utils.recyclerViewHorizontalLayoutSet(activity, rvExperienceImageList);
        // Photos left from an earlier dialog are dropped, so each bless starts at zero of three.
        arrayListSelectImageNew.clear();
        arrayListSelectImageWidth.clear();
        arrayListSelectImageHeight.clear();
        addPostImageListAdapterNew = new AddPostImageListAdapter(activity, arrayListSelectImageNew);
        rvExperienceImageList.setAdapter(addPostImageListAdapterNew);
        // A removal takes the same index out of all three parallel lists, then refreshes the
        // strip. checkPostImageSelect3Experience then updates the counter and re-enables the add
        // control once fewer than three photos remain.
        addPostImageListAdapterNew.setImageRemoveListener(new AddPostImageListAdapter.AddPostImageListAdapterListener() {
            @Override
            public void onRemoveImage(int position) {
                if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
                    arrayListSelectImageNew.remove(position);
                    arrayListSelectImageWidth.remove(position);
                    arrayListSelectImageHeight.remove(position);
                }
                if (addPostImageListAdapterNew != null) {
                    addPostImageListAdapterNew.notifyDataSetChanged();
                }
                checkPostImageSelect3Experience();
            }
        });

        Glide.with(activity)
                .load(Preferences.GetValues("PROFILE_THUMB"))
                .placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate()
                .into(imgUser);


        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) dialog.findViewById(R.id.tvSave);

        LinearLayout llBottomDialog = (LinearLayout) dialog.findViewById(R.id.llBottomDialog);
        // An empty listener makes the container clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        llBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        llPhoto = (LinearLayout) dialog.findViewById(R.id.llPhoto);
        ivCamera = (ImageView) dialog.findViewById(R.id.ivCamera);
        tvLblAddPhoto = (TextView) dialog.findViewById(R.id.tvLblAddPhoto);
        // Label is the Add_Photo string followed by the count out of three, for example " (2/3)"
        // once two photos are chosen.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/3)");
        LinearLayout llView = (LinearLayout) dialog.findViewById(R.id.llView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back-key listeners are attached each time save is tapped. Each one only clears
                // focus and returns false, so the key event still passes on.
                if (llBottomDialog != null) {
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

                // The alert needs both checks to be true. Any text with a length of one or more
                // goes on to submit.
                if (Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_share_your_experience));
                } else {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        // With at least one photo the multipart upload runs; otherwise the
                        // text-only upload runs. The dialog closes only when the network check
                        // passes, so an offline tap keeps the typed text.
                        if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                dialog.dismiss();
                                MarkAsBlessApi(position, type, editShareExperinces.getText().toString());
                            }
                        } else {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                dialog.dismiss();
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
                // The three permissions are checked directly through PackageManager here. If any
                // of them is missing, only a toast is shown and no picker opens.
                PackageManager pkMng = activity.getPackageManager();
                int hasPermission1 = pkMng.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasPermission2 = pkMng.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPermission3 = pkMng.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasPermission1 == PackageManager.PERMISSION_GRANTED && hasPermission2 == PackageManager.PERMISSION_GRANTED && hasPermission3 == PackageManager.PERMISSION_GRANTED) {
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{
                                    getString(R.string.chooes_pohoto),
                                    getString(R.string.take_photo),
                            },
                            new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    dialog.show(getSupportFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            // Option 0 opens a chooser for any content under PICK_IMAGE_GALLERY.
                            // Option 1 builds a camera that saves a JPEG rotated to the
                            // orientation in its metadata and starts it.
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            switch (position) {
                                case 0:
                                    Intent intent = Intent.createChooser(
                                            FileUtils.createGetContentIntent(), activity.getString(R.string.select_a_file));
                                    startActivityForResult(intent, PICK_IMAGE_GALLERY);
                                    break;
                                case 1:
                                    camera = new Camera.Builder()
                                            .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                                            .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
                                            .setImageFormat(Camera.IMAGE_JPEG)
                                            .build(NotificationActivityNew.this);
                                    try {
                                        camera.takePicture();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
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

        // Tapping the background hides the soft keyboard.
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llView.getWindowToken(), 0);
            }
        });

        // Puts the add-photo control and counter into the state for zero photos: dark gray,
        // enabled and showing (0/3).
        checkPostImageSelect3Experience();
    }

    /**
     * Asks for storage and camera permissions. If some are refused but not permanently, the method
     * calls itself, so the prompt repeats until the user grants all of them or denies one
     * permanently. At that point an alert points the user to the app settings. The rationale
     * callback continues the request without showing an explanation.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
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
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Enforces the limit of three photos. At three or more, the icon and label turn light gray and
     * the add control is disabled; below three, including zero, they are dark gray and enabled.
     * The label is rewritten with the count every time, so size 3 gives (3/3). ivCamera,
     * tvLblAddPhoto and llPhoto must already be bound by OpenMarkAsBlessedDialog.
     */
    private void checkPostImageSelect3Experience() {
        if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
            if (arrayListSelectImageNew.size() >= 3) {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }
            if (addPostImageListAdapterNew != null) {
                addPostImageListAdapterNew.notifyDataSetChanged();
            }
        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/3)");
    }

    /**
     * Uploads the bless text together with every chosen photo. The post id comes from the
     * notification at position. Widths and heights are joined into comma lists in photo order, and
     * each file becomes an imgs[] part named after the file. On success the notification row is
     * removed.
     */
    public void MarkAsBlessApi(int position, String type, String experiences) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String postID = itemListNotifications.get(position).getPostId();

        String imgWidthCommaSeperated = "";
        String imgHeightCommaSeperated = "";

        if (arrayListSelectImageWidth != null && arrayListSelectImageWidth.size() > 0) {
            Logger.e("22/10 arrayListSelectImageWidth size --------> ", "" + arrayListSelectImageWidth.size());
            Logger.e("22/10 arrayListSelectImageHeight size --------> ", "" + arrayListSelectImageHeight.size());

            String str_image_widht = "";
            String str_image_height = "";
            // The loop reads the height list with the width list's index, so both lists must have
            // equal size. Widths 1080 and 720 with heights 1920 and 1280 build "1080,720," and
            // "1920,1280," before the trailing comma goes through
            // Utils.RemoveLastCommaWithSpace_WithoutSpace.
            for (int i = 0; i < arrayListSelectImageWidth.size(); i++) {
                str_image_widht = str_image_widht + arrayListSelectImageWidth.get(i) + ",";
                str_image_height = str_image_height + arrayListSelectImageHeight.get(i) + ",";

            }
            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(str_image_widht);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(str_image_height);

            Logger.e("22/10 imgWidthCommaSeperated --------> ", imgWidthCommaSeperated);
            Logger.e("22/10 imgHeightCommaSeperated --------> ", imgHeightCommaSeperated);
        }


        // The array is sized to the photo count, so one photo gives exactly one imgs[] part.
        MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[arrayListSelectImageNew.size()];
        for (int index = 0; index < arrayListSelectImageNew.size(); index++) {
            Logger.e("21/10 Selected Image Size ----> ", "" + arrayListSelectImageNew.size());
            RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImageNew.get(index));
            surveyImagesParts[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImageNew.get(index).getName(), surveyBody);
        }

        // Text fields are sent as text/plain parts, and the current time in milliseconds goes with
        // them as a string.
        Call<SignUpResponse> callPostMarkAsBless = apiInterface.MarkAsBlessWithImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), postID),
                RequestBody.create(MediaType.parse("text/plain"), experiences),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(System.currentTimeMillis())),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                surveyImagesParts,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated));


        callPostMarkAsBless.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                // Only successful HTTP responses are handled; other statuses and onFailure just
                // hide the progress dialog. Code -7 stores the Android version from getAppUpdate
                // as the live version and opens the update dialog, then processing continues. Code
                // 7 clears the stored user data and restarts at MainActivity in a new, cleared
                // task. The other calls here follow the same code handling.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            itemListNotifications.remove(position);
                            notificationAdapter.notifyDataSetChanged();
                            imgFile = null;
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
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

    /**
     * Same flow as MarkAsBlessApi but without photos. Only the user id, post id, text and a
     * millisecond timestamp are sent.
     */
    public void MarkAsBlessWithOutImageApi(int position, String type, String experiences) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String postID = itemListNotifications.get(position).getPostId();
        Call<SignUpResponse> callPostMarkAsBlessWithoutImage = apiInterface.MarkAsBlessWithoutImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), postID),
                RequestBody.create(MediaType.parse("text/plain"), experiences),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(System.currentTimeMillis())));


        callPostMarkAsBlessWithoutImage.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            imgFile = null;
                            // Here the row is removed only if a second network check passes when
                            // the reply arrives. The server's message is shown in either case.
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                itemListNotifications.remove(position);
                                notificationAdapter.notifyDataSetChanged();
                            }
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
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

    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixel memory is allocated. It then
     * appends the width and height as strings to the size lists. Call it exactly once right after
     * each file is added to arrayListSelectImageNew, so the three lists stay aligned.
     */
    private void getDropboxIMGSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are decoded, no bitmap is allocated
        BitmapFactory.decodeFile(new File(file + "").getAbsolutePath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        img_width = imageWidth + "";
        img_height = imageHeight + "";
        Logger.e("10/10 imageHeight ----> ", imageHeight + "");
        Logger.e("10/10 imageWidth ----> ", imageWidth + "");
        arrayListSelectImageWidth.add(img_width);
        arrayListSelectImageHeight.add(img_height);
    }

    /**
     * Builds a full-screen popup for dataListPostDetails, which must be non-null;
     * GetPostDetailsApi sets it before calling. The popup shows the author, place, category,
     * title, description, images, likes and comments. Its controls open the comment, likes,
     * profile, vouch, map and private-message screens. isOpenPopup lets a comment result rebuild
     * the popup with the new count.
     */
    public void showPopup() {
        mCollapsedStatus = new SparseBooleanArray();
        isOpenPopup = true;
        LayoutInflater inflater =
                (LayoutInflater) LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_popup_first, null);
        pw = new PopupWindow();
        pw.setContentView(view);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);
        // The popup is shown centered at MATCH_PARENT size, so it covers the screen. A tap on the
        // outer layout dismisses it and clears pw.
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);

        RelativeLayout rlMainPopup = view.findViewById(R.id.rlMainPopup);

        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                }
            }
        });

        ImageView imgLike = (ImageView) view.findViewById(R.id.ivLike);
        ImageView imgComment = (ImageView) view.findViewById(R.id.imgComment);
        ImageView imgSave = (ImageView) view.findViewById(R.id.imgSave);
        TextView tvTotalLike = (TextView) view.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = (ImageView) view.findViewById(R.id.ivTotalLike);
        LinearLayout llNameAddress = (LinearLayout) view.findViewById(R.id.llNameAddress);
        LinearLayout llDown = (LinearLayout) view.findViewById(R.id.llDown);

        ImageView ivStar = (ImageView) view.findViewById(R.id.ivStar);

        ImageView ivUserProfile = (ImageView) view.findViewById(R.id.ivUserProfile);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        ReadMoreTextView tvDescription_readmore = (ReadMoreTextView) view.findViewById(R.id.tvDescription_readmore);

        tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));
        tvDescription_readmore.setVisibility(View.GONE);

        final ExpandableTextView expandableTextView = (ExpandableTextView) view.findViewById(R.id.expandableTextView);
        expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));

        final TextView tvMoreToggle = (TextView) view.findViewById(R.id.tvMoreToggle);
        com.ms.square.android.expandabletextview.ExpandableTextView expand_text_view = (com.ms.square.android.expandabletextview.ExpandableTextView) view.findViewById(R.id.expand_text_view);
        TextView txtTime = (TextView) view.findViewById(R.id.txtTime);
        TextView tvTotalComment = (TextView) view.findViewById(R.id.tvTotalComment);
        ImageView ivCategoryImage = (ImageView) view.findViewById(R.id.ivCategoryImage);
        ImageView ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);
        ImageView ivExpProductImageBlur = (ImageView) view.findViewById(R.id.ivExpProductImageBlur);
        FrameLayout flBlurExperienceImage = (FrameLayout) view.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);

        FrameLayout flImagesList = (FrameLayout) view.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        TextView tvTotalImageCount = (TextView) view.findViewById(R.id.tvTotalImageCount);
        ViewPager pagerImage = (ViewPager) view.findViewById(R.id.pagerImage);
        // The image pager shows only when the post has images. The counter appears from two images
        // up and starts at "1/n". On each page change it becomes (i+1)/n, so the third of four
        // images shows "3/4".
        if (dataListPostDetails.getImgs() != null && dataListPostDetails.getImgs().size() > 0) {
            flImagesList.setVisibility(View.VISIBLE);
            if (dataListPostDetails.getImgs().size() > 1) {
                tvTotalImageCount.setVisibility(View.VISIBLE);
            } else {
                tvTotalImageCount.setVisibility(View.GONE);
            }
            tvTotalImageCount.setText("1/" + dataListPostDetails.getImgs().size());
            ViewPager_post_Image_Sliding_Adapter viewPager_image_sliding_adapter = new ViewPager_post_Image_Sliding_Adapter(activity, dataListPostDetails.getImgs());
            pagerImage.setAdapter(viewPager_image_sliding_adapter);
            viewPager_image_sliding_adapter.setImageZoomListener(this);
            pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    tvTotalImageCount.setText((i + 1) + "/" + dataListPostDetails.getImgs().size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            flImagesList.setVisibility(View.GONE);
        }


        TextView tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
        ImageView ivDownAero = (ImageView) view.findViewById(R.id.ivDownAero);
        ivDownAero.setVisibility(View.GONE);
        Glide.with(activity)
                .load(dataListPostDetails.getThumb())
                .placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate()
                .into(ivUserProfile);
        tvName.setText(dataListPostDetails.getFname() + " " + Utils.GetFirstCharacterForString(dataListPostDetails.getLname()));
        tvAddress.setText(Utils.getCityState(dataListPostDetails.getCity(), dataListPostDetails.getState()));
        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, dataListPostDetails.getCategory()));

        tvTitle.setText(WordUtils.capitalize(dataListPostDetails.getTitle()));
        tvDescription.setText(dataListPostDetails.getDescription());

        // The vouch count is followed by a fixed English suffix, for example "12 Vouch for me".
        tvVoucher.setText(dataListPostDetails.getTotal_vouch() + " Vouch for me");
        tvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                        .putExtra("user_id", dataListPostDetails.getUser_id())
                        .putExtra("fname", dataListPostDetails.getFname())
                        .putExtra("lname", dataListPostDetails.getLname())
                        .putExtra("city", Utils.FirstCharacterCapitalEveryWords(dataListPostDetails.getCity()))
                        .putExtra("state", dataListPostDetails.getState())
                        .putExtra("profile", dataListPostDetails.getProfile())
                        .putExtra("profile_thumb", dataListPostDetails.getThumb())
                        .putExtra("ambassador_badge", dataListPostDetails.getAmbassador_badge()));
            }
        });

        // In both branches the single product image and the blurred frame stay hidden, and the
        // read-more trim length is 124. When an image URL exists, it is still loaded into the
        // hidden view.
        if (dataListPostDetails.getImg() == null || dataListPostDetails.getImg().equalsIgnoreCase("") || dataListPostDetails.getImg().length() == 0) {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
        } else {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
            Glide.with(activity)
                    .load(dataListPostDetails.getImg())
                    .placeholder(R.drawable.spl)
                    .dontAnimate()
                    .into(ivProductImage);
        }

        // The pager is set up again from the same image list. The new adapter replaces the first
        // one, and a second page listener is added; both listeners write the same counter text.
        if (dataListPostDetails.getImgs() != null && dataListPostDetails.getImgs().size() > 0) {
            flImagesList.setVisibility(View.VISIBLE);
            if (dataListPostDetails.getImgs().size() > 1) {
                tvTotalImageCount.setVisibility(View.VISIBLE);
            } else {
                tvTotalImageCount.setVisibility(View.GONE);
            }
            tvTotalImageCount.setText("1/" + dataListPostDetails.getImgs().size());
            ViewPager_post_Image_Sliding_Adapter viewPager_image_sliding_adapter = new ViewPager_post_Image_Sliding_Adapter(activity, dataListPostDetails.getImgs());
            pagerImage.setAdapter(viewPager_image_sliding_adapter);
            viewPager_image_sliding_adapter.setImageZoomListener(this);
            pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    tvTotalImageCount.setText((i + 1) + "/" + dataListPostDetails.getImgs().size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            flImagesList.setVisibility(View.GONE);
        }
        // The description goes to three views. The read-more view was hidden above, and
        // expand_text_view is given mCollapsedStatus with key 0.
        tvDescription_readmore.setText(dataListPostDetails.getDescription());
        expandableTextView.setText(dataListPostDetails.getDescription());
        expand_text_view.setText(dataListPostDetails.getDescription(), mCollapsedStatus, 0);

        // A line count exists only after layout, so the check is posted to run once the view is
        // measured. More than three lines shows the toggle.
        expandableTextView.post(new Runnable() {
            @Override
            public void run() {
                if (expandableTextView.getLineCount() > 3) {
                    tvMoreToggle.setVisibility(View.VISIBLE);
                } else {
                    tvMoreToggle.setVisibility(View.GONE);
                }
            }
        });

        tvMoreToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is chosen before toggling. An expanded view gets the "more" label
                // because the toggle is about to collapse it.
                tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                expandableTextView.toggle();
            }
        });

        txtTime.setText(Utils.getTimeAgo_string_pass(dataListPostDetails.getDate_time(), activity));
        tvTotalLike.setText(dataListPostDetails.getTotal_like());
        tvTotalComment.setText(dataListPostDetails.getTotal_comment());
        // Only "1" counts as liked; any other value shows the empty heart.
        if (dataListPostDetails.getIs_like().equalsIgnoreCase("1")) {
            imgLike.setImageResource(R.drawable.ic_fil_like);
        } else {
            imgLike.setImageResource(R.drawable.ic_like);
        }

        imgSave.setVisibility(View.GONE);

        // The comment screen is started for a result so that its returned total_comment can
        // refresh this popup; see onActivityResult.
        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, CommentActivity.class);
                i.putExtra("user_id", dataListPostDetails.getUser_id());
                i.putExtra("profile", dataListPostDetails.getProfile());
                i.putExtra("profile_thumb", dataListPostDetails.getThumb());
                i.putExtra("profile_name", dataListPostDetails.getFname() + " " + Utils.GetFirstCharacterForString(dataListPostDetails.getLname()));
                i.putExtra("post_id", dataListPostDetails.getPost_id());
                i.putExtra("product_url", dataListPostDetails.getImg());
                i.putExtra("title", WordUtils.capitalize(dataListPostDetails.getTitle()));
                i.putExtra("description", dataListPostDetails.getDescription());
                i.putExtra("date", dataListPostDetails.getDate_time());
                i.putExtra("category", dataListPostDetails.getCategory());
                i.putExtra("total_comment", dataListPostDetails.getTotal_comment());
                i.putExtra("ambassador_badge", dataListPostDetails.getAmbassador_badge());
                startActivityForResult(i, From_To_Comment_page);
            }
        });

        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, HeartsTouchedActivity.class)
                        .putExtra("post_id", dataListPostDetails.getPost_id()));

            }
        });

        final ImageView ivLike = imgLike;
        // Optimistic update: the icon and count change at once, computed from the unchanged model.
        // With is_like "1" and total_like "5", the view shows an empty heart and 4. The model
        // changes only when CallLikeApi succeeds, and nothing happens offline. total_like must be
        // an integer string, or parseInt throws.
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int total_like = 0;
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (dataListPostDetails.getIs_like().equalsIgnoreCase("1")) {
                        total_like = Integer.parseInt(dataListPostDetails.getTotal_like()) - 1;
                        ivLike.setImageResource(R.drawable.ic_like);

                        tvTotalLike.setText(total_like + "");
                    } else {
                        total_like = Integer.parseInt(dataListPostDetails.getTotal_like()) + 1;
                        ivLike.setImageResource(R.drawable.ic_fil_like);
                        tvTotalLike.setText(total_like + "");
                    }
                    /*Call API*/
                    CallLikeApi(dataListPostDetails.getPost_id(), ivLike, tvTotalLike);
                }
            }
        });

        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users cannot start a private bless message about their own post. The user id
                // comparison ignores case.
                if (dataListPostDetails.getUser_id().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
                } else {
                    ShowBless(dataListPostDetails.getFname(), dataListPostDetails.getPost_id(), dataListPostDetails.getUser_id(), dataListPostDetails.getTitle(), dataListPostDetails.getCategory());
                }
            }
        });

        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, OtherUserProfileActivity.class)
                        .putExtra("user_id", dataListPostDetails.getUser_id()));
            }
        });

        llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", dataListPostDetails.getLat())
                        .putExtra("postLongitude", dataListPostDetails.getLng())
                        .putExtra("postTitle", dataListPostDetails.getTitle())
                        .putExtra("postOwnerName", dataListPostDetails.getFname() + " " + dataListPostDetails.getLname())
                );
            }
        });
    }

    /**
     * Toggles the like on the server without a progress dialog. The view was already updated by
     * the caller; a failed request sets it back.
     */
    public void CallLikeApi(String post_id, ImageView ivLike, TextView tvTotalLike) {
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> callAddLikeList = apiInterface.AddLike(Preferences.GetValues("UserID"), post_id, String.valueOf(System.currentTimeMillis()));

        callAddLikeList.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        // On success the model flips: is_like toggles between "1" and "0", and
                        // total_like moves by one from its old value. The view therefore ends
                        // where the optimistic step put it; 5 liked becomes 4 unliked. When the
                        // result is not True, only an alert shows and the views keep the
                        // optimistic values.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                            if (dataListPostDetails.getIs_like().equalsIgnoreCase("1")) {
                                int total_like = Integer.parseInt(dataListPostDetails.getTotal_like()) - 1;
                                ivLike.setImageResource(R.drawable.ic_like);
                                dataListPostDetails.setIs_like("0");
                                dataListPostDetails.setTotal_like(total_like + "");
                                tvTotalLike.setText(total_like + "");
                            } else {
                                int total_like = Integer.parseInt(dataListPostDetails.getTotal_like()) + 1;
                                ivLike.setImageResource(R.drawable.ic_fil_like);
                                dataListPostDetails.setIs_like("1");
                                dataListPostDetails.setTotal_like(total_like + "");
                                tvTotalLike.setText(total_like + "");
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // The views are set back from the unchanged model.
                ivLike.setImageResource(dataListPostDetails.getIs_like().equalsIgnoreCase("1") ? R.drawable.ic_fil_like : R.drawable.ic_like);
                tvTotalLike.setText(dataListPostDetails.getTotal_like());
            }
        });
    }

    /**
     * Bottom sheet with a single option that opens the multi-message screen typed "bless". It
     * carries the post's category, title, owner name, post id and owner id.
     */
    public void ShowBless(final String username, final String post_id, final String other_user_id, final String post_title, final String category) {
        final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{
                        getString(R.string.send_private_message),
                },
                new int[]{R.drawable.ic_private_message});
        dialog.show(getSupportFragmentManager(), "dialog");

        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int position) {
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
                switch (position) {
                    case 0:
                        startActivity(new Intent(activity, PrivateMutipleMessageActivity.class)
                                .putExtra("type", "bless")
                                .putExtra("category_name", category)
                                .putExtra("title", post_title)
                                .putExtra("username", username)
                                .putExtra("str_selected_post_id", post_id)
                                .putExtra("other_user_id", other_user_id)
                        );
                        break;
                }
            }
        });
    }

    /*GET Post Details*/
    public void GetPostDetailsApi(String post_id) {
        // Fetches one post for the current user and opens the popup with it.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetPostDetailsResponseModel> callSubmitPost = apiInterface.GetPostDetails(
                post_id,
                Preferences.GetValues("UserID")
        );
        callSubmitPost.enqueue(new Callback<GetPostDetailsResponseModel>() {
            @Override
            public void onResponse(Call<GetPostDetailsResponseModel> call, Response<GetPostDetailsResponseModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // The model is reset first, so a True result without data leaves it
                            // null and no popup opens.
                            dataListPostDetails = null;
                            if (response.body().getData() != null) {
                                dataListPostDetails = response.body().getData();
                                showPopup();
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetPostDetailsResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }
    /*End GET Post Details*/

    public void GetNotificationListApi() {

        // Loads the user's notifications together with the unread message count. A non-empty list
        // replaces itemListNotifications, and a new adapter is built over that same object. An
        // empty or missing list shows the empty layout and hides Clear All. A result other than
        // True shows the server message.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Notification(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetNotificationsListModel> callSubmitPost = apiInterface.GetNotificationList(
                Preferences.GetValues("UserID")
        );
        callSubmitPost.enqueue(new Callback<GetNotificationsListModel>() {
            @Override
            public void onResponse(Call<GetNotificationsListModel> call, Response<GetNotificationsListModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // A null, empty or "0" count hides HomeActivity's message badge and
                            // stores "0". Any other value, such as "3", is stored and shown on the
                            // badge.
                            if (response.body().getMsgCount() == null || response.body().getMsgCount().equalsIgnoreCase("") || response.body().getMsgCount().length() == 0 || response.body().getMsgCount().equalsIgnoreCase("0")) {
                                Preferences.SetValues("total_message_count", "0");
                                HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                HomeActivity.tvMessageBudge.setText("0");
                            } else {
                                Preferences.SetValues("total_message_count", response.body().getMsgCount());
                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                HomeActivity.tvMessageBudge.setText(response.body().getMsgCount());
                            }

                            if (response.body().getData() != null) {
                                if (response.body().getData().size() > 0) {
                                    rlNoNotification.setVisibility(View.GONE);
                                    lvNotification.setVisibility(View.VISIBLE);
                                    tvClearAll.setVisibility(View.VISIBLE);
                                    // The adapter keeps this reference rather than a copy. The
                                    // delete, clear and update callbacks rely on that.
                                    itemListNotifications = response.body().getData();
                                    notificationAdapter = new NotificationAdapter(activity,
                                            itemListNotifications);
                                    lvNotification.setAdapter(notificationAdapter);
                                } else {
                                    rlNoNotification.setVisibility(View.VISIBLE);
                                    lvNotification.setVisibility(View.GONE);
                                    tvClearAll.setVisibility(View.GONE);
                                }
                            } else {
                                rlNoNotification.setVisibility(View.VISIBLE);
                                lvNotification.setVisibility(View.GONE);
                                tvClearAll.setVisibility(View.GONE);
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetNotificationsListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }

    /**
     * After 20000 ms, marks every loaded notification as read locally and refreshes the list;
     * nothing is sent to the server. onStop and onDestroy remove the pending runnable through
     * handler.
     */
    private void SetIsReadSeconds() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (itemListNotifications != null && itemListNotifications.size() > 0) {
                        for (int i = 0; i < itemListNotifications.size(); i++) {
                            itemListNotifications.get(i).setIs_read("1");
                        }
                        notificationAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 20000);
    }

    /**
     * Deletes the notification at position on the server and, on success, removes that row
     * locally. When the last row goes, the empty layout shows and Clear All hides. The callback
     * removes by the captured index, so that index must still be valid when the reply arrives.
     */
    public void GetDeleteNotificationApi(final int position) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Notification(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> callHideNotification = apiInterface.DeleteNotification(
                itemListNotifications.get(position).getNotiId()
        );
        callHideNotification.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            itemListNotifications.remove(position);
                            notificationAdapter.notifyDataSetChanged();
                            if (itemListNotifications.size() <= 0) {
                                rlNoNotification.setVisibility(View.VISIBLE);
                                lvNotification.setVisibility(View.GONE);
                                tvClearAll.setVisibility(View.GONE);
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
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

    /**
     * ListView adapter over the shared notification list. Each row shows the sender, message,
     * relative time, a type icon and at most one action button. Every tap on any part of a row
     * marks it read before acting. Rows are recycled, so getView resets, in each branch, every
     * view it may have changed.
     */
    class NotificationAdapter extends BaseSwipListAdapter {

        Context context;
        List<GetNotificationsListModel.Datum> itemList = new ArrayList<>();

        public NotificationAdapter(Context context, List<GetNotificationsListModel.Datum> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index, not the notification, so callers read itemList for the data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The ViewHolder stores itself as the view's tag in its constructor. That is why the
            // new instance is not kept and getTag is read next.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.row_notification, null);
                new NotificationAdapter.ViewHolder(convertView);
            }
            final NotificationAdapter.ViewHolder holder = (NotificationAdapter.ViewHolder) convertView.getTag();

            // A recycled row may still show a chat icon or badge from another notification, so
            // both are hidden first and shown again only when this row qualifies.
            holder.ivChat.setVisibility(View.GONE);
            // A row whose is_read is "1" gets colorMainBg; any other value gets color_bg_edttext.
            if (itemList.get(position).getIs_read().equals("1")) {
                holder.llMainColor.setBackgroundColor(activity.getResources().getColor(R.color.colorMainBg));

            } else {
                holder.llMainColor.setBackgroundColor(activity.getResources().getColor(R.color.color_bg_edttext));
            }

            // The avatar is loaded at 100 by 100 px, with the profile placeholder shown until it
            // arrives.
            Glide.with(context)
                    .load(itemList.get(position).getThumb())
                    .override(100, 100)
                    .placeholder(R.drawable.ic_black_user_profile)
                    .dontAnimate()
                    .into(holder.ivUser);
            holder.ivAmbassador.setVisibility(View.GONE);
            // The badge shows only when the value is non-empty and Utils.getAmbassadorImage
            // returns a drawable for it.
            if (!Utils.isValidationEmptyWithNull(itemList.get(position).getAmbassador_badge())) {
                if (Utils.getAmbassadorImage(activity, itemList.get(position).getAmbassador_badge()) != null) {
                    holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, itemList.get(position).getAmbassador_badge()));
                    holder.ivAmbassador.setVisibility(View.VISIBLE);
                }
            }

            holder.tvTitle.setText(itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
            holder.tvSub.setText(itemList.get(position).getMsg());
            Logger.e("28/11 timeInMillis ----> ", "" + itemList.get(position).getDateTime());
            // A date_time containing "-" shows no time. Any other value is passed through
            // Long.parseLong to Utils.getTimeAgo, so it must parse as a long.
            if (itemList.get(position).getDateTime().contains("-")) {
                holder.tvDate.setText("");
            } else {
                holder.tvDate.setText(Utils.getTimeAgo(Long.parseLong(itemList.get(position).getDateTime()), context));
            }
            holder.imgCat.setVisibility(View.VISIBLE);
            // The type picks the icon. Comment and reply use the chat icon, like the like icon,
            // and post, save_post and post_complete the post icon. Vouch and vouch_send use the
            // green vouch icon, and the group types use Utils.GetGroupTypeImage for the group
            // category. Any other type hides the icon.
            if (itemList.get(position).getType().equalsIgnoreCase("comment")) {
                holder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notichat));
            } else if (itemList.get(position).getType().equalsIgnoreCase("like")) {
                holder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notilike));
            } else if (itemList.get(position).getType().equalsIgnoreCase("reply")) {
                holder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notichat));
            } else if (itemList.get(position).getType().equalsIgnoreCase("post")) {
                holder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notipost));
            } else if (itemList.get(position).getType().equalsIgnoreCase("vouch")) {
                holder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_vouch_green));
            } else if (itemList.get(position).getType().equalsIgnoreCase("vouch_send")) {
                holder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_vouch_green));
            } else if (itemList.get(position).getType().equalsIgnoreCase("make_admin")) {
                holder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("leave_group")) {
                holder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("edit_group")) {
                holder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("invite_group")) {
                holder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("group_admin")) {
                holder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("join_group")) {
                holder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("accept_group_request")) {
                holder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("resource_add")) {
                holder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("save_post")) {
                holder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notipost));
            } else if (itemList.get(position).getType().equalsIgnoreCase("post_complete")) {
                holder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notipost));
            } else if (itemList.get(position).getType().equalsIgnoreCase("join_group_private")) {
                holder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else {
                holder.imgCat.setVisibility(View.GONE);
            }

            // The background is reset because post_complete and join_group_private set other
            // backgrounds on this button, and the view may come from such a row.
            holder.tvMakeAdmin.setBackground(getResources().getDrawable(R.drawable.bg_notifi_join_light_orange));

            // At most one action button shows: txtVouch for vouch, tvInvite for invite_group, and
            // tvMakeAdmin for make_admin, post_complete and join_group_private. All other types
            // hide all three. For vouch, invite_group and make_admin, a null or empty noti_done
            // keeps the button active with its action label. A set value such as "Joined" becomes
            // the label and disables the button.
            if (itemList.get(position).getType().equalsIgnoreCase("vouch")) {
                holder.txtVouch.setVisibility(View.VISIBLE);
                holder.tvInvite.setVisibility(View.GONE);
                holder.tvMakeAdmin.setVisibility(View.GONE);
                if (itemList.get(position).getNoti_done() == null || itemList.get(position).getNoti_done().equalsIgnoreCase("") || itemList.get(position).getNoti_done().length() == 0) {
                    holder.txtVouch.setText(activity.getString(R.string.Vouch));
                    holder.txtVouch.setTextColor(getResources().getColor(R.color.white));
                    holder.txtVouch.setBackgroundResource(R.drawable.bg_notifi_vouch_light_green);
                    holder.txtVouch.setEnabled(true);
                } else {
                    holder.txtVouch.setText(itemList.get(position).getNoti_done());
                    holder.txtVouch.setTextColor(getResources().getColor(R.color.white));
                    holder.txtVouch.setBackgroundResource(R.drawable.bg_notifi_vouch_light_green);
                    holder.txtVouch.setEnabled(false);
                }
            } else if (itemList.get(position).getType().equalsIgnoreCase("invite_group")) {
                holder.txtVouch.setVisibility(View.GONE);
                holder.tvInvite.setVisibility(View.VISIBLE);
                holder.tvMakeAdmin.setVisibility(View.GONE);
                if (itemList.get(position).getNoti_done() == null || itemList.get(position).getNoti_done().equalsIgnoreCase("") || itemList.get(position).getNoti_done().length() == 0) {
                    holder.tvInvite.setText(activity.getString(R.string.Join));
                    holder.tvInvite.setTextColor(getResources().getColor(R.color.white));
                    holder.tvInvite.setBackgroundResource(R.drawable.bg_notifi_join_light_orange);
                    holder.tvInvite.setEnabled(true);
                } else {
                    holder.tvInvite.setText(itemList.get(position).getNoti_done());
                    holder.tvInvite.setTextColor(getResources().getColor(R.color.white));
                    holder.tvInvite.setBackgroundResource(R.drawable.bg_notifi_join_light_orange);
                    holder.tvInvite.setEnabled(false);
                }

            } else if (itemList.get(position).getType().equalsIgnoreCase("make_admin")) {
                holder.txtVouch.setVisibility(View.GONE);
                holder.tvInvite.setVisibility(View.GONE);
                holder.tvMakeAdmin.setVisibility(View.VISIBLE);
                holder.tvMakeAdmin.setText(getString(R.string.Volunteer));
                if (itemList.get(position).getNoti_done() == null || itemList.get(position).getNoti_done().equalsIgnoreCase("") || itemList.get(position).getNoti_done().length() == 0) {
                    holder.tvMakeAdmin.setText(activity.getString(R.string.Volunteer));
                    holder.tvMakeAdmin.setTextColor(getResources().getColor(R.color.white));
                    holder.tvMakeAdmin.setBackgroundResource(R.drawable.bg_notifi_volunter_light_purple);
                    holder.tvMakeAdmin.setEnabled(true);
                } else {
                    holder.tvMakeAdmin.setText(itemList.get(position).getNoti_done());
                    holder.tvMakeAdmin.setTextColor(getResources().getColor(R.color.white));
                    holder.tvMakeAdmin.setBackgroundResource(R.drawable.bg_notifi_volunter_light_purple);
                    holder.tvMakeAdmin.setEnabled(false);
                }
            } else if (itemList.get(position).getType().equalsIgnoreCase("post_complete")) {
                holder.txtVouch.setVisibility(View.GONE);
                holder.tvInvite.setVisibility(View.GONE);
                holder.tvMakeAdmin.setVisibility(View.VISIBLE);
                // post_complete shows the bless label in black on the yellow background whatever
                // noti_done holds.
                holder.tvMakeAdmin.setBackground(activity.getResources().getDrawable(R.drawable.bg_notifi_bless_yellow));
                holder.tvMakeAdmin.setText(getString(R.string.bless));
                holder.tvMakeAdmin.setTextColor(getResources().getColor(R.color.black));
            } else if (itemList.get(position).getType().equalsIgnoreCase("join_group_private")) {
                holder.txtVouch.setVisibility(View.GONE);
                holder.tvInvite.setVisibility(View.GONE);
                holder.tvMakeAdmin.setVisibility(View.VISIBLE);
                holder.tvMakeAdmin.setTextColor(getResources().getColor(R.color.white));
                holder.tvMakeAdmin.setBackgroundColor(getResources().getColor(R.color.transparent));
                // A req_status of "pending", in any case, shows the pending label and enables the
                // button. Any other status, such as "rejected", is shown with each word
                // capitalized and disables it. The chat icon shows only for pending and accepted
                // requests.
                if (itemList.get(position).getReq_status().equalsIgnoreCase("pending")) {
                    holder.tvMakeAdmin.setText(R.string.review);
                    holder.tvMakeAdmin.setEnabled(true);
                } else {
                    holder.tvMakeAdmin.setText(Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getReq_status()));
                    holder.tvMakeAdmin.setEnabled(false);
                }
                if (!Utils.isValidationEmptyWithNull(itemList.get(position).getReq_status()) && ((itemList.get(position).getReq_status().equalsIgnoreCase("Pending")) || (itemList.get(position).getReq_status().equalsIgnoreCase("accepted")))) {
                    holder.ivChat.setVisibility(View.VISIBLE);
                } else {
                    holder.ivChat.setVisibility(View.GONE);
                }
            } else {
                holder.txtVouch.setVisibility(View.GONE);
                holder.tvInvite.setVisibility(View.GONE);
                holder.tvMakeAdmin.setVisibility(View.GONE);
            }

            // Each tap handler first marks an unread row as read locally and tells the server.
            // ReadNotificationApi sets it back to unread if the server says no. Exceptions in this
            // step are caught, so the action itself still runs.
            holder.txtVouch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            if (!itemList.get(position).getIs_read().equals("1")) {
                                itemListNotifications.get(position).setIs_read("1");
                                notifyDataSetChanged();
                                ReadNotificationApi(itemList.get(position).getNotiId(), position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // clickPosition is stored before the vouch screen starts, so onActivityResult
                    // knows which row to mark "Vouched".
                    clickPosition = position;
                    {
                        Intent i = new Intent(activity, VouchForMeFromNotificationsActivity.class);
                        i.putExtra("name", itemList.get(position).getFname() + " " + itemList.get(position).getLname());
                        i.putExtra("fname", itemList.get(position).getFname());
                        i.putExtra("lname", itemList.get(position).getLname());
                        i.putExtra("sender_id", itemList.get(position).getUserId());
                        i.putExtra("profile", itemList.get(position).getProfile());
                        i.putExtra("profile_thumb", itemList.get(position).getThumb());
                        i.putExtra("address", Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()));
                        startActivityForResult(i, FromVouchPage);
                    }

                }
            });

            holder.tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            if (!itemList.get(position).getIs_read().equals("1")) {
                                itemListNotifications.get(position).setIs_read("1");
                                notifyDataSetChanged();
                                ReadNotificationApi(itemList.get(position).getNotiId(), position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Joining is confirmed in a dialog first. The group id sent is the row's post
                    // id field.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                        dialog.dismiss();
                                        GetJoinToGroupDetails(itemList.get(position).getPostId(), position);
                                    }
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(activity.getString(R.string.join_space) + itemList.get(position).getGroup_name() + activity.getString(R.string.space_group))
                            .setPositiveButton(activity.getString(R.string.join), dialogClickListener)
                            .setNegativeButton(activity.getString(R.string.cancel), dialogClickListener)
                            .show();
                }
            });

            holder.tvMakeAdmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            if (!itemList.get(position).getIs_read().equals("1")) {
                                itemListNotifications.get(position).setIs_read("1");
                                notifyDataSetChanged();
                                ReadNotificationApi(itemList.get(position).getNotiId(), position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This button serves three actions. A pending private-group request opens the
                    // accept/reject dialog, and post_complete asks to mark the post blessed, then
                    // opens the share dialog. The remaining visible case, make_admin, asks the
                    // user to volunteer as group admin.
                    if (itemList.get(position).getType().equalsIgnoreCase("join_group_private") && itemList.get(position).getReq_status().equalsIgnoreCase("Pending")) {
                        OpenAcceptRejectPrivateGroupRequest(position,itemList.get(position));
                    } else if (itemList.get(position).getType().equalsIgnoreCase("post_complete")) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                            dialog.dismiss();
                                            OpenMarkAsBlessedDialog(position, "Need");
                                        }
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(activity.getString(R.string.are_you_sure_you_want_to_mark_post_as_blessed))
                                .setPositiveButton(activity.getString(R.string.mark_as_blessed), dialogClickListener)
                                .setNegativeButton(activity.getString(R.string.cancel), dialogClickListener);
                        // The dialog is created and shown before getButton is called, because its
                        // buttons exist only after show. setAllCaps(false) keeps the labels as
                        // written.
                        final AlertDialog a = builder.create();
                        a.show();
                        a.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        a.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    } else {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                            dialog.dismiss();
                                            MakeAdminToGroupDetails(itemList.get(position).getPostId(), position);
                                        }
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(activity.getString(R.string.volunteer_to_be_group_admin))
                                .setPositiveButton(activity.getString(R.string.Volunteer), dialogClickListener)
                                .setNegativeButton(activity.getString(R.string.cancel), dialogClickListener)
                                .show();
                    }
                }
            });

            // A tap on the row body routes by type. like and save_post fetch the post and open the
            // popup, and comment and reply open the comments. Group types open the group info
            // screen for a result, resource_add opens the resource screen, and vouch_send opens
            // the vouch details. A pending private-group request opens the accept/reject dialog.
            // Other types are only marked read.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            if (!itemList.get(position).getIs_read().equals("1")) {
                                itemListNotifications.get(position).setIs_read("1");
                                notifyDataSetChanged();
                                ReadNotificationApi(itemList.get(position).getNotiId(), position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (itemList.get(position).getType().equalsIgnoreCase("like")) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            GetPostDetailsApi(itemList.get(position).getPostId());
                        }
                    } else if (itemList.get(position).getType().equalsIgnoreCase("comment") || itemList.get(position).getType().equalsIgnoreCase("reply")) {
                        startActivity(new Intent(context, CommentActivity.class)
                                .putExtra("post_id", itemList.get(position).getPostId())
                                .putExtra("from", "notifications")
                        );
                    } else {
                        if (itemList.get(position).getType().equalsIgnoreCase("invite_group") || itemList.get(position).getType().equalsIgnoreCase("leave_group") ||
                                itemList.get(position).getType().equalsIgnoreCase("make_admin") || itemList.get(position).getType().equalsIgnoreCase("group_admin") ||
                                itemList.get(position).getType().equalsIgnoreCase("join_group") || itemList.get(position).getType().equalsIgnoreCase("edit_group") ||
                                itemList.get(position).getType().equalsIgnoreCase("accept_group_request")
                        ) {
                            clickPosition = position;
                            startActivityForResult(new Intent(context, CreatedGpInfoActivity.class)
                                    .putExtra(Constants.GROUP_ID, itemList.get(position).getPostId())
                                    .putExtra("from", "notifications"), From_To_Join_Group_page);
                        } else if (itemList.get(position).getType().equalsIgnoreCase("resource_add")) {
                            startActivity(new Intent(activity, AddResourcesToGroupFromAdminActivity.class)
                                    .putExtra("groupId", itemList.get(position).getPostId())
                                    .putExtra("is_admin", itemList.get(position).getIs_admin())
                                    .putExtra("groupName", itemList.get(position).getGroup_name())
                            );
                        } else if (itemList.get(position).getType().equalsIgnoreCase("vouch_send")) {
                            // The whole notification is put as an extra, so Datum must be
                            // Serializable or Parcelable.
                            startActivity(new Intent(context,VouchForMeFromNotificationsDetailsActivity.class).putExtra("from", "notifications").putExtra("details",itemList.get(position)));
                        } else if (itemList.get(position).getType().equalsIgnoreCase("save_post")) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                GetPostDetailsApi(itemList.get(position).getPostId());
                            }
                        } else if (itemList.get(position).getType().equalsIgnoreCase("join_group_private") && itemList.get(position).getReq_status().equalsIgnoreCase("Pending")) {
                            OpenAcceptRejectPrivateGroupRequest(position,itemList.get(position));
                        }
                    }
                }
            });

            holder.ivUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            if (!itemList.get(position).getIs_read().equals("1")) {
                                itemListNotifications.get(position).setIs_read("1");
                                notifyDataSetChanged();
                                ReadNotificationApi(itemList.get(position).getNotiId(), position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The profile opens only when the sender id is non-null and non-empty.
                    if (itemList.get(position).getUserId() != null && !itemList.get(position).getUserId().equalsIgnoreCase("") && itemList.get(position).getUserId().length() != 0)
                        startActivity(new Intent(activity, OtherUserProfileActivity.class)
                                .putExtra("user_id", itemList.get(position).getUserId()));
                }
            });

            // Opens a direct message to the sender with an empty post id.
            holder.ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, PrivateMutipleMessageActivity.class).putExtra("username", itemList.get(position).getFname() + " " +
                            Utils.GetFirstCharacterForString(itemList.get(position).getLname())).
                            putExtra("str_selected_post_id", "")
                            .putExtra("other_user_id", itemList.get(position).getUserId()));
                }
            });

            return convertView;
        }

        /**
         * Holds one row's views. It is built once per inflated view and reached later through the
         * view tag.
         */
        class ViewHolder {

            RelativeLayout rlmainView;
            TextView txtVouch, tvDate, tvSub, tvTitle;
            TextView tvInvite, tvMakeAdmin;
            ImageView imgCat, ivAmbassador;

            LinearLayout llMain;
            ImageView ivUser, ivChat;
            LinearLayout llMainColor;

            public ViewHolder(View convertView) {
                rlmainView = (RelativeLayout) convertView.findViewById(R.id.rlmainView);
                txtVouch = (TextView) convertView.findViewById(R.id.txtVouch);
                tvInvite = (TextView) convertView.findViewById(R.id.tvInvite);
                tvMakeAdmin = (TextView) convertView.findViewById(R.id.tvMakeAdmin);
                tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                tvSub = (TextView) convertView.findViewById(R.id.tvSub);
                tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                imgCat = (ImageView) convertView.findViewById(R.id.imgCat);
                llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
                ivUser = (ImageView) convertView.findViewById(R.id.ivUser);
                ivChat = (ImageView) convertView.findViewById(R.id.ivChat);
                ivChat.setVisibility(View.GONE);
                llMainColor = (LinearLayout) convertView.findViewById(R.id.llMainColor);
                ivAmbassador = (ImageView) convertView.findViewById(R.id.ivAmbassador);
                ivAmbassador.setVisibility(View.GONE);

                convertView.setTag(this);
            }
        }
    }

    /**
     * Marks one notification as read on the server, with no progress dialog. The caller has
     * already set the row read locally. A result other than True sets the row at position back to
     * "0", while a network failure leaves it read locally.
     */
    public void ReadNotificationApi(final String noti_id, final int position) {

        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Notification(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> callHideNotification = apiInterface.ReadNotification(
                noti_id
        );
        callHideNotification.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            notificationAdapter.notifyDataSetChanged();
                        } else {
                            itemListNotifications.get(position).setIs_read("0");
                            notificationAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });

    }

    /**
     * Clears every notification for the current user. This path is only reachable through
     * tvClearAll, which is made visible only after a non-empty list has created notificationAdapter.
     * The list is cleared in place because the adapter holds the same reference.
     */
    public void ClearAllNotificationApi() {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Notification(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> callClearAllNotification = apiInterface.ClearNoti(
                Preferences.GetValues("UserID")
        );
        callClearAllNotification.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            // The list is cleared in place, so after clear its size is zero and
                            // the empty layout is shown.
                            itemListNotifications.clear();
                            notificationAdapter.notifyDataSetChanged();
                            if (itemListNotifications.size() <= 0) {
                                rlNoNotification.setVisibility(View.VISIBLE);
                                lvNotification.setVisibility(View.GONE);
                                tvClearAll.setVisibility(View.GONE);
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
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

    /*GET Join Group Details*/
    private void GetJoinToGroupDetails(String groupId, final int position) {
        // Joins the group, passing the fixed third argument "1". On success a sound plays when
        // APP_SOUND_ON_OFF is "1", and the row's noti_done becomes "Joined", which getView shows
        // as a disabled button label.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> callSubmitPost = apiInterface.JoinGroup(
                Preferences.GetValues("UserID"),
                groupId,
                "1"
        );
        callSubmitPost.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }
                            GetNotificationsListModel.Datum notification = itemListNotifications.get(position);
                            notification.setNoti_done("Joined");
                            // set writes back the same object that was already edited in place.
                            // The refresh is what redraws the row.
                            itemListNotifications.set(position, notification);
                            notificationAdapter.notifyDataSetChanged();

                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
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
    /* END GET Join Group Details*/


    /*GET Mark As Admin Details*/
    private void MakeAdminToGroupDetails(String groupId, final int position) {
        // Volunteers the user as admin of the group. On success noti_done becomes "Volunteered",
        // so the button shows that label and is disabled.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> callSubmitPost = apiInterface.MakeAdminToGroup(
                Preferences.GetValues("UserID"),
                groupId
        );
        callSubmitPost.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            GetNotificationsListModel.Datum notification = itemListNotifications.get(position);
                            notification.setNoti_done("Volunteered");
                            itemListNotifications.set(position, notification);
                            notificationAdapter.notifyDataSetChanged();
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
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
    /* END GET Mark As Admin Details*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("23/08 requestCode ----> ", requestCode + "");
        // Photo results are handled only when the result code is RESULT_OK. The vouch, group and
        // comment request codes are checked below for any result code.
        if (resultCode == RESULT_OK) {

            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                // A null camera or a null bitmap shows the picture-not-taken toast, and no file is
                // added.
                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;
                if (bitmap != null) {
                    flExperienceImage.setVisibility(View.VISIBLE);
                    // The bitmap is encoded as JPEG at quality 100 into memory, then written to a
                    // file named by the current local time in yyyyMMddHHmmss format.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String myDir = "";
                    // Above API 29 the folder is in the app's external files directory; on API 29
                    // and below it is under the external storage root. Both paths end in a folder
                    // named by the app_name string, then Camera.
                    if (Build.VERSION.SDK_INT > 29) {
                        myDir = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + "Camera";
                    } else {
                        myDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + "Camera";
                    }
                    File storageDir = new File(myDir);
                    if (!storageDir.exists())
                        storageDir.mkdirs();

                    String timeStampNew = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = timeStampNew + ".png";
                    File imageFile = new File(storageDir, imageFileName);
                    try {
                        FileOutputStream fo = new FileOutputStream(imageFile);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        new Compressor(activity).compressToBitmap(imageFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The file returned by compressToFile is the one kept. If compression fails,
                    // the toast shows and the method returns before anything is added. On success
                    // the file joins the list, its size is measured at once to keep the three
                    // lists aligned, and the photo limit is checked again.
                    File compressedImageFile = null;
                    try {
                        compressedImageFile = new Compressor(activity).compressToFile(imageFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    flExperienceImage.setVisibility(View.VISIBLE);
                    imgFile = compressedImageFile;
                    arrayListSelectImageNew.add(compressedImageFile);
                    getDropboxIMGSize(imgFile);
                    checkPostImageSelect3Experience();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                flExperienceImage.setVisibility(View.VISIBLE);
                Uri uri = data.getData();
                try {
                    // Content from Google apps is copied into a local file before compressing
                    if (uri.toString().contains("com.google.android")) {
                        // The stream is copied in 4 KB chunks into a timestamped file in the same
                        // folder as camera photos, then compressed. Both streams are closed in the
                        // finally block.
                        InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
                        OutputStream outputstream = null;
                        try {

                        String myDir = "";
                        if (Build.VERSION.SDK_INT > 29) {
                            myDir = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + "Camera";
                        } else {
                            myDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + "Camera";
                        }
                        File storageDir = new File(myDir);
                        if (!storageDir.exists()) {
                            storageDir.mkdirs();
                        }
                        String timeStampNew = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File fileOutput = new File(storageDir, timeStampNew + ".png");

                        outputstream = new FileOutputStream(fileOutput);
                        if (inputStream != null) {
                            byte[] buffer = new byte[4 * 1024]; // or other buffer size
                            int read;
                            while ((read = inputStream.read(buffer)) != -1) {
                                outputstream.write(buffer, 0, read);
                            }
                            outputstream.flush();
                            imgFile = new File(fileOutput.getPath());
                            if (imgFile.exists()) {
                                new Compressor(activity).compressToBitmap(imgFile);
                                imgFile = new Compressor(activity).compressToFile(imgFile);

                                arrayListSelectImageNew.add(imgFile);
                                getDropboxIMGSize(imgFile);
                                checkPostImageSelect3Experience();
                            }
                        }
                        } finally {
                            if (outputstream != null) {
                                outputstream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    } else {
                        // Other URIs are resolved to a filesystem path by FileUtils.getPath and
                        // compressed directly. An exception on either path shows the
                        // try-other-image toast.
                        imgFile = new File(FileUtils.getPath(activity, uri));
                        new Compressor(activity).compressToBitmap(imgFile);
                        imgFile = new Compressor(activity).compressToFile(imgFile);

                        arrayListSelectImageNew.add(imgFile);
                        getDropboxIMGSize(imgFile);
                        checkPostImageSelect3Experience();

                    }
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
        // A vouch finished on the vouch screen marks the row at clickPosition as "Vouched".
        if (requestCode == FromVouchPage) {

            if (resultCode == RESULT_OK) {
                GetNotificationsListModel.Datum notification = itemListNotifications.get(clickPosition);
                notification.setNoti_done("Vouched");
                itemListNotifications.set(clickPosition, notification);
                notificationAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", resultCode + "");
            }
        }

        // A RESULT_OK from group info sets the row at clickPosition to the joined string resource.
        // GetJoinToGroupDetails, by contrast, writes the literal "Joined".
        if (requestCode == From_To_Join_Group_page) {

            if (resultCode == RESULT_OK) {
                GetNotificationsListModel.Datum notification = itemListNotifications.get(clickPosition);
                notification.setNoti_done(activity.getString(R.string.joined));
                itemListNotifications.set(clickPosition, notification);
                notificationAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", resultCode + "");
            }

        }

        // The returned comment count is stored on the post. If the popup is still showing, it is
        // dismissed and rebuilt so the new count appears. A missing total_comment extra is stored
        // as the text "null", because null is concatenated with "".
        if (requestCode == From_To_Comment_page) {

            if (resultCode == RESULT_OK) {
                String total_comment = data.getStringExtra("total_comment");
                dataListPostDetails.setTotal_comment(total_comment + "");
                if (isOpenPopup) {
                    if (pw != null && pw.isShowing()) {
                        isOpenPopup = false;
                        pw.dismiss();
                        pw = null;
                        showPopup();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", resultCode + "");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides HomeActivity's static suggestion view whenever this screen resumes.
        HomeActivity.ivSuggestion.setVisibility(View.GONE);
    }

    /**
     * Zoom requests from the image pager are received here and ignored.
     */
    @Override
    public void onImageClickZoom(String post_image) {
    }

    public void playSound() {
        Utils.playSound(this);
    }

    @Override
    public void onDestroy() {
        // Cancels the timer task, the timer and all pending handler messages, including the
        // delayed read marking from SetIsReadSeconds. Exceptions are only printed.
        super.onDestroy();
        try {
            if (doAsynchronousTask != null) {
                doAsynchronousTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        // Cancels the same work as onDestroy, so pending work ends as soon as the screen is no
        // longer visible.
        super.onStop();
        try {
            if (doAsynchronousTask != null) {
                doAsynchronousTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*PRIVATE GROUP REQUEST ACCEPT REJECT*/
    private void PrivateGroupAcceptRejectApi(final int positionSelectNotification, GetNotificationsListModel.Datum datumNotiDetails,String status) {
        // Sends the group owner's decision on a private-group join request: notification id, group
        // id from the post id field, current user, requester id and status. Success stores the
        // status as req_status, so the row shows it and disables the button. A network failure
        // shows a try-again alert; the other calls here only log and hide the progress dialog.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> callSubmitPost = apiInterface.PrivateGroupAcceptReject(
                datumNotiDetails.getNotiId(),
                datumNotiDetails.getPostId(),
                Preferences.GetValues("UserID"),
                datumNotiDetails.getUserId(),
                status
        );
        callSubmitPost.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            itemListNotifications.get(positionSelectNotification).setReq_status(status);
                            if (notificationAdapter != null) {
                                notificationAdapter.notifyDataSetChanged();
                            }
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
                Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.technical_problem_try_again));
            }
        });

    }
    /*END PRIVATE GROUP REQUEST ACCEPT REJECT*/
}
