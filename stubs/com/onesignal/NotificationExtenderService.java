/*
 * Stand-in for the OneSignal push SDK 3.x (see OneSignal): the service an app extends to build the shown
 * notification itself. displayNotification shows the payload through NotificationManager, after the
 * app's extender has had its say.
 */
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public abstract class NotificationExtenderService extends Service {

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
        public Integer androidNotificationId;
    }

    public static class OSNotificationDisplayedResult {
        public int androidNotificationId;
    }

    private OSNotificationReceivedResult current;
    private static int nextId = 1;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    /** Runs the app's processing for one received payload, as the SDK does when a push arrives. */
    public boolean process(OSNotificationPayload payload) {
        current = new OSNotificationReceivedResult();
        current.payload = payload;
        return onNotificationProcessing(current);
    }

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings settings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("onesignal", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "onesignal")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(current.payload.title)
                .setContentText(current.payload.body);
        if (settings.extender != null) {
            builder.extend(settings.extender);
        }
        OSNotificationDisplayedResult result = new OSNotificationDisplayedResult();
        result.androidNotificationId = settings.androidNotificationId != null ? settings.androidNotificationId : nextId++;
        manager.notify(result.androidNotificationId, builder.build());
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
