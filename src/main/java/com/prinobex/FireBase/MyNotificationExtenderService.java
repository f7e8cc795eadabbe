package com.prinobex.FireBase;

import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.prinobex.BlessApplication;
import com.prinobex.R;
import com.prinobex.common.Logger;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;

/**
 * Intercepts every OneSignal notification and displays it with a custom large icon and colour.
 * Returning true means this service handled the display.
 */
public class MyNotificationExtenderService extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // Sets the large icon and a blue accent color.
                builder.setLargeIcon(BitmapFactory.decodeResource(BlessApplication.getAppContext().getResources(), R.drawable.ic_launcher));
                // 0xFF0000FF (4278190335) exceeds Integer.MAX_VALUE, so Integer.parseInt would
                // throw. BigInteger.intValue keeps the low 32 bits, giving the ARGB int -16776961.
                return builder.setColor(new BigInteger("FF0000FF", 16).intValue());
            }
        };

        Logger.e("06/05 MyNotificationExtenderService OneSignalExample",  "Notification displayed with id: " + displayNotification(overrideSettings).androidNotificationId);

        return true;
    }
}
