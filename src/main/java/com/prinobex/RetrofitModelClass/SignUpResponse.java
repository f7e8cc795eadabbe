/*
 * Holds the answer shape shared by many calls: the envelope fields (Result, ResponseCode,
 * ResponseMsg and app_update), a community count and an optional Data with the user's account
 * fields. Gson fills the fields by reflection from the keys named in @SerializedName. A key
 * missing from the JSON leaves an object field null and leaves the int count at 0. In the activity
 * below, addResource returns this type, and only the envelope is read from it.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plain answer most calls share: the envelope, plus the user on the account calls.
 */
public class SignUpResponse {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Null on answers that carry no user, so reading any user field needs a getData() null check
     * first.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Number of community resources the user has made.
     */
    @SerializedName("my_community_count")
    @Expose
    private int my_community_count;
    /**
     * Boxed, so it is null when the key is missing. -7 tells the app it is older than the live
     * version (app_update then names that version) and 7 that the session has ended; callers
     * compare it with == or longValue().
     */
    @SerializedName("ResponseCode")
    @Expose
    private Long responseCode;
    /**
     * Server text; the activity below shows it in a toast when an add succeeds and in an alert
     * when the add is refused.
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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A primitive int, unlike the boxed ResponseCode, so a missing key reads as 0 and cannot be
     * told apart from a real count of 0.
     */
    public int getMy_community_count() {
        return my_community_count;
    }

    public void setMy_community_count(int my_community_count) {
        this.my_community_count = my_community_count;
    }

    /**
     * Returns the boxed code; a test such as == -7 unboxes it to a long first.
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
     * Returns the text as sent; because callers ignore case, "true" and "TRUE" pass the same check
     * as "True".
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The user; present on the account calls (login, signUp, profile), absent on the rest.
     */
    public static class Data {

        /**
         * user_id comes as a string, as does every other user field here, including zip, lat and
         * lng.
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
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * profile and profile_url are two separate keys; this class never builds one from the
         * other.
         */
        @SerializedName("profile")
        @Expose
        private String profile;
        @SerializedName("profile_url")
        @Expose
        private String profile_url;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * The JSON key is spelled adres, and the field, getter and setter keep that spelling; the
         * annotation must match the server's key exactly.
         */
        @SerializedName("adres")
        @Expose
        private String adres;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("zip")
        @Expose
        private String zip;
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("lng")
        @Expose
        private String lng;
        /**
         * Session token the app sends with its later calls.
         */
        @SerializedName("token")
        @Expose
        private String token;
        /**
         * is_login, is_fb and is_google are string flags as sent; no boolean conversion happens
         * here.
         */
        @SerializedName("is_login")
        @Expose
        private String is_login;
        /**
         * Each sign-in provider has a flag and an id kept side by side: is_fb with fb_id, and
         * is_google with google_id.
         */
        @SerializedName("is_fb")
        @Expose
        private String isFb;
        @SerializedName("fb_id")
        @Expose
        private String fbId;
        @SerializedName("is_google")
        @Expose
        private String isGoogle;
        @SerializedName("google_id")
        @Expose
        private String googleId;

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

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getProfile_url() {
            return profile_url;
        }

        public void setProfile_url(String profile_url) {
            this.profile_url = profile_url;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAdres() {
            return adres;
        }

        public void setAdres(String adres) {
            this.adres = adres;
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

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        /**
         * Returns the token as parsed; this class stores it nowhere, and the activity below reads
         * its own token from Preferences under "TOKEN".
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getIs_login() {
            return is_login;
        }

        public void setIs_login(String is_login) {
            this.is_login = is_login;
        }

        public String getIsFb() {
            return isFb;
        }

        public void setIsFb(String isFb) {
            this.isFb = isFb;
        }

        public String getFbId() {
            return fbId;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public String getIsGoogle() {
            return isGoogle;
        }

        public void setIsGoogle(String isGoogle) {
            this.isGoogle = isGoogle;
        }

        public String getGoogleId() {
            return googleId;
        }

        public void setGoogleId(String googleId) {
            this.googleId = googleId;
        }
    }
}
