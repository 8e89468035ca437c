// Stand-in for Firebase Realtime Database (not served): receives snapshots of the local tree.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
