/*
 * Binds archived need posts into RecyclerView rows from the row_post_archive layout, showing
 * title, relative time, comment and like counts and a category image. Row-body taps, the comment
 * icon and the archive button are forwarded to a subCatClick listener registered through
 * ClickRegister, with the bound position and the type string Needarchive. The like icon opens
 * HeartsTouchedActivity directly. Forwarded taps do nothing until ClickRegister has supplied a
 * listener. showPopup is a separate helper that shows a full-screen popup and picks one of two
 * messages by type.
 */
package com.prinobex.adapter;

import android.app.Activity;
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

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.Archive;
import com.prinobex.R;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class NeedMyArchivesPostAdapter extends RecyclerView.Adapter<NeedMyArchivesPostAdapter.SingleItemRowHolder> {
    List<Archive> itemsList = new ArrayList<>();
    private Activity mContext;
    /**
     * Both fields are overwritten on every bind with the like flag and like count of the row bound
     * last, so at any moment they describe one row only.
     */
    String str_is_like = "0";
    int total_likes = 0;

    public NeedMyArchivesPostAdapter(Activity context, List<Archive> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }


    /**
     * Host callback for row actions. Each call made from this adapter passes the position captured
     * at bind time together with the type string Needarchive.
     */
    public interface subCatClick {
        void ClickSubCat(String title);

        void ClickBless(int position, String type);

        void ClickComment(int position, String type);

        void ClickShareYourExperienceEdit(int position, String type);

        void ClickEditPost(int position, String type);

        void ClickArchiveButton(int position, String type);

        void ClickDelete();
    }

    subCatClick subCatClick;

    /**
     * Holds a single listener. A later call replaces the earlier one, and passing null stops
     * forwarding.
     */
    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }


    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_post_archive, viewGroup, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

        itemsList.get(position).getType().equalsIgnoreCase("Need");
        // Set unconditionally, so every row shows Unarchive whatever the item's type is.
        holder.btnArchive.setText("Unarchive");

        holder.txtTitle.setText(itemsList.get(position).getTitle());
        holder.txtDate.setText(Utils.getTimeAgo_string_pass(itemsList.get(position).getDateTime(), mContext));
        holder.txtComment.setText(itemsList.get(position).getTotalComment());
        // getTotalLike returns a String, as the Integer.parseInt call below also requires, so
        // setText shows it as text rather than treating it as a resource id.
        holder.txtLike.setText(itemsList.get(position).getTotalLike());

        holder.ivProductImage.setImageResource(Utils.GetCategoryImage(mContext, itemsList.get(position).getCategory()));

        // The like flag is compared case-insensitively against "1". Any other value, including
        // "0", shows the unfilled ic_like icon.
        if (itemsList.get(position).getIsLike().equalsIgnoreCase("1")) {
            holder.ivLike.setImageResource(R.drawable.ic_fil_like);

        } else {
            holder.ivLike.setImageResource(R.drawable.ic_like);

        }
        str_is_like = itemsList.get(position).getIsLike();
        // Integer.parseInt throws NumberFormatException if the like count is empty or not a whole
        // number, and that exception would fail the bind.
        total_likes = Integer.parseInt(itemsList.get(position).getTotalLike());
        // Tapping the like icon opens HeartsTouchedActivity with the post id as the post_id extra;
        // it does not toggle the like state.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mContext.startActivity(new Intent(mContext, HeartsTouchedActivity.class)
                        .putExtra("post_id", itemsList.get(position).getPostId()));
            }
        });
        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // position is the value captured when the row was bound, and the host uses it as an index
        // into itemsList.
        holder.btnArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subCatClick != null) {
                    subCatClick.ClickArchiveButton(position, "Needarchive");

                }
            }
        });
        holder.ic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subCatClick != null) {
                    subCatClick.ClickComment(position, "Needarchive");

                }
            }
        });


        // This replaces the empty listener set on llMainClick above, so a tap on the row body
        // reaches ClickEditPost.
        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subCatClick != null) {
                    subCatClick.ClickEditPost(position, "Needarchive");

                }
            }
        });
    }

    /**
     * Inflates popup_mark_blessed and shows it centred, filling the window. It is focusable, so it
     * takes key input, while setOutsideTouchable(false) keeps outside touches from dismissing it.
     */
    public void showPopup(String type) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_mark_blessed, null);
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.Pop_animations);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        TextView tvMessage = (TextView) popupView.findViewById(R.id.tvMessage);
        TextView tvMessageMeet = (TextView) popupView.findViewById(R.id.tvMessage_meet);


        // type is matched by case-sensitive substring. For example, "Meet" or "MeetUp" shows
        // tvMessage_meet, while "meet" or "Need" shows tvMessage.
        if (type.contains("Meet")) {
            tvMessageMeet.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessageMeet.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Looks up each row's child views once per inflated row, so onBindViewHolder avoids repeated
     * findViewById calls.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView txtLike, txtDate, txtTitle, txtComment;

        LinearLayout llMainClick;
        ImageView ivLike, ic_comment;
        Button btnArchive;
        RelativeLayout rl_delete_blessed_help;
        ImageView ivProductImage;

        public SingleItemRowHolder(View view) {
            super(view);

            this.txtLike = (TextView) view.findViewById(R.id.txtLike);
            this.txtComment = (TextView) view.findViewById(R.id.txtComment);
            this.txtDate = (TextView) view.findViewById(R.id.txtDate);
            this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            this.llMainClick = (LinearLayout) view.findViewById(R.id.llMainClick);
            this.ic_comment = (ImageView) view.findViewById(R.id.ic_comment);
            this.btnArchive = (Button) view.findViewById(R.id.btnArchive);
            this.ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
            this.ivLike = (ImageView) view.findViewById(R.id.ivLike);
            this.rl_delete_blessed_help = (RelativeLayout) view.findViewById(R.id.rl_delete_blessed_help);

        }
    }

}
