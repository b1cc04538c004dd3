package com.meltarel.search.places.pindrop;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Binds {@link PinDropMapViewModel} into the view model map under the key of its KeyModule.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PinDropMapViewModel_HiltModules$BindsModule {
  @Binds
  @IntoMap
  @StringKey("com.meltarel.search.places.pindrop.PinDropMapViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(PinDropMapViewModel vm);
}
