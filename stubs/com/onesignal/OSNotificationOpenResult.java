/* Stand-in for the OneSignal push SDK 3.x (see OneSignal): what a tapped notification hands the app. */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
