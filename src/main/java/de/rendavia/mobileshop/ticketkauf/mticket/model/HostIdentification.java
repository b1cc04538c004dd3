/*
 * Anything that can name the host it belongs to, as text.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model;

public interface HostIdentification {
    String getHost();
}
