/* Stand-in for the OneSignal push SDK 3.x (see OneSignal): a notification as it is received. */
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
