/*
 * A checked exception that adds no fields or constructors of its own.
 */
package de.rendavia.mticket.response;

public class ResponseException extends Exception {

}
