/*
 * Exposes the key module's view-model name as a Provider<String>. get() needs no dependencies and
 * delegates to the static provide(), which null-checks the module's result.
 */
package com.meltarel.mopedsharing.screens.mapcontent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MopedSharingContentViewmodel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MopedSharingContentViewmodel_HiltModules$KeyModule.provide());
  }
}
