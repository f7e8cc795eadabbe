/*
 * Maps a JSON reply for a private message list to Java objects through Gson. The outer object
 * holds the response code, message, result, server time, several count strings and an app update
 * object. Each Datum describes one row: the other user's names, profile, thumbnail, city and
 * state, plus the last message's text, type, sender names and date, along with ids, a token and
 * flags. Every field carries both @SerializedName and @Expose, so the mapping is the same whether
 * or not the Gson instance excludes fields that lack @Expose.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPrivateMessageResponse {

    /**
     * Typed as AppUpdateModel, so the contents of app_update are mapped by that class's own
     * annotations.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;

    /**
     * Counts arrive as strings, here and in the count fields below. Integer.parseInt on them
     * throws NumberFormatException for null, empty or non-numeric text.
     */
    @SerializedName("groupmsgCount")
    @Expose
    private String groupmsgCount;

    @SerializedName("totalMsgCount")
    @Expose
    private String totalMsgCount;

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }

    public String getGroupmsgCount() {
        return groupmsgCount;
    }

    public void setGroupmsgCount(String groupmsgCount) {
        this.groupmsgCount = groupmsgCount;
    }

    /**
     * The explicit null matches the default, and the list stays null when the key is missing, so
     * callers check before iterating. Gson maps fields declared after the methods the same way,
     * since declaration order does not matter to it.
     */
    @SerializedName("data")
    @Expose
    private java.util.List<Datum> data = null;

    /**
     * A boxed Long, so a missing key leaves null. Writing getResponseCode() == 1 unboxes the value
     * and throws NullPointerException when it is null. Comparing two Long objects with == tests
     * identity, not value.
     */
    @SerializedName("ResponseCode")
    @Expose
    private Long responseCode;

    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    @SerializedName("Result")
    @Expose
    private String result;

    @SerializedName("ServerTime")
    @Expose
    private String serverTime;

    /**
     * notiCount and msgCount are filled independently of groupmsgCount and totalMsgCount; this
     * class does not compute any count from the others.
     */
    @SerializedName("notiCount")
    @Expose
    private String notiCount;

    @SerializedName("msgCount")
    @Expose
    private String msgCount;

    public java.util.List<Datum> getData() {
        return data;
    }

    public void setData(java.util.List<Datum> data) {
        this.data = data;
    }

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

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getNotiCount() {
        return notiCount;
    }

    public void setNotiCount(String notiCount) {
        this.notiCount = notiCount;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getTotalMsgCount() {
        return totalMsgCount;
    }

    public void setTotalMsgCount(String totalMsgCount) {
        this.totalMsgCount = totalMsgCount;
    }

    /**
     * An inner, non-static class, so building one in Java code needs an enclosing instance, as in
     * response.new Datum(), and each Datum holds an implicit reference to it. Unlike the community
     * models, neither class in this file implements Serializable.
     */
    public class Datum {


        @SerializedName("fname")
        @Expose
        private String fname;
        /**
         * Flags such as is_msg and is_block are strings, so checks on them compare text.
         */
        @SerializedName("is_msg")
        @Expose
        private String is_msg;


        @SerializedName("lname")
        @Expose
        private String lname;
        /**
         * Uppercase keys such as LAST_MESSAGE are also used as the Java field names, and the
         * getter and setter names follow them.
         */
        @SerializedName("LAST_MESSAGE")
        @Expose
        private String LAST_MESSAGE;
        @SerializedName("LAST_MESSAGE_TYPE")
        @Expose
        private String LAST_MESSAGE_TYPE;
        @SerializedName("LAST_MESSAGE_U_F_NAME")
        @Expose
        private String LAST_MESSAGE_U_F_NAME;
        @SerializedName("LAST_MESSAGE_U_L_NAME")
        @Expose
        private String LAST_MESSAGE_U_L_NAME;
        /**
         * The last message date stays an unparsed string.
         */
        @SerializedName("LAST_MESSAGE_DATE")
        @Expose
        private String LAST_MESSAGE_DATE;
        @SerializedName("msg_id")
        @Expose
        private String msg_id;
        @SerializedName("user_id")
        @Expose
        private String user_id;
        @SerializedName("profile")
        @Expose
        private String profile;
        @SerializedName("sender_id")
        @Expose
        private String sender_id;
        @SerializedName("receiver_id")
        @Expose
        private String receiver_id;
        @SerializedName("post_id")
        @Expose
        private String post_id;
        @SerializedName("fid")
        @Expose
        private String fid;
        @SerializedName("is_block")
        @Expose
        private String is_block;

        @SerializedName("city")
        @Expose
        private String city;

        @SerializedName("state")
        @Expose
        private String state;

        @SerializedName("frid")
        @Expose
        private String frid;

        @SerializedName("token")
        @Expose
        private String token;

        @SerializedName("type")
        @Expose
        private String type;

        /**
         * The JSON key begins with a capital U, and the annotation must keep that exact case for
         * this count to be filled.
         */
        @SerializedName("Unread_message_count")
        @Expose
        private String Unread_message_count;

        @SerializedName("thumb")
        @Expose
        private String thumb;

        @SerializedName("ambassador_badge")
        @Expose
        private String ambassador_badge;

        public String getAmbassador_badge() {
            return ambassador_badge;
        }

        public void setAmbassador_badge(String ambassador_badge) {
            this.ambassador_badge = ambassador_badge;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getUnread_message_count() {
            return Unread_message_count;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment reaches the field without this.
         */
        public void setUnread_message_count(String unread_message_count) {
            Unread_message_count = unread_message_count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_msg() {
            return is_msg;
        }

        public void setIs_msg(String is_msg) {
            this.is_msg = is_msg;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getFrid() {
            return frid;
        }

        public void setFrid(String frid) {
            this.frid = frid;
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

        public String getLAST_MESSAGE() {
            return LAST_MESSAGE;
        }

        /**
         * The parameter name differs from the field only by its lowercase first letter; this.
         * makes the target explicit.
         */
        public void setLAST_MESSAGE(String lAST_MESSAGE) {
            this.LAST_MESSAGE = lAST_MESSAGE;
        }

        public String getLAST_MESSAGE_TYPE() {
            return LAST_MESSAGE_TYPE;
        }

        public void setLAST_MESSAGE_TYPE(String lAST_MESSAGE_TYPE) {
            this.LAST_MESSAGE_TYPE = lAST_MESSAGE_TYPE;
        }

        public String getLAST_MESSAGE_U_F_NAME() {
            return LAST_MESSAGE_U_F_NAME;
        }

        public void setLAST_MESSAGE_U_F_NAME(String lAST_MESSAGE_U_F_NAME) {
            this.LAST_MESSAGE_U_F_NAME = lAST_MESSAGE_U_F_NAME;
        }

        public String getLAST_MESSAGE_U_L_NAME() {
            return LAST_MESSAGE_U_L_NAME;
        }

        public void setLAST_MESSAGE_U_L_NAME(String lAST_MESSAGE_U_L_NAME) {
            this.LAST_MESSAGE_U_L_NAME = lAST_MESSAGE_U_L_NAME;
        }

        public String getLAST_MESSAGE_DATE() {
            return LAST_MESSAGE_DATE;
        }

        public void setLAST_MESSAGE_DATE(String lAST_MESSAGE_DATE) {
            this.LAST_MESSAGE_DATE = lAST_MESSAGE_DATE;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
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

        /**
         * sender_id and receiver_id are stored exactly as sent; this class does not work out which
         * side is the current user.
         */
        public String getSender_id() {
            return sender_id;
        }

        public void setSender_id(String sender_id) {
            this.sender_id = sender_id;
        }

        public String getReceiver_id() {
            return receiver_id;
        }

        public void setReceiver_id(String receiver_id) {
            this.receiver_id = receiver_id;
        }

        public String getPost_id() {
            return post_id;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getIs_block() {
            return is_block;
        }

        public void setIs_block(String is_block) {
            this.is_block = is_block;
        }

    }

}
