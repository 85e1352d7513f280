// Stand-in for com.google.firebase.storage.FirebaseStorage (no Firebase SDK is served): one
// in-memory bucket per URL, kept for the life of the process.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final Map<String, FirebaseStorage> buckets = new HashMap<>();

    final String bucket;
    final Map<String, byte[]> objects = new HashMap<>();

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    /** url like "gs://name.appspot.com/". */
    public static synchronized FirebaseStorage getInstance(String url) {
        String bucket = url.replaceFirst("^gs://", "").replaceAll("/+$", "");
        FirebaseStorage storage = buckets.get(bucket);
        if (storage == null) buckets.put(bucket, storage = new FirebaseStorage(bucket));
        return storage;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
