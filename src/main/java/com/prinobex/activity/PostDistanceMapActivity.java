/*
 * Shows one post on a map and fills in its distance from the device. onCreate parses the post
 * coordinates from the extras and stops with an alert if either is missing or not a number. It
 * then sets the title and owner labels, reuses or adds the map fragment and asks it for the map,
 * where onMapReady drops the marker and moves the camera. Separately, a usable GPS fix starts
 * CallGoogleMapsDistanceCalculateApiNew, whose reply writes tvMiles. The map and distance
 * callbacks can finish in either order: both read the coordinates set beforehand, and each writes
 * only its own views.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.prinobex.R;
import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.DistanceCalculateGoogleApiNewResponse;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Where a post is and how far it is from here. Opened from a post's address with the extras
 * "postLatitude", "postLongitude" (numeric Strings), "postTitle" and "postOwnerName"; the callers
 * have already checked the location permission and that location is on. The post gets a marker on
 * the map, and the distance from the device position to the post comes from the distance matrix
 * route in metres and is shown in miles, as on the feed map card.
 */
public class PostDistanceMapActivity extends BaseActivity {

    Activity activity;
    TextView tvPostTitle, tvPostOwnerName, tvMiles;
    SupportMapFragment mapFragment;
    /**
     * Set only inside onMapReady, so it is null until the map is ready.
     */
    GoogleMap googleMap;
    String postTitle = "", postOwnerName = "";
    /**
     * Stay 0 when parsing fails, but onCreate returns before anything reads them.
     */
    double postLatitude = 0, postLongitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_post_distance_map);
        activity = this;

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvPostTitle = findViewById(R.id.tvPostTitle);
        tvPostOwnerName = findViewById(R.id.tvPostOwnerName);
        tvMiles = findViewById(R.id.tvMiles);

        postTitle = getIntent().getStringExtra("postTitle");
        postOwnerName = getIntent().getStringExtra("postOwnerName");
        // The post position must be numeric; without it there is nothing to show.
        try {
            // A missing extra makes parseDouble throw NullPointerException and text such as "abc"
            // throws NumberFormatException; both land in the catch.
            postLatitude = Double.parseDouble(getIntent().getStringExtra("postLatitude"));
            postLongitude = Double.parseDouble(getIntent().getStringExtra("postLongitude"));
        } catch (Exception e) {
            Utils.showAlertWithFinish(activity, getString(R.string.app_name), getString(R.string.technical_problem_try_again), true);
            // Returning skips the map and the distance request, which would otherwise use the 0,0
            // defaults.
            return;
        }

        if (!Utils.isValidationEmptyWithNull(postTitle)) {
            tvPostTitle.setText(Utils.FirstCharacterCapitalEveryWords(postTitle));
        }
        if (!Utils.isValidationEmptyWithNull(postOwnerName)) {
            tvPostOwnerName.setText(postOwnerName);
        }

        // A map fragment already in flPostMap, such as one restored after recreation, is reused;
        // otherwise a new one is added.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.flPostMap);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.flPostMap, mapFragment).commit();
        }
        // getMapAsync holds the callback until the map is ready, so asking right after the commit
        // is fine.
        initilizeMap();

        // Distance from the device's last known position. Without a position the post is shown
        // as too far, as on the feed map card.
        GPSTracker gps = new GPSTracker(activity);
        // A position of exactly 0,0 counts as no fix, so a device without a last known position
        // shows the too-far text.
        if (gps.canGetLocation() && !(gps.getLatitude() == 0 && gps.getLongitude() == 0)) {
            // With no connection nothing is requested and tvMiles keeps its layout text.
            if (Utils.isNetworkAvailable(activity, true, false)) {
                CallGoogleMapsDistanceCalculateApiNew(gps.getLatitude(), gps.getLongitude(), postLatitude, postLongitude);
            }
        } else {
            tvMiles.setText(getString(R.string.to_far));
        }
    }

    private void initilizeMap() {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                // The marker takes the capitalised title and the owner name as its info window
                // texts; either is left off when empty.
                LatLng latLng = new LatLng(postLatitude, postLongitude);
                MarkerOptions markerOptions = new MarkerOptions();
                if (!Utils.isValidationEmptyWithNull(postTitle)) {
                    markerOptions.title(Utils.FirstCharacterCapitalEveryWords(postTitle));
                }
                if (!Utils.isValidationEmptyWithNull(postOwnerName)) {
                    markerOptions.snippet(postOwnerName);
                }
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                googleMap.addMarker(markerOptions);

                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(14).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                // The device position is drawn only with a location permission.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Without fine or coarse permission the marker and camera stay, but the device
                    // dot and the my-location button are not enabled, since setMyLocationEnabled
                    // needs one of them.
                    return;
                }
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            }
        });
    }

    /**
     * The reply gives the distance in metres; any missing level of rows, elements or distance
     * shows the too-far text.
     */
    public void CallGoogleMapsDistanceCalculateApiNew(double dLatitude, double dLongitude, double depLatitude, double depLongitude) {

        // Sends both positions as "lat,lng" text built from the doubles; for example, a device at
        // 51.5,-0.12 and a post at 51.52,-0.1 give origin "51.5,-0.12" and destination
        // "51.52,-0.1".
        GetDataService apiService = RetrofitClientInstance.ApiClient_Google_Directions_New().create(GetDataService.class);
        String sOrigin = dLatitude + "," + dLongitude;
        String sDestination = depLatitude + "," + depLongitude;
        String key = "YOUR_GOOGLE_MAPS_API_KEY";

        Call<DistanceCalculateGoogleApiNewResponse> userCall = apiService.getDistanceGoogleMapsApiFromLatLon_New(sOrigin, sDestination, key);
        userCall.enqueue(new Callback<DistanceCalculateGoogleApiNewResponse>() {
            @Override
            public void onResponse(Call<DistanceCalculateGoogleApiNewResponse> call, Response<DistanceCalculateGoogleApiNewResponse> response) {
                // A failed status or an empty body leaves tvMiles unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    DistanceCalculateGoogleApiNewResponse body = response.body();
                    if (body.getRows() != null && body.getRows().size() > 0 && body.getRows().get(0) != null
                            && body.getRows().get(0).getElements() != null && body.getRows().get(0).getElements().size() > 0
                            && body.getRows().get(0).getElements().get(0) != null
                            && body.getRows().get(0).getElements().get(0).getDistance() != null
                            && body.getRows().get(0).getElements().get(0).getDistance().getValue() != null) {
                        // The metre value is read through its text form into a double, converted
                        // by Utils.MetersTomiles and formatted by Utils.SetTwoPointDecimal before
                        // the miles label is appended.
                        Double mlls = Utils.MetersTomiles(Double.parseDouble(body.getRows().get(0).getElements().get(0).getDistance().getValue().toString()));
                        tvMiles.setText(Utils.SetTwoPointDecimal(mlls) + " " + getString(R.string.miles));
                    } else {
                        tvMiles.setText(getString(R.string.to_far));
                    }
                }
            }

            @Override
            public void onFailure(Call<DistanceCalculateGoogleApiNewResponse> call, Throwable t) {
                // A failed request is only logged, so tvMiles keeps whatever it showed before.
                Logger.e("17/07 ====> ", "Unable to submit post to API.");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so that the reverse slide replaces the default exit animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared while this screen is in front.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app as in the background and stores the current time in milliseconds as text;
        // onStop writes the same keys.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when another screen covers this one, so the timestamp is refreshed then
        // too.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
