package com.prinobex.common;

import com.google.android.gms.common.api.GoogleApiClient;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared keys, root names and session-wide state.
 */
public class Constants {

    /**
     * The backend base URL is a setting, read from this system property. Every address the app
     * connects to (the REST routes, the Google web-service routes, the push route and the legacy
     * Firebase URLs below) is built from it.
     */
    public static final String API_URL_PROPERTY = "prinobex.api.url";
    public static final String DEFAULT_API_URL = "http://127.0.0.1:8089/";

    /**
     * Reads the base URL setting on every call, so a value set before a request is the one used.
     * The result always ends with "/", as Retrofit requires of a base URL.
     */
    public static String getApiBaseUrl() {
        String url = System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    // ---------------- sign-in ----------------
    public static final String device_type = "android";
    public static GoogleApiClient mGoogleApiClient;

    /**
     * Lower-case hex MD5 of the text, 32 characters. Passwords are sent in this form.
     */
    public static String getMD5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(input.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------- forced update ----------------
    /**
     * The live version code from the last -7 reply. BaseActivity compares it with this build's 58.
     */
    public static int CurrentLiveApiVersionCode = 0;
    public static final int Update_App_Request_Code = 1110;
    public static final int OtherUserProfileRequestCode = 1120;

    // ---------------- deep links (ReferralCode values that open the groups tab) ----------------
    public static final String Deep_Link_creategroup = "creategroup";
    public static final String Deep_Link_joingroup = "joingroup";
    public static final String Deep_Link_mygroup = "mygroup";

    /**
     * Groups tab requested by the next GroupMainFragment: 0 create, 1 join, 2 my groups.
     */
    public static int Group_Select_Tab = 0;
    public static boolean is_bool_block_user_updated = false;

    // ---------------- tutorials (1 = the intro may show in this session) ----------------
    /**
     * The My Posts and Vouch intros are requested by tapping their pulse, which sets these to 1.
     */
    public static int Tutorial_MyPosts_New = 0;
    public static int Tutorial_VouchForMe_New = 0;
    public static int Tutorial_Profile_New = 1;
    public static int Tutorial_MyGroups_New = 1;
    public static int Tutorial_BlessSendPrivateMessage_New = 1;
    public static int Tutorial_DropDownMenu_New = 1;

    // ---------------- fonts (asset paths for Utils.SetCustomFont) ----------------
    public static final String poppins_regular = "fonts/Poppins_Regular.otf";
    public static final String poppins_medium = "fonts/Poppins_Medium.otf";
    public static final String robotoRegular = "fonts/Roboto-Regular.ttf";

    // ---------------- images ----------------
    /**
     * Prefix of the profile picture file names stored in chat messages (PROFILE_LAST_URL, the
     * sign-in reply's profile_url); the backend serves uploaded files under /uploads/.
     */
    public static final String ProfilePicture_Base_Url = getApiBaseUrl() + "uploads/";

    // ---------------- web pages (served by the backend) ----------------
    public static final String PRIVACY_POLICY_URL = getApiBaseUrl() + "PrivacyPolicy";
    public static final String TERMS_URL = getApiBaseUrl() + "Terms";

    // ---------------- Intent extras and stored objects ----------------
    public static final String GROUP_POJO_CLASS = "GROUP_POJO_CLASS";
    public static final String COMMUNITY_POJO_CLASS = "COMMUNITY_POJO_CLASS";

    /**
     * Group fields. The same names are the extras passed between the group screens and the keys
     * of a group's last-message record under Time.
     */
    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUP_KEY = "GROUP_KEY";
    public static final String GROUP_ADMIN_ID = "GROUP_ADMIN_ID";
    public static final String GROUP_TYPE = "GROUP_TYPE";
    public static final String GROUP_IMAGE_URL = "GROUP_IMAGE_URL";
    public static final String GROUP_THUMB_IMAGE_URL = "GROUP_THUMB_IMAGE_URL";
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String GROUP_BIO = "GROUP_BIO";
    public static final String GROUP_CITY = "GROUP_CITY";
    public static final String GROUP_STATE = "GROUP_STATE";
    public static final String GROUP_ZIP = "GROUP_ZIP";
    public static final String GROUP_ADDRESS = "GROUP_ADDRESS";
    public static final String GROUP_LAST_MESSAGE = "GROUP_LAST_MESSAGE";
    public static final String GROUP_LAST_MESSAGE_DATE = "GROUP_LAST_MESSAGE_DATE";
    public static final String GROUP_LAST_MESSAGE_TYPE = "GROUP_LAST_MESSAGE_TYPE";
    public static final String GROUP_LAST_MESSAGE_U_F_NAME = "GROUP_LAST_MESSAGE_U_F_NAME";
    public static final String GROUP_LAST_MESSAGE_U_L_NAME = "GROUP_LAST_MESSAGE_U_L_NAME";

    /**
     * Members of the group being opened in the chat, handed over by the group info screens.
     */
    public static List<GetAllGroupsListModel.Member> member = new ArrayList<>();
    public static List<GetAllGroupsListModel.RemoveMember> removeMemberArrayList = new ArrayList<>();

    // ---------------- Realtime Database ----------------
    public static final String BadgeCounter = "BadgeCounter";
    public static final String PrivateMsg = "PrivateMsg";
    public static final String Groups = "Groups";
    public static final String Time = "Time";
    /**
     * Child holding a private conversation's messages (PrivateMsg/id/Message).
     */
    public static final String Message = "Message";
    /**
     * Child holding a group's messages (Groups/id/Messages).
     */
    public static final String Messages = "Messages";

    /**
     * Keys of one chat message; they match the fields of GroupMessagesFromFirebaseModelClass.
     */
    public static final String MESSAGES_UNIQUE_ID = "MESSAGES_UNIQUE_ID";
    public static final String MESSAGES_U_ID = "MESSAGES_U_ID";
    public static final String MESSAGES_USER_PROFILE_URL = "MESSAGES_USER_PROFILE_URL";
    public static final String MESSAGES_USER_F_NAME = "MESSAGES_USER_F_NAME";
    public static final String MESSAGES_USER_L_NAME = "MESSAGES_USER_L_NAME";
    public static final String MESSAGES_MESSAGE = "MESSAGES_MESSAGE";
    public static final String MESSAGES_DATE = "MESSAGES_DATE";
    public static final String MESSAGES_TYPE = "MESSAGES_TYPE";
    public static final String MESSAGES_IMAGE_URL = "MESSAGES_IMAGE_URL";

    /**
     * Legacy Firebase client URLs, built as FIREBASE_CHAT_GROUPS + groupId + FIREBASE_CHAT_MESSAGES
     * and FIREBASE_CHAT_PRIVATE_MSGS + messageId + FIREBASE_CHAT_MESSAGE, so they name the same
     * nodes as the Realtime Database roots above. The host comes from the base URL setting.
     */
    public static final String FIREBASE_CHAT_GROUPS = getApiBaseUrl() + Groups + "/";
    public static final String FIREBASE_CHAT_MESSAGES = "/" + Messages;
    public static final String FIREBASE_CHAT_PRIVATE_MSGS = getApiBaseUrl() + PrivateMsg + "/";
    public static final String FIREBASE_CHAT_MESSAGE = "/" + Message;

    /**
     * Storage folder for chat images; the file name is appended.
     */
    public static final String FIREBASE_GROUP_MESSAGE_IMAGES = "Group_Message_Images/";
}
