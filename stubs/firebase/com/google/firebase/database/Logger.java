// Stand-in for Firebase's Logger (Firebase is not served by Maven Central): the log levels.
package com.google.firebase.database;

public interface Logger {
    enum Level { DEBUG, INFO, WARN, ERROR, NONE }
}
