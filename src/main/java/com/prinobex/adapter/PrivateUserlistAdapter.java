/*
 * Lists users as selectable rows showing a Glide-loaded thumbnail, an optional ambassador badge, a
 * name built from the first and last names, and city and state. Each item's subOpen flag drives
 * the tick icon. Tapping the selection area toggles the flag, and tapping the details area does
 * the same unless the user is marked blocked. Tapping the thumbnail opens OtherUserProfileActivity
 * for that user. Filtering goes through a MessagePostFilter created on the first request with
 * filterList and this adapter.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.prinobex.Filter.MessagePostFilter;
import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PrivateUserlistAdapter extends RecyclerView.Adapter<PrivateUserlistAdapter.SingleItemRowHolder> implements Filterable {

    /**
     * The constructor replaces this list, and filterList then refers to the same list.
     */
    public List<GetVouchUserListModel.Datum> itemsList = new ArrayList();
    /**
     * Must be an Activity: the badge lookup casts it, and a plain Context would throw
     * ClassCastException on the first row that has a badge.
     */
    private Context mContext;
    subCatClick subCatClick;
    public List<GetVouchUserListModel.Datum> filterList;
    MessagePostFilter filter;


    public PrivateUserlistAdapter(Context context, List<GetVouchUserListModel.Datum> itemsList) {
        this.itemsList = itemsList;
        this.filterList = itemsList;
        this.mContext = context;

    }

    @Override
    public Filter getFilter() {
        // Built once and cached, so later calls return the same filter instance.
        if (filter == null) {
            filter = new MessagePostFilter(filterList, this);
        }
        return filter;
    }

    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_private_userlist, viewGroup, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

        holder.ivCategoryImage.setVisibility(View.GONE);
        Glide.with(mContext).load(itemsList.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.ivUserProfile);

        // Reset to hidden on each bind so that a recycled row does not keep a previous user's
        // badge.
        holder.ivAmbassador.setVisibility(View.GONE);

        // The badge shows only when its value passes the empty check and Utils.getAmbassadorImage
        // returns a drawable; otherwise it stays hidden.
        if (!Utils.isValidationEmptyWithNull(itemsList.get(position).getAmbassador_badge())) {
            Drawable drawable = Utils.getAmbassadorImage((Activity) mContext, itemsList.get(position).getAmbassador_badge());
            if (drawable != null) {
                holder.ivAmbassador.setImageDrawable(drawable);
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }

        // Joins the first name, a space, and what Utils.GetFirstCharacterForString returns for the
        // last name.
        holder.txtname.setText(itemsList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsList.get(position).getLname()));
        holder.txtDes.setText(Utils.getCityState(itemsList.get(position).getCity(), itemsList.get(position).getState()));

        if (itemsList.get(position).isSubOpen()) {
            holder.imgSelected.setBackgroundResource(R.drawable.ic_vouch_me_tick_green);
        } else {
            holder.imgSelected.setBackgroundResource(R.drawable.ic_vouch_me_green);
        }

        holder.rlSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips subOpen on the item and rebinds all rows so that the tick redraws from the
                // new value.
                if (itemsList.get(position).isSubOpen()) {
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
                // blocked users cannot be selected
                if (!itemsList.get(position).getIs_block().equalsIgnoreCase("1")) {
                    // Reuses the selection area's toggle, so a details tap changes subOpen the
                    // same way.
                    holder.rlSelected.performClick();
                }

            }
        });


        holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the user's id under the "user_id" extra.
                mContext.startActivity(new Intent(mContext, OtherUserProfileActivity.class).putExtra("user_id", itemsList.get(position).getUserId()));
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
        ImageView ivUserProfile;
        ImageView ivCategoryImage;
        LinearLayout llMainDetails;
        ImageView ivAmbassador;


        public SingleItemRowHolder(View view) {
            super(view);

            this.llMain = (LinearLayout) view.findViewById(R.id.llMain);
            this.txtDes = (TextView) view.findViewById(R.id.txtDes);
            this.txtname = (TextView) view.findViewById(R.id.txtname);
            this.rlSelected = (RelativeLayout) view.findViewById(R.id.rlSelected);
            this.imgSelected = (ImageView) view.findViewById(R.id.imgSelected);
            this.ivUserProfile = (ImageView) view.findViewById(R.id.ivUserProfile);
            this.ivCategoryImage = (ImageView) view.findViewById(R.id.ivCategoryImage);
            this.llMainDetails = (LinearLayout) view.findViewById(R.id.llMainDetails);
            this.ivAmbassador = (ImageView) view.findViewById(R.id.ivAmbassador);
            // Also hidden at creation, before any bind runs.
            this.ivAmbassador.setVisibility(View.GONE);

        }
    }

    /**
     * Callback taking a user id and its row position.
     */
    public interface subCatClick {
        void ClickSubCat(String id, int position);
    }
}
