/* Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served):
 * the placeholder for the time of a write. */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    /**
     * Written anywhere in a value, this becomes the write's time in milliseconds since the epoch
     * (the database's clock, here this process's).
     */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }

    static boolean isTimestamp(Map<?, ?> map) {
        return map.size() == 1 && "timestamp".equals(map.get(".sv"));
    }
}
