/*
 * Part of the backend stand-in (see BackendServer): the profile, block and vouch routes.
 */
package backend;

public class ProfileRoutes {

    final BackendServer server;

    ProfileRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
    }
}
