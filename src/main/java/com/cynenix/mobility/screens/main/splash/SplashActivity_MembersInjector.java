/*
 * Directly assigns a SplashActivity's clock field, which therefore cannot be private.
 */
package com.cynenix.mobility.screens.main.splash;

import com.cynenix.clock.Clock;

public final class SplashActivity_MembersInjector {
  public static void injectClock(SplashActivity instance, Clock clock) {
    instance.clock = clock;
  }
}
