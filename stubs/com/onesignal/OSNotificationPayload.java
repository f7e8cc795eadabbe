/* Stand-in for the OneSignal push SDK 3.x (see OneSignal): title, body and the sender's additional data. */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;
}
