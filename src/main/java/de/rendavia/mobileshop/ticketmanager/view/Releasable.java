package de.rendavia.mobileshop.ticketmanager.view;

/**
 * A view that holds sensors, timers or threads and frees them on release().
 */
public interface Releasable {
    void release();
}
