package com.prinobex.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetPrivateMessageResponse;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.ChatUserToUserActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.PrivateMessageActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The private conversations of the chat tab. A row opens the conversation, a long press deletes
 * it, and "new message" opens the user picker. The list reloads whenever the user's is_new_msg
 * flag is raised.
 */
public class MessageFragment extends Fragment {

    /**
     * null until the first list is shown; HomeActivity sets it false when another tab is chosen.
     */
    public static Boolean isFragmentVisible = null;
    /**
     * Listens to ChatFragment.databaseGroupMessages_Login_User_is_new_msg. Static so HomeActivity
     * can remove it.
     */
    public static ValueEventListener mListeneris_new_msg = null;
    public static int From_To_Chat_page = 4531;

    Activity activity;
    RecyclerView rvMessage;
    TextView tvNoDataFound, tvNewMessage;
    List<GetPrivateMessageResponse.Datum> arrayMessage = new ArrayList<>();
    MessageAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_message, null);
        activity = getActivity();
        isFragmentVisible = true;

        rvMessage = view.findViewById(R.id.rvMessage);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        tvNewMessage = view.findViewById(R.id.tvNewMessage);
        rvMessage.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MessageAdapter();
        rvMessage.setAdapter(adapter);

        tvNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(activity, PrivateMessageActivity.class), PrivateMessageActivity.FromMessageListRequestCode);
            }
        });

        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetPrivateMessageApi();
        }

        // A raised flag (any value but empty or "0") means a conversation changed: reload.
        if (ChatFragment.databaseGroupMessages_Login_User_is_new_msg != null) {
            if (mListeneris_new_msg != null) {
                ChatFragment.databaseGroupMessages_Login_User_is_new_msg.removeEventListener(mListeneris_new_msg);
            }
            mListeneris_new_msg = ChatFragment.databaseGroupMessages_Login_User_is_new_msg.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (isFragmentVisible != null && isFragmentVisible) {
                        try {
                            String is_new_msg = dataSnapshot.getValue(String.class);
                            if (!Utils.isValidationEmptyWithNullandZero(is_new_msg) && Utils.isNetworkAvailable(activity, false, false)) {
                                GetPrivateMessageApi();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFragmentVisible = false;
        if (ChatFragment.databaseGroupMessages_Login_User_is_new_msg != null && mListeneris_new_msg != null) {
            ChatFragment.databaseGroupMessages_Login_User_is_new_msg.removeEventListener(mListeneris_new_msg);
        }
    }

    /**
     * Loads the conversations. A successful answer lowers the is_new_msg flag, sets the two chat
     * tab badges from the unread private and group counts and keeps their total.
     */
    public void GetPrivateMessageApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Message(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetPrivateMessageResponse> call = apiService.getPrivateMsg(Preferences.GetValues("UserID"));
        call.enqueue(new Callback<GetPrivateMessageResponse>() {
            @Override
            public void onResponse(Call<GetPrivateMessageResponse> call, Response<GetPrivateMessageResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (ChatFragment.databaseGroupMessages_Login_User_is_new_msg != null) {
                            ChatFragment.databaseGroupMessages_Login_User_is_new_msg.setValue("0");
                        }
                        SetBudge(ChatFragment.tvMessageBudge, response.body().getMsgCount());
                        SetBudge(ChatFragment.tvGroupMessageBudge, response.body().getGroupmsgCount());
                        // The chat screens take the conversation they open off this total.
                        Preferences.SetValues("total_message_count", Utils.isValidationEmptyWithNull(response.body().getTotalMsgCount()) ? "0" : response.body().getTotalMsgCount());

                        arrayMessage.clear();
                        if (response.body().getData() != null) {
                            arrayMessage.addAll(response.body().getData());
                        }
                        adapter.notifyDataSetChanged();
                        tvNoDataFound.setVisibility(arrayMessage.size() > 0 ? View.GONE : View.VISIBLE);
                        rvMessage.setVisibility(arrayMessage.size() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetPrivateMessageResponse> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    private void SetBudge(TextView tvBudge, String count) {
        if (tvBudge == null) {
            return;
        }
        if (Utils.isValidationEmptyWithNullandZero(count)) {
            tvBudge.setVisibility(View.GONE);
            tvBudge.setText("0");
        } else {
            tvBudge.setVisibility(View.VISIBLE);
            tvBudge.setText(count);
        }
    }

    public void DeletePrivateMessageApi(final int position) {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Message(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<SignUpResponse> call = apiService.deletePrivateMsg(Preferences.GetValues("UserID"), arrayMessage.get(position).getMsg_id());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        arrayMessage.remove(position);
                        adapter.notifyDataSetChanged();
                        tvNoDataFound.setVisibility(arrayMessage.size() > 0 ? View.GONE : View.VISIBLE);
                        rvMessage.setVisibility(arrayMessage.size() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Opens a conversation. In ChatUserToUserActivity sender_id is the other participant; its two
     * mirrored Firebase nodes are fid (this user's copy, also "message_id") and frid, and msg_id is
     * the server's id of the conversation. The unread count is handed over so the chat screen can
     * take it off the badge.
     */
    private void OpenConversation(GetPrivateMessageResponse.Datum datum) {
        startActivityForResult(new Intent(activity, ChatUserToUserActivity.class)
                .putExtra("message_id", datum.getFid())
                .putExtra("message_id1", datum.getMsg_id())
                .putExtra("fr_id", datum.getFrid())
                .putExtra("f_id", datum.getFid())
                .putExtra("fname", datum.getFname())
                .putExtra("lname", datum.getLname())
                .putExtra("city", datum.getCity())
                .putExtra("state", datum.getState())
                .putExtra("post_id", datum.getPost_id())
                .putExtra("sender_id", datum.getUser_id())
                .putExtra("receiver_id", Preferences.GetValues("UserID"))
                .putExtra("token", datum.getToken())
                .putExtra("is_msg", datum.getIs_msg())
                .putExtra("is_block", datum.getIs_block())
                .putExtra("type", datum.getType())
                .putExtra("other_user_profile_pic", datum.getThumb())
                .putExtra("other_user_ambassador_badge", datum.getAmbassador_badge())
                .putExtra("read_count_available", "true")
                .putExtra("read_count_available_value", Utils.isValidationEmptyWithNull(datum.getUnread_message_count()) ? "0" : datum.getUnread_message_count()), From_To_Chat_page);
    }

    /**
     * A conversation that changed while open, or a message sent from the picker, reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == From_To_Chat_page || requestCode == PrivateMessageActivity.FromMessageListRequestCode)) {
            if (Utils.isNetworkAvailable(activity, true, false)) {
                GetPrivateMessageApi();
            }
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final GetPrivateMessageResponse.Datum datum = arrayMessage.get(position);
            holder.tvMsgName.setText(datum.getFname() + " " + Utils.GetFirstCharacterForString(datum.getLname()));
            holder.tvMsgLast.setText(datum.getLAST_MESSAGE());
            holder.tvMsgDate.setText(Utils.isValidationEmptyWithNull(datum.getLAST_MESSAGE_DATE()) ? "" : Utils.getTimeAgo_string_pass(datum.getLAST_MESSAGE_DATE(), activity));
            Glide.with(activity).load(datum.getThumb()).placeholder(R.drawable.ic_black_user_profile).dontAnimate().into(holder.ivMsgUser);
            if (Utils.isValidationEmptyWithNullandZero(datum.getUnread_message_count())) {
                holder.tvMsgUnread.setVisibility(View.GONE);
            } else {
                holder.tvMsgUnread.setVisibility(View.VISIBLE);
                holder.tvMsgUnread.setText(datum.getUnread_message_count());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenConversation(datum);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final int pos = arrayMessage.indexOf(datum);
                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.alert_delete_conversation))
                            .setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Utils.isNetworkAvailable(activity, true, false)) {
                                        dialog.dismiss();
                                        DeletePrivateMessageApi(pos);
                                    }
                                }
                            })
                            .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayMessage.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivMsgUser;
            TextView tvMsgName, tvMsgLast, tvMsgDate, tvMsgUnread;

            MyViewHolder(View itemView) {
                super(itemView);
                ivMsgUser = itemView.findViewById(R.id.ivMsgUser);
                tvMsgName = itemView.findViewById(R.id.tvMsgName);
                tvMsgLast = itemView.findViewById(R.id.tvMsgLast);
                tvMsgDate = itemView.findViewById(R.id.tvMsgDate);
                tvMsgUnread = itemView.findViewById(R.id.tvMsgUnread);
            }
        }
    }
}
