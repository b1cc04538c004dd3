// Part of the Firebase database stand-in (Firebase is not served by Maven Central): a read of one
// location, optionally ordered by a child and limited to a range of its values. A read runs on a
// background thread and its listener is called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Query {
    private static final ExecutorService READS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "firebase-database");
        thread.setDaemon(true);
        return thread;
    });

    final FirebaseDatabase database;
    final String path;
    private final String query;
    private final Set<ValueEventListener> listening = new HashSet<>();

    Query(FirebaseDatabase database, String path, String query) {
        this.database = database;
        this.path = path;
        this.query = query;
    }

    public Query orderByChild(String child) {
        return with("orderBy", child);
    }

    /**
     * Only a String bound is taken here, whereas Firebase's Query also has startAt and endAt
     * overloads for double and boolean values.
     */
    public Query startAt(String value) {
        return with("startAt", value);
    }

    public Query endAt(String value) {
        return with("endAt", value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (listening) {
            listening.add(listener);
        }
        read(listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (listening) {
            listening.remove(listener);
        }
    }

    private Query with(String name, String value) {
        String parameter = name + "=" + URLEncoder.encode("\"" + value + "\"", StandardCharsets.UTF_8);
        return new Query(database, path, query.isEmpty() ? parameter : query + "&" + parameter);
    }

    private void read(ValueEventListener listener, boolean untilRemoved) {
        Handler main = new Handler(Looper.getMainLooper());
        String url = database.url(path, query);
        // For the root path this key is the empty string, whereas Firebase gives the root's
        // snapshot a null key.
        String key = path.substring(path.lastIndexOf('/') + 1);
        READS.execute(() -> {
            DataSnapshot snapshot = null;
            DatabaseError error = null;
            try {
                snapshot = new DataSnapshot(key, Values.parse(get(url)));
            } catch (Exception e) {
                // Every IOException, an HTTP error answer included, becomes NETWORK_ERROR here, so
                // a read the rules refuse is not reported as PERMISSION_DENIED, the code Firebase
                // gives it.
                error = new DatabaseError(e instanceof java.io.IOException ? DatabaseError.NETWORK_ERROR : DatabaseError.UNKNOWN_ERROR,
                        String.valueOf(e.getMessage()), e);
            }
            DataSnapshot read = snapshot;
            DatabaseError failed = error;
            main.post(() -> {
                if (untilRemoved) {
                    synchronized (listening) {
                        if (!listening.contains(listener)) return;
                    }
                }
                if (failed != null) {
                    listener.onCancelled(failed);
                } else {
                    listener.onDataChange(read);
                }
            });
        });
    }

    private static String get(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            String text = body.toString(StandardCharsets.UTF_8.name());
            if (code >= 400) {
                throw new java.io.IOException("HTTP " + code + ": " + text);
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }
}
