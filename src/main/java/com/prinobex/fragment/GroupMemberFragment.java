/*
 * Lists the groups of the user whose profile is being viewed, identified by
 * OtherUserProfileActivity.str_other_user_id, in a single-column RecyclerView. onCreateView only
 * binds the views. onResume runs GetGroupDetails whenever the network check passes, so the list is
 * fetched again each time the screen returns. The Retrofit callback then either fills the adapter,
 * shows an empty-state label, shows an alert with the server's message, or sends the user back to
 * MainActivity.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.adapter.JoinOtherGpAdapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupMemberFragment extends Fragment {

    Activity activity;
    private RecyclerView rvMember;
    JoinOtherGpAdapter joinGpAdapter;
    TextView tvNogroupsFound;
    ArrayList<item> groups = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_memberinfo, null);
        activity = getActivity();

        rvMember = (RecyclerView) view.findViewById(R.id.rvMember);
        tvNogroupsFound = (TextView) view.findViewById(R.id.tvNogroupsFound);
        tvNogroupsFound.setVisibility(View.GONE);

        // A grid with a span count of 1 lays items out as a plain vertical list.
        rvMember.setLayoutManager(new GridLayoutManager(activity, 1));
        rvMember.setItemAnimator(new DefaultItemAnimator());
        rvMember.setHasFixedSize(true);

        groups.add(new item("Harlowe Family","Costa Mesa, CA","10 Members", R.drawable.ic_family,false));
        groups.add(new item("Family Matters","Orange, CA, CA","5 Members", R.drawable.ic_family,false));
        groups.add(new item("We are Family","Reno, NV","25 Members", R.drawable.ic_family,false));
        groups.add(new item("Smith Family","Kansas City, MO","52 Members", R.drawable.ic_family,false));
        groups.add(new item("Save a Dog","Costa Mesa, CA","10 Members", R.drawable.ic_animales,false));
        groups.add(new item("Dog Walkers","Costa Mesa, CA","5 Members", R.drawable.ic_hobbies,false));

        rvMember.setLayoutManager(new GridLayoutManager(activity, 1));

        return view;
    }
    //get joinable groups wise recyclerview
    private void GetGroupDetails ()
    {
        // This progress dialog is closed at the start of both onResponse and onFailure, so it
        // never stays open after the request ends.
        HomeActivity.ShowProgressDialog(activity,getString(R.string.Loading));
        // The client is built with the stored TOKEN. The call sends the viewed user's id together
        // with this device's stored UserID.
        GetDataService service = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);;
        Call<GetAllGroupsListModel> call = service.getMyGroupsList(OtherUserProfileActivity.str_other_user_id,Preferences.GetValues("UserID"));
        call.enqueue(new Callback<GetAllGroupsListModel>() {
            @Override
            public void onResponse(Call<GetAllGroupsListModel> call, Response<GetAllGroupsListModel> response) {
                HomeActivity.hideProgressDialog();
                // An HTTP status outside 2xx falls through, and the only visible effect is that
                // the dialog closes.
                if(response.isSuccessful()){
                    // Response code 7 wipes the stored user data and restarts at MainActivity.
                    // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back
                    // cannot return here, and finish() closes the current activity as well.
                    if(response.body().getResponseCode()==7)
                    {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    }else {
                        // The result flag is compared without regard to case, so "true" or "TRUE"
                        // also count as success.
                        if(response.body().getResult().equalsIgnoreCase("True")) {
                            // A null list and an empty list are handled the same way: the
                            // empty-state label is shown and the list is hidden. For example, a
                            // body whose data has size 0 goes to the inner else branch.
                            if(response.body().getData()!=null)
                            {
                                if (response.body().getData().size() > 0) {
                                    tvNogroupsFound.setVisibility(View.GONE);
                                    rvMember.setVisibility(View.VISIBLE);
                                    // Each successful load builds a new adapter, which replaces
                                    // the old one rather than updating it.
                                    joinGpAdapter = new JoinOtherGpAdapter(activity, response.body().getData());
                                    rvMember.setAdapter(joinGpAdapter);
                                } else {
                                    tvNogroupsFound.setVisibility(View.VISIBLE);
                                    rvMember.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                tvNogroupsFound.setVisibility(View.VISIBLE);
                                rvMember.setVisibility(View.GONE);
                            }

                        }
                        else
                        {
                            // Any other result shows the server's message in an alert titled with
                            // the app name.
                            Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<GetAllGroupsListModel> call, Throwable t) {
                // Network and parsing failures are only logged, and the list keeps whatever it
                // showed before.
                Logger.e("17/07 ====> ","Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }
    @Override
    public void onResume() {
        // The fetch runs on every resume, not only the first, so coming back from another screen
        // reloads the list. When no network is available, the call is skipped.
        super.onResume();
        //get joinable groups wise recyclerview
        if(Utils.isNetworkAvailable(activity,true,false))
            GetGroupDetails();

    }
}
