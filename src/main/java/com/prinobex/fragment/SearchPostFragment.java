/*
 * Runs a post search and shows the results in a one-column list, with the search text, filters and
 * location taken from the feed screens. onCreateView requests location permission, wires the views
 * in init, and runs a first search if the fragment was opened with a "search" argument.
 * GetSearchPostDetailsApi copies the filter values of the fragment that matches
 * FeedFragment.str_type, sends the request, and the callback updates the shared badges and fills
 * the result list. The list field is shared by every request and the adapter, so callers clear it
 * before searching again, since the callback only appends.
 */
package com.prinobex.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.adapter.SearchAdapter;
import com.prinobex.adapter.SearchBlessAdapter;
import com.prinobex.adapter.SearchMeetAdapter;
import com.prinobex.common.Constants;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPostFragment extends Fragment implements SearchAdapter.ClickSearchItem, SearchMeetAdapter.ClickSearchItem, SearchBlessAdapter.ClickSearchItem{
    Activity activity;
    EditText editSearch;
    ImageView imgClose;
    TextView txtCancel,txtSearchLable, txtSeeAll;
    RecyclerView rvSearch;
    TextView tvNoDataFound;
    ImageView imgBack;
    /**
     * Start at 0.0 and stay there unless GetLocation reads a fix or a request carries a selected
     * coordinate, which overwrites them.
     */
    double latitude = 0.0, longitude = 0.0;
    private static final int REQUEST_PERMISSION = 0x20;
    private static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Request parameters that GetSearchPostDetailsApi refills from the active feed fragment before
     * each call; str_page is reset to "1" on every search.
     */
    String str_page = "1", str_search = "",str_category = "", str_search_by_day = "", str_radius = "", str_closest = "", str_latest = "", str_select_lat = "", str_select_lng = "";
    /**
     * Backing list for searchAdapter; the response callback only appends to it, so whoever starts
     * a new search must clear it first.
     */
    List<GetUserPostDetailsModel.Datum> getUserPostDetailsModelArrayList_Need = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the "search" argument the fragment was opened with; it is shown in the box and
     * searched once if it is non-empty.
     */
    String search = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from a container are not applied to the root
        // view.
        View view = View.inflate(getContext(), R.layout.activity_search_post, null);
        activity = getActivity();
        // Runs before the views exist; its callback only reads location, so it does not depend on
        // init having run.
        DexterLocationPermission();

        init(view);
        imgBack = view.findViewById(R.id.imgBack);
        // The back arrow and Cancel both close this screen, as Back does.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };
        imgBack.setOnClickListener(close);
        txtCancel.setOnClickListener(close);

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle, though the "search" key itself may be missing.
        search = getArguments().getString("search");
        editSearch.setText(search);
        // The first search runs only for a non-empty term; null or "" leaves the list empty and
        // the screen waiting for input.
        if (search != null && !search.equalsIgnoreCase("") && search.length() != 0) {
            // The type sent comes from FeedFragment.str_type, so whichever feed tab was active
            // decides which filters apply.
            GetSearchPostDetailsApi(search, FeedFragment.str_type);
        }

        return view;
    }

    /**
     * Asks for coarse and fine location through Dexter. When both are granted it reads the
     * location right away. A permanent denial shows an alert that points the user to the app
     * settings. Any other denial calls this method again, so the request repeats until the user
     * grants or permanently denies.
     */
    private void DexterLocationPermission() {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            GetLocation();
                        } else {
                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                            } else {
                                DexterLocationPermission();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on with the system request instead of showing an
                        // explanation first.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Binds the search views and attaches the handlers for the keyboard search key, the clear icon
     * and "see all".
     */
    private void init(View view) {
        editSearch = view.findViewById(R.id.editSearch);
        imgClose = view.findViewById(R.id.imgClose);
        txtCancel = view.findViewById(R.id.txtCancel);
        txtSearchLable = view.findViewById(R.id.txtSearchLable);
        rvSearch = view.findViewById(R.id.rvSearch);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        txtSeeAll = view.findViewById(R.id.txtSeeAll);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it even
                // when the text is empty or there is no network, so nothing else reacts to that
                // key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //call search api
                    if (!editSearch.getText().toString().equals("") && Utils.isNetworkAvailable(activity, true, false)) {
                        // The term is copied into the static str_search of the matching feed
                        // fragment so that feed can use the same search text.
                        if (FeedFragment.str_type.equalsIgnoreCase("need")) {
                            NeedsFragment.str_search = editSearch.getText().toString();
                        } else if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
                            MeetsFragment.str_search = editSearch.getText().toString();
                        } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
                            BlessingFragment.str_search = editSearch.getText().toString();
                        }
                        // Clearing before the request is what stops results from the previous
                        // search being kept, because the callback appends to this list.
                        getUserPostDetailsModelArrayList_Need.clear();
                        if (searchAdapter != null) {
                            searchAdapter.notifyDataSetChanged();
                        }
                        GetSearchPostDetailsApi(editSearch.getText().toString(), FeedFragment.str_type);
                    }
                    return true;
                }
                return false;
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a search has produced an adapter. When one exists, it empties
                // the list and the box and shows the no-data state. The label is built after the
                // text is cleared, so it reads as an empty query.
                if (searchAdapter != null) {
                    getUserPostDetailsModelArrayList_Need.clear();
                    searchAdapter.notifyDataSetChanged();
                    editSearch.setText("");
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    txtSeeAll.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.GONE);
                    txtSearchLable.setText(activity.getString(R.string.view_all_results_for) + editSearch.getText().toString() + "\"");
                }
            }
        });

        txtSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(editSearch, activity);
                // A fresh FeedFragment is added on top of flHome rather than replacing this one.
                // The back-stack entry lets Back pop it and return to these results.
                FeedFragment feedFragment = new FeedFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit);
                transaction.add(R.id.flHome, feedFragment).addToBackStack("SearchPostFragment");
                transaction.commit();
            }
        });
    }

    // Read the current location if location permission is granted
    public void GetLocation() {
        // Both coarse and fine location must be granted. Otherwise, or when GPS is off or has no
        // fix, latitude and longitude keep their previous values.
        if (checkLocationPermission()) {
            // GPSTracker is a class that is used to retrieve user current location with latitude and longitude
            GPSTracker gps = new GPSTracker(activity);
            // Check if GPS enabled
            if (gps.isgpsenabled() && gps.canGetLocation()) {
                // Getting longitude and latitude
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }
        }
    }

    // check location permission
    private boolean checkLocationPermission() {
        // Returns true only when both permissions are granted; one of the two alone is not enough.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void click(int position) {

    }

    /**
     * Sends one search request for page 1 and handles the reply asynchronously. A progress dialog
     * is shown first and hidden in both callbacks. The token and user id come from Preferences,
     * and filter values are copied from the static fields of MeetsFragment, NeedsFragment or
     * BlessingFragment, chosen case-insensitively by FeedFragment.str_type. For any other type the
     * fields keep the values from the last call.
     */
    public void GetSearchPostDetailsApi(String search, String post_type) {
        str_page = "1";
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService api = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        if (FeedFragment.str_type.equalsIgnoreCase("meet")) {
            str_category = MeetsFragment.str_category;
            str_search_by_day = MeetsFragment.str_search_by_day;
            str_select_lat = MeetsFragment.str_select_lat;
            str_select_lng = MeetsFragment.str_select_lng;
            str_radius = MeetsFragment.str_radius;
            str_closest = MeetsFragment.str_closest;
            str_latest = MeetsFragment.str_latest;
        } else if (FeedFragment.str_type.equalsIgnoreCase("need")) {
            str_category = NeedsFragment.str_category;
            str_search_by_day = NeedsFragment.str_search_by_day;
            str_select_lat = NeedsFragment.str_select_lat;
            str_select_lng = NeedsFragment.str_select_lng;
            str_radius = NeedsFragment.str_radius;
            str_closest = NeedsFragment.str_closest;
            str_latest = NeedsFragment.str_latest;
        } else if (FeedFragment.str_type.equalsIgnoreCase("bless")) {
            str_category = BlessingFragment.str_category;
            str_search_by_day = BlessingFragment.str_search_by_day;
            str_select_lat = BlessingFragment.str_select_lat;
            str_select_lng = BlessingFragment.str_select_lng;
            str_radius = BlessingFragment.str_radius;
            str_closest = BlessingFragment.str_closest;
            str_latest = BlessingFragment.str_latest;
        }

        String LAT = "", LNG = "";
        // A selected coordinate is used only when it is non-empty and not exactly "0.0". It is
        // parsed and turned back into text, so "12.50" is sent as "12.5", and the parsed values
        // also overwrite the latitude and longitude fields.
        if (str_select_lat != null && !str_select_lat.equalsIgnoreCase("") && str_select_lat.length() != 0 && !str_select_lat.equalsIgnoreCase("0.0")) {
            // The longitude is taken with the latitude and must parse as a double too, or
            // parseDouble throws before the request is sent.
            LAT = str_select_lat;
            LNG = str_select_lng;
            latitude = Double.parseDouble(LAT);
            longitude = Double.parseDouble(LNG);
            LAT = latitude + "";
            LNG = longitude + "";
        }

        // An empty radius falls back to whatever Utils.milesTokm returns for 40. The result is
        // written back into str_radius, so it persists until the next copy from a feed fragment.
        if (str_radius == null || str_radius.equalsIgnoreCase("") || str_radius.length() == 0) {
            str_radius = String.valueOf(Utils.milesTokm(40));
        }

        // LAT and LNG stay "" when no coordinate was selected. The fixed "" and "1" at the end go
        // with every search.
        Call<GetUserPostDetailsModel> callback = api.GetUserPostDetails(Preferences.GetValues("UserID"),FeedFragment.str_type, str_page, search, str_category, str_search_by_day, LAT+"", LNG+"", str_radius, str_closest, str_latest, "", "1");
        callback.enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();
                // An unsuccessful HTTP status only hides the dialog, and the current results and
                // badges stay as they were.
                if (response.isSuccessful()) {
                    // Code -7 stores the server's Android version as an integer and opens the
                    // update dialog; no results are shown for that reply.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        //----------------Update notification count-------------------------------------------
                        if (Preferences.GetValues("total_notification_count") != null && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") && Preferences.GetValues("total_notification_count").length() != 0) {
                            if (Integer.parseInt(Preferences.GetValues("total_notification_count")) > Integer.parseInt(response.body().getTotal_noti())) {
                                if (Preferences.GetValues("total_notification_count") != null && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("0") && Preferences.GetValues("total_notification_count").length() != 0) {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                    FeedFragment.tvNotificationBudge.setText(Preferences.GetValues("total_notification_count"));
                                } else {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                    FeedFragment.tvNotificationBudge.setText("0");
                                }
                            } else {
                                Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                if (response.body().getTotal_noti() != null && !response.body().getTotal_noti().equalsIgnoreCase("") && !response.body().getTotal_noti().equalsIgnoreCase("0") && response.body().getTotal_noti().length() != 0) {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                    FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                } else {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                    FeedFragment.tvNotificationBudge.setText("0");
                                }
                            }
                        } else {
                            // With no stored count, the server total is saved as is, even null or
                            // empty, and the badge is shown only for a value other than "" or "0".
                            Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                            if (response.body().getTotal_noti() != null && !response.body().getTotal_noti().equalsIgnoreCase("") && !response.body().getTotal_noti().equalsIgnoreCase("0") && response.body().getTotal_noti().length() != 0) {
                                FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                            } else {
                                FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                FeedFragment.tvNotificationBudge.setText("0");
                            }
                        }
                        //----------------Update message count-------------------------------------------
                        if (Preferences.GetValues("total_message_count") != null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && Preferences.GetValues("total_message_count").length() != 0) {
                            if (Integer.parseInt(Preferences.GetValues("total_message_count")) > Integer.parseInt(response.body().getTotal_msg())) {
                                if (Preferences.GetValues("total_message_count") != null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && !Preferences.GetValues("total_message_count").equalsIgnoreCase("0") && Preferences.GetValues("total_message_count").length() != 0) {
                                    HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                    HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                } else {
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                    HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                }
                            } else {
                                Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                                if (response.body().getTotal_msg() != null && !response.body().getTotal_msg().equalsIgnoreCase("") && !response.body().getTotal_msg().equalsIgnoreCase("0") && response.body().getTotal_msg().length() != 0) {
                                    HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                } else {
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                }
                            }
                        } else {
                            Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                            if (response.body().getTotal_msg() != null && !response.body().getTotal_msg().equalsIgnoreCase("") && !response.body().getTotal_msg().equalsIgnoreCase("0") && response.body().getTotal_msg().length() != 0) {
                                HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                            } else {
                                HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                            }
                        }
                        // A null or empty data list gives the same no-data state: list hidden,
                        // "see all" hidden, and any earlier results cleared if an adapter exists.
                        if (response.body().getData() != null) {
                            if (response.body().getData().size() > 0) {
                                tvNoDataFound.setVisibility(View.GONE);
                                txtSeeAll.setVisibility(View.VISIBLE);
                                rvSearch.setVisibility(View.VISIBLE);
                                txtSearchLable.setText(activity.getString(R.string.view_all_results_for) + editSearch.getText().toString() + "\"");
                                // The layout manager and animator are set again on every reply
                                // that has data; a one-column grid lays out like a vertical list.
                                rvSearch.setLayoutManager(new GridLayoutManager(activity, 1));
                                rvSearch.setItemAnimator(new DefaultItemAnimator());
                                rvSearch.setHasFixedSize(true);

                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    // Posts whose isHide is "1", compared without case, are left
                                    // out. getIsHide must not be null or this call throws
                                    // NullPointerException.
                                    if (!response.body().getData().get(i).getIsHide().equalsIgnoreCase("1")) {
                                        getUserPostDetailsModelArrayList_Need.add(response.body().getData().get(i));
                                    }
                                }

                                // A new adapter is made on each reply over the same shared list,
                                // and it is registered so its item clicks come back to this
                                // fragment.
                                searchAdapter = new SearchAdapter(activity, getUserPostDetailsModelArrayList_Need);
                                searchAdapter.RegisterInterface(SearchPostFragment.this);
                                rvSearch.setAdapter(searchAdapter);

                                Utils.hideKeyBoard(editSearch, activity);

                                Logger.e("24/08 getUserPostDetailsModelArrayList_Need size ----> ", getUserPostDetailsModelArrayList_Need.size() + "");

                                // Checked after filtering, because a reply whose posts are all
                                // hidden leaves the list empty. In that case the no-data text
                                // shows while rvSearch stays visible with no rows.
                                if (getUserPostDetailsModelArrayList_Need.size() <= 0) {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    txtSeeAll.setVisibility(View.GONE);
                                } else {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    txtSeeAll.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                txtSeeAll.setVisibility(View.GONE);
                                rvSearch.setVisibility(View.GONE);
                                txtSearchLable.setText(activity.getString(R.string.view_all_results_for) + editSearch.getText().toString() + "\"");
                                if (searchAdapter != null) {
                                    getUserPostDetailsModelArrayList_Need.clear();
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            txtSeeAll.setVisibility(View.GONE);
                            rvSearch.setVisibility(View.GONE);
                            txtSearchLable.setText(activity.getString(R.string.view_all_results_for) + editSearch.getText().toString() + "\"");
                            if (searchAdapter != null) {
                                getUserPostDetailsModelArrayList_Need.clear();
                                searchAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Any other reply shows the server's message in an alert under the app
                        // name, and the list is left unchanged.
                        Utils.showAlert(activity, activity.getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserPostDetailsModel> call, Throwable t) {
                // A network or parse failure only removes the progress dialog, with no message and
                // no change to the list.
                HomeActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Stays null until the first reply with data, which is why the clear icon and the empty-result
     * paths check it before clearing the list.
     */
    SearchAdapter searchAdapter = null;
}
