package com.prinobex.interface_p;

/**
 * Receives unread counts from incoming pushes. type is "message", "group" or, for anything else,
 * "notifications"; result is the total badge count, and the two message counts are empty for
 * notifications.
 */
public interface MessageCountInterface {
    void messsage_count(String type, String result, String privatemsgCount, String groupmsgCount);
}
