package com.prinobex.FireBase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.prinobex.BlessApplication;
import com.prinobex.R;
import com.prinobex.activity.HomeActivity;
import com.prinobex.common.Logger;
import com.prinobex.common.Preferences;
import com.prinobex.interface_p.MessageCountInterface;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

/**
 * Handles FCM token updates and data messages. Each data message updates a stored badge count,
 * reports it to the registered listener and posts one system notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String CHANNEL_ONE_ID = "com.example.myapplication.ONE";
    public static final String CHANNEL_ONE_NAME = "Channel One";
    public static final String CHANNEL_TWO_ID = "com.example.myapplication.TWO";
    public static final String CHANNEL_TWO_NAME = "Channel Two";

    public static NotificationManager notificationManager;
    public static NotificationManager notificationManager_message;
    NotificationCompat.Builder notificationBuilder = null;
    String type = "";
    String user_list = "";
    String message_count_total = "";
    String notification_count_total = "";
    String groupmsgCount = "";
    String privatemsgCount = "";
    int total_notification_count_main_set_badge = 0;
    int total_message_count_main_set_badge = 0;
    /**
     * Static, so one listener is shared by every instance of this service. While it is null, count
     * updates are only written to Preferences.
     */
    public static MessageCountInterface mOnEventListener;

    public static void setOnEventListener(MessageCountInterface onEventListener) {
        mOnEventListener = onEventListener;
    }

    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    @Override
    public void onNewToken(@NonNull String token) {

        super.onNewToken(token);
        // Each new token overwrites the previous value stored under "DEVICETOKEN".
        Preferences.SetValues("DEVICETOKEN", token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.e("08/06 remote message remoteMessageremoteMessageremoteMessage----> ", "" + remoteMessage);
        Logger.e("08/06 remote message getNotificationgetNotificationgetNotification----> ", "" + remoteMessage.getNotification());
        // Only messages with data entries are handled. A message without data posts nothing and
        // updates no count.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            Logger.e("08/06 remote message ----> ", "" + remoteMessage.getData());
            String title = remoteMessage.getData().get("title");
            // The payload must carry "message", or replace throws a NullPointerException. The
            // two-character sequence backslash-n is turned into a break tag so it renders as a
            // line break. For example, "Hi\nthere" becomes "Hi<br></br>there", which is then shown
            // on two lines.
            String message = remoteMessage.getData().get("message").replace("\\n", "<br></br>");
            String plainMessage = "";
            // FROM_HTML_MODE_COMPACT exists only from API 24. Either way the result is plain text
            // with the markup removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                plainMessage = String.valueOf(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
            } else {
                plainMessage = String.valueOf(Html.fromHtml(message));
            }
            Logger.e("06/01 message ----> ", "" + plainMessage);
            type = remoteMessage.getData().get("type");
            user_list = remoteMessage.getData().get("user_list");
            message_count_total = remoteMessage.getData().get("msgCount");
            notification_count_total = remoteMessage.getData().get("notiCount");
            groupmsgCount = remoteMessage.getData().get("groupmsgCount");
            privatemsgCount = remoteMessage.getData().get("privatemsgCount");

            // A non-empty "type" marks a chat message and updates the message badge. Anything else
            // updates the notification badge. The stored count is replaced by the server's total,
            // never incremented. A missing or empty total resets it to 0.
            if (type != null && !type.equalsIgnoreCase("") && type.length() != 0) {
                int total_badge_count = 0;
                if (Preferences.GetValues("total_message_count") != null && !Preferences.GetValues("total_message_count").equalsIgnoreCase("") && Preferences.GetValues("total_message_count").length() != 0) {
                    if (message_count_total != null && !message_count_total.equalsIgnoreCase("") && message_count_total.length() != 0) {
                        // A non-numeric "msgCount" throws NumberFormatException here, so no
                        // notification is posted.
                        total_badge_count = Integer.parseInt(message_count_total);
                        Preferences.SetValues("total_message_count", total_badge_count + "");
                    } else {
                        total_badge_count = 0;
                        Preferences.SetValues("total_message_count", total_badge_count + "");
                    }
                    total_message_count_main_set_badge = total_badge_count;
                    // The private and group counts are passed on as received and may be null.
                    if (mOnEventListener != null)
                        mOnEventListener.messsage_count(type, total_badge_count + "", privatemsgCount, groupmsgCount);
                } else {
                    if (message_count_total != null && !message_count_total.equalsIgnoreCase("") && message_count_total.length() != 0) {
                        total_badge_count = Integer.parseInt(message_count_total);
                        Preferences.SetValues("total_message_count", total_badge_count + "");
                    } else {
                        total_badge_count = 0;
                        Preferences.SetValues("total_message_count", total_badge_count + "");
                    }
                    total_message_count_main_set_badge = total_badge_count;
                    if (mOnEventListener != null)
                        mOnEventListener.messsage_count(type, total_badge_count + "", privatemsgCount, groupmsgCount);
                }

            } else {
                int total_badge_count = 0;
                if (Preferences.GetValues("total_notification_count") != null && !Preferences.GetValues("total_notification_count").equalsIgnoreCase("") && Preferences.GetValues("total_notification_count").length() != 0) {

                    if (notification_count_total != null && !notification_count_total.equalsIgnoreCase("") && notification_count_total.length() != 0) {
                        // A non-numeric "notiCount" throws here, so no notification is posted.
                        total_badge_count = Integer.parseInt(notification_count_total);
                        Preferences.SetValues("total_notification_count", total_badge_count + "");
                    } else {
                        total_badge_count = 0;
                        Preferences.SetValues("total_notification_count", total_badge_count + "");
                    }
                    total_notification_count_main_set_badge = total_badge_count;
                    if (mOnEventListener != null)
                        mOnEventListener.messsage_count("notifications", total_badge_count + "", "", "");
                } else {
                    if (notification_count_total != null && !notification_count_total.equalsIgnoreCase("") && notification_count_total.length() != 0) {
                        total_badge_count = Integer.parseInt(notification_count_total);
                        Preferences.SetValues("total_notification_count", total_badge_count + "");
                    } else {
                        total_badge_count = 0;
                        Preferences.SetValues("total_notification_count", total_badge_count + "");
                    }
                    total_notification_count_main_set_badge = total_badge_count;
                    if (mOnEventListener != null)
                        mOnEventListener.messsage_count("notifications", total_badge_count + "", "", "");
                }
            }
            SetNotification(title, plainMessage, type, user_list);
        }

    }

    /**
     * Builds and posts one notification. "datas" is the title. "type" decides which manager
     * reference posts it and goes into the tap intent.
     */
    public void SetNotification(String datas, String message, String type, String user_list) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Uri defaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + BlessApplication.getAppContext().getPackageName() + "/" + R.raw.notification);
        String NOTIFICATION_CHANNEL_NAME = getString(R.string.app_name);
        Random random = new Random();
        // The random id in [0, 60000) is both the notification id and the PendingIntent request
        // code. Each notification therefore gets its own intent. A repeated id replaces the
        // earlier notification.
        int id = random.nextInt(60000);
        // This flag is set when the notification is posted, not when it is tapped.
        Preferences.SetValues("FROM_NOTIFICATION_CLICK", "1");

        Intent responseIntent = new Intent(this, HomeActivity.class);
        // HomeActivity reads these extras. The key "is_opne" must match the reader's spelling
        // exactly.
        responseIntent.putExtra("is_opne", "notification");
        responseIntent.putExtra("type", type);
        responseIntent.putExtra("user_list", user_list);
        responseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, responseIntent, PendingIntent.FLAG_ONE_SHOT);

        String new_message = message;
        // Bodies that are empty, "photo" or "image" (any case) are shown without text, leaving
        // only the title.
        if (message == null || message.equalsIgnoreCase("") || message.length() == 0 || message.equalsIgnoreCase("photo") || message.equalsIgnoreCase("image")) {
            new_message = "";
        }

        this.notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(datas)
                .setContentText(new_message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(uri).setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        // From API 21 the small icon set above is replaced and tinted black.
        if (Build.VERSION.SDK_INT >= 21) {
            notificationBuilder.setSmallIcon(R.drawable.ic_bless_main);
            notificationBuilder.setColor(getResources().getColor(R.color.black));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        }

        // Both fields are obtained from the same system service.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager_message = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.ic_bless_main);
                notificationBuilder.setColor(getResources().getColor(R.color.black));
            }

            // Creating a channel whose id already exists does not change its importance. Settings
            // fixed at first creation stay in force.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.enableLights(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel.setShowBadge(true);
                notificationChannel.setLightColor(getColor(R.color.black));
            }

            if (type != null && !type.equalsIgnoreCase("") && type.length() != 0) {
                notificationManager_message.createNotificationChannel(notificationChannel);
            } else {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder.setChannelId("my_channel_01"); // Channel ID
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name shown in system settings is the app name.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            if (type != null && !type.equalsIgnoreCase("")) {
                type.length();
            }
            // This overrides the earlier setChannelId. Notifications therefore go to the
            // high-importance channel "10001", and "my_channel_01" only gets created.
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID); // Channel ID

            if (type != null && !type.equalsIgnoreCase("") && type.length() != 0) {
                notificationManager_message.createNotificationChannel(notificationChannel);
            } else {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (type != null && !type.equalsIgnoreCase("") && type.length() != 0) {
            notificationManager_message.notify(id, notificationBuilder.build());
        } else {
            notificationManager.notify(id, notificationBuilder.build());
        }
    }

    /**
     * Uses the static manager and the builder, which are assigned only in SetNotification, so this
     * must run after it. The second setChannelId leaves the builder on channel two.
     */
    public void createChannels() {
        //create the two notification channels

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setLockscreenVisibility
                    (android.app.Notification.VISIBILITY_PUBLIC);


            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder.setChannelId(CHANNEL_ONE_ID); // Channel ID

            NotificationChannel notificationChannel2 = new NotificationChannel(CHANNEL_TWO_ID,
                    CHANNEL_TWO_NAME, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel2.enableLights(false);
            notificationChannel2.enableVibration(true);
            notificationChannel2.setLightColor(Color.RED);


            notificationManager.createNotificationChannel(notificationChannel2);
            notificationBuilder.setChannelId(CHANNEL_TWO_ID); // Channel ID
        }

    }
}
