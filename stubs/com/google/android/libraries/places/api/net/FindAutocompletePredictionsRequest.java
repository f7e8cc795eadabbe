/* Stand-in for the Places SDK for Android (com.google.android.libraries.places, old 2.x/3.x API;
 * the served 6.x is incompatible): an autocomplete query (typed text and session token), made
 * with builder(). */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(String query, AutocompleteSessionToken sessionToken) {
        this.query = query;
        this.sessionToken = sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public static final class Builder {
        private String query;
        private AutocompleteSessionToken sessionToken;

        private Builder() {
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query, sessionToken);
        }
    }
}
