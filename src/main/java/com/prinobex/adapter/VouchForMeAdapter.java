package com.prinobex.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Lists users to pick for a vouch request or, with type "group", for a group invite. Tapping a row
 * flips its subOpen flag, which the screen reads when sending; blocked users cannot be picked. The
 * list is the screen's own list, so rows it appends show after notifyDataSetChanged.
 */
public class VouchForMeAdapter extends RecyclerView.Adapter<VouchForMeAdapter.SingleItemRowHolder> {

    private List<GetVouchUserListModel.Datum> itemsList;
    private Activity mContext;
    /**
     * "group" when picking group members, which shows the group selection circle; any other
     * value shows the vouch tick.
     */
    private String type;

    public VouchForMeAdapter(Activity context, List<GetVouchUserListModel.Datum> itemsList, String type) {
        this.mContext = context;
        this.itemsList = itemsList;
        this.type = type;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_private_userlist, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        final GetVouchUserListModel.Datum datum = itemsList.get(position);

        holder.ivCategoryImage.setVisibility(View.GONE);
        Glide.with(mContext).load(datum.getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.ivUserProfile);

        // Hidden on every bind so a recycled row never keeps the previous user's badge.
        holder.ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(datum.getAmbassador_badge())) {
            Drawable drawable = Utils.getAmbassadorImage(mContext, datum.getAmbassador_badge());
            if (drawable != null) {
                holder.ivAmbassador.setImageDrawable(drawable);
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }

        holder.txtname.setText(datum.getFname() + " " + Utils.GetFirstCharacterForString(datum.getLname()));
        holder.txtDes.setText(Utils.getCityState(datum.getCity(), datum.getState()));

        if ("group".equalsIgnoreCase(type)) {
            holder.imgSelected.setBackgroundResource(datum.isSubOpen() ? R.drawable.round_selected_blu : R.drawable.round_white);
        } else {
            holder.imgSelected.setBackgroundResource(datum.isSubOpen() ? R.drawable.ic_vouch_me_tick_green : R.drawable.ic_vouch_me_green);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equalsIgnoreCase(datum.getIs_block())) {
                    datum.setSubOpen(!datum.isSubOpen());
                    notifyItemChanged(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView txtname, txtDes;
        ImageView ivUserProfile, ivCategoryImage, ivAmbassador, imgSelected;

        public SingleItemRowHolder(View view) {
            super(view);
            txtname = view.findViewById(R.id.txtname);
            txtDes = view.findViewById(R.id.txtDes);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);
            ivCategoryImage = view.findViewById(R.id.ivCategoryImage);
            ivAmbassador = view.findViewById(R.id.ivAmbassador);
            imgSelected = view.findViewById(R.id.imgSelected);
        }
    }
}
