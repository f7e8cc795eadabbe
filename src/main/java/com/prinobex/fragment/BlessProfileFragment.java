/*
 * Shows another user's blessing posts in a one-column list and opens a full-screen popup with one
 * post's details when a row is tapped. CallOtherUserProfileApi fills itemList on each resume when
 * the network is available, and the adapter reports row taps through ClickMain, which picks
 * showPopup or showPopupOriginalPost by the item's is_bless_type. Both popups store their like,
 * save and count views in shared fields, so the Retrofit callbacks and onActivityResult can redraw
 * whichever popup is open. The like, save, report and comment actions read and update the itemList
 * entry at the tapped position. Sharing goes through the Facebook ShareDialog or a system chooser,
 * with images either downloaded in AsyncTaskLoadImage or rendered from a view into a cached PNG.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.blogc.android.views.ExpandableTextView;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.OtherUserProfileResponse;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.activity.PostDistanceMapActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.adapter.BlessOtherProfileAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.kcode.bottomlib.BottomDialognew;

import java.io.File;
import java.io.FileOutputStream;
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
 * Acts as the adapter's ClickItem callback, where only ClickMain does work, and as the image
 * pager's zoom listener, whose handler is empty.
 */
public class BlessProfileFragment extends Fragment implements BlessOtherProfileAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    /**
     * Host activity, captured in onCreateView. It is the Context for Glide, dialogs, intents and
     * string lookups, so every handler and callback below relies on onCreateView having run first.
     */
    Activity activity;
    /**
     * Request code passed to startActivityForResult when the comment screen opens.
     * onActivityResult acts only on results that carry this code.
     */
    public static int From_To_Comment_page = 78;

    /**
     * Save icons of the bless popup (imgSave) and the original-post popup. They are fields so that
     * a save tap in either popup, and SavePostApi's callbacks, can redraw both. Each is replaced
     * when its popup is rebuilt, and it keeps pointing at the last built view after that popup
     * closes.
     */
    ImageView imgSave_View_Original_post, imgSave;
    RecyclerView rvNeeds;
    /**
     * Null until the first load returns a non-empty list. CallOtherUserProfileApi then creates a
     * new adapter over itemList.
     */
    BlessOtherProfileAdapter adapter = null;
    /**
     * Posts shown in the list and in the popups, indexed by adapter position. A non-empty server
     * response replaces the list object. The handlers read the field when they are clicked, so
     * they see the current list rather than the one that existed when the popup was built.
     */
    List<OtherUserProfileResponse.Bless> itemList = new ArrayList<>();

    /**
     * pw holds the bless popup and pw_more_post the original-post popup. A null value means that
     * popup is not open: the explicit dismiss calls in this class set the field back to null, and
     * the back-key handler and onActivityResult use null to decide what to close or rebuild.
     */
    PopupWindow pw = null, pw_more_post = null;
    String str_marker_click_postid = "";
    /**
     * Like icons of the two popups, shared with CallLikeApi so that its callbacks can redraw both
     * popups, whichever of them exist.
     */
    ImageView ivLike, ivLike_View_Original_post;
    /**
     * Like and comment count labels of each popup. CallLikeApi writes new like counts and
     * onActivityResult writes new comment counts into these.
     */
    TextView tvTotalLike_View_Original_post, tvTotalComment_View_Original_post, tvTotalLike, tvTotalComment;
    /**
     * Expand and collapse state for com.ms.square.android.expandabletextview.ExpandableTextView, replaced each time a
     * popup opens.
     */
    SparseBooleanArray mCollapsedStatus;
    /**
     * Position of the post whose comment screen was opened last. onActivityResult uses it to find
     * the itemList entry that receives the returned comment count.
     */
    public int clickposition = 0;
    /**
     * Set to true when a popup is built. onActivityResult reads both to decide which popups to
     * rebuild after the comment screen returns. Only showPopupOriginalPost sets
     * isOpenViewOriginalPostPopup.
     */
    Boolean isOpenPopup = false, isOpenViewOriginalPostPopup = false;
    /**
     * Created right before each Facebook share. Both FaceBookShare methods call show on it, so
     * they must run after that assignment.
     */
    ShareDialog shareDialog;
    /**
     * Shown only when the server reports no blessings for this user.
     */
    TextView tvNoDataFound;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view.
        View rootView = View.inflate(getContext(), R.layout.frg_needs, null);
        activity = getActivity();
        rvNeeds = rootView.findViewById(R.id.rvNeeds);

        tvNoDataFound = rootView.findViewById(R.id.tvNoDataFound);
        // Hidden until CallOtherUserProfileApi finds that the list is empty.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(R.string.no_blessings_shared);

        // A grid with one span lays the items out as a plain vertical list.
        rvNeeds.setLayoutManager(new GridLayoutManager(activity, 1));
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes do not change the list view's own size, so an
        // update does not force a layout of the whole RecyclerView.
        rvNeeds.setHasFixedSize(true);

        return rootView;
    }

    @Override
    public void onResume() {
        // The list is requested again on every resume, so returning from the comment, profile or
        // other screens shows fresh like, save and comment data. With no network, no request is
        // made and the old list stays on screen.
        super.onResume();
        try {
            if (Utils.isNetworkAvailable(activity, true, false)) {
                CallOtherUserProfileApi();
            }

            // The root view has to be focusable in touch mode and hold focus to receive key
            // events. Without these two calls the back-key listener below would never be called.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            // Back key closes an open popup first, otherwise leaves the screen
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key release is handled. The down event returns false, so one back
                    // press acts once.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                        // The original-post popup can sit on top of the bless popup. When both
                        // fields are set, the top one, pw_more_post, is closed first, and a second
                        // press then reaches pw.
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
                                // With neither popup open, the press goes to the activity's normal
                                // back handling.
                                getActivity().onBackPressed();
                            }
                        }
                        // Returning true consumes the release, so the activity does not also go
                        // back while a popup closes.
                        return true;
                    } else {
                        return false;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();

    }

    /**
     * Builds and shows a full-screen popup for the blessing at position. It shows the sharer's
     * profile, the blessing text from getExperience, its exp_imgs in a pager, and the like, save,
     * comment, share and report actions. Every listener reads itemList.get(position) when it is
     * clicked, so it sees any change made after the popup opened. The more-details row opens
     * showPopupOriginalPost on top of this popup. The like, save and count views are stored in
     * fields shared with that popup and with the API callbacks.
     */
    public void showPopup(final int position) {
        isOpenPopup = true;
        mCollapsedStatus = new SparseBooleanArray();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.layout_popup_first, null);
        // Stored in pw so that the back key, the background tap and onActivityResult can dismiss
        // it.
        pw = new PopupWindow();

        pw.setContentView(layout);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);

        pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

        RelativeLayout rlMainPopup = layout.findViewById(R.id.rlMainPopup);
        // A tap on the popup's root background closes it and clears pw, so a later back press
        // falls through to the next popup or to the activity.
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                }
            }
        });
        ivLike = layout.findViewById(R.id.ivLike);
        final ImageView imgComment = layout.findViewById(R.id.imgComment);
        imgSave = layout.findViewById(R.id.imgSave);
        tvTotalLike = layout.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = layout.findViewById(R.id.ivTotalLike);
        final LinearLayout llNameAddress = layout.findViewById(R.id.llNameAddress);
        View viewDown = layout.findViewById(R.id.llDown);
        final ImageView ivStar = layout.findViewById(R.id.ivStar);
        final ImageView ivUserProfile = layout.findViewById(R.id.ivUserProfile);
        final TextView tvName = layout.findViewById(R.id.tvName);
        final TextView tvAddress = layout.findViewById(R.id.tvAddress);
        final TextView tvTitle = layout.findViewById(R.id.tvTitle);
        final TextView tvDescription = layout.findViewById(R.id.tvDescription);
        final TextView tvMorePostDetails = layout.findViewById(R.id.tvMorePostDetails);
        final LinearLayout llMorePostDetails = layout.findViewById(R.id.llMorePostDetails);
        // The link to the original post is shown here and hidden in showPopupOriginalPost, so at
        // most two popups are ever stacked.
        llMorePostDetails.setVisibility(View.VISIBLE);
        tvMorePostDetails.setTypeface(Utils.SetCustomFont(Constants.poppins_regular, activity));
        final ReadMoreTextView tvDescription_readmore = layout.findViewById(R.id.tvDescription_readmore);
        tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        // The read-more view stays hidden. The same text is also set on the two expandable views
        // below, and the More/Less toggle drives expandableText.
        tvDescription_readmore.setVisibility(View.GONE);
        final ExpandableTextView expandableText = layout.findViewById(R.id.expandableTextView);
        expandableText.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        final TextView tvMoreToggle = (TextView) layout.findViewById(R.id.tvMoreToggle);
        com.ms.square.android.expandabletextview.ExpandableTextView expandTextView = (com.ms.square.android.expandabletextview.ExpandableTextView) layout.findViewById(R.id.expand_text_view);
        TextView txtTime = layout.findViewById(R.id.txtTime);
        tvTotalComment = layout.findViewById(R.id.tvTotalComment);
        ImageView ivCategoryImage = layout.findViewById(R.id.ivCategoryImage);
        ImageView ivProductImage = layout.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);
        ImageView ivExpProductImageBlur = layout.findViewById(R.id.ivExpProductImageBlur);
        FrameLayout flBlurExperienceImage = layout.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);
        FrameLayout flImagesList = layout.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        final TextView tvTotalImageCount = layout.findViewById(R.id.tvTotalImageCount);
        ViewPager pagerImage = layout.findViewById(R.id.pagerImage);
        final TextView tvVoucher = layout.findViewById(R.id.tvVoucher);
        final ImageView ivDownAero = layout.findViewById(R.id.ivDownAero);

        ivStar.setImageResource(R.drawable.ic_yellow_star);
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The bless popup loads the full profile image from getProfile, while the original-post
        // popup loads getThumb.
        Glide.with(activity).load(itemList.get(position).getProfile()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
        // The name shown is the first name, a space, and Utils.GetFirstCharacterForString applied
        // to the last name.
        tvName.setText(itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
        tvAddress.setText(Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()));
        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(position).getCategory()));
        tvTitle.setText(WordUtils.capitalize(itemList.get(position).getTitle()));
        tvDescription.setText(itemList.get(position).getExperience());
        tvVoucher.setText(itemList.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
        // isLike and isSave are string flags in which "1" means set. Every check in this class
        // compares against "1", so any other value, including "0" or an empty string, counts as
        // not set.
        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
            ivLike.setImageResource(R.drawable.ic_fil_like);
        } else {
            ivLike.setImageResource(R.drawable.ic_like);
        }
        // The save icon is hidden on the viewer's own posts. These are found by comparing the
        // post's user id with the stored UserID preference.
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            imgSave.setVisibility(View.GONE);
        } else {
            imgSave.setVisibility(View.VISIBLE);
        }
        if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
            imgSave.setImageResource(R.drawable.ic_save);
        } else {
            imgSave.setImageResource(R.drawable.ic_unsave);
        }
        // Saving is optimistic. The flag in itemList is flipped first, then the icons of both
        // popups and the list are redrawn from it, a toast confirms the change, and only then does
        // SavePostApi send the request. For example, isSave "0" becomes "1", the icon turns to
        // ic_save and the post_saved toast shows. If the request then fails, SavePostApi's
        // onFailure sets the flag back to "0" and restores ic_unsave.
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        OtherUserProfileResponse.Bless obj = itemList.get(position);
                        obj.setIsSave("0");
                        itemList.set(position, obj);
                        // The original-post popup may also be showing this post, so both save
                        // icons are redrawn from the new flag. Either icon that was never built is
                        // skipped by its null check.
                        if (imgSave != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        if (imgSave_View_Original_post != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_View_Original_post.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_View_Original_post.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        // The list adapter reads the same itemList entry, so it is told to redraw
                        // as well.
                        adapter.notifyDataSetChanged();
                        Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                        SavePostApi(position, imgSave);
                    } else {
                        OtherUserProfileResponse.Bless obj = itemList.get(position);
                        obj.setIsSave("1");
                        itemList.set(position, obj);
                        if (imgSave != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        if (imgSave_View_Original_post != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_View_Original_post.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_View_Original_post.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                        SavePostApi(position, imgSave);
                    }
                }
            }
        });

        // The pager is shown only when the blessing has at least one experience image. The single
        // product image and the blurred frame stay hidden in both branches.
        if (itemList.get(position).getExp_imgs() != null &&
                itemList.get(position).getExp_imgs().size() > 0) {
            flImagesList.setVisibility(View.VISIBLE);
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);

            // The counter starts at "1/N", where N is the image count, and is hidden when there is
            // only one image. With three images it first reads "1/3".
            if (itemList.get(position).getExp_imgs().size() > 1) {
                tvTotalImageCount.setVisibility(View.VISIBLE);
            } else {
                tvTotalImageCount.setVisibility(View.GONE);
            }
            tvTotalImageCount.setText("1/" + itemList.get(position).getExp_imgs().size());
            ViewPager_post_Image_Sliding_Adapter ViewPagerAdapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(position).getExp_imgs());
            pagerImage.setAdapter(ViewPagerAdapter);
            // This fragment receives the pager's image-tap callbacks. onImageClickZoom is empty,
            // so those taps have no visible effect.
            ViewPagerAdapter.setImageZoomListener(this);
            pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int positionSwipe) {
                    // positionSwipe is zero-based, hence the +1: swiping to the second of three
                    // images shows "2/3". The outer position still selects the post, because the
                    // parameter of this callback has its own name.
                    tvTotalImageCount.setText((positionSwipe + 1) + "/" + itemList.get(position).getExp_imgs().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            flImagesList.setVisibility(View.GONE);
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvTotalImageCount.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
        }

        tvDescription_readmore.setText(itemList.get(position).getExperience());
        expandableText.setText(itemList.get(position).getExperience());
        // The collapsed state of this view is kept in mCollapsedStatus under the post position.
        expandTextView.setText(itemList.get(position).getExperience(), mCollapsedStatus, position);
        // The line count is known only after the view has been laid out, so the check is posted to
        // run after layout. Text longer than three lines shows the More/Less toggle, and shorter
        // text hides it.
        expandableText.post(new Runnable() {
            @Override
            public void run() {
                if (expandableText.getLineCount() > 3) {
                    tvMoreToggle.setVisibility(View.VISIBLE);
                } else {
                    tvMoreToggle.setVisibility(View.GONE);
                }
            }
        });
        tvMoreToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the state before toggle() runs. A collapsed view gets
                // the "less" label as it expands, and an expanded view gets the "more" label as it
                // collapses.
                tvMoreToggle.setText(expandableText.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                expandableText.toggle();
            }
        });
        // The bless popup dates the post by getUpdDateTime with a "Blessed: " prefix. The
        // original-post popup uses getDateTime without a prefix.
        txtTime.setText("Blessed: " + Utils.getTimeAgo_string_pass(itemList.get(position).getUpdDateTime(), activity));
        // Counts come from itemList as strings and are shown as received. The like handler below
        // parses the like count as an integer.
        tvTotalLike.setText(itemList.get(position).getTotalLike());
        tvTotalComment.setText(itemList.get(position).getTotalComment());
        llMorePostDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the original post in a second popup over this one. pw stays open
                // underneath, and the back key closes the top popup first.
                showPopupOriginalPost(position);
            }
        });
        // Opens a two-item bottom menu in which index 0 is Share and index 1 is Report. The which
        // value in the listener follows that order.
        ivDownAero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomDialognew dialog;
                if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                    dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                    getString(R.string.report_as)},
                            new int[]{R.drawable.ic_share_white, R.drawable.ic_report_as_inappropriate});
                } else {
                    dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                    getString(R.string.report_as)},
                            new int[]{R.drawable.ic_share_white, R.drawable.ic_report_as_inappropriate});
                }

                dialog.show(getChildFragmentManager(), "dialog");
                dialog.setListener(new BottomDialognew.OnClickListener() {
                    @Override
                    public void click(int which) {
                        dialog.dismiss();
                        dialog.dismissAllowingStateLoss();
                        if (which == 0) {
                            // Share opens a second menu in which index 0 is Facebook and index 1
                            // is Others. This inner dialog and its which parameter shadow the
                            // outer ones, so the calls inside refer to the second menu.
                            final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook),
                                            getString(R.string.others)},
                                    new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                            dialog.show(getChildFragmentManager(), "dialog");
                            dialog.setListener(new BottomDialognew.OnClickListener() {
                                @Override
                                public void click(int which) {
                                    dialog.dismiss();
                                    dialog.dismissAllowingStateLoss();
                                    if (which == 0) {
                                        // The share dialog is created here because both Facebook
                                        // methods below show their content on it.
                                        shareDialog = new ShareDialog(activity);
                                        // When the blessing has an experience image, the Facebook
                                        // share uses the image URL as the link. Otherwise the
                                        // message goes out as a quote with a fixed link. Both
                                        // messages join the capitalized title, the blessing text,
                                        // the short name and the city/state with blank lines, and
                                        // end with the app's sent-from string.
                                        if (itemList.get(position).getExp_img() != null &&
                                                !itemList.get(position).getExp_img().equalsIgnoreCase("") &&
                                                itemList.get(position).getExp_img().length() != 0) {
                                            String ShareMsg = WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" +
                                                    itemList.get(position).getExperience() + "\n\n" +
                                                    itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) +
                                                    " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) +
                                                    "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                            FaceBookShareImageandCaption(ShareMsg, itemList.get(position).getExp_img(), ivProductImage);
                                        } else {
                                            String ShareMsg = WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" +
                                                    itemList.get(position).getExperience() + "\n\n" +
                                                    itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) +
                                                    " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) +
                                                    "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                            FaceBookShareWithoutImageandCaption(ShareMsg);
                                        }
                                    } else if (which == 1) {
                                        // "Others" sends the post text, and the image when there
                                        // is one (downloaded first), through the system chooser.
                                        // The text-only share leaves out the Facebook app.
                                        if (itemList.get(position).getExp_img() != null &&
                                                !itemList.get(position).getExp_img().equalsIgnoreCase("") &&
                                                itemList.get(position).getExp_img().length() != 0) {
                                            // The download runs off the main thread in
                                            // AsyncTaskLoadImage, which shares once the bitmap
                                            // arrives. The title and text are joined into its
                                            // description argument, and the image URL is the
                                            // execute argument.
                                            new AsyncTaskLoadImage(WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" +
                                                    itemList.get(position).getExperience(),
                                                    itemList.get(position).getFname(),
                                                    itemList.get(position).getLname(),
                                                    Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity()),
                                                    itemList.get(position).getState()).execute(itemList.get(position).getExp_img());
                                        } else {
                                            // Without an image, the title, text, name and place
                                            // are passed separately, and
                                            // SharePostDetailsWithoutImage builds the same message
                                            // layout.
                                            SharePostDetailsWithoutImage(WordUtils.capitalize(itemList.get(position).getTitle()),
                                                    itemList.get(position).getExperience(),
                                                    itemList.get(position).getFname(),
                                                    itemList.get(position).getLname(),
                                                    Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity()),
                                                    itemList.get(position).getState());
                                        }
                                    }
                                }
                            });
                        } else if (which == 1) {
                            // Report asks for a reason in a dialog. Back and Cancel only close it,
                            // and Send submits.
                            final Dialog dialog = new Dialog(activity);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_send_inappropriate);
                            dialog.setTitle("");
                            final TextView tvSend = dialog.findViewById(R.id.tvSend);
                            final EditText etMessage = dialog.findViewById(R.id.etMessage);
                            ImageView imgBack = dialog.findViewById(R.id.imgBack);
                            imgBack.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tvSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = etMessage.getText().toString().trim();
                                    // The message is trimmed first, so input made only of spaces
                                    // counts as empty and gets the please-share-your-concern alert
                                    // instead of a request.
                                    if (message != null && message.length() != 0 && !message.equalsIgnoreCase("")) {
                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                            // The dialog closes only when a request is about to be
                                            // sent. With no network it stays open and keeps the
                                            // typed text.
                                            dialog.dismiss();
                                            InappropriatePostApi(position, message);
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
        });
        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is saved before leaving because onActivityResult has no other way
                // to know which post the returned count belongs to.
                clickposition = position;
                // The comment screen receives the post owner's id, profile images and short
                // display name, plus the post id, image, capitalized title, description, date,
                // category, current comment count and badge. onActivityResult later reads the new
                // count from the "total_comment" extra.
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
                // The vouch screen gets the post owner's identity and profile images, with the
                // city capitalized by Utils.FirstCharacterCapitalEveryWords.
                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).putExtra("user_id", itemList.get(position).getUserId())
                        .putExtra("fname", itemList.get(position).getFname())
                        .putExtra("lname", itemList.get(position).getLname())
                        .putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity()))
                        .putExtra("state", itemList.get(position).getState())
                        .putExtra("profile", itemList.get(position).getProfile())
                        .putExtra("profile_thumb", itemList.get(position).getThumb())
                        .putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge()));
            }
        });
        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HeartsTouchedActivity with only the post id.
                startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", itemList.get(position).getPostId()));
            }
        });
        // The icon and count change at once from itemList's current values, but itemList itself
        // changes only when CallLikeApi succeeds. For example, with isLike "0" and a total of "5",
        // the tap shows the filled icon and "6". Success then stores "1" and "6", and failure
        // restores the outline icon and "5".
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                        int TotalLike = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;
                        ivLike.setImageResource(R.drawable.ic_like);
                        tvTotalLike.setText(TotalLike + "");
                    } else {
                        int TotalLike = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;
                        ivLike.setImageResource(R.drawable.ic_fil_like);
                        tvTotalLike.setText(TotalLike + "");
                    }
                    CallLikeApi(position, "need", itemList.get(position).getPostId(), ivLike, tvTotalLike);
                }
            }
        });
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", itemList.get(position).getUserId()));
            }
        });
        llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen gets the post's coordinates, its title without capitalization and
                // the full owner name, not the shortened name shown in the popup.
                startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", itemList.get(position).getLat())
                        .putExtra("postLongitude", itemList.get(position).getLng())
                        .putExtra("postTitle", itemList.get(position).getTitle())
                        .putExtra("postOwnerName", itemList.get(position).getFname() + " " + itemList.get(position).getLname()));
            }
        });
    }

    /**
     * Builds the same popup layout for the original post behind a blessing and stores it in
     * pw_more_post. It shows getDescription, getImgs, getThumb and getDateTime in place of the
     * blessing's experience fields, hides the more-details link, and shares an image by rendering
     * ivProductImage. It may open over showPopup, so its like, save and count views are separate
     * fields, and its handlers also redraw the bless popup's views when they exist. It also sets
     * isOpenViewOriginalPostPopup, which onActivityResult uses to rebuild it.
     */
    public void showPopupOriginalPost(final int position) {
        mCollapsedStatus = new SparseBooleanArray();
        isOpenPopup = true;
        isOpenViewOriginalPostPopup = true;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.layout_popup_first, null);
        pw_more_post = new PopupWindow();
        pw_more_post.setContentView(layout);
        pw_more_post.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_more_post.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_more_post.setOutsideTouchable(true);
        pw_more_post.setAnimationStyle(R.style.Pop_animations);
        pw_more_post.showAtLocation(layout, Gravity.CENTER, 0, 0);
        RelativeLayout rlMainPopup = layout.findViewById(R.id.rlMainPopup);
        // A tap on the background closes only this popup and clears pw_more_post. A bless popup
        // underneath stays open.
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw_more_post != null && pw_more_post.isShowing()) {
                    pw_more_post.dismiss();
                    pw_more_post = null;
                }
            }
        });
        ivLike_View_Original_post = layout.findViewById(R.id.ivLike);
        final ImageView imgComment = layout.findViewById(R.id.imgComment);
        imgSave_View_Original_post = layout.findViewById(R.id.imgSave);
        tvTotalLike_View_Original_post = layout.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = layout.findViewById(R.id.ivTotalLike);
        final LinearLayout llNameAddress = layout.findViewById(R.id.llNameAddress);
        View viewDown = layout.findViewById(R.id.llDown);
        final ImageView ivStar = layout.findViewById(R.id.ivStar);
        final ImageView ivUserProfile = layout.findViewById(R.id.ivUserProfile);
        final TextView tvName = layout.findViewById(R.id.tvName);
        final TextView tvAddress = layout.findViewById(R.id.tvAddress);
        final TextView tvTitle = layout.findViewById(R.id.tvTitle);
        final TextView tvDescription = layout.findViewById(R.id.tvDescription);
        final TextView tvMorePostDetails = layout.findViewById(R.id.tvMorePostDetails);
        final LinearLayout llMorePostDetails = layout.findViewById(R.id.llMorePostDetails);
        // Hidden so that this popup cannot open yet another copy of itself.
        llMorePostDetails.setVisibility(View.GONE);
        tvMorePostDetails.setTypeface(Utils.SetCustomFont(Constants.poppins_regular, activity));
        final ReadMoreTextView tvDescription_readmore = layout.findViewById(R.id.tvDescription_readmore);
        tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        tvDescription_readmore.setVisibility(View.GONE);
        final ExpandableTextView expandableText = layout.findViewById(R.id.expandableTextView);
        expandableText.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        final TextView tvMoreToggle = (TextView) layout.findViewById(R.id.tvMoreToggle);
        TextView txtTime = layout.findViewById(R.id.txtTime);
        tvTotalComment_View_Original_post = layout.findViewById(R.id.tvTotalComment);
        ImageView ivCategoryImage = layout.findViewById(R.id.ivCategoryImage);
        final ImageView ivProductImage = layout.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);
        ImageView ivExpProductImageBlur = layout.findViewById(R.id.ivExpProductImageBlur);
        FrameLayout flBlurExperienceImage = layout.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);
        FrameLayout flImagesList = layout.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        final TextView tvTotalImageCount = layout.findViewById(R.id.tvTotalImageCount);
        ViewPager pagerImage = layout.findViewById(R.id.pagerImage);
        final TextView tvVoucher = layout.findViewById(R.id.tvVoucher);
        final ImageView ivDownAero = layout.findViewById(R.id.ivDownAero);

        ivStar.setImageResource(R.drawable.ic_yellow_star);
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Uses getThumb, where the bless popup loads getProfile.
        Glide.with(activity).load(itemList.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
        tvName.setText(itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
        tvAddress.setText(Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()));
        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(position).getCategory()));
        tvTitle.setText(WordUtils.capitalize(itemList.get(position).getTitle()));
        tvDescription.setText(itemList.get(position).getDescription());
        tvVoucher.setText(itemList.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
        } else {
            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
        }

        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            imgSave_View_Original_post.setVisibility(View.GONE);
        } else {
            imgSave_View_Original_post.setVisibility(View.VISIBLE);
        }

        if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
            imgSave_View_Original_post.setImageResource(R.drawable.ic_save);
        } else {
            imgSave_View_Original_post.setImageResource(R.drawable.ic_unsave);
        }
        // Works like the optimistic toggle in the bless popup. It also redraws imgSave so the
        // popup underneath matches, and it passes this popup's icon to SavePostApi.
        imgSave_View_Original_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        OtherUserProfileResponse.Bless obj = itemList.get(position);
                        obj.setIsSave("0");
                        itemList.set(position, obj);
                        if (imgSave != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        if (imgSave_View_Original_post != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_View_Original_post.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_View_Original_post.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                        SavePostApi(position, imgSave_View_Original_post);
                    } else {
                        OtherUserProfileResponse.Bless obj = itemList.get(position);
                        obj.setIsSave("1");
                        itemList.set(position, obj);
                        if (imgSave != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        if (imgSave_View_Original_post != null) {
                            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                imgSave_View_Original_post.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave_View_Original_post.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                        SavePostApi(position, imgSave_View_Original_post);
                    }
                }
            }
        });
        // When the post has a product image, the image is loaded into ivProductImage, which
        // SharePostDetailsWithImage later renders to a bitmap for the Others share.
        if (itemList.get(position).getImg() != null &&
                !itemList.get(position).getImg().equalsIgnoreCase("") &&
                itemList.get(position).getImg().length() != 0) {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
            Glide.with(activity).load(itemList.get(position).getImg()).placeholder(R.drawable.spl).dontAnimate().into(ivProductImage);
        } else {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescription_readmore.setTrimLength(124);
        }

        // The pager uses the post's getImgs list, with the same counter rule: hidden for one
        // image, "1/N" at the start.
        if (itemList.get(position).getImgs() != null &&
                itemList.get(position).getImgs().size() > 0) {
            flImagesList.setVisibility(View.VISIBLE);
            if (itemList.get(position).getImgs().size() > 1) {
                tvTotalImageCount.setVisibility(View.VISIBLE);
            } else {
                tvTotalImageCount.setVisibility(View.GONE);
            }
            tvTotalImageCount.setText("1/" + itemList.get(position).getImgs().size());
            ViewPager_post_Image_Sliding_Adapter ViewPagerAdapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(position).getImgs());
            pagerImage.setAdapter(ViewPagerAdapter);
            ViewPagerAdapter.setImageZoomListener(this);
            pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int positionSwipe) {
                    // Zero-based page index plus one, so the third page of four reads "3/4".
                    tvTotalImageCount.setText((positionSwipe + 1) + "/" + itemList.get(position).getImgs().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            flImagesList.setVisibility(View.GONE);
        }

        tvDescription_readmore.setText(itemList.get(position).getDescription());
        expandableText.setText(itemList.get(position).getDescription());
        // Looked up here, after the other views, and given the description together with the
        // shared state map and the position.
        com.ms.square.android.expandabletextview.ExpandableTextView expandTextView = (com.ms.square.android.expandabletextview.ExpandableTextView) layout.findViewById(R.id.expand_text_view);
        expandTextView.setText(itemList.get(position).getDescription(), mCollapsedStatus, position);
        expandableText.post(new Runnable() {
            @Override
            public void run() {
                if (expandableText.getLineCount() > 3) {
                    tvMoreToggle.setVisibility(View.VISIBLE);
                } else {
                    tvMoreToggle.setVisibility(View.GONE);
                }
            }
        });
        tvMoreToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMoreToggle.setText(expandableText.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                expandableText.toggle();
            }
        });
        // No "Blessed: " prefix here. The original post is dated by getDateTime.
        txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), activity));
        tvTotalLike_View_Original_post.setText(itemList.get(position).getTotalLike());
        tvTotalComment_View_Original_post.setText(itemList.get(position).getTotalComment());
        // Same Share/Report menu as in the bless popup, with index 0 for Share and index 1 for
        // Report.
        ivDownAero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomDialognew dialog;
                if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                    dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                    getString(R.string.report_as)},
                            new int[]{R.drawable.ic_share_white, R.drawable.ic_report_as_inappropriate});
                } else {
                    dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.share),
                                    getString(R.string.report_as)},
                            new int[]{R.drawable.ic_share_white, R.drawable.ic_report_as_inappropriate});
                }

                dialog.show(getChildFragmentManager(), "dialog");
                dialog.setListener(new BottomDialognew.OnClickListener() {
                    @Override
                    public void click(int which) {
                        dialog.dismiss();
                        dialog.dismissAllowingStateLoss();
                        if (which == 0) {
                            final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook),
                                            getString(R.string.others)},
                                    new int[]{R.drawable.ic_fb, R.drawable.ic_others});
                            dialog.show(getChildFragmentManager(), "dialog");
                            dialog.setListener(new BottomDialognew.OnClickListener() {
                                @Override
                                public void click(int which) {
                                    dialog.dismiss();
                                    dialog.dismissAllowingStateLoss();
                                    if (which == 0) {
                                        shareDialog = new ShareDialog(activity);
                                        // Facebook uses getImg as the link when the post has one.
                                        // Otherwise it falls back to the text-only share with a
                                        // fixed link.
                                        if (itemList.get(position).getImg() != null &&
                                                !itemList.get(position).getImg().equalsIgnoreCase("") &&
                                                itemList.get(position).getImg().length() != 0) {
                                            String ShareMsg = WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" +
                                                    itemList.get(position).getDescription() + "\n\n" +
                                                    itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) +
                                                    " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) +
                                                    "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                            FaceBookShareImageandCaption(ShareMsg, itemList.get(position).getImg(), ivProductImage);
                                        } else {
                                            String ShareMsg = WordUtils.capitalize(itemList.get(position).getTitle()) + "\n\n" +
                                                    itemList.get(position).getDescription() + "\n\n" +
                                                    itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()) +
                                                    " * " + Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()) +
                                                    "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                                            FaceBookShareWithoutImageandCaption(ShareMsg);
                                        }
                                    } else if (which == 1) {
                                        // With an image, Others shares the already loaded
                                        // ivProductImage rather than downloading the image again.
                                        // Without one, only the text is shared.
                                        if (itemList.get(position).getImg() != null &&
                                                !itemList.get(position).getImg().equalsIgnoreCase("") &&
                                                itemList.get(position).getImg().length() != 0) {
                                            SharePostDetailsWithImage(itemList.get(position).getImg(),
                                                    WordUtils.capitalize(itemList.get(position).getTitle()),
                                                    itemList.get(position).getDescription(),
                                                    itemList.get(position).getFname(),
                                                    itemList.get(position).getLname(),
                                                    Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity()),
                                                    itemList.get(position).getState(),
                                                    ivProductImage);
                                        } else {
                                            SharePostDetailsWithoutImage(WordUtils.capitalize(itemList.get(position).getTitle()),
                                                    itemList.get(position).getDescription(),
                                                    itemList.get(position).getFname(),
                                                    itemList.get(position).getLname(),
                                                    Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity()),
                                                    itemList.get(position).getState());
                                        }
                                    }
                                }
                            });
                        } else if (which == 1) {
                            // This report dialog sits at the bottom of the screen, leaves the
                            // screen behind it undimmed, and closes on back or on a touch outside.
                            final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                Window window = dialog.getWindow();
                                WindowManager.LayoutParams windowlp = window.getAttributes();
                                windowlp.gravity = Gravity.BOTTOM;
                                // The bitwise AND with the inverse clears only FLAG_DIM_BEHIND and
                                // keeps every other window flag.
                                windowlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                window.setAttributes(windowlp);
                            }
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_send_inappropriate);
                            dialog.setTitle("");
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
                            final TextView tvSend = dialog.findViewById(R.id.tvSend);
                            final EditText etMessage = dialog.findViewById(R.id.etMessage);
                            ImageView imgBack = dialog.findViewById(R.id.imgBack);
                            imgBack.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tvSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = etMessage.getText().toString().trim();
                                    if (message != null && message.length() != 0 && !message.equalsIgnoreCase("")) {
                                        if (Utils.isNetworkAvailable(activity, true, false)) {
                                            dialog.dismiss();
                                            InappropriatePostApi(position, message);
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
        });
        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class).putExtra("user_id", itemList.get(position).getUserId())
                        .putExtra("fname", itemList.get(position).getFname())
                        .putExtra("lname", itemList.get(position).getLname())
                        .putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity()))
                        .putExtra("state", itemList.get(position).getState())
                        .putExtra("profile", itemList.get(position).getProfile())
                        .putExtra("profile_thumb", itemList.get(position).getThumb())
                        .putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge()));
            }
        });
        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", itemList.get(position).getPostId()));
            }
        });
        // Uses the same optimistic update as the bless popup. It also redraws the bless popup's
        // icon and count when those views exist, so both popups show the new state before the
        // server answers.
        ivLike_View_Original_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                        int TotalLike = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;
                        if (ivLike != null) {
                            ivLike.setImageResource(R.drawable.ic_like);
                        }
                        ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                        if (tvTotalLike != null) {
                            tvTotalLike.setText(TotalLike + "");
                        }
                        tvTotalLike_View_Original_post.setText(TotalLike + "");
                    } else {
                        int TotalLike = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;
                        if (ivLike != null) {
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                        }
                        ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                        if (tvTotalLike != null) {
                            tvTotalLike.setText(TotalLike + "");
                        }
                        tvTotalLike_View_Original_post.setText(TotalLike + "");
                    }
                    CallLikeApi(position, "need", itemList.get(position).getPostId(), ivLike_View_Original_post, tvTotalLike);
                }
            }
        });
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", itemList.get(position).getUserId()));
            }
        });
        llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", itemList.get(position).getLat())
                        .putExtra("postLongitude", itemList.get(position).getLng())
                        .putExtra("postTitle", itemList.get(position).getTitle())
                        .putExtra("postOwnerName", itemList.get(position).getFname() + " " + itemList.get(position).getLname()));
            }
        });
    }

    /**
     * Reports the post at position with the user's message and shows the server's reply in an
     * alert. A progress dialog from HomeActivity covers the request and is hidden in both
     * callbacks. Response code 7 clears the stored user data and restarts at MainActivity in a
     * new, cleared task. A "True" result also plays a sound when the stored APP_SOUND_ON_OFF value
     * is "1". A network failure is only logged.
     */
    public void InappropriatePostApi(int position, String message) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The post id is read before the request is queued, so the report targets the post that
        // was at position when Send was tapped.
        String PostId = itemList.get(position).getPostId();
        Call<SignUpResponse> call = service.InappropriatePost(Preferences.GetValues("UserID"), PostId, message);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                // An unsuccessful HTTP response hides the progress dialog and shows nothing else.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        com.prinobex.common.Utils.ClearUserOldData();
                        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so
                        // the back key cannot return to this screen after the restart.
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                BlessProfileFragment.this.playSound();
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
     * Shares the message as the quote of a link post whose link is a fixed site URL. It needs
     * shareDialog to be set first.
     */
    private void FaceBookShareWithoutImageandCaption(String ShareMessage) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.share-site.example"))
                .setQuote(ShareMessage)
                .build();

        shareDialog.show(content);
    }

    /**
     * Shares the image URL as the link of a link post, with the message as the quote.
     */
    private void FaceBookShareImageandCaption(String ShareMessage, String imagePath, ImageView ivProductImage) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(imagePath))
                .setQuote(ShareMessage)
                .build();

        shareDialog.show(content);
    }

    /**
     * Sends the save toggle for the post to the server; the caller has already flipped isSave in
     * itemList. On a "True" result both popups' icons and the list are redrawn from itemList.
     * Response code 7 restarts at MainActivity as in InappropriatePostApi. Any other result shows
     * the server message and leaves the flag as the tap set it.
     */
    public void SavePostApi(final int position, final ImageView ivSave) {
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The arguments here are the post id followed by the user id, the reverse order of the
        // report and like calls.
        Call<SignUpResponse> call = service.SavePost(itemList.get(position).getPostId(), Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        com.prinobex.common.Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            if (imgSave != null) {
                                if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                    imgSave.setImageResource(R.drawable.ic_save);
                                } else {
                                    imgSave.setImageResource(R.drawable.ic_unsave);
                                }
                            }
                            if (imgSave_View_Original_post != null) {
                                if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                                    imgSave_View_Original_post.setImageResource(R.drawable.ic_save);
                                } else {
                                    imgSave_View_Original_post.setImageResource(R.drawable.ic_unsave);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            // A failure is logged, and the toggle the click handler made to itemList and the
            // icons is undone.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                OtherUserProfileResponse.Bless obj = itemList.get(position);
                // Example: a tap that set isSave to "1" is turned back to "0" here, and both icons
                // return to ic_unsave.
                obj.setIsSave(obj.getIsSave().equalsIgnoreCase("1") ? "0" : "1");
                int saveIcon = obj.getIsSave().equalsIgnoreCase("1") ? R.drawable.ic_save : R.drawable.ic_unsave;
                if (imgSave != null) {
                    imgSave.setImageResource(saveIcon);
                }
                if (imgSave_View_Original_post != null) {
                    imgSave_View_Original_post.setImageResource(saveIcon);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called by the adapter when a row is tapped. A blessing whose is_bless_type is "1" opens the
     * original-post popup directly, and any other value opens the bless popup.
     */
    @Override
    public void ClickMain(int position) {
        if (itemList.get(position).getIs_bless_type().equalsIgnoreCase("1")) {
            showPopupOriginalPost(position);
        } else {
            showPopup(position);
        }
    }

    /**
     * Required by the adapter interface. Comment and vouch taps on a row do nothing in this
     * fragment.
     */
    @Override
    public void ClickComment(int position) {
    }

    @Override
    public void ClickVouchme(int position) {
    }

    /**
     * Offers a one-item menu whose only entry opens the private message screen with the post
     * owner's first name, the post id and an empty other_user_id.
     */
    public void ShowBless(int position) {
        final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.send_private_message)},
                new int[]{R.drawable.ic_private_message});

        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int which) {
                dialog.dismiss();
                if (which == 0) {
                    startActivity(new Intent(activity, PrivateMutipleMessageActivity.class)
                            .putExtra("username", itemList.get(position).getFname())
                            .putExtra("str_selected_post_id", itemList.get(position).getPostId())
                            .putExtra("other_user_id", ""));
                }
            }
        });
    }

    /**
     * Builds one targeted text/plain intent for each app that can receive it, except the Facebook
     * app. Every intent carries the same message.
     */
    private void SharePostDetailsWithoutImage(String title, String description, String first_name, String last_name, String city, String state) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            // com.facebook.katana is the Facebook app's package. It is left out here because
            // Facebook shares go through ShareDialog.
            if (!packageName.equals("com.facebook.katana")) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The message has the same layout as the Facebook one: title, blessing or
                // description text, short name and " * " with the city/state, and the sent-from
                // string, separated by blank lines.
                intent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + description + "\n\n" + first_name + " " + Utils.GetFirstCharacterForString(last_name) + " * " + Utils.getCityState(city, state) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
                intent.setPackage(packageName);
                targetedShareIntents.add(intent);
            }
        }
        // With no non-Facebook app that accepts text/plain, nothing opens. The first entry becomes
        // the chooser's main target and the rest are added as EXTRA_INITIAL_INTENTS.
        if (targetedShareIntents.isEmpty()) {
            return;
        }
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.bless));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    /**
     * Renders ivProductImage to a bitmap and writes it as image.png in the external cache
     * directory, replacing the previous file. It then offers the image and the post text through a
     * chooser to every image app except the Facebook app. Any exception, including a failed write,
     * shows the try-again alert. With no network, nothing happens.
     */
    private void SharePostDetailsWithImage(String image, String title, String description, String first_name, String last_name, String city, String state, ImageView ivProductImage) {
        if (Utils.isNetworkAvailable(activity, true, false)) {
            Bitmap bitmapImage = Utils.getBitmapFromView(ivProductImage);
            try {
                File file = new File(getActivity().getExternalCacheDir(), "image.png");
                // try-with-resources closes the stream even if compress or flush throws.
                try (FileOutputStream fOut = new FileOutputStream(file)) {
                    // PNG is lossless and ignores the quality value, so 100 has no effect on the
                    // output.
                    bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                }
                file.setReadable(true, false);
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
                for (ResolveInfo resolveInfo : resInfo) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (!packageName.equals("com.facebook.katana")) {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        String ShareMessage = title + "\n\n" + description + "\n\n" + first_name + " " + Utils.GetFirstCharacterForString(last_name) + " * " + Utils.getCityState(city, state) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app);
                        Logger.e("24/10 filefilefilefilefilefilefile------> ", "" + FileUtils.getUri(file));
                        // The authority is the app's package name plus ".provider". It must match
                        // a FileProvider the app declares, or getUriForFile throws and the catch
                        // shows the alert.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                        intent.putExtra(Intent.EXTRA_TEXT, ShareMessage);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setPackage(packageName);
                        targetedShareIntents.add(intent);
                    }
                }
                // When no image app other than the Facebook app exists, remove(0) throws on the
                // empty list and the catch shows the try-again alert. Otherwise the first app
                // becomes the chooser's target and the rest become extra choices.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.bless));
                // The read-grant flag on the chooser lets the chosen app open the content URI.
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
     * Loads the profile of the user being viewed, whose id comes from the static
     * OtherUserProfileActivity.str_other_user_id, and fills the list with that user's blessings.
     * The progress dialog belongs to OtherUserProfileActivity and is hidden in both callbacks. A
     * failure is only logged, and the list keeps what it showed before.
     */
    public void CallOtherUserProfileApi() {
        OtherUserProfileActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<OtherUserProfileResponse> call = service.OtherUserProfile(Preferences.GetValues("UserID"), OtherUserProfileActivity.str_other_user_id);
        call.enqueue(new Callback<OtherUserProfileResponse>() {
            @Override
            public void onResponse(Call<OtherUserProfileResponse> call, Response<OtherUserProfileResponse> response) {
                OtherUserProfileActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code -7 stores the server's Android version in
                    // Constants.CurrentLiveApiVersionCode and opens the update dialog. It does not
                    // end processing: the checks below still run on the same response body.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OtherUserProfileActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        com.prinobex.common.Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            if (response.body().getData().getBless() != null) {
                                if (response.body().getData().getBless().size() > 0) {
                                    // A non-empty list replaces itemList and gets a new adapter
                                    // registered for clicks, so row taps reach ClickMain with
                                    // positions into this list.
                                    itemList = response.body().getData().getBless();
                                    adapter = new BlessOtherProfileAdapter(activity, itemList, BlessProfileFragment.this);
                                    adapter.RegisterInterface(BlessProfileFragment.this);
                                    rvNeeds.setAdapter(adapter);
                                    tvNoDataFound.setVisibility(View.GONE);
                                } else {
                                    // Empty and missing lists are handled the same way: the
                                    // current list is cleared, the adapter is redrawn if one
                                    // exists, and the no-blessings text is shown.
                                    itemList.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                itemList.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A result other than "True" shows the server message and leaves the
                            // current list as it was.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OtherUserProfileResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                OtherUserProfileActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Toggles the like on PostId at the server, using the Comment client and sending the current
     * time in milliseconds as a string. On a "True" result it flips isLike and adjusts the count
     * in itemList. It then writes the new state into the like icons and counts of both popups
     * through the shared fields, whichever of them exist. For example, isLike "1" with total "10"
     * becomes "0" with "9".
     */
    public void CallLikeApi(final int position, String type, String PostId, final ImageView ivPTMLikes, final TextView tvPTMLikes) {
        GetDataService service = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = service.AddLike(Preferences.GetValues("UserID"), PostId, System.currentTimeMillis() + "");
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        com.prinobex.common.Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            // The direction is decided from itemList, which still holds the state
                            // from before the tap, so a success moves the count one step away from
                            // that stored value.
                            if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                                int TotalLike = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;
                                if (ivLike != null) {
                                    ivLike.setImageResource(R.drawable.ic_like);
                                }
                                if (ivLike_View_Original_post != null) {
                                    ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
                                }
                                OtherUserProfileResponse.Bless obj = itemList.get(position);
                                obj.setIsLike("0");
                                obj.setTotalLike(TotalLike + "");
                                itemList.set(position, obj);

                                if (tvTotalLike != null) {
                                    tvTotalLike.setText(TotalLike + "");
                                }
                                if (tvTotalLike_View_Original_post != null) {
                                    tvTotalLike_View_Original_post.setText(TotalLike + "");
                                }
                            } else {
                                int TotalLike = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;
                                if (ivLike != null) {
                                    ivLike.setImageResource(R.drawable.ic_fil_like);
                                }
                                if (ivLike_View_Original_post != null) {
                                    ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
                                }
                                OtherUserProfileResponse.Bless obj = itemList.get(position);
                                obj.setIsLike("1");
                                obj.setTotalLike(TotalLike + "");
                                itemList.set(position, obj);

                                if (tvTotalLike != null) {
                                    tvTotalLike.setText(TotalLike + "");
                                }
                                if (tvTotalLike_View_Original_post != null) {
                                    tvTotalLike_View_Original_post.setText(TotalLike + "");
                                }
                            }
                            // The list is redrawn from the updated itemList entry.
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other result shows the server message, and the icons keep the
                            // optimistic state from the tap.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            // A failure is logged, and the icons and counts go back to the values itemList kept
            // from before the tap.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                int likeIcon = itemList.get(position).getIsLike().equalsIgnoreCase("1") ? R.drawable.ic_fil_like : R.drawable.ic_like;
                if (ivLike != null) {
                    ivLike.setImageResource(likeIcon);
                }
                if (ivLike_View_Original_post != null) {
                    ivLike_View_Original_post.setImageResource(likeIcon);
                }
                if (tvTotalLike != null) {
                    tvTotalLike.setText(itemList.get(position).getTotalLike());
                }
                if (tvTotalLike_View_Original_post != null) {
                    tvTotalLike_View_Original_post.setText(itemList.get(position).getTotalLike());
                }
            }
        });
    }

    /**
     * Handles the return from the comment screen. On RESULT_OK, the "total_comment" extra replaces
     * the comment count of the post at clickposition and the list is redrawn. Each open popup is
     * then dismissed and rebuilt at clickposition so that it shows the new count, and the count
     * labels are also set directly. RESULT_CANCELED is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("23/08 requestCode ----> ", "" + requestCode);
        if (requestCode == From_To_Comment_page) {
            if (resultCode == Activity.RESULT_OK) {
                String comment_count = data.getStringExtra("total_comment");
                // Example: if the post at clickposition had "3" comments and the screen returns
                // "4", itemList stores "4", and the rebuilt popup reads "4" from it.
                OtherUserProfileResponse.Bless obj = itemList.get(clickposition);
                // Concatenating with an empty string turns a missing extra into the text "null".
                obj.setTotalComment("" + comment_count);
                itemList.set(clickposition, obj);
                adapter.notifyDataSetChanged();

                // Once the original-post popup has been opened, each popup that is showing is
                // rebuilt. The bless popup is rebuilt first and the original-post popup second, so
                // the original-post popup ends up on top, as it was before.
                if (isOpenViewOriginalPostPopup) {
                    if (isOpenPopup) {
                        if (pw != null) {
                            if (pw.isShowing()) {
                                isOpenPopup = false;
                                pw.dismiss();
                                pw = null;
                                showPopup(clickposition);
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
                        if (tvTotalComment != null) {
                            tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                        }
                        tvTotalComment_View_Original_post.setText(itemList.get(clickposition).getTotalComment());
                    } else {
                        if (tvTotalComment != null) {
                            tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                        }
                        tvTotalComment_View_Original_post.setText(itemList.get(clickposition).getTotalComment());
                    }
                } else {
                    // Otherwise only the bless popup can have been built. pw is checked first, and
                    // pw_more_post is checked only when pw is null.
                    if (isOpenPopup) {
                        if (pw != null) {
                            if (pw.isShowing()) {
                                isOpenPopup = false;
                                pw.dismiss();
                                pw = null;
                                showPopup(clickposition);
                            }
                        } else if (pw_more_post != null) {
                            if (pw_more_post.isShowing()) {
                                isOpenPopup = false;
                                pw_more_post.dismiss();
                                pw_more_post = null;
                                showPopupOriginalPost(clickposition);
                            }
                        }
                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                    } else {
                        tvTotalComment.setText(itemList.get(clickposition).getTotalComment());
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Logger.e("23/08 resultCode ----> ", "" + resultCode);
            }
        }
    }

    /**
     * Called after a successful report when the sound setting is on. It passes the host activity
     * to Utils.playSound.
     */
    public void playSound() {
        Utils.playSound(activity);
    }

    /**
     * Image taps from both pagers arrive here and are ignored.
     */
    @Override
    public void onImageClickZoom(String url) {

    }

    /**
     * Downloads one image URL off the main thread, then shares the bitmap with the post text
     * through a system chooser. The bless popup's Others share uses it. As an inner class it uses
     * the fragment's activity field.
     */
    public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        /**
         * description already holds the title and the blessing text joined by a blank line. The
         * name and place are added to it in onPostExecute.
         */
        String description = "", fname = "", lname = "", city = "", state = "";

        public AsyncTaskLoadImage(String description, String fname, String lname, String city, String state) {
            this.description = description;
            this.fname = fname;
            this.lname = lname;
            this.city = city;
            this.state = state;
        }

        // before processing get started
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up during the download and is hidden first thing in onPostExecute,
            // including when the download fails.
            HomeActivity.ShowProgressDialog(activity, activity.getString(R.string.please_wait));
        }

        // bitmapFactory decode stream from server
        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                // An IOException leaves bitmap null, and onPostExecute then shows the retry alert.
                in = (InputStream) new URL(args[0]).getContent();
                // decodeStream returns null for data it cannot decode, and that null takes the
                // same alert path as a failed download.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Logger.e("17/08 ", e.getMessage());
            } finally {
                // The stream is closed in finally whether decoding succeeded or not, and a failure
                // to close is ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return bitmap;
        }

        // share the downloaded bitmap together with the post text
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            HomeActivity.hideProgressDialog();
            Logger.e("17/08 bitmap ----> ", bitmap + "");
            if (bitmap == null) {
                Utils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.places_try_again));
                return;
            }
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_TEXT, description + "\n\n" + fname + " " + Utils.GetFirstCharacterForString(lname) + " * " + Utils.getCityState(city, state) + "\n\n" + activity.getString(R.string.sent_from_bless_mobile_app));
            // Utils.getLocalBitmapUri turns the bitmap into the URI that receiving apps read
            // through EXTRA_STREAM.
            i.putExtra(Intent.EXTRA_STREAM, Utils.getLocalBitmapUri(bitmap, activity));
            startActivity(Intent.createChooser(i, activity.getString(R.string.bless)));
        }

    }
}
