// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (no Firebase SDK is served).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
