package com.cynenix.search.injection;

import com.cynenix.search.SearchSdk;
import com.cynenix.search.SearchService;
import dagger.internal.Preconditions;

/**
 * Wraps the search service in the search SDK.
 */
public final class SearchModule_SearchSdkFactory {
  public static SearchSdk searchSdk(SearchService service) {
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.searchSdk(service));
  }
}
