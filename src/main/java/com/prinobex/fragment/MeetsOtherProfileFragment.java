/*
 * Shows the meets posted by another user as a one-column list, and opens a full-screen popup with
 * the detail of a post when one is tapped. Each onResume fetches the list with Retrofit for the
 * user id held in OtherUserProfileActivity.str_other_user_id, replaces itemList and builds a new
 * adapter whose ClickMain callback leads to showPopup. The popup, the list and the API callbacks
 * all work on the same itemList entries and follow each change with notifyDataSetChanged, so list
 * and popup show the same saved, liked and comment values. Save is changed locally before its
 * request and flipped back on failure, while like only changes the views first and writes the list
 * once the server confirms. Any API response with code 7 clears stored user data and restarts
 * MainActivity in a cleared task.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.prinobex.adapter.MeetsOtherProfileAdapter;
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
import com.kcode.bottomlib.BottomDialog;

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
 * Implements the adapter's click callbacks and the image slider's zoom listener; of these, only
 * ClickMain does anything, and it opens the detail popup.
 */
public class MeetsOtherProfileFragment extends Fragment implements MeetsOtherProfileAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    /**
     * Cached in onCreateView and used as the Context by every dialog, intent and API callback
     * below, so these all assume the fragment was created before they run.
     */
    Activity activity;
    TextView tvNoDataFound;
    RecyclerView rvNeeds;
    /**
     * Created anew each time Facebook is chosen in the share menu; both FaceBookShare methods call
     * show on it and so depend on that assignment having happened first.
     */
    ShareDialog shareDialog;
    /**
     * Request code passed to startActivityForResult when CommentActivity opens, and matched again
     * in onActivityResult to pick out that result.
     */
    public static int From_To_Comment_page = 78;
    /**
     * Index of the post whose comment screen was opened last; onActivityResult writes the returned
     * comment count back to this index and reopens the popup for it.
     */
    public int clickposition = 0;

    /**
     * Stays null until the first response that contains at least one meet; the empty-list branches
     * check for null before notifying it.
     */
    MeetsOtherProfileAdapter adapter = null;
    /**
     * Replaced by the server's list on each non-empty load and cleared in place on an empty one;
     * popup handlers edit its entries and then call notifyDataSetChanged so the list rows match.
     */
    List<OtherUserProfileResponse.Meet> itemList = new ArrayList<>();
    /**
     * Holds the open detail popup; the back-key handler, the popup's root tap and onActivityResult
     * all test it, and each of them sets it to null after dismissing a showing popup.
     */
    PopupWindow pw = null;
    /**
     * Set true whenever showPopup runs and cleared only in onActivityResult just before it
     * rebuilds the popup, so it stays true after the popup is dismissed; the pw check there is
     * what decides whether a reopen happens.
     */
    Boolean isOpenPopup = false;
    /**
     * Created fresh for each popup and handed, together with the post index, to the collapsible
     * text view that keeps its expanded or collapsed state in it.
     */
    SparseBooleanArray mCollapsedStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container passed in is not used and the root's XML
        // layout parameters are not applied from it.
        View view = View.inflate(getContext(), R.layout.frg_needs, null);
        // Captured here, before onResume starts any request that uses it.
        activity = getActivity();
        rvNeeds = view.findViewById(R.id.rvNeeds);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        // The empty-state message starts hidden and is shown only once a response reports no
        // meets; its text is set to the meets-specific string.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(R.string.no_meets_shared);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single vertical
        // column.
        rvNeeds.setLayoutManager(new GridLayoutManager(activity, 1));
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        rvNeeds.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The list is fetched again on every resume, so coming back from CommentActivity or
            // any other screen reloads it and builds a new adapter.
            if (Utils.isNetworkAvailable(activity, true, false)) {
                CallOtherUserProfileApi();
            }
            // Making the root view focusable in touch mode and requesting focus is what lets the
            // key listener below receive the Back key; the listener is set again on every resume,
            // replacing the previous one.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the release of Back is consumed; the press and any other key return
                    // false and pass on to the normal handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // When a popup reference exists, Back closes the popup instead of leaving
                        // the screen; if the reference exists but the popup is no longer showing,
                        // the key is consumed with no visible effect.
                        if (pw != null) {
                            if (pw.isShowing()) {
                                pw.dismiss();
                                pw = null;
                            }
                        } else {
                            // With no popup, Back is handed to the host activity, which then runs
                            // its own back handling.
                            getActivity().onBackPressed();
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            // Any exception in this block, such as getView returning null, is only printed, which
            // leaves the screen without the Back handling set up.
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Builds the detail popup for itemList at postion, fills its views and attaches every action.
     * The handlers read itemList.get(postion) at click time instead of keeping the Meet they
     * started with, so a handler sees changes that other handlers made to the same entry, such as
     * a toggled save flag.
     */
    public void showPopup(int postion) {
        // A new collapse state per popup means a reopened popup starts with its description
        // collapsed.
        mCollapsedStatus = new SparseBooleanArray();
        // Lets onActivityResult know a popup was opened, so it can rebuild it with a new comment
        // count.
        isOpenPopup = true;
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getActivity());
        View popupView = inflater.inflate(R.layout.layout_popup_first, null);
        // Full-width, full-height and outside-touchable, so the popup covers the whole window; it
        // is anchored on its own content view at the centre with zero offsets.
        pw = new PopupWindow();
        pw.setContentView(popupView);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);
        pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        RelativeLayout rlMainPopup = popupView.findViewById(R.id.rlMainPopup);
        // Tapping the popup's root layout closes it and clears pw, which matches what Back does.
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
        final ImageView ivLike = popupView.findViewById(R.id.ivLike);
        final ImageView imgComment = popupView.findViewById(R.id.imgComment);
        final ImageView imgSave = popupView.findViewById(R.id.imgSave);
        TextView tvTotalLike = popupView.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = popupView.findViewById(R.id.ivTotalLike);
        LinearLayout llNameAddress = popupView.findViewById(R.id.llNameAddress);
        LinearLayout llDown = popupView.findViewById(R.id.llDown);
        ImageView ivStar = popupView.findViewById(R.id.ivStar);
        ImageView ivUserProfile = popupView.findViewById(R.id.ivUserProfile);
        TextView tvName = popupView.findViewById(R.id.tvName);
        TextView tvAddress = popupView.findViewById(R.id.tvAddress);
        TextView tvTitle = popupView.findViewById(R.id.tvTitle);
        TextView tvDescription = popupView.findViewById(R.id.tvDescription);
        ReadMoreTextView tvDescriptionReadmore = popupView.findViewById(R.id.tvDescription_readmore);
        // The read-more view is styled but kept hidden; the description is shown through the
        // expandable text views further down.
        tvDescriptionReadmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));
        tvDescriptionReadmore.setVisibility(View.GONE);
        final ExpandableTextView expandableTextView = popupView.findViewById(R.id.expandableTextView);
        expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, getActivity()));
        final TextView tvMoreToggle = popupView.findViewById(R.id.tvMoreToggle);
        com.ms.square.android.expandabletextview.ExpandableTextView expandTextView = popupView.findViewById(R.id.expand_text_view);
        TextView txtTime = popupView.findViewById(R.id.txtTime);
        TextView tvTotalComment = popupView.findViewById(R.id.tvTotalComment);
        ImageView ivCategoryImage = popupView.findViewById(R.id.ivCategoryImage);
        ImageView ivProductImage = popupView.findViewById(R.id.ivProductImage);
        // The single product image, the blur frame and the gallery all start hidden; only the
        // gallery can be shown again, when the post has a list of images.
        ivProductImage.setVisibility(View.GONE);
        ImageView ivExpProductImageBlur = popupView.findViewById(R.id.ivExpProductImageBlur);
        FrameLayout flBlurExperienceImage = popupView.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);
        FrameLayout flImagesList = popupView.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        TextView tvTotalImageCount = popupView.findViewById(R.id.tvTotalImageCount);
        ViewPager pager = popupView.findViewById(R.id.pagerImage);
        TextView tvVoucher = popupView.findViewById(R.id.tvVoucher);
        ImageView ivDownAero = popupView.findViewById(R.id.ivDownAero);
        // Glide loads the poster's thumbnail with a default user icon as placeholder; dontAnimate
        // skips the fade so the placeholder is swapped straight for the image.
        Glide.with(activity).load(itemList.get(postion).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivUserProfile);
        // The name shows the first name plus only what Utils.GetFirstCharacterForString takes from
        // the last name, the same format used in the share captions.
        tvName.setText(itemList.get(postion).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(postion).getLname()));
        tvAddress.setText(Utils.getCityState(itemList.get(postion).getCity(), itemList.get(postion).getState()));
        // The vouch count from the server is joined to a fixed English phrase instead of a string
        // resource.
        tvVoucher.setText(itemList.get(postion).getTotal_vouch() + " Vouch for me");
        tvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the vouched-for-me screen with the poster's details; the city is
                // capitalized word by word first, while the state is passed as it is.
                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                        .putExtra("user_id", itemList.get(postion).getUserId())
                        .putExtra("fname", itemList.get(postion).getFname())
                        .putExtra("lname", itemList.get(postion).getLname())
                        .putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(postion).getCity()))
                        .putExtra("state", itemList.get(postion).getState())
                        .putExtra("profile", itemList.get(postion).getProfile())
                        .putExtra("profile_thumb", itemList.get(postion).getThumb())
                        .putExtra("ambassador_badge", itemList.get(postion).getAmbassador_badge())
                );
            }
        });
        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(postion).getCategory()));
        // WordUtils.capitalize uppercases the first letter of each whitespace-separated word, so
        // "coffee at noon" becomes "Coffee At Noon".
        tvTitle.setText(WordUtils.capitalize(itemList.get(postion).getTitle()));
        tvDescription.setText(itemList.get(postion).getDescription());
        // An image URL counts only when it is non-null and non-empty. Both branches hide the
        // product image and the blur frame and set a trim length of 124; the only difference is
        // that with a URL Glide loads the image into the hidden ivProductImage, which is what the
        // share-with-image path later turns into a bitmap.
        if (itemList.get(postion).getImg() != null && !itemList.get(postion).getImg().equalsIgnoreCase("") && itemList.get(postion).getImg().length() != 0) {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescriptionReadmore.setTrimLength(124);
            Glide.with(activity).load(itemList.get(postion).getImg()).placeholder(R.drawable.spl).dontAnimate().into(ivProductImage);
        } else {
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);
            tvDescriptionReadmore.setTrimLength(124);
        }
        // The gallery appears whenever the post has at least one image, but the position counter
        // only when there are two or more.
        if (itemList.get(postion).getImgs() != null && itemList.get(postion).getImgs().size() > 0) {
            flImagesList.setVisibility(View.VISIBLE);
            if (itemList.get(postion).getImgs().size() > 1) {
                tvTotalImageCount.setVisibility(View.VISIBLE);
            } else {
                tvTotalImageCount.setVisibility(View.GONE);
            }
            // The counter starts on the first page, so a post with 3 images shows "1/3".
            tvTotalImageCount.setText("1/" + itemList.get(postion).getImgs().size());
            ViewPager_post_Image_Sliding_Adapter sliding_adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(postion).getImgs());
            pager.setAdapter(sliding_adapter);
            // Zoom taps in the slider reach onImageClickZoom of this fragment, which is empty.
            sliding_adapter.setImageZoomListener(MeetsOtherProfileFragment.this);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The page position is zero-based and position + 1 is added as numbers before
                    // the string join, so moving to the second of three images gives 1 + 1 = 2 and
                    // the text "2/3".
                    tvTotalImageCount.setText(position + 1 + "/" + itemList.get(postion).getImgs().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            flImagesList.setVisibility(View.GONE);
        }

        // The same description goes into three views: the hidden read-more view, the
        // expandableTextView measured below, and the collapsible view that keeps its state in
        // mCollapsedStatus under this post's index.
        tvDescriptionReadmore.setText(itemList.get(postion).getDescription());
        String description = itemList.get(postion).getDescription();
        expandableTextView.setText(description);
        expandTextView.setText(itemList.get(postion).getDescription(), mCollapsedStatus, postion);
        // The line count is only known after layout, so the check is posted to run after the view
        // has been measured; the More toggle appears only when the text takes more than 3 lines.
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
            public void onClick(View v) {
                // The label is chosen from the state before toggling: an expanded text is about to
                // collapse, so the label becomes "more", and a collapsed one becomes "less".
                tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                expandableTextView.toggle();
            }
        });
        // The stored date string is turned into relative text by Utils.getTimeAgo_string_pass.
        txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(postion).getDateTime(), activity));
        String likecount = itemList.get(postion).getTotalLike();
        tvTotalLike.setText(likecount);
        tvTotalComment.setText(itemList.get(postion).getTotalComment());
        // An isLike value of "1" (in any case) shows the filled heart; any other value shows the
        // empty one.
        if (itemList.get(postion).getIsLike().equalsIgnoreCase("1")) {
            ivLike.setImageResource(R.drawable.ic_fil_like);
        } else {
            ivLike.setImageResource(R.drawable.ic_like);
        }

        // The save button is hidden on the signed-in user's own posts, found by comparing the
        // post's user id with the stored UserID, ignoring case.
        if (itemList.get(postion).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            imgSave.setVisibility(View.GONE);
        } else {
            imgSave.setVisibility(View.VISIBLE);
        }

        // The icon reflects the stored flag even when the button is hidden, so it is already right
        // if visibility changes.
        if (itemList.get(postion).getIsSave().equalsIgnoreCase("1")) {
            imgSave.setImageResource(R.drawable.ic_save);
        } else {
            imgSave.setImageResource(R.drawable.ic_unsave);
        }
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is optimistic: the flag in the list entry is flipped, the icon and list
                // rows are updated and a toast is shown before SavePostApi runs, and that call
                // flips the flag back if the request fails. With no network nothing changes.
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList.get(postion).getIsSave().equalsIgnoreCase("1")) {
                        OtherUserProfileResponse.Meet postBean = itemList.get(postion);
                        postBean.setIsSave("0");
                        itemList.set(postion, postBean);
                        if (imgSave != null) {
                            if (itemList.get(postion).getIsSave().equalsIgnoreCase("1")) {
                                imgSave.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                        // The request goes out after the local change, so SavePostApi reads the
                        // already flipped flag when it sets the icon on success.
                        SavePostApi(postion, imgSave);
                    } else {
                        OtherUserProfileResponse.Meet postBean = itemList.get(postion);
                        postBean.setIsSave("1");
                        itemList.set(postion, postBean);
                        if (imgSave != null) {
                            if (itemList.get(postion).getIsSave().equalsIgnoreCase("1")) {
                                imgSave.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSave.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                        SavePostApi(postion, imgSave);
                    }
                }
            }
        });
        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so that onActivityResult updates the comment count of this post and
                // not another.
                clickposition = postion;
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("user_id", itemList.get(postion).getUserId());
                intent.putExtra("profile", itemList.get(postion).getProfile());
                intent.putExtra("profile_thumb", itemList.get(postion).getThumb());
                intent.putExtra("profile_name", itemList.get(postion).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(postion).getLname()));
                intent.putExtra("post_id", itemList.get(postion).getPostId());
                intent.putExtra("product_url", itemList.get(postion).getImg());
                intent.putExtra("title", itemList.get(postion).getTitle());
                intent.putExtra("description", itemList.get(postion).getDescription());
                intent.putExtra("date", itemList.get(postion).getDateTime());
                intent.putExtra("category", itemList.get(postion).getCategory());
                intent.putExtra("total_comment", itemList.get(postion).getTotalComment());
                intent.putExtra("ambassador_badge", itemList.get(postion).getAmbassador_badge());
                // CommentActivity is started for a result; onActivityResult expects a
                // "total_comment" extra when it comes back with RESULT_OK.
                startActivityForResult(intent, From_To_Comment_page);
            }
        });
        ivDownAero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialog dialog;
                // Both branches build the same two-item menu, so the choice does not depend on the
                // save flag: index 0 is share and index 1 is report.
                if (itemList.get(postion).getIsSave().equalsIgnoreCase("1")) {
                    dialog = BottomDialog.newInstance("",
                            new String[]{
                                    getString(R.string.share),
                                    getString(R.string.report_as)
                            });
                } else {
                    dialog = BottomDialog.newInstance("",
                            new String[]{
                                    getString(R.string.share),
                                    getString(R.string.report_as)
                            });
                }
                // Shown through the child fragment manager under the tag "dialog"; the listener is
                // attached right after show.
                dialog.show(getChildFragmentManager(), "dialog");
                BottomDialog finalDialog = dialog;
                dialog.setListener(new BottomDialog.OnClickListener() {
                    @Override
                    public void click(int which) {
                        finalDialog.dismiss();
                        finalDialog.dismissAllowingStateLoss();
                        // Choosing share opens a second menu in which index 0 shares to Facebook
                        // and index 1 offers the other apps.
                        if (which == 0) {
                            BottomDialog dialog = BottomDialog.newInstance("",
                                    new String[]{
                                            getString(R.string.facebook),
                                            getString(R.string.others)
                                    });
                            dialog.show(getChildFragmentManager(), "dialog");
                            dialog.setListener(new BottomDialog.OnClickListener() {
                                @Override
                                public void click(int which) {
                                    dialog.dismiss();
                                    dialog.dismissAllowingStateLoss();
                                    if (which == 0) {
                                        // A new ShareDialog is created before either Facebook
                                        // share method runs, because both of them call show on
                                        // this field.
                                        shareDialog = new ShareDialog(activity);
                                        // With an image URL the post is shared using that URL as
                                        // the link; without one a fixed link is used. In both
                                        // cases the quote is the same caption.
                                        if (itemList.get(postion).getImg() != null && !itemList.get(postion).getImg().equalsIgnoreCase("") && itemList.get(postion).getImg().length() != 0) {
                                            // The caption is the capitalized title, a blank line,
                                            // the description, a blank line, the first name and
                                            // last-name initial, " * ", the city and state text
                                            // from Utils.getCityState, a blank line and the
                                            // sign-off string resource.
                                            String description = WordUtils.capitalize(itemList.get(postion).getTitle()) + "\n\n"
                                                    + itemList.get(postion).getDescription() + "\n\n"
                                                    + itemList.get(postion).getFname() + " "
                                                    + Utils.GetFirstCharacterForString(itemList.get(postion).getLname()) + " * "
                                                    + Utils.getCityState(itemList.get(postion).getCity(), itemList.get(postion).getState()) + "\n\n"
                                                    + activity.getString(R.string.sent_from_bless_mobile_app);
                                            FaceBookShareImageandCaption(description, itemList.get(postion).getImg(), ivProductImage);
                                        } else {
                                            String description = WordUtils.capitalize(itemList.get(postion).getTitle()) + "\n\n"
                                                    + itemList.get(postion).getDescription() + "\n\n"
                                                    + itemList.get(postion).getFname() + " "
                                                    + Utils.GetFirstCharacterForString(itemList.get(postion).getLname()) + " * "
                                                    + Utils.getCityState(itemList.get(postion).getCity(), itemList.get(postion).getState()) + "\n\n"
                                                    + activity.getString(R.string.sent_from_bless_mobile_app);
                                            FaceBookShareWithoutImageandCaption(description);
                                        }
                                    } else if (which == 1) {
                                        // Other apps get the rendered product image as a file when
                                        // the post has an image URL, and a text-only share
                                        // otherwise; the city is capitalized word by word before
                                        // being passed.
                                        if (itemList.get(postion).getImg() != null && !itemList.get(postion).getImg().equalsIgnoreCase("") && itemList.get(postion).getImg().length() != 0) {
                                            SharePostDetailsWithImage(itemList.get(postion).getImg(), WordUtils.capitalize(itemList.get(postion).getTitle()),
                                                    itemList.get(postion).getDescription(),
                                                    itemList.get(postion).getFname(),
                                                    itemList.get(postion).getLname(),
                                                    Utils.FirstCharacterCapitalEveryWords(itemList.get(postion).getCity()),
                                                    itemList.get(postion).getState(),
                                                    ivProductImage);
                                        } else {
                                            SharePostDetailsWithoutImage(WordUtils.capitalize(itemList.get(postion).getTitle()),
                                                    itemList.get(postion).getDescription(),
                                                    itemList.get(postion).getFname(),
                                                    itemList.get(postion).getLname(),
                                                    Utils.FirstCharacterCapitalEveryWords(itemList.get(postion).getCity()),
                                                    itemList.get(postion).getState());
                                        }
                                    }
                                }
                            });
                        } else if (which == 1) {
                            // The report dialog gets a transparent background and no title;
                            // requestWindowFeature has to be called before setContentView, since
                            // window features cannot be requested once content is set.
                            Dialog dialog = new Dialog(activity);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_send_inappropriate);
                            dialog.setTitle("");
                            TextView tvSend = dialog.findViewById(R.id.tvSend);
                            EditText etMessage = dialog.findViewById(R.id.etMessage);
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
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            tvSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String message = etMessage.getText().toString().trim();
                                    // The message is trimmed first, so input made only of spaces
                                    // counts as empty and brings up the alert while the dialog
                                    // stays open.
                                    if (message == null || message.length() == 0 || message.equalsIgnoreCase("")) {
                                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_share_your_concern));
                                    } else if (Utils.isNetworkAvailable(activity, true, false)) {
                                        // The dialog closes before the request;
                                        // InappropriatePostApi then shows its own progress dialog
                                        // until the server answers.
                                        dialog.dismiss();
                                        InappropriatePostApi(postion, message);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            }
        });

        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list of users who liked this post, identified only by its post id.
                startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", itemList.get(postion).getPostId()));
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon and the shown count change at this point; for example, a liked
                // post with a stored total of "5" shows the empty heart and 4.
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    // Only the views change here; the list is updated once the API confirms
                    if (itemList.get(postion).getIsLike().equalsIgnoreCase("1")) {
                        int likeCount = Integer.parseInt(itemList.get(postion).getTotalLike());
                        likeCount = likeCount - 1;
                        ivLike.setImageResource(R.drawable.ic_like);
                        tvTotalLike.setText(likeCount + "");
                    } else {
                        int likeCount = Integer.parseInt(itemList.get(postion).getTotalLike());
                        likeCount = likeCount + 1;
                        ivLike.setImageResource(R.drawable.ic_fil_like);
                        tvTotalLike.setText(likeCount + "");
                    }
                    // The list entry is still unchanged when the request goes out, so CallLikeApi
                    // picks the same direction from isLike and applies the same plus or minus one
                    // to the stored total once the server confirms.
                    CallLikeApi(postion, "need", itemList.get(postion).getPostId(), ivLike, tvTotalLike);
                }
            }
        });

        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A private message is refused on the user's own post, using the same
                // case-insensitive UserID comparison as the save button.
                if (itemList.get(postion).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
                } else {
                    ShowBless(itemList.get(postion).getFname(), itemList.get(postion).getPostId(), itemList.get(postion).getUserId(), itemList.get(postion).getTitle(), itemList.get(postion).getCategory());
                }
            }
        });
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poster's profile screen, passing only the user id.
                startActivity(new Intent(activity, OtherUserProfileActivity.class)
                        .putExtra("user_id", itemList.get(postion).getUserId()));
            }
        });
        llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map screen with the post's coordinates and title; the owner name here
                // is the full first and last name, not the initial.
                startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", itemList.get(postion).getLat())
                        .putExtra("postLongitude", itemList.get(postion).getLng())
                        .putExtra("postTitle", itemList.get(postion).getTitle())
                        .putExtra("postOwnerName", itemList.get(postion).getFname() + " " + itemList.get(postion).getLname())
                );
            }
        });
    }

    /**
     * Shares a fixed link with the caption as the quote; it relies on shareDialog having been
     * created just before in the share menu.
     */
    private void FaceBookShareWithoutImageandCaption(String description) {
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse("https://www.share-home.example")).setQuote(description).build();
        shareDialog.show(content);
    }

    /**
     * The image URL itself becomes the shared link and the caption goes in as the quote.
     */
    private void FaceBookShareImageandCaption(String title, String imageurl, final ImageView ivProductImage) {
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(imageurl)).setQuote(title).build();
        shareDialog.show(content);
    }

    /**
     * Sends the report for the post at postion with the stored user id and token, showing
     * HomeActivity's progress dialog until a response or failure hides it. On a "True" result the
     * sound plays when APP_SOUND_ON_OFF is "1", and the server message is shown either way. A
     * response that is not successful only hides the progress dialog.
     */
    public void InappropriatePostApi(int postion, String message) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String userId = Preferences.GetValues("UserID");
        String postId = itemList.get(postion).getPostId();
        service.InappropriatePost(userId, postId, message).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // The code-7 check comes before the result check, as in every request in this
                    // class, so a code-7 answer never shows a message.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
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
                // A failed request only logs and hides the progress dialog; the user sees no
                // message.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Sends the save toggle for the post whose flag the popup has already flipped. On a "True"
     * result it redraws the popup icon from the list and refreshes the rows; on any other result
     * it shows the server message and leaves the local flag as it is.
     */
    public void SavePostApi(int postion, ImageView imgSavePopup) {
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String postId = itemList.get(postion).getPostId();
        String userId = Preferences.GetValues("UserID");

        // SavePost takes the post id first and the user id second, the reverse of
        // InappropriatePost and AddLike.
        service.SavePost(postId, userId).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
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
                        if (imgSavePopup != null) {
                            if (itemList.get(postion).getIsSave().equalsIgnoreCase("1")) {
                                imgSavePopup.setImageResource(R.drawable.ic_save);
                            } else {
                                imgSavePopup.setImageResource(R.drawable.ic_unsave);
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
                // The local flip is undone on failure: a tap that changed "1" to "0" gets "1" back
                // here, and the icon and list rows follow.
                OtherUserProfileResponse.Meet postBean = itemList.get(postion);
                postBean.setIsSave(postBean.getIsSave().equalsIgnoreCase("1") ? "0" : "1");
                if (imgSavePopup != null) {
                    if (postBean.getIsSave().equalsIgnoreCase("1")) {
                        imgSavePopup.setImageResource(R.drawable.ic_save);
                    } else {
                        imgSavePopup.setImageResource(R.drawable.ic_unsave);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called through the adapter's ClickItem interface with the tapped row's index, which becomes
     * the popup's post index.
     */
    @Override
    public void ClickMain(int postion) {
        showPopup(postion);
    }

    @Override
    public void ClickComment(int postion) {

    }

    @Override
    public void ClickVouchme(int postion) {
    }

    @Override
    public void onImageClickZoom(String url) {
    }

    /**
     * Shows a one-item bottom sheet; choosing it opens the private-message screen of type "bless"
     * with the post's category, title, id, the poster's first name and the poster's user id.
     */
    public void ShowBless(String fname, String post_id, String other_user_id, String post_title, String category) {
        BottomDialog dialog = BottomDialog.newInstance("",
                new String[]{
                        getString(R.string.send_private_message)
                });
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int which) {
                dialog.dismiss();
                if (which == 0) {
                    startActivity(new Intent(activity, PrivateMutipleMessageActivity.class)
                            .putExtra("type", "bless")
                            .putExtra("category_name", category)
                            .putExtra("title", post_title)
                            .putExtra("username", fname)
                            .putExtra("str_selected_post_id", post_id)
                            .putExtra("other_user_id", other_user_id));
                }
            }
        });
    }

    /**
     * Builds one text ACTION_SEND intent for each activity that can take plain text, except
     * activities of the Facebook app package, each pinned to its app with setPackage. The first
     * becomes the chooser's main intent and the rest go in EXTRA_INITIAL_INTENTS, so the chooser
     * offers exactly these apps.
     */
    private void SharePostDetailsWithoutImage(String title, String descriptions, String fname, String lname, String city, String state) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // queryIntentActivities lists every activity that declares it handles a plain-text
        // ACTION_SEND; flag 0 adds no extra filtering.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);

        for (ResolveInfo info : resInfo) {
            Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
            targetedShare.setType("text/plain");

            String packageName = info.activityInfo.packageName;
            if (packageName.equals("com.facebook.katana")) {
                // Facebook is left out of the chooser
            } else {
                targetedShare.putExtra(Intent.EXTRA_TEXT, title + "\n\n"
                        + descriptions + "\n\n"
                        + fname + " "
                        + Utils.GetFirstCharacterForString(lname) + " * "
                        + Utils.getCityState(city, state) + "\n\n"
                        + activity.getString(R.string.sent_from_bless_mobile_app));
                targetedShare.setPackage(info.activityInfo.packageName);
                targetedShareIntents.add(targetedShare);
            }
        }
        // With no non-Facebook target, nothing opens.
        if (targetedShareIntents.isEmpty()) {
            return;
        }
        // remove(0) takes the first intent out as the main target, so three matching apps become
        // one main intent and two initial intents.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.bless));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    /**
     * Draws ivProductImage into a bitmap, writes it as image.png in the external cache directory
     * (replacing any earlier file of that name) and shares it with the caption through a content
     * URI to every image-capable app except the Facebook app.
     */
    private void SharePostDetailsWithImage(String imageUrl, String title, String descriptions, String fname, String lname, String city, String state, final ImageView ivProductImage) {
        final Bitmap combinedBitmap = Utils.getBitmapFromView(ivProductImage);
        try {
            File output = new File(getActivity().getExternalCacheDir(), "image.png");
            FileOutputStream fos = new FileOutputStream(output);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            combinedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The file is made readable by all users, not only the owner, on top of the URI
            // permission granted below.
            output.setReadable(true, false);

            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/*");
            List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
            for (ResolveInfo info : resInfo) {
                Intent targetedShare = new Intent(Intent.ACTION_SEND);
                // Each targeted intent carries the read-URI grant so the app it names can open the
                // content URI in EXTRA_STREAM.
                targetedShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                targetedShare.setType("image/*");

                String packageName = info.activityInfo.packageName;

                if (packageName.equals("com.facebook.katana")) {
                    // Facebook is left out of the chooser
                } else {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, title + "\n\n"
                            + descriptions + "\n\n"
                            + fname + " "
                            + Utils.GetFirstCharacterForString(lname) + " * "
                            + Utils.getCityState(city, state) + "\n\n"
                            + activity.getString(R.string.sent_from_bless_mobile_app));

                    Logger.e("24/10 filefilefilefilefilefilefile------> ", "" + FileUtils.getUri(output));
                    // The provider authority is the app's package name plus ".provider";
                    // getUriForFile throws if no FileProvider with that authority covers the cache
                    // file, and the catch below then shows the try-again alert.
                    Uri photoURI = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider",
                            output);
                    targetedShare.putExtra(Intent.EXTRA_STREAM, photoURI);
                    targetedShare.setPackage(info.activityInfo.packageName);
                    targetedShareIntents.add(targetedShare);

                }
            }
            // As in the text share, the first collected intent becomes the chooser's main target
            // and the rest become initial intents.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.bless));
            // The chooser also carries the read grant, so the URI stays readable through the
            // chooser step.
            chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            startActivity(chooserIntent);
        } catch (Exception e) {
            // Any failure while writing the file, building the URI or starting the chooser ends in
            // the try-again alert.
            e.printStackTrace();
            Utils.showAlert(activity, getString(R.string.app_name),
                    getString(R.string.places_try_again));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("23/08 requestCode ----> ", "" + requestCode);
        // Only the comment screen's request code is handled. RESULT_OK (-1) writes the returned
        // count into the post at clickposition; RESULT_CANCELED (0) is only logged.
        if (requestCode == From_To_Comment_page) {
            if (resultCode == -1) {
                String totalcomment = data.getStringExtra("total_comment");
                OtherUserProfileResponse.Meet postBean = itemList.get(clickposition);
                // Prefixing with "" turns a missing extra into the text "null" instead of a null
                // value.
                postBean.setTotalComment("" + totalcomment);
                itemList.set(clickposition, postBean);
                adapter.notifyDataSetChanged();
                // A showing popup is closed and rebuilt for the same post so its comment count
                // shows the new value; showPopup sets the open flag back to true.
                if (isOpenPopup) {
                    if (pw != null) {
                        if (pw.isShowing()) {
                            isOpenPopup = false;
                            pw.dismiss();
                            pw = null;
                            showPopup(clickposition);
                        }
                    }
                }
            } else if (resultCode == 0) {
                Logger.e("23/08 resultCode ----> ", "" + resultCode);
            }
        }
    }

    /**
     * Loads the other user's profile with the signed-in UserID and the static other-user id from
     * OtherUserProfileActivity, using that activity's progress dialog, so this fragment is meant
     * to sit inside it. A "True" result with meets replaces itemList and builds a new adapter; a
     * null or empty list clears the current list and shows the empty message; any other result
     * shows the server message.
     */
    public void CallOtherUserProfileApi() {
        OtherUserProfileActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        service.OtherUserProfile(Preferences.GetValues("UserID"),
                OtherUserProfileActivity.str_other_user_id).enqueue(new Callback<OtherUserProfileResponse>() {
            @Override
            public void onResponse(Call<OtherUserProfileResponse> call, Response<OtherUserProfileResponse> response) {
                OtherUserProfileActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code -7 stores the parsed Android version in
                    // Constants.CurrentLiveApiVersionCode and opens the update dialog; there is no
                    // return, so the rest of the response is still handled and the list still
                    // loads.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OtherUserProfileActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (response.body().getData().getMeet() != null) {
                            if (response.body().getData().getMeet().size() > 0) {
                                // A new adapter is built on every load and receives this fragment
                                // both in its constructor and through RegisterInterface.
                                itemList = response.body().getData().getMeet();
                                adapter = new MeetsOtherProfileAdapter(activity, itemList, MeetsOtherProfileFragment.this);
                                adapter.RegisterInterface(MeetsOtherProfileFragment.this);
                                rvNeeds.setAdapter(adapter);
                                tvNoDataFound.setVisibility(View.GONE);
                            } else {
                                // Clears the list object in place, so anything still holding it
                                // sees it empty, and then refreshes the old adapter if there is
                                // one.
                                itemList.clear();
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            itemList.clear();
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<OtherUserProfileResponse> call, Throwable t) {
                // On failure the earlier list stays on screen and only the progress dialog is
                // hidden.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                OtherUserProfileActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Sends a like toggle for postId with the stored user id and a timestamp, using the
     * ApiClient_Comment Retrofit client. Once the server answers "True" it flips isLike and moves
     * the stored total by one in the list entry and the popup views; for example, isLike "0" with
     * total "5" becomes "1" and "6".
     */
    public void CallLikeApi(int postion, String custom_notification_image, String postId, ImageView ivLike, TextView tvTotalLike) {
        String userId = Preferences.GetValues("UserID");
        // The timestamp is the current time in epoch milliseconds, sent as a string.
        String timestamp = "" + System.currentTimeMillis();

        GetDataService service = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        service.AddLike(userId, postId, timestamp).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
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
                        // The direction is taken from the list, which the click handler left
                        // unchanged, so this branch matches what the user saw when tapping.
                        if (itemList.get(postion).getIsLike().equalsIgnoreCase("1")) {
                            int likeCount = Integer.parseInt(itemList.get(postion).getTotalLike());
                            likeCount = likeCount - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            OtherUserProfileResponse.Meet postBean = itemList.get(postion);
                            postBean.setIsLike("0");
                            postBean.setTotalLike("" + likeCount);
                            itemList.set(postion, postBean);
                            tvTotalLike.setText(likeCount + "");
                        } else {
                            int likeCount = Integer.parseInt(itemList.get(postion).getTotalLike());
                            likeCount = likeCount + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            OtherUserProfileResponse.Meet postBean = itemList.get(postion);
                            postBean.setIsLike("1");
                            postBean.setTotalLike("" + likeCount);
                            itemList.set(postion, postBean);
                            tvTotalLike.setText(likeCount + "");
                        }
                        // Refreshing the adapter brings the list row in line with the popup.
                        adapter.notifyDataSetChanged();
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // On failure the views are redrawn from the unchanged list entry, undoing the
                // click handler's preview; with isLike "0" and total "5" the empty heart and 5
                // come back.
                if (itemList.get(postion).getIsLike().equalsIgnoreCase("1")) {
                    ivLike.setImageResource(R.drawable.ic_fil_like);
                } else {
                    ivLike.setImageResource(R.drawable.ic_like);
                }
                tvTotalLike.setText(itemList.get(postion).getTotalLike());
            }
        });
    }

    /**
     * Plays the app sound through Utils; only the report flow calls it, and only when the sound
     * setting is "1".
     */
    public void playSound() {
        Utils.playSound(activity);
    }

    // AsyncTask to load an image from the network
    public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        /**
         * Hold the caption parts that onPostExecute joins after the download completes.
         */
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
            HomeActivity.ShowProgressDialog(activity, "Please Wait....");
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(params[0]);
                InputStream input = (InputStream) url.getContent();
                bitmap = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                // Log exception
                Logger.e("17/08 ", e.getMessage());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            HomeActivity.hideProgressDialog();
            Logger.e("17/08 bitmap ----> ", "" + result);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, description + "\n\n"
                    + fname + " "
                    + Utils.GetFirstCharacterForString(lname) + " * "
                    + Utils.getCityState(city, state) + "\n\n"
                    + activity.getString(R.string.sent_from_bless_mobile_app));
            shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.getLocalBitmapUri(result, activity));
            startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.bless)));
        }
    }
}
