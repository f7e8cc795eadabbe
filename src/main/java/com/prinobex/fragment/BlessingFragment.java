/*
 * Shows the bless posts feed as a scrolling list or as green markers on a Google map. It loads the
 * feed page by page from the app server, using filter values that FiltersFromPreferences copies
 * from Preferences into public static fields. GetPostDetailsApi replaces itemList with page one
 * and builds a new BlessingAdapter. The EndlessRecyclerViewScrollListener then calls
 * GetLoadMorePostDetailsApi to append later pages while total_post exceeds the loaded count.
 * Adapter callbacks, marker taps and two full-screen popups lead to like, save, hide, report,
 * share, comment and edit actions, each ending in a Retrofit call whose success handler refreshes
 * the adapter or reloads page one. Both edit dialogs share arrayListSelectImage and the is_edit
 * and is_edit_exp flags, and onActivityResult adds captured or picked photos to that list as
 * compressed files.
 */
package com.prinobex.fragment;

import android.Manifest;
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
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mindorks.paracamera.Camera;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import android.util.Log;
import android.view.KeyEvent;
import com.prinobex.activity.FiltersActivity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import android.annotation.SuppressLint;
import android.view.Gravity;
import androidx.viewpager.widget.ViewPager;
import at.blogc.android.views.ExpandableTextView;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.PostDistanceMapActivity;
import com.prinobex.common.Constants;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import com.facebook.share.model.ShareLinkContent;
import com.kcode.bottomlib.BottomDialognew;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.MainActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.prinobex.activity.EditPostActivity;
import com.prinobex.activity.ProfileActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import android.graphics.Color;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.prinobex.Model.item;
import com.prinobex.activity.CreatedGpInfoAdminActivity;
import com.ipaulpro.afilechooser.utils.FileUtils;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import java.util.Objects;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Parcelable;
import androidx.core.content.FileProvider;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;
import com.prinobex.RetrofitModelClass.DistanceCalculateGoogleApiResponse;
import com.prinobex.view.TouchImageView;
import id.zelory.compressor.Compressor;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import com.prinobex.RetrofitModelClass.DistanceCalculateGoogleApiNewResponse;
import java.net.URL;

/**
 * Implements the callback interfaces of BlessingAdapter, the image slider, the category list and
 * the edit image list, so each of them hands row positions, image paths or chosen categories
 * straight back into the methods below. Positions from the adapter and the popups index itemList;
 * positions from the edit image list index arrayListSelectImage. Nothing keeps those indexes in
 * step if a list changes while a callback is pending, so callers assume no reload happened in
 * between.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {

    /**
     * Chooses between the map container rlmap and the list rvNeeds. onResume first sets visibility
     * from FiltersActivity.isMap, then FiltersFromPreferences reloads this field from the stored
     * map choice. Both feed loaders rebuild the markers only while it is true, and
     * setFilterPreferences writes it back as text under three prefixes.
     */
    boolean isMap = false;
    /**
     * The views from tvTitle to tvVouchForMe belong to the map card rlmapClick and are filled by
     * the marker click listener in initilizeMap, including the distance text in tvMiles, which
     * arrives later from a network call. tvNoNeedsFound and tvAddNeedPost sit in rlNoNeedPostFound
     * and carry the radius message built in onCreateView.
     */
    TextView tvNoDataFound, tvTitle, tvAddress, tvMiles, tvTotalLike_Map, tvTotalComment, tvVouchForMe, tvNoNeedsFound, tvAddNeedPost;
    /**
     * imgLike and imgTotalComment are the map card's icons for the likers list and the comments;
     * ivScrollUp appears while the list scrolls down and jumps back to the top when tapped.
     */
    ImageView imgLike, imgTotalComment, ivScrollUp;
    ImageView ivCategoryImage;
    /**
     * Replaced by a new array every time either popup opens, then handed with an index to the
     * expandable description view, which can record its collapsed state under that index. A fresh
     * array means each popup starts with no remembered state.
     */
    SparseBooleanArray mCollapsedStatus;
    /**
     * Null until getMapAsync delivers the map. Callers that want fresh markers set it back to null
     * before calling GetLocation, so initilizeMap asks for the map again and redraws every marker
     * from itemList.
     */
    private GoogleMap googleMap;
    /**
     * Looked up in the child fragment manager first, so a map fragment restored after recreation
     * is reused instead of a second one being added on top of it.
     */
    SupportMapFragment mapFragment;
    FrameLayout rlmap;
    RelativeLayout rlmapClick;
    /**
     * Origin for distance requests and the fallback marker when there are no posts. GPS reads set
     * it; both feed loaders replace it with the stored filter location when one is chosen, and the
     * post edit calls replace it with the edited post's own coordinates. It stays 0.0 until one of
     * these sets it.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Null until the first page with posts arrives; GetPostDetailsApi then creates a new adapter
     * over itemList on every first-page load with posts. DeletePostApi and the load-more handler
     * check it for null before notifying; the empty-page branches wrap their notify in a try block
     * instead.
     */
    BlessingAdapter adapter = null;
    /**
     * The list of posts; its layout manager is shared with the endless scroll listener that
     * triggers the later page loads.
     */
    RecyclerView rvNeeds;
    /**
     * The one list that the adapter, map markers, popups and every callback index into. Both
     * loaders leave out posts whose isHide is "1" before adding them. Likes, saves, hides, comment
     * counts and deletes then change or remove entries in place, so positions captured earlier
     * stay valid only until the next reload.
     */
    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();
    /**
     * Set to "1" by GetPostDetailsApi; the page number actually sent with every request is
     * page_load.
     */
    String str_page = "1";
    /**
     * pw holds the marker popup opened by showPopup(String) and pw_more_post holds the post popup
     * opened by showPopup(int). Each is set back to null after it is dismissed, so null means
     * closed. The back-key handler, the hide dialog, the comment result and the experience edit
     * callbacks all rely on that rule to decide what to close or rebuild.
     */
    PopupWindow pw = null;
    PopupWindow pw_more_post = null;
    /**
     * Filter values kept in static fields so other screens can read them; the back-key handler
     * reads BlessingFragment.str_search the same way it reads the other tabs' terms. They are sent
     * unchanged as request fields, and empty text means no filter. FiltersFromPreferences
     * refreshes all of them except str_search.
     */
    public static String str_closest = "";
    public static String str_radius = "";
    public static String str_category = "";
    public static String str_latest = "";
    public static String str_search = "";
    public static String str_search_by_day = "";
    public static String str_select_lat = "";
    public static String str_select_lng = "";
    public static String str_select_filter_address = "";

    /**
     * Post id of the last tapped marker. The map card, its like and comment icons, and
     * showPopup(String) look the post up by this id. While it is empty, a tap on the card does
     * nothing. If the id no longer appears in itemList after a reload, the icons find no match and
     * the popup falls back to index 0.
     */
    String str_marker_click_postid = "";
    /**
     * Index of the post whose comment screen was opened last. onActivityResult writes the returned
     * comment count into that itemList entry and reopens the popup for it, so the index must still
     * point at the same post when the result arrives.
     */
    public int clickposition = 0;
    /**
     * isOpenPopup is set by both popups and isOpenViewOriginalPostPopup only by showPopup(int).
     * onActivityResult reads them after the comment screen returns to decide which popup to
     * rebuild with the new count; they are cleared only there.
     */
    Boolean isOpenPopup = false, isOpenViewOriginalPostPopup = false;
    /**
     * Views inside the popups, kept as fields so the like and save callbacks can update the open
     * popup as well as the list row. Each stays null until its popup is first shown. After the
     * popup closes, the field still points at the old view, so later updates go to a view that is
     * no longer on screen.
     */
    TextView tvTotalComment_View_Original_post = null;
    TextView tvTotalLike_popup_position = null;
    TextView tvTotalLike_popup_type = null;
    ImageView ivLike_type = null;
    ImageView ivLike_Popup = null;
    ImageView imgSave_type = null;
    ImageView imgSave_Popup = null;

    /**
     * Host activity captured in onCreateView. Most calls below use it as context, including inside
     * network callbacks that may arrive after the user has left this screen.
     */
    Activity activity;
    /**
     * Created at the end of onCreateView, so it is still null during the first load started there.
     * Every reload path resets it only when the list already holds posts, which returns its paging
     * counters to the start.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Created anew in the Facebook branch of each share menu just before
     * FaceBookShareImageandCaption or FaceBookShareWithoutImageandCaption runs. Both of those call
     * show on it and need it to exist.
     */
    ShareDialog shareDialog;
    /**
     * Experience image URL of the post open in the experience editor, or empty when it has none.
     * EditMarkBlessedWithImageApi sends it as empty text, while EditMarkBlessedWithoutImageApi
     * cuts it down to the part after the last slash before sending.
     */
    String url = "";
    /**
     * Together with is_edit, this tells onActivityResult and onRemoveImage which editor is open.
     * The post editor sets is_edit and clears this flag; the experience editor sets this flag and
     * clears is_edit. A photo result is therefore filed with the editor opened last.
     */
    boolean is_edit_exp = false;
    /**
     * Written by getDropboxIMGSize with the decoded image bounds, as text.
     */
    String img_width = "", img_height = "";
    /**
     * Page number sent with each feed request. Every fresh load sets it to 1, and the scroll
     * listener sets it to one more than the page index it reports before each later load.
     */
    int page_load = 1;
    /**
     * Server's total number of posts for the current filter, taken from each first-page answer.
     * Load-more fires only while it exceeds itemList's size: with total_post 25, a list of 20 asks
     * for more and a list of 25 does not.
     */
    int total_post = 0;
    /**
     * Request code for CommentActivity; a RESULT_OK answer carries the new count under
     * "total_comment".
     */
    public static int From_To_Comment_page = 78;
    /**
     * Request code for EditPostActivity; a RESULT_OK answer makes onActivityResult reload page
     * one.
     */
    public static int RESPONSE_CODE_EDIT_POST = 101;

    private static final int REQUEST_PERMISSION = 45;
    public static int FiltersRequestCode_Need = 75;
    private ImageView imgCate;
    /**
     * Empty-state panel holding the radius message. Every visibility change in this fragment keeps
     * it GONE and uses tvNoDataFound for the empty state instead.
     */
    RelativeLayout rlNoNeedPostFound;
    /**
     * rl_edit_popup is the post editor's outer area, which closes the editor when tapped;
     * rl_bottom_loader is hidden once in onCreateView.
     */
    RelativeLayout rl_edit_popup, rl_bottom_loader;
    /**
     * Photo button, its label and icon belong to whichever edit dialog was opened last, because
     * both editors assign these same fields. checkPostImageSelect3 greys them out and disables the
     * button at three images.
     */
    LinearLayout llPhoto;
    TextView tvLblAddPhoto;
    /**
     * Fields of the edit dialogs. EditPostApi and EditPostWithoutImageApi read etTitle and
     * etDescription, so those calls work only after showEditPopup has assigned them.
     */
    EditText etTitle, etDescription, editShareExperinces;
    /**
     * Built for each capture with JPEG output and orientation correction. onActivityResult reads
     * its bitmap when the Camera.REQUEST_TAKE_PHOTO result arrives.
     */
    private Camera camera;
    FrameLayout frmImageD, flExperienceImage;
    /**
     * Last compressed image file of the post editor and of the experience editor. Both feed
     * loaders reset imgFileEditExperience to null on a successful answer.
     */
    private File imgFileEdit, imgFileEditExperience;
    /**
     * ivUserProfile is the map card's avatar, loaded by Glide on marker taps; ivCamera is the
     * photo button icon of the edit dialog opened last.
     */
    ImageView ivUserProfile, ivCamera;
    RecyclerView rvImageList, rvExperienceImageList;
    /**
     * Taken from the "members_id" argument and sent with every feed request as the group member
     * filter; it stays empty when the argument is missing.
     */
    String str_group_members_id = "";

    Boolean popup_edit = false;
    /**
     * Position, type and post id of the post open in showEditPopup. onActivityResult copies them
     * into every new image entry. Only showEditPopup sets them, so entries added in the experience
     * editor carry whatever values the last post edit left, or 0 and empty text.
     */
    int editPostMainPosition = 0;

    String editPostMainType = "";
    String editPostMainPostId = "";
    /**
     * Adapter over arrayListSelectImage in the edit dialog opened last; both editors replace it
     * with a new instance over the same list.
     */
    EditPostImageListAdapter addPostImageListAdapter = null;
    AddPostImageListAdapter addPostBlessImageListAdapter = null;
    /**
     * Category sent by the post edit calls. showEditPopup sets it from the post, and ClickSubCat
     * replaces it with the user's choice.
     */
    String str_select_category = "";
    /**
     * Images of the post being edited, shared by both editors. Entries whose getFile() is true are
     * new local files to upload; the others are images already on the server, which leave only
     * through a confirmed delete call. checkPostImageSelect3 disables adding at three entries.
     */
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage = new ArrayList<>();
    ArrayList<File> arrayListSelectImageFile = new ArrayList<>();

    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();
    /**
     * Visibility of the post being edited, copied from the post and sent back unchanged.
     * str_selected_group_id below is filled the same way.
     */
    public String edit_post_visibilty = "";

    Boolean boolIsPrivateGroupsSelected = false;
    String str_selected_group_id = "";
    String str_selected_group_name = "";
    Boolean is_edit = false;
    Boolean isRemoveImage = false;

    /**
     * Coarse and fine location; checkLocationPermission requires both of this pair to be granted.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Storage and camera permissions; the photo buttons check these through PackageManager before
     * opening the picker or the camera.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the fragment with the members id stored under "members_id" in its argument bundle.
     * Create it this way: onCreateView calls getString on getArguments() without a null check, and
     * a fragment built with the bare constructor has no bundle.
     */
    public static BlessingFragment newInstance(String Members_Id) {
        BlessingFragment blessingFragment = new BlessingFragment();
        Bundle args = new Bundle();
        args.putString("members_id", Members_Id);
        blessingFragment.setArguments(args);
        return blessingFragment;
    }

    /**
     * Public no-argument constructor that the framework calls when it recreates the fragment; the
     * saved argument bundle is restored alongside it.
     */
    public BlessingFragment() {
    }

    /**
     * Builds the view, reads the argument and the stored filters, wires the map card and the
     * scroll behaviour, then starts the first page load. The endless scroll listener is attached
     * after that load is queued; this works because Retrofit delivers the answer later on the main
     * thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout attributes are not turned into
        // layout parameters here.
        View view = View.inflate(getContext(), R.layout.frg_needs, null);
        activity = getActivity();

        // The literal text "null" is treated like a missing id only for the log line; the value is
        // stored and sent either way.
        if (getArguments().getString("members_id") != null) {
            str_group_members_id = getArguments().getString("members_id");
            if (str_group_members_id != null && !str_group_members_id.isEmpty() && !str_group_members_id.equals("null")) {
                Logger.e("16/11 Blessings str_group_members_id----> ", "" + str_group_members_id);
            }
        }

        // Must run before the radius message below, which reads str_radius.
        FiltersFromPreferences();

        ivScrollUp = (ImageView) view.findViewById(R.id.ivScrollUp);
        ivScrollUp.setVisibility(View.GONE);

        rvNeeds = (RecyclerView) view.findViewById(R.id.rvNeeds);
        ivUserProfile = (ImageView) view.findViewById(R.id.ivUserProfile);
        ivCategoryImage = (ImageView) view.findViewById(R.id.ivCategoryImage);
        imgLike = (ImageView) view.findViewById(R.id.imgLike);
        imgTotalComment = (ImageView) view.findViewById(R.id.imgTotalComment);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvMiles = (TextView) view.findViewById(R.id.tvMiles);
        tvTotalLike_Map = (TextView) view.findViewById(R.id.tvTotalLike);
        tvTotalComment = (TextView) view.findViewById(R.id.tvTotalComment);
        tvVouchForMe = (TextView) view.findViewById(R.id.tvVouchForMe);
        rl_bottom_loader = (RelativeLayout) view.findViewById(R.id.rl_bottom_loader);
        rl_bottom_loader.setVisibility(View.GONE);

        // A grid with a single span lays items out as a plain vertical list. The same manager is
        // handed to the endless scroll listener, which uses it to find the last visible item.
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(activity, 1);
        rvNeeds.setLayoutManager(recyclerViewLayoutManager);
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        rvNeeds.setHasFixedSize(true);

        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        // The empty-state text, shown whenever a load or delete leaves itemList empty.
        tvNoDataFound.setText(getActivity().getString(R.string.no_blessings_shared));

        rlNoNeedPostFound = (RelativeLayout) view.findViewById(R.id.rlNoNeedPostFound);
        rlNoNeedPostFound.setVisibility(View.GONE);

        tvNoNeedsFound = (TextView) view.findViewById(R.id.tvNoNeedsFound);
        tvAddNeedPost = (TextView) view.findViewById(R.id.tvAddNeedPost);
        tvAddNeedPost.setText(activity.getString(R.string.share_a_blessing_now));

        // str_radius is passed to Utils.ConvertKilometerToMiles, so it is held in kilometres. When
        // the converted value is above 99, the message names the maximum instead of a number. Text
        // that Float.parseFloat cannot read throws here and stops view creation.
        if (str_radius != null && !str_radius.equalsIgnoreCase("") && str_radius.length() != 0) {
            final float valueMiles = Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat(str_radius)));
            if (valueMiles > 99) {
                final String str = activity.getString(R.string.no_blessing_shared_within_a_select_max_miles);
                final String str_no_post = String.format(str);
                tvNoNeedsFound.setText(str_no_post);
            } else {
                Logger.e("24/01 str_radius -------------> ", "" + str_radius);
                // Rounds the kilometres first, converts the rounded value, and then rounds the
                // converted value again. For example, "80.6" becomes 81 km, and the miles for 81
                // km are rounded to a whole number before being placed into the message.
                final int radiusKm = Math.round(Float.parseFloat(str_radius));
                Logger.e("24/01 aaaaaa -------------> ", "" + radiusKm);

                final float miles = Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat(radiusKm + "")));
                int value = Math.round(miles);

                final String str = activity.getString(R.string.no_blessing_shared_within_a_select_miles_mile_radius);
                final String str_no_post = String.format(str, value + "");
                tvNoNeedsFound.setText(str_no_post);
            }
        } else {
            final String str = activity.getString(R.string.no_blessing_shared_within_a_select_miles_mile_radius);
            final String str_no_post = String.format(str, "50");
            tvNoNeedsFound.setText(str_no_post);
        }


        // Restarts HomeActivity as the root of a new, cleared task with "is_opne" set to the
        // share-a-blessing text, then finishes the current activity so it does not stay
        // underneath.
        view.findViewById(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("is_opne", getString(R.string.share_a_bless)));
                getActivity().finish();
            }
        });

        // Same action as the add button above, reached from the empty-state link.
        view.findViewById(R.id.tvAddNeedPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("is_opne", getString(R.string.share_a_bless)));
                getActivity().finish();
            }
        });

        rlmapClick = (RelativeLayout) view.findViewById(R.id.rlmapClick);
        rlmap = (FrameLayout) view.findViewById(R.id.flMap);

        // Uses the child fragment manager, because the map container belongs to this fragment's
        // own layout.
        FragmentManager fm = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            // Only adds the map fragment; the map object itself is requested later, in
            // initilizeMap.
            fm.beginTransaction().replace(R.id.map_container, mapFragment).commit();
        }

        rlmapClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap on the card opens the marker popup only after a marker tap has stored a
                // post id.
                if (str_marker_click_postid != null && !str_marker_click_postid.equalsIgnoreCase("") && str_marker_click_postid.length() != 0) {
                    String str = "more";
                    showPopup(str);
                }
            }
        });

        imgTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks up the post by the stored marker id, ignoring case, and opens its
                // comments. The loop does not stop at a match, so every entry with that id opens a
                // screen, and clickposition ends on the last one.
                if (itemList != null && itemList.size() > 0) {
                    for (int w = 0; w < itemList.size(); w++) {
                        if (str_marker_click_postid.equalsIgnoreCase(itemList.get(w).getPostId())) {
                            clickposition = w;
                            Intent intent = new Intent(activity, CommentActivity.class);
                            intent.putExtra("user_id", itemList.get(w).getUserId());
                            intent.putExtra("profile", itemList.get(w).getProfile());
                            intent.putExtra("profile_thumb", itemList.get(w).getThumb());
                            intent.putExtra("profile_name", itemList.get(w).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(w).getLname()));

                            intent.putExtra("post_id", itemList.get(w).getPostId());
                            intent.putExtra("product_url", itemList.get(w).getImg());
                            intent.putExtra("title", WordUtils.capitalize(itemList.get(w).getTitle()));
                            intent.putExtra("description", itemList.get(w).getDescription());
                            intent.putExtra("date", itemList.get(w).getDateTime());
                            intent.putExtra("category", itemList.get(w).getCategory());
                            intent.putExtra("total_comment", itemList.get(w).getTotalComment());
                            intent.putExtra("ambassador_badge", itemList.get(w).getAmbassador_badge());
                            // Started for a result so the new comment count can be written back in
                            // onActivityResult.
                            startActivityForResult(intent, From_To_Comment_page);
                        }
                    }
                }
            }
        });

        // Opens the list of users who liked the post on the map card; it does not change the like
        // itself.
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemList != null && itemList.size() > 0) {
                    for (int w = 0; w < itemList.size(); w++) {
                        if (str_marker_click_postid.equalsIgnoreCase(itemList.get(w).getPostId())) {
                            Intent intent = new Intent(activity, HeartsTouchedActivity.class);
                            intent.putExtra("post_id", itemList.get(w).getPostId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Reads the current location only when both permissions are already granted; nothing here
        // asks the user for permission.
        DexterLocationPermission();

        // The first page is requested only when Utils.isNetworkAvailable passes; otherwise the
        // list stays empty until a later reload.
        if (Utils.isNetworkAvailable(activity, true, false)) {

            page_load = 1;

            // scrollListener is still null on a first creation, so the reset happens only when the
            // view is rebuilt while the fragment still holds posts and a listener from before.
            if (itemList != null && itemList.size() > 0 && scrollListener != null) {
                scrollListener.resetState();
            }

            GetPostDetailsApi();
        }

        // Shows ivScrollUp on the first scroll down and hides it on the first scroll up; the
        // visibility checks keep the work to one change per direction. HomeActivity.ivSuggestion
        // ends up GONE whichever way the tutorial preference check goes.
        rvNeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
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
                // Posted so the smooth scroll starts after any pending layout work on the list.
                rvNeeds.post(new Runnable() {
                    @Override
                    public void run() {
                        rvNeeds.smoothScrollToPosition(0);
                    }
                });
            }
        });

        // The listener's page index plus one becomes page_load. It asks for more only when the
        // list is non-empty, the server total is larger than the list, and the network check
        // passes; otherwise page_load changes but nothing is sent.
        scrollListener = new EndlessRecyclerViewScrollListener(recyclerViewLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                page_load = page + 1;
                if (itemList != null && itemList.size() > 0 && total_post > itemList.size()) {

                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        GetLoadMorePostDetailsApi();
                    }
                }
            }
        };
        rvNeeds.addOnScrollListener(scrollListener);

        return view;
    }

    /**
     * Reads GPS coordinates when both location permissions are granted and the tracker reports GPS
     * on and a usable fix. Otherwise latitude and longitude keep their previous values. It
     * requests no permission itself.
     */
    private void DexterLocationPermission() {

        if (checkLocationPermission()) {

            GPSTracker gps = new GPSTracker(activity);
            if (gps.isgpsenabled() && gps.canGetLocation()) {

                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }
        }
    }

    /**
     * Asks through Dexter for location, storage and camera permissions together. The result
     * listener takes no action for either outcome. The rationale callback simply continues so the
     * system dialog appears. onSameThread delivers the callbacks on the calling thread.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    /**
     * Syncs map and list visibility, reloads filters, writes them back under the three tab
     * prefixes, refreshes the location and installs the back-key handler. Everything runs inside
     * one try block, so an exception anywhere is printed and the remaining steps, including the
     * key handler setup, are skipped.
     */
    @Override
    public void onResume() {
       try {
            // Every branch of this block sets HomeActivity.ivSuggestion and ivScrollUp to GONE, so
            // neither the map flag nor the tutorial preference changes the outcome here.
            if (FiltersActivity.isMap) {
                HomeActivity.ivSuggestion.setVisibility(View.GONE);
            } else {
                if (Preferences.GetValues("FirstTimeHomeTutorial") == null || Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") || Preferences.GetValues("FirstTimeHomeTutorial").length() == 0) {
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
            // Visibility follows FiltersActivity.isMap as it was on entry; FiltersFromPreferences
            // below then reloads both isMap and FiltersActivity.isMap from Preferences for the
            // next resume.
            isMap = FiltersActivity.isMap;
            Log.e("ismap_meet", String.valueOf(isMap));
            if (isMap) {
                rlmap.setVisibility(View.VISIBLE);
                rvNeeds.setVisibility(View.GONE);
            } else {
                rlmap.setVisibility(View.GONE);
                rvNeeds.setVisibility(View.VISIBLE);
                // Closes the map card when the list view is chosen.
                if (rlmapClick.getVisibility() == View.VISIBLE) {
                    rlmapClick.setVisibility(View.GONE);
                }
            }

            FiltersFromPreferences();

            // Runs after the filters are read, so the three tab prefixes receive the same values
            // as the common keys.
            setFilterPreferences();
            DexterLocationPermission();

            super.onResume();
            // The root view must be focusable in touch mode and hold focus; otherwise it receives
            // no key events and the handler below never runs.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the release of the back key is handled here. Closing order: with both
                    // popups open, the first press closes pw_more_post and a second press closes
                    // pw. With neither open, it steps out of the search views of FeedFragment, and
                    // only when those are closed too does the activity get the press.
                    if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (pw != null) {
                            if (pw_more_post != null) {
                                if (pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                }
                            } else if (pw.isShowing()) {
                                pw.dismiss();
                                pw = null;
                            }
                        } else if (pw_more_post != null) {
                            if (pw_more_post.isShowing()) {
                                pw_more_post.dismiss();
                                pw_more_post = null;
                            }
                        } else {
                            // Search entry view open: closes it, shows the search bar and the
                            // result strip of the current feed type, and puts that type's saved
                            // search term back into the field.
                            if (FeedFragment.rlClickSearchView.getVisibility() == View.VISIBLE) {
                                FeedFragment.rlClickSearchView.setVisibility(View.GONE);
                                FeedFragment.rlSearchView.setVisibility(View.VISIBLE);


                                // Each feed type reads its own fragment's str_search, so the term
                                // restored matches the tab named by FeedFragment.str_type.
                                if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                                    FeedFragment.rlSearchResult.setVisibility(View.VISIBLE);
                                    FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                    // The results strip with a back arrow appears only when a term
                                    // exists and FeedFragment.isSearchTrue is set; an empty term
                                    // hides it and leaves the field empty.
                                    if (NeedsFragment.str_search != null && !NeedsFragment.str_search.equalsIgnoreCase("") && NeedsFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        // The label is the resource text followed by the saved
                                        // term and a closing quote.
                                        FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + NeedsFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(NeedsFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(NeedsFragment.str_search);
                                    }


                                } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                                    FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Meet.setVisibility(View.VISIBLE);
                                    FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                    if (MeetsFragment.str_search != null && !MeetsFragment.str_search.equalsIgnoreCase("") && MeetsFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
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
                                    if (BlessingFragment.str_search != null && !BlessingFragment.str_search.equalsIgnoreCase("") && BlessingFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                    }
                                }
                            } else if (FeedFragment.rlSearchResult.getVisibility() == View.VISIBLE
                                    || FeedFragment.rlSearchResult_Meet.getVisibility() == View.VISIBLE
                                    || FeedFragment.rlSearchResult_Bless.getVisibility() == View.VISIBLE) {
                                // Clears FeedFragment's search mode flag before the views are
                                // reset.
                                FeedFragment.is_Search = false;
                                FeedFragment.rlSearchView.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                if (FiltersActivity.isMap) {
                                    HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                } else {
                                    if (Preferences.GetValues("FirstTimeHomeTutorial") == null || Preferences.GetValues("FirstTimeHomeTutorial").equalsIgnoreCase("") || Preferences.GetValues("FirstTimeHomeTutorial").length() == 0) {
                                        HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                    } else {
                                        HomeActivity.ivSuggestion.setVisibility(View.GONE);
                                    }
                                }
                                FeedFragment.editSearch.setText("");
                                Utils.hideKeyBoard(FeedFragment.editSearch, activity);

                                if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                                    if (NeedsFragment.str_search != null && !NeedsFragment.str_search.equalsIgnoreCase("") && NeedsFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        FeedFragment.txtSearchLablewithBack.setText("Showing all results for  \"" + NeedsFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(NeedsFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(NeedsFragment.str_search);
                                    }
                                } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                                    if (MeetsFragment.str_search != null && !MeetsFragment.str_search.equalsIgnoreCase("") && MeetsFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + MeetsFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(MeetsFragment.str_search);
                                    }
                                } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                                    if (BlessingFragment.str_search != null && !BlessingFragment.str_search.equalsIgnoreCase("") && BlessingFragment.str_search.length() != 0) {
                                        if (FeedFragment.isSearchTrue) {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.VISIBLE);
                                        } else {
                                            FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        }
                                        FeedFragment.txtSearchLablewithBack.setText(activity.getString(R.string.showing_all_results_for_space) + BlessingFragment.str_search + "\"");
                                        FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                    } else {
                                        FeedFragment.rlSearchResultwithBack.setVisibility(View.GONE);
                                        FeedFragment.editSearch.setText(BlessingFragment.str_search);
                                    }
                                }
                                // Hides the three result strips once more after the type-specific
                                // block; any exception from these static views is printed.
                                try {
                                    FeedFragment.rlSearchResult.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Meet.setVisibility(View.GONE);
                                    FeedFragment.rlSearchResult_Bless.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Nothing belonging to this screen is open, so the press goes to
                                // the activity's normal back handling.
                                getActivity().onBackPressed();
                            }
                        }

                        // Returning true marks the release as handled. Every other event,
                        // including the press of the back key itself, returns false and goes on to
                        // other handlers.
                        return true;
                    }

                    return false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Copies the current filters under the Bless_, Meet_ and Need_ prefixes, so all three feed
     * tabs start from the same values. isMap is stored as the text "true" or "false".
     */
    private void setFilterPreferences() {
                Preferences.SetValues("Bless_str_category", str_category);
        Preferences.SetValues("Bless_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Bless_str_radius", str_radius);
        Preferences.SetValues("Bless_str_closest", str_closest);
        Preferences.SetValues("Bless_str_latest", str_latest);
        Preferences.SetValues("Bless_IS_MAP", isMap + "");

        Preferences.SetValues("Meet_str_category", str_category);
        Preferences.SetValues("Meet_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Meet_str_radius", str_radius);
        Preferences.SetValues("Meet_str_closest", str_closest);
        Preferences.SetValues("Meet_str_latest", str_latest);
        Preferences.SetValues("Meet_IS_MAP", isMap + "");

        Preferences.SetValues("Need_str_category", str_category);
        Preferences.SetValues("Need_str_search_by_day", str_search_by_day);
        Preferences.SetValues("Need_str_radius", str_radius);
        Preferences.SetValues("Need_str_closest", str_closest);
        Preferences.SetValues("Need_str_latest", str_latest);
        Preferences.SetValues("Need_IS_MAP", isMap + "");
    }

    /**
     * Defers to the framework value unchanged.
     */
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Requests the map only while googleMap is null and draws markers in the async callback, so
     * every caller that wants fresh markers sets googleMap to null first. Past the first
     * permission check, the callback does nothing unless at least one location permission is
     * granted.
     */
    private void initilizeMap()
    {
        if (googleMap == null)
        {
            mapFragment.getMapAsync(new OnMapReadyCallback()
            {
                @Override
                public void onMapReady(GoogleMap mMap)
                {
                    // Stored before the permission check, so later calls skip the request even
                    // when this callback returns early.
                    googleMap = mMap;

                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        return;
                    }

                    googleMap.setMyLocationEnabled(true);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);

                    // Removes old markers before drawing, because the map fragment hands back the
                    // same map instance each time.
                    googleMap.clear();

                    // With posts: one green marker for each post not marked hidden, then a camera
                    // move that fits all of them with 150 pixels of padding.
                    // LatLngBounds.Builder.build needs at least one included point, so at least
                    // one post here must be non-hidden.
                    if(itemList != null )
                    {
                        if(itemList.size() >0)
                        {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int i = 0; i < itemList.size(); i++)
                            {
                                Logger.e("26/07 Add need marker ----> ", "i ====> "+i+"Size ====> "+ WordUtils.capitalize(itemList.get(i).getTitle()));

                                if(!itemList.get(i).getIsHide().equalsIgnoreCase("1"))
                                {
                                    // Post coordinates arrive as text; a value that is not a
                                    // number throws NumberFormatException and stops the drawing.
                                    LatLng latLng = new LatLng(Double.parseDouble(itemList.get(i).getLat()), Double.parseDouble(itemList.get(i).getLng()));
                                    builder.include(latLng);
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    // The capitalised title is also the key the marker click
                                    // listener uses to find the post again.
                                    markerOptions.title(WordUtils.capitalize(itemList.get(i).getTitle()));
                                    markerOptions.position(latLng);
                                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                                    googleMap.addMarker(markerOptions);
                                }
                            }
                            LatLngBounds bounds = builder.build();
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
                        }
                        else
                        {
                            // No posts: a single marker at the current origin titled with the
                            // empty-state text, with the camera at zoom 16.
                            LatLng latLng = new LatLng(latitude, longitude);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.title(getActivity().getString(R.string.no_blessings_shared));
                            markerOptions.position(latLng);
                            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                            googleMap.addMarker(markerOptions);

                            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    }
                    else
                    {
                        LatLng latLng = new LatLng(latitude, longitude);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.title(getActivity().getString(R.string.no_blessings_shared));
                        markerOptions.position(latLng);
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                        googleMap.addMarker(markerOptions);

                        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                     }

                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        return;
                    }

                    googleMap.setMyLocationEnabled(true);
                    // This listener is replaced by the one set a few steps below, because
                    // GoogleMap keeps a single marker-click listener.
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
                    {
                        @Override
                        public boolean onMarkerClick(Marker marker)
                        {
                            rlmapClick.setVisibility(View.VISIBLE);
                            return true;

                        }
                    });

                    // A tap on an empty part of the map closes the card.
                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            if (rlmapClick.getVisibility() == View.VISIBLE)
                            {
                                rlmapClick.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Finds the post by comparing the marker title with the raw post title,
                    // ignoring case. WordUtils.capitalize only changes letter case, so the
                    // comparison still matches. When several posts share a title, the last match
                    // fills the card. Returning false keeps the map's default behaviour of
                    // centring on the marker and showing its info window.
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker)
                        {
                            if(itemList != null && itemList.size() > 0)
                            {
                                for (int i = 0; i < itemList.size(); i++)
                                {
                                    if (marker.getTitle().equalsIgnoreCase(itemList.get(i).getTitle()))
                                    {
                                        str_marker_click_postid = itemList.get(i).getPostId();
                                        // Avatar loaded without animation, with a placeholder
                                        // until it arrives.
                                        Glide.with(activity).load(itemList.get(i).getProfile()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);

                                        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(i).getCategory()));
                                        tvTitle.setText(WordUtils.capitalize(itemList.get(i).getTitle()));
                                        tvAddress.setText(itemList.get(i).getCity() + ", " + itemList.get(i).getState());
                                        // The distance is fetched asynchronously from the current
                                        // origin to the post; tvMiles keeps its old text until the
                                        // answer arrives, and keeps it for good when offline.
                                        if (Utils.isNetworkAvailable(activity, false, false))
                                        {
                                            CallGoogleMapsDistanceCalculateApiNew(latitude, longitude, Double.parseDouble(itemList.get(i).getLat()), Double.parseDouble(itemList.get(i).getLng()));
                                        }

                                        tvTotalLike_Map.setText(itemList.get(i).getTotalLike());
                                        tvTotalComment.setText(itemList.get(i).getTotalComment());
                                        tvVouchForMe.setText(itemList.get(i).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
                                        // Copy of the loop index for the vouch click listener,
                                        // which runs later; the listener is replaced on each
                                        // marker tap.
                                        final int finalI = i;
                                        tvVouchForMe.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).putExtra("user_id", itemList.get(finalI).getUserId()).putExtra("fname", itemList.get(finalI).getFname()).putExtra("lname", itemList.get(finalI).getLname()).putExtra("city", itemList.get(finalI).getCity()).putExtra("state", itemList.get(finalI).getState()).putExtra("profile", itemList.get(finalI).getProfile()).putExtra("profile_thumb", itemList.get(finalI).getThumb()).putExtra("ambassador_badge", itemList.get(finalI).getAmbassador_badge()));
                                            }
                                        });
                                        rlmapClick.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            return false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Refreshes the location and builds the map only when GPS gives a fix. Without one, the map is
     * not redrawn after a load and keeps its previous markers.
     */
    public void GetLocation()
    {
        if (checkLocationPermission())
        {
            GPSTracker gpsTracker = new GPSTracker(activity);

            if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation())
            {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();

                Logger.e("26/07 latitude ----> ",""+latitude);
                Logger.e("26/07 longitude ----> ",""+longitude);

                // A location of exactly 0,0 is treated as no fix.
                if(latitude != 0 || longitude != 0)
                {
                    initilizeMap();
                }
            }
        }
    }

    /**
     * True only when both coarse and fine location are granted; one of them alone gives false.
     */
    private boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            return true;
        else return false;
    }

	/**
	 * Opens full-screen popup pw for the post whose id is in str_marker_click_postid, showing its
	 * experience text and experience images. Every handler inside acts on the single index found
	 * by that lookup.
	 */
	public void showPopup(String s) {
		isOpenPopup=true;
		// Fresh collapsed-state array for this popup.
		mCollapsedStatus=new SparseBooleanArray();
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		@SuppressLint("InflateParams") final View popupView = mInflater.inflate(R.layout.layout_popup_first, null);
		pw = new PopupWindow();
		pw.setContentView(popupView);
		pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		pw.setOutsideTouchable(true);
		pw.setAnimationStyle(R.style.Pop_animations);
		// Shown centred before its views are filled; the lookups below fill it while it is already
		// on screen.
		pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		RelativeLayout back = popupView.findViewById(R.id.rlMainPopup);
		// Tapping the background closes the popup and clears pw so other code sees it as closed.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pw!=null && pw.isShowing()) {
					pw.dismiss();
					pw=null;
				}
			}
		});
		
		// ivLike_type, tvTotalLike_popup_type and imgSave_type are fields, so CallLikeApi and the
		// save handlers can update this popup later.
		ivLike_type=popupView.findViewById(R.id.ivLike);
		ImageView imgComment = popupView.findViewById(R.id.imgComment);
		tvTotalLike_popup_type=popupView.findViewById(R.id.tvTotalLike);
		ImageView ivTotalLike=popupView.findViewById(R.id.ivTotalLike);
		imgSave_type=popupView.findViewById(R.id.imgSave);
		LinearLayout llDown=popupView.findViewById(R.id.llDown);
		LinearLayout llNameAddress=popupView.findViewById(R.id.llNameAddress);
		ImageView ivStar=popupView.findViewById(R.id.ivStar);
		ImageView ivUserProfile=popupView.findViewById(R.id.ivUserProfile);
		TextView tvMorePostDetails=popupView.findViewById(R.id.tvMorePostDetails);
		LinearLayout llMorePostDetails=popupView.findViewById(R.id.llMorePostDetails);
		
		// The link to the full post is made visible; it opens the second popup for the same index.
		llMorePostDetails.setVisibility(View.VISIBLE);
		
		tvMorePostDetails.setTypeface(Utils.SetCustomFont(Constants.poppins_regular,activity));
		TextView  tvName=popupView.findViewById(R.id.tvName);
		TextView  tvAddress=popupView.findViewById(R.id.tvAddress);
		TextView tvTitle=popupView.findViewById(R.id.tvTitle);
		TextView tvDescription=popupView.findViewById(R.id.tvDescription);
		ReadMoreTextView tvDescription_readmore=popupView.findViewById(R.id.tvDescription_readmore);
		tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.poppins_regular,activity));
		tvDescription_readmore.setVisibility(View.GONE);
		ExpandableTextView expandableTextView=popupView.findViewById(R.id.expandableTextView);
		expandableTextView.setTypeface(Utils.SetCustomFont(Constants.poppins_regular,getActivity()));
		TextView tvMoreToggle=popupView.findViewById(R.id.tvMoreToggle);
		com.ms.square.android.expandabletextview.ExpandableTextView expTv1 = popupView.findViewById(R.id.expand_text_view);
		TextView tvTime=popupView.findViewById(R.id.txtTime);
		TextView tvTotalComment=popupView.findViewById(R.id.tvTotalComment);
		ImageView ivCategoryImage=popupView.findViewById(R.id.ivCategoryImage);
		ImageView ivProductImage=popupView.findViewById(R.id.ivProductImage);
		ivProductImage.setVisibility(View.GONE);
		FrameLayout flBlurExperienceImage=popupView.findViewById(R.id.flBlurExperienceImage);
		flBlurExperienceImage.setVisibility(View.GONE);
		ImageView ivExpProductImageBlur=popupView.findViewById(R.id.ivExpProductImageBlur);
		FrameLayout flImagesList=popupView.findViewById(R.id.flImagesList);
		flImagesList.setVisibility(View.GONE);
		TextView tvTotalImageCount=popupView.findViewById(R.id.tvTotalImageCount);
		ViewPager pagerImage=popupView.findViewById(R.id.pagerImage);
		TextView tvVoucher=popupView.findViewById(R.id.tvVoucher);
		ImageView ivDownArrow=popupView.findViewById(R.id.ivDownAero);

		// Index of the matching post. It stays 0 when no post has the stored id, and every handler
		// below then acts on the first post.
		int id = 0;
		
		// Fill the popup with the post that matches the clicked marker
		if (itemList!=null && itemList.size() > 0) {
			
			for (int i = 0; i < itemList.size(); i++) {
				// Matches ignoring case; the loop runs to the end, so the last match decides the
				// index.
				if (str_marker_click_postid.equalsIgnoreCase(itemList.get(i).getPostId())) {
					
					Glide.with(activity)
					.load(itemList.get(i).getProfile())
					.placeholder(R.drawable.ic_black_user_profile)
					.dontAnimate()
					.into(ivUserProfile);

					tvName.setText(itemList.get(i).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(i).getLname()));
					tvAddress.setText(itemList.get(i).getCity() + ", " + itemList.get(i).getState());
					tvVoucher.setText(itemList.get(i).getTotal_vouch() + " " +activity.getString(R.string.vouch_for_me));
					ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity,itemList.get(i).getCategory()));
					tvTitle.setText(WordUtils.capitalize(itemList.get(i).getTitle()));
					
					// The main text of this popup is the post's experience, not its description.
					tvDescription.setText(itemList.get(i).getExperience());
					
					// Experience images go into a swipeable pager with an "n/total" counter, which
					// is hidden when there is only one image; without images the whole image area
					// is hidden.
					if (itemList.get(i).getExp_imgs() != null && itemList.get(i).getExp_imgs().size() > 0) {
						flImagesList.setVisibility(View.VISIBLE);
						ivProductImage.setVisibility(View.GONE);
						flBlurExperienceImage.setVisibility(View.GONE);
						
						if (itemList.get(i).getExp_imgs().size() > 1) {
							tvTotalImageCount.setVisibility(View.VISIBLE);
						} else {
							tvTotalImageCount.setVisibility(View.GONE);
						}
						
						// Starts at "1/3" for three images; onPageSelected then turns page index 1
						// into "2/3".
						tvTotalImageCount.setText("1/" + itemList.get(i).getExp_imgs().size());
						ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(i).getExp_imgs());
						pagerImage.setAdapter(adapter);
						// Image taps come back through onImageClickZoom, which opens the zoom
						// dialog.
						adapter.setImageZoomListener(this);
						// Copy of the loop index for the page listener, which reads the image
						// count again on every page change.
						final int finalI = i;
						pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageScrolled(int i, float v, int i1) {
								
							}
							
							@Override
							public void onPageSelected(int i) {
								tvTotalImageCount.setText((i + 1) + "/" + itemList.get(finalI).getExp_imgs().size());
							}
							@Override
							public void onPageScrollStateChanged(int i) {
							}
						});
					} else {
						flImagesList.setVisibility(View.GONE);
						ivProductImage.setVisibility(View.GONE);
						flBlurExperienceImage.setVisibility(View.GONE);
						tvTotalImageCount.setVisibility(View.GONE);
					}
					
					// The read-more view was hidden above but still gets the same text as the
					// other description views.
					tvDescription_readmore.setText(itemList.get(i).getExperience());
					
					expandableTextView.setText(itemList.get(i).getExperience());
					
					expTv1.setText(itemList.get(i).getExperience(), mCollapsedStatus, i);
					
					// Posted so getLineCount reads the wrapped line count after layout; before
					// layout it reports 0, and the toggle would never show.
					expandableTextView.post(new Runnable() {
						@Override
						public void run() {
							if (expandableTextView.getLineCount()>3){
								tvMoreToggle.setVisibility(View.VISIBLE);
							}else {
								tvMoreToggle.setVisibility(View.GONE);
							}
						}
					});
					
					// Reads isExpanded before toggling: while expanded, the label changes to
					// "more" as the text collapses, and the reverse.
					tvMoreToggle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							
							TextView tv = (TextView) view;
							boolean isExpanded = expandableTextView.isExpanded();
							tv.setText(isExpanded ?  activity.getString(R.string.more):activity.getString(R.string.less));
							expandableTextView.toggle();
						}
					});
					
					// Uses the post's update time with a "Blessed: " prefix, while showPopup(int)
					// uses the creation time.
					tvTime.setText("Blessed: "+ Utils.getTimeAgo_string_pass(itemList.get(i).getUpdDateTime(), activity));
					
					tvTotalLike_popup_type.setText(itemList.get(i).getTotalLike());
					tvTotalComment.setText(itemList.get(i).getTotalComment());
					
					// isLike "1" means the current user has liked the post.
					if (itemList.get(i).getIsLike().equalsIgnoreCase("1")) {
						ivLike_type.setImageResource(R.drawable.ic_fil_like);
					} else {
						ivLike_type.setImageResource(R.drawable.ic_like);
					}
					
					// Posts of the current user hide the save icon; ownership is decided by
					// comparing the post's user id with the stored "UserID".
					if (itemList.get(i).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))){
						imgSave_type.setVisibility(View.GONE);
					}else{
						imgSave_type.setVisibility(View.VISIBLE);
					}
					
					if (itemList.get(i).getIsSave().equalsIgnoreCase("1")) {
						imgSave_type.setImageResource(R.drawable.ic_save);
					} else {
						imgSave_type.setImageResource(R.drawable.ic_unsave);
					}
					
					id = i;
				}
			}
		}
		// Captured for the handlers below, which run after the lookup loop has finished.
		final int finalId = id;
		// Flips isSave locally, redraws the save icon of both popups and the list, then calls
		// SavePostApi. Only saving shows a toast here, not unsaving. The request carries just the
		// post id and the user id, not the new state.
		imgSave_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if (Utils.isNetworkAvailable(activity, true, false)) {
					
					if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
						GetUserPostDetailsModel.Datum obj = itemList.get(finalId);
						obj.setIsSave("0");
						itemList.set(finalId, obj);
						if (imgSave_Popup != null) {
							if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
								imgSave_Popup.setImageResource(R.drawable.ic_save);
							} else {
								imgSave_Popup.setImageResource(R.drawable.ic_unsave);
							}
						}
						
						if (imgSave_type != null) {
							if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
								imgSave_type.setImageResource(R.drawable.ic_save);
							} else {
								imgSave_type.setImageResource(R.drawable.ic_unsave);
							}
						}
						
						adapter.notifyDataSetChanged();
						SavePostApi(finalId, imgSave_type);
					} else {
						GetUserPostDetailsModel.Datum obj = itemList.get(finalId);
						obj.setIsSave("1");
						itemList.set(finalId, obj);
						if (imgSave_Popup != null) {
							if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
								imgSave_Popup.setImageResource(R.drawable.ic_save);
							} else {
								imgSave_Popup.setImageResource(R.drawable.ic_unsave);
							}
						}
						
						if (imgSave_type != null) {
							if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
								imgSave_type.setImageResource(R.drawable.ic_save);
							} else {
								imgSave_type.setImageResource(R.drawable.ic_unsave);
							}
						}
						
						adapter.notifyDataSetChanged();
						Utils.CustomToast(activity,activity.getString(R.string.post_saved));
						SavePostApi(finalId, imgSave_type);
					}
					
				}
			}
		});

		// Records finalId as clickposition so onActivityResult can write the returned comment
		// count back to this post.
		imgComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickposition = finalId;
				Intent intent = new Intent(activity, CommentActivity.class);
				intent.putExtra("user_id", itemList.get(finalId).getUserId());
				intent.putExtra("profile", itemList.get(finalId).getProfile());
				intent.putExtra("profile_thumb", itemList.get(finalId).getThumb());
				intent.putExtra("profile_name", itemList.get(finalId).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalId).getLname()));
				intent.putExtra("post_id", itemList.get(finalId).getPostId());
				intent.putExtra("product_url", itemList.get(finalId).getImg());
				intent.putExtra("title", WordUtils.capitalize(itemList.get(finalId).getTitle()));
				intent.putExtra("description", itemList.get(finalId).getDescription());
				intent.putExtra("date", itemList.get(finalId).getDateTime());
				intent.putExtra("category", itemList.get(finalId).getCategory());
				intent.putExtra("total_comment", itemList.get(finalId).getTotalComment());
				intent.putExtra("ambassador_badge", itemList.get(finalId).getAmbassador_badge());
				startActivityForResult(intent, From_To_Comment_page);
			}
		});

		tvVoucher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
				.putExtra("user_id",itemList.get(finalId).getUserId())
				.putExtra("fname",itemList.get(finalId).getFname())
				.putExtra("lname",itemList.get(finalId).getLname())
				.putExtra("city", itemList.get(finalId).getCity())
				.putExtra("state", itemList.get(finalId).getState())
				.putExtra("profile", itemList.get(finalId).getProfile())
				.putExtra("profile_thumb", itemList.get(finalId).getThumb())
				.putExtra("ambassador_badge", itemList.get(finalId).getAmbassador_badge()));
			}
		});
		
		ivStar.setImageResource(R.drawable.ic_yellow_star);
		
		// The star shows a fixed icon; its click listener takes no action.
		ivStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		
		// The owner gets the menu with notification switching, and other users get the one with
		// report. Type "exp" makes both share paths use the experience text and image.
		ivDownArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemList.get(finalId).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
					OpenTurnOffBottomDialog(finalId, ivProductImage, "exp");
				} else {
					OpenWithOutTurnOffBottomDialog(finalId, ivProductImage, "exp");
				}
			}
		});
		
		ivTotalLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(activity,HeartsTouchedActivity.class).putExtra("post_id",itemList.get(finalId).getPostId()));
			}
		});
		
		// Shows the new count and icon at once: a post with isLike "0" and total "4" shows a
		// filled heart and 5. itemList changes only when CallLikeApi succeeds, and that call
		// recomputes the values from what is stored. A total that is not an integer throws before
		// the call is made.
		ivLike_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isNetworkAvailable(activity, true, false)) {
					int like;
					
					if (itemList.get(finalId).getIsLike().equalsIgnoreCase("1")) {
						like = Integer.parseInt(itemList.get(finalId).getTotalLike()) - 1;
						ivLike_type.setImageResource(R.drawable.ic_like);
						tvTotalLike_popup_type.setText("" + like);
						tvTotalLike_Map.setText("" + like);
					} else {
						like = Integer.parseInt(itemList.get(finalId).getTotalLike()) + 1;
						ivLike_type.setImageResource(R.drawable.ic_fil_like);
						tvTotalLike_popup_type.setText("" + like);
						tvTotalLike_Map.setText("" + like);
					}
					
					CallLikeApi(finalId,"bless",itemList.get(finalId).getPostId(),ivLike_type,tvTotalLike_popup_type);
				}
			}
		});
		
		// Started with Constants.OtherUserProfileRequestCode; onActivityResult takes no action for
		// that code.
		ivUserProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(activity,OtherUserProfileActivity.class).putExtra("user_id",itemList.get(finalId).getUserId()),Constants.OtherUserProfileRequestCode);
			}
		});
		
		// Opens the distance map with the post's coordinates as text, its title, and the poster's
		// full name.
		llNameAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent distanceMapIntent = new Intent(activity, PostDistanceMapActivity.class);
				distanceMapIntent.putExtra("postLatitude", itemList.get(finalId).getLat());
				distanceMapIntent.putExtra("postLongitude", itemList.get(finalId).getLng());
				distanceMapIntent.putExtra("postTitle", itemList.get(finalId).getTitle());
				distanceMapIntent.putExtra("postOwnerName", itemList.get(finalId).getFname()+" "+itemList.get(finalId).getLname());
				startActivity(distanceMapIntent);
			}
		});
		
		// Opens the second popup for the same post on top of this one; the back key closes that
		// one first.
		llMorePostDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopup(finalId);
			}
		});
	}

    /**
     * Menu for the post's owner: share, notification switch and hide. Only is_turn_off changes the
     * menu: "1" shows the turn-on entry, anything else the turn-off entry. Every isSave branch
     * builds the same arrays.
     */
    private void OpenTurnOffBottomDialog(final int finalPosition, final ImageView ivImage, final String type)
    {
        BottomDialognew dialognew;
        if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1"))
        {
            if (itemList.get(finalPosition).getIs_turn_off().equalsIgnoreCase("1"))
            {
                dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                getString(R.string.turn_on),getString(R.string.hide_post)},
                        new int[]{R.drawable.ic_share, R.drawable.ic_turn_on_post_noti, R.drawable.ic_hide_post});
            }
            else
            {
                dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                getString(R.string.turn),getString(R.string.hide_post)},
                        new int[]{R.drawable.ic_share, R.drawable.ic_turn_off_post_noti, R.drawable.ic_hide_post});
            }
        }
        else
        {
            if (itemList.get(finalPosition).getIs_turn_off().equalsIgnoreCase("1"))
            {
                if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1"))
                {
                    dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                    getString(R.string.turn_on), getString(R.string.hide_post)},
                            new int[]{R.drawable.ic_share, R.drawable.ic_turn_on_post_noti, R.drawable.ic_hide_post});
                }
                else
                {
                    dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                    getString(R.string.turn_on), getString(R.string.hide_post)},
                            new int[]{R.drawable.ic_share, R.drawable.ic_turn_on_post_noti, R.drawable.ic_hide_post});
                }
            }
            else
            {
                dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                getString(R.string.turn), getString(R.string.hide_post)},
                        new int[]{R.drawable.ic_share, R.drawable.ic_turn_off_post_noti, R.drawable.ic_hide_post});
            }
        }

        // Shown in the child fragment manager, so it belongs to this fragment.
        dialognew.show(getChildFragmentManager(), "dialog");

        final BottomDialognew finalDialog = dialognew;
        dialognew.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int position)
            {
                finalDialog.dismiss();
                finalDialog.dismissAllowingStateLoss();
                // Share opens a second menu: its first entry shares through the Facebook share
                // dialog, its second through the system chooser.
                if(position==0)
                {
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook), getString(R.string.others)}, new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position)
                        {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            if (position == 0)
                            {
                                String str;
                                shareDialog = new ShareDialog(activity);
                                // "exp" shares the experience text and exp_img; any other type
                                // shares the description and img. The caption is the title, a
                                // blank line, the text, a blank line, the first name plus
                                // Utils.GetFirstCharacterForString of the last name, " * ", city
                                // and state, a blank line, then the app signature.
                                if (type.equalsIgnoreCase("exp"))
                                {
                                    // With an image URL, the Facebook share links to that URL;
                                    // without one, it links to a fixed address and carries only
                                    // the caption.
                                    if (itemList.get(finalPosition).getExp_img() != null && !itemList.get(finalPosition).getExp_img().equalsIgnoreCase("") && itemList.get(finalPosition).getExp_img().length() != 0)
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getExperience() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareImageandCaption(str, itemList.get(finalPosition).getExp_img(), ivImage);
                                    }
                                    else
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getExperience() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareWithoutImageandCaption(str);
                                    }
                                }
                                else
                                {
                                    if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0)
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareImageandCaption(str, itemList.get(finalPosition).getImg(), ivImage);
                                    }
                                    else
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareWithoutImageandCaption(str);
                                    }
                                }
                            }
                            else if (position == 1)
                            {
                                // The chooser path shares the picture currently drawn in ivImage
                                // when the post has an image URL, and text only otherwise.
                                if (type.equalsIgnoreCase("exp"))
                                {
                                    if (itemList.get(finalPosition).getExp_img() != null && !itemList.get(finalPosition).getExp_img().equalsIgnoreCase("") && itemList.get(finalPosition).getExp_img().length() != 0)
                                    {
                                        SharePostDetailsWithImage(finalPosition, ivImage, type);
                                    }
                                    else
                                    {
                                        SharePostDetailsWithoutImage(finalPosition, type);
                                    }
                                }
                                else
                                {
                                    if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0)
                                    {
                                        SharePostDetailsWithImage(finalPosition, ivImage, type);
                                    }
                                    else
                                    {
                                        SharePostDetailsWithoutImage(finalPosition, type);
                                    }
                                }
                            }

                        }
                    });
                }
                else if(position==1)
                {
                    // Switches post notifications; TurnOffPostNotificationApi flips is_turn_off on
                    // success.
                    if (Utils.isNetworkAvailable(activity, true, false))
                    {
                        TurnOffPostNotificationApi(finalPosition);
                    }
                }
                else if(position==2)
                {
                    // Hides the post; HidePostApi decides what follows from the new isHide value.
                    if (Utils.isNetworkAvailable(activity, true, false))
                    {
                        HidePostApi(finalPosition);
                    }
                }
                else if(position==3)
                {
                    if (Utils.isNetworkAvailable(activity, true, false))
                    {
                        HidePostApi(finalPosition);
                    }
                }
                else if(position==4)
                {
                    final Dialog dialog = new Dialog(activity);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_send_inappropriate);
                    dialog.setTitle("");
                    final TextView tvSend = (TextView) dialog.findViewById(R.id.tvSend);
                    final EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);
                    ImageView imgBack = (ImageView) dialog.findViewById(R.id.imgBack);
                    imgBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String str = etMessage.getText().toString().trim();
                            if (str != null && str.length() != 0 && !str.equalsIgnoreCase(""))
                            {
                                if (Utils.isNetworkAvailable(activity, true, false))
                                {
                                    dialog.dismiss();
                                    InappropriatePostApi(finalPosition,str);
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
     * Link share with the caption as quote. shareDialog must already exist; the share menus create
     * it right before calling.
     */
    private void FaceBookShareWithoutImageandCaption(String caption)
    {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.sharing-site.example"))
                .setQuote(caption)
                .build();
        shareDialog.show(content);

    }

    /**
     * The post's image URL is used as the shared link and the caption as quote.
     */
    private void FaceBookShareImageandCaption(String caption, String img_url, ImageView ivImage)
    {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(img_url))
                .setQuote(caption)
                .build();
        shareDialog.show(content);
    }

    /**
     * Menu for posts of other users: share, hide and report. Both isSave branches build the same
     * three entries.
     */
    private void OpenWithOutTurnOffBottomDialog(final int finalPosition,final ImageView ivImage,final String type)
    {
        BottomDialognew dialognew;
        if (itemList.get(finalPosition).getIsSave().equalsIgnoreCase("1"))
        {
            dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                    getString(R.string.hide_post),getString(R.string.report_as)},
                    new int[]{R.drawable.ic_share, R.drawable.ic_hide_post,R.drawable.ic_report_as_inappropriate});
        }else {

            dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                    getString(R.string.hide_post),getString(R.string.report_as)},
                    new int[]{R.drawable.ic_share, R.drawable.ic_hide_post,R.drawable.ic_report_as_inappropriate});
        }


        dialognew.show(getChildFragmentManager(), "dialog");

        final BottomDialognew finalDialog = dialognew;
        dialognew.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int position) {
                finalDialog.dismiss();
                finalDialog.dismissAllowingStateLoss();
                if(position==0){

                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook), getString(R.string.others)}, new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            if(position==0){
                                String str;
                                shareDialog = new ShareDialog(activity);
                                if (type.equalsIgnoreCase("exp"))
                                {
                                    if (itemList.get(finalPosition).getExp_img() != null && !itemList.get(finalPosition).getExp_img().equalsIgnoreCase("") && itemList.get(finalPosition).getExp_img().length() != 0)
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getExperience() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareImageandCaption(str, itemList.get(finalPosition).getExp_img(), ivImage);
                                    }
                                    else
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getExperience() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareWithoutImageandCaption(str);
                                    }
                                }
                                else
                                {
                                    if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0)
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareImageandCaption(str, itemList.get(finalPosition).getImg(), ivImage);
                                    }
                                    else
                                    {
                                        str = WordUtils.capitalize(itemList.get(finalPosition).getTitle())+"\n\n"+itemList.get(finalPosition).getDescription() + "\n\n" + itemList.get(finalPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalPosition).getLname()) + " * " + itemList.get(finalPosition).getCity() + ", " + itemList.get(finalPosition).getState()+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);
                                        FaceBookShareWithoutImageandCaption(str);
                                    }
                                }
                            }else if(position==1){

                                if (type.equalsIgnoreCase("exp"))
                                {
                                    if (itemList.get(finalPosition).getExp_img() != null && !itemList.get(finalPosition).getExp_img().equalsIgnoreCase("") && itemList.get(finalPosition).getExp_img().length() != 0)
                                    {
                                        SharePostDetailsWithImage(finalPosition, ivImage, type);
                                    }
                                    else
                                    {
                                        SharePostDetailsWithoutImage(finalPosition, type);
                                    }
                                }
                                else
                                {
                                    if (itemList.get(finalPosition).getImg() != null && !itemList.get(finalPosition).getImg().equalsIgnoreCase("") && itemList.get(finalPosition).getImg().length() != 0)
                                    {
                                        SharePostDetailsWithImage(finalPosition, ivImage, type);
                                    }
                                    else
                                    {
                                        SharePostDetailsWithoutImage(finalPosition, type);
                                    }
                                }
                            }
                        }
                    });
                }else if(position==1){
                    // Hides the post through HidePostApi after a network check.
                    if (Utils.isNetworkAvailable(activity, true, false))
                    {
                        HidePostApi(finalPosition);
                    }
                }else if(position==2){
                    // Report dialog with a transparent background. requestWindowFeature must be
                    // called before setContentView, or Android throws.
                    final Dialog dialog = new Dialog(activity);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_send_inappropriate);
                    dialog.setTitle("");
                    final TextView tvSend = (TextView) dialog.findViewById(R.id.tvSend);
                    final EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);
                    ImageView imgBack = (ImageView) dialog.findViewById(R.id.imgBack);
                    imgBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Sends only when trimming leaves some text. An empty report shows an alert
                    // and keeps the dialog open. A failed network check also leaves it open with
                    // the text intact.
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String str = etMessage.getText().toString().trim();
                            if (str != null && str.length() != 0 && !str.equalsIgnoreCase("")) {
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    dialog.dismiss();
                                    InappropriatePostApi(finalPosition, str);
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
     * Toggles notifications for the post. On success it flips is_turn_off locally ("0" to "1" or
     * back), refreshes the list and shows the server's message; the owner menu then offers the
     * opposite entry.
     */
    public void TurnOffPostNotificationApi(int clickPos) {
        // The progress dialog stays until either callback hides it.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api_service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Only the post id is sent; the server's answer decides success, and the local flag
        // follows it.
        Call<SignUpResponse> callback = api_service.TurnOffPost(itemList.get(clickPos).getPostId());
        callback.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code -7: the server's Android version is stored in
                    // Constants.CurrentLiveApiVersionCode and the update dialog opens. A version
                    // that is not an integer throws here.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (itemList.get(clickPos).getIs_turn_off().equalsIgnoreCase("1")) {
                            GetUserPostDetailsModel.Datum model = itemList.get(clickPos);

                            model.setIs_turn_off("0");
                            itemList.set(clickPos, model);
                            adapter.notifyDataSetChanged();
                        } else {

                            GetUserPostDetailsModel.Datum model = itemList.get(clickPos);

                            model.setIs_turn_off("1");
                            itemList.set(clickPos, model);
                            adapter.notifyDataSetChanged();
                        }
                        // The server's message is shown after the local flag flips, so the user
                        // sees it with the menu already in its new state.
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
     * Reports the post with the typed reason. On success it plays a sound when preference
     * "APP_SOUND_ON_OFF" is "1" and shows the server's message; the list is not changed.
     */
    public void InappropriatePostApi(int pos, String reason) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api_service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String UserId = (Preferences.GetValues("UserID"));
        String PostId = itemList.get(pos).getPostId();
        Call<SignUpResponse> callback = api_service.InappropriatePost(UserId, PostId,reason);
        callback.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        // Sound plays only on success and only when the stored switch is exactly
                        // "1".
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

    /**
     * Sends one like toggle and, on success, flips isLike and adjusts the count from the values
     * stored in itemList at that moment. For example, isLike "1" with total "7" becomes "0" and
     * "6". It then redraws the like icons of the row, both popups and the map card count, and
     * refreshes the list.
     */
    public void CallLikeApi(int position, String UserId, String PostId, ImageView ivLike, TextView tvTotal) {

        // Likes go through ApiClient_Comment, while the other post actions use ApiClient_Post;
        // both carry the stored token.
        GetDataService api_service = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Current time in milliseconds, sent as the like's update time.
        String LastUpdateTime = "" + System.currentTimeMillis();
        // The same endpoint serves like and unlike; the client decides which way to adjust from
        // isLike.
        Call<SignUpResponse> callback = api_service.AddLike(Preferences.GetValues("UserID"), PostId, LastUpdateTime);
        callback.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // Failed calls and non-success answers leave itemList untouched, so the icon and
                // count that the caller showed ahead of time stay until the next redraw.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        int count;

                        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {

                            count = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;

                            if (ivLike != null) {
                                ivLike.setImageResource(R.drawable.ic_like);
                            }
                            if (ivLike_Popup != null) {
                                ivLike_Popup.setImageResource(R.drawable.ic_like);
                            }
                            if (ivLike_type != null) {
                                ivLike_type.setImageResource(R.drawable.ic_like);
                            }
                            GetUserPostDetailsModel.Datum model = itemList.get(position);
                            model.setIsLike("0");
                            model.setTotalLike("" + count);
                            itemList.set(position, model);

                        } else {
                            count = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;


                            if (ivLike != null) {
                                ivLike.setImageResource(R.drawable.ic_fil_like);
                            }
                            if (ivLike_Popup != null) {
                                ivLike_Popup.setImageResource(R.drawable.ic_fil_like);
                            }
                            if (ivLike_type != null) {
                                ivLike_type.setImageResource(R.drawable.ic_fil_like);
                            }
                            GetUserPostDetailsModel.Datum model = itemList.get(position);
                            model.setIsLike("1");
                            model.setTotalLike("" + count);
                            itemList.set(position, model);
                        }


                        // The list is refreshed after the entry changes, so the row redraws from
                        // the new values.
                        adapter.notifyDataSetChanged();
                        if (tvTotalLike_popup_position != null) {
                            tvTotalLike_popup_position.setText("" + itemList.get(position).getTotalLike());
                        }
                        if (tvTotalLike_popup_type != null) {
                            tvTotalLike_popup_type.setText("" + itemList.get(position).getTotalLike());
                        }
                        if (tvTotalLike_Map != null) {
                            tvTotalLike_Map.setText("" + itemList.get(position).getTotalLike());
                        }

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Same flow as CallLikeApi for likes made in showPopup(int). It updates the two popup icons,
     * the three counts and itemList, and leaves the row icon to the adapter refresh.
     */
    public void CallLikeApiFromPopup(int position, String UserId, String PostId, ImageView ivLike, TextView tvTotal) {

        GetDataService api_service = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String LastUpdateTime = "" + System.currentTimeMillis();
        Call<SignUpResponse> callback = api_service.AddLike(Preferences.GetValues("UserID"), PostId, LastUpdateTime);
        callback.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        int count;
                        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                            count = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;


                            if (ivLike_Popup != null) {
                                ivLike_Popup.setImageResource(R.drawable.ic_like);
                            }
                            if (ivLike_type != null) {
                                ivLike_type.setImageResource(R.drawable.ic_like);
                            }
                            GetUserPostDetailsModel.Datum model = itemList.get(position);
                            model.setIsLike("0");
                            model.setTotalLike("" + count);
                            itemList.set(position, model);

                        } else {
                            count = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;

                            if (ivLike_Popup != null) {
                                ivLike_Popup.setImageResource(R.drawable.ic_fil_like);
                            }
                            if (ivLike_type != null) {
                                ivLike_type.setImageResource(R.drawable.ic_fil_like);
                            }
                            GetUserPostDetailsModel.Datum model = itemList.get(position);
                            model.setIsLike("1");
                            model.setTotalLike("" + count);
                            itemList.set(position, model);
                        }


                        adapter.notifyDataSetChanged();
                        if (tvTotalLike_popup_position != null) {
                            tvTotalLike_popup_position.setText("" + itemList.get(position).getTotalLike());
                        }
                        if (tvTotalLike_popup_type != null) {
                            tvTotalLike_popup_type.setText("" + itemList.get(position).getTotalLike());
                        }
                        if (tvTotalLike_Map != null) {
                            tvTotalLike_Map.setText("" + itemList.get(position).getTotalLike());
                        }

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Confirms a save toggle that the caller already applied to itemList. On success it redraws
     * both popup save icons from itemList and refreshes the list. On failure it only logs, so the
     * local flag stays flipped.
     */
    public void SavePostApi(int position, ImageView imgSave) {
        GetDataService get_data_service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Sends the post id and the stored user id, with no save or unsave flag.
        Call<SignUpResponse> call = get_data_service.SavePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        if (imgSave_Popup!=null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_Popup.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_Popup.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        if (imgSave_type!=null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_type.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_type.setImageResource(R.drawable.ic_unsave);
                            }
                        }

                        adapter.notifyDataSetChanged();

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Row comment tap: sends the same extras as the popup comment buttons and remembers the
     * position for the result.
     */
    @Override
    public void clickComment(int clickposition) {
        this.clickposition = clickposition;
        Intent intentHome = new Intent(activity, CommentActivity.class);
        intentHome.putExtra("user_id", itemList.get(clickposition).getUserId());
        intentHome.putExtra("profile", itemList.get(clickposition).getProfile());
        intentHome.putExtra("profile_thumb", itemList.get(clickposition).getThumb());
        intentHome.putExtra("profile_name", itemList.get(clickposition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(clickposition).getLname()));
        intentHome.putExtra("post_id", itemList.get(clickposition).getPostId());
        intentHome.putExtra("product_url", itemList.get(clickposition).getImg());
        intentHome.putExtra("title", WordUtils.capitalize(itemList.get(clickposition).getTitle()));
        intentHome.putExtra("description", itemList.get(clickposition).getDescription());
        intentHome.putExtra("date", itemList.get(clickposition).getDateTime());
        intentHome.putExtra("category", itemList.get(clickposition).getCategory());
        intentHome.putExtra("total_comment", itemList.get(clickposition).getTotalComment());
        intentHome.putExtra("ambassador_badge", itemList.get(clickposition).getAmbassador_badge());
        startActivityForResult(intentHome, From_To_Comment_page);
    }

    /**
     * Row save tap: flips isSave locally, redraws the popup icons, shows the saved or unsaved
     * toast, and asks the server to apply the change.
     */
    @Override
    public void ClickSavePost(int position) {

        if (Utils.isNetworkAvailable(activity, true, false)) {
            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                GetUserPostDetailsModel.Datum datumSave = itemList.get(position);
                datumSave.setIsSave("0");
                itemList.set(position, datumSave);
                if (imgSave_Popup != null) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        imgSave_Popup.setImageResource(R.drawable.ic_save);
                    } else {
                        imgSave_Popup.setImageResource(R.drawable.ic_unsave);
                    }
                }
                if (imgSave_type != null) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        imgSave_type.setImageResource(R.drawable.ic_save);
                    } else {
                        imgSave_type.setImageResource(R.drawable.ic_unsave);
                    }
                }
                adapter.notifyDataSetChanged();
                Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                SavePostApi(position, null);
            } else {
                GetUserPostDetailsModel.Datum datumSave = itemList.get(position);
                datumSave.setIsSave("1");
                itemList.set(position, datumSave);
                if (imgSave_Popup != null) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        imgSave_Popup.setImageResource(R.drawable.ic_save);
                    } else {
                        imgSave_Popup.setImageResource(R.drawable.ic_unsave);
                    }
                }
                if (imgSave_type != null) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        imgSave_type.setImageResource(R.drawable.ic_save);
                    } else {
                        imgSave_type.setImageResource(R.drawable.ic_unsave);
                    }
                }
                adapter.notifyDataSetChanged();
                Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                SavePostApi(position, null);
            }
        }

    }

    /**
     * Row and popup menus share this: owner posts get OpenTurnOffBottomDialog and others get
     * OpenWithOutTurnOffBottomDialog, decided by the stored "UserID".
     */
    @Override
    public void ClickBottomAero(int position, ImageView ivProductImage, String type) {
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            OpenTurnOffBottomDialog(position, ivProductImage, type);
        } else {
            OpenWithOutTurnOffBottomDialog(position, ivProductImage, type);
        }

    }

    /**
     * Hide toggle. On success it flips isHide; a post that is now hidden gets a dialog with OK or
     * Unhide that only those buttons can close, and an unhidden post gets a plain message. For
     * example, "0" becomes "1" and the dialog shows; Unhide calls this method again, whose success
     * flips it back to "0" and shows the message.
     */
    public void HidePostApi(final int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call;

        call = apiService.HidePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            if (itemList.get(position).getIsHide().equalsIgnoreCase("0")) {
                                GetUserPostDetailsModel.Datum datumItem = itemList.get(position);
                                datumItem.setIsHide("1");
                                itemList.set(position, datumItem);
                            } else {
                                GetUserPostDetailsModel.Datum datumItem = itemList.get(position);
                                datumItem.setIsHide("0");
                                itemList.set(position, datumItem);
                            }

                            if (itemList.get(position).getIsHide().equalsIgnoreCase("1")) {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                dialog.dismiss();
                                                //OK button clicked
                                                itemList.remove(position);
                                                adapter.notifyDataSetChanged();
                                                if (pw != null && pw.isShowing()) {
                                                    pw.dismiss();
                                                    pw = null;
                                                    rlmapClick.setVisibility(View.GONE);
                                                }
                                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                                    pw_more_post.dismiss();
                                                    pw_more_post = null;
                                                    rlmapClick.setVisibility(View.GONE);
                                                }
                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                    page_load = 1;
                                                    if (itemList != null && itemList.size() > 0 && scrollListener != null) {
                                                        scrollListener.resetState();
                                                    }
                                                    GetPostDetailsApi();
                                                }
                                                break;

                                            // Unhide sends the same hide request again; its
                                            // success flips isHide back to "0".
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                //Unhide button clicked
                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                    HidePostApi(position);
                                                }

                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(response.body().getResponseMsg())
                                        .setPositiveButton(activity.getString(R.string.ok), dialogClickListener).setNegativeButton(activity.getString(R.string.unhide), dialogClickListener)
                                ;

                                AlertDialog alert = builder.create();
                                // Both flags keep the dialog up until one of the two buttons is
                                // pressed.
                                alert.setCanceledOnTouchOutside(false);
                                alert.setCancelable(false);
                                alert.show();
                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Opens the poster's vouch list with the name, place and picture fields it displays.
     */
    @Override
    public void clickVouch(int position) {
        startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                .putExtra("user_id", itemList.get(position).getUserId())
                .putExtra("fname", itemList.get(position).getFname())
                .putExtra("lname", itemList.get(position).getLname())
                .putExtra("city", itemList.get(position).getCity())
                .putExtra("state", itemList.get(position).getState())
                .putExtra("profile", itemList.get(position).getProfile())
                .putExtra("profile_thumb", itemList.get(position).getThumb())
                .putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge()));

    }

    @Override
    public void ClickMorePostdetails(int position) {
        // The row's more-details action opens the post popup for that row.
        showPopup(position);
    }

    /**
     * The row's edit action opens the experience editor with type "bless".
     */
    @Override
    public void EditPost(int position) {
        EditMarkBlessedFunction(position, "bless");
    }

    /**
     * Full post editing happens in EditPostActivity, which receives the whole post object; a
     * RESULT_OK answer makes onActivityResult reload page one.
     */
    @Override
    public void EditBlessType1Post(int position, GetUserPostDetailsModel.Datum datum) {
        startActivityForResult(new Intent(activity, EditPostActivity.class)
                .putExtra("type", "bless")
                .putExtra("position", position)
                .putExtra("from", "home")
                .putExtra("DetailsModel", itemList.get(position))
                , RESPONSE_CODE_EDIT_POST);
    }

    /**
     * Deletes the post. On success it sets ProfileActivity's static isUpdateMarkAsBless flag,
     * removes the entry, and switches between the list and the empty text by the remaining size.
     */
    public void DeletePostApi(final int position, final String type) {
        HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call;

        call = apiService.DeletePost(itemList.get(position).getPostId());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            ProfileActivity.isUpdateMarkAsBless = true;
                            itemList.remove(position);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // The last deleted post leaves the empty text visible and the list
                            // hidden.
                            if (itemList != null && itemList.size() > 0) {
                                rvNeeds.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                rlNoNeedPostFound.setVisibility(View.GONE);
                            } else {
                                rvNeeds.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                rlNoNeedPostFound.setVisibility(View.GONE);
                            }

                        } else {
                            Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());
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
     * True when any image entry is a new local file, which decides between the multipart edit
     * calls and the plain ones. For example, two server images plus one new photo give true;
     * server images only give false.
     */
    private boolean checkImageSelected() {
        Boolean returnFile = false;
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    returnFile = true;
                    break;
                }
            }
        }
        return returnFile;
    }

    /**
     * Multipart post edit with new photos. latitude and longitude are first set from the post's
     * own coordinates. The new files, their widths and their heights all come from
     * arrayListSelectImage.
     */
    public void EditPostApi(final int position, String type) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService getService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String PostID = itemList.get(position).getPostId();

        latitude = Double.parseDouble(itemList.get(position).getLat());
        longitude = Double.parseDouble(itemList.get(position).getLng());

        String ImageWidth = "";
        String ImageHeight = "";
        // Widths and heights of new files only, joined by commas. For example, widths 1080 and 720
        // become "1080,720,", and Utils.RemoveLastCommaWithSpace_WithoutSpace is then applied to
        // that text.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    ImageWidth += arrayListSelectImage.get(i).getImgWidth() + ",";
                    ImageHeight += arrayListSelectImage.get(i).getImgHeight() + ",";
                }
            }
            ImageWidth = Utils.RemoveLastCommaWithSpace_WithoutSpace(ImageWidth);
            ImageHeight = Utils.RemoveLastCommaWithSpace_WithoutSpace(ImageHeight);
        }
        // One slot per entry, but only new files get a part; slots of images already on the server
        // stay null.
        MultipartBody.Part[] filePart = new MultipartBody.Part[arrayListSelectImage.size()];
        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {
                // Each new file is sent as an "imgs[]" form part named after the file.
                RequestBody reqFileAM = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                filePart[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), reqFileAM);
            }
        }


        // Parts are positional and must follow the order of GetDataService.EditPost: post id,
        // title, description, type, category, timestamp, a null part, four empty text parts,
        // visibility, group id, files, widths, heights.
        Call<SignUpResponse> call = getService.EditPost(
                RequestBody.create(MediaType.parse("text/plain"), PostID),
                RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString()),
                RequestBody.create(MediaType.parse("text/plain"), type),
                RequestBody.create(MediaType.parse("text/plain"), str_select_category),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + ""),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty),
                RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id),
                filePart,
                RequestBody.create(MediaType.parse("text/plain"), ImageWidth),
                RequestBody.create(MediaType.parse("text/plain"), ImageHeight)
        );

        // Success reloads page one, so the edited post is shown as the server now has it.
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            ProfileActivity.isUpdateMarkAsBless = true;
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                page_load = 1;
                                if (itemList != null && itemList.size() > 0 && scrollListener != null) {
                                    scrollListener.resetState();
                                }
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
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Edit without new photos. Title and description come from the edit dialog, and latitude and
     * longitude are sent as empty text parts; the fields latitude and longitude are still set from
     * the post.
     */
    public void EditPostWithoutImageApi(final int position, final String

            type) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        latitude = Double.parseDouble(itemList.get(position).getLat());
        longitude = Double.parseDouble(itemList.get(position).getLng());
        RequestBody body_PostId = RequestBody.create(MediaType.parse("text/plain"), itemList.get(position).getPostId());
        RequestBody body_Title = RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString());
        RequestBody body_Description = RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString());
        RequestBody body_Type = RequestBody.create(MediaType.parse("text/plain"), type);
        RequestBody body_Category = RequestBody.create(MediaType.parse("text/plain"), str_select_category);
        RequestBody body_TimeStamp = RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + "");
        RequestBody body_Lat = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody body_Lng = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody body_Visibility = RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty);
        RequestBody body_groupid = RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id);


        // Ten text parts in the order GetDataService.EditPostWithOutImage expects; success reloads
        // page one.
        service.EditPostWithOutImage(body_PostId, body_Title, body_Description, body_Type, body_Category, body_TimeStamp, body_Lat, body_Lng, body_Visibility, body_groupid).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // -7: the app needs an update
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    // 7: the session is no longer valid, back to the start screen
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            ProfileActivity.isUpdateMarkAsBless=true;
                            if (Utils.isNetworkAvailable(activity, true, false)) {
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
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Enforces the three-image limit in the edit dialogs. Three or more entries grey the camera
     * icon and label and disable the photo button; fewer entries re-enable it. The label always
     * ends with the count, so two entries read "(2/3)".
     */
    private void checkPostImageSelect3() {
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {

            if (arrayListSelectImage.size() >= 3) {
                // The multiply filter tints the icon with the given colour without replacing it.
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }
            // Notifies the image list only when entries remain; onRemoveImage notifies it itself
            // after removing a new file.
            if (addPostImageListAdapter != null) {

                addPostImageListAdapter.notifyDataSetChanged();
            }
        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }

        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
    }
    /**
     * Opens the post editor for title, description, category and images. It marks is_edit so photo
     * results go to this editor, and stores the position, type and post id for new image entries.
     */
    public void showEditPopup(final int position, final String type) {
        is_edit_exp=false;
        is_edit=true;

        popup_edit=true;

        editPostMainPosition=position;
        editPostMainType=type;
        editPostMainPostId=itemList.get(position).getPostId();
        final Dialog popupView = new Dialog(activity,R.style.EditPopupCustomDialog );
        popupView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setContentView(R.layout.popup_edit_post);
        popupView.setTitle("");
        // Category choices in a fixed order starting with "all"; the entry whose name equals the
        // post's category, ignoring case, is marked selected below.
        ArrayList<item> list = new ArrayList<>();
        rl_edit_popup=popupView.findViewById(R.id.rl_edit_popup);
        RecyclerView rvCategory = popupView.findViewById(R.id.rvCat);
        LinearLayout llDelete = popupView.findViewById(R.id.llDelete);
        llPhoto = popupView.findViewById(R.id.llPhoto);
        ivCamera = popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = popupView.findViewById(R.id.tvLblAddPhoto);
        rvImageList = popupView.findViewById(R.id.rvImageList);
        Utils.recyclerViewHorizontalLayoutSet(activity,rvImageList);
        addPostImageListAdapter=new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvImageList.setAdapter(addPostImageListAdapter);
        // Image removals in this dialog come back to onRemoveImage.
        addPostImageListAdapter.setImageRemoveListener(this);
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");


        RelativeLayout btnSave = popupView.findViewById(R.id.rlSave);
        frmImageD = popupView.findViewById(R.id.frmImageD);
        etTitle = popupView.findViewById(R.id.etTitle);
        etDescription = popupView.findViewById(R.id.etDescription);
        imgCate = popupView.findViewById(R.id.imgCate);
        ImageView private_icon=popupView.findViewById(R.id.ivPrivatePost);
        private_icon.setVisibility(View.GONE);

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

        CreatedGpInfoAdminActivity.isEdit = true;
        rvCategory.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Fields are filled only for type "bless"; any other type opens the dialog with empty
        // fields and leaves arrayListSelectImage as it was.
        if (type.equalsIgnoreCase("bless")) {
            for (int i=0; i < list.size(); i++){
                if (itemList.get(position).getCategory().equalsIgnoreCase(list.get(i).getName())){
                    list.set(i, new item(list.get(i).getName(), list.get(i).getImage(),true));
                }
            }
            etTitle.setText(itemList.get(position).getTitle());
            etDescription.setText(itemList.get(position).getDescription());
            str_select_category = itemList.get(position).getCategory();
            // The category icon is set from the post and later replaced by ClickSubCat.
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
            // Visibility and group id are copied so the save sends them back unchanged.
            edit_post_visibilty = itemList.get(position).getVisibility();
            str_selected_group_id = itemList.get(position).getGroup_id();
            // The adapter gets the current category for its own selection, and ClickRegister
            // routes taps to ClickSubCat.
            CategoryFilterAdapter catFilterAdapter = new CategoryFilterAdapter(activity, list, itemList.get(position).getCategory());
            rvCategory.setAdapter(catFilterAdapter);
            catFilterAdapter.ClickRegister(BlessingFragment.this);

            // Rebuilt from the post's server images with getFile() false. Each entry keeps the
            // post's index, which DeletePostImageApi uses to find the post again.
            arrayListSelectImage.clear();
            if (itemList.get(position).getImgs()!=null && itemList.get(position).getImgs().size()>0){
                for (int i = 0;i<itemList.get(position).getImgs().size();i++){
                    SelectPostImageTypeModel selectPostImageTypeModel1= new SelectPostImageTypeModel(position, null,itemList.get(position).getImgs().get(i).getImage(), false, itemList.get(position).getImgs().get(i).getImgWidth(), itemList.get(position).getImgs().get(i).getImgHeight(), "bless", itemList.get(position).getPostId(),itemList.get(position).getImgs().get(i).getImageId(), Utils.getFileNameFromURL(itemList.get(position).getImgs().get(i).getImage()));
                    arrayListSelectImage.add(selectPostImageTypeModel1);
                }
            }
            // Applies the three-image limit and updates the label for the loaded images.
            checkPostImageSelect3();

        }
        // Deletion asks for confirmation and closes the editor before the network check.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.delete_post));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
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
                // Title and description must both be non-empty after trimming. The confirm button
                // closes the editor before the network check, so the typed changes are lost when
                // that check fails.
                if (!Utils.isEmpty(etTitle.getText().toString().trim()) && etTitle.getText().toString().length() > 0) {
                    if (!Utils.isEmpty(etDescription.getText().toString().trim()) && etDescription.getText().toString().length() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(activity.getString(R.string.str_save_changes));
                        builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                popupView.dismiss();
                                // New local files need the multipart call; otherwise the lighter
                                // call without images is used.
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


        // Permissions are only checked through PackageManager. When any of camera, read storage or
        // write storage is missing, a toast appears and nothing is requested.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = activity.getPackageManager();
                int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasPerm1 = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPerm2 = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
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
                            // The flags are set before either action, so onActivityResult routes
                            // the photo to the post editor.
                            is_edit = true;
                            is_edit_exp = false;
                            if (pos == 0) {
                                is_edit = true;
                                is_edit_exp = false;


                                Intent getContentIntent = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(getContentIntent, BlessingFragment.this.activity.getString(R.string.select_a_file));
                                // Request code 1001 marks a picked photo for the post editor in
                                // onActivityResult.
                                startActivityForResult(intent, 1001);
                            } else if (pos == 1) {
                                is_edit = true;
                                is_edit_exp = false;
                                // The capture result comes back under Camera.REQUEST_TAKE_PHOTO
                                // and is turned into a compressed file in onActivityResult.
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)
                                        .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
                                        .setImageFormat(Camera.IMAGE_JPEG)
                                        .build(BlessingFragment.this);
                                try {
                                    // A failure to start the camera is printed and nothing else
                                    // happens.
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

                popupView.dismiss();
            }
        });
        popupView.show();
    }

    /**
     * Opens the bottom editor for a post's experience text and images. It sets is_edit_exp and
     * clears is_edit, so photo results and image removals take the experience paths.
     */
    @SuppressLint("SetTextI18n")
    private void EditMarkBlessedFunction(final int position, final String blessOrUnbless) {
        isRemoveImage=false;
        is_edit_exp=true;
        is_edit=false;
        final Dialog popupView = new Dialog(activity, R.style.MyDialogStyle);
        if (popupView.getWindow() != null) {
            popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            popupView.getWindow().setGravity(Gravity.BOTTOM);
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed.
            popupView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.row_mark);
        popupView.setTitle("");
        popupView.setCancelable(true);
        popupView.setCanceledOnTouchOutside(true);
        // Throws when the dialog has no window.
        Objects.requireNonNull(popupView.getWindow()).setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        final ImageView imgUser = popupView.findViewById(R.id.imgUser);
        editShareExperinces = popupView.findViewById(R.id.editShareExperinces);
        // Shows the current user's stored thumbnail, not the poster's.
        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).
                placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgUser);

        final TextView tvSave = popupView.findViewById(R.id.tvSave);
      TextView tvCancel = popupView.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });

        final LinearLayout llBottomDialog = popupView.findViewById(R.id.llBottomDialog);
        // An empty click listener makes the panel clickable, so taps on it are consumed by the
        // panel itself.
        llBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        flExperienceImage = popupView.findViewById(R.id.flExperienceImage);
        llPhoto = popupView.findViewById(R.id.llPhoto);
        ivCamera = popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = popupView.findViewById(R.id.tvLblAddPhoto);
        rvExperienceImageList = popupView.findViewById(R.id.rvExperienceImageList);
        Utils.recyclerViewHorizontalLayoutSet(activity, rvExperienceImageList);
        // A new adapter over the shared list replaces the one from the post editor.
        addPostImageListAdapter = new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvExperienceImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        // Label written with the size before the list is cleared; checkPostImageSelect3 below
        // rewrites it with the loaded count.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
        // Refilled from the experience images, each marked as already on the server and tagged
        // "bless" with the post's index and id.
        arrayListSelectImage.clear();

        if (itemList.get(position).getExp_imgs()!=null && itemList.get(position).getExp_imgs().size()>0)
        {
            for (int p=0;p<itemList.get(position).getExp_imgs().size();p++){
                arrayListSelectImage.add(new SelectPostImageTypeModel(position,null, itemList.get(position).getExp_imgs().get(p).getImage(),
                        false,itemList.get(position).getExp_imgs().get(p).getImgWidth(),itemList.get(position).getExp_imgs().get(p).getImgHeight(),"bless",
                        itemList.get(position).getPostId(),itemList.get(position).getExp_imgs().get(p).getImageId(), Utils.getFileNameFromURL(itemList.get(position).getExp_imgs().get(p).getImage())));
            }
        }

        checkPostImageSelect3();

        final LinearLayout llBackground = popupView.findViewById(R.id.llView);
        // The text box starts with the current experience text.
        editShareExperinces.setText(itemList.get(position).getExperience());
        flExperienceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // There is no experience image when exp_img is null, empty or the text "null"; url then
        // stays empty.
        if (itemList.get(position).getExp_img() == null || itemList.get(position).getExp_img().equalsIgnoreCase("") || itemList.get(position).getExp_img().length() == 0 || itemList.get(position).getExp_img().equalsIgnoreCase("null")) {
            flExperienceImage.setVisibility(View.GONE);
            url = "";
        } else {
            flExperienceImage.setVisibility(View.VISIBLE);
            url = itemList.get(position).getExp_img();
        }

        // Back-key listeners that clear focus are installed only once Save is tapped. Empty text
        // shows an alert; otherwise new local files select the multipart call and the dialog
        // closes before sending.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

                // Rejected when Utils.isEmpty reports the text empty and it has no characters.
                if(Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length()<=0)
                {
                    Utils.showAlert(activity,getString(R.string.app_name),getString(R.string.alert_share_your_experience));
                }else if(checkImageSelected())
                {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        popupView.dismiss();
                        // blessOrUnbless is handed on as the second argument.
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

        // Same permission check as the post editor; request code 1004 marks the result for the
        // experience editor.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = activity.getPackageManager();
                int hasPerm1 = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasPerm2 = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPerm3 = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED && hasPerm3 == PackageManager.PERMISSION_GRANTED) {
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
                                startActivityForResult(intent, 1004);
                            } else if (pos == 1) {
                                is_edit_exp=true;
                                is_edit=false;
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                                        .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
                                        .setImageFormat(Camera.IMAGE_JPEG)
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

        // Tapping the background hides the soft keyboard.
        llBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llBackground.getWindowToken(), 0);
            }
        });

        popupView.show();
    }

    /**
     * Asks through Dexter for storage and camera permissions; the result listener takes no action.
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
                token.continuePermissionRequest();
            }
        }).onSameThread()
                .check();
    }

    /**
     * Opens popup pw_more_post for the post at position, with its description, post images and
     * creation time. The handlers capture position, so they assume itemList is not reordered while
     * the popup is open.
     */
    public void showPopup(final int position) {

        mCollapsedStatus = new SparseBooleanArray();

        isOpenPopup = true;
        // Marks that a post popup is open, so the comment result rebuilds it.
        isOpenViewOriginalPostPopup = true;


        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View popupView = layoutInflater.inflate(R.layout.layout_popup_first, null);
        pw_more_post = new PopupWindow();
        pw_more_post.setContentView(popupView);
        pw_more_post.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_more_post.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_more_post.setOutsideTouchable(true);
        pw_more_post.setAnimationStyle(R.style.Pop_animations);
        pw_more_post.showAtLocation(popupView, Gravity.CENTER, 0, 0);


        RelativeLayout rlMainPopup = (RelativeLayout) popupView.findViewById(R.id.rlMainPopup);
        // Background tap closes the popup and clears pw_more_post.
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw_more_post != null && pw_more_post.isShowing()) {
                    pw_more_post.dismiss();
                    pw_more_post = null;
                }
            }
        });

        // Like, count and save views stored in fields so the like and save callbacks can update
        // this popup.
        ivLike_Popup = (ImageView) popupView.findViewById(R.id.ivLike);
        final ImageView imgComment = (ImageView) popupView.findViewById(R.id.imgComment);

        tvTotalLike_popup_position = (TextView) popupView.findViewById(R.id.tvTotalLike);
        final ImageView ivTotalLike = (ImageView) popupView.findViewById(R.id.ivTotalLike);
        imgSave_Popup = (ImageView) popupView.findViewById(R.id.imgSave);

        LinearLayout llNameAddress = (LinearLayout) popupView.findViewById(R.id.llNameAddress);

        LinearLayout llDown = (LinearLayout) popupView.findViewById(R.id.llDown);

        ImageView ivStar = (ImageView) popupView.findViewById(R.id.ivStar);
        ImageView ivProfile = (ImageView) popupView.findViewById(R.id.ivUserProfile);

        TextView tvName = (TextView) popupView.findViewById(R.id.tvName);
        TextView tvAddress = (TextView) popupView.findViewById(R.id.tvAddress);

        TextView tvTitle = (TextView) popupView.findViewById(R.id.tvTitle);
        final ReadMoreTextView tvDescription_readmore = (ReadMoreTextView) popupView.findViewById(R.id.tvDescription_readmore);
        tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        tvDescription_readmore.setVisibility(View.GONE);

        TextView tvDescription = (TextView) popupView.findViewById(R.id.tvDescription);
        final ExpandableTextView expandableTextView = popupView.findViewById(R.id.expandableTextView);
        expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        final TextView tvMoreToggle = popupView.findViewById(R.id.tvMoreToggle);
        final com.ms.square.android.expandabletextview.ExpandableTextView expandTextView = (com.ms.square.android.expandabletextview.ExpandableTextView) popupView.findViewById(R.id.expand_text_view);


        TextView txtTime = popupView.findViewById(R.id.txtTime);
        // Also a field, so onActivityResult can write the new comment count into it.
        tvTotalComment_View_Original_post = (TextView) popupView.findViewById(R.id.tvTotalComment);
        final ImageView ivCategoryImage = (ImageView) popupView.findViewById(R.id.ivCategoryImage);
        final ImageView ivProductImage = (ImageView) popupView.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);
        final ImageView ivExpProductImageBlur = (ImageView) popupView.findViewById(R.id.ivExpProductImageBlur);
        final FrameLayout flBlurExperienceImage = (FrameLayout) popupView.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);

        final FrameLayout flImagesList = (FrameLayout) popupView.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        final TextView tvTotalImageCount = (TextView) popupView.findViewById(R.id.tvTotalImageCount);
        final ViewPager pager = (ViewPager) popupView.findViewById(R.id.pagerImage);

        TextView tvVoucher = (TextView) popupView.findViewById(R.id.tvVoucher);

         ImageView ivDownAero = (ImageView) popupView.findViewById(R.id.ivDownAero);


        ivStar.setImageResource(R.drawable.ic_yellow_star);

        // Star tap takes no action.
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Poster avatar, with a placeholder until it loads.
        Glide.with(activity).load(itemList.get(position).getProfile()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivProfile);
        tvName.setText(itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));

        tvAddress.setText(itemList.get(position).getCity() + ", " + itemList.get(position).getState());
        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(position).getCategory()));
        tvTitle.setText(WordUtils.capitalize(itemList.get(position).getTitle()));
        tvDescription.setText(itemList.get(position).getDescription());

        tvVoucher.setText(itemList.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));

        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
            ivLike_Popup.setImageResource(R.drawable.ic_fil_like);
        } else {
            ivLike_Popup.setImageResource(R.drawable.ic_like);
        }

        // The save button is hidden on the user's own posts
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            imgSave_Popup.setVisibility(View.GONE);
        } else {
            imgSave_Popup.setVisibility(View.VISIBLE);
        }

        // Save icon from isSave "1".
        if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
            imgSave_Popup.setImageResource(R.drawable.ic_save);
        } else {
            imgSave_Popup.setImageResource(R.drawable.ic_unsave);
        }

        // Save toggle with a toast in both directions. The list and both popups redraw from the
        // flipped flag before SavePostApi runs.
        imgSave_Popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {

                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        GetUserPostDetailsModel.Datum tempValue = itemList.get(position);
                        tempValue.setIsSave("0");
                        itemList.set(position, tempValue);

                        if (imgSave_Popup != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_Popup.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_Popup.setImageResource(R.drawable.ic_unsave);
                            }
                        }

                        if (imgSave_type != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_type.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_type.setImageResource(R.drawable.ic_unsave);
                            }
                        }

                        adapter.notifyDataSetChanged();
                        Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));


                        SavePostApi(position, imgSave_Popup);
                    } else {

                        GetUserPostDetailsModel.Datum tempValue = itemList.get(position);
                        tempValue.setIsSave("1");
                        itemList.set(position, tempValue);

                        if (imgSave_Popup != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_Popup.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_Popup.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        if (imgSave_type != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_type.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_type.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Utils.CustomToast(activity, activity.getString(R.string.post_saved));

                        SavePostApi(position, imgSave_Popup);

                    }
                }

            }
        });

        // The read-more view is trimmed to 124 characters in both branches; the product image view
        // stays GONE, though Glide still loads the image into it.
        if (itemList.get(position).getImg() != null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length() != 0) {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
            Glide.with(activity).load(itemList.get(position).getImg()).placeholder(R.drawable.spl).dontAnimate().into(ivProductImage);
        } else {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
        }

        // Post images fill the pager; a single image hides the counter, and no images hide the
        // whole area.
        if (itemList.get(position).getImgs() != null && itemList.get(position).getImgs().size() > 0) {
            flImagesList.setVisibility(View.VISIBLE);
            if (itemList.get(position).getImgs().size() > 1) {
                tvTotalImageCount.setVisibility(View.VISIBLE);
            } else {
                tvTotalImageCount.setVisibility(View.GONE);
            }
            tvTotalImageCount.setText("1/" + itemList.get(position).getImgs().size());

            ViewPager_post_Image_Sliding_Adapter mAdapter_under_view = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(position).getImgs());
            pager.setAdapter(mAdapter_under_view);
            // Pager taps come back through onImageClickZoom.
            mAdapter_under_view.setImageZoomListener(this);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(
                        int pos, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int page) {
                    // Zero-based page index plus one: page 0 of 4 reads "1/4".
                    tvTotalImageCount.setText((page + 1) + "/" + itemList.get(position).getImgs().size());
                }
            });
        } else {
            flImagesList.setVisibility(View.GONE);
        }

        // Zoom opens only when the post has an image URL.
        ivProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemList.get(position).getImg() != null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length() != 0) {
                    OpenZoomImageViewDialog(itemList.get(position).getImg());
                }

            }
        });

        tvDescription_readmore.setText(itemList.get(position).getDescription());

        final String description = itemList.get(position).getDescription();
        expandableTextView.setText(description);
        // Collapsed state is recorded under the post's position.
        expandTextView.setText(itemList.get(position).getDescription(), mCollapsedStatus, position);
        // The toggle is only shown once the laid-out text runs past three lines
        expandableTextView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (expandableTextView.getLineCount() > 3) {
                            tvMoreToggle.setVisibility(View.VISIBLE);
                        } else {
                            tvMoreToggle.setVisibility(View.GONE);
                        }
                    }
                }
        );


        tvMoreToggle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Label taken from the state before toggling: collapsing shows "more",
                        // expanding shows "less".
                        tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                        expandableTextView.toggle();
                    }
                }
        );


        // Time since creation, while showPopup(String) uses the update time.
        txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), activity));

        tvTotalLike_popup_position.setText(itemList.get(position).getTotalLike());

        tvTotalComment_View_Original_post.setText(itemList.get(position).getTotalComment());

        // Type "more" makes the share paths use the description and img rather than the
        // experience.
        ivDownAero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickBottomAero(position, ivProductImage, "more");
            }
        });

        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so the comment result updates this post and rebuilds this popup.
                clickposition = position;
                Intent i = new Intent(activity, CommentActivity.class);
                i.putExtra("user_id", itemList.get(position).getUserId());
                i.putExtra("profile", itemList.get(position).getProfile());
                i.putExtra("profile_thumb", itemList.get(position).getThumb());
                i.putExtra("profile_name", itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
                i.putExtra("post_id", itemList.get(position).getPostId());
                i.putExtra("product_url", itemList.get(position).getImg());
                i.putExtra("title", WordUtils.capitalize(itemList.get(position).getTitle()));
                i.putExtra("description", itemList.get(position).getDescription());
                i.putExtra("date", itemList.get(position).getDateTime());
                i.putExtra("category", itemList.get(position).getCategory());
                i.putExtra("total_comment", itemList.get(position).getTotalComment());
                i.putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge());


                startActivityForResult(i, From_To_Comment_page);
            }
        });

        tvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                        .putExtra("user_id", itemList.get(position).getUserId())
                        .putExtra("fname", itemList.get(position).getFname())
                        .putExtra("lname", itemList.get(position).getLname())
                        .putExtra("city", itemList.get(position).getCity())
                        .putExtra("state", itemList.get(position).getState())
                        .putExtra("profile", itemList.get(position).getProfile())
                        .putExtra("profile_thumb", itemList.get(position).getThumb())
                        .putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge())
                );
            }
        });

        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", itemList.get(position).getPostId()));
            }
        });

        // Shows the new count and icon at once; the stored values change only when
        // CallLikeApiFromPopup succeeds.
        ivLike_Popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                        int like = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;

                        ivLike_Popup.setImageResource(R.drawable.ic_like);
                        tvTotalLike_popup_position.setText("" + like);
                    } else {
                        int like = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;

                        ivLike_Popup.setImageResource(R.drawable.ic_fil_like);
                        tvTotalLike_popup_position.setText("" + like);
                    }

                    // "bless" goes into the UserId argument; the request itself uses the stored
                    // user id.
                    CallLikeApiFromPopup(position, "bless", itemList.get(position).getPostId(), ivLike_Popup, tvTotalLike_popup_position);
                }
            }
        });

        // Started with Constants.OtherUserProfileRequestCode.
        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(activity
                        , OtherUserProfileActivity.class)
                        .putExtra("user_id", itemList.get(position).getUserId())
                        , Constants.OtherUserProfileRequestCode);
            }
        });

        llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, PostDistanceMapActivity.class);
                i.putExtra("postLatitude", itemList.get(position).getLat());
                i.putExtra("postLongitude", itemList.get(position).getLng());
                i.putExtra("postTitle", itemList.get(position).getTitle());
                i.putExtra("postOwnerName", itemList.get(position).getFname() + " " + itemList.get(position).getLname());
                startActivity(i);
            }
        });

    }

    /**
     * One-entry bottom menu that opens a private message about the given post to the given user
     * name, with an empty other user id.
     */
    public void ShowBless(final String username, final String post_id) {
        final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.send_private_message)},
                new int[]{R.drawable.ic_private_message});
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int index) {
                dialog.dismiss();

                if (index == 0) {
                    startActivity(new Intent(activity, PrivateMutipleMessageActivity.class).putExtra("username", username).putExtra("str_selected_post_id", post_id).putExtra("other_user_id", ""));
                }
            }
        });
    }

    /**
     * Category tap in the post editor; imgCate exists only after showEditPopup has run.
     */
    @Override
    public void ClickSubCat(String selectedCategory, int pos) {
        str_select_category = selectedCategory;
        imgCate.setImageResource(Utils.GetCategoryImage(activity, selectedCategory));
    }


    /**
     * A new local file is removed at once. A server image needs Yes in a confirm dialog and is
     * then deleted through the experience or post image call, chosen by is_edit_exp.
     * checkPostImageSelect3 at the end runs before that call finishes, and the success handler
     * runs it again.
     */
    @Override
    public void onRemoveImage(int position) {
        if (arrayListSelectImage != null) {
            if (arrayListSelectImage.size() > 0) {
                if (arrayListSelectImage.get(position).getFile()) {
                    arrayListSelectImage.remove(position);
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
                                        //Yes button clicked
                                        dialog.dismiss();

                                        // The network is checked twice: before the dialog is shown
                                        // and again on Yes.
                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                            if (is_edit_exp) {
                                                // Sends the entry's type, post id, image id, file
                                                // name and list position.
                                                DeleteExperienceImageApi(arrayListSelectImage.get(position).getPostType()
                                                        , arrayListSelectImage.get(position).getPostID()
                                                        , arrayListSelectImage.get(position).getImgID()
                                                        , arrayListSelectImage.get(position).getFileNameWithExtension(), position);
                                            } else {
                                                DeletePostImageApi(arrayListSelectImage.get(position).getPostType()
                                                        , arrayListSelectImage.get(position).getPostID()
                                                        , arrayListSelectImage.get(position).getImgID()
                                                        , arrayListSelectImage.get(position).getFileNameWithExtension(), position);
                                            }
                                        }
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.are_you_sure_want_to_remove_image)).setPositiveButton(activity.getString(R.string.yes), dialogClickListener)
                                .setNegativeButton(activity.getString(R.string.no), dialogClickListener).show();
                    }
                }
            }
        }
        checkPostImageSelect3();
    }


    /**
     * Deletes one server image of a post. On success it removes index imagePosition both from the
     * post's image list and from arrayListSelectImage. The indexes match because showEditPopup
     * builds the list from getImgs in order, new files are appended after them, and each success
     * removes from both.
     */
    public void DeletePostImageApi(final String type, final String post_id, final String imgID, final String filename, final int imagePosition) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Only post id, image id and file name are sent; type is not part of the request.
        Call<SignUpResponse> call = apiService.deletePostImage(post_id, imgID, filename);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, final Response<SignUpResponse> response) {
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

                            // Sets ProfileActivity's static isUpdateMarkAsBless flag.
                            ProfileActivity.isUpdateMarkAsBless = true;

                            // The photo area stays visible in both outcomes.
                            frmImageD.setVisibility(View.VISIBLE);
                            llPhoto.setVisibility(View.VISIBLE);
                            itemList.get(arrayListSelectImage.get(imagePosition).getMainPostPosition()).getImgs().remove(imagePosition);

                            // The list is refreshed so the row's image set matches the post.
                            adapter.notifyDataSetChanged();

                            if (arrayListSelectImage != null) {
                                if (arrayListSelectImage.size() > 0) {
                                    arrayListSelectImage.remove(imagePosition);
                                }
                            }

                            if (addPostImageListAdapter != null) {
                                addPostImageListAdapter.notifyDataSetChanged();
                            }
                            // Re-enables the photo button once fewer than three images remain.
                            checkPostImageSelect3();

                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Same as DeletePostImageApi for experience images: removes from getExp_imgs and from the
     * shared list, and sets isRemoveImage.
     */
    public void DeleteExperienceImageApi(final String type, final String post_id, final String imgID, final String filename, final int imagePosition) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.deleteExpImage(post_id, imgID, filename);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, final Response<SignUpResponse> response) {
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
                            isRemoveImage = true;
                            ProfileActivity.isUpdateMarkAsBless = true;

                            flExperienceImage.setVisibility(View.VISIBLE);
                            llPhoto.setVisibility(View.VISIBLE);
                            // Relies on the same index alignment as the post image delete, with
                            // getExp_imgs as the source list.
                            itemList.get(arrayListSelectImage.get(imagePosition).getMainPostPosition()).getExp_imgs().remove(imagePosition);

                            adapter.notifyDataSetChanged();

                            if (arrayListSelectImage != null) {
                                if (arrayListSelectImage.size() > 0) {
                                    arrayListSelectImage.remove(imagePosition);
                                }
                            }

                            if (addPostImageListAdapter != null) {
                                addPostImageListAdapter.notifyDataSetChanged();
                            }
                            checkPostImageSelect3();

                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            flExperienceImage.setVisibility(View.VISIBLE);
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
     * Builds one explicit ACTION_SEND intent per app that accepts plain text. "exp" shares the
     * experience and other types share the description; the place text comes from
     * Utils.getCityState.
     */
    private void SharePostDetailsWithoutImage(int position, String post_type) {
        List<Intent> targetShareIntents = new ArrayList<>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Asks the package manager which activities accept a plain-text send.
        List<ResolveInfo> resInfos = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.packageName;
            // Facebook is left out of the share targets
            if (!packageName.equals("com.facebook.katana")) {
                Intent intent = new Intent();
                intent.setType("text/plain");
                intent.setAction(Intent.ACTION_SEND);

                intent.putExtra(Intent.EXTRA_TEXT, post_type.equalsIgnoreCase("exp") ? WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" + itemList.get(position).getExperience() + "\n\n" + itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app) :
                        WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" + itemList.get(position).getDescription() + "\n\n" + itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) + " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
                // Each intent targets one package, so the chooser lists every app once.
                intent.setPackage(packageName);
                targetShareIntents.add(intent);
            }
        }

        // The first target becomes the chooser's main intent and the rest are passed as extra
        // initial intents, so each app appears once with its own explicit package. With no
        // remaining target, nothing opens.
        if (targetShareIntents.isEmpty()) {
            return;
        }
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), activity.getString(R.string.bless));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    /**
     * Shares the picture currently drawn in timeline_photo. It is saved as image.png in the
     * external cache, overwriting the last shared picture, and exposed through the FileProvider
     * authority of the package name plus ".provider", which must match the manifest. Read
     * permission is granted on each intent and on the chooser.
     */
    private void SharePostDetailsWithImage(int adapterPosition, ImageView timeline_photo, String type) {
        if (Utils.isNetworkAvailable(activity, true, false)) {
            // The picture is taken from the view as drawn, not downloaded again.
            Bitmap bitmap = Utils.getBitmapFromView(timeline_photo);
            try {
                File file = new File(getActivity().getExternalCacheDir(), "image.png");

                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
                // Made readable by everyone in addition to the FileProvider grant.
                file.setReadable(true, false);

                List<Intent> targetShareIntents = new ArrayList<>();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                List<ResolveInfo> resInfos = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
                for (ResolveInfo resInfo : resInfos) {
                    String packageName = resInfo.activityInfo.packageName;
                    // Facebook is left out of the share targets
                    if (!packageName.equals("com.facebook.katana")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        String post_msg = type.equalsIgnoreCase("exp") ? WordUtils.capitalize(itemList.get(adapterPosition).getTitle()) + "\n\n" + itemList.get(adapterPosition).getExperience() + "\n\n" + itemList.get(adapterPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(adapterPosition).getLname()) + " * " + itemList.get(adapterPosition).getCity() + ", " + itemList.get(adapterPosition).getState() + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app) :
                                WordUtils.capitalize(itemList.get(adapterPosition).getTitle()) + "\n\n" + itemList.get(adapterPosition).getDescription() + "\n\n" + itemList.get(adapterPosition).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(adapterPosition).getLname()) + " * " + itemList.get(adapterPosition).getCity() + ", " + itemList.get(adapterPosition).getState() + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                        Logger.e("24/10 filefilefilefilefilefilefile------> ", "" + FileUtils.getUri(file));
                        Uri bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                        intent.putExtra(Intent.EXTRA_TEXT, post_msg);
                        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        intent.setPackage(packageName);
                        targetShareIntents.add(intent);
                    }
                }

                // With no target apps, remove(0) throws, and the catch below shows the try-again
                // alert.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), activity.getString(R.string.bless));
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.places_try_again));
            }
        }
    }

    /**
     * Loads page one with the current filters and replaces itemList. A filter location is sent
     * only when one is stored and is not "0.0"; otherwise latitude and longitude go as empty text.
     */
    public void GetPostDetailsApi(){
        str_page = "1";
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String latutude_str = "";
        String longitude_str = "";
        // The chosen location also overwrites latitude and longitude, which later serve as the
        // distance origin.
        if (str_select_lat != null && !str_select_lat.equalsIgnoreCase("") && str_select_lat.length() != 0 && !str_select_lat.equalsIgnoreCase("0.0")){
            latitude = Double.parseDouble(str_select_lat);
            longitude = Double.parseDouble(str_select_lng);

            latutude_str = latitude+"";
            longitude_str = longitude+"";
        }
        // An empty radius is replaced by Utils.milesTokm(100) and stays stored in the static
        // str_radius for later loads.
        if (str_radius != null && !str_radius.equalsIgnoreCase("") &&str_radius.length() != 0){

        } else {
            str_radius = String.valueOf(Utils.milesTokm(100));
        }
        // Parameters: user id, "bless", page, search, category, day filter, latitude, longitude,
        // radius, closest flag, latest flag, group member ids, then "1".
        Call<GetUserPostDetailsModel> resultCall = service.GetUserPostDetails(Preferences.GetValues("UserID"), "bless", ""+ page_load, str_search, str_category, str_search_by_day, ""+latutude_str, ""+longitude_str, str_radius, str_closest, str_latest, str_group_members_id, "1");
        resultCall.enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);

                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // Stores the ambassador badge and shows its icon on FeedFragment only when
                        // the badge has a known image; the icon is hidden first.
                        Preferences.SetValues("PROFILE_ISAmbassador",response.body().getAmbassador_badge());
                        FeedFragment.ivAmbassador.setVisibility(View.GONE);
                        if (!Utils.isValidationEmptyWithNull(response.body().getAmbassador_badge())) {
                            if (Utils.getAmbassadorImage(getActivity(), response.body().getAmbassador_badge()) != null) {
                                FeedFragment.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(getActivity(), response.body().getAmbassador_badge()));
                                FeedFragment.ivAmbassador.setVisibility(View.VISIBLE);
                            }
                        }
                        // total_post keeps its previous value when the server sends none.
                        if (!Utils.isValidationEmptyWithNull(response.body().getTotal_post())) {
                            total_post = Integer.parseInt(response.body().getTotal_post());
                        }

                        imgFileEditExperience = null;
                        // Notification badge: a stored count larger than the server's keeps
                        // showing the stored one; otherwise the server's count is stored and
                        // shown. For example, stored "5" with server "3" shows 5, and stored "2"
                        // with server "4" stores and shows 4. "0" or empty hides the badge.
                        if (Preferences.GetValues("total_notification_count") != null && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") && Preferences.GetValues("total_notification_count").length() != 0) {
                            // Both counts are parsed as integers; non-numeric text throws here.
                            if (Integer.parseInt(Preferences.GetValues("total_notification_count")) > Integer.parseInt(response.body().getTotal_noti())) {
                                if (Preferences.GetValues("total_notification_count") != null && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("0") && Preferences.GetValues("total_notification_count").length() != 0) {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                    FeedFragment.tvNotificationBudge.setText(Preferences.GetValues("total_notification_count"));
                                } else {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                    FeedFragment.tvNotificationBudge.setText("0");
                                }
                            } else {
                                Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                if (response.body().getTotal_noti() != null && !response.body().getTotal_noti().equalsIgnoreCase("") && !response.body().getTotal_noti().equalsIgnoreCase("0") && response.body().getTotal_noti().length() != 0) {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                    FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                } else {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                    FeedFragment.tvNotificationBudge.setText("0");
                                }
                            }
                        } else {
                            Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                            if (response.body().getTotal_noti() != null && !response.body().getTotal_noti().equalsIgnoreCase("") && !response.body().getTotal_noti().equalsIgnoreCase("0") && response.body().getTotal_noti().length() != 0) {
                                FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                            } else {
                                FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                FeedFragment.tvNotificationBudge.setText("0");
                            }
                        }

                        // The message badge works the same way but also keeps the stored count
                        // when the two are equal: stored "3" with server "3" shows 3 without
                        // storing. A hidden badge still gets the number as its text.
                        if (Preferences.GetValues("total_message_count") != null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && Preferences.GetValues("total_message_count").length() != 0) {
                            if (Integer.parseInt(Preferences.GetValues("total_message_count")) >= Integer.parseInt(response.body().getTotal_msg())) {
                                if (Preferences.GetValues("total_message_count") != null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && !Preferences.GetValues("total_message_count").equalsIgnoreCase("0") && Preferences.GetValues("total_message_count").length() != 0) {
                                    HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                    HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                } else {
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                    HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                }
                            } else {
                                Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                                if (response.body().getTotal_msg() != null && !response.body().getTotal_msg().equalsIgnoreCase("") && !response.body().getTotal_msg().equalsIgnoreCase("0") && response.body().getTotal_msg().length() != 0) {
                                    HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                } else {
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                }
                            }
                        } else {
                            Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                            if (response.body().getTotal_msg() != null && !response.body().getTotal_msg().equalsIgnoreCase("") && !response.body().getTotal_msg().equalsIgnoreCase("0") && response.body().getTotal_msg().length() != 0) {
                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                            } else {
                                HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                            }
                        }

                        // A missing data list and an empty one both lead to the empty state.
                        if (response.body().getData() != null) {
                            if (response.body().getData().size() > 0) {

                                // Cleared only when the page has posts; the empty branches below
                                // clear it as well.
                                itemList.clear();
                                rvNeeds.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                rlNoNeedPostFound.setVisibility(View.GONE);

                                Logger.e("02/08 Without Remove Bless Item List size ====> ", ""+itemList.size());
                                // hidden posts are left out of the list
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    if (!response.body().getData().get(i).getIsHide().equalsIgnoreCase("1")) {
                                        itemList.add(response.body().getData().get(i));
                                    }
                                }
                                // Sorted ascending by num parsed as an integer; a num that is not
                                // an integer throws during the sort.
                                if (str_closest.equalsIgnoreCase("1")) {
                                    Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                        @Override
                                        public int compare(GetUserPostDetailsModel.Datum lhs, GetUserPostDetailsModel.Datum rhs) {
                                            return Integer.valueOf(Integer.parseInt(lhs.getNum())).compareTo(Integer.parseInt(rhs.getNum()));
                                        }
                                    });
                                } else {
                                    Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                        @Override
                                        public int compare(GetUserPostDetailsModel.Datum lhs, GetUserPostDetailsModel.Datum rhs) {
                                            return Integer.valueOf(Integer.parseInt(lhs.getNum())).compareTo(Integer.parseInt(rhs.getNum()));
                                        }
                                    });
                                }
                                // A new adapter is created for each first-page load;
                                // RegisterInterface hooks this fragment in for the adapter's
                                // remaining callbacks.
                                adapter = new BlessingAdapter(activity, itemList, BlessingFragment.this);
                                adapter.RegisterInterface(BlessingFragment.this);
                                rvNeeds.setAdapter(adapter);

                                // Posts marked hidden were filtered out above, so this single-item
                                // case shows the list; the size check below then sets the same
                                // views again.
                                if (itemList.size()==1) {
                                    if (itemList.get(0).getIsHide().equalsIgnoreCase("1")) {
                                        rvNeeds.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        rlNoNeedPostFound.setVisibility(View.GONE);
                                    } else {
                                        rvNeeds.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        rlNoNeedPostFound.setVisibility(View.GONE);
                                    }
                                }

                                // Clearing googleMap makes GetLocation redraw every marker from
                                // the new list.
                                if (isMap) {
                                    googleMap = null;
                                    GetLocation();
                                }
                                Logger.e("02/08 Final Bless ItemList size ====> ", ""+itemList.size());
                                if (itemList.size() > 0) {
                                    rvNeeds.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
                                } else {
                                    rvNeeds.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
                                }
                            } else {
                                // Empty page: the list is cleared and the empty text shown. The
                                // notify sits in a try because adapter is null until a page with
                                // posts has arrived.
                                rvNeeds.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                rlNoNeedPostFound.setVisibility(View.GONE);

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
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            rlNoNeedPostFound.setVisibility(View.GONE);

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

            @Override
            public void onFailure(Call<GetUserPostDetailsModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Appends the page named by page_load to itemList with the same filters, then sorts the whole
     * list again, so new posts can land between earlier ones. An empty page changes nothing, and
     * the existing adapter is only notified.
     */
    public void GetLoadMorePostDetailsApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String str_lat = "", str_lng = "";
        // Same location rule as the first load: only a stored, non-"0.0" filter location is sent.
        if (str_select_lat!=null && !str_select_lat.equalsIgnoreCase("") && str_select_lat.length()!=0 && !str_select_lat.equalsIgnoreCase("0.0")) {
            latitude = Double.parseDouble(str_select_lat);
            longitude = Double.parseDouble(str_select_lng);


            str_lat = latitude+"";
            str_lng = longitude+"";
        }

        // Same default radius as the first load when none is stored.
        if(str_radius==null || str_radius.equalsIgnoreCase("") || str_radius.length()==0){
            str_radius=String.valueOf(Utils.milesTokm(100D));
        }

        Call<GetUserPostDetailsModel> call = apiService.GetUserPostDetails(Preferences.GetValues("UserID"), "bless", page_load+"", str_search, str_category, str_search_by_day, ""+str_lat, ""+str_lng, str_radius,str_closest,str_latest,str_group_members_id, "1");

        call.enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {
                	
                	if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if(response.body().getResponseCode()==7){
                		
						Utils.ClearUserOldData();
						activity.startActivity(new Intent(activity, MainActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            activity.finish();
                        
                    } else {

                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            imgFileEditExperience = null;

                            /**Notification badge**/
                            if (Preferences.GetValues("total_notification_count")!=null && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") && Preferences.GetValues("total_notification_count").length()!=0) {
                                // Same rule as the first load with the comparison turned round: a
                                // server count equal or larger is stored and shown, and a smaller
                                // one leaves the stored count visible.
                                if (Integer.parseInt(Preferences.GetValues("total_notification_count")) <= Integer.parseInt(response.body().getTotal_noti())) {
                                    Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                    if (response.body().getTotal_noti()!=null && !response.body().getTotal_noti().equalsIgnoreCase("") && !response.body().getTotal_noti().equalsIgnoreCase("0") && response.body().getTotal_noti().length()!=0) {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                        FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                    } else {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                        FeedFragment.tvNotificationBudge.setText("0");
                                    }
                                } else {
                                    if (Preferences.GetValues("total_notification_count")!=null && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("0") && Preferences.GetValues("total_notification_count").length()!=0) {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                        FeedFragment.tvNotificationBudge.setText(Preferences.GetValues("total_notification_count"));
                                    } else {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                        FeedFragment.tvNotificationBudge.setText("0");
                                    }
                                }
                            } else {
                                Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                if (response.body().getTotal_noti()!=null && !response.body().getTotal_noti().equalsIgnoreCase("") && !response.body().getTotal_noti().equalsIgnoreCase("0") && response.body().getTotal_noti().length()!=0) {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                    FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                } else {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                    FeedFragment.tvNotificationBudge.setText("0");
                                }
                            }

                            /**Message total count**/
                            if (Preferences.GetValues("total_message_count")!=null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && Preferences.GetValues("total_message_count").length()!=0) {
                                if (Integer.parseInt(Preferences.GetValues("total_message_count")) >= Integer.parseInt(response.body().getTotal_msg())) {
                                    if (Preferences.GetValues("total_message_count")!=null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && !Preferences.GetValues("total_message_count").equalsIgnoreCase("0") && Preferences.GetValues("total_message_count").length()!=0) {
                                        HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                    } else {
                                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                        HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                    }
                                } else {
                                    Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                                    if (response.body().getTotal_msg()!=null && !response.body().getTotal_msg().equalsIgnoreCase("") && !response.body().getTotal_msg().equalsIgnoreCase("0") && response.body().getTotal_msg().length()!=0) {
                                        HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                    } else {
                                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                        HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                    }
                                }
                            } else {
                                Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                                if (response.body().getTotal_msg()!=null && !response.body().getTotal_msg().equalsIgnoreCase("") && !response.body().getTotal_msg().equalsIgnoreCase("0") && response.body().getTotal_msg().length()!=0) {
                                    HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                } else {
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                }
                            }

                            // Posts marked hidden are skipped before appending.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {

                                for (int i = 0; i < response.body().getData().size(); i++) {
                                	if(!response.body().getData().get(i).getIsHide().equalsIgnoreCase("1")){
                                		itemList.add(response.body().getData().get(i));
                                	}
                                }
                                // Ascending by num parsed as an integer, over the old and new
                                // posts together.
                                if(str_closest.equalsIgnoreCase("1")){
                                	Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
		                    	        @Override
		                    	        public int compare(GetUserPostDetailsModel.Datum item1, GetUserPostDetailsModel.Datum item2)
		                    	        {
		                    	            return Integer.valueOf(Integer.parseInt(item1.getNum())).compareTo(Integer.valueOf(Integer.parseInt(item2.getNum()))) ;
		                    	        }
		                    	    });
                                }else{
                                	
                                	Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
		                    	        @Override
		                    	        public int compare(GetUserPostDetailsModel.Datum item1, GetUserPostDetailsModel.Datum item2)
		                    	        {
		                    	        	return Integer.valueOf(Integer.parseInt(item1.getNum())).compareTo(Integer.valueOf(Integer.parseInt(item2.getNum()))) ;
		                    	        }
		                    	    });
                                }
                                
                                if(itemList!=null && itemList.size()>0) {
                                	// Only notified; the adapter created by the first load already
                                	// holds itemList.
                                	if(adapter!=null) {
                                		adapter.notifyDataSetChanged();
                                	}
                                }
                                    // Markers are rebuilt for the longer list while the map is
                                    // showing.
                                    if(isMap) {
                                    	googleMap = null;
                                    	GetLocation();
                                    }


                                if (itemList == null || itemList.size() <= 0) {
                                    rvNeeds.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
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
    

	/**
	 * Adds a green marker centred on the point, with a title and snippet; googleMap must already
	 * be set.
	 */
	protected void createMarker(double latitude, double longitude, String title,
			String snippet) {

		googleMap.addMarker(new MarkerOptions()
				.position(new LatLng(latitude, longitude)).anchor(0.5f, 0.5f)
				.title(title).snippet(snippet)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
	}

    /**
     * Handles results of EditPostActivity, CommentActivity, the camera and the two photo pickers.
     * The comment block reads data and adapter without checks, so it expects a RESULT_OK intent
     * and a loaded list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("23/08 requestCode ----> ", requestCode + "");
        // Post edited in EditPostActivity: reload page one.
        if (resultCode == Activity.RESULT_OK && requestCode == BlessingFragment.RESPONSE_CODE_EDIT_POST) {

            if (Utils.isNetworkAvailable(activity, true, false)) {
                GetPostDetailsApi();
            }

        }

        if (requestCode == From_To_Comment_page) {
            if (resultCode == Activity.RESULT_OK) {
                // The new count from the comment screen is written into the post at clickposition.
                String total_comment = data.getStringExtra("total_comment");

                GetUserPostDetailsModel.Datum post = itemList.get(clickposition);
                post.setTotalComment("" + total_comment);
                itemList.set(clickposition, post);
                adapter.notifyDataSetChanged();

                // A post popup was opened: a marker popup still showing is rebuilt through
                // showPopup("more"), and a post popup through showPopup(clickposition), so the new
                // count appears in them. The map card and post popup counts are also set directly.
                if (isOpenViewOriginalPostPopup) {
                    if (isOpenPopup) {

                        if (pw != null && pw.isShowing()) {
                            isOpenPopup = false;
                            pw.dismiss();
                            pw = null;
                            showPopup("more");
                        }

                        if (pw_more_post != null && pw_more_post.isShowing()) {
                            isOpenViewOriginalPostPopup = false;
                            isOpenPopup = false;
                            pw_more_post.dismiss();
                            pw_more_post = null;
                            // isOpenViewOriginalPostPopup is cleared just before this, but
                            // showPopup(clickposition) sets it again.
                            showPopup(clickposition);
                        }

                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                        tvTotalComment_View_Original_post.setText(itemList.get(clickposition).getTotalComment());

                    } else {

                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                        tvTotalComment_View_Original_post.setText(itemList.get(clickposition).getTotalComment());

                    }

                } else {
                    // Only the marker popup may be open: it is rebuilt, or the post popup is
                    // rebuilt when pw is null, and the map card count is updated.
                    if (isOpenPopup) {
                        if (pw != null) {
                            if (pw.isShowing()) {
                                isOpenPopup = false;
                                pw.dismiss();
                                pw = null;
                                showPopup("more");
                            }
                        } else if (pw_more_post != null && pw_more_post.isShowing()) {
                            isOpenPopup = false;
                            pw_more_post.dismiss();
                            pw_more_post = null;
                            showPopup(clickposition);
                        }

                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());

                    } else {
                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());

                    }

                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", resultCode + "");

            }

        }

        // Camera result: JPEG bytes at quality 100 are written under the app folder, compressed,
        // and added to the open editor's image list.
        if (resultCode == Activity.RESULT_OK) {
            // camera is null when the activity was recreated while the camera app was open.
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                Bitmap bm = camera != null ? camera.getCameraBitmap() : null;
                if (bm != null) {

                    if (is_edit) {
                        // The image area of whichever editor is open becomes visible.
                        frmImageD.setVisibility(View.VISIBLE);
                    }

                    if (is_edit_exp) {
                        flExperienceImage.setVisibility(View.VISIBLE);
                    }

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String checkpath = "";
                    String pathSDCard = "";
                    // Above Android 10, the app-specific external folder is used; otherwise a
                    // folder under shared external storage. Both end in the app name and
                    // "/Camera".
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        pathSDCard = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {
                        pathSDCard = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    }
                    checkpath = pathSDCard;
                    // Create imagesDir
                    File file = new File(checkpath);
                    // The folder is created on first use.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The name comes from the current time as yyyyMMddHHmmss, 14 digits; two
                    // captures in the same second use the same path.
                    String temp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    String path = checkpath + "/" + temp + ".png";
                    File imageFile = new File(path);
                    FileOutputStream fo;
                    // A write error is printed and the photo is dropped with a message.
                    try {
                        fo = new FileOutputStream(imageFile);
                        try {
                            fo.write(bytes.toByteArray());
                        } finally {
                            fo.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        new Compressor(activity).compressToBitmap(imageFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File compressedImageFile = null;
                    try {
                        // Compressor writes a smaller copy, and that copy, not imageFile, is what
                        // gets uploaded.
                        compressedImageFile = new Compressor(activity).compressToFile(imageFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Also reached when compression failed with an IOException.
                    if (compressedImageFile == null) {
                        Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // is_edit sends the photo to the post editor and is_edit_exp to the experience
                    // editor. Each new entry is marked as a local file with its measured width and
                    // height.
                    if (is_edit) {
                        imgFileEdit = compressedImageFile;
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, compressedImageFile, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                        checkPostImageSelect3();

                    } else if (is_edit_exp) {
                        imgFileEditExperience = compressedImageFile;
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, compressedImageFile, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "", imgFileEditExperience.getName()));
                        checkPostImageSelect3();

                    }


                } else {
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 1001) {
                // Post editor picker. URIs whose text contains "com.google.android" are copied
                // through a stream into a local file; other URIs are turned into a path by
                // FileUtils.getPath. Any failure shows the try-other-image toast.
                Uri selectedImage = data.getData();
                frmImageD.setVisibility(View.VISIBLE);
                try {
                    if (selectedImage.toString().contains("com.google.android")) {
                        InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
                        String checkpath = null;
                        String externalDirectoryPath;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            externalDirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            externalDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }

                        checkpath = externalDirectoryPath;

                        // Create imagesDir
                        File dir = new File(checkpath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        String temp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File file = new File(checkpath + "/" + temp + ".png");

                        OutputStream output = new FileOutputStream(file);
                        if (inputStream != null) {
                            // Copies in 4096-byte chunks until read returns -1.
                            byte[] buffer = new byte[4 * 1024];
                            int read;

                            try {
                                while ((read = inputStream.read(buffer)) != -1) {
                                    output.write(buffer, 0, read);
                                }

                                output.flush();
                            } finally {
                                output.close();
                                inputStream.close();
                            }

                            // The copy is compressed and appended only when the file exists.
                            imgFileEdit = new File(file.getPath());
                            if (imgFileEdit.exists()) {
                                new Compressor(activity).compressToBitmap(imgFileEdit);
                                imgFileEdit = new Compressor(activity).compressToFile(imgFileEdit);

                                arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                                checkPostImageSelect3();

                            }
                        } else {
                            output.close();
                        }
                    } else {
                        imgFileEdit = new File(FileUtils.getPath(activity, selectedImage));
                        new Compressor(activity).compressToBitmap(imgFileEdit);
                        imgFileEdit = new Compressor(activity).compressToFile(imgFileEdit);

                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "", imgFileEdit.getName()));
                        checkPostImageSelect3();

                    }
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            } else if (requestCode == 1004) {
                // Experience editor picker, handled the same way as request code 1001 but stored
                // in imgFileEditExperience.
                flExperienceImage.setVisibility(View.VISIBLE);
                Uri selectedImage = data.getData();
                try {
                    if (selectedImage.toString().contains("com.google.android")) {
                        InputStream inputStream = activity.getContentResolver().openInputStream(data.getData());
                        String checkpath = null;
                        String externalDirectoryPath;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            externalDirectoryPath = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            externalDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        checkpath = externalDirectoryPath;

                        // Create imagesDir
                        File dir = new File(checkpath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        String temp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        File file = new File(checkpath + "/" + temp + ".png");

                        OutputStream output = new FileOutputStream(file);
                        if (inputStream != null) {
                            byte[] buffer = new byte[4 * 1024];
                            int read;

                            try {
                                while ((read = inputStream.read(buffer)) != -1) {
                                    output.write(buffer, 0, read);
                                }

                                output.flush();
                            } finally {
                                output.close();
                                inputStream.close();
                            }

                            imgFileEditExperience = new File(file.getPath());
                            if (imgFileEditExperience.exists()) {
                                new Compressor(activity).compressToBitmap(imgFileEditExperience);
                                imgFileEditExperience = new Compressor(activity).compressToFile(imgFileEditExperience);

                                arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEditExperience, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "", imgFileEditExperience.getName()));
                                checkPostImageSelect3();

                            }
                        } else {
                            output.close();
                        }

                    } else {

                        imgFileEditExperience = new File(FileUtils.getPath(activity, selectedImage));
                        new Compressor(activity).compressToBitmap(imgFileEditExperience);
                        imgFileEditExperience = new Compressor(activity).compressToFile(imgFileEditExperience);
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEditExperience, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "", imgFileEditExperience.getName()));
                        checkPostImageSelect3();

                    }

                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.OtherUserProfileRequestCode) {
            }
        }
    }

    /**
     * Full-size image viewer with pinch zoom, placed at the bottom without dimming; the back icon
     * or a tap outside closes it.
     */
    private void OpenZoomImageViewDialog(String image) {

        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // Clears only the dim bit and keeps the other window flags.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        TouchImageView iv_cancel = dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = dialog.findViewById(R.id.ivBack);

        // Glide shows the placeholder until the image loads into the zoomable view.
        Glide.with(activity).load(image).placeholder(R.drawable.spl).dontAnimate().into(iv_cancel);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Reads the first route's first leg from the directions answer. Any missing step shows the "to
     * far" text. A readable distance text has its first number converted with Utils.kmTomiles; for
     * example, "12.3 km" gives 12.3 to convert. Parsing errors are printed and leave tvMiles
     * unchanged.
     */
    public void CallGoogleMapsDistanceCalculateApi(double s_lat, double s_lng, double d_lat, double d_lng) {

        GetDataService api = RetrofitClientInstance.ApiClient_Google_Directions().create(GetDataService.class);
        // Coordinates are sent as "lat,lng" text.
        String source = s_lat + "," + s_lng;
        String destination = d_lat + "," + d_lng;
        String ServerKey = "YOUR_GOOGLE_MAPS_API_KEY";
        String sensor = "false";
        String units = "metric";
        Call<DistanceCalculateGoogleApiResponse> call = api.getDistanceGoogleMapsApiFromLatLon("" + source, "" + destination, sensor, units, ServerKey);
        call.enqueue(new Callback<DistanceCalculateGoogleApiResponse>() {
            @Override
            public void onResponse(Call<DistanceCalculateGoogleApiResponse> call, Response<DistanceCalculateGoogleApiResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        if (response.body().getRoutes() != null && response.body().getRoutes().size() > 0) {
                            if (response.body().getRoutes().get(0) == null) {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            } else if (response.body().getRoutes().get(0).getLegs().get(0) == null) {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            } else if (response.body().getRoutes().get(0).getLegs().get(0).getDistance() == null) {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            } else if (response.body().getRoutes().get(0).getLegs().get(0).getDistance().getText() == null) {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            } else {

                                try {

                                    String DistanceStringData = response.body().getRoutes().get(0).getLegs().get(0).getDistance().getText();

                                    if (DistanceStringData != null && !DistanceStringData.equalsIgnoreCase("") && DistanceStringData.length() != 0 && !DistanceStringData.equalsIgnoreCase("null")) {

                                        // the first token of the distance text is the value in km
                                        Double miles_ = Utils.kmTomiles(Double.parseDouble(DistanceStringData.trim().split("\\s+")[0]));
                                        tvMiles.setText(Utils.SetTwoPointDecimal(miles_) + activity.getString(R.string.miles));

                                    } else {
                                        tvMiles.setText(activity.getString(R.string.to_far));
                                    }


                                } catch (Exception exception) {
                                    exception.printStackTrace();

                                }

                            }
                        } else {
                            tvMiles.setText(activity.getString(R.string.to_far));
                        }

                    }
                }


            }

            @Override
            public void onFailure(Call<DistanceCalculateGoogleApiResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");

            }
        });
    }

    /**
     * Distance for the map card, read from rows, then elements, then the distance value. Each
     * missing level shows the "to far" text. The value goes through Utils.MetersTomiles and
     * Utils.SetTwoPointDecimal, followed by the miles string. Parse failures are printed and leave
     * tvMiles unchanged, and a failed call only logs.
     */
    public void CallGoogleMapsDistanceCalculateApiNew(double currentLat, double currentLng, double destinationLat, double destinationLng) {
        GetDataService apiService = RetrofitClientInstance.ApiClient_Google_Directions_New().create(GetDataService.class);
        String currentLatLng = currentLat + "," + currentLng;
        String destinationLatLng = destinationLat + "," + destinationLng;
        apiService.getDistanceGoogleMapsApiFromLatLon_New("" + currentLatLng, "" + destinationLatLng, "YOUR_GOOGLE_MAPS_API_KEY").enqueue(new Callback<DistanceCalculateGoogleApiNewResponse>() {
            @Override
            public void onResponse(Call<DistanceCalculateGoogleApiNewResponse> call, Response<DistanceCalculateGoogleApiNewResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getRows() != null && response.body().getRows().size() > 0) {
                        if (response.body().getRows().get(0) == null) {
                            tvMiles.setText(activity.getString(R.string.to_far));
                        } else {
                            if (response.body().getRows().get(0).getElements() != null && response.body().getRows().get(0).getElements().size() > 0) {
                                if (response.body().getRows().get(0).getElements().get(0) == null) {
                                    tvMiles.setText(activity.getString(R.string.to_far));
                                } else {
                                    if (response.body().getRows().get(0).getElements().get(0).getDistance() == null) {
                                        tvMiles.setText(activity.getString(R.string.to_far));
                                    } else {
                                        if (response.body().getRows().get(0).getElements().get(0).getDistance().getValue() == null) {
                                            tvMiles.setText(activity.getString(R.string.to_far));
                                        } else {
                                            try {
                                                // The numeric value is turned into text, then parsed
                                                // back as a double.
                                                String s_meters = response.body().getRows().get(0).getElements().get(0).getDistance().getValue().toString();
                                                if (s_meters != null && !s_meters.equalsIgnoreCase("") && s_meters.length() != 0 && !s_meters.equalsIgnoreCase("null")) {
                                                    Double miles = Utils.MetersTomiles(Double.parseDouble(s_meters));
                                                    tvMiles.setText("" + Utils.SetTwoPointDecimal(miles) + activity.getString(R.string.miles));
                                                } else {
                                                    tvMiles.setText(activity.getString(R.string.to_far));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } else {
                                tvMiles.setText(activity.getString(R.string.to_far));
                            }
                        }
                    } else {
                        tvMiles.setText(activity.getString(R.string.to_far));
                    }
                }
            }

            @Override
            public void onFailure(Call<DistanceCalculateGoogleApiNewResponse> call, Throwable t) {
                // Log error here since request failed
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }
    /**
     * Loads the common filter keys into the static fields and sets both isMap and
     * FiltersActivity.isMap from the stored map choice. str_search is not read here, so a search
     * term survives a resume.
     */
    private void FiltersFromPreferences() {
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
    /**
     * Plays the app sound through Utils.
     */
    public void playSound() {
        Utils.playSound(activity);
    }
    /**
     * Multipart experience edit. Widths, heights and parts come from the new files in
     * arrayListSelectImage, as in EditPostApi, and url is sent as empty text. On success both
     * popups close and page one reloads before the server message shows.
     */
    private void EditMarkBlessedWithImageApi(final int position, String imagePath_WithoutSpace, String edtTxt_Description) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String param_postID = itemList.get(position).getPostId();

        String str_img_width = "", str_img_height = "";
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            String img_width = "", img_height = "";
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    img_width = img_width + arrayListSelectImage.get(i).getImgWidth() + ",";
                    img_height = img_height + arrayListSelectImage.get(i).getImgHeight() + ",";
                }
            }
            str_img_width = Utils.RemoveLastCommaWithSpace_WithoutSpace(img_width);
            str_img_height = Utils.RemoveLastCommaWithSpace_WithoutSpace(img_height);
        }

        MultipartBody.Part[] imagesToUpload = new MultipartBody.Part[arrayListSelectImage.size()];
        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {
                RequestBody imgFileBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                imagesToUpload[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), imgFileBody);
            }
        }
        try {
            // Measures imgFileEditExperience into img_width and img_height; errors, including a
            // null file, are printed and ignored.
            getDropboxIMGSize(imgFileEditExperience);
        } catch (Exception e) {
            e.printStackTrace();
        }
        url = "";
        // Parts in the order of EditShareYourExperienceWithImage: user id, post id, text, a null
        // part, url, two empty parts, files, widths, heights.
        Call<SignUpResponse> call = apiService.EditShareYourExperienceWithImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")), RequestBody.create(MediaType.parse("text/plain"), param_postID), RequestBody.create(MediaType.parse("text/plain"), edtTxt_Description), null, RequestBody.create(MediaType.parse("text/plain"), url), RequestBody.create(MediaType.parse("text/plain"), ""), RequestBody.create(MediaType.parse("text/plain"), ""), imagesToUpload, RequestBody.create(MediaType.parse("text/plain"), str_img_width), RequestBody.create(MediaType.parse("text/plain"), str_img_height));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            isRemoveImage = false;

                            ProfileActivity.isUpdateMarkAsBless = true;

                            // Both branches close pw_more_post first and then pw, skipping any
                            // that is already gone.
                            if (pw != null) {
                                if (pw_more_post != null) {
                                    if (pw_more_post.isShowing()) {
                                        pw_more_post.dismiss();
                                        pw_more_post = null;
                                    }
                                }
                                if (pw != null) {
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                        pw = null;
                                    }
                                }
                            } else {
                                if (pw_more_post != null) {
                                    if (pw_more_post.isShowing()) {
                                        pw_more_post.dismiss();
                                        pw_more_post = null;
                                    }
                                }
                                if (pw != null) {
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                        pw = null;
                                    }
                                }
                            }

                            // Reloads from page one after the listener reset, like the other edit
                            // paths.
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                page_load = 1;
                                /**
                                 * Resetting the values of the Load More Listener
                                 */
                                if (itemList != null && itemList.size() > 0) {
                                    if (scrollListener != null) {
                                        scrollListener.resetState();
                                    }
                                }
                                GetPostDetailsApi();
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
     * Experience edit without new photos. Only the file name of url is sent: "a/b/photo.jpg"
     * becomes "photo.jpg". An empty url stays empty, because lastIndexOf returns -1 and
     * substring(0) keeps the whole text. url keeps the shortened value afterwards.
     */
    private void EditMarkBlessedWithoutImageApi(final int position, String imagePath_WithoutSpace, String edtTxt_Description) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String param_postID = itemList.get(position).getPostId();
        Logger.e("14/09 url ----> ", "" + url);
        url = url.substring(url.lastIndexOf("/") + 1);
        Logger.e("14/09 split url ----> ", "" + url);
        // Four text parts: user id, post id, experience text and the image file name.
        Call<SignUpResponse> call = apiService.EditShareYourExperienceWithoutImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")), RequestBody.create(MediaType.parse("text/plain"), param_postID), RequestBody.create(MediaType.parse("text/plain"), edtTxt_Description), RequestBody.create(MediaType.parse("text/plain"), url));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // As in the with-image call above, a -7 response opens the update dialog and
                    // the result flag is not read.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            isRemoveImage = false;

                            ProfileActivity.isUpdateMarkAsBless = true;

                            if (pw != null) {
                                if (pw_more_post != null) {
                                    if (pw_more_post.isShowing()) {
                                        pw_more_post.dismiss();
                                        pw_more_post = null;
                                    }
                                }
                                if (pw != null) {
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                        pw = null;
                                    }
                                }
                            } else {
                                if (pw_more_post != null) {
                                    if (pw_more_post.isShowing()) {
                                        pw_more_post.dismiss();
                                        pw_more_post = null;
                                    }
                                }
                                if (pw != null) {
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                        pw = null;
                                    }
                                }
                            }

                            // Same reload sequence as the with-image call.
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                page_load = 1;
                                /**
                                 * Resetting the values of the Load More Listener
                                 */
                                if (itemList != null && itemList.size() > 0) {
                                    if (scrollListener != null) {
                                        scrollListener.resetState();
                                    }
                                }
                                GetPostDetailsApi();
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
     * Reads only the image bounds through inJustDecodeBounds, so no pixels are loaded into memory.
     * When decoding fails, BitmapFactory leaves -1 in both sizes, and those values end up in the
     * fields.
     */
    private void getDropboxIMGSize(File fileDropbox) {
        int imageHeight = 0;
        int imageWidth = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(String.valueOf(fileDropbox)).getAbsolutePath(), options);
        imageHeight = options.outHeight;
        imageWidth = options.outWidth;
        img_width = "" + imageWidth;
        img_height = "" + imageHeight;

        Logger.e("10/10 imageHeight ----> ", "" + imageHeight);
        Logger.e("10/10 imageWidth ----> ", "" + imageWidth);
    }

    /**
     * A pager image tap opens the zoom dialog for that image.
     */
    @Override
    public void onImageClickZoom(String imagePath) {
        OpenZoomImageViewDialog(imagePath);
    }

    private void loadNextDataFromApi(int page) {
    }

    @Override
    public void ClickStar(final int position) {
    }
    /**
     * Downloads a picture in the background and shares it with the given text and the poster's
     * name and place. The download runs in doInBackground; the progress dialog and the share run
     * on the main thread.
     */
    public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        String description = "";
        int pos = 0;
        public AsyncTaskLoadImage(String description, int clicked_position) {
            pos = clicked_position;
            this.description = description;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog stays until onPostExecute hides it.
            HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.please_wait));
        }
        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                in = (InputStream) new URL(args[0]).getContent();
                // decodeStream returns null when the data is not an image; an IOException also
                // leaves bitmap null.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Logger.e("17/08 ", e.getMessage());
            } finally {
                // The stream is closed in every case; an error while closing is ignored.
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
        protected void onPostExecute(Bitmap bitmap) {
            HomeActivity.hideProgressDialog();
            Logger.e("17/08 bitmap ----> ", "" + bitmap);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // Share text: description, the poster's first name with
            // Utils.GetFirstCharacterForString of the last name, " * ", city and state, then the
            // app signature.
            shareIntent.putExtra(Intent.EXTRA_TEXT, description + "\n\n" + itemList.get(pos).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(pos).getLname()) + " * " + itemList.get(pos).getCity() + ", " + itemList.get(pos).getState() + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
            // Utils.getLocalBitmapUri turns the downloaded bitmap into a URI for the share stream.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.getLocalBitmapUri(bitmap, activity));
            startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.bless)));
        }
    }
}
