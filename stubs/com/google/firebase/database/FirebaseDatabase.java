/* Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served):
 * one in-memory JSON tree per process. References address paths such as "a/b/c"; writes replace
 * the value at a path (null removes it); value listeners get the data at their path when they are
 * added and again after every write that changes it. Callbacks run on the main looper, as the
 * real SDK delivers them. Stored values are String, Long, Double, Boolean and maps of them; maps
 * are kept sorted by key. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    /**
     * Root of the URL-like form a reference's toString() gives ("<root>/a/b"); the system
     * property firebase.database.url overrides it. Nothing is fetched from it.
     */
    static final String ROOT_URL = System.getProperty("firebase.database.url", "https://localhost");

    /**
     * Key order of the real database: keys that read as 32-bit integers first, by value, then all
     * other keys in string order.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }

        private Integer asInt(String s) {
            try {
                return Integer.valueOf(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    };

    static final Gson GSON = new Gson();

    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    /** The whole tree. Never changed in place: a write copies the maps along its path. */
    private Object root;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * A reference to path, whose segments are separated by "/"; empty segments are ignored.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        if (path != null) {
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    segments.add(s);
                }
            }
        }
        return segments;
    }

    /** One addValueEventListener or addListenerForSingleValueEvent call. */
    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    // ---- writes ----

    void setValue(DatabaseReference ref, Object value) {
        Object tree = toTree(value);
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object before = root;
            root = withValue(root, ref.path(), 0, tree);
            for (Registration r : registrations) {
                Object old = valueAt(before, r.path);
                Object now = valueAt(root, r.path);
                if (!Objects.equals(old, now)) {
                    events.add(delivery(r, now));
                }
            }
        }
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    /**
     * node with value put at path[index..]; maps along the path are copied, empty maps dropped.
     */
    private static Object withValue(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            copy.putAll(asMap(node));
        }
        String key = path.get(index);
        Object child = withValue(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }

    static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = asMap(node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }

    // ---- listeners ----

    void addListener(DatabaseReference ref, ValueEventListener listener, boolean once) {
        Registration r = new Registration(ref.path(), listener);
        Object current;
        synchronized (this) {
            if (!once) {
                registrations.add(r);
            }
            current = valueAt(root, r.path);
        }
        mainHandler.post(once ? singleDelivery(r, current) : delivery(r, current));
    }

    /**
     * Stops the listener at this path; events already queued for it are dropped too.
     */
    synchronized void removeListener(DatabaseReference ref, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.path.equals(ref.path())) {
                it.remove();
            }
        }
    }

    private synchronized boolean isRegistered(Registration r) {
        return registrations.contains(r);
    }

    private Runnable delivery(final Registration r, final Object value) {
        return new Runnable() {
            @Override
            public void run() {
                if (isRegistered(r)) {
                    r.listener.onDataChange(new DataSnapshot(new DatabaseReference(FirebaseDatabase.this, r.path), value));
                }
            }
        };
    }

    private Runnable singleDelivery(final Registration r, final Object value) {
        return new Runnable() {
            @Override
            public void run() {
                r.listener.onDataChange(new DataSnapshot(new DatabaseReference(FirebaseDatabase.this, r.path), value));
            }
        };
    }

    // ---- value conversion ----

    /**
     * Turns a value given to setValue into tree form: String and Boolean stay, whole numbers
     * become Long and others Double, ServerValue.TIMESTAMP becomes the current time in
     * milliseconds, maps and collections become sorted maps (collections keyed "0", "1", ...),
     * anything else is read through Gson (its fields by name; null fields leave no key). Null
     * and empty maps mean "no value".
     */
    static Object toTree(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return number(new BigDecimal(value.toString()));
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (ServerValue.isTimestamp(map)) {
                return System.currentTimeMillis();
            }
            Map<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) {
                    out.put(String.valueOf(e.getKey()), child);
                }
            }
            return out.isEmpty() ? null : Collections.unmodifiableMap(out);
        }
        if (value instanceof Collection) {
            Map<String, Object> out = new TreeMap<>(KEY_ORDER);
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object child = toTree(item);
                if (child != null) {
                    out.put(String.valueOf(i), child);
                }
                i++;
            }
            return out.isEmpty() ? null : Collections.unmodifiableMap(out);
        }
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                return number(p.getAsBigDecimal());
            }
            return p.getAsString();
        }
        Map<String, Object> out = new TreeMap<>(KEY_ORDER);
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) {
                    out.put(String.valueOf(i), child);
                }
            }
        } else {
            JsonObject object = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) {
                    out.put(e.getKey(), child);
                }
            }
        }
        return out.isEmpty() ? null : Collections.unmodifiableMap(out);
    }

    private static Object number(BigDecimal n) {
        try {
            return n.longValueExact();
        } catch (ArithmeticException e) {
            return n.doubleValue();
        }
    }
}
