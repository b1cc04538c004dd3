package com.cynenix.search.injection;

import com.cynenix.search.SearchSdk;
import com.cynenix.search.SearchService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the SearchSdk on top of the injected SearchService.
 */
public final class SearchModule_Companion_SearchSdkFactory implements Provider<SearchSdk> {
  private final Provider<SearchService> searchServiceProvider;

  public SearchModule_Companion_SearchSdkFactory(Provider<SearchService> searchServiceProvider) {
    this.searchServiceProvider = searchServiceProvider;
  }

  @Override
  public SearchSdk get() {
    // Resolves a SearchService from the provider on each call before building the SDK.
    return searchSdk(searchServiceProvider.get());
  }

  public static SearchSdk searchSdk(SearchService searchService) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.searchSdk(searchService));
  }
}
