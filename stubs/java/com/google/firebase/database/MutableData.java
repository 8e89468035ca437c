// Stand-in for Firebase Realtime Database (not served): the value a transaction handler reads and
// replaces; runTransaction writes it back to the local tree.
package com.google.firebase.database;

public class MutableData {
    private final String key;
    private Object value;

    MutableData(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
