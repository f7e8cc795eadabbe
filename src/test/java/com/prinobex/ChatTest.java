/*
 * Drives chat and messaging flows end to end under Robolectric: users and groups are created
 * through the Screens and GroupTest helpers, one user signs in and works the UI, and the other
 * side acts by calling backend routes directly or by writing to the realtime database. Checks
 * cover both the screens (recycler rows, visibility, dialogs) and backend state: realtime database
 * values fetched by read(), recorded pushes and conversation records. Every wait goes through
 * Backend.waitFor, which idles the main looper so Retrofit callbacks and database listeners run
 * before each check.
 */
package com.prinobex;

import static com.prinobex.GroupTest.call;
import static com.prinobex.GroupTest.contains;
import static com.prinobex.GroupTest.row;
import static com.prinobex.Screens.click;
import static com.prinobex.Screens.next;
import static com.prinobex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.prinobex.activity.ChatUserToGroupActivity;
import com.prinobex.activity.ChatUserToUserActivity;
import com.prinobex.activity.CreatedGpInfoActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.PrivateMessageActivity;
import com.prinobex.activity.PrivateMutipleMessageActivity;
import com.prinobex.common.Constants;
import com.prinobex.fragment.ChatFragment;
import com.prinobex.fragment.GroupsChatFragment;
import com.prinobex.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.GroupRoutes;
import backend.MessageRoutes;
import backend.Store;

/** Chat and message jobs from the app's start; the other user's side is written through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Initialised per test instance, so each test gets the server Backend.get() started for its
     * own Application; that call also clears the realtime database and points the app's API URL at
     * the server.
     */
    private final BackendServer backend = Backend.get();

    @Test
    public void groupChatSendsTextAndShowsTheOthers() {
        Store.User ben = Screens.user("ben.g7@example.com");
        Store.User ann = Screens.user("ann.g7@example.com");
        GroupRoutes.Group group = GroupTest.seed("Chatters", "public", ben, ann);
        ChatUserToGroupActivity chat = openGroupChat(Screens.signIn(ann.email));
        // Root of this group's data in the realtime database; messages, presence and read counts
        // all hang under it.
        String base = "Groups/" + group.id + "/";
        // Opening the chat marks the signed-in member online, stored as the string "1" rather than
        // a number.
        assertEquals("1", read(base + "User_Details/is_online_" + ann.id));

        type(chat, R.id.editSms, "Hello group");
        click(chat, R.id.txtPost);
        RecyclerView messages = chat.findViewById(R.id.rvChat);
        // The adapter is set only once the messages load, so it is checked for null before its
        // count is read.
        Backend.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertTrue(contains(row(messages, 0), "Hello group"));
        // only() asserts exactly one child under Messages, so the post was written once, and
        // returns that message's fields.
        assertEquals("Hello group", only(read(base + "Messages")).get(Constants.MESSAGES_MESSAGE));
        // Ben is away: he gets a push and one unread message.
        Backend.waitFor(() -> !pushes(ben).isEmpty());
        assertEquals("Hello group", pushes(ben).get(0).message);
        assertEquals(group.id, pushes(ben).get(0).groupId);
        // The unread count is a string under the group's User_Details, keyed by the away member's
        // id.
        Backend.waitFor(() -> "1".equals(read(base + "User_Details/read_count_" + ben.id)));

        // Ben's app writes his answer.
        Map<String, Object> answer = new HashMap<>();
        answer.put(Constants.MESSAGES_U_ID, ben.id);
        answer.put(Constants.MESSAGES_USER_F_NAME, ben.fname);
        answer.put(Constants.MESSAGES_USER_L_NAME, ben.lname);
        answer.put(Constants.MESSAGES_USER_PROFILE_URL, "");
        answer.put(Constants.MESSAGES_MESSAGE, "Hi Ann");
        answer.put(Constants.MESSAGES_TYPE, "message");
        answer.put(Constants.MESSAGES_IMAGE_URL, "");
        answer.put(Constants.MESSAGES_DATE, System.currentTimeMillis());
        // push() adds the entry under a new unique key; the open chat's listener then adds it as
        // the second row.
        FirebaseDatabase.getInstance().getReference(base + "Messages").push().setValue(answer);
        Backend.waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertTrue(contains(row(messages, 1), "Hi Ann"));
    }

    @Test
    public void groupChatSendsAnImage() throws Exception {
        Store.User ben = Screens.user("ben.g7i@example.com");
        Store.User ann = Screens.user("ann.g7i@example.com");
        GroupRoutes.Group group = GroupTest.seed("Photo Club", "public", ben, ann);
        ChatUserToGroupActivity chat = openGroupChat(Screens.signIn(ann.email));
        click(chat, R.id.imgCamera);
        // The camera button opens a dialog fragment tagged "dialog"; it is added asynchronously,
        // so the test waits for it.
        Backend.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        GroupTest.clickText(((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("dialog")).getView(),
                chat.getString(R.string.chooes_pohoto));
        // Choosing a photo starts an activity for result; answering it with a local picture file
        // stands for the gallery pick and shows the llImageView preview.
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(GroupTest.picture(chat))));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.llImageView).getVisibility());

        click(chat, R.id.ivSendImage);
        String path = "Groups/" + group.id + "/Messages";
        // The Messages node reads as null until the send lands.
        Backend.waitFor(() -> read(path) != null);
        Map<?, ?> message = only(read(path));
        assertEquals("image", message.get(Constants.MESSAGES_TYPE));
        // The stored image URL contains the group message images folder constant, showing the file
        // went to that folder.
        assertTrue(String.valueOf(message.get(Constants.MESSAGES_IMAGE_URL)).contains(Constants.FIREBASE_GROUP_MESSAGE_IMAGES));
    }

    @Test
    public void aMemberMutedInTheOpenChatCannotPostUntilUnmuted() {
        Store.User ben = Screens.user("ben.mute@example.com");
        Store.User ann = Screens.user("ann.mute@example.com");
        GroupRoutes.Group group = GroupTest.seed("Quiet Room", "public", ben, ann);
        ChatUserToGroupActivity chat = openGroupChat(Screens.signIn(ann.email));
        // The message bar flMessage is shown while the member may post.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.flMessage).getVisibility());

        // The same muteGroupMember call, made twice by the other member, first mutes and then
        // unmutes; each time the open chat reacts by hiding, then showing, flMessage.
        assertEquals("1", call("muteGroupMember", ben, "group_id", group.id, "member_id", ann.id).get("ResponseCode").getAsString());
        Backend.waitFor(() -> chat.findViewById(R.id.flMessage).getVisibility() == View.GONE);
        assertEquals("1", call("muteGroupMember", ben, "group_id", group.id, "member_id", ann.id).get("ResponseCode").getAsString());
        Backend.waitFor(() -> chat.findViewById(R.id.flMessage).getVisibility() == View.VISIBLE);
        // The group changed: the chat reloads its members (groupMembetDetails) and lowers the flag.
        Backend.waitFor(() -> "0".equals(read("BadgeCounter/" + ann.id + "/is_group_new_msg")));
    }

    @Test
    public void aMemberWhoTurnedGroupPushesOffGetsNone() {
        Store.User ben = Screens.user("ben.push@example.com");
        Store.User ann = Screens.user("ann.push@example.com");
        GroupRoutes.Group group = GroupTest.seed("Push Club", "public", ben, ann);
        // Settings are changed under the store's lock, the same lock pushes() takes when reading
        // backend state.
        synchronized (backend.store) {
            // A grp_msg of "0" in the member's settings turns group pushes off for him.
            backend.settings.settings.computeIfAbsent(ben.id, k -> new HashMap<>()).put("grp_msg", "0");
        }
        call("groupDevicePush", ann, "memberIds", ben.id, "groupMsg", "1", "title", "Ann sent a message", "group_id", group.id,
                "msg", "Hello", "type", "group", "env", "prod");
        // The push is still recorded once, but with sent false.
        assertEquals(1, pushes(ben).size());
        assertTrue(!pushes(ben).get(0).sent);
        // The message still counts as unread for him.
        assertEquals("1", call("getPrivateMsg", ben).get("groupmsgCount").getAsString());
    }

    @Test
    public void inboxListsConversationsAndGroupChats() {
        Store.User ben = Screens.user("ben.m3@example.com");
        Store.User ann = Screens.user("ann.m3@example.com");
        GroupTest.seed("Inbox Group", "public", ben, ann);
        // The conversation exists before sign-in, so the inbox shows it on its first load.
        call("sendPrivateMsg", ben, "other_user_id", ann.id, "post_id", "", "subject", "Hello", "msg", "Can you help?", "url", "");
        HomeActivity home = Screens.signIn(ann.email);
        ChatFragment inbox = openInbox(home);
        RecyclerView conversations = GroupTest.page(inbox, MessageFragment.class).getView().findViewById(R.id.rvMessage);
        Backend.waitFor(() -> conversations.getAdapter().getItemCount() == 1);
        assertTrue(contains(row(conversations, 0), ben.fname));
        assertTrue(contains(row(conversations, 0), "Can you help?"));
        // The chat tab's badge is a static view on ChatFragment; "1" counts the one unread
        // conversation.
        assertEquals("1", ChatFragment.tvMessageBudge.getText().toString());

        row(conversations, 0).performClick();
        ChatUserToUserActivity chat = next(home, ChatUserToUserActivity.class);
        RecyclerView messages = chat.findViewById(R.id.rvChat);
        Backend.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertTrue(contains(row(messages, 0), "Can you help?"));
        // Back returns to the inbox so its group page can be chosen next.
        chat.onBackPressed();

        ((androidx.viewpager.widget.ViewPager) inbox.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        Backend.waitFor(() -> GroupTest.page(inbox, GroupsChatFragment.class) != null);
        RecyclerView groups = GroupTest.page(inbox, GroupsChatFragment.class).getView().findViewById(R.id.rvGroupsChat);
        Backend.waitFor(() -> groups.getAdapter().getItemCount() == 1);
        assertTrue(contains(row(groups, 0), "Inbox Group"));
        row(groups, 0).performClick();
        // next() fails unless tapping the group row started the group chat screen.
        next(home, ChatUserToGroupActivity.class);
    }

    @Test
    public void privateChatIsMirroredUnderBothUsers() {
        Store.User ben = Screens.user("ben.m2@example.com");
        Store.User ann = Screens.user("ann.m2@example.com");
        call("sendPrivateMsg", ben, "other_user_id", ann.id, "post_id", "", "subject", "Hello", "msg", "Lunch?", "url", "");
        // The backend's conversation record maps each user id to that user's own node key, so each
        // side keeps its own copy of the messages.
        MessageRoutes.Conversation conversation = conversation(ann, ben);
        String annNode = "PrivateMsg/" + conversation.nodes.get(ann.id) + "/Message";
        String benNode = "PrivateMsg/" + conversation.nodes.get(ben.id) + "/Message";
        ChatUserToUserActivity chat = openConversation(Screens.signIn(ann.email));
        RecyclerView messages = chat.findViewById(R.id.rvChat);

        type(chat, R.id.editSms, "Yes please");
        click(chat, R.id.txtPost);
        // Two rows: the message sent through sendPrivateMsg plus the one just typed.
        Backend.waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertTrue(contains(row(messages, 1), "Yes please"));
        assertTrue(texts(read(annNode)).contains("Yes please"));
        assertTrue(texts(read(benNode)).contains("Yes please"));
        // Ben is away: a push, and the conversation is unread for him.
        Backend.waitFor(() -> pushes(ben).size() == 1 && "Yes please".equals(conversation.lastMessage));
        // The unread count is kept per user id; only the away user's is checked here.
        assertEquals(1, (int) conversation.unread.get(ben.id));

        // Ben's app mirrors his reply under both nodes.
        Map<String, Object> reply = new HashMap<>();
        reply.put("sender_id", ben.id);
        reply.put("fname", ben.fname);
        reply.put("lname", ben.lname);
        reply.put("profile", "");
        reply.put("msg", "See you at noon");
        reply.put("type", "text");
        reply.put("url", "");
        reply.put("msg_time", System.currentTimeMillis());
        // Both nodes are written so each side's copy stays whole; the open chat listens on the
        // signed-in user's node and shows the reply as the third row.
        FirebaseDatabase.getInstance().getReference(benNode).push().setValue(reply);
        FirebaseDatabase.getInstance().getReference(annNode).push().setValue(reply);
        Backend.waitFor(() -> messages.getAdapter().getItemCount() == 3);
        assertTrue(contains(row(messages, 2), "See you at noon"));
    }

    @Test
    public void aDeletedThreadIsWrittenThroughTheServer() {
        Store.User ben = Screens.user("ben.del@example.com");
        Store.User ann = Screens.user("ann.del@example.com");
        call("sendPrivateMsg", ben, "other_user_id", ann.id, "post_id", "", "subject", "Hi", "msg", "Hello Ann", "url", "");
        MessageRoutes.Conversation conversation = conversation(ann, ben);
        ChatUserToUserActivity chat = openConversation(Screens.signIn(ann.email));
        // Deleting by the other user empties his inbox and marks the signed-in user's copy with
        // is_delete "1" in the realtime database.
        assertEquals("1", call("deletePrivateMsg", ben, "msg_id", conversation.id).get("ResponseCode").getAsString());
        assertEquals(0, call("getPrivateMsg", ben).getAsJsonArray("data").size());
        Backend.waitFor(() -> "1".equals(read("PrivateMsg/" + conversation.nodes.get(ann.id) + "/is_delete")));

        // Sending into the deleted thread still goes through the server: the last message updates
        // and the thread returns to the other user's inbox with that text.
        type(chat, R.id.editSms, "Are you there?");
        click(chat, R.id.txtPost);
        Backend.waitFor(() -> "Are you there?".equals(conversation.lastMessage));
        JsonObject inbox = call("getPrivateMsg", ben);
        assertEquals("Are you there?", inbox.getAsJsonArray("data").get(0).getAsJsonObject().get("LAST_MESSAGE").getAsString());
        assertTrue(texts(read("PrivateMsg/" + conversation.nodes.get(ben.id) + "/Message")).contains("Are you there?"));
    }

    @Test
    public void privateMessageToAPickedUser() {
        Store.User ben = Screens.user("ben.m1@example.com");
        Store.User ann = Screens.user("ann.m1@example.com");
        HomeActivity home = Screens.signIn(ann.email);
        ChatFragment inbox = openInbox(home);
        GroupTest.page(inbox, MessageFragment.class).getView().findViewById(R.id.tvNewMessage).performClick();
        PrivateMessageActivity picker = next(home, PrivateMessageActivity.class);
        RecyclerView users = picker.findViewById(R.id.rvPrivateMessage);
        // The first load lists ben too; the search's own answer replaces it.
        Backend.waitFor(() -> users.getAdapter() != null);
        // Kept so the wait below can tell the search's adapter apart from the first load's.
        RecyclerView.Adapter<?> firstLoad = users.getAdapter();
        GroupTest.searchUser(picker, ben.fname);
        // Waits for a new adapter object holding exactly one row with the searched name.
        Backend.waitFor(() -> users.getAdapter() != firstLoad && users.getAdapter().getItemCount() == 1 && contains(row(users, 0), ben.fname));
        // Tapping llMainDetails picks that user; Next then opens the compose screen for the pick.
        row(users, 0).findViewById(R.id.llMainDetails).performClick();
        click(picker, R.id.txtNext);
        // Back from the message screen, then Next again: still the one picked user.
        next(picker, PrivateMutipleMessageActivity.class).onBackPressed();
        click(picker, R.id.txtNext);

        PrivateMutipleMessageActivity compose = next(picker, PrivateMutipleMessageActivity.class);
        type(compose, R.id.etSubject, "Garden tools");
        // A message containing a word the app refuses is not sent: a dialog opens whose text
        // starts with that word in curly quotes, and the test then retypes without it.
        type(compose, R.id.etMessage, "Can I borrow your crap rake?");
        click(compose, R.id.tvSend);
        assertTrue(Screens.dialogMessage().startsWith("\u201ccrap\u201d"));
        type(compose, R.id.etMessage, "Can I borrow your rake?");
        click(compose, R.id.tvSend);

        // The message reaches the other user only through the server, so his inbox is polled until
        // it lists it.
        Backend.waitFor(() -> call("getPrivateMsg", ben).getAsJsonArray("data").size() == 1);
        JsonObject received = call("getPrivateMsg", ben).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(ann.id, received.get("user_id").getAsString());
        assertEquals("Can I borrow your rake?", received.get("LAST_MESSAGE").getAsString());
        // Unread count and sender id come back as strings in the inbox JSON.
        assertEquals("1", received.get("Unread_message_count").getAsString());
    }

    @Test
    public void theTypedSearchNarrowsTheMessagePicker() {
        Store.User ben = Screens.user("ben.m4@example.com");
        Screens.user("cy.m4@example.com");
        HomeActivity home = Screens.signIn("ann.m4@example.com");
        ChatFragment inbox = openInbox(home);
        GroupTest.page(inbox, MessageFragment.class).getView().findViewById(R.id.tvNewMessage).performClick();
        PrivateMessageActivity picker = next(home, PrivateMessageActivity.class);
        RecyclerView users = picker.findViewById(R.id.rvPrivateMessage);
        // More than one row means the unfiltered list is loaded, so the narrowing to one row below
        // can be seen.
        Backend.waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 1);
        type(picker, R.id.etSearch, ben.fname);
        ((TextView) picker.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> users.getAdapter().getItemCount() == 1 && contains(row(users, 0), ben.fname));
    }

    @Test
    public void aMessageIsReportedSentOnlyWhenTheServerTakesIt() {
        Store.User ann = Screens.user("ann.m5@example.com");
        Store.User ben = Screens.user("ben.m5@example.com");
        synchronized (backend.store) {
            // A block entry in the form of the other user's id, ">", then the signed-in user's id;
            // sends between them must be refused.
            backend.profiles.blocks.add(ben.id + ">" + ann.id);
        }
        Screens.signIn(ann.email);
        // Ben's invite link opens a message to him.
        String code = Base64.encodeToString(ben.id.getBytes(), Base64.NO_WRAP);
        HomeActivity home = next(Screens.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://bless.example/app?referrer=" + code))), HomeActivity.class);
        Backend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        PrivateMutipleMessageActivity compose = next(home, PrivateMutipleMessageActivity.class);
        type(compose, R.id.etSubject, "Ladder");
        type(compose, R.id.etMessage, "May I borrow it?");
        click(compose, R.id.tvSend);
        // Advances the main looper's clock by three seconds so delayed work from the send runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        // The refusal names the other user by first name, the typed text stays, and the screen
        // stays open, so nothing was reported sent.
        assertEquals("You cannot send messages to " + ben.fname + ".", Screens.dialogMessage());
        assertEquals("May I borrow it?", ((TextView) compose.findViewById(R.id.etMessage)).getText().toString());
        assertFalse(compose.isFinishing());

        // The session ends before the timer: the screen closes for the sign-in and nothing more shows on it.
        Screens.confirmDialog();
        synchronized (backend.store) {
            // Clearing every session makes the server reject the next call as signed out.
            backend.store.sessions.clear();
        }
        click(compose, R.id.tvSend);
        Backend.waitFor(compose::isFinishing);
        // Three more seconds of looper time let any delayed step run; with the screen closed, no
        // dialog may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(Screens.dialogMessage());
    }

    // ---- helpers ----

    /** My groups, the group's details, then its chat. */
    private static ChatUserToGroupActivity openGroupChat(HomeActivity home) {
        // openDetails is given the details screen class to expect; llChat on that screen opens the
        // group chat.
        CreatedGpInfoActivity info = GroupTest.openDetails(home, CreatedGpInfoActivity.class);
        click(info, R.id.llChat);
        return next(info, ChatUserToGroupActivity.class);
    }

    private static ChatFragment openInbox(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.btnChat);
        // The chat tab's fragment is added after the selection, then its message page inside the
        // pager.
        Backend.waitFor(() -> GroupTest.fragment(home, ChatFragment.class) != null);
        ChatFragment inbox = GroupTest.fragment(home, ChatFragment.class);
        Backend.waitFor(() -> GroupTest.page(inbox, MessageFragment.class) != null);
        return inbox;
    }

    /** The inbox's first conversation, opened. */
    private static ChatUserToUserActivity openConversation(HomeActivity home) {
        ChatFragment inbox = openInbox(home);
        RecyclerView conversations = GroupTest.page(inbox, MessageFragment.class).getView().findViewById(R.id.rvMessage);
        // Assumes exactly one conversation holding one message, as set up by the callers.
        Backend.waitFor(() -> conversations.getAdapter().getItemCount() == 1);
        row(conversations, 0).performClick();
        ChatUserToUserActivity chat = next(home, ChatUserToUserActivity.class);
        RecyclerView messages = chat.findViewById(R.id.rvChat);
        Backend.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        return chat;
    }

    /**
     * Returns the first backend conversation whose nodes hold both user ids, in either order;
     * throws AssertionError when there is none.
     */
    private MessageRoutes.Conversation conversation(Store.User a, Store.User b) {
        for (MessageRoutes.Conversation c : backend.messages.conversations.values()) {
            if (c.nodes.containsKey(a.id) && c.nodes.containsKey(b.id)) {
                return c;
            }
        }
        throw new AssertionError("no conversation");
    }

    private List<MessageRoutes.Push> pushes(Store.User user) {
        synchronized (backend.store) {
            // Copied under the store's lock so callers get a snapshot that does not change while
            // they read it.
            return new ArrayList<>(backend.messages.pushesTo(user.id));
        }
    }

    /** The value at a path of the realtime database, as a listener gets it. */
    static Object read(String path) {
        AtomicReference<Object> value = new AtomicReference<>();
        // AtomicReference holders let the listener set results that the method, running on the
        // same thread, reads after waitFor.
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot.getValue());
                done.set(true);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener fires on the main looper, so waitFor must idle it for done to turn true.
        Backend.waitFor(done::get);
        return value.get();
    }

    /** The one child of a node. */
    private static Map<?, ?> only(Object node) {
        // Fails unless the node has exactly one child; a null node throws NullPointerException
        // here.
        assertEquals(1, ((Map<?, ?>) node).size());
        return (Map<?, ?>) ((Map<?, ?>) node).values().iterator().next();
    }

    /** The texts of the private messages under a node. */
    private static List<String> texts(Object node) {
        List<String> texts = new ArrayList<>();
        for (Object message : ((Map<?, ?>) node).values()) {
            // String.valueOf turns a message without "msg" into the text "null" instead of
            // failing.
            texts.add(String.valueOf(((Map<?, ?>) message).get("msg")));
        }
        return texts;
    }
}
