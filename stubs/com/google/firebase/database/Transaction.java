// Stand-in for com.google.firebase.database.Transaction (no Firebase SDK is served): the handler a
// transaction runs (once, against the in-memory tree) and its result.
package com.google.firebase.database;

public class Transaction {
    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean success;

        Result(boolean success) {
            this.success = success;
        }
    }

    public static Result success(MutableData data) {
        // The data argument is ignored here; in Firebase the result carries it as the value to
        // commit.
        return new Result(true);
    }
}
