/*
 * Hands out the TripSearchIdStore made by the tracking module's companion. It takes no
 * dependencies, so get() only calls the static method, which turns a null from the module into a
 * NullPointerException.
 */
package com.meltarel.publictransport.tracking.injection;

import com.meltarel.publictransport.tracking.TripSearchIdStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingPtModule_Companion_ProvideIdStore$publictransport_tracking_releaseFactory implements Provider<TripSearchIdStore> {
  @Override
  public TripSearchIdStore get() {
    return provideIdStore$publictransport_tracking_release();
  }

  public static TripSearchIdStore provideIdStore$publictransport_tracking_release() {
    return Preconditions.checkNotNullFromProvides(TrackingPtModule.Companion.provideIdStore$publictransport_tracking_release());
  }
}
