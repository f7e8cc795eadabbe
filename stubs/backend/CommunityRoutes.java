/*
 * Part of the backend stand-in (see BackendServer): the community resource routes.
 */
package backend;

public class CommunityRoutes {

    final BackendServer server;

    CommunityRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
    }
}
