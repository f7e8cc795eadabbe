/*
 * Gson maps a group-list JSON body onto this class: a status envelope (Result, ResponseCode,
 * ResponseMsg, app_update) plus a list of Datum groups. Each Datum carries its own Member and
 * RemoveMember lists. The envelope decides whether data is read at all. A single Datum then moves
 * between screens as a Serializable object, which is why Member and RemoveMember implement
 * Serializable as well. Most values, counts and flags included, arrive as Strings, so any numeric
 * or yes/no use goes through a text comparison or a parse. subOpen is the one field with no
 * @SerializedName key.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Group lists (getAllGroup, getMyGroup, getPrivateGroup).
 */
public class GetAllGroupsListModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Null when the body has no "data" key, and empty when there are no groups. Check both before
     * calling get(0).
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
     * Server text that goes with Result and ResponseCode. These models only carry it.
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
     * Null when the body has no app_update key.
     */
    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }

    /**
     * Returns the list itself, not a copy, so removing a group through it changes this response.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Returns the boxed value. Comparing it with == against a literal such as -7 unboxes it, and
     * that throws NullPointerException when the key was missing, so check for null first.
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
     * Written as "True".equalsIgnoreCase(getResult()), a null Result counts as a failure instead
     * of throwing.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * One group. Serializable because it travels in Intent extras ("groupDetails",
     * Constants.GROUP_POJO_CLASS), so its members and removed members are too.
     */
    public static class Datum implements Serializable {

        /**
         * Group id kept as text. Compare it with equals, not ==, because two parsed Strings are
         * separate objects.
         */
        @SerializedName("group_id")
        @Expose
        private String group_id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("bio")
        @Expose
        private String bio;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("img")
        @Expose
        private String img;
        @SerializedName("thumb")
        @Expose
        private String thumb;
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
        /**
         * Coordinates arrive here as Strings, unlike the Double ones in the geocoding model.
         * Double.parseDouble("40.71") gives 40.71, but it throws NumberFormatException on
         * non-numeric text and NullPointerException on null.
         */
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("lng")
        @Expose
        private String lng;
        @SerializedName("deeplink")
        @Expose
        private String deeplink;
        /**
         * Date text as the server formats it. Nothing in this class parses it.
         */
        @SerializedName("created_date")
        @Expose
        private String created_date;
        /**
         * "public" or "private".
         */
        @SerializedName("visibility")
        @Expose
        private String visibility;
        /**
         * A count held as text, such as "12". Integer.parseInt gives 12; to store a changed count,
         * write it back with setTotal_member(String.valueOf(n)).
         */
        @SerializedName("total_member")
        @Expose
        private String total_member;
        /**
         * Flags of the calling user for this group, as strings such as "0"/"1".
         */
        @SerializedName("is_admin")
        @Expose
        private String is_admin;
        /**
         * Like is_admin, these flags stay null when their key is missing. "1".equals(getIs_join())
         * is the comparison that cannot throw.
         */
        @SerializedName("is_join")
        @Expose
        private String is_join;
        @SerializedName("is_invite")
        @Expose
        private String is_invite;
        @SerializedName("is_request")
        @Expose
        private String is_request;
        @SerializedName("request_to_private")
        @Expose
        private String request_to_private;
        @SerializedName("is_member_mute")
        @Expose
        private String is_member_mute;
        /**
         * Null when the key is absent. Every Member must stay Serializable, or writing this Datum
         * into an Intent extra fails with NotSerializableException.
         */
        @SerializedName("member")
        @Expose
        private List<Member> member;
        /**
         * Users no longer in the group, kept apart from member. The same user_id key is read as
         * getUser_id() on Member but getUserId() on RemoveMember.
         */
        @SerializedName("remove_member")
        @Expose
        private List<RemoveMember> removeMember;
        /**
         * Whether the row is expanded in a list; set by the app, not sent by the server.
         */
        private boolean subOpen;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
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

        public String getDeeplink() {
            return deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        /**
         * Compared as text. A null visibility matches neither value, so "private".equals(v) treats
         * it as not private.
         */
        public String getVisibility() {
            return visibility;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }

        /**
         * Returns the raw text. An empty or non-numeric value makes Integer.parseInt throw
         * NumberFormatException.
         */
        public String getTotal_member() {
            return total_member;
        }

        public void setTotal_member(String total_member) {
            this.total_member = total_member;
        }

        /**
         * Refers to the calling user for this group; the same key on Member describes that member
         * instead.
         */
        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getIs_join() {
            return is_join;
        }

        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }

        public String getIs_invite() {
            return is_invite;
        }

        public void setIs_invite(String is_invite) {
            this.is_invite = is_invite;
        }

        public String getIs_request() {
            return is_request;
        }

        public void setIs_request(String is_request) {
            this.is_request = is_request;
        }

        public String getRequest_to_private() {
            return request_to_private;
        }

        public void setRequest_to_private(String request_to_private) {
            this.request_to_private = request_to_private;
        }

        public String getIs_member_mute() {
            return is_member_mute;
        }

        public void setIs_member_mute(String is_member_mute) {
            this.is_member_mute = is_member_mute;
        }

        /**
         * Returns the list itself, so changes made through it show in this Datum and in anything
         * later serialized from it.
         */
        public List<Member> getMember() {
            return member;
        }

        public void setMember(List<Member> member) {
            this.member = member;
        }

        public List<RemoveMember> getRemoveMember() {
            return removeMember;
        }

        public void setRemoveMember(List<RemoveMember> removeMember) {
            this.removeMember = removeMember;
        }

        public boolean getSubOpen() {
            return subOpen;
        }

        /**
         * The field is not transient, so the expanded state is carried along when the Datum is
         * serialized into an Intent extra.
         */
        public void setSubOpen(boolean subOpen) {
            this.subOpen = subOpen;
        }
    }

    /**
     * One member of a group. Serializable so that a Datum holding a list of them can itself be
     * serialized.
     */
    public static class Member implements Serializable {

        /**
         * Read through getUser_id(), whereas RemoveMember maps the same key to getUserId().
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
         * Flags in this class ("is_admin", "is_block", "is_member_mute", "grp_msg", "is_msg") are
         * strings such as "0"/"1"; compare their text.
         */
        @SerializedName("is_admin")
        @Expose
        private String is_admin;
        @SerializedName("is_block")
        @Expose
        private String is_block;
        /**
         * Same key as the group's is_member_mute, but here it is this member's own flag.
         */
        @SerializedName("is_member_mute")
        @Expose
        private String is_member_mute;
        @SerializedName("is_msg")
        @Expose
        private String is_msg;
        /**
         * "1" when the member gets push notifications for group messages.
         */
        @SerializedName("grp_msg")
        @Expose
        private String grp_msg;
        /**
         * Camel-case field under the key "join_date", read with getJoinDate(). It is date text
         * with no parsing.
         */
        @SerializedName("join_date")
        @Expose
        private String joinDate;
        /**
         * Token for the member's device. The type field gives the platform it belongs to.
         */
        @SerializedName("device_token")
        @Expose
        private String device_token;
        /**
         * Device platform of the member: "android" or "ios".
         */
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Explicit no-argument constructor, which Gson uses to create each Member before filling
         * its fields.
         */
        public Member() {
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

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getIs_block() {
            return is_block;
        }

        public void setIs_block(String is_block) {
            this.is_block = is_block;
        }

        public String getIs_member_mute() {
            return is_member_mute;
        }

        public void setIs_member_mute(String is_member_mute) {
            this.is_member_mute = is_member_mute;
        }

        public String getIs_msg() {
            return is_msg;
        }

        public void setIs_msg(String is_msg) {
            this.is_msg = is_msg;
        }

        public String getGrp_msg() {
            return grp_msg;
        }

        public void setGrp_msg(String grp_msg) {
            this.grp_msg = grp_msg;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }

        public String getDevice_token() {
            return device_token;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        /**
         * Returns the platform text as sent. "android".equals(getType()) is false for null instead
         * of throwing.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A user who has left or been removed from a group.
     */
    public static class RemoveMember implements Serializable {

        /**
         * Field userId under the key user_id. This class reads it through getUserId(), while
         * Member uses getUser_id().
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
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;
        /**
         * The getter is getIsBlock(), not the getIs_block() that Member has for the same key.
         */
        @SerializedName("is_block")
        @Expose
        private String isBlock;
        /**
         * Text flag like is_block. Null when the key is missing.
         */
        @SerializedName("is_delete")
        @Expose
        private String is_delete;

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

        public String getIsBlock() {
            return isBlock;
        }

        public void setIsBlock(String isBlock) {
            this.isBlock = isBlock;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }
    }
}
