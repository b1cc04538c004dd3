/*
 * Returns the AccountDeletionInterface supplied by FlavorModule.Static's shared instance, asking
 * it afresh on every get(); checkNotNullFromProvides throws if the module yields null.
 */
package com.meltarel.mi.injection;

import com.cynenix.user.screens.account.deletion.AccountDeletionInterface;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideAccountDeletionInterfaceFactory implements Provider {
  @Override
  public AccountDeletionInterface get() {
    return provideAccountDeletionInterface();
  }

  public static AccountDeletionInterface provideAccountDeletionInterface() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideAccountDeletionInterface());
  }
}
