package com.prinobex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.LoginActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.common.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/**
 * Test helper: drives the app's screens as a user would. Robolectric records the activities a screen
 * starts; next() launches the one started last, as the system would.
 */
public final class Screens {

    private Screens() {
    }

    private static Application started;

    /**
     * Launches a screen; the user has granted the app's permissions. As Android does when the app's
     * process starts, the content providers of the manifest are created first (the Facebook SDK
     * initializes itself in one).
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        Application application = RuntimeEnvironment.getApplication();
        if (started != application) {
            started = application;
            try {
                for (ProviderInfo provider : application.getPackageManager().getPackageInfo(application.getPackageName(),
                        PackageManager.GET_PROVIDERS).providers) {
                    Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
                }
                // FileProvider keeps each authority's folders in a static cache; each test's app has new folders.
                java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                folders.setAccessible(true);
                ((java.util.Map<?, ?>) folders.get(null)).clear();
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new AssertionError(e);
            }
            // No Google Play services on this host: binding their advertising-id service fails, as on a device
            // without them (the Facebook SDK would otherwise wait for that binding forever on a shared executor).
            shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
            // The device can play the app's sounds (Robolectric's MediaPlayer.create needs to know them).
            for (int sound : new int[]{R.raw.alert_main, R.raw.notification}) {
                org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                        "android.resource://" + application.getPackageName() + "/" + sound), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device plays the app's sounds (res/raw); Robolectric's player needs to be told their length.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A user with this email (password "secret1", confirmed) exists on the backend, and signs in from
     * the app's start: MainActivity, LoginActivity, then the HomeActivity it opens.
     */
    public static HomeActivity signIn(String email) {
        user(email);
        MainActivity main = launch(MainActivity.class, new Intent());
        click(main, R.id.btnLogin);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edEmail, email);
        type(login, R.id.editPassword, "secret1");
        click(login, R.id.btnSignin);
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, HomeActivity.class);
    }

    /** The backend's user with this email (password "secret1", confirmed, in Boston), made if missing. */
    public static Store.User user(String email) {
        Store store = Backend.get().store;
        synchronized (store) {
            if (store.userByEmail(email) == null) {
                Store.User user = new Store.User();
                user.id = store.nextId();
                user.fname = email.substring(0, email.indexOf('@'));
                user.lname = "Tester";
                user.email = email;
                user.password = Constants.getMD5("secret1");
                user.city = "Boston";
                user.state = "MA";
                user.zip = "02108";
                user.adres = "Boston, MA 02108, USA";
                user.description = "";
                user.lat = "42.3588";
                user.lng = "-71.0638";
                user.confirmed = true;
                store.users.put(user.id, user);
            }
            return store.userByEmail(email);
        }
    }

    /** Launches the activity that the given one started last; as on a phone, it must be declared in the manifest. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started by " + from.getClass().getSimpleName(), intent);
        try {
            from.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(intent.getComponent().getClassName() + " is not declared in the manifest");
        }
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches what the given activity started last and checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Activity next = next(from);
        if (!type.isInstance(next)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but " + next.getClass().getSimpleName() + " was started");
        }
        return type.cast(next);
    }

    /** Hands the result a finished activity set back to the activity that started it for result. */
    public static void deliverResult(Activity caller, Activity finished) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The crop screen the caller started: once it shows the picture, the user taps Done; its result goes back. */
    public static void crop(Activity caller) {
        com.soundcloud.android.crop.CropImageActivity crop = next(caller, com.soundcloud.android.crop.CropImageActivity.class);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        click(crop, com.soundcloud.android.crop.R.id.btn_done);
        Backend.waitFor(crop::isFinishing);
        deliverResult(caller, crop);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view the screen shows. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        if (!view.isShown()) {
            throw new AssertionError(activity.getResources().getResourceEntryName(id) + " is not shown");
        }
        view.performClick();
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Clicks the positive button of the alert shown last. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
    }

    /** Opens the settings as the app does (Home's profile picture, then the profile's settings icon) once loaded. */
    public static com.prinobex.activity.SettingActivity openSettings(HomeActivity home) {
        com.prinobex.fragment.FeedFragment.imgProfile.performClick();
        com.prinobex.activity.ProfileActivity profile = next(home, com.prinobex.activity.ProfileActivity.class);
        click(profile, R.id.imgSetting);
        com.prinobex.activity.SettingActivity settings = next(profile, com.prinobex.activity.SettingActivity.class);
        Backend.waitFor(() -> com.prinobex.activity.BaseActivity.dialog == null || !com.prinobex.activity.BaseActivity.dialog.isShowing());
        return settings;
    }
}
