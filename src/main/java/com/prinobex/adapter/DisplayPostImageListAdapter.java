/*
 * Shows the images of an existing post as a RecyclerView strip, one row per GetMyPostdetails.Img,
 * loading each image URL through Glide with a placeholder while it loads. Rows have no click
 * handling, and the adapter only reads the list it was given.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.common.Logger;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DisplayPostImageListAdapter extends RecyclerView.Adapter<DisplayPostImageListAdapter.MyViewHolder> {
    Activity activity;
    List<GetMyPostdetails.Img> arrayListSelectImage;
    DisplayPostImageListAdapter addPostImageListAdapterListener = null;

    public DisplayPostImageListAdapter(Activity activity, List<GetMyPostdetails.Img> arrayListSelectImage) {
        this.activity = null;
        this.arrayListSelectImage = new ArrayList<>();
        this.activity = activity;
        // The list is kept by reference, so the caller's later changes show up once this adapter
        // is notified.
        this.arrayListSelectImage = arrayListSelectImage;
    }

    public void setImageRemoveListener(DisplayPostImageListAdapter addPostImageListAdapterListener) {
        this.addPostImageListAdapterListener = addPostImageListAdapterListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_display_post_image_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // dontAnimate makes Glide swap the placeholder for the loaded image without a crossfade.
        Glide.with(activity).load(arrayListSelectImage.get(position).getImage()).placeholder(R.drawable.spl).dontAnimate().into(holder.imgD);
    }

    @Override
    public int getItemCount() {
        // Logs the row count each time RecyclerView asks for it.
        Logger.e("21/10 getItemCountgetItemCountgetItemCountgetItemCountgetItemCount -----> ", arrayListSelectImage.size() + "");
        return arrayListSelectImage.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMain;
        ImageView imgD;

        public MyViewHolder(View view) {
            super(view);
            llMain = view.findViewById(R.id.llMain);
            imgD = view.findViewById(R.id.imgD);
        }
    }

    public interface AddPostImageListAdapterListener {
        void onRemoveImage(int position);
    }
}
