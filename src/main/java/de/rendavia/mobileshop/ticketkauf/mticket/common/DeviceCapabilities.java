package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utility class giving some hints about capabilities of the current running
 * device under the hood.
 */
public class DeviceCapabilities
{
    private static int processorCount = -1;
    private static int memoryClass = -1;
    private static int threadPoolSize = -1;

    /**
     * Returns the optimal capacity of a thread pool with regards to the number
     * of cores and memory class on the current device.
     *
     * @param context the context of the current activity
     * @return the recommended thread pool size
     */
    public static int getThreadPoolSize(final Context context)
    {
        if (threadPoolSize < 0) {
            // querying for memory class available
            if (memoryClass < 0) {
                final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    // If the service is missing, memoryClass stays -1 and the check below picks a
                    // single thread.
                    memoryClass = am.getMemoryClass();
                }
            }

            // if available memory less or equal to 32 MB, use only 1 thread.
            if (memoryClass <= 32) {
                threadPoolSize = 1;
            } else {
                // otherwise, use processor count + 1
                if (processorCount < 0) {
                    final Runtime runtime = Runtime.getRuntime();
                    processorCount = runtime.availableProcessors();
                }
                // Example: 4 cores with more than 32 MB gives a pool of 5.
                threadPoolSize = processorCount + 1;
            }
        }
        return threadPoolSize;
    }

    /**
     * check if a network connection is active
     *
     * @param context context
     * @return boolean  true, if network is available
     */
    public static boolean isNetworkAvailable(final Context context)
    {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {

            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Checks the active network first, then falls back to scanning every network.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
                return true;
            }

            final NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo aNetworkInfo : networkInfos) {
                if (aNetworkInfo.isAvailable() && aNetworkInfo.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }
}
