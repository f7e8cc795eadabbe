package com.prinobex.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.DistanceCalculateGoogleApiNewResponse;
import com.prinobex.adapter.CategoryFilterAdapter;
import com.prinobex.adapter.EditPostImageListAdapter;
import com.prinobex.adapter.NeedsAdapter;
import com.prinobex.adapter.ViewPager_post_Image_Sliding_Adapter;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NeedsFragment extends Fragment implements NeedsAdapter.ClickItem, CategoryFilterAdapter.subCatClick, EditPostImageListAdapter.AddPostImageListAdapterListener, ViewPager_post_Image_Sliding_Adapter.ImageZoomInterfaceListener {

    Activity activity;
    TextView tvMiles;
    /**
     * Runs asynchronously and writes the result into tvMiles on response, so activity and tvMiles
     * must be set before the reply arrives.
     */
    public void CallGoogleMapsDistanceCalculateApiNew(double dLatitude, double dLongitude, double depLatitude, double depLongitude) {

        GetDataService apiService = RetrofitClientInstance.ApiClient_Google_Directions_New().create(GetDataService.class);

        // Coordinates go as "lat,lng" text; for example 12.5 and 77.25 become "12.5,77.25".
        String sOrigin = dLatitude + "," + dLongitude;
        String sDestination = depLatitude + "," + depLongitude;
        String key = "YOUR_GOOGLE_MAPS_API_KEY";

        Call<DistanceCalculateGoogleApiNewResponse> userCall = apiService.getDistanceGoogleMapsApiFromLatLon_New("" + sOrigin, "" + sDestination, "" + key);

        userCall.enqueue(new Callback<DistanceCalculateGoogleApiNewResponse>() {
            @Override
            public void onResponse(Call<DistanceCalculateGoogleApiNewResponse> call, Response<DistanceCalculateGoogleApiNewResponse> response) {

                // An unsuccessful response or a missing body leaves tvMiles unchanged.
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getRows() != null && response.body().getRows().size() > 0) {
                        // Each missing level of rows, elements or distance falls back to the same
                        // to_far text.
                        if (response.body().getRows().get(0) == null) {

                            tvMiles.setText(activity.getString(R.string.to_far));

                        } else if (response.body().getRows().get(0).getElements() != null && response.body().getRows().get(0).getElements().size() > 0) {

                            if (response.body().getRows().get(0).getElements().get(0) == null) {

                                tvMiles.setText(activity.getString(R.string.to_far));

                            } else if (response.body().getRows().get(0).getElements().get(0).getDistance() == null) {

                                tvMiles.setText(activity.getString(R.string.to_far));

                            } else if (response.body().getRows().get(0).getElements().get(0).getDistance().getValue() == null) {

                                tvMiles.setText(activity.getString(R.string.to_far));

                            } else {
                                // A value that Double.parseDouble cannot read is caught here and
                                // leaves tvMiles unchanged.
                                try {
                                    String value = response.body().getRows().get(0).getElements().get(0).getDistance().getValue().toString();
                                    // The value is turned into text first, so blank text or the
                                    // literal text "null" is also treated as no distance.
                                    if (value != null && !value.equalsIgnoreCase("") && value.length() != 0 && !value.equalsIgnoreCase("null")) {
                                        // distance comes in meters; show it in miles
                                        Double mlls = Utils.MetersTomiles(Double.parseDouble(value));
                                        tvMiles.setText(Utils.SetTwoPointDecimal(mlls) + " " + activity.getString(R.string.miles));
                                    } else {
                                        tvMiles.setText(activity.getString(R.string.to_far));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            tvMiles.setText(activity.getString(R.string.to_far));
                        }
                    } else {
                        tvMiles.setText(activity.getString(R.string.to_far));
                    }
                }
            }


            @Override
            public void onFailure(Call<DistanceCalculateGoogleApiNewResponse> call, Throwable t) {
                // A transport failure is only logged and tvMiles keeps its previous text.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });

    }

    double latitude, longitude;

    /**
     * Reads one position into latitude and longitude; it does nothing without permission, with GPS
     * off or with no location.
     */
    public void GetLocation() {
        if (checkLocationPermission()) {
            GPSTracker gps1 = new GPSTracker(activity);
            if (!gps1.isgpsenabled() || !gps1.canGetLocation()) {

            } else {
                latitude = gps1.getLatitude();
                longitude = gps1.getLongitude();
                Logger.e("26/07 latitude ----> ", latitude + "");
                Logger.e("26/07 longitude ----> ", longitude + "");
                // A reading of exactly (0.0, 0.0) is treated as no fix, so the map is not set up.
                if (!(latitude == 0.0 && longitude == 0.0)) {
                    initilizeMap();
                }
            }
        }

    }

    /**
     * Returns true only when both coarse and fine location are granted.
     */
    private boolean checkLocationPermission() {
        boolean hasCoarseLocationPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasFineLocationPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (hasCoarseLocationPermission&&hasFineLocationPermission) {
            return true;
        } else {
            return false;
        }
    }

}
