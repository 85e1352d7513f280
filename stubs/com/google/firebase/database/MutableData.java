// Stand-in for com.google.firebase.database.MutableData (no Firebase SDK is served): the copy of a
// location that a transaction reads and changes; child paths write into the same copy.
package com.google.firebase.database;

public class MutableData {
    private final Object[] root;
    private final String path;

    MutableData(Object value) {
        this(new Object[]{value}, "");
    }

    private MutableData(Object[] root, String path) {
        this.root = root;
        this.path = path;
    }

    public MutableData child(String child) {
        return new MutableData(root, FirebaseDatabase.normalizePath(path + "/" + child));
    }

    public Object getValue() {
        return FirebaseDatabase.at(root[0], path);
    }

    public <T> T getValue(Class<T> type) {
        return ValueMapper.fromPlain(getValue(), type);
    }

    public void setValue(Object value) {
        root[0] = FirebaseDatabase.put(root[0], path, ValueMapper.toPlain(value));
    }
}
