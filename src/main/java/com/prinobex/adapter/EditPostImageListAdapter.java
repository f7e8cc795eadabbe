/*
 * Shows the images chosen while editing a post as a RecyclerView strip, each with a clear button.
 * Every entry is either a local file or a remote URL, picked by its getFile flag, and both load
 * through Glide with a placeholder. The first row gets a left margin; later rows fall back to the
 * layout's own parameters saved when their holder was created. Tapping clear only reports the row
 * position to the listener set through setImageRemoveListener, leaving removal from the list to
 * that listener.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.SelectPostImageTypeModel;
import com.prinobex.R;
import com.prinobex.common.Logger;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class EditPostImageListAdapter extends RecyclerView.Adapter<EditPostImageListAdapter.MyViewHolder> {
    Activity activity;
    ArrayList<SelectPostImageTypeModel> arrayListSelectImage;
    /**
     * Stays null until setImageRemoveListener is called; clear taps are ignored until then.
     */
    AddPostImageListAdapterListener addPostImageListAdapterListener = null;

    public EditPostImageListAdapter(Activity activity, ArrayList<SelectPostImageTypeModel> arrayListSelectImage) {
        this.activity = null;
        this.arrayListSelectImage = new ArrayList<>();
        this.activity = activity;
        this.arrayListSelectImage = arrayListSelectImage;
    }

    public void setImageRemoveListener(AddPostImageListAdapterListener addPostImageListAdapterListener) {
        this.addPostImageListAdapterListener = addPostImageListAdapterListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_post_image_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The _10sdp dimension, converted to pixels, becomes a left margin only at position 0; the
        // else branch is needed because a holder that once showed position 0 may be recycled for
        // position 3 and would otherwise keep that margin.
        if (position == 0) {
            int Margines = activity.getResources().getDimensionPixelSize(R.dimen._10sdp);

            // RelativeLayout params are used here, so llMain's parent in the row layout has to be
            // a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(Margines, 0, 0, 0);
            holder.llMain.setLayoutParams(layoutParams);
        } else {
            holder.llMain.setLayoutParams(holder.llMainDefaultParams);
        }

        if (arrayListSelectImage.get(position).getFile()) {
            Glide.with(activity).load(arrayListSelectImage.get(position).getImgFile()).placeholder(R.drawable.spl).dontAnimate().into(holder.imgD);
        } else {
            Glide.with(activity).load(arrayListSelectImage.get(position).getImgUrl()).placeholder(R.drawable.spl).dontAnimate().into(holder.imgD);
        }

        holder.ivClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addPostImageListAdapterListener != null) {
                    // Reports the position this holder was bound at.
                    addPostImageListAdapterListener.onRemoveImage(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Logger.e("21/10 getItemCountgetItemCountgetItemCountgetItemCountgetItemCount -----> ", arrayListSelectImage.size() + "");
        return arrayListSelectImage.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        ViewGroup.LayoutParams llMainDefaultParams;
        ImageView imgD;
        ImageView ivClearImage;

        public MyViewHolder(View view) {
            super(view);
            llMain = view.findViewById(R.id.llMain);
            // Captured before any bind changes llMain's params, so it holds the layout's original
            // parameters for restoring rows other than the first.
            llMainDefaultParams = llMain.getLayoutParams();
            imgD = view.findViewById(R.id.imgD);
            ivClearImage = view.findViewById(R.id.ivClearImage);
        }
    }

    public interface AddPostImageListAdapterListener {
        void onRemoveImage(int possition);
    }
}
