/*
 * Supplies the UserManager. On each get call it collects six dependencies from their providers: a
 * KeyValueStore, a LoginMethodProvider, a Moshi, the LoginManager, an application CoroutineScope
 * and a CoroutineDispatcher. It passes them to UserModule.Companion.provideUserManager. The static
 * provideUserManager makes the same call for code that already holds the instances and throws
 * NullPointerException if the module returns null.
 */
package com.cynenix.user.injection;

import com.meltarel.login.LoginMethodProvider;
import com.cynenix.keyvaluestore.KeyValueStore;
import com.cynenix.user.LoginManager;
import com.cynenix.user.UserManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class UserModule_Companion_ProvideUserManagerFactory implements Provider<UserManager> {
  private final Provider<KeyValueStore> defaultStoreProvider;

  private final Provider<LoginMethodProvider> appAuthWebImplementationProvider;

  private final Provider<Moshi> defaultMoshiProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public UserModule_Companion_ProvideUserManagerFactory(Provider<KeyValueStore> defaultStoreProvider,
      Provider<LoginMethodProvider> appAuthWebImplementationProvider,
      Provider<Moshi> defaultMoshiProvider, Provider<LoginManager> loginManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
    this.appAuthWebImplementationProvider = appAuthWebImplementationProvider;
    this.defaultMoshiProvider = defaultMoshiProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public UserManager get() {
    // Arguments are passed by position, so the order of the six provider reads must match the
    // parameter order of provideUserManager. Adding or removing a dependency means changing this
    // call, the constructor and the fields together.
    return provideUserManager(defaultStoreProvider.get(), appAuthWebImplementationProvider.get(), defaultMoshiProvider.get(), loginManagerProvider.get(), applicationScopeProvider.get(), ioDispatcherProvider.get());
  }

  public static UserManager provideUserManager(KeyValueStore defaultStore,
      LoginMethodProvider appAuthWebImplementation, Moshi defaultMoshi, LoginManager loginManager,
      CoroutineScope applicationScope, CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.provideUserManager(defaultStore, appAuthWebImplementation, defaultMoshi, loginManager, applicationScope, ioDispatcher));
  }
}
