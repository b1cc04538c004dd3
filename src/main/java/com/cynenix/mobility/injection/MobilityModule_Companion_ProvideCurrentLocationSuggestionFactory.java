/*
 * Produces a CurrentLocationSuggestion by passing an Application, fetched from its provider on
 * each get call, to the companion object of MobilityModule, and rejecting a null result.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.cynenix.search.suggestions.CurrentLocationSuggestion;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideCurrentLocationSuggestionFactory implements Provider<CurrentLocationSuggestion> {
  /**
   * Queried afresh for every get call.
   */
  private final Provider<Application> applicationProvider;

  public MobilityModule_Companion_ProvideCurrentLocationSuggestionFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CurrentLocationSuggestion get() {
    // Goes through the static method so that both paths share the null check.
    return provideCurrentLocationSuggestion(applicationProvider.get());
  }

  /**
   * Needs no factory instance; a null from the companion method raises NullPointerException.
   */
  public static CurrentLocationSuggestion provideCurrentLocationSuggestion(Application application) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideCurrentLocationSuggestion(application));
  }
}
