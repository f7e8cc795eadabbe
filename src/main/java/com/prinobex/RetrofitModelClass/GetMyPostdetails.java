/*
 * Holds the reply for the caller's activity: own posts with archived needs and meets, saved posts
 * by kind and two vouch lists, beside the version block and status fields. Gson walks the JSON
 * from the top down and builds MyPost, SavePost and the row classes from the declared field types.
 * It fills each row's imgs and exp_imgs with Img objects. Own posts reuse another model's row type
 * and archives use Archive, while saved posts use Need_, Meet_ (a subclass of Need_) and Bless_
 * from this file. Img and Vouch implement Serializable but Need_ and Bless_ do not, so a whole
 * saved-post row cannot go through Java serialization even though its images can.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinobex.Model.Archive;

import java.io.Serializable;
import java.util.List;

/**
 * The caller's activity (getActivityDetials): own posts, archived posts, saved posts and vouches.
 */
public class GetMyPostdetails {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Null when the my_post key is missing; each of the five lists inside can also be null on its
     * own.
     */
    @SerializedName("my_post")
    @Expose
    private MyPost myPost;
    /**
     * Follows the same null rules as myPost; saved needs, meets and blesses are separate lists.
     */
    @SerializedName("save_post")
    @Expose
    private SavePost savePost;
    /**
     * Vouches others wrote for the caller.
     */
    @SerializedName("vouch")
    @Expose
    private List<Vouch> vouch;
    /**
     * Vouches the caller wrote for others.
     */
    @SerializedName("my_vouch")
    @Expose
    private List<Vouch> my_vouch;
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
     * Returns the object Gson built, not a copy.
     */
    public MyPost getMyPost() {
        return myPost;
    }

    public void setMyPost(MyPost myPost) {
        this.myPost = myPost;
    }

    public SavePost getSavePost() {
        return savePost;
    }

    public void setSavePost(SavePost savePost) {
        this.savePost = savePost;
    }

    /**
     * Both vouch lists hold the same Vouch type, so once they are merged, which list a row came
     * from is lost unless the caller records it.
     */
    public List<Vouch> getVouch() {
        return vouch;
    }

    public void setVouch(List<Vouch> vouch) {
        this.vouch = vouch;
    }

    public List<Vouch> getMy_vouch() {
        return my_vouch;
    }

    public void setMy_vouch(List<Vouch> my_vouch) {
        this.my_vouch = my_vouch;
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

    /**
     * "True".equalsIgnoreCase(getResult()) gives false on null, whereas
     * getResult().equalsIgnoreCase("True") throws NullPointerException.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The caller's own posts; the lists use the feed's post type.
     */
    public static class MyPost {

        /**
         * Uses the row type of GetUserPostDetailsModel, so any change to that class also changes
         * how own posts parse here.
         */
        @SerializedName("need")
        @Expose
        private List<GetUserPostDetailsModel.Datum> need;
        @SerializedName("meet")
        @Expose
        private List<GetUserPostDetailsModel.Datum> meet;
        @SerializedName("bless")
        @Expose
        private List<GetUserPostDetailsModel.Datum> bless;
        /**
         * Archive rows come from another package. This model has no archive_bless key, and Gson
         * ignores unknown keys, so such a key in the JSON would go unread.
         */
        @SerializedName("archive_need")
        @Expose
        private List<Archive> archive_need;
        @SerializedName("archive_meet")
        @Expose
        private List<Archive> archive_meet;

        /**
         * Returns the same list Gson built; changes made through it show in this object.
         */
        public List<GetUserPostDetailsModel.Datum> getNeed() {
            return need;
        }

        public void setNeed(List<GetUserPostDetailsModel.Datum> need) {
            this.need = need;
        }

        public List<GetUserPostDetailsModel.Datum> getMeet() {
            return meet;
        }

        public void setMeet(List<GetUserPostDetailsModel.Datum> meet) {
            this.meet = meet;
        }

        public List<GetUserPostDetailsModel.Datum> getBless() {
            return bless;
        }

        public void setBless(List<GetUserPostDetailsModel.Datum> bless) {
            this.bless = bless;
        }

        public List<Archive> getArchive_need() {
            return archive_need;
        }

        public void setArchive_need(List<Archive> archive_need) {
            this.archive_need = archive_need;
        }

        public List<Archive> getArchive_meet() {
            return archive_meet;
        }

        public void setArchive_meet(List<Archive> archive_meet) {
            this.archive_meet = archive_meet;
        }
    }

    /**
     * Posts the caller has saved.
     */
    public static class SavePost {

        /**
         * Gson ignores any JSON key that has no matching SerializedName in Need_, so a key the
         * server adds stays unread until a field is added for it.
         */
        @SerializedName("need")
        @Expose
        private List<Need_> need;
        /**
         * Declared as Meet_, so Gson creates Meet_ objects; these are also Need_ instances, so
         * instanceof Need_ cannot tell them from needs.
         */
        @SerializedName("meet")
        @Expose
        private List<Meet_> meet;
        /**
         * Bless_ rows carry the Need_ keys plus experience, is_bless_type, upd_date_time and
         * exp_imgs, but are not a subclass, so code for Need_ rows cannot take them.
         */
        @SerializedName("bless")
        @Expose
        private List<Bless_> bless;

        /**
         * Returns the list itself; removing a row through it removes it from this response.
         */
        public List<Need_> getNeed() {
            return need;
        }

        public void setNeed(List<Need_> need) {
            this.need = need;
        }

        public List<Meet_> getMeet() {
            return meet;
        }

        public void setMeet(List<Meet_> meet) {
            this.meet = meet;
        }

        public List<Bless_> getBless() {
            return bless;
        }

        public void setBless(List<Bless_> bless) {
            this.bless = bless;
        }
    }

    /**
     * Parent of Meet_. Gson includes superclass fields, so every field here is read for meets too;
     * a Meet_ field reusing one of these SerializedName keys would make Gson throw
     * IllegalArgumentException when it builds the adapter.
     */
    public static class Need_ {

        /**
         * Text id; compare with equals, not ==, because equal strings from separate parses are
         * usually different objects.
         */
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
        /**
         * profile and thumb are separate keys, and both are plain text that may be null.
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
         * img is a single string while imgs is a list of Img objects; they come from separate
         * keys, and nothing here keeps them in step.
         */
        @SerializedName("img")
        @Expose
        private String img;
        /**
         * Null when the key is missing, and an empty list for an empty array; each element becomes
         * an Img whose width and height are also text.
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
         * lat and lng are text; Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on an empty or non-numeric string, so check both values before
         * parsing.
         */
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("lng")
        @Expose
        private String lng;
        /**
         * The server's time text, never parsed here, so sorting rows by it compares strings, not
         * instants.
         */
        @SerializedName("date_time")
        @Expose
        private String dateTime;
        /**
         * A flag kept as text; Gson turns a JSON number or boolean here into a string (1 gives
         * "1", true gives "true"), so compare string forms.
         */
        @SerializedName("is_like")
        @Expose
        private String isLike;
        /**
         * Counts are kept as text, so arithmetic needs Integer.parseInt, which throws
         * NumberFormatException on null or non-digits; to show one more like, parse "4" to 4, add
         * 1 and store "5" through setTotalLike.
         */
        @SerializedName("total_like")
        @Expose
        private String totalLike;
        @SerializedName("total_comment")
        @Expose
        private String totalComment;
        /**
         * Follows the same text-count rule as total_like and total_comment.
         */
        @SerializedName("total_vouch")
        @Expose
        private String total_vouch;
        /**
         * is_save and is_mute are text flags that are null when absent, so put the literal on the
         * left when comparing.
         */
        @SerializedName("is_save")
        @Expose
        private String is_save;
        @SerializedName("is_mute")
        @Expose
        private String is_mute;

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

        /**
         * Returns the list itself; editing it changes this row.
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

        /**
         * Takes any string without checking it; setting isLike and totalLike separately can leave
         * them out of step unless both are updated together.
         */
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

        public String getTotal_vouch() {
            return total_vouch;
        }

        public void setTotal_vouch(String total_vouch) {
            this.total_vouch = total_vouch;
        }

        /**
         * Changing the value here affects only this object in memory.
         */
        public String getIs_save() {
            return is_save;
        }

        public void setIs_save(String is_save) {
            this.is_save = is_save;
        }

        public String getIs_mute() {
            return is_mute;
        }

        public void setIs_mute(String is_mute) {
            this.is_mute = is_mute;
        }
    }

    /**
     * A meet has the same fields as a need.
     */
    public static class Meet_ extends Need_ {
    }

    /**
     * Repeats every Need_ key and adds the bless-only fields below; because it stands alone, a key
     * added to Need_ must be added here too if blesses carry it.
     */
    public static class Bless_ {

        /**
         * Text id; compare with equals.
         */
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
        /**
         * Text flag; compare its string form, as for Need_.
         */
        @SerializedName("is_like")
        @Expose
        private String isLike;
        /**
         * A count as text; parse it with Integer.parseInt, which throws NumberFormatException on
         * null or non-digits, before doing arithmetic.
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
        @SerializedName("is_save")
        @Expose
        private String is_save;
        @SerializedName("is_mute")
        @Expose
        private String is_mute;
        /**
         * Free text with no parsing or length check here.
         */
        @SerializedName("experience")
        @Expose
        private String experience;
        /**
         * Text flag; nothing here restricts its values, so compare it as a string.
         */
        @SerializedName("is_bless_type")
        @Expose
        private String is_bless_type;
        /**
         * Sits beside date_time; both are raw text, and nothing here orders or compares them.
         */
        @SerializedName("upd_date_time")
        @Expose
        private String updDateTime;
        /**
         * A second Img list, independent of imgs; either can be null while the other holds rows.
         */
        @SerializedName("exp_imgs")
        @Expose
        private List<GetMyPostdetails.Img> exp_imgs;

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

        public String getIs_save() {
            return is_save;
        }

        public void setIs_save(String is_save) {
            this.is_save = is_save;
        }

        public String getIs_mute() {
            return is_mute;
        }

        public void setIs_mute(String is_mute) {
            this.is_mute = is_mute;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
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

        /**
         * Returns the list itself, so edits through it change this row.
         */
        public List<GetMyPostdetails.Img> getExp_imgs() {
            return exp_imgs;
        }

        public void setExp_imgs(List<GetMyPostdetails.Img> exp_imgs) {
            this.exp_imgs = exp_imgs;
        }
    }

    /**
     * One image of a post; width and height are text. Serializable because it sits in post objects
     * that travel in Intent extras.
     */
    public static class Img implements Serializable {

        /**
         * Text reference to the image, null when the key is missing. Since no serialVersionUID is
         * declared, the runtime derives one from the class's members, so adding or removing a
         * member changes it.
         */
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("image_id")
        @Expose
        private String imageId;
        /**
         * Width and height are text, so parse both first: "1080" and "720" give 1080/720 = 1.5
         * with floating division but 1 with integer division, and a null or empty value makes
         * Integer.parseInt throw NumberFormatException.
         */
        @SerializedName("img_width")
        @Expose
        private String imgWidth;
        @SerializedName("img_height")
        @Expose
        private String imgHeight;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Text id; compare with equals.
         */
        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }
    }

    /**
     * One vouch. Serializable because it travels to the vouch details screens as an Intent extra.
     */
    public static class Vouch implements Serializable {

        /**
         * All these non-transient String fields are written when a Vouch is serialized; with no
         * serialVersionUID declared, the runtime derives one from the class's members, so adding
         * or removing a member changes it.
         */
        @SerializedName("vouch_id")
        @Expose
        private String vouchId;
        /**
         * Text id; compare with equals rather than ==.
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
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("profile")
        @Expose
        private String profile;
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
         * Plain text; nothing here restricts its values.
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * The Java field keeps the key's name as it stands; only the SerializedName string must
         * match the JSON, and that match is exact and case-sensitive.
         */
        @SerializedName("descrp")
        @Expose
        private String descrp;
        /**
         * The server's time text, never parsed here.
         */
        @SerializedName("time")
        @Expose
        private String time;
        /**
         * A text flag; compare its string form.
         */
        @SerializedName("is_thanku")
        @Expose
        private String is_thanku;

        public String getVouchId() {
            return vouchId;
        }

        public void setVouchId(String vouchId) {
            this.vouchId = vouchId;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescrp() {
            return descrp;
        }

        public void setDescrp(String descrp) {
            this.descrp = descrp;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIs_thanku() {
            return is_thanku;
        }

        /**
         * Changes only this object in memory; a copy already put into an Intent keeps its old
         * value.
         */
        public void setIs_thanku(String is_thanku) {
            this.is_thanku = is_thanku;
        }
    }
}
