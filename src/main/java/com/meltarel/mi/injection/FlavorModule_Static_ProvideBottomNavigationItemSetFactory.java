/*
 * Produces the set of bottom menu items for the given Application through FlavorModule.Static's
 * shared instance.
 */
package com.meltarel.mi.injection;

import android.app.Application;

import com.cynenix.mobility.screens.main.bottomnavigation.BottomMenuItem;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideBottomNavigationItemSetFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public FlavorModule_Static_ProvideBottomNavigationItemSetFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Fetches the Application anew from its provider on each call; no result is cached, so repeated
   * calls ask the module again.
   */
  @Override
  public Set<BottomMenuItem> get() {
    return provideBottomNavigationItemSet(applicationProvider.get());
  }

  /**
   * Throws rather than returning null when the module gives back no set; an empty set passes
   * through.
   */
  public static Set<BottomMenuItem> provideBottomNavigationItemSet(Application application) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideBottomNavigationItemSet(application));
  }
}
