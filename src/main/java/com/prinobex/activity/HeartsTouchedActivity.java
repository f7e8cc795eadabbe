/*
 * Lists the members who touched a post with their heart. onCreate reads the post id, sets up a
 * one-column list with the empty text hidden, and calls GetLikesListApi only when the id is
 * present and the network check passes. The request's callback then either fills heartsArrayList
 * and attaches a new HeartsAdapter, swaps the list for the empty text, or handles the version and
 * session reply codes. The lifecycle overrides keep the inherited background flag and the
 * Background_TimeStamp preference in step with whether the screen is in front.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetLikesListModel;
import com.prinobex.adapter.HeartsAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The members whose heart touched a post (extra "post_id"), loaded from getLike and shown with
 * HeartsAdapter: each row opens the member's profile or a private message.
 */
public class HeartsTouchedActivity extends BaseActivity {

    Activity activity;
    RecyclerView rvHearts;
    TextView tvNoDataFound;
    HeartsAdapter heartsAdapter = null;
    /**
     * Owned by this screen and passed to each new HeartsAdapter; a successful load replaces its
     * contents.
     */
    List<GetLikesListModel.Datum> heartsArrayList = new ArrayList<>();
    /**
     * Null when the extra is absent; onCreate checks it before any request is made.
     */
    String post_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_hearts_touched);
        activity = this;
        post_id = getIntent().getStringExtra("post_id");

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rvHearts = findViewById(R.id.rvHearts);
        // A grid of one column lays the rows out as a plain vertical list.
        rvHearts.setLayoutManager(new GridLayoutManager(activity, 1));
        rvHearts.setItemAnimator(new DefaultItemAnimator());
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // Shown only when a successful load returns no rows.
        tvNoDataFound.setVisibility(View.GONE);

        // Without a post id there is nothing to ask for.
        if (Utils.isValidationEmptyWithNull(post_id)) {
            Utils.showAlertWithFinish(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again), true);
        } else if (Utils.isNetworkAvailable(activity, true, false)) {
            GetLikesListApi();
        }
    }

    /**
     * Requests the likes of post_id through the comment API client, authenticated with the stored
     * TOKEN. The progress dialog opens here, and both callbacks close it before anything else. A
     * reply is checked in this order: code -7, code 7, result "True"; anything else is shown as an
     * alert with the server's own message.
     */
    public void GetLikesListApi() {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Comment(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetLikesListModel> call = service.GetLikesList(post_id);
        call.enqueue(new Callback<GetLikesListModel>() {
            @Override
            public void onResponse(Call<GetLikesListModel> call, Response<GetLikesListModel> response) {
                hideProgressDialog();
                // Only a successful HTTP status is read; any other status leaves the screen as it
                // was.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        // The reply's Android version text is parsed to an int and stored for the
                        // update dialog opened next.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // Clears the stored user data and restarts MainActivity as the only screen
                        // of a new task, so the logged-out landing shows; finish closes this
                        // screen as well.
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // A null or empty list shows the empty text instead.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            Logger.e("hearts size ----> ", "" + response.body().getData().size());
                            // Cleared first so that a repeated load does not add the same members
                            // twice.
                            heartsArrayList.clear();
                            heartsArrayList.addAll(response.body().getData());
                            heartsAdapter = new HeartsAdapter(activity, heartsArrayList);
                            rvHearts.setAdapter(heartsAdapter);
                            rvHearts.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                        } else {
                            rvHearts.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetLikesListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                // On a network error or an unreadable reply, the dialog closes and the generic
                // alert shows, leaving the list unchanged.
                hideProgressDialog();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so that the reverse slide replaces the default exit animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared while this screen is in front.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app as in the background and stores the current time in milliseconds as text;
        // onStop writes the same keys, so whichever runs last holds the time.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when another screen covers this one, not only when the app is left.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
