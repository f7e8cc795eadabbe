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
import com.prinobex.Model.Archive;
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
import com.prinobex.common.Utils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Fragment that shows one post in a full-screen popup, taken from one of three lists: bless posts,
 * need archives or meet archives. It is also registered as the callback for several post adapters
 * and for image zoom from the image pager.
 */
public class PostFragment extends Fragment implements MyNeedsPostAdapter.subCatClick, MyMeetsPostAdapter.subCatClick, MyBlessPostAdapter.subCatClick,
        CategoryFilterAdapter.subCatClick, NeedMyArchivesPostAdapter.subCatClick, MeetMyArchivesPostAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    /**
     * Request code used whenever CommentActivity is started from the popup.
     */
    public static int From_To_Comment_page = 78;
    SparseBooleanArray mCollapsedStatus;
    private Activity activity;
    public String select_type;
    public int clickposition;
    TextView tvTotalComment;
    ImageView ivLike, imgSave;
    TextView tvTotalLike;
    /**
     * Rows of these three lists are addressed by the position passed to showPopup.
     */
    List<GetUserPostDetailsModel.Datum> itemsListBless;
    List<Archive> itemsListNeedArchives;
    List<Archive> itemsListMeetArchives;

    /**
     * The currently shown popup, or null after it has been dismissed.
     */
    PopupWindow pw;
    Boolean isOpenPopup;

    public void showPopup(final int position, final String type) {

        // A fresh map on every call means the expand state passed to etvExperience carries no
        // state from an earlier popup. Its keys are the row positions passed to setText.
        mCollapsedStatus = new SparseBooleanArray();
        isOpenPopup = true;
        // Only one popup is kept in pw. A popup that is still showing is dismissed and dropped
        // before the new one is built.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
            pw = null;
        }
        // Inflated with no parent, because it becomes a PopupWindow's content rather than part of
        // the fragment's layout.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_first, null);
        pw = new PopupWindow();
        pw.setContentView(view);

        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);
        // The popup is displayed before any view is bound. If type matches none of the three
        // branches, the popup still appears with the layout's default content and no click
        // handlers except the dismiss on rlMainPopup.
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);

        RelativeLayout rlMainPopup = (RelativeLayout) view.findViewById(R.id.rlMainPopup);

        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the popup root dismisses it, unless a child view with its
                // own listener handles the tap first.
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    // Clearing pw lets the check at the top of showPopup, and this one, treat the
                    // popup as gone.
                    pw = null;
                }
            }
        });

        // ivLike is assigned to the field rather than a local. It therefore always refers to the
        // most recently shown popup's like icon. The same holds for tvTotalLike and
        // tvTotalComment.
        ivLike = (ImageView) view.findViewById(R.id.ivLike);
        ImageView imgComment = (ImageView) view.findViewById(R.id.imgComment);
        ImageView imgSave = (ImageView) view.findViewById(R.id.imgSave);

        LinearLayout llMorePostDetails = (LinearLayout) view.findViewById(R.id.llMorePostDetails);
        // Made visible here and changed per type below. Only the bless branch leaves it visible.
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

        tvDescriptionReadmore = (ReadMoreTextView) view.findViewById(R.id.tvDescription_readmore);
        tvDescriptionReadmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular_original, activity));
        // Hidden in every case, yet each branch still gives it a trim length and text.
        tvDescriptionReadmore.setVisibility(View.GONE);

        etvDescription = (ExpandableTextView) view.findViewById(R.id.expandableTextView);
        etvDescription.setTypeface(Utils.SetCustomFont(Constants.robotoRegular_original, getActivity()));
        final TextView tvMoreToggle = (TextView) view.findViewById(R.id.tvMoreToggle);

        final com.prinobex.view.ExpandableTextView etvExperience = (com.prinobex.view.ExpandableTextView) view.findViewById(R.id.expand_text_view);

        TextView tvTime = (TextView) view.findViewById(R.id.txtTime);
        // Stored in the field, so it follows the latest popup, like ivLike.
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

        // Type is matched case-insensitively against "bless", "NeedArchive" and "MeetArchive".
        // Each branch reads only its own list, so position must be a valid index in that list.
        if (type.equalsIgnoreCase("bless")) {
            llMorePostDetails.setVisibility(View.VISIBLE);
            select_type = "bless";
            ivStar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_yellow_star));

            Glide.with(activity)
                    .load(itemsListBless.get(position).getThumb())
                    .placeholder(R.drawable.ic_black_user_profile)
                    .dontAnimate()
                    .into(ivUserProfile);

            // The header shows the first name plus the last name passed through
            // Utils.GetFirstCharacterForString. The map screen receives the full last name
            // instead.
            tvName.setText(itemsListBless.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsListBless.get(position).getLname()));
            tvAddress.setText(Utils.getCityState(itemsListBless.get(position).getCity(),
                    itemsListBless.get(position).getState()));

            tvVoucher.setText(itemsListBless.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));

            tvVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every listener captures position and reads the list when clicked, not when
                    // the popup was built. If the list changes while the popup is open, the click
                    // uses whatever item then sits at that index.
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

            llMorePostDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupOriginalPost(position);
                }
            });

            ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemsListBless.get(position).getCategory()));

            tvTitle.setText(WordUtils.capitalize(itemsListBless.get(position).getTitle()));
            // Bless posts take their body from getExperience; the archive branches use
            // getDescription.
            tvDescription.setText(itemsListBless.get(position).getExperience());

            // A null image list and an empty one are handled the same way: the image frame stays
            // hidden.
            if (itemsListBless.get(position).getExp_imgs() != null) {
                if (itemsListBless.get(position).getExp_imgs().size() > 0) {
                    flImagesList.setVisibility(View.VISIBLE);
                    ivProductImage.setVisibility(View.GONE);
                    flBlurExperienceImage.setVisibility(View.GONE);
                    // The read-more trim length is 124 in every branch, with or without images, so
                    // the image state never changes it.
                    tvDescriptionReadmore.setTrimLength(124);
                    if (itemsListBless.get(position).getExp_imgs().size() > 1) {
                        tvImageCount.setVisibility(View.VISIBLE);
                    } else {
                        tvImageCount.setVisibility(View.GONE);
                    }
                    // The counter starts at the first image, e.g. "1/4". It stays hidden when
                    // there is only one image.
                    tvImageCount.setText("1" + "/" + itemsListBless.get(position).getExp_imgs().size());
                    // This fragment receives zoom callbacks for the pager's images.
                    ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemsListBless.get(position).getExp_imgs());
                    pager.setAdapter(adapter);
                    adapter.setImageZoomListener(this);
                    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            // ViewPager pages are zero-based, so one is added for the counter. For
                            // example, selecting page index 2 of 4 images shows "3/4". The size is
                            // read from the list on every page change.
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
            // The anonymous classes below capture this final alias.
            final ExpandableTextView expandableTextView = etvDescription;

            // The row position is the key into mCollapsedStatus for this text.
            etvExperience.setText(itemsListBless.get(position).getExperience(), mCollapsedStatus, position);

            // Line count is only known after layout, so the toggle is shown from a posted runnable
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
                    // The label is chosen from the state before toggling. An expanded view is
                    // about to collapse, so it gets "more"; a collapsed view gets "less".
                    tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                    expandableTextView.toggle();
                }
            });

            // Only bless posts get the "Blessed: " prefix, and they use the update time. Archives
            // show the plain time since getDateTime.
            tvTime.setText("Blessed: " + Utils.getTimeAgo_string_pass(itemsListBless.get(position).getUpdDateTime(), activity));

            tvTotalLike.setText(itemsListBless.get(position).getTotalLike());

            tvTotalComment.setText(itemsListBless.get(position).getTotalComment());

            // Only "1" counts as liked; any other value shows the empty heart.
            if (itemsListBless.get(position).getIsLike().equalsIgnoreCase("1")) {
                ivLike.setImageResource(R.drawable.ic_fil_like);
            } else {
                ivLike.setImageResource(R.drawable.ic_like);
            }

            // The save icon is hidden for all three types.
            imgSave.setVisibility(View.GONE);
            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list type and row go into fields that outlive this popup. They identify
                    // which post the comment screen started under request code
                    // From_To_Comment_page belongs to.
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

            // The down arrow is hidden for all three types.
            ivDownArrow.setVisibility(View.GONE);

            ivTotalLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The likes screen needs only the post id.
                    startActivity(new Intent(activity, HeartsTouchedActivity.class).
                            putExtra("post_id", itemsListBless.get(position).getPostId()));
                }
            });

            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When Utils.isNetworkAvailable returns false, nothing changes: no icon swap,
                    // no count change, no request.
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        // Optimistic update: the new count and heart icon are shown before the
                        // server answers. The count is derived from the stored total, which this
                        // method does not change. For example, with a stored total of "5" and
                        // isLike "1", the view shows 4 with an empty heart; with isLike "0" it
                        // shows 6 with a filled heart.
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
                        // CallLikeApi receives the same ivLike and tvTotalLike that were just
                        // updated, together with the list type and row, so it works on this
                        // popup's views and this item.
                        CallLikeApi(position, "bless", itemsListBless.get(position).getPostId(), ivLike, tvTotalLike);
                    }
                }
            });

            // Only bless posts offer the star action. The archive branches hide the star and
            // attach no listener to it.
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

            llNameAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The map screen receives the raw coordinates and title from the item, and the
                    // full owner name.
                    startActivity(new Intent(activity, PostDistanceMapActivity.class).
                            putExtra("postLatitude", itemsListBless.get(position).getLat()).
                            putExtra("postLongitude", itemsListBless.get(position).getLng()).
                            putExtra("postTitle", itemsListBless.get(position).getTitle()).
                            putExtra("postOwnerName", itemsListBless.get(position).getFname() + " " + itemsListBless.get(position).getLname()));
                }
            });

        } else if (type.equalsIgnoreCase("NeedArchive")) {
            // The archive types hide the "more details" row and the star. The row still gets a
            // click listener, which cannot fire while it is hidden.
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

            // Archive items expose the vouch count through getTotalVouch; bless items use
            // getTotal_vouch.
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
            // Null and empty image URLs are both handled by the else branch.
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

            // Archive items carry their pager images in getImgs; bless items use getExp_imgs.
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
                            // Same one-based counter as the bless branch, e.g. index 0 of 3 shows
                            // "1/3".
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

            // Plain time since posting, with no prefix, unlike the bless branch.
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
                    // Recorded in the fields before the comment screen starts, as in the bless
                    // branch.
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
                            // Same optimistic count as the bless branch: a stored "5" with isLike
                            // "1" shows 4.
                            totalLike = Integer.parseInt(itemsListNeedArchives.get(position).getTotalLike()) - 1;
                            ivLike.setImageResource(R.drawable.ic_like);
                            tvTotalLike.setText(totalLike + "");
                        } else {
                            totalLike = Integer.parseInt(itemsListNeedArchives.get(position).getTotalLike()) + 1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);
                            tvTotalLike.setText(totalLike + "");
                        }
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
            // Same handling as the need-archive branch, read from itemsListMeetArchives.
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
                            // One-based counter over getImgs, e.g. index 1 of 2 shows "2/2".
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
                    // The type recorded here is "MeetArchive", matching the type passed to
                    // CallLikeApi in this branch.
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
                            // Optimistic count, as in the other branches. The stored total and
                            // isLike stay as they were.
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

}
