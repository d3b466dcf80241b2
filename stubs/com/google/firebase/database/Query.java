/* A small replacement for Firebase Realtime Database (see README.md). */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Query {
    private static final Set<ValueEventListener> listeners = new HashSet<>();
    final List<String> path;
    private final int limitToLast;

    Query(List<String> path, int limitToLast) {
        this.path = path;
        this.limitToLast = limitToLast;
    }

    public Query limitToLast(int limit) {
        return new Query(path, limit);
    }

    /**
     * Delivers a single read posted to the main looper, unlike Firebase, which calls back again on
     * every later change.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listeners.contains(listener)) {
                return;
            }
            JsonElement node;
            try {
                node = read();
            } catch (IOException | JsonParseException e) {
                listener.onCancelled(new DatabaseError());
                return;
            }
            listener.onDataChange(new DataSnapshot(node, limitToLast));
        });
        return listener;
    }

    /**
     * Drops the listener for every query, since one set is shared by all, unlike Firebase's
     * per-query removal.
     */
    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private JsonElement read() throws IOException {
        String name = System.getProperty("firebase.database.file");
        if (name == null || !new File(name).exists()) {
            return JsonNull.INSTANCE;
        }
        JsonElement node = JsonParser.parseString(new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8));
        for (String key : path) {
            node = node.isJsonObject() && node.getAsJsonObject().has(key) ? node.getAsJsonObject().get(key) : JsonNull.INSTANCE;
        }
        return node;
    }
}
