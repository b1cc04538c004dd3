/*
 * Exposes the ConnectionsViewModel key string as a Provider. It calls KeyModule.provide on each
 * get and rejects a null with a NullPointerException.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConnectionsViewModel_HiltModules$KeyModule.provide());
  }
}
