/*
 * Gson model for a settings response: each field is filled from the JSON key named in its
 * @SerializedName, and the nested Data class carries the per-feature values. Keys missing from the
 * JSON leave their fields null, so callers must null-check before use. The accessors only read and
 * write the fields and add no logic, so any conversion or defaulting happens in the caller.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSettingsModel {

    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Boxed Integer, so a response without "ResponseCode" leaves this null, and comparing it with
     * an int through auto-unboxing throws NullPointerException; check for null first.
     */
    @SerializedName("ResponseCode")
    @Expose
    private Integer responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    /**
     * Result and ServerTime stay raw strings with no parsing here, so a caller needing a number or
     * a time must convert them and handle bad formats itself.
     */
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("ServerTime")
    @Expose
    private String serverTime;

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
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

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing instance (outer.new
     * Data()); Gson fills it when reading the "data" key. Every value is a String, including ones
     * that look like flags, so callers compare strings rather than booleans.
     */
    public class Data {

        @SerializedName("msg")
        @Expose
        private String msg;

        @SerializedName("app_comment")
        @Expose
        private String appComment;

        @SerializedName("app_like")
        @Expose
        private String appLike;

        @SerializedName("app_vouch")
        @Expose
        private String appVouch;

        @SerializedName("app_group_updates")
        @Expose
        private String appGroupUpdates;

        @SerializedName("is_new_user_mail")
        @Expose
        private String is_new_user_mail;

        @SerializedName("is_new_user_noti")
        @Expose
        private String is_new_user_noti;

        @SerializedName("app_savepost_updates")
        @Expose
        private String app_savepost_updates;

        /**
         * "comment", "like", "vouch" and "group_updates" are separate keys from their "app_"
         * counterparts above, each bound to its own field, so a response carrying only one of a
         * pair leaves the other null.
         */
        @SerializedName("comment")
        @Expose
        private String comment;
        @SerializedName("grp_msg")
        @Expose
        private String grp_msg;

        @SerializedName("like")
        @Expose
        private String like;
        @SerializedName("vouch")
        @Expose
        private String vouch;
        @SerializedName("update_save_post")
        @Expose
        private String updateSavePost;

        @SerializedName("group_updates")
        @Expose
        private String groupUpdates;

        public String getIs_new_user_mail() {
            return is_new_user_mail;
        }

        public void setIs_new_user_mail(String is_new_user_mail) {
            this.is_new_user_mail = is_new_user_mail;
        }

        public String getIs_new_user_noti() {
            return is_new_user_noti;
        }

        public void setIs_new_user_noti(String is_new_user_noti) {
            this.is_new_user_noti = is_new_user_noti;
        }

        public String getApp_savepost_updates() {
            return app_savepost_updates;
        }

        public void setApp_savepost_updates(String app_savepost_updates) {
            this.app_savepost_updates = app_savepost_updates;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getVouch() {
            return vouch;
        }

        public void setVouch(String vouch) {
            this.vouch = vouch;
        }

        public String getUpdateSavePost() {
            return updateSavePost;
        }

        public void setUpdateSavePost(String updateSavePost) {
            this.updateSavePost = updateSavePost;
        }

        public String getGroupUpdates() {
            return groupUpdates;
        }

        public void setGroupUpdates(String groupUpdates) {
            this.groupUpdates = groupUpdates;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getAppComment() {
            return appComment;
        }

        public void setAppComment(String appComment) {
            this.appComment = appComment;
        }

        public String getAppLike() {
            return appLike;
        }

        public void setAppLike(String appLike) {
            this.appLike = appLike;
        }

        public String getAppVouch() {
            return appVouch;
        }

        public void setAppVouch(String appVouch) {
            this.appVouch = appVouch;
        }

        public String getAppGroupUpdates() {
            return appGroupUpdates;
        }

        public void setAppGroupUpdates(String appGroupUpdates) {
            this.appGroupUpdates = appGroupUpdates;
        }

        public String getGrp_msg() {
            return grp_msg;
        }

        public void setGrp_msg(String grp_msg) {
            this.grp_msg = grp_msg;
        }
    }

}
