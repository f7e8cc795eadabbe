/* Stand-in for the OneSignal push SDK 3.x (see OneSignal): a notification and its payload. */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
