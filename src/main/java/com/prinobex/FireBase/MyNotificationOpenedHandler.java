package com.prinobex.FireBase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.prinobex.BlessApplication;
import com.prinobex.activity.HomeActivity;
import com.prinobex.common.Utils;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Handles taps on OneSignal notifications. Only additional data with type "dialog" opens
 * HomeActivity. A null result, missing payload or data, empty type, other type or any exception
 * opens the store listing instead.
 */
public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        if (result != null) {
            if (result.notification.payload != null) {
                if (result.notification.payload.additionalData != null) {
                    try {
                        JSONObject data = result.notification.payload.additionalData;
                        if (data != null) {
                            // only a "dialog" type opens the app, anything else opens the store page
                            String type = data.optString("type");
                            if (Utils.isValidationEmptyWithNull(type)) {
                                openPlayStore();
                            } else {
                                if (type.equalsIgnoreCase("dialog")) {
                                    Intent intent = new Intent(BlessApplication.getAppContext(), HomeActivity.class);
                                    // HomeActivity reads these extras. Title and desc carry the
                                    // payload's title and body.
                                    intent.putExtra("is_opne", "onesignal");
                                    intent.putExtra("type", "dialog");
                                    intent.putExtra("title", result.notification.payload.title);
                                    intent.putExtra("desc", result.notification.payload.body);
                                    // Starting from the application context requires
                                    // FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK discards the existing
                                    // task, so HomeActivity starts fresh.
                                    BlessApplication.getAppContext().startActivity(intent
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                } else {
                                    openPlayStore();
                                }
                            }
                        } else {
                            openPlayStore();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception thrown while reading the data or starting the activity
                        // also falls back to the store.
                        openPlayStore();
                    }
                } else {
                    openPlayStore();
                }
            } else {
                openPlayStore();
            }
        } else {
            openPlayStore();
        }

    }

    /**
     * Opens this app's store page. The market scheme is tried first. When no activity handles it,
     * the web URL is used instead. NEW_TASK is required because the start comes from the
     * application context.
     */
    public void openPlayStore() {
        final String appPackageName = BlessApplication.getAppContext().getPackageName();
        try {
            BlessApplication.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } catch (ActivityNotFoundException anfe) {
            BlessApplication.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
