// Stand-in for Firebase Realtime Database (not served): a path in the local JSON tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, null, false);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, path + "/" + pathString);
    }

    public String getKey() {
        String[] seg = FirebaseDatabase.segments(path);
        return seg.length == 0 ? null : seg[seg.length - 1];
    }

    public void setValue(Object value) {
        db.write(path, value);
    }

    /**
     * Runs the handler on the main looper with the node's current value; on success the value it
     * leaves in the MutableData is written to the node.
     */
    public void runTransaction(final Transaction.Handler handler) {
        db.post(() -> {
            MutableData data = new MutableData(getKey(), db.read(path));
            Transaction.Result result;
            try {
                result = handler.doTransaction(data);
            } catch (RuntimeException e) {
                handler.onComplete(DatabaseError.fromException(e), false, null);
                return;
            }
            if (result.isSuccess()) {
                db.write(path, result.getData().getValue());
            }
            handler.onComplete(null, result.isSuccess(), new DataSnapshot(getKey(), db.read(path)));
        });
    }

    @Override
    public String toString() {
        return "local:/" + path;
    }
}
