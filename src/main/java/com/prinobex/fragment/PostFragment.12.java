package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prinobex.ExpandableTextViewLibrary.ExpandableTextView;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.activity.PostDistanceMapActivity;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.MeetMyArchivesPostAdapter;
import com.prinobex.adapter.MyBlessPostAdapter;
import com.prinobex.adapter.MyMeetsPostAdapter;
import com.prinobex.adapter.MyNeedsPostAdapter;
import com.prinobex.adapter.NeedMyArchivesPostAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Hosts a post screen and answers the click callbacks of the need, meet, bless, archive and
 * category adapters, plus image list edits and image zoom from the post slider.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick, CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick,
        MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {


    private Activity activity;

    /**
     * Builds a full-screen popup for the bless post at position in itemsListBless. position must
     * be a valid index, and every click handler below reads the list again at that same index.
     */
    public void showPopupOriginalPost(final int position) {

        // A fresh map for each popup, so expanded or collapsed state from an earlier popup does
        // not carry over. It is keyed by position in the setText call below.
        mCollapsedStatus = new SparseBooleanArray();

        // Both flags stay true after this method. Only the fields are set here, and dismissing the
        // popup does not clear them.
        isOpenPopup = true;
        isOpenViewOriginalPostPopup = true;

        ImageView ivUserProfile, ivCategoryImage, ivProductImage, ivDownAero;
        RelativeLayout rlMainPopup;
        TextView tvName, tvAddress, tvTitle, tvDescription, tvVoucher, txtTime;
        ReadMoreTextView tvDescription_readmore;
        com.prinobex.view.ExpandableTextView expandTextView;
        ExpandableTextView expandableText;
        ImageView imgComment;
        FrameLayout flBlurExperienceImage, flImagesList;
        TextView tvImageCount;
        ViewPager pager;
        LinearLayout llNameAddress, llDown;

        // Marks that the open popup shows a bless post. The comment click sets it again because
        // another path may change it while the popup is open.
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
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check avoids a second dismiss. Nulling the field lets other code
                // see that no popup is open.
                if (pw_more_post != null && pw_more_post.isShowing()) {
                    pw_more_post.dismiss();
                    pw_more_post = null;
                }
            }
        });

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
        // This layout is shared, so parts that bless posts do not use are hidden first.
        llMorePostDetails.setVisibility(View.GONE);
        tvDescription_readmore = v.findViewById(R.id.tvDescription_readmore);
        tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular_original, getActivity()));
        tvDescription_readmore.setVisibility(View.GONE);
        expandableText = v.findViewById(R.id.expandableTextView);
        expandableText.setTypeface(Utils.SetCustomFont(Constants.robotoRegular_original, getActivity()));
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

        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the mark-blessed flow for this item, always with type "bless".
                EditMarkBlessedFunction(position, "bless");
            }
        });

        Glide.with(activity).
                load(itemsListBless.get(position).getThumb()).
                placeholder(R.drawable.ic_black_user_profile).
                dontAnimate().
                into(ivUserProfile);

        // Header shows the first name plus GetFirstCharacterForString of the last name. The map
        // screen further down gets the full last name instead.
        tvName.setText(itemsListBless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListBless.get(position).getLname()));
        tvAddress.setText(Utils.getCityState(itemsListBless.get(position).getCity(), itemsListBless.get(position).getState()));

        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemsListBless.get(position).getCategory()));
        tvTitle.setText(WordUtils.capitalize(itemsListBless.get(position).getTitle()));

        tvDescription.setText(itemsListBless.get(position).getDescription());
        tvVoucher.setText(itemsListBless.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));

        // getIsLike must not be null. "1" in any letter case means the viewer already liked the
        // post.
        if (itemsListBless.get(position).getIsLike().equalsIgnoreCase("1")) {
            ivLike_View_Original_post.setImageResource(R.drawable.ic_fil_like);
        } else {
            ivLike_View_Original_post.setImageResource(R.drawable.ic_like);
        }

        // The save icon is hidden on the viewer's own posts, found by matching the stored UserID.
        if (itemsListBless.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            imgSave_View_Original_post.setVisibility(View.GONE);
        } else {
            imgSave_View_Original_post.setVisibility(View.VISIBLE);
        }

        // In both branches the product image and blur frame stay hidden and the trim length is
        // 124. Only the first branch starts a Glide load.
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

        // The slider only appears when there is at least one image. The counter only appears when
        // there is more than one.
        if (itemsListBless.get(position).getImgs() != null && itemsListBless.get(position).getImgs().size() > 0) {
            flImagesList.setVisibility(View.VISIBLE);

            if (itemsListBless.get(position).getImgs().size() > 1) {
                tvImageCount.setVisibility(View.VISIBLE);
            } else {
                tvImageCount.setVisibility(View.GONE);
            }

            // The counter starts on the first page. With 3 images it reads "1/3".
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
                    // position_images starts at 0, so 1 is added. Page index 2 of 3 images shows
                    // "3/3". position is the post index captured when the popup was built.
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

        // Posted so the line count is read after the text has been laid out. Read earlier, it
        // would not reflect the wrapped text. More than 3 lines shows the toggle.
        expandableText.post(new Runnable() {
            @Override
            public void run() {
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
                // The label is picked from the state before toggle(). An expanded view collapses
                // and shows "more", and a collapsed one shows "less".
                tv.setText(finalExpandableText.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                finalExpandableText.toggle();
            }
        });

        txtTime.setText(Utils.getTimeAgo_string_pass(itemsListBless.get(position).getDateTime(), activity));
        tvTotalLike_View_Original_post.setText(itemsListBless.get(position).getTotalLike());
        tvTotalComment_View_Original_post.setText(itemsListBless.get(position).getTotalComment());

        {

            // The down arrow is never shown in this popup.
            ivDownAero.setVisibility(View.GONE);

            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Records the item and list type the comment screen was opened for. Its result
                    // comes back under From_To_Comment_page.
                    clickposition = position;
                    select_type = "bless";

                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("user_id", itemsListBless.get(position).getUserId());
                    intent.putExtra("profile", itemsListBless.get(position).getProfile());
                    intent.putExtra("profile_thumb", itemsListBless.get(position).getThumb());
                    intent.putExtra("profile_name", itemsListBless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListBless.get(position).getLname()));

                    intent.putExtra("post_id", itemsListBless.get(position).getPostId());
                    intent.putExtra("product_url", itemsListBless.get(position).getImg());
                    intent.putExtra("title", WordUtils.capitalize(itemsListBless.get(position).getTitle()));
                    intent.putExtra("description", itemsListBless.get(position).getDescription());
                    intent.putExtra("date", itemsListBless.get(position).getDateTime());
                    intent.putExtra("category", itemsListBless.get(position).getCategory());
                    intent.putExtra("total_comment", itemsListBless.get(position).getTotalComment());
                    intent.putExtra("ambassador_badge", itemsListBless.get(position).getAmbassador_badge());
                    // Started from the fragment, so the result is delivered to this fragment's
                    // onActivityResult.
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

            ivLike_View_Original_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing changes while offline. When online, the icons and counts update at
                    // once, before the API call returns.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        int total;
                        // The new count comes from the stored total, not the shown one. If the
                        // post is liked with total "5", both counters show 4. getTotalLike must
                        // hold an integer string, or parseInt throws. Neither isLike nor the total
                        // is changed on the model here.
                        if (itemsListBless.get(position).getIsLike().equalsIgnoreCase("1")) {
                            total = Integer.parseInt(itemsListBless.get(position).getTotalLike()) - 1;
                            // ivLike and tvTotalLike are the list row's views, so the row behind
                            // the popup shows the same state.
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

                        // Gets the popup's like icon but the list row's count view.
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
                    // Latitude and longitude are passed as the model returns them. The owner name
                    // here uses the full last name.
                    startActivity(new Intent(activity, PostDistanceMapActivity.class).
                            putExtra("postLatitude", itemsListBless.get(position).getLat()).
                            putExtra("postLongitude", itemsListBless.get(position).getLng()).
                            putExtra("postTitle", itemsListBless.get(position).getTitle()).
                            putExtra("postOwnerName", itemsListBless.get(position).getFname() + " " + itemsListBless.get(position).getLname()));
                }
            });

        }
    }

    SparseBooleanArray mCollapsedStatus;

    /**
     * Request code that marks results coming back from the comment screen.
     */
    public static int From_To_Comment_page = 78;
    public String select_type;

    public int clickposition;

    PopupWindow pw_more_post;
    TextView tvTotalComment, tvTotalLike;
    ImageView imgSave, ivLike;

    /**
     * Boxed Booleans, so they are null until showPopupOriginalPost sets them.
     */
    Boolean isOpenPopup, isOpenViewOriginalPostPopup;

    List<GetUserPostDetailsModel.Datum> itemsListBless;

    /**
     * Views from the most recent popup. Each call to showPopupOriginalPost overwrites them.
     */
    ImageView ivLike_View_Original_post;
    TextView tvTotalLike_View_Original_post, tvTotalComment_View_Original_post;
    ImageView imgSave_View_Original_post;


}
