package com.meltarel.publiccommunication.di;

import com.meltarel.publiccommunication.api.PublicCommunicationApiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the public communication API service from the shared Retrofit instance.
 */
public final class PublicCommunicationModule_Companion_ProvideApiServiceFactory implements Provider<PublicCommunicationApiService> {
  public static PublicCommunicationApiService provideApiService(Retrofit retrofit) {
    // The null check stops a missing service from reaching the repository.
    return Preconditions.checkNotNullFromProvides(PublicCommunicationModule.Companion.provideApiService(retrofit));
  }
}
