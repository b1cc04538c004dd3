/*
 * Supplies a TripResultsRenderer built from the Application. get() resolves the Application
 * through its provider and hands it to the static method, which delegates to
 * BikeSharingModule.Companion and throws on a null result.
 */
package com.cynenix.bikesharing.injection;

import android.app.Application;

import com.cynenix.sharingmsp.renderer.TripResultsRenderer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BikeSharingModule_Companion_ProvidesTripResultsRenderer$bike_sharing_releaseFactory implements Provider {
  private final Provider<Application> contextProvider;

  public BikeSharingModule_Companion_ProvidesTripResultsRenderer$bike_sharing_releaseFactory(
      Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TripResultsRenderer get() {
    // The Application is fetched on each call rather than at construction, so it is resolved only
    // when a renderer is requested.
    return providesTripResultsRenderer$bike_sharing_release(contextProvider.get());
  }

  public static TripResultsRenderer providesTripResultsRenderer$bike_sharing_release(
      Application context) {
    return Preconditions.checkNotNullFromProvides(BikeSharingModule.Companion.providesTripResultsRenderer$bike_sharing_release(context));
  }
}
