/*
 * Supplies a TripDetailRenderer that the companion module builds from the Application. get() looks
 * up the Application through its provider on each call, while the static method accepts one
 * directly.
 */
package com.meltarel.mopedsharing.injection;

import android.app.Application;

import com.cynenix.sharingmsp.renderer.TripDetailRenderer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MopedSharingModule_Companion_ProvidesTripDetailRenderer$moped_sharing_releaseFactory implements Provider<TripDetailRenderer> {
  private final Provider<Application> appProvider;

  public MopedSharingModule_Companion_ProvidesTripDetailRenderer$moped_sharing_releaseFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public TripDetailRenderer get() {
    return providesTripDetailRenderer$moped_sharing_release(appProvider.get());
  }

  public static TripDetailRenderer providesTripDetailRenderer$moped_sharing_release(
      Application app) {
    // A null returned by the module method becomes a NullPointerException here, so it never
    // reaches the code that asked for the renderer.
    return Preconditions.checkNotNullFromProvides(MopedSharingModule.Companion.providesTripDetailRenderer$moped_sharing_release(app));
  }
}
