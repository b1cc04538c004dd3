/*
 * Creates an AppRating from a KeyValueStore through FlavorModule.Static's shared instance. get()
 * pulls a store from keyValueStoreProvider on every call and passes it on, while the static method
 * can be called directly with a store; either path throws if the module returns null.
 */
package com.meltarel.mi.injection;

import com.cynenix.apprating.AppRating;
import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideAppRatingsFactory implements Provider {
  private final Provider<KeyValueStore> keyValueStoreProvider;

  public FlavorModule_Static_ProvideAppRatingsFactory(Provider<KeyValueStore> keyValueStoreProvider) {
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  @Override
  public AppRating get() {
    return provideAppRatings(keyValueStoreProvider.get());
  }

  public static AppRating provideAppRatings(KeyValueStore keyValueStore) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideAppRatings(keyValueStore));
  }
}
