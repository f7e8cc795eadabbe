/*
 * Shows the "need" posts returned by the server, either as a paged RecyclerView list or as map
 * markers, depending on a map flag that is shared with FiltersActivity. Filter values are read
 * from preferences into static fields, copied to per-tab preference keys, and sent with every
 * fetch, which replaces or extends itemList. itemList is the single list behind the adapter, the
 * markers and the full-screen popup, and every click callback and request helper takes an index
 * into it. Detail screens are opened for a result, and onActivityResult uses clickposition and pw
 * to update counts and rebuild an open popup. The edit and mark-as-blessed dialogs collect up to
 * three photos from the camera or gallery, and onActivityResult routes each result by is_edit and
 * request code.
 */
package com.prinobex.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.adapter.AddPostImageListAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.mindorks.paracamera.Camera;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.KeyEvent;
import androidx.core.app.ActivityCompat;
import com.prinobex.activity.FiltersActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import androidx.core.content.ContextCompat;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.DistanceCalculateGoogleApiNewResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.view.Gravity;
import androidx.viewpager.widget.ViewPager;
import at.blogc.android.views.ExpandableTextView;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.PostDistanceMapActivity;
import com.prinobex.common.Constants;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kcode.bottomlib.BottomDialognew;
import android.net.Uri;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.ProfileActivity;
import com.facebook.share.model.ShareLinkContent;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import com.prinobex.activity.EditPostActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.prinobex.Model.item;
import com.prinobex.activity.CreatedGpInfoAdminActivity;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import androidx.core.content.FileProvider;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.view.TouchImageView;
import com.kcode.bottomlib.BottomDialog;
import java.io.FileOutputStream;
import android.content.ActivityNotFoundException;
import java.util.Collections;
import java.util.Comparator;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;
import id.zelory.compressor.Compressor;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import com.prinobex.activity.PrivateGroupsListEditPostActivity;
import java.net.URL;

public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Request codes for the detail screens that are opened with startActivityForResult.
     * onActivityResult compares requestCode against each of them. All five rebuild the post popup
     * when it is open, and the comment code also copies the returned comment count into itemList
     * at clickposition. They must stay distinct from each other and from the literal codes 2, 1001
     * and 12465 handled in the same method, or one screen's result would be taken for another's.
     */
    public static int From_To_Hearts_page = 20;
    public static int From_To_Others_Profile_page = 23;
    public static int From_To_Vouches_page = 55;
    public static int From_To_Private_Multiple_message = 41;
    public static int From_To_Comment_page = 78;
    /**
     * Filter state is held in static fields, so every instance, and any class that reads
     * NeedsFragment.str_search, sees the same values. FiltersFromPreferences overwrites all of
     * them except str_search from the Common_Filter_ preference keys, both on view creation and on
     * every resume. The two fetch methods send all of them except str_select_filter_address. An
     * empty string means that filter is not applied, except for str_radius, which the fetch
     * methods replace with a default when it is empty.
     */
    public static String str_search = "";
    public static String str_search_by_day = "";
    public static String str_category = "";
    public static String str_radius = "";
    public static String str_closest = "";
    public static String str_latest = "";
    /**
     * The filter's chosen point, kept as text. A fetch uses it in place of the device position
     * only when it is non-empty and not exactly "0.0". Otherwise empty strings go to the server as
     * latitude and longitude.
     */
    public static String str_select_lat = "";
    public static String str_select_lng = "";
    public static String str_select_filter_address = "";
    public static int FiltersRequestCode_Need = 75;
    /**
     * Request code for EditPostActivity. A RESULT_OK reply makes onActivityResult reload the feed
     * from page 1.
     */
    public static int RESPONSE_CODE_EDIT_POST = 101;
    /**
     * Created in onCreate and given every activity result first in onActivityResult, so the share
     * dialog's callbacks reach the Facebook SDK before the fragment's own result handling runs.
     */
    private CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Decides whether the map replaces the list. onResume copies FiltersActivity.isMap into it,
     * FiltersFromPreferences reloads it from the stored preference, and every successful fetch
     * checks it to decide whether to redraw the markers.
     */
    boolean isMap = false;
    Activity activity;
    // Location
    double latitude = 0.0;
    double longitude = 0.0;
    FrameLayout flExperienceImage;
    ImageView ivCamera, ivCategoryImage, ivUserProfile, ivScrollUp, imgLike, imgTotalComment;
    private ImageView imgCate;
    TextView tvTitle, tvAddress, tvMiles, tvTotalLike_Map, tvTotalComment, tvVouchForMe, tvNoDataFound, tvNoNeedsFound;
    RecyclerView rvExperienceImageList, rvImageList, rvNeeds;
    /**
     * Null until a fetch returns posts, then replaced on every full reload. The save, hide,
     * delete, comment and tutorial paths call notifyDataSetChanged on it after changing itemList
     * in place, so that the rows redraw.
     */
    NeedsAdapter adapter = null;
    /**
     * Expanded or collapsed state of the popup's expandable description, keyed by item index.
     * showPopup creates a new one each time, so this state is not kept between popups.
     */
    SparseBooleanArray mCollapsedStatus;

    /**
     * The single list behind the RecyclerView, the map markers and the popup. Every position
     * handed to the click callbacks and request helpers is an index into it. Removing an entry
     * shifts every later index down, and posts the server flags as hidden are never added to it.
     */
    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();
    /**
     * Set back to "1" by a full reload. The page number actually sent to the server comes from
     * page_load.
     */
    String str_page = "1";
    /**
     * Post id of the last tapped map marker. The map card, its comment and heart icons, and
     * showPopup all look the post up by this id, and rlmapClick opens the popup only once the id
     * is non-empty.
     */
    String str_marker_click_postid = "";
    private EndlessRecyclerViewScrollListener scrollListener;
    RelativeLayout rl_bottom_loader, rlNoNeedPostFound;
    /**
     * Index into itemList of the post whose detail screen was opened last. onActivityResult writes
     * the returned comment count into this index, so the entry at the index must still be the same
     * post when the result arrives.
     */
    public int clickposition = 0;
    FrameLayout rlmap, frmImageD;
    RelativeLayout rlmapClick, rl_edit_popup;
    EditText etTitle, etDescription, editShareExperinces;
    LinearLayout llPhoto;
    TextView tvLblAddPhoto;
    String str_group_members_id = "";
    Boolean popup_edit = false;
    /**
     * The open post popup, or null when none is open. The back key, the popup background, the hide
     * flow and the result handler dismiss it and set it back to null, so later checks do not act
     * on a window that is already closed.
     */
    PopupWindow pw = null;
    /**
     * True from showPopup until a result handler rebuilds the popup. It is used together with pw
     * to decide whether a returning screen should refresh the popup.
     */
    Boolean isOpenPopup = false;
    String url = "";
    /**
     * str_select_category holds the category chosen in the edit dialog: it starts as the post's
     * category, ClickSubCat changes it, and the edit requests send it. img_width and img_height
     * hold the size of the last measured experience photo, as text.
     */
    String str_select_category = "", img_width = "", img_height = "";
    /**
     * Decides where a camera photo goes in onActivityResult: true adds it to the edit dialog's
     * arrayListSelectImage, false to the mark-as-blessed photo list. Each photo menu sets it
     * before it launches the camera.
     */
    boolean is_edit = false;
    /**
     * Visibility text sent with an edit. It is copied from the post when the edit dialog opens,
     * and the visibility dialog replaces it with "public" or "private".
     */
    public String edit_post_visibilty = "";
    private GoogleMap googleMap;
    SupportMapFragment mapFragment;
    private Camera camera;

    /**
     * The last picked image file of each flow: imgFile for mark-as-blessed photos and imgFileEdit
     * for the edit dialog. A successful fetch sets imgFileEdit back to null, and the visibility
     * dialog passes it on only when it is set.
     */
    private File imgFile, imgFileEdit, imgFileEditExperience;
    private final int PICK_IMAGE_GALLERY = 2;

    /**
     * Set to true when the private option is confirmed in the visibility dialog.
     */
    Boolean boolIsPrivateGroupsSelected = false;
    /**
     * Group chosen for a private post. It starts as the post's group when the edit dialog opens,
     * the reply to request 12465 replaces it, and both edit requests send it.
     */
    String str_selected_group_id = "";
    String str_selected_group_name = "";
    /**
     * Page number sent to the server: 1 for a full reload, and one more than the scroll listener's
     * page when a page is appended.
     */
    int page_load = 1;
    /**
     * Post count reported by a full reload. Load-more fires only while this count is larger than
     * itemList.size(): with 45 in total and 20 loaded it fetches, and with 45 loaded it stops.
     */
    int total_post = 0;
    /**
     * Images shown in the edit dialog. The post's existing server images are added first, with
     * getFile false and their URL, and photos picked afterwards are appended with getFile true and
     * a local file. The edit request uploads only the getFile true entries. DeletePostImageApi
     * relies on the existing images keeping the same order as the post's getImgs().
     */
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage = new ArrayList<>();
    EditPostImageListAdapter addPostImageListAdapter = null;
    /**
     * Position, type and post id of the post being edited. They are kept so that image results
     * arriving later in onActivityResult can be tagged with the post they belong to.
     */
    int editPostMainPosition = 0;
    String editPostMainType = "";
    String editPostMainPostId = "";
    AddPostImageListAdapter addPostImageListAdapterNew = null;
    /**
     * Photos, widths and heights for the mark-as-blessed dialog, kept as parallel lists where
     * index i in each list describes the same photo. getDropboxIMGSize appends one width and one
     * height for each added file, and the remove listener drops the same index from all three
     * lists. MarkAsBlessApi can therefore join them in matching order.
     */
    ArrayList<File> arrayListSelectImageNew = new ArrayList<>();
    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();

    // Required empty public constructor
    public NeedsFragment() {
    }

    /**
     * Builds the fragment with the group members id stored in its arguments under "members_id".
     * onCreateView reads getArguments() without a null check, so instances have to be created here
     * and not with the bare constructor.
     */
    public static NeedsFragment newInstance(String group_members_id) {
        NeedsFragment fragment = new NeedsFragment();
        Bundle args = new Bundle();
        args.putString("members_id", group_members_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Facebook SDK before any ShareDialog is built, and creates the callback
        // manager that onActivityResult forwards results to.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // applied during inflation.
        View view = View.inflate(getContext(), R.layout.frg_needs, null);
        activity = getActivity();
        // The members id is kept even when it is the text "null". That check only controls the log
        // line, so the value still goes into every fetch.
        if (getArguments().getString("members_id") != null) {
            str_group_members_id = getArguments().getString("members_id");
            if (str_group_members_id != null && !str_group_members_id.isEmpty() && !str_group_members_id.equals("null")) {
                Logger.e("16/11 Needs str_group_members_id----> ", "" + str_group_members_id);
            }
        }
        // Filters are loaded before the views are set up, so the radius message below and the
        // first fetch use the stored values.
        FiltersFromPreferences();
        // Requests both location permissions through Dexter. Any latitude and longitude it reads
        // arrive in the callback, possibly after this method has moved on.
        requestDexterPermission();
        ivScrollUp = view.findViewById(R.id.ivScrollUp);
        ivScrollUp.setVisibility(View.GONE);
        rvNeeds = view.findViewById(R.id.rvNeeds);
        // SET MAP
        ivUserProfile = view.findViewById(R.id.ivUserProfile);
        ivCategoryImage = view.findViewById(R.id.ivCategoryImage);
        imgLike = view.findViewById(R.id.imgLike);
        imgTotalComment = view.findViewById(R.id.imgTotalComment);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvMiles = view.findViewById(R.id.tvMiles);
        tvTotalLike_Map = view.findViewById(R.id.tvTotalLike);
        tvTotalComment = view.findViewById(R.id.tvTotalComment);
        tvVouchForMe = view.findViewById(R.id.tvVouchForMe);
        rl_bottom_loader = view.findViewById(R.id.rl_bottom_loader);
        rl_bottom_loader.setVisibility(View.GONE);
        tvNoNeedsFound = view.findViewById(R.id.tvNoNeedsFound);
        // Builds the empty-feed message from str_radius, which holds kilometres. If the converted
        // mile value is above 99, the message without a number is used. Otherwise the km value is
        // rounded, converted and rounded again: for "80", with a converter result near 49.7, km is
        // 80 and the text shows 50. An empty radius shows 50.
        if (str_radius != null && !str_radius.equalsIgnoreCase("") && str_radius.length() != 0) {
            if (Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat(str_radius))) > 99) {
                String text = String.format(activity.getString(R.string.no_needs_shared_within_a_select_max_miles));
                tvNoNeedsFound.setText(text);
            } else {
                Logger.e("24/01 str_radius -------------> ", "" + str_radius);
                int km = Math.round(Float.parseFloat(str_radius));
                Logger.e("24/01 aaaaaa -------------> ", "" + km);
                int miles = Math.round(Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat("" + km))));
                String text = String.format(activity.getString(R.string.no_needs_shared_within_a_select_miles_mile_radius), "" + miles);
                tvNoNeedsFound.setText(text);
            }
        } else {
            String text = String.format(activity.getString(R.string.no_needs_shared_within_a_select_miles_mile_radius), "50");
            tvNoNeedsFound.setText(text);
        }

        // A single-column GridLayoutManager lays the rows out as a plain list. The same manager is
        // passed to the endless-scroll listener below, which reads positions from it.
        int numberOfColumns = 1;
        GridLayoutManager recyclerGrid = new GridLayoutManager(activity, numberOfColumns);
        rvNeeds.setLayoutManager(recyclerGrid);
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        rvNeeds.setHasFixedSize(true);


        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        // Both empty views start hidden. Each fetch result decides whether rvNeeds or
        // rlNoNeedPostFound is shown, and tvNoDataFound stays hidden in every branch of this
        // class.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText((getActivity().getString(R.string.no_needs_shared)));
        rlNoNeedPostFound = (RelativeLayout) view.findViewById(R.id.rlNoNeedPostFound);
        rlNoNeedPostFound.setVisibility(View.GONE);

        view.findViewById(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button restarts HomeActivity in a fresh task, passing the share_a_need
                // string in the "is_opne" extra, and then finishes the current activity. The feed
                // is therefore built again when the user comes back.
                startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_opne", "" + getString(R.string.share_a_need)));
                getActivity().finish();
            }
        });

        view.findViewById(R.id.tvAddNeedPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button inside the empty-feed view does the same restart as the add button.
                startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_opne", "" + getString(R.string.share_a_need)));
                getActivity().finish();
            }
        });
        rlmapClick = view.findViewById(R.id.rlmapClick);
        rlmap = view.findViewById(R.id.flMap);

        // The map fragment lives in the child fragment manager. After a configuration change the
        // manager restores it under map_container, so a new one is created and committed only when
        // none is found. initilizeMap later asks this fragment for the GoogleMap.
        FragmentManager fm = this.getChildFragmentManager();

        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map_container, mapFragment).commit();
        }

        rlmapClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The marker card opens the full popup only after a marker tap has stored a post
                // id.
                if (str_marker_click_postid != null && !str_marker_click_postid.equalsIgnoreCase("") && str_marker_click_postid.length() != 0) {
                    showPopup();
                }
            }
        });


        imgTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the post up by the stored marker id. Each entry with that id launches
                // CommentActivity for a result, and clickposition ends on the last match, so the
                // returned comment count is written there.
                if (itemList != null && itemList.size() > 0) {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (str_marker_click_postid.equalsIgnoreCase(itemList.get(i).getPostId())) {
                            clickposition = i;
                            Intent activity = new Intent(NeedsFragment.this.activity, CommentActivity.class);
                            activity.putExtra("user_id", itemList.get(i).getUserId());
                            activity.putExtra("profile", itemList.get(i).getProfile());
                            activity.putExtra("profile_thumb", itemList.get(i).getThumb());
                            activity.putExtra("profile_name", "" + itemList.get(i).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(i).getLname()));
                            activity.putExtra("post_id", itemList.get(i).getPostId());
                            activity.putExtra("product_url", itemList.get(i).getImg());
                            activity.putExtra("title", WordUtils.capitalize(itemList.get(i).getTitle()));
                            activity.putExtra("description", itemList.get(i).getDescription());
                            activity.putExtra("date", itemList.get(i).getDateTime());
                            activity.putExtra("category", itemList.get(i).getCategory());
                            activity.putExtra("total_comment", itemList.get(i).getTotalComment());
                            activity.putExtra("ambassador_badge", itemList.get(i).getAmbassador_badge());
                            startActivityForResult(activity, From_To_Comment_page);
                        }
                    }
                }

            }
        });

        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemList != null && itemList.size() > 0) {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (str_marker_click_postid.equalsIgnoreCase(itemList.get(i).getPostId())) {
                            clickposition = i;
                            // Opens the hearts screen with startActivity rather than for a result,
                            // so returning from it does not rebuild the popup.
                            startActivity(new Intent(NeedsFragment.this.activity, HeartsTouchedActivity.class).putExtra("post_id", itemList.get(i).getPostId()));
                        }
                    }
                }

            }
        });

        // Shows the scroll-to-top button while the list moves down (dy above 0) and hides it while
        // the list moves up. Each change also hides HomeActivity.ivSuggestion, whatever the
        // tutorial preference holds. The visibility checks limit this work to the first scroll
        // event after a change of direction.
        rvNeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (ivScrollUp.getVisibility() == View.GONE) {
                        ivScrollUp.setVisibility(View.VISIBLE);
                        if (Preferences.GetValues("FirstTimeHomeTutorial") != null && !Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") && Preferences.GetValues("FirstTimeHomeTutorial").length() != 0) {
                            HomeActivity.ivSuggestion.setVisibility(View.GONE);
                        } else {
                            HomeActivity.ivSuggestion.setVisibility(View.GONE);
                        }
                    }
                } else if (dy < 0) {
                    if (ivScrollUp.getVisibility() != View.GONE) {
                        ivScrollUp.setVisibility(View.GONE);
                        if (Preferences.GetValues("FirstTimeHomeTutorial") != null && !Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") && Preferences.GetValues("FirstTimeHomeTutorial").length() != 0) {
                            HomeActivity.ivSuggestion.setVisibility(View.GONE);
                        } else {
                            HomeActivity.ivSuggestion.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        ivScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted to the list's message queue, so the scroll starts after any pending
                // layout pass.
                rvNeeds.post(new Runnable() {
                    @Override
                    public void run() {
                        rvNeeds.smoothScrollToPosition(0);
                    }
                });
            }
        });

        // Reads the GPS position now if permission is already held, so the first fetch and the map
        // have coordinates.
        DexterLocationPermission();
        // First fetch of page 1. On a first creation scrollListener is still null at this point.
        // When the view is rebuilt with a list already loaded, the old listener's paging state is
        // reset so that it counts from the start again.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            page_load = 1;
            if (itemList != null && itemList.size() > 0) {
                if (scrollListener != null) {
                    scrollListener.resetState();
                }
            }
            GetPostDetailsApi();
        }

        // Created after the first fetch and then added to the list below. onLoadMore sets
        // page_load to page plus one, so a callback that reports page 1 requests page 2. It
        // fetches only while the server total is above the loaded count and the device is online.
        scrollListener = new EndlessRecyclerViewScrollListener(recyclerGrid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                page_load = page + 1;

                if (itemList != null && itemList.size() > 0) {
                    // Hidden posts are left out of itemList, so the loaded count can stay below
                    // total_post. In that case further pages keep being requested as the user
                    // scrolls.
                    if (total_post > itemList.size()) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            GetLoadMorePostDetailsApi();
                        }
                    }
                }


            }
        };


        rvNeeds.addOnScrollListener(scrollListener);

        return view;
    }

    private void DexterLocationPermission() {
        // Reads the position only when both location permissions are held and the tracker reports
        // that GPS is on and a location can be read. Otherwise latitude and longitude keep their
        // previous values.
        if (checkLocationPermission()) {
            GPSTracker gpsTracker = new GPSTracker(activity);
            if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }
        }
    }

    @Override
    public void onResume() {
        // Brings the screen in line with the filter and map state each time the fragment returns.
        // The whole body is inside one try, so an exception at any step is printed and the
        // remaining steps are skipped.
        try {
            // HomeActivity.ivSuggestion and ivScrollUp are hidden in every branch of this block,
            // whatever the map flag and the tutorial preference hold.
            if (FiltersActivity.isMap) {
                HomeActivity.ivSuggestion.setVisibility(View.GONE);
            } else {
                if (Preferences.GetValues("FirstTimeHomeTutorial") != null &&
                        !Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") &&
                        Preferences.GetValues("FirstTimeHomeTutorial").length() != 0) {
                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                    if (HomeActivity.ivSuggestion.getVisibility() == View.VISIBLE) {
                        ivScrollUp.setVisibility(View.GONE);
                    } else {
                        ivScrollUp.setVisibility(View.GONE);
                    }
                } else {
                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                    if (HomeActivity.ivSuggestion.getVisibility() == View.VISIBLE) {
                        ivScrollUp.setVisibility(View.GONE);
                    } else {
                        ivScrollUp.setVisibility(View.GONE);
                    }
                }
            }

            isMap = FiltersActivity.isMap;
            Log.e("ismap_meet", String.valueOf(isMap));
            // The map flag decides whether the map frame or the list is visible. Showing the list
            // also closes the marker card.
            if (isMap) {
                rlmap.setVisibility(View.VISIBLE);
                rvNeeds.setVisibility(View.GONE);

            } else {
                rlmap.setVisibility(View.GONE);
                rvNeeds.setVisibility(View.VISIBLE);
                if (rlmapClick.getVisibility() == View.VISIBLE) {
                    rlmapClick.setVisibility(View.GONE);
                }
            }

            // Reads the filters back from the Common_Filter_ keys, which also replaces isMap with
            // the stored value, and then copies them to the per-tab keys.
            FiltersFromPreferences();

            setFilterPreferences();

            DexterLocationPermission();

            // With no search text for this tab, the search-result header row in FeedFragment is
            // hidden.
            if (str_search == null ||
                    str_search.equalsIgnoreCase("") ||
                    str_search.length() == 0) {
                FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
            }

            super.onResume();
            // The root view must hold focus to receive key events, so it is made focusable in
            // touch mode and focused before the back-key listener is set.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            // Handles the back key on key up, in this order: close the popup; else collapse the
            // expanded search field and restore the current tab's result row; else close an open
            // result row; else pass the key to the activity. Every back key up returns true. A
            // popup reference that is set but not showing consumes the key and does nothing else.
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (pw != null) {
                            if (pw.isShowing()) {
                                pw.dismiss();
                                pw = null;
                            }
                        } else if (FeedFragment.rlClickSearchView.getVisibility() == View.VISIBLE) {
                            FeedFragment.rlClickSearchView.setVisibility(View.GONE);
                            FeedFragment.rlSearchView.setVisibility(View.VISIBLE);
                            // FeedFragment.str_type names the active tab. Each branch shows that
                            // tab's result row and restores the search text kept in the matching
                            // fragment's static str_search.
                            if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                                FeedFragment.rlSearchResult.setVisibility(View.VISIBLE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                if (str_search != null &&
                                        !str_search.equalsIgnoreCase("") &&
                                        str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    // The label is the localized prefix followed by the search
                                    // text and a closing double quote.
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + str_search + "\"");
                                    FeedFragment.editSearch.setText(str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(str_search);
                                }
                            } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                                FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.VISIBLE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                if (MeetsFragment.str_search != null &&
                                        !MeetsFragment.str_search.equalsIgnoreCase("") &&
                                        MeetsFragment.str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + MeetsFragment.str_search + "\"");
                                    FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                }
                            } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                                FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.VISIBLE);
                                HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                if (BlessingFragment.str_search != null &&
                                        !BlessingFragment.str_search.equalsIgnoreCase("") &&
                                        BlessingFragment.str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                                    FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                }
                            }
                        } else if (FeedFragment.rlSearchResult.getVisibility() == View.VISIBLE ||
                                FeedFragment.rlSearchResult_Meet.getVisibility() == View.VISIBLE ||
                                FeedFragment.rlSearchResult_Bless.getVisibility() == View.VISIBLE) {
                            // When a result row is open, search is switched off, every result row
                            // and the search view are hidden, the search field is cleared and the
                            // keyboard is closed. After that, the header row with the back arrow
                            // is restored for the current tab if that tab still has search text.
                            FeedFragment.is_Search = false;
                            FeedFragment.rlSearchView.setVisibility(View.GONE);
                            FeedFragment.rlSearchResult.setVisibility(View.GONE);
                            FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                            FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                            if (FiltersActivity.isMap) {
                                HomeActivity.ivSuggestion.setVisibility(View.GONE);
                            } else {
                                if (Preferences.GetValues("FirstTimeHomeTutorial") != null &&
                                        !Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") &&
                                        Preferences.GetValues("FirstTimeHomeTutorial").length() != 0) {
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                } else {
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                }
                            }
                            FeedFragment.editSearch.setText("");
                            Utils.hideKeyBoard(FeedFragment.editSearch, activity);
                            if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                                if (str_search != null &&
                                        !str_search.equalsIgnoreCase("") &&
                                        str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + str_search + "\"");
                                    FeedFragment.editSearch.setText(str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(str_search);
                                }
                            } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                                if (MeetsFragment.str_search != null &&
                                        !MeetsFragment.str_search.equalsIgnoreCase("") &&
                                        MeetsFragment.str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + MeetsFragment.str_search + "\"");
                                    FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                }
                            } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                                if (BlessingFragment.str_search != null &&
                                        !BlessingFragment.str_search.equalsIgnoreCase("") &&
                                        BlessingFragment.str_search.length() != 0) {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                    FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                                    FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                } else {
                                    FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                    FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                }
                            }

                            // The result rows are hidden once more after the per-tab restore. The
                            // try keeps an exception from these static views from ending the key
                            // handling.
                            try {
                                FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Nothing in the fragment is left to close, so the activity handles
                            // the back press.
                            getActivity().onBackPressed();
                        }
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFilterPreferences() {
        // Copies the current filter values to the Need_, Meet_ and Bless_ keys, so all three tabs
        // read the same filters. The map flag is stored as the text "true" or "false".
        Preferences.SetValues("Need_str_category", str_category);
        Preferences.SetValues("Need_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Need_str_radius", str_radius);
        Preferences.SetValues("Need_str_closest", str_closest);
        Preferences.SetValues("Need_str_latest", str_latest);
        Preferences.SetValues("Need_IS_MAP", "" + isMap);

        Preferences.SetValues("Meet_str_category", str_category);
        Preferences.SetValues("Meet_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Meet_str_radius", str_radius);
        Preferences.SetValues("Meet_str_closest", str_closest);
        Preferences.SetValues("Meet_str_latest", str_latest);
        Preferences.SetValues("Meet_IS_MAP", "" + isMap);

        Preferences.SetValues("Bless_str_category", str_category);
        Preferences.SetValues("Bless_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Bless_str_radius", str_radius);
        Preferences.SetValues("Bless_str_closest", str_closest);
        Preferences.SetValues("Bless_str_latest", str_latest);
        Preferences.SetValues("Bless_IS_MAP", "" + isMap);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    private void initilizeMap() {
        // Runs only while googleMap is null; callers set it to null first when they want the
        // markers redrawn. getMapAsync delivers the map later on the main thread, so the markers
        // show itemList as it is at that moment, not as it was when this method was called.
        if (googleMap == null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap Googlemap) {
                    googleMap = Googlemap;

                    final int[] i = {0};
                    // Without either location permission the callback stops here, after googleMap
                    // has already been stored. No markers are drawn until a caller sets googleMap
                    // back to null.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Turns on the my-location layer and its button, which the permission check
                    // above allows.
                    googleMap.setMyLocationEnabled(true);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);

                    // Clears the old markers before redrawing, so a reload does not leave
                    // duplicate markers.
                    googleMap.clear();
                    if (itemList != null) {
                        if (itemList.size() > 0) {
                            // The bounds builder collects every drawn marker, so a single camera
                            // move can frame all of them.
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (i[0] = 0; i[0] < itemList.size(); i[0]++) {
                                Logger.e("26/07 Add need marker ----> ", "i ====> " + i[0] + "Size ====> " + WordUtils.capitalize(itemList.get(i[0]).getTitle()));
                                // Posts flagged hidden with "1" get no marker and are left out of
                                // the bounds. Latitude and longitude are parsed from text, so a
                                // value that is not a number throws out of the map callback.
                                if (!itemList.get(i[0]).getIsHide().equalsIgnoreCase("1")) {
                                    LatLng latLng = new LatLng(
                                            Double.parseDouble(itemList.get(i[0]).getLat()),
                                            Double.parseDouble(itemList.get(i[0]).getLng()));

                                    builder.include(latLng);

                                    MarkerOptions markerOptions = new MarkerOptions();
                                    // The marker title is the capitalised post title. The
                                    // marker-click listener finds the post again by comparing this
                                    // title, ignoring case.
                                    markerOptions.title(WordUtils.capitalize(itemList.get(i[0]).getTitle()));
                                    markerOptions.position(latLng);
                                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                    googleMap.addMarker(markerOptions);
                                }
                            }

                            LatLngBounds bounds = builder.build();
                            // 150 is the padding, in pixels, kept between the marker bounds and
                            // the map's edges.
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
                        } else {
                            // With no posts, a single marker labelled with the no-needs text is
                            // placed at the device position, and the camera zooms to level 16 on
                            // it.
                            LatLng latLng = new LatLng(latitude, longitude);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.title(getActivity().getString(R.string.no_needs_shared));
                            markerOptions.position(latLng);
                            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                            googleMap.addMarker(markerOptions);

                            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    } else {
                        LatLng latLng = new LatLng(latitude, longitude);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.title(getActivity().getString(R.string.no_needs_shared));
                        markerOptions.position(latLng);
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        googleMap.addMarker(markerOptions);

                        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }

                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    googleMap.setMyLocationEnabled(true);

                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            rlmapClick.setVisibility(View.VISIBLE);
                            return true;
                        }
                    });

                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            if (rlmapClick.getVisibility() == View.VISIBLE) {
                                // Tapping an empty part of the map closes the marker card.
                                rlmapClick.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Fills the marker card from the post that belongs to the tapped marker,
                    // starts the distance request, and shows the card.
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            if (itemList != null) {
                                if (itemList.size() > 0) {
                                    for (int i = 0; i < itemList.size(); i++) {
                                        // Posts are matched by title, ignoring case, because the
                                        // marker only carries the capitalised title. If several
                                        // posts share a title, each match rewrites the card in
                                        // turn, and the last match's id and values remain.
                                        if (marker.getTitle().equalsIgnoreCase(itemList.get(i).getTitle())) {

                                            str_marker_click_postid = itemList.get(i).getPostId();

                                            //calling glide
                                            Glide.with(activity)
                                                    .load(itemList.get(i).getThumb())
                                                    .placeholder(R.drawable.ic_black_user_profile)
                                                    .dontAnimate()
                                                    .into(ivUserProfile);

                                            // The category icon, title, and city and state come
                                            // straight from the matched list entry. The user
                                            // thumbnail is loaded with a placeholder and no fade
                                            // animation.
                                            ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(i).getCategory()));
                                            tvTitle.setText(WordUtils.capitalize(itemList.get(i).getTitle()));
                                            tvAddress.setText(Utils.getCityState(itemList.get(i).getCity(), itemList.get(i).getState()));

                                            Logger.e("02/10 latitude ----> ", "" + latitude);
                                            Logger.e("02/10 longitude ----> ", "" + longitude);

                                            // Requests the distance from the device position to
                                            // the post. The card's mile text is filled in when the
                                            // response arrives, and keeps its previous text if the
                                            // request fails.
                                            if (Utils.isNetworkAvailable(activity, false, false)) {
                                                CallGoogleMapsDistanceCalculateApiNew(latitude, longitude,
                                                        Double.parseDouble(itemList.get(i).getLat()),
                                                        Double.parseDouble(itemList.get(i).getLng()));
                                            }
                                            // Like, comment and vouch counts are shown as the text
                                            // the server sent, with the localized vouch label
                                            // appended to the vouch count.
                                            tvTotalLike_Map.setText(itemList.get(i).getTotalLike());
                                            tvTotalComment.setText(itemList.get(i).getTotalComment());
                                            tvVouchForMe.setText(itemList.get(i).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));

                                            // A final copy of the loop index, because the click
                                            // listener below captures it. Each matching post
                                            // replaces that listener with one for its own index.
                                            int finalI = i;
                                            tvVouchForMe.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    clickposition = finalI;
                                                    startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                                                            .putExtra("user_id", itemList.get(finalI).getUserId())
                                                            .putExtra("fname", itemList.get(finalI).getFname())
                                                            .putExtra("lname", itemList.get(finalI).getLname())
                                                            .putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(finalI).getCity()))
                                                            .putExtra("state", itemList.get(finalI).getState())
                                                            .putExtra("profile", itemList.get(finalI).getProfile())
                                                            .putExtra("profile_thumb", itemList.get(finalI).getThumb())
                                                            .putExtra("ambassador_badge", itemList.get(finalI).getAmbassador_badge()));
                                                }
                                            });

                                            rlmapClick.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                            // Returning false lets the map also run its default marker behaviour,
                            // which moves the camera to the marker and opens its info window.
                            return false;
                        }
                    });
                }
            });
        }
    }

    public void CallGoogleMapsDistanceCalculateApiNew(double dLatitude, double dLongitude, double depLatitude, double depLongitude) {

        // Looks up the distance from the origin to the destination. The reply is read at
        // rows[0].elements[0].distance.value, and a missing or empty level at any step shows the
        // too-far text. The number passes through Utils.MetersTomiles and is shown with two
        // decimals and the miles label, so 16093 shows as 10.00 if that helper divides by 1609.34.
        GetDataService apiService = RetrofitClientInstance.ApiClient_Google_Directions_New().create(GetDataService.class);

        // Each point is joined as latitude, comma, longitude with no space, giving text such as
        // "40.7,-74.0".
        String sOrigin = dLatitude + "," + dLongitude;
        String sDestination = depLatitude + "," + depLongitude;
        String key = "YOUR_GOOGLE_MAPS_API_KEY";

        Call<DistanceCalculateGoogleApiNewResponse> userCall = apiService.getDistanceGoogleMapsApiFromLatLon_New("" + sOrigin, "" + sDestination, "" + key);

        userCall.enqueue(new Callback<DistanceCalculateGoogleApiNewResponse>() {
            @Override
            public void onResponse(Call<DistanceCalculateGoogleApiNewResponse> call, Response<DistanceCalculateGoogleApiNewResponse> response) {

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getRows() != null && response.body().getRows().size() > 0) {
                        if (response.body().getRows().get(0) == null) {

                            tvMiles.setText(activity.getString(R.string.to_far));

                        } else if (response.body().getRows().get(0).getElements() != null && response.body().getRows().get(0).getElements().size() > 0) {

                            if (response.body().getRows().get(0).getElements().get(0) == null) {

                                tvMiles.setText(activity.getString(R.string.to_far));

                            } else if (response.body().getRows().get(0).getElements().get(0).getDistance() == null) {

                                tvMiles.setText(activity.getString(R.string.to_far));

                            } else if (response.body().getRows().get(0).getElements().get(0).getDistance().getValue() == null) {

                                tvMiles.setText(activity.getString(R.string.to_far));

                            } else {
                                // Parsing runs inside a try. A value that cannot be parsed leaves
                                // the previous mile text in place.
                                try {
                                    String value = response.body().getRows().get(0).getElements().get(0).getDistance().getValue().toString();
                                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0 && !value.equalsIgnoreCase("null")) {
                                        // distance comes in meters; show it in miles
                                        Double mlls = Utils.MetersTomiles(Double.parseDouble(value));
                                        tvMiles.setText(Utils.SetTwoPointDecimal(mlls) + " " + activity.getString(R.string.miles));
                                    } else {
                                        tvMiles.setText(activity.getString(R.string.to_far));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            tvMiles.setText(activity.getString(R.string.to_far));
                        }
                    } else {
                        tvMiles.setText(activity.getString(R.string.to_far));
                    }
                }
            }


            @Override
            public void onFailure(Call<DistanceCalculateGoogleApiNewResponse> call, Throwable t) {
                // A failed request is only logged, and tvMiles keeps whatever text it had before.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });

    }

    public void GetLocation() {
        // Refreshes the position and builds the map, but only with both location permissions, GPS
        // reported on, and a non-zero fix. A fix of exactly 0,0 counts as no fix, and the map is
        // not built.
        if (checkLocationPermission()) {
            GPSTracker gps1 = new GPSTracker(activity);
            if (!gps1.isgpsenabled() || !gps1.canGetLocation()) {

            } else {
                latitude = gps1.getLatitude();
                longitude = gps1.getLongitude();
                Logger.e("26/07 latitude ----> ", latitude + "");
                Logger.e("26/07 longitude ----> ", longitude + "");
                if (!(latitude == 0.0 && longitude == 0.0)) {
                    initilizeMap();
                }
            }
        }

    }

    private boolean checkLocationPermission() {
        // True only when both the coarse and the fine location permission are granted; either one
        // alone gives false.
        boolean hasCoarseLocationPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasFineLocationPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (hasCoarseLocationPermission&&hasFineLocationPermission) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a full-screen popup for the post whose id is in str_marker_click_postid. Its views are
     * locals that share names with fields such as ivUserProfile, tvTitle and tvTotalComment, so
     * filling them does not change the map card. Only tvTotalLike_Map is updated in both places.
     * Every handler acts on the index found in the loop below.
     */
    public void showPopup() {
        mCollapsedStatus = new SparseBooleanArray(); // for manage collapse status of textview descriptions
        isOpenPopup = true;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_first, null);
        pw = new PopupWindow();
        pw.setContentView(view);
        // The popup fills the whole window and closes on touches outside it, with the fade style
        // from Pop_animations.
        pw.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        pw.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);
        // Shown centred. pw stays set until a dismiss path clears it, which is how the back key
        // and the result handler know the popup is open.
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);


        RelativeLayout relMainPopUp = view.findViewById(R.id.rlMainPopup);
        // The full-screen background also acts as the close area.
        relMainPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                }
            }
        });
        ImageView ivLike = view.findViewById(R.id.ivLike);
        ImageView ivComment = view.findViewById(R.id.imgComment);
        TextView tvTotalLike = view.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = view.findViewById(R.id.ivTotalLike);
        ImageView ivSave = view.findViewById(R.id.imgSave);
        ImageView ivTotalComment = view.findViewById(R.id.ivTotalComment);
        LinearLayout llNameAddress = view.findViewById(R.id.llNameAddress);
        LinearLayout llDown = view.findViewById(R.id.llDown);
        ImageView ivStar = view.findViewById(R.id.ivStar);
        ImageView ivUserProfile = view.findViewById(R.id.ivUserProfile);

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        ReadMoreTextView tvDesc = view.findViewById(R.id.tvDescription_readmore);
        tvDesc.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));
        tvDesc.setVisibility(View.GONE);


        ExpandableTextView expandableTextView = view.findViewById(R.id.expandableTextView);
        expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        TextView tvToggle = view.findViewById(R.id.tvMoreToggle);
        com.ms.square.android.expandabletextview.ExpandableTextView tvDesc_newExpendable = view.findViewById(R.id.expand_text_view);
        TextView txtTime = view.findViewById(R.id.txtTime);
        TextView tvTotalComment = view.findViewById(R.id.tvTotalComment);
        ImageView ivCategoryImage = view.findViewById(R.id.ivCategoryImage);
        ImageView ivProductImage = view.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);
        ImageView ivExpProductImageBlur = view.findViewById(R.id.ivExpProductImageBlur);
        FrameLayout flImagesBlur = view.findViewById(R.id.flBlurExperienceImage);
        flImagesBlur.setVisibility(View.GONE);
        FrameLayout flImagesList = view.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        TextView tvImageListCount = view.findViewById(R.id.tvTotalImageCount);
        ViewPager viewPager = view.findViewById(R.id.pagerImage);
        TextView tvVouches = view.findViewById(R.id.tvVoucher);
        ImageView ivDownAEro = view.findViewById(R.id.ivDownAero);


        // Index of the matching post. It stays 0 when no post has the stored id, and the handlers
        // below then act on the first post.
        int selected_pos = 0;
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                if (str_marker_click_postid.equalsIgnoreCase(itemList.get(i).getPostId())) {
                    selected_pos = i;

                    Glide.with(activity).load(itemList.get(i).getThumb()).placeholder(R.drawable.ic_black_group_profile).dontAnimate().into(ivUserProfile);
                    tvName.setText(itemList.get(i).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(i).getLname()));
                    tvAddress.setText(Utils.getCityState(itemList.get(i).getCity(), itemList.get(i).getState()));
                    tvVouches.setText(itemList.get(i).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
                    ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(i).getCategory()));
                    tvTitle.setText(WordUtils.capitalize(itemList.get(i).getTitle()));
                    tvDescription.setText(itemList.get(i).getDescription());

                    // The product image stays hidden in both branches, but when the post has a
                    // main image Glide still loads it into this view. The share helpers later read
                    // their bitmap from this view.
                    if ((itemList.get(i).getImg() != null && !itemList.get(i).getImg().equalsIgnoreCase("") && itemList.get(i).getImg().length() != 0)) {
                        ivProductImage.setVisibility(View.GONE);
                        flImagesBlur.setVisibility(View.GONE);
                        // Sets a trim length of 124 on the read-more view, which stays hidden
                        // here.
                        tvDesc.setTrimLength(124);
                        Glide.with(activity).load(itemList.get(i).getImg()).placeholder(R.drawable.spl).dontAnimate().into(ivProductImage);
                    } else {
                        ivProductImage.setVisibility(View.GONE);
                        flImagesBlur.setVisibility(View.GONE);
                        tvDesc.setTrimLength(124);
                    }
                    // The pager shows the post's image list. The "k/N" counter starts at 1/N and
                    // is visible only with two or more images: three images read 1/3, then 2/3
                    // after one swipe.
                    if (itemList.get(i).getImgs() != null && itemList.get(i).getImgs().size() > 0) {
                        flImagesList.setVisibility(View.VISIBLE);
                        if (itemList.get(i).getImgs().size() > 1) {
                            tvImageListCount.setVisibility(View.VISIBLE);
                        } else {
                            tvImageListCount.setVisibility(View.GONE);
                        }
                        tvImageListCount.setText("1" + "/" + itemList.get(i).getImgs().size());
                        ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(i).getImgs());
                        viewPager.setAdapter(adapter);
                        // Zoom taps on the pager images call onImageClickZoom on this fragment.
                        adapter.setImageZoomListener(this);
                        int finalI= i;
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                tvImageListCount.setText("" + (position + 1) + "/" + itemList.get(finalI).getImgs().size());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    } else {
                        flImagesList.setVisibility(View.GONE);
                    }

                    // The same description goes into all three description views; the layout and
                    // the toggle below decide which of them the user sees.
                    tvDesc.setText(itemList.get(i).getDescription());
                    expandableTextView.setText(itemList.get(i).getDescription());
                    tvDesc_newExpendable.setText(itemList.get(i).getDescription(), mCollapsedStatus, i);

                    ExpandableTextView finalExpandableTextView = expandableTextView;
                    // The line count is known only after layout, so this check is posted. More
                    // than 3 lines shows the more/less toggle.
                    expandableTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalExpandableTextView.getLineCount() > 3) {
                                tvToggle.setVisibility(View.VISIBLE);
                            } else {
                                tvToggle.setVisibility(View.GONE);
                            }
                        }
                    });
                    tvToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The label is chosen before toggling. An expanded view is about to
                            // collapse, so the label becomes "more"; a collapsed one becomes
                            // "less".
                            tvToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                            expandableTextView.toggle();
                        }
                    });

                    txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(i).getDateTime(), activity));
                    tvTotalLike.setText(itemList.get(i).getTotalLike());
                    tvTotalComment.setText(itemList.get(i).getTotalComment());

                    // The heart and save icons are chosen by whether the server's flag text is
                    // "1".
                    if (itemList.get(i).getIsLike().equalsIgnoreCase("1")) {
                        ivLike.setImageResource(R.drawable.ic_fil_like);
                    } else {
                        ivLike.setImageResource(R.drawable.ic_like);
                    }

                    // Users cannot save their own posts, so the save icon is hidden when the
                    // post's user id equals the stored UserID.
                    if (itemList.get(i).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                        ivSave.setVisibility(View.GONE);
                    } else {
                        ivSave.setVisibility(View.VISIBLE);
                    }


                    if (itemList.get(i).getIsSave().equalsIgnoreCase("1")) {
                        ivSave.setImageResource(R.drawable.ic_save);
                    } else {
                        ivSave.setImageResource(R.drawable.ic_unsave);
                    }
                    int finalI2 = i;
                    ImageView finalIvSave = ivSave;
                    // Flips the saved flag on the list item before the request, redraws the rows
                    // and the popup icon, and then calls SavePostApi. Only saving, not unsaving,
                    // shows a toast.
                    ivSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                if (itemList.get(finalI2).getIsSave().equalsIgnoreCase("1")) {
                                    GetUserPostDetailsModel.Datum item = itemList.get(finalI2);
                                    item.setIsSave("0");
                                    itemList.set(finalI2, item);
                                    // adapter here is the NeedsAdapter field. The pager adapter
                                    // declared above belongs to its own if block and is out of
                                    // scope here.
                                    adapter.notifyDataSetChanged();

                                    if (finalIvSave != null) {
                                        if (itemList.get(finalI2).getIsSave().equalsIgnoreCase("1")) {
                                            finalIvSave.setImageResource(R.drawable.ic_save);
                                        } else {
                                            finalIvSave.setImageResource(R.drawable.ic_unsave);
                                        }
                                    }

                                    SavePostApi(finalI2, finalIvSave);
                                } else {
                                    GetUserPostDetailsModel.Datum item = itemList.get(finalI2);
                                    item.setIsSave("1");
                                    itemList.set(finalI2, item);
                                    adapter.notifyDataSetChanged();

                                    if (finalIvSave != null) {
                                        if (itemList.get(finalI2).getIsSave().equalsIgnoreCase("1")) {
                                            finalIvSave.setImageResource(R.drawable.ic_save);
                                        } else {
                                            finalIvSave.setImageResource(R.drawable.ic_unsave);
                                        }
                                    }

                                    Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                                    SavePostApi(finalI2, finalIvSave);
                                }
                            }
                        }
                    });
                }
            }
        }


        // Final copy of the selected index for the listeners below; all of them act on this post.
        final int finalI1 = selected_pos;
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickposition = finalI1;
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("user_id", itemList.get(finalI1).getUserId());
                intent.putExtra("profile", itemList.get(finalI1).getProfile());
                intent.putExtra("profile_thumb", itemList.get(finalI1).getThumb());
                intent.putExtra("profile_name", itemList.get(finalI1).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalI1).getLname()));
                intent.putExtra("post_id", itemList.get(finalI1).getPostId());
                intent.putExtra("product_url", itemList.get(finalI1).getImg());
                intent.putExtra("title", WordUtils.capitalize(itemList.get(finalI1).getTitle()));
                intent.putExtra("description", itemList.get(finalI1).getDescription());
                intent.putExtra("date", itemList.get(finalI1).getDateTime());
                intent.putExtra("category", itemList.get(finalI1).getCategory());
                intent.putExtra("total_comment", itemList.get(finalI1).getTotalComment());
                intent.putExtra("ambassador_badge", itemList.get(finalI1).getAmbassador_badge());
                startActivityForResult(intent, From_To_Comment_page);
            }
        });

        tvVouches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickposition = finalI1;
                startActivityForResult(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                        .putExtra("user_id", itemList.get(finalI1).getUserId())
                        .putExtra("fname", itemList.get(finalI1).getFname())
                        .putExtra("lname", itemList.get(finalI1).getLname())
                        .putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(finalI1).getCity()))
                        .putExtra("state", itemList.get(finalI1).getState())
                        .putExtra("profile", itemList.get(finalI1).getProfile())
                        .putExtra("profile_thumb", itemList.get(finalI1).getThumb())
                        .putExtra("ambassador_badge", itemList.get(finalI1).getAmbassador_badge()), From_To_Vouches_page);
            }
        });


        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users cannot message their own posts, so the star shows an alert for them
                // instead of the message menu.
                if (itemList.get(finalI1).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
                } else {
                    ShowBless(itemList.get(finalI1).getFname(), itemList.get(finalI1).getPostId(), finalI1, itemList.get(finalI1).getUserId(), itemList.get(finalI1).getTitle(), itemList.get(finalI1).getCategory());
                }
            }
        });

        ivDownAEro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Owners get the menu with the notification switch and mark-as-blessed; other
                // users get share, hide and report.
                if (itemList.get(finalI1).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    OpenTurnOffBottomDialog(finalI1, ivProductImage);
                } else {
                    OpenWithOutTurnOffBottomDialog(finalI1, ivProductImage);
                }
            }
        });


        ivTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment-count icon opens the same comment screen as the comment icon, for a
                // result.
                clickposition = finalI1;
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("user_id", itemList.get(finalI1).getUserId());
                intent.putExtra("profile", itemList.get(finalI1).getProfile());
                intent.putExtra("profile_thumb", itemList.get(finalI1).getThumb());
                intent.putExtra("profile_name", itemList.get(finalI1).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalI1).getLname()));
                intent.putExtra("post_id", itemList.get(finalI1).getPostId());
                intent.putExtra("product_url", itemList.get(finalI1).getImg());
                intent.putExtra("title", WordUtils.capitalize(itemList.get(finalI1).getTitle()));
                intent.putExtra("description", itemList.get(finalI1).getDescription());
                intent.putExtra("date", itemList.get(finalI1).getDateTime());
                intent.putExtra("category", itemList.get(finalI1).getCategory());
                intent.putExtra("total_comment", itemList.get(finalI1).getTotalComment());
                intent.putExtra("ambassador_badge", itemList.get(finalI1).getAmbassador_badge());
                startActivityForResult(intent, From_To_Comment_page);
            }
        });

        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the map card's heart icon, this opens the hearts screen for a result, so
                // the popup is rebuilt when the user returns.
                clickposition = finalI1;
                startActivityForResult(new Intent(activity, HeartsTouchedActivity.class)
                        .putExtra("post_id", itemList.get(finalI1).getPostId()), From_To_Hearts_page);
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the views change here. The count shown is the list's count plus or minus
                // one, so 4 becomes 3 when unliking. itemList itself changes only when CallLikeApi
                // succeeds, and that request sends the stored UserID with the post id.
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList.get(finalI1).getIsLike().equalsIgnoreCase("1")) {
                        int count = Integer.parseInt(itemList.get(finalI1).getTotalLike()) - 1;
                        ivLike.setImageResource(R.drawable.ic_like);
                        tvTotalLike.setText("" + count);
                        tvTotalLike_Map.setText("" + count);
                    } else {
                        int count = Integer.parseInt(itemList.get(finalI1).getTotalLike()) + 1;
                        ivLike.setImageResource(R.drawable.ic_fil_like);
                        tvTotalLike.setText("" + count);
                        tvTotalLike_Map.setText("" + count);
                    }
                    CallLikeApi(finalI1, "need", itemList.get(finalI1).getPostId(), ivLike, tvTotalLike);
                }

            }
        });

        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile for a result, so an open popup is rebuilt on return.
                clickposition = finalI1;
                startActivityForResult(new Intent(activity, OtherUserProfileActivity.class)
                        .putExtra("user_id", itemList.get(finalI1).getUserId()), From_To_Others_Profile_page);
            }
        });
        llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and address row opens the distance map with the post's coordinates, its
                // title and the owner's full name.
                startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", itemList.get(finalI1).getLat())
                        .putExtra("postLongitude", itemList.get(finalI1).getLng())
                        .putExtra("postTitle", itemList.get(finalI1).getTitle())
                        .putExtra("postOwnerName", itemList.get(finalI1).getFname()+" "+itemList.get(finalI1).getLname())
                );
            }
        });
    }

    private void OpenTurnOffBottomDialog(int finalPosition, ImageView ivProductImage) {

        BottomDialognew bDialog;
        // Owner menu with four entries in this order: share, notification switch, hide, mark as
        // blessed. Only is_turn_off changes the entries: "1" gives the turn-on label and icon,
        // anything else the turn-off ones. The saved flag gives the same entries in every branch.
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
        BottomDialognew finalBDialog = bDialog;
        bDialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int position) {

                // Both dismiss calls run; dismissAllowingStateLoss also works after the fragment's
                // state has been saved.
                finalBDialog.dismiss();
                finalBDialog.dismissAllowingStateLoss();

                if (position == 0) {
                    //Share
                    BottomDialognew bDialog =
                            BottomDialognew.newInstance("",
                                    new String[]{getString(R.string.facebook), getString(R.string.others)},
                                    new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                    // Second menu for the share target: entry 0 goes through the Facebook share
                    // dialog, entry 1 through a system chooser that leaves out the Facebook app.
                    bDialog.show(getChildFragmentManager(), "dialog");
                    bDialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {

                            bDialog.dismiss();
                            bDialog.dismissAllowingStateLoss();
                            if (position == 0) {
                                //FACEBOOK

                                shareDialog = new ShareDialog(activity);
                                // The ShareDialog is created just before use because the share
                                // helpers read the field. With a main image, the image's URL
                                // becomes the shared link; otherwise a fixed site link is used.
                                if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0) {
                                    // The caption is the capitalised title, the description, the
                                    // first name with the shortened last name, a star, the city
                                    // and state, and then the app tag, each part separated by a
                                    // blank line. WordUtils.capitalize upper-cases the first
                                    // letter of every word, so "need a ladder" becomes "Need A
                                    // Ladder".
                                    String str = WordUtils.capitalize(itemList.get(finalPosition).getTitle()) + "\n\n" + itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + Utils.getCityState(itemList.get(finalPosition).getCity(), itemList.get(finalPosition).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                    FaceBookShareImageandCaption(str, itemList.get(finalPosition).getImg(), ivProductImage);
                                } else {
                                    String str = WordUtils.capitalize(itemList.get(finalPosition).getTitle()) + "\n\n" + itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + Utils.getCityState(itemList.get(finalPosition).getCity(), itemList.get(finalPosition).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                    FaceBookShareWithoutImageandCaption(str);
                                }
                            } else if (position == 1) {

                                //others
                                if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0) {
                                    // The system share path uses the bitmap currently drawn in
                                    // ivProductImage, so it needs the image that Glide loaded into
                                    // that view.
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
                    // Opens the experience dialog for this post.
                    MarkAsBlessedOpenDialog(finalPosition, "need");
                } else if (position == 4) {
                    // Inappropriate
                    final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
                    // The report dialog sits at the bottom of the screen with a transparent
                    // background and no dimming behind it.
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.BOTTOM;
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
                            // The message is trimmed, so text made only of spaces counts as empty
                            // and brings up the prompt. A non-empty message closes the dialog and
                            // sends the report only when the device is online.
                            String message = etMessage.getText().toString().trim();

                            if (message != null && message.length() != 0 && !message.equalsIgnoreCase("")) {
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
     * Opens the bottom dialog for sharing an experience with up to three photos. It binds the
     * shared fields llPhoto, ivCamera, tvLblAddPhoto, flExperienceImage and editShareExperinces to
     * its own views, and the photo results and checkPostImageSelect3Experience then update those
     * views. Whichever photo dialog was opened last is the one these paths change.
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
        // The three parallel photo lists start empty for each dialog, so photos from an earlier
        // dialog that was closed without saving are not sent.
        arrayListSelectImageNew.clear();
        arrayListSelectImageWidth.clear();
        arrayListSelectImageHeight.clear();
        addPostImageListAdapterNew = new AddPostImageListAdapter(activity, arrayListSelectImageNew);
        rvExperienceImageList.setAdapter(addPostImageListAdapterNew);
        // Removing a photo drops the same index from the file, width and height lists to keep them
        // aligned, then refreshes the add-photo control.
        addPostImageListAdapterNew.setImageRemoveListener(new AddPostImageListAdapter.AddPostImageListAdapterListener() {
            @Override
            public void onRemoveImage(int posistion) {
                if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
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
        // Shows the current user's stored thumbnail next to the text box.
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
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/3)");

        final LinearLayout llView = (LinearLayout) popupView.findViewById(R.id.llView);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // Save validates the text and picks the request: the multipart request when photos are
        // attached, otherwise the text-only one. The dialog closes only when the network check
        // passes, so tapping Save offline keeps the text. The back-key listeners are attached on
        // this click, so they exist only after Save has been tapped once.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

                // The alert shows only when the text is empty by both tests. Text made only of
                // spaces has a length above 0, so it goes on to be submitted.
                if (Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_share_your_experience));
                } else {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        // The network check is repeated inside each branch, and dismissing the
                        // dialog happens only after it passes.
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
                PackageManager pm = activity.getPackageManager();
                int cameraPermission = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int storagePermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int writePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                // Checks the camera, read-storage and write-storage permissions through
                // PackageManager and only then offers the gallery or the camera; otherwise a toast
                // asks for the permissions.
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
                            // is_edit false makes onActivityResult add the picked photo to the
                            // experience lists.
                            is_edit = false;

                            if (position == 0) {
                                //Choose photo
                                Intent target = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(target, activity.getString(R.string.select_a_file));
                                // Request code 2 marks the experience gallery pick in
                                // onActivityResult.
                                startActivityForResult(intent, 2);

                            } else if (position == 1) {
                                //Camera
                                is_edit = false;
                                // The Camera instance is kept in a field because onActivityResult
                                // reads the photo back from it with getCameraBitmap under
                                // Camera.REQUEST_TAKE_PHOTO. The photo is stored as JPEG with
                                // orientation correction.
                                camera = new Camera.Builder().resetToCorrectOrientation(true).setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO).setImageFormat(Camera.IMAGE_JPEG).build(NeedsFragment.this);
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

        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide Keyboard
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Tapping the dialog body hides the soft keyboard through the window token of this
                // view.
                inputMethodManager.hideSoftInputFromWindow(llView.getWindowToken(), 0);
            }
        });
        // Sets the add-photo control and its "(0/3)" label before the dialog appears.
        checkPostImageSelect3Experience();
        popupView.show();

    }

    private void requestDexterPermission() {
        // Requests both location permissions through Dexter. When both are granted, the GPS
        // position is read at once; any denial, permanent or not, shows the same settings alert.
        // The rationale callback goes straight on to the system prompt, and onSameThread delivers
        // the callbacks on the calling thread.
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
                    Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                } else {
                    Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).

                onSameThread().

                check();
    }

    // At most three photos can be attached; the add-photo control is disabled once the limit is reached.
    private void checkPostImageSelect3Experience() {
        // With 3 photos the control turns light grey and stops taking taps; below 3 it is dark
        // grey and enabled. The label shows the count out of three, such as "(2/3)" after two
        // photos.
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
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/3" + ")");
    }
    /**
     * Sends the experience text and photos as one multipart request. Widths and heights are each
     * joined into a comma list in the same order as the files, such as "1080,720" once Utils
     * removes the trailing comma. Every file goes under the repeated part name "imgs[]". The text
     * fields are the stored user id, the post id, the text and the current time in milliseconds.
     */
    public void MarkAsBlessApi(int position, String ProductCat, String desc) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String postId = itemList.get(position).getPostId();
        String imgWidthCommaSeperated = "", imgHeightCommaSeperated = "";
        if (arrayListSelectImageWidth != null && arrayListSelectImageWidth.size() > 0) {
            Logger.e("22/10 arrayListSelectImageWidth size --------> ", "" + arrayListSelectImageWidth.size());
            Logger.e("22/10 arrayListSelectImageHeight size --------> ", "" + arrayListSelectImageHeight.size());
            String imgWidth = "";
            String imgHeight = "";
            for (int i = 0; i < arrayListSelectImageWidth.size(); i++) {
                imgWidth += arrayListSelectImageWidth.get(i) + ",";
                imgHeight += arrayListSelectImageHeight.get(i) + ",";
            }

            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgWidth);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgHeight);
            Logger.e("22/10 imgWidthCommaSeperated --------> ", imgWidthCommaSeperated);
            Logger.e("22/10 imgHeightCommaSeperated --------> ", imgHeightCommaSeperated);

        }
        // One part per photo, in list order; an empty list gives an empty array.
        final MultipartBody.Part[] fileToUpload = new MultipartBody.Part[arrayListSelectImageNew.size()];
        for (int i = 0; i < arrayListSelectImageNew.size(); i++) {
            Logger.e("21/10 Selected Image Size ----> ", "" + arrayListSelectImageNew.size());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImageNew.get(i));
            fileToUpload[i] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImageNew.get(i).getName(), requestFile);
        }
        Call<SignUpResponse> call = apiService.MarkAsBlessWithImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), postId),
                RequestBody.create(MediaType.parse("text/plain"), desc),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis()),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                fileToUpload,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated)
        );
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code -7 stores the server's version code and shows the update dialog;
                    // processing then goes on to the checks below.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    // Code 7 clears the stored user data, restarts at MainActivity in a new task,
                    // and stops. Nothing else in the response is read.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }
                    // On success ProfileActivity is told to refresh its blessed list, and
                    // FeedFragment's pager redraws its pages if it exists.
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        ProfileActivity.isUpdateMarkAsBless = true;
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            if(FeedFragment.viewPager !=null){
                                FeedFragment.viewPager.getAdapter().notifyDataSetChanged();
                            }
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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

    public void MarkAsBlessWithOutImageApi(int position, String ProductCat, String desc) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String postId = itemList.get(position).getPostId();
        // Text-only version of the request: the same user, post, text and time fields, with no
        // photo, size or empty placeholder parts.
        Call<SignUpResponse> call = apiService.MarkAsBlessWithoutImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), postId),
                RequestBody.create(MediaType.parse("text/plain"), desc),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis())
        );
        call.enqueue(new Callback<SignUpResponse>() {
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
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        ProfileActivity.isUpdateMarkAsBless = true;
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            if(FeedFragment.viewPager !=null){
                                FeedFragment.viewPager.getAdapter().notifyDataSetChanged();
                            }
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
    private void FaceBookShareWithoutImageandCaption(String caption) {
        // Shares a fixed site link with the caption as its quote. shareDialog must already have
        // been created by the share menu.
        ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse("https://www.app-home.example")).setQuote(caption).build();
        shareDialog.show(linkContent);
    }

    private void FaceBookShareImageandCaption(String caption, String ImageUrl, ImageView image) {
        // Shares the post's image URL as the link itself, with the caption as its quote.
        ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(ImageUrl)).setQuote(caption).build();
        shareDialog.show(linkContent);
    }

    private void OpenWithOutTurnOffBottomDialog(final int finalPosition, final ImageView ivProductImage) {
        BottomDialognew dialognew = null;
        // Menu for other users' posts: share, hide and report, in that order. The saved flag does
        // not change the entries.
        if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1")) {
            dialognew = BottomDialognew.newInstance("", new String[]{
                    getString(R.string.share),
                    getString(R.string.hide_post),
                    getString(R.string.report_as),
            }, new int[]{R.drawable.ic_share, R.drawable.ic_hide_post, R.drawable.ic_report_as_inappropriate});

        } else {
            dialognew = BottomDialognew.newInstance("", new String[]{
                    getString(R.string.share),
                    getString(R.string.hide_post),
                    getString(R.string.report_as),
            }, new int[]{R.drawable.ic_share, R.drawable.ic_hide_post, R.drawable.ic_report_as_inappropriate});
        }
        dialognew.show(getChildFragmentManager(), "dialog");
        final BottomDialognew finalDialog = dialognew;
        dialognew.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int which) {
                finalDialog.dismiss();
                finalDialog.dismissAllowingStateLoss();
                if (which == 0) {
                    // The same share-target menu as the owner flow: Facebook or the system
                    // chooser.
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook), getString(R.string.others)}, new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int which) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            if (which == 0) {
                                shareDialog = new ShareDialog(activity);
                                // Chooses the caption and link the same way as the owner menu
                                // does.
                                if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0) {
                                    String caption = (WordUtils.capitalize(itemList.get(finalPosition).getTitle())) + "\n\n" + itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + Utils.getCityState(itemList.get(finalPosition).getCity(), itemList.get(finalPosition).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                    FaceBookShareImageandCaption(caption, itemList.get(finalPosition).getImg(), ivProductImage);
                                } else {
                                    String caption = (WordUtils.capitalize(itemList.get(finalPosition).getTitle())) + "\n\n" + itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + Utils.getCityState(itemList.get(finalPosition).getCity(), itemList.get(finalPosition).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                    FaceBookShareWithoutImageandCaption(caption);
                                }
                            } else if (which == 1) {
                                if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0) {
                                    SharePostDetailsWithImage(finalPosition, ivProductImage);
                                } else {
                                    SharePostDetailsWithoutImage(finalPosition);
                                }
                            }
                        }
                    });

                } else if (which == 1) {
                    // Hide the post
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        // Hiding runs only when the device is online; the response decides whether
                        // the undo dialog appears.
                        HidePostApi(finalPosition);
                    }
                } else if (which == 2) {
                    final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
                        wlmp.gravity = Gravity.BOTTOM;
                        wlmp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        dialog.getWindow().setAttributes(wlmp);
                    }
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
                            String desc = etMessage.getText().toString().trim();
                            // Trimmed text that is empty shows the prompt and keeps the dialog
                            // open.
                            if (desc == null || desc.length() == 0 || desc.equalsIgnoreCase("")) {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_share_your_concern));
                            } else {
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    dialog.dismiss();
                                    InappropriatePostApi(finalPosition, desc);
                                }
                            }
                        }
                    });
                    dialog.show();

                }
            }
        });


    }

    /**
     * Toggles the like on the server for the stored user. On success it flips the list item using
     * the item's own values, not what the views show: isLike "0" with total "4" becomes "1" and
     * "5", and the popup count is set from the list. If the server refuses, its message is shown
     * and the views stay as the tap left them.
     */
    public void CallLikeApi(final int position, String UserId, final String PostId, final ImageView ivLike, final TextView tvTotalLike) {
        GetDataService apiService = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.AddLike(Preferences.GetValues("UserID"), PostId, "" + System.currentTimeMillis());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }

                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // Reads the flag as it was before the tap, because the tap changed only
                        // the views. That is why the success path flips in the same direction the
                        // views already moved.
                        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                            int TempLike = Integer.parseInt(itemList.get(position).getTotalLike());
                            TempLike = TempLike - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            GetUserPostDetailsModel.Datum obj = itemList.get(position);
                            obj.setIsLike("0");
                            obj.setTotalLike("" + TempLike);
                            itemList.set(position, obj);

                        } else {
                            int TempLike = Integer.parseInt(itemList.get(position).getTotalLike());
                            TempLike = TempLike + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            GetUserPostDetailsModel.Datum obj = itemList.get(position);
                            obj.setIsLike("1");
                            obj.setTotalLike("" + TempLike);
                            itemList.set(position, obj);
                        }
                        tvTotalLike.setText("" + itemList.get(position).getTotalLike());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // The tap changed only the views; they are set back from the unchanged list entry.
                ivLike.setImageResource(itemList.get(position).getIsLike().equalsIgnoreCase("1") ? R.drawable.ic_fil_like : R.drawable.ic_like);
                tvTotalLike.setText("" + itemList.get(position).getTotalLike());
                tvTotalLike_Map.setText("" + itemList.get(position).getTotalLike());
            }
        });
    }
    @Override
    public void ClickVouchme(int position) {
        clickposition = position;
        Intent i = new Intent(activity, OtherUserProfileVouchedForMeActivity.class);
        // Opens the vouches screen for the row's author, for a result, and remembers the row in
        // clickposition.
        i.putExtra("user_id", itemList.get(position).getUserId()).putExtra("fname", itemList.get(position).getFname()).putExtra("lname", itemList.get(position).getLname()).putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity())).putExtra("state", itemList.get(position).getState()).putExtra("profile", itemList.get(position).getProfile()).putExtra("profile_thumb", itemList.get(position).getThumb()).putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge());
        startActivityForResult(i, From_To_Vouches_page);
    }

    /**
     * Sends the save toggle for the post; the caller has already flipped isSave. On success only
     * the popup icon, when one is passed, is matched to the list flag. If the server refuses, its
     * message is shown and the flipped flag stays.
     */
    public void SavePostApi(int position, ImageView imgSavePopup) {

        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.SavePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        if (imgSavePopup != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSavePopup.setImageResource(R.drawable.ic_save);
                            } else imgSavePopup.setImageResource(R.drawable.ic_unsave);
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            // The flag flipped before the request is flipped back, with the icon and rows.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                GetUserPostDetailsModel.Datum item = itemList.get(position);
                item.setIsSave(item.getIsSave().equalsIgnoreCase("1") ? "0" : "1");
                if (imgSavePopup != null) {
                    imgSavePopup.setImageResource(item.getIsSave().equalsIgnoreCase("1") ? R.drawable.ic_save : R.drawable.ic_unsave);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Toggles notifications for the post. The list flag flips only after the server accepts, and
     * the rows redraw so that the next menu shows the matching turn-on or turn-off entry.
     */
    public void TurnOffPostNotificationApi(int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.TurnOffPost(itemList.get(position).getPostId());
        call.enqueue(new Callback<SignUpResponse>() {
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
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {

                        if (itemList.get(position).getIs_turn_off().equalsIgnoreCase("1")) {
                            GetUserPostDetailsModel.Datum temp = itemList.get(position);
                            temp.setIs_turn_off("0");
                            itemList.set(position, temp);
                            adapter.notifyDataSetChanged();
                        } else {
                            GetUserPostDetailsModel.Datum temp = itemList.get(position);
                            temp.setIs_turn_off("1");
                            itemList.set(position, temp);
                            adapter.notifyDataSetChanged();
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Toggles hiding on the server, then flips isHide between "0" and "1" on the list item. If the
     * post is now hidden, a dialog that cannot be cancelled offers OK, which removes the post, or
     * Unhide, which calls this method again so the flag flips back. If the post is now visible,
     * only the server's message is shown.
     */
    public void HidePostApi(int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.HidePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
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
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        if (itemList.get(position).getIsHide().equalsIgnoreCase("0")) {
                            GetUserPostDetailsModel.Datum temp = itemList.get(position);
                            temp.setIsHide("1");
                            itemList.set(position, temp);
                        } else {
                            GetUserPostDetailsModel.Datum temp = itemList.get(position);
                            temp.setIsHide("0");
                            itemList.set(position, temp);
                        }
                        if (itemList.get(position).getIsHide().equalsIgnoreCase("1")) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            // Removal shifts every later index down by one. The
                                            // reload below runs only when the popup was open, and
                                            // it also closes the marker card.
                                            itemList.remove(position);
                                            adapter.notifyDataSetChanged();
                                            // close map Preview

                                            if (pw != null && pw.isShowing()) {
                                                pw.dismiss();
                                                pw = null;
                                                rlmapClick.setVisibility(View.GONE);
                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                    page_load = 1;
                                                    if (itemList != null && itemList.size() > 0 && scrollListener != null) {
                                                        scrollListener.resetState();
                                                    }
                                                    GetPostDetailsApi();
                                                }
                                            }
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                                // Unhiding repeats the same toggle request. The
                                                // second response finds isHide "1" and sets it back
                                                // to "0".
                                                HidePostApi(position);
                                            }
                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            // OK and Unhide share one listener, which tells them apart by the
                            // button constant.
                            builder.setMessage(response.body().getResponseMsg()).setPositiveButton(activity.getString(R.string.ok), dialogClickListener).setNegativeButton(activity.getString(R.string.unhide), dialogClickListener);
                            final AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                        } else
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Reports the post with the given reason for the stored user. On success it plays the app
     * sound when the APP_SOUND_ON_OFF preference is "1", then shows the server's message.
     */
    public void InappropriatePostApi(int position, String reason) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String post_id = itemList.get(position).getPostId();
        Call<SignUpResponse> call = apiService.InappropriatePost(Preferences.GetValues("UserID"), post_id, reason);
        call.enqueue(new Callback<SignUpResponse>() {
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
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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


    @Override
    public void ClickComment(int position) {
        clickposition = position;
        // Opens the comments for the row, for a result. Unlike the popup path, it also passes the
        // position as text.
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("user_id", itemList.get(position).getUserId());
        intent.putExtra("profile", itemList.get(position).getProfile());
        intent.putExtra("profile_thumb", itemList.get(position).getThumb());
        intent.putExtra("profile_name", itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
        intent.putExtra("post_id", itemList.get(position).getPostId());
        intent.putExtra("product_url", itemList.get(position).getImg());
        intent.putExtra("title", WordUtils.capitalize(itemList.get(position).getTitle()));
        intent.putExtra("description", itemList.get(position).getDescription());
        intent.putExtra("date", itemList.get(position).getDateTime());
        intent.putExtra("category", itemList.get(position).getCategory());
        intent.putExtra("position", "" + position);
        intent.putExtra("total_comment", itemList.get(position).getTotalComment());
        intent.putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge());
        startActivityForResult(intent, From_To_Comment_page);
    }

    @Override
    public void ClickStar(int position) {
        // Users cannot message their own posts, so an alert is shown instead of the message menu.
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
        } else {
            ShowBless(itemList.get(position).getFname(), itemList.get(position).getPostId(), position, itemList.get(position).getUserId(), itemList.get(position).getTitle(), itemList.get(position).getCategory());
        }
    }

    @Override
    public void ClickLike(int position) {
        // Only runs the network check; this callback sends no like request.
        Utils.isNetworkAvailable(activity, true, false);
    }

    @Override
    public void ClickBottomAero(int position, ImageView imgSavePopup) {
        // The row's ImageView is passed on as the image the share helpers read their bitmap from.
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            OpenTurnOffBottomDialog(position, imgSavePopup);
        } else {
            OpenWithOutTurnOffBottomDialog(position, imgSavePopup);
        }
    }

    @Override
    public void ClickSavePost(int position) {
        // Flips the saved flag before the request, redraws the rows, and shows a toast for each
        // direction. SavePostApi gets no popup icon here, so on response only its failure path
        // changes anything.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                GetUserPostDetailsModel.Datum temp = itemList.get(position);
                temp.setIsSave("0");
                itemList.set(position, temp);
                adapter.notifyDataSetChanged();
                Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                SavePostApi(position, null);
            } else {
                GetUserPostDetailsModel.Datum temp = itemList.get(position);
                temp.setIsSave("1");
                itemList.set(position, temp);
                adapter.notifyDataSetChanged();
                Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                SavePostApi(position, null);
            }
        }
    }

    @Override
    public void EditPost(int position) {
        // Opens the full edit screen with the post data under request code
        // RESPONSE_CODE_EDIT_POST; a RESULT_OK reply makes onActivityResult reload the feed.
        startActivityForResult(new Intent(activity, EditPostActivity.class).putExtra("type", "need").putExtra("position", position).putExtra("from", "home").putExtra("DetailsModel", itemList.get(position)), RESPONSE_CODE_EDIT_POST);
    }

    @Override
    public void clickPostAddress(int position, GetUserPostDetailsModel.Datum datum) {
        PackageManager pm = activity.getPackageManager();
        int hasPerm = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, activity.getPackageName());
        int hasPerm1 = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, activity.getPackageName());

        // Opens the distance map only when both location permissions are held and both location
        // providers are on. GpsServiceEnableOrNot shows its own settings prompt when they are not.
        if (hasPerm == PackageManager.PERMISSION_GRANTED && hasPerm1 == PackageManager.PERMISSION_GRANTED) {
            if (GpsServiceEnableOrNot()) {
                 startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", datum.getLat())
                        .putExtra("postLongitude", datum.getLng())
                        .putExtra("postTitle", datum.getTitle())
                        .putExtra("postOwnerName", datum.getFname()+" "+datum.getLname()));
            }
        } else {
            Utils.ShowTost(activity, getString(R.string.location_permission));
        }
    }





    @Override
    public void clickPulsingPersonalMessage(int pos, GetUserPostDetailsModel.Datum modelClass) {
        // Shows the intro for the message icon. OK stores the seen flag, sets the matching
        // Constants counter to 0, and redraws the rows so they read the new values.
        Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_scroll_send_personal_message_icon_intro_new_6), "personal_message");
        Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
            @Override
            public void onOkClick() {
                Preferences.SetValues("TutorialBlessSendPrivateMessageNew", "1");
                Constants.Tutorial_BlessSendPrivateMessage_New=0;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void clickPulsingDropDownOption(int pos, GetUserPostDetailsModel.Datum modelClass) {
        // The same intro flow for the drop-down icon, with its own preference key and Constants
        // counter.
        Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_scroll_Drop_Down_icon_intro_new_7), "dropdown");
        Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
            @Override
            public void onOkClick() {
                Constants.Tutorial_DropDownMenu_New=0;
                Preferences.SetValues("TutorialDropDownMenuNew", "1");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void clickPulsingProfileOption(int position, GetUserPostDetailsModel.Datum modelClass) {
        // The same intro flow for the profile icon; only the preference key is set.
        Utils.OpenIntroductionDialogNew(activity, activity.getString(R.string.new_first_screen_profile_intro_new_2), "profile");
        Utils.setIntroDialogAlertOkEventListener(new Utils.AlertOkEventListener() {
            @Override
            public void onOkClick() {
                Preferences.SetValues("TutorialProfileNew", "1");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    public void onClickShareaNeedButton(int position) {
        // Restarts HomeActivity on the share-a-need screen, like the add button, and finishes the
        // current activity.
        startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_opne", getString(R.string.share_a_need)));
        getActivity().finish();
    }

    /**
     * True only when both the GPS and the network location providers are on. When both are off,
     * the prompt's settings button uses SETTINGS_REQUESTCODE_1; when one is off, it uses
     * SETTINGS_REQUESTCODE_2. In both cases false is returned straight away, before the user
     * answers. A provider query that throws counts as off.
     */
    public boolean GpsServiceEnableOrNot() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled && !network_enabled) {
            // notify user
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, FiltersActivity.SETTINGS_REQUESTCODE_1);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            dialog.show();
            return false;
        } else if (!gps_enabled || !network_enabled) {
            // notify user
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
            dialog.setMessage(getResources().getString(R.string.gps_not_enable));
            dialog.setPositiveButton(getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, FiltersActivity.SETTINGS_REQUESTCODE_2);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * Opens the in-place edit dialog. It stores the post's position, type and id for image
     * results, binds the shared photo fields to this dialog's views, lists the categories with the
     * current one marked, and loads the post's existing images into arrayListSelectImage. Only the
     * "need" type fills in the fields and images.
     */
    public void showEditPopup(final int position, final String type) {


        popup_edit = true;
        editPostMainPosition = position;
        editPostMainType = type;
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
        // The adapter holds the same list object that is cleared and refilled below, so after it
        // is notified it shows the refilled contents.
        addPostImageListAdapter = new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        // This label uses the count from before the list is refilled; checkPostImageSelect3
        // rewrites it afterwards.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
        RelativeLayout rlSave = popupView.findViewById(R.id.rlSave);
        frmImageD = popupView.findViewById(R.id.frmImageD);
        etTitle = popupView.findViewById(R.id.etTitle);
        etDescription = popupView.findViewById(R.id.etDescription);
        imgCate = popupView.findViewById(R.id.imgCate);
        final ImageView ivPrivatePost = popupView.findViewById(R.id.ivPrivatePost);


        ivPrivatePost.setVisibility(View.GONE);




        // Category choices in display order. Each name is a localized string, so the current
        // category is found by comparing the stored category with these names.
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


        // Static flag on another activity, set to true whenever this dialog opens.
        CreatedGpInfoAdminActivity.isEdit = true;

        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));




        if (type.equalsIgnoreCase("need")) {
            // mark the post's current category as selected
            for (int i = 0; i < item.size(); i++) {
                // The entry whose name equals the post's category, ignoring case, is replaced by a
                // selected copy. When nothing matches, no entry is selected.
                if (itemList.get(position).getCategory().equalsIgnoreCase(item.get(i).getName())) {
                    item.set(i, new item(item.get(i).getName(), item.get(i).getImage(), true));
                }
            }
            etTitle.setText(itemList.get(position).getTitle());
            etDescription.setText(itemList.get(position).getDescription());
            str_select_category = itemList.get(position).getCategory();

            imgCate.setImageResource(Utils.GetCategoryImage(activity, itemList.get(position).getCategory()));
            if (itemList.get(position).getVisibility().equalsIgnoreCase("private")) {
                ivPrivatePost.setVisibility(View.VISIBLE);
            } else {
                ivPrivatePost.setVisibility(View.GONE);
            }
            if (itemList.get(position).getImg() != null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length() != 0) {

                // The photo area and the add-photo control are visible whether or not the post has
                // a main image.
                frmImageD.setVisibility(View.VISIBLE);

            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }


            if (frmImageD.getVisibility() == View.VISIBLE) {

                llPhoto.setVisibility(View.VISIBLE);

            } else {

                llPhoto.setVisibility(View.VISIBLE);
            }


            // Visibility and group are copied from the post, so a save sends them unchanged unless
            // the visibility dialog replaces them.
            edit_post_visibilty = itemList.get(position).getVisibility();
            str_selected_group_id = itemList.get(position).getGroup_id();
            ivPrivatePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OpenPostPublicPrivateCustomDialog(type, position, ivPrivatePost);

                }
            });

            // ClickSubCat receives the user's category choice and updates str_select_category and
            // the category icon.
            CategoryFilterAdapter categoryFilterAdapter = new CategoryFilterAdapter(activity, item, itemList.get(position).getCategory());
            rv.setAdapter(categoryFilterAdapter);
            categoryFilterAdapter.ClickRegister(NeedsFragment.this);

            // Cleared before loading, so images from an earlier edit dialog do not carry over.
            arrayListSelectImage.clear();

            // load the post's existing images into the edit list
            if (itemList.get(position).getImgs() != null && itemList.get(position).getImgs().size() > 0) {

                for (int k = 0; k < itemList.get(position).getImgs().size(); k++) {

                    // Each existing image is added with no file, getFile false, its URL, its
                    // stored size, the type, the post id, the image id and the file name taken
                    // from the URL. onRemoveImage uses the image id and name to delete the image
                    // on the server.
                    arrayListSelectImage.add(new SelectPostImageTypeModel(position, null, itemList.get(position).getImgs().get(k).getImage(),
                            false, itemList.get(position).getImgs().get(k).getImgWidth(), itemList.get(position).getImgs().get(k).getImgHeight(),
                            "need", itemList.get(position).getPostId(), itemList.get(position).getImgs().get(k).getImageId(), Utils.getFileNameFromURL(itemList.get(position).getImgs().get(k).getImage())));
                }

            }
            checkPostImageSelect3();

        }
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for confirmation, then closes both dialogs and calls DeletePostApi
                // when online. DeletePostApi takes the post id from itemList at the position.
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


                // Title and description are both required; text made only of spaces fails the
                // trimmed check.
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
                            popupView.dismiss();
                            // If any image in the list is a new file, the multipart edit is sent;
                            // otherwise the text-only edit is sent.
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


                // Uses the same permission check and menu as the experience dialog, but is_edit
                // true and gallery request code 1001 send the result into arrayListSelectImage.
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
                                // Request code 1001 marks the edit-dialog gallery pick in
                                // onActivityResult.
                                startActivityForResult(intent, 1001);
                            } else if (index == 1) {
                                is_edit = true;
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)
                                        .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
                                        .setImageFormat(Camera.IMAGE_JPEG)
                                        .build(NeedsFragment.this);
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
            public void onClick(View v) {
                // Tapping the dialog's outer area closes it without saving.
                popupView.dismiss();
            }
        });


        popupView.show();

    }

    public void RemovePostImageApi(String postId, final int position) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        // Asks the server to remove the main image of the post at position; the id sent comes from
        // itemList. On success the item's main image URL is cleared and the rows redraw.
        RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class).RemovePostImage(itemList.get(position).getPostId()).
                enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        HomeActivity.hideProgressDialog();
                        if (response.isSuccessful()) {
                            // response code 7: session expired, log the user out
                            if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                activity.finish();

                            } else {
                                if (response.body().getResult().equalsIgnoreCase("True")) {
                                    ProfileActivity.isUpdateMarkAsBless = true;
                                    frmImageD.setVisibility(View.VISIBLE);
                                    llPhoto.setVisibility(View.VISIBLE);
                                    GetUserPostDetailsModel.Datum d = itemList.get(position);
                                    d.setImg("");
                                    itemList.set(position, d);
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
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                        HomeActivity.hideProgressDialog();
                    }
                });
    }

    /**
     * Sends the edit as a multipart request, and as a side effect loads the edited post's
     * coordinates into latitude and longitude. Widths and heights are listed for new files only.
     * The parts array keeps one slot per image, null for existing server images: with three images
     * of which only the second is new, the parts are null, part, null, and the width text holds
     * one value.
     */
    public void EditPostApi(final int positionnew, String postType) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_id = itemList.get(positionnew).getPostId();
        latitude = Double.parseDouble(itemList.get(positionnew).getLat());
        longitude = Double.parseDouble(itemList.get(positionnew).getLng());

        String strImageWidth = "", strImageHeight = "";
        if (arrayListSelectImage != null) {
            if (arrayListSelectImage.size() > 0) {
                for (int i = 0; i < arrayListSelectImage.size(); i++) {
                    if (arrayListSelectImage.get(i).getFile()) {
                        strImageWidth = strImageWidth + arrayListSelectImage.get(i).getImgWidth() + ",";
                        strImageHeight = strImageHeight + arrayListSelectImage.get(i).getImgHeight() + ",";
                    }
                }

                strImageWidth = Utils.RemoveLastCommaWithSpace_WithoutSpace(strImageWidth);
                strImageHeight = Utils.RemoveLastCommaWithSpace_WithoutSpace(strImageHeight);
            }
        }

        MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[arrayListSelectImage.size()];

        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {

                RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                surveyImagesParts[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), surveyBody);
            }
        }

        // The arguments must stay in the order of GetDataService's EditPost declaration: id,
        // title, description, type, category, time, a null slot, four empty texts, visibility,
        // group id, images, widths, heights.
        Call<SignUpResponse> call = service.EditPost(
                RequestBody.create(MediaType.parse("text/plain"), post_id),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), postType),
                RequestBody.create(MediaType.parse("text/plain"), str_select_category),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis()),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id),
                surveyImagesParts,
                RequestBody.create(MediaType.parse("text/plain"), strImageWidth),
                RequestBody.create(MediaType.parse("text/plain"), strImageHeight));

        call.enqueue(new Callback<SignUpResponse>() {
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
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        // On success the profile screen is flagged to refresh, and the feed
                        // reloads from page 1 so the list shows the edited post.
                        ProfileActivity.isUpdateMarkAsBless = true;

                        if (Utils.isNetworkAvailable(activity, true, false)) {

                            page_load = 1;
                            if (itemList != null && itemList.size() > 0) {
                                if (scrollListener != null)
                                    scrollListener.resetState();
                            }

                            GetPostDetailsApi();
                        }
                    } else {

                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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

    // Reads only the image bounds and records its width and height
    private void getDropboxIMGSize(File uri) {

        // inJustDecodeBounds makes decodeFile read only the image header, so no pixel memory is
        // allocated. If the file cannot be decoded, BitmapFactory sets both sizes to -1 and "-1"
        // is stored.
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(String.valueOf(uri)).getAbsolutePath(), bmpFactoryOptions);

        int imageWidth = bmpFactoryOptions.outWidth;
        int imageHeight = bmpFactoryOptions.outHeight;

        img_width = "" + imageWidth;
        img_height = "" + imageHeight;

        Logger.e("10/10 imageHeight ----> ", "" + imageHeight);
        Logger.e("10/10 imageWidth ----> ", "" + imageWidth);

        // Each call appends one width and one height, so it has to run once for every file added
        // to arrayListSelectImageNew to keep the three lists aligned.
        arrayListSelectImageWidth.add(img_width);
        arrayListSelectImageHeight.add(img_height);
    }

    /**
     * The same edit without image parts. It also loads the post's coordinates into latitude and
     * longitude, and reloads page 1 on success.
     */
    public void EditPostWithoutImageApi(final int positionnew, String postType) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_id = itemList.get(positionnew).getPostId();
        latitude = Double.parseDouble(itemList.get(positionnew).getLat());
        longitude = Double.parseDouble(itemList.get(positionnew).getLng());

        Call<SignUpResponse> call = service.EditPostWithOutImage(
                RequestBody.create(MediaType.parse("text/plain"), post_id),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), postType),
                RequestBody.create(MediaType.parse("text/plain"), str_select_category),
                RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis()),
                RequestBody.create(MediaType.parse("text/plain"), ""),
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
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if (response.body().getResult().equalsIgnoreCase("True")) {

                        ProfileActivity.isUpdateMarkAsBless = true;

                        if (Utils.isNetworkAvailable(activity, true, false)) {

                            page_load = 1;
                            if (itemList != null && itemList.size() > 0) {
                                if (scrollListener != null)
                                    scrollListener.resetState();
                            }

                            GetPostDetailsApi();
                        }
                    } else {

                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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

    public void DeletePostApi(final int positionnew, String post_id) {
        HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        // Deletes the post whose id is at positionnew in itemList. On success the item is removed,
        // the rows redraw, and the empty view replaces the list when nothing is left.
        Call<SignUpResponse> call = service.DeletePost(itemList.get(positionnew).getPostId());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        ProfileActivity.isUpdateMarkAsBless = true;

                        itemList.remove(positionnew);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                        if (itemList != null && itemList.size() > 0) {
                            rvNeeds.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            rlNoNeedPostFound.setVisibility(View.GONE);
                        } else {
                            rvNeeds.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.GONE);
                            rlNoNeedPostFound.setVisibility(View.VISIBLE);
                        }
                    } else {

                        Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());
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
     * Shows an image full screen in a zoomable view. It loads the local file when one is given
     * with a non-zero length, and the URL otherwise.
     */
    private void OpenZoomImageViewDialog(File file, String img_url) {
        Logger.e("13/09 OpenZoomImageViewDialog file ----> ", "" + file);
        Logger.e("13/09 OpenZoomImageViewDialog url ----> ", "" + img_url);
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        TouchImageView tivZoom = dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = dialog.findViewById(R.id.ivBack);

        if (file != null && file.length() != 0 && !file.equals("")) {
            Glide.with(activity).load(file).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        } else {
            Glide.with(activity).load(img_url).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void ClickSubCat(String selectedFilterCategory, int mainPos) {

        // Called by the category adapter with the chosen name; the edit requests later send
        // str_select_category.
        str_select_category = selectedFilterCategory;
        imgCate.setImageResource(Utils.GetCategoryImage(activity, selectedFilterCategory));
    }

    public void ShowBless(String username, String post_id, int finalPosition,
                          String other_user_id, String post_title, String category) {
        // A one-entry menu. Choosing the entry opens the private message screen for a result with
        // the post and author details, and onActivityResult then rebuilds the popup if it was
        // open.
        BottomDialognew dialog = BottomDialognew.newInstance("",
                new String[]{getString(R.string.send_private_message)}, new int[]{R.drawable.ic_private_message});
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int which) {
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
                switch (which) {
                    case 0:
                        clickposition = finalPosition;
                        startActivityForResult(new Intent(activity, PrivateMutipleMessageActivity.class).putExtra("type", "bless").putExtra("category_name", category).putExtra("title", post_title).putExtra("username", username).putExtra("str_selected_post_id", post_id).putExtra("other_user_id", other_user_id), From_To_Private_Multiple_message);
                        break;
                }
            }
        });
    }

    public void showDialogShare(int i) {
        // A four-entry share menu whose taps only close it.
        BottomDialog dialog = BottomDialog.newInstance("", new String[]{getString(R.string.text), getString(R.string.email),
                getString(R.string.fb), getString(R.string.instagram)
        });
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int which) {
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    private void SharePostDetailsWithoutImage(int position) {

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> resolvedInfos = pm.queryIntentActivities(share, 0);
        // Builds one targeted intent for each activity that accepts plain text, skipping the
        // Facebook app's package. An app that exposes several such activities appears more than
        // once.
        for (ResolveInfo resInfo : resolvedInfos) {
            String packageName = resInfo.activityInfo.packageName;
            if (!packageName.equals("com.facebook.katana")) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                targetedShare.putExtra(Intent.EXTRA_TEXT,
                        WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" + itemList.get(position).getDescription() + "\n\n" + itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
                targetedShare.setPackage(packageName);
                targetedShareIntents.add(targetedShare);
            }
        }
        // The first targeted intent becomes the chooser's main intent, and the rest are offered as
        // extra choices. If no app other than the excluded package handles the share, nothing
        // opens.
        if (targetedShareIntents.isEmpty()) {
            return;
        }
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.bless));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    private void SharePostDetailsWithImage(int position, ImageView imgView) {

        if (Utils.isNetworkAvailable(activity, true, false)) {

            // Writes the bitmap currently drawn in the given ImageView to image.png in the
            // external cache, replacing the file from the previous share. It then offers the file
            // with the caption to every image-sharing app except the Facebook app. Any exception,
            // including remove(0) on an empty target list, ends in the retry alert.
            Bitmap b = Utils.getBitmapFromView(imgView);

            try {
                File file = new File(getActivity().getExternalCacheDir(), "image.png");
                FileOutputStream fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 does not change the output.
                b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                file.setReadable(true, false);

                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");
                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> resolvedInfos = pm.queryIntentActivities(share, 0);
                for (ResolveInfo resInfo : resolvedInfos) {
                    String packageName = resInfo.activityInfo.packageName;
                    if (!packageName.equals("com.facebook.katana")) {
                        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                        targetedShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        targetedShare.setType("image/*");
                        String share_status = WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" + itemList.get(position).getDescription() + "\n\n" + itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);

                        Logger.e("24/10 filefilefilefilefilefilefile------> ", "" + FileUtils.getUri(file));

                        // The authority is the application id plus ".provider" and must match a
                        // FileProvider the app declares. The read grant lets the receiving app
                        // open the URI.
                        Uri screenshotUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);

                        targetedShare.putExtra(Intent.EXTRA_TEXT, share_status);
                        targetedShare.putExtra(Intent.EXTRA_STREAM, screenshotUri);

                        targetedShare.setPackage(packageName);
                        targetedShareIntents.add(targetedShare);
                    }
                }
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.bless));
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);

            } catch (Exception e) {
                e.printStackTrace();

                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.places_try_again));
            }
        }

    }

    /**
     * Full reload of page page_load, which callers set to 1. It sends the filters, plus the filter
     * point's coordinates when one is set, then replaces itemList with the posts that are not
     * hidden, sorted by num. It builds a new adapter and, in map mode, redraws the map. The same
     * response also updates the ambassador icon, the version code, total_post, and the
     * notification and message badges.
     */
    public void GetPostDetailsApi() {
        str_page = "1";
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService getTransferList = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String str_lat = "", str_lng = "";
        // A filter point takes the place of the device position. Without one, empty strings are
        // sent rather than the GPS coordinates.
        if (str_select_lat != null && !str_select_lat.equalsIgnoreCase("") && str_select_lat.length() != 0 && !str_select_lat.equalsIgnoreCase("0.0")) {
            latitude = Double.parseDouble(str_select_lat);
            longitude = Double.parseDouble(str_select_lng);
            str_lat = "" + latitude;
            str_lng = "" + longitude;
        }
        if (str_radius == null || str_radius.equalsIgnoreCase("") || str_radius.length() == 0) {
            // An empty radius defaults to the kilometre value of 100 miles and is stored in the
            // static field, so later fetches use it until FiltersFromPreferences reloads the
            // field.
            str_radius = String.valueOf(Utils.milesTokm(100.0));
        }

        // Arguments: user id, post type "need", page, search text, category, day filter, latitude,
        // longitude, radius, closest and latest flags, group members id, and a final "1".
        Call<GetUserPostDetailsModel> getProfileCall = getTransferList.GetUserPostDetails(Preferences.GetValues("UserID"),
                "need", "" + page_load, str_search, str_category, str_search_by_day, str_lat, str_lng, str_radius, str_closest, str_latest, str_group_members_id, "1");

        getProfileCall.enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        // Codes -7 and 7 are handled first. Any other response whose result is
                        // "True" carries a page of posts.
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            Preferences.SetValues("PROFILE_ISAmbassador", response.body().getAmbassador_badge());
                            // The ambassador icon is hidden first and shown again only when the
                            // badge value is non-empty and maps to a drawable.
                            FeedFragment.ivAmbassador.setVisibility(View.GONE);
                            if (!Utils.isValidationEmptyWithNull(response.body().getAmbassador_badge()) &&
                                    Utils.getAmbassadorImage(getActivity(), response.body().getAmbassador_badge()) != null) {
                                FeedFragment.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(getActivity(), response.body().getAmbassador_badge()));
                                FeedFragment.ivAmbassador.setVisibility(View.VISIBLE);
                            }

                            // When the server flags an Android update, its version code is stored
                            // in Constants for the update check in onActivityResult.
                            if (response.body().getAppUpdate().getAndroidUpdate().equalsIgnoreCase("1")) {
                                int versionCode = 58;
                                String versionName = "1.8";
                                Logger.e("02/12 versionCodeversionCode ----------> ", versionCode + "");
                                Logger.e("02/12 versionName ----------> ", versionName + "");
                                Logger.e("02/12 response.body().getAppUpdate().getAndroidVersion() ----------> ", "" + response.body().getAppUpdate().getAndroidVersion());
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                Integer CurrentAppVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());

                            }

                            // An empty total leaves total_post at its previous value.
                            if (!Utils.isValidationEmptyWithNull(response.body().getTotal_post())) {
                                total_post = Integer.parseInt(response.body().getTotal_post());
                            }
                            // Clears the last edit image, so the visibility dialog does not pass
                            // on a file from an earlier edit.
                            imgFileEdit = null;

                            // Notification badge: a stored count above the server's is kept and
                            // shown; otherwise the server's count is stored and shown. Stored 5
                            // and server 3 shows 5; stored 2 and server 4 stores and shows 4. A
                            // count of "0" or empty hides the badge.
                            if ((Preferences.GetValues("total_notification_count") != null &&
                                    !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") &&
                                    Preferences.GetValues("total_notification_count").length() != 0)) {
                                if (Integer.parseInt(Preferences.GetValues("total_notification_count")) > Integer.parseInt(response.body().getTotal_noti())) {
                                    if ((Preferences.GetValues("total_notification_count") != null &&
                                            !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") &&

                                            !Preferences.GetValues("total_notification_count").equalsIgnoreCase("0") &&
                                            Preferences.GetValues("total_notification_count").length() != 0)) {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                        FeedFragment.tvNotificationBudge.setText(Preferences.GetValues("total_notification_count"));
                                    } else {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                        FeedFragment.tvNotificationBudge.setText("0");
                                    }
                                } else {
                                    Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                    if ((response.body().getTotal_noti() != null &&
                                            !response.body().getTotal_noti().equalsIgnoreCase("") &&
                                            !response.body().getTotal_noti().equalsIgnoreCase("0") &&
                                            response.body().getTotal_noti().length() != 0)) {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                        FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                    } else {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                        FeedFragment.tvNotificationBudge.setText("0");
                                    }
                                }
                            } else {
                                Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                if ((response.body().getTotal_noti() != null &&
                                        !response.body().getTotal_noti().equalsIgnoreCase("") &&
                                        !response.body().getTotal_noti().equalsIgnoreCase("0") &&
                                        response.body().getTotal_noti().length() != 0)) {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                    FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                } else {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                    FeedFragment.tvNotificationBudge.setText("0");
                                }
                            }

                            // Message badge, compared the other way: a server count above the
                            // stored one is stored and shown, otherwise the stored count is shown.
                            // Stored 1 and server 3 shows 3; stored 3 and server 1 also shows 3.
                            if ((Preferences.GetValues("total_message_count") != null &&
                                    !Preferences.GetValues("total_message_count").equalsIgnoreCase("") &&
                                    Preferences.GetValues("total_message_count").length() != 0)) {
                                if (Integer.parseInt(Preferences.GetValues("total_message_count")) < Integer.parseInt(response.body().getTotal_msg())) {
                                    Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                                    if ((response.body().getTotal_msg() != null &&
                                            !response.body().getTotal_msg().equalsIgnoreCase("") &&
                                            !response.body().getTotal_msg().equalsIgnoreCase("0") &&
                                            response.body().getTotal_msg().length() != 0)) {
                                        HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                    } else {
                                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                        HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                    }
                                } else {
                                    if ((Preferences.GetValues("total_message_count") != null &&
                                            !Preferences.GetValues("total_message_count").equalsIgnoreCase("") &&
                                            !Preferences.GetValues("total_message_count").equalsIgnoreCase("0") &&
                                            Preferences.GetValues("total_message_count").length() != 0)) {
                                        HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                    } else {
                                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                        HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                    }
                                }
                            } else {
                                Preferences.SetValues("total_message_count", response.body().getTotal_msg());

                                if ((response.body().getTotal_msg() != null &&
                                        !response.body().getTotal_msg().equalsIgnoreCase("") &&
                                        !response.body().getTotal_msg().equalsIgnoreCase("0") &&
                                        response.body().getTotal_msg().length() != 0)) {
                                    HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                } else {
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                }
                            }
                            if (response.body().getData() != null) {
                                if (response.body().getData().size() > 0) {
                                    // The old list is cleared only when the new page has posts,
                                    // and posts flagged hidden are skipped.
                                    itemList.clear();
                                    rvNeeds.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
                                    for (int i = 0; i < response.body().getData().size(); i++) {
                                        if (!response.body().getData().get(i).getIsHide().equalsIgnoreCase("1")) {
                                            itemList.add(response.body().getData().get(i));
                                        }
                                    }
                                    // Both branches sort in ascending order of num parsed as an
                                    // integer, so "3", "7" and "12" come out in that order rather
                                    // than in text order. A num that is not a number throws.
                                    if (str_closest.equalsIgnoreCase("1")) {
                                        Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                            @Override
                                            public int compare(GetUserPostDetailsModel.Datum o1, GetUserPostDetailsModel.Datum o2) {
                                                return Integer.valueOf(Integer.parseInt(o1.getNum())).compareTo(Integer.parseInt(o2.getNum()));
                                            }
                                        });
                                    } else {
                                        Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                            @Override
                                            public int compare(GetUserPostDetailsModel.Datum o1, GetUserPostDetailsModel.Datum o2) {
                                                return Integer.valueOf(Integer.parseInt(o1.getNum())).compareTo(Integer.parseInt(o2.getNum()));
                                            }
                                        });
                                    }
                                    // A new adapter is built on every full reload, which also
                                    // returns the list to its top.
                                    adapter = new NeedsAdapter(activity, itemList, NeedsFragment.this);
                                    adapter.RegisterInterface(NeedsFragment.this);
                                    rvNeeds.setAdapter(adapter);

                                    if (itemList.size() == 1) {
                                        if (itemList.get(0).getIsHide().equalsIgnoreCase("1")) {
                                            rvNeeds.setVisibility(View.GONE);
                                            tvNoDataFound.setVisibility(View.GONE);
                                            rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                        } else {
                                            rvNeeds.setVisibility(View.VISIBLE);
                                            tvNoDataFound.setVisibility(View.GONE);
                                            rlNoNeedPostFound.setVisibility(View.GONE);
                                        }

                                    }

                                    // Setting googleMap to null makes initilizeMap, called through
                                    // GetLocation, request the map again and redraw every marker.
                                    if (isMap) {
                                        googleMap = null;
                                        GetLocation();
                                    }
                                    if (itemList.size() > 0) {
                                        rvNeeds.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        rlNoNeedPostFound.setVisibility(View.GONE);
                                    } else {
                                        rvNeeds.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // An empty page clears the list and the rows. The try covers
                                    // the case where no adapter has been created yet.
                                    rvNeeds.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                    try {
                                        if (itemList != null) {
                                            itemList.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (isMap) {
                                        googleMap = null;
                                        GetLocation();
                                    }
                                }
                            } else {
                                rvNeeds.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.GONE);
                                rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                try {
                                    if (itemList != null) {
                                        itemList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (isMap) {
                                    googleMap = null;
                                    GetLocation();
                                }
                            }

                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserPostDetailsModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }

    private void OpenUpdateAppDialog() {
        // An update prompt the user cannot dismiss; its button opens the store page.
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_application);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("");

        TextView tvUpdate = dialog.findViewById(R.id.tvUpdate);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPlayStoreForUpdate();
            }
        });
        dialog.show();
    }

    private void OpenPlayStoreForUpdate() {
        final String appPackageName = activity.getPackageName();
        try {
            // Tries the store app's market link first and falls back to the web page when no app
            // handles it. Both are started under Update_App_Request_Code, so onActivityResult
            // checks again when the user returns.
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), Constants.Update_App_Request_Code);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), Constants.Update_App_Request_Code);
        }
    }

    /**
     * Appends the next page: posts are added without clearing the list, the whole list is sorted
     * by num again, and the existing adapter is notified rather than replaced. The filter and
     * location rules are the same as for the full reload.
     */
    public void GetLoadMorePostDetailsApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService getTransferList = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String str_lat = "", str_lng = "";
        if (str_select_lat != null && !str_select_lat.equalsIgnoreCase("") && str_select_lat.length() != 0 && !str_select_lat.equalsIgnoreCase("0.0")) {

            latitude = Double.parseDouble(str_select_lat);
            longitude = Double.parseDouble(str_select_lng);
            str_lat = "" + latitude;
            str_lng = "" + longitude;
        }
        if (str_radius == null || str_radius.equalsIgnoreCase("") || str_radius.length() == 0) {
            str_radius = String.valueOf(Utils.milesTokm(100.0));
        }

        Call<GetUserPostDetailsModel> getProfileCall = getTransferList.GetUserPostDetails(Preferences.GetValues("UserID"), "need", "" + page_load, str_search, str_category, str_search_by_day,
                str_lat, str_lng, str_radius, str_closest, str_latest, str_group_members_id, "1");

        getProfileCall.enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            imgFileEdit = null;

                            // An empty or missing page changes nothing, so the list and the empty
                            // view stay as they were.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    if (!response.body().getData().get(i).getIsHide().equalsIgnoreCase("1")) {
                                        itemList.add(response.body().getData().get(i));
                                    }
                                }
                                if (str_closest.equalsIgnoreCase("1")) {
                                    Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                        @Override
                                        public int compare(GetUserPostDetailsModel.Datum o1, GetUserPostDetailsModel.Datum o2) {
                                            return Integer.valueOf(Integer.parseInt(o1.getNum())).compareTo(Integer.parseInt(o2.getNum()));
                                        }
                                    });
                                } else {
                                    Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                        @Override
                                        public int compare(GetUserPostDetailsModel.Datum o1, GetUserPostDetailsModel.Datum o2) {
                                            return Integer.valueOf(Integer.parseInt(o1.getNum())).compareTo(Integer.parseInt(o2.getNum()));
                                        }
                                    });
                                }
                                if (itemList != null && itemList.size() > 0 && adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // In map mode every marker is redrawn, including those from
                                // earlier pages.
                                if (isMap) {
                                    googleMap = null;
                                    GetLocation();
                                }
                                if (itemList == null || itemList.size() <= 0) {
                                    rvNeeds.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                } else {
                                    rvNeeds.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserPostDetailsModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }

    protected void createMarker(double latitude, double longitude, String title, String snippet) {

        // Anchors the red marker at its centre rather than at the pin's tip.
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the Facebook callback manager first. After that, each request code is
        // tested in its own if, so the edit reload, comment count, popup rebuild, image handling
        // and update check each test the same result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Logger.e("03/05 Needs Fragment requestCode ----> ", "" + requestCode);
        Logger.e("03/05 Needs Fragment resultCode ----> ", "" + resultCode);

        if (resultCode == Activity.RESULT_OK && requestCode == RESPONSE_CODE_EDIT_POST) {
            if (Utils.isNetworkAvailable(activity, true, false)) {
                // Paging restarts from page 1, as after the other edits.
                page_load = 1;
                if (scrollListener != null)
                    scrollListener.resetState();
                GetPostDetailsApi();
            }
        }

        if (requestCode == From_To_Comment_page) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK comment reply carries the new count in "total_comment". It is
                // written into itemList at clickposition, the rows redraw, and the map card shows
                // it.
                String TotalComment = data.getStringExtra("total_comment");
                GetUserPostDetailsModel.Datum item = itemList.get(clickposition);
                item.setTotalComment("" + TotalComment);
                itemList.set(clickposition, item);
                adapter.notifyDataSetChanged();
                // An open popup is closed and built again, so it reads the new count from
                // itemList.
                if (isOpenPopup) {
                    if (pw != null && pw.isShowing()) {
                        isOpenPopup = false;
                        pw.dismiss();
                        pw = null;
                        showPopup();
                    }
                    tvTotalComment.setText(itemList.get(clickposition).getTotalComment());

                } else {
                    tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", "" + resultCode);
            }
        }
        if (requestCode == From_To_Others_Profile_page) {
            // For these four screens the result code is not checked: any return rebuilds an open
            // popup from itemList.
            if (isOpenPopup) {
                if (pw != null && pw.isShowing()) {
                    isOpenPopup = false;
                    pw.dismiss();
                    pw = null;
                    showPopup();
                }
            }
        }
        if (requestCode == From_To_Hearts_page) {
            if (isOpenPopup) {
                if (pw != null && pw.isShowing()) {
                    isOpenPopup = false;
                    pw.dismiss();
                    pw = null;
                    showPopup();
                }
            }
        }
        if (requestCode == From_To_Vouches_page) {
            if (isOpenPopup) {
                if (pw != null && pw.isShowing()) {
                    isOpenPopup = false;
                    pw.dismiss();
                    pw = null;
                    showPopup();
                }
            }
        }
        if (requestCode == From_To_Private_Multiple_message) {
            if (isOpenPopup) {
                if (pw != null && pw.isShowing()) {
                    isOpenPopup = false;
                    pw.dismiss();
                    pw = null;
                    showPopup();
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            // Camera result: is_edit decides whether the photo goes to the edit dialog or the
            // experience dialog.
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                // Reads the bitmap back from the Camera kept in the field. A null camera, for
                // example after the fragment has been recreated, leads to the picture-not-taken
                // toast.
                Bitmap photo = camera != null ? camera.getCameraBitmap() : null;
                if (photo != null) {
                    if (is_edit) {
                        frmImageD.setVisibility(View.VISIBLE);
                    } else {
                        flExperienceImage.setVisibility(View.VISIBLE);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The photo is re-encoded as JPEG at quality 100 and saved under a .png name
                    // built from the yyyyMMddHHmmss pattern. Two photos taken within the same
                    // second get the same name, and the second overwrites the first.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String DirectoryPath;
                    // Above SDK 29 the app-specific external files directory is used; at 29 and
                    // below, a folder named after the app at the root of external storage.
                    if (Build.VERSION.SDK_INT > 29) {
                        DirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {
                        DirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    }
                    File Directory = new File(DirectoryPath);
                    if (!Directory.exists()) {
                        Directory.mkdirs();
                    }
                    Locale locale = Locale.getDefault();
                    String str = new SimpleDateFormat("yyyyMMddHHmmss", locale).format(new Date());
                    String fileExtention = str + ".png";
                    File f = new File(Directory, fileExtention);

                    try {
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        new Compressor(activity).compressToBitmap(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File imagebitmapasfile = null;
                    try {
                        // compressToFile returns a new compressed file, and that file, not f, is
                        // the one kept and uploaded.
                        imagebitmapasfile = new Compressor(activity).compressToFile(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (is_edit) {
                        imgFileEdit = imagebitmapasfile;
                        // New edit photos are appended after the existing server images, with
                        // getFile true and their measured size.
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imagebitmapasfile, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                        checkPostImageSelect3();
                    } else {
                        // Experience photos go into the file list, and getDropboxIMGSize adds the
                        // matching width and height.
                        imgFile = imagebitmapasfile;
                        if (imgFile.exists()) {
                            imgFile = imagebitmapasfile;
                        }
                        arrayListSelectImageNew.add(imgFile);
                        getDropboxIMGSize(imgFile);
                        checkPostImageSelect3Experience();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (requestCode == 1001) {
                    // Edit-dialog gallery pick. URIs containing "com.google.android" are copied
                    // through a stream into a new file in the app folder; other URIs are turned
                    // into a file path by FileUtils.getPath and used directly.
                    Uri contentURI = data.getData();
                    frmImageD.setVisibility(View.VISIBLE);
                    InputStream input = null;
                    OutputStream output = null;
                    try {
                        if (contentURI.toString().contains("com.google.android")) {
                            input = activity.getContentResolver().openInputStream(data.getData());

                            String DirectoryPath;
                            if (Build.VERSION.SDK_INT > 29) {
                                DirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                            } else {
                                DirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                            }
                            File Directory = new File(DirectoryPath);
                            if (!Directory.exists()) {
                                Directory.mkdirs();
                            }
                            Locale locale = Locale.getDefault();
                            String str = new SimpleDateFormat("yyyyMMddHHmmss", locale).format(new Date());
                            String fileExtention = str + ".png";
                            File f = new File(Directory, fileExtention);
                            output = new FileOutputStream(f);

                            if (input != null) {
                                // Copies in 4 KB chunks until read returns -1 at the end of the
                                // stream.
                                byte[] buffer = new byte[4 * 1024];
                                while (true) {
                                    int length = input.read(buffer);
                                    if (length == -1) {
                                        break;
                                    }
                                    output.write(buffer, 0, length);
                                }
                                // end of while

                                output.flush();
                                String filePath = f.getPath();

                                imgFileEdit = new File(filePath);
                                if (imgFileEdit.exists()) {
                                    new Compressor(activity).compressToBitmap(imgFileEdit);
                                    imgFileEdit = new Compressor(activity).compressToFile(imgFileEdit);
                                    arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), Utils.getImageHeightSize(imgFileEdit) + "", editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                                    checkPostImageSelect3();
                                }

                            } // end of if

                        } else {
                            String selectedImagePath = FileUtils.getPath(activity, contentURI);
                            imgFileEdit = new File(selectedImagePath);
                            new Compressor(activity).compressToBitmap(imgFileEdit);
                            imgFileEdit = new Compressor(activity).compressToFile(imgFileEdit);
                            arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), Utils.getImageHeightSize(imgFileEdit) + "", editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                            checkPostImageSelect3();

                        }
                    } catch (Exception e) {
                        // Any failure while reading or compressing shows a try-another-image
                        // toast. The streams are closed in finally either way.
                        Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    } finally {
                        closeQuietly(input);
                        closeQuietly(output);
                    }
                }
                // gallery function call
                if (requestCode == 2) {
                    // Experience gallery pick under request code 2. It is handled like 1001, but
                    // the file is added to the experience lists and measured.
                    flExperienceImage.setVisibility(View.VISIBLE);
                    Uri contentURI = data.getData();
                    InputStream input = null;
                    OutputStream output = null;
                    try {
                        if (contentURI.toString().contains("com.google.android")) {
                            input = activity.getContentResolver().openInputStream(data.getData());

                            String DirectoryPath;
                            if (Build.VERSION.SDK_INT > 29) {
                                DirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                            } else {
                                DirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                            }
                            File Directory = new File(DirectoryPath);
                            if (!Directory.exists()) {
                                Directory.mkdirs();
                            }
                            Locale locale = Locale.getDefault();
                            String str = new SimpleDateFormat("yyyyMMddHHmmss", locale).format(new Date());
                            String fileExtention = str + ".png";
                            File f = new File(Directory, fileExtention);
                            output = new FileOutputStream(f);

                            if (input != null) {
                                byte[] buffer = new byte[4 * 1024];
                                while (true) {
                                    int length = input.read(buffer);
                                    if (length == -1) {
                                        break;
                                    }
                                    output.write(buffer, 0, length);
                                }
                                // end of while

                                output.flush();
                                String filePath = f.getPath();

                                imgFile = new File(filePath);
                                if (imgFile.exists()) {
                                    new Compressor(activity).compressToBitmap(imgFile);
                                    imgFile = new Compressor(activity).compressToFile(imgFile);
                                    arrayListSelectImageNew.add(imgFile);
                                    getDropboxIMGSize(imgFile);
                                    checkPostImageSelect3Experience();
                                }

                            } // end of if

                        } else {
                            String selectedImagePath = FileUtils.getPath(activity, contentURI);
                            imgFile = new File(selectedImagePath);
                            new Compressor(activity).compressToBitmap(imgFile);
                            imgFile = new Compressor(activity).compressToFile(imgFile);
                            arrayListSelectImageNew.add(imgFile);
                            getDropboxIMGSize(imgFile);
                            checkPostImageSelect3Experience();
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    } finally {
                        closeQuietly(input);
                        closeQuietly(output);
                    }

                } else if (requestCode == 12465) {
                    // Reply from the group chooser that the visibility dialog opened with code
                    // 12465: the chosen group id and name are stored for the next edit request.
                    str_selected_group_id = data.getStringExtra("str_selected_group_id");
                    str_selected_group_name = data.getStringExtra("str_selected_group_name");

                }

            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.OtherUserProfileRequestCode) {
            }
        }
        /*For Force Update*/
        if (requestCode == Constants.Update_App_Request_Code) {
            // After the user returns from the store, the dialog opens again while the stored live
            // version code is above the fixed number in this check.
            if (58 < Constants.CurrentLiveApiVersionCode) {
                OpenUpdateAppDialog();
            }
        }
    }

    public void onShareClick(int position) {
        // Offers the fixed text "Text to share" to every plain-text app except the Facebook app,
        // through a chooser whose first target becomes the main intent.
        final List<Intent> targetedShareIntents = new ArrayList<Intent>();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : resInfo) {
            Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
            targetedShare.setType("text/plain");
            String packagename = info.activityInfo.packageName;
            String pkgName = "com.facebook.katana";
            if (!packagename.equals(pkgName)) {
                targetedShare.putExtra(Intent.EXTRA_TEXT, "Text to share");
                targetedShare.setPackage(packagename);
                targetedShareIntents.add(targetedShare);
            }
        }
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.share_via));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    /*Reads the filter values from Preferences*/
    private void FiltersFromPreferences() {
        // Reloads the common filter values, and sets the stored map flag both here and on
        // FiltersActivity, so the two copies agree afterwards. str_search is not among these
        // values and keeps its current value.
        str_category = Preferences.GetValues("Common_Filter_str_category");
        Logger.e("20/11 str_category ----> ", "" + str_category);
        str_radius = Preferences.GetValues("Common_Filter_str_radius");
        Logger.e("20/11 str_radius ----> ", "" + str_radius);
        str_closest = Preferences.GetValues("Common_Filter_str_closest");
        Logger.e("20/11 str_closest ----> ", "" + str_closest);
        str_latest = Preferences.GetValues("Common_Filter_str_latest");
        Logger.e("20/11 str_latest ----> ", "" + str_latest);
        str_search_by_day = Preferences.GetValues("Common_Filter_str_search_by_day");
        Logger.e("20/11 str_search_by_day ----> ", "" + str_search_by_day);
        str_select_lat = Preferences.GetValues("Common_Filter_str_latitude");
        str_select_lng = Preferences.GetValues("Common_Filter_str_longitude");
        str_select_filter_address = Preferences.GetValues("Common_Filter_str_select_address");
        isMap = Preferences.GetBooleanValues("Common_Filter_is_Map_Selected");
        FiltersActivity.isMap = Preferences.GetBooleanValues("Common_Filter_is_Map_Selected");
    }

    public void playSound() {
        Utils.playSound(activity);
    }

    private static void closeQuietly(Closeable c) {
        // Closes a stream; a null stream is skipped and any IOException from close is ignored.
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void OpenPostPublicPrivateCustomDialog(String postIdNo, int i, ImageView ivPrivatePost) {
        // Public or private choice for the edited post. Choosing private selects it and presses
        // Done at once, which sets the visibility to "private" and opens the group chooser for a
        // result under 12465. Choosing public only selects it, and Done then sets "public". The
        // first argument is the post type, sent as "type".
        Boolean[] is_private = {false};
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_post_type);
        dialog.setTitle("Title...");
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
           public void onClick(View view) {
               is_private[0] = false;
               ivPublicSelect.setImageResource(R.drawable.ic_sel_tick);
               ivPrivateSelect.setImageResource(R.drawable.ic_unsel_tick);
           }
       });

        llPrivatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_private[0] = true;
                ivPrivateSelect.setImageResource(R.drawable.ic_sel_tick);
                ivPublicSelect.setImageResource(R.drawable.ic_unsel_tick);
                // Choosing private finishes the dialog at once by running Done's click handler.
                tvPost.performClick();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_private[0]) {
                    dialog.dismiss();
                    ivPrivatePost.setImageResource(R.drawable.ic_private_post);
                    edit_post_visibilty = "private";
                    String str_post_id = itemList.get(i).getPostId();
                    boolIsPrivateGroupsSelected=true;

                    // The chooser receives the post id, type, visibility, current group, the last
                    // edit image's path or an empty text, the category, and the current title and
                    // description.
                    if(imgFileEdit!=null){
                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class)
                                        .putExtra("str_post_id", str_post_id)
                                        .putExtra("type", postIdNo)
                                        .putExtra("visibility", edit_post_visibilty)
                                        .putExtra("group_id", str_selected_group_id)

                                        .putExtra("imgFileEdit", imgFileEdit.toString())
                                        .putExtra("select_category", str_select_category)
                                        .putExtra("title", etTitle.getText().toString().trim())
                                        .putExtra("dscription", etDescription.getText().toString().trim())
                                ,
                                12465);
                    }else{
                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class)
                                        .putExtra("str_post_id", str_post_id)
                                        .putExtra("type", postIdNo)
                                        .putExtra("visibility", edit_post_visibilty)
                                        .putExtra("group_id", str_selected_group_id)

                                        .putExtra("imgFileEdit","")
                                        .putExtra("select_category", str_select_category)
                                        .putExtra("title", etTitle.getText().toString().trim())
                                        .putExtra("dscription", etDescription.getText().toString().trim())
                                ,
                                12465);
                    }

                } else {

                    dialog.dismiss();
                    ivPrivatePost.setImageResource(R.drawable.ic_public_post_gray);
                    edit_post_visibilty = "public";
                }
            }
        });
        dialog.show();
    }


    @Override
    public void onRemoveImage(int i) {
        // Removes an image from the edit dialog. A new local file is dropped from the list at
        // once. An existing server image first needs confirmation and then DeletePostImageApi,
        // which removes it from the list only on success. checkPostImageSelect3 runs straight away
        // in both cases, so the count shows the old value until that request returns.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            if (arrayListSelectImage.get(i).getFile()) {
                arrayListSelectImage.remove(i);

                if (addPostImageListAdapter != null) {
                    addPostImageListAdapter.notifyDataSetChanged();
                }

            } else {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();

                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                        // The request sends the post id, image id and file name
                                        // from the list entry; the index lets the success path
                                        // remove that same entry.
                                        DeletePostImageApi(arrayListSelectImage.get(i).getPostType(), arrayListSelectImage.get(i).getPostID(), arrayListSelectImage.get(i).getImgID(), arrayListSelectImage.get(i).getFileNameWithExtension(), i);
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.are_you_sure_want_to_remove_image))
                            .setPositiveButton(activity.getString(R.string.yes), dialogClickListener)
                            .setNegativeButton(activity.getString(R.string.no), dialogClickListener).show();
                }
            }
        }
        checkPostImageSelect3();
    }

    private boolean checkImageSelected() {
        // True when at least one image is a new local file, which means the edit has to go as a
        // multipart upload.
        Boolean boolUpdateImg = false;
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    boolUpdateImg = true;
                    break;
                }
            }
        }
        return boolUpdateImg;
    }

    private void checkPostImageSelect3() {
        // The same limit logic as the experience version, for the edit dialog's list: 3 or more
        // images grey out and disable the add control, and the label shows the count out of 3.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            if (arrayListSelectImage.size() >= 3) {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }

            if (addPostImageListAdapter != null) {
                addPostImageListAdapter.notifyDataSetChanged();
            }
        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");

    }


    /**
     * On success it removes the image at img_position from both the edited post's getImgs() and
     * arrayListSelectImage. This relies on existing images having been loaded first and in the
     * same order, so for those images the two indexes match.
     */
    public void DeletePostImageApi(String PostID, String id, String image_id, String image_name, int img_position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .deletePostImage(id, image_id, image_name)
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        HomeActivity.hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                activity.finish();
                                return;
                            }
                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                ProfileActivity.isUpdateMarkAsBless = true;
                                frmImageD.setVisibility(View.VISIBLE);
                                llPhoto.setVisibility(View.VISIBLE);

                                // on success update image list
                                GetUserPostDetailsModel.Datum itemModel = itemList.get(arrayListSelectImage.get(img_position).getMainPostPosition());
                                itemModel.getImgs().remove(img_position);
                                itemList.set(arrayListSelectImage.get(img_position).getMainPostPosition(), itemModel);
                                adapter.notifyDataSetChanged();


                                //remove images from updating post images array
                                if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                                    arrayListSelectImage.remove(img_position);
                                }
                                if (addPostImageListAdapter != null) {
                                    addPostImageListAdapter.notifyDataSetChanged();
                                }
                                // Recounts after removal, so the add-photo control is enabled
                                // again below three images.
                                checkPostImageSelect3();

                                Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                            } else {
                                frmImageD.setVisibility(View.VISIBLE);
                                llPhoto.setVisibility(View.VISIBLE);
                                Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Downloads an image from the URL passed to execute on a background thread, then offers it
     * with the post's caption through a chooser. A progress dialog covers the download.
     */
    public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        int position = 0;

        public AsyncTaskLoadImage(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.please_wait));
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // A failed download is logged and returns null, which is still passed on to the share
            // step.
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                in = (InputStream) new URL(args[0]).getContent();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Logger.e("17/08 ", e.getMessage());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            HomeActivity.hideProgressDialog();
            Logger.e("14/09 bitmap ----> ", image + "");
            List<android.content.Intent> targetedShareIntentsNew = new ArrayList<android.content.Intent>();
            android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/*");
            List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
            for (ResolveInfo info : resInfo) {
                String packageName = info.activityInfo.packageName;
                // every share target except the Facebook app gets its own intent
                if (!packageName.equals("com.facebook.katana")) {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // The caption uses the same layout as the other share paths.
                    String title = itemList.get(position).getTitle();
                    title = WordUtils.capitalize(title);
                    String description = itemList.get(position).getDescription();
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, title + "\n\n" + description + "\n\n" + itemList.get(position).getFname() + " " + Utils
                            .GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
                    // Utils.getLocalBitmapUri turns the downloaded bitmap into a URI that the
                    // target app can read.
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, Utils.getLocalBitmapUri(image, activity));
                    intent.setPackage(packageName);
                    targetedShareIntentsNew.add(intent);
                }
            }
            android.content.Intent intent = Intent.createChooser(targetedShareIntentsNew.remove(0), activity.getString(R.string.bless));
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntentsNew.toArray(new Parcelable[]{}));
            startActivity(intent);
        }
    }

    private void loadNextDataFromApi(int mPageIndex) {
    }

    @Override
    public void onImageClickZoom(String bitmap) {
    }
}
