/*
 * Shows the signed-in user's blocked users and lets them unblock one. onCreate builds a one-column
 * list and, if the network check passes, calls GetblockUserListApi. That call fetches the list
 * using the saved token and user ID, fills blockUserArrayList and attaches an adapter over it.
 * Tapping a row opens a confirmation dialog whose positive button calls CallUnBlockUserApi. On
 * success, that removes the same index from the shared list, refreshes the adapter and switches
 * between the list and the empty-state text. Both calls check a response in the same order: code
 * -7, then code 7, then the result flag.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetBlockUserListResponseModel;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.adapter.BlockUserlistAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockUsersListActivity extends BaseActivity {

    RecyclerView rvBlockUsersList;
    Activity activity;
    /**
     * Stays null until the first non-empty fetch, so the unblock callback checks it before
     * refreshing.
     */
    BlockUserlistAdapter blockUserlistAdapter = null;
    /**
     * Shared by the adapter and both API callbacks. Rows are removed by index, so its order must
     * match the order the adapter shows.
     */
    List<GetBlockUserListResponseModel.Datum> blockUserArrayList = new ArrayList<>();
    TextView tvNoDataFound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_block_user_list);
        activity = this;
        rvBlockUsersList = (RecyclerView) findViewById(R.id.rvBlockUsersList);
        // A GridLayoutManager with span count 1 lays the rows out as a single column.
        RecyclerView.LayoutManager mLayoutManager =
                new GridLayoutManager(activity, 1);
        rvBlockUsersList.setLayoutManager(mLayoutManager);
        rvBlockUsersList.setItemAnimator(new DefaultItemAnimator());
        rvBlockUsersList.setHasFixedSize(true);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // Hidden at start; it is shown only when a fetch returns no rows or the last row is
        // unblocked.
        tvNoDataFound.setVisibility(View.GONE);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This is the only place the list is requested, so without a network here the screen is
        // never filled while this activity lives.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetblockUserListApi();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide-out animation replaces the default closing transition.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the inherited background flag while the screen is visible; onStop and onDestroy
        // set it again and save a timestamp.
        isBackgroundApp_01_03_2019 = false;

    }

    /**
     * Shows a progress dialog, builds a Retrofit service with the saved token and requests the
     * blocked users of the saved user ID. Each callback path hides the dialog before doing
     * anything else.
     */
    public void GetblockUserListApi() {

        ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String strUserId = Preferences.GetValues("UserID");
        Call<GetBlockUserListResponseModel> call = service.getBlockUserList(strUserId);

        call.enqueue(new Callback<GetBlockUserListResponseModel>() {
            @Override
            public void onResponse(Call<GetBlockUserListResponseModel> call, final Response<GetBlockUserListResponseModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // Code -7 parses the Android version string from the app update block into
                    // Constants.CurrentLiveApiVersionCode and opens the update dialog;
                    // Integer.parseInt throws if that string is not a whole number.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        // Code 7 clears stored user data and starts MainActivity with the task
                        // cleared, so back navigation cannot return to this screen.
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {

                        // A null or empty data list falls through to the empty-state branch below.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            Logger.e("19/03 response.body().getData() size ----> ", "" + response.body().getData().size());
                            rvBlockUsersList.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            // Clearing before addAll makes each fetch replace the rows instead of
                            // appending to them.
                            blockUserArrayList.clear();
                            blockUserArrayList.addAll(response.body().getData());

                            Logger.e("19/03 blockUserArrayList size ----> ", "" + blockUserArrayList.size());

                            // A new adapter is attached on every successful fetch, so the click
                            // listener below has to be registered again each time.
                            blockUserlistAdapter = new BlockUserlistAdapter(activity, blockUserArrayList);
                            rvBlockUsersList.setAdapter(blockUserlistAdapter);

                            //------------------------method For click on Item and get position---------------------------
                            blockUserlistAdapter.ClickUsers(new BlockUserlistAdapter.Click() {

                                @Override
                                public void ClickToUser(final String id, final int position) {

                                    // The title is the unblock label, then the row's first name
                                    // and last name, then a question mark; the name is read from
                                    // the shared list at the tapped position.
                                    final String title = getString(R.string.unblock) + " " + blockUserArrayList.get(position).getFname() + " " + blockUserArrayList.get(position).getLname() + "?";
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    // Not cancelable, so only the two buttons can close the
                                    // dialog.
                                    builder.setCancelable(false);
                                    builder.setTitle(title);
                                    builder.setMessage(getString(R.string.profile_block_msg));
                                    builder.setPositiveButton(getString(R.string.unblock), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Utils.isNetworkAvailable(activity, true, false)) {
                                                dialog.dismiss();
                                                if (Utils.isNetworkAvailable(activity, true, false)) {
                                                    // The name passed here becomes the title of the
                                                    // success alert once the unblock call returns.
                                                    CallUnBlockUserApi(id, position, blockUserArrayList.get(position).getFname() + " " + blockUserArrayList.get(position).getLname());
                                                }
                                            }
                                        }
                                    });
                                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();


                                }
                            });

                        } else {
                            rvBlockUsersList.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // The result is compared with "True" ignoring case; any other value shows
                        // the server's message.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }

                } else {
                    // Reached for a non-2xx HTTP status.
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));
                }
            }

            @Override
            public void onFailure(Call<GetBlockUserListResponseModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
                // Reached on a network or conversion failure, after the progress dialog is hidden.
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));

            }
        });

    }
    /**
     * Sends the saved user ID and the row's user ID to service.Blockuser, checking the response in
     * the same order as the list call. position indexes blockUserArrayList, and name is used as
     * the alert title on success.
     */
    public void CallUnBlockUserApi(final String userId, final int position, final String name) {

        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService service = RetrofitClientInstance.ApiClient(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String strUserId = Preferences.GetValues("UserID");
        Call<SignUpResponse> call = service.Blockuser(strUserId, userId);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, final Response<SignUpResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // Raises the static Constants flag that marks the block list as changed.
                        Constants.is_bool_block_user_updated = true;
                        if(blockUserArrayList!=null&&blockUserArrayList.size()>0){
                            // Removes the row by index. For example, unblocking position 2 of 5
                            // leaves 4 rows, and the rows after it shift up by one.
                            blockUserArrayList.remove(position);
                        }
                        if(blockUserlistAdapter!=null){
                            // Redraws all rows from the list after the removal.
                            blockUserlistAdapter.notifyDataSetChanged();
                        }

                        // Removing the only row (1 to 0) hides the list and shows the empty-state
                        // text.
                        if(blockUserArrayList!=null&&blockUserArrayList.size()>0){
                            rvBlockUsersList.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                        }else{
                            rvBlockUsersList.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                        // The success alert uses the unblocked user's full name as its title and
                        // the server message as its body.
                        Utils.showAlert(activity, name, response.body().getResponseMsg());

                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }

                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {

                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
                Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again));

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop and onDestroy both mark the app as backgrounded and store
        // System.currentTimeMillis as a string under "Background_TimeStamp"; whichever runs later
        // leaves its time.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());


    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());

    }

}
