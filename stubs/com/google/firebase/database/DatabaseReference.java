// Stand-in for com.google.firebase.database.DatabaseReference (no Firebase SDK is served): one
// location of the in-memory tree: children, setValue, removeValue and transactions.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference reference);
    }

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, FirebaseDatabase.normalizePath(path + "/" + child));
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        database.write(path, value);
        // Called at once on the caller's thread; the SDK calls it later on the main thread.
        listener.onComplete(null, this);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        Transaction.Result result;
        synchronized (database) {
            MutableData data = new MutableData(database.read(path));
            result = handler.doTransaction(data);
            if (result.success) database.write(path, data.getValue());
        }
        handler.onComplete(null, result.success, snapshot());
    }
}
