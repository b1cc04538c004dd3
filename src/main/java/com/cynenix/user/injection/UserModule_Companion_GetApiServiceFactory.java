/*
 * Supplies the user API service to the dependency graph. On each get call it pulls an
 * OkHttpClient, a Retrofit, a Moshi and an error handler from their providers and hands them to
 * UserModule.Companion.getApiService. The static getApiService lets other code build the service
 * from ready instances without providers, and both paths go through the same null check.
 */
package com.cynenix.user.injection;

import com.cynenix.user.UserApiService;
import com.cynenix.user.UserErrorHandler;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class UserModule_Companion_GetApiServiceFactory implements Provider<UserApiService> {
  private final Provider<OkHttpClient> nonNullProvider;

  private final Provider<Retrofit> defaultNetworkProvider;

  private final Provider<Moshi> defaultMoshiProvider;

  private final Provider<UserErrorHandler> userErrorHandlerProvider;

  public UserModule_Companion_GetApiServiceFactory(Provider<OkHttpClient> nonNullProvider,
      Provider<Retrofit> defaultNetworkProvider, Provider<Moshi> defaultMoshiProvider,
      Provider<UserErrorHandler> userErrorHandlerProvider) {
    this.nonNullProvider = nonNullProvider;
    this.defaultNetworkProvider = defaultNetworkProvider;
    this.defaultMoshiProvider = defaultMoshiProvider;
    this.userErrorHandlerProvider = userErrorHandlerProvider;
  }

  @Override
  public UserApiService get() {
    return getApiService(nonNullProvider.get(), defaultNetworkProvider.get(), defaultMoshiProvider.get(), userErrorHandlerProvider.get());
  }

  public static UserApiService getApiService(OkHttpClient nonNull,
      Retrofit defaultNetwork, Moshi defaultMoshi, UserErrorHandler userErrorHandler) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get never receive a null service.
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.getApiService(nonNull, defaultNetwork, defaultMoshi, userErrorHandler));
  }
}
