// Stand-in for com.google.firebase.firestore.CollectionReference (no Firebase SDK is served): a
// collection of the in-memory Firestore; add() stores a document under a new random id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document() {
        return document(firestore.newId());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, path + "/" + id);
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document();
        firestore.write(document.path, data, false);
        // The task is already finished here; Firestore's task waits for the server.
        return Tasks.forResult(document);
    }
}
