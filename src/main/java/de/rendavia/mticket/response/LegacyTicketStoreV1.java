/*
 * An empty subclass of ResponseException that adds no fields or behavior.
 */
package de.rendavia.mticket.response;

public class LegacyTicketStoreV1 extends ResponseException {
}
