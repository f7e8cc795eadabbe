/*
 * Lists the signed-in user's notifications from the server in a swipeable list and turns each row
 * into an action: delete one or all, mark as read, open a post in a full-screen popup, vouch, join
 * or volunteer for a group, review a private group join request, or mark a completed post as
 * blessed with up to three photos. Almost every action is an asynchronous Retrofit call whose
 * callback changes itemListNotifications in place and then calls notifyDataSetChanged on
 * notificationAdapter, which holds that same list object. A response code of 7 clears stored user
 * data and restarts at MainActivity. Screens started for a result report back through
 * onActivityResult, matched by request code and by the row index saved in clickPosition.
 */
package com.prinobex.fragment;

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
import android.graphics.PorterDuff;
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
import android.widget.Button;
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
import androidx.fragment.app.Fragment;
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
import com.prinobex.activity.AddResourcesToGroupFromAdminActivity;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.CreatedGpInfoActivity;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.activity.PostDistanceMapActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.activity.VouchForMeFromNotificationsActivity;
import com.prinobex.activity.VouchForMeFromNotificationsDetailsActivity;
import com.prinobex.adapter.AddPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import org.apache.commons.lang3.text.WordUtils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialog;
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

/**
 * Implements the image zoom listener so the post-details pager in showPopup can report image taps
 * back to this fragment through onImageClickZoom.
 */
public class NotificationFragment extends Fragment implements ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    /**
     * Captured in onCreateView from getActivity() and then used by every dialog, Glide call and
     * network callback, so these all assume the fragment has already built its view.
     */
    Activity activity;
    /**
     * Replaced by the server's list on each successful load in GetNotificationListApi and handed
     * to the adapter as the same object, so removals, clears and field updates made here show in
     * the list after notifyDataSetChanged. Every position argument in this class is an index into
     * this list.
     */
    List<GetNotificationsListModel.Datum> itemListNotifications = new ArrayList<>();

    /*----------------Notification-----------------*/
    private RelativeLayout rlNoNotification;
    /**
     * Swipeable list whose rows carry a single delete action built by MuteMenu.
     */
    private SwipeMenuListView lvNotification;
    /**
     * Created anew on each successful list load; it is null until then, and most callbacks call it
     * without a null check, so they depend on a list having loaded first.
     */
    private NotificationAdapter notificationAdapter;
    /**
     * Hidden until a non-empty list arrives and hidden again whenever the list becomes empty.
     */
    TextView tvClearAll;

    /**
     * Request code for the vouch screen; a RESULT_OK reply marks the row at clickPosition as
     * "Vouched".
     */
    public static int FromVouchPage = 44;
    /**
     * Row index saved just before starting the vouch or group-info screen, so onActivityResult can
     * update that same row when the screen returns.
     */
    public int clickPosition = 0;

    /*-----------------POST DETAILS----------------*/
    PopupWindow pw = null;
    public int clickposition = 0;
    /**
     * Request code for CommentActivity started from the popup; a RESULT_OK reply stores the new
     * comment count and rebuilds the popup.
     */
    public static int From_To_Comment_page = 78;
    /**
     * Fresh collapse-state map created on each showPopup and passed to the expandable description
     * view, so expansion state never carries over between posts.
     */
    SparseBooleanArray mCollapsedStatus;
    /**
     * Set true by showPopup and cleared just before the popup is rebuilt after a comment result.
     */
    Boolean isOpenPopup = false;
    /**
     * Last post fetched by GetPostDetailsApi. showPopup and its click handlers read it without a
     * null check, so showPopup is only called after this has been assigned.
     */
    GetPostDetailsResponseModel.Data dataListPostDetails = null;

    /*----------------Group Notification-----------------*/
    public static int From_To_Join_Group_page = 4545;

    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int REQUEST_PERMISSION = 1;

    /*-----------------Mark As Bless----------------*/
    EditText editShareExperinces;
    FrameLayout flExperienceImage;
    RecyclerView rvExperienceImageList;
    LinearLayout llPhoto;
    ImageView ivCamera;
    TextView tvLblAddPhoto;
    /**
     * Built only when "take photo" is chosen; onActivityResult reads its bitmap when the camera
     * request returns.
     */
    private Camera camera;

    /**
     * Most recent compressed image file from the camera or gallery; set back to null after a
     * successful bless.
     */
    private File imgFile;
    /**
     * Request code for the gallery chooser, handled in onActivityResult.
     */
    private final int PICK_IMAGE_GALLERY = 2;

    /**
     * Adapter for the thumbnails in the bless dialog, recreated each time the dialog opens.
     */
    AddPostImageListAdapter addPostImageListAdapterNew = null;
    /**
     * Compressed image files chosen in the bless dialog, at most three by the UI limit. Index i
     * here lines up with index i in the width and height lists below.
     */
    ArrayList<File> arrayListSelectImageNew = new ArrayList<>();

    /*-----------------Post image height width----------------*/
    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();
    /**
     * Last measured size, as decimal strings written by getDropboxIMGSize.
     */
    String img_width = "", img_height = "";

    /**
     * Scheduled-work handles; onStop and onDestroy cancel whichever of them is non-null, which
     * drops any pending delayed run.
     */
    Handler handler = null;
    Timer timer = null;
    TimerTask doAsynchronousTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the screen, clears notification state held elsewhere in the app, wires up delete and
     * clear-all, and starts the first list load when the network is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root view is not attached to container here; the
        // fragment manager attaches the returned view.
        View view = View.inflate(getContext(), R.layout.frg_notification, null);

        activity = getActivity();

        // Cancels every notification still shown in the system tray through the messaging
        // service's static manager, only if that manager has been created.
        if (MyFirebaseMessagingService.notificationManager != null) MyFirebaseMessagingService.notificationManager.cancelAll();

        lvNotification = view.findViewById(R.id.lvNotification);
        rlNoNotification = view.findViewById(R.id.rlNoNotification);
        rlNoNotification.setEnabled(true);
        rlNoNotification.setClickable(true);
        tvClearAll = view.findViewById(R.id.tvClearAll);
        tvClearAll.setVisibility(View.GONE);

        // Resets the home screen's static flag, hides the feed badge, sets it to "0" and stores
        // "0" as the saved total notification count, since the list is now being viewed.
        HomeActivity.is_notification_fragment_open = false;
        if (FeedFragment.tvNotificationBudge != null) {
            FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
            FeedFragment.tvNotificationBudge.setText("0");
        }
        Preferences.SetValues("total_notification_count", "0");

        // The creator runs once per row type, and each menu gets the single delete item from
        // MuteMenu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                MuteMenu(menu);
            }
        };

        lvNotification.setMenuCreator(creator);

        // Position is the row's list index, and the same index is later used to look up the
        // notification id. Returning false lets the swipe list close the menu after the tap.
        lvNotification.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Deletion always asks for confirmation first; nothing is sent until the positive
                // button is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(activity.getString(R.string.selete_notification));

                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The dialog is dismissed only when the network check passes, so when
                        // offline it stays open and no request is made.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            dialog.dismiss();
                            GetDeleteNotificationApi(position);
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

                return false;
            }
        });

        ((HomeActivity) getActivity()).HideHeader();

        // With no network the list is never requested, so the list, the empty view and Clear All
        // stay in their inflated state with Clear All hidden.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetNotificationListApi();
        }

        // Clear All checks the network once before showing the confirmation and again when Yes is
        // pressed, because the connection can drop while the dialog is open.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getActivity().getString(R.string.app_name));
                    // Setting Dialog Message
                    builder.setMessage(activity.getString(R.string.are_you_sure_you_want_to_clear_notification));

                    builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                dialog.dismiss();
                                ClearAllNotificationApi();
                            }
                        }
                    });

                    builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

        return view;
    }

    /**
     * Builds the red delete action for a swiped row: 90 dp wide, white 15-size title in the medium
     * typeface, which is loaded from assets on each call.
     */
    private void MuteMenu(SwipeMenu menu) {
        Typeface poppinsMedium = Typeface.createFromAsset(getActivity().getAssets(), Constants.poppins_medium);

        // create "delete" item
        SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
        // set item background (#ff5959)
        openItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x59, 0x59)));
        // set item width

        openItem.setWidth(dp2px(90));
        // set item title

        openItem.setTitle(activity.getString(R.string.delete));

        openItem.setTypeface(poppinsMedium);

// set item title fontsize
        openItem.setTitleSize(15);
// set item title font color
        openItem.setTitleColor(Color.WHITE);

        // add to menu
        menu.addMenuItem(openItem);
    }

    /**
     * Converts density-independent pixels to pixels for the current display and truncates toward
     * zero; at density 1.5, 90 dp gives 135 px, and at density 2.75 it gives 247.5, stored as 247.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
    /**
     * Shows a bottom-anchored dialog for a pending private-group join request, with the group name
     * in the header and the requester's message or a default prompt in the body. Accept and Reject
     * send "accepted" or "rejected", and that same string becomes the row's request status on
     * success.
     */
    private void OpenAcceptRejectPrivateGroupRequest(int positionSelectNotification, GetNotificationsListModel.Datum datumNotiDetails) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clears only the dim-behind bit with AND-NOT so every other window flag keeps its
            // value, leaving the list visible without shading behind the dialog.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_private_group_request_accept_reject);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        TextView tvHeader = dialog.findViewById(R.id.tvHeader);
        EditText etMessage = dialog.findViewById(R.id.etMessage);
        // The header is a format string with the group name inserted.
        tvHeader.setText(String.format(activity.getString(R.string.request_to_join_g_name_group_dynamic),datumNotiDetails.getGroup_name()));

        // Falls back to the default prompt when the requester's description is null or empty.
        if (!Utils.isValidationEmptyWithNull(datumNotiDetails.getPgroup_req_descp())){
            etMessage.setText(datumNotiDetails.getPgroup_req_descp());
        }else etMessage.setText(R.string.please_accept_or_reject_private_group);

        dialog.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss the dialog only after the network check passes, so offline
                // taps leave it open.
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialog.dismiss();
                    PrivateGroupAcceptRejectApi(positionSelectNotification, datumNotiDetails,"accepted");
                }
            }
        });

        dialog.findViewById(R.id.tvReject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    dialog.dismiss();
                    PrivateGroupAcceptRejectApi(positionSelectNotification, datumNotiDetails,"rejected");
                }
            }
        });

        dialog.show();
    }

    /**
     * Opens the bless dialog for the notification at position: the user writes about the
     * experience, may attach up to three photos, and Save picks the upload with or without images.
     * The image lists are cleared on each open, so photos never carry over from an earlier dialog.
     */
    private void OpenMarkAsBlessedDialog(int position, String from) {
        Dialog popupView = new Dialog(activity, R.style.EditPopupCustomDialog);

        popupView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resize mode shrinks the dialog window when the keyboard opens, so the text box and
        // buttons stay reachable.
        popupView.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupView.setContentView(R.layout.row_mark);
        popupView.setTitle("");
        popupView.show();

        // Asks for storage and camera permissions each time the dialog opens; the photo button
        // below only goes ahead when all three are granted.
        requestDexterPermission();

        ImageView imgUser = (ImageView) popupView.findViewById(R.id.imgUser);
        editShareExperinces = (EditText) popupView.findViewById(R.id.editShareExperinces);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) popupView.findViewById(R.id.tvSave);

        flExperienceImage = (FrameLayout) popupView.findViewById(R.id.flExperienceImage);
        flExperienceImage.setVisibility(View.GONE);

        rvExperienceImageList = (RecyclerView) popupView.findViewById(R.id.rvExperienceImageList);
        Utils.recyclerViewHorizontalLayoutSet(activity, rvExperienceImageList);

        // The three image lists are cleared before the adapter is built, so the thumbnails and the
        // "(n/3)" label start at zero.
        arrayListSelectImageNew.clear();
        arrayListSelectImageWidth.clear();
        arrayListSelectImageHeight.clear();
        addPostImageListAdapterNew = new AddPostImageListAdapter(activity, arrayListSelectImageNew);
        rvExperienceImageList.setAdapter(addPostImageListAdapterNew);

        // Removes index i from the file list and both size lists together so they stay aligned,
        // then refreshes the thumbnails and the photo button state.
        addPostImageListAdapterNew.setImageRemoveListener(new AddPostImageListAdapter.AddPostImageListAdapterListener() {
            @Override
            public void onRemoveImage(int i) {
                if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
                    arrayListSelectImageNew.remove(i);
                    arrayListSelectImageWidth.remove(i);
                    arrayListSelectImageHeight.remove(i);
                }
                if (addPostImageListAdapterNew != null) addPostImageListAdapterNew.notifyDataSetChanged();
                checkPostImageSelect3Experience();
            }
        });

        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        LinearLayout llBottomDialog = (LinearLayout) popupView.findViewById(R.id.llBottomDialog);
        // Setting a listener makes the panel clickable, so taps on it are handled there and do
        // nothing instead of reaching views behind it.
        llBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        llPhoto = (LinearLayout) popupView.findViewById(R.id.llPhoto);
        ivCamera = (ImageView) popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = (TextView) popupView.findViewById(R.id.tvLblAddPhoto);
        // Label shows the current count against the limit, for example "(0/3)" on open and "(2/3)"
        // after two photos.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/3)");
        LinearLayout llView = (LinearLayout) popupView.findViewById(R.id.llView);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });
        // Save first installs back-key listeners that only clear focus and return false, so the
        // back event still continues, then checks the text and uploads.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (llBottomDialog != null) {
                    llBottomDialog.setOnKeyListener(new View.OnKeyListener() {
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
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                editShareExperinces.clearFocus();
                            }
                            return false;
                        }

                    });
                }

                // An empty experience text only shows an alert; the dialog stays open so the user
                // can type.
                if (Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length() <= 0) {
                    Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), getString(R.string.alert_share_your_experience));
                } else if (Utils.isNetworkAvailable(activity, true, false)) {

                    // When at least one image is selected the multipart upload is used, otherwise
                    // the text-only call; in both cases the dialog closes only when the network
                    // check passes.
                    if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            popupView.dismiss();
                            MarkAsBlessApi(position, from, editShareExperinces.getText().toString());
                        }
                    } else {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            popupView.dismiss();
                            MarkAsBlessWithOutImageApi(position, from, editShareExperinces.getText().toString());
                        }
                    }

                }
            }
        });

        // Checks the three permissions directly through PackageManager at tap time rather than
        // relying on the earlier request; if any is missing, only a toast is shown.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager pm = activity.getPackageManager();
                int hasPerm1 = pm.checkPermission(
                        Manifest.permission.CAMERA, activity.getPackageName());
                int hasPerm2 = pm.checkPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());

                int hasPerm3 = pm.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());

                if (hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED && hasPerm3 == PackageManager.PERMISSION_GRANTED) {

                    {
                        // Bottom sheet with two choices: index 0 opens the gallery chooser and
                        // index 1 the camera.
                        final BottomDialog bottomDialog = BottomDialog.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)});
                        bottomDialog.show(NotificationFragment.this.getChildFragmentManager(), "dialog");
                        bottomDialog.setListener(new BottomDialog.OnClickListener() {
                            @Override
                            public void click(int id) {
                                bottomDialog.dismiss();
                                bottomDialog.dismissAllowingStateLoss();
                                if (id == 0) {
                                    // The chooser result comes back to this fragment's
                                    // onActivityResult under PICK_IMAGE_GALLERY.
                                    Intent target = FileUtils.createGetContentIntent();
                                    Intent intent = Intent.createChooser(target, activity.getString(R.string.select_a_file));
                                    startActivityForResult(intent, PICK_IMAGE_GALLERY);

                                } else if (id == 1) {
                                    // The camera is built with this fragment, so the photo result
                                    // arrives in this fragment's onActivityResult with
                                    // Camera.REQUEST_TAKE_PHOTO; an exception from takePicture is
                                    // only printed.
                                    camera = new Camera.Builder().resetToCorrectOrientation(true).setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO).setImageFormat(Camera.IMAGE_JPEG).build(NotificationFragment.this);
                                    try {
                                        camera.takePicture();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                } else Utils.ShowTost(NotificationFragment.this.activity, getString(R.string.camera_storage_permission));

            }
        });

        // Tapping the background hides the soft keyboard using the container's window token.
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager =
                        (InputMethodManager) activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(llView.getWindowToken(), 0);

            }
        });

        // Sets the photo button's enabled state and label for the now empty selection.
        checkPostImageSelect3Experience();

    }

    /**
     * Requests storage and camera permissions through Dexter. If any is refused but none is
     * permanently denied, the method calls itself again, so the user is asked again until
     * everything is granted or something is permanently denied; a permanent denial shows an alert
     * pointing to app settings.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (!report.areAllPermissionsGranted()) {
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_storage_camera_permission_from_application_settings_new));
                            } else requestDexterPermission();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request straight away without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Keeps the photo button in step with the selection: at three or more images the icon and
     * label turn light gray and the button is disabled; below three they are dark gray and
     * enabled. For example, adding a third image turns "(2/3)" into "(3/3)" and disables the
     * button. The bless dialog's views must already be bound.
     */
    private void checkPostImageSelect3Experience() {
        if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
            if (arrayListSelectImageNew.size() >= 3) {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }
            if (addPostImageListAdapterNew != null) {
                addPostImageListAdapterNew.notifyDataSetChanged();
            }
        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/3)");
    }

    /**
     * Uploads the bless entry with images for the post behind the notification at position. The
     * post id is read when the call starts, so position must still point at the same row. The type
     * argument is not sent.
     */
    public void MarkAsBlessApi(int position, String type, String share_experinces) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_ID = itemListNotifications.get(position).getPostId();

        String imgWidthCommaSeperated = "";
        String imgHeightCommaSeperated = "";

        // The loop appends a comma after every value, for example widths "1080" and "720" become
        // "1080,720,", and the result goes through the Utils helper before being sent. Heights are
        // read with the width index, which relies on both lists having the same length.
        if (arrayListSelectImageWidth != null && arrayListSelectImageWidth.size() > 0) {
            Logger.e("22/10 arrayListSelectImageWidth size --------> ", arrayListSelectImageWidth.size() + "");
            Logger.e("22/10 arrayListSelectImageHeight size --------> ", arrayListSelectImageHeight.size() + "");

            String temp_img_width = "";
            String temp_img_height = "";
            for (int i = 0; i < arrayListSelectImageWidth.size(); i++) {
                temp_img_width += arrayListSelectImageWidth.get(i) + ",";
                temp_img_height += arrayListSelectImageHeight.get(i) + ",";
            }
            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(temp_img_width);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(temp_img_height);
            Logger.e("22/10 imgWidthCommaSeperated --------> ", imgWidthCommaSeperated);
            Logger.e("22/10 imgHeightCommaSeperated --------> ", imgHeightCommaSeperated);
        }

        MultipartBody.Part[] multiImageParts = new MultipartBody.Part[arrayListSelectImageNew.size()];

        for (int i = 0; i < arrayListSelectImageNew.size(); i++) {
            Logger.e("21/10 Selected Image Size ----> ", arrayListSelectImageNew.size() + "");
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImageNew.get(i));
            multiImageParts[i] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImageNew.get(i).getName(), requestBody);
        }

        // Each text field is sent as a text/plain body; the timestamp is the current epoch
        // milliseconds as a string, and the null part and the two empty strings are passed exactly
        // as given.
        Call<SignUpResponse> call1 = api.MarkAsBlessWithImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), post_ID),
                RequestBody.create(MediaType.parse("text/plain"), share_experinces),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + ""), null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""), multiImageParts,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated));

        call1.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, retrofit2.Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                // When the HTTP status is not successful only the progress dialog is hidden and
                // nothing is shown to the user; otherwise the body is read without a null check.
                if (response.isSuccessful()) {

                    // A -7 response opens the update dialog only; the result string is not read.
                    if (response.body().getResponseCode() == -7) {
                        // The live version arrives as a string and is parsed as an integer before
                        // the update dialog opens.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(NotificationFragment.this.activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // Code 7 clears stored user data and restarts at MainActivity with a
                        // cleared task, so no screen of the old session stays on the back stack.
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // On success the blessed notification is removed from the list, and
                            // imgFile is reset; a False result leaves the list unchanged and only
                            // shows the server message.
                            itemListNotifications.remove(position);
                            notificationAdapter.notifyDataSetChanged();
                            imgFile = null;
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A network failure only logs and hides the progress dialog; the user gets no
                // message.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Text-only form of the bless upload: user id, post id, experience text and a millisecond
     * timestamp. Responses are handled as in the image upload, including removal of the row on
     * success.
     */
    public void MarkAsBlessWithOutImageApi(int position, String type, String share_experinces) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_ID = itemListNotifications.get(position).getPostId();

        Call<SignUpResponse> call1 = api.MarkAsBlessWithoutImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")), RequestBody.create(MediaType.parse("text/plain"), post_ID), RequestBody.create(MediaType.parse("text/plain"), share_experinces), RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + ""));

        call1.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, retrofit2.Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(NotificationFragment.this.activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            imgFile = null;
                            itemListNotifications.remove(position);
                            notificationAdapter.notifyDataSetChanged();
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Records the pixel size of an image file. With inJustDecodeBounds set, BitmapFactory reads
     * only the header, returns no bitmap and fills outWidth and outHeight; if decoding fails those
     * become -1. The pair is added to the size lists, so this must run exactly once per file added
     * to arrayListSelectImageNew.
     */
    private void getDropboxIMGSize(File curFile) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        // Wrapping the file's string form in a new File gives the same path; the returned bitmap
        // is null in bounds-only mode.
        Bitmap bmp = BitmapFactory.decodeFile(new File(String.valueOf(curFile)).getAbsolutePath(), bmpFactoryOptions);

        int imageHeight = bmpFactoryOptions.outHeight;
        int imageWidth = bmpFactoryOptions.outWidth;

        img_width = imageWidth + "";
        img_height = imageHeight + "";

        Logger.e("10/10 imageHeight ----> ", imageHeight + "");
        Logger.e("10/10 imageWidth ----> ", imageWidth + "");

        arrayListSelectImageWidth.add(img_width);
        arrayListSelectImageHeight.add(img_height);
    }

    /**
     * Shows the fetched post in a full-screen popup: author, place, title, description with a
     * more/less toggle, image pager, likes, comments, and links to the author's profile, the map,
     * the vouch list and private messages. Everything is read from dataListPostDetails, which must
     * be set before this is called.
     */
    public void showPopup() {
        mCollapsedStatus = new SparseBooleanArray();
        isOpenPopup = true;

        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.layout_popup_first, null);
        pw = new PopupWindow();

        pw.setContentView(layout);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);

        // The popup is shown centered; because width and height are MATCH_PARENT it covers the
        // whole screen.
        pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

        RelativeLayout rlMainPopup = (RelativeLayout) layout.findViewById(R.id.rlMainPopup);
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the popup's root closes it and clears pw so the back key and the
                // comment-result handler see no open popup.
                if (pw != null) {
                    if (pw.isShowing()) {
                        pw.dismiss();
                        pw = null;
                    }
                }
            }
        });

        ImageView ivLike = (ImageView) layout.findViewById(R.id.ivLike);
        ImageView imgComment = (ImageView) layout.findViewById(R.id.imgComment);
        ImageView imgSave = (ImageView) layout.findViewById(R.id.imgSave);
        TextView tvTotalLike = (TextView) layout.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = (ImageView) layout.findViewById(R.id.ivTotalLike);
        LinearLayout llNameAddress = (LinearLayout) layout.findViewById(R.id.llNameAddress);
        LinearLayout llDown = (LinearLayout) layout.findViewById(R.id.llDown);

        ImageView ivStar = (ImageView) layout.findViewById(R.id.ivStar);
        ImageView ivUserProfile = (ImageView) layout.findViewById(R.id.ivUserProfile);
        TextView tvName = (TextView) layout.findViewById(R.id.tvName);
        TextView tvAddress = (TextView) layout.findViewById(R.id.tvAddress);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) layout.findViewById(R.id.tvDescription);
        ReadMoreTextView tvDescription_readmore = (ReadMoreTextView) layout.findViewById(R.id.tvDescription_readmore);
        tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));
        tvDescription_readmore.setVisibility(View.GONE);

        final ExpandableTextView expandableText = (ExpandableTextView) layout.findViewById(R.id.expandableTextView);
        expandableText.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));

        final TextView tvMoreToggle = (TextView) layout.findViewById(R.id.tvMoreToggle);
        final com.ms.square.android.expandabletextview.ExpandableTextView expand_text_view = (com.ms.square.android.expandabletextview.ExpandableTextView) layout.findViewById(R.id.expand_text_view);

        TextView txtTime = (TextView) layout.findViewById(R.id.txtTime);

        TextView tvTotalComment = (TextView) layout.findViewById(R.id.tvTotalComment);
        ImageView ivCategoryImage = (ImageView) layout.findViewById(R.id.ivCategoryImage);
        ImageView ivProductImage = (ImageView) layout.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);

        ImageView ivExpProductImageBlur = (ImageView) layout.findViewById(R.id.ivExpProductImageBlur);
        FrameLayout flBlurExperienceImage = (FrameLayout) layout.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);

        FrameLayout flImagesList = (FrameLayout) layout.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        final TextView tvTotalImageCount = layout.findViewById(R.id.tvTotalImageCount);
        ViewPager pagerImage = layout.findViewById(R.id.pagerImage);

        // The image count shows "1/N" and is visible only when there is more than one image;
        // swiping to the second of three images shows "2/3". With an empty list the pager section
        // is hidden, and with a null list it stays hidden from the start.
        if (dataListPostDetails.getImgs() != null) {
            if (dataListPostDetails.getImgs().size() > 0) {
                flImagesList.setVisibility(View.VISIBLE);
                if (dataListPostDetails.getImgs().size() > 1) tvTotalImageCount.setVisibility(View.VISIBLE);
                else tvTotalImageCount.setVisibility(View.GONE);
                tvTotalImageCount.setText("1/" + dataListPostDetails.getImgs().size());
                ViewPager_post_Image_Sliding_Adapter viewPager_post_image_sliding_adapter = new ViewPager_post_Image_Sliding_Adapter(activity, dataListPostDetails.getImgs());
                pagerImage.setAdapter(viewPager_post_image_sliding_adapter);
                viewPager_post_image_sliding_adapter.setImageZoomListener(NotificationFragment.this);

                pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        tvTotalImageCount.setText((position + 1) + "/" + dataListPostDetails.getImgs().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            } else flImagesList.setVisibility(View.GONE);
        }

        TextView tvVoucher = (TextView) layout.findViewById(R.id.tvVoucher);
        ImageView ivDownAero = (ImageView) layout.findViewById(R.id.ivDownAero);
        ivDownAero.setVisibility(View.GONE);

        Glide.with(activity).load(dataListPostDetails.getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
        // Display name is the first name plus the result of the Utils helper applied to the last
        // name.
        tvName.setText(dataListPostDetails.getFname() + " " + Utils.GetFirstCharacterForString(dataListPostDetails.getLname()));
        tvAddress.setText(Utils.getCityState(dataListPostDetails.getCity(), dataListPostDetails.getState()));
        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, dataListPostDetails.getCategory()));

        tvTitle.setText(WordUtils.capitalize(dataListPostDetails.getTitle()));
        tvDescription.setText(dataListPostDetails.getDescription());
        // The vouch count is joined with a fixed English suffix rather than a string resource.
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
                        .putExtra("ambassador_badge", dataListPostDetails.getAmbassador_badge())
                );
            }
        });
        // Both branches keep the single product image and the blur frame hidden and set the
        // read-more trim length to 124; only when an image URL is present is it loaded, into the
        // hidden view.
        if (dataListPostDetails.getImg() != null && !dataListPostDetails.getImg().equalsIgnoreCase("") && dataListPostDetails.getImg().length() != 0) {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
            Glide.with(activity).load(dataListPostDetails.getImg()).placeholder(R.drawable.spl).dontAnimate().into(ivProductImage);
        } else {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
        }

        // Sets the pager up again with a new adapter and adds a second page listener; both
        // listeners write the same counter text, so the number shown is unchanged.
        if (dataListPostDetails.getImgs() != null) {
            if (dataListPostDetails.getImgs().size() > 0) {
                flImagesList.setVisibility(View.VISIBLE);
                if (dataListPostDetails.getImgs().size() > 1) tvTotalImageCount.setVisibility(View.VISIBLE);
                else tvTotalImageCount.setVisibility(View.GONE);
                tvTotalImageCount.setText("1/" + dataListPostDetails.getImgs().size());
                ViewPager_post_Image_Sliding_Adapter viewPager_post_image_sliding_adapter = new ViewPager_post_Image_Sliding_Adapter(activity, dataListPostDetails.getImgs());
                pagerImage.setAdapter(viewPager_post_image_sliding_adapter);
                viewPager_post_image_sliding_adapter.setImageZoomListener(NotificationFragment.this);

                pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        tvTotalImageCount.setText((position + 1) + "/" + dataListPostDetails.getImgs().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            } else flImagesList.setVisibility(View.GONE);
        }

        // The description goes into three views; only expandableText is tied to the more/less
        // toggle, and the read-more view was hidden above.
        tvDescription_readmore.setText(dataListPostDetails.getDescription());
        expandableText.setText(dataListPostDetails.getDescription());
        expand_text_view.setText(dataListPostDetails.getDescription(), mCollapsedStatus, 0);

        // Line count is known only after layout, so the check is posted to run later; the toggle
        // appears only when the text takes more than three lines.
        expandableText.post(new Runnable() {
            @Override
            public void run() {

                if (expandableText.getLineCount() > 3) tvMoreToggle.setVisibility(View.VISIBLE);
                else tvMoreToggle.setVisibility(View.GONE);
            }
        });
        tvMoreToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label is set from the state before toggling: an expanded text collapses and
                // the label becomes "more", a collapsed one expands and the label becomes "less".
                tvMoreToggle.setText(expandableText.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                expandableText.toggle();
            }
        });

        txtTime.setText(Utils.getTimeAgo_string_pass(dataListPostDetails.getDate_time(), activity));

        String total_like = dataListPostDetails.getTotal_like();
        tvTotalLike.setText(total_like);

        tvTotalComment.setText(dataListPostDetails.getTotal_comment());

        // An is_like value of "1" shows the filled heart; any other value shows the outline.
        if (dataListPostDetails.getIs_like().equalsIgnoreCase("1"))
            ivLike.setImageResource(R.drawable.ic_fil_like);
        else ivLike.setImageResource(R.drawable.ic_like);

        imgSave.setVisibility(View.GONE);

        // Opens comments with the post's fields and waits for the new comment count under
        // From_To_Comment_page.
        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("user_id", dataListPostDetails.getUser_id());
                intent.putExtra("profile", dataListPostDetails.getProfile());
                intent.putExtra("profile_thumb", dataListPostDetails.getThumb());
                intent.putExtra("profile_name", dataListPostDetails.getFname() + " " + Utils.GetFirstCharacterForString(dataListPostDetails.getLname()));
                intent.putExtra("post_id", dataListPostDetails.getPost_id());
                intent.putExtra("product_url", dataListPostDetails.getImg());
                intent.putExtra("title", WordUtils.capitalize(dataListPostDetails.getTitle()));
                intent.putExtra("description", dataListPostDetails.getDescription());
                intent.putExtra("date", dataListPostDetails.getDate_time());
                intent.putExtra("category", dataListPostDetails.getCategory());
                intent.putExtra("total_comment", dataListPostDetails.getTotal_comment());
                intent.putExtra("ambassador_badge", dataListPostDetails.getAmbassador_badge());

                startActivityForResult(intent, From_To_Comment_page);
            }
        });

        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", dataListPostDetails.getPost_id()));
            }
        });

        // Changes the heart and count on screen right away from the stored values, then calls the
        // server; the stored post is changed only when the server confirms. With total_like "5"
        // and is_like "1" the screen shows 4 and the outline heart; on success the stored post
        // becomes "0" and "4". total_like must be a decimal integer string.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (dataListPostDetails.getIs_like().equalsIgnoreCase("1")) {
                        int totalHeartTouch = Integer.parseInt(dataListPostDetails.getTotal_like());
                        totalHeartTouch = totalHeartTouch - 1;
                        ivLike.setImageResource(R.drawable.ic_like);
                        tvTotalLike.setText("" + totalHeartTouch);
                    } else {
                        int totalHeartTouch = Integer.parseInt(dataListPostDetails.getTotal_like());
                        totalHeartTouch = totalHeartTouch + 1;
                        ivLike.setImageResource(R.drawable.ic_fil_like);
                        tvTotalLike.setText("" + totalHeartTouch);
                    }
                    CallLikeApi(dataListPostDetails.getPost_id(), ivLike, tvTotalLike);
                }
            }
        });

        // The user cannot message themself about their own post; only for someone else's post does
        // the private-message sheet open.
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Passes the post's coordinates, title and full owner name to the map screen.
                startActivity(new Intent(activity, PostDistanceMapActivity.class).putExtra("postLatitude", dataListPostDetails.getLat()).putExtra("postLongitude", dataListPostDetails.getLng()).putExtra("postTitle", dataListPostDetails.getTitle()).putExtra("postOwnerName", dataListPostDetails.getFname() + " " + dataListPostDetails.getLname()));
            }
        });
    }

    /**
     * Toggles the like on the server without a progress dialog. On a True result the stored post
     * flips: is_like "1" becomes "0" with the total reduced by one, or the reverse, and the heart
     * and count views are set to match. A False result only shows the server message.
     */
    public void CallLikeApi(String postId, ImageView ivLike, TextView tvTotalLike) {
        GetDataService api = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call1 = api.AddLike(Preferences.GetValues("UserID"), postId,
                "" + System.currentTimeMillis());
        call1.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, retrofit2.Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    // This call handles only code 7; there is no update-dialog branch here.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            if (dataListPostDetails.getIs_like().equalsIgnoreCase("1")) {
                                int totalHeartTouch = Integer.parseInt(dataListPostDetails.getTotal_like());
                                totalHeartTouch = totalHeartTouch - 1;
                                ivLike.setImageResource(R.drawable.ic_like);
                                dataListPostDetails.setIs_like("0");
                                dataListPostDetails.setTotal_like("" + totalHeartTouch);

                                tvTotalLike.setText("" + totalHeartTouch);
                            } else {
                                int totalHeartTouch = Integer.parseInt(dataListPostDetails.getTotal_like());
                                totalHeartTouch = totalHeartTouch + 1;
                                ivLike.setImageResource(R.drawable.ic_fil_like);
                                dataListPostDetails.setIs_like("1");
                                dataListPostDetails.setTotal_like("" + totalHeartTouch);

                                tvTotalLike.setText("" + totalHeartTouch);
                            }
                        } else
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());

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
     * Shows a one-item bottom sheet; choosing index 0 opens the private message screen with type
     * "bless" and the post's category, title, owner name, post id and owner id.
     */
    public void ShowBless(String username, String post_id, String other_user_id, String post_title, String category) {

        final BottomDialog bottomDialog = BottomDialog.newInstance("", new String[]{getString(R.string.send_private_message)});
        bottomDialog.show(getChildFragmentManager(), "dialog");

        bottomDialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int id) {
                bottomDialog.dismiss();
                bottomDialog.dismissAllowingStateLoss();
                if (id == 0) {
                    startActivity(new Intent(NotificationFragment.this.activity, PrivateMutipleMessageActivity.class).putExtra("type", "bless").putExtra("category_name", category).putExtra("title", post_title).putExtra("username", username).putExtra("str_selected_post_id", post_id).putExtra("other_user_id", other_user_id));
                }
            }
        });

    }

    /**
     * Fetches full details for a post and, when the server returns data, stores it and opens the
     * popup. The stored value is cleared first, so a True result with no data leaves it null and
     * no popup is shown.
     */
    public void GetPostDetailsApi(String postId) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetPostDetailsResponseModel> call1 = api.GetPostDetails(postId, Preferences.GetValues("UserID"));

        call1.enqueue(new Callback<GetPostDetailsResponseModel>() {
            @Override
            public void onResponse(Call<GetPostDetailsResponseModel> call, retrofit2.Response<GetPostDetailsResponseModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(NotificationFragment.this.activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            dataListPostDetails = null;
                            if (response.body().getData() != null) {
                                dataListPostDetails = response.body().getData();
                                showPopup();
                            }
                        } else
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());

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

    /**
     * Loads the user's notifications, refreshes the message badge from the same response and swaps
     * in a new adapter. An empty or missing list shows the empty view and hides Clear All.
     */
    public void GetNotificationListApi() {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Notification(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        Call<GetNotificationsListModel> call1 = api.GetNotificationList(Preferences.GetValues("UserID"));
        call1.enqueue(new Callback<GetNotificationsListModel>() {
            @Override
            public void onResponse(Call<GetNotificationsListModel> call, retrofit2.Response<GetNotificationsListModel> response) {

                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            // The badge is shown only for a non-null, non-empty count other than
                            // "0"; "3" shows 3 and saves "3", while "" or "0" hides the badge and
                            // saves "0".
                            if (response.body().getMsgCount() != null && !response.body().getMsgCount().equalsIgnoreCase("") && response.body().getMsgCount().length() != 0 && !response.body().getMsgCount().equalsIgnoreCase("0")) {
                                Preferences.SetValues("total_message_count", response.body().getMsgCount());
                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                HomeActivity.tvMessageBudge.setText(response.body().getMsgCount());
                            } else {
                                Preferences.SetValues("total_message_count", "0");
                                HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                HomeActivity.tvMessageBudge.setText("0");
                            }

                            if (response.body().getData() != null) {

                                if (response.body().getData().size() > 0) {

                                    rlNoNotification.setVisibility(View.GONE);
                                    lvNotification.setVisibility(View.VISIBLE);
                                    tvClearAll.setVisibility(View.VISIBLE);

                                    // From here on the fragment's list and the adapter's list are
                                    // the same object, so index-based edits made anywhere in this
                                    // class appear in the adapter.
                                    itemListNotifications = response.body().getData();
                                    notificationAdapter = new NotificationAdapter(getActivity(), itemListNotifications);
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
                        } else
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());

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
     * After 20000 ms, 20 seconds, marks every loaded notification as read locally and redraws; no
     * server call is made. onStop and onDestroy remove the pending run, and any exception inside
     * it is only printed.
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
     * Deletes the notification at position on the server; its id is read when the call starts. On
     * success the same index is removed locally, and when that leaves the list empty, deleting the
     * only row for example, the empty view replaces the list.
     */
    public void GetDeleteNotificationApi(int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Notification(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        Call<SignUpResponse> call1 = api.DeleteNotification(itemListNotifications.get(position).getNotiId());
        call1.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, retrofit2.Response<SignUpResponse> response) {

                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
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
                        } else
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Marks one notification read on the server. Callers have already set is_read to "1" locally,
     * so a True result only redraws, and a False result sets the row at pos back to "0". A network
     * failure is only logged and the local "1" stays.
     */
    public void ReadNotificationApi(String notiID, int pos) {

        GetDataService api = RetrofitClientInstance.ApiClient_Notification(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        Call<SignUpResponse> call1 = api.ReadNotification(notiID);
        call1.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, retrofit2.Response<SignUpResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            notificationAdapter.notifyDataSetChanged();
                        } else {
                            itemListNotifications.get(pos).setIs_read("0");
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
     * Clears every notification for the user. On success the shared list is emptied in place, so
     * the adapter's list empties too, and the size check then always passes and shows the empty
     * view.
     */
    public void ClearAllNotificationApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Notification(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        Call<SignUpResponse> call1 = api.ClearNoti(Preferences.GetValues("UserID"));
        call1.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, retrofit2.Response<SignUpResponse> response) {

                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                            itemListNotifications.clear();
                            notificationAdapter.notifyDataSetChanged();

                            if (itemListNotifications.size() <= 0) {
                                rlNoNotification.setVisibility(View.VISIBLE);
                                lvNotification.setVisibility(View.GONE);
                                tvClearAll.setVisibility(View.GONE);
                            }
                        } else
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Joins the group whose id is carried in the notification's post id field, with the third
     * argument sent as "1". On success it plays a sound when the sound setting is "1" and sets
     * noti_done to "Joined", which makes the adapter show that text on a disabled button.
     */
    private void GetJoinToGroupDetails(String groupId, final int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        Call<SignUpResponse> call1 = api.JoinGroup(Preferences.GetValues("UserID"), groupId, "1");
        call1.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, retrofit2.Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }

                            GetNotificationsListModel.Datum item = itemListNotifications.get(position);
                            item.setNoti_done("Joined");
                            itemListNotifications.set(position, item);
                            notificationAdapter.notifyDataSetChanged();

                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Volunteers the user as admin of the group in the notification's post id field; on success
     * the row's noti_done becomes "Volunteered" and its button is shown disabled.
     */
    private void MakeAdminToGroupDetails(String groupId, final int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        Call<SignUpResponse> call1 = api.MakeAdminToGroup(Preferences.GetValues("UserID"), groupId);
        call1.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, retrofit2.Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            GetNotificationsListModel.Datum item = itemListNotifications.get(position);
                            item.setNoti_done("Volunteered");
                            itemListNotifications.set(position, item);
                            notificationAdapter.notifyDataSetChanged();

                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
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

    /*-----------------ONACTIVITY RESULT-------------*/
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Image results are handled first and only for RESULT_OK; the vouch, group and comment
        // request codes are then checked on their own, so each of them can log a cancelled result.
        super.onActivityResult(requestCode, resultCode, data);

        Logger.e("23/08 requestCode ----> ", requestCode + "");
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {

                // camera is the instance built when "take photo" was chosen. It is null when the
                // activity was recreated while the camera app was open; then nothing is read.
                final Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;
                // A null bitmap, when the camera returned nothing, only shows the "picture not
                // taken" toast.
                if (bitmap != null) {

                    flExperienceImage.setVisibility(View.VISIBLE);

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The bitmap is encoded as JPEG at quality 100 in memory and then written to a
                    // file named with a .png extension.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String path = "";
                    // Above Android Q the file goes under the app's own external files directory;
                    // on Q and below, under the shared external storage root. Both paths end in
                    // the app name followed by "/Camera".
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        path = this.activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    }
                    File imageDirectory = new File(path);
                    // have the object build the directory structure, if needed.
                    if (!imageDirectory.exists()) {
                        // mkdirs creates any missing parent folders; its result is not checked, so
                        // a failure shows up only when the file is opened.
                        imageDirectory.mkdirs();
                    }

                    // The yyyyMMddHHmmss pattern gives a 14-digit name, so two captures within the
                    // same second get the same file name.
                    String photoFileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    File photoFile = new File(imageDirectory, photoFileName + ".png");

                    // try-with-resources closes the stream even when the write fails; either
                    // exception is only printed.
                    try (FileOutputStream fo = new FileOutputStream(photoFile)) {
                        fo.write(bytes.toByteArray());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        Bitmap compressedImageBitmap = new Compressor(activity).compressToBitmap(photoFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If compression throws, mainfile_file stays null and no image is added.
                    File mainfile_file = null;
                    try {
                        // If compression throws, mainfile_file stays null and nothing is added
                        // to the upload list.
                        mainfile_file = new Compressor(activity).compressToFile(photoFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // imgFile points at the compressed copy; only a non-null copy is added and
                    // measured, so the file and size lists gain one entry each.
                    flExperienceImage.setVisibility(View.VISIBLE);
                    imgFile = mainfile_file;
                    if (mainfile_file != null) {
                        arrayListSelectImageNew.add(mainfile_file);
                        getDropboxIMGSize(imgFile);
                    }
                    checkPostImageSelect3Experience();

                } else
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();

            } else if (requestCode == PICK_IMAGE_GALLERY) {
                // Gallery result: the frame is shown before the URI is read, and any exception in
                // the block below ends in the "try other image" toast.
                flExperienceImage.setVisibility(View.VISIBLE);

                Uri originalUri = data.getData();

                try {
                    // URIs whose string contains "com.google.android" are copied through the
                    // content resolver into a local file; any other URI is turned into a file path
                    // by FileUtils.getPath.
                    if (originalUri.toString().contains("com.google.android")) {

                        final InputStream input = this.activity.getContentResolver().openInputStream(data.getData());
                        String path = "";
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            path = this.activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        File imageDirectory = new File(path);
                        // have the object build the directory structure, if needed.
                        if (!imageDirectory.exists()) {
                            imageDirectory.mkdirs();
                        }

                        String photoFileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File photoFile = new File(imageDirectory, photoFileName + ".png");

                        // Declaring input again as inputToClose makes try-with-resources close it
                        // as well as the output stream, on both normal exit and exceptions.
                        try (InputStream inputToClose = input; final OutputStream output = new FileOutputStream(photoFile)) {

                            // 4 * 1024 = 4096-byte buffer; read returns -1 at end of stream, and
                            // each pass writes only the bytes actually read.
                            byte[] buffer = new byte[4 * 1024];
                            int read;

                            if (input != null) {
                                while ((read = input.read(buffer)) != -1) {
                                    output.write(buffer, 0, read);
                                }
                                output.flush();
                                // The copy is measured and added only if the file exists after
                                // writing.
                                imgFile = new File(photoFile.getPath());

                                if (imgFile.exists()) {
                                    Bitmap compressedImageBitmap = new Compressor(activity).compressToBitmap(imgFile);
                                    // compressToFile returns a separate compressed file; imgFile
                                    // is moved to it so getDropboxIMGSize measures the file that
                                    // will actually be uploaded.
                                    File imgFileCompressed = imgFile = new Compressor(activity).compressToFile(imgFile);
                                    arrayListSelectImageNew.add(imgFileCompressed);
                                    getDropboxIMGSize(imgFile);
                                    checkPostImageSelect3Experience();
                                }
                            }
                        }
                    } else {

                        // Turns the content URI into a file path and compresses from that path; a
                        // null path or a failed compression falls into the catch below.
                        imgFile = new File(FileUtils.getPath(activity, data.getData()));

                        Bitmap compressedImageBitmap = new Compressor(activity).compressToBitmap(imgFile);
                        File imgFileCompressed = imgFile = new Compressor(activity).compressToFile(imgFile);
                        arrayListSelectImageNew.add(imgFileCompressed);
                        getDropboxIMGSize(imgFile);
                        checkPostImageSelect3Experience();
                    }
                } catch (Exception e2) {
                    // Any failure in either gallery branch only shows a toast; nothing is added to
                    // the selection.
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    e2.printStackTrace();
                }
            }
        }

        // On a successful vouch the row at clickPosition gets "Vouched", and the adapter shows it
        // as a disabled label.
        if (requestCode == FromVouchPage) {
            if (resultCode == Activity.RESULT_OK) {

                GetNotificationsListModel.Datum item = itemListNotifications.get(clickPosition);
                item.setNoti_done("Vouched");
                itemListNotifications.set(clickPosition, item);
                notificationAdapter.notifyDataSetChanged();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", resultCode + "");
            }
        }

        // On RESULT_OK from the group info screen the row at clickPosition gets the "joined"
        // string resource.
        if (requestCode == From_To_Join_Group_page) {
            if (resultCode == Activity.RESULT_OK) {

                GetNotificationsListModel.Datum item = itemListNotifications.get(clickPosition);
                item.setNoti_done(activity.getString(R.string.joined));
                itemListNotifications.set(clickPosition, item);
                notificationAdapter.notifyDataSetChanged();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", resultCode + "");
            }
        }

        // Stores the new comment count from the result on the post, then, if the popup is still
        // showing, dismisses it and calls showPopup again so the new count appears. isOpenPopup
        // goes false here and showPopup sets it back to true.
        if (requestCode == From_To_Comment_page) {
            if (resultCode == Activity.RESULT_OK) {

                String total_comments = data.getStringExtra("total_comment");

                dataListPostDetails.setTotal_comment("" + total_comments);

                if (isOpenPopup) {
                    if (pw != null) {
                        if (pw.isShowing()) {
                            isOpenPopup = false;
                            pw.dismiss();
                            pw = null;
                            showPopup();
                        }
                    }
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", resultCode + "");
            }
        }

    }

    /**
     * Image taps reported by the post pager arrive here and are ignored.
     */
    @Override
    public void onImageClickZoom(String postImage) {

    }

    /**
     * Hides the home screen's suggestion icon and makes the root view focusable and focused so it
     * receives key events. Back, on key up, closes an open popup instead of leaving the screen;
     * with no popup it forwards to the activity's back handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.ivSuggestion.setVisibility(View.GONE);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // When pw is non-null but no longer showing, the key is still consumed and
                    // nothing happens.
                    if (pw != null) {
                        if (pw.isShowing()) {
                            pw.dismiss();
                            pw = null;
                        }
                    } else {
                        getActivity().onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Delegates to the shared sound helper with this fragment's activity.
     */
    public void playSound() {
        Utils.playSound(activity);
    }

    /**
     * Cancels the task, the timer and any pending handler runs so that no delayed work touches the
     * list after the fragment is gone; exceptions are only printed.
     */
    @Override
    public void onDestroy() {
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

    /**
     * Same clean-up as onDestroy, so a pending 20-second read-marking is dropped as soon as the
     * fragment stops, not only when it is destroyed.
     */
    @Override
    public void onStop() {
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

    /**
     * Sends the accept or reject decision with the notification id, the group id from the post id
     * field, the current user id, the requester's id and the status string. On success that string
     * becomes the row's req_status, so the adapter shows it capitalized on a disabled button.
     * Unlike the other calls, a network failure here also shows an alert.
     */
    private void PrivateGroupAcceptRejectApi(int positionSelectNotification, GetNotificationsListModel.Datum datum, String statusType) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        Call<SignUpResponse> call1 = api.PrivateGroupAcceptReject(datum.getNotiId(), datum.getPostId(), Preferences.GetValues("UserID"), datum.getUserId(), statusType);
        call1.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, retrofit2.Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        NotificationFragment.this.activity.startActivity(new Intent(NotificationFragment.this.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        NotificationFragment.this.activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            itemListNotifications.get(positionSelectNotification).setReq_status(statusType);
                            if (notificationAdapter != null) notificationAdapter.notifyDataSetChanged();

                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else
                            Utils.showAlert(NotificationFragment.this.activity, getString(R.string.app_name), response.body().getResponseMsg());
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

    /**
     * Row adapter for the swipe list. itemList is the very list given to the constructor, the
     * fragment's itemListNotifications, so the fragment's index-based edits change what this
     * adapter draws.
     */
    class NotificationAdapter extends BaseSwipListAdapter {
        Context context;
        List<GetNotificationsListModel.Datum> itemList = new ArrayList<>();

        public NotificationAdapter(Context applicationContext, List<GetNotificationsListModel.Datum> items) {
            context = applicationContext;
            itemList = items;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer rather than the row's data; getItemId also uses
            // the position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row: the read/unread background, avatar, ambassador badge, name, message,
         * relative time, a type icon and at most one action button, then attaches click handlers
         * that capture this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.row_notification, null);
                // The ViewHolder constructor stores itself as the view's tag, so the result need
                // not be assigned here.
                new ViewHolder(convertView);

            }

            viewHolder = (ViewHolder) convertView.getTag();

            // Rows are recycled, so the chat icon is hidden on every bind and shown again only for
            // matching private-group rows.
            viewHolder.ivChat.setVisibility(View.GONE);
            // Read rows ("1") use the main background colour and unread rows the other one, which
            // marks unread items.
            if (itemList.get(position).getIs_read().equals("1")){
                viewHolder.llMainColor.setBackgroundColor(activity.getResources().getColor(R.color.colorMainBg));
            }else viewHolder.llMainColor.setBackgroundColor(activity.getResources().getColor(R.color.color_bg_edttext));

            // The avatar is loaded at 100 by 100 pixels, with the default profile drawable shown
            // until it arrives.
            Glide.with(context).load(itemList.get(position).getThumb()).override(100, 100).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(viewHolder.ivUser);

            viewHolder.ivAmbassador.setVisibility(View.GONE);
            // The badge is shown only for a non-empty badge value that the Utils helper maps to a
            // drawable; otherwise it stays hidden from the line above.
            if (!Utils.isValidationEmptyWithNull(itemList.get(position).getAmbassador_badge())){
                if (Utils.getAmbassadorImage(activity,itemList.get(position).getAmbassador_badge())!=null){
                    viewHolder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity,itemList.get(position).getAmbassador_badge()));
                    viewHolder.ivAmbassador.setVisibility(View.VISIBLE);
                }
            }

            viewHolder.tvTitle.setText(itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));

            viewHolder.tvSub.setText(itemList.get(position).getMsg());

            Logger.e("28/11 timeInMillis ----> ", itemList.get(position).getDateTime() + "");
            String formattedDate = "";
            // date-formatted values get no time label; millisecond values are shown as time ago
            if (itemList.get(position).getDateTime().contains("-")) {
                formattedDate = "";
            } else {
                // The value is parsed as epoch milliseconds; any value without "-" that is not a
                // whole number throws NumberFormatException.
                formattedDate = Utils.getTimeAgo(Long.parseLong(itemList.get(position).getDateTime()), context);
            }

            viewHolder.tvDate.setText(formattedDate);

            viewHolder.imgCat.setVisibility(View.VISIBLE);
            // Icon by type: comment and reply share the chat icon, post, save_post and
            // post_complete share the post icon, vouch and vouch_send share the vouch icon, and
            // the group types take their icon from the group category. Unknown types hide the
            // icon.
            if (itemList.get(position).getType().equalsIgnoreCase("comment")) {
                viewHolder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notichat));
            } else if (itemList.get(position).getType().equalsIgnoreCase("like")) {
                viewHolder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notilike));
            } else if (itemList.get(position).getType().equalsIgnoreCase("reply")) {
                viewHolder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notichat));
            } else if (itemList.get(position).getType().equalsIgnoreCase("post")) {
                viewHolder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notipost));
            } else if (itemList.get(position).getType().equalsIgnoreCase("vouch")) {
                viewHolder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_vouch_green));
            } else if (itemList.get(position).getType().equalsIgnoreCase("vouch_send")) {
                viewHolder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_vouch_green));
            } else if (itemList.get(position).getType().equalsIgnoreCase("make_admin")) {
                viewHolder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("leave_group") || itemList.get(position).getType().equalsIgnoreCase("edit_group")) {
                viewHolder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("invite_group")) {
                viewHolder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("group_admin")) {
                viewHolder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("join_group")) {
                viewHolder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("accept_group_request")) {
                viewHolder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("resource_add")) {
                viewHolder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else if (itemList.get(position).getType().equalsIgnoreCase("save_post")) {
                viewHolder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notipost));
            } else if (itemList.get(position).getType().equalsIgnoreCase("post_complete")) {
                viewHolder.imgCat.setImageDrawable(getResources().getDrawable(R.drawable.ic_notipost));
            } else if (itemList.get(position).getType().equalsIgnoreCase("join_group_private")) {
                viewHolder.imgCat.setImageResource(Utils.GetGroupTypeImage(activity, itemList.get(position).getGroup_category()));
            } else {
                viewHolder.imgCat.setVisibility(View.GONE);
            }
            // Resets the shared action button's background on every bind because post_complete
            // rows give it a yellow one.
            viewHolder.tvMakeAdmin.setBackground(activity.getResources().getDrawable(R.drawable.bg_notifi_join_light_orange));
            // Chooses the single action button by type: vouch uses txtVouch, invite_group uses
            // tvInvite, and make_admin, post_complete and join_group_private reuse tvMakeAdmin. A
            // non-empty noti_done means the action is done, so its text is shown on a disabled
            // button.
            if (itemList.get(position).getType().equalsIgnoreCase("vouch")) {
                viewHolder.txtVouch.setVisibility(View.VISIBLE);
                viewHolder.tvInvite.setVisibility(View.GONE);
                viewHolder.tvMakeAdmin.setVisibility(View.GONE);

                if (itemList.get(position).getNoti_done() != null && !itemList.get(position).getNoti_done().equalsIgnoreCase("") && itemList.get(position).getNoti_done().length() != 0) {
                    viewHolder.txtVouch.setText(itemList.get(position).getNoti_done());
                    viewHolder.txtVouch.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.txtVouch.setBackgroundResource(R.drawable.bg_notifi_vouch_light_green);
                    viewHolder.txtVouch.setEnabled(false);
                } else {
                    viewHolder.txtVouch.setText(getActivity().getString(R.string.Vouch));
                    viewHolder.txtVouch.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.txtVouch.setBackgroundResource(R.drawable.bg_notifi_vouch_light_green);
                    viewHolder.txtVouch.setEnabled(true);
                }
            } else if (itemList.get(position).getType().equalsIgnoreCase("invite_group")) {
                viewHolder.txtVouch.setVisibility(View.GONE);
                viewHolder.tvInvite.setVisibility(View.VISIBLE);
                viewHolder.tvMakeAdmin.setVisibility(View.GONE);

                if (itemList.get(position).getNoti_done() != null && !itemList.get(position).getNoti_done().equalsIgnoreCase("") && itemList.get(position).getNoti_done().length() != 0) {
                    viewHolder.tvInvite.setText(itemList.get(position).getNoti_done());
                    viewHolder.tvInvite.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.tvInvite.setBackgroundResource(R.drawable.bg_notifi_join_light_orange);
                    viewHolder.tvInvite.setEnabled(false);
                } else {
                    viewHolder.tvInvite.setText(getActivity().getString(R.string.Join));
                    viewHolder.tvInvite.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.tvInvite.setBackgroundResource(R.drawable.bg_notifi_join_light_orange);
                    viewHolder.tvInvite.setEnabled(true);
                }
            } else if (itemList.get(position).getType().equalsIgnoreCase("make_admin")) {
                viewHolder.txtVouch.setVisibility(View.GONE);
                viewHolder.tvInvite.setVisibility(View.GONE);
                viewHolder.tvMakeAdmin.setVisibility(View.VISIBLE);
                viewHolder.tvMakeAdmin.setText(getString(R.string.Volunteer));

                if (itemList.get(position).getNoti_done() != null && !itemList.get(position).getNoti_done().equalsIgnoreCase("") && itemList.get(position).getNoti_done().length() != 0) {
                    viewHolder.tvMakeAdmin.setText(itemList.get(position).getNoti_done());
                    viewHolder.tvMakeAdmin.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.tvMakeAdmin.setBackgroundResource(R.drawable.bg_notifi_volunter_light_purple);
                    viewHolder.tvMakeAdmin.setEnabled(false);
                } else {
                    viewHolder.tvMakeAdmin.setText(getActivity().getString(R.string.Volunteer));
                    viewHolder.tvMakeAdmin.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.tvMakeAdmin.setBackgroundResource(R.drawable.bg_notifi_volunter_light_purple);
                    viewHolder.tvMakeAdmin.setEnabled(true);
                }
            } else if (itemList.get(position).getType().equalsIgnoreCase("post_complete")){
                viewHolder.txtVouch.setVisibility(View.GONE);
                viewHolder.tvInvite.setVisibility(View.GONE);
                viewHolder.tvMakeAdmin.setVisibility(View.VISIBLE);
                viewHolder.tvMakeAdmin.setBackground(activity.getResources().getDrawable(R.drawable.bg_notifi_bless_yellow));
                viewHolder.tvMakeAdmin.setText(getString(R.string.bless));
                viewHolder.tvMakeAdmin.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tvMakeAdmin.setEnabled(true);

            } else if (itemList.get(position).getType().equalsIgnoreCase("join_group_private")){
                viewHolder.txtVouch.setVisibility(View.GONE);
                viewHolder.tvInvite.setVisibility(View.GONE);
                viewHolder.tvMakeAdmin.setVisibility(View.VISIBLE);
                viewHolder.tvMakeAdmin.setTextColor(getResources().getColor(R.color.white));
                viewHolder.tvMakeAdmin.setBackgroundColor(getResources().getColor(R.color.transparent));

                if (itemList.get(position).getReq_status().equalsIgnoreCase("pending")) {
                    viewHolder.tvMakeAdmin.setText(R.string.review);
                    viewHolder.tvMakeAdmin.setEnabled(true);
                }else {
                    viewHolder.tvMakeAdmin.setText(Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getReq_status()));
                    viewHolder.tvMakeAdmin.setEnabled(false);
                }

                if (!Utils.isValidationEmptyWithNull(itemList.get(position).getReq_status())) {
                    if (itemList.get(position).getReq_status().equalsIgnoreCase("Pending") || itemList.get(position).getReq_status().equalsIgnoreCase("accepted")){
                        viewHolder.ivChat.setVisibility(View.VISIBLE);
                    }else viewHolder.ivChat.setVisibility(View.GONE);
                }else viewHolder.ivChat.setVisibility(View.GONE);

            } else {
                viewHolder.txtVouch.setVisibility(View.GONE);
                viewHolder.tvInvite.setVisibility(View.GONE);
                viewHolder.tvMakeAdmin.setVisibility(View.GONE);
            }

            // Each tap handler first marks the row read, locally and on the server, when it is
            // unread and the network is up, then does its action. The same position indexes
            // itemList and itemListNotifications, which are one list.
            viewHolder.txtVouch.setOnClickListener(new View.OnClickListener() {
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

                    // Saves the row so the vouch screen's result updates this row.
                    clickPosition = position;
                    startActivityForResult(new Intent(activity, VouchForMeFromNotificationsActivity.class)
                                    .putExtra("name", itemList.get(position).getFname() + " " + itemList.get(position).getLname())
                                    .putExtra("fname", itemList.get(position).getFname())
                                    .putExtra("lname", itemList.get(position).getLname())
                                    .putExtra("sender_id", itemList.get(position).getUserId())
                                    .putExtra("profile", itemList.get(position).getProfile())
                                    .putExtra("profile_thumb", itemList.get(position).getThumb())
                                    .putExtra("address", Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState())),
                            FromVouchPage);
                }
            });

            viewHolder.tvInvite.setOnClickListener(new View.OnClickListener() {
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

                    // Asks for confirmation before joining; the positive button joins the group
                    // carried in the post id field, and only when the network check passes.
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

                    // The message is built by joining two string resources around the group name.
                    builder.setMessage(activity.getString(R.string.join_space) + itemList.get(position).getGroup_name() + activity.getString(R.string.space_group)).setPositiveButton(activity.getString(R.string.join), dialogClickListener).setNegativeButton(activity.getString(R.string.cancel), dialogClickListener).show();
                }
            });

            viewHolder.tvMakeAdmin.setOnClickListener(new View.OnClickListener() {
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

                    // Dispatch for the shared button: a pending private request opens the
                    // accept/reject dialog, a completed post asks for confirmation and then opens
                    // the bless dialog with "Need", and anything else asks to volunteer as group
                    // admin.
                    if (itemList.get(position).getType().equalsIgnoreCase("join_group_private") && itemList.get(position).getReq_status().equalsIgnoreCase("Pending")){

                        OpenAcceptRejectPrivateGroupRequest(position, itemList.get(position));

                    } else if (itemList.get(position).getType().equalsIgnoreCase("post_complete")){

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

                        builder.setMessage(activity.getString(R.string.are_you_sure_you_want_to_mark_post_as_blessed)).setPositiveButton(activity.getString(R.string.mark_as_blessed), dialogClickListener).setNegativeButton(activity.getString(R.string.cancel), dialogClickListener);

                        // The dialog is shown before its buttons are fetched, because getButton
                        // returns them only after show; setAllCaps(false) keeps the labels as
                        // written.
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        buttonPositive.setAllCaps(false);
                        Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        buttonNegative.setAllCaps(false);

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

                        builder.setMessage(activity.getString(R.string.volunteer_to_be_group_admin)).setPositiveButton(activity.getString(R.string.Volunteer), dialogClickListener).setNegativeButton(activity.getString(R.string.cancel), dialogClickListener).show();
                    }

                }
            });

            // Row taps by type: like and save_post fetch the post and open the popup, comment and
            // reply open the comments, group types open group info for a result, resource_add
            // opens resources, vouch_send opens the vouch details with the whole row, and a
            // pending private request opens the review dialog. Other types do nothing beyond
            // marking read.
            viewHolder.llMain.setOnClickListener(new View.OnClickListener() {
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
                        startActivity(new Intent(context, CommentActivity.class).putExtra("post_id", itemList.get(position).getPostId()).putExtra("from", "notifications"));
                    } else if (itemList.get(position).getType().equalsIgnoreCase("invite_group") || itemList.get(position).getType().equalsIgnoreCase("leave_group") || itemList.get(position).getType().equalsIgnoreCase("make_admin") || itemList.get(position).getType().equalsIgnoreCase("group_admin") || itemList.get(position).getType().equalsIgnoreCase("join_group") || itemList.get(position).getType().equalsIgnoreCase("edit_group") || itemList.get(position).getType().equalsIgnoreCase("accept_group_request")) {

                        // Saves the row before opening group info so a RESULT_OK can mark this row
                        // joined.
                        clickPosition = position;
                        startActivityForResult(new Intent(context, CreatedGpInfoActivity.class).putExtra(Constants.GROUP_ID, itemList.get(position).getPostId()).putExtra("from", "notifications"), From_To_Join_Group_page);

                    } else if (itemList.get(position).getType().equalsIgnoreCase("resource_add")) {
                        startActivity(new Intent(context, AddResourcesToGroupFromAdminActivity.class).putExtra("groupId", itemList.get(position).getPostId()).putExtra("is_admin", itemList.get(position).getIs_admin()).putExtra("groupName", itemList.get(position).getGroup_name()));
                    } else if (itemList.get(position).getType().equalsIgnoreCase("vouch_send")) {
                        startActivity(new Intent(context, VouchForMeFromNotificationsDetailsActivity.class).putExtra("from", "notifications").putExtra("details", itemList.get(position)));
                    } else if (itemList.get(position).getType().equalsIgnoreCase("save_post")) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            GetPostDetailsApi(itemList.get(position).getPostId());
                        }
                    } else if (itemList.get(position).getType().equalsIgnoreCase("join_group_private") && itemList.get(position).getReq_status().equalsIgnoreCase("Pending")){

                        OpenAcceptRejectPrivateGroupRequest(position, itemList.get(position));
                    }
                }
            });

            // Opens the sender's profile only when the row has a non-empty user id.
            viewHolder.ivUser.setOnClickListener(new View.OnClickListener() {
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

                    if (itemList.get(position).getUserId() != null && !itemList.get(position).getUserId().equalsIgnoreCase("") && itemList.get(position).getUserId().length() != 0) {
                        startActivity(new Intent(activity, OtherUserProfileActivity.class)
                                .putExtra("user_id", itemList.get(position).getUserId()));
                    }

                }
            });

            viewHolder.ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens private messages with the sender, using an empty post id because this
                    // chat is not tied to a post.
                    startActivity(new Intent(activity,PrivateMutipleMessageActivity.class).putExtra("username",itemList.get(position).getFname()+" "+Utils.GetFirstCharacterForString(itemList.get(position).getLname())).putExtra("str_selected_post_id","").putExtra("other_user_id",itemList.get(position).getUserId()));

                }
            });

            return convertView;
        }

        /**
         * Holds a row's views; the constructor looks them up once, hides the chat icon and
         * ambassador badge, and stores itself as the view's tag for reuse by getView.
         */
        class ViewHolder {
            RelativeLayout rlmainView;
            TextView txtVouch, tvInvite, tvMakeAdmin;
            TextView tvDate, tvSub, tvTitle;
            ImageView imgCat;
            LinearLayout llMain;
            ImageView ivUser,ivChat;
            LinearLayout llMainColor;
            ImageView ivAmbassador;

            public ViewHolder(View view) {
                rlmainView = view.findViewById(R.id.rlmainView);
                txtVouch = view.findViewById(R.id.txtVouch);
                tvInvite = view.findViewById(R.id.tvInvite);
                tvMakeAdmin = view.findViewById(R.id.tvMakeAdmin);

                tvDate = view.findViewById(R.id.tvDate);
                tvSub = view.findViewById(R.id.tvSub);
                tvTitle = view.findViewById(R.id.tvTitle);
                imgCat = view.findViewById(R.id.imgCat);

                llMain = view.findViewById(R.id.llMain);
                ivUser = view.findViewById(R.id.ivUser);

                ivChat = view.findViewById(R.id.ivChat);
                ivChat.setVisibility(View.GONE);

                llMainColor = view.findViewById(R.id.llMainColor);

                ivAmbassador = view.findViewById(R.id.ivAmbassador);
                ivAmbassador.setVisibility(View.GONE);

                view.setTag(this);
            }

        }
    }
}
