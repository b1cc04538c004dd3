/*
 * Supplies the credentials service. Each time get is called it reads an OkHttpClient, an
 * Environment and a Moshi from their providers and passes them to
 * UserModule.Companion.getCredentialsApiService. Unlike the user API service factory, it receives
 * an Environment rather than a Retrofit.
 */
package com.cynenix.user.injection;

import com.cynenix.network.environment.Environment;
import com.cynenix.user.credentials.CredentialsService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UserModule_Companion_GetCredentialsApiServiceFactory implements Provider<CredentialsService> {
  private final Provider<OkHttpClient> nonNullProvider;

  private final Provider<Environment> defaultEnvironmentProvider;

  private final Provider<Moshi> defaultMoshiProvider;

  public UserModule_Companion_GetCredentialsApiServiceFactory(Provider<OkHttpClient> nonNullProvider,
      Provider<Environment> defaultEnvironmentProvider, Provider<Moshi> defaultMoshiProvider) {
    this.nonNullProvider = nonNullProvider;
    this.defaultEnvironmentProvider = defaultEnvironmentProvider;
    this.defaultMoshiProvider = defaultMoshiProvider;
  }

  @Override
  public CredentialsService get() {
    // This class keeps no cached instance, so any reuse of one service across calls comes from the
    // module or from scoping around this factory, not from here.
    return getCredentialsApiService(nonNullProvider.get(), defaultEnvironmentProvider.get(), defaultMoshiProvider.get());
  }

  public static CredentialsService getCredentialsApiService(OkHttpClient nonNull,
      Environment defaultEnvironment, Moshi defaultMoshi) {
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.getCredentialsApiService(nonNull, defaultEnvironment, defaultMoshi));
  }
}
