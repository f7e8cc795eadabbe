/* Stand-in for the Places SDK for Android (com.google.android.libraries.places, old 2.x/3.x API;
 * the served 6.x is incompatible): the client that answers place lookups. Places.createClient
 * returns one backed by the gazetteer the stand-ins ship. Results come as play-services Tasks. */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    /**
     * The place with the request's id, holding the requested fields; fails when the id is unknown.
     */
    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    /**
     * The places whose name or address contains the request's query, ignoring case.
     */
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
