/*
 * Gson maps a comments JSON body onto the shared status envelope, the Post being commented on, and
 * a list of Datum comments, each with its own list of ReplyDatum replies. The app can also build a
 * Datum itself through its constructor, for a comment made on the device. Datum and ReplyDatum are
 * Serializable, so a comment with its replies can be passed to another screen; Post and the outer
 * class are not. Every value is a String except the lists, post, app_update and ResponseCode.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Comments of a post (getComment).
 */
public class GetCommentsModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * The post the comments belong to.
     */
    @SerializedName("post")
    @Expose
    private Post post;
    /**
     * Null when the key is missing, and empty when the post has no comments. Check both before
     * indexing.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;
    /**
     * Boxed, so it is null when the key is missing. -7 tells the app it is older than the live
     * version (app_update then names that version) and 7 that the session has ended; callers
     * compare it with == or longValue().
     */
    @SerializedName("ResponseCode")
    @Expose
    private Long responseCode;
    /**
     * Server text that goes with Result and ResponseCode. Nothing here interprets it.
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
     * The post sits beside data rather than inside each comment, so one copy serves the whole
     * list. Null if the "post" key is missing.
     */
    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Boxed value. Comparing it with == against -7 unboxes it and throws NullPointerException when
     * the key was absent.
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
     * One comment. Serializable because it travels to the reply screen as an Intent extra.
     */
    public static class Datum implements Serializable {

        /**
         * Comment id as text. For a locally built Datum it is whatever the constructor was given.
         */
        @SerializedName("com_id")
        @Expose
        private String comId;
        @SerializedName("msg")
        @Expose
        private String msg;
        /**
         * Text as the server writes it, or as the caller formatted it for a local comment. Nothing
         * here parses it.
         */
        @SerializedName("date_time")
        @Expose
        private String dateTime;
        /**
         * Author of the comment. The field is userId under the key user_id, read with getUserId().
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
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;
        /**
         * Null when the key is missing. Each ReplyDatum must stay Serializable for the comment to
         * travel in an Intent extra.
         */
        @SerializedName("reply_data")
        @Expose
        private List<ReplyDatum> replyData;

        /**
         * A comment made on this device before the server has answered; thumb, badge and replies
         * stay null.
         */
        public Datum(String comId,
                     String msg,
                     String dateTime,
                     String userId,
                     String fname,
                     String lname,
                     String email,
                     String city,
                     String state,
                     String zip,
                     String profile) {
            // Datum has no no-argument constructor, so Gson does not run this one when parsing.
            // Gson creates the object and fills its fields by reflection instead.
            this.comId = comId;
            this.msg = msg;
            this.dateTime = dateTime;
            this.userId = userId;
            this.fname = fname;
            this.lname = lname;
            this.email = email;
            this.city = city;
            this.state = state;
            this.zip = zip;
            this.profile = profile;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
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

        /**
         * Returns the list itself, not a copy, so adding a reply through it changes this comment.
         */
        public List<ReplyDatum> getReplyData() {
            return replyData;
        }

        public void setReplyData(List<ReplyDatum> replyData) {
            this.replyData = replyData;
        }
    }

    /**
     * One reply. It has no id or user_id of its own, only the text and the author's name, thumb
     * and badge.
     */
    public static class ReplyDatum implements Serializable {

        /**
         * Reply text, read with getReply(). Null when the key is missing.
         */
        @SerializedName("reply")
        @Expose
        private String reply;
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

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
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
    }

    /**
     * Not Serializable, so as it stands it cannot be put into an Intent extra.
     */
    public static class Post {

        /**
         * The post's author, stored in a field named user_id and read with getUser_id(), unlike
         * Datum's userId and getUserId().
         */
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
         * Posting time as text in the server's format. This class does no parsing.
         */
        @SerializedName("post_dt")
        @Expose
        private String post_dt;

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

        /**
         * Returns the raw text. Any date parsing has to match the server's format and handle null.
         */
        public String getPost_dt() {
            return post_dt;
        }

        public void setPost_dt(String post_dt) {
            this.post_dt = post_dt;
        }
    }
}
