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
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.kcode.bottomlib.BottomDialognew;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Fragment that lists blessing posts and opens a single post in a popup. It implements the click
 * callbacks of its list, image-slider, category-filter and edit-image adapters.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {
    SparseBooleanArray mCollapsedStatus;
    Activity activity;
    ImageView ivCategoryImage, ivUserProfile;
    TextView tvTitle, tvAddress, tvTotalComment;
    BlessingAdapter adapter;
    PopupWindow pw_more_post;
    /**
     * Request code used when CommentActivity is opened from the popup.
     */
    public static int From_To_Comment_page = 78;
    TextView tvTotalComment_View_Original_post, tvTotalLike_popup_position;
    Boolean isOpenPopup, isOpenViewOriginalPostPopup;
    ImageView ivLike_Popup, imgSave_type, imgSave_Popup;
    /**
     * Position of the post whose comment screen was last opened from the popup.
     */
    public int clickposition;


    List<GetUserPostDetailsModel.Datum> itemList;

    /**
     * Fills and shows a full-screen popup for the post at position in itemList, so position must
     * be a valid index and the activity field must already be set. Every handler below captures
     * position and reads itemList when it is clicked, so if the list changes while the popup is
     * open, it acts on whatever entry then sits at that index.
     */
    public void showPopup(final int position) {

        // A fresh map on each call, so expand or collapse state from an earlier popup is not
        // carried over. It is keyed by position in the call to expandTextView.setText.
        mCollapsedStatus = new SparseBooleanArray();

        isOpenPopup = true;
        isOpenViewOriginalPostPopup = true;


        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View popupView = layoutInflater.inflate(R.layout.layout_popup_first, null);
        pw_more_post = new PopupWindow();
        pw_more_post.setContentView(popupView);
        // MATCH_PARENT in both directions makes the popup cover the whole screen, and rlMainPopup
        // serves as the backdrop that closes it.
        pw_more_post.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_more_post.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw_more_post.setOutsideTouchable(true);
        pw_more_post.setAnimationStyle(R.style.Pop_animations);
        pw_more_post.showAtLocation(popupView, Gravity.CENTER, 0, 0);


        RelativeLayout rlMainPopup = (RelativeLayout) popupView.findViewById(R.id.rlMainPopup);
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pw_more_post is a field that is replaced on every showPopup call. It is set to
                // null after dismissal, so later taps on the backdrop do nothing.
                if (pw_more_post != null && pw_more_post.isShowing()) {
                    pw_more_post.dismiss();
                    pw_more_post = null;
                }
            }
        });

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
        tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular_original, getActivity()));
        tvDescription_readmore.setVisibility(View.GONE);

        TextView tvDescription = (TextView) popupView.findViewById(R.id.tvDescription);
        final ExpandableTextView expandableTextView = popupView.findViewById(R.id.expandableTextView);
        expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular_original, getActivity()));
        final TextView tvMoreToggle = popupView.findViewById(R.id.tvMoreToggle);
        final com.prinobex.view.ExpandableTextView expandTextView = (com.prinobex.view.ExpandableTextView) popupView.findViewById(R.id.expand_text_view);


        TextView txtTime = popupView.findViewById(R.id.txtTime);
        tvTotalComment_View_Original_post = (TextView) popupView.findViewById(R.id.tvTotalComment);
        final ImageView ivCategoryImage = (ImageView) popupView.findViewById(R.id.ivCategoryImage);
        final ImageView ivProductImage = (ImageView) popupView.findViewById(R.id.ivProductImage);
        // These views start hidden; only flImagesList is made visible again further down.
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

        // The empty listener makes the star clickable, so taps on it are used by the star and do
        // not reach a parent's click handler.
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Glide.with(activity).load(itemList.get(position).getProfile()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(ivProfile);
        // The header shows the first name plus whatever GetFirstCharacterForString returns for the
        // last name.
        tvName.setText(itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));

        tvAddress.setText(itemList.get(position).getCity() + ", " + itemList.get(position).getState());
        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(position).getCategory()));
        tvTitle.setText(WordUtils.capitalize(itemList.get(position).getTitle()));
        tvDescription.setText(itemList.get(position).getDescription());

        tvVoucher.setText(itemList.get(position).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));

        // A value of "1" means liked and any other value means not liked. getIsLike must not
        // return null here.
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

        // "1" means saved; anything else shows the unsaved icon.
        if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
            imgSave_Popup.setImageResource(R.drawable.ic_save);
        } else {
            imgSave_Popup.setImageResource(R.drawable.ic_unsave);
        }

        imgSave_Popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {

                    // The model is flipped before the request is sent, so the popup icon,
                    // imgSave_type (when set) and the list all show the new state at once.
                    // SavePostApi then runs with the updated item.
                    if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                        GetUserPostDetailsModel.Datum tempValue = itemList.get(position);
                        tempValue.setIsSave("0");
                        // Writes the same object back into its slot; the change is already visible
                        // through the shared reference.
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

        // The image is loaded into ivProductImage even though both branches keep it hidden, and
        // both branches use the same trim length of 124.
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

        // The pager appears only when there is at least one image, and the "n/N" counter only when
        // there is more than one. It starts at "1/N", matching the first page.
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
                    // page is zero-based. With 3 images, selecting page 1 shows "2/3".
                    tvTotalImageCount.setText((page + 1) + "/" + itemList.get(position).getImgs().size());
                }
            });
        } else {
            flImagesList.setVisibility(View.GONE);
        }

        ivProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the check on tap, so zoom opens only when the post has a non-empty image
                // URL.
                if (itemList.get(position).getImg() != null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length() != 0) {
                    OpenZoomImageViewDialog(itemList.get(position).getImg());
                }

            }
        });

        tvDescription_readmore.setText(itemList.get(position).getDescription());

        final String description = itemList.get(position).getDescription();
        expandableTextView.setText(description);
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
                        // The label is chosen from the state before toggle runs: an expanded view
                        // is about to collapse, so it shows "more", and a collapsed one shows
                        // "less".
                        tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                        expandableTextView.toggle();
                    }
                }
        );


        txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), activity));

        tvTotalLike_popup_position.setText(itemList.get(position).getTotalLike());

        tvTotalComment_View_Original_post.setText(itemList.get(position).getTotalComment());

        ivDownAero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "more" is passed to ClickBottomAero together with the post position and image
                // view.
                ClickBottomAero(position, ivProductImage, "more");
            }
        });

        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept so the result from CommentActivity, which comes back under
                // From_To_Comment_page, can be matched to this post.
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

        ivLike_Popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                        // Only the popup views change here, not the list item; the new count is
                        // shown optimistically and CallLikeApiFromPopup gets the same views.
                        // totalLike must parse as an int. For example, "5" on a liked post shows
                        // 4, and on an unliked post shows 6.
                        int like = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;

                        ivLike_Popup.setImageResource(R.drawable.ic_like);
                        tvTotalLike_popup_position.setText("" + like);
                    } else {
                        int like = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;

                        ivLike_Popup.setImageResource(R.drawable.ic_fil_like);
                        tvTotalLike_popup_position.setText("" + like);
                    }

                    CallLikeApiFromPopup(position, "bless", itemList.get(position).getPostId(), ivLike_Popup, tvTotalLike_popup_position);
                }
            }
        });

        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to onActivityResult under
                // Constants.OtherUserProfileRequestCode.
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
                // The map screen gets the full last name, unlike the shortened one in the header.
                i.putExtra("postOwnerName", itemList.get(position).getFname() + " " + itemList.get(position).getLname());
                startActivity(i);
            }
        });

    }

    /**
     * Shows a bottom sheet with a single private-message option; index 0 is that option. The
     * chosen post id is passed on, and other_user_id is sent as an empty string.
     */
    public void ShowBless(final String username, final String post_id) {
        final BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.send_private_message)},
                new int[]{R.drawable.ic_private_message});
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int index) {
                // The sheet is closed before handling the choice, so it is already gone when the
                // message screen opens.
                dialog.dismiss();

                if (index == 0) {
                    startActivity(new Intent(activity, PrivateMutipleMessageActivity.class).putExtra("username", username).putExtra("str_selected_post_id", post_id).putExtra("other_user_id", ""));
                }
            }
        });
    }
}
