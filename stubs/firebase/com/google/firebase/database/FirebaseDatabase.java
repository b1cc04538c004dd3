// Stand-in for Firebase's realtime database client (Firebase is not served by Maven Central). It reads
// over the database's REST protocol (GET <url>/<path>.json, with orderBy/startAt/endAt for a query).
// As with Firebase's own tools, the system property or environment variable
// FIREBASE_DATABASE_EMULATOR_HOST (host:port) points it at a local server, such as stubs/backend,
// instead of the database URL of the app's options. Values are read when a listener is added; the
// stand-in keeps no connection open, so later changes are not pushed, and caches nothing.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.net.URI;

public final class FirebaseDatabase {
    public static final String EMULATOR_HOST = "FIREBASE_DATABASE_EMULATOR_HOST";

    private final FirebaseApp app;
    private Logger.Level logLevel = Logger.Level.INFO;
    private boolean persistenceEnabled;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return new FirebaseDatabase(app);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, trim(path));
    }

    public void setLogLevel(Logger.Level logLevel) {
        this.logLevel = logLevel;
    }

    public void setPersistenceEnabled(boolean enabled) {
        this.persistenceEnabled = enabled;
    }

    /** Where the value at the path is read from. */
    String url(String path, String query) {
        String databaseUrl = app.getOptions().getDatabaseUrl();
        String emulator = System.getProperty(EMULATOR_HOST, System.getenv(EMULATOR_HOST));
        String namespace = URI.create(databaseUrl).getHost().split("\\.")[0];
        String base = emulator != null ? "http://" + emulator : trim(databaseUrl);
        String url = base + "/" + path + ".json?ns=" + namespace;
        return query.isEmpty() ? url : url + "&" + query;
    }

    static String trim(String path) {
        String trimmed = path == null ? "" : path;
        while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
        while (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        return trimmed;
    }
}
