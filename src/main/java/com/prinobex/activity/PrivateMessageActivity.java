/*
 * Shows a paged list of users who can be messaged, lets the user filter it by name, city and
 * state, and passes the selected users' ids and first names on to PrivateMutipleMessageActivity.
 * onCreate wires the views and requests page 1. GetVouchUserListApi replaces itemsList with a
 * fresh page, while the scroll listener calls GetVouchUserListLoadMoreApi to append later pages
 * until total_user rows are held. Both requests read the shared page_load, searchName, searchCity
 * and searchState fields, so callers set those first. Each row's sub-open flag marks it as
 * selected; Next collects the flagged rows and the cancel label clears them.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.app.Dialog;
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
import com.prinobex.adapter.PrivateUserlistAdapter;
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
import retrofit2.Retrofit;

public class PrivateMessageActivity extends BaseActivity {

    Activity activity;
    RecyclerView rvPrivateMessage;
    ArrayList<item> arrayPrivateUser = new ArrayList<>();
    PrivateUserlistAdapter privateUserlistAdapter = null;
    /**
     * Backs the adapter; the first-page request replaces its contents and the load-more request
     * appends to it. The sub-open flag on each Datum is the only record of selection.
     */
    ArrayList<GetVouchUserListModel.Datum> itemsList = new ArrayList<>();
    EditText etSearch;
    private EndlessRecyclerViewScrollListener scrollListener;
    TextView tvNoDataFound;
    TextView txtNext;

    /**
     * Rebuilt from itemsList each time Next is pressed, and reset before every new search, so no
     * stale selection is carried over.
     */
    String str_selected_post_id = "", str_selected_name = "";
    /**
     * Static, so it outlives this instance. This class only reads it, to choose RESULT_OK or
     * RESULT_CANCELED when closing.
     */
    public static Boolean is_updated_send_message = false;
    /**
     * Request code for the messaging screen; onActivityResult reacts only to results carrying it.
     */
    public static int FromMessageListRequestCode = 4520;
    /**
     * Page number sent to the server. Reset to 1 for every fresh search and set by the scroll
     * listener before a load-more call.
     */
    int page_load = 1;
    String str_search_value = "";
    /**
     * Server-reported user count. It stops paging once itemsList holds this many rows, and stays 0
     * until a response supplies it.
     */
    int total_user = 0;
    ImageView ivClose;
    TextView tvCancel, tvLBLSearch;
    /**
     * Filters sent with every list request; an empty string means that filter is unused.
     */
    String searchName = "", searchCity = "", searchState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_message);
        activity = PrivateMessageActivity.this;

        rvPrivateMessage = findViewById(R.id.rvPrivateMessage);
        tvNoDataFound=findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        etSearch = findViewById(R.id.etSearch);
        ivClose = findViewById(R.id.ivClose);
        tvCancel = findViewById(R.id.tvCancel);
        tvLBLSearch = findViewById(R.id.tvLBLSearch);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        txtNext = findViewById(R.id.txtNext);
        arrayPrivateUser.add(new item("First name, Last Initial", "Meet Title * City, State", false));
        arrayPrivateUser.add(new item("Angela Z.", "Needs Title * City, State", false));
        arrayPrivateUser.add(new item("First name, Last Initial", "Meet Title * City, State", false));
        arrayPrivateUser.add(new item("Sam J.", "Needs Title * City, State", false));

        // A one-column grid, so rows stack vertically; the same manager is handed to the endless
        // scroll listener below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rvPrivateMessage.setLayoutManager(layoutManager);
        rvPrivateMessage.setItemAnimator(new DefaultItemAnimator());
        rvPrivateMessage.setHasFixedSize(true);


        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared first so repeated taps don't add the same users twice.
                str_selected_post_id = "";
                str_selected_name = "";
                // Collects every selected row. For ids 12 and 34 named Ann and Bo, the loop builds
                // "12,34," and "Ann, Bo, " before the trailing separators are trimmed.
                if (itemsList != null && itemsList.size() > 0) {
                    for (int i = 0; i < itemsList.size(); i++) {
                        if (itemsList.get(i).isSubOpen()) {
                            str_selected_post_id += itemsList.get(i).getUserId() + ",";
                            str_selected_name += itemsList.get(i).getFname() + ", ";
                        }
                    }
                }

                str_selected_post_id = Utils.RemoveLastComma(str_selected_post_id);
                str_selected_name = Utils.RemoveLastCommaWithSpace(str_selected_name);
                // Split only to count ids; the comma-joined string itself is what gets sent on.
                String[] user_id_list = str_selected_post_id.split(",");

                // With nothing selected the id string is empty, so the alert asks the user to
                // choose at least one.
                if (str_selected_post_id != null && !str_selected_post_id.equalsIgnoreCase("") && str_selected_post_id.length() != 0) {
                    if (user_id_list.length > 0) {
                        // The ids go out under "other_user_id" as one comma-separated string. The
                        // result comes back to onActivityResult under FromMessageListRequestCode.
                        startActivityForResult(new Intent(getApplicationContext(), PrivateMutipleMessageActivity.class)
                                .putExtra("type", "")
                                .putExtra("title", "")
                                .putExtra("username", str_selected_name)
                                .putExtra("str_selected_post_id", "")
                                .putExtra("other_user_id", str_selected_post_id), FromMessageListRequestCode);
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_select_one_user));
                    }
                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_at_least_select_one_user));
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
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the keyboard's search action runs a search; other editor actions return false so
        // the default handling still applies.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The length check alone lets any non-blank query through. The trimmed text
                    // becomes the name filter, and the request restarts from page 1.
                    if (!Utils.isEmpty(etSearch.getText().toString().trim()) || etSearch.getText().toString().trim().length() > 0) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            str_selected_post_id = "";
                            str_selected_name = "";
                            str_search_value = etSearch.getText().toString().trim();
                            searchName = str_search_value;
                            page_load = 1;
                            GetVouchUserListApi();
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_search_value));
                    }
                    return true;
                }
                return false;
            }
        });

        // Clears the whole search, including the city and state filters set by the dialog, and
        // reloads page 1 without filters.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when Utils.isValidationEmptyWithNull reports the search label as not
                // empty, so tapping it with no active search does nothing.
                if (!Utils.isValidationEmptyWithNull(tvLBLSearch.getText().toString().trim())) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        str_selected_post_id = "";
                        str_selected_name = "";
                        str_search_value = "";
                        page_load = 1;
                        searchName = "";
                        searchCity = "";
                        searchState = "";
                        tvLBLSearch.setText("");
                        etSearch.setText("");

                        // Resetting the endless listener lets paging restart at the first page
                        // once the new list arrives.
                        if (itemsList != null && itemsList.size() > 0) {
                            if (scrollListener != null) {
                                scrollListener.resetState();
                            }
                        }

                        GetVouchUserListApi();
                    }
                }
            }
        });

        // Deselects every row in place without calling the server. privateUserlistAdapter is only
        // used here when itemsList has rows, which happens after a successful load has created the
        // adapter.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemsList != null && itemsList.size() > 0) {
                    str_selected_post_id = "";
                    str_selected_name = "";
                    for (int i = 0; i < itemsList.size(); i++) {
                        GetVouchUserListModel.Datum temp = itemsList.get(i);
                        temp.setSubOpen(false);
                        itemsList.set(i, temp);
                    }
                    privateUserlistAdapter.notifyDataSetChanged();
                }
            }
        });

        // The first page loads with all filters cleared. This runs before scrollListener exists,
        // and no load-more can start until the response fills itemsList.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            str_selected_post_id = "";
            str_selected_name = "";
            str_search_value = "";
            etSearch.setText("");
            page_load = 1;
            searchName = "";
            searchCity = "";
            searchState = "";
            tvLBLSearch.setText("");
            GetVouchUserListApi();
        }

        // The listener reports a page, and one is added to it. For example, a report of page 1
        // asks the server for page 2.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                page_load = page + 1;
                if (itemsList != null && itemsList.size() > 0) {
                    // Loads more only while the server says more users exist. With total_user 45
                    // and 20 rows loaded, a scroll fetches the next page; with 45 of 45, nothing
                    // happens.
                    if (total_user > itemsList.size()) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            GetVouchUserListLoadMoreApi();
                        }
                    }
                }
            }
        };
        rvPrivateMessage.addOnScrollListener(scrollListener);

        tvLBLSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSearchDialog();
            }
        });
    }


    /**
     * Finishes with RESULT_OK only if is_updated_send_message is set, so the caller can tell
     * whether a message went out.
     */
    @Override
    public void onBackPressed() {
        if (is_updated_send_message) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Resets the inherited background flag that onStop and onDestroy set, and forgets any partly
     * built selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
        str_selected_name = "";
        str_selected_post_id = "";
    }

    /**
     * Fetches page_load with the current filters and replaces the list. The list is emptied and
     * the adapter notified before the response codes are checked, so the old rows are gone even
     * when an update or logout code ends the call early.
     */
    public void GetVouchUserListApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        // A new client is built per call with the stored token, so a token changed in Preferences
        // is used by the next request.
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);

        Call<GetVouchUserListModel> call = apiService.GetMessageUserList(Preferences.GetValues("UserID"), "", "" + page_load, searchName, searchState, searchCity);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, Response<GetVouchUserListModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    itemsList.clear();
                    if (privateUserlistAdapter != null) {
                        privateUserlistAdapter.notifyDataSetChanged();
                    }
                    // Response code -7 sets Constants.CurrentLiveApiVersionCode from the version
                    // string and opens the update dialog. Code 7 clears the stored user data and
                    // restarts MainActivity in a new task.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        // total_user is only replaced when the server sends a value, so an absent
                        // count keeps the previous one.
                        if (!Utils.isValidationEmptyWithNull(response.body().getTotal_user())) {
                            total_user = Integer.parseInt(response.body().getTotal_user());
                        }

                        // A new adapter is set on every successful first-page load, so later
                        // notifyDataSetChanged calls act on this instance. Every row starts
                        // deselected.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            rvPrivateMessage.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            itemsList.clear();
                            itemsList.addAll(response.body().getData());
                            for (int i = 0; i < itemsList.size(); i++) {
                                GetVouchUserListModel.Datum temp = itemsList.get(i);
                                temp.setSubOpen(false);
                                itemsList.set(i, temp);
                            }
                            privateUserlistAdapter = new PrivateUserlistAdapter(activity, itemsList);
                            rvPrivateMessage.setAdapter(privateUserlistAdapter);
                        } else {
                            // An empty page hides the list and shows the no-result text followed
                            // by the current search label, which is blank for a name-only search
                            // from the keyboard.
                            rvPrivateMessage.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(activity.getString(R.string.no_result_found_for_)+tvLBLSearch.getText().toString().trim());
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Same request as GetVouchUserListApi, but the rows are appended to itemsList. total_user and
     * the list's visibility are left as they are.
     */
    public void GetVouchUserListLoadMoreApi() {
        ShowProgressDialog(activity, getString(R.string.Loading));
        Retrofit retrofit = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN"));
        GetDataService apiService = retrofit.create(GetDataService.class);

        Call<GetVouchUserListModel> call = apiService.GetMessageUserList(Preferences.GetValues("UserID"), "", "" + page_load, searchName, searchState, searchCity);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, Response<GetVouchUserListModel> response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseActivity.OpenUpdateAppDialog(activity);
                        return;
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("True")) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // Each new row is marked deselected and its is_vouch set to "0" before
                            // being appended.
                            List<GetVouchUserListModel.Datum> datumList = new ArrayList<>();
                            datumList.addAll(response.body().getData());
                            for (int i = 0; i < datumList.size(); i++) {
                                GetVouchUserListModel.Datum temp = datumList.get(i);
                                temp.setSubOpen(false);
                                temp.setIs_vouch("0");
                                datumList.set(i, temp);
                            }

                            // Appending to the same list the adapter holds means one
                            // notifyDataSetChanged shows the new rows. If the first load never
                            // created an adapter, the rows are stored but nothing is notified.
                            itemsList.addAll(datumList);
                            if (itemsList != null && itemsList.size() > 0) {
                                if (privateUserlistAdapter != null) {
                                    privateUserlistAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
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
     * Only a RESULT_OK from the messaging screen closes this one, passing on the same result
     * choice that onBackPressed uses; other results leave it open.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == FromMessageListRequestCode) {
            if (is_updated_send_message) {
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
    }


    /**
     * onStop and onDestroy both mark the app as backgrounded and store the current time in
     * milliseconds under "Background_TimeStamp".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", System.currentTimeMillis() + "");
    }

    /**
     * Bottom-anchored dialog that collects name, city and state filters; a search from it replaces
     * all three filters and restarts at page 1.
     */
    private void OpenSearchDialog() {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        // The transparent background and cleared dim flag let the activity show around and behind
        // the dialog.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            dialogWindow.setAttributes(lp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search_user);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // This call is outside the null check above, so it assumes the dialog has a window.
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        final EditText etName = dialog.findViewById(R.id.etName);
        final EditText etCity = dialog.findViewById(R.id.etCity);
        final EditText etState = dialog.findViewById(R.id.etState);
        TextView tvSearch = dialog.findViewById(R.id.tvSearch);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one of the three fields must be filled; the alert shows only when all
                // three are empty.
                if (Utils.isValidationEmptyWithNull(etName.getText().toString().trim()) && Utils.isValidationEmptyWithNull(etCity.getText().toString().trim()) && Utils.isValidationEmptyWithNull(etState.getText().toString().trim())) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_name_city_state));
                } else {
                    dialog.dismiss();
                    searchName = etName.getText().toString().trim();
                    searchCity = etCity.getText().toString().trim();
                    searchState = etState.getText().toString().trim();

                    // Joins the filled fields with ", ". Name Ann and state TX give "Ann, TX, ",
                    // which trim turns into "Ann, TX," before the trailing separator is removed
                    // for the label.
                    String searchFullDetails = "";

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
                    str_selected_post_id = "";
                    str_selected_name = "";
                    // The keyboard search text is copied but not used as a filter here. searchName
                    // comes from the dialog instead, replacing any earlier keyboard query.
                    str_search_value = etSearch.getText().toString().trim();
                    page_load = 1;
                    GetVouchUserListApi();
                }
            }
        });

        dialog.show();
    }
}
