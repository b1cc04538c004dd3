/*
 * Supplies an InjectedViewWithAction from the BaseInjectedViewsModule.INSTANCE object, through
 * get() or the static method, and throws if the module returns null.
 */
package com.meltarel.viewinjection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseInjectedViewsModule_ProvideBaseViewWithActionFactory implements Provider {
  @Override
  public InjectedViewWithAction get() {
    return provideBaseViewWithAction();
  }

  public static InjectedViewWithAction provideBaseViewWithAction() {
    return Preconditions.checkNotNullFromProvides(BaseInjectedViewsModule.INSTANCE.provideBaseViewWithAction());
  }
}
