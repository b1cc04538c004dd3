package com.tallevex.aroundme.screens.stationmonitor.options;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Binds {@link StationMonitorOptionsViewModel} into the view model map under the key of its KeyModule.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class StationMonitorOptionsViewModel_HiltModules$BindsModule {
  @Binds
  @IntoMap
  @StringKey("com.tallevex.aroundme.screens.stationmonitor.options.StationMonitorOptionsViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(StationMonitorOptionsViewModel vm);
}
