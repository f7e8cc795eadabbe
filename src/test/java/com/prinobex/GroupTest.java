/*
 * Robolectric tests that drive the app's group screens against a local backend server and then
 * check that server's in-memory store and notification list. Each test either signs in through
 * Screens and moves from HomeActivity's bottom navigation into the groups tab's pager pages, or
 * calls backend routes directly over HTTP with call(). Groups are usually seeded straight into the
 * store before sign-in so the screens load them on first fetch, and the returned Group objects are
 * the store's own, so later asserts see the app's changes. Every test uses fresh email addresses
 * because the backend and some static fields (GpFragment.isEditGroupDetails,
 * NeedsFragment.str_search) are shared across tests. Asynchronous steps are passed as conditions
 * to Backend.waitFor rather than checked at once.
 */
package com.prinobex;

import static com.prinobex.Screens.click;
import static com.prinobex.Screens.next;
import static com.prinobex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinobex.activity.AddResourcesToGroupFromAdminActivity;
import com.prinobex.activity.CreatedGpInfoActivity;
import com.prinobex.activity.CreatedGpInfoAdminActivity;
import com.prinobex.activity.CreatedJoinGpActivity;
import com.prinobex.activity.GpInfoActivity;
import com.prinobex.activity.GroupMembersPostListActivity;
import com.prinobex.activity.SearchGroupMembersActivity;
import com.prinobex.fragment.GpFragment;
import com.prinobex.fragment.JoinGpHomeFragment;
import com.prinobex.fragment.NeedsFragment;
import com.prinobex.activity.AddMembersActivity;
import com.prinobex.activity.CreateGpActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.activity.ProfileActivityActivity;
import com.prinobex.activity.SelectAddressPlacesActivity;
import com.prinobex.common.Preferences;
import com.prinobex.fragment.CreateGpHomeFragment;
import com.prinobex.fragment.GroupMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.GroupRoutes;
import backend.NotificationRoutes;
import backend.Store;

/** Group jobs from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /**
     * Shared server from Backend.get(); the tests read its baseUrl for links and routes, and its
     * store, groups and notifications for asserts. The static helpers call Backend.get()
     * themselves because they cannot see this instance field.
     */
    private final BackendServer backend = Backend.get();

    /**
     * Creates a private group through the full create flow, copies its share link, invites Ben
     * from the member picker, and checks the stored group, Ben's invite and the return to
     * HomeActivity.
     */
    @Test
    public void createGroupInvitesAMember() throws InterruptedException {
        // Ben is looked up first so his first name can be typed into the picker's search and his
        // id checked against the invite list.
        Store.User ben = Screens.user("ben.g1@example.com");
        HomeActivity home = Screens.signIn("ann.g1@example.com");
        CreateGpActivity create = openCreateGroup(home);
        type(create, R.id.edGpName, "Boston Helpers");
        type(create, R.id.edGpBio, "Neighbours helping neighbours");
        pickAddress(create, R.id.edZip, "Boston");
        // The city field is filled from the address the picker returned, so waiting for it ensures
        // that result reached the screen before Next is pressed.
        Backend.waitFor(() -> ((TextView) create.findViewById(R.id.edCity)).getText().length() > 0);
        ((LabeledSwitch) create.findViewById(R.id.swPrivate)).setOn(true);
        click(create, R.id.txtNext);
        // Next does not open the following screen at once, so the test waits until an activity
        // start has been recorded before taking it.
        Backend.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);

        AddMembersActivity add = next(create, AddMembersActivity.class);
        // A dialog is shown when the add-members screen opens and must be dismissed before its
        // views are used.
        Screens.confirmDialog();
        // The new group's link can be shared at once.
        assertEquals(View.VISIBLE, add.findViewById(R.id.llOptionsMoreShare).getVisibility());
        click(add, R.id.tvCopyLinkToGroup);
        String copied = ((ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // The copied text must hold the same deeplink?referrer= form of URL that the made-up link
        // test opens in MainActivity.
        assertTrue(copied.contains(backend.baseUrl + "deeplink?referrer="));
        RecyclerView users = add.findViewById(R.id.rvUaser);
        searchUser(add, ben.fname);
        // Searching by Ben's first name must narrow the list to exactly one row; with any other
        // count the row clicked next might not be his.
        Backend.waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        // Tapping the row selects Ben, and tvInvite then sends the invite for every selected user.
        row(users, 0).performClick();
        click(add, R.id.tvInvite);
        Backend.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);

        // group() returns the first stored group with this name, so the name must not be reused by
        // any other test sharing the backend.
        GroupRoutes.Group group = group("Boston Helpers");
        assertEquals("private", group.visibility);
        assertEquals("Boston", group.city);
        // The creator is stored as a member with the admin flag set.
        assertTrue(group.members.get(Screens.user("ann.g1@example.com").id).admin);
        assertTrue(group.invited.contains(ben.id));
        assertEquals(HomeActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Three spaces are not accepted as a group name: pressing Next shows the alert_gp_name message
     * in a dialog.
     */
    @Test
    public void aGroupNameOfOnlySpacesIsAskedFor() throws InterruptedException {
        HomeActivity home = Screens.signIn("ann.g1s@example.com");
        CreateGpActivity create = openCreateGroup(home);
        type(create, R.id.edGpName, "   ");
        type(create, R.id.edGpBio, "Neighbours helping neighbours");
        pickAddress(create, R.id.edZip, "Boston");
        Backend.waitFor(() -> ((TextView) create.findViewById(R.id.edCity)).getText().length() > 0);
        click(create, R.id.txtNext);
        assertEquals(create.getString(R.string.alert_gp_name), Screens.dialogMessage());
    }

    /**
     * Opens a deep link whose referrer code the backend does not know, and checks that its message
     * is shown and the stored referral code is cleared.
     */
    @Test
    public void aMadeUpGroupLinkShowsTheBackendsMessageOnce() {
        // Signing in first means the link is handled for a signed-in user, so MainActivity moves
        // straight on to HomeActivity.
        Screens.signIn("ann.made@example.com");
        MainActivity main = Screens.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(backend.baseUrl + "deeplink?referrer=made-up")));
        next(main, HomeActivity.class);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("This group link is no longer valid.", Screens.dialogMessage());
        // Forgotten: the next resume does not send it again.
        assertEquals("", Preferences.GetValues("ReferralCode"));
    }

    /**
     * Joins a seeded public group from a category list; Ben is its only member and admin, so the
     * join notification goes to him.
     */
    @Test
    public void joinPublicGroupFromItsCategory() {
        Store.User ben = Screens.user("ben.g2@example.com");
        GroupRoutes.Group walkers = seed("Dog Walkers", "public", ben);
        HomeActivity home = Screens.signIn("ann.g2@example.com");
        GroupMainFragment groups = openGroups(home);
        ((ViewPager) groups.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the groups pager is the join page; its fragment has a view only once the pager
        // has created it.
        Backend.waitFor(() -> page(groups, JoinGpHomeFragment.class) != null);
        RecyclerView grid = page(groups, JoinGpHomeFragment.class).getView().findViewById(R.id.rvGp);
        // The fifth category tile opens a list of groups; the seeded group is then found there by
        // name, not by position.
        row(grid, 4).findViewById(R.id.llMain).performClick();

        CreatedJoinGpActivity list = next(home, CreatedJoinGpActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvGp);
        Backend.waitFor(() -> rows.getAdapter() != null);
        row(rows, indexOf(rows, "Dog Walkers")).findViewById(R.id.llRequestInvitedJoined).performClick();
        // Joining a public group asks for confirmation first.
        Screens.confirmDialog();
        // The join is checked in the backend's member map, keyed by Ann's user id.
        Backend.waitFor(() -> walkers.members.containsKey(Screens.user("ann.g2@example.com").id));
        Backend.waitFor(() -> contains(row(rows, 0), list.getString(R.string.joined)));
        // Joining a public group notifies the admin with type join_group.
        assertEquals("join_group", lastNotificationTo(ben).type);
    }

    /**
     * Requests to join a private group from the search results, first with no reason and then with
     * one, and checks the stored request and the admin's notification.
     */
    @Test
    public void privateGroupTakesARequestWithAReason() {
        Store.User ben = Screens.user("ben.g2p@example.com");
        GroupRoutes.Group readers = seed("Quiet Readers", "private", ben);
        HomeActivity home = Screens.signIn("ann.g2p@example.com");
        GroupMainFragment groups = openGroups(home);
        ((ViewPager) groups.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        Backend.waitFor(() -> page(groups, JoinGpHomeFragment.class) != null);
        TextView search = page(groups, JoinGpHomeFragment.class).getView().findViewById(R.id.editSearch);
        search.setText("Quiet");
        // Sending the search action on the search field is what opens the results screen, with
        // "Quiet" as the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        CreatedJoinGpActivity list = next(home, CreatedJoinGpActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvGp);
        Backend.waitFor(() -> rows.getAdapter() != null);
        row(rows, 0).findViewById(R.id.llMainClick).performClick();
        GpInfoActivity info = next(list, GpInfoActivity.class);
        // For a private group the join button reads request_to_join rather than a plain join.
        assertEquals(info.getString(R.string.request_to_join), ((TextView) info.findViewById(R.id.txtJoin)).getText().toString());
        click(info, R.id.llRequestInvitedJoined);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending with an empty reason is refused with the why_join_this_group message, and the
        // same dialog is used again for the second try.
        dialog.findViewById(R.id.tvSend).performClick();
        assertEquals(info.getString(R.string.why_join_this_group), Screens.dialogMessage());
        ((TextView) dialog.findViewById(R.id.etMessage)).setText("I read every evening");
        dialog.findViewById(R.id.tvSend).performClick();

        Store.User ann = Screens.user("ann.g2p@example.com");
        Backend.waitFor(() -> readers.requests.containsKey(ann.id));
        // A request to a private group adds no membership until an admin accepts it.
        assertTrue(!readers.members.containsKey(ann.id));
        NotificationRoutes.Notification request = lastNotificationTo(ben);
        assertEquals("join_group_private", request.type);
        // The typed reason travels in the notification's pgroup_req_descp field, and the request
        // starts in the Pending state.
        assertEquals("I read every evening", request.fields.get("pgroup_req_descp"));
        assertEquals("Pending", request.fields.get("req_status"));
        // After the request is sent the join button's label becomes requested.
        Backend.waitFor(() -> info.getString(R.string.requested).equals(((TextView) info.findViewById(R.id.txtJoin)).getText().toString()));
    }

    /**
     * Leaves a group from the My groups list and checks the backend membership, the list's empty
     * state and the admin's leave_group notification.
     */
    @Test
    public void leavingAGroupRemovesItFromMyGroups() {
        Store.User ben = Screens.user("ben.g3@example.com");
        Store.User ann = Screens.user("ann.g3@example.com");
        GroupRoutes.Group swap = seed("Book Swap", "public", ben, ann);
        HomeActivity home = Screens.signIn(ann.email);
        GpFragment mine = myGroups(home);
        ListView list = mine.getView().findViewById(R.id.lvSaved);
        // Ann is in this one seeded group only, so the list must settle at exactly one row.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter with no recycled view, and its buttons are
        // clicked on that built view.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(contains(row, "Book Swap"));
        row.findViewById(R.id.txtDelete).performClick();
        Screens.confirmDialog();

        // The member map shrinking is the sign the leave reached the backend; the list is checked
        // after that.
        Backend.waitFor(() -> !swap.members.containsKey(ann.id));
        Backend.waitFor(() -> list.getAdapter().getCount() == 0);
        // With no groups left, the rlNoPost empty-state view is shown.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.rlNoPost).getVisibility());
        assertEquals("leave_group", lastNotificationTo(ben).type);
    }

    /**
     * Leaves a group from the profile's groups screen, then backs out and destroys that screen
     * before the backend answers, and checks that the leave still happened.
     */
    @Test
    public void leavingAGroupFromMyProfileThenGoingBackBeforeTheAnswerStillLeavesIt() {
        Store.User ben = Screens.user("ben.g9@example.com");
        Store.User ann = Screens.user("ann.g9@example.com");
        GroupRoutes.Group swap = seed("Book Swap", "public", ben, ann);
        ProfileActivity profile = ProfileTest.openProfile(Screens.signIn(ann.email));
        click(profile, R.id.llGp);
        // The screen is built with its own ActivityController from the intent the profile started,
        // so the test can pause, stop and destroy it by hand.
        ActivityController<ProfileActivityActivity> mine = Robolectric.buildActivity(ProfileActivityActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        ListView list = mine.get().findViewById(R.id.lvSaved);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The answer comes only once the user has gone back and the screen is gone.
        synchronized (backend.store) {
            list.getAdapter().getView(0, null, list).findViewById(R.id.txtDelete).performClick();
            Screens.confirmDialog();
            // Running the main looper's pending work here lets the confirmed leave go out while
            // the screen still exists.
            shadowOf(Looper.getMainLooper()).idle();
            mine.get().onBackPressed();
            // The controller takes the activity through its remaining lifecycle calls so nothing
            // on it is live when the answer arrives.
            mine.pause().stop().destroy();
        }
        // Waiting for the most recent dialog to close gives the answer time to arrive before the
        // store is checked.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(swap.members.containsKey(ann.id));
    }

    /**
     * Invites Cy to a seeded group through the invite sheet on My groups and checks the stored
     * invite and Cy's notification.
     */
    @Test
    public void inviteMembersFromMyGroups() {
        Store.User ann = Screens.user("ann.g4@example.com");
        Store.User cy = Screens.user("cy.g4@example.com");
        GroupRoutes.Group choir = seed("Choir", "public", ann);
        HomeActivity home = Screens.signIn(ann.email);
        GpFragment mine = myGroups(home);
        ListView list = mine.getView().findViewById(R.id.lvSaved);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnInvite).performClick();
        // btnInvite shows a DialogFragment tagged "dialog" in GpFragment's child fragment manager;
        // sheet() returns null until it exists.
        Backend.waitFor(() -> sheet(mine) != null);
        clickText(sheet(mine).getView(), home.getString(R.string.invite_bless_members));

        SearchGroupMembersActivity search = next(home, SearchGroupMembersActivity.class);
        RecyclerView users = search.findViewById(R.id.rvUaser);
        Backend.waitFor(() -> users.getAdapter() != null);
        searchUser(search, cy.fname);
        // The wait needs both a single row and that row showing Cy's name, so the row clicked next
        // is his.
        Backend.waitFor(() -> users.getAdapter().getItemCount() == 1 && contains(row(users, 0), cy.fname));
        row(users, 0).performClick();
        click(search, R.id.tvSend);
        Backend.waitFor(() -> choir.invited.contains(cy.id));
        NotificationRoutes.Notification invitation = lastNotificationTo(cy);
        assertEquals("invite_group", invitation.type);
        // The invitation names the group through its post_id field.
        assertEquals(choir.id, invitation.fields.get("post_id"));
    }

    /**
     * Opens the member info screen for a three-member group, checks names and admin badges and the
     * members' posts list, then leaves through the menu.
     */
    @Test
    public void memberSeesGroupInfoAndLeaves() {
        Store.User ben = Screens.user("ben.g5@example.com");
        Store.User cy = Screens.user("cy.g5@example.com");
        Store.User ann = Screens.user("ann.g5@example.com");
        GroupRoutes.Group garden = seed("Garden Club", "public", ben, cy, ann);
        HomeActivity home = Screens.signIn(ann.email);
        CreatedGpInfoActivity info = openDetails(home, CreatedGpInfoActivity.class);
        assertEquals("Garden Club", ((TextView) info.findViewById(R.id.tvGroupName)).getText().toString());
        RecyclerView members = info.findViewById(R.id.rvMember);
        // Ben, Cy and Ann were all seeded as members, so the member list must reach three rows.
        Backend.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);
        // indexOf throws an AssertionError when no row shows the name, so these two calls check
        // that Ben and Cy are listed.
        indexOf(members, ben.fname);
        indexOf(members, cy.fname);
        // The admin carries the admin badge.
        assertEquals(View.VISIBLE, row(members, indexOf(members, ben.fname)).findViewById(R.id.lladmin).getVisibility());
        assertEquals(View.GONE, row(members, indexOf(members, cy.fname)).findViewById(R.id.lladmin).getVisibility());

        // The members' posts: Ben's need is listed, an outsider's is not.
        Store.User dan = Screens.user("dan.g5@example.com");
        // The posts are made through the routes as their authors; Dan is not in the group, so his
        // need must not appear.
        call("createPost", ben, "type", "need", "title", "Need a ladder", "visibility", "public");
        call("createPost", dan, "type", "need", "title", "Need a drill", "visibility", "public");
        click(info, R.id.llMembersPost);
        // The members' posts screen is started for a result, so its intent is read from the
        // started-for-result record.
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        // The ids are joined with commas and expected in the order the members were seeded.
        assertEquals(ben.id + "," + cy.id + "," + ann.id, started.getStringExtra("members_id"));
        // The static search text is cleared so a query left by an earlier test does not filter the
        // needs list.
        NeedsFragment.str_search = "";
        // The posts screen is launched on its own from the captured intent, since the info screen
        // only recorded the start.
        GroupMembersPostListActivity posts = Screens.launch(GroupMembersPostListActivity.class, started);
        RecyclerView needs = posts.findViewById(R.id.rvNeeds);
        Backend.waitFor(() -> needs.getAdapter() != null && needs.getAdapter().getItemCount() == 1);
        // The title is matched as "Need A Ladder", with each word capitalised, as the row shows
        // it.
        assertTrue(contains(row(needs, 0), "Need A Ladder"));
        // The posts screen is finished before the info screen's menu is used.
        posts.finish();

        click(info, R.id.ivMore);
        menu(R.id.menu_leave_group);
        Screens.confirmDialog();
        Backend.waitFor(() -> !garden.members.containsKey(ann.id));
    }

    /**
     * The admin edits name and bio with no new photo; tvEdit first switches the screen into
     * editing and the second tap saves.
     */
    @Test
    public void adminEditsTheGroupWithoutAPhoto() {
        Store.User ann = Screens.user("ann.g6@example.com");
        GroupRoutes.Group runners = seed("Runners", "public", ann);
        HomeActivity home = Screens.signIn(ann.email);
        CreatedGpInfoAdminActivity admin = openDetails(home, CreatedGpInfoAdminActivity.class);
        click(admin, R.id.tvEdit);
        type(admin, R.id.edGpName, "Morning Runners");
        type(admin, R.id.edGpBio, "We run at six");
        click(admin, R.id.tvEdit);
        Backend.waitFor(() -> runners.name.equals("Morning Runners"));
        assertEquals("We run at six", runners.bio);
        // Saving without picking a photo keeps the stored image empty.
        assertEquals("", runners.img);
    }

    /**
     * A category picked during an edit that is then cancelled must not carry into the next edit's
     * save.
     */
    @Test
    public void aCategoryPickedThenCancelledIsNotSaved() {
        Store.User ann = Screens.user("ann.g6c@example.com");
        GroupRoutes.Group walkers = seed("Walkers", "public", ann);
        HomeActivity home = Screens.signIn(ann.email);
        CreatedGpInfoAdminActivity admin = openDetails(home, CreatedGpInfoAdminActivity.class);
        click(admin, R.id.tvEdit);
        // The category list item at position 1 is selected; the seeded category "Hobbies" is what
        // must survive.
        row(admin.findViewById(R.id.rvCategory), 1).findViewById(R.id.LLSelected).performClick();
        click(admin, R.id.tvCancel);
        click(admin, R.id.tvEdit);
        type(admin, R.id.edGpName, "Evening Walkers");
        click(admin, R.id.tvEdit);
        Backend.waitFor(() -> walkers.name.equals("Evening Walkers"));
        // The name change proves the second save went through, so the unchanged category shows the
        // cancelled pick was dropped.
        assertEquals("Hobbies", walkers.category);
    }

    /**
     * The admin picks a new photo through the image dialog, gallery result and crop, then saves,
     * and the stored image must no longer be empty.
     */
    @Test
    public void adminEditsTheGroupPhoto() throws Exception {
        Store.User ann = Screens.user("ann.g6p@example.com");
        GroupRoutes.Group cooks = seed("Cooks", "public", ann);
        HomeActivity home = Screens.signIn(ann.email);
        CreatedGpInfoAdminActivity admin = openDetails(home, CreatedGpInfoAdminActivity.class);
        click(admin, R.id.tvEdit);
        click(admin, R.id.rlGpImage);
        // Tapping the image area shows a DialogFragment tagged "dialog" in the activity's fragment
        // manager.
        Backend.waitFor(() -> admin.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        clickText(((DialogFragment) admin.getSupportFragmentManager().findFragmentByTag("dialog")).getView(),
                admin.getString(R.string.change_pohoto));
        // The gallery hands back a picture, which the user crops.
        File picture = picture(admin);
        // Choosing the change-photo option starts a gallery activity for a result; the test
        // answers that recorded request with the PNG's file URI.
        Intent gallery = shadowOf(admin).getNextStartedActivityForResult().intent;
        shadowOf(admin).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Screens.crop finishes the crop step, after which the second tvEdit tap saves the edit.
        Screens.crop(admin);
        click(admin, R.id.tvEdit);
        Backend.waitFor(() -> !cooks.img.isEmpty());
    }

    /**
     * Makes a public group private through the admin menu and then deletes it; each menu action is
     * confirmed in a dialog.
     */
    @Test
    public void adminMakesTheGroupPrivateThenDeletesIt() {
        Store.User ann = Screens.user("ann.g6d@example.com");
        GroupRoutes.Group chess = seed("Chess", "public", ann);
        HomeActivity home = Screens.signIn(ann.email);
        CreatedGpInfoAdminActivity admin = openDetails(home, CreatedGpInfoAdminActivity.class);
        click(admin, R.id.imgMore);
        menu(R.id.menu_make_private);
        Screens.confirmDialog();
        Backend.waitFor(() -> chess.visibility.equals("private"));

        click(admin, R.id.imgMore);
        menu(R.id.menu_delete_group);
        Screens.confirmDialog();
        // Deletion removes the group's entry from the backend's groups map, keyed by group id.
        Backend.waitFor(() -> !backend.groups.groups.containsKey(chess.id));
    }

    /**
     * On the admin info screen, makes Cy an admin, mutes Dan and removes Eve, checking the member
     * flags after each step.
     */
    @Test
    public void adminManagesMembers() {
        Store.User ann = Screens.user("ann.g6m@example.com");
        Store.User cy = Screens.user("cy.g6m@example.com");
        Store.User dan = Screens.user("dan.g6m@example.com");
        Store.User eve = Screens.user("eve.g6m@example.com");
        GroupRoutes.Group band = seed("Band", "public", ann, cy, dan, eve);
        HomeActivity home = Screens.signIn(ann.email);
        CreatedGpInfoAdminActivity admin = openDetails(home, CreatedGpInfoAdminActivity.class);
        RecyclerView members = admin.findViewById(R.id.rvMember);
        // Four members were seeded, and rows are only found by name once all four are listed.
        Backend.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 4);

        row(members, indexOf(members, cy.fname)).findViewById(R.id.flMakeAdmin).performClick();
        Screens.confirmDialog();
        Backend.waitFor(() -> band.members.get(cy.id).admin);
        // A new admin is told with a group_admin notification.
        assertEquals("group_admin", lastNotificationTo(cy).type);

        // Muting has no confirmation dialog, unlike making an admin or removing a member.
        row(members, indexOf(members, dan.fname)).findViewById(R.id.flMuteMember).performClick();
        Backend.waitFor(() -> band.members.get(dan.id).muted);

        row(members, indexOf(members, eve.fname)).findViewById(R.id.flDeleteMember).performClick();
        Screens.confirmDialog();
        Backend.waitFor(() -> !band.members.containsKey(eve.id));
        // A removed member is also recorded in the group's removed list, besides leaving the
        // member map.
        assertTrue(band.removed.contains(eve.id));
    }

    /**
     * The admin adds a link resource, renames it and deletes it, and the list and store are
     * checked after each change.
     */
    @Test
    public void adminAddsRenamesAndDeletesResources() {
        Store.User ann = Screens.user("ann.g8@example.com");
        Store.User cy = Screens.user("cy.g8@example.com");
        GroupRoutes.Group pantry = seed("Pantry", "public", ann, cy);
        HomeActivity home = Screens.signIn(ann.email);
        CreatedGpInfoAdminActivity admin = openDetails(home, CreatedGpInfoAdminActivity.class);
        click(admin, R.id.imgMore);
        menu(R.id.menu_resources);
        AddResourcesToGroupFromAdminActivity resources = next(admin, AddResourcesToGroupFromAdminActivity.class);
        // With no resources yet the tvNoDataFound view is shown.
        Backend.waitFor(() -> resources.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);

        click(resources, R.id.btnAddResource);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The add button shows a choice list; the first entry is picked, which opens a dialog for
        // name and link.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        ((TextView) details.findViewById(R.id.edResourceName)).setText("Opening hours");
        ((TextView) details.findViewById(R.id.edResourceLink)).setText("https://pantry.example/hours");
        // button1 is the positive button of the dialog.
        details.findViewById(android.R.id.button1).performClick();
        RecyclerView list = resources.findViewById(R.id.rvResources);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(contains(row(list, 0), "Opening hours"));
        // Adding a resource notifies the other members, here Cy, with type resource_add.
        assertEquals("resource_add", lastNotificationTo(cy).type);

        row(list, 0).findViewById(R.id.tvRenameResource).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.edResourceName)).setText("Hours");
        rename.findViewById(android.R.id.button1).performClick();
        // The rename is checked in the store, where the group's resources list holds the one
        // resource at index 0.
        Backend.waitFor(() -> pantry.resources.get(0).name.equals("Hours"));
        Backend.waitFor(() -> contains(row(list, 0), "Hours"));

        row(list, 0).findViewById(R.id.tvDeleteResource).performClick();
        Screens.confirmDialog();
        Backend.waitFor(() -> pantry.resources.isEmpty());
        Backend.waitFor(() -> resources.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
    }

    /**
     * A plain member can open and read a group's resources but sees no add or delete controls, and
     * the addResource route refuses them.
     */
    @Test
    public void membersSeeResourcesButOnlyAdminsAddThem() {
        Store.User ben = Screens.user("ben.g8m@example.com");
        Store.User ann = Screens.user("ann.g8m@example.com");
        GroupRoutes.Group pantry = seed("Soup Kitchen", "public", ben, ann);
        GroupRoutes.Resource link = new GroupRoutes.Resource();
        // The resource is built by hand and added to the live group with an id from the store's
        // counter.
        link.id = backend.store.nextId();
        link.groupId = pantry.id;
        link.type = "link";
        link.name = "Volunteer rota";
        link.link = "https://soup.example/rota";
        pantry.resources.add(link);
        HomeActivity home = Screens.signIn(ann.email);
        CreatedGpInfoActivity info = openDetails(home, CreatedGpInfoActivity.class);
        click(info, R.id.ivMore);
        menu(R.id.menu_resources);
        AddResourcesToGroupFromAdminActivity resources = next(info, AddResourcesToGroupFromAdminActivity.class);
        RecyclerView list = resources.findViewById(R.id.rvResources);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(contains(row(list, 0), "Volunteer rota"));
        // Both the add button and the row's delete button are GONE for a member who is not an
        // admin.
        assertEquals(View.GONE, resources.findViewById(R.id.btnAddResource).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvDeleteResource).getVisibility());
        // ResponseCode "0" is the refusal; the call is made as Ann, who is a member but not an
        // admin.
        assertEquals("0", call("addResource", ann, "group_id", pantry.id, "type", "link", "res_name", "Mine",
                "link", "https://x.example").get("ResponseCode").getAsString());
    }

    /**
     * A member who is not an admin gets ResponseCode "0" from delete, change-visibility and
     * remove-member calls, and the group keeps its visibility and its place in the store.
     */
    @Test
    public void onlyAnAdminEditsOrDeletesAGroup() {
        Store.User ben = Screens.user("ben.rules@example.com");
        Store.User ann = Screens.user("ann.rules@example.com");
        GroupRoutes.Group club = seed("Rules Club", "public", ben, ann);
        assertEquals("0", call("deleteGroup", ann, "group_id", club.id).get("ResponseCode").getAsString());
        assertEquals("0", call("changeGroupvisibility", ann, "group_id", club.id, "visibility", "private")
                .get("ResponseCode").getAsString());
        // by_admin "1" asks to remove Ben as if by an admin; sent by Ann it is refused.
        assertEquals("0", call("leaveGroup", ann, "group_id", club.id, "user_id", ben.id, "by_admin", "1")
                .get("ResponseCode").getAsString());
        assertTrue(backend.groups.groups.containsKey(club.id));
        assertEquals("public", club.visibility);
    }

    /**
     * On a private group a direct join call returns "0" while a join request returns "1"; the
     * admin's acceptance then adds the member and marks the request accepted.
     */
    @Test
    public void aPrivateGroupTakesARequestNotAJoin() {
        Store.User ben = Screens.user("ben.priv@example.com");
        Store.User ann = Screens.user("ann.priv@example.com");
        GroupRoutes.Group secret = seed("Secret Garden", "private", ben);
        assertEquals("0", call("joinGroup", ann, "group_id", secret.id).get("ResponseCode").getAsString());
        assertEquals("1", call("requestToJoin", ann, "group_id", secret.id, "description", "Please").get("ResponseCode").getAsString());
        // The admin's last notification is the request, and its id is what privateGroupActRej
        // needs as noti_id.
        NotificationRoutes.Notification request = lastNotificationTo(ben);
        assertEquals("1", call("privateGroupActRej", ben, "noti_id", request.id, "group_id", secret.id,
                "user_id", ann.id, "type", "accepted").get("ResponseCode").getAsString());
        assertTrue(secret.members.containsKey(ann.id));
        assertEquals("accepted", request.fields.get("req_status"));
        // The accepted user is told with an accept_group_request notification.
        assertEquals("accept_group_request", lastNotificationTo(ann).type);
    }

    /**
     * When the only admin leaves, the remaining member gets a make_admin notification and may take
     * the admin role with makeAdmin.
     */
    @Test
    public void theLastAdminLeavingOffersTheRoleToTheMembers() {
        Store.User ben = Screens.user("ben.last@example.com");
        Store.User ann = Screens.user("ann.last@example.com");
        GroupRoutes.Group club = seed("Last Club", "public", ben, ann);
        assertEquals("1", call("leaveGroup", ben, "group_id", club.id, "user_id", ben.id).get("ResponseCode").getAsString());
        assertEquals("make_admin", lastNotificationTo(ann).type);
        assertEquals("1", call("makeAdmin", ann, "group_id", club.id).get("ResponseCode").getAsString());
        assertTrue(club.members.get(ann.id).admin);
    }

    // ---- helpers ----

    /** The groups tab's Create page, where the user taps the first category: the create group screen. */
    static CreateGpActivity openCreateGroup(HomeActivity home) {
        // Page 0 of the groups pager is the create page, whose category grid opens the create
        // screen.
        GroupMainFragment groups = openGroups(home);
        ((ViewPager) groups.getView().findViewById(R.id.viewpager)).setCurrentItem(0);
        Backend.waitFor(() -> page(groups, CreateGpHomeFragment.class) != null);
        RecyclerView grid = page(groups, CreateGpHomeFragment.class).getView().findViewById(R.id.rvGp);
        row(grid, 0).findViewById(R.id.llMain).performClick();
        return next(home, CreateGpActivity.class);
    }

    /**
     * Opens the groups tab through the bottom navigation and returns its fragment once it has a
     * view.
     */
    static GroupMainFragment openGroups(HomeActivity home) {
        // Statics outlive a test here; in a newly started app this reload request is unset.
        GpFragment.isEditGroupDetails = false;
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.btnGp);
        // Selecting the tab does not create the fragment synchronously in every case, so the
        // helper waits until fragment() finds one with a view.
        Backend.waitFor(() -> fragment(home, GroupMainFragment.class) != null);
        return fragment(home, GroupMainFragment.class);
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager that already
     * has a view, or null; fragments without a view are skipped so callers can wait on them.
     */
    static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The pager's pages live in the parent fragment's child fragment manager; like fragment(),
     * only pages with a view count and null means none yet.
     */
    static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Returns a row view at an adapter position by scrolling there and laying the list out by hand
     * at 1080 by 1920 pixels, since the list is not laid out by a real screen. If the position is
     * still not bound after layout, findViewHolderForAdapterPosition returns null and reading
     * itemView throws a NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Narrows a user picker to the users with this name, through its search dialog. */
    static void searchUser(Activity picker, String name) {
        // The search link opens a dialog; the latest dialog is taken as that search dialog.
        click(picker, R.id.tvLBLSearch);
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.etName)).setText(name);
        search.findViewById(R.id.tvSearch).performClick();
    }

    /** The position of the first row that shows the text. */
    static int indexOf(RecyclerView list, String text) {
        // Each row is laid out in turn with row(), so every position is bound before its text is
        // checked; the first match wins and none throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (contains(row(list, i), text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Searches depth-first for a TextView whose text contains the given text, case-sensitively; an
     * EditText counts too since it is a TextView. For example "Book" matches a row showing "Book
     * Swap".
     */
    static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the first suggestion for the text in the address picker the field opens. */
    static void pickAddress(Activity screen, int field, String text) throws InterruptedException {
        // The field opens the address picker as a new screen, taken here with next().
        click(screen, field);
        SelectAddressPlacesActivity picker = next(screen, SelectAddressPlacesActivity.class);
        AutoCompleteTextView search = picker.findViewById(R.id.actSearchAddress);
        Filter filter = ((Filterable) search.getAdapter()).getFilter();
        // The filter call is made on a separate thread that is joined at once, and the test then
        // waits for the adapter to hold at least one suggestion.
        Thread filtering = new Thread(() -> filter.filter(text));
        filtering.start();
        filtering.join();
        Backend.waitFor(() -> search.getAdapter().getCount() > 0);
        AdapterView.OnItemClickListener pick = search.getOnItemClickListener();
        // The item listener is called directly for position 0 with no parent or row view, so it
        // must rely on the position alone.
        pick.onItemClick(null, null, 0, 0);
        Backend.waitFor(picker::isFinishing);
        // Once the picker is finishing, its result is handed back to the calling screen, which
        // fills its address fields from it.
        Screens.deliverResult(screen, picker);
    }

    /** A group as the create screens would have made it, in Boston, category Hobbies; the first user is its admin. */
    static GroupRoutes.Group seed(String name, String visibility, Store.User admin, Store.User... members) {
        // Everything is written under the store's monitor, so the group appears in the groups map
        // fully built.
        BackendServer backend = Backend.get();
        synchronized (backend.store) {
            GroupRoutes.Group group = new GroupRoutes.Group();
            group.id = backend.store.nextId();
            group.name = name;
            group.bio = "About " + name;
            group.category = "Hobbies";
            group.city = "Boston";
            group.state = "MA";
            group.zip = "02108";
            group.adres = "Boston, MA 02108, USA";
            group.lat = "42.3588";
            group.lng = "-71.0638";
            // Only the visibility differs between seeds; name, bio and the Boston address,
            // category and coordinates are fixed.
            group.visibility = visibility;
            group.created = System.currentTimeMillis();
            // The admin is checked by reference, so only the first user gets admin set. For
            // seed("Band", "public", ann, cy, dan, eve) the map holds four members keyed by user
            // id, with only Ann's flag true.
            for (Store.User user : concat(admin, members)) {
                GroupRoutes.Member member = new GroupRoutes.Member();
                member.userId = user.id;
                member.admin = user == admin;
                member.joined = System.currentTimeMillis();
                group.members.put(user.id, member);
            }
            // The group is stored under its new id and the same object is returned, so tests watch
            // its fields change as the app acts on it.
            backend.groups.groups.put(group.id, group);
            return group;
        }
    }

    /**
     * Puts first ahead of rest in a new array; for first ann and rest {cy, dan}, the result is
     * {ann, cy, dan}, and with no rest it holds just first.
     */
    private static Store.User[] concat(Store.User first, Store.User... rest) {
        Store.User[] all = new Store.User[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    /**
     * My groups is a page of the groups pager, found and waited for like the other pages.
     */
    static GpFragment myGroups(HomeActivity home) {
        GroupMainFragment groups = openGroups(home);
        Backend.waitFor(() -> page(groups, GpFragment.class) != null);
        return page(groups, GpFragment.class);
    }

    /** My groups, first row, its menu, then "Group details": the admin or the member info screen. */
    static <T extends Activity> T openDetails(HomeActivity home, Class<T> screen) {
        // The first row of My groups is opened, so the signed-in user is expected to be in exactly
        // the group the test means.
        GpFragment mine = myGroups(home);
        ListView list = mine.getView().findViewById(R.id.lvSaved);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ivMore).performClick();
        // The row's more button shows a popup menu; menu() picks Group details, and the screen it
        // opens depends on whether the user is the group's admin.
        menu(R.id.btnGroupDetails);
        return next(home, screen);
    }

    /** Chooses an item of the popup menu shown last. */
    static void menu(int item) {
        // The listener is called directly with the menu item; a missing item id gives it null.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * Returns the invite sheet from the host fragment's child fragment manager by its "dialog"
     * tag, or null before it is shown.
     */
    private static DialogFragment sheet(Fragment host) {
        return (DialogFragment) host.getChildFragmentManager().findFragmentByTag("dialog");
    }

    /** Clicks the view under root that shows exactly this text. */
    static void clickText(View root, String text) {
        // Unlike contains(), the match here is on the whole text, so a longer label that merely
        // contains it is not clicked.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small PNG picture in the app's files, as a gallery would hand it over. */
    static File picture(Activity activity) throws IOException {
        // A 40 by 40 red bitmap is enough for the decode and crop steps.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // System.nanoTime() in the name keeps files made by different tests in the same files
        // directory apart.
        File file = new File(activity.getFilesDir(), "picture-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Walks the whole notification list and keeps the last entry addressed to the user, so list
     * order decides which is latest; none at all fails the test.
     */
    static NotificationRoutes.Notification lastNotificationTo(Store.User user) {
        NotificationRoutes.Notification last = null;
        for (NotificationRoutes.Notification n : Backend.get().notifications.list) {
            if (n.toUserId.equals(user.id)) {
                last = n;
            }
        }
        if (last == null) {
            throw new AssertionError("no notification to " + user.email);
        }
        return last;
    }

    /** Calls a route as the user's app would, with a session of theirs. */
    static JsonObject call(String route, Store.User user, String... fields) {
        // Reuses a session token already stored for the user, or makes one, under the store's
        // monitor; if several sessions belong to the user the last one found in the map's
        // iteration is used.
        BackendServer server = Backend.get();
        String token = null;
        synchronized (server.store) {
            for (java.util.Map.Entry<String, String> session : server.store.sessions.entrySet()) {
                if (session.getValue().equals(user.id)) {
                    token = session.getKey();
                }
            }
            if (token == null) {
                token = server.store.newSession(user);
            }
        }
        // The body always starts with the caller's user_id; fields are name and value pairs, and
        // only values are URL-encoded. For call("deleteGroup", ann, "group_id", id) the body is
        // user_id=<ann's id>&group_id=<id>. An odd field count throws
        // ArrayIndexOutOfBoundsException when reading the missing value.
        StringBuilder form = new StringBuilder("user_id=" + user.id);
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        try {
            HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl + route))
                    .header("Authorization", "Bearer " + token).header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
            // The response body must be a JSON object; tests read its ResponseCode from it.
            return JsonParser.parseString(response.body()).getAsJsonObject();
        } catch (IOException | InterruptedException e) {
            // Network or interrupt failures fail the test rather than being declared by every
            // caller.
            throw new AssertionError(e);
        }
    }

    /**
     * Finds a stored group by exact name and returns the first one found; the map's iteration
     * order picks between duplicates.
     */
    private GroupRoutes.Group group(String name) {
        for (GroupRoutes.Group group : backend.groups.groups.values()) {
            if (group.name.equals(name)) {
                return group;
            }
        }
        throw new AssertionError("no group " + name);
    }
}
