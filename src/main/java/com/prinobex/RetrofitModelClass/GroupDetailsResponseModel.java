/*
 * Maps a JSON answer about one group onto fields through Gson: the status fields ResponseCode,
 * ResponseMsg and Result, the app_update version, and the group itself as data. data uses the type
 * GetAllGroupsListModel.Datum, so code that reads a group from the list answers can read this one
 * unchanged. The nested Member class holds one user's id, name, thumb, badge and place with
 * is_admin and is_block flags, all as text.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One group (groupDetails, changeGroupvisibility, groupPrivate, deleteGroup).
 */
public class GroupDetailsResponseModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * The group in the same shape as a group of the group lists.
     */
    @SerializedName("data")
    @Expose
    private GetAllGroupsListModel.Datum data;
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

    /**
     * Returns a single group, not a list. It is null when the answer had no data key, so check it
     * before reading any group field.
     */
    public GetAllGroupsListModel.Datum getData() {
        return data;
    }

    public void setData(GetAllGroupsListModel.Datum data) {
        this.data = data;
    }

    /**
     * Null when the key is missing. A test such as getResponseCode() == -7 unboxes it and would
     * throw, so check null first.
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
     * One user within a group. Every field is a String and stays null when its key is missing from
     * the JSON.
     */
    public static class Member {

        @SerializedName("user_id")
        @Expose
        private String user_id;
        @SerializedName("fname")
        @Expose
        private String fname;
        @SerializedName("lname")
        @Expose
        private String lname;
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
        /**
         * is_admin and is_block come as text, so telling an admin apart means comparing the
         * string, not reading a boolean.
         */
        @SerializedName("is_admin")
        @Expose
        private String is_admin;
        @SerializedName("is_block")
        @Expose
        private String is_block;

        /**
         * Id as text. Compare it with equals, since equal ids from separate answers are separate
         * String objects.
         */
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

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getIs_block() {
            return is_block;
        }

        public void setIs_block(String is_block) {
            this.is_block = is_block;
        }
    }
}
