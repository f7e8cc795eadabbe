/*
 * Maps the JSON answer that lists a user's vouches onto fields through Gson: the status fields
 * ResponseCode, ResponseMsg and Result, the app_update version, and a data list of Datum entries.
 * Each Datum holds one vouch with a user's id, name, pictures, place and badge, a second name, and
 * the vouch's type, description and time, all as text. Nothing here is computed. Every field holds
 * what Gson read, or null when the key was absent.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Vouches of a user (getVouch).
 */
public class GetVouchModelResponse {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Vouches in server order. The field is null when the key is missing, so test it before
     * looping; an empty list means no vouches came back.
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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Null when the key is absent. Unboxing it in a comparison such as getResponseCode() == 7
     * would throw, so check for null first.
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * One vouch; vfname/vlname name the other side of it. Serializable because it travels to the
     * vouch details screens as an Intent extra.
     */
    public static class Datum implements Serializable {

        /**
         * user_id, fname and lname name one side of the vouch, and vfname and vlname name the
         * other. Only this side carries an id here, so the second person cannot be looked up from
         * this entry alone.
         */
        @SerializedName("user_id")
        @Expose
        private String user_id;
        @SerializedName("fname")
        @Expose
        private String fname;
        @SerializedName("lname")
        @Expose
        private String lname;
        /**
         * profile and thumb are two separate picture values that Gson fills independently, so one
         * may be null while the other is set.
         */
        @SerializedName("profile")
        @Expose
        private String profile;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("vfname")
        @Expose
        private String vfname;
        @SerializedName("vlname")
        @Expose
        private String vlname;
        /**
         * Kind of vouch, as text. Compare it with equals rather than ==, since each parsed answer
         * holds new String objects.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("descrp")
        @Expose
        private String descrp;
        /**
         * Kept in the server's text form. Nothing here parses it, so any ordering by time needs
         * parsing first.
         */
        @SerializedName("time")
        @Expose
        private String time;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getAmbassador_badge() {
            return ambassador_badge;
        }

        public void setAmbassador_badge(String ambassador_badge) {
            this.ambassador_badge = ambassador_badge;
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

        public String getVfname() {
            return vfname;
        }

        public void setVfname(String vfname) {
            this.vfname = vfname;
        }

        public String getVlname() {
            return vlname;
        }

        public void setVlname(String vlname) {
            this.vlname = vlname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescrp() {
            return descrp;
        }

        public void setDescrp(String descrp) {
            this.descrp = descrp;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
