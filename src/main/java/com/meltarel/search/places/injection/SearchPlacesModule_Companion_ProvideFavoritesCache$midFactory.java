/*
 * Dagger factory that builds a FavoritesCache from an Application, a FavoriteMapper and an IO
 * Scheduler by delegating to SearchPlacesModule.Companion.provideFavoritesCache$mid. The instance
 * form holds three providers, and get pulls a value from each and calls the module function on
 * every call. The static create and provideFavoritesCache$mid let the component either build this
 * factory or call the module function directly.
 */
package com.meltarel.search.places.injection;

import android.app.Application;

import com.meltarel.search.places.favorites.cache.FavoritesCache;
import com.meltarel.search.places.favorites.mapper.FavoriteMapper;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Builds the favorites cache over the favorites database.
 */
public final class SearchPlacesModule_Companion_ProvideFavoritesCache$midFactory implements Provider<FavoritesCache> {
  private final Provider<Application> applicationProvider;

  private final Provider<FavoriteMapper> favoriteMapperProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public SearchPlacesModule_Companion_ProvideFavoritesCache$midFactory(
      Provider<Application> applicationProvider, Provider<FavoriteMapper> favoriteMapperProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.favoriteMapperProvider = favoriteMapperProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public FavoritesCache get() {
    // Each get calls every provider and the module function again, with arguments in the module
    // function's order: application, mapper, scheduler.
    return provideFavoritesCache$mid(applicationProvider.get(), favoriteMapperProvider.get(), ioSchedulerProvider.get());
  }

  public static SearchPlacesModule_Companion_ProvideFavoritesCache$midFactory create(
      Provider<Application> applicationProvider, Provider<FavoriteMapper> favoriteMapperProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new SearchPlacesModule_Companion_ProvideFavoritesCache$midFactory(applicationProvider, favoriteMapperProvider, ioSchedulerProvider);
  }

  public static FavoritesCache provideFavoritesCache$mid(Application application,
      FavoriteMapper favoriteMapper, Scheduler ioScheduler) {
    // A null returned by the module function throws here, so no injection site ever receives a
    // null cache.
    return Preconditions.checkNotNullFromProvides(SearchPlacesModule.Companion.provideFavoritesCache$mid(application, favoriteMapper, ioScheduler));
  }
}
