package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.activity.ChatUserToGroupActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The group chats of the chat tab: the user's groups, each with its unread count, opening the
 * group chat. The list reloads whenever the user's is_group_new_msg flag is raised.
 */
public class GroupsChatFragment extends Fragment {

    /**
     * null until the first list is shown; HomeActivity sets it false when another tab is chosen.
     */
    public static Boolean isFragmentVisible = null;
    /**
     * Listens to ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg. Static so
     * HomeActivity can remove it.
     */
    public static ValueEventListener mListeneris_group_new_msg = null;

    Activity activity;
    RecyclerView rvGroupsChat;
    TextView tvNoDataFound;
    List<GetAllGroupsListModel.Datum> arrayGroup = new ArrayList<>();
    /**
     * Unread count per group id, read from Groups/<group id>/User_Details/read_count_<UserID>.
     */
    HashMap<String, String> readCounts = new HashMap<>();
    GroupsChatAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_groups_chat, null);
        activity = getActivity();
        isFragmentVisible = true;

        rvGroupsChat = view.findViewById(R.id.rvGroupsChat);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        rvGroupsChat.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GroupsChatAdapter();
        rvGroupsChat.setAdapter(adapter);

        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetMyGroupsListApi();
        }

        // A raised flag (any value but empty or "0") means a group changed: reload.
        if (ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg != null) {
            if (mListeneris_group_new_msg != null) {
                ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg.removeEventListener(mListeneris_group_new_msg);
            }
            mListeneris_group_new_msg = ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (isFragmentVisible != null && isFragmentVisible) {
                        try {
                            String is_group_new_msg = dataSnapshot.getValue(String.class);
                            if (!Utils.isValidationEmptyWithNullandZero(is_group_new_msg) && Utils.isNetworkAvailable(activity, false, false)) {
                                GetMyGroupsListApi();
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
    public void onResume() {
        super.onResume();
        // Counts change while a group chat is open, so they are read again on return.
        ReadUnreadCounts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFragmentVisible = false;
        if (ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg != null && mListeneris_group_new_msg != null) {
            ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg.removeEventListener(mListeneris_group_new_msg);
        }
    }

    /**
     * Loads the user's groups. A successful answer lowers the is_group_new_msg flag.
     */
    public void GetMyGroupsListApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetAllGroupsListModel> call = apiService.getMyGroupsList(Preferences.GetValues("UserID"), "");
        call.enqueue(new Callback<GetAllGroupsListModel>() {
            @Override
            public void onResponse(Call<GetAllGroupsListModel> call, Response<GetAllGroupsListModel> response) {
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
                        if (ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg != null) {
                            ChatFragment.databaseGroupMessages_Login_User_is_group_new_msg.setValue("0");
                        }
                        arrayGroup.clear();
                        if (response.body().getData() != null) {
                            arrayGroup.addAll(response.body().getData());
                        }
                        adapter.notifyDataSetChanged();
                        tvNoDataFound.setVisibility(arrayGroup.size() > 0 ? View.GONE : View.VISIBLE);
                        rvGroupsChat.setVisibility(arrayGroup.size() > 0 ? View.VISIBLE : View.GONE);
                        ReadUnreadCounts();
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllGroupsListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    private void ReadUnreadCounts() {
        for (GetAllGroupsListModel.Datum datum : arrayGroup) {
            final String group_id = datum.getGroup_id();
            FirebaseDatabase.getInstance().getReference(Constants.Groups).child(group_id).child("User_Details").child("read_count_" + Preferences.GetValues("UserID"))
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Object value = dataSnapshot.getValue();
                            readCounts.put(group_id, value == null ? "0" : String.valueOf(value));
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
        }
    }

    /**
     * Opens the group chat the way the group info screens do: the members are handed over in
     * Constants, the group details as extras, and the unread count so the chat screen can take it
     * off the badge.
     */
    private void OpenGroupChat(GetAllGroupsListModel.Datum datum) {
        String read_count = readCounts.get(datum.getGroup_id());
        Constants.member.clear();
        Constants.removeMemberArrayList.clear();
        Constants.member.addAll(datum.getMember());
        Constants.removeMemberArrayList.addAll(datum.getRemoveMember());
        startActivity(new Intent(activity, ChatUserToGroupActivity.class)
                .putExtra("group_admin_id", datum.getGroup_id())
                .putExtra("group_created_date", datum.getCreated_date())
                .putExtra("group_unique_id", datum.getGroup_id())
                .putExtra("group_name", datum.getName())
                .putExtra("group_type", datum.getCategory())
                .putExtra("group_city", datum.getCity())
                .putExtra("group_state", datum.getState())
                .putExtra("group_zip", datum.getZip())
                .putExtra("group_image_url", datum.getImg())
                .putExtra("group_bio", datum.getBio())
                .putExtra("read_count_available", "true")
                .putExtra("read_count_available_value", Utils.isValidationEmptyWithNull(read_count) ? "0" : read_count)
                .putExtra("isAdmin", datum.getIs_admin())
                .putExtra("isMemberMute", datum.getIs_member_mute()));
    }

    class GroupsChatAdapter extends RecyclerView.Adapter<GroupsChatAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_groups_chat_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final GetAllGroupsListModel.Datum datum = arrayGroup.get(position);
            holder.tvGroupName.setText(datum.getName());
            holder.tvGroupAddress.setText(Utils.getCityState(datum.getCity(), datum.getState()));
            Glide.with(activity).load(datum.getThumb()).placeholder(Utils.GetGroupTypeImage(activity, datum.getCategory())).dontAnimate().into(holder.ivGroup);
            String read_count = readCounts.get(datum.getGroup_id());
            if (Utils.isValidationEmptyWithNullandZero(read_count)) {
                holder.tvGroupUnread.setVisibility(View.GONE);
            } else {
                holder.tvGroupUnread.setVisibility(View.VISIBLE);
                holder.tvGroupUnread.setText(read_count);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenGroupChat(datum);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayGroup.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivGroup;
            TextView tvGroupName, tvGroupAddress, tvGroupUnread;

            MyViewHolder(View itemView) {
                super(itemView);
                ivGroup = itemView.findViewById(R.id.ivGroup);
                tvGroupName = itemView.findViewById(R.id.tvGroupName);
                tvGroupAddress = itemView.findViewById(R.id.tvGroupAddress);
                tvGroupUnread = itemView.findViewById(R.id.tvGroupUnread);
            }
        }
    }
}
