/*
 * Checked exception that carries only a message, with no cause.
 */
package de.rendavia.mticket.response;

public class ResponseMessageException extends Exception
{
    public ResponseMessageException(String message)
    {
        super(message);
    }

}
