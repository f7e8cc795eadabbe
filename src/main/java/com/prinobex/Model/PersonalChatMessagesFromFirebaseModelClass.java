package com.prinobex.Model;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One message of a private conversation as stored in Firebase; read with DataSnapshot.getValue, so
 * the property names are the database keys. Keys with no property here (fname, lname, img_width,
 * img_height) are skipped.
 */
@IgnoreExtraProperties
public class PersonalChatMessagesFromFirebaseModelClass {

    private String sender_id = "";
    private String profile = "";
    private String msg = "";
    /**
     * "text", "image" or "image_text".
     */
    private String type = "";
    /**
     * Image URL; "" for a text message.
     */
    private String url = "";
    /**
     * "1" for a subject message, drawn with the rounded bubble; the app itself never writes it.
     */
    private String is_subject = "";
    /**
     * Server timestamp in milliseconds. Unlike the string fields it has no default and stays null
     * when the key is missing.
     */
    private Long msg_time;

    public PersonalChatMessagesFromFirebaseModelClass() {
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_subject() {
        return is_subject;
    }

    public void setIs_subject(String is_subject) {
        this.is_subject = is_subject;
    }

    public Long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(Long msg_time) {
        this.msg_time = msg_time;
    }
}
