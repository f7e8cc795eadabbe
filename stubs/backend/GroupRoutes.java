/*
 * Part of the backend stand-in (see BackendServer): the group routes: groups, members, requests, invitations, resources.
 */
package backend;

public class GroupRoutes {

    final BackendServer server;

    GroupRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
    }
}
