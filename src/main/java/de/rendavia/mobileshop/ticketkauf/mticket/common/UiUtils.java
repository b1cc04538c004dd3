package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.content.Context;
import android.graphics.Color;

/**
 * Provides some utility methods concerning UserInterface stuff.
 */
public class UiUtils
{
    /**
     * Convert DP size to pixel.
     *
     * @param dp         the size to be converted
     * @param appContext Application Context
     * @return corresponding pixel size.
     */
    public static int dpToPx(final float dp, final Context appContext)
    {
        // calculate pixel value using density and DP
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, for example 10 dp at density
        // 1.5 gives 15.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Parses a String representing a color to int.
     * Invalid arguments lead to 0 - which is 100% transparent black.
     * If the color string does not start with '#', this symbol is added to
     * enable color parsing with android.graphics.Color.parseColor(String),
     * since without '#', IllegalArgumentExceptions are thrown.
     * If another IllegalArgumentException (e.g. the string is not a valid color)
     * occurs, the parsing is ignored and 0 returned.
     *
     * @param colorValue Value to parse
     * @return Parsed color
     */
    public static int parseColor(final String colorValue)
    {
        int color = 0;

        if (colorValue != null) {
            //if the color doesn't start with a # it is implicitly added
            final String parsedColor = colorValue.startsWith("#", 0) ? colorValue : "#" + colorValue;
            try {
                //parse the value. If IllegalArgumentException occurs, ignore parsing.
                color = Color.parseColor(parsedColor);
            } catch (final Exception e) {
                LogCat.stackTrace("d", "Parsing color: " + parsedColor + " failed!", e);
            }
        }

        return color;
    }

    /**
     * Formats a color as String.
     *
     * @param color int presentation of a color.
     * @return A string representing the color.
     */
    public static String formatColor(final int color)
    {
        // The alpha byte is dropped, for example 0x80FF0000 is formatted as "#FF0000".
        return String.format("#%06X", (0xFFFFFF & color));
    }
}
