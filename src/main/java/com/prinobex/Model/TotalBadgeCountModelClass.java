/*
 * Holds three count values as text that starts as the empty string, and its Firebase annotation
 * ignores record keys that match none of them.
 */
package com.prinobex.Model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class TotalBadgeCountModelClass {

    /**
     * Counts are stored as text, so callers must parse each one and cope with values that are not
     * numbers.
     */
    String msgCount = "";
    String notiCount = "";
    String groupmsgCount = "";


    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getNotiCount() {
        return notiCount;
    }

    public void setNotiCount(String notiCount) {
        this.notiCount = notiCount;
    }

    public String getGroupmsgCount() {
        return groupmsgCount;
    }

    public void setGroupmsgCount(String groupmsgCount) {
        this.groupmsgCount = groupmsgCount;
    }
}
