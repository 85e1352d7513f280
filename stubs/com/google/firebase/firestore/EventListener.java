// Stand-in for com.google.firebase.firestore.EventListener (no Firebase SDK is served).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
