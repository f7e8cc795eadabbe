/*
 * Holds the decoded reply of the notifications call. Gson fills the top-level fields from the JSON
 * keys named in @SerializedName, and turns each element of the data array into one nested Datum.
 * Callers read the ResponseCode and Result status first, then the list and msgCount. Every field
 * is a reference type with no default, so any key missing from the reply leaves null. The setters
 * assign without checks.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The caller's notifications (getNotification).
 */
public class GetNotificationsListModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Null when the reply has no data key, and an empty list when it sends []. By default Gson
     * builds the list and fills each Datum through its fields reflectively, not through the
     * setters.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;
    /**
     * Unread private message count, as text.
     */
    @SerializedName("msgCount")
    @Expose
    private String msgCount;
    /**
     * Boxed, so it is null when the key is missing. -7 tells the app it is older than the live
     * version (app_update then names that version) and 7 that the session has ended; callers
     * compare it with == or longValue().
     */
    @SerializedName("ResponseCode")
    @Expose
    private Long responseCode;
    /**
     * Text kept exactly as sent. Nothing in this class relates it to ResponseCode.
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

    /**
     * Null when the reply leaves out app_update, so read it only after checking the code.
     */
    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }

    /**
     * Returns the same list Gson built, not a copy, so changes made through it are seen by every
     * holder of this model. Check it for null before iterating.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Still text. Integer.parseInt("3") gives 3, but null throws NullPointerException and
     * non-numeric text throws NumberFormatException, so guard before parsing.
     */
    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * Writing getResponseCode() == -7 unboxes the Long, which throws NullPointerException when the
     * key was absent. Comparing two Long objects with == tests identity, not value. Check for null
     * first, or use equals.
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
     * Writing "True".equalsIgnoreCase(getResult()) returns false for a missing key instead of
     * throwing, which calling the method on the result would do.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * One notification. Serializable because it travels to the vouch details screens as an Intent
     * extra.
     */
    public static class Datum implements Serializable {

        /**
         * Id kept as text. Every Datum field is a String, which is what lets the whole object
         * satisfy Serializable without any custom serialization code.
         */
        @SerializedName("noti_id")
        @Expose
        private String notiId;
        /**
         * Kind of notification; the screens branch on it.
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Display text as sent; no formatting is applied here.
         */
        @SerializedName("msg")
        @Expose
        private String msg;
        /**
         * Raw string from the reply; nothing in this class parses or checks its format.
         */
        @SerializedName("date_time")
        @Expose
        private String dateTime;
        /**
         * "1" once the notification has been opened.
         */
        @SerializedName("is_read")
        @Expose
        private String is_read;
        /**
         * "1" once the request in it has been answered.
         */
        @SerializedName("noti_done")
        @Expose
        private String noti_done;
        /**
         * Raw text. Unlike is_read and noti_done, no values for it are fixed in this class.
         */
        @SerializedName("req_status")
        @Expose
        private String req_status;
        @SerializedName("post_id")
        @Expose
        private String postId;
        @SerializedName("user_id")
        @Expose
        private String userId;
        /**
         * First and last name arrive as separate keys, and any combined display name has to be
         * assembled by the caller.
         */
        @SerializedName("fname")
        @Expose
        private String fname;
        @SerializedName("lname")
        @Expose
        private String lname;
        @SerializedName("profile")
        @Expose
        private String profile;
        /**
         * A second image string beside profile. Neither is checked here, and either may be null
         * independently.
         */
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
        @SerializedName("group_name")
        @Expose
        private String group_name;
        @SerializedName("group_category")
        @Expose
        private String group_category;
        /**
         * Flag held as text like is_read, so compare it with equals against a literal rather than
         * with ==.
         */
        @SerializedName("is_admin")
        @Expose
        private String is_admin;
        @SerializedName("pgroup_req_descp")
        @Expose
        private String pgroup_req_descp;
        @SerializedName("vouch_type")
        @Expose
        private String vouchType;
        @SerializedName("vouch_descrp")
        @Expose
        private String vouchDescrp;
        @SerializedName("vouch_time")
        @Expose
        private String vouchTime;

        public String getNotiId() {
            return notiId;
        }

        public void setNotiId(String notiId) {
            this.notiId = notiId;
        }

        /**
         * May be null. A switch on a null String throws NullPointerException, so guard it before
         * branching on the kind.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        /**
         * Writing "1".equals(getIs_read()) treats a missing key as unread instead of throwing.
         */
        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        /**
         * Same pattern as is_read: "1".equals(getNoti_done()) is false for null, so an absent key
         * counts as not yet answered.
         */
        public String getNoti_done() {
            return noti_done;
        }

        public void setNoti_done(String noti_done) {
            this.noti_done = noti_done;
        }

        public String getReq_status() {
            return req_status;
        }

        public void setReq_status(String req_status) {
            this.req_status = req_status;
        }

        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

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

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_category() {
            return group_category;
        }

        public void setGroup_category(String group_category) {
            this.group_category = group_category;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getPgroup_req_descp() {
            return pgroup_req_descp;
        }

        public void setPgroup_req_descp(String pgroup_req_descp) {
            this.pgroup_req_descp = pgroup_req_descp;
        }

        public String getVouchType() {
            return vouchType;
        }

        public void setVouchType(String vouchType) {
            this.vouchType = vouchType;
        }

        public String getVouchDescrp() {
            return vouchDescrp;
        }

        public void setVouchDescrp(String vouchDescrp) {
            this.vouchDescrp = vouchDescrp;
        }

        public String getVouchTime() {
            return vouchTime;
        }

        public void setVouchTime(String vouchTime) {
            this.vouchTime = vouchTime;
        }
    }
}
