/*
 * Exposes the key module's static provide method as a Provider of String. The create method
 * returns one lazily built shared instance, and get forwards to the static provide, which rejects
 * a null result.
 */
package com.cynenix.publictransport.screens.trip.detail;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TripDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TripDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TripDetailViewModel_HiltModules$KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is created on first use of create, and JVM class initialization makes
   * that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final TripDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
