/*
 * Robolectric tests that drive the signed-in home screen and its feed tabs against the test
 * backend. Each test seeds posts straight into the backend's post map, signs a user in, waits for
 * the feed lists to fill, and then checks rows, filters, location changes, search, deep links,
 * badge counts and map mode. Before each test the post map is emptied and the feed's static tab
 * and search fields are reset, since static fields can carry values over from an earlier test.
 * Shared helpers seed posts, fake a device position, find fragments and lay out list rows.
 * MapRenderer shadows SupportMapFragment so that map callbacks are held until a test answers them
 * with a recording map.
 */
package com.prinobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.prinobex.FireBase.MyFirebaseMessagingService;
import com.prinobex.activity.ChangeLocationActivity;
import com.prinobex.activity.FiltersActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.PostDistanceMapActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.common.Preferences;
import com.prinobex.fragment.BlessingFragment;
import com.prinobex.fragment.FeedFragment;
import com.prinobex.fragment.GroupMainFragment;
import com.prinobex.fragment.MeetsFragment;
import com.prinobex.fragment.NeedsFragment;
import com.prinobex.fragment.SearchPostFragment;
import com.prinobex.fragment.SharedNeedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.PostRoutes;
import backend.Store;

/** Home and the feed from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * MINUTE is 60,000 ms and DAY is 24 × 60 × 60,000 = 86,400,000 ms; post ages are given in
     * these units, so 40 * DAY makes a post 40 days old.
     */
    private static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    /**
     * The backend is fetched once per test instance; the static helpers call Backend.get() again
     * because they cannot see this field.
     */
    private final BackendServer backend = Backend.get();

    @Before
    public void clearPosts() {
        // Locks the store, the same monitor post() holds while adding, so clearing the post map
        // does not interleave with a seeding write.
        synchronized (backend.store) {
            backend.posts.posts.clear();
        }
        // Resets the statics after the posts are gone, so every test starts on the needs tab with
        // empty search strings.
        freshProcess();
    }

    /** The feed's statics as a new process has them: the needs tab, no search. */
    static void freshProcess() {
        // A tab or search term left over from an earlier test would change which list loads first
        // and what it is filtered by.
        FeedFragment.str_type = "need";
        NeedsFragment.str_search = "";
        MeetsFragment.str_search = "";
        BlessingFragment.str_search = "";
    }

    @Test
    public void feedTabsListTheirPostsAndLoadMoreOnScroll() {
        Store.User poster = Screens.user("poster@example.com");
        // Twelve needs aged 1 to 12 minutes, so "need 1" is the newest; the list is expected to
        // show 10 of them first and the other 2 only after a scroll.
        for (int i = 1; i <= 12; i++) {
            post(poster, "need", "need " + i, "42.36", "-71.06", i * MINUTE);
        }
        // Same type but in Los Angeles, thousands of km away; with age 0 it is the newest need,
        // yet it must not appear, so the tab is expected to limit by distance and not only by
        // time.
        post(poster, "need", "far need", "34.05", "-118.24", 0);
        post(poster, "meet", "a meet", "42.36", "-71.06", 0);
        post(poster, "bless", "a blessing", "42.36", "-71.06", 0);
        HomeActivity home = Screens.signIn("reader@example.com");

        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 10);
        // The titles were seeded in lower case; the rows are expected to show them capitalized, so
        // "need 1" appears as "Need 1".
        assertEquals("Need 1", texts(needs, R.id.tvTitle).get(0));
        // Scrolling far past the end triggers the next page, which brings the count to 12 rather
        // than 13 because the far need stays out.
        needs.scrollBy(0, 100_000);
        Backend.waitFor(() -> count(needs) == 12);
        assertFalse(texts(needs, R.id.tvTitle).contains("Far Need"));

        // The feed's ViewPager is static; page 1 is the meets tab and page 2 the blessings tab.
        FeedFragment.viewPager.setCurrentItem(1);
        RecyclerView meets = list(home, MeetsFragment.class, R.id.rvMeets);
        Backend.waitFor(() -> count(meets) > 0);
        assertEquals(List.of("A Meet"), texts(meets, R.id.tvTitle));
        FeedFragment.viewPager.setCurrentItem(2);
        // The blessings tab reuses the rvNeeds id for its list.
        RecyclerView blessings = list(home, BlessingFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(blessings) > 0);
        assertEquals(List.of("A Blessing"), texts(blessings, R.id.tvTitle));
    }

    @Test
    public void hiddenBlockedPrivateAndArchivedPostsStayOutOfTheFeed() {
        Store.User reader = Screens.user("reader2@example.com");
        Store.User poster = Screens.user("poster2@example.com");
        Store.User blocked = Screens.user("blocked@example.com");
        post(poster, "need", "shown", "42.36", "-71.06", 0);
        // hiddenBy holds the ids of readers who hid the post; adding the reader's id should hide
        // it for this reader only.
        post(poster, "need", "hidden", "42.36", "-71.06", 0).hiddenBy.add(reader.id);
        post(blocked, "need", "from blocked", "42.36", "-71.06", 0);
        PostRoutes.Post secret = post(poster, "need", "private", "42.36", "-71.06", 0);
        // A private post tied to group "999"; the reader is given no membership in it, so it
        // should stay out.
        secret.visibility = "private";
        secret.groupIds = "999";
        // Forty days old, expected to count as archived.
        post(poster, "need", "archived", "42.36", "-71.06", 40 * DAY);
        synchronized (backend.store) {
            // A block is stored as the string "blockerId>blockedId", here the reader blocking the
            // poster of "from blocked".
            backend.profiles.blocks.add(reader.id + ">" + blocked.id);
        }
        HomeActivity home = Screens.signIn("reader2@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) > 0);
        // Of the five seeded needs, only "Shown" may reach the list.
        assertEquals(List.of("Shown"), texts(needs, R.id.tvTitle));
    }

    @Test
    public void filtersChangeWhatTheFeedShows() {
        Store.User poster = Screens.user("poster3@example.com");
        // The newest of the three (2 minutes old), but about 19 km from the other two: 0.14° north
        // is about 15.6 km and 0.14° west is about 11.5 km at this latitude.
        post(poster, "need", "recent far", "42.50", "-71.20", 2 * MINUTE);
        post(poster, "need", "recent near", "42.36", "-71.06", 3 * MINUTE);
        // Three days old, so the Last 24 hours period must drop it.
        post(poster, "need", "old near", "42.36", "-71.06", 3 * DAY);
        HomeActivity home = Screens.signIn("reader3@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 3);

        click(feed(home).getView(), R.id.imgFilter);
        FiltersActivity filters = Screens.next(home, FiltersActivity.class);
        // Last 24 hours removes "old near"; sorting by closest then puts "Recent Near" before
        // "Recent Far", even though the far post is a minute newer, so the order proves the sort
        // and not the default recency.
        Screens.click(filters, R.id.llLast24);
        Screens.click(filters, R.id.llClosestFilter);
        Screens.click(filters, R.id.btnSaveFilters);
        // The filter screen's result is delivered back to Home, which is what should make the feed
        // reload.
        Screens.deliverResult(home, filters);
        // The saved filters reload the tab into a new view, so the list is looked up each time.
        Backend.waitFor(() -> count(shownList(home, NeedsFragment.class, R.id.rvNeeds)) == 2);
        assertEquals(List.of("Recent Near", "Recent Far"), texts(shownList(home, NeedsFragment.class, R.id.rvNeeds), R.id.tvTitle));
    }

    @Test
    public void aPeriodAndSortPickedAfterResetShowTheirTicks() {
        HomeActivity home = Screens.signIn("reader9@example.com");
        list(home, NeedsFragment.class, R.id.rvNeeds);
        click(feed(home).getView(), R.id.imgFilter);
        FiltersActivity filters = Screens.next(home, FiltersActivity.class);
        // Reset asks for confirmation in a dialog; the picks made afterwards must still tick their
        // rows, so the ticks are checked after a reset rather than on a fresh screen.
        Screens.click(filters, R.id.tvReset);
        Screens.confirmDialog();
        Screens.click(filters, R.id.llLast7);
        Screens.click(filters, R.id.llClosestFilter);
        assertTrue(filters.findViewById(R.id.imgLast7).isShown());
        assertTrue(filters.findViewById(R.id.imgClosest).isShown());
    }

    @Test
    public void aNewCentreFromChangeLocationMovesTheFeed() throws InterruptedException {
        Store.User poster = Screens.user("poster4@example.com");
        post(poster, "need", "in boston", "42.36", "-71.06", MINUTE);
        post(poster, "need", "in los angeles", "34.05", "-118.24", MINUTE);
        HomeActivity home = Screens.signIn("reader4@example.com");
        // The device is put on Boston Common before the list loads, so only the Boston post is
        // near enough to show and the count is 1.
        atBostonCommon();
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);

        click(feed(home).getView(), R.id.imgFilter);
        FiltersActivity filters = Screens.next(home, FiltersActivity.class);
        Screens.click(filters, R.id.llChangeMap);
        ChangeLocationActivity change = Screens.next(filters, ChangeLocationActivity.class);
        AutoCompleteTextView search = change.findViewById(R.id.actSearch_place);
        Filter filter = ((Filterable) search.getAdapter()).getFilter();
        // The place suggestions are filtered from a separate thread that is joined, so the filter
        // call has returned before the adapter count is polled.
        Thread filtering = new Thread(() -> filter.filter("Los Angeles"));
        filtering.start();
        filtering.join();
        Backend.waitFor(() -> search.getAdapter().getCount() > 0);
        AdapterView.OnItemClickListener pick = search.getOnItemClickListener();
        // Selects the first suggestion, position 0, through the field's own item listener.
        pick.onItemClick(null, null, 0, 0);
        // The field shows the picked place, as the widget does on a tap.
        search.setText(((com.prinobex.Model.PlacesModel) search.getAdapter().getItem(0)).getPlaceFullText(), false);
        Backend.waitFor(() -> true);
        Screens.click(change, R.id.btnSetLocation);
        // The change screen must finish before its result can go to the filters screen, which in
        // turn delivers its own result to Home.
        Backend.waitFor(change::isFinishing);
        Screens.deliverResult(filters, change);
        Screens.click(filters, R.id.btnSaveFilters);
        Screens.deliverResult(home, filters);
        // With the centre moved to Los Angeles, only the Los Angeles post should be listed and the
        // Boston one should drop out.
        Backend.waitFor(() -> texts(shownList(home, NeedsFragment.class, R.id.rvNeeds), R.id.tvTitle).equals(List.of("In Los Angeles")));
    }

    @Test
    public void theAddressOfAPostOpensItsDistance() {
        Store.User poster = Screens.user("poster5@example.com");
        post(poster, "need", "bike", "42.3736", "-71.1097", MINUTE);
        HomeActivity home = Screens.signIn("reader5@example.com");
        atBostonCommon();
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);
        // Tapping the name and address area of the first row should open the distance map.
        row(needs, 0).findViewById(R.id.llNameAddress).performClick();
        PostDistanceMapActivity map = Screens.next(home, PostDistanceMapActivity.class);
        TextView miles = map.findViewById(R.id.tvMiles);
        Backend.waitFor(() -> miles.getText().toString().endsWith(map.getString(R.string.miles)));
        // From the device at 42.3550, -71.0656 to the post at 42.3736, -71.1097 is about 2.07 km
        // north and 3.63 km west, about 4.18 km or 2.6 miles, so the text starts with "2.".
        assertTrue(miles.getText().toString(), miles.getText().toString().startsWith("2."));
    }

    @Test
    public void searchListsTheMatchingPostsOfTheTab() {
        Store.User poster = Screens.user("poster6@example.com");
        post(poster, "need", "winter boots", "42.36", "-71.06", MINUTE);
        post(poster, "need", "garden tools", "42.36", "-71.06", MINUTE);
        HomeActivity home = Screens.signIn("reader6@example.com");
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 2);
        // The first Back on Home is expected to dismiss the introduction overlay rather than leave
        // the app.
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.rlMainIntroduction).getVisibility());

        View feed = feed(home).getView();
        click(feed, R.id.imgSearch);
        TextView editSearch = feed.findViewById(R.id.editSearch);
        editSearch.setText("boots");
        // Fires the keyboard's search action, the path a user's Search key takes, instead of
        // tapping a button.
        editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> fragment(home, SearchPostFragment.class) != null && fragment(home, SearchPostFragment.class).getView() != null);
        RecyclerView results = fragment(home, SearchPostFragment.class).getView().findViewById(R.id.rvSearch);
        Backend.waitFor(() -> count(results) > 0);
        // Search results show the title as stored, in lower case, unlike the feed rows.
        assertEquals(List.of("winter boots"), texts(results, R.id.tvTitle));

        // Cancel returns to the feed; its result row opens the search again, and Back closes it.
        click(fragment(home, SearchPostFragment.class).getView(), R.id.txtCancel);
        Backend.waitFor(() -> fragment(home, SearchPostFragment.class) == null);
        assertTrue(feed.findViewById(R.id.rlSearchResult).isShown());
        // The feed keeps a row that repeats the last query in quotes.
        assertEquals("View all results for \"boots\"", ((TextView) feed.findViewById(R.id.txtSearchNeed)).getText().toString());
        click(feed, R.id.rlSearchResult);
        Backend.waitFor(() -> fragment(home, SearchPostFragment.class) != null);
        // Back on the reopened search must only close it: Home stays open and no new toast is
        // shown.
        int toasts = ShadowToast.shownToastCount();
        home.onBackPressed();
        Backend.waitFor(() -> fragment(home, SearchPostFragment.class) == null);
        assertFalse(home.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void deepLinksOpenTheSharedNeedScreenAndAChat() {
        Store.User friend = Screens.user("friend@example.com");
        Screens.signIn("linked@example.com");

        // A referrer of Shareneed should open Home with the shared-need screen on top.
        MainActivity main = Screens.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://bless.example/app?referrer=Shareneed")));
        HomeActivity home = Screens.next(main, HomeActivity.class);
        Backend.waitFor(() -> fragment(home, SharedNeedFragment.class) != null);
        TextView title = fragment(home, SharedNeedFragment.class).getView().findViewById(R.id.txtTitle);
        assertEquals(home.getString(R.string.share_a_need), title.getText().toString());

        // Here the referrer is the Base64 form of a user id, without line wrapping; it should open
        // a private chat with that user.
        String code = Base64.encodeToString(friend.id.getBytes(), Base64.NO_WRAP);
        MainActivity again = Screens.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://bless.example/app?referrer=" + code)));
        HomeActivity home2 = Screens.next(again, HomeActivity.class);
        Backend.waitFor(() -> shadowOf(home2).peekNextStartedActivity() != null);
        PrivateMutipleMessageActivity chat = Screens.next(home2, PrivateMutipleMessageActivity.class);
        assertEquals(friend.id, chat.getIntent().getStringExtra("other_user_id"));
        // The recipient label is expected to end with the friend's short name, "friend T.".
        assertTrue(text(chat, R.id.tvSendingToUSer).endsWith("friend T."));

        MainActivity third = Screens.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://bless.example/app?referrer=joingroup")));
        HomeActivity home3 = Screens.next(third, HomeActivity.class);
        Backend.waitFor(() -> fragment(home3, GroupMainFragment.class) != null && fragment(home3, GroupMainFragment.class).getView() != null);
        androidx.viewpager.widget.ViewPager tabs = fragment(home3, GroupMainFragment.class).getView().findViewById(R.id.viewpager);
        // joingroup should open the groups screen on its second tab, index 1.
        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void badgesFollowTheRealtimeCounts() {
        HomeActivity home = Screens.signIn("badges@example.com");
        // The badge views are statics that exist only once the feed has been created.
        Backend.waitFor(() -> feed(home) != null && FeedFragment.tvNotificationBudge != null);
        // The realtime counters are keyed by the signed-in user's id as the app stored it.
        String uid = Preferences.GetValues("UserID");
        // Counts are written as strings under BadgeCounter/<uid>; the app should show notiCount on
        // the feed badge and make the message badge visible for msgCount.
        FirebaseDatabase.getInstance().getReference("BadgeCounter").child(uid).child("notiCount").setValue("4");
        FirebaseDatabase.getInstance().getReference("BadgeCounter").child(uid).child("msgCount").setValue("2");
        Backend.waitFor(() -> FeedFragment.tvNotificationBudge.getVisibility() == View.VISIBLE);
        assertEquals("4", FeedFragment.tvNotificationBudge.getText().toString());
        assertEquals(View.VISIBLE, HomeActivity.tvMessageBudge.getVisibility());

        FirebaseDatabase.getInstance().getReference("BadgeCounter").child(uid).child("notiCount").setValue("0");
        FirebaseDatabase.getInstance().getReference("BadgeCounter").child(uid).child("msgCount").setValue("0");
        // The group message count is zeroed as well before the message badge is expected to be
        // gone.
        FirebaseDatabase.getInstance().getReference("BadgeCounter").child(uid).child("groupmsgCount").setValue("0");
        Backend.waitFor(() -> FeedFragment.tvNotificationBudge.getVisibility() == View.GONE);
        assertEquals(View.GONE, HomeActivity.tvMessageBudge.getVisibility());
    }

    @Test
    public void aPushRaisesTheBadgeCounts() {
        HomeActivity home = Screens.signIn("pushed@example.com");
        Backend.waitFor(() -> feed(home) != null && FeedFragment.tvNotificationBudge != null);
        // The messaging service is built by Robolectric and called directly, as if a push had
        // arrived.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A push carrying notiCount 5 should set the feed badge text to 5 and show it.
        service.onMessageReceived(new RemoteMessage.Builder("bless@push").addData("title", "Bless")
                .addData("message", "Ann liked your post").addData("notiCount", "5").build());
        Backend.waitFor(() -> "5".equals(FeedFragment.tvNotificationBudge.getText().toString()));
        assertEquals(View.VISIBLE, FeedFragment.tvNotificationBudge.getVisibility());

        // A message push with msgCount and privatemsgCount of 3 should show the message badge and
        // store "3" as total_message_count.
        service.onMessageReceived(new RemoteMessage.Builder("bless@push").addData("title", "Ann")
                .addData("message", "Hello").addData("type", "message").addData("msgCount", "3").addData("privatemsgCount", "3").build());
        Backend.waitFor(() -> HomeActivity.tvMessageBudge.getVisibility() == View.VISIBLE);
        assertEquals("3", Preferences.GetValues("total_message_count"));
    }

    @Test
    @Config(shadows = MapRenderer.class)
    public void mapModeShowsAMarkerPerPostAndTheTappedPostsCard() {
        Store.User poster = Screens.user("poster7@example.com");
        post(poster, "need", "snow shovel", "42.3736", "-71.1097", MINUTE);
        HomeActivity home = Screens.signIn("reader7@example.com");
        atBostonCommon();
        RecyclerView needs = list(home, NeedsFragment.class, R.id.rvNeeds);
        Backend.waitFor(() -> count(needs) == 1);

        click(feed(home).getView(), R.id.imgFilter);
        FiltersActivity filters = Screens.next(home, FiltersActivity.class);
        // Map mode switches the needs tab to its map; getMapAsync is held by MapRenderer, so
        // pending fills once the app asks for the map.
        Screens.click(filters, R.id.llMap);
        Screens.click(filters, R.id.btnSaveFilters);
        Screens.deliverResult(home, filters);
        View tab = fragment(home, NeedsFragment.class).getView();
        Backend.waitFor(() -> !MapRenderer.pending.isEmpty());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.flMap).getVisibility());

        // Answers the held callbacks and returns the map that received a marker titled "Snow
        // Shovel".
        MapRenderer.Map map = MapRenderer.ready("Snow Shovel");
        assertEquals(List.of("Snow Shovel"), map.titles);
        // A marker tap should show a card for that post under the map, with the same 2.6-mile
        // distance as in theAddressOfAPostOpensItsDistance, since the coordinates match.
        map.tap("Snow Shovel");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rlmapClick).getVisibility());
        assertEquals("Snow Shovel", ((TextView) tab.findViewById(R.id.tvTitle)).getText().toString());
        TextView miles = tab.findViewById(R.id.tvMiles);
        Backend.waitFor(() -> miles.getText().toString().endsWith(home.getString(R.string.miles)));
        assertTrue(miles.getText().toString(), miles.getText().toString().startsWith("2."));

        // Tapping the card should open a popup with the same post's details.
        tab.findViewById(R.id.rlmapClick).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Snow Shovel", ((TextView) popup.getContentView().findViewById(R.id.tvTitle)).getText().toString());
    }

    // ---- helpers shared with PostTest ----

    /** A post seeded on the backend as the app's post screens would have created it. */
    static PostRoutes.Post post(Store.User owner, String type, String title, String lat, String lng, long age) {
        // Runs under the store lock and takes the id from store.nextId(), so each seeded post gets
        // its own key in the post map.
        Store store = Backend.get().store;
        synchronized (store) {
            PostRoutes.Post post = new PostRoutes.Post();
            post.id = store.nextId();
            post.userId = owner.id;
            post.type = type;
            // Only the bless type is flagged with "1"; needs and meets get an empty flag.
            post.isBlessType = type.equals("bless") ? "1" : "";
            post.category = "Clothing";
            post.title = title;
            post.description = title + " wanted";
            post.lat = lat;
            post.lng = lng;
            // City and state come from the owner's profile, not from the coordinates.
            post.city = owner.city;
            post.state = owner.state;
            // The age is subtracted from now: an age of 3 * DAY places the post 259,200,000 ms in
            // the past. updTime starts equal to it.
            post.time = System.currentTimeMillis() - age;
            post.updTime = post.time;
            Backend.get().posts.posts.put(post.id, post);
            return post;
        }
    }

    /** Location is on, and the device reports a position on Boston Common. */
    static void atBostonCommon() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both GPS and network providers are enabled, so the app finds a position on whichever one
        // it asks.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(42.3550);
        location.setLongitude(-71.0656);
        location.setTime(System.currentTimeMillis());
        // The simulated fix becomes the manager's last known position and is passed to registered
        // listeners.
        shadowOf(manager).simulateLocation(location);
    }

    static FeedFragment feed(HomeActivity home) {
        return fragment(home, FeedFragment.class);
    }

    /** The newest fragment of the type in Home, or in the feed's tabs. */
    static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        // Later matches overwrite earlier ones, so the last fragment in manager order wins, and a
        // tab page found inside FeedFragment overrides a top-level match seen before it.
        T found = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
            // The tabs live in FeedFragment's child manager, which is only searched while the feed
            // is added.
            if (f instanceof FeedFragment && f.isAdded()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        found = type.cast(page);
                    }
                }
            }
        }
        return found;
    }

    /** The list of a feed tab, once the tab's view exists. */
    static RecyclerView list(HomeActivity home, Class<? extends Fragment> tab, int id) {
        // Waits for both the fragment and its view, since findViewById on a missing view would
        // fail with null.
        Backend.waitFor(() -> fragment(home, tab) != null && fragment(home, tab).getView() != null);
        return shownList(home, tab, id);
    }

    /** The list that the tab's view shows now (a reload may have given the tab a new view). */
    static RecyclerView shownList(HomeActivity home, Class<? extends Fragment> tab, int id) {
        return fragment(home, tab).getView().findViewById(id);
    }

    static int count(RecyclerView rv) {
        // A list with no adapter yet counts as 0 rows, so polling on count can start before the
        // data arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out on a phone-sized screen and returns the row at a position. */
    static View row(RecyclerView rv, int position) {
        // A RecyclerView binds rows only during layout, so it is first measured and laid out at
        // 1080 by 1920.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        // The scroll only takes effect at the next layout, which is why measure and layout run a
        // second time before the holder is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A position beyond the adapter, or one that is not laid out, fails here with its index.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The text of one view in each row of a list. */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        // count is read on each pass and every row is laid out in turn, so a list of n rows runs
        // 2n measure and layout passes.
        for (int i = 0; i < count(rv); i++) {
            texts.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        // A missing id fails the test here instead of with a NullPointerException on the click.
        assertNotNull(view);
        view.performClick();
    }

    /** Clicks the item with this text in the dialog or bottom sheet shown last. */
    static void choose(String text) {
        // The dialog may appear only after asynchronous work, so this waits until the latest
        // dialog is showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the whole decor view, which also covers bottom sheets shown as dialogs.
        View item = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no item " + text, item);
        item.performClick();
        // Runs the main looper's queued tasks so the click's effects happen before the caller
        // checks them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Matches the full text exactly, case included.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order; the first match found is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Google's map renderer can't draw here: this stands in for it in the tests. getMapAsync is
     * held, and ready() answers it with a map that records the markers the app adds and lets the
     * test tap one, as the renderer would report a tap.
     */
    @Implements(SupportMapFragment.class)
    public static class MapRenderer {
        /**
         * Static, so every shadowed map fragment adds its callback here until ready() takes them
         * all.
         */
        static final List<OnMapReadyCallback> pending = new ArrayList<>();

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            // The callback is held and not answered, so the app's onMapReady runs only when the
            // test calls ready().
            pending.add(callback);
        }

        /** One map per waiting screen; returns the one that shows a marker with this title. */
        static Map ready(String title) {
            // Each factory is given a proxy that answers any call with the called method's name
            // wrapped in ObjectWrapper.
            BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi.class, (m, a) -> ObjectWrapper.wrap(m.getName())));
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (m, a) -> ObjectWrapper.wrap(m.getName())));
            Map found = null;
            // Copied and cleared before the callbacks run, so a callback that asks for another map
            // adds to a fresh list instead of changing the one being iterated.
            List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
            pending.clear();
            for (OnMapReadyCallback callback : callbacks) {
                Map map = new Map();
                callback.onMapReady(map.googleMap);
                // If several maps show the title, the last one answered is returned.
                if (map.titles.contains(title)) {
                    found = map;
                }
            }
            assertNotNull("no map shows " + title, found);
            return found;
        }

        static class Map {
            /**
             * Titles are kept in the order the app added the markers.
             */
            final List<String> titles = new ArrayList<>();
            /** What the app set with setOnMarkerClickListener, as the renderer holds it. */
            Object markerClickListener;
            /**
             * Only addMarker, setOnMarkerClickListener and getUiSettings are answered; any other
             * delegate call returns null, or a zero value for primitives through proxy.
             */
            final GoogleMap googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, (m, a) -> {
                switch (m.getName()) {
                    case "addMarker":
                        String title = ((MarkerOptions) a[0]).getTitle();
                        titles.add(title);
                        // Each call builds a new marker proxy; nothing ties it to the options
                        // except the title.
                        return marker(title);
                    case "setOnMarkerClickListener":
                        markerClickListener = a[0];
                        return null;
                    case "getUiSettings":
                        // A settings proxy that ignores every call, so the app can change UI
                        // settings without effect.
                        return proxy(IUiSettingsDelegate.class, (m2, a2) -> null);
                    default:
                        return null;
                }
            }));

            void tap(String title) {
                // Calls zzb on the stored listener with a marker that reports the given title, as
                // a tap on that marker would.
                try {
                    ((com.google.android.gms.maps.internal.zzat) markerClickListener)
                            .zzb((com.google.android.gms.internal.maps.zzx) marker(title));
                } catch (android.os.RemoteException e) {
                    // RemoteException is checked, so it is rethrown as an AssertionError to fail
                    // the test.
                    throw new AssertionError(e);
                }
                // Lets any work the listener posted to the main looper run before the card is
                // checked.
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }

            private static Object marker(String title) {
                // Any method returning String answers the title; all other methods get null or a
                // zero value.
                return proxy(com.google.android.gms.internal.maps.zzx.class, (m, a) -> m.getReturnType() == String.class ? title : null);
            }
        }

        interface Answer {
            /**
             * Receives the invoked method and its arguments; the arguments are null for a
             * no-argument call.
             */
            Object answer(java.lang.reflect.Method method, Object[] args);
        }

        /** An implementation of the renderer's interface: primitives get their zero value. */
        @SuppressWarnings("unchecked")
        static <T> T proxy(Class<T> type, Answer answer) {
            return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
                Object value = answer.answer(m, a);
                // A Proxy handler that returns null for a primitive return type makes the call
                // throw NullPointerException, so nulls are replaced, with false for boolean.
                if (value == null && m.getReturnType() == boolean.class) {
                    return false;
                } else if (value == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class) {
                    // float, double and long get a zero of their own type; other primitives get
                    // int 0.
                    return m.getReturnType() == float.class ? 0f : m.getReturnType() == double.class ? 0d : m.getReturnType() == long.class ? 0L : 0;
                }
                return value;
            });
        }
    }

    static String text(Activity activity, int id) {
        // Casts without checking, so the id must name a TextView in that activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
