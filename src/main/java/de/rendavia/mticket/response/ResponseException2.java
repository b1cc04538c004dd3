/*
 * Checked exception with the three usual Exception constructors (message with cause, message only,
 * cause only) and nothing added.
 */
package de.rendavia.mticket.response;

public class ResponseException2 extends Exception
{
    public ResponseException2(String message, Throwable cause) {
        super(message, cause);
    }

    public ResponseException2(String message) {
        super(message);
    }

    public ResponseException2(Throwable cause) {
        super(cause);
    }
}
