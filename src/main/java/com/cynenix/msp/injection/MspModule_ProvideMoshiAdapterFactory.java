/*
 * Supplies a single MoshiAdapterWrapper from the MspModule singleton; with no dependencies, get
 * simply forwards to the static method, which rejects a null result.
 */
package com.cynenix.msp.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MspModule_ProvideMoshiAdapterFactory implements Provider<MoshiAdapterWrapper> {
  @Override
  public MoshiAdapterWrapper get() {
    return provideMoshiAdapter();
  }

  public static MoshiAdapterWrapper provideMoshiAdapter() {
    return Preconditions.checkNotNullFromProvides(MspModule.INSTANCE.provideMoshiAdapter());
  }
}
