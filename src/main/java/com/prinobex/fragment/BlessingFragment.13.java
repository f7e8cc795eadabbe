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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists "bless" posts page by page, filtered by the static fields below, and can also show them on
 * a map.
 */
public class BlessingFragment extends Fragment implements BlessingAdapter.ClickItem, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener,
        CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener {

    /**
     * These fields are static, so filter state is shared by every instance and survives recreating
     * the fragment.
     */
    public static String str_radius = "",str_closest = "",str_latest = "",str_search = "",str_category = "", str_select_lat = "", str_select_lng = "", str_search_by_day = "";
    Activity activity;

    RecyclerView rvNeeds;
    RelativeLayout rlNoNeedPostFound;
    TextView tvNoDataFound;

    BlessingAdapter adapter;
    List<GetUserPostDetailsModel.Datum> itemList;


    int page_load;

    boolean isMap;

    private GoogleMap googleMap;



    private File imgFileEditExperience;


    double latitude, longitude;

    String str_group_members_id;

    /**
     * Fetches page page_load and appends its posts to itemList. The caller advances page_load;
     * this method never changes it.
     */
    public void GetLoadMorePostDetailsApi() {
        HomeActivity.ShowProgressDialog(activity, getString(R.string.Loading));
        GetDataService apiService = RetrofitClientInstance.ApiClient_Post(Preferences.GetValues("TOKEN")).create(GetDataService.class);
        String str_lat = "", str_lng = "";
        // Coordinates are sent only when a selected latitude is set and is not "0.0". Otherwise
        // both go as empty strings. When the latitude is set, str_select_lng must also parse as a
        // double, or this throws.
        if (str_select_lat!=null && !str_select_lat.equalsIgnoreCase("") && str_select_lat.length()!=0 && !str_select_lat.equalsIgnoreCase("0.0")) {
            latitude = Double.parseDouble(str_select_lat);
            longitude = Double.parseDouble(str_select_lng);


            str_lat = latitude+"";
            str_lng = longitude+"";
        }

        // An empty radius falls back to Utils.milesTokm(100D). The default is written into the
        // static field, so later calls reuse it.
        if(str_radius==null || str_radius.equalsIgnoreCase("") || str_radius.length()==0){
            str_radius=String.valueOf(Utils.milesTokm(100D));
        }

        Call<GetUserPostDetailsModel> call = apiService.GetUserPostDetails(Preferences.GetValues("UserID"), "bless", page_load+"", str_search, str_category, str_search_by_day, ""+str_lat, ""+str_lng, str_radius,str_closest,str_latest,str_group_members_id, "1");

        call.enqueue(new Callback<GetUserPostDetailsModel>() {
            @Override
            public void onResponse(Call<GetUserPostDetailsModel> call, Response<GetUserPostDetailsModel> response) {
                // The dialog is hidden here and in onFailure. A non-successful HTTP response does
                // nothing more than this.
                HomeActivity.hideProgressDialog();

                if (response.isSuccessful()) {
                	
                	// For code -7 the list is not updated. The server's Android version is stored
                	// and the update dialog is shown.
                	if (response.body().getResponseCode() == -7) {
                        Constants.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        HomeActivity.OpenUpdateAppDialog(activity);
                    } else if(response.body().getResponseCode()==7){
                		
						// For code 7 MainActivity is started in a new, cleared task and this
						// activity is finished.
						activity.startActivity(new Intent(activity, MainActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            activity.finish();
                        
                    } else {

                        // Any result other than "True", ignoring case, shows the server's message
                        // instead of loading data.
                        if (response.body().getResult().equalsIgnoreCase("True")) {

                            imgFileEditExperience = null;

                            /**Notification badge**/
                            if (Preferences.GetValues("total_notification_count")!=null && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") && Preferences.GetValues("total_notification_count").length()!=0) {
                                // The stored count is replaced only when the server count is equal
                                // or higher. For example, stored 5 and server 3 still shows 5.
                                // Both values must parse as ints.
                                if (Integer.parseInt(Preferences.GetValues("total_notification_count")) <= Integer.parseInt(response.body().getTotal_noti())) {
                                    Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                    if (response.body().getTotal_noti()!=null && !response.body().getTotal_noti().equalsIgnoreCase("") && !response.body().getTotal_noti().equalsIgnoreCase("0") && response.body().getTotal_noti().length()!=0) {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                        FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                    } else {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                        FeedFragment.tvNotificationBudge.setText("0");
                                    }
                                } else {
                                    if (Preferences.GetValues("total_notification_count")!=null && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("0") && Preferences.GetValues("total_notification_count").length()!=0) {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                        FeedFragment.tvNotificationBudge.setText(Preferences.GetValues("total_notification_count"));
                                    } else {
                                        FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                        FeedFragment.tvNotificationBudge.setText("0");
                                    }
                                }
                            } else {
                                Preferences.SetValues("total_notification_count", response.body().getTotal_noti());
                                if (response.body().getTotal_noti()!=null && !response.body().getTotal_noti().equalsIgnoreCase("") && !response.body().getTotal_noti().equalsIgnoreCase("0") && response.body().getTotal_noti().length()!=0) {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.VISIBLE);
                                    FeedFragment.tvNotificationBudge.setText(response.body().getTotal_noti());
                                } else {
                                    FeedFragment.tvNotificationBudge.setVisibility(View.GONE);
                                    FeedFragment.tvNotificationBudge.setText("0");
                                }
                            }

                            /**Message total count**/
                            if (Preferences.GetValues("total_message_count")!=null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && Preferences.GetValues("total_message_count").length()!=0) {
                                // This is the reverse of the notification rule: the stored count
                                // is kept when it is equal or higher. For example, stored 4 and
                                // server 2 stays 4. Server 6 replaces it.
                                if (Integer.parseInt(Preferences.GetValues("total_message_count")) >= Integer.parseInt(response.body().getTotal_msg())) {
                                    if (Preferences.GetValues("total_message_count")!=null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && !Preferences.GetValues("total_message_count").equalsIgnoreCase("0") && Preferences.GetValues("total_message_count").length()!=0) {
                                        HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                    } else {
                                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                        // The text is set even while the badge is hidden, so it
                                        // still holds the count.
                                        HomeActivity.tvMessageBudge.setText(Preferences.GetValues("total_message_count"));
                                    }
                                } else {
                                    Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                                    if (response.body().getTotal_msg()!=null && !response.body().getTotal_msg().equalsIgnoreCase("") && !response.body().getTotal_msg().equalsIgnoreCase("0") && response.body().getTotal_msg().length()!=0) {
                                        HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                        HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                    } else {
                                        HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                        HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                    }
                                }
                            } else {
                                Preferences.SetValues("total_message_count", response.body().getTotal_msg());
                                if (response.body().getTotal_msg()!=null && !response.body().getTotal_msg().equalsIgnoreCase("") && !response.body().getTotal_msg().equalsIgnoreCase("0") && response.body().getTotal_msg().length()!=0) {
                                    HomeActivity.tvMessageBudge.setVisibility(View.VISIBLE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                } else {
                                    HomeActivity.tvMessageBudge.setVisibility(View.GONE);
                                    HomeActivity.tvMessageBudge.setText(response.body().getTotal_msg());
                                }
                            }

                            if (response.body().getData() != null && response.body().getData().size() > 0) {

                                for (int i = 0; i < response.body().getData().size(); i++) {
                                	// Posts with isHide "1" are skipped. Posts are appended, so
                                	// pages accumulate and nothing removes repeats. getIsHide must
                                	// not be null.
                                	if(!response.body().getData().get(i).getIsHide().equalsIgnoreCase("1")){
                                		itemList.add(response.body().getData().get(i));
                                	}
                                }
                                // The whole accumulated list is re-sorted ascending by num after
                                // each page, so earlier rows can move. Every num must parse as an
                                // int, or the sort throws.
                                if(str_closest.equalsIgnoreCase("1")){
                                	Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
		                    	        @Override
		                    	        public int compare(GetUserPostDetailsModel.Datum item1, GetUserPostDetailsModel.Datum item2)
		                    	        {
		                    	            return Integer.valueOf(Integer.parseInt(item1.getNum())).compareTo(Integer.valueOf(Integer.parseInt(item2.getNum()))) ;
		                    	        }
		                    	    });
                                }else{
                                	
                                	Collections.sort(itemList, new Comparator<GetUserPostDetailsModel.Datum>() {
		                    	        @Override
		                    	        public int compare(GetUserPostDetailsModel.Datum item1, GetUserPostDetailsModel.Datum item2)
		                    	        {
		                    	        	return Integer.valueOf(Integer.parseInt(item1.getNum())).compareTo(Integer.valueOf(Integer.parseInt(item2.getNum()))) ;
		                    	        }
		                    	    });
                                }
                                
                                // The adapter is notified only if it exists and the list is
                                // non-empty.
                                if(itemList!=null && itemList.size()>0) {
                                	if(adapter!=null) {
                                		adapter.notifyDataSetChanged();
                                	}
                                }
                                    // In map mode googleMap is cleared before GetLocation() runs.
                                    if(isMap) {
                                    	googleMap = null;
                                    	GetLocation();
                                    }


                                // This runs only when the page had data. An empty or null page
                                // leaves visibility as it was.
                                if (itemList == null || itemList.size() <= 0) {
                                    rvNeeds.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    rlNoNeedPostFound.setVisibility(View.GONE);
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
                // A failure only logs and hides the dialog. itemList and the views are left
                // unchanged.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
                HomeActivity.hideProgressDialog();
            }
        });
    }
    

	/**
	 * Needs googleMap to be non-null. The 0.5, 0.5 anchor centres the green default marker on the
	 * position.
	 */
	protected void createMarker(double latitude, double longitude, String title,
			String snippet) {

		googleMap.addMarker(new MarkerOptions()
				.position(new LatLng(latitude, longitude)).anchor(0.5f, 0.5f)
				.title(title).snippet(snippet)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
	}


}
