/*
 * Part of the backend stand-in (see BackendServer): the private message and push routes. A conversation between two
 * users has one realtime-database node per user (PrivateMsg/<node>), mirrored by the app. The pushes the backend would
 * send to devices are recorded in a list instead; the backend's writes into the realtime database go through a writer
 * that whoever runs the backend in the app's process hands it (none when it runs alone).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinobex.RetrofitModelClass.GetMsgDetailResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import static backend.BackendServer.map;
import static backend.BackendServer.model;
import static backend.BackendServer.reply;

public class MessageRoutes {

    /** Two users' conversation; each keeps its own copy (node) in the realtime database. */
    public static class Conversation {
        public String id, postId = "";
        /** The two users, and their nodes by user id. */
        public final Map<String, String> nodes = new LinkedHashMap<>();
        /** Unread messages per user id. */
        public final Map<String, Integer> unread = new HashMap<>();
        /** Users who deleted the conversation from their inbox; a new message brings it back. */
        public final Set<String> deletedBy = new LinkedHashSet<>();
        public String lastMessage = "", lastType = "", lastSenderId = "";
        public long lastTime;

        public String other(String userId) {
            for (String id : nodes.keySet()) {
                if (!id.equals(userId)) {
                    return id;
                }
            }
            return userId;
        }
    }

    /** A push the backend sent (or, for a user who turned them off, did not send) to a user's devices. */
    public static class Push {
        public String toUserId, fromUserId, title, message, type, groupId = "", chatId = "";
        /** False when the receiver's settings turned such pushes off. */
        public boolean sent;
    }

    final BackendServer server;
    public final Map<String, Conversation> conversations = new LinkedHashMap<>();
    public final List<Push> pushes = new ArrayList<>();
    /** Unread group messages per user id, then group id. */
    public final Map<String, Map<String, Integer>> groupUnread = new HashMap<>();
    /** Writes a value at a realtime-database path (null removes it); does nothing until set. */
    public BiConsumer<String, Object> realtimeWriter;
    private long keys;

    MessageRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        Store store = server.store;

        server.route("sendPrivateMsg", (r, user) -> {
            if (r.get("msg").trim().isEmpty() && r.get("url").trim().isEmpty()) {
                return reply(0, "Please enter a message.", false);
            }
            List<Store.User> receivers = new ArrayList<>();
            for (String id : r.get("other_user_id").split(",")) {
                Store.User other = store.users.get(id.trim());
                if (other == null || other.id.equals(user.id)) {
                    return reply(0, "Please choose who gets the message.", false);
                }
                if (server.profiles.isBlocked(user.id, other.id)) {
                    return reply(0, "You cannot send messages to " + other.fname + ".", false);
                }
                receivers.add(other);
            }
            // The chat screen sends its own text with an empty or image subject; a composed message has a subject.
            String subject = r.get("subject").equals("@@image##") ? "" : r.get("subject").trim();
            boolean image = !r.get("url").trim().isEmpty();
            for (Store.User other : receivers) {
                Conversation c = conversation(user.id, other.id);
                if (!r.get("post_id").isEmpty()) {
                    c.postId = r.get("post_id");
                }
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("sender_id", user.id);
                message.put("profile", user.profile);
                message.put("fname", user.fname);
                message.put("lname", user.lname);
                message.put("msg", subject.isEmpty() ? r.get("msg").trim() : subject + "\n" + r.get("msg").trim());
                message.put("msg_time", System.currentTimeMillis());
                message.put("type", image ? (r.get("msg").trim().isEmpty() ? "image" : "image_text") : "text");
                message.put("url", r.get("url").trim());
                message.put("is_subject", subject.isEmpty() ? "0" : "1");
                for (Map.Entry<String, String> node : c.nodes.entrySet()) {
                    realtime("PrivateMsg/" + node.getValue() + "/Message/" + pushKey(), message);
                    realtime("PrivateMsg/" + node.getValue() + "/is_delete", "0");
                    realtime("Time/" + node.getValue(), message.get("msg_time"));
                }
                received(c, user, other, image && r.get("msg").trim().isEmpty() ? "image" : r.get("msg").trim(), image ? "image" : "text");
                push(other.id, user, user.fname + " sent you a message.", subject.isEmpty() ? r.get("msg").trim() : subject,
                        "message", "", c.nodes.get(other.id), setting(other.id, "msg").equals("1"));
            }
            return reply(1, "Your message has been sent.", true);
        });

        server.route("getPrivateMsg", (r, user) -> {
            List<Conversation> mine = new ArrayList<>();
            for (Conversation c : conversations.values()) {
                if (c.nodes.containsKey(user.id) && !c.deletedBy.contains(user.id) && store.users.containsKey(c.other(user.id))) {
                    mine.add(c);
                }
            }
            mine.sort((a, b) -> Long.compare(b.lastTime, a.lastTime));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Conversation c : mine) {
                Store.User other = store.users.get(c.other(user.id));
                Store.User last = store.users.get(c.lastSenderId);
                data.add(map("msg_id", c.id, "user_id", other.id, "fname", other.fname, "lname", other.lname,
                        "profile", other.profile, "thumb", other.profile, "ambassador_badge", "0", "city", other.city,
                        "state", other.state, "sender_id", other.id, "receiver_id", user.id, "post_id", c.postId,
                        "fid", c.nodes.get(user.id), "frid", c.nodes.get(other.id), "token", "", "type", "android",
                        "is_msg", setting(other.id, "msg"), "is_block", server.profiles.isBlocked(user.id, other.id) ? "1" : "0",
                        "LAST_MESSAGE", c.lastMessage, "LAST_MESSAGE_TYPE", c.lastType,
                        "LAST_MESSAGE_U_F_NAME", last == null ? "" : last.fname, "LAST_MESSAGE_U_L_NAME", last == null ? "" : last.lname,
                        "LAST_MESSAGE_DATE", String.valueOf(c.lastTime),
                        "Unread_message_count", String.valueOf(c.unread.getOrDefault(user.id, 0))));
            }
            int msgCount = privateUnread(user.id);
            int groupCount = groupUnread(user.id);
            return reply(1, data.isEmpty() ? "No messages yet." : "", true, "data", data,
                    "msgCount", String.valueOf(msgCount), "groupmsgCount", String.valueOf(groupCount),
                    "totalMsgCount", String.valueOf(msgCount + groupCount),
                    "notiCount", String.valueOf(unreadNotifications(user.id)),
                    "ServerTime", String.valueOf(System.currentTimeMillis()));
        });

        server.route("getMsgDetail", (r, user) -> {
            Conversation c = conversations.get(r.get("msg_id"));
            if (c == null || !c.nodes.containsKey(user.id)) {
                return reply(0, "This conversation no longer exists.", false);
            }
            // Opening the details reads the conversation.
            c.unread.put(user.id, 0);
            String other = c.other(user.id);
            return reply(1, "", true, "data", model(GetMsgDetailResponseModel.Data.class, "token", "", "type", "android",
                    "isBlock", server.profiles.isBlocked(user.id, other) ? "1" : "0", "isMsg", setting(other, "msg")));
        });

        server.route("deletePrivateMsg", (r, user) -> {
            Conversation c = conversations.get(r.get("msg_id"));
            if (c == null || !c.nodes.containsKey(user.id) || c.deletedBy.contains(user.id)) {
                return reply(0, "This conversation no longer exists.", false);
            }
            c.deletedBy.add(user.id);
            c.unread.put(user.id, 0);
            String other = c.other(user.id);
            // The user's copy is gone; the other side now writes through sendPrivateMsg, which brings it back.
            realtime("PrivateMsg/" + c.nodes.get(user.id), null);
            realtime("PrivateMsg/" + c.nodes.get(other) + "/is_delete", "1");
            realtime("BadgeCounter/" + other + "/is_new_msg", "1");
            return reply(1, "The conversation has been deleted.", true);
        });

        server.route("getPostUserData", (r, user) -> {
            // The people the user has conversations with, newest first.
            List<Map<String, Object>> data = new ArrayList<>();
            for (Conversation c : conversations.values()) {
                Store.User other = store.users.get(c.other(user.id));
                if (c.nodes.containsKey(user.id) && other != null) {
                    data.add(map("user_id", other.id, "fname", other.fname, "lname", other.lname, "thumb", other.profile,
                            "city", other.city, "state", other.state, "post_id", c.postId));
                }
            }
            java.util.Collections.reverse(data);
            return reply(1, "", true, "data", data);
        });

        // The chat screens ask for a push to a private chat's other user (chat_id, other_chat_id: the two nodes) or
        // to a group's members (group_id). memberIds and groupMsg are parallel lists: each receiver's push setting.
        server.route("sendDevicePush", r -> devicePush(r));
        server.route("groupDevicePush", r -> devicePush(r));

        server.route("/fcm/send", r -> {
            JsonObject body = JsonParser.parseString(r.get("body").isEmpty() ? "{}" : r.get("body")).getAsJsonObject();
            List<String> targets = new ArrayList<>();
            if (body.has("to")) {
                targets.add(body.get("to").getAsString());
            }
            if (body.has("registration_ids")) {
                for (JsonElement e : body.getAsJsonArray("registration_ids")) {
                    targets.add(e.getAsString());
                }
            }
            JsonObject data = body.has("data") ? body.getAsJsonObject("data") : body.has("notification") ? body.getAsJsonObject("notification") : new JsonObject();
            for (String target : targets) {
                Push push = new Push();
                push.toUserId = target;
                push.title = data.has("title") ? data.get("title").getAsString() : "";
                push.message = data.has("message") ? data.get("message").getAsString() : data.has("body") ? data.get("body").getAsString() : "";
                push.type = data.has("type") ? data.get("type").getAsString() : "";
                push.sent = true;
                pushes.add(push);
            }
            JsonArray results = new JsonArray();
            for (int i = 0; i < targets.size(); i++) {
                results.add(new JsonObject());
            }
            return map("success", targets.size(), "failure", 0, "results", results);
        });
    }

    private Map<String, Object> devicePush(BackendServer.Request r) {
        Store.User user = server.store.userFor(r);
        if (user == null) {
            return BackendServer.invalidSession();
        }
        String[] ids = r.get("memberIds").split(",");
        String[] flags = r.get("groupMsg").split(",");
        GroupRoutes.Group group = server.groups.groups.get(r.get("group_id"));
        Conversation c = null;
        for (Conversation each : conversations.values()) {
            if (each.nodes.containsValue(r.get("chat_id")) && each.nodes.containsValue(r.get("other_chat_id"))) {
                c = each;
            }
        }
        if (group == null && c == null) {
            return reply(0, "Nothing to notify about.", false);
        }
        if (group != null && !group.members.containsKey(user.id)) {
            return reply(0, "You are not a member of this group.", false);
        }
        int sent = 0;
        for (int i = 0; i < ids.length; i++) {
            Store.User to = server.store.users.get(ids[i].trim());
            if (to == null || to.id.equals(user.id) || server.profiles.isBlocked(user.id, to.id)
                    || (group != null ? !group.members.containsKey(to.id) : !c.nodes.containsKey(to.id))) {
                continue;
            }
            boolean wanted = i < flags.length && flags[i].trim().equals("1") && setting(to.id, group != null ? "grp_msg" : "msg").equals("1");
            if (group != null) {
                // The receiver was away from the chat: one more unread message in this group.
                Map<String, Integer> counts = groupUnread.computeIfAbsent(to.id, k -> new HashMap<>());
                counts.merge(group.id, 1, Integer::sum);
                realtime("Groups/" + group.id + "/User_Details/read_count_" + to.id, String.valueOf(counts.get(group.id)));
                realtime("BadgeCounter/" + to.id + "/groupmsgCount", String.valueOf(groupUnread(to.id)));
                push(to.id, user, r.get("title"), r.get("msg"), "group", group.id, "", wanted);
            } else {
                received(c, user, to, r.get("msg"), "text");
                push(to.id, user, r.get("title"), r.get("msg"), "message", "", c.nodes.get(to.id), wanted);
            }
            sent += wanted ? 1 : 0;
        }
        return reply(1, sent + " notification(s) sent.", true);
    }

    /** A message reached the receiver: it is the conversation's last one and unread for them. */
    private void received(Conversation c, Store.User from, Store.User to, String text, String type) {
        c.deletedBy.remove(to.id);
        c.deletedBy.remove(from.id);
        c.lastMessage = text;
        c.lastType = type;
        c.lastSenderId = from.id;
        c.lastTime = System.currentTimeMillis();
        c.unread.put(from.id, 0);
        c.unread.merge(to.id, 1, Integer::sum);
        realtime("BadgeCounter/" + to.id + "/msgCount", String.valueOf(privateUnread(to.id)));
        realtime("BadgeCounter/" + to.id + "/is_new_msg", "1");
    }

    /** The two users' conversation, made with a node for each on first use. */
    private Conversation conversation(String a, String b) {
        for (Conversation c : conversations.values()) {
            if (c.nodes.containsKey(a) && c.nodes.containsKey(b)) {
                return c;
            }
        }
        Conversation c = new Conversation();
        c.id = server.store.nextId();
        c.nodes.put(a, "msg" + c.id + "_" + a);
        c.nodes.put(b, "msg" + c.id + "_" + b);
        conversations.put(c.id, c);
        return c;
    }

    private void push(String to, Store.User from, String title, String message, String type, String groupId, String chatId, boolean wanted) {
        Push push = new Push();
        push.toUserId = to;
        push.fromUserId = from.id;
        push.title = title;
        push.message = message;
        push.type = type;
        push.groupId = groupId;
        push.chatId = chatId;
        push.sent = wanted;
        pushes.add(push);
    }

    private int privateUnread(String userId) {
        int total = 0;
        for (Conversation c : conversations.values()) {
            total += c.deletedBy.contains(userId) ? 0 : c.unread.getOrDefault(userId, 0);
        }
        return total;
    }

    private int groupUnread(String userId) {
        int total = 0;
        for (Map.Entry<String, Integer> e : groupUnread.getOrDefault(userId, new HashMap<>()).entrySet()) {
            total += server.groups.isMember(e.getKey(), userId) ? e.getValue() : 0;
        }
        return total;
    }

    int unreadNotifications(String userId) {
        int total = 0;
        for (NotificationRoutes.Notification n : server.notifications.list) {
            total += userId.equals(n.toUserId) && !n.read ? 1 : 0;
        }
        return total;
    }

    /**
     * A key that sorts after the keys written before it, as the realtime database's push keys do: eight characters
     * of the time in milliseconds, then twelve of a counter.
     */
    private String pushKey() {
        String chars = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
        StringBuilder key = new StringBuilder();
        long time = System.currentTimeMillis();
        for (int i = 0; i < 8; i++, time /= 64) {
            key.insert(0, chars.charAt((int) (time % 64)));
        }
        long count = ++keys;
        for (int i = 0; i < 12; i++, count /= 64) {
            key.insert(8, chars.charAt((int) (count % 64)));
        }
        return key.toString();
    }

    /** Writes into the realtime database when a writer was handed over. */
    void realtime(String path, Object value) {
        if (realtimeWriter != null) {
            realtimeWriter.accept(path, value);
        }
    }

    /**
     * A user's push setting ("msg": private messages, "grp_msg": group messages) as "1" or "0". Pushes are on until
     * the user turns them off in the settings.
     */
    public String setting(String userId, String key) {
        return server.settings.allows(userId, key) ? "1" : "0";
    }

    /** The pushes recorded for a user, oldest first. */
    public List<Push> pushesTo(String userId) {
        List<Push> list = new ArrayList<>();
        for (Push push : pushes) {
            if (userId.equals(push.toUserId)) {
                list.add(push);
            }
        }
        return list;
    }
}
