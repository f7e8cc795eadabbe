/*
 * Robolectric tests that drive the app's account screens against the in-process backend from
 * Backend.get(): each test launches an activity, types and clicks through Screens helpers, follows
 * every started activity with next, then checks what the app saved in Preferences and what the
 * backend holds in its store. Replies from the backend are awaited with Backend.waitFor before the
 * next step. Some tests touch state that outlives them (the backend's forcedUpdateVersion, the
 * static BaseActivity.dialogUpdate and Constants.CurrentLiveApiVersionCode, and KeyStoreStandIn's
 * static key map); the first three are put back within the test. KeyStoreStandIn registers an
 * in-memory AndroidKeyStore provider so fingerprint sign-in can create and read its key on the
 * test host.
 */
package com.prinobex;

import static com.prinobex.Screens.click;
import static com.prinobex.Screens.next;
import static com.prinobex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Instrumentation;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.prinobex.activity.BaseActivity;
import com.prinobex.activity.EditProfileActivity;
import com.prinobex.activity.EmailConfirmationOTPActivity;
import com.prinobex.activity.ForgotPasswordActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.LoginActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.activity.SelectAddressPlacesActivity;
import com.prinobex.activity.SettingActivity;
import com.prinobex.activity.SignUpActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.fragment.FeedFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer;
import backend.GroupRoutes;
import backend.Store;

/** Account jobs from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The same backend that Backend.get() returns elsewhere; tests read its store and settings and
     * set forcedUpdateVersion on it.
     */
    private final BackendServer backend = Backend.get();

    @Test
    public void signUpConfirmsTheMailedCodeAndOpensHome() throws InterruptedException {
        // An intent with no data, so the start screen sees no deep link.
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        click(main, R.id.btnSignUp);
        SignUpActivity signUp = next(main, SignUpActivity.class);
        type(signUp, R.id.edFirstName, "Ada");
        type(signUp, R.id.edLastName, "Lovelace");
        type(signUp, R.id.edEmail, "ada@example.com");
        // The tests type secret1 as the password everywhere, including for accounts made by
        // Screens.user.
        type(signUp, R.id.editPassword, "secret1");

        // Tapping the pin code field opens the address picker instead of taking text; the chosen
        // place later fills the city.
        click(signUp, R.id.edPinCode);
        SelectAddressPlacesActivity picker = next(signUp, SelectAddressPlacesActivity.class);
        AutoCompleteTextView search = picker.findViewById(R.id.actSearchAddress);
        // On a device the suggestions are filtered on a worker thread; Robolectric would filter on
        // the main thread, where the Places task may not be awaited.
        Filter filter = ((Filterable) search.getAdapter()).getFilter();
        Thread filtering = new Thread(() -> filter.filter("Boston"));
        filtering.start();
        filtering.join();
        // The suggestions arrive asynchronously, so the test waits until the adapter holds at
        // least one before picking.
        Backend.waitFor(() -> search.getAdapter().getCount() > 0);
        AdapterView.OnItemClickListener pick = search.getOnItemClickListener();
        // Position 0 picks the first suggestion; the parent and view arguments are passed as null.
        pick.onItemClick(null, null, 0, 0);
        Backend.waitFor(picker::isFinishing);
        // Once the picker has finished, its result is handed to the sign-up screen, which then
        // fills the city field that the next wait checks.
        Screens.deliverResult(signUp, picker);
        Backend.waitFor(() -> ((android.widget.TextView) signUp.findViewById(R.id.edCity)).getText().length() > 0);

        click(signUp, R.id.btnSignup);
        // The backend records each mail it sends, so the test can read the code it mailed instead
        // of guessing it.
        Backend.waitFor(() -> backend.store.lastMailTo("ada@example.com") != null);
        Backend.waitFor(() -> org.robolectric.Shadows.shadowOf(signUp).peekNextStartedActivity() != null);
        EmailConfirmationOTPActivity otp = next(signUp, EmailConfirmationOTPActivity.class);
        // The mail body is the confirmation code itself and is typed in as it stands.
        type(otp, R.id.pvEmailOTP, backend.store.lastMailTo("ada@example.com").body);
        click(otp, R.id.btnSubmit);
        Backend.waitFor(() -> org.robolectric.Shadows.shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, HomeActivity.class);
        // The city saved at sign-up is the one taken from the picked Boston suggestion.
        assertEquals("Boston", Preferences.GetValues("CITY"));
    }

    @Test
    public void loginOpensHome() {
        Screens.signIn("grace@example.com");
        assertEquals("grace@example.com", Preferences.GetValues("EMAIL"));
        // The token the app stored must be a live session key in the backend, not merely a
        // non-empty value.
        assertTrue(Backend.get().store.sessions.containsKey(Preferences.GetValues("TOKEN")));
    }

    @Test
    public void loginWithAWrongPasswordIsRefused() {
        // The account exists on the backend, but the app is not signed in, so the start screen
        // stays open.
        Screens.user("grace@example.com");
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        click(main, R.id.btnLogin);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edEmail, "grace@example.com");
        type(login, R.id.editPassword, "wrong-one");
        click(login, R.id.btnSignin);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("The email or password is not correct.", Screens.dialogMessage());
        // The refusal is shown as a dialog only; no next screen is started.
        assertNull(org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void startWithAStoredSessionGoesHome() {
        Screens.signIn("sam@example.com");
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        // With a session stored by signIn, a fresh start screen finishes itself at once and hands
        // over to Home.
        assertTrue(main.isFinishing());
        next(main, HomeActivity.class);
    }

    @Test
    public void anHourInTheBackgroundRestartsAtHome() {
        HomeActivity home = Screens.signIn("ned@example.com");
        // The lifecycle is driven by hand in the order the framework uses, pause and stop and then
        // restart and start, so the app's background checks run as on a device.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(home);
        host.callActivityOnStop(home);
        // 61 × 60 × 1000 = 3,660,000 ms, one minute past the hour, so the stored time is older
        // than an hour when the app restarts.
        Preferences.SetValues("Background_TimeStamp", "" + (System.currentTimeMillis() - 61 * 60 * 1000));
        host.callActivityOnRestart(home);
        host.callActivityOnStart(home);
        // Home finishes itself and a new HomeActivity is started in its place.
        assertTrue(home.isFinishing());
        next(home, HomeActivity.class);
    }

    @Test
    public void anEndedSessionRestartsAtTheStartWithTheSessionCleared() {
        SettingActivity settings = Screens.openSettings(Screens.signIn("ivy@example.com"));
        // Every direct change to backend.store in these tests is made while holding its monitor.
        synchronized (backend.store) {
            backend.store.sessions.remove(Preferences.GetValues("TOKEN"));
        }
        // Toggling a setting sends a request with the removed token; the refusal sends the app
        // back to MainActivity with UserID and TOKEN cleared.
        click(settings, R.id.scLikes);
        Backend.waitFor(settings::isFinishing);
        next(settings, MainActivity.class);
        assertEquals("", Preferences.GetValues("UserID"));
        assertEquals("", Preferences.GetValues("TOKEN"));
    }

    @Test
    public void aForcedUpdateSendsTheUserToTheStore() {
        SettingActivity settings = Screens.openSettings(Screens.signIn("una@example.com"));
        // A non-empty forcedUpdateVersion makes the backend answer with a forced update; finally
        // clears it even when the wait fails, so later tests get normal answers.
        backend.forcedUpdateVersion = "59";
        try {
            click(settings, R.id.scLikes);
            Backend.waitFor(() -> BaseActivity.dialogUpdate != null && BaseActivity.dialogUpdate.isShowing());
        } finally {
            backend.forcedUpdateVersion = "";
        }
        // The change was not saved: the app must be updated first.
        assertTrue(backend.settings.allows(Preferences.GetValues("UserID"), "like"));
        BaseActivity.dialogUpdate.findViewById(R.id.tvUpdate).performClick();
        // The update button starts the store page for a result, which is why the result is fed
        // back below.
        Intent store = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market URI carries the app's own package name.
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());
        // Coming back without the update keeps the dialog up.
        shadowOf(settings).receiveResult(store, Activity.RESULT_CANCELED, null);
        assertTrue(BaseActivity.dialogUpdate.isShowing());
        // The app keeps the dialog and the version for its lifetime; later tests start without them.
        BaseActivity.dialogUpdate = null;
        Constants.CurrentLiveApiVersionCode = 0;
    }

    @Test
    public void aDeepLinkWithAMemberIdOpensAChatWithThem() {
        Store.User kim = Screens.user("kim@example.com");
        Screens.signIn("lee@example.com");
        // The referrer is the member id in Base64; NO_WRAP keeps line breaks out of the URL.
        String code = Base64.encodeToString(kim.id.getBytes(), Base64.NO_WRAP);
        MainActivity main = Screens.launch(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/share?referrer=" + code)));
        HomeActivity home = next(main, HomeActivity.class);
        // The chat is started from Home, not from the start screen, and it targets the member the
        // link named.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivateMutipleMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(kim.id, chat.getStringExtra("other_user_id"));
        // ReferralCode is cleared once the link has been used.
        assertEquals("", Preferences.GetValues("ReferralCode"));
    }

    @Test
    public void aPrivateGroupLinkIsKeptForHome() {
        // The decoded referrer is "requesttoprivate@BH@12"; the part after the second @BH@ marker,
        // "12", is the group id that must be saved.
        String code = Base64.encodeToString("requesttoprivate@BH@12".getBytes(), Base64.NO_WRAP);
        Screens.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?referrer=" + code)));
        // The app is not signed in here; the group id is only kept in preferences for Home to act
        // on later.
        assertEquals("12", Preferences.GetValues("RequestToPrivateDeeplinkingGroupID"));
        assertEquals("", Preferences.GetValues("ReferralCode"));
    }

    @Test
    public void aGroupLinkOpenedWhileSignedOutJoinsTheGroupAtLogin() {
        // A private group owned by another member, so joining it can come only from the link.
        GroupRoutes.Group group = GroupTest.seed("Link Club", "private", Screens.user("ben.link@example.com"));
        String code = Base64.encodeToString(("joingroup@BH@" + group.id).getBytes(), Base64.NO_WRAP);
        // The link points at the backend's own base URL; it is opened while signed out, and the
        // join is checked after signing in.
        Screens.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(backend.baseUrl + "deeplink?referrer=" + code)));
        Screens.signIn("joe.link@example.com");
        assertTrue(group.members.containsKey(Preferences.GetValues("UserID")));
        assertEquals("", Preferences.GetValues("ReferralCode"));
    }

    @Test
    public void aResentCodeConfirmsTheAddress() {
        Store.User max = Screens.user("max@example.com");
        synchronized (backend.store) {
            // An unconfirmed address makes login send a code and open the confirmation screen
            // instead of Home.
            max.confirmed = false;
        }
        LoginActivity login = openLogin();
        type(login, R.id.edEmail, "max@example.com");
        type(login, R.id.editPassword, "secret1");
        click(login, R.id.btnSignin);
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        EmailConfirmationOTPActivity otp = next(login, EmailConfirmationOTPActivity.class);

        // Asking for a new code mails one and shows a notice that must be dismissed before typing.
        click(otp, R.id.tvDidntReceiveEmail);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("We have sent a new code to max@example.com.", Screens.dialogMessage());
        Screens.confirmDialog();
        // Codes have five digits from 10000 up: this one is never valid.
        type(otp, R.id.pvEmailOTP, "00000");
        click(otp, R.id.btnSubmit);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("The code is not valid.", Screens.dialogMessage());
        Screens.confirmDialog();

        // lastMailTo gives the newest mail, so this is the resent code, not one from an earlier
        // mail.
        type(otp, R.id.pvEmailOTP, backend.store.lastMailTo("max@example.com").body);
        click(otp, R.id.btnSubmit);
        Backend.waitFor(otp::isFinishing);
        next(otp, HomeActivity.class);
        // The backend marks the account as confirmed only once a valid code is given.
        assertTrue(max.confirmed);
    }

    @Test
    public void aConfirmedCodeOpensHomeForAnAccountWithoutALastName() {
        Store.User mo = Screens.user("mo@example.com");
        synchronized (backend.store) {
            // An empty last name is the case checked here; the test passes if Home opens despite
            // it.
            mo.lname = "";
            mo.confirmed = false;
        }
        LoginActivity login = openLogin();
        type(login, R.id.edEmail, "mo@example.com");
        type(login, R.id.editPassword, "secret1");
        click(login, R.id.btnSignin);
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        EmailConfirmationOTPActivity otp = next(login, EmailConfirmationOTPActivity.class);
        type(otp, R.id.pvEmailOTP, backend.store.lastMailTo("mo@example.com").body);
        click(otp, R.id.btnSubmit);
        Backend.waitFor(otp::isFinishing);
        next(otp, HomeActivity.class);
    }

    @Test
    public void googleSignInOfARegisteredAccountOpensHome() {
        Store.User gus = Screens.user("gus@example.com");
        synchronized (backend.store) {
            // Marks the account as a Google one whose id matches the id handInGoogleAccount
            // returns below.
            gus.isGoogle = "1";
            gus.googleId = "g-gus";
        }
        LoginActivity login = openLogin();
        click(login, R.id.rlGoogle);
        handInGoogleAccount(login, "g-gus", "gus@example.com");
        Backend.waitFor(login::isFinishing);
        next(login, HomeActivity.class);
        assertEquals("gus@example.com", Preferences.GetValues("EMAIL"));
        // The app records that this session came from Google sign-in.
        assertEquals("1", Preferences.GetValues("IS_GOOGLE"));
    }

    @Test
    public void fingerprintSignsInWithTheLoginStoredForTouchId() {
        Screens.user("fay@example.com");
        // With Touch ID on, a Google account without a profile here is refused (code 3); the
        // member signs in by email instead, which keeps that email login for Touch ID.
        LoginActivity login = loginWithTouchId(Screens.launch(MainActivity.class, new Intent()));
        click(login, R.id.rlGoogle);
        handInGoogleAccount(login, "g-fay", "fay@example.com");
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("This account is not registered. Please sign up first.", Screens.dialogMessage());

        // Back at the start, Touch ID is turned on; the login screen offers the fingerprint for
        // that email login (not Google sign-in).
        LoginActivity again = loginWithTouchId(signInThenOut(login, "fay@example.com"));
        // The offer is shown as a dialog as soon as the login screen opens, because an email login
        // was kept for Touch ID.
        assertEquals(again.getString(R.string.sign_in_with_fingerprint), Screens.dialogMessage());
        touchFingerprint(again);
        assertEquals("fay@example.com", Preferences.GetValues("EMAIL"));
    }

    @Test
    public void anEmailAccountIsOfferedTheFingerprintWhenTheLoginOpens() {
        Screens.user("eli@example.com");
        LoginActivity login = loginWithTouchId(Screens.launch(MainActivity.class, new Intent()));
        assertNull(Screens.dialogMessage());
        LoginActivity again = loginWithTouchId(signInThenOut(login, "eli@example.com"));
        assertEquals(again.getString(R.string.sign_in_with_fingerprint), Screens.dialogMessage());
        touchFingerprint(again);
        assertEquals("eli@example.com", Preferences.GetValues("EMAIL"));
        // The phone keeps the login for the fingerprint, but not the password as typed.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(again).getAll().containsValue("secret1"));
    }

    /** Turns Touch ID on at the start and opens the login screen. */
    private static LoginActivity loginWithTouchId(MainActivity start) {
        // Touch ID is switched on at the start screen before the login opens, so the login screen
        // starts with the choice already set.
        click(start, R.id.sbTouchID);
        click(start, R.id.btnLogin);
        return next(start, LoginActivity.class);
    }

    /** Signs in by email (which keeps that login for Touch ID), then signs out from the settings: back at the start. */
    private static MainActivity signInThenOut(LoginActivity login, String email) {
        type(login, R.id.edEmail, email);
        type(login, R.id.editPassword, "secret1");
        click(login, R.id.btnSignin);
        Backend.waitFor(login::isFinishing);
        // Settings are reached from Home; the sign-out there brings the app back to MainActivity.
        SettingActivity settings = Screens.openSettings(next(login, HomeActivity.class));
        click(settings, R.id.rlSignOut);
        // Confirms the sign-out question before the app signs out.
        Screens.confirmDialog();
        Backend.waitFor(settings::isFinishing);
        return next(settings, MainActivity.class);
    }

    /** The phone has a fingerprint enrolled; the user picks Fingerprint in the offer shown and touches the sensor. */
    private static void touchFingerprint(LoginActivity login) {
        // The fingerprint setup is made ready before the offer is accepted: hardware present, a
        // finger enrolled, a secure lock screen and the permission granted.
        ShadowFingerprintManager fingerprints = Shadow.extract(login.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        shadowOf(login.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // The fingerprint login needs an AndroidKeyStore provider, which the test host lacks until
        // this installs one.
        KeyStoreStandIn.install();
        // android.R.id.button2 is the dialog's negative button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        // Runs the main-thread work the click posted, so the fingerprint request is in place
        // before the sensor reports success.
        shadowOf(Looper.getMainLooper()).idle();
        fingerprints.authenticationSucceeds();
        Backend.waitFor(login::isFinishing);
        next(login, HomeActivity.class);
    }

    @Test
    public void forgotPasswordMailsANewOneThatSignsIn() {
        Screens.user("flo@example.com");
        LoginActivity login = openLogin();
        click(login, R.id.rlForgotPassword);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        // An address with no account is refused first, with a dialog that must be dismissed before
        // trying again.
        type(forgot, R.id.edEmail, "nobody@example.com");
        click(forgot, R.id.btnSubmit);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("No account uses this email.", Screens.dialogMessage());
        Screens.confirmDialog();

        type(forgot, R.id.edEmail, "flo@example.com");
        click(forgot, R.id.btnSubmit);
        Backend.waitFor(() -> backend.store.lastMailTo("flo@example.com") != null);
        Backend.waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        EmailConfirmationOTPActivity otp = next(forgot, EmailConfirmationOTPActivity.class);
        // The first mail is the code; after it is accepted the backend mails the new password,
        // which becomes the latest mail.
        type(otp, R.id.pvEmailOTP, backend.store.lastMailTo("flo@example.com").body);
        click(otp, R.id.btnSubmit);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("We have sent a new password to flo@example.com.", Screens.dialogMessage());
        Screens.confirmDialog();
        Backend.waitFor(otp::isFinishing);

        LoginActivity again = next(otp, LoginActivity.class);
        type(again, R.id.edEmail, "flo@example.com");
        // The latest mail's body is now the new password, not the earlier code.
        type(again, R.id.editPassword, backend.store.lastMailTo("flo@example.com").body);
        click(again, R.id.btnSignin);
        Backend.waitFor(again::isFinishing);
        next(again, HomeActivity.class);
    }

    @Test
    public void changePasswordNeedsTheCurrentOneAndKeepsTheNew() {
        Store.User cal = Screens.user("cal@example.com");
        HomeActivity home = Screens.signIn("cal@example.com");
        // FeedFragment keeps imgProfile in a static field, so the test can tap it without finding
        // the fragment.
        FeedFragment.imgProfile.performClick();
        ProfileActivity profile = next(home, ProfileActivity.class);
        click(profile, R.id.txtEdit);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        click(edit, R.id.imgChangePassword);
        // The latest dialog is the change-password form; it stays open after a refusal, so the
        // same fields are reused below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtCurrentPassword)).setText("not-mine");
        ((TextView) dialog.findViewById(R.id.edtNewPassword)).setText("secret2");
        ((TextView) dialog.findViewById(R.id.edtConNewPassword)).setText("secret2");
        dialog.findViewById(R.id.tvUpdate).performClick();
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("The current password is not correct.", Screens.dialogMessage());
        Screens.confirmDialog();

        ((TextView) dialog.findViewById(R.id.edtCurrentPassword)).setText("secret1");
        dialog.findViewById(R.id.tvUpdate).performClick();
        Backend.waitFor(edit::isFinishing);
        // The backend stores the MD5 of the password, so the check compares against
        // Constants.getMD5 of the new one.
        assertEquals(Constants.getMD5("secret2"), cal.password);
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToTheStart() {
        HomeActivity home = Screens.signIn("lou@example.com");
        String token = Preferences.GetValues("TOKEN");
        SettingActivity settings = Screens.openSettings(home);
        click(settings, R.id.rlSignOut);
        Screens.confirmDialog();
        Backend.waitFor(settings::isFinishing);
        MainActivity main = next(settings, MainActivity.class);
        // With no session left, the start screen stays open instead of forwarding to Home.
        assertFalse(main.isFinishing());
        assertEquals("", Preferences.GetValues("UserID"));
        // The old token is no longer a session on the backend, not just cleared on the phone.
        assertFalse(backend.store.sessions.containsKey(token));
    }

    @Test
    public void aRemovedAccountIsGoneAndTheAppBackAtTheStart() {
        HomeActivity home = Screens.signIn("rae@example.com");
        SettingActivity settings = Screens.openSettings(home);
        click(settings, R.id.rlRemoveAccount);
        // The first dialog asks for confirmation; the second reports the removal and must be
        // dismissed before settings closes.
        Screens.confirmDialog();
        Backend.waitFor(() -> "Your account has been removed.".equals(Screens.dialogMessage()));
        Screens.confirmDialog();
        Backend.waitFor(settings::isFinishing);
        MainActivity main = next(settings, MainActivity.class);
        assertFalse(main.isFinishing());
        assertEquals("", Preferences.GetValues("UserID"));
        // The account itself is deleted on the backend, not only signed out.
        assertNull(backend.store.userByEmail("rae@example.com"));
    }

    private static LoginActivity openLogin() {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        click(main, R.id.btnLogin);
        return next(main, LoginActivity.class);
    }

    /**
     * Google's sign-in screen (an outside app here) was started for a result; it hands back the
     * chosen account as the SDK's own sign-in activity does (GoogleSignInAccount.zaa is the SDK's
     * factory for the accounts it returns).
     */
    private static void handInGoogleAccount(LoginActivity login, String id, String email) {
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The login screen must have started Google's sign-in action for a result.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, "Test Member", "Test", "Member", null,
                Long.MAX_VALUE, id, new HashSet<>());
        // The account goes back under the extra key googleSignInAccount with RESULT_OK, as a
        // successful pick.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    /**
     * Test host stand-in for the phone's "AndroidKeyStore" provider, which Robolectric does not
     * have: keys generated for an alias (from the KeyGenParameterSpec) are kept in memory.
     */
    public static final class KeyStoreStandIn extends Provider {

        /**
         * Static, so the keys are shared by every Generator and Entries instance and survive from
         * one test to the next in the same process.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        KeyStoreStandIn() {
            super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests");
            // The provider maps service names to class names; the security framework creates these
            // classes by reflection, so they must be public with a no-argument constructor.
            put("KeyStore.AndroidKeyStore", Entries.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        /**
         * The provider is registered once per process; later calls leave the existing one and its
         * keys in place.
         */
        static void install() {
            if (Security.getProvider("AndroidKeyStore") == null) {
                Security.addProvider(new KeyStoreStandIn());
            }
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override
            protected void engineInit(SecureRandom random) {
            }

            @Override
            protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                // The key is filed under the alias from the spec; any other kind of spec fails the
                // cast with a ClassCastException.
                alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
            }

            @Override
            protected void engineInit(int keysize, SecureRandom random) {
            }

            @Override
            protected SecretKey engineGenerateKey() {
                // 16 random bytes give a 128-bit AES key.
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                // Storing the key under its alias lets the key store find it later; if engineInit
                // with a spec was never called, alias is null and the key is filed under null.
                KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Entries extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                // Gives null for an alias that was never generated or set; the password is
                // ignored.
                return KEYS.get(alias);
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                // Only secret keys are kept, so there are never certificates to return.
                return null;
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                return null;
            }

            @Override
            public Date engineGetCreationDate(String alias) {
                return null;
            }

            @Override
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                // The key is kept as given; the password and chain are ignored.
                KEYS.put(alias, key);
            }

            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
            }

            @Override
            public void engineDeleteEntry(String alias) {
                KEYS.remove(alias);
            }

            @Override
            public Enumeration<String> engineAliases() {
                return Collections.enumeration(KEYS.keySet());
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public int engineSize() {
                return KEYS.size();
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public boolean engineIsCertificateEntry(String alias) {
                // No entry is ever a certificate entry.
                return false;
            }

            @Override
            public String engineGetCertificateAlias(Certificate cert) {
                return null;
            }

            @Override
            public void engineStore(java.io.OutputStream stream, char[] password) {
            }

            @Override
            public void engineLoad(java.io.InputStream stream, char[] password) {
            }
        }
    }
}
