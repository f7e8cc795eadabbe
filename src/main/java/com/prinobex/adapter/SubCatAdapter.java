/*
 * Shows a grid or list of subcategories, each with a name and a drawable resource, and reports a
 * tap on a row to a registered subCatClick listener with that item's name, image id and a fixed
 * true.
 */
package com.prinobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;

import java.util.ArrayList;

public class SubCatAdapter extends RecyclerView.Adapter<SubCatAdapter.SingleItemRowHolder>
{
    /**
     * Held by reference; a null list gives zero rows.
     */
    private ArrayList<item> itemsList;
    private Context mContext;

    subCatClick subCatClick;

    /**
     * Replaces any previous listener; until one is set, taps are ignored.
     */
    public void ClickRegister(subCatClick listener)
    {
        this.subCatClick=listener;
    }

    public SubCatAdapter(Context context, ArrayList<item> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sub_cat, parent, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
        public void onBindViewHolder(SingleItemRowHolder holder, final int position)
    {
        // getImage is used as a drawable resource id, both for the image here and in the click
        // callback.
        holder.txtName.setText(itemsList.get(position).getName());

        ((SubCatAdapter.SingleItemRowHolder) holder).imgCatImage.setImageResource(itemsList.get(position).getImage());

        // The tap reads the item at the position captured at bind time.
        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(subCatClick!=null)
                {
                    // The third argument is always true for taps from this adapter.
                    subCatClick.ClickSubCat(itemsList.get(position).getName(),itemsList.get(position).getImage(),true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe count: a null list gives 0 instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder
    {
        protected TextView txtName;
        protected ImageView imgCatImage;
        LinearLayout llMainClick;
        RelativeLayout rlRound;

        public SingleItemRowHolder(View view)
        {
            super(view);

            this.txtName = (TextView) view.findViewById(R.id.txtName);
            this.imgCatImage =(ImageView)view.findViewById(R.id.imgCatImage);
            this.llMainClick=(LinearLayout)view.findViewById(R.id.llMainClick);
        }
    }



    public interface subCatClick
    {
        /**
         * Receives a category title, a drawable resource id and a flag that this adapter always
         * sets to true.
         */
        void ClickSubCat(String categoryTitle,int categoryImage,boolean isSub);
    }
}
