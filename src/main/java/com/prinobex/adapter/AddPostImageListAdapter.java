/*
 * Shows thumbnails of images picked for a new post, each loaded from a File through Glide, with a
 * clear button on every thumbnail. The adapter never removes anything itself. A tap on the clear
 * button only reports the row position through AddPostImageListAdapterListener, so the listener
 * owner must change the shared list and notify the adapter. The first row gets full-size layout
 * params with no margins, while every other row keeps the params its layout was inflated with.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.common.Logger;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/*
 * The adapter class which extends RecyclerView Adapter
 */
public class AddPostImageListAdapter extends RecyclerView.Adapter<AddPostImageListAdapter.MyViewHolder> {

    Activity activity = null;
    /**
     * The constructor replaces this with the caller's list, so the empty list is only a default.
     */
    ArrayList<File> arrayListSelectImage = new ArrayList<>();

    AddPostImageListAdapterListener addPostImageListAdapterListener = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgD;
        ImageView ivClearImage;
        public LinearLayout llMain;
        /**
         * Params the row had right after inflation, kept so that a holder used at position 0 can
         * get them back when it is rebound elsewhere.
         */
        ViewGroup.LayoutParams llMainDefaultParams;

        public MyViewHolder(View view) {
            super(view);
            llMain = view.findViewById(R.id.llMain);
            llMainDefaultParams = llMain.getLayoutParams();
            imgD = view.findViewById(R.id.imgD);
            ivClearImage = view.findViewById(R.id.ivClearImage);
        }
    }

    public AddPostImageListAdapter(Activity activity, ArrayList<File> arrayListSelectImage) {
        this.activity = activity;
        this.arrayListSelectImage = arrayListSelectImage;
    }

    public void setImageRemoveListener(AddPostImageListAdapterListener addPostImageListAdapterListener) {
        this.addPostImageListAdapterListener = addPostImageListAdapterListener;
    }

    @Override
    public AddPostImageListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_add_post_image_list, parent, false);

        return new AddPostImageListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AddPostImageListAdapter.MyViewHolder holder, final int position) {

        // Row 0 gets new match-parent params with zero margins. Other rows restore the cached
        // defaults, and because != compares references, this happens only when the holder
        // currently carries other params, for example after it was bound at position 0.
        if (position == 0) {
            int value = activity.getResources().getDimensionPixelSize(R.dimen._10sdp);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0); // left, top, right, bottom
            holder.llMain.setLayoutParams(params);

        } else if (holder.llMain.getLayoutParams() != holder.llMainDefaultParams) {
            holder.llMain.setLayoutParams(holder.llMainDefaultParams);
        }

        // The placeholder shows while the file decodes, and dontAnimate turns off Glide's
        // transition so recycled rows switch images at once.
        Glide.with(activity).load(arrayListSelectImage.get(position))
                .placeholder(R.drawable.spl)
                .dontAnimate()
                .into(holder.imgD);

        holder.ivClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap does nothing, and the list is left as it
                // is.
                if (addPostImageListAdapterListener != null) {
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


    /**
     * Implemented by the screen that owns the image list; position is the value the row was bound
     * with.
     */
    public interface AddPostImageListAdapterListener {
        void onRemoveImage(int position);
    }

}
