/*
 * Supplies the default set of Izanami feature flags from the companion's
 * provideDefaultIzanamiFlags, and checkNotNullFromProvides turns a null set into an exception. The
 * factory has no inputs and no state, so create() returns one shared instance.
 */
package com.cynenix.injection;

import com.cynenix.conf.izanami.featureflags.IzanamiFeatureFlag;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;

public final class IzanamiModule_Companion_ProvideDefaultIzanamiFlagsFactory implements Factory<Set<IzanamiFeatureFlag>> {
  @Override
  public Set<IzanamiFeatureFlag> get() {
    return provideDefaultIzanamiFlags();
  }

  public static IzanamiModule_Companion_ProvideDefaultIzanamiFlagsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Set<IzanamiFeatureFlag> provideDefaultIzanamiFlags() {
    return Preconditions.checkNotNullFromProvides(IzanamiModule.Companion.provideDefaultIzanamiFlags());
  }

  /**
   * The holder class builds the single instance lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final IzanamiModule_Companion_ProvideDefaultIzanamiFlagsFactory INSTANCE = new IzanamiModule_Companion_ProvideDefaultIzanamiFlagsFactory();
  }
}
