/*
 * Shows the current user's posts of the "need" kind as RecyclerView rows, each with a title,
 * relative time, comment and like counts and a category image. onBindViewHolder fills each row and
 * wires its controls. Edit, bless and comment taps go to the registered subCatClick with the row
 * index and "need". The heart opens HeartsTouchedActivity, and delete asks for confirmation before
 * DeletePostApi runs. DeletePostApi and CallLikeApi call the server through Retrofit, hold a
 * shared progress dialog until the reply arrives, and on success change itemsList, which is the
 * same list object the caller passed in.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class MyNeedsPostAdapter extends RecyclerView.Adapter<MyNeedsPostAdapter.SingleItemRowHolder> {
    List<GetUserPostDetailsModel.Datum> itemsList = new ArrayList<>();
    /**
     * Optional listener set through ClickRegister; every callback checks it for null, so rows
     * still bind and respond without one.
     */
    subCatClick subCatClick;
    /**
     * Like flag and like count copied from the row most recently bound; CallLikeApi flips and
     * adjusts these and writes them back to the row index it is given.
     */
    String str_is_like = "0";
    int total_likes = 0;
    private Activity mContext;

    public MyNeedsPostAdapter(Activity mContext, List<GetUserPostDetailsModel.Datum> itemsList) {
        this.itemsList = itemsList;
        this.mContext = mContext;
    }

    /**
     * Can be called before or after binding, because the click handlers read the field at tap
     * time, not at bind time.
     */
    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_post_sub, viewGroup, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {

        // The star is always hidden for these rows.
        holder.imgStar.setVisibility(View.GONE);
        holder.txtTitle.setText(itemsList.get(i).getTitle());
        holder.txtDate.setText(Utils.getTimeAgo_string_pass(itemsList.get(i).getDateTime(),mContext));
        holder.txtComment.setText(itemsList.get(i).getTotalComment());
        holder.txtLike.setText(itemsList.get(i).getTotalLike());
        holder.ivProductImage.setImageResource(Utils.GetCategoryImage(mContext,itemsList.get(i).getCategory()));

        // An isLike of "1", in any case, shows the filled heart; any other value shows the
        // outline.
        if (itemsList.get(i).getIsLike().equalsIgnoreCase("1")) {
            holder.ivLike.setImageResource(R.drawable.ic_fil_like);
        }  else {
            holder.ivLike.setImageResource(R.drawable.ic_like);
        }

        str_is_like = itemsList.get(i).getIsLike();
        // Integer.parseInt needs getTotalLike to be a decimal integer string such as "12"; other
        // text throws NumberFormatException during binding.
        total_likes = Integer.parseInt(itemsList.get(i).getTotalLike());

        // The heart does not toggle the like here; it opens HeartsTouchedActivity with the post id
        // in the "post_id" extra.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, HeartsTouchedActivity.class).putExtra("post_id",itemsList.get(i).getPostId()));
            }
        });

        // Listeners capture the bind-time index i; DeletePostApi calls notifyDataSetChanged, so
        // rows are rebound and these indices follow the shortened list.
        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subCatClick != null) {
                    subCatClick.ClickEditPost(i,"need");
                }
            }
        });

        holder.btnmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subCatClick != null) {
                    subCatClick.ClickBless(i,"need");
                }
            }
        });


        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh confirmation dialog is built on each tap, using the MyDialogStyle theme.
                final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
                if (null != dialog.getWindow()) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    // Show at the bottom without dimming the activity
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                }

                // The title feature must be requested before setContentView, since Android rejects
                // feature requests once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_delete_post);
                dialog.setTitle("");
                dialog.setCancelable(true);
                // A back press or an outside tap dismisses the dialog without deleting.
                dialog.setCanceledOnTouchOutside(true);

                final Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.DialogPopupPopDownAnimation);

                TextView tvDelete = (TextView) dialog.findViewById(R.id.tvDelete);
                TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes first; the delete request is sent only when
                        // Utils.isNetworkAvailable returns true.
                        dialog.dismiss();
                        if (Utils.isNetworkAvailable(mContext,true,false)) {
                            DeletePostApi(i);
                        }
                    }
                });

                dialog.show();

            }
        });

        holder.imgQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup text depends on the post's type, not its position.
                showPopup(itemsList.get(i).getType());
            }
        });

        holder.ic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subCatClick != null) {
                    subCatClick.ClickComment(i,"need");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null passed to the constructor gives zero rows instead
        // of an exception here.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Shows a plain dialog with one of two HTML string resources. Type "meet", in any case, shows
     * makeblessedmeet and hides the other text view; any other type shows makeblessed.
     */
    public void showPopup(String msg_type) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_mark_blessed);
        dialog.setTitle("");
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        TextView tvMessage_meet = (TextView) dialog.findViewById(R.id.tvMessage_meet);

        if (msg_type.equalsIgnoreCase("meet")) {
            tvMessage_meet.setVisibility(View.VISIBLE);
            // The overload taking FROM_HTML_MODE_COMPACT exists from API 24 (N); older devices use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvMessage_meet.setText(Html.fromHtml(mContext.getString(R.string.makeblessedmeet), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvMessage_meet.setText(Html.fromHtml(mContext.getString(R.string.makeblessedmeet)));
            }

            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage_meet.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvMessage.setText(Html.fromHtml(mContext.getString(R.string.makeblessed), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvMessage.setText(Html.fromHtml(mContext.getString(R.string.makeblessed)));
            }
        }

        dialog.show();
    }

    /**
     * Sends a like toggle for row i and then mirrors the result on the given holder. The new state
     * is computed from str_is_like and total_likes, which onBindViewHolder sets from the row it
     * bound last.
     */
    public void CallLikeApi(final int i, final SingleItemRowHolder holder) {
        HomeActivity.ShowProgressDialog(mContext, mContext.getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        // The user id, the post id and the current time in milliseconds, as a string, are sent.
        Call<SignUpResponse> call = service.AddLike(Preferences.GetValues("UserID"), itemsList.get(i).getPostId(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A response code of 7 clears stored user data, starts MainActivity in a fresh
                    // task and finishes this activity; the rest of the reply is ignored.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        mContext.finish();
                        return;
                    }
                    // A result of "True", in any case, means the toggle succeeded; any other
                    // result shows the server's message in an alert.
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", "" + response.body().toString());
                        Logger.e("20/07 ====> ", "" + "post submitted to API." + response.body().toString());

                        // Example: isLike "1" with 5 likes becomes isLike "0" with 4 and the
                        // outline heart; isLike "0" with 5 becomes "1" with 6 and the filled
                        // heart.
                        if (str_is_like.equalsIgnoreCase("1")) {
                            total_likes--;
                            holder.ivLike.setImageResource(R.drawable.ic_like);
                            str_is_like = "0";

                            GetUserPostDetailsModel.Datum category = itemsList.get(i);
                            category.setIsLike(str_is_like);
                            category.setTotalLike("" + total_likes);
                            // The same object was changed in place, so set only re-stores it at
                            // index i.
                            itemsList.set(i, category);
                        } else {
                            total_likes++;
                            holder.ivLike.setImageResource(R.drawable.ic_fil_like);
                            str_is_like = "1";

                            GetUserPostDetailsModel.Datum category = itemsList.get(i);
                            category.setIsLike(str_is_like);
                            category.setTotalLike("" + total_likes);
                            itemsList.set(i, category);
                        }
                        holder.txtLike.setText(total_likes+"");

                    } else {
                        Utils.showAlert(mContext, mContext.getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "" + "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Looks up the row_post_sub views once per created row, so binding never searches the layout
     * again.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        Button btnmark;
        TextView txtDelete, txtLike, txtComment, txtDate, txtTitle;
        ImageView ivLike, imgQues, imgStar, ivProductImage, ic_comment;
        LinearLayout llMainClick;

        public SingleItemRowHolder(View view) {
            super(view);
            this.txtDelete = (TextView) view.findViewById(R.id.txtDelete);
            this.txtLike = (TextView) view.findViewById(R.id.txtLike);
            this.txtComment = (TextView) view.findViewById(R.id.txtComment);
            this.txtDate = (TextView) view.findViewById(R.id.txtDate);
            this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            this.btnmark = (Button) view.findViewById(R.id.btnmark);
            this.imgQues = (ImageView) view.findViewById(R.id.imgQues);
            this.imgStar = (ImageView) view.findViewById(R.id.imgStar);
            this.llMainClick = (LinearLayout) view.findViewById(R.id.llMainClick);
            this.ic_comment = (ImageView) view.findViewById(R.id.ic_comment);
            this.ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
            this.ivLike = (ImageView) view.findViewById(R.id.ivLike);
        }
    }

    /**
     * Deletes the post at pos on the server. On a "True" result it removes the post locally and
     * then notifies the listener through ClickDelete. It uses the post client, while likes use the
     * comment client.
     */
    public void DeletePostApi(final int pos) {

        HomeActivity.ShowProgressDialog(mContext, mContext.getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        // The post id is read before the asynchronous call, so the request targets the post that
        // sat at pos when delete was confirmed.
        Call<SignUpResponse> call = service.DeletePost(itemsList.get(pos).getPostId());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        mContext.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", "" + response.body().toString());
                        Logger.e("20/07 ====> ", "" + "post submitted to API." + response.body().toString());
                        itemsList.remove(pos);
                        // Every row is rebound, so the indices captured by the click listeners
                        // match the shortened list.
                        notifyDataSetChanged();
                        if (subCatClick != null) {
                            // The listener is notified only after the local list has been updated.
                            subCatClick.ClickDelete();
                        }
                    } else {
                        Utils.showAlert(mContext, mContext.getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "" + "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }


    /**
     * Callbacks to the hosting screen. This adapter calls ClickEditPost, ClickComment and
     * ClickBless with the row index and "need", and calls ClickDelete after a successful delete;
     * it never calls ClickSubCat.
     */
    public interface subCatClick {
        void ClickSubCat(String s);

        void ClickEditPost(int i, String need);

        void ClickDelete();

        void ClickComment(int i, String need);

        void ClickBless(int i, String need);
    }
}
