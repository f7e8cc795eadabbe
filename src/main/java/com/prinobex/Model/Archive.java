/*
 * Holds one archived post as Gson builds it from a JSON object: each field takes the key named in
 * its @SerializedName, so a Java name such as postId can differ from the wire key post_id. Every
 * value arrives as a String, counts, coordinates and flags included, except imgs, which is a list
 * of GetMyPostdetails.Img. Any key the server leaves out stays null. The getters and setters only
 * read and write the fields, with no check or conversion, so parsing numbers and flags falls to
 * the caller.
 */
package com.prinobex.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;

import java.util.List;

/**
 * An archived need or meet of the caller, read from getActivityDetials (archive_need,
 * archive_meet).
 */
public class Archive {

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
    /**
     * Unlike the camel-cased fields, this one keeps the wire spelling in its field and accessor
     * names.
     */
    @SerializedName("ambassador_badge")
    @Expose
    private String ambassador_badge;
    @SerializedName("type")
    @Expose
    private String type;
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
    /**
     * Null when the key is missing or JSON null; an empty array gives an empty list.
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
     * Coordinates stay text; Double.parseDouble turns "12.5" into 12.5 but throws on null or on
     * text that is not a number.
     */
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
    /**
     * These counts are strings, so "4" + "1" joins to "41"; parse each with Integer.parseInt
     * before any arithmetic.
     */
    @SerializedName("total_like")
    @Expose
    private String totalLike;
    @SerializedName("total_comment")
    @Expose
    private String totalComment;
    @SerializedName("total_vouch")
    @Expose
    private String totalVouch;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
     * Returns the stored list itself, so adding to or removing from it changes this object.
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

    public String getTotalVouch() {
        return totalVouch;
    }

    public void setTotalVouch(String totalVouch) {
        this.totalVouch = totalVouch;
    }
}
