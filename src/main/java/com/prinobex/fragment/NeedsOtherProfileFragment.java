/*
 * Shows another user's need posts in a single-column list and opens a full-screen popup for one
 * post, with like, save, comment, share, report and private-message actions. onCreateView starts
 * CallOtherUserProfileApi, which replaces itemList and builds the adapter with this fragment as
 * its callback. ClickMain, the adapter's ClickItem callback, calls showPopup for a row. The
 * popup's handlers read itemList by the captured position and send like, save and report requests;
 * their callbacks write the result back into itemList and refresh the adapter. The popup is held
 * in pw, and isOpenPopup and clickposition are shared with onResume's back-key handler and with
 * onActivityResult, which rebuilds the popup after the comment screen returns.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.prinobex.adapter.NeedsOtherProfileAdapter;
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
 * Serves both as the adapter's row-click callback and as the image slider's zoom listener, so the
 * adapter and the popup's pager both call back into this fragment.
 */
public class NeedsOtherProfileFragment extends Fragment implements NeedsOtherProfileAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {
    /**
     * Request code passed to startActivityForResult when the comment screen opens, and matched in
     * onActivityResult. The field is public, static and not final, so the match uses whatever
     * value it holds when the result arrives.
     */
    public static int From_To_Comment_page  = 78;
    RecyclerView rvNeeds;
    /**
     * Stays null until the first response that carries at least one need. Its later uses come from
     * the popup, which can only be opened from a row this adapter shows.
     */
    NeedsOtherProfileAdapter adapter = null;
    /**
     * Starts as an empty list and is swapped for the response's list on each non-empty load. Popup
     * handlers index it with the position captured when the popup opened, so they read an entry's
     * current values at click time.
     */
    List<OtherUserProfileResponse.Need> itemList = new ArrayList<>();
    /**
     * The popup that is open now, or null. Every close path that dismisses it also sets it back to
     * null, and the back-key handler relies on that null to decide whether back should reach the
     * activity.
     */
    PopupWindow pw = null;

    TextView tvNoDataFound;

    String str_marker_click_postid = "";

    /**
     * Collapse state for the second expandable description view. showPopup creates a new one each
     * time, so a reopened popup starts with the default state.
     */
    SparseBooleanArray mCollapsedStatus;

    /**
     * The row whose comment screen was opened most recently. onActivityResult writes the returned
     * comment count into this row and reopens the popup for it.
     */
    public int clickposition= 0;
    /**
     * Set to true in showPopup and back to false when the back key or onActivityResult closes the
     * popup. onActivityResult reopens the popup only while this is true and pw is still showing.
     */
    Boolean isOpenPopup = false;

    /**
     * Created anew each time the first share option is picked, just before one of the
     * FaceBookShare methods reads it.
     */
    ShareDialog shareDialog;

    /**
     * Cached in onCreateView. The network callbacks use this reference instead of calling
     * getActivity when a response arrives.
     */
    Activity activity;

    /**
     * The platform re-creates fragments through a public no-argument constructor, so it must stay
     * and take no arguments.
     */
    public NeedsOtherProfileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // Inflated with a null parent, so the container argument is not used and the XML root's
        // layout parameters get no parent to resolve against.
        View view = View.inflate(getContext(), R.layout.frg_needs, null);

        // Captured before any other step, because the layout manager, the network check and the
        // load below all pass it.
        activity=getActivity();

        rvNeeds = view.findViewById(R.id.rvNeeds);

        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        // Hidden at the start. Only a response with no needs makes it visible, and this is the
        // only place that hides it.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(R.string.no_needs_shared);

        // A GridLayoutManager with a span count of 1 lays out a plain single-column list.
        rvNeeds.setLayoutManager(new GridLayoutManager(activity,1));
        rvNeeds.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that changes to its content do not change its own size, so it can
        // skip a full relayout on each update.
        rvNeeds.setHasFixedSize(true);

        // The list loads only when the network check passes. If the check fails, the list stays
        // empty and the no-data text stays hidden.
        if (Utils.isNetworkAvailable(activity,true,false))
        {
            CallOtherUserProfileApi();
        }

      
        return view;
    }

    /**
     * Sets up back-key handling on the fragment's root view so that back closes an open popup
     * before it leaves the screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        try
        {
            // A view gets key events through OnKeyListener only while it holds focus, so the root
            // view is made focusable and asked for focus first. Any exception here, for example a
            // null view, is printed and ignored.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener( new View.OnKeyListener()
            {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event )
                {
                    // Only the key-up of back is handled. Key-down returns false and is passed on.
                    // With pw set and showing, the popup closes. With pw null, the activity's back
                    // handling runs. The event is consumed either way.
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                    {

                        if(pw!=null){
                            if(pw.isShowing()){
                                isOpenPopup = false;
                                pw.dismiss();
                                pw = null;
                            }
                        } else {
                            getActivity().onBackPressed();
                        }

                        return true;
                    }

                    return false;
                }
            } );
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();

    }

    /**
     * Builds a full-screen popup for itemList's entry at position and stores it in pw. Each
     * handler captures position and reads itemList again when clicked, so it sees changes the like
     * and save callbacks have made in the meantime.
     */
    public void showPopup(final int position) {
        // A new collapse map per popup, later handed to the second expandable view along with the
        // row position as its key.
        mCollapsedStatus = new SparseBooleanArray();

        isOpenPopup = true;
        // inflate the layout of the popup window
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View popupView = inflater.inflate(R.layout.layout_popup_first, null);
        pw = new PopupWindow();
        pw.setContentView(popupView);
        // make the popup fill the screen
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.Pop_animations);
        pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        RelativeLayout rlMainPopup = popupView.findViewById(R.id.rlMainPopup);
        // Tapping the popup's root layout closes it and clears pw, so the back key reaches the
        // activity again.
        rlMainPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pw!=null){
                    if(pw.isShowing()){
                        pw.dismiss();
                        pw = null;
                    }
                }
            }
        });

        final ImageView ivLike = popupView.findViewById(R.id.ivLike);
        ImageView ivComment = popupView.findViewById(R.id.imgComment);
        final ImageView ivSave = popupView.findViewById(R.id.imgSave);
        final TextView tvTotalLike = popupView.findViewById(R.id.tvTotalLike);
        ImageView ivTotalLike = popupView.findViewById(R.id.ivTotalLike);
        LinearLayout llNameAddress = popupView.findViewById(R.id.llNameAddress);
        LinearLayout llDown = popupView.findViewById(R.id.llDown);
        ImageView ivStar = popupView.findViewById(R.id.ivStar);



        ImageView ivUserProfile = popupView.findViewById(R.id.ivUserProfile);
        TextView tvName = popupView.findViewById(R.id.tvName);
        TextView tvAddress = popupView.findViewById(R.id.tvAddress);
        TextView tvTitle = popupView.findViewById(R.id.tvTitle);
        TextView tvDescription = popupView.findViewById(R.id.tvDescription);

        // The read-more view is hidden. The trim length and text set later only matter if
        // something makes it visible.
        final ReadMoreTextView tvDescriptionReadmore = popupView.findViewById(R.id.tvDescription_readmore);
        tvDescriptionReadmore.setTypeface(Utils.SetCustomFont(Constants.robotoRegular,activity));
        tvDescriptionReadmore.setVisibility(View.GONE);

        ExpandableTextView expandableTextView = popupView.findViewById(R.id.expandableTextView);
        expandableTextView.setTypeface(Utils.SetCustomFont(Constants.robotoRegular,getActivity()));
        final TextView tvMoreToggle = popupView.findViewById(R.id.tvMoreToggle);

        // A second expandable text view from another library. It is fully qualified because the
        // imported ExpandableTextView name already refers to the first one.
        final com.ms.square.android.expandabletextview.ExpandableTextView expandTextView = popupView.findViewById(R.id.expand_text_view);

        TextView txtTime = popupView.findViewById(R.id.txtTime);

        TextView tvTotalComment = popupView.findViewById(R.id.tvTotalComment);

        ImageView ivCategoryImage = popupView.findViewById(R.id.ivCategoryImage);
        ImageView ivProductImage = popupView.findViewById(R.id.ivProductImage);
        // Kept hidden in both image branches below. The image is still loaded into it, and the
        // share-with-image path later reads this view to build the shared file.
        ivProductImage.setVisibility(View.GONE);
        ImageView ivExpProductImageBlur = popupView.findViewById(R.id.ivExpProductImageBlur);

        FrameLayout flBlurExperienceImage = popupView.findViewById(R.id.flBlurExperienceImage);
        flBlurExperienceImage.setVisibility(View.GONE);


        FrameLayout flImagesList = popupView.findViewById(R.id.flImagesList);
        flImagesList.setVisibility(View.GONE);

        final TextView tvTotalImageCount = popupView.findViewById(R.id.tvTotalImageCount);
        final ViewPager pager = popupView.findViewById(R.id.pagerImage);


        final TextView tvVoucher = popupView.findViewById(R.id.tvVoucher);

        ImageView ivDownAero = popupView.findViewById(R.id.ivDownAero);

        // Loads the poster's thumbnail, showing the placeholder until it arrives. dontAnimate
        // turns off Glide's transition when the image lands.
        Glide.with(activity)
                .load(itemList.get(position).getThumb())
                .placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate()
                .into(ivUserProfile);

        // The name is the first name, a space, and then whatever Utils.GetFirstCharacterForString
        // returns for the last name. The comment screen and the shared captions use the same form.
        tvName.setText(itemList.get(position).getFname()+" "+Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
        tvAddress.setText(Utils.getCityState(itemList.get(position).getCity(),itemList.get(position).getState()));

        ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity,itemList.get(position).getCategory()));

        tvTitle.setText(WordUtils.capitalize(itemList.get(position).getTitle()));
        tvDescription.setText(itemList.get(position).getDescription());


        // The vouch label is the total_vouch value followed by fixed English text, not a string
        // resource.
        tvVoucher.setText(itemList.get(position).getTotal_vouch() + " Vouch for me");
        tvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the vouch list for the poster. The city is passed through
                // FirstCharacterCapitalEveryWords, while the state and the profile images are
                // passed as they are.
                startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
                        .putExtra("user_id", itemList.get(position).getUserId())
                        .putExtra("fname", itemList.get(position).getFname())
                        .putExtra("lname", itemList.get(position).getLname())
                        .putExtra("city", Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity())).putExtra("state", itemList.get(position).getState())
                        .putExtra("profile", itemList.get(position).getProfile()).putExtra("profile_thumb", itemList.get(position).getThumb())
                        .putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge()));


            }
        });




        // A post counts as having an image when getImg is non-null and not empty. Both branches
        // hide the same views and set a trim length of 124, and only this branch loads the image.
        if(itemList.get(position).getImg()!=null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length()!=0){
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);

            tvDescriptionReadmore.setTrimLength(124);

            Glide.with(activity)
                    .load(itemList.get(position).getImg())
                    .placeholder(R.drawable.spl)
                    .dontAnimate()
                    .into(ivProductImage);

        } else{
            ivProductImage.setVisibility(View.GONE);
            flBlurExperienceImage.setVisibility(View.GONE);

            tvDescriptionReadmore.setTrimLength(124);

        }

        // The gallery shows when imgs has at least one entry. The counter shows only for two or
        // more. For example, 3 images start at "1/3", and the counter stays hidden for a single
        // image.
        if(itemList.get(position).getImgs()!=null && itemList.get(position).getImgs().size()>0){
            flImagesList.setVisibility(View.VISIBLE);

            if(itemList.get(position).getImgs().size()>1){
                tvTotalImageCount.setVisibility(View.VISIBLE);
            } else {
                tvTotalImageCount.setVisibility(View.GONE);
            }
            tvTotalImageCount.setText("1/"+itemList.get(position).getImgs().size());

            // The slider adapter gets the post's image list, and this fragment is registered as
            // its zoom listener.
            final ViewPager_post_Image_Sliding_Adapter imageAdapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(position).getImgs());
            pager.setAdapter(imageAdapter);
            imageAdapter.setImageZoomListener(this);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // ViewPager page indexes start at zero, so the third page (i = 2) shows "3/3"
                    // for three images.
                    tvTotalImageCount.setText((i+1)+"/"+itemList.get(position).getImgs().size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            flImagesList.setVisibility(View.GONE);
        }


        // The same description goes to three views. Only the first expandable view and its toggle
        // below are wired to a control.
        tvDescriptionReadmore.setText(itemList.get(position).getDescription());

        String description = itemList.get(position).getDescription();
        expandableTextView.setText(description);
        // This view stores its expanded state in mCollapsedStatus under the row position.
        expandTextView.setText(itemList.get(position).getDescription(), mCollapsedStatus, position);

        // Posted so it runs after layout. Before layout getLineCount has no wrapped lines to
        // count, and the toggle could be hidden wrongly. More than 3 lines shows the toggle.
        expandableTextView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = expandableTextView.getLineCount();

                if (lineCount > 3) {
                    tvMoreToggle.setVisibility(View.VISIBLE);
                } else {
                    tvMoreToggle.setVisibility(View.GONE);
                }
            }
        });


        tvMoreToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the state before toggling. An expanded view is about to
                // collapse, so it shows "more", and a collapsed one shows "less".
                tvMoreToggle.setText(expandableTextView.isExpanded() ? activity.getString(R.string.more) :activity.getString(R.string.less));
                expandableTextView.toggle();
            }
        });

        txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(),activity));

        // The count is shown as the raw string from itemList. The like handler later parses this
        // same string with Integer.parseInt.
        String like_count = itemList.get(position).getTotalLike();
        tvTotalLike.setText(like_count);
        tvTotalComment.setText(itemList.get(position).getTotalComment());

        Logger.e("03/08 Set Like in imageview ----> ", itemList.get(position).getIsLike());

        // Only "1", in any case, counts as liked. Every other value, including "0", shows the
        // empty heart.
        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")){
            ivLike.setImageResource(R.drawable.ic_fil_like);

        }else {
            ivLike.setImageResource(R.drawable.ic_like);
        }

        // The save icon is hidden on the signed-in user's own posts. The comparison with the
        // stored UserID ignores case.
        if(itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))){
            ivSave.setVisibility(View.GONE);
        }else{
            ivSave.setVisibility(View.VISIBLE);
        }
        if(itemList.get(position).getIsSave().equalsIgnoreCase("1")){
            ivSave.setImageResource(R.drawable.ic_save);
        } else{
            ivSave.setImageResource(R.drawable.ic_unsave);
        }

        // Save is applied before the request is sent. The flag in itemList is flipped, the icon is
        // redrawn from it, the list is refreshed and a toast is shown, and then SavePostApi is
        // called. For example, "1" becomes "0" with the unsave icon and the post_unsaved toast.
        // Without network nothing changes.
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isNetworkAvailable(activity,true,false)){
                    if(itemList.get(position).getIsSave().equalsIgnoreCase("1")){
                        // The entry is changed in place, and set stores the same object back at
                        // the same index.
                        OtherUserProfileResponse.Need item = itemList.get(position);
                        item.setIsSave("0");
                        itemList.set(position,item);

                        if(ivSave!=null){
                            if(itemList.get(position).getIsSave().equalsIgnoreCase("1")){
                                ivSave.setImageResource(R.drawable.ic_save);
                            } else{
                                ivSave.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        // Refreshes the list rows so the rows behind the popup show the new save
                        // state too.
                        adapter.notifyDataSetChanged();

                        Utils.CustomToast(activity, activity.getString(R.string.post_unsaved));
                        SavePostApi(position, ivSave);

                    } else{
                        OtherUserProfileResponse.Need item = itemList.get(position);
                        item.setIsSave("1");
                        itemList.set(position,item);

                        if(ivSave!=null){
                            if(itemList.get(position).getIsSave().equalsIgnoreCase("1")){
                                ivSave.setImageResource(R.drawable.ic_save);
                            } else{
                                ivSave.setImageResource(R.drawable.ic_unsave);
                            }
                        }
                        adapter.notifyDataSetChanged();

                        Utils.CustomToast(activity, activity.getString(R.string.post_saved));
                        SavePostApi(position, ivSave);

                    }
                }
            }
        });

        // clickposition records the row so that onActivityResult can update it.
        // startActivityForResult on the fragment sends the result to this fragment's
        // onActivityResult.
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickposition = position;

                // The comment screen gets the post and poster details, including the current
                // comment total, which it sends back as total_comment.
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("user_id",itemList.get(position).getUserId());
                intent.putExtra("profile",itemList.get(position).getProfile());
                intent.putExtra("profile_thumb",itemList.get(position).getThumb());
                intent.putExtra("profile_name",itemList.get(position).getFname()+" "+Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
                intent.putExtra("post_id",itemList.get(position).getPostId());
                intent.putExtra("product_url",itemList.get(position).getImg());
                intent.putExtra("title", WordUtils.capitalize(itemList.get(position).getTitle()));
                intent.putExtra("description",itemList.get(position).getDescription());
                intent.putExtra("date",itemList.get(position).getDateTime());
                intent.putExtra("category",itemList.get(position).getCategory());
                intent.putExtra("total_comment",itemList.get(position).getTotalComment());
                intent.putExtra("ambassador_badge",itemList.get(position).getAmbassador_badge());
                startActivityForResult(intent, From_To_Comment_page);
            }
        });

        // The arrow opens an options menu. Both branches of the isSave check build the same two
        // entries: index 0 is share and index 1 is report.
        ivDownAero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BottomDialognew dialog = null;

                if(itemList.get(position).getIsSave().equalsIgnoreCase("1")){
                    dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.share), getString(R.string.report_as)}, new int[]{R.drawable.ic_share_white, R.drawable.ic_report_as_inappropriate});
                } else{
                    dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.share), getString(R.string.report_as)}, new int[]{R.drawable.ic_share_white, R.drawable.ic_report_as_inappropriate});
                }

                // The listener is set after show. Clicks can only come later, so it is in place by
                // then.
                dialog.show(getChildFragmentManager(), "dialog");

                final BottomDialognew finalDialog = dialog;
                dialog.setListener(new BottomDialognew.OnClickListener() {
                    @Override
                    public void click(int which) {
                        finalDialog.dismiss();
                        finalDialog.dismissAllowingStateLoss();

                        if (which == 0)
                        {
                            // The share submenu: index 0 uses the share SDK's dialog, and index 1
                            // uses the system chooser built by the SharePostDetails methods.
                            final BottomDialognew dialognew = BottomDialognew.newInstance("", new String[]{getString(R.string.facebook),getString(R.string.others)}, new int[]{R.drawable.ic_fb, R.drawable.ic_others});

                            dialognew.show(getChildFragmentManager(), "dialog");

                            dialognew.setListener(new BottomDialognew.OnClickListener()
                            {
                                @Override
                                public void click(int whichitem) {
                                    dialognew.dismiss();
                                    dialognew.dismissAllowingStateLoss();

                                    if (whichitem==0)
                                    {
                                        // Created here because both FaceBookShare methods call
                                        // show on this field.
                                        shareDialog = new ShareDialog(activity);

                                        if(itemList.get(position).getImg()!=null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length()!=0){
                                            // The caption is the capitalized title, a blank line,
                                            // the description, a blank line, the shortened name, "
                                            // * ", the city and state, a blank line, and the app's
                                            // sign-off string.
                                            String caption = WordUtils.capitalize(itemList.get(position).getTitle())+"\n\n"+itemList.get(position).getDescription()+"\n\n"+itemList.get(position).getFname()+" "+Utils.GetFirstCharacterForString(itemList.get(position).getLname())+
                                                    " * "+Utils.getCityState(itemList.get(position).getCity(),itemList.get(position).getState())+"\n\n"+ activity.getString(R.string.sent_from_bless_mobile_app);

                                            FaceBookShareImageandCaption(caption,itemList.get(position).getImg(),ivProductImage);

                                        } else{
                                            String caption = WordUtils.capitalize(itemList.get(position).getTitle())+"\n\n"+itemList.get(position).getDescription()+"\n\n"+itemList.get(position).getFname()+" "+Utils.GetFirstCharacterForString(itemList.get(position).getLname())+
                                                    " * "+Utils.getCityState(itemList.get(position).getCity(),itemList.get(position).getState())+"\n\n"+ activity.getString(R.string.sent_from_bless_mobile_app);

                                            FaceBookShareWithoutImageandCaption(caption);
                                        }

                                    }

                                    else if(whichitem==1)
                                    {

                                        // With an image, the chooser path shares a PNG taken from
                                        // the product image view. Without one, it shares text
                                        // only. The city goes through
                                        // FirstCharacterCapitalEveryWords first.
                                        if (itemList.get(position).getImg() != null && !itemList.get(position).getImg().equalsIgnoreCase("") && itemList.get(position).getImg().length() != 0)
                                        {
                                            SharePostDetailsWithImage(itemList.get(position).getImg(), WordUtils.capitalize(itemList.get(position).getTitle()), itemList.get(position).getDescription(), itemList.get(position).getFname(), itemList.get(position).getLname(),Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity()),itemList.get(position).getState(),ivProductImage);

                                        } else {
                                            SharePostDetailsWithoutImage(WordUtils.capitalize(itemList.get(position).getTitle()), itemList.get(position).getDescription(), itemList.get(position).getFname(), itemList.get(position).getLname(), Utils.FirstCharacterCapitalEveryWords(itemList.get(position).getCity()), itemList.get(position).getState());
                                        }

                                    }
                                }
                            });
                        } else if (which == 1)
                        {

                            // The report dialog sits at the bottom of the screen with a
                            // transparent background. Its window settings are applied only when
                            // the dialog has a window.
                            final Dialog dialog = new Dialog(activity,R.style.MyDialogStyle);

                            if(dialog.getWindow()!=null)
                            {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                                Window window = dialog.getWindow();
                                WindowManager.LayoutParams wlp = window.getAttributes();

                                wlp.gravity = Gravity.BOTTOM;
                                // Clears only the dim bit with AND NOT, so the screen behind is
                                // not darkened and the other window flags stay as they were.
                                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                window.setAttributes(wlp);
                            }

                            // The platform requires requestWindowFeature before setContentView.
                            // Calling it afterwards throws.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_send_inappropriate);
                            dialog.setTitle("");
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);

                            Window window = dialog.getWindow();
                            window.setWindowAnimations(R.style.DialogPopupPopDownAnimation);

                            TextView tvSend = dialog.findViewById(R.id.tvSend);
                            final EditText etMessage = dialog.findViewById(R.id.etMessage);
                            ImageView imgBack = dialog.findViewById(R.id.imgBack);

                            // Both the back image and the cancel text only dismiss the dialog.
                            // Nothing is sent.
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

                                    // The text is trimmed first, so "   " becomes "" and brings up
                                    // the please-share-your-concern alert while the dialog stays
                                    // open. Non-empty text with no network also leaves the dialog
                                    // open and sends nothing.
                                    String strConcern = etMessage.getText().toString().trim();

                                    if((strConcern!=null && strConcern.length()!=0) && !strConcern.equalsIgnoreCase("")){
                                        if (Utils.isNetworkAvailable(activity,true,false)){
                                            dialog.dismiss();
                                            // The dialog closes before the request starts. The
                                            // request shows its own progress dialog and reports
                                            // the server's message.
                                            InappropriatePostApi(position,strConcern);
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


        // Opens the list of users who liked the post, identified by its post id.
        ivTotalLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(activity,HeartsTouchedActivity.class)
                        .putExtra("post_id",itemList.get(position).getPostId()));

            }
        });

        // The tap changes only the views: the icon and a count of plus or minus one worked out
        // from itemList's count. itemList is left as it was until CallLikeApi succeeds. For
        // example, a liked post with "5" shows 4 and the empty heart at once, and the entry
        // becomes "0" and "4" only on success.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isNetworkAvailable(activity,true,false)){

                    if (itemList.get(position).getIsLike().equalsIgnoreCase("1")){
                        // Integer.parseInt throws NumberFormatException if the stored count is not
                        // a plain integer, and nothing in this handler catches it.
                        int count = Integer.parseInt(itemList.get(position).getTotalLike());

                        count = count-1;

                        ivLike.setImageResource(R.drawable.ic_like);
                        tvTotalLike.setText(count+"");



                    }else {
                        int count = Integer.parseInt(itemList.get(position).getTotalLike());

                        count = count+1;
                        ivLike.setImageResource(R.drawable.ic_fil_like);

                        tvTotalLike.setText(count+"");
                    }

                    // The request is sent only after the views have changed. Its callback applies
                    // the same flip to itemList on success and restores the views on network
                    // failure.
                    CallLikeApi(position,"need",itemList.get(position).getPostId(),ivLike,tvTotalLike);

                }



            }
        });

        // On the signed-in user's own post, an alert is shown instead of the private-message menu.
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.can_not_send_private_message_to_own));
                } else{
                    ShowBless(itemList.get(position).getFname(),itemList.get(position).getPostId(), itemList.get(position).getUserId(), itemList.get(position).getTitle(), itemList.get(position).getCategory());
                }

            }
        });

        // Tapping the poster's picture opens that user's profile by user id.
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, OtherUserProfileActivity.class).
                        putExtra("user_id",itemList.get(position).getUserId()));

            }
        });

        // The name and address row opens the distance map with the post's coordinates and title.
        // The owner name here uses the full last name, not the shortened form.
        llNameAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, PostDistanceMapActivity.class)
                        .putExtra("postLatitude", itemList.get(position).getLat())
                        .putExtra("postLongitude", itemList.get(position).getLng())
                        .putExtra("postTitle", itemList.get(position).getTitle())
                        .putExtra("postOwnerName", itemList.get(position).getFname() + " " + itemList.get(position).getLname())
                );
            }
        });



    }


    /**
     * Shares a fixed link with the caption as its quote through shareDialog, which the share menu
     * creates just before calling this.
     */
    private void FaceBookShareWithoutImageandCaption(String strcaption)
    {
        String uri = "https://www.sharepage.example";
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(uri))
                .setQuote(strcaption)
                .build();
        shareDialog.show(content);
    }


    /**
     * The post's image URL is itself the shared link, with the caption as its quote. The image is
     * not downloaded here.
     */
    private void FaceBookShareImageandCaption(final String strcaption, String productUrl, ImageView ivProductImage)
    {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(productUrl))
                .setQuote(strcaption)
                .build();

        shareDialog.show(content);
    }

    /**
     * Reports a post with the user's text. Response code -7 stores the version from the response
     * and opens the update dialog, and handling continues. Code 7 clears stored user data and
     * restarts at MainActivity. Otherwise the server's message is shown, with a sound first when
     * the result is True and sound is on.
     */
    public void InappropriatePostApi(int position, String strConcern){

        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiservice= RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String post_id = itemList.get(position).getPostId();
        // The request carries the signed-in user id, the post id and the concern text, in that
        // order.
        Call<SignUpResponse> call= apiservice.InappropriatePost(Preferences.GetValues("UserID"), post_id, strConcern);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response)  {

                // Hidden first, so the progress dialog closes on every path through the response,
                // including an unsuccessful HTTP status.
                HomeActivity.hideProgressDialog();

                if(response.isSuccessful()){

                    // This branch does not return, so a -7 response still goes on to the result
                    // check below. parseInt throws if the version string is not numeric.
                    if (response.body().getResponseCode() == -7)
                    {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {

                        Utils.ClearUserOldData();
                        // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of a
                        // fresh task and removes the existing activities. The return stops any
                        // further handling of this response.
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if(response.body().getResult().equalsIgnoreCase("True")){

                        // The sound plays only when the stored setting is "1", and only for a True
                        // result.
                        if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                            playSound();
                        }
                        Utils.showAlert(activity,getString(R.string.app_name),response.body().getResponseMsg());

                    } else{
                        Utils.showAlert(activity,getString(R.string.app_name),response.body().getResponseMsg());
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
     * Sends the save request for the row. The callback redraws the popup icon from itemList, which
     * the click handler has already flipped; a failed request flips the flag back. No progress
     * dialog is shown for this call.
     */
    public void SavePostApi(final int position, final ImageView imgSavePopup){

        // The save request sends the post id first and then the user id, through the same post
        // client as the report request.
        Call<SignUpResponse> call = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class).SavePost(itemList.get(position).getPostId(),Preferences.GetValues("UserID"));
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {

                    // The same update and sign-out handling as the report request. Code 7 returns
                    // before the flag is touched.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    // A True result redraws the icon and the rows from the flag the click already
                    // flipped. A result other than True only shows the server's message. An
                    // unsuccessful HTTP status does nothing, and only onFailure reverts the flag.
                    if (response.body().getResult().equalsIgnoreCase("True")) {

                        Logger.e("20/07 post model class ====> ",response.body().toString());


                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        if(imgSavePopup!=null){
                            if(itemList.get(position).getIsSave().equalsIgnoreCase("1")){
                                imgSavePopup.setImageResource(R.drawable.ic_save);
                            } else{
                                imgSavePopup.setImageResource(R.drawable.ic_unsave);
                            }
                        }

                        adapter.notifyDataSetChanged();

                    } else {
                        Utils.showAlert(activity,getString(R.string.app_name),response.body().getResponseMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // The flag flipped by the click handler is flipped back, with the icon and rows.
                OtherUserProfileResponse.Need item = itemList.get(position);
                // For example, an unsave tap left "0", and this sets it back to "1" and shows the
                // saved icon again.
                item.setIsSave(item.getIsSave().equalsIgnoreCase("1") ? "0" : "1");
                if(imgSavePopup!=null){
                    imgSavePopup.setImageResource(item.getIsSave().equalsIgnoreCase("1") ? R.drawable.ic_save : R.drawable.ic_unsave);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Comment taps from list rows take no action here. Comments are opened from the popup's
     * comment icon.
     */
    @Override
    public void ClickComment(int position) {

    }

    /**
     * Called by the adapter for a row tap. It opens the full-screen popup for that row.
     */
    @Override
    public void ClickMain(final int position)
    {

        showPopup(position);

    }

    @Override
    public void onImageClickZoom(String profileUrl) {

    }

    /**
     * Shows a one-entry menu. Index 0 opens the private-message screen with type "bless", the
     * post's category and title, the poster's first name, the post id and the poster's user id.
     */
    public void ShowBless(final String username, final String post_id, final String other_user_id, final String post_title, final String category) {
        BottomDialognew dialog = BottomDialognew.newInstance("", new String[]{getString(R.string.send_private_message)}, new int[]{R.drawable.ic_private_message});
        dialog.show(getChildFragmentManager(), "dialog");
        dialog.setListener(new BottomDialognew.OnClickListener() {
            @Override
            public void click(int which) {
                if (which == 0)
                {
                    startActivity(new Intent(activity, PrivateMutipleMessageActivity.class)
                            .putExtra("type","bless")
                            .putExtra("category_name",category)
                            .putExtra("title",post_title)
                            .putExtra("username",username)
                            .putExtra("str_selected_post_id",post_id)
                            .putExtra("other_user_id",other_user_id));

                }
            }
        });
    }



    /**
     * Builds one text/plain send intent per app that can receive it, skips one package by name,
     * and pins each intent to its app with setPackage. The first intent becomes the chooser's main
     * target and the rest go in EXTRA_INITIAL_INTENTS, so the chooser lists only these apps. For
     * example, three apps with one skipped give two intents.
     */
    private void SharePostDetailsWithoutImage(String strtitle,String productdescription,String fname,String lname,final String city,final String state)
    {

        List<Intent> targetShareIntents = new ArrayList<>();
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Flags of 0 apply no extra filter, so the query returns every activity that handles a
        // text/plain send.
        List<ResolveInfo> resInfos = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                // Only an exact package-name match is skipped. Every other app that handles the
                // intent gets its own intent.
                if (packageName.equals("com.facebook.katana")) {
                    continue;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text has the same layout as the SDK caption, with the title passed in
                // already capitalized by the caller.
                intent.putExtra(Intent.EXTRA_TEXT, strtitle +"\n\n"+productdescription+"\n\n"+fname+" "+Utils.GetFirstCharacterForString(lname)+" * "+Utils.getCityState(city,state)+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app));
                intent.setPackage(packageName);
                targetShareIntents.add(intent);
            }
        }



        // With no app left after the skip, the method returns without showing anything.
        if (targetShareIntents.isEmpty()) {
            return;
        }
        // remove(0) takes the first intent out of the list so that it is not listed a second time
        // among the initial intents.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), activity.getString(R.string.bless));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);

    }

    /**
     * Writes the product image view's bitmap to image.png in the external cache directory,
     * overwriting any earlier file. It then builds per-app image intents the same way as the
     * text-only share, adding a FileProvider URI and read permission. Any exception, including an
     * empty app list at remove(0), ends in the try-again alert.
     */
    private void SharePostDetailsWithImage(String productUrl, final String title, final String description, final String fname, final String lname, final String city, final String state, ImageView ivProductImage)
    {

        // Takes the bitmap that Utils.getBitmapFromView produces for the product image view, which
        // showPopup filled from the post's image URL.
        Bitmap bitmap = Utils.getBitmapFromView(ivProductImage);

        try {

            File file = new File(getActivity().getExternalCacheDir(),"image.png");
            FileOutputStream fOut = new FileOutputStream(file);

            // PNG is lossless, so the quality value of 100 has no effect. The stream is flushed
            // and closed before the file is shared.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Passing false for ownerOnly makes the file readable by everyone, not only by the
            // owner.
            file.setReadable(true, false);

            List<Intent> targetShareIntents = new ArrayList<>();
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType("image/*");
            List<ResolveInfo> resInfos = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    String packageName = resInfo.activityInfo.packageName;
                    if (packageName.equals("com.facebook.katana")) {
                        continue;
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Receivers need read access to the content URI, so each per-app intent
                    // carries the grant flag, and so does the chooser below.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.setType("image/*");

                    final String strcaption= title +"\n\n"+description+"\n\n"+fname+" "+Utils.GetFirstCharacterForString(lname)+" * "+Utils.getCityState(city,state)+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app);

                    // FileUtils.getUri is used here only to log the file. The shared URI comes
                    // from FileProvider on the next line.
                    Logger.e("24/10 filefilefilefilefilefilefile------> ",""+FileUtils.getUri(file));
                    // The authority is the app's package name plus ".provider". It must match a
                    // provider declared for this file location, or getUriForFile throws and the
                    // catch shows the alert.
                    Uri filphotoURI = FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName() + ".provider",file);

                    intent.putExtra(Intent.EXTRA_TEXT, strcaption);
                    intent.putExtra(Intent.EXTRA_STREAM,filphotoURI);

                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);
                }
            }
            // Unlike the text-only share, there is no empty check here. An empty list makes
            // remove(0) throw, which the catch turns into the try-again alert.
            Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), activity.getString(R.string.bless));
            chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
            startActivity(chooserIntent);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.showAlert(activity, getString(R.string.app_name),getString(R.string.places_try_again));
        }

    }

    /**
     * Downloads a bitmap from the URL in params[0] on a background thread, then opens the system
     * chooser to share it with a caption. A progress dialog shows from onPreExecute until
     * onPostExecute.
     */
    public class AsyncTaskLoadImage extends AsyncTask<String,String,Bitmap> {
        String description = "";
        String fname = "";
        String lname = "";
        String city = "";
        String state = "";

        /**
         * Stores the caption parts. The image URL is supplied separately as the first execute
         * argument.
         */
        public AsyncTaskLoadImage(String description, String fname, String lname, String city, String state){
            this.description = description;
            this.fname = fname;
            this.lname = lname;
            this.city = city;
            this.state = state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HomeActivity.ShowProgressDialog(activity,activity.getString(R.string.please_wait));
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                // Only params[0] is read. URL.getContent's result is cast to InputStream, and
                // decodeStream returns null for data it cannot decode.
                URL url = new URL(params[0]);
                in = (InputStream) url.getContent();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Logger.e("17/08 ", e.getMessage());
            } finally {
                // The stream is closed in finally whether decoding worked or not, and errors from
                // close are ignored.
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
            // onPostExecute runs on the main thread, so it can close the dialog and start the
            // chooser.
            HomeActivity.hideProgressDialog();

            Logger.e("17/08 bitmap ----> ",""+bitmap);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType("image/*");

            // This caption starts at the description. Unlike the other share paths, it has no
            // title line.
            shareIntent.putExtra(Intent.EXTRA_TEXT, description+"\n\n"+fname+" "+Utils.GetFirstCharacterForString(lname)+" * "+Utils.getCityState(city,state)+"\n\n"+activity.getString(R.string.sent_from_bless_mobile_app));
            shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.getLocalBitmapUri(bitmap,activity));

            startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.bless)));
        }

    }

    /**
     * Loads the profile for the signed-in user and OtherUserProfileActivity.str_other_user_id, a
     * static field read when the call is made. A non-empty need list replaces itemList and
     * installs a new adapter. An empty or missing list clears itemList, refreshes any existing
     * adapter and shows the no-data text.
     */
    public void CallOtherUserProfileApi(){

        OtherUserProfileActivity.ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiservice= RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<OtherUserProfileResponse> call= apiservice.OtherUserProfile(Preferences.GetValues("UserID"), OtherUserProfileActivity.str_other_user_id);
        call.enqueue(new Callback<OtherUserProfileResponse>() {
            @Override
            public void onResponse(Call<OtherUserProfileResponse> call, Response<OtherUserProfileResponse> response)  {

                // Hidden before any other check, so the loading dialog closes on every response
                // path.
                OtherUserProfileActivity.hideProgressDialog();

                if(response.isSuccessful()){
                    // This branch does not return, so after the update dialog the list is still
                    // filled from the same response.
                    if (response.body().getResponseCode() == -7)
                    {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OtherUserProfileActivity.OpenUpdateAppDialog(activity);
                    }
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }

                    if(response.body().getResult().equalsIgnoreCase("True")){

                        if(response.body().getData().getNeed()!=null) {

                            if (response.body().getData().getNeed().size() > 0) {

                                // The response's list becomes itemList, so later popup and
                                // callback code reads and changes these same entries.
                                itemList = response.body().getData().getNeed();

                                // A new adapter is built on each non-empty load, and this fragment
                                // is passed both to the constructor and through RegisterInterface.
                                adapter = new NeedsOtherProfileAdapter(activity, itemList,NeedsOtherProfileFragment.this);
                                adapter.RegisterInterface(NeedsOtherProfileFragment.this);

                                rvNeeds.setAdapter(adapter);

                            } else {
                                // Clearing also empties the list an existing adapter holds, so
                                // notifyDataSetChanged shows an empty list behind the no-data
                                // text.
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
                    } else{
                        Utils.showAlert(activity,getString(R.string.app_name),response.body().getResponseMsg());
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
     * Sends a like toggle with the user id, the post id and the current time in milliseconds as a
     * string, through the comment client. The type argument is not sent. On a True result,
     * itemList's flag and count are flipped from their pre-tap values and the list is refreshed.
     */
    public void CallLikeApi(final int position, String type, String post_id, final ImageView ivLike, final TextView tvTotalLike){
        Call<SignUpResponse> call = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class).AddLike(Preferences.GetValues("UserID"), post_id, ""+System.currentTimeMillis());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response.isSuccessful()) {

                    // The update dialog here is opened through OtherUserProfileActivity, while the
                    // report and save requests use HomeActivity for the same code.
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

                        Logger.e("20/07 post model class ====> ",response.body().toString());


                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

                        // The decision uses itemList's flag, which the tap left unchanged. For
                        // example, liked with "5" becomes "0" and "4", matching what the tap
                        // already showed.
                        if (itemList.get(position).getIsLike().equalsIgnoreCase("1")){
                            int count = Integer.parseInt(itemList.get(position).getTotalLike());

                            count = count-1;
                            ivLike.setImageResource(R.drawable.ic_like);

                            OtherUserProfileResponse.Need item = itemList.get(position);
                            item.setIsLike("0");
                            item.setTotalLike(""+count);
                            itemList.set(position,item);

                            tvTotalLike.setText(count+"");

                        }else {
                            int count = Integer.parseInt(itemList.get(position).getTotalLike());

                            count = count+1;
                            ivLike.setImageResource(R.drawable.ic_fil_like);

                            OtherUserProfileResponse.Need item = itemList.get(position);
                            item.setIsLike("1");
                            item.setTotalLike(""+count);
                            itemList.set(position,item);

                            tvTotalLike.setText(count+"");
                        }

                        // Refreshes the rows behind the popup so they show the new like state and
                        // count.
                        adapter.notifyDataSetChanged();

                    } else {
                        // On a result other than True, the server's message is shown and the views
                        // keep the values the tap set.
                        Utils.showAlert(activity,getString(R.string.app_name),response.body().getResponseMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // The tap changed only the views; they are set back from the unchanged list entry.
                ivLike.setImageResource(itemList.get(position).getIsLike().equalsIgnoreCase("1") ? R.drawable.ic_fil_like : R.drawable.ic_like);
                tvTotalLike.setText(itemList.get(position).getTotalLike());
            }
        });

    }


    /**
     * Handles only the comment screen's request code. Result 0 is RESULT_CANCELED and is only
     * logged. Result -1 is RESULT_OK and writes total_comment into the clicked row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.e("23/08 requestCode ----> ",""+requestCode);

        if (requestCode==From_To_Comment_page){
            if (resultCode == 0){
                Logger.e("23/08 resultCode ----> ",""+resultCode);

            } else if (resultCode==-1){

                // The new total comes back as a string extra. Concatenating with "" turns a
                // missing extra into the text "null".
                String str_total_comment = data.getStringExtra("total_comment");

                OtherUserProfileResponse.Need item = itemList.get(clickposition);
                item.setTotalComment(""+str_total_comment);
                itemList.set(clickposition,item);
                adapter.notifyDataSetChanged();

                // The popup is rebuilt from itemList so that it shows the new total. This happens
                // only when it is flagged open and still showing, and it is dismissed first so the
                // old window does not stay behind.
                if(isOpenPopup){
                    if(pw!=null) {
                        if (pw.isShowing()) {
                            isOpenPopup = false;
                            pw.dismiss();
                            pw = null;
                            showPopup(clickposition);
                        }
                    }
                }

            }

        }
    }

    /**
     * Plays the app's sound through the cached activity. It is called after a successful report
     * when the sound setting is "1".
     */
    public void playSound() {
        Utils.playSound(activity);
    }

}
