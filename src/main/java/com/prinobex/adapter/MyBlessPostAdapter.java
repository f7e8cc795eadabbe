/*
 * Shows the user's own posts in a RecyclerView, binding each GetUserPostDetailsModel.Datum to a
 * row_post_sub row. Most row taps go to a host through the subCatClick listener set by
 * ClickRegister, and every callback that takes a type string gets "bless". The like icon opens
 * HeartsTouchedActivity, and the question icon opens a full-screen popup. Delete asks for
 * confirmation, calls DeletePost through Retrofit, and on success removes the item and tells the
 * listener. CallLikeApi flips like state using the str_is_like and total_likes fields, which each
 * bind overwrites with the values of the row just bound.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyBlessPostAdapter extends RecyclerView.Adapter<MyBlessPostAdapter.SingleItemRowHolder> {
	/**
	 * The constructor replaces this with the caller's list object, so removals made here change
	 * the caller's list too.
	 */
	List<GetUserPostDetailsModel.Datum> itemsList = new ArrayList<>();
	/**
	 * Null until ClickRegister is called; every click path checks for null, so rows still work
	 * without a host.
	 */
	subCatClick subCatClick;
	/**
	 * "1" when the last bound row is liked and "0" otherwise; CallLikeApi reads and flips it.
	 */
	String str_is_like = "0";
	/**
	 * Like count parsed from the last bound row; CallLikeApi adds or subtracts one from it.
	 */
	int total_likes = 0;

	private Activity mContext;

	public MyBlessPostAdapter(Activity context, List<GetUserPostDetailsModel.Datum> itemsList) {
		this.itemsList = itemsList;
		this.mContext = context;
	}


	/**
	 * Every position passed here is the adapter position captured when the row was bound.
	 */
	public interface subCatClick {

		void ClickSubCat(String mId);

		void ClickBless(int position, String isMark);

		void ClickEditPost(int position, String s);

		void ClickDelete();

		void ClickComment(int position, String s);

		void ClickShareYourExperienceEdit(int position, String type);
	}


	/**
	 * Only one listener is kept; a second call replaces the first.
	 */
	public void ClickRegister(subCatClick subCatClick) {

		this.subCatClick = subCatClick;
	}

	@Override
	public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because RecyclerView attaches the row itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_post_sub, parent, false);
		SingleItemRowHolder mh = new SingleItemRowHolder(v);

		return mh;
	}

	@Override
	public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

		// A bless type of "1" hides the star. Any other value shows it. The value must not be
		// null.
		if (itemsList.get(position).getIs_bless_type().equalsIgnoreCase("1")) {
			holder.imgStar.setVisibility(View.GONE);
		} else {
			holder.imgStar.setVisibility(View.VISIBLE);
		}

		// Holders are recycled, so every bind resets these views; the mark button and help layout
		// stay hidden on every row.
		holder.btnmark.setVisibility(View.GONE);
		holder.rl_delete_blessed_help.setVisibility(View.GONE);
		holder.btnmark.setText(R.string.unmark_as_blessed);
		holder.txtTitle.setText(itemsList.get(position).getTitle());

		// The same bless-type test chooses the date: "1" uses the creation time, anything else
		// uses the update time, both shown as time-ago text.
		if (itemsList.get(position).getIs_bless_type().equalsIgnoreCase("1")) {
			holder.txtDate.setText(Utils.getTimeAgo_string_pass(itemsList.get(position).getDateTime(), mContext));
		} else {
			holder.txtDate.setText(Utils.getTimeAgo_string_pass(itemsList.get(position).getUpdDateTime(), mContext));
		}

		holder.txtComment.setText(itemsList.get(position).getTotalComment());
		holder.txtLike.setText(itemsList.get(position).getTotalLike());

		// Utils maps the category value to a drawable resource id for the row image.
		holder.ivProductImage.setImageResource(Utils.GetCategoryImage(mContext, itemsList.get(position).getCategory()));
		if (itemsList.get(position).getIsLike().equalsIgnoreCase("1")) {
			holder.ivLike.setImageResource(R.drawable.ic_fil_like);

		} else {
			holder.ivLike.setImageResource(R.drawable.ic_like);
		}

		// These are overwritten on every bind, so they describe only the most recently bound row.
		str_is_like = itemsList.get(position).getIsLike();
		// getTotalLike must be a decimal integer string; for example "12" gives 12, while a
		// non-numeric value makes parseInt throw.
		total_likes = Integer.parseInt(itemsList.get(position).getTotalLike());

		// The like icon does not toggle the like here; it opens HeartsTouchedActivity with the
		// post id under the "post_id" extra.
		holder.ivLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, HeartsTouchedActivity.class).
						putExtra("post_id", itemsList.get(position).getPostId()));

			}
		});


		holder.llMainClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (subCatClick != null) {
					subCatClick.ClickEditPost(position, "bless");
				}
			}
		});


		holder.btnmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (subCatClick != null) {
					subCatClick.ClickBless(position, "bless");
				}
			}
		});

		//delete post

		holder.txtDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Deletion runs only after the positive button is pressed and Utils reports a
				// network connection; Cancel just dismisses the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mContext.getString(R.string.delete_post));
				builder.setPositiveButton(mContext.getString(R.string.delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (Utils.isNetworkAvailable(mContext, true, false)) {
							DeletePostApi(position);
						}
					}
				});

				builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();

			}
		});


		holder.imgQues.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The post title decides which message the popup shows.
				showPopup(itemsList.get(position).getTitle());

			}
		});

		holder.ic_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (subCatClick != null) {
					subCatClick.ClickComment(position, "bless");
				}

			}
		});

		holder.imgStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (subCatClick != null) {
					subCatClick.ClickShareYourExperienceEdit(position, "bless");
				}
			}
		});


	}

	@Override
	public int getItemCount() {
		// A null list gives a count of 0, so nothing is bound.
		return (null != itemsList ? itemsList.size() : 0);
	}


	/**
	 * Looks up each row view once per holder, so binding only sets content.
	 */
	public class SingleItemRowHolder extends RecyclerView.ViewHolder {

		TextView txtDelete, txtLike, txtComment, txtDate, txtTitle;
		Button btnmark;
		ImageView ivProductImage, ivLike, imgQues, imgStar, ic_comment;
		LinearLayout llMainClick;
		RelativeLayout rl_delete_blessed_help;


		public SingleItemRowHolder(View view) {
			super(view);
			txtDelete = (TextView) view.findViewById(R.id.txtDelete);
			txtLike = (TextView) view.findViewById(R.id.txtLike);
			txtComment = (TextView) view.findViewById(R.id.txtComment);
			txtDate = (TextView) view.findViewById(R.id.txtDate);
			txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			btnmark = (Button) view.findViewById(R.id.btnmark);
			imgQues = (ImageView) view.findViewById(R.id.imgQues);
			imgStar = (ImageView) view.findViewById(R.id.imgStar);
			// The star starts hidden, and onBindViewHolder then decides its visibility.
			imgStar.setVisibility(View.GONE);
			llMainClick = (LinearLayout) view.findViewById(R.id.llMainClick);
			ic_comment = (ImageView) view.findViewById(R.id.ic_comment);
			ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
			ivLike = (ImageView) view.findViewById(R.id.ivLike);
			rl_delete_blessed_help = view.findViewById(R.id.rl_delete_blessed_help);


		}
	}

	/**
	 * Opens a full-screen popup centred on the activity's decor view. Because it is focusable, the
	 * Back key can close it, but touches outside do not.
	 */
	public void showPopup(String question) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_mark_blessed, null);
		PopupWindow popUp = new PopupWindow();
		popUp.setContentView(view);
		popUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popUp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popUp.setFocusable(true);
		popUp.setOutsideTouchable(false);
		popUp.setAnimationStyle(R.style.Pop_animations);
		popUp.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		TextView tvMessage = view.findViewById(R.id.tvMessage);
		TextView tvMessageMeet = view.findViewById(R.id.tvMessage_meet);

		// questions about meeting get their own message
		if (question.contains("Meet")) {
			tvMessageMeet.setVisibility(View.VISIBLE);
			tvMessage.setVisibility(View.GONE);
		} else {
			tvMessageMeet.setVisibility(View.GONE);
			tvMessage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Sends an AddLike request for the item's post, with the user id from Preferences and the
	 * current time in milliseconds as a string. On a "True" result it flips the row's like state
	 * using the shared fields. For example, with str_is_like "1" and total_likes 5, the count
	 * becomes 4, the icon turns to outline and the state becomes "0".
	 */
	public void CallLikeApi(int position, SingleItemRowHolder holder) {
		Retrofit retrofit = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN"));
		GetDataService service = retrofit.create(GetDataService.class);
		String userId = Preferences.GetValues("UserID");
		String postId = itemsList.get(position).getPostId();
		String timestamp = System.currentTimeMillis() + "";
		Call<SignUpResponse> call = service.AddLike(userId, postId, timestamp);
		call.enqueue(new Callback<SignUpResponse>() {
			@Override
			public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
				// Only a successful HTTP status is handled; any other status, or a call that
				// fails, leaves the row as it was.
				if (response.isSuccessful()) {
					// code 7: account no longer valid, back to the start screen
					if (response.body().getResponseCode().longValue() == 7L) {
						Utils.ClearUserOldData();
						mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
						mContext.finish();
						return;
					}
					if (response.body().getResult().equalsIgnoreCase("True")) {

						Logger.e("20/07 post model class ====> ", response.body().toString() + "");
						Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

						// The direction depends on the shared str_is_like field, so it must still
						// hold this row's state when the response arrives.
						if (str_is_like.equalsIgnoreCase("1")) { // 1 liked  already

							total_likes = total_likes - 1;

							holder.ivLike.setImageResource(R.drawable.ic_like);

							str_is_like = "0";

							// The Datum is updated in place so the next bind of this row shows the
							// new state and count.
							GetUserPostDetailsModel.Datum dataItem = itemsList.get(position);
							dataItem.setIsLike(str_is_like);
							dataItem.setTotalLike(total_likes + "");
							itemsList.set(position, dataItem);


						} else {
							// For example, with str_is_like "0" and total_likes 5, the count
							// becomes 6, the icon fills and the state becomes "1".
							total_likes = total_likes + 1;
							holder.ivLike.setImageResource(R.drawable.ic_fil_like);

							str_is_like = "1";

							GetUserPostDetailsModel.Datum dataItem = itemsList.get(position);
							dataItem.setIsLike(str_is_like);
							dataItem.setTotalLike(total_likes + "");
							itemsList.set(position, dataItem);

						}

						holder.txtLike.setText(total_likes + "");
					} else {
						// When the result is not "True", the server's message is shown in an alert
						// titled with the app name.
						Utils.showAlert(mContext, mContext.getString(R.string.app_name), response.body().getResponseMsg());
					}
				}
			}

			@Override
			public void onFailure(Call<SignUpResponse> call, Throwable t) {
				Logger.e("17/07 ====> ", "Unable to submit post to API.");
			}
		});

	}

	/**
	 * Deletes the post at the given position on the server. The progress dialog opens before the
	 * request and closes in both callbacks, so it never stays on screen.
	 */
	public void DeletePostApi(int position) {
		HomeActivity.ShowProgressDialog(mContext, mContext.getString(R.string.Loading));
		Retrofit retrofit = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN"));
		GetDataService service = retrofit.create(GetDataService.class);
		String postId = itemsList.get(position).getPostId();

		Call<SignUpResponse> call = service.DeletePost(postId);
		call.enqueue(new Callback<SignUpResponse>() {
			@Override
			public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
				HomeActivity.hideProgressDialog();
				if (response.isSuccessful()) {
					// The same code is handled as in CallLikeApi: user data is cleared and the
					// task restarts at MainActivity.
					if (response.body().getResponseCode().longValue() == 7L) {
						Utils.ClearUserOldData();
						mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
						mContext.finish();
						return;
					}
					if (response.body().getResult().equalsIgnoreCase("True")) {

						Logger.e("20/07 post model class ====> ", response.body().toString() + "");
						Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());

						// notifyDataSetChanged rebinds every row, which refreshes the positions
						// captured by the click listeners after the removal shifts later items up.
						itemsList.remove(position);
						notifyDataSetChanged();

						// The listener is told only after the list and the views have changed.
						if (subCatClick != null) {
							subCatClick.ClickDelete();
						}


					} else {
						Utils.showAlert(mContext, mContext.getString(R.string.app_name), response.body().getResponseMsg());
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
}
