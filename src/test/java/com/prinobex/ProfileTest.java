/*
 * Robolectric tests that drive the app's profile, saved-post, vouching, blocking, reporting and
 * sharing screens against an in-process backend. Each test seeds the backend's collections with
 * users, posts, vouches or blocks and signs in. It then moves between screens by clicking views
 * and taking the next started activity, polls with Backend.waitFor until asynchronous work shows,
 * and asserts on both the screen and the backend's records. The helpers at the end share the
 * navigation paths: openProfile leads into openTile and openVouchMe, and openPosterProfile leads
 * into page and findPage. Other helpers confirm alerts, write vouches straight into the store, and
 * find RecyclerView rows by their text after forcing a layout.
 */
package com.prinobex;

import static com.prinobex.Screens.click;
import static com.prinobex.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.material.tabs.TabLayout;

import com.prinobex.activity.CommentActivity;
import com.prinobex.activity.EditProfileActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.OtherUserProfileActivity;
import com.prinobex.activity.OtherUserProfileVouchedForMeActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.activity.ProfileActivityActivity;
import com.prinobex.activity.SelectAddressPlacesActivity;
import com.prinobex.activity.VouchByMeEditDetailsActivity;
import com.prinobex.activity.VouchByMeFromNotificationsDetailsActivity;
import com.prinobex.activity.VouchForMeFromNotificationsActivity;
import com.prinobex.activity.VouchForMeFromNotificationsDetailsActivity;
import com.prinobex.activity.VouchedForMeActivity;
import com.prinobex.common.Preferences;
import com.prinobex.fragment.BlessProfileFragment;
import com.prinobex.fragment.FeedFragment;
import com.prinobex.fragment.NeedsFragment;
import com.prinobex.fragment.GroupMemberFragment;
import com.prinobex.fragment.NeedsOtherProfileFragment;
import com.prinobex.fragment.OtherProfileFeedFragment;
import com.prinobex.fragment.PostFragment;
import com.prinobex.fragment.SaveFragment;
import com.prinobex.fragment.VouchMeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import backend.BackendServer;
import backend.NotificationRoutes;
import backend.PostRoutes;
import backend.ProfileRoutes;
import backend.Store;

/** Profile and vouching jobs from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The server object from Backend.get(). Tests seed and inspect its collections directly
     * instead of going through the app's requests.
     */
    private final BackendServer backend = Backend.get();

    /**
     * Runs before every test. openPosterProfile opens the first need in the feed, so leftover
     * posts from an earlier test would send it to the wrong poster.
     */
    @Before
    public void clearPosts() {
        // The clear holds backend.store, the same lock this file takes whenever it adds to the
        // server's collections.
        synchronized (backend.store) {
            backend.posts.posts.clear();
        }
        // FeedTest's reset, run only after the posts are gone.
        FeedTest.freshProcess();
    }

    @Test
    public void profileHubShowsTheUserAndOpensItsLists() {
        Store.User ann = Screens.user("ann@example.com");
        // Giving the user a saved community record sets up the Community tile check below. The
        // record holds a company name and a zip, and the second argument is empty.
        backend.communities.save(ann.id, "", Map.of("compny_name", "Boston Food Bank", "zip", "02108"));
        ProfileActivity profile = openProfile(Screens.signIn("ann@example.com"));
        // Every Screens.user account in this file is expected to show as its email's local part
        // plus "Tester", and in rows as the local part plus "T.".
        assertEquals("ann Tester", FeedTest.text(profile, R.id.customBoldTextView));
        assertEquals("ann@example.com", FeedTest.text(profile, R.id.tvEmail));
        // checkMyCommunity: the Community tile shows for a user who owns a resource.
        Backend.waitFor(() -> profile.findViewById(R.id.llCommunity).getVisibility() == View.VISIBLE);

        // The Vouch tile starts ProfileActivityActivity, which hosts the chosen list as a fragment
        // in flactivity. The toolbar title and the fragment type both show which tile was opened.
        click(profile, R.id.llVouch);
        ProfileActivityActivity list = next(profile, ProfileActivityActivity.class);
        assertEquals(list.getString(R.string.vouch_for_me), FeedTest.text(list, R.id.tvToolbarTitle));
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.flactivity) instanceof VouchMeFragment);
    }

    @Test
    public void myPostsListTheUsersOwnPosts() {
        Store.User yan = Screens.user("yan@example.com");
        // FeedTest.post takes the author, the post type, the title, the latitude and longitude as
        // strings, and a final 0. The third post belongs to another user and must not appear.
        FeedTest.post(yan, "need", "moving boxes", "42.36", "-71.06", 0);
        FeedTest.post(yan, "meet", "piano lessons", "42.36", "-71.06", 0);
        FeedTest.post(Screens.user("zed@example.com"), "need", "not mine", "42.36", "-71.06", 0);
        PostFragment posts = openTile(Screens.signIn("yan@example.com"), R.id.llPosts, PostFragment.class);
        RecyclerView needs = posts.getView().findViewById(R.id.rvNeeds);
        RecyclerView meets = posts.getView().findViewById(R.id.rvMeets);
        // Both lists fill asynchronously, so the wait needs both counts at once. A count of
        // exactly 1 in each list shows that the other user's need is left out and that needs and
        // meets are split by type.
        Backend.waitFor(() -> FeedTest.count(needs) == 1 && FeedTest.count(meets) == 1);
        assertEquals("moving boxes", ((TextView) FeedTest.row(needs, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("piano lessons", ((TextView) FeedTest.row(meets, 0).findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void savedPostsAreListedAndCanBeMutedAndUnsaved() {
        Store.User wes = Screens.user("wes@example.com");
        Store.User xia = Screens.user("xia@example.com");
        PostRoutes.Post stroller = FeedTest.post(wes, "need", "baby stroller", "42.36", "-71.06", 0);
        // The save is recorded directly on the post object, so the app sees it only when the list
        // loads.
        stroller.savedBy.add(xia.id);
        SaveFragment saved = openTile(Screens.signIn("xia@example.com"), R.id.llSaved, SaveFragment.class);
        ListView needs = saved.getView().findViewById(R.id.lvNeeds);
        Backend.waitFor(() -> needs.getAdapter() != null);
        // getView(0, null, needs) inflates a fresh row from the adapter's current data. Later
        // calls therefore reflect updates made after the first one.
        View row = needs.getAdapter().getView(0, null, needs);
        // The saved row shows the poster's short name, not the post title.
        assertEquals("wes T.", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

        row.findViewById(R.id.flMute).performClick();
        // The mute is awaited in two steps: first the server's mutedBy set, then the relabelled
        // row, which is rebuilt on each poll.
        Backend.waitFor(() -> stroller.mutedBy.contains(xia.id));
        Backend.waitFor(() -> ((TextView) needs.getAdapter().getView(0, null, needs).findViewById(R.id.tvMute)).getText()
                .toString().equals(saved.getString(R.string.unmute)));

        // The row is rebuilt here because the earlier row object shows the state from before the
        // mute.
        needs.getAdapter().getView(0, null, needs).findViewById(R.id.imgSaved).performClick();
        // Unsaving asks for confirmation, and the list only empties after the positive button's
        // click runs.
        confirm();
        Backend.waitFor(() -> needs.getAdapter().getCount() == 0);
        assertFalse(stroller.savedBy.contains(xia.id));
    }

    @Test
    public void aSavedBlessingLikedInItsPopupCountsOnFromItsLikes() {
        Store.User una = Screens.user("una@example.com");
        Store.User vic = Screens.user("vic@example.com");
        PostRoutes.Post bikes = FeedTest.post(una, "bless", "two bikes", "42.36", "-71.06", 0);
        // Two users already like the post, so the popup's total starts at 2.
        bikes.likes.put(una.id, 1L);
        bikes.likes.put(Screens.user("wyn@example.com").id, 2L);
        bikes.savedBy.add(vic.id);
        SaveFragment saved = openTile(Screens.signIn("vic@example.com"), R.id.llSaved, SaveFragment.class);
        ListView blessings = saved.getView().findViewById(R.id.lvBlessings);
        Backend.waitFor(() -> blessings.getAdapter() != null);
        blessings.getAdapter().getView(0, null, blessings).findViewById(R.id.rlmainView).performClick();
        // Robolectric's shadow application records every popup window shown. The latest one is the
        // popup that the row click opened.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView likes = popup.findViewById(R.id.tvTotalLike);
        assertEquals("2", likes.getText().toString());
        popup.findViewById(R.id.ivLike).performClick();
        // The server records the like before the app has shown its answer.
        Backend.waitFor(() -> bikes.likes.containsKey(vic.id));
        // The app's answer to the like arrives and is shown.
        long answered = System.currentTimeMillis() + 500;
        // Giving waitFor a clock condition keeps the test waiting for at least 500 ms. Only then
        // is the count checked, and it should have gone from 2 to 3.
        Backend.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals("3", likes.getText().toString());
    }

    @Test
    public void editProfileSavesNameAddressBioAndPhoto() throws IOException {
        Store.User cy = Screens.user("cy@example.com");
        ProfileActivity profile = openProfile(Screens.signIn("cy@example.com"));
        click(profile, R.id.txtEdit);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        Screens.type(edit, R.id.etFname, "Cyrus");
        Screens.type(edit, R.id.editBio, "Happy to help with rides.");

        // The address: "select address" opens the places search; the pick is geocoded.
        click(edit, R.id.editZip);
        // The positive button of the alert shown by the address field leads to the places search.
        Screens.confirmDialog();
        // The activity start is awaited because it may come after the click returns.
        Backend.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        SelectAddressPlacesActivity picker = next(edit, SelectAddressPlacesActivity.class);
        pickPlace(picker, "Cambridge");
        // Hands the picker's result back to the edit screen, which fills its address fields from
        // the chosen place.
        Screens.deliverResult(edit, picker);
        Backend.waitFor(() -> FeedTest.text(edit, R.id.editCity).equals("Cambridge"));

        // The photo: the gallery pick is cropped on the crop screen.
        click(edit, R.id.rladdImage);
        FeedTest.choose(edit.getString(R.string.change_pohoto));
        // Takes the recorded start-for-result from the edit screen, and the action check shows it
        // is a gallery pick.
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A real PNG file is needed because the result URI points at it and the crop step reads
        // it.
        File photo = png(new File(edit.getCacheDir(), "photo.png"));
        // Answers the gallery request with RESULT_OK and the file's URI, as a gallery app would.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.crop(edit);

        click(edit, R.id.btnSave);
        // The confirmation appears only after the server answers, and its text is checked next.
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("Your profile has been updated.", Screens.dialogMessage());
        assertEquals("Cyrus", cy.fname);
        assertEquals("Cambridge", cy.city);
        assertEquals("Happy to help with rides.", cy.description);
        // The photo was uploaded, so the stored profile URL lies under the server's uploads path.
        assertTrue(cy.profile.startsWith(backend.baseUrl + "uploads/"));
        // The app also keeps the new photo URL and first name in Preferences, under PROFILE and
        // FNAME.
        assertEquals(cy.profile, Preferences.GetValues("PROFILE"));
        assertEquals("Cyrus", Preferences.GetValues("FNAME"));
    }

    @Test
    public void otherUserProfileShowsTheMemberAndTheirPosts() {
        Store.User jo = Screens.user("jo@example.com");
        jo.description = "I fix bikes on weekends.";
        FeedTest.post(jo, "need", "winter coat", "42.36", "-71.06", 0);
        // Creates a group named "Bike menders" with jo's id, which the groups tab should then
        // list.
        PostTest.group("Bike menders", jo.id);
        // Posts were cleared and jo's need is the only one, so the first row of the feed opens
        // jo's profile for the signed-in viewer.
        OtherUserProfileActivity other = openPosterProfile(Screens.signIn("kim@example.com"));
        Backend.waitFor(() -> FeedTest.text(other, R.id.tvUserName).equals("jo Tester"));
        assertEquals("I fix bikes on weekends.", FeedTest.text(other, R.id.expandableTextView));
        NeedsOtherProfileFragment needs = page(other, NeedsOtherProfileFragment.class);
        RecyclerView rows = needs.getView().findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> FeedTest.count(rows) == 1);
        assertEquals("winter coat", ((TextView) FeedTest.row(rows, 0).findViewById(R.id.tvTitle)).getText().toString());

        // The groups tab lists jo's groups, not the viewer's.
        Backend.waitFor(() -> groupsTab(other) != null && groupsTab(other).getView() != null);
        RecyclerView groups = groupsTab(other).getView().findViewById(R.id.rvMember);
        Backend.waitFor(() -> FeedTest.count(groups) == 1);
    }

    @Test
    public void aCommentOnAMembersBlessingShowsInItsPopup() {
        Store.User ida = Screens.user("ida@example.com");
        // openPosterProfile opens the profile from the first row of the feed's needs list. This
        // need gives it a row for this poster.
        FeedTest.post(ida, "need", "garden hose", "42.36", "-71.06", 0);
        PostRoutes.Post chairs = FeedTest.post(ida, "bless", "spare chairs", "42.36", "-71.06", 0);
        OtherUserProfileActivity other = openPosterProfile(Screens.signIn("joy@example.com"));
        for (Fragment posts : other.getSupportFragmentManager().getFragments()) {
            if (posts instanceof OtherProfileFeedFragment) {
                ((TabLayout) posts.getView().findViewById(R.id.tabs)).getTabAt(2).view.performClick();
            }
        }
        // The blessings page reuses the rvNeeds id for its list.
        RecyclerView rows = page(other, BlessProfileFragment.class).getView().findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> FeedTest.count(rows) == 1);
        // A blessing opens straight into its own popup.
        FeedTest.row(rows, 0).findViewById(R.id.llMainClick).performClick();
        // The comment icon in the blessing's popup starts CommentActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgComment).performClick();
        CommentActivity comments = next(other, CommentActivity.class);
        Screens.type(comments, R.id.etComment, "Can I take two?");
        click(comments, R.id.txtPost);
        // The comment is counted on the server's post object before the screen is checked.
        Backend.waitFor(() -> chairs.comments.size() == 1);
        // Post is enabled again once the app has the answer.
        Backend.waitFor(() -> comments.findViewById(R.id.txtPost).isEnabled());
        click(comments, R.id.imgBack);
        // Returns CommentActivity's result to the profile, which refreshes the popup's comment
        // total to 1.
        Screens.deliverResult(other, comments);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("1", ((TextView) popup.findViewById(R.id.tvTotalComment)).getText().toString());
    }

    @Test
    public void sharingANeedFromAProfileWithNoShareAppOpensNothing() {
        FeedTest.post(Screens.user("ned@example.com"), "need", "garden hose", "42.36", "-71.06", 0);
        OtherUserProfileActivity other = openPosterProfile(Screens.signIn("ona@example.com"));
        RecyclerView rows = page(other, NeedsOtherProfileFragment.class).getView().findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> FeedTest.count(rows) == 1);
        // Opening the need's popup gives access to its menu arrow, ivDownAero.
        FeedTest.row(rows, 0).findViewById(R.id.llMainClick).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ivDownAero).performClick();
        // No app on this device takes plain-text shares.
        FeedTest.choose(other.getString(R.string.share));
        FeedTest.choose(other.getString(R.string.others));
        // Robolectric returns null from getNextStartedActivity when no activity was started, so
        // this shows the share went nowhere.
        assertEquals(null, shadowOf(other).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingANeedWithAPictureFromAProfileSendsThatPicture() throws IOException {
        PostRoutes.Post post = FeedTest.post(Screens.user("pia@example.com"), "need", "garden hose", "42.36", "-71.06", 0);
        // A 40x30 bitmap filled red and encoded as PNG becomes the post's image.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The image is attached under the store lock, taking its id from the store's counter and
        // its URL from the server's upload.
        synchronized (backend.store) {
            PostRoutes.Image image = new PostRoutes.Image();
            image.id = backend.store.nextId();
            image.url = backend.upload(png.toByteArray(), "png");
            post.images.add(image);
        }
        OtherUserProfileActivity other = openPosterProfile(Screens.signIn("pat@example.com"));
        // An app on the device takes shared pictures.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.gallery";
        app.activityInfo.name = "org.example.gallery.Share";
        shadowOf(other.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), app);
        RecyclerView rows = page(other, NeedsOtherProfileFragment.class).getView().findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> FeedTest.count(rows) == 1);
        FeedTest.row(rows, 0).findViewById(R.id.llMainClick).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup has fetched the picture it shares.
        Backend.waitFor(() -> ((ImageView) popup.findViewById(R.id.ivProductImage)).getDrawable() instanceof GlideBitmapDrawable);
        popup.findViewById(R.id.ivDownAero).performClick();
        FeedTest.choose(other.getString(R.string.share));
        FeedTest.choose(other.getString(R.string.others));
        // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser intent
        // does.
        Intent share = shadowOf(other).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Opens the shared stream through the activity's content resolver and decodes it back to a
        // bitmap.
        Bitmap sent = BitmapFactory.decodeStream(other.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)));
        // The centre pixel, (20, 15) for the 40x30 image, must still be red, so the shared file is
        // that picture.
        assertEquals(Color.RED, sent.getPixel(sent.getWidth() / 2, sent.getHeight() / 2));
    }

    /**
     * Returns the first GroupMemberFragment among the activity's top-level fragments, or null
     * before the tab is attached. Unlike findPage, it does not look into child fragment managers.
     */
    private static GroupMemberFragment groupsTab(OtherUserProfileActivity other) {
        for (Fragment tab : other.getSupportFragmentManager().getFragments()) {
            if (tab instanceof GroupMemberFragment) {
                return (GroupMemberFragment) tab;
            }
        }
        return null;
    }

    @Test
    public void blockingAMemberClosesTheirProfileAndUnblockingReopensChat() {
        Store.User lu = Screens.user("lu@example.com");
        FeedTest.post(lu, "need", "snow shovel", "42.36", "-71.06", 0);
        HomeActivity home = Screens.signIn("max@example.com");
        OtherUserProfileActivity other = openPosterProfile(home);
        // An enabled chat button shows the profile has loaded, and the block menu is used only
        // after that.
        Backend.waitFor(() -> other.findViewById(R.id.ivChat).isEnabled());
        click(other, R.id.ivBlock);
        // The menu entry's text is the block string followed by the member's full name and a
        // question mark.
        FeedTest.choose(other.getString(R.string.block) + " lu Tester?");
        // The first confirm accepts the block. The awaited alert reports the result, and the
        // second confirm dismisses it and closes the profile.
        confirm();
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        confirm();
        assertTrue(other.isFinishing());
        // isBlocked takes the blocker's id first and the blocked member's id second.
        assertTrue(backend.profiles.isBlocked(Screens.user("max@example.com").id, lu.id));

        // The same call unblocks: the profile now offers "Unblock" and chat comes back.
        Intent again = new Intent(home, OtherUserProfileActivity.class).putExtra("user_id", lu.id);
        OtherUserProfileActivity reopened = Screens.launch(OtherUserProfileActivity.class, again);
        Backend.waitFor(() -> FeedTest.text(reopened, R.id.tvUserName).equals("lu Tester"));
        // While the block holds, the reopened profile keeps chat disabled.
        assertFalse(reopened.findViewById(R.id.ivChat).isEnabled());
        click(reopened, R.id.ivBlock);
        FeedTest.choose(reopened.getString(R.string.unblock) + " lu Tester?");
        confirm();
        // After the unblock is confirmed, chat turns back on, and the server no longer lists the
        // block.
        Backend.waitFor(() -> reopened.findViewById(R.id.ivChat).isEnabled());
        assertFalse(backend.profiles.isBlocked(Screens.user("max@example.com").id, lu.id));
    }

    @Test
    public void vouchesForMeAreListedAndAVoucherIsThankedByEmail() {
        Store.User rae = Screens.user("rae@example.com");
        Store.User sam = Screens.user("sam@example.com");
        // Writes sam's vouch for rae straight into the store through the vouch helper.
        vouch(sam, rae, "Family", "5 + years", "Rae is my sister.");
        VouchMeFragment vouchMe = openVouchMe(Screens.signIn("rae@example.com"));
        ListView forMe = vouchMe.getView().findViewById(R.id.lvSaved);
        Backend.waitFor(() -> forMe.getAdapter() != null);
        // The header counts the received vouches, one here.
        assertEquals("1 Vouch for me", ((TextView) vouchMe.getView().findViewById(R.id.tvTotalVouchForMe)).getText().toString());
        View row = forMe.getAdapter().getView(0, null, forMe);
        assertEquals("sam T.", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        // Tapping the row body opens the details screen with the voucher's full name and text.
        row.findViewById(R.id.rlmainView).performClick();
        VouchForMeFromNotificationsDetailsActivity details = next(vouchMe.getActivity(), VouchForMeFromNotificationsDetailsActivity.class);
        assertEquals("sam Tester", FeedTest.text(details, R.id.tvName));
        assertEquals("Rae is my sister.", FeedTest.text(details, R.id.etDescription));
        // The thank-you button sits on the row built before the details screen opened.
        row.findViewById(R.id.txtSend).performClick();
        FeedTest.choose(vouchMe.getString(R.string.Sendbyemail));
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("Your thank-you has been sent.", Screens.dialogMessage());
        // The thank-you mail goes to the voucher, and its subject names the signed-in member.
        assertTrue(backend.store.lastMailTo("sam@example.com").subject.contains("rae Tester"));
        // The row is rebuilt so that its button shows the sent label.
        row = forMe.getAdapter().getView(0, null, forMe);
        assertEquals(vouchMe.getString(R.string.thank_you_sent), ((TextView) row.findViewById(R.id.txtSend)).getText().toString());
    }

    @Test
    public void vouchRequestGoesToAPickedMember() {
        Store.User dan = Screens.user("dan@example.com");
        // A second member must exist for the search to find.
        Screens.user("eve@example.com");
        VouchMeFragment vouchMe = openVouchMe(Screens.signIn("dan@example.com"));
        Activity list = vouchMe.getActivity();
        vouchMe.getView().findViewById(R.id.llVouchForMe).performClick();
        FeedTest.choose(list.getString(R.string.search_bless_members));
        VouchedForMeActivity search = next(list, VouchedForMeActivity.class);
        RecyclerView users = search.findViewById(R.id.rvUaser);
        Backend.waitFor(() -> users.getAdapter() != null);
        // getUserList's name filter narrows the members to eve.
        click(search, R.id.tvLBLSearch);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.etName)).setText("eve");
        filter.findViewById(R.id.tvSearch).performClick();
        // Only eve matches "eve", so exactly one row is expected.
        Backend.waitFor(() -> users.getAdapter().getItemCount() == 1);
        int eve = rowWithText(users, "eve T.");
        users.findViewHolderForAdapterPosition(eve).itemView.performClick();
        click(search, R.id.tvSend);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("Your vouch request has been sent.", Screens.dialogMessage());
        // The request is stored as a notification of type "vouch" from the signed-in member to the
        // picked one.
        NotificationRoutes.Notification asked = last(backend.notifications);
        assertEquals("vouch", asked.type);
        assertEquals(dan.id, asked.fromUserId);
        assertEquals(Screens.user("eve@example.com").id, asked.toUserId);
    }

    @Test
    public void vouchingForAMemberShowsOnTheirVouchList() {
        Store.User pat = Screens.user("pat@example.com");
        FeedTest.post(pat, "need", "a tent", "42.36", "-71.06", 0);
        OtherUserProfileActivity other = openPosterProfile(Screens.signIn("quinn@example.com"));
        Backend.waitFor(() -> FeedTest.text(other, R.id.tvUserName).equals("pat Tester"));
        click(other, R.id.llVouchForMe);
        OtherUserProfileVouchedForMeActivity vouches = next(other, OtherUserProfileVouchedForMeActivity.class);
        // The no-data link appears because the poster has no vouches yet, and it leads to the
        // vouch form.
        Backend.waitFor(() -> vouches.findViewById(R.id.tvNoDataFoundLink).getVisibility() == View.VISIBLE);
        click(vouches, R.id.tvNoDataFoundLink);
        VouchForMeFromNotificationsActivity vouch = next(vouches, VouchForMeFromNotificationsActivity.class);
        // Picks Friend and the one-to-five-year span. The span is checked below through the
        // notification's vouch_time field.
        click(vouch, R.id.tvFriend);
        click(vouch, R.id.tvOneToFiveyears);
        Screens.type(vouch, R.id.etDescription, "Pat helped me move twice.");
        click(vouch, R.id.tvVouchForMe);
        Backend.waitFor(vouch::isFinishing);
        // Returns the form's result to the vouch list, which reloads and shows the new vouch.
        Screens.deliverResult(vouches, vouch);
        ListView list = vouches.findViewById(R.id.lvSaved);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // With a vouch now listed, the bottom vouch prompt is hidden.
        assertEquals(View.GONE, vouches.findViewById(R.id.tvBottomVouch).getVisibility());
        NotificationRoutes.Notification vouched = last(backend.notifications);
        assertEquals("vouch_send", vouched.type);
        assertEquals(pat.id, vouched.toUserId);
        // The span button is sent as the text "1 - 5 years".
        assertEquals("1 - 5 years", vouched.fields.get("vouch_time"));
    }

    @Test
    public void editProfileTakesTheCurrentLocationAndRemovesThePhoto() {
        Store.User abe = Screens.user("abe@example.com");
        abe.city = "Springfield";
        // Uploads a three-byte file as the member's photo, so there is a photo to remove.
        abe.profile = backend.upload(new byte[]{1, 2, 3}, "png");
        ProfileActivity profile = openProfile(Screens.signIn("abe@example.com"));
        click(profile, R.id.txtEdit);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        // FeedTest places the device at a location whose city the app resolves to Boston.
        FeedTest.atBostonCommon();
        click(edit, R.id.editZip);
        FeedTest.choose(edit.getString(R.string.use_current_location));
        Backend.waitFor(() -> FeedTest.text(edit, R.id.editCity).equals("Boston"));

        click(edit, R.id.rladdImage);
        FeedTest.choose(edit.getString(R.string.remove_photo));
        // Removing the photo asks for confirmation first.
        confirm();
        click(edit, R.id.btnSave);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("Boston", abe.city);
        // The removed photo is stored as an empty URL on the server and in Preferences.
        assertEquals("", abe.profile);
        assertEquals("", Preferences.GetValues("PROFILE"));
    }

    @Test
    public void reportingAProfileSendsTheReasonAndMessage() {
        Store.User ned = Screens.user("ned@example.com");
        FeedTest.post(ned, "need", "a ladder", "42.36", "-71.06", 0);
        OtherUserProfileActivity other = openPosterProfile(Screens.signIn("ola@example.com"));
        Backend.waitFor(() -> other.findViewById(R.id.ivChat).isEnabled());
        click(other, R.id.ivBlock);
        FeedTest.choose(other.getString(R.string.report_this_profile));
        // Choosing report reveals the bottom panel of reasons, rl_bottom_main.
        assertEquals(View.VISIBLE, other.findViewById(R.id.rl_bottom_main).getVisibility());
        // Each reason opens a dialog for a message, and its send button submits the report.
        click(other, R.id.tvFakeAccount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etMessage)).setText("Uses someone else's photos.");
        dialog.findViewById(R.id.tvSend).performClick();
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("Thank you. We will review this profile.", Screens.dialogMessage());
        // The newest report is the last element of the server's list.
        ProfileRoutes.Report report = backend.profiles.reports.get(backend.profiles.reports.size() - 1);
        assertEquals(ned.id, report.otherUserId);
        // The report's title is the text of the reason that was tapped.
        assertEquals(FeedTest.text(other, R.id.tvFakeAccount), report.title);
        assertEquals("Uses someone else's photos.", report.description);
    }

    @Test
    public void myVouchCanBeEditedAndDeleted() {
        Store.User uma = Screens.user("uma@example.com");
        Store.User val = Screens.user("val@example.com");
        // Writes uma's vouch for val, which is the object the edit and delete below should change.
        ProfileRoutes.Vouch mine = vouch(uma, val, "Other", "<1 year", "We met at the food bank.");
        VouchMeFragment vouchMe = openVouchMe(Screens.signIn("uma@example.com"));
        // Switches the vouch screen to the vouches-by-me tab, whose list is lvVouchedByMe.
        vouchMe.getView().findViewById(R.id.tvVouchByMeTab).performClick();
        ListView byMe = vouchMe.getView().findViewById(R.id.lvVouchedByMe);
        Backend.waitFor(() -> byMe.getAdapter() != null);

        byMe.getAdapter().getView(0, null, byMe).findViewById(R.id.rlmainView).performClick();
        VouchByMeFromNotificationsDetailsActivity details = next(vouchMe.getActivity(), VouchByMeFromNotificationsDetailsActivity.class);
        assertEquals("val Tester", FeedTest.text(details, R.id.tvName));

        byMe.getAdapter().getView(0, null, byMe).findViewById(R.id.flEdit).performClick();
        VouchByMeEditDetailsActivity edit = next(vouchMe.getActivity(), VouchByMeEditDetailsActivity.class);
        click(edit, R.id.tvFriend);
        Screens.type(edit, R.id.etDescription, "We volunteer together.");
        click(edit, R.id.tvVouchForMe);
        Backend.waitFor(edit::isFinishing);
        // These assertions read the object that vouch() stored. They pass only if the edit updates
        // that stored Vouch itself.
        assertEquals("Friend", mine.type);
        assertEquals("We volunteer together.", mine.descrp);

        byMe.getAdapter().getView(0, null, byMe).findViewById(R.id.flDelete).performClick();
        // The delete asks for confirmation. The list is then empty and the stored vouch is gone.
        confirm();
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("Your vouch has been deleted.", Screens.dialogMessage());
        assertEquals(0, byMe.getAdapter().getCount());
        assertFalse(backend.profiles.vouches.contains(mine));
    }

    @Test
    public void vouchRequestByTextOpensTheSmsAppWithTheLink() {
        VouchMeFragment vouchMe = openVouchMe(Screens.signIn("fay@example.com"));
        Activity list = vouchMe.getActivity();
        vouchMe.getView().findViewById(R.id.llVouchForMe).performClick();
        FeedTest.choose(list.getString(R.string.send_text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etMobileNumber)).setText("6175550100");
        dialog.findViewById(R.id.tvSend).performClick();
        Backend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent sms = shadowOf(list).getNextStartedActivity();
        assertEquals(Uri.parse("sms:+16175550100"), sms.getData());
        // The SMS body must carry the link of the server's newest vouch request.
        String link = backend.profiles.requests.get(backend.profiles.requests.size() - 1).link;
        assertTrue(sms.getStringExtra("sms_body").contains(link));
    }

    @Test
    public void vouchRequestByEmailFromTheContactsPicker() {
        // Registers the Contacts provider below under the contacts authority, so the app's contact
        // query gets its two rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        VouchMeFragment vouchMe = openVouchMe(Screens.signIn("gil@example.com"));
        Activity list = vouchMe.getActivity();
        vouchMe.getView().findViewById(R.id.llVouchForMe).performClick();
        FeedTest.choose(list.getString(R.string.send_email));
        Dialog send = ShadowDialog.getLatestDialog();
        send.findViewById(R.id.ivPickEmail).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView emails = picker.findViewById(R.id.rvEmailList);
        // The picker's list gets no view holders until it has been measured and laid out.
        layout(emails);
        emails.findViewHolderForAdapterPosition(rowWithText(emails, "hal@example.org")).itemView.findViewById(R.id.llMain).performClick();
        // The picker's send button copies the chosen address into the email dialog's field.
        picker.findViewById(R.id.tvSend).performClick();
        assertEquals("hal@example.org", ((TextView) send.findViewById(R.id.etEmails)).getText().toString());
        send.findViewById(R.id.tvSend).performClick();
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("Your vouch request has been sent.", Screens.dialogMessage());
        // The mail to the picked contact contains a vouch link built on the server's base URL.
        assertTrue(backend.store.lastMailTo("hal@example.org").body.contains(backend.baseUrl + "vouch?code="));
    }

    @Test
    public void aSecondVouchForTheSameMemberIsRefused() {
        Store.User bea = Screens.user("bea@example.com");
        Store.User cal = Screens.user("cal@example.com");
        // The first vouch is written straight into the store, so the form below is the second one.
        vouch(cal, bea, "Friend", "<1 year", "Bea is kind.");
        Screens.signIn("cal@example.com");
        // As the Vouch button of bea's request in the notifications opens it.
        VouchForMeFromNotificationsActivity vouch = Screens.launch(VouchForMeFromNotificationsActivity.class,
                new Intent().putExtra("sender_id", bea.id).putExtra("name", "bea Tester").putExtra("fname", "bea"));
        click(vouch, R.id.tvFamily);
        click(vouch, R.id.tvLessthanOneYear);
        Screens.type(vouch, R.id.etDescription, "Again.");
        click(vouch, R.id.tvVouchForMe);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("You have already vouched for bea.", Screens.dialogMessage());
        // The refused vouch leaves the server's count at 1.
        assertEquals(1, backend.profiles.vouchCount(bea.id));
    }

    @Test
    public void theMemberListLeavesOutWhoBlockedMeAndLocksWhomIBlocked() {
        Store.User dee = Screens.user("dee@example.com");
        Store.User blocker = Screens.user("dee-blocker@example.com");
        Store.User blocked = Screens.user("dee-blocked@example.com");
        synchronized (backend.store) {
            // Blocks are stored as "from>to" strings. Here one member blocks dee, and dee blocks
            // another.
            backend.profiles.blocks.add(blocker.id + ">" + dee.id);
            backend.profiles.blocks.add(dee.id + ">" + blocked.id);
        }
        VouchMeFragment vouchMe = openVouchMe(Screens.signIn("dee@example.com"));
        vouchMe.getView().findViewById(R.id.llVouchForMe).performClick();
        FeedTest.choose(vouchMe.getString(R.string.search_bless_members));
        VouchedForMeActivity search = next(vouchMe.getActivity(), VouchedForMeActivity.class);
        RecyclerView users = search.findViewById(R.id.rvUaser);
        Backend.waitFor(() -> users.getAdapter() != null);
        click(search, R.id.tvLBLSearch);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.etName)).setText("dee-");
        filter.findViewById(R.id.tvSearch).performClick();
        Backend.waitFor(() -> users.getAdapter().getItemCount() == 1);
        int row = rowWithText(users, "dee-blocked T.");
        // Selecting the member dee blocked is not taken as a selection, so send shows the
        // at-least-one-user alert.
        users.findViewHolderForAdapterPosition(row).itemView.performClick();
        click(search, R.id.tvSend);
        assertEquals(search.getString(R.string.alert_at_least_select_one_user), Screens.dialogMessage());
    }

    // ---------------------------------------------------------------------------------------------

    /** Contacts with email addresses, as the phone's contacts provider gives them. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports that the provider loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Email.DATA});
            cursor.addRow(new Object[]{"Hal", "hal@example.org"});
            cursor.addRow(new Object[]{"Ivy", "ivy@example.org"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The test needs only queries, so every write returns null or 0 and changes nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The profile of the poster of the first need in the feed, opened from the row's photo. */
    private static OtherUserProfileActivity openPosterProfile(HomeActivity home) {
        // Relies on the @Before clear, so the first need row belongs to the poster the test just
        // created.
        RecyclerView needs = FeedTest.list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> FeedTest.count(needs) > 0);
        // Tapping the poster's photo in the row starts OtherUserProfileActivity.
        FeedTest.row(needs, 0).findViewById(R.id.ivUser).performClick();
        return next(home, OtherUserProfileActivity.class);
    }

    /** A page of the other user's posts tab. */
    private static <T extends Fragment> T page(OtherUserProfileActivity other, Class<T> type) {
        // The page fragment is created asynchronously, so both the fragment and its view are
        // awaited before it is returned.
        Backend.waitFor(() -> findPage(other, type) != null && findPage(other, type).getView() != null);
        return findPage(other, type);
    }

    private static <T extends Fragment> T findPage(OtherUserProfileActivity other, Class<T> type) {
        // Looks one level down, in each top-level fragment's child fragment manager, and returns
        // the first page of the given type.
        for (Fragment tab : other.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return type.cast(page);
                }
            }
        }
        return null;
    }

    /** Clicks the positive button of the alert shown last, and lets its click run. */
    private static void confirm() {
        Screens.confirmDialog();
        // Idling the main looper runs the tasks posted by the button click before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A vouch the sender wrote for the receiver (as VouchForMeFromNotificationsActivity makes one). */
    private ProfileRoutes.Vouch vouch(Store.User sender, Store.User receiver, String type, String time, String descrp) {
        // Builds the vouch under the store lock, with an id from the store's counter, and adds it
        // to the server's vouches.
        synchronized (backend.store) {
            ProfileRoutes.Vouch vouch = new ProfileRoutes.Vouch();
            vouch.id = backend.store.nextId();
            vouch.senderId = sender.id;
            vouch.receiverId = receiver.id;
            vouch.type = type;
            vouch.time = time;
            vouch.descrp = descrp;
            backend.profiles.vouches.add(vouch);
            return vouch;
        }
    }

    /** The profile screen, opened from the feed's profile image. */
    static ProfileActivity openProfile(HomeActivity home) {
        // Clicks the profile image through FeedFragment's static imgProfile field.
        FeedFragment.imgProfile.performClick();
        return next(home, ProfileActivity.class);
    }

    /** The Vouch tile of the profile screen. */
    private static VouchMeFragment openVouchMe(HomeActivity home) {
        return openTile(home, R.id.llVouch, VouchMeFragment.class);
    }

    /** The list a tile of the profile screen opens. */
    private static <T extends Fragment> T openTile(HomeActivity home, int tile, Class<T> type) {
        ProfileActivity profile = openProfile(home);
        click(profile, tile);
        ProfileActivityActivity list = next(profile, ProfileActivityActivity.class);
        // Waits until the tile's fragment is attached to flactivity and has a view.
        Backend.waitFor(() -> list.getSupportFragmentManager().findFragmentById(R.id.flactivity) != null
                && list.getSupportFragmentManager().findFragmentById(R.id.flactivity).getView() != null);
        // type.cast throws ClassCastException if the tile opened another fragment type, so a wrong
        // tile fails the test here.
        return type.cast(list.getSupportFragmentManager().findFragmentById(R.id.flactivity));
    }

    /** Searches the places screen and picks its first suggestion, as AccountTest does. */
    private static void pickPlace(SelectAddressPlacesActivity picker, String query) {
        AutoCompleteTextView search = picker.findViewById(R.id.actSearchAddress);
        Filter filter = ((Filterable) search.getAdapter()).getFilter();
        // Runs the filter on a new thread and joins it. An interrupt turns into an AssertionError.
        Thread filtering = new Thread(() -> filter.filter(query));
        filtering.start();
        try {
            filtering.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The suggestions arrive later, so the adapter's count is awaited before the pick.
        Backend.waitFor(() -> search.getAdapter().getCount() > 0);
        AdapterView.OnItemClickListener pick = search.getOnItemClickListener();
        // Calls the item listener directly for position 0, with a null parent and view and an id
        // of 0.
        pick.onItemClick(null, null, 0, 0);
        // The picker finishes once the pick is handled, and the caller then delivers its result.
        Backend.waitFor(picker::isFinishing);
    }

    private static File png(File file) throws IOException {
        // Creates the cache directory if needed, then writes a new 40x40 bitmap as PNG. The stream
        // is closed by try-with-resources.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Depth-first search that returns the first TextView, itself or any descendant, whose text
     * equals the given text exactly, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View view) {
        // Measures and lays out at exactly 1080 by 1920 pixels, so a RecyclerView binds the rows
        // that fit in that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The position of the RecyclerView row that shows this text. */
    private static int rowWithText(RecyclerView list, String text) {
        // After the layout, only bound rows have view holders. A matching row beyond the
        // 1920-pixel height is not found, and the method throws AssertionError.
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && findText(row.itemView, text) != null) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static NotificationRoutes.Notification last(backend.NotificationRoutes notifications) {
        // Returns the newest notification, and throws if the list is empty.
        return notifications.list.get(notifications.list.size() - 1);
    }
}
