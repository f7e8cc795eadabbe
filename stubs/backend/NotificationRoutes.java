/*
 * Part of the backend stand-in (see BackendServer): the notification routes, and the notifications other routes write.
 * The type names and the fields each type carries follow the
 * types NotificationFragment handles.
 */
package backend;

import com.google.gson.Gson;
import com.prinobex.RetrofitModelClass.GetNotificationsListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.reply;

public class NotificationRoutes {

    /** One notification for a user: its type ("like", "comment", ...) and the fields the app reads. */
    public static class Notification {
        public String id, toUserId, fromUserId, type;
        public long time;
        public boolean read;
        public final Map<String, Object> fields = new LinkedHashMap<>();
    }

    /** The line under the sender's name when the writer gives no "msg", by type. */
    static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("like", "liked your post.");
        MESSAGES.put("save_post", "saved your post.");
        MESSAGES.put("comment", "commented on your post.");
        MESSAGES.put("reply", "replied to your comment.");
        MESSAGES.put("post", "shared a new post.");
        MESSAGES.put("post_complete", "Has your need been met? Mark it as blessed.");
        MESSAGES.put("vouch", "asked you to vouch for them.");
        MESSAGES.put("vouch_send", "vouched for you.");
        MESSAGES.put("invite_group", "invited you to join a group.");
        MESSAGES.put("join_group", "joined your group.");
        MESSAGES.put("leave_group", "left your group.");
        MESSAGES.put("edit_group", "updated the group details.");
        MESSAGES.put("make_admin", "is looking for a group admin. Would you volunteer?");
        MESSAGES.put("group_admin", "made you an admin of the group.");
        MESSAGES.put("join_group_private", "asked to join your private group.");
        MESSAGES.put("accept_group_request", "accepted your request to join the group.");
        MESSAGES.put("resource_add", "added a resource to the group.");
    }

    final BackendServer server;
    public final List<Notification> list = new ArrayList<>();
    private final Gson gson = new Gson();

    NotificationRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        Store store = server.store;

        server.route("getNotification", (r, user) -> {
            // Newest first; a notification whose sender has left the app goes with them.
            List<GetNotificationsListModel.Datum> data = new ArrayList<>();
            for (int i = list.size() - 1; i >= 0; i--) {
                Notification n = list.get(i);
                Store.User from = store.users.get(n.fromUserId);
                if (n.toUserId.equals(user.id) && (n.fromUserId.isEmpty() || from != null)) {
                    data.add(datum(n, from));
                }
            }
            // The message badge shows the unread private messages of the conversations the user still keeps.
            int msgCount = 0;
            for (MessageRoutes.Conversation c : server.messages.conversations.values()) {
                msgCount += c.deletedBy.contains(user.id) ? 0 : c.unread.getOrDefault(user.id, 0);
            }
            return reply(1, "", true, "data", data, "msgCount", String.valueOf(msgCount));
        });

        server.route("readNoti", (r, user) -> {
            Notification n = own(user, r.get("noti_id"));
            if (n == null) {
                return reply(0, "This notification no longer exists.", false);
            }
            n.read = true;
            return reply(1, "", true);
        });

        server.route("deleteNotification", (r, user) -> {
            Notification n = own(user, r.get("noti_id"));
            if (n == null) {
                return reply(0, "This notification no longer exists.", false);
            }
            list.remove(n);
            return reply(1, "The notification has been deleted.", true);
        });

        server.route("clearNoti", (r, user) -> {
            // Only the signed-in user's own notifications can be cleared.
            if (!r.get("user_id").equals(user.id)) {
                return reply(0, "These notifications cannot be cleared.", false);
            }
            list.removeIf(n -> n.toUserId.equals(user.id));
            return reply(1, "Your notifications have been cleared.", true);
        });
    }

    /**
     * Writes a notification when one user's action concerns another; fields are pairs of the app's
     * notification keys and values (post_id, group_id, ...). A user's own actions notify nobody.
     * fromUserId is null or "" for a notification the app itself sends.
     */
    public Notification add(String toUserId, String fromUserId, String type, Object... fields) {
        if (toUserId == null || toUserId.equals(fromUserId)) {
            return null;
        }
        Notification notification = new Notification();
        notification.id = server.store.nextId();
        notification.toUserId = toUserId;
        notification.fromUserId = fromUserId == null ? "" : fromUserId;
        notification.type = type;
        notification.time = System.currentTimeMillis();
        for (int i = 0; i < fields.length; i += 2) {
            notification.fields.put((String) fields[i], fields[i + 1]);
        }
        list.add(notification);
        // Home's bell badge follows the realtime count, as the message badge follows msgCount.
        server.messages.realtime("BadgeCounter/" + toUserId + "/notiCount", String.valueOf(server.messages.unreadNotifications(toUserId)));
        return notification;
    }

    /** The user's notification with this id, or null. */
    private Notification own(Store.User user, String id) {
        for (Notification n : list) {
            if (n.id.equals(id) && n.toUserId.equals(user.id)) {
                return n;
            }
        }
        return null;
    }

    /** One row as the app reads it: the writer's fields, then the sender's name and photo. */
    private GetNotificationsListModel.Datum datum(Notification n, Store.User from) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("msg", MESSAGES.getOrDefault(n.type, ""));
        row.put("noti_done", "");
        row.put("req_status", "");
        row.put("post_id", "");
        row.putAll(n.fields);
        row.put("noti_id", n.id);
        row.put("type", n.type);
        row.put("date_time", String.valueOf(n.time));
        row.put("is_read", n.read ? "1" : "0");
        row.put("user_id", n.fromUserId);
        row.put("fname", from == null ? "" : from.fname);
        row.put("lname", from == null ? "" : from.lname);
        row.put("profile", from == null ? "" : from.profile);
        row.put("thumb", from == null ? "" : from.profile);
        row.put("ambassador_badge", "0");
        row.put("city", from == null ? "" : from.city);
        row.put("state", from == null ? "" : from.state);
        return gson.fromJson(gson.toJsonTree(row), GetNotificationsListModel.Datum.class);
    }
}
