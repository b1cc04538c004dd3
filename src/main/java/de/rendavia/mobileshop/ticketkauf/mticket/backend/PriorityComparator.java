package de.rendavia.mobileshop.ticketkauf.mticket.backend;

import java.util.Comparator;

/**
 * Sorts backends by ascending priority, so priority 0 comes before priority 1.
 */
final class PriorityComparator implements Comparator {
    @Override
    public int compare(final Object o1, final Object o2) {
        final Backend b1 = (Backend) o1;
        final Backend b2 = (Backend) o2;
        return b1.getPriority() - b2.getPriority();
    }
}
