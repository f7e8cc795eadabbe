/*
 * Part of the backend stand-in (see BackendServer): the notification routes, and the notifications other routes write.
 */
package backend;

public class NotificationRoutes {

    final BackendServer server;

    NotificationRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
    }
}
