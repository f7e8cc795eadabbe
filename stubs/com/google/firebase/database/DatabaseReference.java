/* Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served): a
 * path in the in-memory tree of FirebaseDatabase, with the reads, writes and listeners the app
 * uses. */
package com.google.firebase.database;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    /** Push-id characters, in ASCII order so that ids sort like their creation times. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    List<String> path() {
        return path;
    }

    /**
     * The reference below this one at pathString, which may hold several "/"-separated segments.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * A child with a new unique key. Keys are 20 characters: 8 encode the time in milliseconds
     * and 12 are random (counted up when two keys share a millisecond), so keys made later sort
     * after earlier ones. Nothing is written.
     */
    public DatabaseReference push() {
        return child(nextPushId());
    }

    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        long t = now;
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (t % 64));
            t /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(id);
    }

    /**
     * The last path segment; null for the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Replaces the value at this path (see FirebaseDatabase for the accepted types); null
     * removes it. Listeners whose data changed are called on the main looper.
     */
    public void setValue(Object value) {
        database.setValue(this, value);
    }

    /**
     * Calls the listener with the current data, then after every change at, above or below this
     * path, until removeEventListener. Returns the listener.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener, false);
        return listener;
    }

    /**
     * Calls the listener once with the current data.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    /**
     * The URL-like address of this path: the database root, then each segment after a "/",
     * e.g. "https://localhost/BadgeCounter/42/msgCount".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(FirebaseDatabase.ROOT_URL);
        for (String segment : path) {
            sb.append('/').append(segment);
        }
        return sb.toString();
    }
}
