/*
 * Shows a paged, searchable list of users from the vouch API, and lets the signed-in user pick
 * some of them and send them a vouch request, with optional email addresses typed into a text
 * field. onCreate wires the views and fires the first-page load. GetVouchUserListApi replaces the
 * list, and GetVouchUserLoadMoreListApi appends further pages when the endless scroll listener
 * asks; both share page_load, total_user and the three search fields. OpenSearchDialog, the
 * keyboard search action and the close icon each rewrite those search fields, set page_load back
 * to 1 and reload the first page. The send button gathers the ids of rows whose isSubOpen flag is
 * set into str_receiver_id, which SendVouchRequestApi then posts.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.Model.item;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel.Datum;
import com.prinobex.adapter.VouchForMeAdapter;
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
 * Extends BaseActivity, which supplies isBackgroundApp_01_03_2019: the lifecycle methods at the
 * end write that field without declaring it here.
 */
public class VouchedForMeActivity extends BaseActivity {
    RecyclerView rvUaser;
    ImageView ivClose;
    EditText etEmails, etSearch;
    TextView tvSend, tvNoDataFound, tvLBLSearch;
    /**
     * Created once in onCreate and attached to rvUaser. The keyboard search and close-icon paths
     * call resetState on it, together with setting page_load to 1, but only when rows are already
     * loaded.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    RelativeLayout rlSearch;
    Activity activity;
    ArrayList<item> arrayPrivateUser = new ArrayList<>();
    /**
     * Rows shown in the list. The first-page load clears and refills it, load-more appends to it,
     * and the send button reads each row's isSubOpen flag from it as the selection.
     */
    private List<Datum> itemsList = new ArrayList<>();
    /**
     * Comma-joined user ids of the selected rows. The send button rebuilds it and
     * SendVouchRequestApi reads it, so it must be filled before that call.
     */
    String str_receiver_id="";
    /**
     * Stays null until the first non-empty page arrives. Each first-page load builds a new
     * adapter, which is why notifyDataSetChanged is guarded by null checks.
     */
    VouchForMeAdapter adapter = null;
    /**
     * Page number sent to the server as a string. It is 1 for first-page loads and one more than
     * the listener's page for load-more, so listener page 1 sends "2".
     */
    int page_load = 1;
    String str_search_value = "";
    /**
     * Server's total match count, parsed on each first-page load. Load-more fires only while it
     * exceeds the rows already held: 45 total with 20 held fetches another page, 45 held stops.
     */
    int total_user = 0;
    /**
     * Name, city and state filters sent with every list request. They stay in effect for load-more
     * pages until a new search or the close icon replaces them.
     */
    String searchName = "";
    String searchCity = "";
    String searchState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_vouch_for_me);
        activity = this;
        rvUaser = findViewById(R.id.rvUaser);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        rlSearch = findViewById(R.id.rlSearch);
        etSearch = findViewById(R.id.etSearch);
        ivClose = findViewById(R.id.ivClose);
        tvLBLSearch = findViewById(R.id.tvLBLSearch);
        etEmails = findViewById(R.id.etEmails);
        tvSend = findViewById(R.id.tvSend);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //testing data
        arrayPrivateUser.add(new item("Jane D.", "Costa Mesa, CA", false, false, true));
        arrayPrivateUser.add(new item("Louise T.", "Reno, NV", false));
        arrayPrivateUser.add(new item("Adam B.", "Orange, CA", false, true, false));
        arrayPrivateUser.add(new item("Sam J.", "Kansas City, MO", false));

        // A GridLayoutManager with span 1 lays rows out in one column. The same manager is handed
        // to the scroll listener below, so replacing it means rebuilding that listener too.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        rvUaser.setLayoutManager(gridLayoutManager);
        rvUaser.setItemAnimator(new DefaultItemAnimator());
        rvUaser.setHasFixedSize(true);
        rvUaser.setNestedScrollingEnabled(false);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collect the selected user ids afresh on every tap
                str_receiver_id = "";
                if (itemsList != null && itemsList.size() > 0) {
                    for(int i = 0; i<itemsList.size(); i++) {
                        if(itemsList.get(i).isSubOpen()) {
                            // Each selected id is followed by a comma, so ids 12 and 45 build
                            // "12,45,", and Utils.RemoveLastComma is then applied to that trailing
                            // comma.
                            str_receiver_id = str_receiver_id + itemsList.get(i).getUserId() + ",";
                        }
                    }
                }

                str_receiver_id = Utils.RemoveLastComma(str_receiver_id);
                String[] splitid = str_receiver_id.split(",");

                // The first alert covers an empty selection. The second alert, in the inner else,
                // is reached only when split yields no elements, as Java's String.split does for a
                // string made only of commas such as ",".
                if(str_receiver_id == null || str_receiver_id.equalsIgnoreCase("") || str_receiver_id.length() == 0) {
                    Utils.showAlert(activity,getString(R.string.app_name),getString(R.string.alert_at_least_select_one_user));
                } else {
                    if(splitid.length > 0) {
                        // When Utils.isNetworkAvailable returns false, no request is sent and the
                        // selection stays as it is.
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            SendVouchRequestApi();
                        }
                    } else {
                        Utils.showAlert(activity,getString(R.string.app_name),getString(R.string.alert_at_least_select_one_user));
                    }
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and it is consumed by returning
                // true; other actions return false, so the platform's default handling still runs
                // for them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {

                        str_search_value = "";
                        // The typed text becomes searchName, while city and state keep whatever
                        // the last dialog search left in them.
                        str_search_value = etSearch.getText().toString().trim();
                        searchName = str_search_value;
                        page_load = 1;
                        if (itemsList != null && itemsList.size() > 0) {
                            if (scrollListener != null) {
                                scrollListener.resetState();
                            }
                        }

                        GetVouchUserListApi();
                    }
                    return true;
                }
                return false;
            }
        });

        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                page_load = page + 1;
                if (itemsList != null && itemsList.size() > 0) {
                    // The total check stops requests once every server row is held. With an empty
                    // list nothing is fetched here, because the first page must come from
                    // GetVouchUserListApi.
                    if (total_user > itemsList.size()) {
                        if (Utils.isNetworkAvailable(activity, true, false)) {
                            //Show Loading Progress Bar
                            GetVouchUserLoadMoreListApi();
                        }
                    }
                }
            }
        };
        rvUaser.addOnScrollListener(scrollListener);

        // On the initial load the list is still empty, so the resetState branch does not run, and
        // the request goes out with blank name, city and state.
        if (Utils.isNetworkAvailable(activity, true, false)) {

            if (itemsList  != null && itemsList.size() > 0) {
                if (scrollListener != null) {
                    scrollListener.resetState();
                }
            }

            etSearch.setText("");
            str_search_value = "";
            page_load = 1;

            searchName = "";
            searchCity = "";
            searchState = "";
            // tvLBLSearch holds the filter summary. The close icon and the no-result message both
            // read its text, so it is cleared along with the filters.
            tvLBLSearch.setText("");
            GetVouchUserListApi();
        }

        tvLBLSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSearchDialog();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tagName = tvLBLSearch.getText().toString().trim();
                // The close icon acts only when the label shows a filter summary; with an empty
                // label a tap does nothing and no reload is sent.
                if (!Utils.isValidationEmptyWithNull(tagName)) {
                    if (Utils.isNetworkAvailable(activity, true, false)) {
                        str_search_value = "";
                        page_load = 1;
                        searchName = "";
                        searchCity = "";
                        searchState = "";
                        tvLBLSearch.setText("");
                        etSearch.setText("");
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
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse transition is set after super.onBackPressed, so it applies to this screen's
        // closing.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Loads page page_load with the current filters and replaces the list with it. Every caller
     * here sets page_load to 1 first. The HomeActivity progress dialog is shown before the call
     * and hidden in both onResponse and onFailure.
     */
    public void GetVouchUserListApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        // The client is built on each call from the stored TOKEN preference, so a token changed in
        // Preferences is used by the next request.
        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        // The filters are passed as name, then state, then city, which differs from the field
        // order above; keep this order aligned with GetVouchUserList's parameters. Concatenating
        // with "" turns page_load into a string.
        Call<GetVouchUserListModel> call = apiService.GetVouchUserList(Preferences.GetValues("UserID"), "", "" + page_load, searchName, searchState, searchCity);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, Response<GetVouchUserListModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Old rows are cleared and the adapter is notified before the body is checked,
                    // so an error result or an empty page also leaves the list empty rather than
                    // showing stale rows.
                    itemsList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Response code 7 clears stored user data through Utils.ClearUserOldData,
                    // restarts MainActivity in a new cleared task and finishes this screen, as the
                    // other two request methods also do; no list update happens on that path.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        Intent i = new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            // total_user changes only when the server sends a non-empty count,
                            // otherwise the previous total stays. Integer.parseInt throws on a
                            // non-numeric value such as "12a".
                            if (!Utils.isValidationEmptyWithNull(response.body().getTotal_user())) {
                                total_user = Integer.parseInt(response.body().getTotal_user());
                            }

                            if (response.body().getData() != null) {
                                if (response.body().getData().size() > 0) {
                                    rvUaser.setVisibility(View.VISIBLE);
                                    rlSearch.setVisibility(View.VISIBLE);
                                    // Once rows arrive, the row holding the search label is shown
                                    // and the inline search field is hidden.
                                    etSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    itemsList.addAll(response.body().getData());

                                    // Every fetched row starts unselected, so a reload or new
                                    // search drops any earlier selection.
                                    for (int i = 0; i < itemsList.size(); i++) {
                                        Datum datum = itemsList.get(i);
                                        datum.setSubOpen(false);
                                        itemsList.set(i,datum);
                                    }
                                    // A fresh adapter is built on every non-empty first page and
                                    // set on rvUaser, replacing the previous one.
                                    adapter = new VouchForMeAdapter(activity, itemsList, "");
                                    rvUaser.setAdapter(adapter);
                                } else {
                                    rvUaser.setVisibility(View.GONE);
                                    etSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    // The label text is appended to the message: with label "Sam,
                                    // MO" it reads the resource text followed by "Sam, MO", and
                                    // after an unfiltered load it shows the resource text alone.
                                    tvNoDataFound.setText(activity.getString(R.string.no_result_found_for_ ) + tvLBLSearch.getText().toString().trim());
                                }
                            } else {
                                rvUaser.setVisibility(View.GONE);
                                etSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(activity.getString(R.string.no_result_found_for_ ) + tvLBLSearch.getText().toString().trim());
                            }

                        } else {
                            // On a non-True result the server's message is shown, and the list
                            // stays cleared from the step above.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetVouchUserListModel> call, Throwable t) {
                // A network failure only logs and hides the progress dialog; it leaves the list
                // and the filters untouched.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Bottom-anchored dialog collecting name, city and state. On search it replaces all three
     * filters, writes a summary to tvLBLSearch and reloads page 1.
     */
    private void OpenSearchDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // The dim-behind flag is cleared with a bit mask, so the screen behind stays undimmed
            // and the window's other flags are kept.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search_user);
        dialog.setTitle("");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogPopupPopDownAnimation);

        EditText etName = dialog.findViewById(R.id.etName);
        EditText etCity = dialog.findViewById(R.id.etCity);
        EditText etState = dialog.findViewById(R.id.etState);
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
                // A search needs at least one of the three fields; only when all are blank does
                // the alert show while the dialog stays open.
                if (Utils.isValidationEmptyWithNull(etName.getText().toString().trim())
                        && Utils.isValidationEmptyWithNull(etCity.getText().toString().trim())
                        && Utils.isValidationEmptyWithNull(etState.getText().toString().trim())) {
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.err_please_enter_name_city_state));
                } else {
                    dialog.dismiss();
                    searchName = etName.getText().toString().trim();
                    searchCity = etCity.getText().toString().trim();
                    searchState = etState.getText().toString().trim();

                    // Each non-blank value adds itself plus ", ". Name "Sam", a blank city and
                    // state "MO" give "Sam, MO, ", which trim turns into "Sam, MO," before
                    // Utils.RemoveLastCommaWithSpace.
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

                    str_search_value = "";
                    str_search_value = etSearch.getText().toString().trim();
                    page_load = 1;

                    GetVouchUserListApi();
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches page page_load with the same filters and appends it. Unlike GetVouchUserListApi it
     * leaves existing rows, total_user and view visibility alone, and an empty or missing page
     * changes nothing.
     */
    public void GetVouchUserLoadMoreListApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetVouchUserListModel> call = apiService.GetVouchUserList(Preferences.GetValues("UserID"), "", "" + page_load, searchName, searchState, searchCity);
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, Response<GetVouchUserListModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        Intent i = new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                List<Datum> tempArrayList = new ArrayList<Datum>();
                                tempArrayList.addAll(response.body().getData());
                                // Appended rows are marked unselected before they join the list,
                                // while rows already held keep their selection.
                                for (int i = 0; i < tempArrayList.size(); i++) {
                                    Datum datum = tempArrayList.get(i);
                                    datum.setSubOpen(false);
                                    // Appended pages keep the server's is_vouch value, as the
                                    // first page does.
                                    tempArrayList.set(i,datum);
                                }
                                itemsList.addAll(tempArrayList);
                                if (itemsList != null && itemsList.size() > 0) {
                                    // The adapter comes from a first-page load, so appended rows
                                    // reach the screen only through notifyDataSetChanged on that
                                    // existing adapter.
                                    if (adapter != null) {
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
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Posts the stored UserID, the selected ids from str_receiver_id and the trimmed text of
     * etEmails. The response is read with the same model class the list calls use.
     */
    public void SendVouchRequestApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Vouch(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        Call<GetVouchUserListModel> call = apiService.SendVouchRequest(Preferences.GetValues("UserID"), str_receiver_id, etEmails.getText().toString().trim());
        call.enqueue(new Callback<GetVouchUserListModel>() {
            @Override
            public void onResponse(Call<GetVouchUserListModel> call, Response<GetVouchUserListModel> response) {
                HomeActivity.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        Intent i = new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            // The sound plays only when APP_SOUND_ON_OFF is stored as "1".
                            if(Preferences.GetValues("APP_SOUND_ON_OFF").equalsIgnoreCase("1")) {
                                playSound();
                            }

                            // The success alert cannot be dismissed with back or by touching
                            // outside, so its OK button is the only way on, and that button leaves
                            // the screen through onBackPressed.
                            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                            alertDialog.setTitle(getString(R.string.app_name));
                            alertDialog.setMessage(response.body().getResponseMsg());
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setCancelable(false);

                            alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // On a non-True result the server's message is shown and the user
                            // stays on the screen with the selection intact.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetVouchUserListModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }

    public void playSound() {
        // Delegates to Utils.playSound with this activity.
        Utils.playSound(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground each time this screen becomes visible again.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Like onStop, this marks the app as backgrounded and stores the current time in
        // milliseconds, as a string, under Background_TimeStamp. When both run, the later write's
        // timestamp is the one kept.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop records the background flag and timestamp, so leaving the screen without
        // destroying it is recorded too.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
