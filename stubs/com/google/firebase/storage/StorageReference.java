// Stand-in for com.google.firebase.storage.StorageReference (no Firebase SDK is served): an object
// path in an in-memory bucket; putBytes stores the bytes, and the download URL names the bucket and
// the object path (its last path segment is the whole object path, as Storage URLs encode it).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String child) {
        String joined = (path + "/" + child).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, joined);
    }

    public UploadTask putBytes(byte[] bytes) {
        synchronized (storage) {
            storage.objects.put(path, bytes.clone());
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    public Task<Uri> getDownloadUrl() {
        synchronized (storage) {
            if (!storage.objects.containsKey(path)) return Tasks.forException(new StorageException("Object does not exist at location."));
        }
        // No token query parameter, which real download URLs carry.
        return Tasks.forResult(new Uri.Builder().scheme("https").authority("firebasestorage.googleapis.com")
                .appendEncodedPath("v0/b/" + storage.bucket + "/o").appendPath(path)
                .appendQueryParameter("alt", "media").build());
    }
}
