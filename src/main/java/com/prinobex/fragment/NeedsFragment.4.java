package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Hosts the map-marker post popup and acts as the listener for the list, the category filter, the
 * image list and image zoom. The From_To_* values are request codes for startActivityForResult,
 * and clickposition records which itemList entry the launched screen refers to.
 */
public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    Activity activity;
    List<GetUserPostDetailsModel.Datum> itemList;
    NeedsAdapter adapter;
    public static int From_To_Others_Profile_page = 23;
    public static int From_To_Hearts_page = 20;
    public static int From_To_Comment_page = 78;
    public static int From_To_Vouches_page = 55;
    SparseBooleanArray mCollapsedStatus;
    public int clickposition;
    ImageView ivUserProfile, ivCategoryImage;
    TextView tvTitle, tvTotalComment;
    TextView tvAddress;
    PopupWindow pw;
    Boolean isOpenPopup;
    String str_marker_click_postid;
    TextView tvTotalLike_Map;

    /**
     * Builds a full-screen popup for the post whose id matches str_marker_click_postid. Requires
     * activity to be set, and str_marker_click_postid to be non-null whenever itemList has items,
     * since equalsIgnoreCase is called on it.
     */
    public void showPopup() {
        // The collapse state is recreated on each call, so expand/collapse choices do not carry
        // over between popups. Entries are keyed by the item's index in itemList.
        mCollapsedStatus = new SparseBooleanArray(); // for manage collapse status of textview descriptions
        isOpenPopup = true;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_first, null);
        pw = new PopupWindow();
        pw.setContentView(view);
        pw.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        pw.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);


        RelativeLayout relMainPopUp = view.findViewById(R.id.rlMainPopup);
        relMainPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pw is nulled after dismissing, so a second tap on the root layout does nothing.
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                }
            }
        });
        ImageView ivLike = view.findViewById(R.id.ivLike);
        ImageView ivComment = view.findViewById(R.id.imgComment);
        TextView tvTotalLike = view.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = view.findViewById(R.id.ivTotalLike);
        ImageView ivSave = view.findViewById(R.id.imgSave);
        ImageView ivTotalComment = view.findViewById(R.id.ivTotalComment);
        LinearLayout llNameAddress = view.findViewById(R.id.llNameAddress);
        LinearLayout llDown = view.findViewById(R.id.llDown);
        ImageView ivStar = view.findViewById(R.id.ivStar);
        // These locals shadow the fields of the same names, so this method never assigns
        // ivUserProfile, tvTitle, tvAddress, tvTotalComment or ivCategoryImage on the fragment.
        ImageView ivUserProfile = view.findViewById(R.id.ivUserProfile);

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        ReadMoreTextView tvDesc = view.findViewById(R.id.tvDescription_readmore);
        tvDesc.setTypeface(Utils.SetCustomFont(Constants.robotoRegular_original, activity));
        tvDesc.setVisibility(View.GONE);


        ExpandableTextView expandableTextView = view.findViewById(R.id.expandableTextView);
        expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular_original, getActivity()));
        TextView tvToggle = view.findViewById(R.id.tvMoreToggle);
        com.prinobex.view.ExpandableTextView tvDesc_newExpendable = view.findViewById(R.id.expand_text_view);
        TextView txtTime = view.findViewById(R.id.txtTime);
        TextView tvTotalComment = view.findViewById(R.id.tvTotalComment);
        ImageView ivCategoryImage = view.findViewById(R.id.ivCategoryImage);
        ImageView ivProductImage = view.findViewById(R.id.ivProductImage);
        ivProductImage.setVisibility(View.GONE);
        ImageView ivExpProductImageBlur = view.findViewById(R.id.ivExpProductImageBlur);
        FrameLayout flImagesBlur = view.findViewById(R.id.flBlurExperienceImage);
        flImagesBlur.setVisibility(View.GONE);
        FrameLayout flImagesList = view.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);
        TextView tvImageListCount = view.findViewById(R.id.tvTotalImageCount);
        ViewPager viewPager = view.findViewById(R.id.pagerImage);
        TextView tvVouches = view.findViewById(R.id.tvVoucher);
        ImageView ivDownAEro = view.findViewById(R.id.ivDownAero);


        // If no post id matches, this stays 0 and the handlers attached after the loop act on the
        // first item, while the views keep their layout defaults. Those handlers call
        // itemList.get(0) even when the list is null or empty.
        int selected_pos = 0;
        if (itemList != null && itemList.size() > 0) {
            // The loop does not stop at the first match. With duplicate post ids, the last match
            // sets selected_pos, the shown text and the per-item listeners.
            for (int i = 0; i < itemList.size(); i++) {
                if (str_marker_click_postid.equalsIgnoreCase(itemList.get(i).getPostId())) {
                    selected_pos = i;

                    Glide.with(activity).load(itemList.get(i).getThumb()).placeholder(R.drawable.ic_black_group_profile).dontAnimate().into(ivUserProfile);
                    // The last name is passed through Utils.GetFirstCharacterForString. The map
                    // screen opened from llNameAddress gets the full last name instead.
                    tvName.setText(itemList.get(i).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(i).getLname()));
                    tvAddress.setText(Utils.getCityState(itemList.get(i).getCity(), itemList.get(i).getState()));
                    tvVouches.setText(itemList.get(i).getTotal_vouch() + " " + activity.getString(R.string.vouch_for_me));
                    ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(i).getCategory()));
                    // WordUtils.capitalize uppercases the first letter of each space-separated
                    // word and leaves the other letters alone, e.g. "need a ride" becomes "Need A
                    // Ride".
                    tvTitle.setText(WordUtils.capitalize(itemList.get(i).getTitle()));
                    tvDescription.setText(itemList.get(i).getDescription());

                    if ((itemList.get(i).getImg() != null && !itemList.get(i).getImg().equalsIgnoreCase("") && itemList.get(i).getImg().length() != 0)) {
                        ivProductImage.setVisibility(View.GONE);
                        flImagesBlur.setVisibility(View.GONE);
                        tvDesc.setTrimLength(124);
                        Glide.with(activity).load(itemList.get(i).getImg()).placeholder(R.drawable.spl).dontAnimate().into(ivProductImage);
                    } else {
                        ivProductImage.setVisibility(View.GONE);
                        flImagesBlur.setVisibility(View.GONE);
                        tvDesc.setTrimLength(124);
                    }
                    if (itemList.get(i).getImgs() != null && itemList.get(i).getImgs().size() > 0) {
                        flImagesList.setVisibility(View.VISIBLE);
                        // The page counter is shown only when there are two or more images. The
                        // image frame itself shows for one or more.
                        if (itemList.get(i).getImgs().size() > 1) {
                            tvImageListCount.setVisibility(View.VISIBLE);
                        } else {
                            tvImageListCount.setVisibility(View.GONE);
                        }
                        // The counter starts at the first page. onPageSelected then rewrites it
                        // with the 0-based position plus one, so with 3 images, page index 2 shows
                        // "3/3".
                        tvImageListCount.setText("1" + "/" + itemList.get(i).getImgs().size());
                        ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(i).getImgs());
                        viewPager.setAdapter(adapter);
                        adapter.setImageZoomListener(this);
                        // Anonymous listeners can only capture effectively final locals, hence
                        // these copies of the loop index.
                        int finalI= i;
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                tvImageListCount.setText("" + (position + 1) + "/" + itemList.get(finalI).getImgs().size());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    } else {
                        flImagesList.setVisibility(View.GONE);
                    }

                    tvDesc.setText(itemList.get(i).getDescription());
                    expandableTextView.setText(itemList.get(i).getDescription());
                    // This view stores its expanded state in mCollapsedStatus under index i.
                    tvDesc_newExpendable.setText(itemList.get(i).getDescription(), mCollapsedStatus, i);

                    ExpandableTextView finalExpandableTextView = expandableTextView;
                    // getLineCount is only meaningful after layout, so the check runs in a posted
                    // Runnable. More than 3 lines reveals the toggle.
                    expandableTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalExpandableTextView.getLineCount() > 3) {
                                tvToggle.setVisibility(View.VISIBLE);
                            } else {
                                tvToggle.setVisibility(View.GONE);
                            }
                        }
                    });
                    tvToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // isExpanded is read before toggle(). An expanded view is about to
                            // collapse, so the label becomes "more"; otherwise it becomes "less".
                            tvToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                            expandableTextView.toggle();
                        }
                    });

                    txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(i).getDateTime(), activity));
                    tvTotalLike.setText(itemList.get(i).getTotalLike());
                    tvTotalComment.setText(itemList.get(i).getTotalComment());

                    if (itemList.get(i).getIsLike().equalsIgnoreCase("1")) {
                        ivLike.setImageResource(R.drawable.ic_fil_like);
                    } else {
                        ivLike.setImageResource(R.drawable.ic_like);
                    }

                    // Own posts hide the save button. Its icon and click listener are still set
                    // below.
                    if (itemList.get(i).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                        ivSave.setVisibility(View.GONE);
                    } else {
                        ivSave.setVisibility(View.VISIBLE);
                    }


                    // isSave and isLike are compared with "1" as a string flag. Any other value
                    // counts as not saved or not liked.
                    if (itemList.get(i).getIsSave().equalsIgnoreCase("1")) {
                        ivSave.setImageResource(R.drawable.ic_save);
                    } else {
                        ivSave.setImageResource(R.drawable.ic_unsave);
                    }
                    int finalI2 = i;
                    ImageView finalIvSave = ivSave;
                    ivSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                // The flag is flipped on the shared list item before SavePostApi
                                // runs. notifyDataSetChanged keeps the list row in step with the
                                // popup. Only the save direction shows a toast.
                                if (itemList.get(finalI2).getIsSave().equalsIgnoreCase("1")) {
                                    GetUserPostDetailsModel.Datum item = itemList.get(finalI2);
                                    item.setIsSave("0");
                                    itemList.set(finalI2, item);
                                    adapter.notifyDataSetChanged();

                                    if (finalIvSave != null) {
                                        // The icon is chosen from the flag just written, so it
                                        // always shows the new state.
                                        if (itemList.get(finalI2).getIsSave().equalsIgnoreCase("1")) {
                                            finalIvSave.setImageResource(R.drawable.ic_save);
                                        } else {
                                            finalIvSave.setImageResource(R.drawable.ic_unsave);
                                        }
                                    }

                                    // The position and the popup's save icon are handed to
                                    // SavePostApi, which can update the icon from the request's
                                    // outcome.
                                    SavePostApi(finalI2, finalIvSave);
                                } else {
                                    GetUserPostDetailsModel.Datum item = itemList.get(finalI2);
                                    item.setIsSave("1");
                                    itemList.set(finalI2, item);
                                    adapter.notifyDataSetChanged();

                                    if (finalIvSave != null) {
                                        if (itemList.get(finalI2).getIsSave().equalsIgnoreCase("1")) {
                                            finalIvSave.setImageResource(R.drawable.ic_save);
                                        } else {
                                            finalIvSave.setImageResource(R.drawable.ic_unsave);
                                        }
                                    }

                                    Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                                    SavePostApi(finalI2, finalIvSave);
                                }
                            }
                        }
                    });
                }
            }
        }


        final int finalI1 = selected_pos;
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickposition = finalI1;
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("user_id", itemList.get(finalI1).getUserId());
                intent.putExtra("profile", itemList.get(finalI1).getProfile());
                intent.putExtra("profile_thumb", itemList.get(finalI1).getThumb());
                intent.putExtra("profile_name", itemList.get(finalI1).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalI1).getLname()));
                intent.putExtra("post_id", itemList.get(finalI1).getPostId());
                intent.putExtra("product_url", itemList.get(finalI1).getImg());
                intent.putExtra("title", WordUtils.capitalize(itemList.get(finalI1).getTitle()));
                intent.putExtra("description", itemList.get(finalI1).getDescription());
                intent.putExtra("date", itemList.get(finalI1).getDateTime());
                intent.putExtra("category", itemList.get(finalI1).getCategory());
                intent.putExtra("total_comment", itemList.get(finalI1).getTotalComment());
                intent.putExtra("ambassador_badge", itemList.get(finalI1).getAmbassador_badge());
                // The result arrives with From_To_Comment_page, and clickposition tells the
                // handler which item to refresh. ivTotalComment below launches the same screen
                // with the same extras.
                startActivityForResult(intent, From_To_Comment_page);
            }
        });

        tvVouches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickposition = finalI1;
                startActivityForResult(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                        .putExtra("user_id", itemList.get(finalI1).getUserId())
                        .putExtra("fname", itemList.get(finalI1).getFname())
                        .putExtra("lname", itemList.get(finalI1).getLname())
                        .putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(finalI1).getCity()))
                        .putExtra("state", itemList.get(finalI1).getState())
                        .putExtra("profile", itemList.get(finalI1).getProfile())
                        .putExtra("profile_thumb", itemList.get(finalI1).getThumb())
                        .putExtra("ambassador_badge", itemList.get(finalI1).getAmbassador_badge()), From_To_Vouches_page);
            }
        });


        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Comparison is against the logged-in user id stored in Preferences under
                // "UserID". Messaging yourself is refused with an alert.
                if (itemList.get(finalI1).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
                } else {
                    ShowBless(itemList.get(finalI1).getFname(), itemList.get(finalI1).getPostId(), finalI1, itemList.get(finalI1).getUserId(), itemList.get(finalI1).getTitle(), itemList.get(finalI1).getCategory());
                }
            }
        });

        ivDownAEro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner gets the dialog that offers turning the post off; other users get the
                // dialog without it.
                if (itemList.get(finalI1).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    OpenTurnOffBottomDialog(finalI1, ivProductImage);
                } else {
                    OpenWithOutTurnOffBottomDialog(finalI1, ivProductImage);
                }
            }
        });


        ivTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickposition = finalI1;
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("user_id", itemList.get(finalI1).getUserId());
                intent.putExtra("profile", itemList.get(finalI1).getProfile());
                intent.putExtra("profile_thumb", itemList.get(finalI1).getThumb());
                intent.putExtra("profile_name", itemList.get(finalI1).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalI1).getLname()));
                intent.putExtra("post_id", itemList.get(finalI1).getPostId());
                intent.putExtra("product_url", itemList.get(finalI1).getImg());
                intent.putExtra("title", WordUtils.capitalize(itemList.get(finalI1).getTitle()));
                intent.putExtra("description", itemList.get(finalI1).getDescription());
                intent.putExtra("date", itemList.get(finalI1).getDateTime());
                intent.putExtra("category", itemList.get(finalI1).getCategory());
                intent.putExtra("total_comment", itemList.get(finalI1).getTotalComment());
                intent.putExtra("ambassador_badge", itemList.get(finalI1).getAmbassador_badge());
                startActivityForResult(intent, From_To_Comment_page);
            }
        });

        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickposition = finalI1;
                startActivityForResult(new Intent(activity, HeartsTouchedActivity.class)
                        .putExtra("post_id", itemList.get(finalI1).getPostId()), From_To_Hearts_page);
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(activity, true, false)) {
                    if (itemList.get(finalI1).getIsLike().equalsIgnoreCase("1")) {
                        // The count comes from the stored totalLike, which must parse as an int or
                        // parseInt throws NumberFormatException. For example, "5" on a liked post
                        // shows 4. isLike and totalLike on the item are not changed here;
                        // CallLikeApi receives the position and views.
                        int count = Integer.parseInt(itemList.get(finalI1).getTotalLike()) - 1;
                        ivLike.setImageResource(R.drawable.ic_like);
                        tvTotalLike.setText("" + count);
                        // tvTotalLike_Map must be non-null here because the map label is updated
                        // alongside the popup's own.
                        tvTotalLike_Map.setText("" + count);
                    } else {
                        int count = Integer.parseInt(itemList.get(finalI1).getTotalLike()) + 1;
                        ivLike.setImageResource(R.drawable.ic_fil_like);
                        tvTotalLike.setText("" + count);
                        tvTotalLike_Map.setText("" + count);
                    }
                    CallLikeApi(finalI1, "need", itemList.get(finalI1).getPostId(), ivLike, tvTotalLike);
                }

            }
        });

        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickposition = finalI1;
                startActivityForResult(new Intent(activity, OtherUserProfileActivity.class)
                        .putExtra("user_id", itemList.get(finalI1).getUserId()), From_To_Others_Profile_page);
            }
        });
        llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a plain startActivity, so no result returns and clickposition is left
                // unchanged.
                startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", itemList.get(finalI1).getLat())
                        .putExtra("postLongitude", itemList.get(finalI1).getLng())
                        .putExtra("postTitle", itemList.get(finalI1).getTitle())
                        .putExtra("postOwnerName", itemList.get(finalI1).getFname()+" "+itemList.get(finalI1).getLname())
                );
            }
        });
    }

}
