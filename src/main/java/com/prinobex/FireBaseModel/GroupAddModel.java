/*
 * Holds one group record as fifteen String properties mapped to and from the Firebase Realtime
 * Database. When reading, the SDK creates the object with the empty constructor and fills it
 * through the setters. When writing, it reads the values through the getters. The full constructor
 * fills every property at once, for code that builds a record itself before writing it. The
 * properties cover the group's ids, owner, type, image, description, location and the latest
 * message shown for it.
 */
package com.prinobex.FireBaseModel;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Keys in the stored data that have no matching getter or setter here are skipped when a snapshot
 * is converted, so a record carrying extra keys still loads.
 */
@IgnoreExtraProperties
public class GroupAddModel {

    /**
     * Every field is private, so the database mapper sees it only through its public getter and
     * setter pair, and the key each value is stored under comes from those method names; renaming
     * one moves the value to a different key.
     */
    private String GROUP_ADMIN_ID;
    private String GROUP_CREATED_DATE;
    private String GROUP_ID;
    private String GROUP_TYPE;
    private String GROUP_IMAGE_URL;
    private String GROUP_NAME;
    private String GROUP_BIO;
    private String GROUP_CITY;
    private String GROUP_STATE;
    private String GROUP_ZIP;
    private String GROUP_LAST_MESSAGE;
    /**
     * The last-message fields are plain copies with no link to any message object, so they change
     * only when a caller sets them.
     */
    private String GROUP_LAST_MESSAGE_U_F_NAME;
    private String GROUP_LAST_MESSAGE_U_L_NAME;
    private String GROUP_LAST_MESSAGE_DATE;
    private String GROUP_LAST_MESSAGE_TYPE;

    /**
     * The mapper needs this to create an instance before it applies setters; any property whose
     * key is absent from the snapshot stays null.
     */
    public GroupAddModel() {

    }

    /**
     * Parameters are positional and all Strings, so every call site must follow this order;
     * passing name and bio swapped, for example, still compiles and stores each under the other's
     * key.
     */
    public GroupAddModel(String GROUP_ADMIN_ID,
                         String GROUP_CREATED_DATE,
                         String GROUP_ID,
                         String GROUP_TYPE,
                         String GROUP_IMAGE_URL,
                         String GROUP_NAME,
                         String GROUP_BIO,
                         String GROUP_CITY,
                         String GROUP_STATE,
                         String GROUP_ZIP,
                         String GROUP_LAST_MESSAGE,
                         String GROUP_LAST_MESSAGE_U_F_NAME,
                         String GROUP_LAST_MESSAGE_U_L_NAME,
                         String GROUP_LAST_MESSAGE_DATE,
                         String GROUP_LAST_MESSAGE_TYPE
    ) {
        // Each argument is stored as given, with no null, empty or format checks, so the dates and
        // the ZIP are accepted as any text.
        this.GROUP_ADMIN_ID = GROUP_ADMIN_ID;
        this.GROUP_CREATED_DATE = GROUP_CREATED_DATE;
        this.GROUP_ID = GROUP_ID;
        this.GROUP_TYPE = GROUP_TYPE;
        this.GROUP_IMAGE_URL = GROUP_IMAGE_URL;
        this.GROUP_NAME = GROUP_NAME;
        this.GROUP_BIO = GROUP_BIO;
        this.GROUP_CITY = GROUP_CITY;
        this.GROUP_STATE = GROUP_STATE;
        this.GROUP_ZIP = GROUP_ZIP;
        this.GROUP_LAST_MESSAGE = GROUP_LAST_MESSAGE;
        this.GROUP_LAST_MESSAGE_U_F_NAME = GROUP_LAST_MESSAGE_U_F_NAME;
        this.GROUP_LAST_MESSAGE_U_L_NAME = GROUP_LAST_MESSAGE_U_L_NAME;
        this.GROUP_LAST_MESSAGE_DATE = GROUP_LAST_MESSAGE_DATE;
        this.GROUP_LAST_MESSAGE_TYPE = GROUP_LAST_MESSAGE_TYPE;
    }

    /**
     * Each getter returns the field as stored, which is null for a record read from a snapshot
     * that lacks that key.
     */
    public String getGROUP_ADMIN_ID() {
        return GROUP_ADMIN_ID;
    }

    public void setGROUP_ADMIN_ID(String GROUP_ADMIN_ID) {
        this.GROUP_ADMIN_ID = GROUP_ADMIN_ID;
    }

    public String getGROUP_CREATED_DATE() {
        return GROUP_CREATED_DATE;
    }

    public void setGROUP_CREATED_DATE(String GROUP_CREATED_DATE) {
        this.GROUP_CREATED_DATE = GROUP_CREATED_DATE;
    }

    public String getGROUP_ID() {
        return GROUP_ID;
    }

    public void setGROUP_ID(String GROUP_ID) {
        this.GROUP_ID = GROUP_ID;
    }

    public String getGROUP_TYPE() {
        return GROUP_TYPE;
    }

    public void setGROUP_TYPE(String GROUP_TYPE) {
        this.GROUP_TYPE = GROUP_TYPE;
    }

    public String getGROUP_IMAGE_URL() {
        return GROUP_IMAGE_URL;
    }

    public void setGROUP_IMAGE_URL(String GROUP_IMAGE_URL) {
        this.GROUP_IMAGE_URL = GROUP_IMAGE_URL;
    }

    public String getGROUP_NAME() {
        return GROUP_NAME;
    }

    public void setGROUP_NAME(String GROUP_NAME) {
        this.GROUP_NAME = GROUP_NAME;
    }

    public String getGROUP_BIO() {
        return GROUP_BIO;
    }

    public void setGROUP_BIO(String GROUP_BIO) {
        this.GROUP_BIO = GROUP_BIO;
    }

    public String getGROUP_CITY() {
        return GROUP_CITY;
    }

    public void setGROUP_CITY(String GROUP_CITY) {
        this.GROUP_CITY = GROUP_CITY;
    }

    public String getGROUP_STATE() {
        return GROUP_STATE;
    }

    public void setGROUP_STATE(String GROUP_STATE) {
        this.GROUP_STATE = GROUP_STATE;
    }

    public String getGROUP_ZIP() {
        return GROUP_ZIP;
    }

    public void setGROUP_ZIP(String GROUP_ZIP) {
        this.GROUP_ZIP = GROUP_ZIP;
    }

    public String getGROUP_LAST_MESSAGE() {
        return GROUP_LAST_MESSAGE;
    }

    public void setGROUP_LAST_MESSAGE(String GROUP_LAST_MESSAGE) {
        this.GROUP_LAST_MESSAGE = GROUP_LAST_MESSAGE;
    }

    public String getGROUP_LAST_MESSAGE_U_F_NAME() {
        return GROUP_LAST_MESSAGE_U_F_NAME;
    }

    public void setGROUP_LAST_MESSAGE_U_F_NAME(String GROUP_LAST_MESSAGE_U_F_NAME) {
        this.GROUP_LAST_MESSAGE_U_F_NAME = GROUP_LAST_MESSAGE_U_F_NAME;
    }

    public String getGROUP_LAST_MESSAGE_U_L_NAME() {
        return GROUP_LAST_MESSAGE_U_L_NAME;
    }

    public void setGROUP_LAST_MESSAGE_U_L_NAME(String GROUP_LAST_MESSAGE_U_L_NAME) {
        this.GROUP_LAST_MESSAGE_U_L_NAME = GROUP_LAST_MESSAGE_U_L_NAME;
    }

    public String getGROUP_LAST_MESSAGE_DATE() {
        return GROUP_LAST_MESSAGE_DATE;
    }

    public void setGROUP_LAST_MESSAGE_DATE(String GROUP_LAST_MESSAGE_DATE) {
        this.GROUP_LAST_MESSAGE_DATE = GROUP_LAST_MESSAGE_DATE;
    }

    /**
     * Adding a property needs its own public getter and setter pair here, or the mapper neither
     * writes nor reads it.
     */
    public String getGROUP_LAST_MESSAGE_TYPE() {
        return GROUP_LAST_MESSAGE_TYPE;
    }

    public void setGROUP_LAST_MESSAGE_TYPE(String GROUP_LAST_MESSAGE_TYPE) {
        this.GROUP_LAST_MESSAGE_TYPE = GROUP_LAST_MESSAGE_TYPE;
    }
}
