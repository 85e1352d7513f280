// Stand-in for com.google.firebase.firestore.DocumentSnapshot (no Firebase SDK is served): a
// document's id and a copy of its fields (null when the document does not exist).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.copy(data);
    }

    /**
     * Package-private here; Firestore's DocumentSnapshot.get(String) is public.
     */
    Object get(String field) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DocumentSnapshot)) return false;
        DocumentSnapshot snapshot = (DocumentSnapshot) other;
        return path.equals(snapshot.path) && (data == null ? snapshot.data == null : data.equals(snapshot.data));
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
