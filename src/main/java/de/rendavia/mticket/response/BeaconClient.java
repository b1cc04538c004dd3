package de.rendavia.mticket.response;

/**
 * Just a tag interface.
 */
public interface BeaconClient {

}
