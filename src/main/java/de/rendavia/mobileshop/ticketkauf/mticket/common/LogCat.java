/*
 * Wraps Android logging under a component tag. Error and stack-trace messages go through print,
 * which splits long text into chunks. The debug, verbose, info and warning helpers print only when
 * DEBUG is true, which it is not here.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.os.Bundle;
import android.util.Log;

public class LogCat {
    /**
     * enable/disable debugging of specific log levels
     */
    public static final boolean DEBUG = false;
    private static final boolean PRINT_LONG_MSGS = true;

    private LogCat() {

    }

    public static void e(final String componentName, final String loggingMessage) {
        print(Log.ERROR, componentName, loggingMessage);
    }

    // prints the message in chunks of at most 4000 chars, split at line breaks where possible
    private static void print(final int level, final String componentName, final String loggingMessage) {
        if (!PRINT_LONG_MSGS || loggingMessage == null) {
            return;
        } else {
            String msg = loggingMessage;
            while (msg.length() > 4000) {
                String s1 = msg.substring(0, 4000);
                int i = s1.lastIndexOf('\n');
                int i2 = 4000;
                if (i >= 0) {
                    s1 = s1.substring(0, i);
                    i2 = i + 1;
                }
                Log.println(level, componentName, s1);
                msg = msg.substring(i2);
            }
            Log.println(level, componentName, msg);
        }
    }

    public static String formatBundle(final Bundle bundle) {
        if (bundle == null) {
            return "null";
        }

        // Reading any key makes the bundle unparcel its data, so toString lists the entries
        // instead of only the parcel size.
        bundle.get("");
        return bundle.toString();
    }

    public static void stackTrace(final String componentName, final Throwable exception) {
        print(Log.WARN, componentName, Log.getStackTraceString(exception));
    }

    public static void stackTrace(final String componentName, final String loggingMessage, final Throwable exception) {
        // The message and stack trace are printed as one text, split by print where longer than
        // 4000 characters.
        print(Log.WARN, componentName, loggingMessage + ":\n" + Log.getStackTraceString(exception));
    }

    /**
     * DEBUG is a compile-time false, so this and the next three helpers print nothing.
     */
    public static void d(final String componentName, final String loggingMessage) {
        if (DEBUG)
            print(Log.DEBUG, componentName, loggingMessage);
    }

    public static void v(final String componentName, final String loggingMessage) {
        if (DEBUG)
            print(Log.VERBOSE, componentName, loggingMessage);
    }

    public static void i(final String componentName, final String loggingMessage) {
        if (DEBUG)
            print(Log.INFO, componentName, loggingMessage);
    }

    public static void w(final String componentName, final String loggingMessage) {
        if (DEBUG)
            print(Log.WARN, componentName, loggingMessage);
    }
}
