/*
 * Maps a JSON answer that carries a list of users onto fields through Gson, together with
 * total_user, app_update and the status fields ResponseCode, ResponseMsg and Result. Each Datum is
 * one user row: id, name, thumb, badge and place, is_block and is_vouch flags as text, and
 * subOpen, a selection mark that the app keeps on the same object. Because the selection lives
 * inside the parsed rows, replacing the list with a fresh answer drops every mark.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of users (getUserList, sendVouchRequest, inviteGroup).
 */
public class GetVouchUserListModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Users of this answer. The field is null when the key is missing, and getData returns this
     * same list object, so edits through it change this model.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;
    /**
     * Total number of matching users, as text.
     */
    @SerializedName("total_user")
    @Expose
    private String total_user;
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
     * Returns text. Integer.parseInt("30") gives 30 for comparing with a row count, and null or
     * non-numeric text makes it throw.
     */
    public String getTotal_user() {
        return total_user;
    }

    public void setTotal_user(String total_user) {
        this.total_user = total_user;
    }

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
     * Unlike the Datum classes of the post and vouch answers, this one does not implement
     * Serializable, so it cannot travel as a Serializable Intent extra the way they do.
     */
    public static class Datum {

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
         * is_block and is_vouch are text flags that Gson keeps as Strings, so compare their text
         * rather than treating them as booleans.
         */
        @SerializedName("is_block")
        @Expose
        private String is_block;
        @SerializedName("is_vouch")
        @Expose
        private String is_vouch;
        /**
         * Whether the row is selected; set by the app, not sent by the server.
         */
        private boolean subOpen;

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

        public String getIs_block() {
            return is_block;
        }

        public void setIs_block(String is_block) {
            this.is_block = is_block;
        }

        public String getIs_vouch() {
            return is_vouch;
        }

        public void setIs_vouch(String is_vouch) {
            this.is_vouch = is_vouch;
        }

        /**
         * False for every row Gson creates, so a fresh answer starts with nothing selected;
         * setSubOpen changes one row in place.
         */
        public boolean isSubOpen() {
            return subOpen;
        }

        public void setSubOpen(boolean subOpen) {
            this.subOpen = subOpen;
        }
    }
}
