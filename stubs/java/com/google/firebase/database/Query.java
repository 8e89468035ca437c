// Stand-in for Firebase Realtime Database (not served): a read of a node of the local tree,
// optionally its children filtered by orderByChild(path).equalTo(value) and cut to the last n by limitToLast(n).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final String path;
    final String orderBy;
    final Object equal;
    final boolean filtered;
    int limit;
    ValueEventListener listener;

    Query(FirebaseDatabase db, String path, String orderBy, Object equal, boolean filtered) {
        this.db = db;
        this.path = String.join("/", FirebaseDatabase.segments(path));
        this.orderBy = orderBy;
        this.equal = equal;
        this.filtered = filtered;
    }

    public Query orderByChild(String path) {
        return new Query(db, this.path, path, null, false);
    }

    public Query equalTo(boolean value) {
        return new Query(db, path, orderBy, value, true);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value, true);
    }

    public Query equalTo(double value) {
        return new Query(db, path, orderBy, value, true);
    }

    /**
     * Zero or less means no cut here; Firebase throws.
     */
    public Query limitToLast(int limit) {
        Query q = copyWith(null);
        q.limit = limit;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        final Query q = copyWith(listener);
        db.post(q::fire);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Query q = copyWith(listener);
        db.addValueQuery(q);
        q.deliver();
        return listener;
    }

    /**
     * Drops the listener from every query in the database, not only from this query as Firebase
     * does.
     */
    public void removeEventListener(ValueEventListener listener) {
        db.removeValueQuery(listener);
    }

    private Query copyWith(ValueEventListener listener) {
        Query q = new Query(db, path, orderBy, equal, filtered);
        q.limit = limit;
        q.listener = listener;
        return q;
    }

    void deliver() {
        db.post(this::fire);
    }

    private void fire() {
        DataSnapshot snapshot;
        try {
            snapshot = snapshot();
        } catch (RuntimeException e) {
            listener.onCancelled(DatabaseError.fromException(e));
            return;
        }
        listener.onDataChange(snapshot);
    }

    DataSnapshot snapshot() {
        Object value = db.read(path);
        // Only map nodes are filtered and cut; a list node comes back whole, while Firebase stores
        // arrays as keyed children and queries them too.
        if ((orderBy != null || limit > 0) && value instanceof Map) {
            List<Map.Entry<String, Object>> children = new ArrayList<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = orderBy == null ? null : FirebaseDatabase.valueAt(e.getValue(), orderBy);
                if (!filtered || matches(v)) children.add(new java.util.AbstractMap.SimpleEntry<>(String.valueOf(e.getKey()), e.getValue()));
            }
            // Ordered by the child's value (absent first), then by key.
            Collections.sort(children, (a, b) -> {
                int c = orderBy == null ? 0 : compare(FirebaseDatabase.valueAt(a.getValue(), orderBy), FirebaseDatabase.valueAt(b.getValue(), orderBy));
                // Equal values fall back to string order of keys, so "10" precedes "9"; Firebase
                // puts integer-like keys first in numeric order.
                return c != 0 ? c : a.getKey().compareTo(b.getKey());
            });
            if (limit > 0 && children.size() > limit) children = children.subList(children.size() - limit, children.size());
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : children) result.put(e.getKey(), e.getValue());
            value = result.isEmpty() ? null : result;
        }
        String[] seg = FirebaseDatabase.segments(path);
        return new DataSnapshot(seg.length == 0 ? null : seg[seg.length - 1], value);
    }

    private boolean matches(Object v) {
        if (v instanceof Number && equal instanceof Number) {
            return ((Number) v).doubleValue() == ((Number) equal).doubleValue();
        }
        return v != null && v.equals(equal);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    private static int compare(Object a, Object b) {
        int r = Integer.compare(rank(a), rank(b));
        if (r != 0) return r;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }
}
