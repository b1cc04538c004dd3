/*
 * Supplies a SharingMspService from an OkHttpClient, a Retrofit instance, a Moshi instance and an
 * ErrorResponseHandler. get resolves the four providers in constructor order and passes them to
 * the static method. That method delegates to SharingMspModule.Companion and throws if the module
 * returns null.
 */
package com.cynenix.sharingmsp.injection;

import com.cynenix.sharingmsp.io.ErrorResponseHandler;
import com.cynenix.sharingmsp.io.SharingMspService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Constructor argument order has to match the order of the module method's parameters, because get
 * passes the provider values on in that order.
 */
public final class SharingMspModule_Companion_ProvideInterface$sharing_msp_releaseFactory implements Provider {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Moshi> compactMoshiProvider;

  private final Provider<ErrorResponseHandler> errorResponseHandlerProvider;

  public SharingMspModule_Companion_ProvideInterface$sharing_msp_releaseFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Moshi> compactMoshiProvider, Provider<ErrorResponseHandler> errorResponseHandlerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.compactMoshiProvider = compactMoshiProvider;
    this.errorResponseHandlerProvider = errorResponseHandlerProvider;
  }

  @Override
  public SharingMspService get() {
    // Each call resolves all four dependencies again, so any reuse of the service comes from
    // elsewhere and not from this class.
    return provideInterface$sharing_msp_release(okHttpClientProvider.get(), retrofitProvider.get(), compactMoshiProvider.get(), errorResponseHandlerProvider.get());
  }

  public static SharingMspService provideInterface$sharing_msp_release(OkHttpClient okHttpClient,
      Retrofit retrofit, Moshi compactMoshi, ErrorResponseHandler errorResponseHandler) {
    // The module's result goes through checkNotNullFromProvides, which throws NullPointerException
    // instead of returning null.
    return Preconditions.checkNotNullFromProvides(SharingMspModule.Companion.provideInterface$sharing_msp_release(okHttpClient, retrofit, compactMoshi, errorResponseHandler));
  }
}
