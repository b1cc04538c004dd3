/*
 * Turns a Retrofit instance into a PublicCommunicationApiService through the companion module's
 * provideApiService. As a Dagger Factory, get() can be called any number of times. Each call pulls
 * Retrofit from its provider and asks the module again, keeping nothing in between.
 */
package com.meltarel.publiccommunication.di;

import com.meltarel.publiccommunication.api.PublicCommunicationApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PublicCommunicationModule_Companion_ProvideApiServiceFactory implements Factory<PublicCommunicationApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public PublicCommunicationModule_Companion_ProvideApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PublicCommunicationApiService get() {
    return provideApiService(retrofitProvider.get());
  }

  /**
   * Stores the provider and does nothing else; Retrofit is not requested until get().
   */
  public static PublicCommunicationModule_Companion_ProvideApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new PublicCommunicationModule_Companion_ProvideApiServiceFactory(retrofitProvider);
  }

  public static PublicCommunicationApiService provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(PublicCommunicationModule.Companion.provideApiService(retrofit));
  }
}
