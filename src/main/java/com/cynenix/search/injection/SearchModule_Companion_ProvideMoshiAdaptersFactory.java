package com.cynenix.search.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;
import com.cynenix.search.Serializer;
import com.cynenix.search.model.Point;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies the Moshi adapter wrappers built from the set of Point serializers.
 */
public final class SearchModule_Companion_ProvideMoshiAdaptersFactory implements Provider<Set<MoshiAdapterWrapper>> {
  private final Provider<Set<Serializer<Point, ? extends Point>>> serializersProvider;

  public SearchModule_Companion_ProvideMoshiAdaptersFactory(
      Provider<Set<Serializer<Point, ? extends Point>>> serializersProvider) {
    this.serializersProvider = serializersProvider;
  }

  @Override
  public Set<MoshiAdapterWrapper> get() {
    // The serializer set is resolved on each get call before the adapters are built.
    return provideMoshiAdapters(serializersProvider.get());
  }

  public static Set<MoshiAdapterWrapper> provideMoshiAdapters(
      Set<Serializer<Point, ? extends Point>> serializers) {
    // Throws if the module returns a null set, so consumers always receive a set.
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.provideMoshiAdapters(serializers));
  }
}
