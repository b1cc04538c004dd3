/*
 * Adds AccountViewModel's fully qualified class name to the Hilt string set tagged
 * @HiltViewModelMap.KeySet. The module is installed in ActivityRetainedComponent.
 */
package com.meltarel.account.ui.account;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AccountViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // The literal must track the class's package and name, because moving or renaming the class
    // leaves this key stale.
    return "com.meltarel.account.ui.account.AccountViewModel";
  }
}
