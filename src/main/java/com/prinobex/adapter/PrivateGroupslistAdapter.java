/*
 * Lists groups as selectable rows, each with a thumbnail loaded by Glide, a name, city and state,
 * and a group type icon. Tapping the selection area or the details area flips the item's subOpen
 * flag and redraws the list, so the tick icon follows that flag. Selection state therefore lives
 * on the data items, not on the views. The adapter is Filterable and hands filterList and itself
 * to a PrivateGroupsFilter that is created on the first request.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Filter.PrivateGroupsFilter;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PrivateGroupslistAdapter extends RecyclerView.Adapter<PrivateGroupslistAdapter.SingleItemRowHolder> implements Filterable {

    /**
     * The constructor replaces this initial list, after which itemsList and filterList refer to
     * the same list.
     */
    public List<GetAllGroupsListModel.Datum> itemsList = new ArrayList();
    private Activity mContext;
    subCatClick subCatClick;
    public List<GetAllGroupsListModel.Datum> filterList;
    PrivateGroupsFilter filter;


    public PrivateGroupslistAdapter(Activity context, List<GetAllGroupsListModel.Datum> itemsList) {
        this.itemsList = itemsList;
        this.filterList = itemsList;
        this.mContext = context;

    }

    @Override
    public Filter getFilter() {
        // Created lazily and cached, so each later getFilter call returns the same filter, built
        // from filterList as it stood at the first call.
        if (filter == null) {
            filter = new PrivateGroupsFilter(filterList, this);
        }
        return filter;
    }

    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_private_group_list, viewGroup, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

        // Hidden on every bind, so this adapter never shows the category image.
        holder.ivCategoryImage.setVisibility(View.GONE);

        Glide.with(mContext).load(itemsList.get(position).getThumb()).placeholder(R.drawable.ic_black_group_profile).dontAnimate().into(holder.ivUserProfile);
        holder.txtname.setText(itemsList.get(position).getName());
        holder.txtDes.setText(Utils.getCityState(itemsList.get(position).getCity(), itemsList.get(position).getState()));


        // The background is set in both branches so that a recycled row never keeps another
        // group's tick.
        if (itemsList.get(position).getSubOpen()) {
            holder.imgSelected.setBackgroundResource(R.drawable.ic_vouch_me_tick_green);
        } else {
            holder.imgSelected.setBackgroundResource(R.drawable.ic_vouch_me_green);
        }

        //set group type
        holder.ivGroupType.setImageResource(Utils.GetGroupTypeImage(mContext, itemsList.get(position).getCategory()));

        holder.rlSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag in place and rebinds all rows so the icon updates. A group tapped
                // twice returns to unselected.
                if (itemsList.get(position).getSubOpen()) {
                    itemsList.get(position).setSubOpen(false);
                } else {
                    itemsList.get(position).setSubOpen(true);
                }
                notifyDataSetChanged();
            }
        });


        holder.llMainDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the selection area so that both taps share one toggle path.
                holder.rlSelected.performClick();
            }
        });


        holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override

    public int getItemCount() {
        // A null list gives zero rows.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        LinearLayout llMain;
        protected TextView txtDes;
        protected TextView txtname;
        RelativeLayout rlSelected;
        ImageView imgSelected;
        ImageView imgBlocked;
        ImageView ivUserProfile;
        ImageView ivGroupType;
        ImageView ivCategoryImage;
        LinearLayout llMainDetails;


        public SingleItemRowHolder(View view) {
            super(view);

            this.llMain = (LinearLayout) view.findViewById(R.id.llMain);
            this.txtDes = (TextView) view.findViewById(R.id.txtDes);
            this.txtname = (TextView) view.findViewById(R.id.txtname);
            this.rlSelected = (RelativeLayout) view.findViewById(R.id.rlSelected);
            this.imgSelected = (ImageView) view.findViewById(R.id.imgSelected);
            this.imgBlocked = (ImageView) view.findViewById(R.id.imgBlocked);

            // The blocked marker is hidden once when the row is created and is not touched during
            // binding.
            imgBlocked.setVisibility(View.GONE);

            this.ivGroupType = (ImageView) view.findViewById(R.id.ivGroupType);
            this.ivUserProfile = (ImageView) view.findViewById(R.id.ivUserProfile);
            this.ivCategoryImage = (ImageView) view.findViewById(R.id.ivCategoryImage);
            this.llMainDetails = (LinearLayout) view.findViewById(R.id.llMainDetails);
        }
    }

    /**
     * Callback taking a group id and its row position.
     */
    public interface subCatClick {
        void ClickSubCat(String id, int position);
    }
}
