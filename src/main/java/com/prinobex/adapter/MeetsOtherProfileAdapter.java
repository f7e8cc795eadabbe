/*
 * Binds another user's meet posts from a profile response, one row each, showing the category
 * image, title, relative time, and comment and like counts. Comment taps go through the owning
 * MeetsOtherProfileFragment. The adapter stores the tapped position on the fragment and starts
 * CommentActivity from it for a result, so the fragment holds the row position when the result
 * comes back. Like taps open HeartsTouchedActivity, and row taps go to the ClickItem listener set
 * with RegisterInterface.
 */
package com.prinobex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.OtherUserProfileResponse;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.common.Utils;
import com.prinobex.fragment.MeetsOtherProfileFragment;

import java.util.ArrayList;
import java.util.List;

public class MeetsOtherProfileAdapter extends RecyclerView.Adapter<MeetsOtherProfileAdapter.MyViewHolder> {
    List<OtherUserProfileResponse.Meet> itemList = new ArrayList<>();
    /**
     * Must be non-null before any comment tap, because the comment listener writes to it and
     * launches from it.
     */
    MeetsOtherProfileFragment meetsOtherProfileFragment = null;
    /**
     * Null until RegisterInterface is called; row taps are ignored until then.
     */
    ClickItem clickItem;
    private Activity context;

    public MeetsOtherProfileAdapter(Activity context, List<OtherUserProfileResponse.Meet> itemList,MeetsOtherProfileFragment meetsOtherProfileFragment) {
        this.itemList = itemList;
        this.context = context;
        this.meetsOtherProfileFragment = meetsOtherProfileFragment;
    }

    public void RegisterInterface(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_meets_othre_profile, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.ivCategoryImage.setImageResource(Utils.GetCategoryImage(context,itemList.get(position).getCategory()));
        holder.tvTitle.setText(itemList.get(position).getTitle());
        holder.txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), context));
        holder.tvTotalComment.setText(itemList.get(position).getTotalComment());
        holder.tvTotalLike.setText(itemList.get(position).getTotalLike());

        // The intent carries the post's author, content and counts to CommentActivity. The display
        // name is the first name, a space, and the value Utils.GetFirstCharacterForString gives
        // for the last name. Launching through the fragment rather than the activity delivers the
        // result for request code From_To_Comment_page to the fragment.
        holder.imgTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meetsOtherProfileFragment.clickposition = position;
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("user_id", itemList.get(position).getUserId());
                intent.putExtra("profile", itemList.get(position).getProfile());
                intent.putExtra("profile_thumb", itemList.get(position).getThumb());
                intent.putExtra("profile_name", itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
                intent.putExtra("post_id", itemList.get(position).getPostId());
                intent.putExtra("product_url", itemList.get(position).getImg());
                intent.putExtra("title", itemList.get(position).getTitle());
                intent.putExtra("description", itemList.get(position).getDescription());
                intent.putExtra("date", itemList.get(position).getDateTime());
                intent.putExtra("category",itemList.get(position).getCategory());
                intent.putExtra("total_comment",itemList.get(position).getTotalComment());
                intent.putExtra("ambassador_badge",itemList.get(position).getAmbassador_badge());
                meetsOtherProfileFragment.startActivityForResult(intent, MeetsOtherProfileFragment.From_To_Comment_page);

            }
        });

        // Opens the list of users who liked this post, passing only the post id.
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, HeartsTouchedActivity.class)
                        .putExtra("post_id",itemList.get(position).getPostId()));
            }
        });
        // ClickMain is the only ClickItem method this adapter calls; it receives the position
        // captured at bind time.
        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickMain(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; a null itemList throws NullPointerException here.
        return itemList.size();
    }

    /**
     * Holds view lookups made once when the row is created, so binding does not search the layout
     * again.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgTotalComment;
        private ImageView imgLike;
        private TextView tvTotalLike;
        LinearLayout llMainClick;
        ImageView ivCategoryImage;
        TextView tvTitle;
        TextView txtTime;
        private TextView tvTotalComment;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imgTotalComment = (ImageView) itemView.findViewById(R.id.imgTotalComment);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            tvTotalLike = (TextView) itemView.findViewById(R.id.tvTotalLike);
            llMainClick = (LinearLayout) itemView.findViewById(R.id.llMainClick);
            ivCategoryImage = (ImageView) itemView.findViewById(R.id.ivCategoryImage);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            tvTotalComment = (TextView) itemView.findViewById(R.id.tvTotalComment);
        }
    }

    public interface ClickItem {
        void ClickMain(int position);

        void ClickComment(int position);

        void ClickVouchme(int position);
    }

}
