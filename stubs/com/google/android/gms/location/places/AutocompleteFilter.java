/* Stand-in for the legacy Places API (com.google.android.gms:play-services-places, not served): the
 * filter (place type and country) an autocomplete query may carry, built with its Builder. */
package com.google.android.gms.location.places;

public class AutocompleteFilter {

    private final int typeFilter;
    private final String country;

    private AutocompleteFilter(int typeFilter, String country) {
        this.typeFilter = typeFilter;
        this.country = country;
    }

    public static class Builder {
        private int typeFilter;
        private String country;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        /**
         * Two-letter ISO country code, e.g. "IN".
         */
        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter, country);
        }
    }
}
