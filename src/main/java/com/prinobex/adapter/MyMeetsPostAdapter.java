/*
 * Binds the user's own posts to RecyclerView rows, filling each row with title, elapsed time,
 * comment and like counts, and a category image. Taps on the row body, the mark button and the
 * comment icon go to a host through the subCatClick listener set by ClickRegister, each tagged
 * "meet". The like icon opens HeartsTouchedActivity for that post, the question icon shows a help
 * popup, and the delete label asks for confirmation before DeletePostApi calls the server. Both
 * network methods show HomeActivity's shared progress dialog, hide it on any reply or failure, and
 * on response code 7 clear stored user data and restart at MainActivity. CallLikeApi toggles likes
 * using the str_is_like and total_likes fields, which onBindViewHolder overwrites on each bind.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MyMeetsPostAdapter extends RecyclerView.Adapter<MyMeetsPostAdapter.SingleItemRowHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so the removal in
     * DeletePostApi also changes the caller's list.
     */
    List<GetUserPostDetailsModel.Datum> itemsList = new ArrayList<>();
    /**
     * Like flag of the row bound most recently, "1" or "0"; CallLikeApi reads it to decide the
     * toggle direction and writes the new value back here.
     */
    String str_is_like = "0";
    /**
     * Like count of the row bound most recently, parsed from the model; CallLikeApi adjusts it by
     * one and shows it.
     */
    int total_likes = 0;
    /**
     * Stays null until ClickRegister is called; every forwarding click checks for null, so those
     * taps do nothing before a listener is registered.
     */
    subCatClick subCatClick;
    private Activity mContext;

    /**
     * An Activity is needed rather than a plain Context because the forced-logout path calls
     * finish() on it and dialogs are built on it.
     */
    public MyMeetsPostAdapter(Activity context, List<GetUserPostDetailsModel.Datum> itemList) {
        this.itemsList = itemList;
        this.mContext = context;
    }

    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    @Override
    public MyMeetsPostAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_post_sub, viewGroup, false);
        MyMeetsPostAdapter.SingleItemRowHolder mh = new MyMeetsPostAdapter.SingleItemRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(MyMeetsPostAdapter.SingleItemRowHolder holder, final int position) {

        // The star is hidden for every row in this list.
        holder.imgStar.setVisibility(View.GONE);
        holder.txtTitle.setText(itemsList.get(position).getTitle());
        // The raw date-time string is turned into relative text by Utils before display.
        holder.txtDate.setText(Utils.getTimeAgo_string_pass(itemsList.get(position).getDateTime(), mContext));
        holder.txtComment.setText(itemsList.get(position).getTotalComment());
        holder.txtLike.setText(itemsList.get(position).getTotalLike());
        holder.ivProductImage.setImageResource(Utils.GetCategoryImage(mContext, itemsList.get(position).getCategory()));
        // Only "1", in any case, shows the filled heart; any other value shows the outline.
        if (itemsList.get(position).getIsLike().equalsIgnoreCase("1")) {
            holder.ivLike.setImageResource(R.drawable.ic_fil_like);
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_like);
        }
        str_is_like = itemsList.get(position).getIsLike();
        // The total-like string must be a plain decimal integer, or parseInt throws
        // NumberFormatException during binding.
        total_likes = Integer.parseInt(itemsList.get(position).getTotalLike());
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post id travels under the extra key "post_id", which HeartsTouchedActivity
                // must read with the same key.
                mContext.startActivity(new Intent(mContext, HeartsTouchedActivity.class)
                        .putExtra("post_id", itemsList.get(position).getPostId()));

            }
        });

        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time and is handed to the host as is.
                if (subCatClick != null) {
                    subCatClick.ClickEditPost(position, "meet");
                }
            }
        });


        holder.btnmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subCatClick != null) {
                    subCatClick.ClickBless(position, "meet");
                }
            }
        });

        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion runs only from the positive button, and only when the network check
                // passes; otherwise the dialog closes with no request sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getString(R.string.delete_post));
                builder.setPositiveButton(mContext.getString(R.string.delete),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Utils.isNetworkAvailable(mContext, true, false))
                                    DeletePostApi(position);
                            }
                        });
                builder.setNegativeButton(mContext.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();

            }
        });


        holder.imgQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post's type string picks which help message the popup shows.
                showPopup(itemsList.get(position).getType());

            }
        });

        holder.ic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subCatClick != null) {
                    subCatClick.ClickComment(position, "meet");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public void showPopup(String type) {
        final Dialog dialog;
        dialog = new Dialog(mContext);

        // The transparent window background leaves only the popup layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_mark_blessed);

        //set up the popup title
        dialog.setTitle("");
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        TextView tvMessage_meet = dialog.findViewById(R.id.tvMessage_meet);
        // Any case of "meet" shows the meet-specific text and hides the general one; every other
        // type does the reverse.
        if (type.equalsIgnoreCase("meet")) {
            tvMessage_meet.setVisibility(View.VISIBLE);
            // From API 24 the two-argument fromHtml with compact mode is used; older devices fall
            // back to the single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvMessage_meet.setText(Html.fromHtml(mContext.getString(R.string.makeblessedmeet), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvMessage_meet.setText(Html.fromHtml(mContext.getString(R.string.makeblessedmeet)));
            }
            tvMessage.setVisibility(View.GONE);

        } else {
            tvMessage_meet.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tvMessage.setText(Html.fromHtml(mContext.getString(R.string.makeblessed), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvMessage.setText(Html.fromHtml(mContext.getString(R.string.makeblessed)));
            }


        }


        dialog.show();
    }

    /**
     * Sends the stored user id, the post id and the current time in milliseconds as a string; the
     * row's icon and count change only after the server confirms.
     */
    public void CallLikeApi(int position, MyMeetsPostAdapter.SingleItemRowHolder holder) {
        HomeActivity.ShowProgressDialog(mContext, mContext.getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class).AddLike(
                Preferences.GetValues("UserID"),
                itemsList.get(position).getPostId(),
                System.currentTimeMillis() + ""
        ).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {
                    // Code 7 ends the session: stored user data is cleared, the task stack is
                    // replaced by MainActivity, and the return skips any further handling.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        mContext.startActivity(new Intent(mContext, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        mContext.finish();
                        return;
                    }
                    // The result field is compared with "True" ignoring case; any other value
                    // shows the server's message instead.
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // Example: with str_is_like "1" and total_likes 5, the count becomes 4,
                        // the outline heart is shown and the flag becomes "0"; from "0" and 5 it
                        // becomes 6 with the filled heart.
                        if (str_is_like.equalsIgnoreCase("1")) {
                            total_likes--;
                            holder.ivLike.setImageResource(R.drawable.ic_like);
                            str_is_like = "0";
                            final GetUserPostDetailsModel.Datum object = itemsList.get(position);
                            object.setIsLike(str_is_like);
                            object.setTotalLike(total_likes + "");
                            // The same model object is updated in place, so a later rebind of this
                            // row shows the new flag and count.
                            itemsList.set(position, object);
                        } else {
                            total_likes++;
                            holder.ivLike.setImageResource(R.drawable.ic_fil_like);
                            str_is_like = "1";
                            final GetUserPostDetailsModel.Datum object = itemsList.get(position);
                            object.setIsLike(str_is_like);
                            object.setTotalLike(total_likes + "");
                            itemsList.set(position, object);
                        }
                        // The holder's views are set directly, with no notify call, so only this
                        // visible row is refreshed.
                        holder.txtLike.setText(total_likes + "");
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

    /**
     * Deletes the post at the given list position on the server, then removes it locally when the
     * server reports success.
     */
    public void DeletePostApi(int position) {
        HomeActivity.ShowProgressDialog(mContext, mContext.getString(R.string.Loading));
        RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class).DeletePost(
                itemsList.get(position).getPostId()
        ).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        mContext.startActivity(new Intent(mContext, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        mContext.finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        Logger.e("20/07 post model class ====> ", response.body().toString());
                        Logger.e("20/07 ====> ", "post submitted to API." + response.body().toString());
                        // The row is removed at the position captured when it was bound, followed
                        // by a full refresh of all rows.
                        itemsList.remove(position);
                        notifyDataSetChanged();
                        if (subCatClick != null) {
                            // The host is told after the local list has already shrunk, so it sees
                            // the updated count.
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


    /**
     * Callbacks the hosting screen implements; this adapter passes a row position and the tag
     * "meet" to the positional ones, and ClickDelete carries no arguments.
     */
    public interface subCatClick {
        void ClickSubCat(String act);

        void ClickEditPost(int pos, String act);

        void ClickBless(int pos, String act);

        void ClickComment(int pos, String act);

        void ClickDelete();
    }


    /**
     * Looks up each row's views once when the row is inflated, so binding can reuse them as rows
     * are recycled.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtDate, txtComment, txtLike,txtDelete;
        ImageView ivProductImage, ivLike;
        LinearLayout llMainClick;
        ImageView ic_comment, imgQues, imgStar;
        Button btnmark;

        public SingleItemRowHolder(View view) {
            super(view);
            txtDelete =  view.findViewById(R.id.txtDelete);

            txtLike = view.findViewById(R.id.txtLike);
            txtComment = view.findViewById(R.id.txtComment);
            txtDate = view.findViewById(R.id.txtDate);
            txtTitle = view.findViewById(R.id.txtTitle);
            btnmark = view.findViewById(R.id.btnmark);
            imgQues = view.findViewById(R.id.imgQues);
            imgStar = view.findViewById(R.id.imgStar);
            llMainClick = view.findViewById(R.id.llMainClick);
            ic_comment = view.findViewById(R.id.ic_comment);
            ivProductImage = view.findViewById(R.id.ivProductImage);
            ivLike = view.findViewById(R.id.ivLike);
        }

    }

}
