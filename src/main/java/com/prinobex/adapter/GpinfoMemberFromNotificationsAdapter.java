/*
 * Binds group member records into RecyclerView rows showing an avatar, an optional badge, a short
 * name, a city/state line and an admin marker. onBindViewHolder sets every visibility from the
 * row's own data. The chat icon is hidden on the signed-in user's row and wherever the block flag
 * fails Utils.isValidationEmptyWithNullandZero. Taps on the chat icon and the avatar start the
 * messaging or profile activity, checking the same block flag again at tap time.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GroupDetailsResponseModel;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GpinfoMemberFromNotificationsAdapter extends RecyclerView.Adapter<GpinfoMemberFromNotificationsAdapter.SingleItemRowHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference. A null list would
     * make getItemCount throw a NullPointerException.
     */
    List<GroupDetailsResponseModel.Member> itemsList = new ArrayList<>();
    subCatClick subCatClick;
    private Context mContext;

    /**
     * The parameter is typed Activity because onBindViewHolder casts mContext back to Activity for
     * the badge lookup.
     */
    public GpinfoMemberFromNotificationsAdapter(Activity mContext, List<GroupDetailsResponseModel.Member> itemsList) {
        this.itemsList = itemsList;
        this.mContext = mContext;
    }

    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    @Override
    public GpinfoMemberFromNotificationsAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gp_info, parent, false);
        return new GpinfoMemberFromNotificationsAdapter.SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(GpinfoMemberFromNotificationsAdapter.SingleItemRowHolder holder, int position) {

        // A missing or still-loading thumbnail shows the generic user placeholder; dontAnimate
        // makes Glide set the image without a transition.
        Glide.with(mContext)
                .load(itemsList.get(position).getThumb())
                .placeholder(R.drawable.ic_black_user_profile)
                .dontAnimate()
                .into(holder.ivUserProfile);

        // Rows are recycled, so the badge is reset to GONE first. Otherwise a badge from an
        // earlier member could stay on this row.
        holder.ivAmbassador.setVisibility(View.GONE);
        // The badge shows only when the badge value is non-empty and Utils maps it to a drawable.
        // The lookup runs twice, once as a check and once to set the image.
        if (!Utils.isValidationEmptyWithNull(itemsList.get(position).getAmbassador_badge())) {
            if (Utils.getAmbassadorImage((Activity) mContext, itemsList.get(position).getAmbassador_badge()) != null) {
                holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage((Activity) mContext, itemsList.get(position).getAmbassador_badge()));
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }

        // The text is the first name, a space, the Utils result for the last name, and a trailing
        // space. For example, "Ana", then the last-name result, then " ".
        holder.tvuserName.setText(itemsList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsList.get(position).getLname()) + " ");
        holder.tvAddress.setText(Utils.getCityState(itemsList.get(position).getCity(), itemsList.get(position).getState()));

        // Only the exact value "1" (case ignored) shows the admin marker. A null is_admin would
        // throw here.
        if (itemsList.get(position).getIs_admin().equalsIgnoreCase("1")) {
            holder.lladmin.setVisibility(View.VISIBLE);
        } else
            holder.lladmin.setVisibility(View.GONE);

        // The own-row check wins. A member whose id matches the stored UserID never gets a chat
        // icon, whatever the block flag says.
        if (itemsList.get(position).getUser_id().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            holder.imgChat.setVisibility(View.GONE);
        } else if (Utils.isValidationEmptyWithNullandZero(itemsList.get(position).getIs_block())) {
            holder.imgChat.setVisibility(View.VISIBLE);
        } else
            holder.imgChat.setVisibility(View.GONE);

        // click listener for every item chat button
        holder.imgChat.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The block flag is checked again on tap, so a tap that reaches a
                        // hidden-state row still starts nothing unless the flag passes.
                        if (Utils.isValidationEmptyWithNullandZero(itemsList.get(position).getIs_block())) {
                            // The type, title and selected-post extras are sent empty. Only the
                            // first name and the other user's id carry member data.
                            mContext.startActivity(new Intent(mContext, PrivateMutipleMessageActivity.class).putExtra("type", "").putExtra("title", "").putExtra("username", itemsList.get(position).getFname())
                                    .putExtra("str_selected_post_id", "").putExtra("other_user_id", itemsList.get(position).getUser_id()));
                        }
                    }
                }
        );

        // click listener for every item profile button
        holder.ivUserProfile.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Unlike the chat icon, the avatar has no own-row check, so the user's own
                        // row can open the profile screen when the flag passes.
                        if (Utils.isValidationEmptyWithNullandZero(itemsList.get(position).getIs_block())) {
                            mContext.startActivity(new Intent(mContext, OtherUserProfileActivity.class).putExtra("user_id", itemsList.get(position).getUser_id()));
                        }
                    }
                }
        );

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        ImageView imgChat;
        CircleImageView ivUserProfile;
        ImageView ivAmbassador;
        TextView tvuserName;
        TextView tvAddress;
        LinearLayout lladmin;

        public SingleItemRowHolder(View view) {
            super(view);
            lladmin = view.findViewById(R.id.lladmin);
            imgChat = view.findViewById(R.id.imgChat);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);
            ivAmbassador = view.findViewById(R.id.ivAmbassador);
            // The badge starts hidden when the holder is created, before any bind decides whether
            // to show it.
            ivAmbassador.setVisibility(View.GONE);
            tvuserName = view.findViewById(R.id.tvuserName);
            tvAddress = view.findViewById(R.id.tvAddress);
        }
    }

    /**
     * This is the callback type held by ClickRegister; it carries an id and a row position.
     */
    public interface subCatClick {
        void ClickSubCat(String ID, int pos);
    }
}
