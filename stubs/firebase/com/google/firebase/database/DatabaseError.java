// Stand-in for Firebase's DatabaseError (Firebase is not served by Maven Central): why a read failed.
package com.google.firebase.database;

/**
 * Unlike Firebase's DatabaseError, this stub defines only two error codes and has no getDetails
 * method.
 */
public final class DatabaseError {
    public static final int NETWORK_ERROR = -24;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;
    private final Throwable cause;

    DatabaseError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message, cause);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
