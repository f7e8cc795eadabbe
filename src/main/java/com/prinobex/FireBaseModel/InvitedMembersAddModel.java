/*
 * Holds one invitation record mapped to and from the Firebase Realtime Database. Ten properties
 * describe the invited user, the sender and the group the invitation is for. Ten more repeat a
 * group's details under the same names and accessors as GroupAddModel, so this half is written
 * under the same keys a GroupAddModel uses. The SDK builds instances with the empty constructor
 * and setters when reading and reads them through the getters when writing; the twenty-argument
 * constructor fills everything at once.
 */
package com.prinobex.FireBaseModel;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Keys with no matching accessor are skipped, which also lets this class read a snapshot holding a
 * full group record; that record's last-message keys have no property here and are dropped.
 */
@IgnoreExtraProperties
public class InvitedMembersAddModel {
    /**
     * Private, so the mapper uses only the public accessors below; their names set the stored
     * keys, and the GROUP_ accessors must keep matching GroupAddModel's for the keys to stay
     * shared.
     */
    private String INVITED_SEND_USER_ID;
    private String INVITED_USER_ID;
    private String INVITED_FNAME;
    private String INVITED_LNAME;
    private String INVITED_CITY;
    private String INVITED_STATE;
    private String INVITED_ZIP;
    private String INVITED_IMAGE_URL;
    /**
     * INVITED_GROUP_ID and GROUP_ID are set separately and never compared, so a caller that wants
     * them equal has to pass the same value to both.
     */
    private String INVITED_GROUP_ID;
    private String INVITED_UNIQUE_ID;
    /**
     * These group values are copies held in the invitation; nothing here updates them when the
     * stored group changes, so they change only when a caller rewrites them.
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

    /**
     * The mapper needs this to create an instance without arguments; keys missing from the
     * snapshot leave the matching fields null.
     */
    public InvitedMembersAddModel() {
    }

    /**
     * Twenty positional String parameters: the first ten are invitation fields and the last ten
     * are group fields, in the same order as the fields above. Swapping two neighbours, such as
     * GROUP_CREATED_DATE and GROUP_ID, still compiles and stores each under the other's key.
     */
    public InvitedMembersAddModel(String INVITED_SEND_USER_ID,
                                  String INVITED_USER_ID,
                                  String INVITED_FNAME,
                                  String INVITED_LNAME,
                                  String INVITED_CITY,
                                  String INVITED_STATE,
                                  String INVITED_ZIP,
                                  String INVITED_IMAGE_URL,
                                  String INVITED_GROUP_ID,
                                  String INVITED_UNIQUE_ID,
                                  String GROUP_ADMIN_ID,
                                  String GROUP_CREATED_DATE,
                                  String GROUP_ID,
                                  String GROUP_TYPE,
                                  String GROUP_IMAGE_URL,
                                  String GROUP_NAME,
                                  String GROUP_BIO,
                                  String GROUP_CITY,
                                  String GROUP_STATE,
                                  String GROUP_ZIP
    ) {
        // Values are copied as given; nothing rejects a null or empty id.
        this.INVITED_SEND_USER_ID = INVITED_SEND_USER_ID;
        this.INVITED_USER_ID = INVITED_USER_ID;
        this.INVITED_FNAME = INVITED_FNAME;
        this.INVITED_LNAME = INVITED_LNAME;
        this.INVITED_CITY = INVITED_CITY;
        this.INVITED_STATE = INVITED_STATE;
        this.INVITED_ZIP = INVITED_ZIP;
        this.INVITED_IMAGE_URL = INVITED_IMAGE_URL;
        this.INVITED_GROUP_ID = INVITED_GROUP_ID;
        this.INVITED_UNIQUE_ID = INVITED_UNIQUE_ID;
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
    }

    public String getINVITED_SEND_USER_ID() {
        return INVITED_SEND_USER_ID;
    }

    public void setINVITED_SEND_USER_ID(String INVITED_SEND_USER_ID) {
        this.INVITED_SEND_USER_ID = INVITED_SEND_USER_ID;
    }

    public String getINVITED_USER_ID() {
        return INVITED_USER_ID;
    }

    public void setINVITED_USER_ID(String INVITED_USER_ID) {
        this.INVITED_USER_ID = INVITED_USER_ID;
    }

    public String getINVITED_FNAME() {
        return INVITED_FNAME;
    }

    public void setINVITED_FNAME(String INVITED_FNAME) {
        this.INVITED_FNAME = INVITED_FNAME;
    }

    public String getINVITED_LNAME() {
        return INVITED_LNAME;
    }

    public void setINVITED_LNAME(String INVITED_LNAME) {
        this.INVITED_LNAME = INVITED_LNAME;
    }

    public String getINVITED_CITY() {
        return INVITED_CITY;
    }

    public void setINVITED_CITY(String INVITED_CITY) {
        this.INVITED_CITY = INVITED_CITY;
    }

    public String getINVITED_STATE() {
        return INVITED_STATE;
    }

    public void setINVITED_STATE(String INVITED_STATE) {
        this.INVITED_STATE = INVITED_STATE;
    }

    public String getINVITED_ZIP() {
        return INVITED_ZIP;
    }

    public void setINVITED_ZIP(String INVITED_ZIP) {
        this.INVITED_ZIP = INVITED_ZIP;
    }

    public String getINVITED_IMAGE_URL() {
        return INVITED_IMAGE_URL;
    }

    public void setINVITED_IMAGE_URL(String INVITED_IMAGE_URL) {
        this.INVITED_IMAGE_URL = INVITED_IMAGE_URL;
    }

    public String getINVITED_GROUP_ID() {
        return INVITED_GROUP_ID;
    }

    public void setINVITED_GROUP_ID(String INVITED_GROUP_ID) {
        this.INVITED_GROUP_ID = INVITED_GROUP_ID;
    }

    public String getINVITED_UNIQUE_ID() {
        return INVITED_UNIQUE_ID;
    }

    public void setINVITED_UNIQUE_ID(String INVITED_UNIQUE_ID) {
        this.INVITED_UNIQUE_ID = INVITED_UNIQUE_ID;
    }

    /**
     * From here on, the accessors mirror GroupAddModel's one for one, so renaming one here without
     * renaming it there splits the keys the two classes use.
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
}
