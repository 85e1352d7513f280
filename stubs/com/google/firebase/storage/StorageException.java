// Stand-in for com.google.firebase.storage.StorageException (no Firebase SDK is served).
package com.google.firebase.storage;

public class StorageException extends Exception {
    StorageException(String message) {
        super(message);
    }
}
