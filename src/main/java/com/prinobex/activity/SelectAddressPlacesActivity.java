package com.prinobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.prinobex.R;
import com.prinobex.adapter.PlaceArrayNewAdapter;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.common.Utils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;
import java.util.List;

/**
 * Address picker started for a result by the sign-up, profile and group screens. The typed text
 * is completed by the Places SDK; picking a suggestion fetches that place and returns RESULT_OK
 * with its coordinates as the String extras "latitude" and "longitude", which the callers parse
 * and reverse-geocode themselves. Leaving without a pick returns RESULT_CANCELED and no extras.
 */
public class SelectAddressPlacesActivity extends BaseActivity {

    Activity activity;
    private AutoCompleteTextView actSearchAddress;
    private PlaceArrayNewAdapter mPlaceArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_select_address_places);
        activity = this;

        // Must run before the adapter below calls Places.createClient.
        Places.initialize(SelectAddressPlacesActivity.this, "YOUR_PLACES_API_KEY");

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actSearchAddress = findViewById(R.id.actSearchAddress);
        // Suggestions are requested from the third character on, as on the change-location map.
        actSearchAddress.setThreshold(3);
        mPlaceArrayAdapter = new PlaceArrayNewAdapter(activity, R.layout.row_places_suggestion, null);
        actSearchAddress.setAdapter(mPlaceArrayAdapter);
        actSearchAddress.setOnItemClickListener(mAutocompleteClickListener);

        findViewById(R.id.ivClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actSearchAddress.setText("");
            }
        });
    }

    /**
     * The suggestion carries only the place id, so the place is fetched for its coordinates. The
     * screen closes only once they are known; a failed fetch leaves it open to pick again.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final String placeId = String.valueOf(mPlaceArrayAdapter.getItem(position).getPlaceId());
            Utils.hideKeyBoard(actSearchAddress, activity);

            List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
            FetchPlaceRequest requestPlace = FetchPlaceRequest.newInstance(placeId, placeFields);
            PlacesClient mPlacesClient = Places.createClient(activity);

            mPlacesClient.fetchPlace(requestPlace).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                @Override
                public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                    LatLng latLng = fetchPlaceResponse.getPlace().getLatLng();
                    if (latLng == null) {
                        Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                        return;
                    }
                    Logger.e("select address ----> ", latLng.latitude + " -- " + latLng.longitude);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("latitude", "" + latLng.latitude);
                    returnIntent.putExtra("longitude", "" + latLng.longitude);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Logger.e("select address ----> ", "fetchPlace failed " + e.getMessage());
                    Utils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_select_valid_address));
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
