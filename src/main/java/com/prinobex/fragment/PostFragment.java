/*
 * Shows the signed-in user's own posts in five sections: needs, meets, blessings, archived needs
 * and archived meets. It lets the user edit, delete, repost, like and comment on them, and mark
 * them as blessed. GetMyPostActivityDetailsApi fetches everything in one call, replaces the five
 * list fields and builds an adapter per section. Each adapter reports row clicks back through the
 * Click* callbacks, which look items up by position and open dialogs, full-screen popups or other
 * screens. Image work runs through shared state: a dialog sets is_edit, is_edit_exp and the
 * editPostMain fields before starting the camera or a picker, and onActivityResult uses them to
 * put the returned file into arrayListSelectImage or arrayListSelectImageNew. The upload and
 * delete methods read those lists, and most successful calls end by reloading the sections or by
 * patching a list in place and redrawing its adapter.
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
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import androidx.core.content.ContextCompat;
import com.prinobex.common.Preferences;
import com.bumptech.glide.Glide;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.kcode.bottomlib.BottomDialognew;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.prinobex.Model.item;
import com.prinobex.activity.CreatedGpInfoAdminActivity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;
import com.prinobex.common.Logger;
import com.prinobex.view.TouchImageView;
import id.zelory.compressor.Compressor;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.os.Handler;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.activity.EditPostActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.common.Constants;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.viewpager.widget.ViewPager;
import at.blogc.android.views.ExpandableTextView;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.activity.PostDistanceMapActivity;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import org.apache.commons.lang3.text.WordUtils;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.ProfileActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import com.prinobex.activity.PrivateGroupsListEditPostActivity;

/**
 * Acts as the click callback for every list adapter, the category strip, the edit-image list and
 * the image pager. Each one is handed this fragment through ClickRegister, setImageRemoveListener
 * or setImageZoomListener, so taps on any row come back to the Click*, onRemoveImage and
 * onImageClickZoom methods here. Those methods then find the item by position in the matching list
 * field.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick, CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    private static final int REQUEST_PERMISSION = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Request Code for START_ACTIVITY_FOR_RESULT
     */
    public static int RESPONSE_CODE_EDIT_POST = 101;
    /**
     * Request code for CommentActivity. Every comment launch in this fragment stores clickposition
     * and select_type first, and the returned extra "total_comment" is written into the item those
     * two point at.
     */
    public static int From_To_Comment_page = 78;

    /**
     * Host activity, captured in onCreateView. Every dialog, Glide call, network check and API
     * callback below uses it, so those paths assume onCreateView has already run.
     */
    private Activity activity;

    /*No Post Available*/
    private RelativeLayout rlNoPost;

    /**
     * Link shown in the empty state. Its click handler in onCreateView sends the user to
     * HomeActivity's add-post screen.
     */
    private TextView tvCreatePost;

    /**
     * Wrapper of the needs section. Each of these five wrappers starts GONE in onCreateView and is
     * made VISIBLE only when its list holds at least one item, either by
     * GetMyPostActivityDetailsApi or by SetNoPostSharedValue.
     */
    LinearLayout llNeeds;
    LinearLayout llMeets;
    LinearLayout llBlessings;
    LinearLayout llNeedArchives;
    LinearLayout llMeetArchives;
    /**
     * Add-photo row of whichever image dialog was opened last. MarkBlessed, showEditPopup and
     * EditMarkBlessedFunction each rebind it, and the two checkPostImageSelect3 methods enable or
     * disable it.
     */
    LinearLayout llPhoto;

    /**
     * One RecyclerView per section, each paired with the list field and adapter of the same kind
     * below.
     */
    private RecyclerView rvNeeds;
    private RecyclerView rvMeets;
    private RecyclerView rvBlessings;
    private RecyclerView rvNeedArchives;
    private RecyclerView rvMeetArchives;
    /**
     * Horizontal image strips. rvExperienceImageList belongs to the blessing and experience
     * dialogs, and rvImageList to the edit-post dialog.
     */
    RecyclerView rvExperienceImageList;
    RecyclerView rvImageList;

    /**
     * Per-section empty labels. Only SetNoPostSharedValue turns them VISIBLE;
     * GetMyPostActivityDetailsApi hides the two archive labels whenever it fills or empties those
     * sections.
     */
    TextView tvNoNeedsShared;
    TextView tvNoMeetsShared;
    TextView tvNoBlessingsShared;
    TextView tvNeedNoArchivesShared;
    TextView tvMeetNoArchivesShared;
    TextView tvLblAddPhoto;
    /**
     * Comment and like counters of the two detail popups. The plain fields belong to the popup
     * built by showPopup and the _View_Original_post fields to the one built by
     * showPopupOriginalPost, so CallLikeApi can refresh both after a like.
     */
    TextView tvTotalComment;
    TextView tvTotalComment_View_Original_post;
    TextView tvTotalLike;
    TextView tvTotalLike_View_Original_post;

    /**
     * Experience text box, bound by MarkBlessed and EditMarkBlessedFunction. Once bound, onResume
     * gives it a back-key listener that clears its focus.
     */
    EditText editShareExperinces;
    //edit Post
    EditText etDescription;
    /**
     * Title and description boxes of the edit-post dialog. EditPostApi and EditPostWithoutImageApi
     * read their text at send time, and the visibility dialog passes the trimmed text on to the
     * group chooser.
     */
    EditText etTitle;
    /**
     * Frames around the image areas: flExperienceImage in the experience dialogs and frmImageD in
     * the edit-post dialog. Image results and delete callbacks make them visible.
     */
    FrameLayout flExperienceImage;
    FrameLayout frmImageD;
    ImageView imgSave;
    /**
     * Save icon of the original-post popup, hidden when the post belongs to the signed-in user.
     */
    ImageView imgSave_View_Original_post;
    ImageView ivCamera;
    ImageView ivLike;
    ImageView ivLike_View_Original_post;
    /**
     * Outer area of the edit-post dialog. A tap on it dismisses the dialog without saving.
     */
    RelativeLayout rl_edit_popup;

    /**
     * Has the same value as the request code that the blessing dialog's gallery picker passes and
     * onActivityResult matches, where it is written as the literal 2.
     */
    private final int PICK_IMAGE_GALLERY = 2;

    /**
     * Sample profile groups appended by getArray. The list is never cleared, so it grows with each
     * call.
     */
    private ArrayList<profileModel> arreayProfile = new ArrayList<>();

    /**
     * Each adapter stays null until a load returns items for its section, and is rebuilt on every
     * such load over the list taken from the response.
     */
    private MyNeedsPostAdapter myNeedsPostAdapter = null;
    private MyMeetsPostAdapter myMeetsPostAdapter = null;
    private MyBlessPostAdapter myBlessPostAdapter = null;
    private NeedMyArchivesPostAdapter needMyArchivesPostAdapter = null;
    private MeetMyArchivesPostAdapter meetMyArchivesPostAdapter = null;

    /**
     * Expanded or collapsed state handed to the experience text view. showPopup and
     * showPopupOriginalPost each start a fresh array, so no state carries over from an earlier
     * popup.
     */
    SparseBooleanArray mCollapsedStatus;

    /**
     * Route flags for image results: is_edit sends captured photos to the edit-post image list,
     * is_edit_exp sends them to the experience image list, and with both false they go to the
     * new-blessing list. Each photo button sets the flags just before launching the camera or
     * picker, because onActivityResult reads them only when the result comes back.
     */
    boolean is_edit = false;
    boolean is_edit_exp = false;

    /**
     * Section data, indexed by the adapter positions passed into the click callbacks.
     * GetMyPostActivityDetailsApi replaces these references with the lists from the response,
     * while edits, deletes, comment results and like results change the items in place.
     */
    List<GetUserPostDetailsModel.Datum> itemsListNeed = new ArrayList<>();
    List<GetUserPostDetailsModel.Datum> itemsListMeet = new ArrayList<>();
    List<GetUserPostDetailsModel.Datum> itemsListBless = new ArrayList<>();
    List<Archive> itemsListNeedArchives = new ArrayList<>();
    List<Archive> itemsListMeetArchives = new ArrayList<>();

    /**
     * Category name sent with post edits. It is filled from the post when the edit dialog opens
     * and overwritten by ClickSubCat when the user taps another category.
     */
    String str_select_category = "";
    Boolean popup_edit = false;

    /**
     * Position and section of the post whose comments were opened; onActivityResult uses both to
     * write the new comment count. select_type is compared with equalsIgnoreCase everywhere, so
     * the "Needarchive" and "NeedArchive" spellings used by different callers match the same
     * branches.
     */
    public int clickposition = 0;

    public String select_type;

    /**
     * pw is the detail popup from showPopup and pw_more_post is the original-post popup from
     * showPopupOriginalPost. Each is set to null when dismissed, so the back-key handler in
     * onResume can tell which one is open. pw_mark_blessed is read only by that handler.
     */
    PopupWindow pw = null;
    PopupWindow pw_more_post = null;
    PopupWindow pw_mark_blessed = null;
    /**
     * Experience image address of the blessing being edited. EditMarkBlessedFunction sets it,
     * EditMarkBlessedWithoutImageApi reduces it to its file name, and EditMarkBlessedWithImageApi
     * resets it to empty.
     */
    String url;
    /**
     * Dimensions of the last image measured by getDropboxIMGSize, kept as decimal strings.
     */
    String img_width;
    String img_height;

    /**
     * Either "private" or "public". It is taken from the post when the edit dialog opens, changed
     * by the visibility dialog, and sent as the privacy field of both edit calls.
     */
    public String edit_post_visibilty = "";
    /**
     * Set to true right before the app leaves for the camera, a picker or the group chooser. The
     * next onResume sees it, resets it and skips reloading the post lists.
     */
    Boolean boolIsPrivateGroupsSelected = false;
    /**
     * Group chosen for a private post. It is filled from the post when editing begins and from the
     * group chooser's result under request code 12465.
     */
    String str_selected_group_id = "";
    String str_selected_group_name = "";

    /**
     * Images of the post or experience being edited. Entries with getFile() true are new local
     * files that the edit calls upload. Entries with getFile() false are images already on the
     * server, which can only be removed through a delete call. The add-photo row stops new
     * additions once the list reaches three.
     */
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage = new ArrayList<>();
    EditPostImageListAdapter addPostImageListAdapter = null;
    /**
     * Identify the post open in the edit-post dialog. onActivityResult copies all three into every
     * image model it adds, so a later delete can find the post again.
     */
    int editPostMainPosition = 0;
    String editPostMainType = "";
    String editPostMainPostId = "";
    /**
     * New photos for a blessing, with their sizes. The three lists are parallel: getDropboxIMGSize
     * appends one width and one height for each file added, MarkBlessed's remove listener removes
     * the same index from all three, and MarkAsBlessApi joins the sizes by index.
     */
    AddPostImageListAdapter addPostImageListAdapterNew = null;
    ArrayList<File> arrayListSelectImageNew = new ArrayList<>();
    ArrayList<String> arrayListSelectImageWidth = new ArrayList<>();
    ArrayList<String> arrayListSelectImageHeight = new ArrayList<>();
    /**
     * Set after a successful experience-image delete; cleared when an experience edit starts or is
     * saved.
     */
    Boolean isRemoveImage = false;

    /**
     * Camera helper, rebuilt for each capture. onActivityResult reads the captured bitmap from it.
     */
    private Camera camera;
    /**
     * Latest processed files: imgFile for new blessings, imgFileEdit for the edit-post dialog and
     * imgFileEditExperience for experience edits. imgFileEdit also decides whether the group
     * chooser receives a file path, and a successful list load resets it to null.
     */
    private File imgFile;
    private File imgFileEdit;
    private File imgFileEditExperience;
    private ImageView imgCate;

    /**
     * Filled by the location permission callback when GPS gives a fix, and overwritten with the
     * post's own coordinates by the two edit calls.
     */
    double latitude;
    double longitude;

    /**
     * Popup flags read after returning from comments. isOpenPopup says a detail popup was showing,
     * and isOpenViewOriginalPostPopup says the original-post popup was opened, so onActivityResult
     * can rebuild them with fresh counts.
     */
    Boolean isOpenPopup;
    Boolean isOpenViewOriginalPostPopup;



    /**
     * Android recreates fragments through this public no-argument constructor, so the defaults are
     * set here: select_type starts as "need", both popup flags start false, and the URL and size
     * strings start empty.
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

    /**
     * Builds the section views and empty states only; the post lists are loaded from onResume. The
     * layout is inflated without a parent.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_post, null);

        activity = getActivity();

        // Location permission is requested as soon as the view is built. Its callback only writes
        // latitude and longitude.
        DexterLocationPermission();


        rlNoPost = view.findViewById(R.id.rlNoPost);
        // Everything starts hidden. GetMyPostActivityDetailsApi then reveals the empty state or
        // the sections that have posts.
        rlNoPost.setVisibility(View.GONE);

        tvCreatePost = view.findViewById(R.id.tvCreatePost);

        llNeeds = view.findViewById(R.id.llNeeds);
        llNeeds.setVisibility(View.GONE);

        llMeets = view.findViewById(R.id.llMeets);
        llMeets.setVisibility(View.GONE);

        llBlessings = view.findViewById(R.id.llBlessings);
        llBlessings.setVisibility(View.GONE);

        llNeedArchives = view.findViewById(R.id.llNeedArchives);
        llNeedArchives.setVisibility(View.GONE);

        llMeetArchives = view.findViewById(R.id.llMeetArchives);
        llMeetArchives.setVisibility(View.GONE);


        rvNeeds = view.findViewById(R.id.rvNeeds);
        // A one-column grid works as a vertical list. Turning off nested scrolling stops each list
        // from running its own nested scroll inside the page.
        rvNeeds.setLayoutManager(new GridLayoutManager(activity, 1));
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        rvNeeds.setHasFixedSize(true);
        rvNeeds.setNestedScrollingEnabled(false);

        rvMeets = view.findViewById(R.id.rvMeets);
        rvMeets.setLayoutManager(new GridLayoutManager(activity, 1));
        rvMeets.setItemAnimator(new DefaultItemAnimator());
        rvMeets.setHasFixedSize(true);
        rvMeets.setNestedScrollingEnabled(false);

        rvBlessings = view.findViewById(R.id.rvBlessings);
        rvBlessings.setLayoutManager(new GridLayoutManager(activity, 1));
        rvBlessings.setItemAnimator(new DefaultItemAnimator());
        rvBlessings.setHasFixedSize(true);
        rvBlessings.setNestedScrollingEnabled(false);

        rvNeedArchives = view.findViewById(R.id.rvNeedArchives);
        rvNeedArchives.setLayoutManager(new GridLayoutManager(activity, 1));
        rvNeedArchives.setItemAnimator(new DefaultItemAnimator());
        rvNeedArchives.setHasFixedSize(true);
        rvNeedArchives.setNestedScrollingEnabled(false);

        rvMeetArchives = view.findViewById(R.id.rvMeetArchives);
        rvMeetArchives.setLayoutManager(new GridLayoutManager(activity, 1));
        rvMeetArchives.setItemAnimator(new DefaultItemAnimator());
        rvMeetArchives.setHasFixedSize(true);
        rvMeetArchives.setNestedScrollingEnabled(false);


        // Empty-section labels start hidden; SetNoPostSharedValue is the only code that shows
        // them.
        tvNoNeedsShared = view.findViewById(R.id.tvNoNeedsShared);
        tvNoNeedsShared.setVisibility(View.GONE);

        tvNoMeetsShared = view.findViewById(R.id.tvNoMeetsShared);
        tvNoMeetsShared.setVisibility(View.GONE);

        tvNoBlessingsShared = view.findViewById(R.id.tvNoBlessingsShared);
        tvNoBlessingsShared.setVisibility(View.GONE);

        tvNeedNoArchivesShared = view.findViewById(R.id.tvNeedNoArchivesShared);
        tvNeedNoArchivesShared.setVisibility(View.GONE);

        tvMeetNoArchivesShared = view.findViewById(R.id.tvMeetNoArchivesShared);
        tvMeetNoArchivesShared.setVisibility(View.GONE);


        tvCreatePost.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Restarts HomeActivity as the only activity of a new task and asks it, through
                // the "is_opne" extra, to open the add-post screen. The host activity then
                // finishes.
                startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_opne", "addPost"));
                getActivity().finish();
            }
        });


        return view;
    }

    /**
     * Asks for coarse and fine location. When both are granted it reads one GPS fix. When refused
     * without a permanent denial it calls itself again, so the request repeats until the user
     * grants it or denies it permanently, which shows an alert pointing to the app settings.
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
                            // Coordinates are read only when GPS is on and a location is
                            // available. Otherwise latitude and longitude keep their earlier
                            // values, which are 0.0 before any fix.
                            if (gpstracker.isgpsenabled() && gpstracker.canGetLocation()) {

                                latitude = gpstracker.getLatitude();
                                longitude = gpstracker.getLongitude();

                            }
                        } else {

                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                            } else {
                                // Asking again at once repeats the prompt until the user's
                                // decision is permanent.
                                DexterLocationPermission();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request shows the system permission prompt again, with no
                        // custom rationale.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }


    /**
     * Returns sample data: a needs group with one entry, a meets group with three and a blessings
     * group with three. Each call appends to arreayProfile, so a second call returns six groups,
     * the first three repeated.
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
        listDetail.add(new profileModel("Need Title", "12 hr ago", "14", "12", "0", false, true));
        listDetail.add(new profileModel("Meet Title", "9 hr ago", "12", "12", "0", false, true));
        listDetail.add(new profileModel("Meet Title", "10 hr ago", "10", "10", "0", false, true));
        arreayProfile.add(new profileModel("My Blessings", listDetail));

        return arreayProfile;
    }

    /**
     * Bottom dialog for marking a post as blessed. The user writes an experience and may attach up
     * to three new photos, then the matching MarkAsBless API is called for the post at position in
     * the list named by type. Each opening clears the new-photo lists, so photos never carry over
     * from an earlier dialog.
     */
    private void MarkBlessed(final int position, final String type) {

        final Dialog popupView = new Dialog(activity, R.style.MyDialogStyle);
        if (popupView.getWindow() != null) {
            popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = popupView.getWindow();
            // Pins the dialog to the bottom of the screen; clearing FLAG_DIM_BEHIND leaves the
            // content behind it undimmed.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.row_mark);
        popupView.setTitle("");
        popupView.setCancelable(true);
        popupView.setCanceledOnTouchOutside(true);
        popupView.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        // Camera and storage permissions are requested as the dialog opens. The add-photo handler
        // below checks the granted state again when tapped.
        requestDexterPermission();

        ImageView imgUser = popupView.findViewById(R.id.imgUser);
        editShareExperinces = popupView.findViewById(R.id.editShareExperinces);
        flExperienceImage = popupView.findViewById(R.id.flExperienceImage);
        flExperienceImage.setVisibility(View.GONE);
        rvExperienceImageList = popupView.findViewById(R.id.rvExperienceImageList);
        Utils.recyclerViewHorizontalLayoutSet(activity, rvExperienceImageList);

        // image select new
        arrayListSelectImageNew.clear();
        arrayListSelectImageWidth.clear();
        arrayListSelectImageHeight.clear();
        // The adapter shows arrayListSelectImageNew directly, so changing that list and calling
        // notifyDataSetChanged updates the strip.
        addPostImageListAdapterNew = new AddPostImageListAdapter(activity, arrayListSelectImageNew);
        rvExperienceImageList.setAdapter(addPostImageListAdapterNew);
        addPostImageListAdapterNew.setImageRemoveListener(new AddPostImageListAdapter.AddPostImageListAdapterListener() {
            // Removes the same index from the file list and both size lists to keep them aligned.
            // With files [a, b, c] and widths [w1, w2, w3], removing position 1 leaves [a, c] and
            // [w1, w3]. The add-photo row is then re-enabled if the count drops below three.
            @Override
            public void onRemoveImage(int pos) {
                if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
                    arrayListSelectImageNew.remove(pos);
                    arrayListSelectImageWidth.remove(pos);
                    arrayListSelectImageHeight.remove(pos);
                }
                if (addPostImageListAdapterNew != null)
                    addPostImageListAdapterNew.notifyDataSetChanged();
                checkPostImageSelect3Experience();
            }
        });

        // Shows the signed-in user's thumbnail, read from the "PROFILE_THUMB" preference, with a
        // placeholder until it loads.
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
        // A no-op listener makes the sheet clickable, so taps on it are taken by the sheet itself.
        llBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        llPhoto = popupView.findViewById(R.id.llPhoto);
        ivCamera = popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = popupView.findViewById(R.id.tvLblAddPhoto);
        // The label shows the count out of three, which reads "(0/3)" here because the list was
        // just cleared.
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/" + 3 + ")");
        LinearLayout llView = popupView.findViewById(R.id.llView);

        // Save first attaches back-key listeners that clear focus on the sheet, the frame and the
        // text box, then validates the text and sends the blessing.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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


                // The alert appears only when the text has length zero and Utils.isEmpty agrees.
                // Any text of length one or more, even a single space, goes on to be sent.
                if (Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_share_your_experience));
                } else {
                    // With at least one new photo, the multipart call uploads them; otherwise the
                    // text-only call is used. The dialog is dismissed only when the network check
                    // passes, so without a connection it stays open with the text kept.
                    if (arrayListSelectImageNew != null && arrayListSelectImageNew.size() > 0) {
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
                // Permissions are checked through PackageManager at tap time. If camera, read
                // storage or write storage is missing, a toast is shown and nothing is requested.
                PackageManager pm = activity.getPackageManager();
                int hasCameraPerm = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasExternalReadStoragePerm = pm.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasExternalWritePerm = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasCameraPerm == PackageManager.PERMISSION_GRANTED && hasExternalReadStoragePerm == PackageManager.PERMISSION_GRANTED && hasExternalWritePerm == PackageManager.PERMISSION_GRANTED) {
                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            // Both dismiss calls are made; dismissAllowingStateLoss also closes
                            // the sheet when its state has already been saved.
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();
                            // With both route flags false, the result goes to the new-blessing
                            // photos. The private-groups flag makes the next onResume skip the
                            // list reload.
                            is_edit = false;
                            is_edit_exp = false;
                            boolIsPrivateGroupsSelected = true;
                            if (position == 0) {
                                // Create the ACTION_GET_CONTENT Intent
                                Intent getContentIntent = FileUtils.createGetContentIntent();
                                // Create the chooser Intent
                                Intent intent = Intent.createChooser(getContentIntent, activity.getString(R.string.select_a_file));
                                // Request code 2 is the gallery branch of onActivityResult, which
                                // appends to arrayListSelectImageNew.
                                startActivityForResult(intent, 2);
                            } else if (position == 1) {
                                is_edit = false;
                                is_edit_exp = false;
                                // Building the camera with this fragment delivers the capture to
                                // this fragment's onActivityResult under
                                // Camera.REQUEST_TAKE_PHOTO. A failure to start it is only logged.
                                camera = new Camera.Builder().resetToCorrectOrientation(true).setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO).setImageFormat(Camera.IMAGE_JPEG).build(PostFragment.this);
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
            public void onClick(View view) {
                // Tapping the body hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llView.getWindowToken(), 0);
            }
        });
        // Sets the add-photo row's colour, enabled state and label before the dialog shows.
        checkPostImageSelect3Experience();
        popupView.show();
    }

    /**
     * Requests read storage, write storage and camera. Nothing happens on success; a refusal that
     * is not permanent repeats the request, and a permanent one shows an alert pointing to the
     * settings.
     */
    private void requestDexterPermission() {
        Dexter.withActivity(activity).withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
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
     * Greys out and disables the add-photo row once three or more new photos are held, and
     * restores it below that. With 3 photos the icon and label turn light gray and taps are
     * ignored; with 2 they stay dark gray and active. The label is rewritten each time, for
     * example "(2/3)".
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
            if (addPostImageListAdapterNew != null) addPostImageListAdapterNew.notifyDataSetChanged();
        } else {
            ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
            tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            llPhoto.setEnabled(true);
        }
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImageNew.size() + "/" + 3 + ")");
    }

    /**
     * Full-screen editor for a need, meet or bless post at position. The fields, category strip
     * and existing images are prefilled from the matching list. Save sends EditPostApi when a new
     * local image is present and EditPostWithoutImageApi otherwise; Delete confirms and calls
     * DeletePostApi. Any other type leaves the fields empty and the image list as it was.
     */
    public void showEditPopup(int position, String type) {

        // Kept in fields so that images returned later through onActivityResult are tagged with
        // this post.
        editPostMainPosition = position;
        editPostMainType = type;
        popup_edit = true;

        final Dialog popupView = new Dialog(activity, R.style.EditPopupCustomDialog);
        popupView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setContentView(R.layout.popup_edit_post);
        popupView.setTitle("");


        // Fixed category list. The entry whose name matches the post's category, compared without
        // regard to case, is replaced below by a selected copy.
        final ArrayList<item> item = new ArrayList<>();

        rl_edit_popup = (RelativeLayout) popupView.findViewById(R.id.rl_edit_popup);
        RecyclerView rvCat = (RecyclerView) popupView.findViewById(R.id.rvCat);
        LinearLayout llDelete = (LinearLayout) popupView.findViewById(R.id.llDelete);
        llPhoto = (LinearLayout) popupView.findViewById(R.id.llPhoto);
        ivCamera = (ImageView) popupView.findViewById(R.id.ivCamera);
        tvLblAddPhoto = (TextView) popupView.findViewById(R.id.tvLblAddPhoto);
        RelativeLayout rlSave = (RelativeLayout) popupView.findViewById(R.id.rlSave);
        rvImageList = (RecyclerView) popupView.findViewById(R.id.rvImageList);


        // The edit adapter works on arrayListSelectImage itself, and removal taps come back to
        // onRemoveImage in this fragment.
        Utils.recyclerViewHorizontalLayoutSet(activity,rvImageList);
        addPostImageListAdapter = new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/" + 3 + ")");

        frmImageD = (FrameLayout) popupView.findViewById(R.id.frmImageD);
        frmImageD.setVisibility(View.VISIBLE);
        etTitle = (EditText) popupView.findViewById(R.id.etTitle);
        etDescription = (EditText) popupView.findViewById(R.id.etDescription);
        imgCate = (ImageView) popupView.findViewById(R.id.imgCate);
        ImageView ivPrivatePost = (ImageView) popupView.findViewById(R.id.ivPrivatePost);
        ivPrivatePost.setVisibility(View.GONE);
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
        item.add(new item(getString(R.string.household_items), R.drawable.ic_household_items, false,false));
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
        CreatedGpInfoAdminActivity.isEdit = true;

        rvCat.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));

        if (type.equalsIgnoreCase("need")) {
            // mark the post's current category as selected
            for (int i = 0; i < item.size(); i++) {
                if (itemsListNeed.get(position).getCategory().equalsIgnoreCase(item.get(i).getName())) {
                    String name = item.get(i).getName();
                    int id = item.get(i).getImage();
                    item.set(i, new item(name, id, true));
                }
            }

            // The post id is stored so that images picked later are tagged with it.
            editPostMainPostId = itemsListNeed.get(position).getPostId();

            etTitle.setText(itemsListNeed.get(position).getTitle());
            etDescription.setText(itemsListNeed.get(position).getDescription());
            str_select_category=itemsListNeed.get(position).getCategory();
            imgCate.setImageResource(Utils.GetCategoryImage(activity, itemsListNeed.get(position).getCategory()));

            // Either branch leaves the image frame visible, and the add-photo row below is visible
            // in both of its branches too.
            if (itemsListNeed.get(position).getImg() != null && !itemsListNeed.get(position).getImg().equalsIgnoreCase("") && itemsListNeed.get(position).getImg().length() != 0) {
                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }

            if (frmImageD.getVisibility()==View.VISIBLE) {
                llPhoto.setVisibility(View.VISIBLE);
            } else {
                llPhoto.setVisibility(View.VISIBLE);
            }

            // The lock icon is shown only for private posts. Tapping it opens the visibility
            // dialog, which can switch the post to public or pick a group.
            if (itemsListNeed.get(position).getVisibility().equalsIgnoreCase("private")) {
                ivPrivatePost.setVisibility(View.VISIBLE);
            } else {
                ivPrivatePost.setVisibility(View.GONE);
            }

            // The current visibility and group are kept, so a post saved without changes keeps the
            // same settings.
            edit_post_visibilty = itemsListNeed.get(position).getVisibility();
            str_selected_group_id = itemsListNeed.get(position).getGroup_id();

            ivPrivatePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenPostPublicPrivateCustomDialog(type, position, ivPrivatePost);
                }
            });

            String category = itemsListNeed.get(position).getCategory();
            // The category adapter also receives the current category name. It reports taps to
            // ClickSubCat, which changes str_select_category and the icon.
            CategoryFilterAdapter subCategoryAdapter = new CategoryFilterAdapter(activity, item, category);
            rvCat.setAdapter(subCategoryAdapter);
            subCategoryAdapter.ClickRegister(this);

            // Existing server images become models with no file and getFile() false, carrying
            // their size, image id and the file name taken from the URL. A post with three images
            // therefore opens at 3/3 with the add-photo row disabled.
            arrayListSelectImage.clear();
            if (itemsListNeed.get(position).getImgs() != null && itemsListNeed.get(position).getImgs().size() > 0) {
                for (int i = 0; i < itemsListNeed.get(position).getImgs().size(); i++) {
                    arrayListSelectImage.add(new SelectPostImageTypeModel(position, null, itemsListNeed.get(position).getImgs().get(i).getImage(), false, itemsListNeed.get(position).getImgs().get(i).getImgWidth(),itemsListNeed.get(position).getImgs().get(i).getImgHeight(), "need", itemsListNeed.get(position).getPostId(), itemsListNeed.get(position).getImgs().get(i).getImageId(),Utils.getFileNameFromURL(itemsListNeed.get(position).getImgs().get(i).getImage())));
                }
            }
            // Refreshes the add-photo row for the images just loaded.
            checkPostImageSelect3();

        } else if (type.equalsIgnoreCase("meet")) {
            for (int i = 0; i < item.size(); i++) {
                if (itemsListMeet.get(position).getCategory().equalsIgnoreCase(item.get(i).getName())) {
                    String name = item.get(i).getName();
                    int id = item.get(i).getImage();
                    item.set(i, new item(name, id, true));
                }
            }


            editPostMainPostId = itemsListMeet.get(position).getPostId();
            etTitle.setText(itemsListMeet.get(position).getTitle());
            etDescription.setText(itemsListMeet.get(position).getDescription());
            str_select_category=itemsListMeet.get(position).getCategory();
            imgCate.setImageResource(Utils.GetCategoryImage(activity, itemsListMeet.get(position).getCategory()));


            if (itemsListMeet.get(position).getImg() != null && !itemsListMeet.get(position).getImg().equalsIgnoreCase("") && itemsListMeet.get(position).getImg().length() != 0) {
                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }

            if (frmImageD.getVisibility()==View.VISIBLE) {
                llPhoto.setVisibility(View.VISIBLE);
            } else {
                llPhoto.setVisibility(View.VISIBLE);
            }

            if (itemsListMeet.get(position).getVisibility().equalsIgnoreCase("private")) {
                ivPrivatePost.setVisibility(View.VISIBLE);
            } else {
                ivPrivatePost.setVisibility(View.GONE);
            }

            edit_post_visibilty = itemsListMeet.get(position).getVisibility();
            str_selected_group_id = itemsListMeet.get(position).getGroup_id();

            ivPrivatePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenPostPublicPrivateCustomDialog(type, position, ivPrivatePost);
                }
            });

            String category = itemsListMeet.get(position).getCategory();
            CategoryFilterAdapter subCategoryAdapter = new CategoryFilterAdapter(activity, item, category);
            rvCat.setAdapter(subCategoryAdapter);
            subCategoryAdapter.ClickRegister(this);

            arrayListSelectImage.clear();
            if (itemsListMeet.get(position).getImgs() != null && itemsListMeet.get(position).getImgs().size() > 0) {
                for (int i = 0; i < itemsListMeet.get(position).getImgs().size(); i++) {
                    arrayListSelectImage.add(new SelectPostImageTypeModel(position, null, itemsListMeet.get(position).getImgs().get(i).getImage(), false, itemsListMeet.get(position).getImgs().get(i).getImgWidth(),itemsListMeet.get(position).getImgs().get(i).getImgHeight(), "meet", itemsListMeet.get(position).getPostId(), itemsListMeet.get(position).getImgs().get(i).getImageId(),Utils.getFileNameFromURL(itemsListMeet.get(position).getImgs().get(i).getImage())));
                }
            }
            checkPostImageSelect3();


        } else if (type.equalsIgnoreCase("bless")) {
            // Blessed posts have no visibility icon, so their visibility cannot be changed from
            // this dialog.
            ivPrivatePost.setVisibility(View.GONE);

            for (int i = 0; i < item.size(); i++) {
                if (itemsListBless.get(position).getCategory().equalsIgnoreCase(item.get(i).getName())) {
                    String name = item.get(i).getName();
                    int id = item.get(i).getImage();
                    item.set(i, new item(name, id, true));
                }
            }

            editPostMainPostId = itemsListBless.get(position).getPostId();
            etTitle.setText(itemsListBless.get(position).getTitle());
            etDescription.setText(itemsListBless.get(position).getDescription());
            str_select_category=itemsListBless.get(position).getCategory();
            imgCate.setImageResource(Utils.GetCategoryImage(activity, itemsListBless.get(position).getCategory()));


            if (itemsListBless.get(position).getImg() != null && !itemsListBless.get(position).getImg().equalsIgnoreCase("") && itemsListBless.get(position).getImg().length() != 0) {

                frmImageD.setVisibility(View.VISIBLE);
            } else {
                frmImageD.setVisibility(View.VISIBLE);
            }

            if (frmImageD.getVisibility()==View.VISIBLE) {
                llPhoto.setVisibility(View.VISIBLE);
            } else {
                llPhoto.setVisibility(View.VISIBLE);
            }

            String category = itemsListBless.get(position).getCategory();
            CategoryFilterAdapter subCategoryAdapter = new CategoryFilterAdapter(activity, item, category);
            rvCat.setAdapter(subCategoryAdapter);
            subCategoryAdapter.ClickRegister(this);

            arrayListSelectImage.clear();
            if (itemsListBless.get(position).getImgs() != null && itemsListBless.get(position).getImgs().size() > 0) {
                for (int i = 0; i < itemsListBless.get(position).getImgs().size(); i++) {
                    arrayListSelectImage.add(new SelectPostImageTypeModel(position, null, itemsListBless.get(position).getImgs().get(i).getImage(), false, itemsListBless.get(position).getImgs().get(i).getImgWidth(),itemsListBless.get(position).getImgs().get(i).getImgHeight(), "bless", itemsListBless.get(position).getPostId(), itemsListBless.get(position).getImgs().get(i).getImageId(),Utils.getFileNameFromURL(itemsListBless.get(position).getImgs().get(i).getImage())));
                }
            }
            checkPostImageSelect3();

        }


        // Delete asks for confirmation, closes both dialogs, and calls DeletePostApi only when the
        // network is available.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.delete_post));

                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        popupView.dismiss();
                        if (Utils.isNetworkAvailable(activity, true, false))
                            DeletePostApi(position, type);
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        // Title and description must each pass Utils.isEmpty after trimming and have a raw length
        // above zero; otherwise the matching alert shows and the dialog stays open. When both
        // pass, one more confirmation is asked before saving.
        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isEmpty(etTitle.getText().toString().trim())) {
                    if (etTitle.getText().toString().length() > 0) {

                        if (!Utils.isEmpty(etDescription.getText().toString().trim())) {
                            if (etDescription.getText().toString().length() > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(activity.getString(R.string.str_save_changes));

                                builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        popupView.dismiss();

                                        // checkImageSelected looks for any new local file, and
                                        // only then is the multipart call used; the other call
                                        // sends no image parts.
                                        if (checkImageSelected()) {
                                            if (Utils.isNetworkAvailable(activity, true, false))
                                                EditPostApi(position, type);
                                        } else {
                                            if (Utils.isNetworkAvailable(activity, true, false))
                                                EditPostWithoutImageApi(position, type);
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


                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_description));

                            }
                        } else {

                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_description));

                        }
                    } else {

                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_title));
                    }

                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_title));
                }


            }
        });

        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission test as in the blessing dialog: all three must already be
                // granted, otherwise only a toast is shown.
                PackageManager pm = activity.getPackageManager();
                int hasPerm1 = pm.checkPermission(android.Manifest.permission.CAMERA, activity.getPackageName());
                int hasPerm2 = pm.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPerm3 = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasPerm1 == PackageManager.PERMISSION_GRANTED && hasPerm2 == PackageManager.PERMISSION_GRANTED && hasPerm3 == PackageManager.PERMISSION_GRANTED) {

                    final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto), getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int position) {
                            dialog.dismiss();
                            dialog.dismissAllowingStateLoss();

                            // Setting is_edit to true routes the chosen or captured image into
                            // arrayListSelectImage for this post.
                            is_edit = true;
                            is_edit_exp = false;
                            boolIsPrivateGroupsSelected = true;
                            // 0: pick from files, 1: take a photo with the camera
                            if (position == 0) {
                                is_edit = true;
                                Intent target = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(target, activity.getString(R.string.select_a_file));
                                // Request code 1001 is the edit-post gallery branch of
                                // onActivityResult.
                                startActivityForResult(intent, 1001);
                            } else if (position == 1) {
                                is_edit = true;
                                camera = new Camera.Builder().resetToCorrectOrientation(true).setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO).setImageFormat(Camera.IMAGE_JPEG).build(PostFragment.this);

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

        // Tapping outside closes without saving. arrayListSelectImage keeps its entries until the
        // next dialog clears and refills it.
        rl_edit_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        popupView.show();

    }

    /**
     * Returns true at the first entry that is a new local file. For [server, server, local] it
     * returns at index 2; for an empty list or a list of only server images it returns false.
     */
    private boolean checkImageSelected() {
        Boolean isSelected = false;
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    isSelected = true;
                    return isSelected;
                }
            }
        }
        return isSelected;
    }

    /**
     * Full-screen black viewer for one image. A non-empty local file is shown when given,
     * otherwise the image at str_image_url; the back icon closes the viewer.
     */
    private void OpenZoomImageViewDialog(File file, String str_image_url) {
        Logger.e("13/09 OpenZoomImageViewDialog file ----> ", "" + file);
        Logger.e("13/09 OpenZoomImageViewDialog url ----> ", "" + str_image_url);
        // Theme_Black_NoTitleBar gives a full-screen window with no title bar.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");

        TouchImageView touchImageView = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);
        // file.length() is the file size in bytes, so a missing or empty file falls back to the
        // URL.
        if ((file != null) && file.length() != 0 && !file.equals("")) {
            Glide.with(activity)
                    .load(file)
                    .placeholder(R.drawable.spl)
                    .dontAnimate()
                    .into(touchImageView);
        } else {
            Glide.with(activity)
                    .load(str_image_url)
                    .placeholder(R.drawable.spl)
                    .dontAnimate()
                    .into(touchImageView);

        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    /**
     * Handles every result this fragment starts. The first block runs only on RESULT_OK and
     * branches by request code: camera capture, gallery for a new blessing (2), gallery for a post
     * edit (1001), gallery for an experience edit (1004), the group chooser (12465) and the
     * edit-post screen. The comment-page result is handled afterwards in its own block.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                // A missing camera helper, or a capture with no bitmap, ends in the "picture not
                // taken" toast.
                Bitmap bitmap = camera != null ? camera.getCameraBitmap() : null;
                if (bitmap != null) {
                    // Reveals the image frame of whichever dialog asked for the photo.
                    if (is_edit) {
                        frmImageD.setVisibility(View.VISIBLE);
                    }
                    if (is_edit_exp) {
                        flExperienceImage.setVisibility(View.VISIBLE);
                    }

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Full-quality JPEG bytes are written to a timestamp-named file so the
                    // compressor has a file to work from.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    String path = "";
                    // API level 30 and above writes under the app's own external files directory;
                    // older levels write under the shared external storage root. Either way the
                    // folder is <app name>/Camera, created when missing.
                    if (android.os.Build.VERSION.SDK_INT > 29) {
                        path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    } else {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    }
                    File imageDirectory = new File(path);
                    // have the object build the directory structure, if needed.
                    if (!imageDirectory.exists()) {
                        imageDirectory.mkdirs();
                    }
                    // The file name is fourteen digits running from year to second, in the default
                    // locale.
                    String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss",
                            Locale.getDefault()).format(new Date());
                    File mediaFile = new File(imageDirectory, currentDateAndTime + ".png");

                    // try-with-resources closes the stream. A write failure is only logged, and
                    // compression then runs on whatever file exists.
                    try (FileOutputStream fo = new FileOutputStream(mediaFile)) {
                        fo.write(bytes.toByteArray());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        new Compressor(activity)
                                .compressToBitmap(mediaFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    File frCaptureImage = null;

                    // If compression throws, no image is added and the user is told.
                    try {
                        // compressToFile returns a new compressed file. If it throws, the user
                        // sees the toast and no image is added anywhere.
                        frCaptureImage = new Compressor(activity)
                                .compressToFile(mediaFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // is_edit is tested first, then is_edit_exp. Both paths add a local-file model
                    // to arrayListSelectImage, carrying the measured size and the stored post
                    // position, type and id.
                    if (is_edit) {
                        imgFileEdit = frCaptureImage;
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, frCaptureImage, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "",imgFileEdit.getName()));
                        checkPostImageSelect3();
                    } else if (is_edit_exp) {
                        imgFileEditExperience = frCaptureImage;
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, frCaptureImage, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "",imgFileEditExperience.getName()));
                        checkPostImageSelect3();
                    } else {
                        // With neither flag set, the photo goes to the new-blessing list, and
                        // getDropboxIMGSize appends its size so the three parallel lists stay the
                        // same length.
                        flExperienceImage.setVisibility(View.VISIBLE);
                        imgFile = frCaptureImage;
                        arrayListSelectImageNew.add(frCaptureImage);
                        getDropboxIMGSize(imgFile);
                        checkPostImageSelect3Experience();
                    }

                } else {
                    Toast.makeText(activity, activity.getString(R.string.picture_not_taken), Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 2) {
                // Gallery result for a new blessing photo.
                flExperienceImage.setVisibility(View.VISIBLE);
                Uri myFileuri = data.getData();
                try {
                    // URIs whose text contains the checked provider prefix are copied through the
                    // content resolver into a local file, since compression needs a file path.
                    // Other URIs are turned into a path by FileUtils.getPath.
                    if (myFileuri.toString().contains("com.google.android")) {
                        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {

                        String path = "";
                        if (android.os.Build.VERSION.SDK_INT > 29) {
                            path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        File imageDirectory = new File(path);
                        // have the object build the directory structure, if needed.
                        if (!imageDirectory.exists()) {
                            imageDirectory.mkdirs();
                        }
                        String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss",
                                Locale.getDefault()).format(new Date());
                        File mediaFile = new File(imageDirectory, currentDateAndTime + ".png");
                        try (OutputStream output = new FileOutputStream(mediaFile)) {
                        if (in != null) {
                            // Copies in 4 KB chunks until read returns -1 at the end of the
                            // stream, then flushes before the file is reopened.
                            byte[] buffer = new byte[4 * 1024]; // or other buffer size
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                            imgFile = new File(mediaFile.getPath());
                            // Only an existing copy is compressed and added; otherwise nothing is
                            // added and no message is shown.
                            if (imgFile.exists()) {
                                new Compressor(activity)
                                        .compressToBitmap(imgFile);
                                imgFile = new Compressor(activity)
                                        .compressToFile(imgFile);
                                // Adding the file and then measuring it keeps the file list and
                                // the size lists in step.
                                arrayListSelectImageNew.add(imgFile);
                                getDropboxIMGSize(imgFile);
                                checkPostImageSelect3Experience();
                            }
                        }
                        }
                        }
                    } else {
                        // The path is resolved, then compressed, appended and measured the same
                        // way as the copied file.
                        imgFile = new File(FileUtils.getPath(activity, data.getData()));
                        new Compressor(activity)
                                .compressToBitmap(imgFile);
                        imgFile = new Compressor(activity)
                                .compressToFile(imgFile);
                        arrayListSelectImageNew.add(imgFile);
                        getDropboxIMGSize(imgFile);
                        checkPostImageSelect3Experience();

                    }


                } catch (Exception ex) {
                    // Any failure on this path, such as an unresolvable path or a compression
                    // error, leaves the lists unchanged and asks the user to try another image.
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }


            } else if (requestCode == 1001) {
                // Gallery result for the edit-post dialog. The image becomes a local-file model
                // tagged with the post that showEditPopup stored.
                Uri uri = data.getData();
                frmImageD.setVisibility(View.VISIBLE);
                try {
                    if (uri.toString().contains("com.google.android")) {
                        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                        String path = "";
                        if (android.os.Build.VERSION.SDK_INT > 29) {
                            path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        File imageDirectory = new File(path);
                        // have the object build the directory structure, if needed.
                        if (!imageDirectory.exists()) {
                            imageDirectory.mkdirs();
                        }
                        String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss",
                                Locale.getDefault()).format(new Date());
                        File mediaFile = new File(imageDirectory, currentDateAndTime + ".png");
                        try (OutputStream output = new FileOutputStream(mediaFile)) {
                        if (in != null) {
                            byte[] buffer = new byte[4 * 1024]; // or other buffer size
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                            imgFileEdit = new File(mediaFile.getPath());
                            if (imgFileEdit.exists()) {
                                new Compressor(activity)
                                        .compressToBitmap(imgFileEdit);
                                imgFileEdit = new Compressor(activity)
                                        .compressToFile(imgFileEdit);
                                // The model's width and height are measured on the compressed
                                // file, so the sizes sent later describe what is uploaded.
                                arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "",imgFileEdit.getName()));
                                checkPostImageSelect3();
                            }
                        }
                        }
                        }
                    } else {
                        imgFileEdit = new File(FileUtils.getPath(activity, data.getData()));
                        new Compressor(activity)
                                .compressToBitmap(imgFileEdit);
                        imgFileEdit = new Compressor(activity)
                                .compressToFile(imgFileEdit);
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEdit, "", true, "" + Utils.getImageWidthSize(imgFileEdit), "" + Utils.getImageHeightSize(imgFileEdit), editPostMainType, editPostMainPostId, "",imgFileEdit.getName()));
                        checkPostImageSelect3();
                    }
                } catch (Exception ex) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            } else if (requestCode == 1004) {
                // Gallery result for the experience dialog. Like 1001 it adds to
                // arrayListSelectImage, because experience edits reuse that list.
                flExperienceImage.setVisibility(View.VISIBLE);
                Uri data1 = data.getData();
                try {
                    if (data1.toString().contains("com.google.android")) {
                        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {

                        String path = "";
                        if (android.os.Build.VERSION.SDK_INT > 29) {
                            path = activity.getExternalFilesDir("").getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        } else {
                            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                        }
                        File imageDirectory = new File(path);
                        // have the object build the directory structure, if needed.
                        if (!imageDirectory.exists()) {
                            imageDirectory.mkdirs();
                        }
                        String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss",
                                Locale.getDefault()).format(new Date());
                        File mediaFile = new File(imageDirectory, currentDateAndTime + ".png");
                        try (OutputStream output = new FileOutputStream(mediaFile)) {
                        if (in != null) {
                            byte[] buffer = new byte[4 * 1024]; // or other buffer size
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                            imgFileEditExperience = new File(mediaFile.getPath());
                            if (imgFileEditExperience.exists()) {
                                new Compressor(activity)
                                        .compressToBitmap(imgFileEditExperience);
                                imgFileEditExperience = new Compressor(activity)
                                        .compressToFile(imgFileEditExperience);
                                arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEditExperience, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "",imgFileEditExperience.getName()));
                                checkPostImageSelect3();
                            }
                        }
                        }
                        }
                    } else {
                        imgFileEditExperience = new File(FileUtils.getPath(activity, data.getData()));
                        new Compressor(activity)
                                .compressToBitmap(imgFileEditExperience);
                        imgFileEditExperience = new Compressor(activity)
                                .compressToFile(imgFileEditExperience);
                        arrayListSelectImage.add(new SelectPostImageTypeModel(editPostMainPosition, imgFileEditExperience, "", true, "" + Utils.getImageWidthSize(imgFileEditExperience), "" + Utils.getImageHeightSize(imgFileEditExperience), editPostMainType, editPostMainPostId, "",imgFileEditExperience.getName()));
                        checkPostImageSelect3();

                    }


                } catch (Exception ex) {
                    Toast.makeText(activity, activity.getString(R.string.try_other_image), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }


            } else if (requestCode == 12465) {
                // group picked for the post
                str_selected_group_id = data.getStringExtra("str_selected_group_id");
                // The group's id and name are both kept; only the id is sent by the edit calls.
                str_selected_group_name = data.getStringExtra("str_selected_group_name");

            } else if (requestCode == RESPONSE_CODE_EDIT_POST) {
                // The edit screen saved a change, so all sections reload with the progress loader.
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    GetMyPostActivityDetailsApi(true);
                }
            }
        }

        // Runs after the block above, whichever request matched there. The returned count goes
        // into the item at clickposition of the list named by select_type. For example, with
        // select_type "meet", clickposition 2 and total_comment "5", entry 2 of itemsListMeet gets
        // "5" and the meets adapter redraws.
        if (requestCode == From_To_Comment_page) {
            if (resultCode == Activity.RESULT_OK) {
                String total_comment = data.getStringExtra("total_comment");
                if (select_type.equalsIgnoreCase("need")) {
                    // The item is changed in place and stored back at the same index, then the
                    // whole section redraws.
                    GetUserPostDetailsModel.Datum model_need = itemsListNeed.get(clickposition);
                    model_need.setTotalComment("" + total_comment);
                    itemsListNeed.set(clickposition, model_need);
                    myNeedsPostAdapter.notifyDataSetChanged();
                } else if (select_type.equalsIgnoreCase("meet")) {
                    GetUserPostDetailsModel.Datum model_meet = itemsListMeet.get(clickposition);
                    model_meet.setTotalComment("" + total_comment);
                    itemsListMeet.set(clickposition, model_meet);
                    myMeetsPostAdapter.notifyDataSetChanged();
                } else if (select_type.equalsIgnoreCase("bless")) {
                    GetUserPostDetailsModel.Datum model = itemsListBless.get(clickposition);
                    model.setTotalComment("" + total_comment);
                    itemsListBless.set(clickposition, model);
                    myBlessPostAdapter.notifyDataSetChanged();

                } else if (select_type.equalsIgnoreCase("Needarchive")) {
                    Archive archiveModel = itemsListNeedArchives.get(clickposition);
                    archiveModel.setTotalComment("" + total_comment);
                    itemsListNeedArchives.set(clickposition, archiveModel);
                    // Archive adapters are null-checked before redrawing.
                    if (null != needMyArchivesPostAdapter) {
                        needMyArchivesPostAdapter.notifyDataSetChanged();
                    }
                } else if (select_type.equalsIgnoreCase("Meetarchive")) {
                    Archive archiveModel = itemsListMeetArchives.get(clickposition);
                    archiveModel.setTotalComment("" + total_comment);
                    itemsListMeetArchives.set(clickposition, archiveModel);
                    if (null != meetMyArchivesPostAdapter) {
                        meetMyArchivesPostAdapter.notifyDataSetChanged();
                    }
                }


                // popup if it was open before
                if (isOpenViewOriginalPostPopup) {
                    if (isOpenPopup) {
                        if (null != pw) {
                            if (pw.isShowing()) {
                                isOpenPopup = false;
                                pw.dismiss();
                                pw = null;
                                // showPopup rebuilds the detail popup from the current list, which
                                // now holds the new comment count.
                                showPopup(clickposition, select_type);
                            }
                        }

                        if (null != pw_more_post) {
                            if (pw_more_post.isShowing()) {
                                isOpenViewOriginalPostPopup = false;
                                isOpenPopup = false;
                                pw_more_post.dismiss();
                                pw_more_post = null;
                                // showPopupOriginalPost rebuilds the original-post popup and sets
                                // both flags again.
                                showPopupOriginalPost(clickposition);
                            }
                        }
                    }

                } else {
                    if (isOpenPopup) {
                        if (null != pw) {
                            if (pw.isShowing()) {
                                isOpenPopup = false;
                                pw.dismiss();
                                pw = null;
                                showPopup(clickposition, select_type);
                            }
                        } else if (null != pw_more_post) {
                            if (pw_more_post.isShowing()) {
                                isOpenPopup = false;
                                pw_more_post.dismiss();
                                pw_more_post = null;
                                showPopupOriginalPost(clickposition);
                            }
                        }
                    }
                }


            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled comment screen changes nothing.
                Logger.e("23/08 resultCode ----> ", "" + resultCode);
            }


        }
    }

    /**
     * Loads all of the user's posts in one call and rebuilds every section from the response. With
     * b true, a progress loader is shown and hidden 1500 ms after the response arrives; with b
     * false the load is silent.
     */
    public void GetMyPostActivityDetailsApi(boolean b) {
        if (b) {
            HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        }

        // The client is authorised with the stored "TOKEN" preference, and the request names the
        // "UserID" preference.
        final GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetMyPostdetails> call = apiService.GetActivityDetails(Preferences.GetValues("UserID"));
        call.enqueue(new Callback<GetMyPostdetails>() {
            @Override
            public void onResponse(Call<GetMyPostdetails> call, Response<GetMyPostdetails> response) {
                Handler handler = null;
                if (b) {
                    // The loader is hidden through a delayed post rather than at once. The logout
                    // branch cancels that post and hides the loader right away.
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            HomeActivity.hideProgressDialog();
                        }
                    }, 1500);
                }
                if (response.isSuccessful()) {
                    // Code -7 stores the server's Android version and opens the update dialog, and
                    // code 7 logs out. Only a result of "True" rebuilds the sections; any other
                    // result shows the server's message.
                    if (response.body().getResponseCode() == -7) {
                        /*App Update*/
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        /*logout*/
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        if (b) {
                            HomeActivity.hideProgressDialog();
                        }
                        // Stored user data is cleared, and MainActivity starts as the only
                        // activity of a fresh task before the host activity finishes.
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // A successful load drops the edit file, so a later group choice no longer
                        // passes its path on.
                        imgFileEdit = null;
                        // The empty-state view is shown when all five lists are missing, or when
                        // all are missing or empty. This method only ever shows it;
                        // SetNoPostSharedValue is what hides it again.
                        if (response.body().getMyPost().getNeed() == null && response.body().getMyPost().getMeet() == null && response.body().getMyPost().getBless() == null
                                && response.body().getMyPost().getArchive_need() == null && response.body().getMyPost().getArchive_meet() == null) {
                            rlNoPost.setVisibility(View.VISIBLE);
                        } else if ((response.body().getMyPost().getNeed() == null || response.body().getMyPost().getNeed().size() == 0)
                                && (response.body().getMyPost().getMeet() == null || response.body().getMyPost().getMeet().size() == 0)
                                && (response.body().getMyPost().getBless() == null || response.body().getMyPost().getBless().size() == 0)
                                && (response.body().getMyPost().getArchive_need() == null || response.body().getMyPost().getArchive_need().size() == 0)
                                && (response.body().getMyPost().getArchive_meet() == null || response.body().getMyPost().getArchive_meet().size() == 0)) {
                            rlNoPost.setVisibility(View.VISIBLE);
                        }
                        // Each section is refilled with a new adapter over the response list. When
                        // the response list for needs, meets or blessings is null or empty, only
                        // the section is hidden, and the old list and adapter are kept.
                        if (response.body().getMyPost().getNeed() != null) {
                            if (response.body().getMyPost().getNeed().size() > 0) {
                                llNeeds.setVisibility(View.VISIBLE);
                                // The list field now refers to the response list itself, so later
                                // edits, deletes and likes change that list.
                                itemsListNeed = response.body().getMyPost().getNeed();
                                myNeedsPostAdapter = new MyNeedsPostAdapter(activity, itemsListNeed);
                                // Registering this fragment routes the adapter's row clicks to the
                                // Click* methods.
                                myNeedsPostAdapter.ClickRegister(PostFragment.this);
                                rvNeeds.setAdapter(myNeedsPostAdapter);
                            } else {
                                llNeeds.setVisibility(View.GONE);
                            }
                        } else {
                            llNeeds.setVisibility(View.GONE);
                        }

                        if (response.body().getMyPost().getMeet() != null) {
                            if (response.body().getMyPost().getMeet().size() > 0) {
                                llMeets.setVisibility(View.VISIBLE);
                                itemsListMeet = response.body().getMyPost().getMeet();
                                myMeetsPostAdapter = new MyMeetsPostAdapter(activity, itemsListMeet);
                                myMeetsPostAdapter.ClickRegister(PostFragment.this);
                                rvMeets.setAdapter(myMeetsPostAdapter);
                            } else {
                                llMeets.setVisibility(View.GONE);
                            }
                        } else {
                            llMeets.setVisibility(View.GONE);
                        }

                        if (response.body().getMyPost().getBless() != null) {
                            if (response.body().getMyPost().getBless().size() > 0) {
                                llBlessings.setVisibility(View.VISIBLE);
                                itemsListBless = response.body().getMyPost().getBless();
                                myBlessPostAdapter = new MyBlessPostAdapter(activity, itemsListBless);
                                myBlessPostAdapter.ClickRegister(PostFragment.this);
                                rvBlessings.setAdapter(myBlessPostAdapter);
                            } else {
                                llBlessings.setVisibility(View.GONE);
                            }
                        } else {
                            llBlessings.setVisibility(View.GONE);
                        }

                        // Archive lists are reset to empty first, so an empty or missing archive
                        // in the response leaves them empty, unlike the three sections above.
                        itemsListNeedArchives = new ArrayList<>();
                        if (response.body().getMyPost().getArchive_need() != null) {
                            if (response.body().getMyPost().getArchive_need().size() > 0) {
                                llNeedArchives.setVisibility(View.VISIBLE);
                                rvNeedArchives.setVisibility(View.VISIBLE);
                                tvNeedNoArchivesShared.setVisibility(View.GONE);
                                itemsListNeedArchives = response.body().getMyPost().getArchive_need();
                                needMyArchivesPostAdapter = new NeedMyArchivesPostAdapter(activity, itemsListNeedArchives);
                                needMyArchivesPostAdapter.ClickRegister(PostFragment.this);
                                rvNeedArchives.setAdapter(needMyArchivesPostAdapter);
                            } else {
                                llNeedArchives.setVisibility(View.GONE);
                                rvNeedArchives.setVisibility(View.GONE);
                                tvNeedNoArchivesShared.setVisibility(View.GONE);
                            }
                        } else {
                            llNeedArchives.setVisibility(View.GONE);
                            rvNeedArchives.setVisibility(View.GONE);
                            tvNeedNoArchivesShared.setVisibility(View.GONE);
                        }

                        itemsListMeetArchives = new ArrayList<>();
                        if (response.body().getMyPost().getArchive_meet() != null) {
                            if (response.body().getMyPost().getArchive_meet().size() > 0) {
                                llMeetArchives.setVisibility(View.VISIBLE);
                                rvMeetArchives.setVisibility(View.VISIBLE);
                                tvMeetNoArchivesShared.setVisibility(View.GONE);
                                itemsListMeetArchives = response.body().getMyPost().getArchive_meet();
                                meetMyArchivesPostAdapter = new MeetMyArchivesPostAdapter(activity, itemsListMeetArchives);
                                meetMyArchivesPostAdapter.ClickRegister(PostFragment.this);
                                rvMeetArchives.setAdapter(meetMyArchivesPostAdapter);
                            } else {
                                llMeetArchives.setVisibility(View.GONE);
                                rvMeetArchives.setVisibility(View.GONE);
                                tvMeetNoArchivesShared.setVisibility(View.GONE);
                            }
                        } else {
                            llMeetArchives.setVisibility(View.GONE);
                            rvMeetArchives.setVisibility(View.GONE);
                            tvMeetNoArchivesShared.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other result shows the server's message.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMyPostdetails> call, Throwable throwable) {
                // On failure only the loader is hidden; the sections keep what they showed.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                if (b) {
                    HomeActivity.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Needs, meets, and blessings with bless type "1" open EditPostActivity with the post model,
     * and its RESULT_OK reloads everything. Other blessings and both archive types open the detail
     * popup instead.
     */
    @Override
    public void ClickEditPost(int position, String fromType) {
        if (fromType.equalsIgnoreCase("need")) {
            startActivityForResult(new Intent(activity, EditPostActivity.class).putExtra("type", fromType).
                    putExtra("position", position).putExtra("from", "post").putExtra("DetailsModel", itemsListNeed.get(position)), RESPONSE_CODE_EDIT_POST);
        } else if (fromType.equalsIgnoreCase("meet")) {
            startActivityForResult(new Intent(activity, EditPostActivity.class).putExtra("type", fromType).
                    putExtra("position", position).putExtra("from", "post").putExtra("DetailsModel", itemsListMeet.get(position)), RESPONSE_CODE_EDIT_POST);
        } else if (fromType.equalsIgnoreCase("bless")) {
            if (itemsListBless.get(position).getIs_bless_type().equalsIgnoreCase("1")) {
                startActivityForResult(new Intent(activity, EditPostActivity.class).putExtra("type", fromType).
                        putExtra("position", position).putExtra("from", "post").putExtra("DetailsModel", itemsListBless.get(position)), RESPONSE_CODE_EDIT_POST);
            } else {
                showPopup(position, fromType);
            }

        } else if (fromType.equalsIgnoreCase("Needarchive")) {
            showPopup(position, fromType);
        } else if (fromType.equalsIgnoreCase("Meetarchive")) {
            showPopup(position, fromType);
        }
    }

    /**
     * Full-screen detail popup for a blessing or an archived post. Only the bless, NeedArchive and
     * MeetArchive types fill it; any other type leaves the layout with its default content.
     * isOpenPopup is set so a comment result can rebuild the popup.
     */
    public void showPopup(final int position, final String type) {

        mCollapsedStatus = new SparseBooleanArray();
        isOpenPopup = true;
        // Only one detail popup is kept: an earlier one still showing in pw is closed first.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
            pw = null;
        }
        // Inflated without a parent; the popup window supplies the size through its MATCH_PARENT
        // width and height.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_first, null);
        pw = new PopupWindow();
        pw.setContentView(view);

        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);

        RelativeLayout rlMainPopup = (RelativeLayout) view.findViewById(R.id.rlMainPopup);

        // Tapping the root layout closes the popup and clears pw.
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                }
            }
        });

        // ivLike and tvTotalLike are fields, so CallLikeApi and the original-post popup can update
        // this popup's like views.
        ivLike = (ImageView) view.findViewById(R.id.ivLike);
        ImageView imgComment = (ImageView) view.findViewById(R.id.imgComment);
        ImageView imgSave = (ImageView) view.findViewById(R.id.imgSave);

        LinearLayout llMorePostDetails = (LinearLayout) view.findViewById(R.id.llMorePostDetails);
        llMorePostDetails.setVisibility(View.VISIBLE);

        tvTotalLike = (TextView) view.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = (ImageView) view.findViewById(R.id.ivTotalLike);
        LinearLayout llNameAddress = (LinearLayout) view.findViewById(R.id.llNameAddress);
        LinearLayout llDown = (LinearLayout) view.findViewById(R.id.llDown);
        ImageView ivStar = (ImageView) view.findViewById(R.id.ivStar);
        ImageView ivUserProfile = (ImageView) view.findViewById(R.id.ivUserProfile);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        ExpandableTextView etvDescription;
        ReadMoreTextView tvDescriptionReadmore;

        // The read-more view is hidden; the description is shown through the expandable views
        // below.
        tvDescriptionReadmore = (ReadMoreTextView) view.findViewById(R.id.tvDescription_readmore);
        tvDescriptionReadmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));
        tvDescriptionReadmore.setVisibility(View.GONE);

        etvDescription = (ExpandableTextView) view.findViewById(R.id.expandableTextView);
        etvDescription.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        final TextView tvMoreToggle = (TextView) view.findViewById(R.id.tvMoreToggle);

        final com.ms.square.android.expandabletextview.ExpandableTextView etvExperience = (com.ms.square.android.expandabletextview.ExpandableTextView) view.findViewById(R.id.expand_text_view);

        TextView tvTime = (TextView) view.findViewById(R.id.txtTime);
        tvTotalComment = (TextView) view.findViewById(R.id.tvTotalComment);
        final ImageView ivCategoryImage = (ImageView) view.findViewById(R.id.ivCategoryImage);
        final ImageView ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);
        final ImageView ivExpProductImageBlur = (ImageView) view.findViewById(R.id.ivExpProductImageBlur);
        final FrameLayout flBlurExperienceImage = (FrameLayout) view.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);
        final FrameLayout flImagesList = (FrameLayout) view.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        final TextView tvImageCount = (TextView) view.findViewById(R.id.tvTotalImageCount);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.pagerImage);
        TextView tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
        ImageView ivDownArrow = (ImageView) view.findViewById(R.id.ivDownAero);

        // Blessing branch: shows the experience text and the experience images. The star opens the
        // experience editor, and the details row opens the original post.
        if (type.equalsIgnoreCase("bless")) {
            llMorePostDetails.setVisibility(View.VISIBLE);
            select_type = "bless";
            ivStar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_yellow_star));

            Glide.with(activity)
                    .load(itemsListBless.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_user_profile)
                    .dontAnimate()
                    .into(ivUserProfile);

            // Shows the first name followed by what Utils.GetFirstCharacterForString returns for
            // the last name.
            tvName.setText(itemsListBless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListBless.get(position).getLname()));
            tvAddress.setText(Utils.getCityState(itemsListBless.get(position).getCity(),
                    itemsListBless.get(position).getState()));

            tvVoucher.setText(itemsListBless.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));

            // Opens the vouch list of the post's author, passing the author's name, place,
            // pictures and badge.
            tvVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).
                            putExtra("user_id", itemsListBless.get(position).getUserId()).
                            putExtra("fname", itemsListBless.get(position).getFname()).
                            putExtra("lname", itemsListBless.get(position).getLname()).
                            putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemsListBless.get(position).getCity())).
                            putExtra("state", itemsListBless.get(position).getState()).
                            putExtra("profile", itemsListBless.get(position).getProfile()).
                            putExtra("profile_thumb", itemsListBless.get(position).getThumb()).
                            putExtra("ambassador_badge", itemsListBless.get(position).getAmbassador_badge()));
                }
            });

            // Opens the original post in a second popup above this one.
            llMorePostDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupOriginalPost(position);
                }
            });

            ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemsListBless.get(position).getCategory()));

            tvTitle.setText(WordUtils.capitalize(itemsListBless.get(position).getTitle()));
            tvDescription.setText(itemsListBless.get(position).getExperience());

            // The pager appears only when experience images exist, and the counter shows only with
            // two or more.
            if (itemsListBless.get(position).getExp_imgs() != null) {
                if (itemsListBless.get(position).getExp_imgs().size() > 0) {
                    flImagesList.setVisibility(View.VISIBLE);
                    ivProductImage.setVisibility(View.GONE);
                    flBlurExperienceImage.setVisibility(View.GONE);
                    tvDescriptionReadmore.setTrimLength(124);
                    if (itemsListBless.get(position).getExp_imgs().size() > 1) {
                        tvImageCount.setVisibility(View.VISIBLE);
                    } else {
                        tvImageCount.setVisibility(View.GONE);
                    }
                    // The counter starts at "1/N"; onPageSelected then writes the page index plus
                    // one, so index 2 of 4 images reads "3/4".
                    tvImageCount.setText("1" + "/" + itemsListBless.get(position).getExp_imgs().size());
                    ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemsListBless.get(position).getExp_imgs());
                    pager.setAdapter(adapter);
                    // Taps on a pager image are reported to onImageClickZoom.
                    adapter.setImageZoomListener(this);
                    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            tvImageCount.setText((i + 1) + "" + "/" + itemsListBless.get(position).getExp_imgs().size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                } else {
                    flImagesList.setVisibility(View.GONE);
                    ivProductImage.setVisibility(View.GONE);
                    flBlurExperienceImage.setVisibility(View.GONE);
                    tvDescriptionReadmore.setTrimLength(124);
                }
            } else {
                flImagesList.setVisibility(View.GONE);
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
            }

            tvDescriptionReadmore.setText(itemsListBless.get(position).getExperience());

            etvDescription.setText(itemsListBless.get(position).getExperience());
            final ExpandableTextView expandableTextView = etvDescription;

            etvExperience.setText(itemsListBless.get(position).getExperience(), mCollapsedStatus, position);

            // Line count is only known after layout, so the toggle is shown from a posted runnable
            expandableTextView.post(new Runnable() {
                @Override
                public void run() {
                    // More than three laid-out lines shows the more/less toggle.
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
                    // The label is chosen from the state before toggling: an expanded text
                    // collapses, and the label becomes "more".
                    tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                    expandableTextView.toggle();
                }
            });

            // Blessings show their update time after a "Blessed: " prefix; archive posts use their
            // creation time.
            tvTime.setText("Blessed: " + Utils.getTimeAgo_string_pass(itemsListBless.get(position).getUpdDateTime(), activity));

            tvTotalLike.setText(itemsListBless.get(position).getTotalLike());

            tvTotalComment.setText(itemsListBless.get(position).getTotalComment());

            // The heart is filled when the stored isLike is "1".
            if (itemsListBless.get(position).getIsLike().equalsIgnoreCase("1")) {
                ivLike.setImageResource(R.drawable.ic_fil_like);
            } else {
                ivLike.setImageResource(R.drawable.ic_like);
            }

            // Each filled branch hides the save icon in this popup.
            imgSave.setVisibility(View.GONE);
            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Section and position are recorded before launching comments, so
                    // onActivityResult can update this post's count.
                    select_type = "bless";
                    clickposition = position;

                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("user_id", itemsListBless.get(position).getUserId());
                    intent.putExtra("profile", itemsListBless.get(position).getProfile());
                    intent.putExtra("profile_thumb", itemsListBless.get(position).getThumb());
                    intent.putExtra("profile_name", itemsListBless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListBless.get(position).getLname()));
                    intent.putExtra("post_id", itemsListBless.get(position).getPostId());
                    intent.putExtra("product_url", itemsListBless.get(position).getImg());
                    intent.putExtra("title", itemsListBless.get(position).getTitle());
                    intent.putExtra("description", itemsListBless.get(position).getDescription());
                    intent.putExtra("date", itemsListBless.get(position).getDateTime());
                    intent.putExtra("category", itemsListBless.get(position).getCategory());
                    intent.putExtra("total_comment", itemsListBless.get(position).getTotalComment());
                    intent.putExtra("ambassador_badge", itemsListBless.get(position).getAmbassador_badge());
                    startActivityForResult(intent, From_To_Comment_page);
                }
            });

            ivDownArrow.setVisibility(View.GONE);

            // Opens the list of users who liked this post.
            ivTotalLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, HeartsTouchedActivity.class).
                            putExtra("post_id", itemsListBless.get(position).getPostId()));
                }
            });

            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the icon and count at once from the stored values, then calls
                    // CallLikeApi, which writes the result into the list when the server answers
                    // "True". For example, a post stored as liked with "10" likes shows 9 and an
                    // empty heart straight away. The stored count must parse as an int.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        int totalLike = 0;
                        if (itemsListBless.get(position).getIsLike().equalsIgnoreCase("1")) {
                            totalLike = Integer.parseInt(itemsListBless.get(position).getTotalLike()) - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            tvTotalLike.setText(totalLike + "");
                        } else {
                            totalLike = Integer.parseInt(itemsListBless.get(position).getTotalLike()) + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            tvTotalLike.setText(totalLike + "");
                        }
                        CallLikeApi(position, "bless", itemsListBless.get(position).getPostId(), ivLike, tvTotalLike);
                    }
                }
            });

            // The star opens the experience editor for this blessing.
            ivStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditMarkBlessedFunction(position, "bless");
                }
            });

            ivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).
                            putExtra("user_id", itemsListBless.get(position).getUserId()));
                }
            });

            // Opens the map with the post's coordinates, its title and the author's full name.
            llNameAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, PostDistanceMapActivity.class).
                            putExtra("postLatitude", itemsListBless.get(position).getLat()).
                            putExtra("postLongitude", itemsListBless.get(position).getLng()).
                            putExtra("postTitle", itemsListBless.get(position).getTitle()).
                            putExtra("postOwnerName", itemsListBless.get(position).getFname() + " " + itemsListBless.get(position).getLname()));
                }
            });

        } else if (type.equalsIgnoreCase("NeedArchive")) {
            // Archived needs have no star and no details row. They show the description and the
            // post's own images.
            llMorePostDetails.setVisibility(View.GONE);
            select_type = "NeedArchive";
            ivStar.setVisibility(View.GONE);

            ivStar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_yellow_star));

            Glide.with(activity)
                    .load(itemsListNeedArchives.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_user_profile)
                    .dontAnimate()
                    .into(ivUserProfile);

            tvName.setText(itemsListNeedArchives.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListNeedArchives.get(position).getLname()));
            tvAddress.setText(Utils.getCityState(itemsListNeedArchives.get(position).getCity(), itemsListNeedArchives.get(position).getState()));

            tvVoucher.setText(itemsListNeedArchives.get(position).getTotalVouch() + " " + activity.getString(R.string.vouch_for_me));

            tvVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).
                            putExtra("user_id", itemsListNeedArchives.get(position).getUserId()).
                            putExtra("fname", itemsListNeedArchives.get(position).getFname()).
                            putExtra("lname", itemsListNeedArchives.get(position).getLname()).
                            putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemsListNeedArchives.get(position).getCity())).
                            putExtra("state", itemsListNeedArchives.get(position).getState()).
                            putExtra("profile", itemsListNeedArchives.get(position).getProfile()).
                            putExtra("profile_thumb", itemsListNeedArchives.get(position).getThumb()).
                            putExtra("ambassador_badge", itemsListNeedArchives.get(position).getAmbassador_badge()));
                }
            });

            llMorePostDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupOriginalPost(position);
                }
            });

            ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemsListNeedArchives.get(position).getCategory()));

            tvTitle.setText(WordUtils.capitalize(itemsListNeedArchives.get(position).getTitle()));
            tvDescription.setText(itemsListNeedArchives.get(position).getDescription());
            if (itemsListNeedArchives.get(position).getImg() != null && !itemsListNeedArchives.get(position).getImg().equalsIgnoreCase("") && itemsListNeedArchives.get(position).getImg().length() != 0) {
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
                Glide.with(activity)
                        .load(itemsListNeedArchives.get(position).getImg())
                        .placeholder(R.drawable.spl)
                        .dontAnimate()
                        .into(ivProductImage);
            } else {
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
            }

            // Post images fill the pager the same way experience images do in the blessing branch.
            if (itemsListNeedArchives.get(position).getImgs() != null) {
                if (itemsListNeedArchives.get(position).getImgs().size() > 0) {
                    flImagesList.setVisibility(View.VISIBLE);
                    if (itemsListNeedArchives.get(position).getImgs().size() > 1) {
                        tvImageCount.setVisibility(View.VISIBLE);
                    } else {
                        tvImageCount.setVisibility(View.GONE);
                    }
                    tvImageCount.setText("1" + "/" + itemsListNeedArchives.get(position).getImgs().size());
                    ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemsListNeedArchives.get(position).getImgs());
                    pager.setAdapter(adapter);
                    adapter.setImageZoomListener(this);
                    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            tvImageCount.setText((i + 1) + "" + "/" + itemsListNeedArchives.get(position).getImgs().size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                } else {
                    flImagesList.setVisibility(View.GONE);
                }
            } else {
                flImagesList.setVisibility(View.GONE);
            }

            tvDescriptionReadmore.setText(itemsListNeedArchives.get(position).getDescription());

            etvDescription.setText(itemsListNeedArchives.get(position).getDescription());
            final ExpandableTextView expandableTextView = etvDescription;

            etvExperience.setText(itemsListNeedArchives.get(position).getDescription(), mCollapsedStatus, position);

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
                    tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                    expandableTextView.toggle();
                }
            });

            // Archives show their creation time with no prefix.
            tvTime.setText(Utils.getTimeAgo_string_pass(itemsListNeedArchives.get(position).getDateTime(), activity));

            tvTotalLike.setText(itemsListNeedArchives.get(position).getTotalLike());

            tvTotalComment.setText(itemsListNeedArchives.get(position).getTotalComment());

            if (itemsListNeedArchives.get(position).getIsLike().equalsIgnoreCase("1")) {
                ivLike.setImageResource(R.drawable.ic_fil_like);
            } else {
                ivLike.setImageResource(R.drawable.ic_like);
            }

            imgSave.setVisibility(View.GONE);
            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored as "NeedArchive"; onActivityResult compares it with "Needarchive"
                    // ignoring case, so the same branch handles it.
                    select_type = "NeedArchive";
                    clickposition = position;
                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("user_id", itemsListNeedArchives.get(position).getUserId());
                    intent.putExtra("profile", itemsListNeedArchives.get(position).getProfile());
                    intent.putExtra("profile_thumb", itemsListNeedArchives.get(position).getThumb());
                    intent.putExtra("profile_name", itemsListNeedArchives.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListNeedArchives.get(position).getLname()));
                    intent.putExtra("post_id", itemsListNeedArchives.get(position).getPostId());
                    intent.putExtra("product_url", itemsListNeedArchives.get(position).getImg());
                    intent.putExtra("title", itemsListNeedArchives.get(position).getTitle());
                    intent.putExtra("description", itemsListNeedArchives.get(position).getDescription());
                    intent.putExtra("date", itemsListNeedArchives.get(position).getDateTime());
                    intent.putExtra("category", itemsListNeedArchives.get(position).getCategory());
                    intent.putExtra("total_comment", itemsListNeedArchives.get(position).getTotalComment());
                    intent.putExtra("ambassador_badge", itemsListNeedArchives.get(position).getAmbassador_badge());
                    startActivityForResult(intent, From_To_Comment_page);
                }
            });

            ivDownArrow.setVisibility(View.GONE);

            ivTotalLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, HeartsTouchedActivity.class).
                            putExtra("post_id", itemsListNeedArchives.get(position).getPostId()));
                }
            });

            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        int totalLike = 0;
                        if (itemsListNeedArchives.get(position).getIsLike().equalsIgnoreCase("1")) {
                            totalLike = Integer.parseInt(itemsListNeedArchives.get(position).getTotalLike()) - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            tvTotalLike.setText(totalLike + "");
                        } else {
                            totalLike = Integer.parseInt(itemsListNeedArchives.get(position).getTotalLike()) + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            tvTotalLike.setText(totalLike + "");
                        }
                        // Sends the type as "NeedArchive", which CallLikeApi matches, ignoring
                        // case, to the need archive list.
                        CallLikeApi(position, "NeedArchive", itemsListNeedArchives.get(position).getPostId(), ivLike, tvTotalLike);
                    }
                }
            });

            ivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).
                            putExtra("user_id", itemsListNeedArchives.get(position).getUserId()));
                }
            });

            llNameAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, PostDistanceMapActivity.class).
                            putExtra("postLatitude", itemsListNeedArchives.get(position).getLat()).
                            putExtra("postLongitude", itemsListNeedArchives.get(position).getLng()).
                            putExtra("postTitle", itemsListNeedArchives.get(position).getTitle()).
                            putExtra("postOwnerName", itemsListNeedArchives.get(position).getFname() + " " + itemsListNeedArchives.get(position).getLname()));
                }
            });

        } else if (type.equalsIgnoreCase("MeetArchive")) {
            // Archived meets mirror the need-archive branch, reading itemsListMeetArchives.
            llMorePostDetails.setVisibility(View.GONE);
            select_type = "MeetArchive";
            ivStar.setVisibility(View.GONE);

            ivStar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_yellow_star));

            Glide.with(activity)
                    .load(itemsListMeetArchives.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_user_profile)
                    .dontAnimate()
                    .into(ivUserProfile);

            tvName.setText(itemsListMeetArchives.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListMeetArchives.get(position).getLname()));
            tvAddress.setText(Utils.getCityState(itemsListMeetArchives.get(position).getCity(), itemsListMeetArchives.get(position).getState()));

            tvVoucher.setText(itemsListMeetArchives.get(position).getTotalVouch() + " " + activity.getString(R.string.vouch_for_me));

            tvVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).
                            putExtra("user_id", itemsListMeetArchives.get(position).getUserId()).
                            putExtra("fname", itemsListMeetArchives.get(position).getFname()).
                            putExtra("lname", itemsListMeetArchives.get(position).getLname()).
                            putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemsListMeetArchives.get(position).getCity())).
                            putExtra("state", itemsListMeetArchives.get(position).getState()).
                            putExtra("profile", itemsListMeetArchives.get(position).getProfile()).
                            putExtra("profile_thumb", itemsListMeetArchives.get(position).getThumb()).
                            putExtra("ambassador_badge", itemsListMeetArchives.get(position).getAmbassador_badge()));
                }
            });

            llMorePostDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupOriginalPost(position);
                }
            });

            ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemsListMeetArchives.get(position).getCategory()));

            tvTitle.setText(WordUtils.capitalize(itemsListMeetArchives.get(position).getTitle()));
            tvDescription.setText(itemsListMeetArchives.get(position).getDescription());
            if (itemsListMeetArchives.get(position).getImg() != null && !itemsListMeetArchives.get(position).getImg().equalsIgnoreCase("") && itemsListMeetArchives.get(position).getImg().length() != 0) {
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
                Glide.with(activity)
                        .load(itemsListMeetArchives.get(position).getImg())
                        .placeholder(R.drawable.spl)
                        .dontAnimate()
                        .into(ivProductImage);
            } else {
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
            }

            if (itemsListMeetArchives.get(position).getImgs() != null) {
                if (itemsListMeetArchives.get(position).getImgs().size() > 0) {
                    flImagesList.setVisibility(View.VISIBLE);
                    if (itemsListMeetArchives.get(position).getImgs().size() > 1) {
                        tvImageCount.setVisibility(View.VISIBLE);
                    } else {
                        tvImageCount.setVisibility(View.GONE);
                    }
                    tvImageCount.setText("1" + "/" + itemsListMeetArchives.get(position).getImgs().size());
                    ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemsListMeetArchives.get(position).getImgs());
                    pager.setAdapter(adapter);
                    adapter.setImageZoomListener(this);
                    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            tvImageCount.setText((i + 1) + "" + "/" + itemsListMeetArchives.get(position).getImgs().size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                } else {
                    flImagesList.setVisibility(View.GONE);
                }
            } else {
                flImagesList.setVisibility(View.GONE);
            }

            tvDescriptionReadmore.setText(itemsListMeetArchives.get(position).getDescription());

            etvDescription.setText(itemsListMeetArchives.get(position).getDescription());
            final ExpandableTextView expandableTextView = etvDescription;

            etvExperience.setText(itemsListMeetArchives.get(position).getDescription(), mCollapsedStatus, position);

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
                    tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                    expandableTextView.toggle();
                }
            });

            tvTime.setText(Utils.getTimeAgo_string_pass(itemsListMeetArchives.get(position).getDateTime(), activity));

            tvTotalLike.setText(itemsListMeetArchives.get(position).getTotalLike());

            tvTotalComment.setText(itemsListMeetArchives.get(position).getTotalComment());

            if (itemsListMeetArchives.get(position).getIsLike().equalsIgnoreCase("1")) {
                ivLike.setImageResource(R.drawable.ic_fil_like);
            } else {
                ivLike.setImageResource(R.drawable.ic_like);
            }

            imgSave.setVisibility(View.GONE);
            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded as "MeetArchive"; onActivityResult's case-insensitive test for
                    // "Meetarchive" picks the meet archive list.
                    select_type = "MeetArchive";
                    clickposition = position;
                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("user_id", itemsListMeetArchives.get(position).getUserId());
                    intent.putExtra("profile", itemsListMeetArchives.get(position).getProfile());
                    intent.putExtra("profile_thumb", itemsListMeetArchives.get(position).getThumb());
                    intent.putExtra("profile_name", itemsListMeetArchives.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListMeetArchives.get(position).getLname()));
                    intent.putExtra("post_id", itemsListMeetArchives.get(position).getPostId());
                    intent.putExtra("product_url", itemsListMeetArchives.get(position).getImg());
                    intent.putExtra("title", itemsListMeetArchives.get(position).getTitle());
                    intent.putExtra("description", itemsListMeetArchives.get(position).getDescription());
                    intent.putExtra("date", itemsListMeetArchives.get(position).getDateTime());
                    intent.putExtra("category", itemsListMeetArchives.get(position).getCategory());
                    intent.putExtra("total_comment", itemsListMeetArchives.get(position).getTotalComment());
                    intent.putExtra("ambassador_badge", itemsListMeetArchives.get(position).getAmbassador_badge());
                    startActivityForResult(intent, From_To_Comment_page);
                }
            });

            ivDownArrow.setVisibility(View.GONE);

            ivTotalLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, HeartsTouchedActivity.class).
                            putExtra("post_id", itemsListMeetArchives.get(position).getPostId()));
                }
            });

            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        int totalLike = 0;
                        if (itemsListMeetArchives.get(position).getIsLike().equalsIgnoreCase("1")) {
                            totalLike = Integer.parseInt(itemsListMeetArchives.get(position).getTotalLike()) - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            tvTotalLike.setText(totalLike + "");
                        } else {
                            totalLike = Integer.parseInt(itemsListMeetArchives.get(position).getTotalLike()) + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            tvTotalLike.setText(totalLike + "");
                        }
                        CallLikeApi(position, "MeetArchive", itemsListMeetArchives.get(position).getPostId(), ivLike, tvTotalLike);
                    }
                }
            });

            ivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).
                            putExtra("user_id", itemsListMeetArchives.get(position).getUserId()));
                }
            });

            llNameAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, PostDistanceMapActivity.class).
                            putExtra("postLatitude", itemsListMeetArchives.get(position).getLat()).
                            putExtra("postLongitude", itemsListMeetArchives.get(position).getLng()).
                            putExtra("postTitle", itemsListMeetArchives.get(position).getTitle()).
                            putExtra("postOwnerName", itemsListMeetArchives.get(position).getFname() + " " + itemsListMeetArchives.get(position).getLname()));
                }
            });
        }

    }

    // Toggles the like state of a post and updates the list item and the like views.
    public void CallLikeApi(int position, String type, String postId, ImageView ivLike, TextView tvTotalLike) {
        // The like call sends the user, the post and the current time in milliseconds. On success,
        // the stored isLike and totalLike are recomputed from the list rather than from the
        // optimistic display: a stored "0" with count "4" becomes "1" and "5", and the icons and
        // counts of both popups are set to match. Only the bless, NeedArchive and MeetArchive
        // types update local data.
        RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .AddLike(Preferences.GetValues("UserID"), postId, "" + System.currentTimeMillis()).enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        if (response.isSuccessful()) {
                            // -7: app update required, 7: user session no longer valid
                            if (response.body().getResponseCode() == -7) {
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                HomeActivity.OpenUpdateAppDialog(activity);
                                return;
                            }
                            if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                activity.finish();
                                return;
                            }
                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                Logger.e("20/07 post model class ====> ", response.body().toString());
                                Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                                // Marks the profile screen as needing a refresh after any
                                // successful like.
                                ProfileActivity.isUpdateMarkAsBless = true;
                                if (type.equalsIgnoreCase("bless")) {
                                    if (itemsListBless.get(position).getIsLike().equalsIgnoreCase("1")) {
                                        // Counts are parsed from strings and written back as
                                        // strings.
                                        int totalLike = Integer.parseInt(itemsListBless.get(position).getTotalLike()) - 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                        }
                                        // The list item is changed in place and set back at the
                                        // same position; the adapter then redraws.
                                        GetUserPostDetailsModel.Datum datum = itemsListBless.get(position);
                                        datum.setIsLike("0");
                                        datum.setTotalLike("" + totalLike);
                                        itemsListBless.set(position, datum);
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                    } else {
                                        int totalLike = Integer.parseInt(itemsListBless.get(position).getTotalLike()) + 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                        GetUserPostDetailsModel.Datum datum = itemsListBless.get(position);
                                        datum.setIsLike("1");
                                        datum.setTotalLike("" + totalLike);
                                        itemsListBless.set(position, datum);
                                    }
                                    // Redraws the blessings list so its row shows the new like
                                    // state.
                                    myBlessPostAdapter.notifyDataSetChanged();
                                } else if (type.equalsIgnoreCase("NeedArchive")) {
                                    if (itemsListNeedArchives.get(position).getIsLike().equalsIgnoreCase("1")) {
                                        int totalLike = Integer.parseInt(itemsListNeedArchives.get(position).getTotalLike()) - 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                        }
                                        Archive archive = itemsListNeedArchives.get(position);
                                        archive.setIsLike("0");
                                        archive.setTotalLike("" + totalLike);
                                        itemsListNeedArchives.set(position, archive);
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                    } else {
                                        int totalLike = Integer.parseInt(itemsListNeedArchives.get(position).getTotalLike()) + 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                        Archive archive = itemsListNeedArchives.get(position);
                                        archive.setIsLike("1");
                                        archive.setTotalLike("" + totalLike);
                                        itemsListNeedArchives.set(position, archive);
                                    }
                                    if (needMyArchivesPostAdapter != null) {
                                        needMyArchivesPostAdapter.notifyDataSetChanged();
                                    }
                                } else if (type.equalsIgnoreCase("MeetArchive")) {
                                    if (itemsListMeetArchives.get(position).getIsLike().equalsIgnoreCase("1")) {
                                        int totalLike = Integer.parseInt(itemsListMeetArchives.get(position).getTotalLike()) - 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                        }
                                        Archive archive = itemsListMeetArchives.get(position);
                                        archive.setIsLike("0");
                                        archive.setTotalLike("" + totalLike);
                                        itemsListMeetArchives.set(position, archive);
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                    } else {
                                        int totalLike = Integer.parseInt(itemsListMeetArchives.get(position).getTotalLike()) + 1;
                                        if (ivLike != null) {
                                            ivLike.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (ivLike_View_Original_post != null) {
                                            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                        }
                                        if (tvTotalLike != null) {
                                            tvTotalLike.setText("" + totalLike);
                                        }
                                        if (tvTotalLike_View_Original_post != null) {
                                            tvTotalLike_View_Original_post.setText("" + totalLike);
                                        }
                                        Archive archive = itemsListMeetArchives.get(position);
                                        archive.setIsLike("1");
                                        archive.setTotalLike("" + totalLike);
                                        itemsListMeetArchives.set(position, archive);
                                    }
                                    if (meetMyArchivesPostAdapter != null) {
                                        meetMyArchivesPostAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SignUpResponse> call, Throwable t) {
                        // On failure, the optimistic icon and count stay as they are, and the
                        // stored values are unchanged.
                        Logger.e("17/07 ====> ", "Unable to submit post to API.");
                    }
                });
    }

    /**
     * Tapping blessing on a list row opens the mark-as-blessed dialog for that post.
     */
    @Override
    public void ClickBless(int position, String type) {
        MarkBlessed(position, type);
    }

    /**
     * The archive button on a row opens the archive options sheet.
     */
    @Override
    public void ClickArchiveButton(int position, String type) {
        OpenArchiveOptions(position, type);
    }

    // Bottom sheet for an archived post: repost, mark as blessed or delete.
    private void OpenArchiveOptions(int position, String type) {
        // Options by index: 0 reposts, 1 marks the post as blessed, and 2 deletes it after
        // confirmation.
        BottomDialognew dialog = BottomDialognew.newInstance("",
                new String[]{getString(R.string.repost), getString(R.string.mark_as_blessed), getString(R.string.delete)},
                new int[]{R.drawable.ic_repost, R.drawable.ic_mark_as_blessed, R.drawable.ic_remove_photo});
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int option) {
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
                if (option == 0) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        // Repost needs the network; without it the sheet simply closes.
                        RepostApi(position, type);
                    }
                } else if (option == 1) {
                    MarkBlessed(position, type);
                } else if (option == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getString(R.string.delete_post));
                    builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                DeletePostApi(position, type);
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Recreates an archived post. "Meetarchive" takes the id from the meet archive list, and every
     * other type takes it from the need archive list. Success needs both result "true" and
     * response code 1, and reloads all sections; the server's message is shown either way.
     */
    public void RepostApi(int position, String type) {
        HomeActivity.ShowProgressDialog(activity, "");
        RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class)
                .reCreatePost(type.equalsIgnoreCase("Meetarchive") ? itemsListMeetArchives.get(position).getPostId() : itemsListNeedArchives.get(position).getPostId(), "" + System.currentTimeMillis()).enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        // The loader is hidden before the response is examined, so every branch
                        // below leaves it closed.
                        HomeActivity.hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getResponseCode() == -7) {
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                HomeActivity.OpenUpdateAppDialog(activity);
                                return;
                            }
                            if (response.body().getResponseCode() == 7) {
                                Utils.ClearUserOldData();
                                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                activity.finish();
                                return;
                            }
                            if (response.body().getResult().equalsIgnoreCase("true") && response.body().getResponseCode() == 1) {
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    GetMyPostActivityDetailsApi(true);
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
     * A row delete recalculates which sections and empty labels are visible.
     */
    @Override
    public void ClickDelete() {
        SetNoPostSharedValue();
    }

    /**
     * Edit-experience taps open the experience editor.
     */
    @Override
    public void ClickShareYourExperienceEdit(int position, String type) {
        EditMarkBlessedFunction(position, type);
    }

    /**
     * Saves an edited blessing experience together with newly added photos. Only entries that are
     * new local files contribute sizes and image parts.
     */
    private void EditMarkBlessedWithImageApi(int position, String type, String comment) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call;
        // Only blessings are edited this way, so the id always comes from itemsListBless at
        // position.
        String id = itemsListBless.get(position).getPostId();

        MultipartBody.Part[] surveyImagesParts = null;
        // Comma separated sizes of the newly picked images only
        String imgWidthCommaSeperated = "", imgHeightCommaSeperated = "";

        // Sizes are joined in list order with a comma after each. For example, [server, local
        // 800x600, local 640x480] builds "800,640," and "600,480," before
        // Utils.RemoveLastCommaWithSpace_WithoutSpace processes the end.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    imgWidthCommaSeperated = imgWidthCommaSeperated + arrayListSelectImage.get(i).getImgWidth() + ",";
                    imgHeightCommaSeperated = imgHeightCommaSeperated + arrayListSelectImage.get(i).getImgHeight() + ",";
                }
            }
            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgWidthCommaSeperated);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgHeightCommaSeperated);
        }
        // The array has one slot per list entry, so the slots of server images stay null: the
        // example above gives [null, part, part].
        surveyImagesParts = new MultipartBody.Part[arrayListSelectImage.size()];

        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {
                RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                surveyImagesParts[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), surveyBody);
            }
        }

        // The experience URL field is cleared, so this call sends an empty value for it.
        url = "";

        call = service.EditShareYourExperienceWithImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), id),
                RequestBody.create(MediaType.parse("text/plain"), comment),
                null,
                RequestBody.create(MediaType.parse("text/plain"), url),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                surveyImagesParts,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated)
        );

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
                            ProfileActivity.isUpdateMarkAsBless = true;
                            isRemoveImage = false;
                            // On success, closes whichever of the two popups is still showing and
                            // clears its field before reloading.
                            if (pw != null) {
                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                }
                                if (pw != null && pw.isShowing()) {
                                    pw.dismiss();
                                    pw = null;
                                }
                            } else {
                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                }
                                if (pw != null && pw.isShowing()) {
                                    pw.dismiss();
                                    pw = null;
                                }
                            }
                            // The reload runs only if the network check passes; the server's
                            // message is shown either way.
                            if (Utils.isNetworkAvailable(activity, true, false))
                                GetMyPostActivityDetailsApi(true);
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else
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
     * Saves an edited experience text with no new photos, sending the file name of the current
     * experience image.
     */
    private void EditMarkBlessedWithoutImageApi(int position, String type, String comment) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call;
        String id = itemsListBless.get(position).getPostId();

        Logger.e("14/09 url ----> ", "" + url);

        // Keep only the image name from the URL
        int lastIndexPos = url.lastIndexOf("/");
        // lastIndexOf returns -1 when there is no slash, so substring(0) keeps the whole string.
        // "dir/sub/b.jpg" becomes "b.jpg", and an empty url stays empty.
        url = url.substring(lastIndexPos + 1);

        Logger.e("14/09 split url ----> ", "" + url);

        // API With Out Image
        call = service.EditShareYourExperienceWithoutImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), id),
                RequestBody.create(MediaType.parse("text/plain"), comment),
                RequestBody.create(MediaType.parse("text/plain"), url)
        );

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
                            ProfileActivity.isUpdateMarkAsBless = true;
                            isRemoveImage = false;
                            if (pw != null) {
                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                }
                                if (pw != null && pw.isShowing()) {
                                    pw.dismiss();
                                    pw = null;
                                }
                            } else {
                                if (pw_more_post != null && pw_more_post.isShowing()) {
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                }
                                if (pw != null && pw.isShowing()) {
                                    pw.dismiss();
                                    pw = null;
                                }
                            }
                            if (Utils.isNetworkAvailable(activity, true, false))
                                GetMyPostActivityDetailsApi(true);
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        } else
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
     * Marks a post as blessed and uploads the new photos. The post id is taken from the list
     * chosen by type, and a type outside the five known ones sends an empty id.
     */
    public void MarkAsBlessApi(int position, String type, String comment) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call;
        String id = "";
        String createTime = "";
        if (type.equalsIgnoreCase("need")) {
            id = itemsListNeed.get(position).getPostId();
        } else if (type.equalsIgnoreCase("meet")) {
            id = itemsListMeet.get(position).getPostId();
        } else if (type.equalsIgnoreCase("bless")) {
            id = itemsListBless.get(position).getPostId();
        } else if (type.equalsIgnoreCase("Needarchive")) {
            id = itemsListNeedArchives.get(position).getPostId();
        } else if (type.equalsIgnoreCase("Meetarchive")) {
            id = itemsListMeetArchives.get(position).getPostId();
        }

        // The current time in milliseconds is sent as the creation time.
        createTime = "" + System.currentTimeMillis();

        MultipartBody.Part[] surveyImagesParts = null;
        String imgWidthCommaSeperated = "", imgHeightCommaSeperated = "";
        // Sizes are joined from the parallel lists by index; for example, widths ["1080", "720"]
        // build "1080,720," before the trailing comma is handled. Both size lists must be as long
        // as arrayListSelectImageNew.
        if (arrayListSelectImageWidth != null && arrayListSelectImageWidth.size() > 0) {
            Logger.e("22/10 arrayListSelectImageWidth size --------> ", "" + arrayListSelectImageWidth.size());
            Logger.e("22/10 arrayListSelectImageHeight size --------> ", "" + arrayListSelectImageHeight.size());

            for (int i = 0; i < arrayListSelectImageWidth.size(); i++) {
                imgWidthCommaSeperated = imgWidthCommaSeperated + arrayListSelectImageWidth.get(i) + ",";
                imgHeightCommaSeperated = imgHeightCommaSeperated + arrayListSelectImageHeight.get(i) + ",";
            }

            imgWidthCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgWidthCommaSeperated);
            imgHeightCommaSeperated = Utils.RemoveLastCommaWithSpace_WithoutSpace(imgHeightCommaSeperated);

            Logger.e("22/10 imgWidthCommaSeperated --------> ", imgWidthCommaSeperated);
            Logger.e("22/10 imgHeightCommaSeperated --------> ", imgHeightCommaSeperated);
        }
        // One multipart part per new file, each under the field name "imgs[]" with the file's own
        // name.
        surveyImagesParts = new MultipartBody.Part[arrayListSelectImageNew.size()];
        for (int index = 0; index < arrayListSelectImageNew.size(); index++) {
            Logger.e("21/10 Selected Image Size ----> ", "" + arrayListSelectImageNew.size());
            RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImageNew.get(index));
            surveyImagesParts[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImageNew.get(index).getName(), surveyBody);
        }

        call = service.MarkAsBlessWithImage(
                RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), id),
                RequestBody.create(MediaType.parse("text/plain"), comment),
                RequestBody.create(MediaType.parse("text/plain"), createTime),
                null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                surveyImagesParts,
                RequestBody.create(MediaType.parse("text/plain"), imgWidthCommaSeperated),
                RequestBody.create(MediaType.parse("text/plain"), imgHeightCommaSeperated)
        );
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
                        // Success flags the profile screen for a refresh, reloads the sections and
                        // shows the server's message.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            ProfileActivity.isUpdateMarkAsBless = true;
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                GetMyPostActivityDetailsApi(true);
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
     * Text-only variant of MarkAsBlessApi: the same id lookup and creation time, with no images.
     */
    public void MarkAsBlessWithOutImageApi(int position, String type, String comment) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call;
        String id = "";
        String createTime = "";
        if (type.equalsIgnoreCase("need")) {
            id = itemsListNeed.get(position).getPostId();
        } else if (type.equalsIgnoreCase("meet")) {
            id = itemsListMeet.get(position).getPostId();
        } else if (type.equalsIgnoreCase("bless")) {
            id = itemsListBless.get(position).getPostId();
        } else if (type.equalsIgnoreCase("Needarchive")) {
            id = itemsListNeedArchives.get(position).getPostId();
        } else if (type.equalsIgnoreCase("Meetarchive")) {
            id = itemsListMeetArchives.get(position).getPostId();
        }
        createTime = "" + System.currentTimeMillis();

        // Sends four text parts: user id, post id, experience text and creation time.
        call = service.MarkAsBlessWithoutImage(RequestBody.create(MediaType.parse("text/plain"), Preferences.GetValues("UserID")),
                RequestBody.create(MediaType.parse("text/plain"), id),
                RequestBody.create(MediaType.parse("text/plain"), comment),
                RequestBody.create(MediaType.parse("text/plain"), createTime));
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
                            ProfileActivity.isUpdateMarkAsBless = true;
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                GetMyPostActivityDetailsApi(true);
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
     * Saves the edit-post dialog with newly added images. Title and description are read from the
     * dialog's boxes at send time; category, visibility and group come from the fields set while
     * editing. Only new local files are uploaded, with their sizes joined by commas in list order.
     */
    public void EditPostApi(final int adapterPosition, final String str_post_type_name) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        RequestBody post_id;
        if (str_post_type_name.equalsIgnoreCase("need")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListNeed.get(adapterPosition).getPostId());

            // Coordinates are parsed from the post's strings and overwrite the GPS values in the
            // fields; a non-numeric value throws NumberFormatException here.
            latitude = Double.parseDouble(itemsListNeed.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListNeed.get(adapterPosition).getLng());

        } else if (str_post_type_name.equalsIgnoreCase("meet")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListMeet.get(adapterPosition).getPostId());

            latitude = Double.parseDouble(itemsListMeet.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListMeet.get(adapterPosition).getLng());

        } else if (str_post_type_name.equalsIgnoreCase("bless")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListBless.get(adapterPosition).getPostId());

            latitude = Double.parseDouble(itemsListBless.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListBless.get(adapterPosition).getLng());

        } else {
            // An unknown type sends an empty post id.
            post_id = RequestBody.create(MediaType.parse("text/plain"), "");
        }


        RequestBody title = null;
        RequestBody description = null;

        RequestBody req_PostType = null;
        RequestBody req_name = null;
        RequestBody req_utc_datetime = null;
        RequestBody req_is_Private = null;
        RequestBody req_selected_group_id = null;

        MultipartBody.Part[] img_temp = null;
        RequestBody img_width_temp = null;
        RequestBody img_height_temp = null;

        MultipartBody.Part[] abc = null;

        String temp_img_w = "";
        String temp_img_h = "";

        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
            for (int i = 0; i < arrayListSelectImage.size(); i++) {
                if (arrayListSelectImage.get(i).getFile()) {
                    temp_img_w = temp_img_w + arrayListSelectImage.get(i).getImgWidth() + ",";
                    temp_img_h = temp_img_h + arrayListSelectImage.get(i).getImgHeight() + ",";
                }
            }
            temp_img_w = Utils.RemoveLastCommaWithSpace_WithoutSpace(temp_img_w);
            temp_img_h = Utils.RemoveLastCommaWithSpace_WithoutSpace(temp_img_h);
        }

        title = RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString());
        description = RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString());

        req_PostType = RequestBody.create(MediaType.parse("text/plain"), str_post_type_name);
        req_name = RequestBody.create(MediaType.parse("text/plain"), str_select_category);
        // The edit time sent is the device clock in milliseconds.
        req_utc_datetime = RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + "");
        req_is_Private = RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty);
        req_selected_group_id = RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id);


        // One slot per list entry, so the slots of server images stay null; a list of [server,
        // local] gives [null, part].
        abc = new MultipartBody.Part[arrayListSelectImage.size()]; // add image part

        for (int index = 0; index < arrayListSelectImage.size(); index++) {
            if (arrayListSelectImage.get(index).getFile()) {
                RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), arrayListSelectImage.get(index).getImgFile());
                abc[index] = MultipartBody.Part.createFormData("imgs[]", arrayListSelectImage.get(index).getImgFile().getName(), surveyBody);

            }
        }

        // The size strings would be empty with no new local files, but this call is chosen only
        // when at least one exists.
        img_height_temp = RequestBody.create(MediaType.parse("text/plain"), temp_img_h);
        img_width_temp = RequestBody.create(MediaType.parse("text/plain"), temp_img_w);
        img_temp = abc;

        // Passes the post fields, then the visibility and group, then the image parts and size
        // strings; the remaining text parts are sent empty.
        Call<SignUpResponse> call = apiService.EditPost(post_id, title, description, req_PostType, req_name, req_utc_datetime, null,
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                req_is_Private, req_selected_group_id, img_temp, img_width_temp, img_height_temp);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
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
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        ProfileActivity.isUpdateMarkAsBless = true;
                        // Success reloads all sections with no message, unlike the blessing calls.
                        if (Utils.isNetworkAvailable(activity, true, false))
                            GetMyPostActivityDetailsApi(true);
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Reads an image's width and height without decoding its pixels, and appends them to the
     * new-blessing size lists. It must be called exactly once for each file added to
     * arrayListSelectImageNew, or the parallel lists fall out of step.
     */
    private void getDropboxIMGSize(File f) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // only the bounds are decoded; the dimensions land in options
        BitmapFactory.decodeFile(new File(String.valueOf(f)).getAbsolutePath(), options);
        // If the file cannot be decoded, BitmapFactory leaves -1 in both values, and those are
        // what get stored.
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
     * Removes the single main image of a need, meet or bless post. On success the stored img field
     * is emptied and the section redraws.
     */
    public void RemovePostImageApi(final String str_post_type, final int postion) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_id;
        // Unknown types send an empty id.
        if (str_post_type.equalsIgnoreCase("meet"))
            post_id = itemsListMeet.get(postion).getPostId();
        else if (str_post_type.equalsIgnoreCase("need"))
            post_id = itemsListNeed.get(postion).getPostId();
        else if (str_post_type.equalsIgnoreCase("bless"))
            post_id = itemsListBless.get(postion).getPostId();
        else {
            post_id = "";
        }

        Call<SignUpResponse> call = apiService.RemovePostImage(post_id);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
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
                        ProfileActivity.isUpdateMarkAsBless = true;

                        // The image frame and add-photo row are shown both on a "True" result and
                        // on any other result.
                        frmImageD.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);

                        // The item's img field is emptied in place, matching what the server
                        // removed.
                        if (str_post_type.equalsIgnoreCase("meet")) {
                            GetUserPostDetailsModel.Datum datum = itemsListMeet.get(postion);
                            datum.setImg("");
                            itemsListMeet.set(postion, datum);
                            myMeetsPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type.equalsIgnoreCase("need")) {
                            GetUserPostDetailsModel.Datum datum = itemsListNeed.get(postion);
                            datum.setImg("");
                            itemsListNeed.set(postion, datum);
                            myNeedsPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type.equalsIgnoreCase("bless")) {
                            GetUserPostDetailsModel.Datum datum = itemsListBless.get(postion);
                            datum.setImg("");
                            itemsListBless.set(postion, datum);
                            myBlessPostAdapter.notifyDataSetChanged();
                        }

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
     * Saves the edit-post dialog when no new images were added. It sends the same fields as
     * EditPostApi, with empty width and height values and no image parts.
     */
    public void EditPostWithoutImageApi(final int adapterPosition, final String str_post_type_name) {

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        RequestBody post_id;
        if (str_post_type_name.equalsIgnoreCase("need")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListNeed.get(adapterPosition).getPostId());
            latitude = Double.parseDouble(itemsListNeed.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListNeed.get(adapterPosition).getLng());
        } else if (str_post_type_name.equalsIgnoreCase("meet")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListMeet.get(adapterPosition).getPostId());

            latitude = Double.parseDouble(itemsListMeet.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListMeet.get(adapterPosition).getLng());

        } else if (str_post_type_name.equalsIgnoreCase("bless")) {
            post_id = RequestBody.create(MediaType.parse("text/plain"), itemsListBless.get(adapterPosition).getPostId());
            latitude = Double.parseDouble(itemsListBless.get(adapterPosition).getLat());
            longitude = Double.parseDouble(itemsListBless.get(adapterPosition).getLng());
        } else {
            post_id = RequestBody.create(MediaType.parse("text/plain"), "");
        }

        RequestBody title = null;
        RequestBody description = null;

        RequestBody req_PostType = null;
        RequestBody req_name = null;
        RequestBody req_utc_datetime = null;
        RequestBody req_is_Private = null;
        RequestBody req_selected_group_id = null;

        RequestBody img_width_temp = null;
        RequestBody img_height_temp = null;

        title = RequestBody.create(MediaType.parse("text/plain"), etTitle.getText().toString());
        description = RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString());

        req_PostType = RequestBody.create(MediaType.parse("text/plain"), str_post_type_name);
        req_name = RequestBody.create(MediaType.parse("text/plain"), str_select_category);
        req_utc_datetime = RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() + "");
        req_is_Private = RequestBody.create(MediaType.parse("text/plain"), edit_post_visibilty);
        req_selected_group_id = RequestBody.create(MediaType.parse("text/plain"), str_selected_group_id);

        img_height_temp = RequestBody.create(MediaType.parse("text/plain"), "");
        img_width_temp = RequestBody.create(MediaType.parse("text/plain"), "");

        // The argument order differs from EditPost: the sizes come before visibility and group.
        Call<SignUpResponse> call = apiService.EditPostWithOutImage(post_id, title, description, req_PostType, req_name, req_utc_datetime, img_width_temp, img_height_temp, req_is_Private, req_selected_group_id);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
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
                        ProfileActivity.isUpdateMarkAsBless = true;
                        if (Utils.isNetworkAvailable(activity, true, false))
                            GetMyPostActivityDetailsApi(true);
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
     * Deletes the post at adapterPosition of the list named by the type. On success the item is
     * removed from that list, the section redraws, and SetNoPostSharedValue updates the empty
     * states. On any other result the server's message is shown and the lists stay as they were.
     */
    public void DeletePostApi(final int adapterPosition, final String str_post_type_name) {

        HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String post_id;
        if (str_post_type_name.equalsIgnoreCase("need")) {
            post_id = itemsListNeed.get(adapterPosition).getPostId();
        } else if (str_post_type_name.equalsIgnoreCase("meet")) {
            post_id = itemsListMeet.get(adapterPosition).getPostId();
        } else if (str_post_type_name.equalsIgnoreCase("bless")) {
            post_id = itemsListBless.get(adapterPosition).getPostId();
        } else if (str_post_type_name.equalsIgnoreCase("Needarchive")) {
            post_id = itemsListNeedArchives.get(adapterPosition).getPostId();
        } else if (str_post_type_name.equalsIgnoreCase("Meetarchive")) {
            post_id = itemsListMeetArchives.get(adapterPosition).getPostId();
        } else {
            post_id = "";
        }

        Call<SignUpResponse> call = apiService.DeletePost(post_id);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // Clears stored user data and restarts at MainActivity like the edit calls.
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        ProfileActivity.isUpdateMarkAsBless = true;

                        if (str_post_type_name.equalsIgnoreCase("need")) {
                            // Removes by the position captured when the delete was requested, so
                            // that position must still point at the same post.
                            itemsListNeed.remove(adapterPosition);
                            myNeedsPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type_name.equalsIgnoreCase("meet")) {
                            itemsListMeet.remove(adapterPosition);
                            myMeetsPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type_name.equalsIgnoreCase("bless")) {
                            itemsListBless.remove(adapterPosition);
                            myBlessPostAdapter.notifyDataSetChanged();
                        } else if (str_post_type_name.equalsIgnoreCase("Needarchive")) {
                            itemsListNeedArchives.remove(adapterPosition);
                            if (needMyArchivesPostAdapter != null) {
                                needMyArchivesPostAdapter.notifyDataSetChanged();
                            }
                        } else if (str_post_type_name.equalsIgnoreCase("Meetarchive")) {
                            itemsListMeetArchives.remove(adapterPosition);
                            if (meetMyArchivesPostAdapter != null) {
                                meetMyArchivesPostAdapter.notifyDataSetChanged();
                            }

                        }

                        // Recomputes the empty states after the removal, so removing the last post
                        // of a section hides that section.
                        SetNoPostSharedValue();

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
     * Recomputes the visibility of the empty state and all five sections from the list sizes. All
     * null, or all empty, shows only the empty state. Otherwise each section is shown when its
     * list has items and its empty label is set visible when it has none. For example, no needs
     * and one meet hides the empty state, shows the meets section, and sets the needs label
     * visible while the needs wrapper is hidden.
     */
    public void SetNoPostSharedValue() {
        if ((itemsListNeed == null) && (itemsListMeet == null) && (itemsListBless == null)
                && (itemsListNeedArchives == null) && (itemsListMeetArchives == null)) {
            rlNoPost.setVisibility(View.VISIBLE);
            llNeeds.setVisibility(View.GONE);
            llMeets.setVisibility(View.GONE);
            llBlessings.setVisibility(View.GONE);
            llNeedArchives.setVisibility(View.GONE);
            llMeetArchives.setVisibility(View.GONE);
        }else if ((itemsListNeed.size() == 0) && (itemsListMeet.size() == 0) && (itemsListBless.size() == 0)
                && (itemsListNeedArchives.size() == 0) && (itemsListMeetArchives.size() == 0)) {
            rlNoPost.setVisibility(View.VISIBLE);
            llNeeds.setVisibility(View.GONE);
            llMeets.setVisibility(View.GONE);
            llBlessings.setVisibility(View.GONE);
            llNeedArchives.setVisibility(View.GONE);
            llMeetArchives.setVisibility(View.GONE);
        } else {
            rlNoPost.setVisibility(View.GONE);
            if (itemsListNeed != null && itemsListNeed.size() > 0) {
                rvNeeds.setVisibility(View.VISIBLE);
                tvNoNeedsShared.setVisibility(View.GONE);
                llNeeds.setVisibility(View.VISIBLE);
            } else {
                rvNeeds.setVisibility(View.GONE);
                tvNoNeedsShared.setVisibility(View.VISIBLE);
                llNeeds.setVisibility(View.GONE);
            }
            if (itemsListMeet != null && itemsListMeet.size() > 0) {
                rvMeets.setVisibility(View.VISIBLE);
                tvNoMeetsShared.setVisibility(View.GONE);
                llMeets.setVisibility(View.VISIBLE);
            } else {
                rvMeets.setVisibility(View.GONE);
                tvNoMeetsShared.setVisibility(View.VISIBLE);
                llMeets.setVisibility(View.GONE);
            }
            if (itemsListBless != null && itemsListBless.size() > 0) {
                rvBlessings.setVisibility(View.VISIBLE);
                tvNoBlessingsShared.setVisibility(View.GONE);
                llBlessings.setVisibility(View.VISIBLE);
            } else {
                rvBlessings.setVisibility(View.GONE);
                tvNoBlessingsShared.setVisibility(View.VISIBLE);
                llBlessings.setVisibility(View.GONE);
            }
            if (itemsListNeedArchives != null && itemsListNeedArchives.size() > 0) {
                rvNeedArchives.setVisibility(View.VISIBLE);
                tvNeedNoArchivesShared.setVisibility(View.GONE);
                llNeedArchives.setVisibility(View.VISIBLE);
            } else {
                rvNeedArchives.setVisibility(View.GONE);
                tvNeedNoArchivesShared.setVisibility(View.VISIBLE);
                llNeedArchives.setVisibility(View.GONE);
            }
            if (itemsListMeetArchives != null && itemsListMeetArchives.size() > 0) {
                rvMeetArchives.setVisibility(View.VISIBLE);
                tvMeetNoArchivesShared.setVisibility(View.GONE);
                llMeetArchives.setVisibility(View.VISIBLE);
            } else {
                rvMeetArchives.setVisibility(View.GONE);
                tvMeetNoArchivesShared.setVisibility(View.VISIBLE);
                llMeetArchives.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Category tap in the edit dialog: stores the name and shows its icon. This overload ignores
     * the id.
     */
    @Override
    public void ClickSubCat(String categoryname, int id) {
        str_select_category = categoryname;
        imgCate.setImageResource(Utils.GetCategoryImage(activity, str_select_category));
    }

    /**
     * Same as the other overload, without an id.
     */
    @Override
    public void ClickSubCat(String categoryname) {
        str_select_category = categoryname;
        Logger.e("24/07 str_select_category ----> ", "" + str_select_category);
        imgCate.setImageResource(Utils.GetCategoryImage(activity, str_select_category));
    }

    /**
     * Comment tap on a list row: records the position and section, then opens CommentActivity with
     * the post's details. The result under From_To_Comment_page updates the post's comment count.
     */
    @Override
    public void ClickComment(int position, String select_type) {
        if (select_type.equalsIgnoreCase("need")) {
            clickposition = position;
            // this.select_type is the field; the parameter of the same name only chooses the
            // branch.
            this.select_type = "need";
            Intent intent = new Intent(activity, CommentActivity.class);
            // The author, image URL, title, description, date, category, current count and badge
            // are passed as extras.
            intent.putExtra("user_id", itemsListNeed.get(position).getUserId());
            intent.putExtra("profile", itemsListNeed.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListNeed.get(position).getThumb());
            intent.putExtra("profile_name", itemsListNeed.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListNeed.get(position).getLname()));
            intent.putExtra("post_id", itemsListNeed.get(position).getPostId());
            intent.putExtra("product_url", itemsListNeed.get(position).getImg());
            intent.putExtra("title", itemsListNeed.get(position).getTitle());
            intent.putExtra("description", itemsListNeed.get(position).getDescription());
            intent.putExtra("date", itemsListNeed.get(position).getDateTime());
            intent.putExtra("category", itemsListNeed.get(position).getCategory());
            intent.putExtra("total_comment", itemsListNeed.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListNeed.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        } else if (select_type.equalsIgnoreCase("meet")) {
            clickposition = position;
            this.select_type = "meet";
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("user_id", itemsListMeet.get(position).getUserId());
            intent.putExtra("profile", itemsListMeet.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListMeet.get(position).getThumb());
            intent.putExtra("profile_name", itemsListMeet.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListMeet.get(position).getLname()));
            intent.putExtra("post_id", itemsListMeet.get(position).getPostId());
            intent.putExtra("product_url", itemsListMeet.get(position).getImg());
            intent.putExtra("title", itemsListMeet.get(position).getTitle());
            intent.putExtra("description", itemsListMeet.get(position).getDescription());
            intent.putExtra("date", itemsListMeet.get(position).getDateTime());
            intent.putExtra("category", itemsListMeet.get(position).getCategory());
            intent.putExtra("total_comment", itemsListMeet.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListMeet.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        } else if (select_type.equalsIgnoreCase("bless")) {
            clickposition = position;
            this.select_type = "bless";
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("user_id", itemsListBless.get(position).getUserId());
            intent.putExtra("profile", itemsListBless.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListBless.get(position).getThumb());
            intent.putExtra("profile_name", itemsListBless.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListBless.get(position).getLname()));
            intent.putExtra("post_id", itemsListBless.get(position).getPostId());
            intent.putExtra("product_url", itemsListBless.get(position).getImg());
            intent.putExtra("title", itemsListBless.get(position).getTitle());
            intent.putExtra("description", itemsListBless.get(position).getDescription());
            intent.putExtra("date", itemsListBless.get(position).getDateTime());
            intent.putExtra("category", itemsListBless.get(position).getCategory());
            intent.putExtra("total_comment", itemsListBless.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListBless.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        } else if (select_type.equalsIgnoreCase("Needarchive")) {
            clickposition = position;
            this.select_type = "Needarchive";
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("user_id", itemsListNeedArchives.get(position).getUserId());
            intent.putExtra("profile", itemsListNeedArchives.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListNeedArchives.get(position).getThumb());
            intent.putExtra("profile_name", itemsListNeedArchives.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListNeedArchives.get(position).getLname()));
            intent.putExtra("post_id", itemsListNeedArchives.get(position).getPostId());
            intent.putExtra("product_url", itemsListNeedArchives.get(position).getImg());
            intent.putExtra("title", itemsListNeedArchives.get(position).getTitle());
            intent.putExtra("description", itemsListNeedArchives.get(position).getDescription());
            intent.putExtra("date", itemsListNeedArchives.get(position).getDateTime());
            intent.putExtra("category", itemsListNeedArchives.get(position).getCategory());
            intent.putExtra("total_comment", itemsListNeedArchives.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListNeedArchives.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        } else if (select_type.equalsIgnoreCase("Meetarchive")) {
            clickposition = position;
            this.select_type = "Meetarchive";
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("user_id", itemsListMeetArchives.get(position).getUserId());
            intent.putExtra("profile", itemsListMeetArchives.get(position).getProfile());
            intent.putExtra("profile_thumb", itemsListMeetArchives.get(position).getThumb());
            intent.putExtra("profile_name", itemsListMeetArchives.get(position).getFname() + " "
                    + Utils.GetFirstCharacterForString(itemsListMeetArchives.get(position).getLname()));
            intent.putExtra("post_id", itemsListMeetArchives.get(position).getPostId());
            intent.putExtra("product_url", itemsListMeetArchives.get(position).getImg());
            intent.putExtra("title", itemsListMeetArchives.get(position).getTitle());
            intent.putExtra("description", itemsListMeetArchives.get(position).getDescription());
            intent.putExtra("date", itemsListMeetArchives.get(position).getDateTime());
            intent.putExtra("category", itemsListMeetArchives.get(position).getCategory());
            intent.putExtra("total_comment", itemsListMeetArchives.get(position).getTotalComment());
            intent.putExtra("ambassador_badge", itemsListMeetArchives.get(position).getAmbassador_badge());
            startActivityForResult(intent, From_To_Comment_page);
        }
    }

    /**
     * Reloads the sections each time the fragment resumes, unless the app is returning from a
     * picker, the camera or the group chooser, which set boolIsPrivateGroupsSelected. That flag is
     * reset, so the following resume reloads again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!boolIsPrivateGroupsSelected) {
            boolIsPrivateGroupsSelected = false;
            // A stored "FirstTimeMyPostsTutorial" value means an earlier visit, so the load shows
            // the loader. On the first visit the value is written and the load runs silently.
            if (!(Preferences.GetValues("FirstTimeMyPostsTutorial") == null || Preferences.GetValues("FirstTimeMyPostsTutorial").equalsIgnoreCase("") ||
                    Preferences.GetValues("FirstTimeMyPostsTutorial").length() == 0)) {
                Preferences.SetValues("FirstTimeMyPostsTutorial", "true");
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    GetMyPostActivityDetailsApi(true);
                }
            } else {
                Preferences.SetValues("FirstTimeMyPostsTutorial", "true");
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    GetMyPostActivityDetailsApi(false);
                }
            }
        } else {
            boolIsPrivateGroupsSelected = false;
        }

        // Back-key listeners are attached only to boxes that some dialog has already bound.
        if (etTitle != null)
            etTitle.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Key code 4 is KeyEvent.KEYCODE_BACK. The listener clears focus and returns
                    // false, so the key goes on to other handlers.
                    if (keyCode == 4) {
                        etTitle.clearFocus();
                    }
                    return false;
                }
            });
        if (etDescription != null)
            etDescription.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == 4) {
                        etDescription.clearFocus();
                    }
                    return false;
                }
            });
        if (editShareExperinces != null)
            editShareExperinces.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == 4) {
                        editShareExperinces.clearFocus();
                    }
                    return false;
                }
            });

        // Focus is taken from any text box and given to the fragment's root view, so the back key
        // reaches the listener below.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        // The root view must be focusable in touch mode and focused for its key listener to
        // receive events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        // On back-key release, closes at most one popup. With pw set, the original-post popup is
        // closed if it exists, otherwise pw. Without pw, the original-post popup is closed,
        // otherwise the mark-blessed popup.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (pw != null) {
                        if (pw_more_post != null) {
                            if (pw_more_post.isShowing()) {
                                pw_more_post.dismiss();
                                pw_more_post = null;
                            }
                        } else {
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
                        } else {
                            if (pw_mark_blessed != null) {
                                if (pw_mark_blessed.isShowing()) {
                                    pw_mark_blessed.dismiss();
                                    pw_mark_blessed = null;
                                }
                            } else {
                                // No popup field is set, so the back key goes to the activity.
                                getActivity().onBackPressed();
                            }
                        }
                    }
                    // Every back release is consumed here, even when nothing was closed.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    // Shows the bottom dialog for editing the experience (text and images) of a blessed post
    private void EditMarkBlessedFunction(final int pos, String editExp) {

        // Opens a bottom dialog for editing a blessing's experience. It prefills the text and
        // existing experience images, lets the user remove images or add them up to three, and
        // saves through EditMarkBlessedWithImageApi when a new local image exists or
        // EditMarkBlessedWithoutImageApi otherwise. It shares arrayListSelectImage and
        // addPostImageListAdapter with the edit-post dialog, and is_edit_exp routes camera results
        // and image deletes to the experience paths.
        isRemoveImage=false;
        is_edit_exp=true;
        is_edit=false;
        final ImageView imgUser;
        LinearLayout llBottomDialog;
        final Dialog popupView = new Dialog(activity, R.style.MyDialogStyle);
        if (popupView.getWindow() != null) {
            popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowLayoutParams = popupView.getWindow().getAttributes();
            windowLayoutParams.gravity = Gravity.BOTTOM;
            windowLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            popupView.getWindow().setAttributes(windowLayoutParams);
        }
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.row_mark);
        popupView.setTitle("");
        // The dialog can be cancelled by the back key and by touching outside it.
        popupView.setCancelable(true);
        popupView.setCanceledOnTouchOutside(true);
        popupView.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        requestDexterPermission();
        imgUser = popupView.findViewById(R.id.imgUser);
        editShareExperinces = popupView.findViewById(R.id.editShareExperinces);
        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate().into(imgUser);
        TextView tvSave = popupView.findViewById(R.id.tvSave);
        ((TextView) popupView.findViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        llBottomDialog = popupView.findViewById(R.id.llBottomDialog);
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
        // set RecyclerView
        Utils.recyclerViewHorizontalLayoutSet(activity, rvExperienceImageList);
        // The adapter is bound before the list is cleared and refilled, so checkPostImageSelect3
        // rewrites the label after refilling.
        addPostImageListAdapter = new EditPostImageListAdapter(activity, arrayListSelectImage);
        rvExperienceImageList.setAdapter(addPostImageListAdapter);
        addPostImageListAdapter.setImageRemoveListener(this);
        tvLblAddPhoto.setText(activity.getString(R.string.Add_Photo) + " (" + arrayListSelectImage.size() + "/3)");
        arrayListSelectImage.clear();
        if (itemsListBless.get(pos).getExp_imgs() != null
                && itemsListBless.get(pos).getExp_imgs().size() > 0) {
            for (int i = 0; i < itemsListBless.get(pos).getExp_imgs().size(); i++) {
                // Experience images must be GetMyPostdetails.Img objects; the cast fails
                // otherwise.
                GetMyPostdetails.Img img = (GetMyPostdetails.Img) itemsListBless.get(pos).getExp_imgs().get(i);
                // Each image becomes a server-image model whose position in the list matches its
                // index in getExp_imgs, which DeleteExperienceImageApi relies on.
                arrayListSelectImage.add(new SelectPostImageTypeModel(pos, null,
                        img.getImage(), false, img.getImgWidth(), img.getImgHeight(), "bless",
                        itemsListBless.get(pos).getPostId(),
                        img.getImageId(), Utils.getFileNameFromURL(img.getImage())));
            }
        }
        // Updates the add-photo row and label for the refilled list.
        checkPostImageSelect3();
        LinearLayout llView = popupView.findViewById(R.id.llView);
        // The text box starts with the current experience text.
        editShareExperinces.setText( itemsListBless.get(pos).getExperience());

        flExperienceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The experience image is taken from getExp_img unless it is null, empty or the text
        // "null"; url keeps it for the save path without new images.
        if (itemsListBless.get(pos).getExp_img() != null && !itemsListBless.get(pos).getExp_img().equalsIgnoreCase("") && itemsListBless.get(pos).getExp_img().length() != 0 && !itemsListBless.get(pos).getExp_img().equalsIgnoreCase("null")) {
            flExperienceImage.setVisibility(View.VISIBLE);
            url = itemsListBless.get(pos).getExp_img();
        } else {
            flExperienceImage.setVisibility(View.GONE);
            url = "";
        }

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save first attaches back-key listeners, then validates as MarkBlessed does: only
                // text of length zero that Utils.isEmpty also rejects is refused.
                if (llBottomDialog != null) {
                    llBottomDialog.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent event) {
                            if (keyCode == 4) {
                                llBottomDialog.clearFocus();
                            }
                            return false;
                        }
                    });
                }
                if (flExperienceImage != null) {
                    flExperienceImage.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent event) {
                            if (keyCode == 4) {
                                flExperienceImage.clearFocus();
                            }
                            return false;
                        }
                    });
                }
                if (editShareExperinces != null) {
                    editShareExperinces.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent event) {
                            if (keyCode == 4) {
                                editShareExperinces.clearFocus();
                            }
                            return false;
                        }
                    });
                }
                if (Utils.isEmpty(editShareExperinces.getText().toString()) && editShareExperinces.getText().toString().length() <= 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_share_your_experience));
                } else {
                    // New local images choose the multipart call; otherwise the text-only call
                    // sends the experience image's file name.
                    if (checkImageSelected()) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            popupView.dismiss();
                            EditMarkBlessedWithImageApi(pos, editExp, editShareExperinces.getText().toString());
                        }
                    } else {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            popupView.dismiss();
                            EditMarkBlessedWithoutImageApi(pos, editExp, editShareExperinces.getText().toString());
                        }
                    }
                }
            }
        });

        // The photo tap checks the three permissions at tap time, and any missing one gives only a
        // toast.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = activity.getPackageManager();
                int hasPermCamera = pm.checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
                int hasPermRead = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName());
                int hasPermWrite = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName());
                if (hasPermCamera == PackageManager.PERMISSION_GRANTED && hasPermRead == PackageManager.PERMISSION_GRANTED && hasPermWrite == PackageManager.PERMISSION_GRANTED) {
                    final BottomDialognew bd = BottomDialognew.newInstance("", new String[]{getString(R.string.chooes_pohoto),
                            getString(R.string.take_photo)}, new int[]{R.drawable.ic_choose_photo, R.drawable.ic_take_photo});
                    bd.show(getChildFragmentManager(), "dialog");
                    bd.setListener(new BottomDialognew.OnClickListener() {
                        @Override
                        public void click(int indexClick) {
                            bd.dismiss();
                            bd.dismissAllowingStateLoss();
                            // The flags are set again at pick time, so results go to the
                            // experience list even if another dialog changed them meanwhile.
                            is_edit_exp = true;
                            is_edit=false;
                            boolIsPrivateGroupsSelected=true;
                            if (indexClick == 0) {
                                Intent target = FileUtils.createGetContentIntent();
                                Intent intent = Intent.createChooser(target, activity.getString(R.string.select_a_file));
                                // Request code 1004 is the experience gallery branch of
                                // onActivityResult.
                                startActivityForResult(intent, 1004);

                            } else if (indexClick == 1) {
                                is_edit_exp = true;
                                camera = new Camera.Builder()
                                        .resetToCorrectOrientation(true)
                                        .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
                                        .setImageFormat(Camera.IMAGE_JPEG)
                                        .build(PostFragment.this);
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

        // Tapping the body hides the soft keyboard.
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llView.getWindowToken(), 0);
            }
        });
        popupView.show();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Second popup showing the original post behind a blessing from itemsListBless: its
     * description and post images rather than the experience. It stores its views in the
     * _View_Original_post fields and sets both popup flags, so a comment result rebuilds it.
     */
    public void showPopupOriginalPost(final int position) {

        mCollapsedStatus = new SparseBooleanArray();

        isOpenPopup = true;
        isOpenViewOriginalPostPopup = true;

        ImageView ivUserProfile, ivCategoryImage, ivProductImage, ivDownAero;
        RelativeLayout rlMainPopup;
        TextView tvName, tvAddress, tvTitle, tvDescription, tvVoucher, txtTime;
        ReadMoreTextView tvDescription_readmore;
        com.ms.square.android.expandabletextview.ExpandableTextView expandTextView;
        ExpandableTextView expandableText;
        ImageView imgComment;
        FrameLayout flBlurExperienceImage, flImagesList;
        TextView tvImageCount;
        ViewPager pager;
        LinearLayout llNameAddress, llDown;

        // The original post is always a blessing here, so later comment results update
        // itemsListBless.
        select_type = "bless";

        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        View v = inflater1.inflate(R.layout.layout_popup_first, null);
        // Creation of popup
        pw_more_post = new PopupWindow();
        pw_more_post.setContentView(v);

        pw_more_post.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_more_post.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_more_post.setOutsideTouchable(true);
        pw_more_post.setAnimationStyle(R.style.Pop_animations);
        pw_more_post.showAtLocation(v, Gravity.CENTER, 0, 0);

        rlMainPopup = v.findViewById(R.id.rlMainPopup);
        // Tapping the root closes only this popup; the detail popup beneath it stays.
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw_more_post != null && pw_more_post.isShowing()) {
                    pw_more_post.dismiss();
                    pw_more_post = null;
                }
            }
        });

        // These views are stored in fields so CallLikeApi and onActivityResult can reach this
        // popup.
        ivLike_View_Original_post = v.findViewById(R.id.ivLike);
        imgComment = v.findViewById(R.id.imgComment);
        imgSave_View_Original_post = v.findViewById(R.id.imgSave);
        tvTotalLike_View_Original_post = v.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = v.findViewById(R.id.ivTotalLike);
        llNameAddress = v.findViewById(R.id.llNameAddress);
        llDown = v.findViewById(R.id.llDown);
        ImageView ivStar = v.findViewById(R.id.ivStar);

        ivUserProfile = v.findViewById(R.id.ivUserProfile);
        tvName = v.findViewById(R.id.tvName);
        tvAddress = v.findViewById(R.id.tvAddress);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvDescription = v.findViewById(R.id.tvDescription);
        LinearLayout llMorePostDetails = v.findViewById(R.id.llMorePostDetails);
        // The details row is hidden here; in showPopup it is the entry point to this popup.
        llMorePostDetails.setVisibility(View.GONE);
        tvDescription_readmore = v.findViewById(R.id.tvDescription_readmore);
        tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        tvDescription_readmore.setVisibility(View.GONE);
        expandableText = v.findViewById(R.id.expandableTextView);
        expandableText.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        TextView tvMoreToggle = v.findViewById(R.id.tvMoreToggle);
        expandTextView = v.findViewById(R.id.expand_text_view);
        txtTime = v.findViewById(R.id.txtTime);
        tvTotalComment_View_Original_post = v.findViewById(R.id.tvTotalComment);

        ivCategoryImage = v.findViewById(R.id.ivCategoryImage);
        ivProductImage = v.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);

        ImageView ivExpProductImageBlur = v.findViewById(R.id.ivExpProductImageBlur);
        flBlurExperienceImage = v.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);
        flImagesList = v.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        tvImageCount = v.findViewById(R.id.tvTotalImageCount);
        pager = v.findViewById(R.id.pagerImage);
        tvVoucher = v.findViewById(R.id.tvVoucher);
        ivDownAero = v.findViewById(R.id.ivDownAero);

        // Bless Type
        ivStar.setImageResource(R.drawable.ic_yellow_star);

        // The star opens the experience editor for the same blessing.
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditMarkBlessedFunction(position, "bless");
            }
        });

        Glide.with(activity).
                load(itemsListBless.get(position).getThumb()).
                placeholder(R.drawable.ic_black_user_profile).
                dontAnimate().
                into(ivUserProfile);

        tvName.setText(itemsListBless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListBless.get(position).getLname()));
        tvAddress.setText(Utils.getCityState(itemsListBless.get(position).getCity(), itemsListBless.get(position).getState()));

        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemsListBless.get(position).getCategory()));
        tvTitle.setText(WordUtils.capitalize(itemsListBless.get(position).getTitle()));

        tvDescription.setText(itemsListBless.get(position).getDescription());
        tvVoucher.setText(itemsListBless.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));

        if (itemsListBless.get(position).getIsLike().equalsIgnoreCase("1")) {
            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
        } else {
            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
        }

        // The save icon appears only on other users' posts.
        if (itemsListBless.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            imgSave_View_Original_post.setVisibility(View.GONE);
        } else {
            imgSave_View_Original_post.setVisibility(View.VISIBLE);
        }

        if (itemsListBless.get(position).getImg() != null && !itemsListBless.get(position).getImg().equalsIgnoreCase("") && itemsListBless.get(position).getImg().length() != 0) {

            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);

            Glide
                    .with(activity)
                    .load(itemsListBless.get(position).getImg())
                    .placeholder(R.drawable.ic_launcher)
                    .dontAnimate()
                    .into(ivProductImage);

        } else {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
        }

        // Post images fill the pager when any exist, and the counter follows the selected page as
        // in the detail popup.
        if (itemsListBless.get(position).getImgs() != null && itemsListBless.get(position).getImgs().size() > 0) {
            flImagesList.setVisibility(View.VISIBLE);

            if (itemsListBless.get(position).getImgs().size() > 1) {
                tvImageCount.setVisibility(View.VISIBLE);
            } else {
                tvImageCount.setVisibility(View.GONE);
            }

            // Starts at "1/N", then shows the selected page index plus one.
            tvImageCount.setText("1" + "/" + itemsListBless.get(position).getImgs().size());
            final ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemsListBless.get(position).getImgs());
            pager.setAdapter(adapter);

            adapter.setImageZoomListener(this);

            final TextView finalTvImageCount = tvImageCount;
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position_images) {
                    finalTvImageCount.setText((position_images + 1) + "/" + itemsListBless.get(position).getImgs().size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } else {
            flImagesList.setVisibility(View.GONE);
        }

        tvDescription_readmore.setText(itemsListBless.get(position).getDescription());

        String description = itemsListBless.get(position).getDescription();

        expandableText.setText(description);
        expandTextView.setText(itemsListBless.get(position).getDescription(), mCollapsedStatus, position);

        final ExpandableTextView finalExpandableText1 = expandableText;
        final TextView finalTvMoreToggle1 = tvMoreToggle;

        expandableText.post(new Runnable() {
            @Override
            public void run() {
                // Three laid-out lines is the limit before the toggle appears.
                if (finalExpandableText1.getLineCount() > 3) {
                    finalTvMoreToggle1.setVisibility(View.VISIBLE);
                } else {
                    finalTvMoreToggle1.setVisibility(View.GONE);
                }
            }
        });

        final ExpandableTextView finalExpandableText = expandableText;
        tvMoreToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;
                // The tapped view is the toggle itself, so its label is set from the state before
                // toggling.
                tv.setText(finalExpandableText.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                finalExpandableText.toggle();
            }
        });

        // The original post shows its creation time with no prefix.
        txtTime.setText(Utils.getTimeAgo_string_pass(itemsListBless.get(position).getDateTime(), activity));
        tvTotalLike_View_Original_post.setText(itemsListBless.get(position).getTotalLike());
        tvTotalComment_View_Original_post.setText(itemsListBless.get(position).getTotalComment());

        {

            ivDownAero.setVisibility(View.GONE);

            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A comment tap records this blessing, so onActivityResult updates its count
                    // and rebuilds this popup.
                    clickposition = position;
                    select_type = "bless";

                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("user_id", itemsListBless.get(position).getUserId());
                    intent.putExtra("profile", itemsListBless.get(position).getProfile());
                    intent.putExtra("profile_thumb", itemsListBless.get(position).getThumb());
                    intent.putExtra("profile_name", itemsListBless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListBless.get(position).getLname()));

                    intent.putExtra("post_id", itemsListBless.get(position).getPostId());
                    intent.putExtra("product_url", itemsListBless.get(position).getImg());
                    // The title is sent capitalised by WordUtils here, unlike the other comment
                    // launches.
                    intent.putExtra("title", WordUtils.capitalize(itemsListBless.get(position).getTitle()));
                    intent.putExtra("description", itemsListBless.get(position).getDescription());
                    intent.putExtra("date", itemsListBless.get(position).getDateTime());
                    intent.putExtra("category", itemsListBless.get(position).getCategory());
                    intent.putExtra("total_comment", itemsListBless.get(position).getTotalComment());
                    intent.putExtra("ambassador_badge", itemsListBless.get(position).getAmbassador_badge());
                    startActivityForResult(intent, From_To_Comment_page);

                }
            });

            tvVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).
                            putExtra("user_id", itemsListBless.get(position).getUserId()).
                            putExtra("fname", itemsListBless.get(position).getFname()).
                            putExtra("lname", itemsListBless.get(position).getLname()).
                            putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemsListBless.get(position).getCity())).
                            putExtra("state", itemsListBless.get(position).getState()).
                            putExtra("profile", itemsListBless.get(position).getProfile()).
                            putExtra("profile_thumb", itemsListBless.get(position).getThumb()).
                            putExtra("ambassador_badge", itemsListBless.get(position).getAmbassador_badge()));
                }
            });

            ivTotalLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, HeartsTouchedActivity.class)
                            .putExtra("post_id", itemsListBless.get(position).getPostId()));
                }
            });

            // Updates the like views of both popups at once; the ivLike and tvTotalLike fields
            // come from the detail popup built by showPopup.
            ivLike_View_Original_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        int total;
                        if (itemsListBless.get(position).getIsLike().equalsIgnoreCase("1")) {
                            total = Integer.parseInt(itemsListBless.get(position).getTotalLike()) - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                            tvTotalLike.setText(total + "");
                            tvTotalLike_View_Original_post.setText(total + "");
                        } else {
                            total = Integer.parseInt(itemsListBless.get(position).getTotalLike()) + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                            tvTotalLike.setText(total + "");
                            tvTotalLike_View_Original_post.setText(total + "");
                        }

                        // Passes this popup's heart and the detail popup's counter; CallLikeApi
                        // also updates the _View_Original_post views itself.
                        CallLikeApi(position, "bless", itemsListBless.get(position).getPostId(), ivLike_View_Original_post, tvTotalLike);
                    }
                }
            });

            ivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).
                            putExtra("user_id", itemsListBless.get(position).getUserId()));
                }
            });

            llNameAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, PostDistanceMapActivity.class).
                            putExtra("postLatitude", itemsListBless.get(position).getLat()).
                            putExtra("postLongitude", itemsListBless.get(position).getLng()).
                            putExtra("postTitle", itemsListBless.get(position).getTitle()).
                            putExtra("postOwnerName", itemsListBless.get(position).getFname() + " " + itemsListBless.get(position).getLname()));
                }
            });

        }
    }


    /**
     * Lets the user choose public or private for the post being edited. Choosing private applies
     * at once through tvPost.performClick: the icon and edit_post_visibilty change, and the group
     * chooser opens under request code 12465 with the current edit state. Choosing public and then
     * Done only changes the icon and the field; nothing is sent until the post is saved.
     */
    private void OpenPostPublicPrivateCustomDialog(String type, final int position, final ImageView ivPrivatePost_) {
        // A one-element array gives the click listeners a mutable choice, because local variables
        // captured by anonymous classes must be effectively final.
        final Boolean[] is_private = {false};

        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            android.view.WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_post_type);
        dialog.setTitle("Title...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final LinearLayout llPublicPost = (LinearLayout) dialog.findViewById(R.id.llPublicPost);
        final LinearLayout llPrivatePost = (LinearLayout) dialog.findViewById(R.id.llPrivatePost);

        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        final TextView tvPost = (TextView) dialog.findViewById(R.id.tvPost);
        tvPost.setText("Done");

        final ImageView ivPublicSelect = (ImageView) dialog.findViewById(R.id.ivPublicSelect);
        final ImageView ivPrivateSelect = (ImageView) dialog.findViewById(R.id.ivPrivateSelect);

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

                // Private is confirmed immediately by clicking Done in code.
                tvPost.performClick();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (is_private[0]) {
                    dialog.dismiss();
                    ivPrivatePost_.setImageResource(R.drawable.ic_private_post);
                    edit_post_visibilty = "private";

                    String post_id = "";

                    // The post id comes from the list of the given type; other types send an empty
                    // id.
                    if (type.equalsIgnoreCase("need")) {
                        post_id = itemsListNeed.get(position).getPostId();
                    } else if (type.equalsIgnoreCase("meet")) {
                        post_id = itemsListMeet.get(position).getPostId();
                    } else if (type.equalsIgnoreCase("bless")) {
                        post_id = itemsListBless.get(position).getPostId();
                    }

                    // Keeps the next onResume from reloading the lists when the chooser returns.
                    boolIsPrivateGroupsSelected = true;

                    // The chooser receives the edit file's path when one exists, otherwise an
                    // empty string, plus the trimmed title and description.
                    if (imgFileEdit != null) {

                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class).
                                        putExtra("str_post_id", post_id).putExtra("type", type).
                                        putExtra("visibility", edit_post_visibilty).
                                        putExtra("group_id", str_selected_group_id).
                                        putExtra("imgFileEdit", imgFileEdit.toString()).
                                        putExtra("select_category", str_select_category)
                                        .putExtra("title", etTitle.getText().toString().trim()).
                                        putExtra("dscription", etDescription.getText().toString().trim()),
                                12465);

                    } else {

                        startActivityForResult(new Intent(activity, PrivateGroupsListEditPostActivity.class).
                                        putExtra("str_post_id", post_id).putExtra("type", type).
                                        putExtra("visibility", edit_post_visibilty).
                                        putExtra("group_id", str_selected_group_id).putExtra("imgFileEdit", "").
                                        putExtra("select_category", str_select_category).
                                        putExtra("title", etTitle.getText().toString().trim()).
                                        putExtra("dscription", etDescription.getText().toString().trim()),
                                12465);

                    }

                } else {
                    // A public post needs no group, so the dialog closes after the icon and field
                    // change.
                    dialog.dismiss();
                    ivPrivatePost_.setImageResource(R.drawable.ic_public_post_gray);
                    edit_post_visibilty = "public";
                }
            }
        });
        dialog.show();

    }


    //remove images
    @Override
    public void onRemoveImage(final int position) {

        // Handles removal from the edit image list. A server image needs the network and a
        // confirmation; then is_edit_exp decides between the experience delete and the post image
        // delete, and the list entry is removed only when that call succeeds.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {

            // getFile() true means the image exists only on the device, so it is removed locally
            // with no call.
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
                                    dialog.dismiss();
                                    // The experience delete and the post image delete both receive
                                    // the same four values from the model: type, post id, image id
                                    // and file name.
                                    if (is_edit_exp) {
                                        DeleteExperienceImageApi(arrayListSelectImage.get(position).getPostType(),
                                                arrayListSelectImage.get(position).getPostID(),
                                                arrayListSelectImage.get(position).getImgID(),
                                                arrayListSelectImage.get(position).getFileNameWithExtension(), position);
                                    } else {
                                        DeletePostImageApi(arrayListSelectImage.get(position).getPostType(),
                                                arrayListSelectImage.get(position).getPostID(),
                                                arrayListSelectImage.get(position).getImgID(),
                                                arrayListSelectImage.get(position).getFileNameWithExtension(), position);
                                    }
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.are_you_sure_want_to_remove_image)).
                            setPositiveButton(activity.getString(R.string.yes), dialogClickListener).
                            setNegativeButton(activity.getString(R.string.no), dialogClickListener).show();
                }
            }

        }

        // Refreshes the add-photo row right away; for server images the delete callback refreshes
        // it again after the entry is removed.
        checkPostImageSelect3();

    }

    //update the add photo button for the three image limit
    private void checkPostImageSelect3() {

        // Same rule as checkPostImageSelect3Experience, applied to arrayListSelectImage: three or
        // more entries, server images included, disable the row. For example, two server images
        // plus one new file read "(3/3)". It writes to whichever llPhoto, ivCamera and
        // tvLblAddPhoto were bound last.
        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {

            if (arrayListSelectImage.size() >= 3) {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.ligh_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.ligh_gray));
                llPhoto.setEnabled(false);
            } else {
                ivCamera.setColorFilter(ContextCompat.getColor(activity, R.color.dark_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
                tvLblAddPhoto.setTextColor(activity.getResources().getColor(R.color.dark_gray));
                llPhoto.setEnabled(true);
            }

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

    //remove experience image api
    public void DeleteExperienceImageApi(String post_type, String post_id, String img_id, String img_name, final int imge_position) {

        // Deletes one experience image on the server. On success the same index is removed from
        // the blessing's getExp_imgs and from arrayListSelectImage. The post position is read from
        // the list entry before that entry is removed, which is why the removal comes last.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService getDataService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = getDataService.deleteExpImage(post_id, img_id, img_name);

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(final Call<SignUpResponse> call, final Response<SignUpResponse> response) {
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
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        isRemoveImage = true;

                        ProfileActivity.isUpdateMarkAsBless = true;

                        // The frame and add-photo row are made visible on a "True" result and on
                        // any other result.
                        flExperienceImage.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);

                        GetUserPostDetailsModel.Datum obj = itemsListBless.get(arrayListSelectImage.get(imge_position).getMainPostPosition());
                        // Removing by the same index works because arrayListSelectImage was filled
                        // from getExp_imgs in the same order.
                        obj.getExp_imgs().remove(imge_position);
                        itemsListBless.set(arrayListSelectImage.get(imge_position).getMainPostPosition(), obj);
                        myBlessPostAdapter.notifyDataSetChanged();

                        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                            arrayListSelectImage.remove(imge_position);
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

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    //remove post img api
    public void DeletePostImageApi(String post_type, String post_id, String img_id, String img_name, final int imge_position) {

        // Deletes one image of a need, meet or bless post on the server. On success the image is
        // removed from the post's getImgs and from arrayListSelectImage at the same index, then
        // the add-photo row and label are refreshed.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService getDataService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = getDataService.deletePostImage(post_id, img_id, img_name);

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(final Call<SignUpResponse> call, final Response<SignUpResponse> response) {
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
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        ProfileActivity.isUpdateMarkAsBless = true;

                        frmImageD.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);

                        // The post is found by the section named in the model and the position
                        // stored when the image was loaded, and the image is removed from its
                        // getImgs at the same index it has in arrayListSelectImage.
                        if (post_type.equalsIgnoreCase("meet")) {

                            GetUserPostDetailsModel.Datum obj = itemsListMeet.get(arrayListSelectImage.get(imge_position).getMainPostPosition());
                            obj.getImgs().remove(imge_position);
                            itemsListMeet.set(arrayListSelectImage.get(imge_position).getMainPostPosition(), obj);
                            myMeetsPostAdapter.notifyDataSetChanged();
                        } else if (post_type.equalsIgnoreCase("need")) {

                            GetUserPostDetailsModel.Datum obj = itemsListNeed.get(arrayListSelectImage.get(imge_position).getMainPostPosition());
                            obj.getImgs().remove(imge_position);
                            itemsListNeed.set(arrayListSelectImage.get(imge_position).getMainPostPosition(), obj);
                            myNeedsPostAdapter.notifyDataSetChanged();

                        } else if (post_type.equalsIgnoreCase("bless")) {

                            GetUserPostDetailsModel.Datum obj = itemsListBless.get(arrayListSelectImage.get(imge_position).getMainPostPosition());
                            obj.getImgs().remove(imge_position);
                            itemsListBless.set(arrayListSelectImage.get(imge_position).getMainPostPosition(), obj);
                            myBlessPostAdapter.notifyDataSetChanged();

                        }

                        if (arrayListSelectImage != null && arrayListSelectImage.size() > 0) {
                            arrayListSelectImage.remove(imge_position);
                        }

                        if (addPostImageListAdapter != null) {
                            addPostImageListAdapter.notifyDataSetChanged();
                        }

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


    @Override
    public void onImageClickZoom(String imageStr) {

    }
}
