/*
 * Binds archived meet posts, one row per Archive, showing the title, relative time, comment and
 * like counts, category image and a filled or outline heart chosen by the item's like flag. Row
 * actions go out through the subCatClick listener set with ClickRegister, each tagged with the row
 * position and the type "Meetarchive". Tapping the heart opens HeartsTouchedActivity for the post
 * directly. showPopup is a separate helper that shows a full-screen popup with one of two
 * messages, chosen by the type string.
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

public class MeetMyArchivesPostAdapter extends RecyclerView.Adapter<MeetMyArchivesPostAdapter.SingleItemRowHolder> {
    List<Archive> itemsList = new ArrayList<>();
    /**
     * Null until ClickRegister is called; every listener checks it, so taps before then do
     * nothing.
     */
    subCatClick subCatClick;
    /**
     * Both fields are overwritten on each bind with that row's like flag and count, so they hold
     * the values of whichever row was bound most recently.
     */
    String str_is_like = "0";
    int total_likes=0;

    private Activity mContext;

    public MeetMyArchivesPostAdapter(Activity context, List<Archive> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }


    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_post_archive, parent, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        itemsList.get(position).getType().equalsIgnoreCase("Need");
        // Every archived row shows the unarchive label on its archive button.
        holder.btnArchive.setText(mContext.getString(R.string.unarchive));
        holder.txtTitle.setText(itemsList.get(position).getTitle());
        holder.txtDate.setText(Utils.getTimeAgo_string_pass(itemsList.get(position).getDateTime(),mContext));
        holder.txtComment.setText(itemsList.get(position).getTotalComment()); //total comment
        holder.txtLike.setText(itemsList.get(position).getTotalLike()); //total likes
        holder.ivProductImage.setImageResource(Utils.GetCategoryImage(mContext,itemsList.get(position).getCategory()));
        // Only the flag "1" (compared ignoring case) counts as liked; any other value shows the
        // outline heart.
        if (itemsList.get(position).getIsLike().equalsIgnoreCase("1")) {
            holder.ivLike.setImageResource(R.drawable.ic_fil_like);
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_like);
        }
        str_is_like = itemsList.get(position).getIsLike();
        // Integer.parseInt throws NumberFormatException during binding if the like count text is
        // not a plain integer.
        total_likes = Integer.parseInt(itemsList.get(position).getTotalLike());
        // Opens the list of users who liked this post, passing only its post id.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, HeartsTouchedActivity.class)
                        .putExtra("post_id",itemsList.get(position).getPostId()));
            }
        });

        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Every callback from this adapter sends the type string "Meetarchive" along with the
        // position captured at bind time.
        holder.btnArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subCatClick != null)
                    subCatClick.ClickArchiveButton(position,"Meetarchive");
            }
        });
        holder.ic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subCatClick != null)
                    subCatClick.ClickComment(position,"Meetarchive");
            }
        });
        // A tap on the row asks the listener to edit the post at this position.
        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subCatClick != null) {
                    subCatClick.ClickEditPost(position,"Meetarchive");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView txtLike, txtComment, txtDate, txtTitle;
        LinearLayout llMainClick;
        ImageView ic_comment;
        Button btnArchive;
        ImageView ivProductImage,ivLike;
        RelativeLayout rl_delete_blessed_help;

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

    /**
     * Builds a full-screen, focusable popup that outside touches do not close, centred on the
     * activity window and animated with R.style.Pop_animations. A case-sensitive check for "Meet"
     * anywhere in type shows tvMessage_meet and hides tvMessage; any other type does the reverse.
     * Example: "Meetarchive" shows the meet message, while "meetarchive" shows the other one. type
     * must be non-null.
     */
    public void showPopup(String type){
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_mark_blessed, null);
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.Pop_animations);
        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView message=(TextView) view.findViewById(R.id.tvMessage);
        TextView message_need=(TextView) view.findViewById(R.id.tvMessage_meet);

        if (type.contains("Meet")){
            message_need.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
        }
        else{
            message_need.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Callbacks for row actions. This adapter itself invokes ClickArchiveButton, ClickComment and
     * ClickEditPost, always with the type "Meetarchive".
     */
    public interface subCatClick {
        void ClickSubCat(String name);

        void ClickBless(int position,String type);

        void ClickShareYourExperienceEdit(int position,String type);
        void ClickEditPost(int position,String type);
        void ClickComment(int position,String type);
        void ClickArchiveButton(int position,String type);
        void ClickDelete();
    }


}
