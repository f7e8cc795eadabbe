/*
 * Binds community resource records into RecyclerView rows and supplies a filter over them. Each
 * row shows the community image or a fallback icon, either an online-only label or a city and
 * state line, and the company name. Tapping a row opens CommunityResourceInfoActivity with that
 * record as an extra. The filter is built on first request from the list handed to the
 * constructor, and its sort results go to whatever OnCommunitySortClickListener has been set
 * through setListener.
 */
package com.prinobex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Filter.CommunityResourceFilter;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;
import com.prinobex.activity.CommunityResourceInfoActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Utils;
import com.prinobex.listener.OnCommunitySortClickListener;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CreatedCommunityResourcesAdapter extends RecyclerView.Adapter<CreatedCommunityResourcesAdapter.MyViewHolder> implements Filterable {
    /**
     * Rows are bound from and counted against this list; the constructor replaces the empty
     * initial list with the caller's list.
     */
    public List<GetAllCommunityListModel.DataItem> itemList = new ArrayList<>();
    /**
     * Starts as the very same list object as itemList and is the source list given to the filter
     * when it is first built.
     */
    public List<GetAllCommunityListModel.DataItem> filterList;
    /**
     * Within this class the sort order is only written to the log when the filter is created.
     */
    public String sortOrder;
    /**
     * Built lazily by getFilter and reused afterwards, so the list and callback captured on the
     * first call stay in effect.
     */
    CommunityResourceFilter filter;
    OnCommunitySortClickListener onCommunitySortClickListener;
    private Context context;

    public CreatedCommunityResourcesAdapter(Context context, List<GetAllCommunityListModel.DataItem> itemList, String sortOrder) {
        this.itemList = itemList;
        filterList = itemList;
        this.context = context;
        this.sortOrder = sortOrder;
    }

    /**
     * Static, so one callback is shared by every instance of this adapter and each
     * RegisterInterface call replaces the previous one.
     */
    static ClickSearchItem clickItem;

    public void RegisterInterface(ClickSearchItem clickItem) {
        CreatedCommunityResourcesAdapter.clickItem = clickItem;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_created_community, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The filter's callback reads this field when a sort result arrives, so it may be set before
     * or after getFilter is first called.
     */
    public void setListener(OnCommunitySortClickListener onCommunitySortClickListener) {
        this.onCommunitySortClickListener = onCommunitySortClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A null or empty image URL clears any pending Glide load on the recycled view, so an
        // image from an earlier row cannot land here, and then shows the default community icon.
        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getCommunityImg()))
            Glide.with(context).load(itemList.get(position).getCommunityImg()).placeholder(R.drawable.ic_black_community_profile).dontAnimate().into(holder.ivCommunityProfile);
        else {
            Glide.clear(holder.ivCommunityProfile);
            holder.ivCommunityProfile.setImageResource(R.drawable.ic_black_community_profile);
        }

        // Only an online flag equal to "1", ignoring case, marks the row as online-only and hides
        // the address block; a null, empty or zero-like value shows the address instead.
        if (!Utils.isValidationEmptyWithNullandZero(itemList.get(position).getIs_online_community()) && itemList.get(position).getIs_online_community().equalsIgnoreCase("1")) {
            holder.llAddress.setVisibility(View.GONE);
            holder.tvOnlineOnly.setVisibility(View.VISIBLE);
        } else {
            holder.llAddress.setVisibility(View.VISIBLE);
            holder.tvOnlineOnly.setVisibility(View.GONE);
        }

        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getCompnyName())) {
            holder.tvCommunityName.setText(itemList.get(position).getCompnyName());
        } else {
            holder.tvCommunityName.setText("");
        }

        // The street address decides whether any address appears, but the text shown is the city
        // and state combined by Utils.getCityState.
        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getStreetAdres())) {
            holder.tvAddress.setText(Utils.getCityState(itemList.get(position).getCity(), itemList.get(position).getState()));
        } else {
            holder.tvAddress.setText("");
        }
        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole record travels as an extra under Constants.COMMUNITY_POJO_CLASS, so
                // its type must be one that Intent.putExtra accepts.
                context.startActivity(new Intent(context, CommunityResourceInfoActivity.class).putExtra(Constants.COMMUNITY_POJO_CLASS, itemList.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivCommunityProfile;
        TextView tvMonthly, tvAddress, tvCommunityName, tvOnlineOnly, tvCommunityType, tvDate;
        LinearLayout llMainClick;
        LinearLayout llAddress;

        public MyViewHolder(View view) {
            super(view);
            ivCommunityProfile = view.findViewById(R.id.ivCommunityProfile);
            tvCommunityName = view.findViewById(R.id.tvCommunityName);
            tvMonthly = view.findViewById(R.id.tvMonthly);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvOnlineOnly = view.findViewById(R.id.tvOnlineOnly);
            // The online label and the address block both start hidden; onBindViewHolder shows
            // exactly one of them per row.
            tvOnlineOnly.setVisibility(View.GONE);
            llMainClick = view.findViewById(R.id.llMain);
            llAddress = view.findViewById(R.id.llAddress);
            llAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            Logger.d("@@@Adapter sortOrder", sortOrder);
            filter = new CommunityResourceFilter(filterList, this, new OnCommunitySortClickListener() {
                @Override
                public void onSortClick(List<GetAllCommunityListModel.DataItem> list, String sort) {
                    Logger.e("09/03 onSortClick list  != null -==--=-=> ", list.size() + "");
                    if (onCommunitySortClickListener != null) {
                        // Forwards the filtered list with an empty sort string, and drops the
                        // result when no listener is set.
                        onCommunitySortClickListener.onSortClick(list, "");
                    }
                }
            });
        }
        return filter;
    }

    public interface ClickSearchItem {
        void click();
    }
}
