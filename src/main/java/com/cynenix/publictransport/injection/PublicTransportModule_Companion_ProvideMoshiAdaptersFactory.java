/*
 * Supplies the set of MoshiAdapterWrapper objects defined by PublicTransportModule.Companion and
 * takes no dependencies of its own.
 */
package com.cynenix.publictransport.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PublicTransportModule_Companion_ProvideMoshiAdaptersFactory implements Provider<Set<MoshiAdapterWrapper>> {
  @Override
  public Set<MoshiAdapterWrapper> get() {
    return provideMoshiAdapters();
  }

  public static Set<MoshiAdapterWrapper> provideMoshiAdapters() {
    // Every call runs the module method again, and a null set raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.provideMoshiAdapters());
  }
}
