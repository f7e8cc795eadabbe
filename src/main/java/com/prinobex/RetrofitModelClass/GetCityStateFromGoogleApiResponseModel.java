/*
 * Gson maps a Geocoding JSON body onto a list of Result entries, each with address parts, a
 * formatted string and coordinates. City, state and zip have no fields of their own. They must be
 * found by scanning address_components for the part whose types hold "locality",
 * "administrative_area_level_1" or "postal_code", then taking its long_name or short_name.
 * Coordinates come as Double here, unlike the String lat and lng of the group model.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Google Geocoding answer (maps/api/geocode/json); keys are Google's documented ones:
 * results[].address_components[].long_name/short_name/types, formatted_address,
 * geometry.location.lat/lng.
 */
public class GetCityStateFromGoogleApiResponseModel {

    /**
     * Null when the key is absent, and empty when Google finds no match. Check both before calling
     * get(0).
     */
    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public static class Result {

        /**
         * Google orders these parts, not this code. Pick a part by its types, not by its index.
         */
        @SerializedName("address_components")
        @Expose
        private List<AddressComponent> address_components;
        @SerializedName("formatted_address")
        @Expose
        private String formatted_address;
        @SerializedName("geometry")
        @Expose
        private Geometry geometry;

        /**
         * No-argument constructor, which Gson uses to create each Result.
         */
        public Result() {
        }

        public List<AddressComponent> getAddress_components() {
            return address_components;
        }

        public void setAddress_components(List<AddressComponent> address_components) {
            this.address_components = address_components;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public void setGeometry(Geometry geometry) {
            this.geometry = geometry;
        }
    }

    public static class AddressComponent {

        @SerializedName("long_name")
        @Expose
        private String long_name;
        /**
         * For administrative_area_level_1, long_name is like "California" and short_name is "CA".
         */
        @SerializedName("short_name")
        @Expose
        private String short_name;
        /**
         * Such as "locality", "administrative_area_level_1", "postal_code".
         */
        @SerializedName("types")
        @Expose
        private List<String> types;

        public String getLong_name() {
            return long_name;
        }

        public void setLong_name(String long_name) {
            this.long_name = long_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        /**
         * Returns the list itself. Test membership with getTypes().contains("locality") after a
         * null check.
         */
        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }
    }

    public static class Geometry {

        @SerializedName("location")
        @Expose
        private Location location;

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
    }

    public static class Location {

        /**
         * Boxed Double, so it is null when the key is missing, and unboxing a null throws
         * NullPointerException.
         */
        @SerializedName("lat")
        @Expose
        private Double lat;
        @SerializedName("lng")
        @Expose
        private Double lng;

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }
    }
}
