/*
 * Lists blocked users. Each row has a thumbnail loaded by Glide, a name, a city and state line, an
 * optional ambassador badge and an unblock button. The unblock tap does not change the list. It
 * only passes the row's user id and position to a Click callback registered through ClickUsers,
 * which leaves any request and list update to that callback.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetBlockUserListResponseModel;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BlockUserlistAdapter extends RecyclerView.Adapter<BlockUserlistAdapter.SingleItemRowHolder> {

    Activity activity;
    /**
     * The constructor replaces this with the caller's list by reference.
     */
    List<GetBlockUserListResponseModel.Datum> data = new ArrayList<>();

    public interface Click {
        void ClickToUser(String userId, int position);
    }

    public void ClickUsers(Click clicktoUser1) {
        this.clicktoUser = clicktoUser1;
    }

    Click clicktoUser;

    public BlockUserlistAdapter(Activity activity, List<GetBlockUserListResponseModel.Datum> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_block_userlist, parent, false);

        BlockUserlistAdapter.SingleItemRowHolder mh = new BlockUserlistAdapter.SingleItemRowHolder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(BlockUserlistAdapter.SingleItemRowHolder holder, final int position) {


        // The generic user icon stays in place while the thumbnail loads.
        Glide.with(activity)
                .load(data.get(position).getThumb())
                .placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate()
                .into(holder.ivUserProfile);

        // The name shown is fname, a space, and the result of Utils.GetFirstCharacterForString
        // applied to lname. The second line comes from Utils.getCityState given city and state.
        holder.txtname.setText(data.get(position).getFname() + " " + Utils.GetFirstCharacterForString(data.get(position).getLname()));

        holder.txtDes.setText(Utils.getCityState(data.get(position).getCity(),data.get(position).getState()));

        // Hidden first on every bind, because a recycled row may still show another user's badge.
        // It is shown only when the badge value passes the non-empty check and
        // Utils.getAmbassadorImage returns a drawable for it.
        holder.ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(data.get(position).getAmbassador_badge())) {

            if (Utils.getAmbassadorImage(activity, data.get(position).getAmbassador_badge()) != null) {
                holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(activity, data.get(position).getAmbassador_badge()));

                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }

        }


        holder.llUnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignored when no callback is registered; position is the value the row was bound
                // with.
                if (clicktoUser != null)
                    clicktoUser.ClickToUser(data.get(position).getUserId(), position);

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (data != null ? data.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txtDes, txtname;
        LinearLayout llMain, llUnBlock;
        ImageView ivUserProfile, ivAmbassador;

        public SingleItemRowHolder(View view) {
            super(view);

            llMain = view.findViewById(R.id.llMain);
            txtDes = view.findViewById(R.id.txtDes);
            txtname = view.findViewById(R.id.txtname);
            llUnBlock = view.findViewById(R.id.llUnBlock);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);
            ivAmbassador = view.findViewById(R.id.ivAmbassador);

            // Starts hidden, so a newly created row shows no badge until binding decides.
            ivAmbassador.setVisibility(View.GONE);


        }

    }
}
