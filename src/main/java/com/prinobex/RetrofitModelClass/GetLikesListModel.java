/*
 * Holds the users who liked a post, one Datum per element of the JSON array, together with the
 * version block and the status fields from the same reply. Each Datum gives a liker's name,
 * thumbnail, place, badge and the time of the like, all as text. The accessors read and write
 * fields with no copying or validation.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Users who liked a post (getLike).
 */
public class GetLikesListModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Null if the data key is missing or null, and an empty list for an empty array; rows keep the
     * server's array order, since nothing here sorts them.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;
    /**
     * Boxed, so it is null when the key is missing. -7 tells the app it is older than the live
     * version (app_update then names that version) and 7 that the session has ended; callers
     * compare it with == or longValue().
     */
    @SerializedName("ResponseCode")
    @Expose
    private Long responseCode;
    /**
     * Server text; this class does not interpret it.
     */
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    /**
     * "True" when the call succeeded; callers compare it with equalsIgnoreCase.
     */
    @SerializedName("Result")
    @Expose
    private String result;

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }

    /**
     * Returns the field's own list, so changes made through it show in this object.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Comparing the result with == against a long literal unboxes it and throws
     * NullPointerException on null; comparing two Long objects with == compares identity, not
     * value.
     */
    public Long getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Long responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    /**
     * Call equalsIgnoreCase on the literal, as in "True".equalsIgnoreCase(getResult()), so that a
     * null result gives false instead of throwing.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static nested row type, which Gson creates through its implicit no-argument constructor
     * without any enclosing response.
     */
    public static class Datum {

        /**
         * Text id; compare it with equals, not ==.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("fname")
        @Expose
        private String fname;
        @SerializedName("lname")
        @Expose
        private String lname;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * Text, and null when the key is missing; Gson turns a JSON number or boolean here into
         * its string form.
         */
        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;
        /**
         * The time of the like as the server's text; nothing here parses it, so formatting code
         * must handle null and the server's own format.
         */
        @SerializedName("date_time")
        @Expose
        private String dateTime;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAmbassador_badge() {
            return ambassador_badge;
        }

        public void setAmbassador_badge(String ambassador_badge) {
            this.ambassador_badge = ambassador_badge;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
    }
}
