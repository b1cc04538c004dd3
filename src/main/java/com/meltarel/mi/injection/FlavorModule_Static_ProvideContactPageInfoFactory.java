/*
 * Supplies ContactPageInfo from FlavorModule.Static's shared instance, calling it again on each
 * get() and throwing instead of passing on a null result.
 */
package com.meltarel.mi.injection;

import com.meltarel.account.ui.contact.ContactPageInfo;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideContactPageInfoFactory implements Provider {
  @Override
  public ContactPageInfo get() {
    return provideContactPageInfo();
  }

  public static ContactPageInfo provideContactPageInfo() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideContactPageInfo());
  }
}
