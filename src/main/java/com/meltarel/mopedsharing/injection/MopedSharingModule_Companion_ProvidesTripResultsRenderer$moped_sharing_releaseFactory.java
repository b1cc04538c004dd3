/*
 * Supplies a TripResultsRenderer made from the Application by the companion module method. It
 * needs only that one dependency, which get() fetches from its provider on every call.
 */
package com.meltarel.mopedsharing.injection;

import android.app.Application;

import com.cynenix.sharingmsp.renderer.TripResultsRenderer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MopedSharingModule_Companion_ProvidesTripResultsRenderer$moped_sharing_releaseFactory implements Provider<TripResultsRenderer> {
  private final Provider<Application> appProvider;

  public MopedSharingModule_Companion_ProvidesTripResultsRenderer$moped_sharing_releaseFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public TripResultsRenderer get() {
    return providesTripResultsRenderer$moped_sharing_release(appProvider.get());
  }

  public static TripResultsRenderer providesTripResultsRenderer$moped_sharing_release(
      Application app) {
    // Dagger's check turns a null result into a NullPointerException instead of passing null on to
    // consumers.
    return Preconditions.checkNotNullFromProvides(MopedSharingModule.Companion.providesTripResultsRenderer$moped_sharing_release(app));
  }
}
