/*
 * Lists group records in the same row layout as the join list, but read-only. Each row shows the
 * avatar, name, location, member count, category icon and admin badge, with the join button and
 * private label hidden. Tapping a row opens GpInfoActivity with that record; no network calls or
 * list changes happen here.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.activity.GpInfoActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class JoinOtherGpAdapter extends RecyclerView.Adapter<JoinOtherGpAdapter.SingleItemRowHolder> {

    subCatClick subCatClick;

    /**
     * The constructor replaces this empty list with the caller's list by reference, without
     * copying it. Changes the caller makes to that list therefore show up on the next notify.
     */
    List<GetAllGroupsListModel.Datum> itemsList = new ArrayList<>();

    private Activity mContext;

    public JoinOtherGpAdapter(Activity context, List<GetAllGroupsListModel.Datum> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_join_gp, parent, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }


    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {

        // The badge shows only when is_admin equals "1", ignoring case, and is hidden otherwise,
        // so recycled rows are reset.
        if (itemsList.get(position).getIs_admin().equalsIgnoreCase("1")) {
            holder.lladmin.setVisibility(View.VISIBLE);
        } else {
            holder.lladmin.setVisibility(View.GONE);
        }

        String url = itemsList.get(position).getThumb();
        // Same Glide load as the join list: the placeholder shows until the thumbnail arrives, and
        // there is no fade-in.
        Glide.with(mContext).load(url).placeholder(R.drawable.ic_black_group_profile).dontAnimate().into(holder.ivUserProfile);
        holder.txtGpName.setText(itemsList.get(position).getName());
        holder.txtAddress.setText(Utils.getCityState(itemsList.get(position).getCity(), itemsList.get(position).getState()));
        holder.txtMember.setText(itemsList.get(position).getTotal_member() + " " + mContext.getString(R.string.Members));


        holder.imgGpCat.setImageResource(Utils.GetGroupTypeImage(mContext, itemsList.get(position).getCategory()));

        // The listener captures position, which Java allows because the parameter is never
        // reassigned; each bind replaces the listener with one for the new position.
        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, GpInfoActivity.class)
                        .putExtra(Constants.GROUP_POJO_CLASS, itemsList.get(position)));
            }
        });

        // These views belong to the shared row_join_gp layout. Hiding them on every bind turns the
        // row into a plain listing with no join action, even when a holder is recycled.
        holder.llJoin.setVisibility(View.GONE);
        holder.txtJoin.setVisibility(View.GONE);
        holder.txtGroupType.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }


    /**
     * Looks up the row_join_gp views once per inflated row, including the join views that
     * onBindViewHolder then hides.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView txtJoin, txtGroupType, txtMember, txtGpName, txtAddress;
        ImageView ivUserProfile, imgGpCat;
        LinearLayout llMainClick, llJoin, lladmin;

        public SingleItemRowHolder(View view) {
            super(view);
            txtJoin = view.findViewById(R.id.txtJoin);
            txtGroupType = view.findViewById(R.id.txtGroupType);
            txtMember = view.findViewById(R.id.txtMember);
            txtGpName = view.findViewById(R.id.txtGpName);
            txtAddress = view.findViewById(R.id.txtAddress);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);
            imgGpCat = view.findViewById(R.id.imgGpCat);
            llMainClick = view.findViewById(R.id.llMainClick);
            llJoin = view.findViewById(R.id.llJoin);
            lladmin = view.findViewById(R.id.lladmin);

        }
    }

    public interface subCatClick {
        public void ClickSubCat(String item, int position);
    }


}
