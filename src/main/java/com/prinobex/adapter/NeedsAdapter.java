/*
 * Binds a list of GetUserPostDetailsModel.Datum records to a RecyclerView feed. Most rows show the
 * author's avatar, name, location, title, description, an image pager and like and comment counts.
 * Rows flagged with isNeedandMeetButton show only a share button instead. Most taps are forwarded
 * to a ClickItem host set through RegisterInterface, but this adapter handles some itself: it
 * opens profile and likes screens, shows a full-screen zoom dialog, and toggles likes through a
 * Retrofit call. Like and expand toggles write back into itemList, so a later rebind shows the
 * same state. The constructor sets up the shared ImageLoader before any row is bound, because
 * binding a row with an image uses it.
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
import android.view.animation.OvershootInterpolator;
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
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.NeedsFragment;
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
 * Also acts as the zoom listener for each per-row image pager adapter, so a tap on a pager image
 * opens the same zoom dialog as a tap on the single post image.
 */
public class NeedsAdapter extends RecyclerView.Adapter<NeedsAdapter.MyViewHolder> implements ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    /**
     * Holds the caller's list by reference, not a copy. Writes made here, such as is_expanded,
     * isLike and totalLike, land in the caller's models too.
     */
    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();
    private Activity context;
    ClickItem clickItem;
    /**
     * Stored here, but none of the code shown reads it.
     */
    NeedsFragment needsFragment = null;
    private DisplayImageOptions options;

    /**
     * Besides storing its arguments, the constructor configures the process-wide ImageLoader
     * singleton. Requests run LIFO, so the most recently requested images, usually the rows just
     * scrolled into view, load first. Disk cache files are named by MD5, and only one decoded size
     * per URI is kept in memory.
     */
    public NeedsAdapter(Activity context, List<GetUserPostDetailsModel.Datum> itemList, NeedsFragment needsFragment) {
        this.itemList = itemList;
        this.context = context;
        this.needsFragment = needsFragment;
        mCollapsedStatus = new SparseBooleanArray();

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Host callbacks for row actions. Each call made from this adapter passes the adapter position
     * captured at bind time, and some also pass the row's model.
     */
    public interface ClickItem {
        void ClickLike(int pos);

        void ClickComment(int pos);

        void ClickBottomAero(int pos, ImageView imageView);

        void ClickSavePost(int pos);

        void ClickVouchme(int pos);

        void ClickStar(int pos);

        void EditPost(int pos);

        void clickPostAddress(int pos, GetUserPostDetailsModel.Datum post);

        void onClickShareaNeedButton(int pos);

        void clickPulsingPersonalMessage(int pos, GetUserPostDetailsModel.Datum post);

        void clickPulsingDropDownOption(int pos, GetUserPostDetailsModel.Datum post);

        void clickPulsingProfileOption(int pos, GetUserPostDetailsModel.Datum post);
    }

    /**
     * Until this is called, clickItem is null, and every forwarding listener checks for null and
     * does nothing.
     */
    public void RegisterInterface(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    /**
     * Every row uses the same row_neets layout whatever the view type. The holder's constructor
     * then hides the optional views until a bind shows them.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_neets, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Binding resets each optional view to a known state before deciding whether to show it.
     * Recycled holders still carry the previous row's visibility, icons, pulsators and pager
     * listeners.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Hidden first so a recycled holder that last showed a post does not flash it when this
        // row turns out to be a share-button item.
        holder.llMainPost.setVisibility(View.GONE);

        // Share-button items return early, so none of the post fields are read for them. Such an
        // item needs only the flag to be bound.
        if (itemList.get(position).isNeedandMeetButton()) {
            holder.llMainPost.setVisibility(View.GONE);
            holder.llShareaNeedButton.setVisibility(View.VISIBLE);
            holder.tvSharedNeedMeet.setBackground(context.getResources().getDrawable(R.drawable.button_bg_fb_with_border_color));
            holder.tvSharedNeedMeet.setText(context.getString(R.string.share_a_need));
            holder.tvSharedNeedMeet.setTextColor(context.getResources().getColor(R.color.white));
            holder.llShareaNeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickItem != null)
                        clickItem.onClickShareaNeedButton(position);
                }
            });
            return;
        }

        holder.llMainPost.setVisibility(View.VISIBLE);
        holder.llShareaNeedButton.setVisibility(View.GONE);

        // The owner is found by a case-insensitive match of the post's userId against the stored
        // UserID. Owners get the edit icon, and everyone else gets the save icon.
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            holder.imgSave.setVisibility(View.GONE);
            holder.imgEditPost.setVisibility(View.VISIBLE);
        } else {
            holder.imgSave.setVisibility(View.VISIBLE);
            holder.imgEditPost.setVisibility(View.GONE);
        }
        // Flags such as isSave, isHide and isLike arrive as strings. Only "1" counts as set, and
        // any other value takes the else branch.
        if (itemList.get(position).getIsSave().equalsIgnoreCase("1"))
            holder.imgSave.setImageResource(R.drawable.ic_save);
        else holder.imgSave.setImageResource(R.drawable.ic_unsave);

        if (itemList.get(position).getIsHide().equalsIgnoreCase("1"))
            holder.ll_main_hide.setVisibility(View.GONE);
        else holder.ll_main_hide.setVisibility(View.VISIBLE);

        if (itemList.get(position).getVisibility().equalsIgnoreCase("private"))
            holder.ivPrivatePost.setVisibility(View.VISIBLE);
        else holder.ivPrivatePost.setVisibility(View.GONE);

        // The vouch count is put directly in front of a string resource, so the resource text
        // supplies its own leading space.
        holder.tvVoucher.setText(itemList.get(position).getTotal_vouch() + context.getString(R.string.space_vouch_for_me));

        Glide.with(context).load(itemList.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.ivUser);

        // Reset on each bind, so a recycled holder does not keep the previous row's badge. It is
        // shown only when the badge string is non-empty and Utils resolves a drawable for it.
        holder.ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getAmbassador_badge())) {
            if (Utils.getAmbassadorImage(context, itemList.get(position).getAmbassador_badge()) != null) {
                holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(context, itemList.get(position).getAmbassador_badge()));
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }

        // The first name is joined with whatever Utils.GetFirstCharacterForString returns for the
        // last name.
        holder.tvName.setText(itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
        holder.tvAddress.setText(Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()));
        holder.tvTitle.setText(WordUtils.capitalize(itemList.get(position).getTitle()));

        holder.tvDescription.setText(itemList.get(position).getDescription());

        holder.expandableTextView.setText(itemList.get(position).getDescription());
        holder.expandableTextView.setAnimationDuration(750L);
        // set interpolators for both expanding and collapsing animations
        holder.expandableTextView.setInterpolator(new OvershootInterpolator());
        // or set them separately
        holder.expandableTextView.setExpandInterpolator(new OvershootInterpolator());
        holder.expandableTextView.setCollapseInterpolator(new OvershootInterpolator());

        // Both description views start hidden. tvDescription is reset to unlimited lines so that
        // the runnable below measures the full text, not a count left over from a previous row.
        holder.expandableTextView.setVisibility(View.GONE);
        holder.tvDescription.setVisibility(View.GONE);
        holder.tvDescription.setMaxLines(Integer.MAX_VALUE);

        // The shared mCollapsedStatus array, keyed by adapter position, lets this library view
        // remember each row's collapsed state across recycling.
        holder.expand_text_view.setText(itemList.get(position).getDescription(), mCollapsedStatus, position);

        // The message pulsator shows only when ISLOGIN holds a value, the message tutorial flag is
        // still empty or zero, and the post belongs to someone else. In any other case it is
        // hidden and its animation stopped, so a recycled holder does not keep pulsing.
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialBlessSendPrivateMessageNew"))
                && !itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            holder.pulsatorPersonalMessage.setVisibility(View.VISIBLE);
            holder.pulsatorPersonalMessage.start();
        } else {
            holder.pulsatorPersonalMessage.setVisibility(View.GONE);
            holder.pulsatorPersonalMessage.stop();
        }

        // The same test as above, but with the drop-down tutorial flag and only on the user's own
        // posts, so the two pulsators never show on the same row.
        if (!Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("ISLOGIN")) && Utils.isValidationEmptyWithNullandZero(Preferences.GetValues("TutorialDropDownMenuNew"))
                && itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            holder.pulsatorDropDown.setVisibility(View.VISIBLE);
            holder.pulsatorDropDown.start();
        } else {
            holder.pulsatorDropDown.setVisibility(View.GONE);
            holder.pulsatorDropDown.stop();
        }

        // Posted to the UI thread's queue so the line count is read after this bind finishes
        // rather than in the middle of it. The runnable captures position, so it uses the item
        // bound here.
        holder.tvDescription.post(new Runnable() {
            @Override
            public void run() {

                int lineCount = holder.tvDescription.getLineCount();
                Logger.e("16/02 lineCount ----> ", "" + lineCount);
                // Example: a 5-line description with is_expanded null shows the toggle and is cut
                // to 3 lines. The same text with is_expanded true shows all 5. At 3 lines or
                // fewer, the toggle is hidden and the line limit stays unlimited.
                if (lineCount > 3) {
                    holder.tvMoreToggle.setVisibility(View.VISIBLE);
                    holder.tvDescription.setMaxLines(3);
                    if (itemList.get(position).getIs_expanded() != null) {
                        if (itemList.get(position).getIs_expanded()) {
                            holder.tvDescription.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            holder.tvDescription.setMaxLines(3);
                        }
                    } else {
                        holder.tvDescription.setMaxLines(3);
                    }
                } else {
                    holder.tvMoreToggle.setVisibility(View.GONE);
                }
            }
        });

        // The toggle's state comes from expandableTextView.isExpanded(), not from the model.
        // tvDescription only mirrors that state through its line limit. The result is written to
        // is_expanded so the runnable above restores it on the next bind.
        holder.tvMoreToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tvMoreToggle.setText(holder.expandableTextView.isExpanded() ? context.getString(R.string.more) : context.getString(R.string.less));
                holder.tvDescription.setMaxLines(Integer.MAX_VALUE);

                if (holder.expandableTextView.isExpanded()) {
                    holder.expandableTextView.collapse();
                    holder.tvDescription.setMaxLines(3);
                    holder.tvMoreToggle.setText(context.getString(R.string.more));
                    itemList.get(position).setIs_expanded(false);
                } else {
                    holder.expandableTextView.expand();
                    holder.tvMoreToggle.setText(context.getString(R.string.less));
                    holder.tvDescription.setMaxLines(Integer.MAX_VALUE);
                    itemList.get(position).setIs_expanded(true);
                }
            }
        });

        // Both callbacks are empty, so the expand and collapse animations have no side effects
        // here.
        holder.expandableTextView.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
            }
        });

        // The single-image field counts as present only when it is non-null and non-empty. In both
        // branches ivImage stays hidden and the read-more trim length is set to 124.
        if (itemList.get(position).getImg() != null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length() != 0) {
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDescription_readmore.setTrimLength(124);

            ImageLoader loader = ImageLoader.getInstance();
            // resetViewBeforeLoading clears the recycled ImageView before the new load. The spl
            // drawable stands in while the image loads, on failure, and for an empty URI.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.spl)
                    .showImageOnFail(R.drawable.spl)
                    .showImageOnLoading(R.drawable.spl).build();
            loader.displayImage(itemList.get(position).getImg(), holder.ivImage, defaultOptions);

        } else {
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDescription_readmore.setTrimLength(124);
        }

        // Multi-image posts get a fresh pager adapter on each bind. The counter is shown only when
        // there is more than one image.
        if (itemList.get(position).getImgs() != null && itemList.get(position).getImgs().size() > 0) {
            holder.flImagesList.setVisibility(View.VISIBLE);

            if (itemList.get(position).getImgs().size() > 1) {
                holder.tvTotalImageCount.setVisibility(View.VISIBLE);
            } else {
                holder.tvTotalImageCount.setVisibility(View.GONE);
            }

            // The counter starts at the first page. For 3 images it reads "1/3", and swiping to
            // page index 2 makes onPageSelected show "3/3".
            holder.tvTotalImageCount.setText("1" + "/" + itemList.get(position).getImgs().size());
            ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(context,
                    itemList.get(position).getImgs());
            holder.pagerImage.setAdapter(adapter);
            adapter.setImageZoomListener(this);
            // Listeners are cleared before adding a new one. Otherwise a recycled pager would keep
            // the counter listeners from earlier rows and update the counter with their image
            // totals.
            holder.pagerImage.clearOnPageChangeListeners();
            holder.pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    holder.tvTotalImageCount.setText((i + 1) + "/" + itemList.get(position).getImgs().size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        } else {
            holder.flImagesList.setVisibility(View.GONE);
        }

        // The read-more view gets the description but is hidden, so the visible text comes from
        // the expandable views above.
        holder.tvDescription_readmore.setText(itemList.get(position).getDescription());
        holder.tvDescription_readmore.setVisibility(View.GONE);
        // Utils.GetCategoryImage maps the category to a drawable resource id.
        // Utils.getTimeAgo_string_pass formats the post's date as text relative to now.
        holder.ivCategoryImage.setImageResource(Utils.GetCategoryImage(context, itemList.get(position).getCategory()));
        holder.txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), context));
        if (itemList.get(position).getIsLike().equalsIgnoreCase("1"))
            holder.ivLike.setImageResource(R.drawable.ic_fil_like);
        else holder.ivLike.setImageResource(R.drawable.ic_like);
        // The like and comment counts are shown as the raw strings stored in the model.
        holder.tvTotalLike.setText(itemList.get(position).getTotalLike());
        holder.tvTotalComment.setText(itemList.get(position).getTotalComment());

        // Besides the position, the host also gets this row's main ImageView.
        holder.ivDownAero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickBottomAero(position, holder.ivImage);
            }
        });
        holder.ic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickComment(position);
            }
        });

        holder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickSavePost(position);
            }
        });
        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickStar(position);
            }
        });
        // Opens HeartsTouchedActivity for this post and passes its id as post_id.
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                context.startActivity(new Intent(context, HeartsTouchedActivity.class)
                        .putExtra("post_id", itemList.get(position).getPostId()));

            }
        });

        // Updates only the view at once, before the request. The model keeps its old isLike and
        // totalLike until CallLikeApi succeeds. totalLike must be a decimal integer string, or
        // Integer.parseInt throws. Example: isLike "1" and totalLike "5" show the empty heart and
        // 4 right away.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(context, true, false)) {
                    Logger.e("31/07 like or unlike test ----> ", itemList.get(position).getIsLike());
                    if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                        int s = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;
                        holder.ivLike.setImageResource(R.drawable.ic_like);
                        holder.tvTotalLike.setText("" + s);
                    } else {
                        int s = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;
                        holder.ivLike.setImageResource(R.drawable.ic_fil_like);
                        holder.tvTotalLike.setText("" + s);
                    }
                    // Called only after the view was updated, and only when
                    // Utils.isNetworkAvailable reports a connection. With no connection the tap
                    // changes nothing.
                    CallLikeApi(position, holder);

                }
            }
        });
        holder.ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for a result with Constants.OtherUserProfileRequestCode, so the hosting
                // activity receives the profile screen's result.
                context.startActivityForResult(new Intent(context, OtherUserProfileActivity.class)
                        .putExtra("user_id", itemList.get(position).getUserId()), Constants.OtherUserProfileRequestCode);

            }
        });

        holder.tvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickVouchme(position);
            }
        });

        // The zoom dialog shows the single img URL, not one of the pager images. Pager images
        // reach the dialog through onImageClickZoom instead.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenZoomImageViewDialog(itemList.get(position).getImg());
            }
        });

        holder.imgEditPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.EditPost(position);
            }
        });

        holder.llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.clickPostAddress(position, itemList.get(position));
            }
        });

        holder.pulsatorPersonalMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.clickPulsingPersonalMessage(position, itemList.get(position));
            }
        });

        holder.pulsatorDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.clickPulsingDropDownOption(position, itemList.get(position));
            }
        });

        holder.pulsatorProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.clickPulsingProfileOption(position, itemList.get(position));
            }
        });
    }

    /**
     * Share-button items count as rows, so the count includes them.
     */
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Sends the same AddLike request whether the tap liked or unliked. The request has no like or
     * unlike flag, only the user id, the post id and the current time in milliseconds as a string.
     * The model is flipped only after the server answers.
     */
    public void CallLikeApi(final int position, final MyViewHolder holder) {
        GetDataService apiService = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call_Api = apiService.AddLike(Preferences.GetValues("UserID"), itemList.get(position).getPostId()
                , "" + System.currentTimeMillis());

        call_Api.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                // A non-successful HTTP response falls through with no UI change. A successful one
                // is assumed to have a body.
                if (response.isSuccessful()) {

                    // Response code 7 clears the stored user data and restarts MainActivity in a
                    // fresh task. The CLEAR_TASK and NEW_TASK flags remove the old back stack, and
                    // finish() closes this activity too, so no row handling follows.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        context.startActivity(new Intent(context, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        context.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {

                        Logger.e("20/07 post model class ====> ", response.body().toString());

                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        // The new state is worked out from the model, which still holds the
                        // pre-tap state because the tap changed only the view. Example: isLike "1"
                        // and totalLike "5" become isLike "0" and totalLike "4", matching what the
                        // tap already showed.
                        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                            int s = Integer.parseInt(itemList.get(position).getTotalLike()) - 1;
                            holder.ivLike.setImageResource(R.drawable.ic_like);

                            GetUserPostDetailsModel.Datum post = itemList.get(position);
                            post.setIsLike("0");
                            post.setTotalLike(s + "");
                            itemList.set(position, post);

                            holder.tvTotalLike.setText("" + s);
                        } else {
                            int s = Integer.parseInt(itemList.get(position).getTotalLike()) + 1;
                            holder.ivLike.setImageResource(R.drawable.ic_fil_like);

                            GetUserPostDetailsModel.Datum post = itemList.get(position);
                            post.setIsLike("1");
                            post.setTotalLike(s + "");
                            itemList.set(position, post);

                            holder.tvTotalLike.setText("" + s);
                        }

                        // Rebinds all rows from the updated models, so any view bound from this
                        // item shows the stored state. The host's ClickLike then runs after the
                        // model change.
                        NeedsAdapter.this.notifyDataSetChanged();

                        if (clickItem != null)
                            clickItem.ClickLike(position);

                        Logger.e("31/07 Successfully Api like or unlike test ----> ", itemList.get(position).getIsLike());
                    } else {
                        // When the server's result is not "True", its message is shown in an alert
                        // titled with the app name.
                        Utils.showAlert(context, context.getString(R.string.app_name), response.body().getResponseMsg());
                    }

                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // The model keeps its old like state, and the row is rebound to show it again.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // A rebind of just this row is enough, because the optimistic change touched only
                // this holder's views.
                NeedsAdapter.this.notifyItemChanged(position);
            }
        });

    }

    /**
     * A non-static inner class, so the constructor can read the adapter's context to load the
     * custom font.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llDown, llNameAddress;
        private ImageView ic_comment;
        private ImageView imgSave, imgTotalComment, imgLike, ivLike, ivUser, ivStar;
        private TextView tvSharedNeedMeet;
        private TextView tvName, tvAddress, tvVoucher, tvTitle, tvDescription;
        ReadMoreTextView tvDescription_readmore;
        ExpandableTextView expandableTextView;
        TextView tvMoreToggle;
        private TextView txtTime, tvTotalLike, tvTotalComment;
        ImageView ivImage, ivCategoryImage, ivDownAero;
        ImageView imgEditPost;
        LinearLayout ll_main_hide, llMainPost, llShareaNeedButton;
        com.ms.square.android.expandabletextview.ExpandableTextView expand_text_view;
        ImageView ivPrivatePost;
        FrameLayout flImagesList;
        TextView tvTotalImageCount;
        ViewPager pagerImage;
        PulsatorLayout pulsatorPersonalMessage, pulsatorDropDown, pulsatorProfile;
        private ImageView ivAmbassador;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Each optional view is hidden and each pulsator stopped as soon as it is found. A new
            // holder therefore starts in the same state that onBindViewHolder resets to.
            ll_main_hide = (LinearLayout) itemView.findViewById(R.id.ll_main_hide);
            llMainPost = (LinearLayout) itemView.findViewById(R.id.llMainPost);
            llMainPost.setVisibility(View.GONE);

            llShareaNeedButton = (LinearLayout) itemView.findViewById(R.id.llShareaNeedButton);
            llShareaNeedButton.setVisibility(View.GONE);

            llNameAddress = (LinearLayout) itemView.findViewById(R.id.llNameAddress);

            // No cast is needed here because findViewById is generic and infers PulsatorLayout
            // from the field type.
            pulsatorPersonalMessage = itemView.findViewById(R.id.pulsatorPersonalMessage);
            pulsatorPersonalMessage.setVisibility(View.GONE);
            pulsatorPersonalMessage.stop();

            pulsatorDropDown = itemView.findViewById(R.id.pulsatorDropDown);
            pulsatorDropDown.setVisibility(View.GONE);
            pulsatorDropDown.stop();

            // pulsatorProfile is hidden and stopped here. onBindViewHolder sets only its click
            // listener.
            pulsatorProfile = itemView.findViewById(R.id.pulsatorProfile);
            pulsatorProfile.setVisibility(View.GONE);
            pulsatorProfile.stop();

            llDown = (LinearLayout) itemView.findViewById(R.id.llDown);
            ic_comment = (ImageView) itemView.findViewById(R.id.imgComment);
            imgSave = (ImageView) itemView.findViewById(R.id.imgSave);
            imgTotalComment = (ImageView) itemView.findViewById(R.id.imgTotalComment);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            ivLike = (ImageView) itemView.findViewById(R.id.ivLike);
            ivUser = (ImageView) itemView.findViewById(R.id.ivUser);
            ivStar = (ImageView) itemView.findViewById(R.id.ivStar);
            tvSharedNeedMeet = (TextView) itemView.findViewById(R.id.tvSharedNeedMeet);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvVoucher = (TextView) itemView.findViewById(R.id.tvVoucher);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvDescription_readmore = (ReadMoreTextView) itemView.findViewById(R.id.tvDescription_readmore);
            tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, context));

            expandableTextView = (ExpandableTextView)itemView.findViewById(R.id.expandableTextView);
            expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, context));

            tvMoreToggle = (TextView) itemView.findViewById(R.id.tvMoreToggle);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            tvTotalLike = (TextView) itemView.findViewById(R.id.tvTotalLike);
            tvTotalComment = (TextView) itemView.findViewById(R.id.tvTotalComment);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            ivCategoryImage = (ImageView) itemView.findViewById(R.id.ivCategoryImage);
            ivDownAero = (ImageView) itemView.findViewById(R.id.ivDownAero);
            imgEditPost = (ImageView) itemView.findViewById(R.id.imgEditPost);
            imgEditPost.setVisibility(View.GONE);
            expand_text_view = (com.ms.square.android.expandabletextview.ExpandableTextView) itemView.findViewById(R.id.expand_text_view);

            ivPrivatePost = itemView.findViewById(R.id.ivPrivatePost);
            ivPrivatePost.setVisibility(View.GONE);

            flImagesList = itemView.findViewById(R.id.flImagesList);
            flImagesList.setVisibility(View.GONE);

            tvTotalImageCount = itemView.findViewById(R.id.tvTotalImageCount);
            pagerImage = itemView.findViewById(R.id.pagerImage);

            ivAmbassador = itemView.findViewById(R.id.ivAmbassador);
            ivAmbassador.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a full-screen dialog on a black background with a pinch-zoomable image and a back
     * button that dismisses it. Used both for the post's single image and for pager images.
     */
    private void OpenZoomImageViewDialog(String ImageUrl) {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.BLACK));
        // Window features must be requested before setContentView, or Android rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");

        //initialise the dialog views
        TouchImageView tivZoom = (TouchImageView) dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = (ImageView) dialog.findViewById(R.id.ivBack);

        // The spl drawable is shown until Glide finishes loading the URL into the zoomable view.
        Glide.with(context).load(ImageUrl).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Called by a row's ViewPager_post_Image_Sliding_Adapter once this adapter registers as its
     * zoom listener during binding.
     */
    @Override
    public void onImageClickZoom(String ImageUrl) {
        OpenZoomImageViewDialog(ImageUrl);
    }

    /**
     * Created once in the constructor and shared by all rows. Its key is the adapter position
     * passed to expand_text_view.setText.
     */
    SparseBooleanArray mCollapsedStatus;

    /**
     * The id is the position itself, so an item's id changes if items are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
