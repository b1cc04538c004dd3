/*
 * Supplies a MoshiAdapterWrapper to the injection graph by asking BikeSharingModule.Companion for
 * it, and throws if that call returns null.
 */
package com.cynenix.bikesharing.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BikeSharingModule_Companion_ProvideMoshiAdapterFactory implements Provider {
  @Override
  public MoshiAdapterWrapper get() {
    return provideMoshiAdapter();
  }

  public static MoshiAdapterWrapper provideMoshiAdapter() {
    return Preconditions.checkNotNullFromProvides(BikeSharingModule.Companion.provideMoshiAdapter());
  }
}
