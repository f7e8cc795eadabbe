package com.prinobex.fragment;

import android.annotation.SuppressLint;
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
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

	/**
	 * Shows posts from itemList and opens a full-screen popup for the post whose id matches the
	 * clicked map marker. It also receives callbacks from the list, image-pager, category-filter
	 * and edit-image adapters.
	 */
	public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem,ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener, CategoryFilterAdapter.subCatClick,EditPostImageListAdapter.AddPostImageListAdapterListener {
	/**
	 * Request code for the comment screen started from the popup.
	 */
	public static int From_To_Comment_page = 78;
	Activity activity;
	List<GetUserPostDetailsModel.Datum> itemList;
	BlessingAdapter adapter;
	SparseBooleanArray mCollapsedStatus;
	TextView tvTotalLike_popup_type,tvAddress,tvTitle,tvTotalComment,tvTotalLike_Map;
	ImageView ivLike_type,imgSave_type,ivUserProfile,ivCategoryImage;
	ImageView imgSave_Popup;
	PopupWindow pw;
	String str_marker_click_postid;
	public int clickposition;
	Boolean isOpenPopup;

	/**
	 * Builds and shows the full-screen popup for the post with id str_marker_click_postid and
	 * wires its like, save, comment, profile, map and menu actions. The parameter s is not read.
	 */
	public void showPopup(String s) {
		isOpenPopup=true;
		// A fresh map on every call means no expand state carries over from an earlier popup;
		// expTv1 is keyed by the item index.
		mCollapsedStatus=new SparseBooleanArray();
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		// The null parent is deliberate because PopupWindow provides the window root; the lint
		// warning is suppressed for that reason.
		@SuppressLint("InflateParams") final View popupView = mInflater.inflate(R.layout.layout_popup_first, null);
		pw = new PopupWindow();
		pw.setContentView(popupView);
		pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		pw.setOutsideTouchable(true);
		pw.setAnimationStyle(R.style.Pop_animations);
		pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		RelativeLayout back = popupView.findViewById(R.id.rlMainPopup);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pw is nulled after dismissing, so a later check treats the popup as closed.
				if(pw!=null && pw.isShowing()) {
					pw.dismiss();
					pw=null;
				}
			}
		});
		
		// Several locals below share names with fields (tvAddress, tvTitle, tvTotalComment,
		// ivUserProfile, ivCategoryImage); the fields themselves are not assigned here.
		ivLike_type=popupView.findViewById(R.id.ivLike);
		ImageView imgComment = popupView.findViewById(R.id.imgComment);
		tvTotalLike_popup_type=popupView.findViewById(R.id.tvTotalLike);
		ImageView ivTotalLike=popupView.findViewById(R.id.ivTotalLike);
		imgSave_type=popupView.findViewById(R.id.imgSave);
		LinearLayout llDown=popupView.findViewById(R.id.llDown);
		LinearLayout llNameAddress=popupView.findViewById(R.id.llNameAddress);
		ImageView ivStar=popupView.findViewById(R.id.ivStar);
		ImageView ivUserProfile=popupView.findViewById(R.id.ivUserProfile);
		TextView tvMorePostDetails=popupView.findViewById(R.id.tvMorePostDetails);
		LinearLayout llMorePostDetails=popupView.findViewById(R.id.llMorePostDetails);
		
		llMorePostDetails.setVisibility(View.VISIBLE);
		
		tvMorePostDetails.setTypeface(Utils.SetCustomFont(Constants.poppins_regular,activity));
		TextView  tvName=popupView.findViewById(R.id.tvName);
		TextView  tvAddress=popupView.findViewById(R.id.tvAddress);
		TextView tvTitle=popupView.findViewById(R.id.tvTitle);
		TextView tvDescription=popupView.findViewById(R.id.tvDescription);
		ReadMoreTextView tvDescription_readmore=popupView.findViewById(R.id.tvDescription_readmore);
		tvDescription_readmore.setTypeface(Utils.SetCustomFont(Constants.poppins_regular,activity));
		// The read-more view is hidden but still gets its text below; expandableTextView and
		// expTv1 show the description instead.
		tvDescription_readmore.setVisibility(View.GONE);
		ExpandableTextView expandableTextView=popupView.findViewById(R.id.expandableTextView);
		expandableTextView.setTypeface(Utils.SetCustomFont(Constants.poppins_regular,getActivity()));
		TextView tvMoreToggle=popupView.findViewById(R.id.tvMoreToggle);
		com.prinobex.view.ExpandableTextView expTv1 = popupView.findViewById(R.id.expand_text_view);
		TextView tvTime=popupView.findViewById(R.id.txtTime);
		TextView tvTotalComment=popupView.findViewById(R.id.tvTotalComment);
		ImageView ivCategoryImage=popupView.findViewById(R.id.ivCategoryImage);
		ImageView ivProductImage=popupView.findViewById(R.id.ivProductImage);
		ivProductImage.setVisibility(View.GONE);
		FrameLayout flBlurExperienceImage=popupView.findViewById(R.id.flBlurExperienceImage);
		flBlurExperienceImage.setVisibility(View.GONE);
		ImageView ivExpProductImageBlur=popupView.findViewById(R.id.ivExpProductImageBlur);
		FrameLayout flImagesList=popupView.findViewById(R.id.flImagesList);
		flImagesList.setVisibility(View.GONE);
		TextView tvTotalImageCount=popupView.findViewById(R.id.tvTotalImageCount);
		ViewPager pagerImage=popupView.findViewById(R.id.pagerImage);
		TextView tvVoucher=popupView.findViewById(R.id.tvVoucher);
		ImageView ivDownArrow=popupView.findViewById(R.id.ivDownAero);

		int id = 0;
		
		// Fill the popup with the post that matches the clicked marker
		if (itemList!=null && itemList.size() > 0) {
			
			// The loop does not stop at the first match, so if several items share the post id,
			// the last one fills the popup and sets id.
			for (int i = 0; i < itemList.size(); i++) {
				// str_marker_click_postid must be set before showPopup runs, since
				// equalsIgnoreCase is called on it.
				if (str_marker_click_postid.equalsIgnoreCase(itemList.get(i).getPostId())) {
					
					Glide.with(activity)
					.load(itemList.get(i).getProfile())
					.placeholder(R.drawable.ic_black_user_profile)
					.dontAnimate()
					.into(ivUserProfile);

					tvName.setText(itemList.get(i).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(i).getLname()));
					tvAddress.setText(itemList.get(i).getCity() + ", " + itemList.get(i).getState());
					tvVoucher.setText(itemList.get(i).getTotal_vouch() + " " +activity.getString(R.string.vouch_for_me));
					ivCategoryImage.setImageResource(Utils.GetCategoryImage(activity,itemList.get(i).getCategory()));
					tvTitle.setText(WordUtils.capitalize(itemList.get(i).getTitle()));
					
					tvDescription.setText(itemList.get(i).getExperience());
					
					if (itemList.get(i).getExp_imgs() != null && itemList.get(i).getExp_imgs().size() > 0) {
						flImagesList.setVisibility(View.VISIBLE);
						ivProductImage.setVisibility(View.GONE);
						flBlurExperienceImage.setVisibility(View.GONE);
						
						if (itemList.get(i).getExp_imgs().size() > 1) {
							tvTotalImageCount.setVisibility(View.VISIBLE);
						} else {
							tvTotalImageCount.setVisibility(View.GONE);
						}
						
						// The counter starts at the first image, e.g. "1/4", and stays hidden when
						// there is only one image.
						tvTotalImageCount.setText("1/" + itemList.get(i).getExp_imgs().size());
						ViewPager_post_Image_Sliding_Adapter adapter = new ViewPager_post_Image_Sliding_Adapter(activity, itemList.get(i).getExp_imgs());
						pagerImage.setAdapter(adapter);
						adapter.setImageZoomListener(this);
						final int finalI = i;
						pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageScrolled(int i, float v, int i1) {
								
							}
							
							@Override
							public void onPageSelected(int i) {
								// Pages are zero-based, so the counter adds one; the third of five
								// images shows "3/5".
								tvTotalImageCount.setText((i + 1) + "/" + itemList.get(finalI).getExp_imgs().size());
							}
							@Override
							public void onPageScrollStateChanged(int i) {
							}
						});
					} else {
						flImagesList.setVisibility(View.GONE);
						ivProductImage.setVisibility(View.GONE);
						flBlurExperienceImage.setVisibility(View.GONE);
						tvTotalImageCount.setVisibility(View.GONE);
					}
					
					tvDescription_readmore.setText(itemList.get(i).getExperience());
					
					expandableTextView.setText(itemList.get(i).getExperience());
					
					expTv1.setText(itemList.get(i).getExperience(), mCollapsedStatus, i);
					
					// getLineCount is only meaningful after the text has been laid out, so the
					// check waits until the view has been measured; more than three lines shows
					// the toggle.
					expandableTextView.post(new Runnable() {
						@Override
						public void run() {
							if (expandableTextView.getLineCount()>3){
								tvMoreToggle.setVisibility(View.VISIBLE);
							}else {
								tvMoreToggle.setVisibility(View.GONE);
							}
						}
					});
					
					tvMoreToggle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							
							TextView tv = (TextView) view;
							// The state is read before toggle(), so the label names the next
							// action: an expanded view becomes "more" once it collapses.
							boolean isExpanded = expandableTextView.isExpanded();
							tv.setText(isExpanded ?  activity.getString(R.string.more):activity.getString(R.string.less));
							expandableTextView.toggle();
						}
					});
					
					tvTime.setText("Blessed: "+ Utils.getTimeAgo_string_pass(itemList.get(i).getUpdDateTime(), activity));
					
					tvTotalLike_popup_type.setText(itemList.get(i).getTotalLike());
					tvTotalComment.setText(itemList.get(i).getTotalComment());
					
					// Like state comes as the string "1" for liked; any other value shows the
					// empty heart.
					if (itemList.get(i).getIsLike().equalsIgnoreCase("1")) {
						ivLike_type.setImageResource(R.drawable.ic_fil_like);
					} else {
						ivLike_type.setImageResource(R.drawable.ic_like);
					}
					
					// Owners cannot save their own posts, so the save icon is hidden for them.
					if (itemList.get(i).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))){
						imgSave_type.setVisibility(View.GONE);
					}else{
						imgSave_type.setVisibility(View.VISIBLE);
					}
					
					if (itemList.get(i).getIsSave().equalsIgnoreCase("1")) {
						imgSave_type.setImageResource(R.drawable.ic_save);
					} else {
						imgSave_type.setImageResource(R.drawable.ic_unsave);
					}
					
					id = i;
				}
			}
		}
		// If no post id matches, finalId stays 0, so every handler below acts on the first item of
		// itemList rather than on the clicked marker's post.
		final int finalId = id;
		imgSave_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if (Utils.isNetworkAvailable(activity, true, false)) {
					
					// The saved flag is flipped in itemList before SavePostApi is called, so both
					// save icons and the list adapter show the new state at once. The flags are
					// the strings "1" and "0".
					if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
						GetUserPostDetailsModel.Datum obj = itemList.get(finalId);
						obj.setIsSave("0");
						itemList.set(finalId, obj);
						if (imgSave_Popup != null) {
							if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
								imgSave_Popup.setImageResource(R.drawable.ic_save);
							} else {
								imgSave_Popup.setImageResource(R.drawable.ic_unsave);
							}
						}
						
						if (imgSave_type != null) {
							if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
								imgSave_type.setImageResource(R.drawable.ic_save);
							} else {
								imgSave_type.setImageResource(R.drawable.ic_unsave);
							}
						}
						
						adapter.notifyDataSetChanged();
						SavePostApi(finalId, imgSave_type);
					} else {
						GetUserPostDetailsModel.Datum obj = itemList.get(finalId);
						obj.setIsSave("1");
						itemList.set(finalId, obj);
						if (imgSave_Popup != null) {
							if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
								imgSave_Popup.setImageResource(R.drawable.ic_save);
							} else {
								imgSave_Popup.setImageResource(R.drawable.ic_unsave);
							}
						}
						
						if (imgSave_type != null) {
							if (itemList.get(finalId).getIsSave().equalsIgnoreCase("1")) {
								imgSave_type.setImageResource(R.drawable.ic_save);
							} else {
								imgSave_type.setImageResource(R.drawable.ic_unsave);
							}
						}
						
						adapter.notifyDataSetChanged();
						// The toast appears only when saving, not when unsaving.
						Utils.CustomToast(activity,activity.getString(R.string.post_saved));
						SavePostApi(finalId, imgSave_type);
					}
					
				}
			}
		});

		imgComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The item index is recorded before leaving for the comment screen, whose result
				// returns under From_To_Comment_page.
				clickposition = finalId;
				Intent intent = new Intent(activity, CommentActivity.class);
				intent.putExtra("user_id", itemList.get(finalId).getUserId());
				intent.putExtra("profile", itemList.get(finalId).getProfile());
				intent.putExtra("profile_thumb", itemList.get(finalId).getThumb());
				intent.putExtra("profile_name", itemList.get(finalId).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(finalId).getLname()));
				intent.putExtra("post_id", itemList.get(finalId).getPostId());
				intent.putExtra("product_url", itemList.get(finalId).getImg());
				intent.putExtra("title", WordUtils.capitalize(itemList.get(finalId).getTitle()));
				intent.putExtra("description", itemList.get(finalId).getDescription());
				intent.putExtra("date", itemList.get(finalId).getDateTime());
				intent.putExtra("category", itemList.get(finalId).getCategory());
				intent.putExtra("total_comment", itemList.get(finalId).getTotalComment());
				intent.putExtra("ambassador_badge", itemList.get(finalId).getAmbassador_badge());
				startActivityForResult(intent, From_To_Comment_page);
			}
		});

		tvVoucher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(activity, OtherUserProfileVouchedForMeActivity.class)
				.putExtra("user_id",itemList.get(finalId).getUserId())
				.putExtra("fname",itemList.get(finalId).getFname())
				.putExtra("lname",itemList.get(finalId).getLname())
				.putExtra("city", itemList.get(finalId).getCity())
				.putExtra("state", itemList.get(finalId).getState())
				.putExtra("profile", itemList.get(finalId).getProfile())
				.putExtra("profile_thumb", itemList.get(finalId).getThumb())
				.putExtra("ambassador_badge", itemList.get(finalId).getAmbassador_badge()));
			}
		});
		
		ivStar.setImageResource(R.drawable.ic_yellow_star);
		
		ivStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		
		ivDownArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The owner gets the dialog that can turn the post off; everyone else gets the
				// dialog without that option.
				if (itemList.get(finalId).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
					OpenTurnOffBottomDialog(finalId, ivProductImage, "exp");
				} else {
					OpenWithOutTurnOffBottomDialog(finalId, ivProductImage, "exp");
				}
			}
		});
		
		ivTotalLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(activity,HeartsTouchedActivity.class).putExtra("post_id",itemList.get(finalId).getPostId()));
			}
		});
		
		ivLike_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isNetworkAvailable(activity, true, false)) {
					int like;
					
					if (itemList.get(finalId).getIsLike().equalsIgnoreCase("1")) {
						// The new count is derived from the stored total, so "12" becomes 11 on
						// unlike and 13 on like. parseInt throws if the total is not numeric.
						// itemList's like fields are not changed here.
						like = Integer.parseInt(itemList.get(finalId).getTotalLike()) - 1;
						ivLike_type.setImageResource(R.drawable.ic_like);
						tvTotalLike_popup_type.setText("" + like);
						// tvTotalLike_Map must already be set, because it is written along with
						// the popup's own count.
						tvTotalLike_Map.setText("" + like);
					} else {
						like = Integer.parseInt(itemList.get(finalId).getTotalLike()) + 1;
						ivLike_type.setImageResource(R.drawable.ic_fil_like);
						tvTotalLike_popup_type.setText("" + like);
						tvTotalLike_Map.setText("" + like);
					}
					
					CallLikeApi(finalId,"bless",itemList.get(finalId).getPostId(),ivLike_type,tvTotalLike_popup_type);
				}
			}
		});
		
		ivUserProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(activity,OtherUserProfileActivity.class).putExtra("user_id",itemList.get(finalId).getUserId()),Constants.OtherUserProfileRequestCode);
			}
		});
		
		llNameAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent localDevelimitIntent = new Intent(activity, PostDistanceMapActivity.class);
				localDevelimitIntent.putExtra("postLatitude", itemList.get(finalId).getLat());
				localDevelimitIntent.putExtra("postLongitude", itemList.get(finalId).getLng());
				localDevelimitIntent.putExtra("postTitle", itemList.get(finalId).getTitle());
				// Unlike the name line in the popup, the map screen receives the full last name.
				localDevelimitIntent.putExtra("postOwnerName", itemList.get(finalId).getFname()+" "+itemList.get(finalId).getLname());
				startActivity(localDevelimitIntent);
			}
		});
		
		llMorePostDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This calls the int overload of showPopup with the item index, not this
				// String-based method.
				showPopup(finalId);
			}
		});
	}

	
}
