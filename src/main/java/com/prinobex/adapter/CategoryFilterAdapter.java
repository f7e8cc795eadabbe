/*
 * Shows categories with a name and an icon taken from the item objects, and lets one be picked
 * while CreatedGpInfoAdminActivity is in edit mode. Selection lives in each item's isSubOpen flag:
 * a selected item is drawn at 0.3 alpha and the rest at full opacity. A tap clears the flag on
 * every item, marks the tapped one, reports its name and image to a registered subCatClick, and
 * redraws all rows. When the activity's static isEdit is false, taps do nothing.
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
import com.prinobex.activity.CreatedGpInfoAdminActivity;

import java.util.ArrayList;

public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.SingleItemRowHolder> {

    private Context mContext;
    private ArrayList<item> itemsList;
    String  str_select_subcategory= "";

    /**
     * Receives the picked item's name and its getImage value, which the row also uses as a
     * drawable id.
     */
    public interface subCatClick {
        void ClickSubCat(String name, int img);
    }

    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    subCatClick subCatClick;

    public CategoryFilterAdapter(Context context, ArrayList<item> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }





    /**
     * Same as the two-argument form, but also keeps select_category in str_select_subcategory.
     */
    public CategoryFilterAdapter(Context context, ArrayList<item> itemsList,String select_category) {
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

        CategoryFilterAdapter.SingleItemRowHolder mh = new CategoryFilterAdapter.SingleItemRowHolder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        holder.txtname.setText(itemsList.get(position).getName());
        holder.ic_cat.setImageResource(itemsList.get(position).getImage());


        // Both branches set both views, so a recycled row never keeps an alpha from the item it
        // showed before.
        if(!itemsList.get(position).isSubOpen()) {

                holder.ic_cat.setAlpha((float)1.0);
                holder.txtname.setAlpha((float)1.0);


        } else {

            holder.ic_cat.setAlpha((float)0.3);
            holder.txtname.setAlpha((float)0.3);

        }


        holder.LLSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selection changes only while the static isEdit flag of
                // CreatedGpInfoAdminActivity is true; otherwise the tap is ignored.
                if (CreatedGpInfoAdminActivity.isEdit)
                {
                    // Clears every item first, which keeps at most one item selected.
                    for (int i=0;i<itemsList.size();i++)
                    {
                        itemsList.get(i).setSubOpen(false);
                    }

                    if (itemsList.get(position).isSubOpen())
                        itemsList.get(position).setSubOpen(false);
                    else
                    {
                        // Since the loop above cleared every flag, the tapped item is marked here
                        // and, if a listener is set, reported with its name and image. For
                        // example, with items A, B and C and B selected, tapping C clears all
                        // three and sets C, so after the redraw only C is dimmed.
                        itemsList.get(position).setSubOpen(true);

                        if (subCatClick != null)
                            subCatClick.ClickSubCat(itemsList.get(position).getName(),itemsList.get(position).getImage());

                    }


                    // Rebinds all rows, because a tap can change the flag on more than one item.
                    notifyDataSetChanged();
                }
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


            LLSelected= view.findViewById(R.id.LLSelected);
            ic_cat= view.findViewById(R.id.ic_cat);

        }

    }
}
