/*
 * Shows a group's members, fetched page by page from a remote API, and lets the user filter them
 * by name, city or state and send invitations to the rows whose isSubOpen flag is set. onCreate
 * wires the views and listeners and runs the first fetch. GetGroupUserListApi replaces the
 * contents of itemsList with a first page, and GetGroupUserLoadMoreListApi appends later pages
 * when the scroll listener asks for them. The search fields, page_load and total_user are shared
 * state that the list requests read, so each trigger sets them before fetching. The send button
 * joins the selected ids into str_receiver_id, which SendGroupsMembersRequestApi posts.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.adapter.VouchForMeAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.view.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls ShowProgressDialog, hideProgressDialog and OpenUpdateAppDialog, which are not defined in
 * this class and so come from BaseActivity.
 */
public class SearchGroupMembersActivity extends BaseActivity {

    /**
     * Set to this in onCreate and used as the context inside listeners and Retrofit callbacks.
     */
    Activity activity;
    RecyclerView rvUaser;
    TextView tvNoDataFound;
    EditText etSearch, etEmails;
    TextView tvLBLSearch;
    ImageView ivClose;
    TextView tvSend;
    ArrayList<item> arrayPrivateUser = new ArrayList<>();
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * The single list instance handed to every adapter: first-page loads clear and refill it and
     * load-more appends to it, so the adapter only sees changes through notifyDataSetChanged.
     */
    private List<GetVouchUserListModel.Datum> itemsList = new ArrayList<>();
    /**
     * Built on each send tap by joining the ids of selected rows with commas, for example ids 12
     * and 40 become "12,40", and then read by SendGroupsMembersRequestApi.
     */
    String str_receiver_id = "";
    /**
     * Stays null until a first page with rows arrives, and is replaced by a new adapter on every
     * such page.
     */
    VouchForMeAdapter adapter = null;
    /**
     * Read from the "group_id" intent extra; getStringExtra yields null when the extra is absent.
     */
    String group_id = "";
    /**
     * Page number sent as a string with every list request; it is 1 for a fresh search, and
     * onLoadMore sets it to the listener's page plus one.
     */
    int page_load = 1;
    String str_search_value = "";
    /**
     * Total count reported by the server; load-more runs only while itemsList holds fewer rows
     * than this.
     */
    int total_user = 0;
    /**
     * Filter values passed unchanged with every list request; onCreate and the close icon clear
     * them, and the dialog or the keyboard search sets them.
     */
    String searchName = "", searchCity = "", searchState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_groups_members);
        activity = this;

        // Must run before the initial fetch further down, because every request sends group_id.
        GetIntent();

        rvUaser = findViewById(R.id.rvUaser);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        etSearch = findViewById(R.id.etSearch);
         tvLBLSearch = findViewById(R.id.tvLBLSearch);
         ivClose = findViewById(R.id.ivClose);
        etEmails = findViewById(R.id.etEmails);
        tvSend = findViewById(R.id.tvSend);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        arrayPrivateUser.add(new item("Alex P.", "Costa Mesa, CA", false, false, true));
        arrayPrivateUser.add(new item("Morgan K.", "Reno, NV", false));
        arrayPrivateUser.add(new item("Riley N.", "Orange, CA", false, true, false));
        arrayPrivateUser.add(new item("Casey W.", "Kansas City, MO", false));

        // A one-column grid; the scroll listener below casts the layout manager to
        // GridLayoutManager, so swapping the manager type breaks that cast.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        rvUaser.setLayoutManager(gridLayoutManager);
        rvUaser.setItemAnimator(new DefaultItemAnimator());
        rvUaser.setHasFixedSize(true);
        rvUaser.setNestedScrollingEnabled(false);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset on every tap so ids from an earlier tap don't pile up.
                str_receiver_id = "";
                if (itemsList != null && itemsList.size() > 0) {
                    for (int i = 0; i < itemsList.size(); i++) {
                        if (itemsList.get(i).isSubOpen()) {
                            str_receiver_id = str_receiver_id + itemsList.get(i).getUserId() + ",";
                        }
                    }
                }

                // The loop leaves a comma after every id, and this helper is used to strip the
                // trailing one.
                str_receiver_id = Utils.RemoveLastComma(str_receiver_id);
                String[] str_receiver_id_2 = str_receiver_id.split(",");

                // An empty string means no row was selected, so an alert is shown and no request
                // is made.
                if (str_receiver_id == null || str_receiver_id.equalsIgnoreCase("") || str_receiver_id.length() == 0) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_select_one_user));
                } else {
                    if (str_receiver_id_2.length > 0) {
                        // The invite request goes out only when Utils reports a connection.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            SendGroupsMembersRequestApi();
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_select_one_user));
                    }
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The keyboard search action runs a name-only search with the text of etSearch, starting
        // again from page 1.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        str_search_value = etSearch.getText().toString().trim();
                        searchName = str_search_value;
                        page_load = 1;
                        // Resets the listener's page counting so that paging for the new query
                        // does not carry on from the old results.
                        if ((itemsList != null && itemsList.size() > 0 && scrollListener != null)) {
                            scrollListener.resetState();
                        }
                        GetGroupUserListApi();
                    }

                    // Only the search action is consumed; any other editor action returns false
                    // and passes through.
                    handled = true;
                }
                return handled;
            }
        });

        scrollListener = new EndlessRecyclerViewScrollListener((GridLayoutManager) rvUaser.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Example: if the listener passes page 1, page_load becomes 2 and the next request
                // asks for page 2.
                page_load = page + 1;
                // Example: with total_user 45 and 20 rows loaded, another page is fetched; once 45
                // rows are held, scrolling fetches nothing.
                if ((itemsList != null && itemsList.size() > 0 && total_user > itemsList.size())) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        GetGroupUserLoadMoreListApi();
                    }
                }
            }
        };

        rvUaser.addOnScrollListener(scrollListener);

        // The initial load clears every filter and the filter label, so the screen always opens
        // unfiltered on page 1.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            if ((itemsList != null && itemsList.size() > 0 && scrollListener != null)) {
                scrollListener.resetState();
            }
            etSearch.setText("");
            str_search_value = "";
            page_load = 1;

            searchName = "";
            searchCity = "";
            searchState = "";
            tvLBLSearch.setText("");

            GetGroupUserListApi();
        }

        // Tapping the filter label opens the name, city and state dialog.
        tvLBLSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSearchDialog();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when the label shows a filter; with an empty label, tapping the icon
                // does nothing.
                if (!Utils.isValidationEmptyWithNull(tvLBLSearch.getText().toString().trim())) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        str_search_value = "";
                        page_load = 1;
                        searchName = "";
                        searchCity = "";
                        searchState = "";
                        tvLBLSearch.setText("");
                        etSearch.setText("");
                        if ((itemsList != null && itemsList.size() > 0 && scrollListener != null)) {
                            scrollListener.resetState();
                        }
                        GetGroupUserListApi();
                    }
                }
            }
        });
    }

    private void GetIntent() {
        group_id = getIntent().getStringExtra("group_id");
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the keyboard is hidden and the reverse slide animation is
        // applied.
        super.onBackPressed();
        Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Fetches a first page and replaces the list. It shows a progress dialog, builds a client with
     * the stored token and sends the user id, group, page and the filters in the order name,
     * state, city.
     */
    public void GetGroupUserListApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetVouchUserListModel> call = apiService.GetVouchUserList(Preferences.GetValues("UserID"), group_id, "" + page_load, searchName, searchState, searchCity);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, final Response<GetVouchUserListModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    // Cleared as soon as any successful HTTP response arrives, even one that ends
                    // in the update or logout branch, and notified so the adapter doesn't keep
                    // stale positions.
                    itemsList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    if (response.body().getResponseCode() == -7) {
                        // Integer.parseInt throws if the version string is not numeric.
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // total_user changes only when the server sends a non-empty value;
                            // otherwise the previous total is kept.
                            if (!Utils.isValidationEmptyWithNull(response.body().getTotal_user())) {
                                total_user = Integer.parseInt(response.body().getTotal_user());
                            }
                            if (response.body().getData() != null) {
                                if (response.body().getData().size() > 0) {
                                    rvUaser.setVisibility(View.VISIBLE);
                                    // etSearch is hidden on both the rows and the no-rows
                                    // outcomes, so after a successful load only the dialog filter
                                    // stays visible.
                                    etSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.GONE);

                                    itemsList.addAll(response.body().getData());

                                    // Every row starts unselected, because the send button
                                    // collects rows whose isSubOpen is true.
                                    for (int i = 0; i < itemsList.size(); i++) {
                                        GetVouchUserListModel.Datum item = itemsList.get(i);
                                        item.setSubOpen(false);
                                        itemsList.set(i, item);
                                    }

                                    // A new adapter is bound to the same itemsList, so later
                                    // load-more appends show up through this adapter.
                                    adapter = new VouchForMeAdapter(activity, itemsList, "group");
                                    rvUaser.setAdapter(adapter);

                                } else {
                                    // An empty page and a null data list both show the no-data
                                    // text in place of the list.
                                    rvUaser.setVisibility(View.GONE);
                                    etSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rvUaser.setVisibility(View.GONE);
                                etSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetVouchUserListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Fetches the page in page_load and appends it to itemsList. Unlike the first-page call, it
     * neither clears the list nor updates total_user, and an empty page changes nothing on screen.
     */
    public void GetGroupUserLoadMoreListApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetVouchUserListModel> call = apiService.GetVouchUserList(Preferences.GetValues("UserID"), group_id, "" + page_load, searchName, searchState, searchCity);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, final Response<GetVouchUserListModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().size() > 0) {

                                    // Rows go through a temporary list so that each can have
                                    // isSubOpen set to false and is_vouch set to "0" before it is
                                    // appended.
                                    List itemsList_01 = new ArrayList();
                                    itemsList_01.addAll(response.body().getData());

                                    for (int i = 0; i < itemsList_01.size(); i++) {
                                        GetVouchUserListModel.Datum item = (GetVouchUserListModel.Datum) itemsList_01.get(i);
                                        item.setSubOpen(false);
                                        item.setIs_vouch("0");
                                        itemsList_01.set(i, item);
                                    }

                                    itemsList.addAll(itemsList_01);

                                    // Only the existing adapter is notified; no new adapter is
                                    // created here.
                                    if ((itemsList != null && itemsList.size() > 0 && adapter != null)) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetVouchUserListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Posts the group id and the comma-joined receiver ids through the group client
     * (ApiClient_Group), not the client used for the list calls.
     */
    public void SendGroupsMembersRequestApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService = RetrofitClientInstance.ApiClient_Group(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetVouchUserListModel> call = apiService.InviteGroupsMembersRequest(Preferences.GetValues("UserID"), group_id, str_receiver_id);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, final Response<GetVouchUserListModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {

                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // A sound plays only when the stored preference equals "1".
                            if (Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                            alertDialog.setTitle(getString(R.string.app_name));
                            alertDialog.setMessage(response.body().getResponseMsg());
                            // The dialog cannot be dismissed by tapping outside it or by pressing
                            // back, so leaving goes through the OK button, which closes the dialog
                            // and then calls onBackPressed to leave the screen.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    onBackPressed();
                                }
                            });
                            alertDialog.show();
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetVouchUserListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    /**
     * Thin wrapper that lets the success callback play the shared sound with this activity as its
     * context.
     */
    public void playSound() {
        Utils.playSound(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the inherited background flag whenever the screen returns to the foreground.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // Stores the current time in milliseconds as a string; because onStop stores it too, a
        // later onDestroy overwrites it with a newer time.
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        // Marks the app as backgrounded and records when that happened, in the same way as
        // onDestroy.
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

    /**
     * Opens a bottom-anchored dialog with name, city and state fields. A search needs at least one
     * non-blank field, and it updates the filter label, resets to page 1 and refetches.
     */
    private void OpenSearchDialog() {

        final Dialog alertDialog = new Dialog(activity, R.style.MyDialogStyle);

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            // Clears the dim flag so the screen behind the dialog keeps its normal brightness.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }

        // Android requires window features to be requested before content is set, so this call
        // comes before setContentView.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_search_user);
        alertDialog.setTitle("");
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final EditText etName = alertDialog.findViewById(R.id.etName);
        final EditText etCity = alertDialog.findViewById(R.id.etCity);
        final EditText etState = alertDialog.findViewById(R.id.etState);
        TextView tvSearch = alertDialog.findViewById(R.id.tvSearch);
        TextView tvCancel = alertDialog.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When all three fields are blank, an alert is shown and the dialog stays open.
                if (Utils.isValidationEmptyWithNull(etName.getText().toString().trim()) &&
                        Utils.isValidationEmptyWithNull(etCity.getText().toString().trim()) &&
                        Utils.isValidationEmptyWithNull(etState.getText().toString().trim())) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_name_city_state));
                } else {
                    alertDialog.dismiss();
                    // Each non-blank value is followed by ", "; for example, city "Dallas" and
                    // state "TX" give "Dallas, TX, ", which trims to "Dallas, TX," before the
                    // helper drops the trailing separator.
                    String searchFullDetails = "";
                    searchName = etName.getText().toString().trim();
                    searchCity = etCity.getText().toString().trim();
                    searchState = etState.getText().toString().trim();

                    if (!Utils.isValidationEmptyWithNull(searchName)) {
                        searchFullDetails = searchFullDetails + searchName + ", ";
                    }
                    if (!Utils.isValidationEmptyWithNull(searchCity)) {
                        searchFullDetails = searchFullDetails + searchCity + ", ";
                    }
                    if (!Utils.isValidationEmptyWithNull(searchState)) {
                        searchFullDetails = searchFullDetails + searchState + ", ";
                    }
                    Logger.e("02/10 searchFullDetails -=====>", Utils.RemoveLastCommaWithSpace(searchFullDetails.trim()));
                    tvLBLSearch.setText(Utils.RemoveLastCommaWithSpace(searchFullDetails.trim()));

                    // The keyboard search text is read again here, but the request sends only the
                    // dialog's three filters together with page 1.
                    str_search_value = etSearch.getText().toString().trim();
                    page_load = 1;
                    GetGroupUserListApi();
                }

            }
        });

        alertDialog.show();
    }

}
