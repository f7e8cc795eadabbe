/* Stand-in for the legacy Places API (com.google.android.gms:play-services-places, not served): the
 * Result that carries the places of a GeoDataApi query and its Status. */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class PlaceBuffer implements Result {

    private final Status status;
    private final List<Place> places;
    private final CharSequence attributions;

    public PlaceBuffer(Status status, List<Place> places, CharSequence attributions) {
        this.status = status;
        this.places = places == null ? new ArrayList<Place>() : new ArrayList<>(places);
        this.attributions = attributions;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /**
     * The place at index; throws IndexOutOfBoundsException past the end.
     */
    public Place get(int index) {
        return places.get(index);
    }

    /**
     * Attribution text to show with the places, or null when there is none.
     */
    public CharSequence getAttributions() {
        return attributions;
    }
}
