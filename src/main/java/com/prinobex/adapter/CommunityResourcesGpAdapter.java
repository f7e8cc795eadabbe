/*
 * Shows category items, each an icon and a name, and opens CreatedCommunityResourcesActivity for
 * the tapped one. A tap marks that item as the only open one, rebinds every row, and passes the
 * item's image resource id and a search name as extras. One name, matched case-insensitively
 * against the trans_portation string, is sent as the transportation string instead.
 */
package com.prinobex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.activity.CreatedCommunityResourcesActivity;

import java.util.ArrayList;

public class CommunityResourcesGpAdapter extends RecyclerView.Adapter<CommunityResourcesGpAdapter.SingleItemRowHolder> {
    private ArrayList<item> itemsList;

    subCatClick subCatClick;
    private Context mContext;
    /**
     * Overwritten with the tapped item's name on every tap, before any substitution.
     */
    String itemName = "";

    public void ClickRegister(subCatClick s) {
        subCatClick = s;
    }

    public CommunityResourcesGpAdapter(Context context, ArrayList<item> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_create_gp, parent, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        holder.txtname.setText(itemsList.get(i).getName());
        // getImage holds a drawable resource id, the same value later sent as the "img" extra.
        holder.ic_cat.setImageResource(itemsList.get(i).getImage());
        // Both views are set fully opaque on every bind.
        holder.ic_cat.setAlpha(1f);
        holder.txtname.setAlpha(1f);

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every item is closed first, so the toggle below always finds the tapped item
                // closed and opens it, leaving exactly one open item.
                for (int i1 = 0; i1 < itemsList.size(); i1++) {
                    itemsList.get(i1).setSubOpen(false);
                }
                if(itemsList.get(i).isSubOpen()){
                    itemsList.get(i).setSubOpen(false);
                }else{
                    itemsList.get(i).setSubOpen(true);
                }
                // Rebinds every row after the open flags change.
                notifyDataSetChanged();
                itemName = itemsList.get(i).getName();
                // On a match the "search" extra carries the transportation string instead of the
                // shown name.
                if (itemName.equalsIgnoreCase(mContext.getString(R.string.trans_portation))) {
                    itemName =mContext.getString(R.string.transportation);
                }
                mContext.startActivity(new Intent(mContext, CreatedCommunityResourcesActivity.class).putExtra("img", itemsList.get(i).getImage()).putExtra("search", itemName));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txtname;
        ImageView ic_cat;
        LinearLayout LLSelected, llMain;

        public SingleItemRowHolder(View view) {
            super(view);
            this.txtname = (TextView) view.findViewById(R.id.txtCatName);
            this.LLSelected = (LinearLayout) view.findViewById(R.id.LLSelected);
            this.llMain = (LinearLayout) view.findViewById(R.id.llMain);
            ic_cat = view.findViewById(R.id.ic_cat);
        }
    }

    public interface subCatClick {
        void ClickSubCat(String name, int pos);
    }

}
