/*
 * Supplies the MoshiAdapterWrapper for the Izanami setup from the companion's provideMoshiAdapter,
 * and fails with an exception if that returns null.
 */
package com.cynenix.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IzanamiModule_Companion_ProvideMoshiAdapterFactory implements Factory<MoshiAdapterWrapper> {
  @Override
  public MoshiAdapterWrapper get() {
    return provideMoshiAdapter();
  }

  public static IzanamiModule_Companion_ProvideMoshiAdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MoshiAdapterWrapper provideMoshiAdapter() {
    return Preconditions.checkNotNullFromProvides(IzanamiModule.Companion.provideMoshiAdapter());
  }

  /**
   * The factory has no state, so one lazily built instance serves every create() call.
   */
  private static final class InstanceHolder {
    private static final IzanamiModule_Companion_ProvideMoshiAdapterFactory INSTANCE = new IzanamiModule_Companion_ProvideMoshiAdapterFactory();
  }
}
