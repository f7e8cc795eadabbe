/*
 * Shows another user's need posts as RecyclerView rows with category image, title, relative time,
 * and comment and like counts. Tapping the comment icon first stores the tapped position in the
 * owning NeedsOtherProfileFragment's clickposition field. It then builds an Intent carrying the
 * post and author details and starts CommentActivity through that fragment. The like icon opens
 * HeartsTouchedActivity with the post id, and a tap on the row body is forwarded to a ClickItem
 * listener set with RegisterInterface. The fragment passed to the constructor is shared state that
 * the comment path both writes to and launches from.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.OtherUserProfileResponse;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.common.Logger;
import com.prinobex.common.Utils;
import com.prinobex.fragment.NeedsOtherProfileFragment;
import com.google.gson.Gson;

import java.util.List;

public class NeedsOtherProfileAdapter extends RecyclerView.Adapter<NeedsOtherProfileAdapter.MyViewHolder> {
    List<OtherUserProfileResponse.Need> itemList;
    private Activity context;
    /**
     * Must be non-null before any comment tap, because the click handler dereferences it both to
     * store the position and to start the screen.
     */
    NeedsOtherProfileFragment needsOtherProfileFragment = null;

    public NeedsOtherProfileAdapter(Activity context, List<OtherUserProfileResponse.Need> itemList, NeedsOtherProfileFragment needsOtherProfileFragment) {
        this.itemList = itemList;
        this.context = context;
        this.needsOtherProfileFragment = needsOtherProfileFragment;
    }


    /**
     * Host callback that receives the bound adapter position of a tapped row.
     */
    public interface ClickItem {
        void ClickComment(int position);

        void ClickMain(int position);
    }

    ClickItem clickItem;

    /**
     * Keeps one listener. Until it is set, taps on the row body do nothing.
     */
    public void RegisterInterface(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_need_othre_profile, viewGroup, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        // Logs the whole list as JSON, not just this row, every time any row is bound.
        Logger.e("@@@@NeedsOtherProfileFragment", new Gson().toJson(itemList));

        viewHolder.ivCategoryImage.setImageResource(Utils.GetCategoryImage(context, itemList.get(position).getCategory()));
        viewHolder.tvTitle.setText(itemList.get(position).getTitle());

        viewHolder.txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(), context));

        viewHolder.tvTotalComment.setText(itemList.get(position).getTotalComment());
        viewHolder.tvTotalLike.setText(itemList.get(position).getTotalLike());


        viewHolder.imgTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is written before the launch, so the fragment already holds this row's
                // position when the comment screen's result comes back.
                needsOtherProfileFragment.clickposition = position;
                Intent Comment = new Intent(context, CommentActivity.class);
                Comment.putExtra("user_id", itemList.get(position).getUserId());
                Comment.putExtra("profile", itemList.get(position).getProfile());
                Comment.putExtra("profile_thumb", itemList.get(position).getThumb());
                // The display name is the first name, a space, then whatever
                // Utils.GetFirstCharacterForString returns for the last name.
                Comment.putExtra("profile_name", itemList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
                Comment.putExtra("post_id", itemList.get(position).getPostId());
                Comment.putExtra("product_url", itemList.get(position).getImg());
                Comment.putExtra("title", itemList.get(position).getTitle());
                Comment.putExtra("description", itemList.get(position).getDescription());
                Comment.putExtra("date", itemList.get(position).getDateTime());
                Comment.putExtra("category", itemList.get(position).getCategory());
                Comment.putExtra("total_comment", itemList.get(position).getTotalComment());
                Comment.putExtra("ambassador_badge", itemList.get(position).getAmbassador_badge());
                // Started through the fragment rather than the activity, so the result with
                // request code From_To_Comment_page is delivered to that fragment's
                // onActivityResult.
                needsOtherProfileFragment.startActivityForResult(Comment, NeedsOtherProfileFragment.From_To_Comment_page);
            }
        });
        // Started from the activity with only the post_id extra, and no result is expected.
        viewHolder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, HeartsTouchedActivity.class)
                        .putExtra("post_id", itemList.get(position).getPostId()));

            }
        });
        // Forwards only when a ClickItem is registered, passing the position captured at bind
        // time.
        viewHolder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null)
                    clickItem.ClickMain(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so a null itemList throws.
        return itemList.size();
    }


    /**
     * Looks up each row's child views once per inflated row for reuse across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCategoryImage;
        TextView tvTitle, tvTotalComment, txtTime;
        private ImageView imgTotalComment;
        private ImageView imgLike;
        private TextView tvTotalLike;
        LinearLayout llMainClick;

        public MyViewHolder(View view) {
            super(view);
            imgTotalComment = (ImageView) view.findViewById(R.id.imgTotalComment);
            imgLike = (ImageView) view.findViewById(R.id.imgLike);
            tvTotalLike = (TextView) view.findViewById(R.id.tvTotalLike);
            llMainClick = (LinearLayout) view.findViewById(R.id.llMainClick);
            ivCategoryImage = view.findViewById(R.id.ivCategoryImage);
            tvTitle = view.findViewById(R.id.tvTitle);
            txtTime = view.findViewById(R.id.txtTime);
            tvTotalComment = view.findViewById(R.id.tvTotalComment);

        }


    }
}
