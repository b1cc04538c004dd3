package com.tallevex.aroundme.screens.stationmonitor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Binds {@link PublicTransportRootViewModel} into the view model map under the key of its KeyModule.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PublicTransportRootViewModel_HiltModules$BindsModule {
  @Binds
  @IntoMap
  @StringKey("com.tallevex.aroundme.screens.stationmonitor.PublicTransportRootViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(PublicTransportRootViewModel vm);
}
