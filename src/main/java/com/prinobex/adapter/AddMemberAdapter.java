/*
 * Shows rows of people, each with a description, a name and either a selection circle or a status
 * label. Each row reads its state from the shared item objects. isSubOpen drives the selected
 * look, while isInvited and isMember replace the selection control with an Invited or Member
 * label. Tapping the selection area flips isSubOpen on the item itself and redraws the whole list,
 * so the caller's list always holds the current selection. Tapping the profile picture opens
 * OtherUserProfileActivity.
 */
package com.prinobex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.activity.OtherUserProfileActivity;

import java.util.ArrayList;

public class AddMemberAdapter extends RecyclerView.Adapter<AddMemberAdapter.SingleItemRowHolder> {

    private Context mContext;
    /**
     * The constructor stores the caller's list by reference, so selection flags changed here are
     * seen by whoever passed the list in.
     */
    private ArrayList<item> itemsList;

    /**
     * Callback taking a name and an int image value; ClickRegister stores it in the subCatClick
     * field.
     */
    public interface subCatClick {
        void ClickSubCat(String name, int img);
    }

    public void ClickRegister(AddMemberAdapter.subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    subCatClick subCatClick;

    public AddMemberAdapter(Context context, ArrayList<item> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_add_member, parent, false);

        AddMemberAdapter.SingleItemRowHolder mh = new AddMemberAdapter.SingleItemRowHolder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(AddMemberAdapter.SingleItemRowHolder holder, final int position) {
        holder.txtDes.setText(itemsList.get(position).getDes());
        holder.txtname.setText(itemsList.get(position).getName());

        // Items with isSubOpen true get the blue selected circle, and all others get the white
        // circle.
        if (itemsList.get(position).isSubOpen()) {
            holder.imgSelected.setBackgroundResource(R.drawable.round_selected_blu);
        } else {
            holder.imgSelected.setBackgroundResource(R.drawable.round_white);
        }

        // Resets to the default look before the status checks, because a recycled holder may still
        // show the label from an earlier row.
        holder.rlSelected.setVisibility(View.VISIBLE);
        holder.txtinvite.setVisibility(View.GONE);

        if (itemsList.get(position).isInvited()) {
            holder.txtinvite.setText(mContext.getString(R.string.invited));

            holder.rlSelected.setVisibility(View.GONE);
            holder.txtinvite.setVisibility(View.VISIBLE);
        }

        // Checked after the invited case, so an item that is both invited and a member ends up
        // showing the Member label.
        if(itemsList.get(position).isMember()){
            holder.txtinvite.setText(mContext.getString(R.string.member));

            holder.rlSelected.setVisibility(View.GONE);
            holder.txtinvite.setVisibility(View.VISIBLE);
        }

        holder.rlSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the shared item, then rebinds every row so the circle
                // background follows the new state.
                if (itemsList.get(position).isSubOpen()) {
                    itemsList.get(position).setSubOpen(false);
                } else {
                    itemsList.get(position).setSubOpen(true);
                }
                notifyDataSetChanged();
            }
        });

        holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.startActivity(new Intent(mContext, OtherUserProfileActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txtDes, txtname,txtinvite;
        RelativeLayout rlSelected;
        ImageView imgSelected,ivUserProfile;

        public SingleItemRowHolder(View view) {
            super(view);
            txtDes = view.findViewById(R.id.txtDes);
            txtname = view.findViewById(R.id.txtname);
            txtinvite = view.findViewById(R.id.txtinvite);
            rlSelected = view.findViewById(R.id.rlSelected);
            imgSelected = view.findViewById(R.id.imgSelected);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);

        }

    }
}
