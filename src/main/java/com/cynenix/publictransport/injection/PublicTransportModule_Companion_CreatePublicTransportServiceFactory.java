/*
 * Supplies a PublicTransportService by pulling an OkHttpClient, a Retrofit, a Moshi and a
 * PublicTransportErrorHandler from their providers and passing them to
 * PublicTransportModule.Companion.createPublicTransportService. The class keeps no instance of its
 * own. Each get call asks every provider again, so any sharing of instances depends on how those
 * providers are scoped.
 */
package com.cynenix.publictransport.injection;

import com.cynenix.publictransport.PublicTransportErrorHandler;
import com.cynenix.publictransport.PublicTransportService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PublicTransportModule_Companion_CreatePublicTransportServiceFactory implements Provider<PublicTransportService> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<PublicTransportErrorHandler> errorHandlerProvider;

  public PublicTransportModule_Companion_CreatePublicTransportServiceFactory(
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<Moshi> moshiProvider, Provider<PublicTransportErrorHandler> errorHandlerProvider) {
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public PublicTransportService get() {
    // Arguments are fetched in the order client, retrofit, moshi, errorHandler, which must match
    // the parameter order of the static method.
    return createPublicTransportService(clientProvider.get(), retrofitProvider.get(), moshiProvider.get(), errorHandlerProvider.get());
  }

  public static PublicTransportService createPublicTransportService(OkHttpClient client,
      Retrofit retrofit, Moshi moshi,
      PublicTransportErrorHandler errorHandler) {
    // If the module method returns null, it is turned into a NullPointerException here and never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.createPublicTransportService(client, retrofit, moshi, errorHandler));
  }
}
