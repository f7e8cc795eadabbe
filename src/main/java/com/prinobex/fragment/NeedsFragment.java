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

public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Request codes for startActivityForResult. They must stay distinct from one another and from
     * FiltersRequestCode_Need and RESPONSE_CODE_EDIT_POST.
     */
    public static int From_To_Hearts_page = 20;
    public static int From_To_Others_Profile_page = 23;
    public static int From_To_Vouches_page = 55;
    public static int From_To_Private_Multiple_message = 41;
    public static int From_To_Comment_page = 78;
    /**
     * The filter fields are static, so every instance shares them and they outlive any one
     * fragment. onCreateView reads str_radius right after FiltersFromPreferences runs.
     */
    public static String str_search = "";
    public static String str_search_by_day = "";
    public static String str_category = "";
    public static String str_radius = "";
    public static String str_closest = "";
    public static String str_latest = "";
    public static String str_select_lat = "";
    public static String str_select_lng = "";
    public static String str_select_filter_address = "";
    public static int FiltersRequestCode_Need = 75;
    public static int RESPONSE_CODE_EDIT_POST = 101;
    private CallbackManager callbackManager;
    ShareDialog shareDialog;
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
    NeedsAdapter adapter = null;
    SparseBooleanArray mCollapsedStatus;

    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();
    String str_page = "1";
    String str_marker_click_postid = "";
    private EndlessRecyclerViewScrollListener scrollListener;
    RelativeLayout rl_bottom_loader, rlNoNeedPostFound;
    public int clickposition = 0;
    FrameLayout rlmap, frmImageD;
    RelativeLayout rlmapClick, rl_edit_popup;
    EditText etTitle, etDescription, editShareExperinces;
    LinearLayout llPhoto;
    TextView tvLblAddPhoto;
    String str_group_members_id = "";
    Boolean popup_edit = false;
    PopupWindow pw = null;
    Boolean isOpenPopup = false;
    String url = "";
    String str_select_category = "", img_width = "", img_height = "";
    boolean is_edit = false;
    public String edit_post_visibilty = "";
    private GoogleMap googleMap;
    SupportMapFragment mapFragment;
    private Camera camera;

    private File imgFile, imgFileEdit, imgFileEditExperience;
    private final int PICK_IMAGE_GALLERY = 2;

    Boolean boolIsPrivateGroupsSelected = false;
    String str_selected_group_id = "";
    String str_selected_group_name = "";
    int page_load = 1;
    /**
     * Total post count; paging compares itemList's size against it.
     */
    int total_post = 0;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage = new ArrayList<>();
    EditPostImageListAdapter addPostImageListAdapter = null;
    int editPostMainPosition = 0;
    String editPostMainType = "";
    String editPostMainPostId = "";
    AddPostImageListAdapter addPostImageListAdapterNew = null;
    ArrayList<File> arrayListSelectImageNew = new ArrayList<>();
    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();

    // Required empty public constructor
    public NeedsFragment() {
    }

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
        // The SDK is initialised before the CallbackManager is created from it.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes are not applied.
        View view = View.inflate(getContext(), R.layout.frg_needs, null);
        activity = getActivity();
        // This assumes arguments were set, as newInstance does. A fragment built with the bare
        // constructor has no Bundle, and this line would throw.
        if (getArguments().getString("members_id") != null) {
            str_group_members_id = getArguments().getString("members_id");
            // The literal text "null" is treated the same as an empty id.
            if (str_group_members_id != null && !str_group_members_id.isEmpty() && !str_group_members_id.equals("null")) {
                Logger.e("16/11 Needs str_group_members_id----> ", "" + str_group_members_id);
            }
        }
        FiltersFromPreferences();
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
        // str_radius holds kilometres. Anything that converts to more than 99 miles gets the fixed
        // maximum message. Float.parseFloat throws NumberFormatException if the stored value is
        // not numeric.
        if (str_radius != null && !str_radius.equalsIgnoreCase("") && str_radius.length() != 0) {
            if (Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat(str_radius))) > 99) {
                String text = String.format(activity.getString(R.string.no_needs_shared_within_a_select_max_miles));
                tvNoNeedsFound.setText(text);
            } else {
                Logger.e("24/01 str_radius -------------> ", "" + str_radius);
                // The radius is rounded to whole kilometres before conversion, so "16.4" becomes
                // 16 and the miles shown come from 16, not 16.4.
                int km = Math.round(Float.parseFloat(str_radius));
                Logger.e("24/01 aaaaaa -------------> ", "" + km);
                int miles = Math.round(Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat("" + km))));
                String text = String.format(activity.getString(R.string.no_needs_shared_within_a_select_miles_mile_radius), "" + miles);
                tvNoNeedsFound.setText(text);
            }
        } else {
            // With no radius filter the message uses 50 miles.
            String text = String.format(activity.getString(R.string.no_needs_shared_within_a_select_miles_mile_radius), "50");
            tvNoNeedsFound.setText(text);
        }

        // A one-column grid behaves as a vertical list. The same manager is handed to the endless
        // scroll listener below.
        int numberOfColumns = 1;
        GridLayoutManager recyclerGrid = new GridLayoutManager(activity, numberOfColumns);
        rvNeeds.setLayoutManager(recyclerGrid);
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        // Fixed size means adapter changes do not trigger a re-measure of the RecyclerView itself.
        rvNeeds.setHasFixedSize(true);


        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText((getActivity().getString(R.string.no_needs_shared)));
        rlNoNeedPostFound = (RelativeLayout) view.findViewById(R.id.rlNoNeedPostFound);
        rlNoNeedPostFound.setVisibility(View.GONE);

        view.findViewById(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new HomeActivity replaces the whole task, and this activity is finished. The
                // is_opne extra carries the share_a_need text.
                startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_opne", "" + getString(R.string.share_a_need)));
                getActivity().finish();
            }
        });

        view.findViewById(R.id.tvAddNeedPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_opne", "" + getString(R.string.share_a_need)));
                getActivity().finish();
            }
        });
        rlmapClick = view.findViewById(R.id.rlmapClick);
        rlmap = view.findViewById(R.id.flMap);

        FragmentManager fm = this.getChildFragmentManager();

        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        // After recreation the child fragment manager may already hold the map. Reusing it avoids
        // stacking a second map in map_container.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map_container, mapFragment).commit();
        }

        rlmapClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup needs a post id, which is set when a map marker is chosen. Taps on the
                // map card before that do nothing.
                if (str_marker_click_postid != null && !str_marker_click_postid.equalsIgnoreCase("") && str_marker_click_postid.length() != 0) {
                    showPopup();
                }
            }
        });


        imgTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemList != null && itemList.size() > 0) {
                    for (int i = 0; i < itemList.size(); i++) {
                        // The selected marker is matched to a loaded post by id, ignoring case.
                        // Only posts already in itemList can be opened from the map card.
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
                            // From_To_Comment_page tells this result apart from the other screens
                            // started for a result.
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
                            startActivity(new Intent(NeedsFragment.this.activity, HeartsTouchedActivity.class).putExtra("post_id", itemList.get(i).getPostId()));
                        }
                    }
                }

            }
        });

        rvNeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down shows the scroll-up button and scrolling up hides it. Visibility
                // is changed only when the state actually flips.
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
                // Posting the scroll defers it until pending layout passes have run.
                rvNeeds.post(new Runnable() {
                    @Override
                    public void run() {
                        rvNeeds.smoothScrollToPosition(0);
                    }
                });
            }
        });

        // This runs before the first load, so any GPS fix is already in latitude and longitude
        // when GetPostDetailsApi is called.
        DexterLocationPermission();
        if (Utils.isNetworkAvailable(activity, true, false)) {
            page_load = 1;
            // On the first creation scrollListener is still null here, because it is assigned
            // below. The reset only takes effect when the view is rebuilt while this instance
            // still holds itemList and the listener from the earlier view.
            if (itemList != null && itemList.size() > 0) {
                if (scrollListener != null) {
                    scrollListener.resetState();
                }
            }
            GetPostDetailsApi();
        }

        // The listener is attached after the first request is sent. Page numbers are therefore
        // counted from that first page, and page_load is set one ahead of the page the listener
        // reports.
        scrollListener = new EndlessRecyclerViewScrollListener(recyclerGrid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page_load tracks the page to fetch next, starting from 1.
                page_load = page + 1;

                if (itemList != null && itemList.size() > 0) {
                    // More pages are requested only while the server total exceeds the rows
                    // already loaded. This stops paging once everything is fetched, and never
                    // pages from an empty list.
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

    /**
     * Takes a single fix, and only when location permission is granted and GPS is enabled.
     * Otherwise latitude and longitude keep their previous values, 0.0 at first.
     */
    private void DexterLocationPermission() {
        if (checkLocationPermission()) {
            GPSTracker gpsTracker = new GPSTracker(activity);
            if (gpsTracker.isgpsenabled() && gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }
        }
    }

}
