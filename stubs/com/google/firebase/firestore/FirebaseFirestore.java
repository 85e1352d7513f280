// Stand-in for com.google.firebase.firestore.FirebaseFirestore (no Firebase SDK is served): an
// in-memory Firestore for the life of the process, started from the "firestore" section of the seed
// (collection path -> document id -> fields). Snapshot listeners are called on the main thread
// after each change of the documents they watch.
package com.google.firebase.firestore;

import com.google.firebase.StandInSeed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final Random random = new Random();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    @SuppressWarnings("unchecked")
    private FirebaseFirestore() {
        for (Map.Entry<String, Object> collection : StandInSeed.section("firestore").entrySet()) {
            for (Map.Entry<String, Object> document : ((Map<String, Object>) collection.getValue()).entrySet()) {
                documents.put(collection.getKey() + "/" + document.getKey(), (Map<String, Object>) normalize(document.getValue()));
            }
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String path) {
        // No check on the path here; Firestore throws unless it has an odd number of segments.
        return new CollectionReference(this, path);
    }

    // ---- store ----

    synchronized DocumentSnapshot snapshot(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(path, data == null ? null : copy(data));
    }

    synchronized List<DocumentSnapshot> documentsIn(String collectionPath) {
        List<DocumentSnapshot> list = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String rest = entry.getKey().substring(Math.min(prefix.length(), entry.getKey().length()));
            if (entry.getKey().startsWith(prefix) && !rest.contains("/")) {
                list.add(new DocumentSnapshot(entry.getKey(), copy(entry.getValue())));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object data, boolean merge) {
        synchronized (this) {
            Map<String, Object> fields = (Map<String, Object>) normalize(data);
            Map<String, Object> old = documents.get(path);
            if (merge && old != null) {
                Map<String, Object> merged = copy(old);
                merged.putAll(fields);
                fields = merged;
            }
            documents.put(path, fields);
        }
        dispatch();
    }

    String newId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(random.nextInt(chars.length())));
        return id.toString();
    }

    // ---- listeners ----

    interface Source {
        Object current();
    }

    private static final class Watch {
        final Source source;
        final EventListener<Object> listener;
        Object last;

        Watch(Source source, EventListener<Object> listener) {
            this.source = source;
            this.listener = listener;
        }
    }

    @SuppressWarnings("unchecked")
    <T> ListenerRegistration watch(Source source, EventListener<T> listener) {
        final Watch watch = new Watch(source, (EventListener<Object>) listener);
        synchronized (this) {
            watches.add(watch);
        }
        deliver(watch);
        return () -> {
            synchronized (FirebaseFirestore.this) {
                watches.remove(watch);
            }
        };
    }

    private void dispatch() {
        List<Watch> current;
        synchronized (this) {
            current = new ArrayList<>(watches);
        }
        for (Watch watch : current) deliver(watch);
    }

    private void deliver(Watch watch) {
        Object value;
        synchronized (this) {
            if (!watches.contains(watch)) return;
            value = watch.source.current();
            if (value.equals(watch.last)) return;
            watch.last = value;
        }
        // As the SDK does, listeners hear of a change later, on the main thread
        final Object snapshot = value;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!watches.contains(watch)) return;
            }
            watch.listener.onEvent(snapshot, null);
        });
    }

    // ---- values ----

    /** Values as stored: maps and lists copied, numbers as Long or Double, FieldValue resolved. */
    static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(normalize(item));
            return list;
        }
        // Resolved to the local clock at once here; Firestore's local snapshots show null until
        // the server sets it.
        if (value instanceof FieldValue) return new Date();
        return StandInSeed.number(value);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> data) {
        return (Map<String, Object>) normalize(data);
    }
}
