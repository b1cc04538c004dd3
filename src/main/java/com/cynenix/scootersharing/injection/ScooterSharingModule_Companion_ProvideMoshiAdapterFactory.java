/*
 * Supplies the MoshiAdapterWrapper from the module companion's no-argument method. Because there
 * are no inputs, create returns one shared instance, and get forwards to the static method, which
 * throws on a null result.
 */
package com.cynenix.scootersharing.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingModule_Companion_ProvideMoshiAdapterFactory implements Provider<MoshiAdapterWrapper> {
  /**
   * Private so that the holder's INSTANCE is the only object of this class.
   */
  private ScooterSharingModule_Companion_ProvideMoshiAdapterFactory() {
  }

  @Override
  public MoshiAdapterWrapper get() {
    return provideMoshiAdapter();
  }

  public static ScooterSharingModule_Companion_ProvideMoshiAdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MoshiAdapterWrapper provideMoshiAdapter() {
    return Preconditions.checkNotNullFromProvides(ScooterSharingModule.Companion.provideMoshiAdapter());
  }

  /**
   * Lazily created on the first call to create; JVM class initialization guarantees a single
   * INSTANCE even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final ScooterSharingModule_Companion_ProvideMoshiAdapterFactory INSTANCE = new ScooterSharingModule_Companion_ProvideMoshiAdapterFactory();
  }
}
