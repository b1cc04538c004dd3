/*
 * Supplies the user module's set of Moshi adapter wrappers. It has no dependencies, so it keeps no
 * fields, and get simply forwards to the static method, which rejects a null set.
 */
package com.cynenix.user.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class UserModule_Companion_ProvideMoshiAdaptersFactory implements Provider<Set<MoshiAdapterWrapper>> {
  @Override
  public Set<MoshiAdapterWrapper> get() {
    return provideMoshiAdapters();
  }

  public static Set<MoshiAdapterWrapper> provideMoshiAdapters() {
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.provideMoshiAdapters());
  }
}
