/*
 * Hands out the MoshiAdapterWrapper from FlavorModule.Static's shared instance; each get() calls
 * the module again, and a null return triggers an exception instead of being passed on.
 */
package com.meltarel.mi.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideMoshiAdapterFactory implements Provider {
  @Override
  public MoshiAdapterWrapper get() {
    return provideMoshiAdapter();
  }

  public static MoshiAdapterWrapper provideMoshiAdapter() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideMoshiAdapter());
  }
}
