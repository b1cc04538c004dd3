/*
 * Builds the PayApiService for Dagger by passing an OkHttpClient, a Retrofit, a Moshi and a
 * PayErrorHandler, each taken from its Provider, to PayModule's companion method.
 */
package com.cynenix.pay.injection;

import com.cynenix.pay.PayApiService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayModule_Companion_ProvidePayServiceFactory implements Provider<PayApiService> {
  @Override
  public PayApiService get() {
    // Arguments go in the fixed order client, retrofit, moshi, errorHandler; every get() reads
    // each Provider again and stores nothing.
    return providePayService(client.get(), retrofit.get(), moshi.get(), errorHandler.get());
  }

  public static PayApiService providePayService(OkHttpClient client, Retrofit retrofit, Moshi moshi,
      PayErrorHandler errorHandler) {
    // A null from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(PayModule.Companion.providePayService(client, retrofit, moshi, errorHandler));
  }

  private final Provider<OkHttpClient> client;

  private final Provider<Retrofit> retrofit;

  private final Provider<Moshi> moshi;

  private final Provider<PayErrorHandler> errorHandler;

  // The Providers are kept as given and are not read until get() runs.
  public PayModule_Companion_ProvidePayServiceFactory(Provider<OkHttpClient> client,
      Provider<Retrofit> retrofit, Provider<Moshi> moshi, Provider<PayErrorHandler> errorHandler) {
    this.client = client;
    this.retrofit = retrofit;
    this.moshi = moshi;
    this.errorHandler = errorHandler;
  }
}
