/*
 * Lists another user's bless posts, one row per OtherUserProfileResponse.Bless, showing a category
 * icon, title, formatted time, comment count and like count. Each row has three taps. The comment
 * icon opens CommentActivity through BlessProfileFragment, so the result returns to that fragment.
 * The like icon opens HeartsTouchedActivity for the post. A tap on the row body is reported to a
 * registered ClickItem. The fragment is shared state, because the adapter writes the tapped row
 * into its clickposition field before launching the comment screen.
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
import com.prinobex.common.Utils;
import com.prinobex.fragment.BlessProfileFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * The adapter class which extends RecyclerView Adapter
 */
public class BlessOtherProfileAdapter extends RecyclerView.Adapter<BlessOtherProfileAdapter.MyViewHolder> {

    private Activity context;
    /**
     * The constructor replaces this with the caller's list by reference, so the empty default is
     * never what gets displayed.
     */
    List<OtherUserProfileResponse.Bless> itemList = new ArrayList<>();
    /**
     * Must be non-null when the comment icon is tapped, because the click handler writes its field
     * and launches through it.
     */
    BlessProfileFragment blessProfileFragment = null;

    public BlessOtherProfileAdapter(Activity context,
                                    List<OtherUserProfileResponse.Bless> itemList,BlessProfileFragment blessProfileFragment) {
        this.itemList = itemList;
        this.context = context;
        this.blessProfileFragment = blessProfileFragment;

    }


    /**
     * Row callbacks keyed by adapter position, set through RegisterInterface.
     */
    public interface ClickItem{
        void ClickComment(int position);
        void ClickVouchme(int position);
        void ClickMain(int position);
    }

    ClickItem clickItem;

    public void RegisterInterface(ClickItem clickItem){
        this.clickItem = clickItem;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bless_othre_profile, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The category value is turned into a drawable id by Utils.GetCategoryImage, and the
        // stored date-time string is formatted by Utils.getTimeAgo_string_pass using the context.
        holder.ivCategoryImage.setImageResource(Utils.GetCategoryImage(context,itemList.get(position).getCategory()));
        holder.tvTitle.setText(itemList.get(position).getTitle());
        holder.txtTime.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(),context));
        holder.tvTotalComment.setText(itemList.get(position).getTotalComment());
        holder.tvTotalLike.setText(itemList.get(position).getTotalLike());

        holder.imgTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped row index on the fragment before launching, so the fragment
                // keeps a record of which row opened the comment screen.
                blessProfileFragment.clickposition=position;

                // Every post field the comment screen receives is sent as an extra. The display
                // name joins fname, a space, and the result of Utils.GetFirstCharacterForString
                // applied to lname.
                Intent commentIntent = new Intent(context, CommentActivity.class);
                commentIntent.putExtra("user_id",itemList.get(position).getUserId());
                commentIntent.putExtra("profile",itemList.get(position).getProfile());
                commentIntent.putExtra("profile_thumb",itemList.get(position).getThumb());
                commentIntent.putExtra("profile_name",itemList.get(position).getFname()+" "+ Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
                commentIntent.putExtra("post_id",itemList.get(position).getPostId());
                commentIntent.putExtra("product_url",itemList.get(position).getImg());
                commentIntent.putExtra("title",itemList.get(position).getTitle());
                commentIntent.putExtra("description",itemList.get(position).getDescription());
                commentIntent.putExtra("date",itemList.get(position).getDateTime());
                commentIntent.putExtra("category",itemList.get(position).getCategory());
                commentIntent.putExtra("total_comment",itemList.get(position).getTotalComment());
                commentIntent.putExtra("ambassador_badge",itemList.get(position).getAmbassador_badge());

                // Starting through the fragment rather than the Activity delivers the result to
                // the fragment's onActivityResult with request code From_To_Comment_page.
                blessProfileFragment.startActivityForResult(commentIntent, BlessProfileFragment.From_To_Comment_page);
            }
        });



        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only post_id is passed, so HeartsTouchedActivity receives no other detail of the
                // post.
                context.startActivity(new Intent(context, HeartsTouchedActivity.class).
                        putExtra("post_id",itemList.get(position).getPostId()));
            }
        });

        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a registered ClickItem, the row tap is ignored.
                if(clickItem != null)
                    clickItem.ClickMain(position);

            }
        });


    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up the row's views once, so each bind only sets values and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCategoryImage;

        TextView tvTitle;

        TextView txtTime;

        private ImageView imgTotalComment;
        private TextView tvTotalComment;

        private ImageView ivStar;

        private ImageView imgLike;
        private TextView tvTotalLike;

        LinearLayout llMainClick;


        public MyViewHolder(View view) {
            super(view);

            imgTotalComment = view.findViewById(R.id.imgTotalComment);
            imgLike = view.findViewById(R.id.imgLike);
            ivStar = view.findViewById(R.id.ivStar);
            tvTotalLike = view.findViewById(R.id.tvTotalLike);
            llMainClick = view.findViewById(R.id.llMainClick);
            ivCategoryImage = view.findViewById(R.id.ivCategoryImage);
            tvTitle = view.findViewById(R.id.tvTitle);
            txtTime = view.findViewById(R.id.txtTime);
            tvTotalComment = view.findViewById(R.id.tvTotalComment);

        }
    }


}
