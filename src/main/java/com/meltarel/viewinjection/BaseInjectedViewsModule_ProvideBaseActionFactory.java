/*
 * Supplies a Function2 that takes a Fragment and an Object and returns Unit. The function comes
 * from the BaseInjectedViewsModule.INSTANCE object, and a null from it is rejected.
 */
package com.meltarel.viewinjection;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BaseInjectedViewsModule_ProvideBaseActionFactory implements Provider {
  @Override
  public Function2<Fragment, Object, Unit> get() {
    return provideBaseAction();
  }

  /**
   * Both get() and this static method pass on the module's function unchanged once the null check
   * passes.
   */
  public static Function2<Fragment, Object, Unit> provideBaseAction() {
    return Preconditions.checkNotNullFromProvides(BaseInjectedViewsModule.INSTANCE.provideBaseAction());
  }
}
