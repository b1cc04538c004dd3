/*
 * Provider exposing the key module's ViewModel class-name string. Both get and the static provide
 * return it after a non-null check.
 */
package com.tallevex.aroundme.screens.stationmonitor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicTransportRootViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PublicTransportRootViewModel_HiltModules$KeyModule.provide());
  }
}
