/*
 * Binds a list of user post records to rows of a RecyclerView feed, and each record's bless type
 * flag picks one of two ways to fill the row. onBindViewHolder fills each recycled holder from
 * itemList and wires its controls. Most taps go to a ClickItem host set through RegisterInterface,
 * while taps on the profile picture, likes icon and name area start activities directly. The like
 * button changes the row at once, then CallLikeApi sends the change with Retrofit and writes the
 * new like state into the shared itemList only when the server returns a True result. Image taps,
 * whether on the row image or in the row's image pager through the zoom listener, open a
 * bottom-anchored zoom dialog.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.prinobex.fragment.BlessingFragment;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the pager adapter's zoom listener so that each row's image pager can send image taps
 * back here, where they open the zoom dialog.
 */
public class BlessingAdapter extends RecyclerView.Adapter<BlessingAdapter.MyViewHolder> implements ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    /**
     * Indexed by adapter position. The constructor replaces this default with the caller's list
     * itself rather than a copy, and like results are written back into it.
     */
    List<GetUserPostDetailsModel.Datum> itemList = new ArrayList<>();
    BlessingFragment blessingFragment = null;
    Activity activity;

    /**
     * Sets up the collapse-state map used by the expandable text rows and configures the global
     * Universal Image Loader singleton with the context passed in.
     */
    public BlessingAdapter(Activity context, List<GetUserPostDetailsModel.Datum> list, BlessingFragment mFragment) {
        this.itemList = list;
        this.activity = context;
        this.blessingFragment = mFragment;
        mCollapsedStatus = new SparseBooleanArray();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal work such as the
        // UI.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO loads the most recently requested image first, which favours rows that have just
        // scrolled into view.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        //create and initialize ImageLoader with this config
        ImageLoader.getInstance().init(config.build());
    }
    private DisplayImageOptions options;
    ClickItem clickItem;
    /**
     * Every ClickItem forwarding below checks for null, so those taps do nothing until a host
     * registers here.
     */
    public void RegisterInterface(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    @Override
    public BlessingAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_bless, viewGroup, false);
        return new BlessingAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BlessingAdapter.MyViewHolder holder, final int position) {

        // Posts owned by the signed-in user show the edit button in place of the save button. The
        // owner is found by a case-insensitive match of the post's user id against the stored
        // UserID preference.
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            holder.imgSave.setVisibility(View.GONE);
            holder.imgEditPost.setVisibility(View.VISIBLE);
        } else {
            holder.imgSave.setVisibility(View.VISIBLE);
            holder.imgEditPost.setVisibility(View.GONE);
        }

        // isSave is a string flag: "1" shows the saved icon, and any other value shows the unsaved
        // one.
        if (itemList.get(position).getIsSave().equalsIgnoreCase("1")) {
            holder.imgSave.setImageResource(R.drawable.ic_save);
        } else {
            holder.imgSave.setImageResource(R.drawable.ic_unsave);
        }

        // Holders are reused across rows, so each visibility is set in both branches to keep a
        // previous row's state from carrying over.
        if (itemList.get(position).getVisibility().equalsIgnoreCase("private")) {
            holder.ivPrivatePost.setVisibility(View.VISIBLE);
        } else {
            holder.ivPrivatePost.setVisibility(View.GONE);
        }

        holder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickSavePost(position);
            }
        });

        // The vouch count is joined to a localized suffix, for example "3" plus the
        // space_vouch_for_me string.
        holder.tvVoucher.setText(itemList.get(position).getTotal_vouch() + activity.getString(R.string.space_vouch_for_me));
        // Loads the author's thumbnail with a profile placeholder. dontAnimate avoids a crossfade
        // flicker when a recycled row loads a new image.
        Glide.with(activity).load(itemList.get(position).getThumb())
                .placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate()
                .into(holder.ivUser);

        // Hidden first and shown again only when the badge value is non-empty and Utils returns a
        // drawable for it.
        holder.ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getAmbassador_badge())) {
            if (Utils.getAmbassadorImage(activity, itemList.get(position).getAmbassador_badge()) != null) {
                holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, itemList.get(position).getAmbassador_badge()));
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }
        // Shows the first name, a space, and whatever GetFirstCharacterForString returns for the
        // last name.
        holder.tvName.setText(itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
        holder.tvAddress.setText(Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()));

        // WordUtils.capitalize uppercases the first letter of each whitespace-separated word, so
        // "my first post" becomes "My First Post".
        holder.tvTitle.setText(WordUtils.capitalize(itemList.get(position).getTitle()));
        holder.tvDescription.setText(itemList.get(position).getExperience());
        holder.ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity, itemList.get(position).getCategory()));

        // Type "1" rows take images from getImgs and time from getDateTime. All other rows use
        // getExp_imgs and getUpdDateTime and also show the more-details controls.
        if (itemList.get(position).getIs_bless_type().equalsIgnoreCase("1")) {/*If blessed type is 1 mean bless type*/
            holder.txtTime.setText(activity.getString(R.string.blessed_space) + Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), activity));
            holder.imgEditPost.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_edit_post));
            holder.tvMorePostDetails.setVisibility(View.GONE);
            holder.llMorePostDetails.setVisibility(View.GONE);
            holder.flImagesList.setVisibility(View.GONE);
            holder.ivBlurImage.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.GONE);
            holder.pagerImage.setVisibility(View.VISIBLE);
            holder.tvTotalImageCount.setVisibility(View.VISIBLE);
            // The image frame is shown only for a non-null, non-empty list. The counter label
            // appears only when there is more than one image.
            if (itemList.get(position).getImgs() != null && itemList.get(position).getImgs().size() > 0) {
                holder.flImagesList.setVisibility(View.VISIBLE);
                if (itemList.get(position).getImgs().size() > 1) {
                    holder.tvTotalImageCount.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTotalImageCount.setVisibility(View.GONE);
                }
                // The pager always opens on its first page, so the counter starts at "1/" plus the
                // image count, for example "1/3".
                holder.tvTotalImageCount.setText("1/" + itemList.get(position).getImgs().size());
                ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(position).getImgs());
                holder.pagerImage.setAdapter(adapter);
                adapter.setImageZoomListener(this);
                // The ViewPager belongs to a recycled holder. Without clearing, listeners from
                // earlier binds would keep rewriting the counter with another row's image count.
                holder.pagerImage.clearOnPageChangeListeners();
                holder.pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int page) {
                        // Pages are zero-based, so page 1 of a three-image list shows "2/3".
                        holder.tvTotalImageCount.setText((page + 1) + "/" + itemList.get(position).getImgs().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                holder.flImagesList.setVisibility(View.GONE);
            }

        } else {

            // Non-type-1 posts get a different edit icon, and their elapsed time comes from the
            // update timestamp rather than the creation time.
            holder.imgEditPost.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_edit_blessed));
            holder.txtTime.setText(activity.getString(R.string.blessed_space) + Utils.getTimeAgo_string_pass(itemList.get(position).getUpdDateTime(), activity));
            holder.tvMorePostDetails.setVisibility(View.VISIBLE);
            holder.llMorePostDetails.setVisibility(View.VISIBLE);
            holder.flImagesList.setVisibility(View.GONE);
            holder.ivBlurImage.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.GONE);
            holder.pagerImage.setVisibility(View.VISIBLE);
            holder.tvTotalImageCount.setVisibility(View.VISIBLE);
            // Same pager setup as the type 1 branch, but built from the experience image list. The
            // read-more view is given a trim length of 124 characters in both outcomes.
            if (itemList.get(position).getExp_imgs() != null && itemList.get(position).getExp_imgs().size() > 0) {
                holder.flImagesList.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.GONE);
                holder.ivBlurImage.setVisibility(View.GONE);
                holder.tvDescription_readmore.setTrimLength(124);
                if (itemList.get(position).getExp_imgs().size() > 1) {
                    holder.tvTotalImageCount.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTotalImageCount.setVisibility(View.GONE);
                }
                holder.tvTotalImageCount.setText("1/" + itemList.get(position).getExp_imgs().size());
                ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(position).getExp_imgs());
                holder.pagerImage.setAdapter(adapter);
                adapter.setImageZoomListener(this);

                holder.pagerImage.clearOnPageChangeListeners();
                holder.pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int page) {
                        holder.tvTotalImageCount.setText((page + 1) + "/" + itemList.get(position).getExp_imgs().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                holder.flImagesList.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.GONE);
                holder.ivBlurImage.setVisibility(View.GONE);
                holder.tvDescription_readmore.setTrimLength(124);
                holder.tvTotalImageCount.setVisibility(View.GONE);
            }
        }


        // The read-more view gets the experience text but is hidden. The expandable text views
        // below are what display it.
        holder.tvDescription_readmore.setText(itemList.get(position).getExperience());
        holder.tvDescription_readmore.setVisibility(View.GONE);

        holder.expandableTextView.setText(itemList.get(position).getExperience());
        // Passing mCollapsedStatus and the position lets this view store and restore each row's
        // collapsed or expanded state across recycling.
        holder.expand_text_view.setText(itemList.get(position).getExperience(), mCollapsedStatus, position);

        // Line count is only known after layout, so the check is posted to run after the view is
        // measured. More than three lines shows the more or less toggle.
        holder.expandableTextView.post(new Runnable() {
            @Override
            public void run() {
                // Past the maximum number of lines we want to display ...
                if (holder.expandableTextView.getLineCount() > 3) {
                    holder.tvMoreToggle.setVisibility(View.VISIBLE);
                } else {
                    holder.tvMoreToggle.setVisibility(View.GONE);
                }
            }
        });


        holder.tvMoreToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the state before toggling: an expanded view is about to
                // collapse, so it shows "more", and a collapsed one shows "less".
                holder.tvMoreToggle.setText(holder.expandableTextView.isExpanded() ? activity.getString(R.string.more) : activity.getString(R.string.less));
                holder.expandableTextView.toggle();
            }
        });


        // Like state and counts are stored as strings. "1" means the current user has liked the
        // post.
        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
            holder.ivLike.setImageResource(R.drawable.ic_fil_like);
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_like);
        }
        holder.tvTotalLike.setText(itemList.get(position).getTotalLike());
        holder.tvTotalComment.setText(itemList.get(position).getTotalComment());

        holder.tvMainPostDescription.setText(itemList.get(position).getDescription());

        holder.tvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.clickVouch(position);
            }
        });
        // Passes the row image view and the fixed tag "exp" along with the position to the host.
        holder.ivDownAero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickBottomAero(position, holder.ivImage, "exp");
            }
        });
        holder.ic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.clickComment(position);
            }
        });
        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickStar(position);
            }
        });
        // Opens the list of users who liked this post, keyed by its post id.
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, HeartsTouchedActivity.class).putExtra("post_id", itemList.get(position).getPostId()));
            }
        });
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network nothing changes. Otherwise the icon and count flip at once from
                // the model's current values, for example "5" liked becomes 4 unliked, and then
                // the API call is made. The model itself changes only on a True response.
                if (Utils.isNetworkAvailable(activity, true, false)) {

                    //UPDATE LIKE OR UNLIKE IMAGE AND TOTAL LIKE
                    if (itemList.get(position).getIsLike().equalsIgnoreCase("1")) {
                        // getTotalLike must hold a decimal integer string, because parseInt throws
                        // NumberFormatException otherwise.
                        int totalLike = Integer.parseInt(itemList.get(position).getTotalLike());
                        totalLike = totalLike - 1;
                        holder.ivLike.setImageResource(R.drawable.ic_like);
                        holder.tvTotalLike.setText(totalLike + "");
                    } else {
                        int totalLike = Integer.parseInt(itemList.get(position).getTotalLike());
                        totalLike = totalLike + 1;
                        holder.ivLike.setImageResource(R.drawable.ic_fil_like);
                        holder.tvTotalLike.setText(totalLike + "");
                    }
                    //API CALL FOR UPDATE LIKE
                    CallLikeApi(position, holder);
                }
            }
        });
        holder.ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for result with OtherUserProfileRequestCode, so the hosting activity's
                // onActivityResult receives the outcome.
                activity.startActivityForResult(new Intent(activity, OtherUserProfileActivity.class).putExtra("user_id", itemList.get(position).getUserId()), Constants.OtherUserProfileRequestCode);
            }
        });
        holder.llMorePostDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickMorePostdetails(position);
            }
        });
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the single experience image from getExp_img, not an entry from the
                // pager lists.
                OpenZoomImageViewDialog(itemList.get(position).getExp_img());
            }
        });
        holder.imgEditPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" posts go to EditBlessType1Post along with the full record. All others
                // go to EditPost with only the position.
                if (clickItem != null) {
                    if (itemList.get(position).getIs_bless_type().equalsIgnoreCase("1")) {
                        clickItem.EditBlessType1Post(position, itemList.get(position));
                    } else {
                        clickItem.EditPost(position);
                    }
                }

            }
        });

        holder.llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the post's coordinates, title and the owner's full first and last name to
                // the map screen.
                activity.startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", itemList.get(position).getLat())
                        .putExtra("postLongitude", itemList.get(position).getLng())
                        .putExtra("postTitle", itemList.get(position).getTitle())
                        .putExtra("postOwnerName", itemList.get(position).getFname() + " " + itemList.get(position).getLname()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the id, so ids follow row order rather than post
        // identity.
        return position;
    }

    /**
     * Non-static inner class, so the constructor can read the adapter's activity field for custom
     * fonts. It looks up every row view once and starts the optional views hidden until a bind
     * shows them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main_hide, llNameAddress;
        private ImageView imgSave;
        private TextView tvAppName;
        private LinearLayout llDown;
        private ImageView ic_comment;
        private ImageView imgLike;
        private ImageView imgTotalComment;
        private ImageView ivUser;
        private ImageView ivStar;
        private ImageView ivAmbassador;
        private ImageView ivLike;
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvVoucher;
        private TextView tvTitle;
        private TextView tvDescription;
        private TextView txtTime;
        private TextView tvTotalLike;
        private TextView tvTotalComment;
        private TextView tvMainPostDescription;
        private TextView tvMorePostDetails;
        LinearLayout llMorePostDetails;
        ImageView ivImage, ivBlurImage;
        FrameLayout flImagesList;
        ImageView ivCategoryImage;
        ReadMoreTextView tvDescription_readmore;
        ImageView ivDownAero, imgEditPost, ivPrivatePost;
        ExpandableTextView expandableTextView;
        TextView tvMoreToggle;
        com.ms.square.android.expandabletextview.ExpandableTextView expand_text_view;
        TextView tvTotalImageCount;
        ViewPager pagerImage;

        public MyViewHolder(View view) {
            super(view);
            ll_main_hide = view.findViewById(R.id.ll_main_hide);
            llNameAddress = view.findViewById(R.id.llNameAddress);
            llDown = view.findViewById(R.id.llDown);
            ic_comment = view.findViewById(R.id.imgComment);
            imgLike = view.findViewById(R.id.imgLike);
            ivLike = view.findViewById(R.id.ivLike);
            tvTotalLike = view.findViewById(R.id.tvTotalLike);
            ivUser = view.findViewById(R.id.ivUser);
            ivStar = view.findViewById(R.id.ivStar);
            imgSave = view.findViewById(R.id.imgSave);
            ivAmbassador = view.findViewById(R.id.ivAmbassador);
            ivAmbassador.setVisibility(View.GONE);
            tvName = view.findViewById(R.id.tvName);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvVoucher = view.findViewById(R.id.tvVoucher);

            tvTitle = view.findViewById(R.id.tvTitle);
            tvDescription = view.findViewById(R.id.tvDescription);
            txtTime = view.findViewById(R.id.txtTime);

            tvTotalLike = view.findViewById(R.id.tvTotalLike);
            tvTotalComment = view.findViewById(R.id.tvTotalComment);
            tvMainPostDescription = view.findViewById(R.id.tvMainPostDescription);
            // Utils.SetCustomFont needs the activity context, which is why the adapter must hold
            // one before any holder is created.
            tvMainPostDescription.setTypeface(Utils.SetCustomFont(Constants.poppins_medium, activity));

            tvMorePostDetails = view.findViewById(R.id.tvMorePostDetails);
            llMorePostDetails = view.findViewById(R.id.llMorePostDetails);
            // Starting hidden means a row shows these only when onBindViewHolder takes the
            // non-type-1 branch.
            tvMorePostDetails.setVisibility(View.GONE);
            llMorePostDetails.setVisibility(View.GONE);
            tvMorePostDetails.setTypeface(Utils.SetCustomFont(Constants.poppins_medium, activity));
            ivImage = view.findViewById(R.id.ivImage);
            ivImage.setVisibility(View.GONE);
            ivBlurImage = view.findViewById(R.id.ivBlurImage);
            ivBlurImage.setVisibility(View.GONE);
            flImagesList = view.findViewById(R.id.flImagesList);
            flImagesList.setVisibility(View.GONE);
            ivCategoryImage = view.findViewById(R.id.ivCategoryImage);
            tvDescription_readmore = view.findViewById(R.id.tvDescription_readmore);
            tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));

            ivDownAero = view.findViewById(R.id.ivDownAero);
            imgEditPost = view.findViewById(R.id.imgEditPost);
            imgEditPost.setVisibility(View.GONE);
            ivPrivatePost = view.findViewById(R.id.ivPrivatePost);
            ivPrivatePost.setVisibility(View.GONE);

            expandableTextView = view.findViewById(R.id.expandableTextView);
            expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular, activity));
            tvMoreToggle = view.findViewById(R.id.tvMoreToggle);
            expand_text_view = view.findViewById(R.id.expand_text_view);

            tvTotalImageCount = view.findViewById(R.id.tvTotalImageCount);
            tvTotalImageCount.setVisibility(View.GONE);
            pagerImage = view.findViewById(R.id.pagerImage);
            pagerImage.setVisibility(View.GONE);
        }
    }

    /**
     * Maps row position to the collapsed state that the square ExpandableTextView records. It is
     * created in the constructor and shared by all rows.
     */
    SparseBooleanArray mCollapsedStatus;


    /**
     * Callbacks for row taps. Each receives the position captured when the row was bound, and
     * EditBlessType1Post also receives the record itself.
     */
    public interface ClickItem {
        void clickVouch(int pos);

        void ClickBottomAero(int pos, ImageView ivImage, String tag);

        void clickComment(int pos);

        void ClickStar(int pos);

        void ClickSavePost(int pos);

        void ClickMorePostdetails(int pos);

        void EditPost(int pos);

        void EditBlessType1Post(int position, GetUserPostDetailsModel.Datum datum);
    }


    /**
     * Sends a like toggle for the post at pos. The server is sent the user id and post id rather
     * than the new state, so the model's current isLike decides which way the change applies when
     * the reply arrives.
     */
    public void CallLikeApi(final int pos, final MyViewHolder holder) {
        GetDataService apiService =
                RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The bearer token and user id come from stored preferences, and the current time in
        // milliseconds is sent as a decimal string.
        Call<SignUpResponse> call = apiService.AddLike(Preferences.GetValues("UserID"), itemList.get(pos).getPostId(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // A non-2xx response does nothing, and a network failure rebinds the row. In both
                // cases the model keeps its pre-tap values.
                if (response.isSuccessful()) {


                    // Response code 7 clears stored user data and restarts MainActivity in a fresh
                    // task with the back stack cleared, then finishes this activity.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        // Only a result of "True", compared case-insensitively, updates the model.
                        // Any other result shows the server's message in an alert.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            Logger.e("20/07 post model class ====> ", response.body().toString());
                            Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                            // Repeats the arithmetic done at tap time from the still unchanged
                            // model, so the row keeps the numbers it already showed. For example,
                            // isLike "1" with total "5" becomes isLike "0" with total "4".
                            if (itemList.get(pos).getIsLike().equalsIgnoreCase("1")) {
                                int totalLike = Integer.parseInt(itemList.get(pos).getTotalLike());
                                totalLike = totalLike - 1;
                                holder.ivLike.setImageResource(R.drawable.ic_like);

                                GetUserPostDetailsModel.Datum datum = itemList.get(pos);
                                datum.setIsLike("0");
                                datum.setTotalLike(totalLike + "");
                                // The datum was changed in place, so set stores the same object
                                // again. The list contents now match the new row state.
                                itemList.set(pos, datum);
                                holder.tvTotalLike.setText(totalLike + "");
                            } else {
                                int totalLike = Integer.parseInt(itemList.get(pos).getTotalLike());
                                totalLike = totalLike + 1;
                                holder.ivLike.setImageResource(R.drawable.ic_fil_like);

                                GetUserPostDetailsModel.Datum datum = itemList.get(pos);
                                datum.setIsLike("1");
                                datum.setTotalLike(totalLike + "");
                                itemList.set(pos, datum);
                                holder.tvTotalLike.setText(totalLike + "");
                            }
                            // Rebinds every visible row from the updated list, so the like views
                            // follow the stored model.
                            notifyDataSetChanged();
                        } else
                            Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // Rebinding the row from the unchanged model undoes the change shown at tap time.
                BlessingAdapter.this.notifyItemChanged(pos);
            }
        });
    }

    @Override
    public void onImageClickZoom(String imagePath) {
        OpenZoomImageViewDialog(imagePath);
    }


    /**
     * Builds a new cancellable dialog on each call with a zoomable image. Back, a tap outside or
     * the system back button closes it.
     */
    private void OpenZoomImageViewDialog(String image_path) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            // Anchors the window at the bottom and clears the dim flag, so the screen behind stays
            // at full brightness behind the transparent background.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }

        // Android requires window features to be requested before setContentView adds content, so
        // this order must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image_view);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);
        TouchImageView tivZoom = dialog.findViewById(R.id.tivZoom);
        ImageView ivBack = dialog.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Shows the spl drawable until the image at image_path loads into the touch-zoom view.
        Glide.with(activity).load(image_path).placeholder(R.drawable.spl).dontAnimate().into(tivZoom);
        dialog.show();
    }
}
