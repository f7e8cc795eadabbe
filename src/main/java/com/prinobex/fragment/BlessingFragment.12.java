package com.prinobex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.prinobex.adapter.BlessingAdapter;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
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
 * Fragment that lists "bless" posts in a RecyclerView and acts as the callback target for its
 * list, image-slider, category-filter and edit-image adapters.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem , ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener , CategoryFilterAdapter.subCatClick , EditPostImageListAdapter.AddPostImageListAdapterListener {

    Activity activity;
    RecyclerView rvNeeds;
    /**
     * These filters are static, so they outlive any one fragment and are shared by every instance;
     * GetPostDetailsApi reads them when it builds the request, so whatever was set last is what
     * gets sent.
     */
    public static String str_search = "" , str_category ="" , str_search_by_day = "" , str_select_lat = "" , str_select_lng = "" , str_radius ="" , str_closest = "" , str_latest = "";

    BlessingAdapter adapter;
    List<GetUserPostDetailsModel.Datum> itemList;

    private GoogleMap googleMap;
    private File imgFileEditExperience;

    boolean isMap;
    double latitude;
    double longitude;

    String str_page;
    int page_load;
    RelativeLayout rlNoNeedPostFound;
    TextView tvNoDataFound;

    int total_post;

    String str_group_members_id;

    /**
     * Loads the post list using the current static filters and replaces the whole list with the
     * result. The page number sent is page_load. The progress dialog is hidden on every response
     * and on failure.
     */
    public void GetPostDetailsApi(){
        str_page = "1";
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService service = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String latutude_str = "";
        String longitude_str = "";
        // A location is sent only when a latitude is set and is not "0.0". Otherwise both latitude
        // and longitude go out as empty strings.
        if (str_select_lat != null && !str_select_lat.equalsIgnoreCase("") && str_select_lat.length() != 0 && !str_select_lat.equalsIgnoreCase("0.0")){
            latitude = Double.parseDouble(str_select_lat);
            longitude = Double.parseDouble(str_select_lng);

            latutude_str = latitude+"";
            longitude_str = longitude+"";
        }
        // When no radius is set, a default of 100 miles, passed through Utils.milesTokm, is
        // written back into the static str_radius, so later requests keep using it.
        if (str_radius != null && !str_radius.equalsIgnoreCase("") &&str_radius.length() != 0){

        } else {
            str_radius = String.valueOf(Utils.milesTokm(100));
        }
        Call<GetUserPostDetailsModel> resultCall = service.GetUserPostDetails(Preferences.GetValues("UserID"), "bless", ""+ page_load, str_search, str_category, str_search_by_day, ""+latutude_str, ""+longitude_str, str_radius, str_closest, str_latest, str_group_members_id, "1");
        resultCall.enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                HomeActivity.hideProgressDialog();
                // A non-2xx HTTP response only hides the dialog; the list and badges stay as they
                // were.
                if (response.isSuccessful()) {
                    // The response codes are checked before the result flag, so -7 (update dialog)
                    // and 7 (restart at MainActivity in a cleared task) take priority over a
                    // "True" result. The version must parse as an int, or parseInt throws.
                    if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);

                    } else if (response.body().getResponseCode() == 7) {
                        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else if (response.body().getResult().equalsIgnoreCase("True")) {
                        // The badge value is always stored. The icon is hidden first and shown
                        // again only when the badge is non-empty and Utils returns a drawable for
                        // it.
                        Preferences.SetValues("PROFILE_ISAmbassador",response.body().getAmbassador_badge());
                        FeedFragment.ivAmbassador.setVisibility(View.GONE);
                        if (!Utils.isValidationEmptyWithNull(response.body().getAmbassador_badge())) {
                            if (Utils.getAmbassadorImage(getActivity(), response.body().getAmbassador_badge()) != null) {
                                FeedFragment.ivAmbassador.setImageDrawable(Utils.getAmbassadorImage(getActivity(), response.body().getAmbassador_badge()));
                                FeedFragment.ivAmbassador.setVisibility(View.VISIBLE);
                            }
                        }
                        // If total_post is empty or null, the previous total_post is kept.
                        if (!Utils.isValidationEmptyWithNull(response.body().getTotal_post())) {
                            total_post = Integer.parseInt(response.body().getTotal_post());
                        }

                        imgFileEditExperience = null;
                        // The notification badge keeps the larger count. Example: stored "5" and
                        // server "3" shows 5 and leaves the preference unchanged; stored "2" and
                        // server "3" stores and shows 3. A count of "0" hides the badge.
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
                            Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                            if (response.body().getTotal_noti() != null && !response.body().getTotal_noti().equalsIgnoreCase("") && !response.body().getTotal_noti().equalsIgnoreCase("0") && response.body().getTotal_noti().length() != 0) {
                                FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                            } else {
                                FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                FeedFragment.tvNotificationBudge.setText("0");
                            }
                        }

                        // This works like the notification count, but with >=, so an equal server
                        // count also keeps the stored value. When the badge is hidden, its text is
                        // still set to the count.
                        if (Preferences.GetValues("total_message_count") != null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && Preferences.GetValues("total_message_count").length() != 0) {
                            if (Integer.parseInt(Preferences.GetValues("total_message_count")) >= Integer.parseInt(response.body().getTotal_msg())) {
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

                        if (response.body().getData() != null) {
                            if (response.body().getData().size() > 0) {

                                // The list is cleared in place and refilled, so the list instance
                                // itself stays the same across loads.
                                itemList.clear();
                                rvNeeds.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);
                                rlNoNeedPostFound.setVisibility(View.GONE);

                                Logger.e("02/08 Without Remove Bless Item List size ====> ", ""+itemList.size());
                                // hidden posts are left out of the list
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    // Posts whose isHide is "1" are skipped, so itemList can end
                                    // up smaller than the response data, or even empty.
                                    if (!response.body().getData().get(i).getIsHide().equalsIgnoreCase("1")) {
                                        itemList.add(response.body().getData().get(i));
                                    }
                                }
                                // Both branches sort itemList ascending by getNum parsed as an
                                // int. Example: nums "10", "2", "7" give the order 2, 7, 10. A
                                // non-numeric num throws NumberFormatException during the sort.
                                if (str_closest.equalsIgnoreCase("1")) {
                                    Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                        @Override
                                        public int compare(GetUserPostDetailsModel.Datum lhs, GetUserPostDetailsModel.Datum rhs) {
                                            return Integer.valueOf(Integer.parseInt(lhs.getNum())).compareTo(Integer.parseInt(rhs.getNum()));
                                        }
                                    });
                                } else {
                                    Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
                                        @Override
                                        public int compare(GetUserPostDetailsModel.Datum lhs, GetUserPostDetailsModel.Datum rhs) {
                                            return Integer.valueOf(Integer.parseInt(lhs.getNum())).compareTo(Integer.parseInt(rhs.getNum()));
                                        }
                                    });
                                }
                                // A new adapter is built on every successful non-empty load, and
                                // this fragment is registered on it for item callbacks.
                                adapter = new BlessingAdapter(activity, itemList, BlessingFragment.this);
                                adapter.RegisterInterface(BlessingFragment.this);
                                rvNeeds.setAdapter(adapter);

                                if (itemList.size()==1) {
                                    if (itemList.get(0).getIsHide().equalsIgnoreCase("1")) {
                                        rvNeeds.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        rlNoNeedPostFound.setVisibility(View.GONE);
                                    } else {
                                        rvNeeds.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        rlNoNeedPostFound.setVisibility(View.GONE);
                                    }
                                }

                                // In map mode, googleMap is set to null before GetLocation is
                                // called. All three result branches do this.
                                if (isMap) {
                                    googleMap = null;
                                    GetLocation();
                                }
                                Logger.e("02/08 Final Bless ItemList size ====> ", ""+itemList.size());
                                // Visibility is decided by the filtered list. When every returned
                                // post is hidden, the no-data text shows even though the server
                                // sent data.
                                if (itemList.size() > 0) {
                                    rvNeeds.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
                                } else {
                                    rvNeeds.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
                                }
                            } else {
                                rvNeeds.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                rlNoNeedPostFound.setVisibility(View.GONE);

                                // The adapter is still null if no non-empty load has happened yet.
                                // The catch absorbs that exception, so clearing the list is enough
                                // in that case.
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
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            rlNoNeedPostFound.setVisibility(View.GONE);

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
                        // For any other result, the server's message is shown as an alert with the
                        // app name as its title.
                        Utils.showAlert(activity, getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserPostDetailsModel> call, Throwable t) {
                // On a network or parse failure, the dialog is hidden and the current list stays
                // on screen.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }
}
