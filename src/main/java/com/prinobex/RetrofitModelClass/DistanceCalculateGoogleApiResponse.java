/*
 * Gson maps a Directions JSON body onto routes, their legs and each leg's distance. A distance is
 * read as getRoutes().get(0).getLegs().get(0).getDistance().getText(). Only the text form is
 * mapped, so a numeric distance has to be parsed out of that string.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Google Directions answer (maps/api/directions/json); keys are Google's documented ones:
 * routes[].legs[].distance.text.
 */
public class DistanceCalculateGoogleApiResponse {

    /**
     * Null when the key is absent. Calling get(0) on an empty list throws
     * IndexOutOfBoundsException, so check the size first.
     */
    @SerializedName("routes")
    @Expose
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public static class Route {

        @SerializedName("legs")
        @Expose
        private List<Leg> legs;

        public List<Leg> getLegs() {
            return legs;
        }

        public void setLegs(List<Leg> legs) {
            this.legs = legs;
        }
    }

    public static class Leg {

        @SerializedName("distance")
        @Expose
        private Distance distance;

        public Distance getDistance() {
            return distance;
        }

        public void setDistance(Distance distance) {
            this.distance = distance;
        }
    }

    public static class Distance {

        /**
         * Human readable distance such as "12.3 mi".
         */
        @SerializedName("text")
        @Expose
        private String text;

        /**
         * The unit is part of the text. Splitting "12.3 mi" on the space gives "12.3", which
         * Double.parseDouble turns into 12.3, and the unit "mi".
         */
        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
