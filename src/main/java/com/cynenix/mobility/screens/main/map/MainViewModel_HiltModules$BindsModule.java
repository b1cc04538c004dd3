package com.cynenix.mobility.screens.main.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Binds {@link MainViewModel} into the view model map under the key of its KeyModule.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MainViewModel_HiltModules$BindsModule {
  @Binds
  @IntoMap
  @StringKey("com.cynenix.mobility.screens.main.map.MainViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(MainViewModel vm);
}
