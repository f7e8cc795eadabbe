/*
 * Part of the backend stand-in (see BackendServer): the settings, contact, block list and hidden post routes.
 */
package backend;

public class SettingRoutes {

    final BackendServer server;

    SettingRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
    }
}
