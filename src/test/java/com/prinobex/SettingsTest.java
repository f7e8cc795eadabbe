/*
 * Runs settings jobs end to end against the shared backend server: each test signs a user in from
 * the start screens with Screens, opens Settings through the profile, and taps into one feature.
 * Assertions check both what the screens show and the state the backend keeps in its store,
 * settings, profiles and posts, read straight from the server's fields. Some state is seeded
 * directly under the store's lock before the screen that loads it opens. Web pages are checked
 * twice: by the URL the WebView was given, and by fetching that URL over HTTP from the backend.
 */
package com.prinobex;

import static com.prinobex.Screens.click;
import static com.prinobex.Screens.next;
import static com.prinobex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.activity.AboutusActivity;
import com.prinobex.activity.BlockUsersListActivity;
import com.prinobex.activity.CommanWebViewActivity;
import com.prinobex.activity.ContactUsActivity;
import com.prinobex.activity.FollowonFbInstagramActivity;
import com.prinobex.activity.HidePostListActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.PrivacyPolicyActivity;
import com.prinobex.activity.SettingActivity;
import com.prinobex.activity.TermsActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.PostRoutes;
import backend.SettingRoutes;
import backend.Store;

/** Settings jobs from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Tests seed and read the server's state through this same instance.
     */
    private final BackendServer backend = Backend.get();

    @Test
    public void switchesAreSavedAndShownOnTheNextVisit() {
        HomeActivity home = Screens.signIn("sue@example.com");
        // Login stores the account id in preferences; it is the key the backend's settings are
        // kept under.
        String id = Preferences.GetValues("UserID");
        SettingActivity settings = Screens.openSettings(home);
        click(settings, R.id.scLikes);
        // The likes switch saves through a request, so the test waits until the backend no longer
        // allows likes.
        Backend.waitFor(() -> !backend.settings.allows(id, "like"));
        // Sound is kept on the phone only.
        click(settings, R.id.scSound);
        // "0" is the stored value for sound off.
        assertEquals("0", Preferences.GetValues("APP_SOUND_ON_OFF"));

        // A second visit builds a new settings screen, which must read both switches back;
        // comments was never touched and stays on.
        SettingActivity again = Screens.openSettings(home);
        assertFalse(((CompoundButton) again.findViewById(R.id.scLikes)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.scComments)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.scSound)).isChecked());
        assertTrue(backend.settings.allows(id, "comment"));
    }

    @Test
    public void contactUsChecksTheFormAndMailsSupport() {
        SettingActivity settings = Screens.openSettings(Screens.signIn("cora@example.com"));
        click(settings, R.id.llHelp);
        ContactUsActivity contact = next(settings, ContactUsActivity.class);
        // The email field is filled from the signed-in account.
        assertEquals("cora@example.com", text(contact.findViewById(R.id.edEmail)));
        type(contact, R.id.edSubject, "A post went missing");
        click(contact, R.id.btnSubmit);
        // Submitting with a subject but no message shows the input alert, and the positive button
        // dismisses it.
        assertEquals(contact.getString(R.string.alert_input_message), Screens.dialogMessage());
        Screens.confirmDialog();

        type(contact, R.id.edMessage, "My need from yesterday is gone.");
        click(contact, R.id.btnSubmit);
        // The reply comes back later, so the test waits until a dialog with a message shows.
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("Thank you for your message. We will get back to you at cora@example.com.", Screens.dialogMessage());
        Store.Mail mail = backend.store.lastMailTo(SettingRoutes.SUPPORT_MAILBOX);
        assertEquals("A post went missing", mail.subject);
        // Only the end of the body is checked, since the mail may carry more text before the
        // user's message.
        assertTrue(mail.body.endsWith("My need from yesterday is gone."));
        Screens.confirmDialog();
        // Confirming the thank-you dialog closes the contact screen.
        Backend.waitFor(contact::isFinishing);
    }

    @Test
    public void aBlockedMemberIsUnblockedFromTheList() {
        // The member to be blocked must exist before the signed-in user's list is loaded.
        Store.User rex = Screens.user("rex@example.com");
        HomeActivity home = Screens.signIn("bea@example.com");
        String id = Preferences.GetValues("UserID");
        // Blocked earlier from rex's profile.
        synchronized (backend.store) {
            // A block is stored as "blocker id>blocked id", added under the store's lock that
            // Screens.user also takes.
            backend.profiles.blocks.add(id + ">" + rex.id);
        }
        SettingActivity settings = Screens.openSettings(home);
        click(settings, R.id.llBlockUserList);
        BlockUsersListActivity list = next(settings, BlockUsersListActivity.class);
        RecyclerView users = list.findViewById(R.id.rvBlockUsersList);
        Backend.waitFor(() -> users.getAdapter() != null);
        // An unlaid-out RecyclerView binds no rows, so it is measured and laid out at 1080 by 1920
        // before row 0 is looked up.
        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1080, 1920);
        View row = users.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the first name, then the last name's initial and a dot: "Tester" becomes
        // "T.".
        assertEquals("rex T.", text(row.findViewById(R.id.txtname)));

        row.findViewById(R.id.llUnBlock).performClick();
        // The unblock tap asks first; the positive button confirms it.
        Screens.confirmDialog();
        Backend.waitFor(() -> list.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        // The result dialog uses the full name, unlike the row.
        assertEquals("rex Tester has been unblocked.", Screens.dialogMessage());
        assertFalse(backend.profiles.isBlocked(id, rex.id));
    }

    @Test
    public void anUnhiddenPostIsBackInTheFeed() {
        Store.User pam = Screens.user("pam@example.com");
        HomeActivity home = Screens.signIn("hal@example.com");
        Store.User hal = backend.store.userByEmail("hal@example.com");
        // pam's need, hidden earlier from hal's feed.
        PostRoutes.Post post = new PostRoutes.Post();
        synchronized (backend.store) {
            post.id = backend.store.nextId();
            post.userId = pam.id;
            post.type = "need";
            post.title = "winter coat";
            post.category = "Clothing";
            post.time = System.currentTimeMillis();
            post.hiddenBy.add(hal.id);
            backend.posts.posts.put(post.id, post);
        }
        SettingActivity settings = Screens.openSettings(home);
        click(settings, R.id.llHidePostList);
        HidePostListActivity hidden = next(settings, HidePostListActivity.class);
        ListView needs = hidden.findViewById(R.id.lvNeeds);
        Backend.waitFor(() -> needs.getAdapter() != null);
        View row = needs.getAdapter().getView(0, null, needs);
        // The stored title "winter coat" is shown capitalised per word as "Winter Coat", followed
        // by more text.
        assertTrue(text(row.findViewById(R.id.txtSub)).startsWith("Winter Coat"));

        row.findViewById(R.id.llUnBlock).performClick();
        // "Unhide" is the dialog's second button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        Backend.waitFor(() -> hidden.findViewById(R.id.rlNoPost).getVisibility() == View.VISIBLE);
        assertFalse(post.hiddenBy.contains(hal.id));
        // Besides losing the viewer's id, the post must again pass the feed's visibility test for
        // that viewer.
        assertTrue(backend.posts.visible(post, hal));
    }

    @Test
    public void quickTutorialIsTurnedOffAndOnAgainFromSettings() {
        HomeActivity home = Screens.signIn("tia@example.com");
        // The first login opens the coach marks; Next walks them (1, 2, 3, 4, 7, 5, 6) to the end.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivIntro1).getVisibility());
        // Six Next taps go from the first mark through 2, 3, 4, 7, 5 to the sixth.
        for (int step = 0; step < 6; step++) {
            click(home, R.id.tvNext);
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivIntro6).getVisibility());
        // The seventh tap closes the overlay, and the preference records the tutorial as seen.
        click(home, R.id.tvNext);
        assertEquals(View.GONE, home.findViewById(R.id.rlMainIntroduction).getVisibility());
        assertEquals("true", Preferences.GetValues("FirstTimeHomeTutorial"));

        // "Hide" marks every tutorial as seen; "Show" resets them, and Home shows its hints again.
        SettingActivity settings = Screens.openSettings(home);
        click(settings, R.id.llQuickTutorial);
        // Choosing either button finishes Settings and starts a fresh Home, which reflects the
        // choice.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        Backend.waitFor(settings::isFinishing);
        HomeActivity hidden = next(settings, HomeActivity.class);
        // With tutorials hidden, the add-post hint is left INVISIBLE.
        assertEquals(View.INVISIBLE, hidden.findViewById(R.id.pulsatorAddPost).getVisibility());

        SettingActivity again = Screens.openSettings(hidden);
        click(again, R.id.llQuickTutorial);
        // The positive button is "Show"; it clears each tutorial's seen flag, as the empty
        // TutorialMyGroupsNew value shows.
        Screens.confirmDialog();
        Backend.waitFor(again::isFinishing);
        HomeActivity shown = next(again, HomeActivity.class);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.pulsatorAddPost).getVisibility());
        assertEquals("", Preferences.GetValues("TutorialMyGroupsNew"));
    }

    @Test
    public void aboutOpensThePrivacyPolicyAndTermsPages() throws IOException {
        SettingActivity settings = Screens.openSettings(Screens.signIn("abe@example.com"));
        click(settings, R.id.llAbouts);
        AboutusActivity about = next(settings, AboutusActivity.class);
        click(about, R.id.tvPrivacyPolicy);
        PrivacyPolicyActivity privacy = next(about, PrivacyPolicyActivity.class);
        // The WebView only records the URL it was asked to load; the fetch below proves the
        // backend serves that page.
        assertEquals(Constants.PRIVACY_POLICY_URL, shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page(Constants.PRIVACY_POLICY_URL).contains("<h1>Privacy policy</h1>"));

        click(about, R.id.tvTerms);
        TermsActivity terms = next(about, TermsActivity.class);
        assertEquals(Constants.TERMS_URL, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page(Constants.TERMS_URL).contains("<h1>Terms of service</h1>"));
    }

    @Test
    public void linksGoToTheSupportPageTheBrowserShareAndTheStore() throws IOException {
        SettingActivity settings = Screens.openSettings(Screens.signIn("ned@example.com"));
        click(settings, R.id.llBlessSupportCenter);
        CommanWebViewActivity support = next(settings, CommanWebViewActivity.class);
        // The support page URL is the API base followed by "GuideLines".
        assertEquals(Constants.getApiBaseUrl() + "GuideLines", shadowOf((WebView) support.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page(Constants.getApiBaseUrl() + "GuideLines").contains("<h1>Community guidelines</h1>"));

        click(settings, R.id.llGiveToBlessSupply);
        // These links start a browser intent without a screen of the app. getNextStartedActivity
        // removes the intent it returns, so each check reads the intent of the tap just before it.
        assertEquals("https://api.app.example/blesssupply/newpage", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, R.id.llOfficialBlessMerchandise);
        assertEquals("https://merch.example/stores/official-merchandise", shadowOf(settings).getNextStartedActivity().getDataString());

        click(settings, R.id.rlFollowOnFbInstagram);
        // The follow screen is launched from Settings, which stays open, so Settings' later rows
        // are still tapped on the same instance.
        FollowonFbInstagramActivity follow = next(settings, FollowonFbInstagramActivity.class);
        click(follow, R.id.rlFacebook);
        Intent page = shadowOf(follow).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://facebook.example/"));

        click(settings, R.id.rlShareApp);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps a send intent in a chooser; the shared text is the app's share message
        // string.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.share_app_message_new), share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings, R.id.rlRateUs);
        // Rating opens the store listing by the app's own package name.
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The page the web screen loads, as the backend serves it (Robolectric's WebView shows none). */
    private static String page(String url) throws IOException {
        // The request is sent when the content type is read; a page that is not HTML fails the
        // assertion before the body is read.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read as UTF-8 and the stream is closed by try-with-resources.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
