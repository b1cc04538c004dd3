/*
 * Defines the @ViewModelScoped ViewModel-level Dagger subcomponent, from which Hilt's ViewModel
 * factory gets ViewModel providers through ViewModelFactoriesEntryPoint.
 */
package com.meltarel.mi;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

@Subcomponent(modules = MiApplication_HiltModules.ViewModel.class)
@ViewModelScoped
public abstract class MiApplication_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
  /**
   * Dagger implements this builder solely from ViewModelComponentBuilder.
   */
  @Subcomponent.Builder
  public interface Builder extends ViewModelComponentBuilder {
  }
}
