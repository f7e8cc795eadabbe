/*
 * Holds ten message values as private fields that are reached only through public getters and
 * setters. Nine of them are text that starts as the empty string, and the time value is a Long
 * that starts as null. The class-level Firebase Realtime Database annotation lets records that
 * carry extra keys be read into this class.
 */
package com.prinobex.Model;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Firebase skips data keys that have no matching property instead of logging a warning, so extra
 * keys written to a record do not affect reading it into this class.
 */
@IgnoreExtraProperties
public class GroupMessagesFromFirebaseModelClass {

    private String MESSAGES_MESSAGE = "";
    private String MESSAGES_USER_F_NAME = "";
    private String MESSAGES_USER_L_NAME = "";
    private String MESSAGES_USER_PROFILE_URL = "";
    private String MESSAGES_U_ID = "";
    private String MESSAGES_TYPE = "";
    private String MESSAGES_IMAGE_URL = "";
    private String MESSAGES_UNIQUE_ID = "";

    /**
     * The block flag is kept as text rather than as a boolean, so callers compare string values,
     * and nothing here limits which strings are allowed.
     */
    private String is_block = "";
    /**
     * The time is boxed rather than primitive, so it stays null until set; unboxing it, for
     * example comparing it with < or assigning it to a long, throws NullPointerException when no
     * date was stored.
     */
    private Long MESSAGES_DATE;


    public String getMESSAGES_MESSAGE() {
        return MESSAGES_MESSAGE;
    }

    public void setMESSAGES_MESSAGE(String MESSAGES_MESSAGE) {
        this.MESSAGES_MESSAGE = MESSAGES_MESSAGE;
    }

    public String getMESSAGES_USER_F_NAME() {
        return MESSAGES_USER_F_NAME;
    }

    public void setMESSAGES_USER_F_NAME(String MESSAGES_USER_F_NAME) {
        this.MESSAGES_USER_F_NAME = MESSAGES_USER_F_NAME;
    }

    public String getMESSAGES_USER_L_NAME() {
        return MESSAGES_USER_L_NAME;
    }

    public void setMESSAGES_USER_L_NAME(String MESSAGES_USER_L_NAME) {
        this.MESSAGES_USER_L_NAME = MESSAGES_USER_L_NAME;
    }

    public String getMESSAGES_USER_PROFILE_URL() {
        return MESSAGES_USER_PROFILE_URL;
    }

    public void setMESSAGES_USER_PROFILE_URL(String MESSAGES_USER_PROFILE_URL) {
        this.MESSAGES_USER_PROFILE_URL = MESSAGES_USER_PROFILE_URL;
    }

    public String getMESSAGES_U_ID() {
        return MESSAGES_U_ID;
    }

    public void setMESSAGES_U_ID(String MESSAGES_U_ID) {
        this.MESSAGES_U_ID = MESSAGES_U_ID;
    }

    public String getMESSAGES_TYPE() {
        return MESSAGES_TYPE;
    }

    public void setMESSAGES_TYPE(String MESSAGES_TYPE) {
        this.MESSAGES_TYPE = MESSAGES_TYPE;
    }

    public String getMESSAGES_IMAGE_URL() {
        return MESSAGES_IMAGE_URL;
    }

    public void setMESSAGES_IMAGE_URL(String MESSAGES_IMAGE_URL) {
        this.MESSAGES_IMAGE_URL = MESSAGES_IMAGE_URL;
    }

    public String getMESSAGES_UNIQUE_ID() {
        return MESSAGES_UNIQUE_ID;
    }

    public void setMESSAGES_UNIQUE_ID(String MESSAGES_UNIQUE_ID) {
        this.MESSAGES_UNIQUE_ID = MESSAGES_UNIQUE_ID;
    }


    public Long getMESSAGES_DATE() {
        return MESSAGES_DATE;
    }

    public void setMESSAGES_DATE(Long MESSAGES_DATE) {
        this.MESSAGES_DATE = MESSAGES_DATE;
    }

    public String getIs_block() {
        return is_block;
    }

    public void setIs_block(String is_block) {
        this.is_block = is_block;
    }
}
