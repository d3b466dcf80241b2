/* A small replacement for Firebase Realtime Database (see README.md). */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(List<String> path) {
        super(path, 0);
    }

    /**
     * Keeps the whole string as one key, unlike Firebase, which splits it on slashes.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(pathString);
        return new DatabaseReference(childPath);
    }
}
