package com.prinobex.Model;

/**
 * A chat line of the sample lists the chat screens build.
 */
public class ChatModel {

    /**
     * "user" for the caller's own message, "OtherUser" for anyone else's.
     */
    private String type;
    private String msg;
    private String date_time;
    private String gpName;
    private String otheruserName;

    public ChatModel() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public String getOtheruserName() {
        return otheruserName;
    }

    public void setOtheruserName(String otheruserName) {
        this.otheruserName = otheruserName;
    }
}
