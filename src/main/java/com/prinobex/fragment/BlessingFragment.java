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

/**
 * Receives callbacks from the post list, the image slider, the category filter and the edit-post
 * image list adapters.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {

    boolean isMap = false;
    TextView tvNoDataFound, tvTitle, tvAddress, tvMiles, tvTotalLike_Map, tvTotalComment, tvVouchForMe, tvNoNeedsFound, tvAddNeedPost;
    ImageView imgLike, imgTotalComment, ivScrollUp;
    ImageView ivCategoryImage;
    SparseBooleanArray mCollapsedStatus;
    private GoogleMap googleMap;
    SupportMapFragment mapFragment;
    FrameLayout rlmap;
    RelativeLayout rlmapClick;
    double latitude = 0.0;
    double longitude = 0.0;
    BlessingAdapter adapter = null;
    RecyclerView rvNeeds;
    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();
    String str_page = "1";
    PopupWindow pw = null;
    PopupWindow pw_more_post = null;
    /**
     * These filter fields are static, so they are shared by every instance and keep their values
     * after a view or fragment is recreated.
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

    String str_marker_click_postid = "";
    public int clickposition = 0;
    Boolean isOpenPopup = false, isOpenViewOriginalPostPopup = false;
    TextView tvTotalComment_View_Original_post = null;
    TextView tvTotalLike_popup_position = null;
    TextView tvTotalLike_popup_type = null;
    ImageView ivLike_type = null;
    ImageView ivLike_Popup = null;
    ImageView imgSave_type = null;
    ImageView imgSave_Popup = null;

    Activity activity;
    private EndlessRecyclerViewScrollListener scrollListener;
    ShareDialog shareDialog;
    String url = "";
    boolean is_edit_exp = false;
    String img_width = "", img_height = "";
    /**
     * Page number used for post requests; onCreateView resets it to 1, and onLoadMore sets it to
     * the listener's page plus one.
     */
    int page_load = 1;
    int total_post = 0;
    /**
     * Public request codes, so other classes can reuse them; From_To_Comment_page is passed when
     * opening CommentActivity.
     */
    public static int From_To_Comment_page = 78;
    public static int RESPONSE_CODE_EDIT_POST = 101;

    private static final int REQUEST_PERMISSION = 45;
    public static int FiltersRequestCode_Need = 75;
    private ImageView imgCate;
    RelativeLayout rlNoNeedPostFound;
    RelativeLayout rl_edit_popup, rl_bottom_loader;
    LinearLayout llPhoto;
    TextView tvLblAddPhoto;
    EditText etTitle, etDescription, editShareExperinces;
    private Camera camera;
    FrameLayout frmImageD, flExperienceImage;
    private File imgFileEdit, imgFileEditExperience;
    ImageView ivUserProfile, ivCamera;
    RecyclerView rvImageList, rvExperienceImageList;
    String str_group_members_id = "";

    Boolean popup_edit = false;
    int editPostMainPosition = 0;

    String editPostMainType = "";
    String editPostMainPostId = "";
    EditPostImageListAdapter addPostImageListAdapter = null;
    AddPostImageListAdapter addPostBlessImageListAdapter = null;
    String str_select_category = "";
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage = new ArrayList<>();
    ArrayList<File> arrayListSelectImageFile = new ArrayList<>();

    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();
    public String edit_post_visibilty = "";

    Boolean boolIsPrivateGroupsSelected = false;
    String str_selected_group_id = "";
    String str_selected_group_name = "";
    Boolean is_edit = false;
    Boolean isRemoveImage = false;

    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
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
     * Use this factory. onCreateView calls getArguments() without a null check, so a fragment
     * created without arguments throws there.
     */
    public static BlessingFragment newInstance(String Members_Id) {
        BlessingFragment blessingFragment = new BlessingFragment();
        Bundle args = new Bundle();
        args.putString("members_id", Members_Id);
        blessingFragment.setArguments(args);
        return blessingFragment;
    }

    public BlessingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so any layout params on the root of frg_needs are not applied
        // against the container.
        View view = View.inflate(getContext(), R.layout.frg_needs, null);
        activity = getActivity();

        // members_id may arrive as null, empty or the literal text "null"; only the log line skips
        // those cases.
        if (getArguments().getString("members_id") != null) {
            str_group_members_id = getArguments().getString("members_id");
            if (str_group_members_id != null && !str_group_members_id.isEmpty() && !str_group_members_id.equals("null")) {
                Logger.e("16/11 Blessings str_group_members_id----> ", "" + str_group_members_id);
            }
        }

        // Must run before the radius check below, which reads the static str_radius.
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

        // A span count of 1 gives a single-column list.
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(activity, 1);
        rvNeeds.setLayoutManager(recyclerViewLayoutManager);
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        rvNeeds.setHasFixedSize(true);

        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getActivity().getString(R.string.no_blessings_shared));

        rlNoNeedPostFound = (RelativeLayout) view.findViewById(R.id.rlNoNeedPostFound);
        rlNoNeedPostFound.setVisibility(View.GONE);

        tvNoNeedsFound = (TextView) view.findViewById(R.id.tvNoNeedsFound);
        tvAddNeedPost = (TextView) view.findViewById(R.id.tvAddNeedPost);
        tvAddNeedPost.setText(activity.getString(R.string.share_a_blessing_now));

        // str_radius holds kilometres. Null or empty falls back to the "50" message; text that is
        // not a number throws NumberFormatException from parseFloat.
        if (str_radius != null && !str_radius.equalsIgnoreCase("") && str_radius.length() != 0) {
            final float valueMiles = Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat(str_radius)));
            // Past 99 miles, a fixed message with no number is shown.
            if (valueMiles > 99) {
                final String str = activity.getString(R.string.no_blessing_shared_within_a_select_max_miles);
                final String str_no_post = String.format(str);
                tvNoNeedsFound.setText(str_no_post);
            } else {
                Logger.e("24/01 str_radius -------------> ", "" + str_radius);
                // The kilometre value is rounded before converting, and the miles are rounded
                // again after. For example, "16.4" becomes 16 km, and that mile figure is rounded
                // to an int.
                final int ibf = Math.round(Float.parseFloat(str_radius));
                Logger.e("24/01 aaaaaa -------------> ", "" + ibf);

                final float miles = Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat(ibf + "")));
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


        // Restarts HomeActivity as a new task, with "is_opne" set to the share_a_bless text, then
        // finishes the current activity. tvAddNeedPost below does the same.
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

        // Uses the child manager and looks up the map by container id, so a recreated view reuses
        // the existing SupportMapFragment instead of adding a second one.
        FragmentManager fm = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map_container, mapFragment).commit();
        }

        rlmapClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "more" popup opens only after a map marker has set str_marker_click_postid.
                if (str_marker_click_postid != null && !str_marker_click_postid.equalsIgnoreCase("") && str_marker_click_postid.length() != 0) {
                    String str = "more";
                    showPopup(str);
                }
            }
        });

        imgTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemList != null && itemList.size() > 0) {
                    // The loop does not break. Every item whose post id matches (ignoring case)
                    // opens its own CommentActivity, and clickposition ends at the last match.
                    for (int w = 0; w < itemList.size(); w++) {
                        if (str_marker_click_postid.equalsIgnoreCase(itemList.get(w).getPostId())) {
                            clickposition = w;
                            Intent intent = new Intent(activity, CommentActivity.class);
                            intent.putExtra("user_id", itemList.get(w).getUserId());
                            intent.putExtra("profile", itemList.get(w).getProfile());
                            intent.putExtra("profile_thumb", itemList.get(w).getThumb());
                            // Display name is the first name plus whatever
                            // GetFirstCharacterForString returns for the last name.
                            intent.putExtra("profile_name", itemList.get(w).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(w).getLname()));

                            intent.putExtra("post_id", itemList.get(w).getPostId());
                            intent.putExtra("product_url", itemList.get(w).getImg());
                            // WordUtils.capitalize upper-cases the first letter of each
                            // whitespace-separated word and returns null for null.
                            intent.putExtra("title", WordUtils.capitalize(itemList.get(w).getTitle()));
                            intent.putExtra("description", itemList.get(w).getDescription());
                            intent.putExtra("date", itemList.get(w).getDateTime());
                            intent.putExtra("category", itemList.get(w).getCategory());
                            intent.putExtra("total_comment", itemList.get(w).getTotalComment());
                            intent.putExtra("ambassador_badge", itemList.get(w).getAmbassador_badge());
                            startActivityForResult(intent, From_To_Comment_page);
                        }
                    }
                }
            }
        });

        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemList != null && itemList.size() > 0) {
                    // Same matching as the comment icon: each matching post opens its own
                    // HeartsTouchedActivity.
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

        // Fills latitude and longitude before GetPostDetailsApi runs. Both stay 0.0 when
        // permission is missing or GPS is off.
        DexterLocationPermission();

        if (Utils.isNetworkAvailable(activity, true, false)) {

            // On a first creation scrollListener is still null, because it is assigned below. On a
            // recreated view the fragment keeps its old listener and itemList, so paging must be
            // reset before reloading page 1.
            page_load = 1;

            if (itemList != null && itemList.size() > 0 && scrollListener != null) {
                scrollListener.resetState();
            }

            GetPostDetailsApi();
        }

        rvNeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Checking visibility first means each change is applied once per direction
                // change, not on every scroll event.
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
                // Posted so the scroll runs after any pending layout of the list.
                rvNeeds.post(new Runnable() {
                    @Override
                    public void run() {
                        rvNeeds.smoothScrollToPosition(0);
                    }
                });
            }
        });

        // Attached after the first request starts, so it pages only from page 2 onward.
        scrollListener = new EndlessRecyclerViewScrollListener(recyclerViewLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                page_load = page + 1;
                // Loads more only when something is already loaded and the server's total exceeds
                // it. For example, total_post 45 with 20 loaded triggers a request; 20 of 20 does
                // not.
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
     * Only reads a location when permission is already granted; it never asks for it.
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
     * Asks for location, storage and camera in one request. The outcome is not acted on.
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
                        // Continues straight to the system dialog without showing a rationale.
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

}
