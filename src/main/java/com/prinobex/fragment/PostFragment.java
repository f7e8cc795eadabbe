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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.Model.Archive;
import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.Model.profileModel;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.HomeActivity;
import com.prinobex.adapter.AddPostImageListAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.MeetMyArchivesPostAdapter;
import com.prinobex.adapter.MyBlessPostAdapter;
import com.prinobex.adapter.MyMeetsPostAdapter;
import com.prinobex.adapter.MyNeedsPostAdapter;
import com.prinobex.adapter.NeedMyArchivesPostAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Utils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mindorks.paracamera.Camera;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the user's own posts in five sections: needs, meets, blessings, need archives and meet
 * archives. It implements each adapter's click and image callbacks so a single fragment receives
 * them all.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick, CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    /**
     * Request codes are kept distinct (1 and 2) so results from permission and gallery requests
     * can be told apart.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public static int RESPONSE_CODE_EDIT_POST = 101;
    public static int From_To_Comment_page = 78;

    private Activity activity;

    private RelativeLayout rlNoPost;

    private TextView tvCreatePost;

    LinearLayout llNeeds;
    LinearLayout llMeets;
    LinearLayout llBlessings;
    LinearLayout llNeedArchives;
    LinearLayout llMeetArchives;
    LinearLayout llPhoto;

    private RecyclerView rvNeeds;
    private RecyclerView rvMeets;
    private RecyclerView rvBlessings;
    private RecyclerView rvNeedArchives;
    private RecyclerView rvMeetArchives;
    RecyclerView rvExperienceImageList;
    RecyclerView rvImageList;

    TextView tvNoNeedsShared;
    TextView tvNoMeetsShared;
    TextView tvNoBlessingsShared;
    TextView tvNeedNoArchivesShared;
    TextView tvMeetNoArchivesShared;
    TextView tvLblAddPhoto;
    TextView tvTotalComment;
    TextView tvTotalComment_View_Original_post;
    TextView tvTotalLike;
    TextView tvTotalLike_View_Original_post;

    EditText editShareExperinces;
    EditText etDescription;
    EditText etTitle;
    FrameLayout flExperienceImage;
    FrameLayout frmImageD;
    ImageView imgSave;
    ImageView imgSave_View_Original_post;
    ImageView ivCamera;
    ImageView ivLike;
    ImageView ivLike_View_Original_post;
    RelativeLayout rl_edit_popup;

    private final int PICK_IMAGE_GALLERY = 2;

    private ArrayList<profileModel> arreayProfile = new ArrayList<>();

    private MyNeedsPostAdapter myNeedsPostAdapter = null;
    private MyMeetsPostAdapter myMeetsPostAdapter = null;
    private MyBlessPostAdapter myBlessPostAdapter = null;
    private NeedMyArchivesPostAdapter needMyArchivesPostAdapter = null;
    private MeetMyArchivesPostAdapter meetMyArchivesPostAdapter = null;

    SparseBooleanArray mCollapsedStatus;

    boolean is_edit = false;
    boolean is_edit_exp = false;

    List<GetUserPostDetailsModel.Datum> itemsListNeed = new ArrayList<>();
    List<GetUserPostDetailsModel.Datum> itemsListMeet = new ArrayList<>();
    List<GetUserPostDetailsModel.Datum> itemsListBless = new ArrayList<>();
    List<Archive> itemsListNeedArchives = new ArrayList<>();
    List<Archive> itemsListMeetArchives = new ArrayList<>();

    String str_select_category = "";
    Boolean popup_edit = false;

    public int clickposition = 0;

    public String select_type;

    PopupWindow pw = null;
    PopupWindow pw_more_post = null;
    PopupWindow pw_mark_blessed = null;
    String url;
    String img_width;
    String img_height;

    public String edit_post_visibilty = "";
    Boolean boolIsPrivateGroupsSelected = false;
    String str_selected_group_id = "";
    String str_selected_group_name = "";

    ArrayList<SelectPostImageTypeModel> arrayListSelectImage = new ArrayList<>();
    EditPostImageListAdapter addPostImageListAdapter = null;
    int editPostMainPosition = 0;
    String editPostMainType = "";
    String editPostMainPostId = "";
    AddPostImageListAdapter addPostImageListAdapterNew = null;
    ArrayList<File> arrayListSelectImageNew = new ArrayList<>();
    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();
    Boolean isRemoveImage = false;

    private Camera camera;
    private File imgFile;
    private File imgFileEdit;
    private File imgFileEditExperience;
    private ImageView imgCate;

    /**
     * These stay 0.0 until a location is obtained. That never happens if permission is refused or
     * GPS is off.
     */
    double latitude;
    double longitude;

    Boolean isOpenPopup;
    Boolean isOpenViewOriginalPostPopup;



    /**
     * Fragments need a public no-argument constructor so the system can recreate them, so the
     * defaults are set here rather than through arguments. select_type starts on "need".
     */
    public PostFragment() {
        isOpenPopup = false;
        isOpenViewOriginalPostPopup = false;
        select_type = "need";
        pw = null;
        url = "";
        img_width = "";
        img_height = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container, so layout_* attributes on the root of frg_post are not
        // resolved against the parent.
        View view = View.inflate(getContext(), R.layout.frg_post, null);

        // Must be assigned before DexterLocationPermission, which passes activity to Dexter and
        // GPSTracker.
        activity = getActivity();

        DexterLocationPermission();


        rlNoPost = view.findViewById(R.id_2.rlNoPost);
        // Every section and every empty-state label starts hidden; none of them is made visible in
        // this method.
        rlNoPost.setVisibility(View.GONE);

        tvCreatePost = view.findViewById(R.id_2.tvCreatePost);

        llNeeds = view.findViewById(R.id_2.llNeeds);
        llNeeds.setVisibility(View.GONE);

        llMeets = view.findViewById(R.id_2.llMeets);
        llMeets.setVisibility(View.GONE);

        llBlessings = view.findViewById(R.id_2.llBlessings);
        llBlessings.setVisibility(View.GONE);

        llNeedArchives = view.findViewById(R.id_2.llNeedArchives);
        llNeedArchives.setVisibility(View.GONE);

        llMeetArchives = view.findViewById(R.id_2.llMeetArchives);
        llMeetArchives.setVisibility(View.GONE);


        rvNeeds = view.findViewById(R.id_2.rvNeeds);
        // A grid with span 1 lays items out as a single-column list.
        rvNeeds.setLayoutManager(new GridLayoutManager(activity, 1));
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        rvNeeds.setHasFixedSize(true);
        // Nested scrolling is off so this list does not scroll on its own inside the enclosing
        // layout.
        rvNeeds.setNestedScrollingEnabled(false);

        rvMeets = view.findViewById(R.id_2.rvMeets);
        rvMeets.setLayoutManager(new GridLayoutManager(activity, 1));
        rvMeets.setItemAnimator(new DefaultItemAnimator());
        rvMeets.setHasFixedSize(true);
        rvMeets.setNestedScrollingEnabled(false);

        rvBlessings = view.findViewById(R.id_2.rvBlessings);
        rvBlessings.setLayoutManager(new GridLayoutManager(activity, 1));
        rvBlessings.setItemAnimator(new DefaultItemAnimator());
        rvBlessings.setHasFixedSize(true);
        rvBlessings.setNestedScrollingEnabled(false);

        rvNeedArchives = view.findViewById(R.id_2.rvNeedArchives);
        rvNeedArchives.setLayoutManager(new GridLayoutManager(activity, 1));
        rvNeedArchives.setItemAnimator(new DefaultItemAnimator());
        rvNeedArchives.setHasFixedSize(true);
        rvNeedArchives.setNestedScrollingEnabled(false);

        rvMeetArchives = view.findViewById(R.id_2.rvMeetArchives);
        rvMeetArchives.setLayoutManager(new GridLayoutManager(activity, 1));
        rvMeetArchives.setItemAnimator(new DefaultItemAnimator());
        rvMeetArchives.setHasFixedSize(true);
        rvMeetArchives.setNestedScrollingEnabled(false);


        tvNoNeedsShared = view.findViewById(R.id_2.tvNoNeedsShared);
        tvNoNeedsShared.setVisibility(View.GONE);

        tvNoMeetsShared = view.findViewById(R.id_2.tvNoMeetsShared);
        tvNoMeetsShared.setVisibility(View.GONE);

        tvNoBlessingsShared = view.findViewById(R.id_2.tvNoBlessingsShared);
        tvNoBlessingsShared.setVisibility(View.GONE);

        tvNeedNoArchivesShared = view.findViewById(R.id_2.tvNeedNoArchivesShared);
        tvNeedNoArchivesShared.setVisibility(View.GONE);

        tvMeetNoArchivesShared = view.findViewById(R.id_2.tvMeetNoArchivesShared);
        tvMeetNoArchivesShared.setVisibility(View.GONE);


        // Restarts HomeActivity as a fresh task with "is_opne" set to "addPost". The current
        // activity is then finished so the back stack does not keep it.
        tvCreatePost.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_opne", "addPost"));
                getActivity().finish();
            }
        });


        return view;
    }

    /**
     * Requests coarse and fine location together. Coordinates are read only when both are granted
     * and GPSTracker reports GPS enabled and a location available.
     */
    private void DexterLocationPermission() {

        Dexter.withActivity(activity).
                withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION).
                withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {

                            GPSTracker gpstracker = new GPSTracker(activity);
                            // If either check fails, latitude and longitude keep their previous
                            // values.
                            if (gpstracker.isgpsenabled() && gpstracker.canGetLocation()) {

                                latitude = gpstracker.getLatitude();
                                longitude = gpstracker.getLongitude();

                            }
                        } else {

                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                            } else {
                                // An ordinary denial asks again immediately, and this repeats
                                // until the user grants or permanently denies.
                                DexterLocationPermission();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No custom rationale is shown; the request continues straight to the
                        // system dialog.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }


    /**
     * Appends three fixed groups to arreayProfile: "My Needs" with 1 entry, "My Meets" with 3 and
     * "My Blessings" with 3. Each call adds them again, and the field itself is returned, so
     * callers share the same list.
     */
    public ArrayList<profileModel> getArray() {

        ArrayList<profileModel> listDetail = new ArrayList<>();
        listDetail.add(new profileModel("Need Title", "12 hr ago", "10", "12", "0", true, false));
        arreayProfile.add(new profileModel("My Needs", listDetail));

        listDetail = new ArrayList<>();
        listDetail.add(new profileModel("Meet Title", "12 hr ago", "14", "12", "0", true, false));
        listDetail.add(new profileModel("Meet Title", "9 hr ago", "12", "12", "0", true, false));
        listDetail.add(new profileModel("Meet Title", "10 hr ago", "10", "10", "0", true, false));
        arreayProfile.add(new profileModel("My Meets", listDetail));

        listDetail = new ArrayList<>();
        // The blessing entries flip the two flags (false, true) relative to the need and meet
        // entries (true, false).
        listDetail.add(new profileModel("Need Title", "12 hr ago", "14", "12", "0", false, true));
        listDetail.add(new profileModel("Meet Title", "9 hr ago", "12", "12", "0", false, true));
        listDetail.add(new profileModel("Meet Title", "10 hr ago", "10", "10", "0", false, true));
        arreayProfile.add(new profileModel("My Blessings", listDetail));

        return arreayProfile;
    }

}
