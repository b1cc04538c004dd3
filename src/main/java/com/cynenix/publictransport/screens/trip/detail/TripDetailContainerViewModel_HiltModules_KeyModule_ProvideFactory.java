/*
 * Exposes the key module's static provide method as a Provider of String. The create method hands
 * out one shared, stateless instance, and both get and the static provide delegate to the module
 * and reject a null result.
 */
package com.cynenix.publictransport.screens.trip.detail;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TripDetailContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TripDetailContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module's method returns null, so callers of get never
    // receive a null key.
    return Preconditions.checkNotNullFromProvides(TripDetailContainerViewModel_HiltModules$KeyModule.provide());
  }

  /**
   * The holder class is loaded only when create first reads INSTANCE, so the single instance is
   * built lazily and the JVM's class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final TripDetailContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripDetailContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
