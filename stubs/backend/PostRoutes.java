/*
 * Part of the backend stand-in (see BackendServer): the feed and post routes: posts, likes, comments, saves, hides, reports (feed and posts issues).
 */
package backend;

public class PostRoutes {

    final BackendServer server;

    PostRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
    }
}
