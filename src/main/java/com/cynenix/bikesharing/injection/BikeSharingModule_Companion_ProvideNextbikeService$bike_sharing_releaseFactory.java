/*
 * Builds the BikeSharingService for the injection graph from four inputs: an OkHttpClient, a
 * Retrofit, a Moshi and a reservation error response handler. get() resolves each input from its
 * own Provider and passes them to the static method. That method delegates to
 * BikeSharingModule.Companion and rejects a null result.
 */
package com.cynenix.bikesharing.injection;

import com.cynenix.bikesharing.io.BikeSharingReservationErrorResponseHandler;
import com.cynenix.bikesharing.io.BikeSharingService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class BikeSharingModule_Companion_ProvideNextbikeService$bike_sharing_releaseFactory implements Provider {
  private final Provider<OkHttpClient> mspHttpClientProvider;

  private final Provider<Retrofit> mspRetrofitProvider;

  private final Provider<Moshi> mspMoshiProvider;

  private final Provider<BikeSharingReservationErrorResponseHandler> errorResponseHandlerProvider;

  /**
   * Stores the four providers without calling them, so no dependency is created until get() runs.
   */
  public BikeSharingModule_Companion_ProvideNextbikeService$bike_sharing_releaseFactory(
      Provider<OkHttpClient> mspHttpClientProvider, Provider<Retrofit> mspRetrofitProvider,
      Provider<Moshi> mspMoshiProvider,
      Provider<BikeSharingReservationErrorResponseHandler> errorResponseHandlerProvider) {
    this.mspHttpClientProvider = mspHttpClientProvider;
    this.mspRetrofitProvider = mspRetrofitProvider;
    this.mspMoshiProvider = mspMoshiProvider;
    this.errorResponseHandlerProvider = errorResponseHandlerProvider;
  }

  @Override
  public BikeSharingService get() {
    // Every call to get() asks all four providers again. Whether the values it receives are shared
    // depends on how those providers are scoped.
    return provideNextbikeService$bike_sharing_release(mspHttpClientProvider.get(), mspRetrofitProvider.get(), mspMoshiProvider.get(), errorResponseHandlerProvider.get());
  }

  public static BikeSharingService provideNextbikeService$bike_sharing_release(
      OkHttpClient mspHttpClient, Retrofit mspRetrofit,
      Moshi mspMoshi,
      BikeSharingReservationErrorResponseHandler bikeSharingReservationErrorResponseHandler) {
    return Preconditions.checkNotNullFromProvides(BikeSharingModule.Companion.provideNextbikeService$bike_sharing_release(mspHttpClient, mspRetrofit, mspMoshi, bikeSharingReservationErrorResponseHandler));
  }
}
