/*
 * Checked exception that carries only a message, with no cause.
 */
package de.rendavia.mticket.response;

public class ResponseParseException extends Exception
{
    public ResponseParseException(String message)
    {
        super(message);
    }

}
