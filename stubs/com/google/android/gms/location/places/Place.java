/* Stand-in for the legacy Places API (com.google.android.gms:play-services-places, not served): a
 * place as the old GeoDataApi returned it, with the members the app reads. */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    LatLng getLatLng();

    CharSequence getAddress();

    CharSequence getName();
}
