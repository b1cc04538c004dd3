/*
 * Hands Dagger the JSON adapters that SearchModule builds from the injected serializer set.
 */
package com.cynenix.search.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;
import com.cynenix.search.Serializer;
import com.cynenix.search.model.Point;
import dagger.internal.Preconditions;
import java.util.Set;

/**
 * The search JSON adapters, built over the point serializers.
 */
public final class SearchModule_ProvideMoshiAdaptersFactory {
  /**
   * A null result from the module throws a NullPointerException rather than reaching the object
   * graph.
   */
  public static Set<MoshiAdapterWrapper> provideMoshiAdapters(Set<Serializer<Point, ? extends Point>> serializers) {
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.provideMoshiAdapters(serializers));
  }
}
