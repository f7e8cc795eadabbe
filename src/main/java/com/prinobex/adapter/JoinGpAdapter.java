/*
 * Binds a list of group records into join rows and runs the join flow from each row's button.
 * onBindViewHolder picks one of five button states from the record's is_join, visibility,
 * is_invite and is_request strings. Tapping the button either confirms a direct join for a public
 * group or opens a message dialog that requests entry to a private group. Both network methods
 * show the shared HomeActivity progress dialog and call the group API with the stored token and
 * user ID. On a True result they update the record in itemsList and call notifyDataSetChanged, so
 * the row rebinds into its new state.
 */
package com.prinobex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Filter.GroupJoinsFilter;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.GpInfoActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinGpAdapter extends RecyclerView.Adapter<JoinGpAdapter.SingleItemRowHolder> implements Filterable {
    /**
     * itemsList is what rows are bound to and what the join calls update; filterList starts as the
     * same list reference and is the list handed to GroupJoinsFilter.
     */
    public List<GetAllGroupsListModel.Datum> itemsList, filterList;
    subCatClick subCatClick;
    private Activity mContext;
    /**
     * Created on the first getFilter call and given both filterList and this adapter; later calls
     * return the same instance, even if filterList has been reassigned since.
     */
    GroupJoinsFilter filter;


    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new GroupJoinsFilter(filterList, this);
        }
        return filter;
    }


    public void ClickRegister(subCatClick subCatClick) {
        this.subCatClick = subCatClick;
    }

    /**
     * Both list fields start as the same reference, so a change made through itemsList is visible
     * through filterList until one of them is reassigned.
     */
    public JoinGpAdapter(Activity context, List<GetAllGroupsListModel.Datum> itemsList) {
        this.itemsList = itemsList;
        this.filterList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_join_gp, parent, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }


    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        // The listener re-reads the record's flags at click time and acts in only two cases. A
        // not-joined public group gets a confirm dialog, and a not-joined private group with
        // neither an invite nor a request gets the message dialog. Joined, invited and requested
        // rows fall through with no action, and they are also disabled further down.
        holder.llRequestInvitedJoined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!itemsList.get(position).getIs_join().equalsIgnoreCase("1")) {
                    if (itemsList.get(position).getVisibility().equalsIgnoreCase("private")) {
                        if (!itemsList.get(position).getIs_invite().equalsIgnoreCase("1")) {
                            if (!itemsList.get(position).getIs_request().equalsIgnoreCase("1")) {
                                final Dialog dialog = new Dialog(mContext);
                                // Clearing the window background lets the dialog layout draw its
                                // own background instead of the default window frame.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // requestWindowFeature has to run before setContentView; Android
                                // throws if a window feature is requested after content has been
                                // added.
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_send_group_join_request);
                                dialog.setTitle("");
                                TextView tvSend = dialog.findViewById(R.id.tvSend);
                                EditText etMessage = dialog.findViewById(R.id.etMessage);
                                ImageView imgBack = dialog.findViewById(R.id.imgBack);
                                imgBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                tvSend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // The message is trimmed first, so input of only spaces
                                        // counts as empty and gets the why_join_this_group alert
                                        // instead of a request.
                                        String message = etMessage.getText().toString().trim();
                                        if (message != null && message.length() != 0 && !message.equalsIgnoreCase("")) {
                                            // If the network check fails, the dialog stays open
                                            // and keeps the typed message; it is dismissed only
                                            // when the request is about to be sent.
                                            if (Utils.isNetworkAvailable(mContext, true, false)) {
                                                dialog.dismiss();
                                                RequestToJoinGroupApi(position, message);
                                            }
                                        } else {
                                            Utils.showAlert(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.why_join_this_group));
                                        }
                                    }
                                });

                                dialog.show();
                            }
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        // The confirmation text is the join_space string, the group name and the
                        // space_group string joined with no separator added in code.
                        builder.setMessage(mContext.getString(R.string.join_space) + itemsList.get(position).getName() + mContext.getString(R.string.space_group));
                        builder.setPositiveButton(mContext.getString(R.string.join), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                if (Utils.isNetworkAvailable(mContext, true, false)) {
                                    // Only the Join button starts the API call, and only after the
                                    // connectivity check passes; Cancel just closes the dialog.
                                    GetJoinToGroupDetails(position);
                                }

                            }
                        });
                        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });


        // Forced visible on every bind, since every row in this list shows the join button.
        holder.llJoin.setVisibility(View.VISIBLE);
        // The admin badge shows only when is_admin equals "1", ignoring case. Any other value
        // hides it, which also resets a recycled row.
        if (itemsList.get(position).getIs_admin().equalsIgnoreCase("1")) {
            holder.lladmin.setVisibility(View.VISIBLE);
        } else {
            holder.lladmin.setVisibility(View.GONE);
        }

        String url = itemsList.get(position).getThumb();
        // Glide shows the group placeholder until the thumbnail loads; dontAnimate skips the
        // fade-in, so a recycled row switches images directly.
        Glide.with(mContext).load(url).placeholder(R.drawable.ic_black_group_profile).dontAnimate().into(holder.ivUserProfile);
        // The category icon is a drawable resource ID that Utils.GetGroupTypeImage chooses from
        // the record's category value.
        holder.imgGpCat.setImageResource(Utils.GetGroupTypeImage(mContext, itemsList.get(position).getCategory()));

        holder.txtGpName.setText(itemsList.get(position).getName());
        holder.txtAddress.setText(Utils.getCityState(itemsList.get(position).getCity(), itemsList.get(position).getState()));
        // For example, a total_member of 12 shows as 12, then a space, then the Members string.
        holder.txtMember.setText(itemsList.get(position).getTotal_member() + " " + mContext.getString(R.string.Members));

        // Only the label text set here lasts, because every branch of the join-state block below
        // sets txtGroupType visibility again.
        if (itemsList.get(position).getVisibility().equalsIgnoreCase("private")) {
            holder.txtGroupType.setVisibility(View.VISIBLE);
            holder.txtGroupType.setText(mContext.getString(R.string.str_private));
        } else {
            holder.txtGroupType.setVisibility(View.GONE);
            holder.txtGroupType.setText(mContext.getString(R.string.str_public));
        }

        // There are five mutually exclusive states: Joined, Invited, Requested and Request to join
        // for private groups, and Join for public ones. Each branch sets the text, enabled flag,
        // background and label visibility, because a recycled holder keeps whatever the previous
        // row set. A branch that skipped one of these would show another row's value.
        if (itemsList.get(position).getIs_join().equalsIgnoreCase("1")) {
            holder.txtJoin.setText(mContext.getString(R.string.joined));
            holder.llRequestInvitedJoined.setEnabled(false);
            holder.llRequestInvitedJoined.setBackgroundResource(R.drawable.bg_notifi_bless_yellow);
            holder.txtGroupType.setVisibility(View.GONE);
        } else {
            if (itemsList.get(position).getVisibility().equalsIgnoreCase("private")) {

                if (itemsList.get(position).getIs_invite().equalsIgnoreCase("1")) {
                    holder.txtJoin.setText(mContext.getString(R.string.invited));
                    holder.llRequestInvitedJoined.setEnabled(false);
                    holder.llRequestInvitedJoined.setBackgroundResource(R.drawable.bg_notifi_join_light_orange);
                    holder.txtGroupType.setVisibility(View.GONE);
                } else {
                    if (itemsList.get(position).getIs_request().equalsIgnoreCase("1")) {
                        holder.txtJoin.setText(mContext.getString(R.string.requested));
                        holder.llRequestInvitedJoined.setEnabled(false);
                        holder.llRequestInvitedJoined.setBackgroundResource(R.drawable.bg_notifi_volunter_light_purple);
                        // A pending request keeps the Private label visible, while joined and
                        // invited rows hide it.
                        holder.txtGroupType.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtJoin.setText(mContext.getString(R.string.request_to_join));
                        holder.llRequestInvitedJoined.setEnabled(true);
                        holder.llRequestInvitedJoined.setBackgroundResource(R.drawable.bg_common_button_gradient_radius_10);
                        holder.txtGroupType.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.txtGroupType.setVisibility(View.GONE);
                holder.txtJoin.setText("Join");
                holder.llRequestInvitedJoined.setEnabled(true);
                holder.llRequestInvitedJoined.setBackgroundResource(R.drawable.bg_notifi_vouch_light_green);
            }
        }

        // Tapping the row body opens GpInfoActivity with the whole Datum as an extra, so Datum has
        // to be Serializable or Parcelable for this putExtra overload.
        holder.llMainClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, GpInfoActivity.class)
                        .putExtra(Constants.GROUP_POJO_CLASS, itemsList.get(position)));
            }
        });
        holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }


    /**
     * Looks up each row's views once, when the row is inflated, so binding does no lookups; the
     * IDs have to exist in row_join_gp.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView txtJoin,txtGroupType, txtMember, txtGpName, txtAddress;
        LinearLayout llMainClick, llRequestInvitedJoined;
        ImageView ivUserProfile, imgGpCat;
        LinearLayout lladmin, llJoin;

        public SingleItemRowHolder(View view) {
            super(view);

            txtJoin = view.findViewById(R.id.txtJoin);
            txtGroupType = view.findViewById(R.id.txtGroupType);
            txtMember = view.findViewById(R.id.txtMember);
            txtGpName = view.findViewById(R.id.txtGpName);
            txtAddress = view.findViewById(R.id.txtAddress);
            imgGpCat = view.findViewById(R.id.imgGpCat);
            llMainClick = view.findViewById(R.id.llMainClick);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);
            lladmin = view.findViewById(R.id.lladmin);
            llRequestInvitedJoined = view.findViewById(R.id.llRequestInvitedJoined);
            llJoin = view.findViewById(R.id.llJoin);
        }
    }

    public interface subCatClick {
        public void ClickSubCat(String name, int position);
    }


    /**
     * Joins a public group directly. It sends JoinGroup with the user ID, the group ID and "0",
     * and on a True result marks the record as joined, so the next bind shows the disabled Joined
     * state.
     */
    private void GetJoinToGroupDetails(int position) {

        HomeActivity.ShowProgressDialog(mContext, mContext.getString(R.string.Loading));

        // The API client is built on every call from the stored TOKEN preference, so a token saved
        // after the adapter was created is still used.
        GetDataService service = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call = service.JoinGroup(Preferences.GetValues("UserID"), itemsList.get(position).getGroup_id(), "0");

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // Hidden first, so the dialog goes away on every response path, including the
                // restart below.
                HomeActivity.hideProgressDialog();
                // A non-2xx HTTP status falls through with no alert and no change to the row.
                if (response.isSuccessful()) {

                    // Code 7 clears stored user data and starts MainActivity with flags that clear
                    // the existing task; finish then closes the host activity.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        mContext.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            // The sound plays only when APP_SOUND_ON_OFF is "1", ignoring case.
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }

                            // The Datum object is changed in place, so any other list holding the
                            // same object also sees is_join as "1". notifyDataSetChanged then
                            // rebinds every visible row.
                            GetAllGroupsListModel.Datum data = itemsList.get(position);
                            data.setIs_join("1");
                            itemsList.set(position, data);
                            notifyDataSetChanged();
                            Utils.showAlert(mContext, mContext.getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            // A False result shows the server's message and leaves the row
                            // unchanged, so the button stays enabled for another attempt.
                            Utils.showAlert(mContext, mContext.getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }

                }
            }

            // On a transport failure the method only hides the progress dialog and writes a log
            // line; the row stays as it was and no alert appears.
            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }


    /**
     * Sends a join request with the typed message for a private group. It follows the same steps
     * as GetJoinToGroupDetails but calls RequestToJoinGroup with "1", and on success sets
     * is_request to "1".
     */
    private void RequestToJoinGroupApi(int pos, String message) {
        HomeActivity.ShowProgressDialog(mContext, mContext.getString(R.string.Loading));

        GetDataService service = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call call = service.RequestToJoinGroup(Preferences.GetValues("UserID"), itemsList.get(pos).getGroup_id(), message, "1");

        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {

                    // Handles code 7 the same way as the direct join call.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        mContext.startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        mContext.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }
                            // After rebinding, the row shows the Requested state: button disabled,
                            // Private label still visible.
                            GetAllGroupsListModel.Datum data = itemsList.get(pos);
                            data.setIs_request("1");
                            itemsList.set(pos, data);
                            notifyDataSetChanged();
                            Utils.showAlert(mContext, mContext.getString(R.string.app_name), response.body().getResponseMsg());
                        } else {
                            Utils.showAlert(mContext, mContext.getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }


    /**
     * Called by both API callbacks, only after the sound preference check passes.
     */
    public void playSound() {
        Utils.playSound(mContext);
    }

}
