/*
 * Drives the notification list, its row actions and push handling end to end under Robolectric,
 * against the server returned by Backend.get(). Each test first sets up the other member's side.
 * It does this either through act, which posts a form to a backend route under a fresh session, or
 * by adding notifications directly while holding the store's lock. It then signs in, opens the
 * list and works its views. openList, listOf and row locate the notification ListView and lay it
 * out so its row views exist, while notificationsOf and types read the backend's notifications
 * back for assertions. Push tests call the FCM and OneSignal services directly and read the posted
 * system notifications through the NotificationManager shadow.
 */
package com.prinobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.prinobex.FireBase.MyFirebaseMessagingService;
import com.prinobex.FireBase.MyNotificationExtenderService;
import com.prinobex.activity.AddResourcesToGroupFromAdminActivity;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.CreatedGpInfoActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.VouchForMeFromNotificationsActivity;
import com.prinobex.activity.VouchForMeFromNotificationsDetailsActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.fragment.ChatFragment;
import com.prinobex.fragment.FeedFragment;
import com.prinobex.fragment.NotificationFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.GroupRoutes;
import backend.NotificationRoutes;
import backend.PostRoutes;
import backend.Store;

/**
 * Notifications (the list and its row actions) from the app's start, and pushes (FCM and OneSignal) from the
 * push host's call. The other member's side of each notification runs through the backend's own routes (act).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Every direct read or write of backend notifications, posts, groups or sessions in this class
     * synchronizes on backend.store, so these checks do not interleave with the store's other
     * users.
     */
    private final BackendServer backend = Backend.get();

    @Test
    public void bellListsNotificationsReadsSwipeDeletesAndClearsAll() throws IOException {
        Store.User me = Screens.user("nina@example.com");
        Store.User ann = Screens.user("ann@example.com");
        PostRoutes.Post post = post(me, "Winter coat");
        // Both actions happen before sign-in, so the list already holds two notifications when it
        // first loads.
        act(ann, "addLIke", "post_id", post.id);
        act(ann, "addComment", "post_id", post.id, "msg", "I have one");
        HomeActivity home = Screens.signIn("nina@example.com");
        NotificationFragment list = openList(home);
        ListView lv = list.getView().findViewById(R.id.lvNotification);
        // The count must be exactly 2, one for the like and one for the comment; any other count
        // keeps the wait going.
        Backend.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Row 0 is the comment because it was created after the like and the list shows the newest
        // first.
        assertEquals("ann T.", text(row(lv, 0), R.id.tvTitle));
        assertEquals("commented on your post: Winter coat", text(row(lv, 0), R.id.tvSub));

        // Row 1 is the like, and notificationsOf also orders newest first, so get(1) below is the
        // same notification that this click marks read.
        row(lv, 1).findViewById(R.id.llMain).performClick();
        Backend.waitFor(() -> notificationsOf(me).get(1).read);

        // The swipe brings up a dialog that offers Delete, and choosing it asks for a second
        // confirmation before the request is sent.
        swipeLeft(lv, row(lv, 0));
        click(ShadowDialog.getLatestDialog(), home.getString(R.string.delete));
        Screens.confirmDialog();
        Backend.waitFor(() -> lv.getAdapter().getCount() == 1);
        // Deleting row 0 removed the comment, so only the like remains on the backend.
        assertEquals(List.of("like"), types(me));

        list.getView().findViewById(R.id.tvClearAll).performClick();
        Screens.confirmDialog();
        Backend.waitFor(() -> list.getView().findViewById(R.id.rlNoNotification).getVisibility() == View.VISIBLE);
        // Clear all empties the backend list, and the fragment swaps the list for its empty-state
        // view.
        assertEquals(List.of(), types(me));
    }

    @Test
    public void notificationRoutesActOnlyOnTheUsersOwnNotifications() throws IOException {
        Store.User me = Screens.user("owner@example.com");
        Store.User ann = Screens.user("other@example.com");
        NotificationRoutes.Notification mine;
        synchronized (backend.store) {
            // The second user sends the first user a vouch notification, so a notification owned
            // by another user exists for the checks below.
            mine = backend.notifications.add(me.id, ann.id, "vouch");
            // A notification whose sender and receiver are the same user is not created, and add
            // answers null.
            assertNull(backend.notifications.add(me.id, me.id, "like"));
        }
        // Each of these three calls comes from a user who does not own the notification, and each
        // is expected to answer Result "False".
        assertEquals("False", act(ann, "readNoti", "noti_id", mine.id).get("Result").getAsString());
        assertEquals("False", act(ann, "deleteNotification", "noti_id", mine.id).get("Result").getAsString());
        assertEquals("False", act(ann, "clearNoti", "user_id", me.id).get("Result").getAsString());
        // The refused calls left the notification in place and unread.
        assertEquals(List.of("vouch"), types(me));
        assertFalse(mine.read);
        // act(null, ...) sends an empty user_id and an empty bearer token, and the backend answers
        // such a sessionless request with ResponseCode 7.
        assertEquals(7, act(null, "getNotification", "user_id", me.id).get("ResponseCode").getAsInt());
    }

    @Test
    public void likeRowOpensThePostPopupWhereTheOwnerLikesToo() throws IOException {
        Store.User me = Screens.user("liked@example.com");
        PostRoutes.Post post = post(me, "Bike for school");
        act(Screens.user("liker@example.com"), "addLIke", "post_id", post.id);
        ListView lv = listOf(Screens.signIn("liked@example.com"), 1);
        row(lv, 0).findViewById(R.id.llMain).performClick();
        // The popup opens only after a backend fetch, so popup() returns null until a popup window
        // is actually showing.
        Backend.waitFor(() -> popup() != null);
        View popup = popup().getContentView();
        // The stored title "Bike for school" shows with each word capitalised.
        assertEquals("Bike For School", text(popup, R.id.tvTitle));
        // The other user's like is the only one so far, so the count starts at 1 and the owner's
        // own like raises it to 2.
        assertEquals("1", text(popup, R.id.tvTotalLike));
        popup.findViewById(R.id.ivLike).performClick();
        Backend.waitFor(() -> post.likes.containsKey(me.id));
        assertEquals("2", text(popup, R.id.tvTotalLike));
    }

    @Test
    public void commentRowOpensThePostsComments() throws IOException {
        Store.User me = Screens.user("commented@example.com");
        PostRoutes.Post post = post(me, "Crib");
        act(Screens.user("commenter@example.com"), "addComment", "post_id", post.id, "msg", "Mine is free");
        HomeActivity home = Screens.signIn("commented@example.com");
        ListView lv = listOf(home, 1);
        row(lv, 0).findViewById(R.id.llMain).performClick();
        CommentActivity comments = Screens.next(home, CommentActivity.class);
        assertEquals(post.id, comments.getIntent().getStringExtra("post_id"));
        // The "from" extra tells CommentActivity that it was opened from the notification list.
        assertEquals("notifications", comments.getIntent().getStringExtra("from"));
    }

    @Test
    public void vouchRequestRowVouchesAndTheVoucheeSeesTheVouch() throws IOException {
        Store.User me = Screens.user("asked@example.com");
        Store.User ann = Screens.user("asker@example.com");
        // The request is sent with an empty email field, so it targets the receiver by id alone.
        act(ann, "sendVouchRequest", "receiver_id", me.id, "email", "");
        HomeActivity home = Screens.signIn("asked@example.com");
        ListView lv = listOf(home, 1);
        row(lv, 0).findViewById(R.id.txtVouch).performClick();
        VouchForMeFromNotificationsActivity vouch = Screens.next(home, VouchForMeFromNotificationsActivity.class);
        vouch.findViewById(R.id.tvFriend).performClick();
        vouch.findViewById(R.id.tvOneToFiveyears).performClick();
        Screens.type(vouch, R.id.etDescription, "Kind and reliable");
        vouch.findViewById(R.id.tvVouchForMe).performClick();
        // Success finishes the vouch screen, while a failure leaves it open behind a message
        // dialog; waiting for either one and then requiring no message tells the two apart.
        Backend.waitFor(() -> vouch.isFinishing() || Screens.dialogMessage() != null);
        assertNull(Screens.dialogMessage());
        // The home screen only updates the row once the vouch screen's result reaches it, turning
        // the button into a disabled "Vouched".
        Screens.deliverResult(home, vouch);
        assertEquals("Vouched", text(row(lv, 0), R.id.txtVouch));
        assertFalse(row(lv, 0).findViewById(R.id.txtVouch).isEnabled());

        // Ann's "vouch_send" row opens the vouch she was given.
        HomeActivity annHome = Screens.signIn("asker@example.com");
        // The asker's list holds a single "vouch_send" notification, created when the request was
        // vouched for.
        ListView annList = listOf(annHome, 1);
        row(annList, 0).findViewById(R.id.llMain).performClick();
        VouchForMeFromNotificationsDetailsActivity details = Screens.next(annHome, VouchForMeFromNotificationsDetailsActivity.class);
        // The details screen shows the description that was typed above, read back from the
        // backend.
        assertEquals("Kind and reliable", text(details.getWindow().getDecorView(), R.id.etDescription));
    }

    @Test
    public void groupInvitationRowJoinsTheGroup() throws IOException {
        Store.User me = Screens.user("invitee@example.com");
        Store.User ann = Screens.user("groupadmin@example.com");
        GroupRoutes.Group group = group(ann, "Book Club", "public");
        // The invitation creates the notification whose tvInvite button the invitee presses.
        act(ann, "inviteGroup", "group_id", group.id, "invite_user_id", me.id);
        HomeActivity home = Screens.signIn("invitee@example.com");
        ListView lv = listOf(home, 1);
        row(lv, 0).findViewById(R.id.tvInvite).performClick();
        Screens.confirmDialog();
        Backend.waitFor(() -> group.members.containsKey(me.id));
        // The backend membership is checked first, but the row label changes separately, so the
        // test waits for it too.
        Backend.waitFor(() -> "Joined".equals(text(row(lv, 0), R.id.tvInvite)));
        assertFalse(row(lv, 0).findViewById(R.id.tvInvite).isEnabled());
    }

    @Test
    public void privateGroupRequestRowIsReviewedAndAccepted() throws IOException {
        Store.User me = Screens.user("privateadmin@example.com");
        Store.User ann = Screens.user("requester@example.com");
        GroupRoutes.Group group = group(me, "Quiet Garden", "private");
        act(ann, "requestToJoin", "group_id", group.id, "description", "I grow roses");
        HomeActivity home = Screens.signIn("privateadmin@example.com");
        ListView lv = listOf(home, 1);
        // For a request to join a private group, the row's shared action button reads Review.
        assertEquals(home.getString(R.string.review), text(row(lv, 0), R.id.tvMakeAdmin));
        row(lv, 0).findViewById(R.id.tvMakeAdmin).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        // The review dialog shows the requester's own description from the request.
        assertEquals("I grow roses", text(review.getWindow().getDecorView(), R.id.etMessage));
        review.findViewById(R.id.tvAccept).performClick();
        Backend.waitFor(() -> group.members.containsKey(ann.id));
        Backend.waitFor(() -> "Accepted".equals(text(row(lv, 0), R.id.tvMakeAdmin)));
        // Accepting sends the requester an "accept_group_request" notification, which is the
        // newest and so at index 0.
        assertEquals("accept_group_request", notificationsOf(ann).get(0).type);
    }

    @Test
    public void adminOfferRowVolunteersAsAdmin() throws IOException {
        Store.User me = Screens.user("volunteer@example.com");
        Store.User ann = Screens.user("leavingadmin@example.com");
        GroupRoutes.Group group = group(ann, "Chess Friends", "public");
        // The is_noti value "0" joins the group, and the test expects this join to leave the
        // volunteer's list without a row of its own.
        act(me, "joinGroup", "group_id", group.id, "is_noti", "0");
        // The only admin leaving produces the single row that offers the remaining member the
        // admin role.
        act(ann, "leaveGroup", "group_id", group.id);
        HomeActivity home = Screens.signIn("volunteer@example.com");
        ListView lv = listOf(home, 1);
        row(lv, 0).findViewById(R.id.tvMakeAdmin).performClick();
        Screens.confirmDialog();
        // members maps user id to membership, and its admin flag flips once the volunteer's
        // request is accepted.
        Backend.waitFor(() -> group.members.get(me.id).admin);
        Backend.waitFor(() -> "Volunteered".equals(text(row(lv, 0), R.id.tvMakeAdmin)));
    }

    @Test
    public void postCompleteRowMarksTheNeedBlessed() {
        Store.User me = Screens.user("blessed@example.com");
        PostRoutes.Post post = post(me, "Groceries");
        synchronized (backend.store) {
            // The notification is added directly with a null sender, so it reaches the owner
            // without any second user and is not caught by the same-sender check.
            backend.notifications.add(me.id, null, "post_complete", "post_id", post.id);
        }
        HomeActivity home = Screens.signIn("blessed@example.com");
        ListView lv = listOf(home, 1);
        assertEquals(home.getString(R.string.bless), text(row(lv, 0), R.id.tvMakeAdmin));
        row(lv, 0).findViewById(R.id.tvMakeAdmin).performClick();
        Screens.confirmDialog();
        // Confirming Bless opens a second dialog for sharing the experience, and the test waits
        // for that dialog's text field.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.editShareExperinces) != null);
        Dialog mark = ShadowDialog.getLatestDialog();
        ((TextView) mark.findViewById(R.id.editShareExperinces)).setText("A neighbour brought them");
        mark.findViewById(R.id.tvSave).performClick();
        Backend.waitFor(() -> post.blessed);
        // Once the post is blessed its post_complete row leaves the list, so the count drops to 0.
        Backend.waitFor(() -> lv.getAdapter().getCount() == 0);
        // The text typed into the dialog is saved on the post as its experience.
        assertEquals("A neighbour brought them", post.experience);
    }

    @Test
    public void postCompleteRowBelowAReviewedRequestKeepsBlessEnabledWhenTheRequestIsDeleted() throws IOException {
        Store.User me = Screens.user("gardener@example.com");
        PostRoutes.Post post = post(me, "Seedlings");
        synchronized (backend.store) {
            backend.notifications.add(me.id, null, "post_complete", "post_id", post.id);
        }
        GroupRoutes.Group group = group(me, "Rose Club", "private");
        act(Screens.user("rosefan@example.com"), "requestToJoin", "group_id", group.id, "description", "Roses");
        HomeActivity home = Screens.signIn("gardener@example.com");
        // The request is newer, so it sits at row 0 and the post_complete row sits at row 1.
        ListView lv = listOf(home, 2);
        row(lv, 0).findViewById(R.id.tvMakeAdmin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAccept).performClick();
        Backend.waitFor(() -> "Accepted".equals(text(row(lv, 0), R.id.tvMakeAdmin)));
        // After the accepted request is deleted, the post_complete row moves up to position 0. The
        // assertions then show that it keeps its Bless label and stays enabled, instead of showing
        // the Accepted label or disabled state of the row that was there before.
        swipeLeft(lv, row(lv, 0));
        click(ShadowDialog.getLatestDialog(), home.getString(R.string.delete));
        Screens.confirmDialog();
        Backend.waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals(home.getString(R.string.bless), text(row(lv, 0), R.id.tvMakeAdmin));
        assertTrue(row(lv, 0).findViewById(R.id.tvMakeAdmin).isEnabled());
    }

    @Test
    public void groupRowsOpenTheGroupAndItsResources() throws IOException {
        Store.User me = Screens.user("member@example.com");
        Store.User ann = Screens.user("resourceadmin@example.com");
        GroupRoutes.Group group = group(ann, "Food Bank", "public");
        act(me, "joinGroup", "group_id", group.id, "is_noti", "0");
        // The is_resource_push value "1" makes adding the resource notify the group's members.
        act(ann, "addResource", "group_id", group.id, "type", "link", "res_name", "Hours",
                "link", "https://food.example/hours", "is_resource_push", "1");
        // The edit repeats the group's name and category and changes the bio, which produces the
        // group update notification for members.
        act(ann, "editGroup", "group_id", group.id, "name", "Food Bank", "category", group.category, "bio", "Open daily",
                "city", "Boston", "state", "MA");
        HomeActivity home = Screens.signIn("member@example.com");
        ListView lv = listOf(home, 2);

        // Row 0 is the newer group edit, and it opens the group's info screen; the test checks
        // only the started intent, not the screen it opens.
        row(lv, 0).findViewById(R.id.llMain).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(CreatedGpInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(group.id, info.getStringExtra(Constants.GROUP_ID));

        row(lv, 1).findViewById(R.id.llMain).performClick();
        AddResourcesToGroupFromAdminActivity resources = Screens.next(home, AddResourcesToGroupFromAdminActivity.class);
        assertEquals(group.id, resources.getIntent().getStringExtra("groupId"));
        // The member is not an admin, so the resources screen is opened with is_admin "0".
        assertEquals("0", resources.getIntent().getStringExtra("is_admin"));
        assertEquals("Food Bank", resources.getIntent().getStringExtra("groupName"));
    }

    @Test
    public void aNewNotificationRaisesTheBellBadge() throws IOException {
        Store.User me = Screens.user("belled@example.com");
        PostRoutes.Post post = post(me, "Warm boots");
        HomeActivity home = Screens.signIn(me.email);
        // tvNotificationBudge is a static view set up by the feed, so the like has to arrive only
        // after the feed exists.
        Backend.waitFor(() -> fragment(home, FeedFragment.class) != null && FeedFragment.tvNotificationBudge != null);
        // The like arrives while the home screen is open, and the badge is expected to show 1
        // without the list ever being opened.
        act(Screens.user("liker@example.com"), "addLIke", "post_id", post.id);
        Backend.waitFor(() -> FeedFragment.tvNotificationBudge.getVisibility() == View.VISIBLE);
        assertEquals("1", FeedFragment.tvNotificationBudge.getText().toString());
    }

    @Test
    public void fcmPushSetsTheBadgeAndItsTapOpensTheList() throws Exception {
        Store.User me = Screens.user("pushed@example.com");
        act(Screens.user("pusher@example.com"), "sendVouchRequest", "receiver_id", me.id, "email", "");
        HomeActivity home = Screens.signIn("pushed@example.com");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The new token is stored under the DEVICETOKEN preference.
        service.onNewToken("device-token-1");
        assertEquals("device-token-1", Preferences.GetValues("DEVICETOKEN"));

        // The notiCount value is what the badge shows, and title becomes the system notification's
        // title.
        service.onMessageReceived(new RemoteMessage.Builder("42@fcm.googleapis.com").setMessageId("m1")
                .addData("title", "Vouch request").addData("message", "pusher asked you to vouch for them.")
                .addData("notiCount", "1").build());
        Backend.waitFor(() -> "1".equals(FeedFragment.tvNotificationBudge.getText().toString()));
        assertEquals(View.VISIBLE, FeedFragment.tvNotificationBudge.getVisibility());
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Vouch request", shown.extras.getString(Notification.EXTRA_TITLE));

        // Tapping the notification starts HomeActivity with is_opne="notification", which shows
        // the list directly; listOf then finds the fragment already there and waits for the single
        // vouch request row.
        shown.contentIntent.send();
        HomeActivity tapped = Screens.next(home, HomeActivity.class);
        assertEquals("notification", tapped.getIntent().getStringExtra("is_opne"));
        listOf(tapped, 1);
    }

    @Test
    public void aMessagePushTappedAfterTheAppWasClosedOpensTheChats() throws Exception {
        HomeActivity home = Screens.signIn("cold@example.com");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("42@fcm.googleapis.com")
                .setMessageId("m2").addData("title", "ann sent you a message.").addData("message", "Are you free?")
                .addData("type", "message").addData("msgCount", "1").build());
        Notification shown = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The app is closed and its process ends, so no feed screen exists when the push is tapped.
        home.finish();
        // Finishing the activity and clearing the static badge leaves the state of a process with
        // no feed screen, so the tap cannot update an existing screen.
        FeedFragment.tvNotificationBudge = null;
        shown.contentIntent.send();
        // A push of type "message" makes the new HomeActivity open its chat fragment.
        assertNotNull(fragment(Screens.next(home, HomeActivity.class), ChatFragment.class));
    }

    @Test
    public void oneSignalPushIsShownAndItsDialogTypeOpensHomesInformationDialog() throws Exception {
        HomeActivity home = Screens.signIn("onesignal@example.com");
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = "Maintenance tonight";
        payload.body = "The app pauses from 1 to 2 am.";
        payload.additionalData = new JSONObject().put("type", "dialog");
        // process posts the system notification built from the payload's title and body, and the
        // test also checks its accent colour.
        Robolectric.setupService(MyNotificationExtenderService.class).process(payload);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Maintenance tonight", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0xFF0000FF, shown.color);

        // opened runs the tap handler, which starts HomeActivity with is_opne="onesignal"; the
        // "dialog" type then shows the payload's title and body in the home screen's dialog.
        OneSignal.opened(payload);
        HomeActivity opened = Screens.next(home, HomeActivity.class);
        assertEquals("onesignal", opened.getIntent().getStringExtra("is_opne"));
        // The dialog is found by its tvDescription view rather than by being the latest dialog.
        View dialog = shown(R.id.tvDescription);
        assertEquals("Maintenance tonight", text(dialog, R.id.tvTitle));
        assertEquals("The app pauses from 1 to 2 am.", text(dialog, R.id.tvDescription));
    }

    @Test
    public void oneSignalPushOfAnotherTypeOpensTheStoreListing() throws Exception {
        Screens.signIn("store@example.com");
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = "New version";
        payload.additionalData = new JSONObject().put("type", "update");
        // For a type other than "dialog" the tap opens the app's own store listing, and the intent
        // is read from the application's shadow rather than from an activity.
        OneSignal.opened(payload);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
    }

    /** Opens the notification list from the feed's bell. */
    private static NotificationFragment openList(HomeActivity home) {
        // The feed must be present, because fragment returns null otherwise and this call would
        // fail before any click.
        fragment(home, FeedFragment.class).getView().findViewById(R.id.imgNotification).performClick();
        Backend.waitFor(() -> fragment(home, NotificationFragment.class) != null);
        return fragment(home, NotificationFragment.class);
    }

    /** The list (opened from the bell unless the screen shows it already) once it holds this many rows. */
    private static ListView listOf(HomeActivity home, int rows) {
        NotificationFragment list = fragment(home, NotificationFragment.class);
        // The list is reused when it is already on screen, for example after a push tap opened it,
        // so the bell is not pressed a second time.
        ListView lv = (list != null ? list : openList(home)).getView().findViewById(R.id.lvNotification);
        // The count must match rows exactly, so a missing row or an extra one keeps the wait
        // going.
        Backend.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return lv;
    }

    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        // Pending commits are run first so that fragments added by a commit show up in
        // getFragments; the first fragment of the type is returned, or null if there is none.
        home.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The list's row at this position, laid out on a phone-sized screen. */
    private static View row(ListView lv, int position) {
        // A ListView creates its row views only during layout, so the list is measured and laid
        // out at 1080 by 1920 before any child is read.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        // Children are indexed from the first visible row, so position 2 with the first visible
        // row at 0 is child 2; a position that is not laid out gives null.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** A finger swipes the row to the left. */
    private static void swipeLeft(ListView lv, View row) {
        // y is the row's vertical middle in the list's coordinates, and the gesture keeps that y
        // while x goes from 1000 through 600 to 100.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 600, y, 0));
        // The gesture moves 900 pixels to the left within 100 ms of the down event, and the up
        // event ends it.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
    }

    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that was created but is no longer showing counts as none, so waits on popup()
        // keep going until one is visible.
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The shown dialog that has this view. */
    private static View shown(int id) {
        // The decor view of the first dialog still showing that contains the view is returned; if
        // none matches, the error names the id's resource entry.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the view of the dialog that shows this text. */
    private static void click(Dialog dialog, String label) {
        // The search covers the dialog's whole view tree, so the label can sit on any TextView,
        // including a button.
        View view = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("no " + label + " in the dialog", view);
        view.performClick();
    }

    private static View find(View view, String label) {
        // contentEquals compares the label with any CharSequence, including styled text, character
        // by character.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth first, and the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's notifications on the backend, newest first. */
    private List<NotificationRoutes.Notification> notificationsOf(Store.User user) {
        synchronized (backend.store) {
            List<NotificationRoutes.Notification> list = new ArrayList<>();
            for (NotificationRoutes.Notification n : backend.notifications.list) {
                if (n.toUserId.equals(user.id)) {
                    // Putting each match at index 0 reverses the backend list's order, which the
                    // tests read as newest first.
                    list.add(0, n);
                }
            }
            return list;
        }
    }

    private List<String> types(Store.User user) {
        List<String> types = new ArrayList<>();
        // The order follows notificationsOf, so the newest notification's type comes first.
        for (NotificationRoutes.Notification n : notificationsOf(user)) {
            types.add(n.type);
        }
        return types;
    }

    /** The owner's need, as the post screens would have shared it. */
    private PostRoutes.Post post(Store.User owner, String title) {
        try {
            // The IOException is rethrown as an AssertionError so that tests without a throws
            // clause, such as the bless test, can call this helper.
            act(owner, "createPost", "type", "need", "title", title, "description", title + " needed", "category", "Clothing");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        synchronized (backend.store) {
            for (PostRoutes.Post post : backend.posts.posts.values()) {
                // The first post matching owner and title is returned, so titles need to differ
                // per owner.
                if (post.userId.equals(owner.id) && post.title.equals(title)) {
                    return post;
                }
            }
        }
        throw new AssertionError("no post " + title);
    }

    /** The admin's group, as the group screens would have created it. */
    private GroupRoutes.Group group(Store.User admin, String name, String visibility) throws IOException {
        // A True result is required, and the group is then looked up in backend.groups, so this
        // route both checks and creates the group; a failure message includes the full answer.
        JsonObject answer = act(admin, "checkGroupName", "name", name, "category", "Education", "bio", name + " members",
                "city", "Boston", "state", "MA", "visibility", visibility);
        assertEquals(answer.toString(), "True", answer.get("Result").getAsString());
        synchronized (backend.store) {
            for (GroupRoutes.Group group : backend.groups.groups.values()) {
                // The lookup is by name only, so the first group with this name is returned.
                if (group.name.equals(name)) {
                    return group;
                }
            }
        }
        throw new AssertionError("no group " + name);
    }

    /** Another member's action: a form request to the backend route with that member's session. */
    private JsonObject act(Store.User user, String route, String... fields) throws IOException {
        String token = "";
        if (user != null) {
            synchronized (backend.store) {
                // Each call opens a new session for the user, and a null user sends an empty token
                // instead.
                token = backend.store.newSession(user);
            }
        }
        // The user_id field always comes first, and an empty value is sent for a null user.
        StringBuilder form = new StringBuilder("user_id=" + (user == null ? "" : user.id));
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl + route).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, and the body must parse as a
        // JSON object.
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
