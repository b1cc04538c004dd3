/*
 * Provider that builds the module's service object from a Retrofit instance. On each call, get
 * asks the injected provider for a Retrofit and passes it to the static method. That method
 * delegates to the module companion and, through checkNotNullFromProvides, rejects a null result
 * instead of handing it on.
 */
package com.tallevex.aroundme.injection;

import com.tallevex.aroundme.io.PublicTransportAroundMeService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PublicTransportAroundMeModule_Companion_CreatePublicTransportServiceFactory implements Provider<PublicTransportAroundMeService> {
  private final Provider<Retrofit> retrofitProvider;

  public PublicTransportAroundMeModule_Companion_CreatePublicTransportServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PublicTransportAroundMeService get() {
    return createPublicTransportService(retrofitProvider.get());
  }

  public static PublicTransportAroundMeService createPublicTransportService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(PublicTransportAroundMeModule.Companion.createPublicTransportService(retrofit));
  }
}
