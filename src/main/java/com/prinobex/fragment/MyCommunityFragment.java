/*
 * Shows the user's own communities in a single-column list, loaded from the community API each
 * time the fragment resumes and the network check passes. onCreateView inflates the layout, sets
 * up the list and opens the create screen from its button. onResume calls GetCommunityDetails,
 * which shows a progress dialog and sends the stored token and user id. Its callback then either
 * resets the session, shows a sorted list, shows the empty-state view, or shows the server's
 * message. The public static edit flag is cleared after each successful load.
 */
package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;
import com.prinobex.activity.CreateCommunityActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.adapter.MyCommunityAdapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommunityFragment extends Fragment {
    RecyclerView rvCommunity;
    MyCommunityAdapter myCommunityAdapter;
    LinearLayout llCreateCommunity;
    RelativeLayout rlNoPost;
    /**
     * Public and static, so it is one value for every instance; it is set back to false only after
     * a successful load.
     */
    public static Boolean isEditMyCommunityDetails =false;
    Activity activity;
    /**
     * Starts empty so getArray can append to it; a successful load points it at the response's own
     * list.
     */
    List<GetAllCommunityListModel.DataItem> listCommunity = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_community, null);
        // Cached before initViews runs, because the layout manager and the API callbacks use it as
        // their context.
        activity = getActivity();
        rvCommunity=view.findViewById(R.id.rvCommunity);
        rlNoPost=view.findViewById(R.id.rlNoPost);
        // Called after rvCommunity is found; it would fail on a null view if run before that
        // lookup.
        initViews();
        llCreateCommunity=view.findViewById(R.id.llCreateCommunity);
        llCreateCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, CreateCommunityActivity.class));
            }
        });
        return view;
    }

    private void initViews(){
        // A span count of 1 makes the grid lay items out as a plain vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(activity,1);
        rvCommunity.setLayoutManager(mLayoutManager);
        rvCommunity.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Appends five fixed sample items to the shared list on every call, so two calls leave ten
     * items; it returns that same list.
     */
    public List<GetAllCommunityListModel.DataItem> getArray() {
        listCommunity.add(new GetAllCommunityListModel.DataItem("1","Community Resources","CA","La Palma","https://media.example/public/media/164241779861e54e8624393.png"));
        listCommunity.add(new GetAllCommunityListModel.DataItem("2","Community Resources","CA","La Palma","https://media.example/public/media/164241779861e54e8624393.png"));
        listCommunity.add(new GetAllCommunityListModel.DataItem("3","Community Resources","CA","La Palma","https://media.example/public/media/164241779861e54e8624393.png"));
        listCommunity.add(new GetAllCommunityListModel.DataItem("4","Community Resources","CA","La Palma","https://media.example/public/media/164241779861e54e8624393.png"));
        listCommunity.add(new GetAllCommunityListModel.DataItem("5","Community Resources","CA","La Palma","https://media.example/public/media/164241779861e54e8624393.png"));
        return listCommunity;
    }

    private void GetCommunityDetails() {
        // Shown before the request starts and hidden in both onResponse and onFailure, so it
        // closes whether the call succeeds or fails.
        HomeActivity.ShowProgressDialog(activity, getString(R.string.please_wait));
        String token = Preferences.GetValues("TOKEN");

        GetDataService apiService =
                RetrofitClientInstance.ApiClient_Community(token).create(GetDataService.class);

        Call<GetAllCommunityListModel> call = apiService.getMyCommunityList(Preferences.GetValues("UserID"));
        // Runs the request off the main thread; on Android, Retrofit delivers these callbacks on
        // the main thread, so they can change views directly.
        call.enqueue(new Callback<GetAllCommunityListModel>() {
            @Override
            public void onResponse(Call<GetAllCommunityListModel> call, Response<GetAllCommunityListModel> response) {
                HomeActivity.hideProgressDialog();
                // For a non-2xx status only the dialog is hidden, and the list and empty view stay
                // as they were.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode()==7){
                        // Session no longer valid: clear user data and return to the start screen
                        Utils.ClearUserOldData();
                        // These flags clear the whole task, so the start screen becomes the only
                        // activity and back cannot return here.
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    }else if (response.body().getResult().equalsIgnoreCase("True")) {
                        isEditMyCommunityDetails =false;
                        if (response.body().getData() != null) {
                            // A null list and an empty list both end up showing the empty-state
                            // view.
                            if (response.body().getData().size()>0) {
                                rvCommunity.setVisibility(View.VISIBLE);
                                rlNoPost.setVisibility(View.GONE);
                                listCommunity= response.body().getData();

                                // Sorts the response's list in place and without case, so "beta"
                                // comes before "Gamma"; this must finish before the adapter gets
                                // the list.
                                Collections.sort(listCommunity, new Comparator<GetAllCommunityListModel.DataItem>() {
                                    public int compare(GetAllCommunityListModel.DataItem obj1, GetAllCommunityListModel.DataItem obj2) {
                                        // Ascending order by company name
                                        return obj1.getCompnyName().compareToIgnoreCase(obj2.getCompnyName());
                                    }
                                });

                                // A new adapter is built on every load rather than refreshing the
                                // old one.
                                myCommunityAdapter = new MyCommunityAdapter(activity, listCommunity);
                                rvCommunity.setAdapter(myCommunityAdapter);
                            } else {
                                rlNoPost.setVisibility(View.VISIBLE);
                                rvCommunity.setVisibility(View.GONE);
                            }
                        } else {
                            rlNoPost.setVisibility(View.VISIBLE);
                            rvCommunity.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other result shows the server's message in an alert titled with the
                        // app name.
                        Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllCommunityListModel> call, Throwable t) {
                // Network or parsing failures are only logged; the views keep their previous
                // state.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches make the same call, so a reload happens on every resume once the network
        // check passes.
        if (isEditMyCommunityDetails){
            if (Utils.isNetworkAvailable(activity, true, false)) {
                GetCommunityDetails();
            }
        }else {
            if (Utils.isNetworkAvailable(activity, true, false)) {
                GetCommunityDetails();
            }
        }
    }

}
