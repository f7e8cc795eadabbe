package com.prinobex;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;
import com.prinobex.FireBase.MyNotificationOpenedHandler;

/**
 * The application class. It keeps the application context for code that has no screen of its
 * own (Preferences, the push handlers) and starts the push services.
 */
public class BlessApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // FirebaseMessaging.getInstance() needs the default app. It is set up once, from the
        // options in the app's resources; without them nothing is created.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }

        // OneSignal reads its app id from the manifest meta-data "onesignal_app_id". Taps on its
        // notifications go to MyNotificationOpenedHandler; MyNotificationExtenderService is
        // registered in the manifest and builds the notifications themselves.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .init();
    }
}
