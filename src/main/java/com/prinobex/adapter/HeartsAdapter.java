/*
 * Binds like entries into RecyclerView rows showing an avatar, an optional badge, a short name, a
 * city/state line and a relative time. Each bind sets visibility from the entry: the comment icon
 * is hidden only on the signed-in user's own row. Tapping that icon starts the private messaging
 * activity, and tapping the avatar starts the other user's profile. Neither tap looks at a block
 * flag, unlike the group member adapter above.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetLikesListModel;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HeartsAdapter extends RecyclerView.Adapter<HeartsAdapter.MyViewHolder> {
    /**
     * Because this field is static, every HeartsAdapter instance shares it. A RegisterInterface
     * call on any instance replaces the callback for all of them.
     */
    static ClickSearchItem clickItem;
    List<GetLikesListModel.Datum> itemList = new ArrayList<>();
    private Context context;

    /**
     * The context must be an Activity when any entry has a non-empty badge, since the badge lookup
     * casts it. A plain Context would throw ClassCastException there.
     */
    public HeartsAdapter(Context context, List<GetLikesListModel.Datum> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    public void RegisterInterface(ClickSearchItem searchItem) {
        clickItem =searchItem;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_hearts, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(context)
                .load(itemList.get(position).getThumb())
                .placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate()
                .into(holder.ivUserProfile);

        // Hiding the badge first clears a badge left over from a recycled row before this entry's
        // badge is checked.
        holder.ivAmbassador.setVisibility(View.GONE);

        if (!Utils.isValidationEmptyWithNull(itemList.get(position).getAmbassador_badge())) {
            if (Utils.getAmbassadorImage((Activity) context, itemList.get(position).getAmbassador_badge()) != null) {
                holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage((Activity) context, itemList.get(position).getAmbassador_badge()));
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }

        // Unlike the member adapter, the name here has no trailing space after the last-name part.
        holder.tvName.setText(itemList.get(position).getFname()+" "+
                Utils.GetFirstCharacterForString(itemList.get(position).getLname()));
        holder.tvAddress.setText(Utils.getCityState(itemList.get(position).getCity(),itemList.get(position).getState()));
        // The relative time comes from the entry's date-time string, formatted through Utils with
        // the adapter's context.
        holder.tvDate.setText(Utils.getTimeAgo_string_pass(itemList.get(position).getDateTime(),context));

        // Comparison is case-insensitive against the stored UserID. A null user id on the entry
        // would throw a NullPointerException.
        if (itemList.get(position).getUserId().equalsIgnoreCase(Preferences.GetValues("UserID"))){
            holder.imgComment.setVisibility(View.GONE);
        }else {
            holder.imgComment.setVisibility(View.VISIBLE);
        }

        holder.imgComment.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The icon is only visible on other users' rows, so this tap always
                        // targets someone else. The type, title and selected-post extras are sent
                        // empty.
                        context.startActivity(new Intent(context, PrivateMutipleMessageActivity.class).putExtra("type", "").putExtra("title", "").putExtra("username", itemList.get(position).getFname())
                                .putExtra("str_selected_post_id", "").putExtra("other_user_id", itemList.get(position).getUserId()));
                    }
                }
        );

        // click listener for every item profile button
        holder.ivUserProfile.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The avatar is tappable on every row, including the user's own, and opens
                        // the profile for that entry's user id.
                        context.startActivity(new Intent(context, OtherUserProfileActivity.class).putExtra("user_id", itemList.get(position).getUserId()));
                    }
                }
        );
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgComment;
        ImageView ivUserProfile, ivAmbassador;
        TextView tvName,tvAddress,tvDate;

        public MyViewHolder(View view) {
            super(view);

            imgComment=view.findViewById(R.id.imgComment);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);
            ivAmbassador = view.findViewById(R.id.ivAmbassador);
            // The badge is hidden at creation so a fresh holder shows none until a bind proves the
            // entry has one.
            ivAmbassador.setVisibility(View.GONE);
            tvName=view.findViewById(R.id.tvName);
            tvAddress=view.findViewById(R.id.tvAddress);
            tvDate=view.findViewById(R.id.tvDate);

        }
    }

    /**
     * This callback takes no arguments, so a receiver cannot tell which row triggered it.
     */
    public interface ClickSearchItem {

        void click(

                );

    }
}
