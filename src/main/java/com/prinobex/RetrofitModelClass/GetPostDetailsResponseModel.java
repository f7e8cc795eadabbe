/*
 * Holds the decoded reply of the single-post details call. The same status envelope as
 * GetNotificationsListModel (app_update, ResponseCode, ResponseMsg, Result) wraps one Data object
 * instead of a list. Gson fills Data from the object under the data key, including its imgs array,
 * whose element type comes from GetMyPostdetails.Img. All fields are reference types, so missing
 * keys give null, and the envelope should be checked before data is read.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post, opened from a notification (getPostDetails).
 */
public class GetPostDetailsResponseModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * A single object rather than a list. It is null when the reply has no data key, so check
     * ResponseCode and Result before dereferencing it.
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
     * Message text kept as sent, with no link to ResponseCode in this class.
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
     * Returns the stored object itself, so changes made through it are visible to every holder of
     * this reply.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Comparing with a long literal unboxes the Long and throws on null. Comparing two Long
     * objects with == tests identity. Null-check first, or use equals.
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
     * Static, so Gson can create it without an outer instance. Unlike
     * GetNotificationsListModel.Datum it does not implement Serializable, so it cannot be passed
     * as a Serializable Intent extra as written.
     */
    public static class Data {

        /**
         * Field and getter names here keep the underscored JSON spelling, while Datum uses camel
         * case. Code copying values between the two models must map postId to post_id by hand.
         */
        @SerializedName("post_id")
        @Expose
        private String post_id;
        @SerializedName("user_id")
        @Expose
        private String user_id;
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
         * A single image string, kept separate from the imgs list. Nothing in this class ties the
         * two together, so either may be null or empty on its own.
         */
        @SerializedName("img")
        @Expose
        private String img;
        /**
         * The element type is borrowed from GetMyPostdetails, so changing that class's fields or
         * annotations also changes how this list decodes.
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
         * Coordinates held as text. Double.parseDouble is needed before numeric use, and it throws
         * NullPointerException on null and NumberFormatException on an empty string.
         */
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("lng")
        @Expose
        private String lng;
        @SerializedName("date_time")
        @Expose
        private String date_time;
        /**
         * Flag held as text; this class fixes none of its values, so compare with equals against
         * the literal the reply uses.
         */
        @SerializedName("is_like")
        @Expose
        private String is_like;
        /**
         * Totals arrive as text: Integer.parseInt("12") + 1 gives 13, but a null or non-numeric
         * value throws, so guard before any arithmetic.
         */
        @SerializedName("total_like")
        @Expose
        private String total_like;
        @SerializedName("total_comment")
        @Expose
        private String total_comment;
        @SerializedName("total_vouch")
        @Expose
        private String total_vouch;

        public String getPost_id() {
            return post_id;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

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

        /**
         * Returns the list Gson built, not a copy. It is null when the key is absent and empty for
         * [], so check both before showing images.
         */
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

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getTotal_like() {
            return total_like;
        }

        public void setTotal_like(String total_like) {
            this.total_like = total_like;
        }

        public String getTotal_comment() {
            return total_comment;
        }

        public void setTotal_comment(String total_comment) {
            this.total_comment = total_comment;
        }

        /**
         * Last of the text totals; parse it with the same null and format guards as total_like and
         * total_comment.
         */
        public String getTotal_vouch() {
            return total_vouch;
        }

        public void setTotal_vouch(String total_vouch) {
            this.total_vouch = total_vouch;
        }
    }
}
