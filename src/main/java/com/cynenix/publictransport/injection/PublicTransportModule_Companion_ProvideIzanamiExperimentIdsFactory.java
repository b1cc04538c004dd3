/*
 * Exposes the module's set of Izanami experiment ID strings as a Provider. It needs no
 * dependencies, so it has no fields or constructor arguments.
 */
package com.cynenix.publictransport.injection;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PublicTransportModule_Companion_ProvideIzanamiExperimentIdsFactory implements Provider<Set<String>> {
  @Override
  public Set<String> get() {
    return provideIzanamiExperimentIds();
  }

  public static Set<String> provideIzanamiExperimentIds() {
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.provideIzanamiExperimentIds());
  }
}
