/*
 * Builds a MopedSharingService from an OkHttpClient, a Retrofit, a Moshi and a
 * MopedSharingErrorResponseHandler. get() pulls each one from the provider stored at construction
 * and passes all four to the companion module method. The static method takes instances that are
 * already built and skips the providers. Both paths end in Dagger's null check, which throws
 * NullPointerException if the module method returns null.
 */
package com.meltarel.mopedsharing.injection;

import com.meltarel.mopedsharing.booking.MopedSharingErrorResponseHandler;
import com.meltarel.mopedsharing.booking.MopedSharingService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class MopedSharingModule_Companion_ProvideMopedSharingService$moped_sharing_releaseFactory implements Provider<MopedSharingService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<MopedSharingErrorResponseHandler> errorResponseHandlerProvider;

  public MopedSharingModule_Companion_ProvideMopedSharingService$moped_sharing_releaseFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Moshi> moshiProvider, Provider<MopedSharingErrorResponseHandler> errorResponseHandlerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.moshiProvider = moshiProvider;
    this.errorResponseHandlerProvider = errorResponseHandlerProvider;
  }

  @Override
  public MopedSharingService get() {
    // Java evaluates the four get() calls left to right. This class keeps nothing between calls,
    // so every call asks all four providers again.
    return provideMopedSharingService$moped_sharing_release(okHttpClientProvider.get(), retrofitProvider.get(), moshiProvider.get(), errorResponseHandlerProvider.get());
  }

  public static MopedSharingService provideMopedSharingService$moped_sharing_release(
      OkHttpClient okHttpClient, Retrofit retrofit, Moshi moshi,
      MopedSharingErrorResponseHandler errorResponseHandler) {
    return Preconditions.checkNotNullFromProvides(MopedSharingModule.Companion.provideMopedSharingService$moped_sharing_release(okHttpClient, retrofit, moshi, errorResponseHandler));
  }
}
