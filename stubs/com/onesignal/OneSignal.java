/*
 * Stand-in for the OneSignal push SDK 3.x. The served 3.16.1 is built on the old android.support library
 * (its NotificationExtenderService hands the app an android.support NotificationCompat.Extender, where the
 * app gives an androidx one), so it can't be built beside androidx. The push host itself can't be had here:
 * a push "arrives" through opened(...), as the device would hand it in.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    /** Called when the user taps a OneSignal notification. */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }

    /** Hands a tapped notification to the registered handler, as the SDK does on a device. */
    public static void opened(OSNotificationPayload payload) {
        if (openedHandler != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = new OSNotification();
            result.notification.payload = payload;
            openedHandler.notificationOpened(result);
        }
    }
}
