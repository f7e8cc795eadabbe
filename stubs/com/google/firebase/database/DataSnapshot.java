/* Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served):
 * the data at one path as a listener received it. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    /**
     * The last segment of the path.
     */
    public String getKey() {
        return ref.getKey();
    }

    /**
     * The children in key order (see FirebaseDatabase.KEY_ORDER); none for a plain value or no
     * data.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : FirebaseDatabase.asMap(value).entrySet()) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    /**
     * The data as String, Long, Double or Boolean, or as a Map of such values for a node with
     * children; null when there is no data.
     */
    public Object getValue() {
        return plain(value);
    }

    private static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.asMap(node).entrySet()) {
            out.put(e.getKey(), plain(e.getValue()));
        }
        return out;
    }

    /**
     * The data converted to valueType through Gson: a plain value for String, Long and the like
     * (a number read as String gives its digits), or a new object of a class with a no-argument
     * constructor whose fields are filled from the keys of the same name; keys without a field
     * are ignored. null when there is no data.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
    }
}
