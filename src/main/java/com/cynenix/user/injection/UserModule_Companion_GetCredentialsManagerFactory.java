/*
 * Supplies the credentials manager. On each get call it takes a KeyValueStore, a Moshi and the
 * application-wide CoroutineScope from their providers and passes them to
 * UserModule.Companion.getCredentialsManager. The factory holds no state beyond the three
 * providers, so every call re-reads them in that order.
 */
package com.cynenix.user.injection;

import com.cynenix.keyvaluestore.KeyValueStore;
import com.cynenix.user.credentials.CredentialsManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class UserModule_Companion_GetCredentialsManagerFactory implements Provider<CredentialsManager> {
  private final Provider<KeyValueStore> defaultStoreProvider;

  private final Provider<Moshi> defaultMoshiProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public UserModule_Companion_GetCredentialsManagerFactory(Provider<KeyValueStore> defaultStoreProvider,
      Provider<Moshi> defaultMoshiProvider, Provider<CoroutineScope> applicationScopeProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
    this.defaultMoshiProvider = defaultMoshiProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public CredentialsManager get() {
    return getCredentialsManager(defaultStoreProvider.get(), defaultMoshiProvider.get(), applicationScopeProvider.get());
  }

  public static CredentialsManager getCredentialsManager(KeyValueStore defaultStore,
      Moshi defaultMoshi, CoroutineScope applicationScope) {
    // A null result from the module method raises NullPointerException here instead of reaching
    // injection sites that expect a non-null manager.
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.getCredentialsManager(defaultStore, defaultMoshi, applicationScope));
  }
}
