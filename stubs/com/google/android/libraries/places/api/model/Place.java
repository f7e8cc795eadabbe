/* Stand-in for the Places SDK for Android (com.google.android.libraries.places, old 2.x/3.x API;
 * the served 6.x is incompatible): a fetched place, holding the fields the request asked for. */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    /**
     * The place fields a FetchPlaceRequest can ask for.
     */
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }

    private final LatLng latLng;

    /**
     * latLng is null when LAT_LNG was not among the requested fields.
     */
    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * The place's coordinates, or null when LAT_LNG was not requested.
     */
    public LatLng getLatLng() {
        return latLng;
    }
}
