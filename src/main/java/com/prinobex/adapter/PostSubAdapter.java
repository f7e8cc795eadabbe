/*
 * Shows a list of posts as rows with title, date, comment count and like count, and picks which
 * action controls each row shows from two flags on its item, isMakeBlssed and isStar. Taps on the
 * row, the mark button and the comment icon go to a listener registered through ClickRegister.
 * Deletion stays inside the adapter: a confirmation dialog removes the item from the list and
 * rebinds every row. The question icon opens a full-screen popup whose message depends on the post
 * title.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.profileModel;
import com.prinobex.R;

import java.util.ArrayList;

public class PostSubAdapter extends RecyclerView.Adapter<PostSubAdapter.SingleItemRowHolder> {

    /**
     * Held by reference from the constructor, so a removal made through the delete dialog also
     * changes the caller's list.
     */
    private ArrayList<profileModel> itemsList;
    private Activity mContext;
    /**
     * Optional callback; each of its three uses checks for null, so rows work before ClickRegister
     * is called.
     */
    subCatClick subCatClick;

    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    public PostSubAdapter(Activity context, ArrayList<profileModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_post_sub, viewGroup, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

        holder.txtTitle.setText(itemsList.get(position).getTitle());
        holder.txtDate.setText(itemsList.get(position).getDate());
        holder.txtComment.setText(itemsList.get(position).getTotalComment());
        holder.txtLike.setText(itemsList.get(position).getTotalLike());


        // Both flags decide the controls. Blessed and not starred shows mark, question and delete
        // and hides the star. Starred and not blessed, handled below, shows only the star. Both
        // true or both false leaves all four hidden. Every view is set on each bind because
        // recycled rows would otherwise keep another post's state.
        if (itemsList.get(position).isMakeBlssed() && !itemsList.get(position).isStar()) {
            holder.btnmark.setVisibility(View.VISIBLE);
            holder.imgQues.setVisibility(View.VISIBLE);
            holder.txtDelete.setVisibility(View.VISIBLE);
            holder.imgStar.setVisibility(View.GONE);
        } else {
            holder.btnmark.setVisibility(View.GONE);
            holder.imgQues.setVisibility(View.GONE);
            holder.txtDelete.setVisibility(View.GONE);
            holder.imgStar.setVisibility(View.GONE);
        }

        // Runs after the first block, so in the starred, not blessed case it overrides the
        // all-hidden else branch.
        if (!itemsList.get(position).isMakeBlssed() && itemsList.get(position).isStar()) {
            holder.btnmark.setVisibility(View.GONE);
            holder.imgQues.setVisibility(View.GONE);
            holder.txtDelete.setVisibility(View.GONE);
            holder.imgStar.setVisibility(View.VISIBLE);
        }

        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is offered only in the same state that shows the action controls, so
                // taps on starred or unblessed rows do nothing.
                if (itemsList.get(position).isMakeBlssed() && !itemsList.get(position).isStar()) {
                    if (subCatClick != null) {
                        subCatClick.ClickEditPost(position);
                    }
                }
            }
        });

        holder.btnmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subCatClick != null) {
                    // The mark button passes the item's id, while edit and comment pass the row
                    // position.
                    subCatClick.ClickSubCat(itemsList.get(position).getId());
                }
            }
        });


        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getString(R.string.delete_post));
                builder.setPositiveButton(mContext.getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Removes by the position captured at bind time; notifyDataSetChanged then
                        // rebinds all rows, so each row's listeners capture its new position.
                        itemsList.remove(position);
                        notifyDataSetChanged();

                    }
                });
                builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });


        holder.imgQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(itemsList.get(position).getTitle());
            }
        });

        holder.ic_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subCatClick != null) {
                    subCatClick.ClickComment(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView txtLike;
        TextView txtComment;
        TextView txtDate;
        TextView txtTitle;
        Button btnmark;
        TextView txtDelete;
        LinearLayout llMainClick;
        ImageView imgQues;
        ImageView ic_comment;
        ImageView imgStar;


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


        }

    }


    /**
     * Inflates the popup layout with no parent and shows it full size, centered at zero offset.
     */
    public void showPopup(String title) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.popup_mark_blessed, null);
        PopupWindow mPopupWindow;

        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(layout);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.Pop_animations);
        mPopupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);


        TextView tvMessage = layout.findViewById(R.id.tvMessage);
        TextView tvMessage_meet = layout.findViewById(R.id.tvMessage_meet);


        // The match is case-sensitive, so a title like "Meet up" shows the meet message and "meet
        // up" shows the general one. Exactly one of the two texts is visible.
        if (title.contains("Meet")) {
            tvMessage_meet.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage_meet.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Row action callbacks: ClickSubCat receives a post id, and the other two receive a row
     * position.
     */
    public interface subCatClick {
        void ClickSubCat(String id);

        void ClickEditPost(int position);

        void ClickComment(int position);
    }


}
