/*
 * Holds the parsed answer of the other-user profile call: the envelope fields (Result,
 * ResponseCode, ResponseMsg and app_update) and a Data object. Data carries the viewed user's
 * profile header and their posts, split into three lists: need, meet and bless. Gson writes the
 * private fields directly by reflection, matching each JSON key named in @SerializedName, so the
 * setters play no part in parsing. Any key absent from the JSON leaves its field null, lists
 * included.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Another user's profile with their posts (otherUserProfile).
 */
public class OtherUserProfileResponse {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Null when the key is missing, so code reading the profile or its lists must check getData()
     * first.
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
     * Free text from the server; nothing in this class branches on it, unlike Result and
     * ResponseCode.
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
     * Returns the app_update object as parsed; Gson only fills it when the server sends that key,
     * so it may be null on ordinary answers.
     */
    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    /**
     * Setters only replace the field reference; Gson never calls them while parsing.
     */
    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }

    /**
     * Returns the same Data instance on each call, so edits made through its setters are seen by
     * every later reader of this response.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the boxed code itself; comparing it with an int literal such as -7 unboxes it to a
     * long before the test.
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
     * Returns the raw Result text with the server's own letter case, which is why a caller
     * compares it ignoring case.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Profile of the viewed user: name, picture fields, badge, description, location and a block
     * flag, all as strings, followed by the user's posts in three lists. No constructor is
     * declared, so Gson builds it through the default no-argument one Java supplies.
     */
    public static class Data {

        /**
         * fname and lname arrive as separate keys; nothing here joins them, so any display name is
         * put together by the reader.
         */
        @SerializedName("fname")
        @Expose
        private String fname;
        @SerializedName("lname")
        @Expose
        private String lname;
        /**
         * profile and thumb are two separate strings; the class does not derive one from the
         * other.
         */
        @SerializedName("profile")
        @Expose
        private String profile;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        /**
         * The badge is kept as the raw string from the server; no flag parsing happens here.
         */
        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * is_block is kept as text, not as a boolean, so any test on it is a string comparison
         * made by the reader.
         */
        @SerializedName("is_block")
        @Expose
        private String is_block;
        /**
         * Posts of the need kind; the list is null rather than empty when the key is absent, and
         * the getter hands out the list Gson built.
         */
        @SerializedName("need")
        @Expose
        private List<Need> need;
        /**
         * Entries are typed Meet, and Gson fills them through the fields Meet inherits from Need,
         * so a meet entry reads exactly the same keys as a need entry.
         */
        @SerializedName("meet")
        @Expose
        private List<Meet> meet;
        /**
         * Bless entries use their own class, which repeats the Need keys and adds the experience
         * fields; a Bless cannot be passed where a Need is expected.
         */
        @SerializedName("bless")
        @Expose
        private List<Bless> bless;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        /**
         * Returns the stored list itself, not a copy; adding or removing items through it changes
         * this Data.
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
     * Maps one post: ids, the author's name and picture fields, title, description, category,
     * images, location, time, like and save flags, and counts. Every value, the counts included,
     * is kept as a string, so a reader wanting a number must parse it.
     */
    public static class Need {

        @SerializedName("post_id")
        @Expose
        private String postId;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("fname")
        @Expose
        private String fname;
        @SerializedName("lname")
        @Expose
        private String lname;
        @SerializedName("profile")
        @Expose
        private String profile;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("category")
        @Expose
        private String category;
        /**
         * img is a single string and imgs a list; Gson maps both independently and neither is
         * filled from the other.
         */
        @SerializedName("img")
        @Expose
        private String img;
        /**
         * The image entries reuse the Img type nested in GetMyPostdetails, so a change to that
         * class also changes how these entries are read.
         */
        @SerializedName("imgs")
        @Expose
        private List<GetMyPostdetails.Img> imgs;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * Coordinates stay strings; parsing them into numbers is left to the reader, and an absent
         * key leaves them null.
         */
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("lng")
        @Expose
        private String lng;
        /**
         * date_time is the raw server text; no date parsing or time-zone handling happens here.
         */
        @SerializedName("date_time")
        @Expose
        private String dateTime;
        /**
         * is_like and is_save are string flags exactly as sent; the class gives their values no
         * meaning.
         */
        @SerializedName("is_like")
        @Expose
        private String isLike;
        @SerializedName("is_save")
        @Expose
        private String isSave;
        /**
         * Counts arrive as strings, so a count of 5 is held as "5" and any arithmetic on it needs
         * parsing first.
         */
        @SerializedName("total_like")
        @Expose
        private String totalLike;
        @SerializedName("total_comment")
        @Expose
        private String totalComment;
        /**
         * total_vouch keeps its underscore in the Java name while the neighbouring counts use
         * camel case; its getter and setter follow the field name.
         */
        @SerializedName("total_vouch")
        @Expose
        private String total_vouch;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<GetMyPostdetails.Img> getImgs() {
            return imgs;
        }

        public void setImgs(List<GetMyPostdetails.Img> imgs) {
            this.imgs = imgs;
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

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsSave() {
            return isSave;
        }

        public void setIsSave(String isSave) {
            this.isSave = isSave;
        }

        public String getTotalLike() {
            return totalLike;
        }

        public void setTotalLike(String totalLike) {
            this.totalLike = totalLike;
        }

        public String getTotalComment() {
            return totalComment;
        }

        public void setTotalComment(String totalComment) {
            this.totalComment = totalComment;
        }

        public String getTotal_vouch() {
            return total_vouch;
        }

        public void setTotal_vouch(String total_vouch) {
            this.total_vouch = total_vouch;
        }
    }

    /**
     * A meet has the same fields as a need.
     */
    public static class Meet extends Need {
    }

    /**
     * Maps one post of the bless kind, with every key Need has plus experience, exp_img, exp_imgs,
     * is_bless_type and upd_date_time. It is a separate class, not a subclass, so a change to
     * Need's keys does not reach it and must be repeated here.
     */
    public static class Bless {

        @SerializedName("post_id")
        @Expose
        private String postId;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("fname")
        @Expose
        private String fname;
        @SerializedName("lname")
        @Expose
        private String lname;
        @SerializedName("profile")
        @Expose
        private String profile;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("img")
        @Expose
        private String img;
        @SerializedName("imgs")
        @Expose
        private List<GetMyPostdetails.Img> imgs;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("lng")
        @Expose
        private String lng;
        @SerializedName("date_time")
        @Expose
        private String dateTime;
        @SerializedName("is_like")
        @Expose
        private String isLike;
        @SerializedName("is_save")
        @Expose
        private String isSave;
        @SerializedName("total_like")
        @Expose
        private String totalLike;
        @SerializedName("total_comment")
        @Expose
        private String totalComment;
        @SerializedName("total_vouch")
        @Expose
        private String total_vouch;
        /**
         * experience and its images mirror description, img and imgs: one text, one single image
         * string and one list of the shared Img type.
         */
        @SerializedName("experience")
        @Expose
        private String experience;
        @SerializedName("exp_img")
        @Expose
        private String exp_img;
        @SerializedName("exp_imgs")
        @Expose
        private List<GetMyPostdetails.Img> exp_imgs;
        /**
         * is_bless_type is stored as text; no set of allowed values is checked here.
         */
        @SerializedName("is_bless_type")
        @Expose
        private String is_bless_type;
        /**
         * upd_date_time sits beside date_time; both are raw strings, and the class never compares
         * them.
         */
        @SerializedName("upd_date_time")
        @Expose
        private String updDateTime;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<GetMyPostdetails.Img> getImgs() {
            return imgs;
        }

        public void setImgs(List<GetMyPostdetails.Img> imgs) {
            this.imgs = imgs;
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

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsSave() {
            return isSave;
        }

        public void setIsSave(String isSave) {
            this.isSave = isSave;
        }

        public String getTotalLike() {
            return totalLike;
        }

        public void setTotalLike(String totalLike) {
            this.totalLike = totalLike;
        }

        public String getTotalComment() {
            return totalComment;
        }

        public void setTotalComment(String totalComment) {
            this.totalComment = totalComment;
        }

        public String getTotal_vouch() {
            return total_vouch;
        }

        public void setTotal_vouch(String total_vouch) {
            this.total_vouch = total_vouch;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getExp_img() {
            return exp_img;
        }

        public void setExp_img(String exp_img) {
            this.exp_img = exp_img;
        }

        /**
         * Returns the stored exp_imgs list, which is null when the key was absent; like the other
         * getters it does not copy.
         */
        public List<GetMyPostdetails.Img> getExp_imgs() {
            return exp_imgs;
        }

        public void setExp_imgs(List<GetMyPostdetails.Img> exp_imgs) {
            this.exp_imgs = exp_imgs;
        }

        public String getIs_bless_type() {
            return is_bless_type;
        }

        public void setIs_bless_type(String is_bless_type) {
            this.is_bless_type = is_bless_type;
        }

        public String getUpdDateTime() {
            return updDateTime;
        }

        public void setUpdDateTime(String updDateTime) {
            this.updDateTime = updDateTime;
        }
    }
}
