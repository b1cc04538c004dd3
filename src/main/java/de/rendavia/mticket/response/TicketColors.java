/*
 * Maps the integer indices 1 to 5 to color strings; getColor returns the entry for an index, or
 * null for any index that was not put.
 */
package de.rendavia.mticket.response;

import android.util.SparseArray;

public class TicketColors {

    private static final SparseArray<String> colors = new SparseArray<>(5);
    static {
        // Rot
        colors.put(1, "#FF0000");
        // Groen
        colors.put(2, "#00FF00");
        // Blauw
        colors.put(3, "#0000FF");
        // Geel
        colors.put(4, "#FFFF00");

        colors.put(5, "");
    }

    public static String getColor(int index) {
        return colors.get(index);
    }

}
