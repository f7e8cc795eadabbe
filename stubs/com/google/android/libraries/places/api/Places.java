/* Stand-in for the Places SDK for Android (com.google.android.libraries.places, old 2.x/3.x API;
 * the served 6.x is incompatible): the entry point. initialize() must run before createClient(),
 * which returns a client that looks places up in the gazetteer the stand-ins ship (the class-path
 * resource /gazetteer.tsv) instead of Google's servers. */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    /**
     * Records the API key; the gazetteer client does not send it anywhere, but it must be given.
     */
    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        Places.apiKey = apiKey;
    }

    /**
     * Throws IllegalStateException unless initialize() ran before.
     */
    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new GazetteerPlacesClient(GazetteerPlacesClient.load());
    }
}
