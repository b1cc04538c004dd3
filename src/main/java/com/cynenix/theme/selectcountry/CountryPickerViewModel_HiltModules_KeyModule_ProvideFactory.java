/*
 * Returns the country picker key string through a Provider; Dagger's null check makes a null from
 * the module fail at once.
 */
package com.cynenix.theme.selectcountry;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CountryPickerViewModel_HiltModules$KeyModule.provide());
  }
}
