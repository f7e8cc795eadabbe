package com.prinobex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.Constants;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.google.android.gms.maps.GoogleMap;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists "need" posts from the server. The first page replaces the list; later pages are appended
 * to it. It also refreshes the ambassador badge and the notification and message counters owned by
 * FeedFragment and HomeActivity.
 */
public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem,
        CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener,
        ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    RecyclerView rvNeeds;
    NeedsAdapter adapter;

    List<GetUserPostDetailsModel.Datum> itemList;
    RelativeLayout rlNoNeedPostFound;
    TextView tvNoDataFound;
    /**
     * These filters are static, so every instance shares them and they outlive a recreated
     * fragment. Both request methods send them as they stand, and an empty string means the filter
     * is not set.
     */
    public static String str_search = "";
    public static String str_category = "";
    public static String str_radius = "";
    public static String str_search_by_day = "";
    public static String str_select_lat = "", str_select_lng = "";
    public static String str_latest = "";
    public static String str_closest = "";
    int total_post;
    Activity activity;
    String str_page;
    String str_group_members_id;
    /**
     * Sent as the page number by both request methods. Callers set it before each call, because
     * neither method changes it.
     */
    int page_load;
    double latitude = 0, longitude = 0;
    boolean isMap = false;
    private File imgFileEdit;

    private GoogleMap googleMap;

    /**
     * Loads the first page and replaces the contents of itemList with the visible posts. Hiding
     * the progress dialog is the first step of both callbacks, so it never stays up after a reply
     * or a failure.
     */
    public void GetPostDetailsApi() {
        str_page = "1";
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService getTransferList = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String str_lat = "", str_lng = "";
        // Coordinates are sent only when a latitude was picked that is neither empty nor "0.0";
        // otherwise both go as empty strings. str_select_lng is parsed without a check of its own,
        // so it must hold a number whenever str_select_lat does.
        if (str_select_lat != null && !str_select_lat.equalsIgnoreCase("") && str_select_lat.length() != 0 && !str_select_lat.equalsIgnoreCase("0.0")) {
            latitude = Double.parseDouble(str_select_lat);
            longitude = Double.parseDouble(str_select_lng);
            // The values are rebuilt through Double.toString, so "12.50" goes out as "12.5".
            str_lat = "" + latitude;
            str_lng = "" + longitude;
        }
        // An empty radius falls back to Utils.milesTokm(100.0). The result is written into the
        // static field, so later requests keep that default until a caller sets another radius.
        if (str_radius == null || str_radius.equalsIgnoreCase("") || str_radius.length() == 0) {
            str_radius = String.valueOf(Utils.milesTokm(100.0));
        }

        Call<GetUserPostDetailsModel> getProfileCall = getTransferList.GetUserPostDetails(Preferences.GetValues("UserID"),
                "need", "" + page_load, str_search, str_category, str_search_by_day, str_lat, str_lng, str_radius, str_closest, str_latest, str_group_members_id, "1");

        getProfileCall.enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();

                // An unsuccessful HTTP response only hides the dialog. On success the body is read
                // without a null check.
                if (response.isSuccessful()) {
                    // Code -7 records the live version and shows HomeActivity's update dialog. The
                    // list and the counters stay as they were.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            Preferences.SetValues("PROFILE_ISAmbassador", response.body().getAmbassador_badge());
                            // The badge is hidden first, so a badge left from an earlier reply
                            // goes away unless this reply names one whose image resolves.
                            FeedFragment.ivAmbassador.setVisibility(View.GONE);
                            if (!Utils.isValidationEmptyWithNull(response.body().getAmbassador_badge()) &&
                                    Utils.getAmbassadorImage(getActivity(), response.body().getAmbassador_badge()) != null) {
                                FeedFragment.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(getActivity(), response.body().getAmbassador_badge()));
                                FeedFragment.ivAmbassador.setVisibility(View.VISIBLE);
                            }

                            if (response.body().getAppUpdate().getAndroidUpdate().equalsIgnoreCase("1")) {
                                int versionCode = 58;
                                String versionName = "1.8";
                                Logger.e("02/12 versionCodeversionCode ----------> ", versionCode + "");
                                Logger.e("02/12 versionName ----------> ", versionName + "");
                                Logger.e("02/12 response.body().getAppUpdate().getAndroidVersion() ----------> ", "" + response.body().getAppUpdate().getAndroidVersion());
                                // Integer.parseInt throws if the server sends a version that is
                                // not numeric.
                                Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                Integer CurrentAppVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());

                            }

                            // An empty total keeps the previous total_post.
                            if (!Utils.isValidationEmptyWithNull(response.body().getTotal_post())) {
                                total_post = Integer.parseInt(response.body().getTotal_post());
                            }
                            imgFileEdit = null;

                            // The notification count never falls below the stored value. For
                            // example, stored 5 and server 3 shows 5 and keeps 5. Stored 2 and
                            // server 3 stores and shows 3. A count of "0" or an empty count hides
                            // the badge and sets its text to "0". getTotal_noti must be numeric
                            // whenever a stored count exists.
                            if ((Preferences.GetValues("total_notification_count") != null &&
                                    !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") &&
                                    Preferences.GetValues("total_notification_count").length() != 0)) {
                                if (Integer.parseInt(Preferences.GetValues("total_notification_count")) > Integer.parseInt(response.body().getTotal_noti())) {
                                    if ((Preferences.GetValues("total_notification_count") != null &&
                                            !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") &&

                                            !Preferences.GetValues("total_notification_count").equalsIgnoreCase("0") &&
                                            Preferences.GetValues("total_notification_count").length() != 0)) {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                        FeedFragment.tvNotificationBudge.setText(Preferences.GetValues("total_notification_count"));
                                    } else {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                        FeedFragment.tvNotificationBudge.setText("0");
                                    }
                                } else {
                                    Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                    if ((response.body().getTotal_noti() != null &&
                                            !response.body().getTotal_noti().equalsIgnoreCase("") &&
                                            !response.body().getTotal_noti().equalsIgnoreCase("0") &&
                                            response.body().getTotal_noti().length() != 0)) {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                        FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                    } else {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                        FeedFragment.tvNotificationBudge.setText("0");
                                    }
                                }
                            } else {
                                Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                if ((response.body().getTotal_noti() != null &&
                                        !response.body().getTotal_noti().equalsIgnoreCase("") &&
                                        !response.body().getTotal_noti().equalsIgnoreCase("0") &&
                                        response.body().getTotal_noti().length() != 0)) {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                    FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                } else {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                    FeedFragment.tvNotificationBudge.setText("0");
                                }
                            }

                            // The message count is replaced only when the server value is larger.
                            // For example, stored 4 and server 2 shows 4, while stored 4 and
                            // server 6 stores and shows 6. A hidden message badge still gets the
                            // count as its text, not "0".
                            if ((Preferences.GetValues("total_message_count") != null &&
                                    !Preferences.GetValues("total_message_count").equalsIgnoreCase("") &&
                                    Preferences.GetValues("total_message_count").length() != 0)) {
                                if (Integer.parseInt(Preferences.GetValues("total_message_count")) < Integer.parseInt(response.body().getTotal_msg())) {
                                    Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                                    if ((response.body().getTotal_msg() != null &&
                                            !response.body().getTotal_msg().equalsIgnoreCase("") &&
                                            !response.body().getTotal_msg().equalsIgnoreCase("0") &&
                                            response.body().getTotal_msg().length() != 0)) {
                                        HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                    } else {
                                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                        HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                    }
                                } else {
                                    if ((Preferences.GetValues("total_message_count") != null &&
                                            !Preferences.GetValues("total_message_count").equalsIgnoreCase("") &&
                                            !Preferences.GetValues("total_message_count").equalsIgnoreCase("0") &&
                                            Preferences.GetValues("total_message_count").length() != 0)) {
                                        HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                    } else {
                                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                        HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                    }
                                }
                            } else {
                                Preferences.SetValues("total_message_count", response.body().getTotal_msg());

                                if ((response.body().getTotal_msg() != null &&
                                        !response.body().getTotal_msg().equalsIgnoreCase("") &&
                                        !response.body().getTotal_msg().equalsIgnoreCase("0") &&
                                        response.body().getTotal_msg().length() != 0)) {
                                    HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                } else {
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                }
                            }
                            if (response.body().getData() != null) {
                                if (response.body().getData().size() > 0) {
                                    // Cleared before refilling, because a first-page load replaces
                                    // everything shown.
                                    itemList.clear();
                                    rvNeeds.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
                                    for (int i = 0; i < response.body().getData().size(); i++) {
                                        // Posts whose isHide is "1" are never added, and getIsHide
                                        // must be non-null for every item.
                                        if (!response.body().getData().get(i).getIsHide().equalsIgnoreCase("1")) {
                                            itemList.add(response.body().getData().get(i));
                                        }
                                    }
                                    // In both branches the list ends up in ascending order of
                                    // getNum read as an integer, so "10" comes after "9". Any
                                    // non-numeric getNum throws inside the sort.
                                    if (str_closest.equalsIgnoreCase("1")) {
                                        Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                            @Override
                                            public int compare(GetUserPostDetailsModel.Datum o1, GetUserPostDetailsModel.Datum o2) {
                                                return Integer.valueOf(Integer.parseInt(o1.getNum())).compareTo(Integer.parseInt(o2.getNum()));
                                            }
                                        });
                                    } else {
                                        Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                            @Override
                                            public int compare(GetUserPostDetailsModel.Datum o1, GetUserPostDetailsModel.Datum o2) {
                                                return Integer.valueOf(Integer.parseInt(o1.getNum())).compareTo(Integer.parseInt(o2.getNum()));
                                            }
                                        });
                                    }
                                    // A new adapter is built on every first-page load. Load-more
                                    // appends to the same itemList and notifies this adapter
                                    // instance.
                                    adapter = new NeedsAdapter(activity, itemList, NeedsFragment.this);
                                    adapter.RegisterInterface(NeedsFragment.this);
                                    rvNeeds.setAdapter(adapter);

                                    if (itemList.size() == 1) {
                                        if (itemList.get(0).getIsHide().equalsIgnoreCase("1")) {
                                            rvNeeds.setVisibility(View.GONE);
                                            tvNoDataFound.setVisibility(View.GONE);
                                            rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                        } else {
                                            rvNeeds.setVisibility(View.VISIBLE);
                                            tvNoDataFound.setVisibility(View.GONE);
                                            rlNoNeedPostFound.setVisibility(View.GONE);
                                        }

                                    }

                                    // The map is dropped and GetLocation runs again so that
                                    // markers follow the new list.
                                    if (isMap) {
                                        googleMap = null;
                                        GetLocation();
                                    }
                                    // Visibility depends on the filtered list. If every returned
                                    // post was hidden, the empty-state layout shows even though
                                    // the server sent data.
                                    if (itemList.size() > 0) {
                                        rvNeeds.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        rlNoNeedPostFound.setVisibility(View.GONE);
                                    } else {
                                        rvNeeds.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    rvNeeds.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                    // The adapter is still null if no earlier load filled the
                                    // list. The resulting NullPointerException is caught here
                                    // after the list has already been cleared.
                                    try {
                                        if (itemList != null) {
                                            itemList.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (isMap) {
                                        googleMap = null;
                                        GetLocation();
                                    }
                                }
                            } else {
                                rvNeeds.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.GONE);
                                rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                try {
                                    if (itemList != null) {
                                        itemList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (isMap) {
                                    googleMap = null;
                                    GetLocation();
                                }
                            }

                        } else {
                            // If Result is anything other than "True", the server message is shown
                            // and the current list stays as it is.
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserPostDetailsModel> call, Throwable t) {
                // A network failure only hides the dialog. The list, the badges and the filters
                // keep their previous state.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }

    /**
     * This dialog cannot be cancelled or dismissed by touching outside it, so the update button is
     * the only action it offers. The transparent background lets the layout's own shape show.
     */
    private void OpenUpdateAppDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_application);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("");

        TextView tvUpdate = dialog.findViewById(R.id.tvUpdate);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPlayStoreForUpdate();
            }
        });
        dialog.show();
    }

    /**
     * Tries the market: scheme first and falls back to the web store page when no installed app
     * handles it. The result comes back under Constants.Update_App_Request_Code.
     */
    private void OpenPlayStoreForUpdate() {
        final String appPackageName = activity.getPackageName();
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), Constants.Update_App_Request_Code);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), Constants.Update_App_Request_Code);
        }
    }

    /**
     * Appends the next page to itemList without clearing it. Unlike the first-page load, it does
     * not touch the ambassador badge, the counters or total_post.
     */
    public void GetLoadMorePostDetailsApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService getTransferList = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);

        String str_lat = "", str_lng = "";
        if (str_select_lat != null && !str_select_lat.equalsIgnoreCase("") && str_select_lat.length() != 0 && !str_select_lat.equalsIgnoreCase("0.0")) {

            latitude = Double.parseDouble(str_select_lat);
            longitude = Double.parseDouble(str_select_lng);
            str_lat = "" + latitude;
            str_lng = "" + longitude;
        }
        if (str_radius == null || str_radius.equalsIgnoreCase("") || str_radius.length() == 0) {
            str_radius = String.valueOf(Utils.milesTokm(100.0));
        }

        Call<GetUserPostDetailsModel> getProfileCall = getTransferList.GetUserPostDetails(Preferences.GetValues("UserID"), "need", "" + page_load, str_search, str_category, str_search_by_day,
                str_lat, str_lng, str_radius, str_closest, str_latest, str_group_members_id, "1");

        getProfileCall.enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if (response.body().getResponseCode() == 7) {
                        Utils.ClearUserOldData();
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            imgFileEdit = null;

                            // A null or empty page leaves the list and all visibility untouched.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    if (!response.body().getData().get(i).getIsHide().equalsIgnoreCase("1")) {
                                        itemList.add(response.body().getData().get(i));
                                    }
                                }
                                // The whole list is sorted again after appending, so new posts can
                                // land among the existing ones rather than only at the end.
                                if (str_closest.equalsIgnoreCase("1")) {
                                    Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                        @Override
                                        public int compare(GetUserPostDetailsModel.Datum o1, GetUserPostDetailsModel.Datum o2) {
                                            return Integer.valueOf(Integer.parseInt(o1.getNum())).compareTo(Integer.parseInt(o2.getNum()));
                                        }
                                    });
                                } else {
                                    Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                        @Override
                                        public int compare(GetUserPostDetailsModel.Datum o1, GetUserPostDetailsModel.Datum o2) {
                                            return Integer.valueOf(Integer.parseInt(o1.getNum())).compareTo(Integer.parseInt(o2.getNum()));
                                        }
                                    });
                                }
                                // With no adapter from a first-page load, the posts are appended
                                // to the list but nothing is redrawn.
                                if (itemList != null && itemList.size() > 0 && adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                if (isMap) {
                                    googleMap = null;
                                    GetLocation();
                                }
                                // Hidden posts were filtered out, so this branch is reached only
                                // when itemList was already empty before this page and every post
                                // on the page was hidden.
                                if (itemList == null || itemList.size() <= 0) {
                                    rvNeeds.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.VISIBLE);
                                } else {
                                    rvNeeds.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserPostDetailsModel> call, Throwable t) {
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });

    }
}
