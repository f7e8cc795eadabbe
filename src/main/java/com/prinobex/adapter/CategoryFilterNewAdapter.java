/*
 * Shows categories with a name and an icon, styled like a filter list, but leaves selection
 * entirely to the caller. Each item's isSubOpen flag decides the look, with selected items drawn
 * at 0.3 alpha. A tap changes no flag here. It only passes the name, the image value and the
 * position to a registered MultisubCatClick. For the dimming to change, the caller has to update
 * the flags on the shared list and notify the adapter.
 */
package com.prinobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;

import java.util.ArrayList;

public class CategoryFilterNewAdapter extends RecyclerView.Adapter<CategoryFilterNewAdapter.SingleItemRowHolder> {

    private Context mContext;
    private ArrayList<item> itemsList;
    String str_select_subcategory = "";

    /**
     * Receives the tapped item's name, its getImage value and the position the row was bound with.
     */
    public interface MultisubCatClick {
        void ClickMultiSubCat(String name, int img, int position);
    }

    public void ClickMultiSubRegister(MultisubCatClick multisubCatClick) {
        this.multisubCatClick = multisubCatClick;
    }

    MultisubCatClick multisubCatClick;

    public CategoryFilterNewAdapter(Context context, ArrayList<item> itemsList, String select_category) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.str_select_subcategory = select_category;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the row root's layout_ attributes are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_filter_cat, null);

        CategoryFilterNewAdapter.SingleItemRowHolder mh = new CategoryFilterNewAdapter.SingleItemRowHolder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        holder.txtname.setText(itemsList.get(position).getName());
        holder.ic_cat.setImageResource(itemsList.get(position).getImage());


        // Both branches set both views, so recycled rows never keep an earlier alpha.
        if (!itemsList.get(position).isSubOpen()) {

            holder.ic_cat.setAlpha((float) 1.0);
            holder.txtname.setAlpha((float) 1.0);


        } else {

            holder.ic_cat.setAlpha((float) 0.3);
            holder.txtname.setAlpha((float) 0.3);

        }


        holder.LLSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignored when no listener is set, and nothing in the list is modified here.
                if (multisubCatClick != null)
                    multisubCatClick.ClickMultiSubCat(itemsList.get(position).getName(), itemsList.get(position).getImage(), position);


            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txtname;
        LinearLayout LLSelected;
        ImageView ic_cat;

        public SingleItemRowHolder(View view) {
            super(view);
            txtname = view.findViewById(R.id.txtCatName);


            LLSelected = view.findViewById(R.id.LLSelected);
            ic_cat = view.findViewById(R.id.ic_cat);

        }

    }
}
