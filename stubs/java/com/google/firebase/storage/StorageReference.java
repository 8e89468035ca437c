// Stand-in for Firebase Storage (not served): a path in the local storage folder.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        StringBuilder sb = new StringBuilder();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) sb.append('/').append(s);
        }
        this.path = sb.length() == 0 ? "/" : sb.toString();
    }

    /**
     * An empty name is accepted and changes nothing; Firebase rejects it.
     */
    public StorageReference child(String pathString) {
        return new StorageReference(storage, path + "/" + pathString);
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** The local file this reference names (stand-in only; the image loader opens it). */
    public File getLocalFile() {
        return new File(storage.root, path.substring(1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && ((StorageReference) o).getLocalFile().equals(getLocalFile());
    }

    @Override
    public int hashCode() {
        return getLocalFile().hashCode();
    }

    @Override
    public String toString() {
        // The bucket is always named local here.
        return "gs://local" + path;
    }
}
