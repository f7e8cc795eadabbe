/*
 * Shows group categories as tappable tiles, each with a name and an image resource. Tapping a tile
 * marks it as the only open item, rebinds the list and opens CreatedJoinGpActivity. The activity
 * receives type "group", the tile's image resource ID and its name as the search text.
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
import com.prinobex.activity.CreatedJoinGpActivity;

import java.util.ArrayList;

public class JoinHomeGpAdapter extends RecyclerView.Adapter<JoinHomeGpAdapter.SingleItemRowHolder> {


    subCatClick subCatClick;

    private ArrayList<item> itemsList;
    private Context mContext;


    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    public JoinHomeGpAdapter(Context context, ArrayList<item> itemsList) {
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
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {


        holder.txtname.setText(itemsList.get(position).getName());
        holder.ic_cat.setImageResource(itemsList.get(position).getImage());
        // Opacity is reset to full on every bind, so a recycled tile never keeps a changed alpha.
        holder.ic_cat.setAlpha((float) 1);
        holder.txtname.setAlpha((float) 1);

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every flag is cleared first, so at most one item is open afterwards.
                for (int i = 0; i < itemsList.size(); i++) {
                    itemsList.get(i).setSubOpen(false);
                }

                // Because the loop has just cleared every flag, this check is always false, and
                // the tapped item always ends up open.
                if (itemsList.get(position).isSubOpen()) {
                    itemsList.get(position).setSubOpen(false);
                } else {
                    itemsList.get(position).setSubOpen(true);
                }
                notifyDataSetChanged();

                // img carries the drawable resource ID as an int, not the image itself.
                mContext.startActivity(new Intent(mContext, CreatedJoinGpActivity.class)
                        .putExtra("type", "group")
                        .putExtra("img", itemsList.get(position).getImage())
                        .putExtra("search", itemsList.get(position).getName()));

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero tiles instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView txtname;
        LinearLayout LLSelected, llMain;
        ImageView ic_cat;

        public SingleItemRowHolder(View view) {
            super(view);

            txtname = (TextView) view.findViewById(R.id.txtCatName);
            LLSelected = view.findViewById(R.id.LLSelected);
            llMain = view.findViewById(R.id.llMain);
            ic_cat = view.findViewById(R.id.ic_cat);
        }
    }

    public interface subCatClick {
        public void ClickSubCat(String item, int position);
    }
}
