/*
 * Shows each string of an array as the text of one row in a RecyclerView built from the
 * row_new_user_list layout.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;

public class NewUserListAdapter extends RecyclerView.Adapter<NewUserListAdapter.MyViewHolder> {
String[] itemList;
    private Activity activity;


    /**
     * The array is held by reference, so element changes made after construction appear on the
     * next bind. A null array fails in getItemCount.
     */
    public NewUserListAdapter(Activity activity, String[] itemList) {
        this.itemList = itemList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_new_user_list, viewGroup, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {

        viewHolder.tvName.setText(itemList[position]);

    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so an empty array shows no rows.
        return itemList.length;
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {
TextView tvName;


        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
