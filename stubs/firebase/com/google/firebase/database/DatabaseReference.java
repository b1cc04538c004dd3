// Part of the Firebase database stand-in (Firebase is not served by Maven Central): one location of
// the database.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, "");
    }

    public DatabaseReference child(String path) {
        String child = FirebaseDatabase.trim(path);
        return new DatabaseReference(database, this.path.isEmpty() ? child : this.path + "/" + child);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
