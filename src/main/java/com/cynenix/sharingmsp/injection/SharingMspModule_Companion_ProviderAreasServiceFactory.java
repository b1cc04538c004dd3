/*
 * Supplies a SharingMspAreasService from a Moshi instance, an OkHttpClient, a Retrofit named
 * corridorServiceRetrofit and an ErrorResponseHandler. get resolves the four providers and calls
 * the static providerAreasService, which delegates to SharingMspModule.Companion and throws on a
 * null result. Unlike the SharingMspService factory, this one takes Moshi before OkHttpClient.
 */
package com.cynenix.sharingmsp.injection;

import com.cynenix.sharingmsp.io.ErrorResponseHandler;
import com.cynenix.sharingmsp.io.SharingMspAreasService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Parameter order here starts with Moshi, unlike the sibling service factory, which starts with
 * OkHttpClient, so wiring code must follow each constructor's own order.
 */
public final class SharingMspModule_Companion_ProviderAreasServiceFactory implements Provider {
  private final Provider<Moshi> compactMoshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> corridorServiceRetrofitProvider;

  private final Provider<ErrorResponseHandler> errorResponseHandlerProvider;

  public SharingMspModule_Companion_ProviderAreasServiceFactory(Provider<Moshi> compactMoshiProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> corridorServiceRetrofitProvider, Provider<ErrorResponseHandler> errorResponseHandlerProvider) {
    this.compactMoshiProvider = compactMoshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.corridorServiceRetrofitProvider = corridorServiceRetrofitProvider;
    this.errorResponseHandlerProvider = errorResponseHandlerProvider;
  }

  @Override
  public SharingMspAreasService get() {
    // All four providers are queried on every call, in field order, before the module method runs.
    return providerAreasService(compactMoshiProvider.get(), okHttpClientProvider.get(), corridorServiceRetrofitProvider.get(), errorResponseHandlerProvider.get());
  }

  public static SharingMspAreasService providerAreasService(Moshi compactMoshi,
      OkHttpClient okHttpClient, Retrofit corridorServiceRetrofit,
      ErrorResponseHandler errorResponseHandler) {
    // A null return from providerAreasService in the module becomes a NullPointerException here,
    // so callers only ever see a non-null SharingMspAreasService.
    return Preconditions.checkNotNullFromProvides(SharingMspModule.Companion.providerAreasService(compactMoshi, okHttpClient, corridorServiceRetrofit, errorResponseHandler));
  }
}
