/*
 * Holds the posts the caller has hidden, split by kind into need, meet and bless lists under one
 * data object, beside the status fields. Gson fills the outer fields first, then the Data object,
 * then one Need, Meet or Bless for each array element. It picks the class from the declared list
 * type, not from anything in the JSON. Meet gets Need's fields by inheritance, while Bless is a
 * separate class without ambassador_badge. The accessors read and write fields directly, with no
 * checks or copies.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Posts the caller has hidden, by kind (getHidePost).
 */
public class GetHidePostListResponseModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * An object, not a list: data is null when the key is missing, and each of its three lists can
     * also be null on its own, so a non-null data does not make getNeed safe to iterate.
     */
    @SerializedName("data")
    @Expose
    private Data data;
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
     * Returns the same Data object Gson built, so setting its lists through this reference changes
     * this response.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Null when ResponseCode is missing; unboxing it then throws NullPointerException.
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
     * Groups the hidden posts by kind; the three lists are independent, and each keeps the order
     * of its JSON array.
     */
    public static class Data {

        /**
         * Null when the need key is missing, and an empty list for an empty array.
         */
        @SerializedName("need")
        @Expose
        private List<Need> need;
        /**
         * Declared as Meet, so Gson builds Meet objects; these are also instances of Need, so an
         * instanceof Need test cannot tell a meet from a need.
         */
        @SerializedName("meet")
        @Expose
        private List<Meet> meet;
        /**
         * Bless rows share no parent with Need other than Object, so code written for Need rows
         * cannot take them without a branch of its own.
         */
        @SerializedName("bless")
        @Expose
        private List<Bless> bless;

        /**
         * Returns the list itself, so removing an entry through it also removes it from this
         * response.
         */
        public List<Need> getNeed() {
            return need;
        }

        public void setNeed(List<Need> need) {
            this.need = need;
        }

        public List<Meet> getMeet() {
            return meet;
        }

        public void setMeet(List<Meet> meet) {
            this.meet = meet;
        }

        public List<Bless> getBless() {
            return bless;
        }

        public void setBless(List<Bless> bless) {
            this.bless = bless;
        }
    }

    /**
     * Also the parent of Meet. Gson reads superclass fields, so a field added here appears in
     * meets too; a field in Meet with the same SerializedName as one here makes Gson throw
     * IllegalArgumentException when it builds the adapter.
     */
    public static class Need {

        /**
         * Text id; compare with equals rather than ==, because equal strings from separate parses
         * are usually different objects.
         */
        @SerializedName("post_id")
        @Expose
        private String postId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("category")
        @Expose
        private String category;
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
         * Present in Need, and so in Meet, but missing from Bless, so a row layout shared by all
         * three kinds must treat it as null for blesses.
         */
        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;

        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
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
    }

    /**
     * A meet has the same fields as a need.
     */
    public static class Meet extends Need {
    }

    /**
     * Has the same keys as Need apart from ambassador_badge, but is not a subclass, so Gson parses
     * it with its own field set and changes to Need do not reach it.
     */
    public static class Bless {

        @SerializedName("post_id")
        @Expose
        private String postId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("category")
        @Expose
        private String category;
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
         * Text id, like Need's; compare it with equals.
         */
        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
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
    }
}
