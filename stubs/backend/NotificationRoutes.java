/*
 * Part of the backend stand-in (see BackendServer): the notification routes, and the notifications other routes write.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotificationRoutes {

    /** One notification for a user: its type ("like", "comment", ...) and the fields the app reads. */
    public static class Notification {
        public String id, toUserId, fromUserId, type;
        public long time;
        public boolean read;
        public final Map<String, Object> fields = new LinkedHashMap<>();
    }

    final BackendServer server;
    public final List<Notification> list = new ArrayList<>();

    NotificationRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
    }

    /**
     * Writes a notification when one user's action concerns another; fields are pairs of the app's
     * notification keys and values (post_id, group_id, ...). A user's own actions notify nobody.
     */
    public Notification add(String toUserId, String fromUserId, String type, Object... fields) {
        if (toUserId == null || toUserId.equals(fromUserId)) {
            return null;
        }
        Notification notification = new Notification();
        notification.id = server.store.nextId();
        notification.toUserId = toUserId;
        notification.fromUserId = fromUserId;
        notification.type = type;
        notification.time = System.currentTimeMillis();
        for (int i = 0; i < fields.length; i += 2) {
            notification.fields.put((String) fields[i], fields[i + 1]);
        }
        list.add(notification);
        return notification;
    }
}
