/*
 * Shows a list of comments, each with the author's avatar, name, optional ambassador badge, text,
 * relative time and an inline list of replies. MyViewHolder finds a row's views and gives its
 * reply list a vertical layout manager, then onBindViewHolder fills them from the datum at the
 * position and builds a fresh ReplyAdapter for that comment's replies. Tapping Reply opens
 * ReplyCommentActivity with the comment, and tapping the avatar opens the author's profile. The
 * context must be an Activity because binding casts it back to one.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetCommentsModel;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.ReplyCommentActivity;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
    /**
     * Replaced by the caller's list in the constructor, so the row count follows that list's size.
     */
    List<GetCommentsModel.Datum> data = new ArrayList<>();
    private Context context;

    public CommentAdapter(Activity activity, List<GetCommentsModel.Datum> data) {
        this.data = data;
        this.context = activity;
    }

    /**
     * Set only through RegisterInterface; null until then.
     */
    ClickItem clickItem;

    public void RegisterInterface(ClickItem c) {
        clickItem = c;
    }

    public interface ClickItem {
        void click(String un_fllow);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater v = LayoutInflater.from(viewGroup.getContext());
        View viewHolder = v.inflate(R.layout.row_comment, viewGroup, false);
        return new MyViewHolder(viewHolder);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The placeholder shows while the thumb loads, and dontAnimate skips the fade when a
        // recycled row swaps pictures.
        Glide.with(context).load(data.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgUserComment);
        // The name is the first name, a space, then whatever GetFirstCharacterForString returns
        // for the last name.
        holder.txtName.setText(data.get(position).getFname() + " " + Utils.GetFirstCharacterForString(data.get(position).getLname()));
        // Hidden first because rows are recycled; otherwise a badge from an earlier comment would
        // stay on a row without one.
        holder.ivAmbassador.setVisibility(View.GONE);
        // The badge shows only when the badge value is non-empty and getAmbassadorImage finds a
        // drawable for it; the drawable is looked up twice, once to test and once to set.
        if (!Utils.isValidationEmptyWithNull(data.get(position).getAmbassador_badge()) && Utils.getAmbassadorImage((Activity) context, data.get(position).getAmbassador_badge()) != null) {
            holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage((Activity) context, data.get(position).getAmbassador_badge()));
            holder.ivAmbassador.setVisibility(View.VISIBLE);
        }
        holder.txtComment.setText(data.get(position).getMsg());
        holder.tvDate.setText(Utils.getTimeAgo_string_pass(data.get(position).getDateTime(), context));
        // Null and empty reply lists both hide the nested list; each branch sets visibility
        // because a recycled row may still show another comment's replies.
        if (data.get(position).getReplyData() != null) {
            if (data.get(position).getReplyData().size() > 0) {
                holder.rvReplyComments.setVisibility(View.VISIBLE);
                // A new ReplyAdapter on every bind keeps the nested list tied to this comment's
                // own replies.
                ReplyAdapter replyAdapter = new ReplyAdapter(context, data.get(position).getReplyData());
                holder.rvReplyComments.setAdapter(replyAdapter);
            } else {
                holder.rvReplyComments.setVisibility(View.GONE);
            }
        } else {
            holder.rvReplyComments.setVisibility(View.GONE);
        }

        holder.txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ReplyCommentActivity.class);
                try {
                    // The whole comment goes in as extra "s", which needs the datum to be
                    // Serializable or Parcelable, with its id as "com_id"; any exception is
                    // printed and the tap does nothing.
                    context.startActivity(new Intent(context, ReplyCommentActivity.class)
                            .putExtra("s", data.get(position))
                            .putExtra("com_id", data.get(position).getComId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.imgUserComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile keyed by "user_id"; unlike the reply tap, this start
                // is not wrapped in a try.
                context.startActivity(new Intent(context, OtherUserProfileActivity.class)
                        .putExtra("user_id", data.get(position).getUserId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUserComment, ivAmbassador;
        TextView txtName, txtReply, txtComment, tvDate;
        RecyclerView rvReplyComments;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgUserComment = itemView.findViewById(R.id.imgUserComment);
            ivAmbassador = itemView.findViewById(R.id.ivAmbassador);
            // Starts hidden; onBindViewHolder decides per comment whether to show it.
            ivAmbassador.setVisibility(View.GONE);
            txtName = itemView.findViewById(R.id.txtName);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtReply = itemView.findViewById(R.id.txtReply);
            rvReplyComments = itemView.findViewById(R.id.rvReplyComments);
            tvDate = itemView.findViewById(R.id.tvDate);
            rvReplyComments = itemView.findViewById(R.id.rvReplyComments);
            // Set once per holder, so rebinding only swaps the adapter; the context is the
            // enclosing adapter's.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            rvReplyComments.setLayoutManager(mLayoutManager);
            // Nested scrolling is off so the reply list moves with the comment list rather than on
            // its own.
            rvReplyComments.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Adapter for one comment's replies; an inner class, so each instance holds a reference to its
     * CommentAdapter.
     */
    public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.MyViewHolder> {
        Context context = null;
        List<GetCommentsModel.ReplyDatum> replyData = new ArrayList<>();

        public ReplyAdapter(Context context, List<GetCommentsModel.ReplyDatum> replyData) {
            this.context = context;
            this.replyData = replyData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View viewHolder = inflater.inflate(R.layout.row_reply_comment, viewGroup, false);
            return new MyViewHolder(viewHolder);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Glide.with(context).load(replyData.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.imgUserComment);
            holder.txtName.setText(replyData.get(position).getFname() + " " + Utils.GetFirstCharacterForString(replyData.get(position).getLname()));
            // Reply rows take their text from getReply, where comment rows use getMsg.
            holder.txtComment.setText(replyData.get(position).getReply());

        }

        @Override
        public int getItemCount() {
            // No null check; CommentAdapter builds this adapter only for a non-null, non-empty
            // list.
            return replyData.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgUserComment;
            TextView txtName, txtReply, txtComment;

            public MyViewHolder(View itemView) {
                super(itemView);
                imgUserComment = itemView.findViewById(R.id.imgUserComment);
                txtName = itemView.findViewById(R.id.txtName);
                txtComment = itemView.findViewById(R.id.txtComment);
                txtReply = itemView.findViewById(R.id.txtReply);
            }
        }
    }
}
