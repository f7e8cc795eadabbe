/*
 * Drives the app's post screens end to end under Robolectric against an in-process backend, and
 * checks both what the screens show and what the backend stored. Tests sign a user in through
 * Screens and seed posts, groups or sessions straight into the backend's store under its lock.
 * They then press views in rows, dialogs and option lists, and poll with Backend.waitFor until the
 * screen or the stored post reaches the expected state. Before each test the backend's posts are
 * emptied and the app starts afresh, so tests share the one backend from Backend.get() but not its
 * posts. Private helpers open the add tab or My posts, find stored posts, and call routes directly
 * through the app's Retrofit client.
 */
package com.prinobex;

import static com.prinobex.FeedTest.choose;
import static com.prinobex.FeedTest.click;
import static com.prinobex.FeedTest.count;
import static com.prinobex.FeedTest.feed;
import static com.prinobex.FeedTest.fragment;
import static com.prinobex.FeedTest.list;
import static com.prinobex.FeedTest.post;
import static com.prinobex.FeedTest.row;
import static com.prinobex.FeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinobex.RetrifitInterface.GetDataService;
import com.prinobex.RetrofitApi.RetrofitClientInstance;
import com.prinobex.RetrofitModelClass.SignUpResponse;
import com.prinobex.activity.BaseActivity;
import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.EditPostActivity;
import com.prinobex.activity.HeartsTouchedActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.PrivateGroupsListActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.activity.ProfileActivityActivity;
import com.prinobex.activity.ReplyCommentActivity;
import com.prinobex.common.Constants;
import com.prinobex.common.Preferences;
import com.prinobex.fragment.AddFeedFragment;
import com.prinobex.fragment.AddPostFragment;
import com.prinobex.fragment.BlessingFragment;
import com.prinobex.fragment.FeedFragment;
import com.prinobex.fragment.NeedsFragment;
import com.prinobex.fragment.PostFragment;
import com.prinobex.fragment.SaveFragment;
import com.prinobex.fragment.SharedNeedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import backend.BackendServer;
import backend.GroupRoutes;
import backend.NotificationRoutes;
import backend.PostRoutes;
import backend.Store;

/** Posts from the app's start, and the backend rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    /**
     * Milliseconds in a day: 24*60*60 = 86,400 as an int, and the final 1000L turns the product
     * long (86,400,000). A post seeded with 40 * DAY as its last argument shows up under
     * rvNeedArchives in My posts.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * One backend for the whole run. Tests read and change its maps directly and wrap changes in
     * synchronized (backend.store).
     */
    private final BackendServer backend = Backend.get();

    /**
     * Runs before every test so that posts left by an earlier test never show up in the lists
     * these tests count.
     */
    @Before
    public void clearPosts() {
        // Takes the same store lock the tests use when they change backend state, so the clear
        // does not interleave with other access made under that lock.
        synchronized (backend.store) {
            backend.posts.posts.clear();
        }
        // Resets the app side too, so only the posts a test seeds itself are in play.
        FeedTest.freshProcess();
    }

    @Test
    public void aNeedSharedFromTheAddTabShowsInTheFeed() {
        // signIn returns the HomeActivity of the signed-in user, and Preferences then holds that
        // user's UserID, which me() and the asserts below read.
        HomeActivity home = Screens.signIn("creator@example.com");
        // Add tab, then "share a need", then the third category row. That row is why the category
        // checked below is clothing.
        AddPostFragment add = openAddPost(home, R.id.tvShareANeed);
        type(add, R.id.etTitle, "Winter coat");
        type(add, R.id.etDescription, "Size M, for my son");
        // The post button opens a dialog. Public is chosen there, and tvPost in the same dialog
        // sends the post.
        click(add.getView(), R.id.rlPost);
        clickInDialog(R.id.llPublicPost);
        clickInDialog(R.id.tvPost);

        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        // The title typed as "Winter coat" is listed as "Winter Coat": the feed capitalises each
        // word of a title.
        assertEquals(List.of("Winter Coat"), texts(needs, R.id.tvTitle));
        PostRoutes.Post post = only();
        assertEquals("need", post.type);
        // The category is stored as the app's localised clothing string, so it is compared with
        // getString, not with a literal.
        assertEquals(home.getString(R.string.clothing), post.category);
        assertEquals("public", post.visibility);
        assertEquals("42.3588", post.lat);
    }

    @Test
    public void aBlessingWithAPhotoFromTheGallery() throws IOException {
        HomeActivity home = Screens.signIn("photographer@example.com");
        AddPostFragment add = openAddPost(home, R.id.tvShareABless);
        type(add, R.id.etTitle, "Free bikes");
        type(add, R.id.etDescription, "Two kids bikes, pick up today");
        click(add.getView(), R.id.llPhoto);
        // The photo option is picked by its visible text in the option list.
        choose(home.getString(R.string.chooes_pohoto));
        // The photo choice starts a gallery pick for a result, so the test captures that intent
        // and answers it itself.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back a 40 by 30 PNG written to the cache dir, as a file Uri, as if the gallery had
        // returned it.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(40, 30))));
        // Blessings have no public/private dialog step here; the post button alone sends the post,
        // and the test waits for the backend to hold it.
        click(add.getView(), R.id.rlPost);

        Backend.waitFor(() -> backend.posts.posts.size() == 1);
        PostRoutes.Post post = only();
        assertEquals("bless", post.type);
        assertEquals("1", post.isBlessType);
        assertEquals(1, post.images.size());
        // The stored image URL must serve real bytes, which shows the upload reached the backend's
        // file store.
        assertTrue(download(post.images.get(0).url).length > 0);
        // Page 2 of the feed's pager is the blessings tab. The BlessingFragment list is only read
        // after switching to it.
        FeedFragment.viewPager.setCurrentItem(2);
        RecyclerView blessings = list(home, BlessingFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(blessings) == 1);
        assertEquals(List.of("Free Bikes"), texts(blessings, R.id.tvTitle));
    }

    @Test
    public void aPrivateMeetGoesToTheChosenGroupOnly() {
        Store.User member = Screens.user("member@example.com");
        Store.User outsider = Screens.user("outsider@example.com");
        HomeActivity home = Screens.signIn("groupie@example.com");
        // The signed-in user is listed first and so becomes the group admin; member joins as well,
        // while outsider is left out of the group.
        GroupRoutes.Group group = group("Neighbours", Preferences.GetValues("UserID"), member.id);

        AddPostFragment add = openAddPost(home, R.id.tvMeetANeed);
        type(add, R.id.etTitle, "Rides to the clinic");
        type(add, R.id.etDescription, "Tuesdays and Thursdays");
        click(add.getView(), R.id.rlPost);
        // Choosing private in the post dialog opens the list of the user's groups instead of
        // sending the post at once.
        clickInDialog(R.id.llPrivatePost);
        PrivateGroupsListActivity groups = Screens.next(home, PrivateGroupsListActivity.class);
        RecyclerView rv = groups.findViewById(R.id.rvPrivateMessage);
        // Rows arrive from the backend, so the test waits for at least one before it selects row
        // 0, the only group this user is in.
        Backend.waitFor(() -> count(rv) > 0);
        row(rv, 0).findViewById(R.id.rlSelected).performClick();
        Screens.click(groups, R.id.txtNext);

        Backend.waitFor(() -> backend.posts.posts.size() == 1);
        PostRoutes.Post post = only();
        assertEquals("meet", post.type);
        assertEquals("private", post.visibility);
        // groupIds holds just the chosen group's id, since only one group was selected.
        assertEquals(group.id, post.groupIds);
        // visible() is checked under the store lock because it reads membership from the shared
        // store.
        synchronized (backend.store) {
            assertTrue(backend.posts.visible(post, member));
            assertFalse(backend.posts.visible(post, outsider));
        }
    }

    @Test
    public void aPostIsEditedFromTheFeedAndAnImageRemoved() {
        PostRoutes.Post post = post(Screens.user("editor@example.com"), "need", "old title", "42.36", "-71.06", 0);
        // The image is attached straight to the stored post under the lock. upload returns the URL
        // the backend will serve for those three bytes.
        synchronized (backend.store) {
            PostRoutes.Image image = new PostRoutes.Image();
            image.id = backend.store.nextId();
            image.url = backend.upload(new byte[]{1, 2, 3}, "png");
            post.images.add(image);
        }
        HomeActivity home = Screens.signIn("editor@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        row(needs, 0).findViewById(R.id.imgEditPost).performClick();
        EditPostActivity edit = Screens.next(home, EditPostActivity.class);
        RecyclerView images = edit.findViewById(R.id.rvImageList);
        // Clearing an image asks for confirmation, and its removal reaches the backend before the
        // title is saved, which the wait on post.images checks.
        row(images, 0).findViewById(R.id.ivClearImage).performClick();
        Screens.confirmDialog();
        Backend.waitFor(() -> post.images.isEmpty());
        Screens.type(edit, R.id.etTitle, "new title");
        Screens.click(edit, R.id.rlSave);
        // Saving also asks for confirmation, and the editor finishes once the save has gone
        // through.
        Screens.confirmDialog();
        Backend.waitFor(edit::isFinishing);
        assertEquals("new title", post.title);
        // The feed reloads into a new adapter. (Robolectric hands the editor the feed's own row
        // object, not a copy, so the old row is not measured again.)
        RecyclerView.Adapter<?> before = needs.getAdapter();
        // Passes the editor's result back to home, which is what makes the feed reload.
        Screens.deliverResult(home, edit);
        Backend.waitFor(() -> needs.getAdapter() != before);
        assertEquals(List.of("New Title"), texts(needs, R.id.tvTitle));
    }

    @Test
    public void aPostIsDeletedFromMyPosts() {
        HomeActivity home = Screens.signIn("deleter@example.com");
        // Seeded after signIn because me() finds the user by the UserID that sign-in stores.
        post(me(), "need", "to delete", "42.36", "-71.06", 0);
        PostFragment posts = myPosts(home);
        RecyclerView needs = posts.getView().findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        row(needs, 0).findViewById(R.id.txtDelete).performClick();
        // Delete asks in a dialog, and tvDelete confirms it.
        clickInDialog(R.id.tvDelete);
        // The backend drops the post first; the list in My posts empties after that.
        Backend.waitFor(() -> backend.posts.posts.isEmpty());
        Backend.waitFor(() -> count(needs) == 0);
    }

    @Test
    public void myPostsShowAnEmptyHeartOnPostsNotLiked() {
        HomeActivity home = Screens.signIn("unliked@example.com");
        post(me(), "need", "ladder", "42.36", "-71.06", 0);
        post(me(), "meet", "coffee", "42.36", "-71.06", 0);
        post(me(), "bless", "soup", "42.36", "-71.06", 0);
        PostFragment posts = myPosts(home);
        // My posts keeps separate lists for needs, meets and blessings, and one post of each type
        // was seeded, so each list holds one row.
        for (int list : new int[]{R.id.rvNeeds, R.id.rvMeets, R.id.rvBlessings}) {
            RecyclerView rv = posts.getView().findViewById(list);
            Backend.waitFor(() -> count(rv) == 1);
            ImageView heart = row(rv, 0).findViewById(R.id.ivLike);
            // getCreatedFromResId tells which drawable resource the heart was built from. ic_like
            // is the heart shown when the user has not liked the post.
            assertEquals(R.drawable.ic_like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aHiddenPostLeavesTheFeed() {
        Store.User poster = Screens.user("loud@example.com");
        post(poster, "need", "noisy", "42.36", "-71.06", 0);
        // The last argument differs (0 against 1000), and with it noisy is the first row, which is
        // the one hidden below.
        post(poster, "need", "quiet", "42.36", "-71.06", 1000);
        HomeActivity home = Screens.signIn("hider@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 2);
        // The down arrow opens a menu of post actions that choose() picks from by text.
        row(needs, 0).findViewById(R.id.ivDownAero).performClick();
        choose(home.getString(R.string.hide_post));
        // Hiding answers with a message dialog, which is confirmed before the list reloads without
        // the post.
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        Screens.confirmDialog();
        Backend.waitFor(() -> count(needs) == 1);
        assertEquals(List.of("Quiet"), texts(needs, R.id.tvTitle));
        // The backend keeps hiding per user: hiddenBy gains the signed-in user's id rather than
        // the post being removed.
        assertTrue(onlyTitled("noisy").hiddenBy.contains(Preferences.GetValues("UserID")));
    }

    @Test
    public void aSavedPostIsListedUnderSavedAndCanBeMuted() {
        Store.User poster = Screens.user("sharer@example.com");
        PostRoutes.Post post = post(poster, "need", "spare tent", "42.36", "-71.06", 0);
        HomeActivity home = Screens.signIn("saver@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        // Saving is per user, recorded in savedBy with the signed-in user's id.
        row(needs, 0).findViewById(R.id.imgSave).performClick();
        Backend.waitFor(() -> post.savedBy.contains(Preferences.GetValues("UserID")));

        // Saved posts are reached from the profile icon in the feed's header, then the Saved tile
        // on the profile.
        click(feed(home).getView(), R.id.imgProfile);
        ProfileActivity profile = Screens.next(home, ProfileActivity.class);
        Screens.click(profile, R.id.llSaved);
        ProfileActivityActivity saved = Screens.next(profile, ProfileActivityActivity.class);
        SaveFragment fragment = (SaveFragment) saved.getSupportFragmentManager().findFragmentById(R.id.flactivity);
        ListView rows = fragment.getView().findViewById(R.id.lvNeeds);
        // Saved posts use a ListView, so the test waits for an adapter with one item instead of
        // counting RecyclerView rows.
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The row is built straight from the adapter with no view to reuse, instead of being
        // looked up among the list's children.
        View first = rows.getAdapter().getView(0, null, rows);
        // Muting from the saved row adds the signed-in user's id to the post's mutedBy.
        first.findViewById(R.id.flMute).performClick();
        Backend.waitFor(() -> post.mutedBy.contains(Preferences.GetValues("UserID")));
    }

    @Test
    public void theOwnerTurnsOffTheNotificationsOfAPost() {
        Store.User fan = Screens.user("fan@example.com");
        // The owner is created before signing in with the same email, so the signed-in user and
        // the post's owner are the same account.
        PostRoutes.Post post = post(Screens.user("quietowner@example.com"), "need", "firewood", "42.36", "-71.06", 0);
        HomeActivity home = Screens.signIn("quietowner@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        row(needs, 0).findViewById(R.id.ivDownAero).performClick();
        // "Turn off" notifications is one of the down-arrow menu options and sets post.turnedOff
        // in the backend.
        choose(home.getString(R.string.turn));
        Backend.waitFor(() -> post.turnedOff);

        // The fan likes through the API with a session of their own, as another device would.
        SignUpResponse like = call(fan, api -> api.AddLike(fan.id, post.id, "1"));
        assertEquals("True", like.getResult());
        // The like still succeeds ("True"), but a post with notifications turned off produces no
        // notification for its owner.
        assertTrue(notificationsTo(me().id).isEmpty());
    }

    @Test
    public void aPostIsReportedWithAReason() {
        Store.User poster = Screens.user("spammer@example.com");
        PostRoutes.Post post = post(poster, "need", "buy now", "42.36", "-71.06", 0);
        HomeActivity home = Screens.signIn("reporter@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        row(needs, 0).findViewById(R.id.ivDownAero).performClick();
        choose(home.getString(R.string.report_as));
        // The report option opens a dialog with a message field, taken as the newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etMessage)).setText("This is an advert");
        dialog.findViewById(R.id.tvSend).performClick();
        Backend.waitFor(() -> !post.reports.isEmpty());
        // The reason is checked only as the end of the stored report entry, so anything the
        // backend puts before it does not matter.
        assertTrue(post.reports.get(0).endsWith("This is an advert"));
    }

    @Test
    public void aLikeTogglesAndTheHeartsListShowsWhoLiked() {
        Store.User poster = Screens.user("liked@example.com");
        PostRoutes.Post post = post(poster, "need", "books", "42.36", "-71.06", 0);
        HomeActivity home = Screens.signIn("liker@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        // ivLike toggles the like, while imgLike on the same row opens the list of who liked.
        row(needs, 0).findViewById(R.id.ivLike).performClick();
        Backend.waitFor(() -> post.likes.size() == 1);
        // The row's count is re-read after the backend change and shows "1".
        assertEquals("1", ((TextView) row(needs, 0).findViewById(R.id.tvTotalLike)).getText().toString());
        // The poster is notified, and the first notification addressed to them is of type like.
        assertEquals("like", notificationsTo(poster.id).get(0).type);

        row(needs, 0).findViewById(R.id.imgLike).performClick();
        HeartsTouchedActivity hearts = Screens.next(home, HeartsTouchedActivity.class);
        RecyclerView likers = hearts.findViewById(R.id.rvHearts);
        Backend.waitFor(() -> count(likers) == 1);

        // A second tap on the same heart removes the like, and the count text falls back to "0".
        row(needs, 0).findViewById(R.id.ivLike).performClick();
        Backend.waitFor(() -> post.likes.isEmpty());
        Backend.waitFor(() -> ((TextView) row(needs, 0).findViewById(R.id.tvTotalLike)).getText().toString().equals("0"));

        // A session that has ended signs the user out from the hearts list too.
        synchronized (backend.store) {
            // Dropping every session makes the signed-in user's token unknown to the backend.
            backend.store.sessions.clear();
        }
        row(needs, 0).findViewById(R.id.imgLike).performClick();
        HeartsTouchedActivity ended = Screens.next(home, HeartsTouchedActivity.class);
        Backend.waitFor(ended::isFinishing);
        // After the hearts screen finishes, the next screen started is MainActivity, the start
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(ended).getNextStartedActivity().getComponent().getClassName());
        // Signing out clears the ISLOGIN preference.
        assertEquals("", Preferences.GetValues("ISLOGIN"));
    }

    @Test
    public void aCommentAndAReplyAreAddedAndNotified() {
        Store.User poster = Screens.user("asker@example.com");
        PostRoutes.Post post = post(poster, "need", "ladder", "42.36", "-71.06", 0);
        HomeActivity home = Screens.signIn("commenter@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        // The comment icon opens CommentActivity for that post.
        row(needs, 0).findViewById(R.id.imgComment).performClick();
        CommentActivity comments = Screens.next(home, CommentActivity.class);
        Screens.type(comments, R.id.etComment, "I have one");
        Screens.click(comments, R.id.txtPost);
        Backend.waitFor(() -> post.comments.size() == 1);
        RecyclerView rv = comments.findViewById(R.id.rvComment);
        Backend.waitFor(() -> count(rv) == 1);
        // Commenting notifies the poster with a notification of type comment.
        assertEquals("comment", notificationsTo(poster.id).get(0).type);

        row(rv, 0).findViewById(R.id.txtReply).performClick();
        // Reply opens its own screen from the first comment row, and it finishes once the reply is
        // sent.
        ReplyCommentActivity reply = Screens.next(comments, ReplyCommentActivity.class);
        Screens.type(reply, R.id.etComment, "Mine is taller");
        Screens.click(reply, R.id.txtPost);
        Backend.waitFor(reply::isFinishing);
        // The reply is stored under the comment it answers, not as a new top-level comment.
        assertEquals("Mine is taller", post.comments.get(0).replies.get(0).text);
    }

    @Test
    public void aPostIsSharedThroughTheChooser() {
        Store.User poster = Screens.user("giver@example.com");
        post(poster, "need", "warm blankets", "42.36", "-71.06", 0);
        HomeActivity home = Screens.signIn("spreader@example.com");
        // An app on the device takes plain-text shares.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.messenger";
        app.activityInfo.name = "org.example.messenger.Share";
        // Registers that app for plain-text ACTION_SEND intents in the shadow package manager, so
        // the device has a share target.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        row(needs, 0).findViewById(R.id.ivDownAero).performClick();
        choose(home.getString(R.string.share));
        // Share opens a second option list, and "others" is the choice that goes to the system
        // chooser.
        choose(home.getString(R.string.others));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text starts with the capitalised title, as the feed shows it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Warm Blankets"));
    }

    @Test
    public void aNeedIsMarkedAsBlessedAndItsExperienceEdited() {
        HomeActivity home = Screens.signIn("blessed@example.com");
        PostRoutes.Post post = post(me(), "need", "groceries", "42.36", "-71.06", 0);
        PostFragment posts = myPosts(home);
        RecyclerView needs = posts.getView().findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        // btnmark, "mark as blessed", opens a dialog asking for the experience; tvSave sends it.
        row(needs, 0).findViewById(R.id.btnmark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editShareExperinces)).setText("A neighbour brought them");
        dialog.findViewById(R.id.tvSave).performClick();
        Backend.waitFor(() -> post.blessed);
        assertEquals("A neighbour brought them", post.experience);

        // Once blessed, the post moves from the needs list to the blessings list of My posts.
        RecyclerView blessings = posts.getView().findViewById(R.id.rvBlessings);
        Backend.waitFor(() -> count(blessings) == 1);
        // In the blessings list the star opens the same experience dialog, filled for editing.
        row(blessings, 0).findViewById(R.id.imgStar).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.editShareExperinces)).setText("Two neighbours brought them");
        edit.findViewById(R.id.tvSave).performClick();
        Backend.waitFor(() -> post.experience.equals("Two neighbours brought them"));
    }

    @Test
    public void anExperienceEditedInTheBlessingsFeedDuringAForcedUpdateShowsOnlyTheUpdateDialog() {
        HomeActivity home = Screens.signIn("outdated@example.com");
        PostRoutes.Post post = post(me(), "need", "stroller", "42.36", "-71.06", 0);
        synchronized (backend.store) {
            // The need is made blessed with an experience directly in the store, so it appears in
            // the blessings feed.
            post.blessed = true;
            post.experience = "A friend lent one";
        }
        FeedFragment.viewPager.setCurrentItem(2);
        RecyclerView blessings = list(home, BlessingFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(blessings) == 1);
        row(blessings, 0).findViewById(R.id.imgEditPost).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.editShareExperinces)).setText("Two friends lent one");
        // A non-empty forcedUpdateVersion makes the backend answer with a forced update. The
        // finally block puts it back to "" so later tests get ordinary answers.
        backend.forcedUpdateVersion = "59";
        try {
            edit.findViewById(R.id.tvSave).performClick();
            // The test waits until BaseActivity.dialog is null.
            Backend.waitFor(() -> BaseActivity.dialog == null);
        } finally {
            backend.forcedUpdateVersion = "";
        }
        // The update dialog is the one left showing.
        assertTrue(BaseActivity.dialogUpdate.isShowing());
        // The app keeps the dialog and the version for its lifetime; later tests start without them.
        BaseActivity.dialogUpdate = null;
        Constants.CurrentLiveApiVersionCode = 0;
        // No other message dialog is up, and the stored experience is unchanged, so the edit did
        // not go through.
        assertNull(Screens.dialogMessage());
        assertEquals("A friend lent one", post.experience);
    }

    @Test
    public void eachBlessedNeedSendsTheSizeOfItsOwnPhoto() throws IOException {
        HomeActivity home = Screens.signIn("twice@example.com");
        post(me(), "need", "rake", "42.36", "-71.06", 0);
        post(me(), "need", "shovel", "42.36", "-71.06", 0);
        PostFragment posts = myPosts(home);
        RecyclerView needs = posts.getView().findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 2);
        // The first row is blessed with a 70-pixel-wide photo and leaves the needs list. The
        // remaining need then becomes row 0 and is blessed with a 30-pixel photo.
        PostRoutes.Post first = markBlessedWithPhoto(posts, row(needs, 0), 70);
        Backend.waitFor(() -> count(needs) == 1);
        PostRoutes.Post second = markBlessedWithPhoto(posts, row(needs, 0), 30);
        assertEquals("70", first.expImages.get(0).width);
        // The second post holds one photo of its own, width "30", rather than also holding the
        // first post's 70-pixel photo.
        assertEquals(1, second.expImages.size());
        assertEquals("30", second.expImages.get(0).width);
    }

    /** "Mark as blessed" on a row of my needs, with a gallery photo of this width; the post once marked. */
    private PostRoutes.Post markBlessedWithPhoto(PostFragment posts, View row, int width) throws IOException {
        // Rows show titles capitalised ("Rake"), while the seeds are stored lowercase ("rake"), so
        // lowercasing finds the stored post again for these one-word titles.
        String title = ((TextView) row.findViewById(R.id.txtTitle)).getText().toString().toLowerCase();
        row.findViewById(R.id.btnmark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editShareExperinces)).setText("Thanks to a neighbour");
        // The photo is picked through the activity that hosts My posts, which is where the gallery
        // result has to arrive.
        dialog.findViewById(R.id.llPhoto).performClick();
        choose(posts.getString(R.string.chooes_pohoto));
        Intent pick = shadowOf(posts.getActivity()).getNextStartedActivityForResult().intent;
        // Each width writes its own file name, so the two calls hand back two different pictures.
        shadowOf(posts.getActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(width, 20))));
        dialog.findViewById(R.id.tvSave).performClick();
        // Waits until the backend marks this post blessed before returning it, so the caller can
        // read its expImages.
        Backend.waitFor(() -> onlyTitled(title).blessed);
        return onlyTitled(title);
    }

    @Test
    public void anArchivedNeedIsRepostedToTheFeed() {
        HomeActivity home = Screens.signIn("archivist@example.com");
        // Seeded 40 days back, so it is listed under the need archive, not under the current
        // needs.
        PostRoutes.Post post = post(me(), "need", "old need", "42.36", "-71.06", 40 * DAY);
        PostFragment posts = myPosts(home);
        RecyclerView archive = posts.getView().findViewById(R.id.rvNeedArchives);
        Backend.waitFor(() -> count(archive) == 1);
        // The archive button opens a menu of repost and delete.
        row(archive, 0).findViewById(R.id.btnArchive).performClick();
        choose(home.getString(R.string.repost));
        // PostRoutes.archived is the backend's own rule; after reposting it no longer counts the
        // post as archived.
        Backend.waitFor(() -> !PostRoutes.archived(post));
        RecyclerView needs = posts.getView().findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        // With its only post reposted, the archive section is hidden.
        assertEquals(View.GONE, posts.getView().findViewById(R.id.llNeedArchives).getVisibility());
    }

    @Test
    public void aRepostedNeedDeletedLeavesNoArchiveBehind() {
        HomeActivity home = Screens.signIn("tidy@example.com");
        PostRoutes.Post post = post(me(), "need", "old lamp", "42.36", "-71.06", 40 * DAY);
        PostFragment posts = myPosts(home);
        RecyclerView archive = posts.getView().findViewById(R.id.rvNeedArchives);
        Backend.waitFor(() -> count(archive) == 1);
        row(archive, 0).findViewById(R.id.btnArchive).performClick();
        choose(home.getString(R.string.repost));
        RecyclerView needs = posts.getView().findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        row(needs, 0).findViewById(R.id.txtDelete).performClick();
        clickInDialog(R.id.tvDelete);
        Backend.waitFor(() -> count(needs) == 0);
        // The post is removed from the backend map by id, not just hidden or archived.
        assertNull(backend.posts.posts.get(post.id));
        assertEquals(View.GONE, posts.getView().findViewById(R.id.llNeedArchives).getVisibility());
        // With no needs and no archive left, the no-post placeholder is shown.
        assertEquals(View.VISIBLE, posts.getView().findViewById(R.id.rlNoPost).getVisibility());
    }

    @Test
    public void anArchivedNeedDeletedAfterTheSessionEndedSignsOut() {
        HomeActivity home = Screens.signIn("lapsed@example.com");
        post(me(), "need", "old rug", "42.36", "-71.06", 40 * DAY);
        PostFragment posts = myPosts(home);
        RecyclerView archive = posts.getView().findViewById(R.id.rvNeedArchives);
        Backend.waitFor(() -> count(archive) == 1);
        synchronized (backend.store) {
            // Removes only the signed-in user's own session token, so just this user's next call
            // is refused.
            backend.store.sessions.remove(Preferences.GetValues("TOKEN"));
        }
        row(archive, 0).findViewById(R.id.btnArchive).performClick();
        choose(home.getString(R.string.delete));
        // Delete from the archive menu asks for confirmation before calling the backend.
        Screens.confirmDialog();
        // The refused call finishes the activity hosting My posts and opens MainActivity.
        Backend.waitFor(() -> posts.getActivity().isFinishing());
        MainActivity start = Screens.next(posts.getActivity(), MainActivity.class);
        assertFalse(start.isFinishing());
        // MainActivity stays open and starts no further screen.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void onlyTheOwnerMayChangeAPostAndATitleIsNeeded() {
        Store.User owner = Screens.user("owner@example.com");
        Store.User stranger = Screens.user("stranger@example.com");
        Screens.signIn("stranger@example.com");
        PostRoutes.Post post = post(owner, "need", "mine", "42.36", "-71.06", 0);
        // A user other than the owner gets "False" for delete, turn-off and repost alike.
        assertEquals("False", call(stranger, api -> api.DeletePost(post.id)).getResult());
        assertEquals("False", call(stranger, api -> api.TurnOffPost(post.id)).getResult());
        assertEquals("False", call(stranger, api -> api.reCreatePost(post.id, "1")).getResult());
        // After the three refused calls the post is still stored.
        assertNotNull(backend.posts.posts.get(post.id));
        // Each form field is sent as a plain-text part, using okhttp's create(MediaType, String)
        // form.
        okhttp3.RequestBody empty = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), "");
        okhttp3.RequestBody need = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), "need");
        // Eleven parts, all empty except the fourth, which carries "need".
        SignUpResponse untitled = call(stranger, api -> api.CreatePostWithoutImage(empty, empty, empty, need, empty, empty, empty, empty, empty, empty, empty));
        // The backend refuses a post without a title and says so in the response message.
        assertEquals("Please enter a title.", untitled.getResponseMsg());
        // No post with an empty title was stored.
        assertNull(onlyTitled(""));
    }

    // ---- helpers ----

    private interface ApiCall {
        /**
         * Picks which GetDataService route to call, so call() can run any route that answers with
         * a SignUpResponse.
         */
        retrofit2.Call<SignUpResponse> on(GetDataService api);
    }

    /** Calls a route through the app's own client with a user's session, off the main thread. */
    private SignUpResponse call(Store.User user, ApiCall call) {
        // Opens a new session for the user under the store lock on every call, so the call does
        // not reuse the token the signed-in app holds.
        String token;
        synchronized (backend.store) {
            token = backend.store.newSession(user);
        }
        try {
            // execute() runs the request synchronously and body() returns the parsed response.
            return call.on(RetrofitClientInstance.ApiClient_Post(token).create(GetDataService.class)).execute().body();
        } catch (IOException e) {
            // A network failure becomes an AssertionError, so the test fails without every caller
            // declaring IOException.
            throw new AssertionError(e);
        }
    }

    /**
     * The signed-in user, looked up in the store by the UserID that sign-in saved in Preferences.
     */
    private Store.User me() {
        return backend.store.users.get(Preferences.GetValues("UserID"));
    }

    /**
     * Fails unless the backend holds exactly one post, then returns that post.
     */
    private PostRoutes.Post only() {
        assertEquals(1, backend.posts.posts.size());
        return backend.posts.posts.values().iterator().next();
    }

    /**
     * Exact, case-sensitive match on the stored title; returns the first match in map order, or
     * null when none matches.
     */
    private PostRoutes.Post onlyTitled(String title) {
        for (PostRoutes.Post post : backend.posts.posts.values()) {
            if (post.title.equals(title)) {
                return post;
            }
        }
        return null;
    }

    /**
     * Notifications addressed to one user, in the order the backend list holds them.
     */
    private List<NotificationRoutes.Notification> notificationsTo(String userId) {
        List<NotificationRoutes.Notification> list = new java.util.ArrayList<>();
        for (NotificationRoutes.Notification n : backend.notifications.list) {
            if (n.toUserId.equals(userId)) {
                list.add(n);
            }
        }
        return list;
    }

    /** A group the backend keeps, its first member the admin, as the group screens would make it. */
    static GroupRoutes.Group group(String name, String... memberIds) {
        // Static so that other tests can make groups too; it takes the shared backend itself.
        BackendServer backend = Backend.get();
        synchronized (backend.store) {
            GroupRoutes.Group group = new GroupRoutes.Group();
            group.id = backend.store.nextId();
            group.name = name;
            group.bio = "";
            group.category = "Neighborhood";
            group.visibility = "private";
            // Address and position fields are set to empty strings.
            group.adres = group.city = group.state = group.zip = group.lat = group.lng = "";
            for (String id : memberIds) {
                GroupRoutes.Member member = new GroupRoutes.Member();
                member.userId = id;
                // The first id given is the admin. Ids are map keys, so a repeated id leaves one
                // member.
                member.admin = id.equals(memberIds[0]);
                group.members.put(id, member);
            }
            // Stored in the backend's groups map, where the private group list in the app reads
            // it.
            backend.groups.groups.put(group.id, group);
            return group;
        }
    }

    /** Home's add tab, the kind of post, then the first category ("Appliances"... the third is Clothing). */
    private AddPostFragment openAddPost(HomeActivity home, int kind) {
        // Selecting the bottom navigation item switches fragments later, so each step below waits
        // for the next fragment and its view.
        HomeActivity.bottomNavigationView.setSelectedItemId(R.id.Btnadd);
        Backend.waitFor(() -> fragment(home, AddFeedFragment.class) != null && fragment(home, AddFeedFragment.class).getView() != null);
        click(fragment(home, AddFeedFragment.class).getView(), kind);
        Backend.waitFor(() -> fragment(home, SharedNeedFragment.class) != null && fragment(home, SharedNeedFragment.class).getView() != null);
        RecyclerView categories = fragment(home, SharedNeedFragment.class).getView().findViewById(R.id.rvCategory);
        // Index 2 is the third category row; the first test expects it to be clothing.
        row(categories, 2).findViewById(R.id.llMainClick).performClick();
        Backend.waitFor(() -> fragment(home, AddPostFragment.class) != null && fragment(home, AddPostFragment.class).getView() != null);
        return fragment(home, AddPostFragment.class);
    }

    /** My posts: the profile from the feed's header, then its Posts tile. */
    private PostFragment myPosts(HomeActivity home) {
        // The profile icon is in the feed's header; the Posts tile on the profile opens My posts.
        click(feed(home).getView(), R.id.imgProfile);
        ProfileActivity profile = Screens.next(home, ProfileActivity.class);
        Screens.click(profile, R.id.llPosts);
        ProfileActivityActivity activity = Screens.next(profile, ProfileActivityActivity.class);
        // My posts is a fragment in flactivity, added after the activity starts, so the test waits
        // for it.
        Backend.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flactivity) != null);
        return (PostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flactivity);
    }

    /**
     * Sets a text field inside a fragment's view by id; the view must be a TextView, as the cast
     * requires.
     */
    private static void type(androidx.fragment.app.Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    /**
     * Waits until the newest dialog holds the view, since dialogs can open only after a backend
     * reply, then clicks it.
     */
    private static void clickInDialog(int id) {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** A small picture on the device, as the gallery would hand it back. */
    private static File photo(int width, int height) throws IOException {
        // The file is named by width only, so another call with the same width overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + width + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] download(String url) throws IOException {
        // Reads the whole response body from the URL the backend served for the image.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
