/* A small replacement for Firebase Realtime Database (see README.md). */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DataSnapshot {
    private final JsonElement value;
    private final int limitToLast;

    DataSnapshot(JsonElement value, int limitToLast) {
        this.value = value;
        this.limitToLast = limitToLast;
    }

    public boolean exists() {
        return !value.isJsonNull();
    }

    /** The children in key order; under limitToLast(n), the last n of them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            // Sorts keys as plain strings, unlike Firebase, which sorts keys that parse as
            // integers numerically ahead of the rest.
            for (JsonElement child : new TreeMap<>(value.getAsJsonObject().asMap()).values()) {
                children.add(new DataSnapshot(child, 0));
            }
        }
        int from = limitToLast > 0 ? Math.max(0, children.size() - limitToLast) : 0;
        return children.subList(from, children.size());
    }

    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(value, valueType);
    }
}
