/*
 * Gson maps a Distance Matrix JSON body onto nested lists. One distance is read as
 * getRows().get(i).getElements().get(j).getDistance().getValue(), where row i is origin i and
 * element j is destination j. Any level can be null when its key is absent.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Google Distance Matrix answer (maps/api/distancematrix/json); keys are Google's documented ones:
 * rows[].elements[].distance.value.
 */
public class DistanceCalculateGoogleApiNewResponse {

    /**
     * Null when the body has no "rows" key. Calling get(0) on an empty list throws
     * IndexOutOfBoundsException, so check the size first.
     */
    @SerializedName("rows")
    @Expose
    private List<Row> rows;

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public static class Row {

        @SerializedName("elements")
        @Expose
        private List<Element> elements;

        public List<Element> getElements() {
            return elements;
        }

        public void setElements(List<Element> elements) {
            this.elements = elements;
        }
    }

    public static class Element {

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
         * Distance in metres.
         */
        @SerializedName("value")
        @Expose
        private Integer value;

        /**
         * Boxed Integer, so unboxing a missing value throws NullPointerException. Worked values:
         * 5000 is 5 km, and 1609 is about one mile.
         */
        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }
}
