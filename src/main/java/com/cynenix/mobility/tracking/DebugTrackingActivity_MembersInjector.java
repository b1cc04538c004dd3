/*
 * Directly assigns a DebugTrackingActivity's debugTrackingLibrary field, which therefore cannot be
 * private.
 */
package com.cynenix.mobility.tracking;


public final class DebugTrackingActivity_MembersInjector {
  public static void injectDebugTrackingLibrary(DebugTrackingActivity instance, DebugTrackingLibrary debugTrackingLibrary) {
    instance.debugTrackingLibrary = debugTrackingLibrary;
  }
}
