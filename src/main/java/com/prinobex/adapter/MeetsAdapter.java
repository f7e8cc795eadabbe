/*
 * Binds a list of post records to RecyclerView rows, each shown either as a single call-to-action
 * button or as a full post card with author, text, images, like, save and tutorial pulse markers.
 * Many taps are only forwarded by position to the ClickItem registered through RegisterInterface,
 * while the like toggle, profile, map, like-list and image zoom are handled here directly. A like
 * tap updates the row's views at once, then CallLikeApi sends the request and, on success, writes
 * the new flag and count into the list and rebinds; on failure it rebinds the row from the
 * unchanged model. Multi-image posts get a fresh pager adapter on every bind, which calls back
 * into onImageClickZoom to open a full-screen zoom dialog.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.blogc.android.views.ExpandableTextView;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.PostDistanceMapActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.MeetsFragment;
import com.prinobex.view.TouchImageView;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over GetUserPostDetailsModel.Datum items; it also acts as the zoom listener for the
 * per-row image pager adapters, so page taps reach the same dialog as single images.
 */
public class MeetsAdapter extends RecyclerView.Adapter<MeetsAdapter.MyViewHolder> implements ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    /**
     * Receiver for forwarded row actions; it stays null until RegisterInterface is called, which
     * is why every forwarding listener checks it before calling.
     */
    ClickItem clickItem;
    /**
     * The constructor replaces this empty list with the reference passed in, so the caller and the
     * adapter share one list and like results written here are visible to the caller.
     */
    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();
    MeetsFragment meetsFragment = null;
    private Activity context;
    /**
     * Collapse state for expand_text_view, keyed by adapter position, so a row's expanded or
     * collapsed description survives view recycling.
     */
    SparseBooleanArray mCollapsedStatus;
    private DisplayImageOptions options;

    /**
     * Sets the target for all ClickItem callbacks; it can be called after construction, since
     * listeners read the field at click time, not at bind time.
     */
    public void RegisterInterface(ClickItem meetsFragment) {
        clickItem = meetsFragment;
    }

    /**
     * Callbacks the host implements; each receives the bind-time adapter position, and the pulsing
     * variants also get the item itself so the host need not look it up.
     */
    public interface ClickItem {
        public void clickVouch(int position);

        public void ClickSavePost(int position);

        public void ClickStar(int position);

        public void ClickBottomAero(int position, ImageView ivUser);

        public void clickComment(int position);

        void onClickShareaNeedButton(int position);

        void EditPost(int position);

        void clickPulsingPersonalMessage(int position, GetUserPostDetailsModel.Datum getUserPostDetailsModel);

        void clickPulsingDropDownOption(int position, GetUserPostDetailsModel.Datum getUserPostDetailsModel);

        void clickPulsingProfileOption(int position, GetUserPostDetailsModel.Datum getUserPostDetailsModel);
    }

    /**
     * Stores the shared list and activity, creates the collapse-state map and configures the
     * process-wide ImageLoader singleton that onBindViewHolder later uses for the single-image
     * path.
     */
    public MeetsAdapter(Activity context, List<GetUserPostDetailsModel.Datum> itemList, MeetsFragment meetsFragment) {
        this.itemList = itemList;
        this.context = context;
        this.meetsFragment = meetsFragment;

        mCollapsedStatus = new SparseBooleanArray();

        // The configuration is built here and handed to ImageLoader.getInstance().init, so it
        // affects every user of that singleton, not only this adapter.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below normal UI work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO makes the most recently requested image load first, which favours rows that just
        // scrolled into view over ones already scrolled past.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Every view type inflates the same row layout; attachToRoot is false because RecyclerView
     * attaches the view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_neets, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    /**
     * Rebuilds every part of the row from itemList at this position; because views are recycled,
     * each visibility and listener must be set on both branches or stale state from another post
     * would show.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Hidden first so a recycled row shows no leftover post content before the branch below
        // decides what this item is.
        holder.llMainPost.setVisibility(View.GONE);

        // Items flagged for the need-and-meet button render only that button; the post card stays
        // hidden and none of its listeners are set.
        if (itemList.get(position).isNeedandMeetButton()) {

            //if need and meet button is true.
            holder.llMainPost.setVisibility(View.GONE);
            holder.llShareaNeedButton.setVisibility(View.VISIBLE);
            holder.tvSharedNeedMeet.setBackground(context.getResources().getDrawable(R.drawable.button_bg_white_color));
            holder.tvSharedNeedMeet.setText(context.getString(R.string.meet_a_need));
            holder.tvSharedNeedMeet.setTextColor(context.getResources().getColor(R.color.black));

            // The position captured here is the bind-time index, so the host receives the slot the
            // row was bound at.
            holder.llShareaNeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.onClickShareaNeedButton(position);
                    }
                }
            });

        } else {
            holder.llMainPost.setVisibility(View.VISIBLE);
            holder.llShareaNeedButton.setVisibility(View.GONE);

            // An isHide value of "1" (any case) hides the ll_main_hide section; any other value
            // shows it.
            if (itemList.get(position).getIsHide().equalsIgnoreCase("1")) {
                holder.ll_main_hide.setVisibility(View.GONE);
            } else {
                holder.ll_main_hide.setVisibility(View.VISIBLE);

            }


            // On the signed-in user's own post the save icon is swapped for the edit icon, so a
            // user can edit but not save their own post.
            if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                holder.imgSave.setVisibility(View.GONE);
                holder.imgEditPost.setVisibility(View.VISIBLE);

            } else {
                holder.imgSave.setVisibility(View.VISIBLE);
                holder.imgEditPost.setVisibility(View.GONE);
            }

            // The save flag only picks the icon; toggling it is left to ClickSavePost in the host.
            if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
                holder.imgSave.setImageResource(R.drawable.ic_save);
            } else {
                holder.imgSave.setImageResource(R.drawable.ic_unsave);
            }

            // The private marker appears only when visibility equals "private", ignoring case.
            if (itemList.get(position).getVisibility().equalsIgnoreCase("private")) {
                holder.ivPrivatePost.setVisibility(View.VISIBLE);
            } else {
                holder.ivPrivatePost.setVisibility(View.GONE);
            }

            holder.imgSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.ClickSavePost(position);
                    }
                }
            });

            // Vouch count followed by a localized suffix string; the count is concatenated as
            // returned by getTotal_vouch.
            holder.tvVoucher.setText(itemList.get(position).getTotal_vouch() + context.getString(R.string.space_vouch_for_me));

            // Glide shows the default profile drawable until the thumbnail loads; dontAnimate
            // avoids a fade on recycled rows.
            Glide.with(context).load(itemList.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.ivUser);

            // Reset to hidden first so a recycled row never keeps another author's badge.
            holder.ivAmbassador.setVisibility(View.GONE);
            // The badge is shown only when the value is non-empty and Utils.getAmbassadorImage
            // resolves it to a drawable; otherwise it stays hidden from the line above.
            if (!Utils.isValidationEmptyWithNull(itemList.get(position).getAmbassador_badge())) {
                if (Utils.getAmbassadorImage(context, itemList.get(position).getAmbassador_badge()) != null) {
                    holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(context, itemList.get(position).getAmbassador_badge()));
                    holder.ivAmbassador.setVisibility(View.VISIBLE);
                }
            }

            // Name line is the first name, a space, then what Utils.GetFirstCharacterForString
            // returns for the last name.
            holder.tvName.setText(itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
            holder.tvAddress.setText(Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()));

            itemList.get(position).getTitle().substring(0, 1).toUpperCase();
            itemList.get(position).getTitle().substring(1);


            // WordUtils.capitalize uppercases the first letter of each whitespace-separated word,
            // so "need a ride home" shows as "Need A Ride Home".
            holder.tvTitle.setText(WordUtils.capitalize(itemList.get(position).getTitle()));
            holder.tvDescription.setText(itemList.get(position).getDescription());
            // Category icon resource is chosen by Utils.GetCategoryImage from the category value.
            holder.ivCategoryImage.setImageResource(Utils.GetCategoryImage(context, itemList.get(position).getCategory()));


            //old image code
            if (itemList.get(position).getImg() != null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length() != 0) {
                // With a single image present the view is still set GONE, but the image is loaded
                // into it through ImageLoader below.
                holder.ivImage.setVisibility(View.GONE);
                // The read-more view trims after 124 characters in both branches.
                holder.tvDescription_readmore.setTrimLength(124);
                ImageLoader imageLoader = ImageLoader.getInstance();
                // Options are rebuilt per bind: memory and disk caching on, the view reset before
                // loading, and the same drawable used for empty URI, failure and loading.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)                // cached the loaded image bitmaps
                        .cacheOnDisc(true)                  //cache the loaded image in the disc
                        .resetViewBeforeLoading(true)      // reset the ImageView's state (like previous loaded image).
                        .showImageForEmptyUri(R.drawable.spl)
                        .showImageOnFail(R.drawable.spl)
                        .showImageOnLoading(R.drawable.spl)
                        .build();

                imageLoader.displayImage(itemList.get(position).getImg(), holder.ivImage, options);
            } else {

                holder.ivImage.setVisibility(View.GONE);
                holder.tvDescription_readmore.setTrimLength(124);
            }

            //new image code
            if (itemList.get(position).getImgs() != null && itemList.get(position).getImgs().size() > 0) {
                // Any non-empty image list shows the pager frame; a null or empty list hides it in
                // the else branch.
                holder.flImagesList.setVisibility(View.VISIBLE);

                // The page counter appears only for two or more images; a single image shows no
                // "1/1".
                if (itemList.get(position).getImgs().size() > 1) {
                    holder.tvTotalImageCount.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTotalImageCount.setVisibility(View.GONE);
                }

                // Counter starts at the first page because the pager gets a brand new adapter
                // below; with 3 images it reads "1/3".
                holder.tvTotalImageCount.setText("1/" + itemList.get(position).getImgs().size());

                // A new adapter per bind ties the pager to this post's images, and registering
                // this adapter as zoom listener routes page taps to onImageClickZoom.
                ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(context, itemList.get(position).getImgs());
                holder.pagerImage.setAdapter(adapter);
                adapter.setImageZoomListener(this);

                // Cleared because the holder is reused; without it, listeners from earlier binds
                // would pile up and write other posts' counts into this row.
                holder.pagerImage.clearOnPageChangeListeners();
                holder.pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position1) {

                        holder.tvTotalImageCount.setText((position1 + 1) + "/" + itemList.get(position).getImgs().size());

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            } else {
                holder.flImagesList.setVisibility(View.GONE);
            }

            // The same description is fed to three text views; the read-more view is then hidden,
            // so only the two expandable views can be visible.
            holder.tvDescription_readmore.setText(itemList.get(position).getDescription());
            holder.tvDescription_readmore.setVisibility(View.GONE);
            holder.expandableTextView.setText(itemList.get(position).getDescription());
            // Passing mCollapsedStatus and the position lets this view restore the saved expanded
            // state for this slot.
            holder.expand_text_view.setText(itemList.get(position).getDescription(), mCollapsedStatus, position);


            // The private-message pulse shows only when ISLOGIN holds a value that is not empty,
            // null or zero, the TutorialBlessSendPrivateMessageNew flag is empty, null or zero,
            // and the post belongs to someone else.
            if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) &&
                    Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialBlessSendPrivateMessageNew")) &&
                    !itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                holder.pulsatorPersonalMessage.setVisibility(View.VISIBLE);
                // Visibility and animation are switched together so hidden pulses are also stopped
                // on recycled rows.
                holder.pulsatorPersonalMessage.start();
            } else {
                holder.pulsatorPersonalMessage.setVisibility(View.GONE);
                holder.pulsatorPersonalMessage.stop();
            }


            // Same login and tutorial-flag test as above with TutorialDropDownMenuNew, but this
            // pulse is for the user's own posts only.
            if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) &&
                    Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialDropDownMenuNew")) &&
                    itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                holder.pulsatorDropDown.setVisibility(View.VISIBLE);
                holder.pulsatorDropDown.start();
            } else {
                holder.pulsatorDropDown.setVisibility(View.GONE);
                holder.pulsatorDropDown.stop();
            }

            // Line count is only known after layout, so the check is posted to run after the view
            // has measured the new text; descriptions over 3 lines get the more/less toggle.
            holder.expandableTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.expandableTextView.getLineCount() > 3)
                        holder.tvMoreToggle.setVisibility(View.VISIBLE);
                    else
                        holder.tvMoreToggle.setVisibility(View.GONE);
                }
            });

            // pulsatorProfile is not changed in this method, so it keeps the GONE state set in the
            // holder constructor.
            holder.tvMoreToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is chosen from the state before toggle(): an expanded text is
                    // about to collapse, so it shows "more", and a collapsed one shows "less".
                    holder.tvMoreToggle.setText(holder.expandableTextView.isExpanded() ? context.getString(R.string.more) : context.getString(R.string.less));
                    holder.expandableTextView.toggle();
                }
            });


            // Relative time text comes from Utils.getTimeAgo_string_pass applied to the post's
            // date-time string.
            holder.txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), context));
            // An isLike of "1" shows the filled heart, anything else the outline.
            if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                holder.ivLike.setImageResource(R.drawable.ic_fil_like);
            } else {
                holder.ivLike.setImageResource(R.drawable.ic_like);
            }
            // Counts are stored as strings and set as text directly.
            holder.tvTotalLike.setText(itemList.get(position).getTotalLike());
            holder.tvTotalComment.setText(itemList.get(position).getTotalComment());

            holder.tvVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.clickVouch(position);
                    }
                }
            });
            holder.ic_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.clickComment(position);
                    }
                }
            });

            holder.ivStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.ClickStar(position);
                    }
                }
            });

            holder.ivDownAero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.ClickBottomAero(position, holder.ivImage);
                    }
                }
            });
            // The like-count icon opens the list of users who liked, identified only by post id.
            holder.imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HeartsTouchedActivity.class).putExtra("post_id", itemList.get(position).getPostId()));
                }
            });
            // Optimistic toggle: only the views change here, the model keeps its old state until
            // CallLikeApi succeeds. With isLike "0" and totalLike "4", a tap shows the filled
            // heart and 5 at once.
            holder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without network the tap does nothing, so no request is sent and the views
                    // stay as they are.
                    if (Utils.isNetworkAvailable(context, true, false)) {
                        int getlike;
                        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                            // totalLike is parsed with Integer.parseInt, so it must hold a plain
                            // integer string.
                            getlike = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;
                            holder.ivLike.setImageResource(R.drawable.ic_like);
                            holder.tvTotalLike.setText("" + getlike);
                        } else {
                            getlike = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;
                            holder.ivLike.setImageResource(R.drawable.ic_fil_like);
                            holder.tvTotalLike.setText("" + getlike);
                        }

                        // The request is sent after the views change; its callback works from the
                        // model, which still holds the pre-tap state.
                        CallLikeApi(position, holder);

                    }
                }
            });

            holder.ivUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started for a result with Constants.OtherUserProfileRequestCode so the
                    // hosting activity can react when the profile screen returns.
                    context.startActivityForResult(new Intent(context, OtherUserProfileActivity.class).
                            putExtra("user_id", itemList.get(position).getUserId()), Constants.OtherUserProfileRequestCode);
                }
            });
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the zoom dialog for the single-image URL, the same dialog used by
                    // pager page taps.
                    OpenZoomImageViewDialog(itemList.get(position).getImg());
                }
            });

            holder.imgEditPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.EditPost(position);
                    }
                }
            });

            // Tapping the name and address block opens the map screen with the post's coordinates,
            // title and full owner name.
            holder.llNameAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PostDistanceMapActivity.class)
                            .putExtra("postLatitude", itemList.get(position).getLat())
                            .putExtra("postLongitude", itemList.get(position).getLng())
                            .putExtra("postTitle", itemList.get(position).getTitle())
                            .putExtra("postOwnerName", itemList.get(position).getFname() + " " + itemList.get(position).getLname())
                    );
                }
            });

            // Each pulse forwards both the position and the item, so the host can act on the post
            // without another lookup.
            holder.pulsatorPersonalMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.clickPulsingPersonalMessage(position, itemList.get(position));
                    }
                }
            });

            holder.pulsatorDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.clickPulsingDropDownOption(position, itemList.get(position));
                    }
                }
            });

            holder.pulsatorProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItem != null) {
                        clickItem.clickPulsingProfileOption(position, itemList.get(position));
                    }
                }
            });
        }


    }

    /**
     * Counts every item, including need-and-meet button rows.
     */
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Inner, non-static class so its constructor can use the adapter's context for fonts; it looks
     * up every row view once and sets the starting visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage, ivCategoryImage;
        ReadMoreTextView tvDescription_readmore;
        ImageView ivDownAero, imgEditPost;

        ExpandableTextView expandableTextView;
        TextView tvMoreToggle;
        com.ms.square.android.expandabletextview.ExpandableTextView expand_text_view;

        FrameLayout flImagesList;
        TextView tvTotalImageCount;
        ViewPager pagerImage;

        private ImageView ivAmbassador;
        private TextView tvAppName;

        private LinearLayout llDown;

        private ImageView ic_comment;
        private ImageView imgTotalComment;
        private ImageView imgLike;
        private ImageView ivLike;
        private TextView tvTotalLike;
        private ImageView ivUser;
        private ImageView ivStar;
        private ImageView imgSave;
        private ImageView ivPrivatePost;
        private TextView tvSharedNeedMeet;
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvVoucher;
        private TextView tvTitle;
        private TextView tvDescription;
        private TextView txtTime;
        private TextView tvTotalComment;
        LinearLayout ll_main_hide;
        LinearLayout llMainPost;
        LinearLayout llShareaNeedButton;
        LinearLayout llNameAddress;
        PulsatorLayout pulsatorPersonalMessage;
        PulsatorLayout pulsatorDropDown;
        PulsatorLayout pulsatorProfile;

        /**
         * The GONE and stop() calls below give a fresh row a known starting state before the first
         * bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_main_hide = (LinearLayout) itemView.findViewById(R.id.ll_main_hide);
            llMainPost = (LinearLayout) itemView.findViewById(R.id.llMainPost);
            llMainPost.setVisibility(View.GONE);
            llShareaNeedButton = (LinearLayout) itemView.findViewById(R.id.llShareaNeedButton);
            llShareaNeedButton.setVisibility(View.GONE);
            llNameAddress = (LinearLayout) itemView.findViewById(R.id.llNameAddress);
            pulsatorPersonalMessage = (PulsatorLayout) itemView.findViewById(R.id.pulsatorPersonalMessage);
            pulsatorPersonalMessage.setVisibility(View.GONE);
            pulsatorPersonalMessage.stop();
            pulsatorDropDown = (PulsatorLayout) itemView.findViewById(R.id.pulsatorDropDown);
            pulsatorDropDown.setVisibility(View.GONE);
            pulsatorDropDown.stop();
            pulsatorProfile = (PulsatorLayout) itemView.findViewById(R.id.pulsatorProfile);
            pulsatorProfile.setVisibility(View.GONE);
            pulsatorProfile.stop();

            llDown = (LinearLayout) itemView.findViewById(R.id.llDown);
            ic_comment = (ImageView) itemView.findViewById(R.id.imgComment);
            imgTotalComment = (ImageView) itemView.findViewById(R.id.imgTotalComment);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            ivLike = (ImageView) itemView.findViewById(R.id.ivLike);
            tvTotalLike = (TextView) itemView.findViewById(R.id.tvTotalLike);
            ivUser = (ImageView) itemView.findViewById(R.id.ivUser);
            ivStar = (ImageView) itemView.findViewById(R.id.ivStar);
            imgSave = (ImageView) itemView.findViewById(R.id.imgSave);
            ivPrivatePost = (ImageView) itemView.findViewById(R.id.ivPrivatePost);
            ivPrivatePost.setVisibility(View.GONE);
            tvSharedNeedMeet = (TextView) itemView.findViewById(R.id.tvSharedNeedMeet);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvVoucher = (TextView) itemView.findViewById(R.id.tvVoucher);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            tvTotalLike = (TextView) itemView.findViewById(R.id.tvTotalLike);
            tvTotalComment = (TextView) itemView.findViewById(R.id.tvTotalComment);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            ivImage.setVisibility(View.GONE);
            ivCategoryImage = (ImageView) itemView.findViewById(R.id.ivCategoryImage);
            tvDescription_readmore = (ReadMoreTextView) itemView.findViewById(R.id.tvDescription_readmore);
            // Roboto Regular is applied through Utils.SetCustomFont to both description views that
            // can expand.
            tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, context));
            ivDownAero = (ImageView) itemView.findViewById(R.id.ivDownAero);
            imgEditPost = (ImageView) itemView.findViewById(R.id.imgEditPost);
            imgEditPost.setVisibility(View.GONE);


            expandableTextView = (ExpandableTextView) itemView.findViewById(R.id.expandableTextView);
            expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, context));
            tvMoreToggle = itemView.findViewById(R.id.tvMoreToggle);
            expand_text_view = (com.ms.square.android.expandabletextview.ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            flImagesList = (FrameLayout) itemView.findViewById(R.id.flImagesList);
            flImagesList.setVisibility(View.GONE);
            tvTotalImageCount = itemView.findViewById(R.id.tvTotalImageCount);
            pagerImage = itemView.findViewById(R.id.pagerImage);

            ivAmbassador = (ImageView) itemView.findViewById(R.id.ivAmbassador);
            ivAmbassador.setVisibility(View.GONE);

        }
    }

    /**
     * Sends the like toggle for the post at position and, on a "True" result, flips the model's
     * like flag and count to match what the tap displayed.
     */
    public void CallLikeApi(final int position, final MyViewHolder holder) {
        // A client is built per call with the stored TOKEN preference.
        GetDataService apiInterface = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // Sends the signed-in user id, the post id and the current time in milliseconds as a
        // string.
        Call<SignUpResponse> call = apiInterface.AddLike(Preferences.GetValues("UserID"), itemList.get(position).getPostId(), "" + System.currentTimeMillis());

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // Only 2xx responses are read; the body's response code is checked before its
                // result.
                if (response.isSuccessful()) {
                    Long res_code = response.body().getResponseCode();
                    if (res_code == 7) {
                        // Code 7: clear the stored user data and restart at the main screen.
                        Utils.ClearUserOldData();

                        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task with the
                        // back stack cleared, and finish() closes this activity as well.
                        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        context.finish();

                    } else {

                        String res = response.body().getResult();
                        // A result of "True", ignoring case, counts as success; any other result
                        // shows the server's message in an alert.
                        if (res.equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                            int getlike;
                            // The model still holds the pre-tap state, so this repeats the
                            // arithmetic the tap used: isLike "0" and totalLike "4" become "1" and
                            // "5", matching what the row already shows.
                            if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                                getlike = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;

                                holder.ivLike.setImageResource(R.drawable.ic_like);

                                GetUserPostDetailsModel.Datum datum = itemList.get(position);
                                datum.setIsLike("0");
                                datum.setTotalLike(getlike + "");
                                // The same object is written back; the setters above have already
                                // changed it in the shared list.
                                itemList.set(position, datum);
                                holder.tvTotalLike.setText("" + getlike);
                            } else {
                                getlike = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;

                                holder.ivLike.setImageResource(R.drawable.ic_fil_like);

                                GetUserPostDetailsModel.Datum datum = itemList.get(position);
                                datum.setIsLike("1");
                                datum.setTotalLike(getlike + "");
                                itemList.set(position, datum);
                                holder.tvTotalLike.setText("" + getlike);
                            }
                            // Rebinds every row from the updated list, which keeps the displayed
                            // count and the model in step.
                            notifyDataSetChanged();
                        } else {
                            Utils.showAlert(context, context.getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // The model keeps its old like state, and the row is rebound to show it again.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                MeetsAdapter.this.notifyItemChanged(position);
            }
        });
    }

    /**
     * Shows the given image URL in a full-screen black dialog with a zoomable view and a back
     * button that dismisses it.
     */
    private void OpenZoomImageViewDialog(String strImageTemp) {
        // Theme_Black_NoTitleBar makes the dialog fill the screen, and the black window background
        // stays visible behind the image while it loads.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));

        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");

        TouchImageView tivZoom = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);

        // Glide loads into the TouchImageView with the splash drawable as placeholder, and
        // dontAnimate avoids a fade-in.
        Glide.with(context).load(strImageTemp).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called by ViewPager_post_Image_Sliding_Adapter when a pager page is tapped, because this
     * adapter was registered as its zoom listener during bind.
     */
    @Override
    public void onImageClickZoom(String imgUrl) {
        OpenZoomImageViewDialog(imgUrl);
    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
