// Stand-in for com.google.firebase.firestore.FieldValue (no Firebase SDK is served): the server
// timestamp sentinel becomes the write's time (a java.util.Date) when stored.
package com.google.firebase.firestore;

public final class FieldValue {
    private FieldValue() {}

    public static FieldValue serverTimestamp() {
        return new FieldValue();
    }
}
