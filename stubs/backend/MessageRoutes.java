/*
 * Part of the backend stand-in (see BackendServer): the private message and push routes.
 */
package backend;

public class MessageRoutes {

    final BackendServer server;

    MessageRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
    }
}
