/*
 * Lists the members of a group in RecyclerView rows whose swipe-reveal panel offers make-admin,
 * mute or unmute, and delete actions. Each bind sets the avatar, an optional ambassador badge, the
 * name and the city and state, then decides from the viewer's admin flag, the member's admin, mute
 * and block flags, and the stored user ID which controls are usable. Taps on the chat icon or the
 * row open a private message screen or the member's profile unless the member is blocked. The
 * three swipe actions go to the MakeAdminClick callback set through SetMakeAdminClick.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GpinfoMemberAdapter extends RecyclerView.Adapter<GpinfoMemberAdapter.SingleItemRowHolder> {
    List<GetAllGroupsListModel.Member> itemsList = new ArrayList<>();
    MakeAdminClick makeAdminClick;
    private Context mContext;
    /**
     * Whether the viewing user is a group admin, compared against "1"; the constructor overwrites
     * the "0" default with its argument.
     */
    String is_admin_login_user = "0";

    public GpinfoMemberAdapter(Context context, List<GetAllGroupsListModel.Member> itemsList, String is_admin_login_user) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.is_admin_login_user = is_admin_login_user;
    }

    public void SetMakeAdminClick(MakeAdminClick makeAdminClick) {
        this.makeAdminClick = makeAdminClick;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.row_gp_info, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {

        if (!Utils.isValidationEmptyWithNullandZero(itemsList.get(position).getIs_block()) && itemsList.get(position).getIs_block().equalsIgnoreCase("1")) {
            Glide.with(mContext).load(itemsList.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.ivUserProfile);
        } else {
            Glide.with(mContext).load(itemsList.get(position).getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.ivUserProfile);
        }

        // The badge is hidden first so a recycled row does not keep an earlier member's badge, and
        // it is shown only when Utils returns a drawable for the badge value; mContext must be an
        // Activity for the cast to succeed.
        holder.ivAmbassador.setVisibility(View.GONE);
        if (!Utils.isValidationEmptyWithNull(itemsList.get(position).getAmbassador_badge())) {
            if (Utils.getAmbassadorImage((Activity) mContext, itemsList.get(position).getAmbassador_badge()) != null) {
                holder.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage((Activity) mContext, itemsList.get(position).getAmbassador_badge()));
                holder.ivAmbassador.setVisibility(View.VISIBLE);
            }
        }

        // The name is the first name, a space, what GetFirstCharacterForString returns for the
        // last name, and a trailing space.
        holder.tvuserName.setText(itemsList.get(position).getFname() + " " + Utils.GetFirstCharacterForString(itemsList.get(position).getLname()) + " ");
        holder.tvAddress.setText(Utils.getCityState(itemsList.get(position).getCity(), itemsList.get(position).getState()));
        // Closes the swipe panel with animation so a recycled row does not appear open for a
        // different member.
        holder.swipe_layout.close(true);

        Logger.e("20/11 itemsList.get(i).getIs_admin() --------> ", itemsList.get(position).getIs_admin() + "");

        // Swipe is unlocked only for an admin viewer, and the admin-row check below runs after it
        // so it can lock the row again: an admin viewer can swipe ordinary member rows but not
        // other admins' rows, while a non-admin viewer can swipe no row.
        if (is_admin_login_user.equalsIgnoreCase("1")) {
            holder.swipe_layout.setLockDrag(false);
        } else {
            holder.swipe_layout.setLockDrag(true);
        }

        // A member whose mute flag is "1" gets an Unmute label and loses the make-admin action;
        // any other value shows Mute together with the make-admin action.
        if (itemsList.get(position).getIs_member_mute().equalsIgnoreCase("1")) {
            holder.tvMuteMember.setText(mContext.getString(R.string.unmute));
            holder.flMakeAdmin.setVisibility(View.GONE);
        } else {
            holder.tvMuteMember.setText(mContext.getString(R.string.mute));
            holder.flMakeAdmin.setVisibility(View.VISIBLE);
        }

        if (itemsList.get(position).getIs_admin().equalsIgnoreCase("1")) {
            holder.lladmin.setVisibility(View.VISIBLE);
            holder.swipe_layout.setLockDrag(true);
        } else {
            holder.lladmin.setVisibility(View.GONE);
        }

        // The chat icon is hidden on the viewer's own row, found by matching the UserID
        // preference, and on rows of blocked members.
        if (itemsList.get(position).getUser_id().equalsIgnoreCase(Preferences.GetValues("UserID"))) {
            holder.imgChat.setVisibility(View.GONE);
        } else {
            if (Utils.isValidationEmptyWithNullandZero(itemsList.get(position).getIs_block())) {
                holder.imgChat.setVisibility(View.VISIBLE);
            } else {
                holder.imgChat.setVisibility(View.GONE);
            }
        }

        holder.imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The block check is repeated at tap time, here and for the row tap, so a member
                // whose block flag is set opens nothing.
                if (Utils.isValidationEmptyWithNullandZero(itemsList.get(position).getIs_block())) {
                    // The message screen gets empty type, title and post ID extras, plus the
                    // member's first name and user ID.
                    mContext.startActivity(new Intent(mContext, PrivateMutipleMessageActivity.class).putExtra("type", "").putExtra("title", "").
                            putExtra("username", itemsList.get(position).getFname()).
                            putExtra("str_selected_post_id", "").putExtra("other_user_id", itemsList.get(position).getUser_id()));
                }
            }
        });

        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isValidationEmptyWithNullandZero(itemsList.get(position).getIs_block())) {
                    mContext.startActivity(new Intent(mContext, OtherUserProfileActivity.class).putExtra("user_id", itemsList.get(position).getUser_id()));
                }
            }
        });

        holder.flMakeAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each swipe action passes the position from this bind and the member record; taps
                // do nothing while no callback is set.
                if (makeAdminClick != null) {
                    makeAdminClick.ClickMakeAdmin(position, itemsList.get(position));
                }
            }
        });
        holder.flMuteMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (makeAdminClick != null) {
                    makeAdminClick.ClickMuteUnMuteUser(position, itemsList.get(position));
                }
            }
        });
        holder.flDeleteMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (makeAdminClick != null) {
                    makeAdminClick.ClickDeleteMember(position, itemsList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Logger.e("14/08 itemsList.size() -----> ", itemsList.size() + "");
        return itemsList.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        CircleImageView ivUserProfile;
        TextView tvuserName, tvMuteMember, tvAddress;
        LinearLayout llMainClick, lladmin;
        FrameLayout flMakeAdmin, flMuteMember, flDeleteMember;
        ImageView imgChat, ivAmbassador;
        SwipeRevealLayout swipe_layout;

        public SingleItemRowHolder(View view) {
            super(view);
            lladmin = view.findViewById(R.id.lladmin);
            imgChat = view.findViewById(R.id.imgChat);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);
            ivAmbassador = view.findViewById(R.id.ivAmbassador);
            ivAmbassador.setVisibility(View.GONE);
            tvuserName = view.findViewById(R.id.tvuserName);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvMuteMember = view.findViewById(R.id.tvMuteMember);
            llMainClick = view.findViewById(R.id.llMainClick);
            flMakeAdmin = view.findViewById(R.id.flMakeAdmin);
            flMuteMember = view.findViewById(R.id.flMuteMember);
            flDeleteMember = view.findViewById(R.id.flDeleteMember);
            swipe_layout = view.findViewById(R.id.swipe_layout);
            // Drag starts locked; onBindViewHolder decides per row whether to unlock it.
            swipe_layout.setLockDrag(true);
        }
    }

    /**
     * Receives the three swipe-panel actions; the adapter only reports them and does not change
     * itemsList itself.
     */
    public interface MakeAdminClick {
        void ClickMakeAdmin(int pos, GetAllGroupsListModel.Member user_id_save);

        void ClickDeleteMember(int pos, GetAllGroupsListModel.Member user_id_save);

        void ClickMuteUnMuteUser(int pos, GetAllGroupsListModel.Member user_id_save);
    }
}
