/*
 * Adapts the key module's static provide() to Provider<String>. checkNotNullFromProvides throws at
 * once if that method ever returns null.
 */
package com.cynenix.mobility.screens.connection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionMasterViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConnectionMasterViewModel_HiltModules$KeyModule.provide());
  }
}
