// Stand-in for com.google.firebase.firestore.SetOptions (no Firebase SDK is served): merge() makes
// set() keep the fields it does not name.
package com.google.firebase.firestore;

public final class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
