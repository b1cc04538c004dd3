package com.meltarel.search.places.viasearch;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Binds {@link ViaViewModel} into the view model map under the key of its KeyModule.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ViaViewModel_HiltModules$BindsModule {
  @Binds
  @IntoMap
  @StringKey("com.meltarel.search.places.viasearch.ViaViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(ViaViewModel vm);
}
