package com.cynenix.search.injection;

import com.cynenix.search.Serializer;
import com.cynenix.search.model.Point;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies the default set of Point converters that CompositeProviderDataAdapter iterates.
 */
public final class SearchModule_Companion_ProvideDefaultSetFactory implements Provider<Set<Serializer<Point, ? extends Point>>> {
  @Override
  public Set<Serializer<Point, ? extends Point>> get() {
    return provideDefaultSet();
  }

  public static Set<Serializer<Point, ? extends Point>> provideDefaultSet() {
    // Throws if the module returns null; an empty set is still allowed and makes every parse
    // return null.
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.provideDefaultSet());
  }
}
