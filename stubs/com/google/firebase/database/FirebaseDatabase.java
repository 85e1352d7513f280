// Stand-in for com.google.firebase.database.FirebaseDatabase (no Firebase SDK is served): an
// in-memory Realtime Database tree for the life of the process, started from the "database"
// section of the seed. Value listeners are called on the main thread after what they see changes.
package com.google.firebase.database;

import com.google.firebase.StandInSeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Watch> watches = new ArrayList<>();
    private boolean persistenceEnabled;
    private long persistenceCacheSizeBytes;

    private FirebaseDatabase() {
        root = ValueMapper.toPlain(StandInSeed.section("database"));
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /**
     * Only stored here; the SDK throws if this is called after the database was first used.
     */
    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public void setPersistenceCacheSizeBytes(long size) {
        persistenceCacheSizeBytes = size;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalizePath(path));
    }

    /**
     * Keys are not checked here; the SDK throws on '.', '#', '$', '[' or ']' in a path.
     */
    static String normalizePath(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    // ---- tree ----

    synchronized Object read(String path) {
        return ValueMapper.toPlain(at(root, path));
    }

    void write(String path, Object value) {
        synchronized (this) {
            root = put(root, path, ValueMapper.toPlain(value));
        }
        dispatch();
    }

    static Object at(Object node, String path) {
        if (path.isEmpty()) return node;
        for (String part : path.split("/")) {
            if (node instanceof Map) node = ((Map<?, ?>) node).get(part);
            else if (node instanceof List && part.matches("\\d+") && Integer.parseInt(part) < ((List<?>) node).size())
                node = ((List<?>) node).get(Integer.parseInt(part));
            else return null;
        }
        return node;
    }

    /** The tree with value at path; null removes, and nodes left empty go too. */
    @SuppressWarnings("unchecked")
    static Object put(Object node, String path, Object value) {
        if (path.isEmpty()) return value;
        int slash = path.indexOf('/');
        String key = slash < 0 ? path : path.substring(0, slash);
        String rest = slash < 0 ? "" : path.substring(slash + 1);
        Map<String, Object> map = new HashMap<>();
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        else if (node instanceof List) for (int i = 0; i < ((List<?>) node).size(); i++) map.put(String.valueOf(i), ((List<?>) node).get(i));
        Object child = put(map.get(key), rest, value);
        if (child == null || (child instanceof Map && ((Map<?, ?>) child).isEmpty())) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    // ---- listeners ----

    private static final class Watch {
        final Query query;
        final ValueEventListener listener;
        Object last;
        boolean delivered;

        Watch(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    void watch(Query query, ValueEventListener listener) {
        Watch watch = new Watch(query, listener);
        synchronized (this) {
            watches.add(watch);
        }
        deliver(watch);
    }

    synchronized void unwatch(ValueEventListener listener) {
        for (int i = watches.size() - 1; i >= 0; i--) {
            if (watches.get(i).listener == listener) watches.remove(i);
        }
    }

    private void dispatch() {
        List<Watch> current;
        synchronized (this) {
            current = new ArrayList<>(watches);
        }
        for (Watch watch : current) deliver(watch);
    }

    private void deliver(Watch watch) {
        DataSnapshot snapshot;
        synchronized (this) {
            if (!watches.contains(watch)) return;
            snapshot = watch.query.snapshot();
            Object value = snapshot.getValue();
            if (watch.delivered && (value == null ? watch.last == null : value.equals(watch.last))) return;
            watch.delivered = true;
            watch.last = value;
        }
        // As the SDK does, listeners hear of a change later, on the main thread
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!watches.contains(watch)) return;
            }
            watch.listener.onDataChange(snapshot);
        });
    }
}
