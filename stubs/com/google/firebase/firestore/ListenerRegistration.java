// Stand-in for com.google.firebase.firestore.ListenerRegistration (no Firebase SDK is served):
// remove() stops the snapshot listener it was returned for.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
