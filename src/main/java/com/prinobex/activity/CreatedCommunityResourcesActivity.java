/*
 * Shows a scrollable list of community resources for one category, fetched from the server and
 * narrowed by text search, a filter screen and a sort order. onCreate loads saved filter values
 * from Preferences into the static fields, reads the "type" and "search" extras, wires the search,
 * filter and back controls, and calls GetCommunityDetails if the network check passes.
 * GetCommunityDetails maps the category label to a short tag and requests the list with the
 * current radius, sort and max values. On a non-empty result it builds a new adapter and reapplies
 * any typed search text; otherwise it shows the no-results panel. A refetch happens when the
 * filter screen returns RESULT_OK, or in onResume while isEditCommunityDetails is true.
 */
package com.prinobex.activity;

import android.app.Activity;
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
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;
import com.prinobex.adapter.CreatedCommunityResourcesAdapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.listener.OnCommunitySortClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatedCommunityResourcesActivity extends BaseActivity {

    Activity activity;
    RecyclerView rvCommunityResources;
    RelativeLayout rlNoCommunityFound, rlSearch;
    TextView tvNoCommunityFound, txtNoCommunity, tvSelectedCommunity;
    EditText editSearch;
    ImageView imgClose, imgFilter, imgSort;
    /**
     * Starts empty; a successful response replaces it with the list from the response body, which
     * is then handed to the adapter.
     */
    List<GetAllCommunityListModel.DataItem> listCommunity = new ArrayList<>();

    CreatedCommunityResourcesAdapter createdCommunityResourcesAdapter;
    /**
     * Search holds the category label from the launching intent; it is the heading text, part of
     * the no-results message, and the source of the request tag.
     */
    String type = "", Search = "";
    /**
     * Passed to startActivityForResult for the filter screen and matched again in
     * onActivityResult.
     */
    public static int FiltersCommunityRequestCode = 75;
    /**
     * Public and static, so it can be set outside this class to force a refetch on the next
     * onResume; each successful "True" response resets it to false.
     */
    public static Boolean isEditCommunityDetails = false;
    /**
     * These filter values are static, so they outlive a single instance of this screen and are
     * overwritten by saved preferences in onCreate and by the filter screen's result.
     */
    public static String str_select_lat = "0.0";
    public static String str_select_lng = "0.0";
    public static String str_select_filter_address = "";
    /**
     * Radius is kept as a string in kilometres; it is converted to miles only for the no-results
     * message.
     */
    public static String str_radius = "160.934";
    public static String str_sort_by = "asc";
    public static String str_online = "1";
    public static String str_max = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter animation for this screen; onBackPressed sets the matching exit
        // animation.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_created_community_resources);
        activity = this;

        rvCommunityResources = findViewById(R.id.rvCommunityResources);
        rlSearch = findViewById(R.id.rlSearch);
        rlNoCommunityFound = findViewById(R.id.rlNoCommunityFound);
        tvNoCommunityFound = findViewById(R.id.tvNoCommunityFound);
        txtNoCommunity = findViewById(R.id.txtNoCommunity);
        tvSelectedCommunity = findViewById(R.id.tvSelectedCommunity);
        // Stays hidden until the adapter's sort listener reports an empty list.
        txtNoCommunity.setVisibility(View.GONE);

        /*Search*/
        editSearch = findViewById(R.id.editSearch);
        imgClose = findViewById(R.id.imgClose);
        imgFilter = findViewById(R.id.imgFilter);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearch.setText("");
            }
        });
        // Runs before the first request, so saved non-empty filter values replace the static
        // defaults before they are sent.
        getCommunityPreferenceData();

        /*Filter*/
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FiltersCommunityActivity.class);
                startActivityForResult(intent, FiltersCommunityRequestCode);
            }
        });

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A grid with a span count of 1 lays the items out as a single column.
        rvCommunityResources.setLayoutManager(new GridLayoutManager(activity, 1));

        // Read before setNoDataFoundTextSet and GetCommunityDetails, because both use Search.
        type = getIntent().getStringExtra("type");
        Search = getIntent().getStringExtra("search");

        tvSelectedCommunity.setText(Search);
        // Prepares the message now, although the panel stays hidden until a response comes back
        // with no data.
        setNoDataFoundTextSet();

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing has no effect until the first non-empty response has created the adapter;
                // text entered before then is applied once the adapter is set.
                filterCall(s.toString());
            }
        });

        // If the check fails no request is made, so the list stays empty and no adapter is
        // created.
        if (Utils.isNetworkAvailable(activity, true, false)) {
            GetCommunityDetails();
        }

    }

    /**
     * Builds the no-results message in one of three ways: an empty or null radius reports 0 miles;
     * a radius above 99 miles uses the max-distance text with no number; otherwise the kilometre
     * value is rounded first, converted, and rounded again.
     */
    private void setNoDataFoundTextSet() {
        // The null check comes first, so the string methods are never called on a null radius.
        if (str_radius == null || str_radius.equalsIgnoreCase("") || str_radius.length()==0) {
            String message = "" + ((getString(R.string.there_are_no)) + " "+ Search + " " + String.format(activity.getString(R.string.no_community_available_within_a_select_miles_mile_radius), "0"));
            tvNoCommunityFound.setText(message);
        } else {
            // A radius that is not a number throws NumberFormatException here, and nothing in this
            // method catches it.
            if (Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat(str_radius))) > 99) {
                String message = "" + ((getString(R.string.there_are_no)) + " "+ Search + " " + String.format(activity.getString(R.string.no_community_available_within_a_select_max_miles)));
                tvNoCommunityFound.setText(message);
            } else {
                Logger.e("24/01 str_radius -------------> ", "" + str_radius);
                // Rounding before the conversion means, for example, that "40.6" becomes 41 km, so
                // the miles figure is derived from 41 and not from 40.6.
                int radiusKm = Math.round(Float.parseFloat(str_radius));
                Logger.e("24/01 aaaaaa -------------> ", "" + radiusKm);
                int radiusMiles = Math.round(Float.parseFloat(Utils.ConvertKilometerToMiles(Float.parseFloat("" + radiusKm))));
                String message = "" + ((getString(R.string.there_are_no)) + " "+ Search + " " + String.format(activity.getString(R.string.no_community_available_within_a_select_miles_mile_radius), "" + radiusMiles));
                tvNoCommunityFound.setText(message);
            }
        }
    }

    /**
     * Each saved key replaces its static field only when Utils reports the value as non-empty;
     * otherwise the field keeps its current value, which may come from an earlier instance or an
     * earlier filter result.
     */
    private void getCommunityPreferenceData() {
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_latitude"))) {
            str_select_lat = Preferences.GetValues("Common_Filter_community_str_latitude");
            Logger.d("22/02/2022 community str_select_lat->", str_select_lat);
        }
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_longitude"))) {
            str_select_lng = Preferences.GetValues("Common_Filter_community_str_longitude");
            Logger.d("22/02/2022 community str_select_lng->", str_select_lng);
        }

        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_sort_by"))) {
            str_sort_by = Preferences.GetValues("Common_Filter_community_str_sort_by");
            Logger.d("22/02/2022 community str_sort_by->", str_sort_by);
        }
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_radius"))) {
            str_radius = Preferences.GetValues("Common_Filter_community_str_radius");
            Logger.d("22/02/2022 community str_radius->", str_radius);
        }
        if (!Utils.isValidationEmptyWithNull(Preferences.GetValues("Common_Filter_community_str_max"))) {
            str_max = Preferences.GetValues("Common_Filter_community_str_max");
            Logger.d("22/02/2022 community str_max->", str_max);
        }
    }

    /**
     * Does nothing until a non-empty response has created the adapter; trimming keeps leading and
     * trailing spaces from affecting the match.
     */
    private void filterCall(String str) {
        if (createdCommunityResourcesAdapter != null) {
            str = str.trim();
            createdCommunityResourcesAdapter.getFilter().filter(str);
        }
    }

    /**
     * Sorts the given list in place by company name, ignoring case. A null or empty list is left
     * alone and the adapter is not notified. For a non-empty list the adapter must already exist,
     * because it is notified after sorting.
     */
    public void setOrder(List<GetAllCommunityListModel.DataItem> listCommunity) {
        if (listCommunity != null) {
            if (listCommunity.size() > 0) {
                // Ascending order is used only when str_sort_by matches the localized ascending
                // string; every other value, "asc" included unless it equals that string, sorts
                // descending.
                if (str_sort_by.equalsIgnoreCase(getString(R.string.ascending))) {//ascending
                    Collections.sort(listCommunity, new Comparator<GetAllCommunityListModel.DataItem>() {
                        @Override
                        public int compare(GetAllCommunityListModel.DataItem lhs, GetAllCommunityListModel.DataItem rhs) {
                            // Calls compareToIgnoreCase on the left-hand name, so a null company
                            // name throws.
                            return lhs.getCompnyName().compareToIgnoreCase(rhs.getCompnyName());
                        }
                    });
                } else {
                    //descending
                    Collections.sort(listCommunity, new Comparator<GetAllCommunityListModel.DataItem>() {
                        @Override
                        public int compare(GetAllCommunityListModel.DataItem lhs, GetAllCommunityListModel.DataItem rhs) {
                            // Swapping the operands reverses the ascending comparison, which gives
                            // descending order.
                            return rhs.getCompnyName().compareToIgnoreCase(lhs.getCompnyName());
                        }
                    });
                }
                createdCommunityResourcesAdapter.notifyDataSetChanged();
            }
        }
    }

    /*Sample community list*/
    public List<GetAllCommunityListModel.DataItem> getArray() {
        // Appends to the shared listCommunity field rather than to a new list, so each call adds
        // five more items and returns that same list.
        GetAllCommunityListModel.DataItem dataItem1 = new GetAllCommunityListModel.DataItem("1", "Community Resources", "CA", "La Palma", "https://media.example/public/media/sample.png");
        listCommunity.add(dataItem1);
        GetAllCommunityListModel.DataItem dataItem2 = new GetAllCommunityListModel.DataItem("2", "Community Resources", "CA", "La Palma", "https://media.example/public/media/sample.png");
        listCommunity.add(dataItem2);
        GetAllCommunityListModel.DataItem dataItem3 = new GetAllCommunityListModel.DataItem("3", "Community Resources", "CA", "La Palma", "https://media.example/public/media/sample.png");
        listCommunity.add(dataItem3);
        GetAllCommunityListModel.DataItem dataItem4 = new GetAllCommunityListModel.DataItem("4", "Community Resources", "CA", "La Palma", "https://media.example/public/media/sample.png");
        listCommunity.add(dataItem4);
        GetAllCommunityListModel.DataItem dataItem5 = new GetAllCommunityListModel.DataItem("5", "Community Resources", "CA", "La Palma", "https://media.example/public/media/sample.png");
        listCommunity.add(dataItem5);
        return listCommunity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the exit animation replaces the default one.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    private void GetCommunityDetails() {
        // The dialog is hidden at the start of onResponse and in onFailure, so it closes whatever
        // the outcome.
        ShowProgressDialog(activity, getString(R.string.Loading));

        GetDataService apiService = RetrofitClientInstance.ApiClient_Community(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String tag = "";
        // Each category label is compared with the localized display string, ignoring case, and
        // replaced with its short form; a label that matches none of them is sent unchanged.
        if (Search.equalsIgnoreCase(getString(R.string.baby_supplies))) {
            tag = getString(R.string.baby_supplies_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.clothes))) {
            tag = getString(R.string.clothes_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.food_water))) {
            tag = getString(R.string.food_water_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.emergency_relief))) {
            tag = getString(R.string.emergency_relief_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.financial_aid))) {
            tag = getString(R.string.financial_aid_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.health_wellness))) {
            tag = getString(R.string.health_wellness_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.housing_shelter))) {
            tag = getString(R.string.housing_shelter_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.rehabilitation))) {
            tag = getString(R.string.rehabilitation_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.spiritual_health))) {
            tag = getString(R.string.spiritual_health_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.suicide_prevention))) {
            tag = getString(R.string.suicide_prevention_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.trans_portation))) {
            tag = getString(R.string.transportation_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.animal_welfare))) {
            tag = getString(R.string.animal_welfare_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.personal_development))) {
            tag = getString(R.string.personal_development_short);
        } else if (Search.equalsIgnoreCase(getString(R.string.other))) {
            tag = getString(R.string.other_short);
        } else {
            tag = Search;
        }
        // The user ID and token come from Preferences; the radius, sort and max values are the
        // static fields as they stand when this method runs.
        Call<GetAllCommunityListModel> call = apiService.getCommunityList(Preferences.GetValues("UserID"), tag, "", str_radius, str_sort_by, str_max);
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so views can be updated directly.
        call.enqueue(new Callback<GetAllCommunityListModel>() {
            @Override
            public void onResponse(Call<GetAllCommunityListModel> call, Response<GetAllCommunityListModel> response) {
                hideProgressDialog();
                // A non-2xx response only hides the dialog; nothing else on screen changes.
                if (response.isSuccessful()) {
                    // A response code of 7 clears stored user data, restarts MainActivity in a
                    // cleared task, and closes this screen.
                    if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // Cleared here so that onResume does not fetch again until something sets
                        // the flag.
                        isEditCommunityDetails = false;
                        if (response.body().getData() != null) {
                            if (response.body().getData().size() > 0) {
                                txtNoCommunity.setVisibility(View.GONE);
                                rvCommunityResources.setVisibility(View.VISIBLE);
                                rlNoCommunityFound.setVisibility(View.GONE);
                                rlSearch.setVisibility(View.VISIBLE);
                                listCommunity = new ArrayList<>();
                                listCommunity = response.body().getData();
                                // A new adapter is built on each successful fetch, with the
                                // current sort value, so it replaces any earlier adapter and its
                                // filter state.
                                createdCommunityResourcesAdapter = new CreatedCommunityResourcesAdapter(activity, listCommunity, str_sort_by);
                                // The adapter reports its item list here; an empty list shows the
                                // inline no-community text while the search bar stays visible, so
                                // the user can change the query.
                                createdCommunityResourcesAdapter.setListener(new OnCommunitySortClickListener() {
                                    @Override
                                    public void onSortClick(List<GetAllCommunityListModel.DataItem> items, String str_sort_by) {
                                        if (items != null && items.size() > 0) {
                                            txtNoCommunity.setVisibility(View.GONE);
                                            rvCommunityResources.setVisibility(View.VISIBLE);
                                            rlNoCommunityFound.setVisibility(View.GONE);
                                            rlSearch.setVisibility(View.VISIBLE);
                                        } else {
                                            txtNoCommunity.setVisibility(View.VISIBLE);
                                            rvCommunityResources.setVisibility(View.GONE);
                                            rlNoCommunityFound.setVisibility(View.GONE);
                                            rlSearch.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                rvCommunityResources.setAdapter(createdCommunityResourcesAdapter);
                                // Reapplies text typed before this response arrived, or kept from
                                // an earlier fetch, to the new adapter.
                                filterCall(editSearch.getText().toString());
                            } else {
                                // An empty data list and a null data list both hide the search bar
                                // and the list and show the no-results panel.
                                txtNoCommunity.setVisibility(View.GONE);
                                rvCommunityResources.setVisibility(View.GONE);
                                rlSearch.setVisibility(View.GONE);
                                rlNoCommunityFound.setVisibility(View.VISIBLE);
                                // Rebuilt here because the radius may have changed through the
                                // filter screen since onCreate.
                                setNoDataFoundTextSet();
                            }
                        } else {
                            txtNoCommunity.setVisibility(View.GONE);
                            rvCommunityResources.setVisibility(View.GONE);
                            rlSearch.setVisibility(View.GONE);
                            rlNoCommunityFound.setVisibility(View.VISIBLE);
                            setNoDataFoundTextSet();
                        }
                    } else {
                        // A result other than "True" shows the server's message in an alert and
                        // leaves the current list as it was.
                        Utils.showAlert(activity, getString(R.string.app_name), (response.body().getResponseMsg()));
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllCommunityListModel> call, Throwable t) {
                // Only logs and hides the dialog; the user sees no error and any earlier list
                // stays on screen.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag comes from BaseActivity; this screen clears it on resume and sets it again in
        // onStop and onDestroy.
        isBackgroundApp_01_03_2019 = false;
        // A refetch happens on resume only while the flag is set, so normal returns to this screen
        // keep the current list.
        if (isEditCommunityDetails) {
            if (Utils.isNetworkAvailable(activity, true, false)) {
                GetCommunityDetails();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackgroundApp_01_03_2019 = true;
        // Stores the current time in milliseconds as a string.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        // Runs whenever the screen stops, so the timestamp is recorded even if the activity is not
        // destroyed; a later onDestroy overwrites it.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("27/09 requestCode ----> ", "" + requestCode);
        Logger.e("27/09 resultCode ----> ", "" + resultCode);
        // The new values are applied only for RESULT_OK, the matching request code, non-null data,
        // and all five checked extras.
        if (resultCode == RESULT_OK) {
            if (requestCode == FiltersCommunityRequestCode) {
                if (data != null) {
                    // str_max is not part of this check, and getStringExtra returns null when an
                    // extra is absent.
                    if (data.hasExtra("str_select_lat") && data.hasExtra("str_select_lng")
                            && data.hasExtra("str_radius") && data.hasExtra("str_sort_by") && data.hasExtra("str_online")) {
                        try {
                            // These values update only the static fields; nothing here writes them
                            // back to Preferences.
                            str_select_lat = data.getStringExtra("str_select_lat");
                            str_select_lng = data.getStringExtra("str_select_lng");
                            str_radius = data.getStringExtra("str_radius");
                            str_sort_by = data.getStringExtra("str_sort_by");
                            str_online = data.getStringExtra("str_online");
                            str_max = data.getStringExtra("str_max");
                            // Refetches with the new values; the response path refreshes the
                            // no-results message if the list comes back empty.
                            GetCommunityDetails();
                            Logger.d("@@@FilterOnActivityResult", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
