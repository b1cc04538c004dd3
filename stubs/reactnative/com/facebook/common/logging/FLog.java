// Stand-in for Fresco's logger (com.facebook.common.logging) as React Native ships it: keeps the level only.
package com.facebook.common.logging;

import android.util.Log;

public class FLog {
  private static int minimumLoggingLevel = Log.WARN;

  public static void setMinimumLoggingLevel(int level) {
    minimumLoggingLevel = level;
  }

  public static int getMinimumLoggingLevel() {
    return minimumLoggingLevel;
  }
}
