/*
 * Lets Dagger obtain the suggestion storage from SearchModule, given the application and the IO
 * scheduler.
 */
package com.cynenix.search.injection;

import android.app.Application;
import com.cynenix.search.suggestions.SuggestionStorage;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

/**
 * Opens the suggestion database.
 */
public final class SearchModule_ProvideSuggestionStorageFactory {
  /**
   * Throws a NullPointerException if the module returns null, as Dagger requires of providers.
   */
  public static SuggestionStorage provideSuggestionStorage(Application application, Scheduler ioScheduler) {
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.provideSuggestionStorage(application, ioScheduler));
  }
}
