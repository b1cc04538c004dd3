/*
 * Builds a Shortcuts object from three inputs: an Application, a FavoritesRepository and an RxJava
 * Scheduler. Each is resolved from its provider on every get call and passed in that order to the
 * MobilityModule companion, whose result must not be null.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.meltarel.search.places.favorites.repository.FavoritesRepository;
import com.cynenix.shortcuts.Shortcuts;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideShortcutsFactory implements Provider<Shortcuts> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the favorites repository handed to the companion as its second argument.
   */
  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  /**
   * Its Scheduler reaches the companion method under the parameter name mainScheduler.
   */
  private final Provider<Scheduler> mainScheduler$cynenix_mobility_appReleaseProvider;

  public MobilityModule_Companion_ProvideShortcutsFactory(
      Provider<Application> applicationProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<Scheduler> mainScheduler$cynenix_mobility_appReleaseProvider) {
    this.applicationProvider = applicationProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.mainScheduler$cynenix_mobility_appReleaseProvider = mainScheduler$cynenix_mobility_appReleaseProvider;
  }

  @Override
  public Shortcuts get() {
    // The providers are read in parameter order, application, repository, scheduler. Nothing is
    // cached, so each call builds new shortcuts.
    return provideShortcuts(applicationProvider.get(), favoritesRepositoryProvider.get(), mainScheduler$cynenix_mobility_appReleaseProvider.get());
  }

  /**
   * Static entry shared with get; a null from the companion raises NullPointerException.
   */
  public static Shortcuts provideShortcuts(Application application,
      FavoritesRepository favoritesRepository, Scheduler mainScheduler) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideShortcuts(application, favoritesRepository, mainScheduler));
  }
}
