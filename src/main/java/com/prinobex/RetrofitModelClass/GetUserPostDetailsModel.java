/*
 * Maps a JSON answer that lists posts onto Java fields through Gson, which matches each
 * @SerializedName key and fills the private fields by reflection rather than through the setters.
 * The outer object holds the status fields (ResponseCode, ResponseMsg, Result), the app_update
 * version, the caller's total_msg and total_noti counts and badge, and a data list of Datum posts.
 * Each Datum mixes server fields with two fields that the app sets itself while showing the list,
 * so one object is both parsed data and row state. Counts and flags arrive as text, so callers
 * parse or compare strings. A key missing from the JSON leaves its reference field null.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of posts (getUserPost, searchPost) with the caller's counters.
 */
public class GetUserPostDetailsModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * The posts of this page in server order. It is null, not empty, when the answer has no data
     * key, so test it before iterating or calling size().
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;
    /**
     * Total number of matching posts, as text; the feeds load further pages while they hold fewer.
     */
    @SerializedName("total_post")
    @Expose
    private String total_post;
    /**
     * Message total for the caller, as text. It must be parsed before any numeric use, and
     * Integer.parseInt throws NumberFormatException on null or on text that is not a whole number.
     */
    @SerializedName("total_msg")
    @Expose
    private String total_msg;
    /**
     * Notification total, in the same text form as total_msg and with the same parsing rule.
     */
    @SerializedName("total_noti")
    @Expose
    private String total_noti;
    /**
     * The caller's own badge.
     */
    @SerializedName("ambassador_badge")
    @Expose
    private String ambassador_badge;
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
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * what this model holds.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Returns the raw text, so callers parse it first. With total_post "45", a feed that holds 40
     * posts asks for another page, and one that holds 45 stops.
     */
    public String getTotal_post() {
        return total_post;
    }

    public void setTotal_post(String total_post) {
        this.total_post = total_post;
    }

    public String getTotal_msg() {
        return total_msg;
    }

    public void setTotal_msg(String total_msg) {
        this.total_msg = total_msg;
    }

    public String getTotal_noti() {
        return total_noti;
    }

    public void setTotal_noti(String total_noti) {
        this.total_noti = total_noti;
    }

    public String getAmbassador_badge() {
        return ambassador_badge;
    }

    public void setAmbassador_badge(String ambassador_badge) {
        this.ambassador_badge = ambassador_badge;
    }

    /**
     * May return null. Comparing the result with a long or int literal unboxes it and throws
     * NullPointerException when the key was missing, so test for null first.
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
     * May return null. "True".equalsIgnoreCase(getResult()) gives false for null, while
     * getResult().equalsIgnoreCase("True") throws.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * One post of the feeds. Serializable because it travels to the edit screen as an Intent extra.
     */
    public static class Datum implements Serializable {

        /**
         * Identifies the post as text. Compare it with equals rather than ==, because Gson builds
         * a new String for every answer.
         */
        @SerializedName("post_id")
        @Expose
        private String postId;
        /**
         * "need", "meet" or "bless".
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Id of the post's user, as text. It is a separate string from the caller's own id, so
         * matching the two needs equals.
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
        /**
         * profile and thumb are separate picture values that Gson fills independently, so one can
         * be set while the other is null.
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
         * A single image value beside the imgs list. They are separate keys, so one can be present
         * while the other is null.
         */
        @SerializedName("img")
        @Expose
        private String img;
        /**
         * Uses the element type GetMyPostdetails.Img, so code that reads that model's images can
         * read these without conversion.
         */
        @SerializedName("imgs")
        @Expose
        private List<GetMyPostdetails.Img> imgs;
        @SerializedName("experience")
        @Expose
        private String experience;
        /**
         * exp_img and exp_imgs repeat the single-value and list pair of img and imgs under their
         * own keys, with the same element type.
         */
        @SerializedName("exp_img")
        @Expose
        private String exp_img;
        @SerializedName("exp_imgs")
        @Expose
        private List<GetMyPostdetails.Img> exp_imgs;
        /**
         * Arrives as text, and Gson keeps it as a String without turning it into a boolean, so
         * compare its text.
         */
        @SerializedName("is_bless_type")
        @Expose
        private String is_bless_type;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("zip")
        @Expose
        private String zip;
        /**
         * lat and lng are coordinates kept as text. Double.parseDouble is needed before any
         * numeric use, and it throws on null or non-numeric text.
         */
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("lng")
        @Expose
        private String lng;
        @SerializedName("group_id")
        @Expose
        private String group_id;
        /**
         * "public" or "private".
         */
        @SerializedName("visibility")
        @Expose
        private String visibility;
        /**
         * The post's place in the server's order, as text; the feeds parse it and sort by it.
         */
        @SerializedName("num")
        @Expose
        private String num;
        /**
         * dateTime and updDateTime keep the server's own format. No parsing happens here, so any
         * date arithmetic must parse them first.
         */
        @SerializedName("date_time")
        @Expose
        private String dateTime;
        @SerializedName("upd_date_time")
        @Expose
        private String updDateTime;
        /**
         * Flags of the caller for this post ("is_like", "is_save", "is_hide", "is_turn_off") are
         * "0"/"1" strings; compare their text.
         */
        @SerializedName("is_like")
        @Expose
        private String isLike;
        @SerializedName("is_save")
        @Expose
        private String isSave;
        @SerializedName("is_hide")
        @Expose
        private String isHide;
        @SerializedName("is_turn_off")
        @Expose
        private String is_turn_off;
        /**
         * totalLike, totalComment and total_vouch are counts as text. To change one locally, parse
         * it, add, and write the string back through its setter, for example "4" to "5" after a
         * like.
         */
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
         * Whether the description is shown in full; set by the app, null until the row is toggled.
         */
        private Boolean is_expanded;
        /**
         * True for a list row that is the share button rather than a post; set by the app.
         */
        private boolean needandMeetButton;

        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getVisibility() {
            return visibility;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }

        /**
         * Returns the text unparsed. Sorting it as text would put "10" before "9", which is why
         * the feeds parse it before sorting.
         */
        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getUpdDateTime() {
            return updDateTime;
        }

        public void setUpdDateTime(String updDateTime) {
            this.updDateTime = updDateTime;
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

        public String getIsHide() {
            return isHide;
        }

        public void setIsHide(String isHide) {
            this.isHide = isHide;
        }

        public String getIs_turn_off() {
            return is_turn_off;
        }

        public void setIs_turn_off(String is_turn_off) {
            this.is_turn_off = is_turn_off;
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

        /**
         * Returns the boxed flag, which may be null. if (getIs_expanded()) then throws
         * NullPointerException, while Boolean.TRUE.equals(getIs_expanded()) reads null as false.
         */
        public Boolean getIs_expanded() {
            return is_expanded;
        }

        public void setIs_expanded(Boolean is_expanded) {
            this.is_expanded = is_expanded;
        }

        /**
         * Primitive and false by default, so a Datum counts as the share row only after
         * setNeedandMeetButton(true).
         */
        public boolean isNeedandMeetButton() {
            return needandMeetButton;
        }

        public void setNeedandMeetButton(boolean needandMeetButton) {
            this.needandMeetButton = needandMeetButton;
        }
    }
}
