/*
 * Builds the list of support row types from the app Version through FlavorModule.Static's shared
 * instance.
 */
package com.meltarel.mi.injection;

import com.meltarel.account.ui.support.SupportRowTypes;
import com.cynenix.network.Version;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideSupportItemTypeListFactory implements Provider {
  /**
   * Queried once per get(); whatever Version it returns at that moment is the one passed to the
   * module for that list.
   */
  private final Provider<Version> versionProvider;

  public FlavorModule_Static_ProvideSupportItemTypeListFactory(Provider<Version> versionProvider) {
    this.versionProvider = versionProvider;
  }

  @Override
  public List<SupportRowTypes> get() {
    return provideSupportItemTypeList(versionProvider.get());
  }

  /**
   * Throws on a null list from the module.
   */
  public static List<SupportRowTypes> provideSupportItemTypeList(Version version) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideSupportItemTypeList(version));
  }
}
