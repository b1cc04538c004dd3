/*
 * Supplies the set of Izanami experiment names, as plain strings, from the companion's
 * provideIzanamiExperiments, and rejects a null set through checkNotNullFromProvides.
 */
package com.cynenix.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;

public final class IzanamiModule_Companion_ProvideIzanamiExperimentsFactory implements Factory<Set<String>> {
  @Override
  public Set<String> get() {
    return provideIzanamiExperiments();
  }

  public static IzanamiModule_Companion_ProvideIzanamiExperimentsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Set<String> provideIzanamiExperiments() {
    return Preconditions.checkNotNullFromProvides(IzanamiModule.Companion.provideIzanamiExperiments());
  }

  /**
   * Lazily holds the one stateless instance that every create() call returns.
   */
  private static final class InstanceHolder {
    private static final IzanamiModule_Companion_ProvideIzanamiExperimentsFactory INSTANCE = new IzanamiModule_Companion_ProvideIzanamiExperimentsFactory();
  }
}
