/*
 * Shows a list of groups fetched from the server for a term passed in the launching intent, with a
 * search box that filters the loaded list on the device. onCreate binds the views and reads the
 * "type" and "search" extras, and onResume calls GetJoinGroupDetails whenever a network connection
 * is reported. That request sends the term either as the search string or as the country,
 * depending on type. Its response handler does one of four things: asks for an app update, clears
 * user data and restarts at MainActivity, fills the adapter, or shows a no-groups dialog that
 * closes the screen. onStop and onDestroy record a background timestamp in Preferences.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.adapter.JoinGpAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatedJoinGpActivity extends BaseActivity
{
    RecyclerView rvGp;
    RelativeLayout rlSearch;
    TextView txtNoGroups;
    Activity activity;
    EditText editSearch;
    /**
     * Stays null until the first response that has at least one group, which is why the text
     * watcher checks it before filtering.
     */
    JoinGpAdapter joinGpAdapter;
    ImageView imgClose;
    ArrayList<item> groups = new ArrayList<>();
    /**
     * Only "search", in any letter case, sends the term as a search string; every other value
     * sends it as the country.
     */
    String type = "";
    /**
     * Holds the "search" extra and is used both as the request term and inside the empty-result
     * dialog message.
     */
    String Search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_join_gp);
        activity = this;


        rvGp = findViewById(R.id.rvGp);
        rlSearch = findViewById(R.id.rlSearch);
        // The search bar stays hidden until a successful response with Result "True" arrives; both
        // the filled and the empty branches show it again.
        rlSearch.setVisibility(View.GONE);
        txtNoGroups = findViewById(R.id.txtNoGroups);
        txtNoGroups.setVisibility(View.GONE);
        editSearch = findViewById(R.id.editSearch);
        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty string, so an existing
                // adapter is filtered with "" as well.
                editSearch.setText("");
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed means the closing animation set there is also used
                // for the toolbar back button.
                onBackPressed();
            }
        });
        groups.add(new item("Marlowe Family", "Costa Mesa, CA", "10 Members", R.drawable.ic_family, false));
        groups.add(new item("Family Matters","Orange, CA, CA", "5 Members", R.drawable.ic_family, false));
        groups.add(new item("We are Family", "Reno, NV", "25 Members", R.drawable.ic_family, false));
        groups.add(new item("Smith Family", "Kansas City, MO", "52 Members", R.drawable.ic_family, false));
        groups.add(new item("Save a Dog", "Costa Mesa, CA", "10 Members", R.drawable.ic_animales, false));
        groups.add(new item("Dog Walkers", "Costa Mesa, CA", "5 Members", R.drawable.ic_hobbies, false));

        // A GridLayoutManager with a span count of 1 places one item per row, which gives a single
        // vertical column.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        rvGp.setLayoutManager(layoutManager);





        type = getIntent().getStringExtra("type");
        Search= getIntent().getStringExtra("search");
        editSearch.setHint("Search");
        // The preset text is set before the watcher is attached below, so it does not trigger a
        // filter; it is sent to the server instead.
        editSearch.setText(Search);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (joinGpAdapter != null) {
                    // Text typed before a response has built the adapter is not applied to the
                    // list.
                    joinGpAdapter.getFilter().filter(editable.toString());
                }

            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the right-side transition replaces the default one when
        // the activity finishes.
        overridePendingTransition(R.anim.trans_right_in,
                R.anim.trans_right_out);
    }

    /**
     * Shows a progress dialog and builds the group API client with the stored TOKEN. It then
     * requests groups for the stored UserID with a country and a search string, only one of which
     * is filled. The callback hides the dialog before it looks at the result.
     */
    private void GetJoinGroupDetails() {
        ShowProgressDialog( activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String searchString = "";
        String country = "";

        // Example: type "search" with Search "dogs" sends country "" and searchString "dogs"; type
        // "city" with Search "Reno" sends country "Reno" and searchString "".
        if (type.equalsIgnoreCase("search")) {
            country = "";
            searchString = Search;
        } else {
            country = Search;
            searchString = "";
        }
        Call<GetAllGroupsListModel> call = apiService.getAllGroupsList(Preferences.GetValues("UserID"), country, searchString);
        call.enqueue(new Callback<GetAllGroupsListModel>() {
            @Override
            public void onResponse(Call<GetAllGroupsListModel> call, Response<GetAllGroupsListModel> response) {
                hideProgressDialog( );
                // A non-successful HTTP response only hides the progress dialog, so the list and
                // the no-groups label stay hidden.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode().longValue()==-7) {
                        // A response code of -7 reads the Android version from the app-update
                        // block and stores it as an integer in Constants before opening the update
                        // dialog.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    }
                    else if (response.body().getResponseCode().longValue()==7)
                    {
                        Utils.ClearUserOldData();
                        // The new-task and clear-task flags start MainActivity in a fresh task, so
                        // none of the earlier screens stay on the back stack.
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                    else {
                        // Result is compared to "True" without regard to case; any other value
                        // shows the server's message in an alert.
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            if (response.body().getData() != null) {

                                if (response.body().getData().size() > 0) {
                                    txtNoGroups.setVisibility(View.GONE);
                                    rvGp.setVisibility(View.VISIBLE);
                                    rlSearch.setVisibility(View.VISIBLE);
                                    // Each response builds a new adapter, so any filter text
                                    // already in the search box is not reapplied to the new list.
                                    joinGpAdapter = new JoinGpAdapter(activity, response.body().getData());
                                    rvGp.setAdapter(joinGpAdapter);
                                } else {
                                    txtNoGroups.setVisibility(View.VISIBLE);
                                    rvGp.setVisibility(View.GONE);
                                    rlSearch.setVisibility(View.VISIBLE);
                                    final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                                    alertDialog.setTitle(getString(R.string.app_name));
                                    alertDialog.setMessage(getString(R.string.there_are_no_space) +Search+  getString(R.string.space_available_join_create_your_own));
                                    // With both cancel options off, only the OK button can close
                                    // this dialog, and OK also leaves the screen.
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                            onBackPressed();
                                        }


                                    });

                                    alertDialog.show();
                                }

                            } else {
                                // A null data list is handled exactly like an empty one: the label
                                // is shown and the same closing dialog appears.
                                txtNoGroups.setVisibility(View.VISIBLE);
                                rvGp.setVisibility(View.GONE);
                                rlSearch.setVisibility(View.VISIBLE);
                                final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                                alertDialog.setTitle(getString(R.string.app_name));
                                alertDialog.setMessage(getString(R.string.there_are_no_space) +Search+  getString(R.string.space_available_join_create_your_own));
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                                alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        onBackPressed();
                                    }


                                });

                                alertDialog.show();
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllGroupsListModel> call, Throwable t) {
                // On a network failure the dialog is hidden and nothing else changes, so the user
                // sees an empty screen with no message.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog( );
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Because the request runs on every resume, coming back to this screen reloads the groups
        // and replaces the adapter.
        isBackgroundApp_01_03_2019 = false;

        if (Utils.isNetworkAvailable(activity, true, false)) {

            GetJoinGroupDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // onStop also runs this same pair of steps, so onDestroy overwrites the timestamp with a
        // later time in milliseconds.
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }
}
