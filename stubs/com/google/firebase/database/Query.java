// Stand-in for com.google.firebase.database.Query (no Firebase SDK is served): ordering (by child,
// key, value, priority), start/end/equal bounds and first/last limits over the children of one
// node of the in-memory tree, with single and continuous value listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderChild;   // null: by key; "$value": by value; "$priority": by priority
    private final Object startValue, endValue;
    private final String startKey, endKey;
    private final boolean hasStart, hasEnd;
    private final int first, last;

    Query(FirebaseDatabase database, String path) {
        this(database, path, null, false, null, null, false, null, null, -1, -1);
    }

    private Query(FirebaseDatabase database, String path, String orderChild, boolean hasStart, Object startValue,
                  String startKey, boolean hasEnd, Object endValue, String endKey, int first, int last) {
        this.database = database;
        this.path = path;
        this.orderChild = orderChild;
        this.hasStart = hasStart;
        this.startValue = startValue;
        this.startKey = startKey;
        this.hasEnd = hasEnd;
        this.endValue = endValue;
        this.endKey = endKey;
        this.first = first;
        this.last = last;
    }

    public String getPath() {
        return "/" + path;
    }

    private Query order(String child) {
        return new Query(database, path, child, hasStart, startValue, startKey, hasEnd, endValue, endKey, first, last);
    }

    /**
     * A repeated bound overwrites the earlier one here; Firebase throws on a second startAt, endAt
     * or equalTo.
     */
    private Query bounds(boolean start, boolean end, Object value, String key) {
        return new Query(database, path, orderChild, hasStart || start, start ? value : startValue, start ? key : startKey,
                hasEnd || end, end ? value : endValue, end ? key : endKey, first, last);
    }

    public Query orderByChild(String child) { return order(child); }
    public Query orderByValue() { return order("$value"); }
    public Query orderByKey() { return order(null); }
    /**
     * Every child orders as null here, so this sorts by key alone; Firebase sorts by priority.
     */
    public Query orderByPriority() { return order("$priority"); }

    /**
     * No check here; Firebase throws on a limit below 1 or on a second limit.
     */
    public Query limitToFirst(int limit) {
        return new Query(database, path, orderChild, hasStart, startValue, startKey, hasEnd, endValue, endKey, limit, last);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderChild, hasStart, startValue, startKey, hasEnd, endValue, endKey, first, limit);
    }

    public Query startAt(double value) { return bounds(true, false, value, null); }
    public Query startAt(String value) { return bounds(true, false, value, null); }
    public Query startAt(boolean value) { return bounds(true, false, value, null); }
    public Query startAt(double value, String key) { return bounds(true, false, value, key); }
    public Query startAt(String value, String key) { return bounds(true, false, value, key); }
    public Query startAt(boolean value, String key) { return bounds(true, false, value, key); }
    public Query endAt(double value) { return bounds(false, true, value, null); }
    public Query endAt(String value) { return bounds(false, true, value, null); }
    public Query endAt(boolean value) { return bounds(false, true, value, null); }
    public Query endAt(double value, String key) { return bounds(false, true, value, key); }
    public Query endAt(String value, String key) { return bounds(false, true, value, key); }
    public Query endAt(boolean value, String key) { return bounds(false, true, value, key); }
    public Query equalTo(double value) { return bounds(true, true, value, null); }
    public Query equalTo(String value) { return bounds(true, true, value, null); }
    public Query equalTo(boolean value) { return bounds(true, true, value, null); }
    public Query equalTo(double value, String key) { return bounds(true, true, value, key); }
    public Query equalTo(String value, String key) { return bounds(true, true, value, key); }
    public Query equalTo(boolean value, String key) { return bounds(true, true, value, key); }

    /**
     * Runs at once on the caller's thread; Firebase calls back later on the main thread.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot());
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unwatch(listener);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        if (!(value instanceof Map)) return new DataSnapshot(key, value);
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Map.Entry<String, Object> child = new java.util.AbstractMap.SimpleEntry<>(String.valueOf(entry.getKey()), (Object) entry.getValue());
            if (within(child)) children.add(child);
        }
        children.sort((a, b) -> {
            int c = compareOrder(orderValue(a), orderValue(b));
            return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
        });
        if (first >= 0 && children.size() > first) children = children.subList(0, first);
        if (last >= 0 && children.size() > last) children = children.subList(children.size() - last, children.size());
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) ordered.put(child.getKey(), child.getValue());
        return new DataSnapshot(key, ordered.isEmpty() ? null : ordered);
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        if (orderChild == null) return child.getKey();
        if (orderChild.equals("$priority")) return null;
        if (orderChild.equals("$value")) return child.getValue();
        return FirebaseDatabase.at(child.getValue(), FirebaseDatabase.normalizePath(orderChild));
    }

    private boolean within(Map.Entry<String, Object> child) {
        Object value = orderValue(child);
        if (hasStart) {
            int c = compareOrder(value, ValueMapper.toPlain(startValue));
            if (c < 0 || (c == 0 && startKey != null && compareKeys(child.getKey(), startKey) < 0)) return false;
        }
        if (hasEnd) {
            int c = compareOrder(value, ValueMapper.toPlain(endValue));
            if (c > 0 || (c == 0 && endKey != null && compareKeys(child.getKey(), endKey) > 0)) return false;
        }
        return true;
    }

    // null, then false and true, then numbers, then strings, then objects.
    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }

    private static int compareOrder(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    // Keys that are whole numbers come first, in numeric order; then the others as text.
    static int compareKeys(String a, String b) {
        // Up to 18 digits count as a number here; Firebase counts only keys that fit a 32-bit
        // integer.
        boolean aNumber = a.matches("-?\\d{1,18}"), bNumber = b.matches("-?\\d{1,18}");
        if (aNumber && bNumber) return Long.compare(Long.parseLong(a), Long.parseLong(b));
        if (aNumber != bNumber) return aNumber ? -1 : 1;
        return a.compareTo(b);
    }
}
