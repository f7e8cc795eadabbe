/*
 * Holds one chat message as nine String properties mapped to and from the Firebase Realtime
 * Database. When reading, the SDK builds it with the empty constructor and fills it through the
 * setters; when writing, it reads the values through the getters. Besides the message text, it
 * stores the sender's id, names and profile picture URL, a type and an image URL within the
 * message itself.
 */
package com.prinobex.FireBaseModel;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Unknown keys in a stored message are skipped on conversion.
 */
@IgnoreExtraProperties
public class GroupMessagesModel {

    /**
     * Private fields are reached by the mapper only through the public accessors below, whose
     * names fix the stored keys.
     */
    private String MESSAGES_UNIQUE_ID;
    private String MESSAGES_U_ID;
    private String MESSAGES_USER_PROFILE_URL;
    private String MESSAGES_USER_F_NAME;
    private String MESSAGES_USER_L_NAME;
    private String MESSAGES_MESSAGE;
    private String MESSAGES_DATE;
    private String MESSAGES_TYPE;
    private String MESSAGES_IMAGE_URL;

    /**
     * The mapper needs this to create an instance before applying setters; fields whose keys are
     * missing from the snapshot stay null.
     */
    public GroupMessagesModel() {
    }

    /**
     * This constructor supplies every value at creation. All nine parameters
     * are Strings, so a swapped argument still compiles and is stored under the wrong key.
     */
    public GroupMessagesModel(String MESSAGES_UNIQUE_ID,
                              String MESSAGES_U_ID,
                              String MESSAGES_USER_PROFILE_URL,
                              String MESSAGES_USER_F_NAME,
                              String MESSAGES_USER_L_NAME,
                              String MESSAGES_MESSAGE,
                              String MESSAGES_DATE,
                              String MESSAGES_TYPE,
                              String MESSAGES_IMAGE_URL
    ) {
        // Values are stored unchecked, and the text and the image URL are independent, so nothing
        // here requires either one to be set for a given message type.
        this.MESSAGES_UNIQUE_ID = MESSAGES_UNIQUE_ID;
        this.MESSAGES_U_ID = MESSAGES_U_ID;
        this.MESSAGES_USER_PROFILE_URL = MESSAGES_USER_PROFILE_URL;
        this.MESSAGES_USER_F_NAME = MESSAGES_USER_F_NAME;
        this.MESSAGES_USER_L_NAME = MESSAGES_USER_L_NAME;
        this.MESSAGES_MESSAGE = MESSAGES_MESSAGE;
        this.MESSAGES_DATE = MESSAGES_DATE;
        this.MESSAGES_TYPE = MESSAGES_TYPE;
        this.MESSAGES_IMAGE_URL = MESSAGES_IMAGE_URL;
    }

    public String getMESSAGES_U_ID() {
        return MESSAGES_U_ID;
    }

    public void setMESSAGES_U_ID(String MESSAGES_U_ID) {
        this.MESSAGES_U_ID = MESSAGES_U_ID;
    }

    public String getMESSAGES_USER_PROFILE_URL() {
        return MESSAGES_USER_PROFILE_URL;
    }

    public void setMESSAGES_USER_PROFILE_URL(String MESSAGES_USER_PROFILE_URL) {
        this.MESSAGES_USER_PROFILE_URL = MESSAGES_USER_PROFILE_URL;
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

    public String getMESSAGES_MESSAGE() {
        return MESSAGES_MESSAGE;
    }

    public void setMESSAGES_MESSAGE(String MESSAGES_MESSAGE) {
        this.MESSAGES_MESSAGE = MESSAGES_MESSAGE;
    }

    public String getMESSAGES_DATE() {
        return MESSAGES_DATE;
    }

    public void setMESSAGES_DATE(String MESSAGES_DATE) {
        this.MESSAGES_DATE = MESSAGES_DATE;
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

    /**
     * The unique-id accessors come last but map the same way as the rest; the order in which they
     * are declared plays no part in the stored keys.
     */
    public String getMESSAGES_UNIQUE_ID() {
        return MESSAGES_UNIQUE_ID;
    }

    public void setMESSAGES_UNIQUE_ID(String MESSAGES_UNIQUE_ID) {
        this.MESSAGES_UNIQUE_ID = MESSAGES_UNIQUE_ID;
    }
}
