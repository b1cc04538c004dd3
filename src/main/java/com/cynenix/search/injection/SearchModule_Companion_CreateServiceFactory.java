package com.cynenix.search.injection;

import com.cynenix.search.SearchService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the SearchService from the Retrofit instance supplied by the graph.
 */
public final class SearchModule_Companion_CreateServiceFactory implements Provider<SearchService> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchModule_Companion_CreateServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchService get() {
    // A new Retrofit is fetched from the provider on each get call and passed to the module.
    return createService(retrofitProvider.get());
  }

  public static SearchService createService(Retrofit retrofit) {
    // Throws if the module returns null, so injected SearchService is never null.
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.createService(retrofit));
  }
}
