/*
 * Robolectric tests that drive the app's community-resource screens against an in-process backend
 * and check both what the screens show and what the backend stores. Each test seeds resources
 * straight into `backend.communities` under the store lock, signs in through `Screens`, moves from
 * screen to screen with `click` and `next`, and waits on conditions because lists and answers
 * arrive asynchronously. The web form for adding and editing cannot run in Robolectric's WebView,
 * so tests fetch or post it over HTTP, pull the `app.jsHandler` argument out of the returned page,
 * and call the activity's JavaScript interface by reflection. State shared between tests, the
 * backend maps and the list screen's static filter fields, is reset in `clearResources`. `row` and
 * `names` force a layout so the RecyclerView binds the rows they read.
 */
package com.prinobex;

import static com.prinobex.Screens.click;
import static com.prinobex.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinobex.activity.ChangeLocationActivity;
import com.prinobex.activity.CommunityResourceClaimActivity;
import com.prinobex.activity.CommunityResourceInfoActivity;
import com.prinobex.activity.CreateCommunityActivity;
import com.prinobex.activity.CreatedCommunityResourcesActivity;
import com.prinobex.activity.FiltersCommunityActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.ProfileActivity;
import com.prinobex.activity.ProfileActivityActivity;
import com.prinobex.activity.TermsActivity;
import com.prinobex.common.Preferences;
import com.prinobex.fragment.FeedFragment;
import com.prinobex.fragment.MainCommunityFragment;
import com.prinobex.fragment.MyCommunityFragment;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.Store;

/** Community resource jobs from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * The backend every test talks to; its community and claim maps are emptied before each test,
     * and some tests clear its sessions to end the signed-in user's session.
     */
    private final BackendServer backend = Backend.get();

    @Before
    public void clearResources() {
        // Every direct change to the backend's maps in this class holds this same lock.
        synchronized (backend.store) {
            backend.communities.communities.clear();
            backend.communities.claims.clear();
        }
        // The list screen keeps its filter in static fields; each test starts from the defaults.
        CreatedCommunityResourcesActivity.str_radius = "160.934";
        CreatedCommunityResourcesActivity.str_sort_by = "asc";
        CreatedCommunityResourcesActivity.str_max = "1";
    }

    @Test
    public void browseFindsACategorysResourcesAndFiltersThemByRadiusAndOrder() {
        // Three Food resources, one of them online only, and a Clothes one that must stay out of
        // the Food list at grid position 2.
        seed("", "Harbor Pantry", "Food", "02139", "0");
        seed("", "Empire Kitchen", "Food", "10001", "0");
        seed("", "Food Line Online", "Food", "", "1");
        seed("", "Coat Closet", "Clothes", "02108", "0");
        HomeActivity home = Screens.signIn("browse@example.com");

        CreatedCommunityResourcesActivity list = openCategory(home, 2);
        RecyclerView rv = list.findViewById(R.id.rvCommunityResources);
        Backend.waitFor(() -> rv.getAdapter() != null);
        // With the defaults set in `clearResources`, all three Food resources show, in ascending
        // name order.
        assertEquals(List.of("Empire Kitchen", "Food Line Online", "Harbor Pantry"), names(rv));

        click(list, R.id.imgFilter);
        FiltersCommunityActivity filters = next(list, FiltersCommunityActivity.class);
        IndicatorSeekBar radius = filters.findViewById(R.id.indicatorSeekBar5);
        // The `IndicatorSeekBar` wraps a plain `SeekBar` at child index 1, and its listener is
        // what the filter screen reads.
        SeekBar bar = (SeekBar) radius.getChildAt(1);
        // The listener is fired directly with progress 50 and `fromUser` true, as a drag to that
        // point would fire it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        click(filters, R.id.llZToA);
        // The location comes from ChangeLocationActivity's map, which can't render here: the
        // screen is followed to its start and its answer handed back as it would give it.
        LocationManager location = filters.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(filters, R.id.llChangeMap);
        // The started intent is taken here and the same object passed to `receiveResult`, so
        // Robolectric can match the result to the request that started it.
        Intent pick = shadowOf(filters).getNextStartedActivityForResult().intent;
        assertEquals(ChangeLocationActivity.class.getName(), pick.getComponent().getClassName());
        // The coordinates go back as strings under "latitude" and "longitude", the extras the
        // filter screen reads.
        shadowOf(filters).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("latitude", "42.3647").putExtra("longitude", "-71.1042"));
        click(filters, R.id.btnSaveFilters);
        Screens.deliverResult(list, filters);

        // From the chosen point with the smaller radius, Empire Kitchen drops out while the
        // online-only resource stays; Z-to-A order then puts Harbor before Food Line.
        Backend.waitFor(() -> names(rv).size() == 2);
        assertEquals(List.of("Harbor Pantry", "Food Line Online"), names(rv));
        // The picked latitude is also kept in preferences, so it outlives the filter screen.
        assertEquals("42.3647", Preferences.GetValues("Common_Filter_community_str_latitude"));

        // The lowercase "harbor" still matches "Harbor Pantry", so the search ignores case.
        Screens.type(list, R.id.editSearch, "harbor");
        Backend.waitFor(() -> names(rv).equals(List.of("Harbor Pantry")));
    }

    @Test
    public void theTypedSearchStillNarrowsTheListAfterANewFilter() {
        seed("", "Harbor Pantry", "Food", "02139", "0");
        seed("", "Empire Kitchen", "Food", "10001", "0");
        HomeActivity home = Screens.signIn("browse2@example.com");
        CreatedCommunityResourcesActivity list = openCategory(home, 2);
        RecyclerView rv = list.findViewById(R.id.rvCommunityResources);
        Backend.waitFor(() -> rv.getAdapter() != null);
        Screens.type(list, R.id.editSearch, "harbor");
        Backend.waitFor(() -> names(rv).equals(List.of("Harbor Pantry")));

        // The current adapter is kept so the wait below can demand a new one; without that check
        // the old, already narrowed list would pass at once.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        click(list, R.id.imgFilter);
        FiltersCommunityActivity filters = next(list, FiltersCommunityActivity.class);
        click(filters, R.id.llZToA);
        click(filters, R.id.btnSaveFilters);
        Screens.deliverResult(list, filters);
        Backend.waitFor(() -> rv.getAdapter() != before && names(rv).equals(List.of("Harbor Pantry")));
    }

    @Test
    public void aCategoryWithNothingNearbyExplainsWhy() {
        seed("", "Empire Kitchen", "Food", "10001", "0");
        HomeActivity home = Screens.signIn("empty@example.com");
        // Both values are stored before the category opens, so the list's first load uses them;
        // 80.4672 is 50 × 1.609344, which is why the message is expected to read 50 mile.
        Preferences.SetValues("Common_Filter_community_str_radius", "80.4672");
        Preferences.SetValues("Common_Filter_community_str_max", "0");
        CreatedCommunityResourcesActivity list = openCategory(home, 2);
        TextView message = list.findViewById(R.id.tvNoCommunityFound);
        // All three conditions are polled together, because the empty state is only complete once
        // the message is filled in and the list is hidden.
        Backend.waitFor(() -> list.findViewById(R.id.rlNoCommunityFound).getVisibility() == View.VISIBLE
                && message.getText().toString().contains("50 mile")
                && list.findViewById(R.id.rvCommunityResources).getVisibility() == View.GONE);
    }

    @Test
    public void resourceInfoCallsOpensTheMapAndTheWebsite() {
        // The extra varargs are key/value pairs added to the stored fields; the returned map also
        // carries the `lat` the backend assigned.
        Map<String, Object> pantry = seed("", "Harbor Pantry", "Food", "02139", "0", "compny_phone", "6175550100",
                "community_website", "harborpantry.example.org");
        CommunityResourceInfoActivity info = openResource(Screens.signIn("info@example.com"), 2, 0);
        assertEquals("Harbor Pantry", ((TextView) info.findViewById(R.id.tvCommunityName)).getText().toString());

        click(info, R.id.tvCommunityAddress);
        Intent map = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The expected prefix is built from the stored latitude parsed as a float, so it matches
        // the float's string form in the map link.
        assertTrue(map.getDataString().startsWith("http://maps.google.com/maps?q=loc:" + Float.parseFloat((String) pantry.get("lat"))));

        click(info, R.id.tvLocationWebSite);
        assertEquals("http://harborpantry.example.org", shadowOf(info).getNextStartedActivity().getDataString());

        TextView phone = info.findViewById(R.id.tvCompanyPhone);
        clickLink(phone);
        // Tapping the phone link asks for confirmation first; the call only starts once that
        // dialog is accepted.
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        Screens.confirmDialog();
        Backend.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The stored digits 6175550100 come back formatted as (617) 555-0100; `Uri.decode` undoes
        // the percent-encoding of the spaces and brackets.
        assertEquals("tel:(617) 555-0100", Uri.decode(call.getDataString()));
    }

    @Test
    public void addingAResourceGoesThroughTheBackendsWebForm() throws Exception {
        HomeActivity home = Screens.signIn("maker@example.com");
        String userId = Preferences.GetValues("UserID");
        // `bottomNavigationView` is static on `HomeActivity`, so selecting the community tab needs
        // no reference to the activity.
        HomeActivity.bottomNavigationView.setSelectedItemId(R.id.BtnCommunity);
        Backend.waitFor(() -> fragment(home, MainCommunityFragment.class) != null);
        fragment(home, MainCommunityFragment.class).getView().findViewById(R.id.imgAdd).performClick();
        CreateCommunityActivity create = next(home, CreateCommunityActivity.class);

        String url = shadowOf((WebView) create.findViewById(R.id.webview)).getLastLoadedUrl();
        // A new resource's form URL carries only the signed-in user's id, with no `community_id`.
        assertEquals(backend.baseUrl + "Community_App?user_id=" + userId, url);
        // Fetching the same URL checks that the backend really serves a form that posts back to
        // `Community_App`.
        assertTrue(http(url, null).contains("<form method=\"post\" action=\"Community_App\""));
        // Robolectric's WebView runs no page: the form is sent as the page would send it, and the
        // page's answer handed to the app's bridge.
        String answer = submit("save", "1", "user_id", userId, "community_id", "", "compny_name", "Harbor Pantry",
                "category", "Food", "street_adres", "1 Main St", "city", "Cambridge", "state", "MA", "zip", "02139");
        bridge(create, answer);

        assertEquals("Your community resource has been added.", Screens.dialogMessage());
        Screens.confirmDialog();
        Backend.waitFor(create::isFinishing);
        // `clearResources` left the map empty, so its only value is the resource just added.
        Map<String, Object> saved = backend.communities.communities.values().iterator().next();
        assertEquals(userId, saved.get("user_id"));
        // The backend gave the resource a latitude from zip 02139: the same 42.3647 used as the
        // filter point in the first test.
        assertEquals("42.3647", saved.get("lat"));
    }

    @Test
    public void theOwnerEditsTheirResourceThroughTheSameForm() throws Exception {
        Store.User me = Screens.user("editor@example.com");
        String id = (String) seed(me.id, "Harbor Pantry", "Food", "02139", "0").get("id");
        CommunityResourceInfoActivity info = openResource(Screens.signIn("editor@example.com"), 2, 0);
        click(info, R.id.imgEdit);
        // The intent is only peeked here, so it can be matched later when the edit screen's result
        // is handed back to `info`.
        Intent toEdit = shadowOf(info).peekNextStartedActivity();
        CreateCommunityActivity edit = next(info, CreateCommunityActivity.class);

        String url = shadowOf((WebView) edit.findViewById(R.id.webview)).getLastLoadedUrl();
        // Editing loads the same form with the resource's id added, and the page comes back filled
        // in with the stored name.
        assertEquals(backend.baseUrl + "Community_App?user_id=" + me.id + "&community_id=" + id, url);
        assertTrue(http(url, null).contains("name=\"compny_name\" value=\"Harbor Pantry\""));
        bridge(edit, submit("save", "1", "user_id", me.id, "community_id", id, "compny_name", "Harbor Food Pantry",
                "category", "Food", "zip", "02139"));
        assertEquals("Your community resource has been updated.", Screens.dialogMessage());
        Screens.confirmDialog();
        Backend.waitFor(edit::isFinishing);
        // The edit screen's result is passed back to the info screen by hand, and the info screen
        // closes on it.
        shadowOf(info).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Backend.waitFor(info::isFinishing);
        assertEquals("Harbor Food Pantry", backend.communities.communities.get(id).get("compny_name"));
    }

    @Test
    public void theFormRefusesAResourceWithoutANameAndTheScreenStays() throws Exception {
        Screens.signIn("careless@example.com");
        String userId = Preferences.GetValues("UserID");
        CreateCommunityActivity create = Screens.launch(CreateCommunityActivity.class, new Intent());
        // A name that is only a space is refused as missing, as the dialog text asserted below
        // shows.
        bridge(create, submit("save", "1", "user_id", userId, "community_id", "", "compny_name", " ",
                "category", "Food", "zip", "02139"));
        assertEquals("Please enter the name of the resource.", Screens.dialogMessage());
        // The screen stays open and nothing is stored, so the user can correct the form.
        assertFalse(create.isFinishing());
        assertTrue(backend.communities.communities.isEmpty());
    }

    @Test
    public void claimingUploadsTheChosenDocument() throws Exception {
        seed("", "Harbor Pantry", "Food", "02139", "0");
        CommunityResourceInfoActivity info = openResource(Screens.signIn("claimer@example.com"), 2, 0);
        // The resource was seeded with an empty owner, so the signed-in user is not its owner and
        // is offered the claim button.
        assertEquals(View.VISIBLE, info.findViewById(R.id.llBtnClaimThisBusiness).getVisibility());
        click(info, R.id.btnClaimThisBusiness);
        // Peeked, not taken, so the same intent can return the claim screen's result to `info` and
        // later relaunch the claim screen.
        Intent toClaim = shadowOf(info).peekNextStartedActivity();
        CommunityResourceClaimActivity claim = next(info, CommunityResourceClaimActivity.class);
        assertTrue(FeedTest.text(claim, R.id.tvCommunityName).contains(" Harbor Pantry "));

        clickLink(claim.findViewById(R.id.tvSecond));
        assertEquals(TermsActivity.class.getName(), shadowOf(claim).getNextStartedActivity().getComponent().getClassName());

        // Submitting before a document is chosen only shows the alert.
        click(claim, R.id.btnSubmit);
        assertEquals(claim.getString(R.string.alert_select_claim_doc), Screens.dialogMessage());

        click(claim, R.id.rlUploadFile);
        // The chooser may start after the click returns, so the wait polls until it does.
        Backend.waitFor(() -> Intent.ACTION_CHOOSER.equals(shadowOf(claim).peekNextStartedActivityForResult().intent.getAction()));
        Intent chooser = shadowOf(claim).getNextStartedActivityForResult().intent;
        // The chooser wraps an `ACTION_OPEN_DOCUMENT` intent, found under `EXTRA_INTENT`.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File proof = new File(claim.getCacheDir(), "licence.pdf");
        // A real file in the app's cache dir gives the screen a readable `file:` URI to upload and
        // a name to show.
        Files.write(proof.toPath(), "%PDF-1.4 licence".getBytes(StandardCharsets.UTF_8));
        shadowOf(claim).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        assertEquals("licence.pdf", ((TextView) claim.findViewById(R.id.tvUploadFile)).getText().toString());

        click(claim, R.id.btnSubmit);
        Backend.waitFor(() -> "Thank you. We will review your document and let you know.".equals(Screens.dialogMessage()));
        Screens.confirmDialog();
        Backend.waitFor(claim::isFinishing);
        shadowOf(info).receiveResult(toClaim, shadowOf(claim).getResultCode(), shadowOf(claim).getResultIntent());
        Backend.waitFor(info::isFinishing);
        // The field name and the "pending" value are checked exactly as the backend stores them.
        assertEquals("pending", backend.communities.communities.values().iterator().next().get("cliam_community_status"));
        // The claim is recorded against the user who submitted it.
        assertEquals(Preferences.GetValues("UserID"), backend.communities.claims.get(0).userId);

        // A session that has ended signs the user out of the claim screen.
        CommunityResourceClaimActivity again = Screens.launch(CommunityResourceClaimActivity.class, toClaim);
        click(again, R.id.rlUploadFile);
        Backend.waitFor(() -> shadowOf(again).peekNextStartedActivityForResult() != null);
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        // Clearing the sessions after the file is chosen makes the next submit run with a token
        // the backend no longer knows.
        synchronized (backend.store) {
            backend.store.sessions.clear();
        }
        click(again, R.id.btnSubmit);
        Backend.waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The stored login flag is emptied when the app signs the user out.
        assertEquals("", Preferences.GetValues("ISLOGIN"));
    }

    @Test
    public void myCommunitiesListsTheResourcesIOwnAndIDeleteOne() {
        Store.User me = Screens.user("owner@example.com");
        seed(me.id, "Harbor Pantry", "Food", "02139", "0");
        seed("", "Empire Kitchen", "Food", "10001", "0");
        HomeActivity home = Screens.signIn("owner@example.com");

        // `imgProfile` is static on `FeedFragment`, so the profile opens without looking the
        // fragment up.
        FeedFragment.imgProfile.performClick();
        ProfileActivity profile = next(home, ProfileActivity.class);
        Backend.waitFor(() -> profile.findViewById(R.id.llCommunity).getVisibility() == View.VISIBLE);
        click(profile, R.id.llCommunity);
        ProfileActivityActivity mine = next(profile, ProfileActivityActivity.class);
        Backend.waitFor(() -> fragment(mine, MyCommunityFragment.class) != null);
        RecyclerView rv = fragment(mine, MyCommunityFragment.class).getView().findViewById(R.id.rvCommunity);
        Backend.waitFor(() -> rv.getAdapter() != null);
        // Only the resource owned by the signed-in user is listed; Empire Kitchen belongs to no
        // one.
        assertEquals(List.of("Harbor Pantry"), names(rv));

        row(rv, 0).findViewById(R.id.llMain).performClick();
        CommunityResourceInfoActivity info = next(mine, CommunityResourceInfoActivity.class);
        // The owner sees the edit control on their own resource.
        assertEquals(View.VISIBLE, info.findViewById(R.id.imgEdit).getVisibility());
        click(info, R.id.imgDelete);
        Screens.confirmDialog();
        Backend.waitFor(info::isFinishing);
        // Only the owner's resource is deleted; Empire Kitchen remains.
        assertEquals(1, backend.communities.communities.size());
    }

    @Test
    public void aSessionThatEndsWhileILeaveMyCommunitiesStillSignsMeOut() {
        seed(Screens.user("leaver@example.com").id, "Harbor Pantry", "Food", "02139", "0");
        ProfileActivity profile = ProfileTest.openProfile(Screens.signIn("leaver@example.com"));
        Backend.waitFor(() -> profile.findViewById(R.id.llCommunity).getVisibility() == View.VISIBLE);
        click(profile, R.id.llCommunity);
        ActivityController<ProfileActivityActivity> mine;
        // The list's answer comes only once the user has gone back and the screen is gone.
        synchronized (backend.store) {
            // The store lock is held for the whole block, so the list request cannot be answered
            // until after `destroy`; clearing the sessions first makes that answer a signed-out
            // one.
            backend.store.sessions.clear();
            mine = Robolectric.buildActivity(ProfileActivityActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
            mine.get().onBackPressed();
            mine.pause().stop().destroy();
        }
        // Even destroyed, the screen still starts `MainActivity` once the answer arrives.
        Backend.waitFor(() -> shadowOf(mine.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(mine.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheOwnerMayDeleteOrEdit() throws Exception {
        Store.User owner = Screens.user("keeper@example.com");
        Store.User other = Screens.user("stranger@example.com");
        String id = (String) seed(owner.id, "Harbor Pantry", "Food", "02139", "0").get("id");
        String token;
        synchronized (backend.store) {
            // A valid session for the stranger, so the refusals below come from the ownership
            // check rather than a missing sign-in.
            token = backend.store.newSession(other);
        }
        String answer = http(backend.baseUrl + "deleteCommunity", "Bearer " + token, "user_id", other.id, "community_id", id);
        // The answer is passed as the message so a failure shows what the backend said.
        assertTrue(answer, answer.contains("Only the owner can delete this community resource."));
        assertTrue(http(backend.baseUrl + "Community_App?user_id=" + other.id + "&community_id=" + id, null)
                .contains("Only the owner can edit this community resource."));
        // The refused delete left the resource in place.
        assertEquals(1, backend.communities.communities.size());
    }

    /** A resource as the web form stores it; zip "" with online "1" makes it online only. */
    private Map<String, Object> seed(String ownerId, String name, String category, String zip, String online, String... more) {
        // A `LinkedHashMap` keeps the fields in the order they are put, with later extras
        // overriding defaults of the same key.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("compny_name", name);
        fields.put("category", category);
        fields.put("zip", zip);
        // A resource without a zip gets no street either, which together with online "1" makes it
        // online only.
        fields.put("street_adres", zip.isEmpty() ? "" : "1 Main St");
        fields.put("is_online_community", online);
        // `more` must hold key/value pairs; an odd count throws `ArrayIndexOutOfBoundsException`
        // on the last key.
        for (int i = 0; i < more.length; i += 2) {
            fields.put(more[i], more[i + 1]);
        }
        synchronized (backend.store) {
            // An empty second argument saves a new resource; the returned map includes the `id`
            // and `lat` the tests read back.
            return backend.communities.save(ownerId, "", fields);
        }
    }

    /** Home's community tab, then the category at this position of its grid. */
    private static CreatedCommunityResourcesActivity openCategory(HomeActivity home, int position) {
        // Selecting the tab creates `MainCommunityFragment`, and the wait lets its view exist
        // before the grid is read.
        HomeActivity.bottomNavigationView.setSelectedItemId(R.id.BtnCommunity);
        Backend.waitFor(() -> fragment(home, MainCommunityFragment.class) != null);
        RecyclerView grid = fragment(home, MainCommunityFragment.class).getView().findViewById(R.id.rvCommunity);
        row(grid, position).findViewById(R.id.llMain).performClick();
        return next(home, CreatedCommunityResourcesActivity.class);
    }

    /**
     * `category` is a position in the community grid and `position` a row in that category's list;
     * the list must have its adapter before a row can be bound.
     */
    private static CommunityResourceInfoActivity openResource(HomeActivity home, int category, int position) {
        CreatedCommunityResourcesActivity list = openCategory(home, category);
        RecyclerView rv = list.findViewById(R.id.rvCommunityResources);
        Backend.waitFor(() -> rv.getAdapter() != null);
        row(rv, position).findViewById(R.id.llMain).performClick();
        return next(list, CommunityResourceInfoActivity.class);
    }

    /**
     * Returns the first fragment of the type that already has a view; null until then, which the
     * callers' waits poll on.
     */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View row(RecyclerView rv, int position) {
        // The RecyclerView binds no rows until it is measured and laid out; a fixed 1080 by 1920
        // size does that without a window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // A position that is not laid out within that size has no holder, and this line then
        // throws `NullPointerException`.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names the list shows, top to bottom; none while it is hidden. */
    private static List<String> names(RecyclerView rv) {
        // Reads each row through `row`, so the names follow the adapter's order, which is the
        // on-screen order.
        List<String> names = new ArrayList<>();
        if (rv.getVisibility() != View.VISIBLE || rv.getAdapter() == null) {
            return names;
        }
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(rv, i).findViewById(R.id.tvCommunityName)).getText().toString());
        }
        return names;
    }

    private static void clickLink(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        // Clicks the first clickable span in the text; text with no span throws
        // `ArrayIndexOutOfBoundsException`.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
    }

    /** Posts the web form's fields as the page would and returns the answer it gives the app. */
    private String submit(String... fields) throws Exception {
        // Posts the fields to `Community_App`, the form's own action, with no authorization
        // header.
        String page = http(backend.baseUrl + "Community_App", null, fields);
        // The non-greedy group captures the quoted JavaScript string passed to `app.jsHandler`,
        // escapes included.
        Matcher m = Pattern.compile("app\\.jsHandler\\((\".*?\")\\);").matcher(page);
        assertTrue(page, m.find());
        // Gson reads that literal as a JSON string, undoing its escapes to give the text the app
        // would receive.
        return new Gson().fromJson(m.group(1), String.class);
    }

    /** What the page's script does with its answer: app.jsHandler(answer). */
    private static void bridge(CreateCommunityActivity create, String answer) throws Exception {
        // The object registered under the name "app" is the bridge the page calls; it is invoked
        // by reflection because its class is the app's own.
        Object app = shadowOf((WebView) create.findViewById(R.id.webview)).getJavascriptInterface("app");
        app.getClass().getMethod("jsHandler", String.class).invoke(app, answer);
    }

    /** A GET (no fields) or a form POST to the backend; returns the body. */
    private static String http(String url, String authorization, String... fields) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (authorization != null) {
            c.setRequestProperty("Authorization", authorization);
        }
        // Without fields the request stays a GET; with fields, `setDoOutput` turns it into a POST
        // of the encoded form.
        if (fields.length > 0) {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                // Keys and values are URL-encoded separately and joined as `k=v&k=v`.
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // `getInputStream` throws `IOException` on an error status, so callers only see bodies
        // from successful answers.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        }
    }
}
