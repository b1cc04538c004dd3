// Stand-in for Firebase's ValueEventListener (Firebase is not served by Maven Central).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
