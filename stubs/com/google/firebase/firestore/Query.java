// Stand-in for com.google.firebase.firestore.Query (no Firebase SDK is served): filters
// (equal/greater/less/array-contains on dotted field paths), orderBy and limit over the in-memory
// documents of one collection. Each call returns a new Query.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private interface Filter {
        boolean matches(DocumentSnapshot document);
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;
    private final List<Comparator<DocumentSnapshot>> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<Filter>(), new ArrayList<Comparator<DocumentSnapshot>>(), -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters,
                  List<Comparator<DocumentSnapshot>> orders, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    private Query with(Filter filter, Comparator<DocumentSnapshot> order, long limit) {
        List<Filter> filters = new ArrayList<>(this.filters);
        List<Comparator<DocumentSnapshot>> orders = new ArrayList<>(this.orders);
        if (filter != null) filters.add(filter);
        if (order != null) orders.add(order);
        return new Query(firestore, path, filters, orders, limit);
    }

    private Query compare(final String field, Object value, final int... signs) {
        final Object wanted = FirebaseFirestore.normalize(value);
        return with(document -> {
            Object actual = document.get(field);
            if (actual == null || wanted == null) return false;
            if (!(actual instanceof Number && wanted instanceof Number) && actual.getClass() != wanted.getClass()) return false;
            int sign = Integer.signum(compareValues(actual, wanted));
            for (int s : signs) if (s == sign) return true;
            return false;
        }, null, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        final Object wanted = FirebaseFirestore.normalize(value);
        return with(document -> {
            Object actual = document.get(field);
            if (actual instanceof Number && wanted instanceof Number) return compareValues(actual, wanted) == 0;
            // A missing field matches null here; Firestore's null filter matches only fields
            // stored as null.
            return wanted == null ? actual == null : wanted.equals(actual);
        }, null, limit);
    }

    public Query whereGreaterThan(String field, Object value) {
        return compare(field, value, 1);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return compare(field, value, 1, 0);
    }

    public Query whereLessThan(String field, Object value) {
        return compare(field, value, -1);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return compare(field, value, -1, 0);
    }

    public Query whereArrayContains(String field, Object value) {
        final Object wanted = FirebaseFirestore.normalize(value);
        return with(document -> {
            Object actual = document.get(field);
            return actual instanceof List && ((List<?>) actual).contains(wanted);
        }, null, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(final String field, Direction direction) {
        final int sign = direction == Direction.ASCENDING ? 1 : -1;
        // Like Firestore, ordering by a field leaves out the documents that lack it.
        return with(document -> document.get(field) != null,
                (a, b) -> sign * compareValues(a.get(field), b.get(field)), limit);
    }

    /**
     * No check here; Firestore throws on a limit below 1.
     */
    public Query limit(long limit) {
        return with(null, null, limit);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(this::run, listener);
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : firestore.documentsIn(path)) {
            boolean matches = true;
            for (Filter filter : filters) matches &= filter.matches(document);
            if (matches) result.add(document);
        }
        Collections.sort(result, (a, b) -> {
            for (Comparator<DocumentSnapshot> order : orders) {
                int c = order.compare(a, b);
                if (c != 0) return c;
            }
            return a.getId().compareTo(b.getId());
        });
        if (limit >= 0 && result.size() > limit) result = new ArrayList<>(result.subList(0, (int) limit));
        return new QuerySnapshot(result);
    }

    // Numbers by value, then booleans, strings and dates by their own order; other kinds by type name.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        // Mixed kinds sort by class name here, not by Firestore's fixed type order.
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
