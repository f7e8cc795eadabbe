/*
 * Lets the user pick a location on a map or from place suggestions and hands the chosen
 * coordinates back to the caller. It also saves them in Preferences and, outside the community
 * resources mode, in static fields of NeedsFragment, MeetsFragment and BlessingFragment. Startup
 * is a chain: the GoogleApiClient connects, onConnected asks for both location permissions,
 * GetLocation reads a GPS fix and initilizeMap loads the map centred there; if location is off,
 * enableGpsService shows the settings dialog and onActivityResult restarts the permission step.
 * Once the map is ready, each camera-idle event copies the map centre into latitude and longitude
 * and reverse-geocodes it into the search field, while picking a suggestion fetches that place and
 * moves the camera. The flags SelectFromPlacesApi and IsFirstTimeLoad keep a picked suggestion or
 * a saved address from being overwritten by geocoded text.
 */
package com.prinobex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.prinobex.R;
import com.prinobex.adapter.PlaceArrayNewAdapter;
import com.prinobex.common.GPSTracker;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.prinobex.fragment.BlessingFragment;
import com.prinobex.fragment.MeetsFragment;
import com.prinobex.fragment.NeedsFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ChangeLocationActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Delay in milliseconds between the location-settings dialog returning RESULT_OK and
     * re-running the permission step; onActivityResult posts it through a Handler.
     */
    private static int LOCATION_TIME_OUT = 750;
    /**
     * Client id passed to enableAutoManage, which ties the GoogleApiClient's connect and
     * disconnect to this activity's lifecycle.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    /**
     * The point the Set Location button returns. It starts at 0, is filled from GPS by
     * GetLocation, then is overwritten by every camera-idle event and by a fetched place, so it
     * follows the map centre rather than the text in the search field.
     */
    double latitude = 0, longitude = 0;
    Activity activity;
    SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private PendingResult<LocationSettingsResult> result;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult acts only on this
     * code.
     */
    final static int REQUEST_LOCATION = 199;
    private LocationRequest mLocationRequest;
    private AutoCompleteTextView mAutocompleteTextView;
    private PlaceArrayNewAdapter mPlaceArrayAdapter;
    /**
     * SelectFromPlacesApi is set when a suggestion is picked and cleared by the next camera-idle
     * geocode that returns an address, so that geocode leaves the picked text alone.
     * IsFirstTimeLoad starts false and the first camera-idle event sets it true, which lets only
     * that first event consider restoring a saved address.
     */
    Boolean SelectFromPlacesApi = false, IsFirstTimeLoad = false;
    private GoogleApiClient mGoogleApiClient;
    Button btnSetLocation;
    ImageView ivClear;
    /**
     * Holds the "type" intent extra; when it matches the community resources string the activity
     * uses the community preference keys, otherwise the shared filter keys and the three
     * fragments' static fields.
     */
    String str_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_change_location);
        activity = this;


        Places.initialize(ChangeLocationActivity.this, "YOUR_PLACES_API_KEY");

        try {
            // getStringExtra gives null when the extra is absent; every later use passes str_type
            // through Utils.isValidationEmptyWithNull before calling equalsIgnoreCase on it.
            str_type = getIntent().getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The client carries the legacy Places geo-data API and the location services API; its
        // onConnected callback starts the permission and location chain, and enableGpsService
        // needs it for the settings check.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mGoogleApiClient.connect();


        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each of the four branches below stores or clears the selection and finishes with
        // RESULT_OK, so the caller receives RESULT_OK with empty coordinate strings when the
        // search field is empty.
        findViewById(R.id.btnSetLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Community resources mode writes only the community preference keys and leaves
                // the fragment fields untouched.
                if (!Utils.isValidationEmptyWithNull(str_type) && str_type.equalsIgnoreCase(getString(R.string.community_resources))) {
                    // A non-empty search field counts as a selection, but the coordinates come
                    // from latitude and longitude, so typed text that was never picked returns the
                    // current map centre.
                    if (mAutocompleteTextView.getText().toString() != null && !mAutocompleteTextView.getText().toString().equalsIgnoreCase("") &&
                            mAutocompleteTextView.getText().toString().length() != 0) {
                        Preferences.SetValues("Common_Filter_community_str_latitude", String.valueOf(latitude));
                        Preferences.SetValues("Common_Filter_community_str_longitude", String.valueOf(longitude));
                        Preferences.SetValues("Common_Filter_community_str_select_address", mAutocompleteTextView.getText().toString());

                        Intent returnIntent = new Intent();
                        // Concatenating with "" turns the double into text, e.g. 12.5 becomes
                        // "12.5" and an unset 0 becomes "0.0", which is why the readers of these
                        // values treat "0.0" as no selection.
                        returnIntent.putExtra("latitude", "" + latitude);
                        returnIntent.putExtra("longitude", "" + longitude);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        Preferences.SetValues("Common_Filter_community_str_latitude", "");
                        Preferences.SetValues("Common_Filter_community_str_longitude", "");
                        Preferences.SetValues("Common_Filter_community_str_select_address", "");

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("latitude", "");
                        returnIntent.putExtra("longitude", "");
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                } else {
                    if (mAutocompleteTextView.getText().toString() != null && !mAutocompleteTextView.getText().toString().equalsIgnoreCase("") &&
                            mAutocompleteTextView.getText().toString().length() != 0) {

                        // All three fragments receive the same coordinates and address, and the
                        // shared preference keys are then written from NeedsFragment's copy.
                        NeedsFragment.str_select_lat = "" + latitude;
                        NeedsFragment.str_select_lng = "" + longitude;
                        NeedsFragment.str_select_filter_address = "" + mAutocompleteTextView.getText().toString();

                        MeetsFragment.str_select_lat = "" + latitude;
                        MeetsFragment.str_select_lng = "" + longitude;
                        MeetsFragment.str_select_filter_address = "" + mAutocompleteTextView.getText().toString();

                        BlessingFragment.str_select_lat = "" + latitude;
                        BlessingFragment.str_select_lng = "" + longitude;
                        BlessingFragment.str_select_filter_address = "" + mAutocompleteTextView.getText().toString();

                        Preferences.SetValues("Common_Filter_str_latitude", NeedsFragment.str_select_lat);
                        Preferences.SetValues("Common_Filter_str_longitude", NeedsFragment.str_select_lng);
                        Preferences.SetValues("Common_Filter_str_select_address", NeedsFragment.str_select_filter_address);

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("latitude", "" + latitude);
                        returnIntent.putExtra("longitude", "" + longitude);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        // Empty coordinate strings make setOldAddress and the first camera-idle
                        // event treat each fragment as having no saved location.
                        NeedsFragment.str_select_lat = "";
                        NeedsFragment.str_select_lng = "";
                        MeetsFragment.str_select_lat = "";
                        MeetsFragment.str_select_lng = "";
                        BlessingFragment.str_select_lat = "";
                        BlessingFragment.str_select_lng = "";
                        Preferences.SetValues("Common_Filter_str_latitude", NeedsFragment.str_select_lat);
                        Preferences.SetValues("Common_Filter_str_longitude", NeedsFragment.str_select_lng);
                        Preferences.SetValues("Common_Filter_str_select_address", "");
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("latitude", "");
                        returnIntent.putExtra("longitude", "");
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                }
            }
        });

        // init binds mAutocompleteTextView, which the Set Location handler and the map callbacks
        // read, so it must run during onCreate before any of them fire.
        init();
    }

    /**
     * Binds the search field to the suggestion adapter and wires both clear actions; the map is
     * set up separately by initilizeMap once a GPS fix exists.
     */
    private void init() {
        mAutocompleteTextView = (AutoCompleteTextView) findViewById(R.id.actSearch_place);
        // Suggestions appear only after three characters are typed.
        mAutocompleteTextView.setThreshold(3);
        // Picking a suggestion runs mAutocompleteClickListener, which fetches the place and moves
        // the camera.
        mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);

        ivClear = findViewById(R.id.ivClear);

        AutocompleteFilter.Builder builder = new AutocompleteFilter.Builder();
        builder.setTypeFilter(24);
        builder.setCountry("IN");

        AutocompleteFilter autocompleteFilter = builder.build();


        final LatLng startLatLng = new LatLng(20.5937, 78.9629);
        final LatLng endLatLng = new LatLng(20.5937, 78.9629);
        RectangularBounds rectangularBounds =
                RectangularBounds.newInstance(startLatLng, endLatLng);


        mPlaceArrayAdapter = new PlaceArrayNewAdapter(activity, R.layout.row_places_suggestion, null);
        mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAutocompleteTextView.setText("");
            }
        });

        // Tapping the field itself also empties it, so each search starts from blank text; leaving
        // it empty makes Set Location return empty coordinates.
        mAutocompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAutocompleteTextView.setText("");
            }
        });

    }

    /**
     * Builds the map only while googleMap is still null. GetLocation calls it after a non-zero
     * fix, so latitude and longitude already hold that fix when the first camera move is built.
     */
    private void initilizeMap() {

        if (googleMap == null) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The activity field set here is what the place callbacks and setOldAddress
                    // check for null before moving the camera.
                    ChangeLocationActivity.this.googleMap = googleMap;
                    ChangeLocationActivity.this.googleMap.setMyLocationEnabled(true);

                    ChangeLocationActivity.this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

                    LatLng currentPosition = new LatLng(latitude, longitude);
                    // Zoom 16 is used for every camera move in this activity.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentPosition).zoom(16).build();
                    ChangeLocationActivity.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    // Normally reached after both permissions were granted, but if neither fine
                    // nor coarse location is held the callback stops here and the idle listener
                    // and setOldAddress below are never installed.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    ChangeLocationActivity.this.googleMap.setMyLocationEnabled(true);

                    // Move the my-location button to the bottom left of the map
                    View locationButton = mapFragment.getView().findViewById(2);
                    if (locationButton != null &&
                            locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                        // The two zero-valued rules remove top and right alignment, leaving the
                        // button anchored bottom and left.
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

                        // Converts 10 dp to pixels for the current screen, e.g. 20 px at a density
                        // of 2.0, and uses it for all four margins.
                        int margininPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                        lp.setMargins(margininPixel, margininPixel, margininPixel, margininPixel);
                        locationButton.setLayoutParams(lp);
                    }

                    // Camera idle fires whenever a pan, zoom or animation ends, including the
                    // animations started by a picked suggestion and by setOldAddress.
                    ChangeLocationActivity.this.googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            // Every idle after the first: take the new centre as the selection and
                            // show its geocoded address unless the move came from a picked
                            // suggestion.
                            if (IsFirstTimeLoad) {
                                CameraPosition cameraPosition = ChangeLocationActivity.this.googleMap.getCameraPosition();
                                latitude = cameraPosition.target.latitude;
                                longitude = cameraPosition.target.longitude;

                                Logger.e("27/07 Select latitude ----> ", latitude + "");
                                Logger.e("27/07 Select longitude ----> ", longitude + "");

                                List<Address> addresses = null;
                                Geocoder geocoder = new Geocoder(ChangeLocationActivity.this);
                                try {
                                    // getFromLocation runs synchronously on the main thread and
                                    // asks for at most one address; on an IOException the field
                                    // keeps its text, though latitude and longitude were already
                                    // updated above.
                                    addresses = geocoder.getFromLocation(cameraPosition.target.latitude,
                                            cameraPosition.target.longitude, 1);

                                    if (addresses != null && addresses.size() > 0) {
                                        String address = addresses.get(0).getAddressLine(0);
                                        String country = addresses.get(0).getCountryName();
                                        if (!address.isEmpty() && !country.isEmpty()) {
                                            // A picked suggestion consumes the flag and keeps its
                                            // text. If the geocoder returned no address, the flag
                                            // stays set and the next idle with an address consumes
                                            // it instead.
                                            if (SelectFromPlacesApi) {
                                                SelectFromPlacesApi = false;
                                            } else {
                                                // IsFirstTimeLoad is already true in this branch, so
                                                // the geocoded address replaces the text.
                                                if (IsFirstTimeLoad) {
                                                    mAutocompleteTextView.setText(address);
                                                }
                                                SelectFromPlacesApi = false;
                                                mAutocompleteTextView.dismissDropDown();
                                            }
                                        }
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Setting the flag first sends every later idle to the other
                                // branch; this first pass also decides whether a saved address
                                // should be shown instead of the geocoded one.
                                IsFirstTimeLoad = true;

                                CameraPosition cameraPosition = ChangeLocationActivity.this.googleMap.getCameraPosition();
                                latitude = cameraPosition.target.latitude;
                                longitude = cameraPosition.target.longitude;

                                Logger.e("27/07 Select latitude ----> ", latitude + "");
                                Logger.e("27/07 Select longitude ----> ", longitude + "");

                                List<Address> addresses = null;
                                Geocoder geocoder = new Geocoder(ChangeLocationActivity.this);
                                try {
                                    addresses = geocoder.getFromLocation(cameraPosition.target.latitude,
                                            cameraPosition.target.longitude, 1);

                                    if (addresses != null && addresses.size() > 0) {
                                        String address = addresses.get(0).getAddressLine(0);
                                        String country = addresses.get(0).getCountryName();
                                        if (!address.isEmpty() && !country.isEmpty()) {
                                            if (SelectFromPlacesApi) {
                                                SelectFromPlacesApi = false;
                                            } else {
                                                if (IsFirstTimeLoad) {
                                                    // Community mode: when
                                                    // Utils.isValidationlatlngWithNull returns true for
                                                    // the saved community pair the geocoded address is
                                                    // shown, otherwise the saved community address.
                                                    if (!Utils.isValidationEmptyWithNull(str_type) && str_type.equalsIgnoreCase(getString(R.string.community_resources))) {
                                                        if (Utils.isValidationlatlngWithNull(Preferences.GetValues("Common_Filter_community_str_latitude"), Preferences.GetValues("Common_Filter_community_str_longitude"))) {
                                                            mAutocompleteTextView.setText(address);
                                                        } else {
                                                            mAutocompleteTextView.setText(Preferences.GetValues("Common_Filter_community_str_select_address"));
                                                        }

                                                    } else {
                                                        // A latitude of "" or "0.0" counts as unset. Each of
                                                        // the three checks sets the text in both of its
                                                        // branches, so the result of the last one,
                                                        // BlessingFragment, is what remains in the field.
                                                        if (NeedsFragment.str_select_lat != null && !NeedsFragment.str_select_lat.equalsIgnoreCase("") &&
                                                                NeedsFragment.str_select_lat.length() != 0 && !NeedsFragment.str_select_lat.equalsIgnoreCase("0.0")) {
                                                            mAutocompleteTextView.setText(NeedsFragment.str_select_filter_address);
                                                        } else {
                                                            mAutocompleteTextView.setText(address);
                                                        }

                                                        if (MeetsFragment.str_select_lat != null && !MeetsFragment.str_select_lat.equalsIgnoreCase("") &&
                                                                MeetsFragment.str_select_lat.length() != 0 && !MeetsFragment.str_select_lat.equalsIgnoreCase("0.0")) {
                                                            mAutocompleteTextView.setText(MeetsFragment.str_select_filter_address);
                                                        } else {
                                                            mAutocompleteTextView.setText(address);
                                                        }

                                                        if (BlessingFragment.str_select_lat != null && !BlessingFragment.str_select_lat.equalsIgnoreCase("") &&
                                                                BlessingFragment.str_select_lat.length() != 0 && !BlessingFragment.str_select_lat.equalsIgnoreCase("0.0")) {
                                                            mAutocompleteTextView.setText(BlessingFragment.str_select_filter_address);
                                                        } else {
                                                            mAutocompleteTextView.setText(address);
                                                        }
                                                    }
                                                }
                                                SelectFromPlacesApi = false;
                                                mAutocompleteTextView.dismissDropDown();
                                            }
                                        }
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // Runs after the listener is installed: it drops any suggestion flag set
                    // before the map was ready, then setOldAddress may start a camera move;
                    // whichever idle comes first takes the first-load branch above.
                    SelectFromPlacesApi = false;
                    setOldAddress();
                }
            });
        }
    }

    /**
     * Reads one fix through GPSTracker. Only (0, 0) is treated as no fix, e.g. latitude 0 with
     * longitude 77.6 still builds the map. When GPS is off or no location is available, it asks
     * the user to turn location on instead.
     */
    public void GetLocation() {
        GPSTracker gps = new GPSTracker(getApplicationContext());
        if (gps.isgpsenabled() && gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            if (latitude != 0 || longitude != 0) {
                initilizeMap();
            }
        } else {
            enableGpsService();
        }
    }

    /**
     * Checks the device location settings against a high-accuracy request with a 30 s interval and
     * 5 s fastest interval. Only RESOLUTION_REQUIRED is acted on: the system dialog opens and its
     * answer returns in onActivityResult under REQUEST_LOCATION; any other status, including
     * success, ends the chain here.
     */
    private void enableGpsService() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // Marks location as required for the request, so the settings dialog is offered without a
        // never option.
        builder.setAlwaysShow(true);
        result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {

                Status status = result.getStatus();
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        status.startResolutionForResult(activity, REQUEST_LOCATION);
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
            }
        });
    }

    /**
     * On RESULT_OK the permission step runs again 750 ms later, leading back to GetLocation with
     * location now on. On RESULT_CANCELED the settings dialog is shown again, so it reappears
     * until the user accepts or leaves the screen.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOCATION:
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        Handler handlerTimer = new Handler();
                        handlerTimer.postDelayed(new Runnable() {
                            public void run() {
                                DexterLocationPermission();
                            }
                        }, LOCATION_TIME_OUT);

                        break;
                    }
                    case Activity.RESULT_CANCELED: {
                        enableGpsService();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Requests coarse and fine location together. Both granted continues to GetLocation; a
     * permanent denial shows an alert pointing to the app settings; any other denial asks again at
     * once, so the request repeats until one of the first two outcomes.
     */
    private void DexterLocationPermission() {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    GetLocation();
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    Utils.showAlertwithoutTitle(activity, activity.getString(R.string.alert_allow_location_permission_from_application_settings_new));
                } else {
                    DexterLocationPermission();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues the request without showing a rationale of its own, so the system
                // permission dialog appears directly.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * The system back handling runs first, then the right-slide exit animation is applied and the
     * result is set to RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        setResult(RESULT_CANCELED);
    }

    /**
     * Entry point of the location chain; with enableAutoManage the client reconnects each time the
     * activity starts again, so the permission step can run more than once.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        DexterLocationPermission();
        Log.e("eroor", "xasxasx");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("eroor", "xasxasx");
    }

    /**
     * Failures are only logged, so the permission step, GPS fix and map never start for that
     * connection attempt.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("eroor", String.valueOf(connectionResult.getErrorMessage()));
    }

    /**
     * Runs when a suggestion is tapped: it resolves the place id to coordinates and moves the
     * camera, while the following camera-idle event keeps the suggestion text because of
     * SelectFromPlacesApi.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final String placeId = String.valueOf(mPlaceArrayAdapter.getItem(position).getPlaceId());
            // Set before the asynchronous fetch, so the idle event that ends the resulting
            // animation does not replace the suggestion text with geocoded text.
            SelectFromPlacesApi = true;

            // Specify the fields to return.
            List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

            // Construct a request object, passing the place ID and fields array.
            FetchPlaceRequest requestPlace = FetchPlaceRequest.newInstance(placeId, placeFields);

            // A client is created per pick; its listeners run later, after the keyboard has
            // already been hidden below.
            PlacesClient mPlacesClient = Places.createClient(activity);

            mPlacesClient.fetchPlace(requestPlace).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                @Override
                public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                    com.google.android.libraries.places.api.model.Place place = fetchPlaceResponse.getPlace();
                    LatLng latLng = place.getLatLng();

                    // The fetched coordinates become the selection at once; the idle after the
                    // animation writes the map centre again, which is this same point.
                    latitude = latLng.latitude;
                    longitude = latLng.longitude;

                    Logger.e("29/08 ", latitude + " -- " + longitude + " -- ");

                    if (googleMap != null) {
                        LatLng currentPosition = new LatLng(latitude, longitude);
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(currentPosition).zoom(16).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed fetch leaves latitude, longitude and the camera unchanged, while
                    // SelectFromPlacesApi stays set until the next idle geocode that returns an
                    // address.
                    Logger.e("AA_S", "FAIL");
                }
            });

            Utils.hideKeyBoard(activity.getCurrentFocus(), activity);
        }
    };

    /**
     * Callback for a legacy Places buffer: on a failed status it logs and returns, otherwise it
     * takes the first place, makes its coordinates the selection and moves the camera there if the
     * map exists.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Logger.e("27/07 ", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }

            // Get the Place object from the buffer.
            final com.google.android.gms.location.places.Place place = places.get(0);
            CharSequence attributions = places.getAttributions();
            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;

            Logger.e("07/09 ----> ", "City " + place);
            Logger.e("07/09 ----> ", "attributions " + attributions);
            Logger.e("07/09 ----> ", "address " + place.getAddress());
            // Logs the address after the place name, e.g. name "Cafe" and address "Cafe, Main St"
            // give ", Main St".
            Logger.e("07/09 ----> ", "Place city and postal code: " + place.getAddress().subSequence(place.getName().length(), place.getAddress().length()));

            if (googleMap != null) {
                LatLng currentPosition = new LatLng(latitude, longitude);

                CameraPosition cameraPosition = new CameraPosition.Builder().target(currentPosition).zoom(16).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    };

    /**
     * Restores a saved selection into the field and camera. Community mode does so only when
     * Utils.isValidationlatlngWithNull returns false for the saved pair, the same case in which
     * the first camera-idle event keeps the saved address. Otherwise each fragment whose latitude
     * is neither empty nor "0.0" sets the text and moves the camera in turn, so the last such
     * fragment wins.
     */
    public void setOldAddress() {
        if (!Utils.isValidationEmptyWithNull(str_type) && str_type.equalsIgnoreCase(getString(R.string.community_resources))) {
            if (!Utils.isValidationlatlngWithNull(Preferences.GetValues("Common_Filter_community_str_latitude"), Preferences.GetValues("Common_Filter_community_str_longitude"))) {
                mAutocompleteTextView.setText(Preferences.GetValues("Common_Filter_community_str_select_address"));

                if (googleMap != null) {
                    // Double.parseDouble reads back strings the Set Location button stored through
                    // "" + latitude, e.g. "12.5".
                    LatLng currentPosition = new LatLng(Double.parseDouble(Preferences.GetValues("Common_Filter_community_str_latitude")), Double.parseDouble(Preferences.GetValues("Common_Filter_community_str_longitude")));

                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentPosition).zoom(16).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        } else {
            if (NeedsFragment.str_select_lat != null && !NeedsFragment.str_select_lat.equalsIgnoreCase("") &&
                    NeedsFragment.str_select_lat.length() != 0 && !NeedsFragment.str_select_lat.equalsIgnoreCase("0.0")) {
                mAutocompleteTextView.setText(NeedsFragment.str_select_filter_address);

                if (googleMap != null) {
                    LatLng currentPosition = new LatLng(Double.parseDouble(NeedsFragment.str_select_lat), Double.parseDouble(NeedsFragment.str_select_lng));

                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentPosition).zoom(16).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }

            if (MeetsFragment.str_select_lat != null && !MeetsFragment.str_select_lat.equalsIgnoreCase("") &&
                    MeetsFragment.str_select_lat.length() != 0 && !MeetsFragment.str_select_lat.equalsIgnoreCase("0.0")) {
                mAutocompleteTextView.setText(MeetsFragment.str_select_filter_address);

                if (googleMap != null) {
                    LatLng currentPosition = new LatLng(Double.parseDouble(MeetsFragment.str_select_lat), Double.parseDouble(MeetsFragment.str_select_lng));

                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentPosition).zoom(16).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }

            if (BlessingFragment.str_select_lat != null && !BlessingFragment.str_select_lat.equalsIgnoreCase("") &&
                    BlessingFragment.str_select_lat.length() != 0 && !BlessingFragment.str_select_lat.equalsIgnoreCase("0.0")) {
                mAutocompleteTextView.setText(BlessingFragment.str_select_filter_address);

                if (googleMap != null) {
                    LatLng currentPosition = new LatLng(Double.parseDouble(BlessingFragment.str_select_lat), Double.parseDouble(BlessingFragment.str_select_lng));

                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentPosition).zoom(16).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        }
        // setText on an AutoCompleteTextView can start filtering and open the suggestion list,
        // which is closed here.
        mAutocompleteTextView.dismissDropDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground through the flag inherited from BaseActivity.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app as backgrounded and stores the current time in milliseconds as a string,
        // the same steps onStop takes.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
