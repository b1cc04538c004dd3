/*
 * Exposes SearchModule's default serializer set to Dagger through a static method.
 */
package com.cynenix.search.injection;

import com.cynenix.search.Serializer;
import com.cynenix.search.model.Point;
import dagger.internal.Preconditions;
import java.util.Set;

/**
 * The empty default set of point serializers.
 */
public final class SearchModule_ProvideDefaultSetFactory {
  /**
   * Dagger forbids null from a provider, so a null set throws a NullPointerException here.
   */
  public static Set<Serializer<Point, ? extends Point>> provideDefaultSet() {
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.provideDefaultSet());
  }
}
