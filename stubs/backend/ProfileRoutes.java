/*
 * Part of the backend stand-in (see BackendServer): the profile, block, report and vouch routes.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProfileRoutes {

    final BackendServer server;
    /** Blocks, each "blockerId>blockedId". */
    public final Set<String> blocks = new LinkedHashSet<>();

    ProfileRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
    }

    /** True when either user has blocked the other: neither sees the other's posts. */
    public boolean isBlocked(String a, String b) {
        return blocks.contains(a + ">" + b) || blocks.contains(b + ">" + a);
    }

    /** The ids of the users this user has blocked, oldest block first. */
    public List<String> blockedBy(String userId) {
        List<String> ids = new ArrayList<>();
        for (String block : blocks) {
            if (block.startsWith(userId + ">")) {
                ids.add(block.substring(userId.length() + 1));
            }
        }
        return ids;
    }
}
