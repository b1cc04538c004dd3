package com.cynenix.search.injection;

import android.app.Application;

import com.cynenix.search.suggestions.SuggestionStorage;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Builds SuggestionStorage from the application and the scheduler provided for IO work.
 */
public final class SearchModule_Companion_ProvideSuggestionStorageFactory implements Provider<SuggestionStorage> {
  private final Provider<Application> applicationProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public SearchModule_Companion_ProvideSuggestionStorageFactory(
      Provider<Application> applicationProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public SuggestionStorage get() {
    // Both dependencies are fetched freshly on every get call.
    return provideSuggestionStorage(applicationProvider.get(), ioSchedulerProvider.get());
  }

  public static SuggestionStorage provideSuggestionStorage(Application application,
      Scheduler ioScheduler) {
    // Throws if the module returns null, so injected storage is never null.
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.provideSuggestionStorage(application, ioScheduler));
  }
}
