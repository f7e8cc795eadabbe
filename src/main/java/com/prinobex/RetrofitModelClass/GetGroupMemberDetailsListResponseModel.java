/*
 * Holds the JSON reply that lists a group chat's members, with Gson filling the fields from their
 * SerializedName keys. The outer object carries the status fields, the live-version block, the
 * current members as Datum rows and the departed members in another model's row type. The getters
 * and setters only read and write fields, and none of them copies or checks a value. Each field
 * has @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation still reads it; a field
 * added without @Expose would stay null under such a Gson.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Current members of a group chat (groupMembetDetails).
 */
public class GetGroupMemberDetailsListResponseModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Null when the reply has no data key or sends null, and an empty list for an empty array, so
     * callers must check for both before iterating the members.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;
    /**
     * Users who have left the group, in the shape the group chat keeps them.
     */
    @SerializedName("remove_member")
    @Expose
    private List<GetAllGroupsListModel.RemoveMember> removeMember;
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
     * Returns the field's own list, not a copy, so adding or removing rows through it also changes
     * this response object.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Replaces only the reference and keeps the given list as it is, so later changes to that list
     * show through getData.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Null when remove_member is missing, whether or not data is present, so the two member lists
     * need separate null checks.
     */
    public List<GetAllGroupsListModel.RemoveMember> getRemoveMember() {
        return removeMember;
    }

    public void setRemoveMember(List<GetAllGroupsListModel.RemoveMember> removeMember) {
        this.removeMember = removeMember;
    }

    /**
     * Can return null, and unboxing null throws NullPointerException, whether by longValue() or by
     * a comparison with a long literal such as -7.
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
     * "True".equalsIgnoreCase(getResult()) is false on a null result, whereas
     * getResult().equalsIgnoreCase("True") throws NullPointerException.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static, so Gson builds each row with the implicit no-argument constructor and needs no
     * enclosing response; every member value arrives as a String, flags and dates included.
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
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("zip")
        @Expose
        private String zip;
        @SerializedName("profile")
        @Expose
        private String profile;
        /**
         * A flag kept as text and compared as a string rather than parsed; Gson's String adapter
         * also turns a JSON number or boolean into its text, so 1 and "1" both arrive as "1", and
         * true arrives as "true".
         */
        @SerializedName("is_admin")
        @Expose
        private String isAdmin;
        /**
         * Kept as the server's text and never parsed here, so any date arithmetic must parse it
         * first and handle null.
         */
        @SerializedName("join_date")
        @Expose
        private String joinDate;
        @SerializedName("device_token")
        @Expose
        private String deviceToken;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * is_msg, grp_msg and is_block are also text and null when absent, so put the literal
         * first ("1".equals(value)) to avoid a NullPointerException.
         */
        @SerializedName("is_msg")
        @Expose
        private String isMsg;
        @SerializedName("grp_msg")
        @Expose
        private String grp_msg;
        @SerializedName("is_block")
        @Expose
        private String is_block;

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

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsMsg() {
            return isMsg;
        }

        public void setIsMsg(String isMsg) {
            this.isMsg = isMsg;
        }

        public String getGrp_msg() {
            return grp_msg;
        }

        public void setGrp_msg(String grp_msg) {
            this.grp_msg = grp_msg;
        }

        public String getIs_block() {
            return is_block;
        }

        public void setIs_block(String is_block) {
            this.is_block = is_block;
        }
    }
}
