package com.cynenix.mobility.tracking;

/**
 * Component hook through which Hilt fills the injectable fields of a DebugTrackingActivity.
 */
public interface DebugTrackingActivity_GeneratedInjector {
  void injectDebugTrackingActivity(DebugTrackingActivity debugTrackingActivity);
}
