/*
 * Shows the signed-in user's saved posts in three sections: needs, meets and blessings. One
 * Retrofit call in GetMyPostActivityDetailsApi fills them, and its response lists become
 * itemList_Need, itemList_Meet and itemList_Bless, which back the three inner adapters by
 * reference. Tapping a row opens a full-screen PopupWindow, from showPopup or, for blessing rows
 * with is_bless_type "1", from showPopupOriginalPost. The popup wires like, comment, unsave,
 * share, hide, report and profile actions. Each action finds its post by list position and, on a
 * successful reply, edits the shared list and notifies that list's adapter. Like state sits in
 * per-type fields that CallLikeApi flips, and comment counts return through onActivityResult using
 * clickposition and select_type.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import at.blogc.android.views.ExpandableTextView;
import com.prinobex.Model.SavedModel;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.RetrofitModelClass.GetMyPostdetails.Bless_;
import com.prinobex.RetrofitModelClass.GetMyPostdetails.Meet_;
import com.prinobex.RetrofitModelClass.GetMyPostdetails.Need_;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.activity.PostDistanceMapActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.NonScrollListView;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.kcode.bottomlib.BottomDialog;
import com.kcode.bottomlib.BottomDialognew;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the zoom listener of every image-pager adapter that the two popups create,
 * through onImageClickZoom. All network work runs in Retrofit enqueue callbacks or in an
 * AsyncTask, and their results are written back onto the fields below. Those fields are therefore
 * state shared between the popups, the adapters and the callbacks, and every path that changes a
 * list must also notify the adapter that holds it.
 */
public class SaveFragment extends Fragment implements ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    /**
     * Filled only by getArray, which appends nine fixed rows on each call without clearing first,
     * so two calls leave eighteen rows.
     */
    ArrayList<SavedModel> ArraySaved = new ArrayList<>();
    /**
     * Host activity captured in onCreateView. Every request callback, dialog, toast and intent in
     * this class goes through it, so it must be set before any of them runs.
     */
    Activity activity;
    RelativeLayout llMain;
    /**
     * Each adapter stays null until GetMyPostActivityDetailsApi receives a non-empty list of its
     * type. SavePostApi, HidePostApi and onActivityResult call notifyDataSetChanged on them, so
     * those paths expect the matching list to have been loaded and its adapter built first.
     */
    SavedAdapter savedAdapter;
    MeetsAdapter meetsAdapter;
    BlessingAdapter blessingAdapter;
    /**
     * Views of the most recently built popups: the plain fields come from showPopup and the
     * _View_Original_post ones from showPopupOriginalPost. CallLikeApi updates whichever of them
     * is not null, and they keep their last value after a popup closes.
     */
    ImageView ivLike, ivLike_View_Original_post;
    ImageView imgSave, imgSave_View_Original_post;
    /**
     * lvSaved is bound to R.id.lvNeeds and shows the needs list through SavedAdapter; lvMeets and
     * lvBlessings hold the other two sections.
     */
    private NonScrollListView lvSaved, lvMeets, lvBlessings;
    /**
     * Section containers. onCreateView hides all three, and GetMyPostActivityDetailsApi shows each
     * one whose list arrives non-empty. SavePostApi and the adapters' DeletePostApi hide a section
     * again once its list has no items left.
     */
    LinearLayout llNeeds, llMeets, llBlessings;
    /**
     * Collapse state handed to the second expandable text view along with the post position. Both
     * popup builders replace it with a new empty array, so expanded or collapsed state never
     * carries over from an earlier popup.
     */
    SparseBooleanArray mCollapsedStatus;
    // View Datas
    List<Need_> itemList_Need = new ArrayList<>();
    /**
     * Shared data lists. GetMyPostActivityDetailsApi replaces them with the response lists and
     * gives those same list objects to the adapters, so a removal made by the fragment or by an
     * adapter's DeletePostApi shows in both. Popups, request callbacks and onActivityResult all
     * index these lists by position, so an index is only meaningful against the list's current
     * contents.
     */
    List<Meet_> itemList_Meet = new ArrayList<>();
    List<Bless_> itemList_Bless = new ArrayList<>();
    /**
     * Empty-state panel, made visible when all three lists arrive, or end up after a removal, null
     * or empty.
     */
    private RelativeLayout rlNoPost;
    /**
     * Like and comment counters of the popup built by showPopup. CallLikeApi and its failure path
     * write to tvTotalLike whenever it is not null.
     */
    TextView tvTotalLike, tvTotalComment = null;
    /**
     * Counters of the popup built by showPopupOriginalPost, written the same way as the pair
     * above.
     */
    TextView tvTotalLike_View_Original_post, tvTotalComment_View_Original_post = null;
    /**
     * Like flag ("0" or "1") and like count of the post last opened in showPopup or
     * showPopupOriginalPost, kept separately
     * per post type. CallLikeApi reads and updates them.
     */
    String str_is_like_need = "0";
    int total_likes_need = 0;
    String str_is_like_meet = "0";
    int total_likes_meet = 0;
    String str_is_like_bless = "0";
    int total_likes_bless = 0;
    /**
     * pw holds the window opened by showPopup and pw_more_post the one opened by
     * showPopupOriginalPost. Closing code sets each back to null after dismissing it. The back-key
     * handler in onResume, SavePostApi and onActivityResult decide which window to close or
     * rebuild from whether these are null and showing.
     */
    PopupWindow pw = null, pw_more_post = null;
    /**
     * Request code passed to startActivityForResult when CommentActivity opens; onActivityResult
     * acts only when the returned requestCode equals it. Because it is static and not final,
     * changing it anywhere changes both sides at once.
     */
    public static int From_To_Comment_page = 78;
    /**
     * Post type ("need", "meet" or "bless") whose comment screen was opened last. Being static, it
     * is shared by every instance of this fragment. onActivityResult uses it to choose which list
     * clickposition indexes, and showPopupOriginalPost forces it to "bless".
     */
    public static String select_type = "need";
    /**
     * Index of the post whose comments were opened, within the list named by select_type. It is
     * set just before CommentActivity starts.
     */
    public int clickposition = 0;
    /**
     * Set to true when a popup opens; showPopup sets the first, and showPopupOriginalPost sets
     * both. onActivityResult reads them to choose which popup to rebuild, and clears them for the
     * popups it dismisses there.
     */
    Boolean isOpenPopup = false, isOpenViewOriginalPostPopup = false;

    /**
     * Adds nothing to the default creation; all view and data setup happens in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout without a parent, binds the list and section views, and hides all three
     * sections. When the network check passes it starts the saved-post request. The view is
     * returned empty, and the sections become visible only when that request's reply arrives on
     * the main thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_saved, null);
        activity = getActivity();

        lvSaved = (NonScrollListView) view.findViewById(R.id.lvNeeds);
        lvMeets = (NonScrollListView) view.findViewById(R.id.lvMeets);
        lvBlessings = (NonScrollListView) view.findViewById(R.id.lvBlessings);
        rlNoPost = (RelativeLayout) view.findViewById(R.id.rlNoPost);
        llMain = (RelativeLayout) view.findViewById(R.id.llMain);
        llNeeds = view.findViewById(R.id.llNeeds);
        llNeeds.setVisibility(View.GONE);
        llMeets = view.findViewById(R.id.llMeets);
        llMeets.setVisibility(View.GONE);
        llBlessings = view.findViewById(R.id.llBlessings);
        llBlessings.setVisibility(View.GONE);

        // Loaded from assets each time the view is created and captured by the swipe-menu creator
        // below for its item title.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), Constants.poppins_medium);
        // The creator adds a single light-gray item titled Mute to each swipe menu. Its 90 dp
        // width goes through dp2px, which gives 270 px at density 3.0 or 180 px at density 2.0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "Mute" item
                SwipeMenuItem muteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                muteItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                muteItem.setWidth(dp2px(90));
                // set item title
                muteItem.setTitle("Mute");
                // set item title fontsize
                muteItem.setTitleSize(15);
                // set item title typeface and font color
                muteItem.setTypeface(face);
                muteItem.setTitleColor(Color.BLACK);
                // add to menu
                menu.addMenuItem(muteItem);
            }
        };


        // An empty click listener makes llMain clickable, so taps landing on it are consumed there
        // instead of reaching views beneath it.
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Without a network the request is skipped, so the three sections stay hidden and rlNoPost
        // keeps the visibility set in the layout.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetMyPostActivityDetailsApi();
        }

        return view;
    }

    /**
     * Appends three groups of sample rows, each a header row carrying only a section label
     * followed by two item rows. The final boolean is true only for the blessing group. It adds to
     * the existing field rather than a new list and returns that same field, so callers share it.
     */
    public ArrayList<SavedModel> getArray() {

        ArraySaved.add(new SavedModel("Needs", "", "", "", "", false));
        ArraySaved.add(new SavedModel("", "John D.", "Need Title *", "City", "State", false));
        ArraySaved.add(new SavedModel("", "John D.", "Need Title *", "City", "State", false));

        ArraySaved.add(new SavedModel("Meets", "", "", "", "", false));
        ArraySaved.add(new SavedModel("", "John D.", "Meet Title *", "City", "State", false));
        ArraySaved.add(new SavedModel("", "John D.", "Meet Title *", "City", "State", false));

        ArraySaved.add(new SavedModel("Blessings", "", "", "", "", true));
        ArraySaved.add(new SavedModel("", "John D.", "Blessing Title *", "City", "State", true));
        ArraySaved.add(new SavedModel("", "John D.", "Blessing Title *", "City", "State", true));
        return ArraySaved;
    }


    /**
     * applyDimension multiplies dp by the display density, and the int cast drops the fraction: 90
     * dp at density 2.625 gives 236.25, returned as 236.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    /**
     * Builds and shows a full-screen popup for the post at position in the list named by
     * type_status ("need", "meet" or "bless", in any letter case); any other value leaves the post
     * content unbound. Click handlers look the post up again by position when tapped, so they act
     * on whichever item holds that index at that moment. When is_star_public is true the star
     * shows yellow and is disabled.
     */
    public void showPopup(boolean is_star_public, final String type_status, final int position) {
        // A fresh collapse map for each popup, and the flag that onActivityResult checks before
        // rebuilding this popup after the comment count changes.
        mCollapsedStatus = new SparseBooleanArray();
        isOpenPopup = true;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_saved, null);
        // MATCH_PARENT in both directions makes the window cover the screen, so rlMainPopup below
        // acts as the backdrop whose tap closes it.
        pw = new PopupWindow();
        pw.setContentView(view);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        RelativeLayout rlMainPopup = (RelativeLayout) view.findViewById(R.id.rlMainPopup);
        // A tap on the backdrop dismisses the popup and clears pw. The back-key handler and
        // SavePostApi rely on the null to know that no such popup is open.
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pw != null) {
                    if (pw.isShowing()) {
                        pw.dismiss();
                        pw = null;
                    }
                }
            }
        });
        final RelativeLayout rlmainView = (RelativeLayout) view.findViewById(R.id.rlmainView);
        rlmainView.setVisibility(View.GONE);
        rlmainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        // Kept in fields rather than locals so that CallLikeApi's callback, its failure path and
        // the original-post popup's like handler can update this popup's heart and count.
        ivLike = (ImageView) view.findViewById(R.id.ivLike);
        ImageView imgComment = (ImageView) view.findViewById(R.id.imgComment);
        ImageView imgLike = (ImageView) view.findViewById(R.id.imgLike);
        tvTotalLike = (TextView) view.findViewById(R.id.tvTotalLike);
        ImageView ivStar = (ImageView) view.findViewById(R.id.ivStar);
        imgSave = (ImageView) view.findViewById(R.id.imgSave);


        LinearLayout llNameAddress = (LinearLayout) view.findViewById(R.id.llNameAddress);
        ImageView ivUserProfile = view.findViewById(R.id.ivUserProfile);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        // Three description widgets receive the same text. The read-more view stays hidden, the
        // ExpandableTextView uses the more/less toggle below, and the second expandable view keeps
        // its collapse state in mCollapsedStatus under position.
        ReadMoreTextView tvDescriptionReadmore = (ReadMoreTextView) view.findViewById(R.id.tvDescription_readmore);
        tvDescriptionReadmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));
        tvDescriptionReadmore.setVisibility(View.GONE);
        ExpandableTextView expandableView = (ExpandableTextView) view.findViewById(R.id.expandableTextView);
        expandableView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        TextView tvMoreToggle = view.findViewById(R.id.tvMoreToggle);
        com.ms.square.android.expandabletextview.ExpandableTextView expand_text_view = view.findViewById(R.id.expand_text_view);

        // All image areas start hidden. Of these, only flImagesList is shown later, and only when
        // the post carries a non-empty image list.
        ImageView ivProductImage = view.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);
        FrameLayout flBlurExperienceImage = (FrameLayout) view.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);

        ImageView ivExpProductImageBlur = (ImageView) view.findViewById(R.id.ivExpProductImageBlur);
        ImageView ivCategoryImage = view.findViewById(R.id.iv_categoryImage);
        FrameLayout flImagesList = (FrameLayout) view.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        TextView tvImageCount = (TextView) view.findViewById(R.id.tvTotalImageCount);
        ViewPager pagerImage = (ViewPager) view.findViewById(R.id.pagerImage);

        TextView txtTime = view.findViewById(R.id.txtTime);
        tvTotalComment = (TextView) view.findViewById(R.id.tvTotalComment);

        ImageView imgLoginUser = view.findViewById(R.id.imgLoginUser);
        TextView txtLoginName = view.findViewById(R.id.txtLoginName);
        TextView txtLoginAddress = view.findViewById(R.id.txtLoginAddress);
        TextView tvVoucher = view.findViewById(R.id.tvVoucher);
        ImageView ivDownAero = view.findViewById(R.id.ivDownAero);
        // The menu arrow starts hidden here, although its click listener is still attached further
        // down.
        RelativeLayout rlDownAero = view.findViewById(R.id.rlDownAero);
        rlDownAero.setVisibility(View.GONE);

        // Header for the signed-in user, read from Preferences: the first name plus what
        // GetFirstCharacterForString returns for the last name, then city and state joined by a
        // comma and a space.
        Glide.with(activity).load(Preferences.GetValues("PROFILE_THUMB")).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(imgLoginUser);
        txtLoginName.setText(Preferences.GetValues("FNAME") + " " + Utils.GetFirstCharacterForString(Preferences.GetValues("LNAME")));
        txtLoginAddress.setText(Preferences.GetValues("CITY") + ", " + Preferences.GetValues("STATE"));

        // Need branch. The same binding steps repeat below for meets and blessings, each reading
        // its own list and caching like state in its own fields.
        if (type_status.equalsIgnoreCase("need")) {
            // A case-insensitive match of the post owner's id against the stored UserID hides the
            // save button on the user's own posts.
            if (itemList_Need.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                imgSave.setVisibility(View.GONE);
            } else {
                imgSave.setVisibility(View.VISIBLE);
            }
            // The filled icon shows only when is_save is "1"; any other value, including an empty
            // string, shows the outline icon.
            if (itemList_Need.get(position).getIs_save().equalsIgnoreCase("1")) {
                imgSave.setImageResource(R.drawable.ic_save);
            } else {
                imgSave.setImageResource(R.drawable.ic_unsave);
            }
            // The toast appears before the request runs. SavePostApi uses the same SavePost
            // endpoint as the rows' unsave action, and on success it closes the popups and drops
            // this post from its list.
            imgSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                        SavePostApi(position, type_status);
                    }
                }
            });
            // Owner header: thumbnail with a placeholder, first name plus the
            // GetFirstCharacterForString result for the last name, and the city and state text
            // from Utils.getCityState.
            Glide.with(activity).load(itemList_Need.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
            tvName.setText(itemList_Need.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList_Need.get(position).getLname()));
            tvAddress.setText(Utils.getCityState(itemList_Need.get(position).getCity(), itemList_Need.get(position).getState()));

            // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word
            // and leaves the other letters alone, so "need a ride home" becomes "Need A Ride
            // Home".
            tvTitle.setText(WordUtils.capitalize(itemList_Need.get(position).getTitle()));
            tvDescription.setText(itemList_Need.get(position).getDescription());
            tvVoucher.setText(itemList_Need.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
            txtTime.setText(Utils.getTimeAgo_string_pass(itemList_Need.get(position).getDateTime(), activity));
            // Both branches keep the single image and the blur frame hidden and set the read-more
            // trim length to 124. They differ only in that a non-empty img URL is loaded into the
            // image view.
            if (itemList_Need.get(position).getImg() != null && !itemList_Need.get(position).getImg().equalsIgnoreCase("") && itemList_Need.get(position).getImg().length() != 0) {
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
                Glide.with(activity).load(itemList_Need.get(position).getImg()).placeholder(R.drawable.spl).dontAnimate().into(ivProductImage);
            } else {
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
            }
            // Image slider for the post's image list. With N images the counter starts at "1/N"
            // and is visible only when N is above 1: two images show "1/2", while one image hides
            // the counter.
            if (itemList_Need.get(position).getImgs() != null && itemList_Need.get(position).getImgs().size() > 0) {
                flImagesList.setVisibility(View.VISIBLE);
                if (itemList_Need.get(position).getImgs().size() > 1) {
                    tvImageCount.setVisibility(View.VISIBLE);
                } else {
                    tvImageCount.setVisibility(View.GONE);
                }
                tvImageCount.setText("1/" + itemList_Need.get(position).getImgs().size());
                // A new pager adapter wraps the post's image list, and the fragment registers as
                // its zoom listener.
                final ViewPager_post_Image_Sliding_Adapter viewPager_post_image_sliding_adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList_Need.get(position).getImgs());
                pagerImage.setAdapter(viewPager_post_image_sliding_adapter);

                viewPager_post_image_sliding_adapter.setImageZoomListener(SaveFragment.this);

                final TextView tvTotalImageCount = tvImageCount;

                // onPageSelected receives a zero-based page, so the label adds one: selecting page
                // 2 of 3 images shows "3/3". The image count is read again from the list by
                // position on every page change.
                pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int page) {
                         tvTotalImageCount.setText((page + 1) + "/" + itemList_Need.get(position).getImgs().size());

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            } else {
                flImagesList.setVisibility(View.GONE);
            }


            // Set Exapnd text code starts
            tvDescriptionReadmore.setText(itemList_Need.get(position).getDescription());

            // All three description views get the same text; only the ExpandableTextView is
            // measured below to decide whether the toggle shows.
            expandableView.setText(itemList_Need.get(position).getDescription());

            expand_text_view.setText(itemList_Need.get(position).getDescription(), mCollapsedStatus, position);

            final ExpandableTextView expandableTextView = expandableView;
            // Posted to run after layout, because TextView.getLineCount returns 0 until a layout
            // exists. The more/less toggle appears only when the text wraps to more than three
            // lines: four lines show it and three hide it.
            expandableView.post(new Runnable() {
                @Override
                public void run() {
                    if (expandableTextView.getLineCount() > 3) {
                        tvMoreToggle.setVisibility(View.VISIBLE);
                    } else {
                        tvMoreToggle.setVisibility(View.GONE);
                    }
                }
            });


            // Toggle the ‘expandable_text’ and ‘more’ when user clicks on ‘more’ TextView.
            tvMoreToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is chosen from the state before toggle(). An expanded view is
                    // about to collapse, so the label becomes "more"; a collapsed view is about to
                    // expand, so it becomes "less".
                    tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                    expandableTextView.toggle();  // Toggle the text
                }
            });


            // Set Exapnd text code ends


            ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList_Need.get(position).getCategory()));
            // The heart icon follows isLike "1", and the need like flag and count are then cached
            // from this post so that CallLikeApi can flip them. Integer.parseInt requires
            // totalLike to be a decimal integer string and throws NumberFormatException otherwise.
            if (itemList_Need.get(position).getIsLike().equalsIgnoreCase("1")) {
                ivLike.setImageResource(R.drawable.ic_fil_like);
            } else {
                ivLike.setImageResource(R.drawable.ic_like);
            }
            str_is_like_need = itemList_Need.get(position).getIsLike();
            total_likes_need = Integer.parseInt(itemList_Need.get(position).getTotalLike());
            tvTotalLike.setText(itemList_Need.get(position).getTotalLike());
            tvTotalComment.setText(itemList_Need.get(position).getTotalComment());

            // Optimistic update: the heart and count change at once from the list values, and then
            // CallLikeApi asks the server. For a liked post with totalLike "5", the view shows 4
            // and an empty heart. The list item stays at 5 until the reply succeeds, and a failed
            // request restores the view from it.
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        if (itemList_Need.get(position).getIsLike().equalsIgnoreCase("1")) {
                            int total_like = Integer.parseInt(itemList_Need.get(position).getTotalLike()) - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            tvTotalLike.setText(total_like + "");
                        } else {
                            int total_like = Integer.parseInt(itemList_Need.get(position).getTotalLike()) + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            tvTotalLike.setText(total_like + "");
                        }
                        CallLikeApi(position, "need", itemList_Need.get(position).getPostId(), ivLike, tvTotalLike);
                    }
                }
            });
            // Opens the owner's profile, passing only the user id read from the list when tapped.
            ivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", itemList_Need.get(position).getUserId()));
                }
            });
            // Opens the vouch screen for the post owner with only the user id;
            // showPopupOriginalPost sends several more extras to the same screen.
            tvVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).putExtra("user_id", itemList_Need.get(position).getUserId()));
                }
            });
            // Star tap: on the user's own post an alert is shown. Otherwise ShowBless offers to
            // message the owner about this post, passing first name, post id, owner id, title and
            // category. Taps have no effect once is_star_public has disabled the star.
            ivStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemList_Need.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
                    } else {
                        ShowBless(itemList_Need.get(position).getFname(), itemList_Need.get(position).getPostId(), itemList_Need.get(position).getUserId(), itemList_Need.get(position).getTitle(), itemList_Need.get(position).getCategory());
                    }
                }
            });
            // Opens the map screen with the post's coordinates, title and owner name. Unlike the
            // header, the full last name is sent here rather than its first character.
            llNameAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, PostDistanceMapActivity.class).putExtra("postLatitude", itemList_Need.get(position).getLat()).putExtra("postLongitude", itemList_Need.get(position).getLng()).putExtra("postTitle", itemList_Need.get(position).getTitle()).putExtra("postOwnerName", itemList_Need.get(position).getFname() + " " + itemList_Need.get(position).getLname()));

                }
            });
        } else if (type_status.equalsIgnoreCase("meet")) {
            // Meet branch: the same steps as the need branch, reading itemList_Meet and caching
            // like state in str_is_like_meet and total_likes_meet.
            if (itemList_Meet.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                imgSave.setVisibility(View.GONE);
            } else {
                imgSave.setVisibility(View.VISIBLE);
            }
            if (itemList_Meet.get(position).getIs_save().equalsIgnoreCase("1")) {
                imgSave.setImageResource(R.drawable.ic_save);
            } else {
                imgSave.setImageResource(R.drawable.ic_unsave);
            }
            imgSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                        SavePostApi(position, type_status);
                    }
                }
            });
            Glide.with(activity).load(itemList_Meet.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
            tvName.setText(itemList_Meet.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList_Meet.get(position).getLname()));
            tvAddress.setText(Utils.getCityState(itemList_Meet.get(position).getCity(), itemList_Meet.get(position).getState()));

            tvTitle.setText(WordUtils.capitalize(itemList_Meet.get(position).getTitle()));
            tvDescription.setText(itemList_Meet.get(position).getDescription());
            tvVoucher.setText(itemList_Meet.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
            txtTime.setText(Utils.getTimeAgo_string_pass(itemList_Meet.get(position).getDateTime(), activity));
            // The single image is handled as in the need branch: the image view stays hidden
            // whichever way the check goes, and only the Glide load differs.
            if (itemList_Meet.get(position).getImg() != null && !itemList_Meet.get(position).getImg().equalsIgnoreCase("") && itemList_Meet.get(position).getImg().length() != 0) {
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
                Glide.with(activity).load(itemList_Meet.get(position).getImg()).placeholder(R.drawable.spl).dontAnimate().into(ivProductImage);
            } else {
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
            }
            // Slider for meet images. The counter reads "k/N", with k one more than the zero-based
            // selected page and N the size of the image list.
            if (itemList_Meet.get(position).getImgs() != null && itemList_Meet.get(position).getImgs().size() > 0) {
                flImagesList.setVisibility(View.VISIBLE);
                if (itemList_Meet.get(position).getImgs().size() > 1) {
                    tvImageCount.setVisibility(View.VISIBLE);
                } else {
                    tvImageCount.setVisibility(View.GONE);
                }
                tvImageCount.setText("1/" + itemList_Meet.get(position).getImgs().size());
                final ViewPager_post_Image_Sliding_Adapter viewPager_post_image_sliding_adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList_Meet.get(position).getImgs());
                pagerImage.setAdapter(viewPager_post_image_sliding_adapter);

                viewPager_post_image_sliding_adapter.setImageZoomListener(SaveFragment.this);

                final TextView tvTotalImageCount = tvImageCount;

                pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int page) {
                        // The image count is taken from itemList_Meet at the position captured
                        // when the popup was built.
                        tvTotalImageCount.setText((page + 1) + "/" + itemList_Meet.get(position).getImgs().size());

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                flImagesList.setVisibility(View.GONE);
            }

            // Set Exapnd text code starts
            tvDescriptionReadmore.setText(itemList_Meet.get(position).getDescription());

            expandableView.setText(itemList_Meet.get(position).getDescription());

            expand_text_view.setText(itemList_Meet.get(position).getDescription(), mCollapsedStatus, position);

            final ExpandableTextView expandableTextView = expandableView;
            expandableView.post(new Runnable() {
                @Override
                public void run() {
                    if (expandableTextView.getLineCount() > 3) {
                        tvMoreToggle.setVisibility(View.VISIBLE);
                    } else {
                        tvMoreToggle.setVisibility(View.GONE);
                    }
                }
            });


            // Toggle the ‘expandable_text’ and ‘more’ when user clicks on ‘more’ TextView.
            tvMoreToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                    expandableTextView.toggle();  // Toggle the text
                }
            });


            // Set Exapnd text code ends

            ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList_Meet.get(position).getCategory()));
            // Meet like state: the icon follows isLike, and the flag and count are cached for
            // CallLikeApi. totalLike must parse as an int, as in the need branch.
            if (itemList_Meet.get(position).getIsLike().equalsIgnoreCase("1")) {
                ivLike.setImageResource(R.drawable.ic_fil_like);

            } else {
                ivLike.setImageResource(R.drawable.ic_like);
            }
            str_is_like_meet = itemList_Meet.get(position).getIsLike();
            total_likes_meet = Integer.parseInt(itemList_Meet.get(position).getTotalLike());
            tvTotalLike.setText(itemList_Meet.get(position).getTotalLike());
            tvTotalComment.setText(itemList_Meet.get(position).getTotalComment());

            // The same optimistic flip as for needs. With isLike "0" and totalLike "0", the view
            // shows 1 and a filled heart before the reply arrives.
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        if (itemList_Meet.get(position).getIsLike().equalsIgnoreCase("1")) {
                            int total_like = Integer.parseInt(itemList_Meet.get(position).getTotalLike()) - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            tvTotalLike.setText(total_like + "");
                        } else {
                            int total_like = Integer.parseInt(itemList_Meet.get(position).getTotalLike()) + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            tvTotalLike.setText(total_like + "");
                        }
                        CallLikeApi(position, "meet", itemList_Meet.get(position).getPostId(), ivLike, tvTotalLike);
                    }
                }
            });

            // The profile, vouch, star and map handlers of this branch mirror the need branch,
            // each reading itemList_Meet at position when tapped.
            ivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", itemList_Meet.get(position).getUserId()));
                }
            });
            tvVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).putExtra("user_id", itemList_Meet.get(position).getUserId()));
                }
            });

            ivStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemList_Meet.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
                    } else {
                        ShowBless(itemList_Meet.get(position).getFname(), itemList_Meet.get(position).getPostId(), itemList_Meet.get(position).getUserId(), itemList_Meet.get(position).getTitle(), itemList_Meet.get(position).getCategory());
                    }
                }
            });

            llNameAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, PostDistanceMapActivity.class).putExtra("postLatitude", itemList_Meet.get(position).getLat()).putExtra("postLongitude", itemList_Meet.get(position).getLng()).putExtra("postTitle", itemList_Meet.get(position).getTitle()).putExtra("postOwnerName", itemList_Meet.get(position).getFname() + " " + itemList_Meet.get(position).getLname()));

                }
            });
        } else if (type_status.equalsIgnoreCase("bless")) {
            // Bless branch. Unlike the other two it shows the llMorePostDetails link to
            // showPopupOriginalPost and uses getExperience for the text. It also prefixes the time
            // with "Blessed: " from getUpdDateTime and pages through getExp_imgs instead of
            // getImgs.
            if (itemList_Bless.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                imgSave.setVisibility(View.GONE);
            } else {
                imgSave.setVisibility(View.VISIBLE);
            }
            if (itemList_Bless.get(position).getIs_save().equalsIgnoreCase("1")) {
                imgSave.setImageResource(R.drawable.ic_save);
            } else {
                imgSave.setImageResource(R.drawable.ic_unsave);
            }
            imgSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                        SavePostApi(position, type_status);
                    }
                }
            });
            // Shown only for blessings. Tapping it opens the second popup for the same position on
            // top of this one.
            LinearLayout llMorePostDetails = (LinearLayout) view.findViewById(R.id.llMorePostDetails);
            llMorePostDetails.setVisibility(View.VISIBLE);
            Glide.with(activity).load(itemList_Bless.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
            tvName.setText(itemList_Bless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList_Bless.get(position).getLname()));
            tvAddress.setText(Utils.getCityState(itemList_Bless.get(position).getCity(), itemList_Bless.get(position).getState()));

            tvTitle.setText(WordUtils.capitalize(itemList_Bless.get(position).getTitle()));
            // Blessings show the experience text here, whereas showPopupOriginalPost shows the
            // same post's description.
            tvDescription.setText(itemList_Bless.get(position).getExperience());


            tvVoucher.setText(itemList_Bless.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
            // The time comes from the update timestamp rather than the post date, with a fixed
            // "Blessed: " prefix.
            txtTime.setText("Blessed: " + Utils.getTimeAgo_string_pass(itemList_Bless.get(position).getUpdDateTime(), activity));

            // Experience images feed the slider. When there are none, the image frame, the single
            // image and the blur frame all hide, and the trim length is still set to 124.
            if (itemList_Bless.get(position).getExp_imgs() != null && itemList_Bless.get(position).getExp_imgs().size() > 0) {
                flImagesList.setVisibility(View.VISIBLE);

                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);


                if (itemList_Bless.get(position).getExp_imgs().size() > 1) {
                    tvImageCount.setVisibility(View.VISIBLE);
                } else {
                    tvImageCount.setVisibility(View.GONE);
                }
                tvImageCount.setText("1/" + itemList_Bless.get(position).getExp_imgs().size());
                final ViewPager_post_Image_Sliding_Adapter viewPager_post_image_sliding_adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList_Bless.get(position).getExp_imgs());
                pagerImage.setAdapter(viewPager_post_image_sliding_adapter);

                viewPager_post_image_sliding_adapter.setImageZoomListener(SaveFragment.this);

                final TextView tvTotalImageCount = tvImageCount;

                pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int page) {
                         // The counter is computed from the experience image list, the same list
                         // the pager adapter was built from.
                         tvTotalImageCount.setText((page + 1) + "/" + itemList_Bless.get(position).getExp_imgs().size());

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                flImagesList.setVisibility(View.GONE);
                ivProductImage.setVisibility(View.GONE);
                flBlurExperienceImage.setVisibility(View.GONE);
                tvDescriptionReadmore.setTrimLength(124);
            }


            // Set Exapnd text code starts
            tvDescriptionReadmore.setText(itemList_Bless.get(position).getExperience());

            expandableView.setText(itemList_Bless.get(position).getExperience());

            expand_text_view.setText(itemList_Bless.get(position).getExperience(), mCollapsedStatus, position);


            final ExpandableTextView expandableTextView = expandableView;
            expandableView.post(new Runnable() {
                @Override
                public void run() {
                    if (expandableTextView.getLineCount() > 3) {
                        tvMoreToggle.setVisibility(View.VISIBLE);
                    } else {
                        tvMoreToggle.setVisibility(View.GONE);
                    }
                }
            });


            // Toggle the ‘expandable_text’ and ‘more’ when user clicks on ‘more’ TextView.
            tvMoreToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                    expandableTextView.toggle();  // Toggle the text
                }
            });


            // Set Exapnd text code ends

            ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList_Bless.get(position).getCategory()));
            if (itemList_Bless.get(position).getIsLike().equalsIgnoreCase("1")) {
                ivLike.setImageResource(R.drawable.ic_fil_like);

            } else {
                ivLike.setImageResource(R.drawable.ic_like);
            }
            // Caches the blessing like state. showPopupOriginalPost overwrites these same two
            // fields from the same list item when it opens, so both popups over one post start
            // from matching values.
            str_is_like_bless = itemList_Bless.get(position).getIsLike();
            total_likes_bless = Integer.parseInt(itemList_Bless.get(position).getTotalLike());
            tvTotalLike.setText(itemList_Bless.get(position).getTotalLike());
            tvTotalComment.setText(itemList_Bless.get(position).getTotalComment());

            // Opens the original-post popup over this one. Both windows then exist, and
            // onActivityResult and the back key handle them in turn.
            llMorePostDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupOriginalPost(position);
                }
            });

            // Optimistic flip for blessings. It updates only this popup's views; the original-post
            // popup's own handler updates both popups.
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        if (itemList_Bless.get(position).getIsLike().equalsIgnoreCase("1")) {
                            int total_like = Integer.parseInt(itemList_Bless.get(position).getTotalLike()) - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            tvTotalLike.setText(total_like + "");
                        } else {
                            int total_like = Integer.parseInt(itemList_Bless.get(position).getTotalLike()) + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            tvTotalLike.setText(total_like + "");
                        }
                        CallLikeApi(position, "bless", itemList_Bless.get(position).getPostId(), ivLike, tvTotalLike);
                    }
                }
            });
            ivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", itemList_Bless.get(position).getUserId()));
                }
            });
            tvVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).putExtra("user_id", itemList_Bless.get(position).getUserId()));
                }
            });
            ivStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemList_Bless.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
                    } else {
                        ShowBless(itemList_Bless.get(position).getFname(), itemList_Bless.get(position).getPostId(), itemList_Bless.get(position).getUserId(), itemList_Bless.get(position).getTitle(), itemList_Bless.get(position).getCategory());
                    }
                }
            });

            llNameAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, PostDistanceMapActivity.class).putExtra("postLatitude", itemList_Bless.get(position).getLat()).putExtra("postLongitude", itemList_Bless.get(position).getLng()).putExtra("postTitle", itemList_Bless.get(position).getTitle()).putExtra("postOwnerName", itemList_Bless.get(position).getFname() + " " + itemList_Bless.get(position).getLname()));

                }
            });
        }


        // Blessings pass true, so the star turns yellow and cannot be tapped. Needs and meets pass
        // false and keep the star image from the layout.
        if (is_star_public) {
            ivStar.setImageResource(R.drawable.ic_yellow_star);
            ivStar.setEnabled(false);
        } else {
            ivStar.setEnabled(true);

        }


        // Before comments open, clickposition and select_type record which row onActivityResult
        // must update when CommentActivity returns with From_To_Comment_page. The extras carry the
        // post's owner, id, content and current comment count.
        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The three branches differ only in which list they read; an unknown type_status
                // starts no activity.
                if (type_status.equalsIgnoreCase("need")) {
                    clickposition = position;

                    select_type = "need";
                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("user_id", itemList_Need.get(position).getUserId());
                    intent.putExtra("profile", itemList_Need.get(position).getProfile());
                    intent.putExtra("profile_thumb", itemList_Need.get(position).getThumb());
                    intent.putExtra("profile_name", itemList_Need.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList_Need.get(position).getLname()));
                    intent.putExtra("post_id", itemList_Need.get(position).getPostId());
                    intent.putExtra("product_url", itemList_Need.get(position).getImg());
                    intent.putExtra("title", WordUtils.capitalize(itemList_Need.get(position).getTitle()));
                    intent.putExtra("description", itemList_Need.get(position).getDescription());
                    intent.putExtra("date", itemList_Need.get(position).getDateTime());
                    intent.putExtra("category", itemList_Need.get(position).getCategory());
                    intent.putExtra("total_comment", itemList_Need.get(position).getTotalComment());
                    intent.putExtra("ambassador_badge", itemList_Need.get(position).getAmbassador_badge());
                    startActivityForResult(intent, From_To_Comment_page);
                } else if (type_status.equalsIgnoreCase("meet")) {
                    clickposition = position;
                    select_type = "meet";
                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("user_id", itemList_Meet.get(position).getUserId());
                    intent.putExtra("profile", itemList_Meet.get(position).getProfile());
                    intent.putExtra("profile_thumb", itemList_Meet.get(position).getThumb());
                    intent.putExtra("profile_name", itemList_Meet.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList_Meet.get(position).getLname()));
                    intent.putExtra("post_id", itemList_Meet.get(position).getPostId());
                    intent.putExtra("product_url", itemList_Meet.get(position).getImg());
                    intent.putExtra("title", WordUtils.capitalize(itemList_Meet.get(position).getTitle()));
                    intent.putExtra("description", itemList_Meet.get(position).getDescription());
                    intent.putExtra("date", itemList_Meet.get(position).getDateTime());
                    intent.putExtra("category", itemList_Meet.get(position).getCategory());
                    intent.putExtra("total_comment", itemList_Meet.get(position).getTotalComment());
                    intent.putExtra("ambassador_badge", itemList_Meet.get(position).getAmbassador_badge());
                    startActivityForResult(intent, From_To_Comment_page);
                } else if (type_status.equalsIgnoreCase("bless")) {
                    clickposition = position;
                    select_type = "bless";
                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("user_id", itemList_Bless.get(position).getUserId());
                    intent.putExtra("profile", itemList_Bless.get(position).getProfile());
                    intent.putExtra("profile_thumb", itemList_Bless.get(position).getThumb());
                    intent.putExtra("profile_name", itemList_Bless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList_Bless.get(position).getLname()));
                    intent.putExtra("post_id", itemList_Bless.get(position).getPostId());
                    // product_url always comes from the single img field, even for blessings,
                    // whose popup displays their experience images.
                    intent.putExtra("product_url", itemList_Bless.get(position).getImg());
                    intent.putExtra("title", WordUtils.capitalize(itemList_Bless.get(position).getTitle()));
                    intent.putExtra("description", itemList_Bless.get(position).getDescription());
                    intent.putExtra("date", itemList_Bless.get(position).getDateTime());
                    intent.putExtra("category", itemList_Bless.get(position).getCategory());
                    intent.putExtra("total_comment", itemList_Bless.get(position).getTotalComment());
                    intent.putExtra("ambassador_badge", itemList_Bless.get(position).getAmbassador_badge());
                    startActivityForResult(intent, From_To_Comment_page);
                }
            }
        });


        // The post id is read at tap time from the list chosen by type_status; an unknown type
        // starts nothing.
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type_status.equalsIgnoreCase("need")) {
                    startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", itemList_Need.get(position).getPostId()));
                } else if (type_status.equalsIgnoreCase("meet")) {
                    startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", itemList_Meet.get(position).getPostId()));
                } else if (type_status.equalsIgnoreCase("bless")) {
                    startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", itemList_Bless.get(position).getPostId()));
                }
            }
        });

        // Overflow menu: a four-entry bottom dialog built the same way whether or not the post is
        // saved. Index 0 shares the post, 2 hides it and 3 opens the report dialog, while index 1
        // only dismisses the menu.
        rlDownAero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type_status.equalsIgnoreCase("need")) {
                    final BottomDialog dialog;
                    if (itemList_Need.get(position).getIs_save().equalsIgnoreCase("1")) {
                        dialog = BottomDialog.newInstance("", new String[]{getString(R.string.share), getString(R.string.turn), getString(R.string.hide_post), getString(R.string.report_as)});
                    } else {
                        dialog = BottomDialog.newInstance("", new String[]{getString(R.string.share), getString(R.string.turn), getString(R.string.hide_post), getString(R.string.report_as)});
                    }
                    dialog.show(getChildFragmentManager(), "dialog");
                    final BottomDialog finalDialog = dialog;
                    dialog.setListener(new BottomDialog.OnClickListener() {
                        @Override
                        public void click(int item) {
                            // Both dismiss calls run before the choice is acted on.
                            // dismissAllowingStateLoss also succeeds when the fragment's state has
                            // already been saved.
                            finalDialog.dismiss();
                            finalDialog.dismissAllowingStateLoss();
                            // Index 0: a non-empty img URL means the image is downloaded and
                            // shared with the text; otherwise only text is shared. The title
                            // passes through WordUtils.capitalize and the city through
                            // FirstCharacterCapitalEveryWords.
                            if (item == 0) {
                                // Share Post Details
                                if (itemList_Need.get(position).getImg() != null && !itemList_Need.get(position).getImg().equalsIgnoreCase("") && itemList_Need.get(position).getImg().length() != 0) {
                                    SharePostDetailsWithImage(itemList_Need.get(position).getImg(), WordUtils.capitalize(itemList_Need.get(position).getTitle()), itemList_Need.get(position).getDescription(), itemList_Need.get(position).getFname(), itemList_Need.get(position).getLname(), Utils.FirstCharacterCapitalEveryWords(itemList_Need.get(position).getCity()), itemList_Need.get(position).getState());
                                } else {
                                    SharePostDetailsWithoutImage(WordUtils.capitalize(itemList_Need.get(position).getTitle()), itemList_Need.get(position).getDescription(), itemList_Need.get(position).getFname(), itemList_Need.get(position).getLname(), Utils.FirstCharacterCapitalEveryWords(itemList_Need.get(position).getCity()), itemList_Need.get(position).getState());
                                }

                            } else if (item == 2) {
                                // Hide Post
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    HidePostApi(position, "need");
                                }
                            } else if (item == 3) {
                                // Report as inappropriate
                                final Dialog dialog = new Dialog(activity);
                                // Report dialog with a transparent window, no title bar and a
                                // message box. requestWindowFeature runs before setContentView, as
                                // Dialog requires. The back image closes it without sending
                                // anything.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_send_inappropriate);
                                dialog.setTitle("");


                                TextView tvSend = dialog.findViewById(R.id.tvSend);
                                final EditText etMessage = dialog.findViewById(R.id.etMessage);

                                ImageView imgBack = dialog.findViewById(R.id.imgBack);
                                imgBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                tvSend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The message is trimmed, so input of only whitespace
                                        // counts as empty and brings up the write-a-message alert.
                                        // Otherwise the dialog closes and InappropriatePostApi
                                        // sends the text, but only when the network check passes.
                                        String strMesage = etMessage.getText().toString().trim();
                                        if (strMesage != null && strMesage.length() != 0 && !strMesage.equalsIgnoreCase("")) {
                                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                                dialog.dismiss();
                                                InappropriatePostApi("need", position, strMesage);
                                            }
                                        } else {
                                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.write_a_message));
                                        }
                                    }
                                });
                                dialog.show();
                            }

                        }
                    });
                } else if (type_status.equalsIgnoreCase("meet")) {
                    // Meet menu: the same entries and indexes as the need menu, reading
                    // itemList_Meet and passing "meet" to HidePostApi and InappropriatePostApi.
                    final BottomDialog dialog;
                    if (itemList_Meet.get(position).getIs_save().equalsIgnoreCase("1")) {
                        dialog = BottomDialog.newInstance("", new String[]{getString(R.string.share), getString(R.string.turn), getString(R.string.hide_post), getString(R.string.report_as)});
                    } else {
                        dialog = BottomDialog.newInstance("", new String[]{getString(R.string.share), getString(R.string.turn), getString(R.string.hide_post), getString(R.string.report_as)});
                    }
                    dialog.show(getChildFragmentManager(), "dialog");
                    final BottomDialog finalDialog = dialog;
                    dialog.setListener(new BottomDialog.OnClickListener() {
                        @Override
                        public void click(int item) {
                            finalDialog.dismiss();
                            finalDialog.dismissAllowingStateLoss();
                            if (item == 0) {
                                if (itemList_Meet.get(position).getImg() != null && !itemList_Meet.get(position).getImg().equalsIgnoreCase("") && itemList_Meet.get(position).getImg().length() != 0) {
                                    SharePostDetailsWithImage(itemList_Meet.get(position).getImg(), WordUtils.capitalize(itemList_Meet.get(position).getTitle()), itemList_Meet.get(position).getDescription(), itemList_Meet.get(position).getFname(), itemList_Meet.get(position).getLname(), Utils.FirstCharacterCapitalEveryWords(itemList_Meet.get(position).getCity()), itemList_Meet.get(position).getState());
                                } else {
                                    SharePostDetailsWithoutImage(WordUtils.capitalize(itemList_Meet.get(position).getTitle()), itemList_Meet.get(position).getDescription(), itemList_Meet.get(position).getFname(), itemList_Meet.get(position).getLname(), Utils.FirstCharacterCapitalEveryWords(itemList_Meet.get(position).getCity()), itemList_Meet.get(position).getState());
                                }
                            } else if (item == 2) {
                                // Hide Post
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    HidePostApi(position, "meet");
                                }
                            } else if (item == 3) {
                                // Report as inappropriate
                                final Dialog dialog = new Dialog(activity);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_send_inappropriate);
                                dialog.setTitle("");


                                TextView tvSend = dialog.findViewById(R.id.tvSend);
                                final EditText etMessage = dialog.findViewById(R.id.etMessage);

                                ImageView imgBack = dialog.findViewById(R.id.imgBack);
                                imgBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                tvSend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String strMesage = etMessage.getText().toString().trim();
                                        if (strMesage != null && strMesage.length() != 0 && !strMesage.equalsIgnoreCase("")) {
                                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                                dialog.dismiss();
                                                InappropriatePostApi("meet", position, strMesage);
                                            }
                                        } else {
                                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.write_a_message));
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                } else if (type_status.equalsIgnoreCase("bless")) {
                    // Bless menu: the same entries. Sharing here uses the description and img
                    // fields, not the experience text and images shown in the popup.
                    final BottomDialog dialog;
                    if (itemList_Bless.get(position).getIs_save().equalsIgnoreCase("1")) {
                        dialog = BottomDialog.newInstance("", new String[]{getString(R.string.share), getString(R.string.turn), getString(R.string.hide_post), getString(R.string.report_as)});
                    } else {
                        dialog = BottomDialog.newInstance("", new String[]{getString(R.string.share), getString(R.string.turn), getString(R.string.hide_post), getString(R.string.report_as)});
                    }
                    dialog.show(getChildFragmentManager(), "dialog");
                    final BottomDialog finalDialog = dialog;
                    dialog.setListener(new BottomDialog.OnClickListener() {
                        @Override
                        public void click(int item) {
                            finalDialog.dismiss();
                            finalDialog.dismissAllowingStateLoss();
                            if (item == 0) {
                                if (itemList_Bless.get(position).getImg() != null && !itemList_Bless.get(position).getImg().equalsIgnoreCase("") && itemList_Bless.get(position).getImg().length() != 0) {
                                    SharePostDetailsWithImage(itemList_Bless.get(position).getImg(), WordUtils.capitalize(itemList_Bless.get(position).getTitle()), itemList_Bless.get(position).getDescription(), itemList_Bless.get(position).getFname(), itemList_Bless.get(position).getLname(), Utils.FirstCharacterCapitalEveryWords(itemList_Bless.get(position).getCity()), itemList_Bless.get(position).getState());
                                } else {
                                    SharePostDetailsWithoutImage(WordUtils.capitalize(itemList_Bless.get(position).getTitle()), itemList_Bless.get(position).getDescription(), itemList_Bless.get(position).getFname(), itemList_Bless.get(position).getLname(), Utils.FirstCharacterCapitalEveryWords(itemList_Bless.get(position).getCity()), itemList_Bless.get(position).getState());
                                }
                            } else if (item == 2) {
                                // Hide Post
                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                    HidePostApi(position, "bless");
                                }
                            } else if (item == 3) {
                                // Report as inappropriate
                                final Dialog dialog = new Dialog(activity);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_send_inappropriate);
                                dialog.setTitle("");


                                TextView tvSend = dialog.findViewById(R.id.tvSend);
                                final EditText etMessage = dialog.findViewById(R.id.etMessage);

                                ImageView imgBack = dialog.findViewById(R.id.imgBack);
                                imgBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                tvSend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String strMesage = etMessage.getText().toString().trim();
                                        if (strMesage != null && strMesage.length() != 0 && !strMesage.equalsIgnoreCase("")) {
                                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                                dialog.dismiss();
                                                InappropriatePostApi("bless", position, strMesage);
                                            }
                                        } else {
                                            Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.write_a_message));
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Reports the post at position together with the user's message. The post id comes from the
     * list named by type_status and stays empty for any other type. Code 7 clears stored user data
     * and restarts at MainActivity, and any other code shows the server's message, first playing a
     * sound on a "True" result if enabled. An unsuccessful HTTP reply only hides the progress
     * dialog.
     */
    public void InappropriatePostApi(String type_status, int position, String message) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        // A new Retrofit service is built for each call, with the stored TOKEN passed to
        // ApiClient_Post.
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String str_postId = "";
        if (type_status.equalsIgnoreCase("need")) {
            str_postId = itemList_Need.get(position).getPostId();
        } else if (type_status.equalsIgnoreCase("meet")) {
            str_postId = itemList_Meet.get(position).getPostId();
        } else if (type_status.equalsIgnoreCase("bless")) {
            str_postId = itemList_Bless.get(position).getPostId();
        }
        // Argument order here is user id, post id, message; SavePost and HidePost take the post id
        // first.
        Call<SignUpResponse> call = apiService.InappropriatePost(Preferences.GetValues("UserID"), str_postId, message);

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {

                    // Code 7 path: stored user data is cleared, and MainActivity starts with
                    // NEW_TASK, CLEAR_TOP and CLEAR_TASK, which empties the task's back stack. The
                    // host activity then finishes. The same block appears in every request
                    // callback in this class.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        // getResult is compared with "True" ignoring case. The sound plays only
                        // when APP_SOUND_ON_OFF is "1", and the server message is shown either
                        // way.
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
            }

            // Transport failures only log and hide the progress dialog; the request is not retried
            // and no message is shown.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Sends SavePost for the post at position, the same endpoint the adapters use to unsave. On a
     * "True" result it sets ProfileActivity.isUpdateMarkAsBless and closes both popups if they are
     * showing. It then removes the row, notifies that list's adapter and recomputes which sections
     * and the empty panel are visible.
     */
    public void SavePostApi(int position, String type_status) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String str_postId = "";
        if (type_status.equalsIgnoreCase("need")) {
            str_postId = itemList_Need.get(position).getPostId();
        } else if (type_status.equalsIgnoreCase("meet")) {
            str_postId = itemList_Meet.get(position).getPostId();
        } else if (type_status.equalsIgnoreCase("bless")) {
            str_postId = itemList_Bless.get(position).getPostId();
        }
        // Argument order is post id then user id, the reverse of InappropriatePost.
        Call<SignUpResponse> call = apiService.SavePost(str_postId, Preferences.GetValues("UserID"));

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());


                            ProfileActivity.isUpdateMarkAsBless = true;

                            // Both branches run the same closing steps: pw_more_post first, then
                            // pw, each dismissed only if showing and then set to null.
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


                            // remove(position) shifts every later item down by one: removing index
                            // 1 of three moves the former index 2 to index 1. The adapter shares
                            // the list, so notifyDataSetChanged is enough to redraw it.
                            if (type_status.equalsIgnoreCase("need")) {
                                itemList_Need.remove(position);
                                savedAdapter.notifyDataSetChanged();

                            } else if (type_status.equalsIgnoreCase("meet")) {
                                itemList_Meet.remove(position);
                                meetsAdapter.notifyDataSetChanged();
                            } else if (type_status.equalsIgnoreCase("bless")) {
                                itemList_Bless.remove(position);
                                blessingAdapter.notifyDataSetChanged();
                            }

                            // If all three lists are empty, the panel shows and every section
                            // hides. Otherwise each section shows only while its own list has
                            // items. Removing the last need while two meets remain hides llNeeds
                            // and leaves llMeets visible.
                            if (itemList_Need == null && itemList_Meet == null && itemList_Bless == null) {
                                rlNoPost.setVisibility(View.VISIBLE);
                                llNeeds.setVisibility(View.GONE);
                                llMeets.setVisibility(View.GONE);
                                llBlessings.setVisibility(View.GONE);
                            } else if (itemList_Need.size() == 0 && itemList_Meet.size() == 0 && itemList_Bless.size() == 0) {
                                rlNoPost.setVisibility(View.VISIBLE);
                                llNeeds.setVisibility(View.GONE);
                                llMeets.setVisibility(View.GONE);
                                llBlessings.setVisibility(View.GONE);

                            } else {

                                if (itemList_Need != null && itemList_Need.size() > 0) {
                                    llNeeds.setVisibility(View.VISIBLE);
                                } else {
                                    llNeeds.setVisibility(View.GONE);
                                }
                                if (itemList_Meet != null && itemList_Meet.size() > 0) {
                                    llMeets.setVisibility(View.VISIBLE);
                                } else {
                                    llMeets.setVisibility(View.GONE);
                                }
                                if (itemList_Bless != null && itemList_Bless.size() > 0) {
                                    llBlessings.setVisibility(View.VISIBLE);
                                } else {
                                    llBlessings.setVisibility(View.GONE);
                                }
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
     * Hides the post at position through HidePost. On success it closes only the showPopup window,
     * removes the row, notifies its adapter and shows the server message. Section visibility and
     * pw_more_post are left as they are.
     */
    public void HidePostApi(int position, String type_status) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String str_postId = "";
        if (type_status.equalsIgnoreCase("need")) {
            str_postId = itemList_Need.get(position).getPostId();
        } else if (type_status.equalsIgnoreCase("meet")) {
            str_postId = itemList_Meet.get(position).getPostId();
        } else if (type_status.equalsIgnoreCase("bless")) {
            str_postId = itemList_Bless.get(position).getPostId();
        }
        // Post id first, then user id, in the same order as SavePost.
        Call<SignUpResponse> call = apiService.HidePost(str_postId, Preferences.GetValues("UserID"));

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                            // Only pw is checked here; a window in pw_more_post stays open after a
                            // successful hide.
                            if (pw != null) {

                                if (pw.isShowing()) {
                                    pw.dismiss();
                                    pw = null;
                                }
                            }

                            if (type_status.equalsIgnoreCase("need")) {
                                itemList_Need.remove(position);
                                savedAdapter.notifyDataSetChanged();

                            } else if (type_status.equalsIgnoreCase("meet")) {
                                itemList_Meet.remove(position);
                                meetsAdapter.notifyDataSetChanged();
                            } else if (type_status.equalsIgnoreCase("bless")) {
                                itemList_Bless.remove(position);
                                blessingAdapter.notifyDataSetChanged();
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
     * Offers four share targets in a bottom dialog, and any tap dismisses it.
     */
    public void showDialogShare(final int post_position, final String img_path, final String title, final String description) {
        final BottomDialog dialog = BottomDialog.newInstance("", new String[]{getString(R.string.text), getString(R.string.email), getString(R.string.fb), getString(R.string.instagram)});
        dialog.show(getChildFragmentManager(), "dialog");

        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int item) {
                dialog.dismiss();
                dialog.dismissAllowingStateLoss();
                if (item == 0) {
                    if (img_path != null && !img_path.equalsIgnoreCase("")) {
                        img_path.length();
                    }
                }
            }
        });

    }

    /**
     * Plain-text share through the system chooser. The text is built in this order: the title, a
     * blank line, the description, and another blank line. Then come the first name with the
     * GetFirstCharacterForString result for the last name, " * ", the city and state text, a blank
     * line and a fixed resource string.
     */
    private void SharePostDetailsWithoutImage(String title, String description, String fname, String lname, String city, String state) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + description + "\n\n" + fname + " " + Utils.GetFirstCharacterForString(lname) + " * " + Utils.getCityState(city, state) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.bless)));
    }

    /**
     * Image share. The download runs on AsyncTask.THREAD_POOL_EXECUTOR once the network check
     * passes, and the title and description travel to the task as one text joined by a blank line.
     * AsyncTaskLoadImage builds the intent once the bitmap is ready.
     */
    private void SharePostDetailsWithImage(String imageUrl, String title, String description, String fname, String lname, String city, String state) {
        if (Utils.isNetworkAvailable(activity, true, false)) {
            new AsyncTaskLoadImage(title + "\n\n" + description, fname, lname, city, state).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
        }
    }

    /**
     * A bottom dialog with a single entry, index 0. Choosing it opens
     * PrivateMutipleMessageActivity with type "bless", the post's category and title, the owner's
     * first name, the post id and the owner id.
     */
    public void ShowBless(String username, final String post_id, final String other_user_id, final String post_title, final String category) {
        final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.send_private_message)}, new int[]{R.drawable.ic_private_message});
        dialog.show(getChildFragmentManager(), "dialog");

        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int item) {
                if (item == 0) {
                    // Send Message
                    dialog.dismiss();
                    dialog.dismissAllowingStateLoss();
                    startActivity(new Intent(activity, PrivateMutipleMessageActivity.class).putExtra("type", "bless").putExtra("category_name", category).putExtra("title", post_title).putExtra("username", username).putExtra("str_selected_post_id", post_id).putExtra("other_user_id", other_user_id));

                }
            }
        });
    }

    /**
     * Loads all saved posts for the stored UserID in one request and distributes them into the
     * three sections. After a successful reply a Handler hides the progress dialog 1500 ms later.
     * On code 7 that delayed hide is cancelled and the dialog closes at once. The empty panel is
     * only ever made visible in this method, never hidden.
     */
    public void GetMyPostActivityDetailsApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The request carries only the stored UserID; the three lists arrive inside getSavePost of
        // the reply.
        Call<GetMyPostdetails> call = apiService.GetActivityDetails(Preferences.GetValues("UserID"));

        call.enqueue(new Callback<GetMyPostdetails>() {
            @Override
            public void onResponse(Call<GetMyPostdetails> call, Response<GetMyPostdetails> response) {


                // Retrofit delivers enqueue callbacks on the Android main thread, so this Handler
                // posts to the main looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        HomeActivity.hideProgressDialog();
                    }
                }, 1500);

                if (response.isSuccessful()) {

                    // removeCallbacksAndMessages(null) drops the pending 1500 ms hide so the
                    // dialog is hidden once, right away, before the restart.
                    if (response.body().getResponseCode() == 7) {
                        handler.removeCallbacksAndMessages(null);
                        HomeActivity.hideProgressDialog();
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {

                        // The no-posts panel shows when each of the three lists is null or
                        // empty.
                        if (response.body().getSavePost().getNeed() == null && response.body().getSavePost().getMeet() == null && response.body().getSavePost().getBless() == null) {
                            rlNoPost.setVisibility(View.VISIBLE);
                        } else if ((response.body().getSavePost().getNeed() == null || response.body().getSavePost().getNeed().size() == 0) && (response.body().getSavePost().getMeet() == null || response.body().getSavePost().getMeet().size() == 0) && (response.body().getSavePost().getBless() == null || response.body().getSavePost().getBless().size() == 0)) {
                            rlNoPost.setVisibility(View.VISIBLE);
                        }


                        // Only a "True" result fills the sections; any other result shows the
                        // server message. Each non-empty list replaces its field and gets a fresh
                        // adapter bound to its list view, while a null or empty one hides its
                        // section.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            if (response.body().getSavePost().getNeed() != null) {
                                if (response.body().getSavePost().getNeed().size() > 0) {
                                    llNeeds.setVisibility(View.VISIBLE);
                                    // The field now refers to the response list itself, and the
                                    // new adapter holds that same object.
                                    itemList_Need = response.body().getSavePost().getNeed();
                                    savedAdapter = new SavedAdapter(activity, itemList_Need);
                                    lvSaved.setAdapter(savedAdapter);
                                } else {
                                    llNeeds.setVisibility(View.GONE);
                                }
                            } else {
                                llNeeds.setVisibility(View.GONE);
                            }


                            if (response.body().getSavePost().getMeet() != null) {
                                if (response.body().getSavePost().getMeet().size() > 0) {
                                    llMeets.setVisibility(View.VISIBLE);
                                    itemList_Meet = response.body().getSavePost().getMeet();
                                    meetsAdapter = new MeetsAdapter(activity, itemList_Meet);
                                    lvMeets.setAdapter(meetsAdapter);
                                } else {
                                    llMeets.setVisibility(View.GONE);
                                }
                            } else {
                                llMeets.setVisibility(View.GONE);
                            }


                            if (response.body().getSavePost().getBless() != null) {
                                if (response.body().getSavePost().getBless().size() > 0) {
                                    llBlessings.setVisibility(View.VISIBLE);
                                    itemList_Bless = response.body().getSavePost().getBless();
                                    blessingAdapter = new BlessingAdapter(activity, itemList_Bless);
                                    lvBlessings.setAdapter(blessingAdapter);
                                } else {
                                    llBlessings.setVisibility(View.GONE);
                                }
                            } else {
                                llBlessings.setVisibility(View.GONE);
                            }

                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            // On transport failure the sections keep their current state; only the progress dialog
            // is hidden.
            @Override
            public void onFailure(Call<GetMyPostdetails> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    // Toggles the like state of a post
    public void CallLikeApi(final int position, final String post_type, String postId, final ImageView ivLikeView, final TextView tvTotal) {

        // Sends AddLike through ApiClient_Comment with the user id, the post id and the current
        // time in milliseconds as a decimal string. The same request serves both like and unlike.
        // On success the direction comes from the cached str_is_like_* flag for post_type, which
        // the popups load when they open. Views are updated through the popup fields, each only
        // when it is not null.
        GetDataService apiService = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.AddLike(Preferences.GetValues("UserID"), postId, System.currentTimeMillis() + "");

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            // Need success path. From flag "1" and count 5 it reaches "0" and 4:
                            // the list item gets isLike "0" and totalLike "4", both hearts turn
                            // empty and both counters read 4. From flag "0" and count 4 the same
                            // steps give "1" and 5.
                            if (post_type.equalsIgnoreCase("need")) {
                                if (str_is_like_need.equalsIgnoreCase("1")) {
                                    total_likes_need = total_likes_need - 1;
                                    if (ivLike != null) {
                                        ivLike.setImageResource(R.drawable.ic_like);
                                    }
                                    if (ivLike_View_Original_post != null) {
                                        ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                    }
                                    str_is_like_need = "0";
                                    Need_ needChanges = itemList_Need.get(position);
                                    needChanges.setIsLike(str_is_like_need);
                                    needChanges.setTotalLike(total_likes_need + "");
                                    // The list now holds the confirmed state, which the next tap
                                    // and the failure path read.
                                    itemList_Need.set(position, needChanges);
                                    if (tvTotalLike != null) {
                                        tvTotalLike.setText(total_likes_need + "");
                                    }
                                    if (tvTotalLike_View_Original_post != null) {
                                        tvTotalLike_View_Original_post.setText(total_likes_need + "");
                                    }
                                } else {
                                    total_likes_need = total_likes_need + 1;
                                    if (ivLike != null) {
                                        ivLike.setImageResource(R.drawable.ic_fil_like);
                                    }
                                    if (ivLike_View_Original_post != null) {
                                        ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                    }
                                    str_is_like_need = "1";
                                    Need_ needChanges = itemList_Need.get(position);
                                    needChanges.setIsLike(str_is_like_need);
                                    needChanges.setTotalLike(total_likes_need + "");
                                    itemList_Need.set(position, needChanges);
                                    if (tvTotalLike != null) {
                                        tvTotalLike.setText(total_likes_need + "");
                                    }

                                    if (tvTotalLike_View_Original_post != null) {
                                        tvTotalLike_View_Original_post.setText(total_likes_need + "");
                                    }
                                }

                            } else if (post_type.equalsIgnoreCase("meet")) {
                                // Meet success path: the same steps on the meet cache and
                                // itemList_Meet.
                                if (str_is_like_meet.equalsIgnoreCase("1")) {
                                    total_likes_meet = total_likes_meet - 1;
                                    if (ivLike != null) {
                                        ivLike.setImageResource(R.drawable.ic_like);
                                    }
                                    if (ivLike_View_Original_post != null) {
                                        ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                    }
                                    str_is_like_meet = "0";
                                    Meet_ meetChanges = itemList_Meet.get(position);
                                    meetChanges.setIsLike(str_is_like_meet);
                                    meetChanges.setTotalLike(total_likes_meet + "");
                                    itemList_Meet.set(position, meetChanges);
                                    if (tvTotalLike != null)
                                        tvTotalLike.setText(total_likes_meet + "");

                                    if (tvTotalLike_View_Original_post != null)
                                        tvTotalLike_View_Original_post.setText(total_likes_meet + "");
                                } else {
                                    total_likes_meet = total_likes_meet + 1;
                                    if (ivLike != null) {
                                        ivLike.setImageResource(R.drawable.ic_fil_like);
                                    }
                                    if (ivLike_View_Original_post != null) {
                                        ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                    }
                                    str_is_like_meet = "1";
                                    Meet_ meetChanges = itemList_Meet.get(position);
                                    meetChanges.setIsLike(str_is_like_meet);
                                    meetChanges.setTotalLike(total_likes_meet + "");
                                    itemList_Meet.set(position, meetChanges);
                                    if (tvTotalLike != null)
                                        tvTotalLike.setText(total_likes_meet + "");

                                    if (tvTotalLike_View_Original_post != null)
                                        tvTotalLike_View_Original_post.setText(total_likes_meet + "");
                                }
                            } else if (post_type.equalsIgnoreCase("bless")) {
                                // Bless success path. Both popups cache into these same fields, so
                                // a like from either one keeps their counters in step.
                                if (str_is_like_bless.equalsIgnoreCase("1")) {
                                    total_likes_bless = total_likes_bless - 1;
                                    if (ivLike != null) {
                                        ivLike.setImageResource(R.drawable.ic_like);
                                    }
                                    if (ivLike_View_Original_post != null) {
                                        ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                    }
                                    str_is_like_bless = "0";
                                    Bless_ blessChanges = itemList_Bless.get(position);
                                    blessChanges.setIsLike(str_is_like_bless);
                                    blessChanges.setTotalLike(total_likes_bless + "");
                                    itemList_Bless.set(position, blessChanges);
                                    if (tvTotalLike != null)
                                        tvTotalLike.setText(total_likes_bless + "");

                                    if (tvTotalLike_View_Original_post != null)
                                        tvTotalLike_View_Original_post.setText(total_likes_bless + "");
                                } else {
                                    total_likes_bless = total_likes_bless + 1;
                                    if (ivLike != null) {
                                        ivLike.setImageResource(R.drawable.ic_fil_like);
                                    }
                                    if (ivLike_View_Original_post != null) {
                                        ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                    }
                                    str_is_like_bless = "1";
                                    Bless_ blessChanges = itemList_Bless.get(position);
                                    blessChanges.setIsLike(str_is_like_bless);
                                    blessChanges.setTotalLike(total_likes_bless + "");
                                    itemList_Bless.set(position, blessChanges);
                                    if (tvTotalLike != null)
                                        tvTotalLike.setText(total_likes_bless + "");

                                    if (tvTotalLike_View_Original_post != null)
                                        tvTotalLike_View_Original_post.setText(total_likes_bless + "");
                                }
                            }
                        } else {
                            // A result other than "True" shows the server message, and the cached
                            // flag and list item stay as they were.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // The list item still holds the last confirmed like state, so the views go back to it.
                String strIsLike = "0";
                String strTotalLike = "0";
                if (post_type.equalsIgnoreCase("need")) {
                    strIsLike = itemList_Need.get(position).getIsLike();
                    strTotalLike = itemList_Need.get(position).getTotalLike();
                } else if (post_type.equalsIgnoreCase("meet")) {
                    strIsLike = itemList_Meet.get(position).getIsLike();
                    strTotalLike = itemList_Meet.get(position).getTotalLike();
                } else if (post_type.equalsIgnoreCase("bless")) {
                    strIsLike = itemList_Bless.get(position).getIsLike();
                    strTotalLike = itemList_Bless.get(position).getTotalLike();
                }
                // For example, if the item still says isLike "1" and totalLike "5", the filled
                // heart and 5 come back. The original-post views are restored only for blessings,
                // the only type that popup shows.
                int likeIcon = strIsLike.equalsIgnoreCase("1") ? R.drawable.ic_fil_like : R.drawable.ic_like;
                if (ivLike != null) {
                    ivLike.setImageResource(likeIcon);
                }
                if (tvTotalLike != null) {
                    tvTotalLike.setText(strTotalLike);
                }
                if (post_type.equalsIgnoreCase("bless")) {
                    if (ivLike_View_Original_post != null) {
                        ivLike_View_Original_post.setImageResource(likeIcon);
                    }
                    if (tvTotalLike_View_Original_post != null) {
                        tvTotalLike_View_Original_post.setText(strTotalLike);
                    }
                }
            }
        });
    }

    /**
     * Sends MutePost for the post at position, choosing the list by type_status as elsewhere. On
     * success it reloads every section through GetMyPostActivityDetailsApi, which builds new
     * adapters and so refreshes the mute labels, then shows the server message.
     */
    public void MutePostApi(String type_status, int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String str_post_id = "";
        if (type_status.equalsIgnoreCase("meet")) {
            str_post_id = itemList_Meet.get(position).getPostId();
        } else if (type_status.equalsIgnoreCase("need")) {
            str_post_id = itemList_Need.get(position).getPostId();
        } else if (type_status.equalsIgnoreCase("bless")) {
            str_post_id = itemList_Bless.get(position).getPostId();
        }
        Call<SignUpResponse> call = apiService.MutePost(str_post_id, Preferences.GetValues("UserID"));

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                            // The reload runs only if the network check passes again; the server
                            // message is shown either way.
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                GetMyPostActivityDetailsApi();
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

    //back press code
    @Override
    public void onResume() {
        // The root view is made focusable in touch mode and given focus so that it receives key
        // events, and then the back handler is installed.
        super.onResume();
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled on key-up only, and every such press is consumed by returning
                // true. pw_more_post closes first if set, otherwise pw; with neither set, the
                // activity's onBackPressed runs. With both popups open, the first press closes the
                // original-post popup and the second closes the other one.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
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
                            getActivity().onBackPressed();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Handles the comment screen's result. On RESULT_OK it stores the returned total_comment on
     * the item at clickposition in the list named by select_type and notifies that adapter. It
     * then rebuilds the open popup so its counter shows the new value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("23/08 requestCode ----> ", requestCode + "");
        if (requestCode == From_To_Comment_page) {
            if (resultCode == Activity.RESULT_OK) {
                // The count arrives as a string extra and is stored on the item as text, like the
                // other counters.
                String strTotalComment = data.getStringExtra("total_comment");
                Logger.e("23/11 total_comment ----> ", strTotalComment + "");
                Logger.e("23/11 select_type ----> ", select_type + "");
                if (select_type.equalsIgnoreCase("need")) {
                    Need_ needChanges = itemList_Need.get(clickposition);
                    needChanges.setTotalComment(strTotalComment + "");
                    itemList_Need.set(clickposition, needChanges);
                    savedAdapter.notifyDataSetChanged();

                    // Both popups flagged: pw is rebuilt first with showPopup, then pw_more_post
                    // with showPopupOriginalPost, so the original-post popup ends up on top as
                    // before. Each one is rebuilt only if it is still showing.
                    if (isOpenViewOriginalPostPopup) {
                        if (isOpenPopup) {
                            if (pw != null) {
                                if (pw.isShowing()) {
                                    isOpenPopup = false;
                                    pw.dismiss();
                                    pw = null;
                                    showPopup(false, "need", clickposition);
                                }
                            }
                            if (pw_more_post != null) {
                                if (pw_more_post.isShowing()) {
                                    isOpenViewOriginalPostPopup = false;
                                    isOpenPopup = false;
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                    showPopupOriginalPost(clickposition);
                                }
                            }

                        }
                    } else {
                        // Only the first popup flagged: pw is rebuilt if showing, and pw_more_post
                        // is checked only when pw is null.
                        if (isOpenPopup) {
                            if (pw != null) {
                                if (pw.isShowing()) {
                                    isOpenPopup = false;
                                    pw.dismiss();
                                    pw = null;
                                    showPopup(false, "need", clickposition);
                                }
                            } else if (pw_more_post != null) {
                                if (pw_more_post.isShowing()) {
                                    isOpenPopup = false;
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                    showPopupOriginalPost(clickposition);
                                }
                            }
                        }
                    }

                } else if (select_type.equalsIgnoreCase("meet")) {
                    // Meet result: the same steps on itemList_Meet. The popup is rebuilt with
                    // is_star_public false, as a row tap opens it.
                    Meet_ meetChanges = itemList_Meet.get(clickposition);
                    meetChanges.setTotalComment(strTotalComment + "");
                    itemList_Meet.set(clickposition, meetChanges);
                    meetsAdapter.notifyDataSetChanged();

                    if (isOpenViewOriginalPostPopup) {
                        if (isOpenPopup) {
                            if (pw != null) {
                                if (pw.isShowing()) {
                                    isOpenPopup = false;
                                    pw.dismiss();
                                    pw = null;
                                    showPopup(false, "meet", clickposition);
                                }
                            }
                            if (pw_more_post != null) {
                                if (pw_more_post.isShowing()) {
                                    isOpenViewOriginalPostPopup = false;
                                    isOpenPopup = false;
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                    showPopupOriginalPost(clickposition);
                                }
                            }

                        }
                    } else {
                        if (isOpenPopup) {
                            if (pw != null) {
                                if (pw.isShowing()) {
                                    isOpenPopup = false;
                                    pw.dismiss();
                                    pw = null;
                                    showPopup(false, "meet", clickposition);
                                }
                            } else if (pw_more_post != null) {
                                if (pw_more_post.isShowing()) {
                                    isOpenPopup = false;
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                    showPopupOriginalPost(clickposition);
                                }
                            }
                        }
                    }

                } else if (select_type.equalsIgnoreCase("bless")) {
                    // Blessing result: the popup is rebuilt with is_star_public true, matching
                    // BlessingAdapter's row tap for non-original posts.
                    Bless_ blessChanges = itemList_Bless.get(clickposition);
                    blessChanges.setTotalComment(strTotalComment + "");
                    itemList_Bless.set(clickposition, blessChanges);
                    blessingAdapter.notifyDataSetChanged();

                    if (isOpenViewOriginalPostPopup) {
                        if (isOpenPopup) {
                            if (pw != null) {
                                if (pw.isShowing()) {
                                    isOpenPopup = false;
                                    pw.dismiss();
                                    pw = null;
                                    showPopup(true, "bless", clickposition);
                                }
                            }
                            if (pw_more_post != null) {
                                if (pw_more_post.isShowing()) {
                                    isOpenViewOriginalPostPopup = false;
                                    isOpenPopup = false;
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                    showPopupOriginalPost(clickposition);
                                }
                            }

                        }
                    } else {
                        if (isOpenPopup) {
                            if (pw != null) {
                                if (pw.isShowing()) {
                                    isOpenPopup = false;
                                    pw.dismiss();
                                    pw = null;
                                    showPopup(true, "bless", clickposition);
                                }
                            } else if (pw_more_post != null) {
                                if (pw_more_post.isShowing()) {
                                    isOpenPopup = false;
                                    pw_more_post.dismiss();
                                    pw_more_post = null;
                                    showPopupOriginalPost(clickposition);
                                }
                            }
                        }
                    }

                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled result only logs its code, and the counts stay as they were.
                Logger.e("23/08 resultCode ----> ", resultCode + "");
            }
        }
    }

    /**
     * Row adapter for saved needs. It keeps the very list object it is given, which is
     * itemList_Need, so removals made by it and by the fragment are seen by both. getItem and
     * getItemId both return the position itself.
     */
    class SavedAdapter extends BaseSwipListAdapter {
        List<Need_> savedModels = new ArrayList<>();
        Context context;

        public SavedAdapter(Context context, List<Need_> savedModels) {
            this.context = context;
            this.savedModels = savedModels;
        }

        @Override
        public int getCount() {
            return savedModels.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given. A newly inflated row's ViewHolder stores itself as
         * the view's tag, and the tag is read back in both cases. Each bind resets the badge to
         * hidden first, so a recycled row never keeps an earlier row's badge.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(SaveFragment.this.getActivity(), R.layout.row_saved, null);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.rlmainView.setVisibility(View.VISIBLE);
            Glide.with(holder.imgUser.getContext()).load(savedModels.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().dontAnimate().dontAnimate().into(holder.imgUser);
            holder.ivAmbassador.setVisibility(View.GONE);
            // The badge shows only for a non-empty badge value that Utils maps to a drawable; the
            // lookup runs twice on that path.
            if (!Utils.isValidationEmptyWithNull(savedModels.get(position).getAmbassador_badge())) {
                if (Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()) != null) {
                    holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()));
                    holder.ivAmbassador.setVisibility(View.VISIBLE);
                }
            }
            holder.txtTitle.setText(savedModels.get(position).getFname() + " " + Utils.GetFirstCharacterForString(savedModels.get(position).getLname()));
            holder.ivProduct.setImageResource(Utils.GetCategoryImage(activity, savedModels.get(position).getCategory()));
            // Subtitle: the capitalized title, " * ", then the city and state text, so a title
            // "need a ride" gives "Need A Ride * " followed by Utils.getCityState's output.
            holder.txtSub.setText(WordUtils.capitalize(savedModels.get(position).getTitle()) + " * " + Utils.getCityState(savedModels.get(position).getCity(), savedModels.get(position).getState()));

            // A row tap opens showPopup for this position with the star enabled.
            holder.rlmainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopup(false, "need", position);
                }
            });

            // Unsaving asks for confirmation first. The positive button runs DeletePostApi only
            // when the network check passes, and the negative button just closes the dialog.
            holder.imgSaved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(activity.getString(R.string.str_unsave_post));
                    builder.setPositiveButton(activity.getString(R.string.unsave_post), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                DeletePostApi(position);
                            }

                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", savedModels.get(position).getUserId()));
                }
            });

            // The label shows the unmute string when is_mute is "1" and the mute string otherwise;
            // tapping flMute sends MutePostApi for this row.
            if (savedModels.get(position).getIs_mute().equalsIgnoreCase("1")) {
                holder.tvMute.setText(R.string.unmute);
            } else {
                holder.tvMute.setText(R.string.mute);
            }

            holder.flMute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        MutePostApi("need", position);
                    }
                }
            });

            return convertView;
        }

        /**
         * Unsaves through the SavePost endpoint. On a "True" result the row is removed from
         * savedModels, which is itemList_Need, the adapter refreshes, and llNeeds hides once the
         * list is empty. rlNoPost is left as it is here.
         */
        public void DeletePostApi(int position) {
            HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

            GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
            String str_postId = savedModels.get(position).getPostId();
            Call<SignUpResponse> call = apiService.SavePost(str_postId, Preferences.GetValues("UserID"));

            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    HomeActivity.hideProgressDialog();

                    if (response.isSuccessful()) {

                        if (response.body().getResponseCode() == 7) {
                            Utils.ClearUserOldData();
                            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            activity.finish();
                        } else {
                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                Logger.e("20/07 post model class ====> ", response.body().toString());
                                Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                                // remove(position) uses the position captured when the row was
                                // bound; the refresh that follows rebinds every row with its new
                                // index.
                                savedModels.remove(position);
                                notifyDataSetChanged();

                                if (savedModels == null || savedModels.size() == 0) {
                                    llNeeds.setVisibility(View.GONE);
                                }

                            } else {
                                Utils.showAlert(activity, context.getString(R.string.app_name), response.body().getResponseMsg());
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
         * Built once per inflated row. The constructor hides the badge and sets itself as the
         * view's tag, which getView reads back on every bind.
         */
        class ViewHolder {
            RelativeLayout rlmainView;
            TextView txtSub;
            TextView txtTitle;
            ImageView imgSaved;
            ImageView imgUser, ivProduct;
            FrameLayout flMute;
            TextView tvMute;
            ImageView ivAmbassador;

            public ViewHolder(View view) {
                this.rlmainView = (RelativeLayout) view.findViewById(R.id.rlmainView);
                this.txtSub = (TextView) view.findViewById(R.id.txtSub);
                this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                this.imgSaved = (ImageView) view.findViewById(R.id.imgSaved);
                this.imgUser = (ImageView) view.findViewById(R.id.imgUser);
                this.ivProduct = (ImageView) view.findViewById(R.id.ivProduct);
                this.flMute = (FrameLayout) view.findViewById(R.id.flMute);
                this.tvMute = (TextView) view.findViewById(R.id.tvMute);
                this.ivAmbassador = (ImageView) view.findViewById(R.id.ivAmbassador);
                ivAmbassador.setVisibility(View.GONE);
                view.setTag(this);
            }
        }

    }

    /**
     * Meets adapter: the same design as SavedAdapter over itemList_Meet. Rows open showPopup for
     * "meet", and emptying the list hides llMeets.
     */
    class MeetsAdapter extends BaseSwipListAdapter {
        List<Meet_> savedModels = new ArrayList<>();
        Context context;

        public MeetsAdapter(Context context, List<Meet_> savedModels) {
            this.context = context;
            this.savedModels = savedModels;
        }

        @Override
        public int getCount() {
            return savedModels.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same recycling and binding steps as the needs adapter, with the badge reset on each
         * bind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(SaveFragment.this.getActivity(), R.layout.row_saved, null);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.rlmainView.setVisibility(View.VISIBLE);
            Glide.with(holder.imgUser.getContext()).load(savedModels.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().dontAnimate().into(holder.imgUser);
            holder.ivAmbassador.setVisibility(View.GONE);
            if (!Utils.isValidationEmptyWithNull(savedModels.get(position).getAmbassador_badge())) {
                if (Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()) != null) {
                    holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()));
                    holder.ivAmbassador.setVisibility(View.VISIBLE);
                }
            }

            holder.txtTitle.setText(savedModels.get(position).getFname() + " " + Utils.GetFirstCharacterForString(savedModels.get(position).getLname()));
            holder.ivProduct.setImageResource(Utils.GetCategoryImage(activity, savedModels.get(position).getCategory()));
            holder.txtSub.setText(WordUtils.capitalize(savedModels.get(position).getTitle()) + " * " + Utils.getCityState(savedModels.get(position).getCity(), savedModels.get(position).getState()));

            holder.rlmainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopup(false, "meet", position);
                }
            });

            holder.imgSaved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(activity.getString(R.string.str_unsave_post));
                    builder.setPositiveButton(activity.getString(R.string.unsave_post), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                DeletePostApi(position);
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", savedModels.get(position).getUserId()));
                }
            });
            if (savedModels.get(position).getIs_mute().equalsIgnoreCase("1")) {
                holder.tvMute.setText(R.string.unmute);
            } else {
                holder.tvMute.setText(R.string.mute);
            }

            holder.flMute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        MutePostApi("meet", position);
                    }
                }
            });

            return convertView;
        }

        /**
         * Unsaves a meet through SavePost. On success it removes the row from the shared
         * itemList_Meet and hides llMeets once that list is empty.
         */
        public void DeletePostApi(int position) {
            HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

            GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
            String str_postId = savedModels.get(position).getPostId();
            Call<SignUpResponse> call = apiService.SavePost(str_postId, Preferences.GetValues("UserID"));

            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    HomeActivity.hideProgressDialog();

                    if (response.isSuccessful()) {

                        if (response.body().getResponseCode() == 7) {
                            Utils.ClearUserOldData();
                            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            activity.finish();
                        } else {

                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                Logger.e("20/07 post model class ====> ", response.body().toString());
                                Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                                savedModels.remove(position);
                                notifyDataSetChanged();

                                if (savedModels == null || savedModels.size() == 0) {
                                    llMeets.setVisibility(View.GONE);
                                }

                            } else {
                                Utils.showAlert(activity, context.getString(R.string.app_name), response.body().getResponseMsg());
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
         * Same lookups as the needs holder; the tag set here is what getView casts back.
         */
        class ViewHolder {
            RelativeLayout rlmainView;
            TextView txtSub;
            TextView txtTitle;
            ImageView imgSaved;
            ImageView imgUser, ivProduct;
            FrameLayout flMute;
            TextView tvMute;
            ImageView ivAmbassador;

            public ViewHolder(View view) {
                this.rlmainView = (RelativeLayout) view.findViewById(R.id.rlmainView);
                this.txtSub = (TextView) view.findViewById(R.id.txtSub);
                this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                this.imgSaved = (ImageView) view.findViewById(R.id.imgSaved);
                this.imgUser = (ImageView) view.findViewById(R.id.imgUser);
                this.ivProduct = (ImageView) view.findViewById(R.id.ivProduct);
                this.flMute = (FrameLayout) view.findViewById(R.id.flMute);
                this.tvMute = (TextView) view.findViewById(R.id.tvMute);
                this.ivAmbassador = (ImageView) view.findViewById(R.id.ivAmbassador);
                ivAmbassador.setVisibility(View.GONE);
                view.setTag(this);
            }
        }
    }

    /**
     * Blessings adapter over itemList_Bless. Unlike the other two, a row tap chooses the popup by
     * is_bless_type, and unsaving shows the post-unsaved toast before the request is sent.
     */
    class BlessingAdapter extends BaseSwipListAdapter {
        List<Bless_> savedModels = new ArrayList<>();
        Context context;

        public BlessingAdapter(Context context, List<Bless_> savedModels) {
            this.context = context;
            this.savedModels = savedModels;
        }

        @Override
        public int getCount() {
            return savedModels.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds like the other adapters, except that the thumbnail loads with the adapter's
         * context rather than the image view's.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(SaveFragment.this.getActivity(), R.layout.row_saved, null);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.rlmainView.setVisibility(View.VISIBLE);
            Glide.with(context).load(savedModels.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgUser);
            holder.ivAmbassador.setVisibility(View.GONE);
            if (!Utils.isValidationEmptyWithNull(savedModels.get(position).getAmbassador_badge())) {
                if (Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()) != null) {
                    holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, savedModels.get(position).getAmbassador_badge()));
                    holder.ivAmbassador.setVisibility(View.VISIBLE);
                }
            }
            holder.txtTitle.setText(savedModels.get(position).getFname() + " " + Utils.GetFirstCharacterForString(savedModels.get(position).getLname()));
            holder.ivProduct.setImageResource(Utils.GetCategoryImage(activity, savedModels.get(position).getCategory()));
            holder.txtSub.setText(WordUtils.capitalize(savedModels.get(position).getTitle()) + " * " + Utils.getCityState(savedModels.get(position).getCity(), savedModels.get(position).getState()));

            holder.rlmainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // is_bless_type "1" opens showPopupOriginalPost directly; any other value
                    // opens showPopup with the star shown as public.
                    if (savedModels.get(position).getIs_bless_type().equalsIgnoreCase("1")) {
                        showPopupOriginalPost(position);
                    } else {
                        showPopup(true, "bless", position);
                    }

                }
            });

            holder.imgSaved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(activity.getString(R.string.str_unsave_post));
                    // The toast appears as soon as the request is started, before the server has
                    // answered.
                    builder.setPositiveButton(activity.getString(R.string.unsave_post), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                                DeletePostApi(position);
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();


                }
            });

            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", savedModels.get(position).getUserId()));
                }
            });
            if (savedModels.get(position).getIs_mute().equalsIgnoreCase("1")) {
                holder.tvMute.setText(R.string.unmute);
            } else {
                holder.tvMute.setText(R.string.mute);
            }

            holder.flMute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        MutePostApi("bless", position);
                    }
                }
            });

            return convertView;
        }

        /**
         * Unsaves a blessing through SavePost. On success it removes the row from the shared
         * itemList_Bless and hides llBlessings once that list is empty.
         */
        public void DeletePostApi(int position) {
            HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

            GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
            String str_postId = savedModels.get(position).getPostId();
            Call<SignUpResponse> call = apiService.SavePost(str_postId, Preferences.GetValues("UserID"));

            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    HomeActivity.hideProgressDialog();

                    if (response.isSuccessful()) {

                        if (response.body().getResponseCode() == 7) {
                            Utils.ClearUserOldData();
                            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            activity.finish();
                        } else {

                            if (response.body().getResult().equalsIgnoreCase("True")) {
                                Logger.e("20/07 post model class ====> ", response.body().toString());
                                Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                                savedModels.remove(position);
                                notifyDataSetChanged();

                                if (savedModels == null || savedModels.size() == 0) {
                                    llBlessings.setVisibility(View.GONE);
                                }
                            } else {
                                Utils.showAlert(activity, context.getString(R.string.app_name), response.body().getResponseMsg());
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
         * Same lookups as the other holders; the badge starts hidden and the holder is stored as
         * the row's tag.
         */
        class ViewHolder {
            RelativeLayout rlmainView;
            TextView txtSub;
            TextView txtTitle;
            ImageView imgSaved;
            ImageView imgUser, ivProduct;
            FrameLayout flMute;
            TextView tvMute;
            ImageView ivAmbassador;

            public ViewHolder(View view) {
                this.rlmainView = (RelativeLayout) view.findViewById(R.id.rlmainView);
                this.txtSub = (TextView) view.findViewById(R.id.txtSub);
                this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                this.imgSaved = (ImageView) view.findViewById(R.id.imgSaved);
                this.imgUser = (ImageView) view.findViewById(R.id.imgUser);
                this.ivProduct = (ImageView) view.findViewById(R.id.ivProduct);
                this.flMute = (FrameLayout) view.findViewById(R.id.flMute);
                this.tvMute = (TextView) view.findViewById(R.id.tvMute);
                this.ivAmbassador = (ImageView) view.findViewById(R.id.ivAmbassador);
                ivAmbassador.setVisibility(View.GONE);
                view.setTag(this);
            }
        }

    }

    /**
     * Called by InappropriatePostApi only when APP_SOUND_ON_OFF is "1"; the sound itself comes
     * from Utils.playSound.
     */
    public void playSound() {

        Utils.playSound(activity);

    }

    /**
     * Builds the second full-screen popup, pw_more_post, for the blessing at position in
     * itemList_Bless. It sets both popup flags and select_type "bless", and hides both the link to
     * another copy of itself and the menu arrow. It shows the description and getImgs images
     * rather than the experience text. Its like button updates this popup and, when present, the
     * showPopup views.
     */
    public void showPopupOriginalPost(final int position) {
        mCollapsedStatus = new SparseBooleanArray();
        isOpenPopup = true;
        isOpenViewOriginalPostPopup = true;
        select_type = "bless";
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_first, null);
        pw_more_post = new PopupWindow();
        pw_more_post.setContentView(view);
        pw_more_post.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw_more_post.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pw_more_post.setOutsideTouchable(true);
        pw_more_post.setAnimationStyle(R.style.Pop_animations);
        pw_more_post.showAtLocation(view, Gravity.CENTER, 0, 0);

        RelativeLayout rlMainPopup = (RelativeLayout) view.findViewById(R.id.rlMainPopup);
        // A backdrop tap closes only this window and clears pw_more_post; a showPopup window
        // beneath stays open.
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pw_more_post != null) {
                    if (pw_more_post.isShowing()) {
                        pw_more_post.dismiss();
                        pw_more_post = null;
                    }
                }
            }
        });
        // Stored in the _View_Original_post fields so that CallLikeApi and its failure path can
        // reach this popup's heart and counter.
        ivLike_View_Original_post = (ImageView) view.findViewById(R.id.ivLike);
        ImageView imgComment = (ImageView) view.findViewById(R.id.imgComment);
        imgSave_View_Original_post = (ImageView) view.findViewById(R.id.imgSave);
        tvTotalLike_View_Original_post = (TextView) view.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = (ImageView) view.findViewById(R.id.ivTotalLike);

        LinearLayout llNameAddress = (LinearLayout) view.findViewById(R.id.llNameAddress);
        LinearLayout llDown = (LinearLayout) view.findViewById(R.id.llDown);

        ImageView ivStar = (ImageView) view.findViewById(R.id.ivStar);
        ImageView ivUserProfile = view.findViewById(R.id.ivUserProfile);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        LinearLayout llMorePostDetails = (LinearLayout) view.findViewById(R.id.llMorePostDetails);
        llMorePostDetails.setVisibility(View.GONE);
        ReadMoreTextView tvDescriptionReadmore = (ReadMoreTextView) view.findViewById(R.id.tvDescription_readmore);
        tvDescriptionReadmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        tvDescriptionReadmore.setVisibility(View.GONE);
        ExpandableTextView expandableView = (ExpandableTextView) view.findViewById(R.id.expandableTextView);
        expandableView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        TextView tvMoreToggle = view.findViewById(R.id.tvMoreToggle);
        com.ms.square.android.expandabletextview.ExpandableTextView expand_text_view = view.findViewById(R.id.expand_text_view);

        TextView txtTime = view.findViewById(R.id.txtTime);
        tvTotalComment_View_Original_post = (TextView) view.findViewById(R.id.tvTotalComment);
        ImageView ivCategoryImage = view.findViewById(R.id.ivCategoryImage);
        ImageView ivProductImage = view.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);
        ImageView ivExpProductImageBlur = (ImageView) view.findViewById(R.id.ivExpProductImageBlur);
        FrameLayout flBlurExperienceImage = (FrameLayout) view.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);
        FrameLayout flImagesList = (FrameLayout) view.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        TextView tvImageCount = (TextView) view.findViewById(R.id.tvTotalImageCount);
        ViewPager pagerImage = (ViewPager) view.findViewById(R.id.pagerImage);
        TextView tvVoucher = view.findViewById(R.id.tvVoucher);
        ImageView ivDownAero = view.findViewById(R.id.ivDownAero);
        RelativeLayout rlDownAero = view.findViewById(R.id.rlDownAero);

        // The star is always yellow here, and its listener has an empty body, so taps on it have
        // no effect.
        ivStar.setImageResource(R.drawable.ic_yellow_star);
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        Glide.with(activity).load(itemList_Bless.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
        tvName.setText(itemList_Bless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList_Bless.get(position).getLname()));
        tvAddress.setText(Utils.getCityState(itemList_Bless.get(position).getCity(), itemList_Bless.get(position).getState()));
        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList_Bless.get(position).getCategory()));


        tvTitle.setText(WordUtils.capitalize(itemList_Bless.get(position).getTitle()));
        tvDescription.setText(itemList_Bless.get(position).getDescription());
        tvVoucher.setText(itemList_Bless.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
        if (itemList_Bless.get(position).getIsLike().equalsIgnoreCase("1")) {
            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
        } else {
            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
        }
        // Loads the blessing like cache from this item, overwriting whatever showPopup cached for
        // the same post.
        str_is_like_bless = itemList_Bless.get(position).getIsLike();
        total_likes_bless = Integer.parseInt(itemList_Bless.get(position).getTotalLike());

        if (itemList_Bless.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            imgSave_View_Original_post.setVisibility(View.GONE);
        } else {
            imgSave_View_Original_post.setVisibility(View.VISIBLE);
        }
        if (itemList_Bless.get(position).getIs_save().equalsIgnoreCase("1")) {
            imgSave_View_Original_post.setImageResource(R.drawable.ic_save);
        } else {
            imgSave_View_Original_post.setImageResource(R.drawable.ic_unsave);
        }
        // Unsaving from this popup always uses type "bless"; on success SavePostApi closes both
        // popups and removes the row.
        imgSave_View_Original_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                    SavePostApi(position, "bless");
                }
            }
        });

        // Single image: the view stays hidden in both branches and the trim length is 124; only a
        // non-empty img URL is loaded.
        if (itemList_Bless.get(position).getImg() != null && !itemList_Bless.get(position).getImg().equalsIgnoreCase("") && itemList_Bless.get(position).getImg().length() != 0) {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescriptionReadmore.setTrimLength(124);
            Glide.with(activity).load(itemList_Bless.get(position).getImg()).placeholder(R.drawable.spl).dontAnimate().into(ivProductImage);
        } else {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescriptionReadmore.setTrimLength(124);
        }

        // The slider here pages through getImgs, not the experience images used by showPopup's
        // bless branch. The counter starts at "1/N" and shows only for N above 1.
        if (itemList_Bless.get(position).getImgs() != null && itemList_Bless.get(position).getImgs().size() > 0) {
            flImagesList.setVisibility(View.VISIBLE);
            if (itemList_Bless.get(position).getImgs().size() > 1) {
                tvImageCount.setVisibility(View.VISIBLE);
            } else {
                tvImageCount.setVisibility(View.GONE);
            }
            tvImageCount.setText("1/" + itemList_Bless.get(position).getImgs().size());
            final ViewPager_post_Image_Sliding_Adapter viewPager_post_image_sliding_adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList_Bless.get(position).getImgs());
            pagerImage.setAdapter(viewPager_post_image_sliding_adapter);

            viewPager_post_image_sliding_adapter.setImageZoomListener(SaveFragment.this);

            final TextView tvTotalImageCount = tvImageCount;

            pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int page) {
                    tvTotalImageCount.setText((page + 1) + "/" + itemList_Bless.get(position).getImgs().size());

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            flImagesList.setVisibility(View.GONE);
        }


        // Set Exapnd text code starts
        tvDescriptionReadmore.setText(itemList_Bless.get(position).getDescription());

        expandableView.setText(itemList_Bless.get(position).getDescription());

        // Collapse state is keyed by position in the fresh map made at the top of this method.
        expand_text_view.setText(itemList_Bless.get(position).getDescription(), mCollapsedStatus, position);


        final ExpandableTextView expandableTextView = expandableView;
        expandableView.post(new Runnable() {
            @Override
            public void run() {
                if (expandableTextView.getLineCount() > 3) {
                    tvMoreToggle.setVisibility(View.VISIBLE);
                } else {
                    tvMoreToggle.setVisibility(View.GONE);
                }
            }
        });


        // Toggle the ‘expandable_text’ and ‘more’ when user clicks on ‘more’ TextView.
        tvMoreToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                expandableTextView.toggle();  // Toggle the text
            }
        });


        // Set Exapnd text code ends

        txtTime.setText(Utils.getTimeAgo_string_pass(itemList_Bless.get(position).getDateTime(), activity));
        // The counters come from the list item, and CallLikeApi later writes
        // tvTotalLike_View_Original_post from the cached count.
        tvTotalLike_View_Original_post.setText(itemList_Bless.get(position).getTotalLike());
        tvTotalComment_View_Original_post.setText(itemList_Bless.get(position).getTotalComment());

        // The menu arrow stays hidden; no listener is attached to it in this popup.
        rlDownAero.setVisibility(View.GONE);
        // Records clickposition and select_type "bless" before opening comments, so
        // onActivityResult updates itemList_Bless and rebuilds this popup.
        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickposition = position;
                select_type = "bless";
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("user_id", itemList_Bless.get(position).getUserId());
                intent.putExtra("profile", itemList_Bless.get(position).getProfile());
                intent.putExtra("profile_thumb", itemList_Bless.get(position).getThumb());
                intent.putExtra("profile_name", itemList_Bless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList_Bless.get(position).getLname()));
                intent.putExtra("post_id", itemList_Bless.get(position).getPostId());
                intent.putExtra("product_url", itemList_Bless.get(position).getImg());
                intent.putExtra("title", WordUtils.capitalize(itemList_Bless.get(position).getTitle()));
                intent.putExtra("description", itemList_Bless.get(position).getDescription());
                intent.putExtra("date", itemList_Bless.get(position).getDateTime());
                intent.putExtra("category", itemList_Bless.get(position).getCategory());
                intent.putExtra("total_comment", itemList_Bless.get(position).getTotalComment());
                intent.putExtra("ambassador_badge", itemList_Bless.get(position).getAmbassador_badge());
                startActivityForResult(intent, From_To_Comment_page);
            }
        });

        // The vouch screen gets the owner's first and last name, the capitalized city, the state,
        // the profile images and the badge in addition to the user id.
        tvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).putExtra("user_id", itemList_Bless.get(position).getUserId()).putExtra("fname", itemList_Bless.get(position).getFname()).putExtra("lname", itemList_Bless.get(position).getLname()).putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList_Bless.get(position).getCity())).putExtra("state", itemList_Bless.get(position).getState()).putExtra("profile", itemList_Bless.get(position).getProfile()).putExtra("profile_thumb", itemList_Bless.get(position).getThumb()).putExtra("ambassador_badge", itemList_Bless.get(position).getAmbassador_badge()));
            }
        });

        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", itemList_Bless.get(position).getPostId()));
            }
        });

        // Optimistic like on both popups at once: the showPopup heart and counter change too when
        // they exist. For an item liked with 3 likes, both views show 2 and empty hearts.
        // CallLikeApi then confirms the change, or its failure path restores it from the list.
        ivLike_View_Original_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList_Bless.get(position).getIsLike().equalsIgnoreCase("1")) {
                        int total_like = Integer.parseInt(itemList_Bless.get(position).getTotalLike()) - 1;
                        if (ivLike != null) {
                            ivLike.setImageResource(R.drawable.ic_like);
                        }
                        ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                        if (tvTotalLike != null)
                            tvTotalLike.setText(total_like + "");
                        tvTotalLike_View_Original_post.setText(total_like + "");
                    } else {
                        int total_like = Integer.parseInt(itemList_Bless.get(position).getTotalLike()) + 1;
                        if (ivLike != null) {
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                        }
                        ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                        if (tvTotalLike != null)
                            tvTotalLike.setText(total_like + "");
                        tvTotalLike_View_Original_post.setText(total_like + "");
                    }
                    CallLikeApi(position, "bless", itemList_Bless.get(position).getPostId(), ivLike_View_Original_post, tvTotalLike);
                }
            }
        });


        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", itemList_Bless.get(position).getUserId()));
            }
        });

        llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, PostDistanceMapActivity.class).putExtra("postLatitude", itemList_Bless.get(position).getLat()).putExtra("postLongitude", itemList_Bless.get(position).getLng()).putExtra("postTitle", itemList_Bless.get(position).getTitle()).putExtra("postOwnerName", itemList_Bless.get(position).getFname() + " " + itemList_Bless.get(position).getLname()));

            }
        });
    }

    @Override
    public void onImageClickZoom(String img_url) {

    }

    /**
     * Downloads one image URL off the main thread and shares it with the text given to the
     * constructor. The progress dialog shows in onPreExecute and hides in onPostExecute, and both
     * of those run on the main thread.
     */
    public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        String description = "", fname = "", lname = "", city = "", state = "";

        public AsyncTaskLoadImage(String description, String fname, String lname, String city, String state) {
            this.description = description;
            this.fname = fname;
            this.lname = lname;
            this.city = city;
            this.state = state;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.please_wait));
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // Reads the URL's content as an InputStream and decodes it. An IOException is logged
            // and leaves the result null, and the stream is closed in finally whether or not
            // decoding worked. BitmapFactory.decodeStream itself returns null for data it cannot
            // decode.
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
        protected void onPostExecute(Bitmap bitmap) {
            HomeActivity.hideProgressDialog();
            Logger.e("17/08 bitmap ----> ", bitmap + "");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // description already holds the title, a blank line and the post text, so the shared
            // text matches the plain-text share's layout.
            sendIntent.putExtra(Intent.EXTRA_TEXT, description + "\n\n" + fname + " " + Utils.GetFirstCharacterForString(lname) + " * " + Utils.getCityState(city, state) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
            sendIntent.putExtra(Intent.EXTRA_STREAM, Utils.getLocalBitmapUri(bitmap, activity));

            sendIntent.setType("image/*");
            startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.bless)));
        }
    }
}
