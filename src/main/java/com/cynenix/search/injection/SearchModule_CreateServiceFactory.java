package com.cynenix.search.injection;

import com.cynenix.search.SearchService;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Creates the search service on the shared Retrofit.
 */
public final class SearchModule_CreateServiceFactory {
  public static SearchService createService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.createService(retrofit));
  }
}
