package com.tallevex.aroundme.screens.stationsearch;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Binds {@link StationPreferenceViewModel} into the view model map under the key of its KeyModule.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class StationPreferenceViewModel_HiltModules$BindsModule {
  @Binds
  @IntoMap
  @StringKey("com.tallevex.aroundme.screens.stationsearch.StationPreferenceViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(StationPreferenceViewModel vm);
}
