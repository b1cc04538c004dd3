// Stand-in for Firebase's FirebaseApp (Firebase is not served by Maven Central): a named set of
// options. It keeps no registry of names, so a test's new application may make its app again.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private final String name;
    private final FirebaseOptions options;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        return new FirebaseApp(name, options);
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
