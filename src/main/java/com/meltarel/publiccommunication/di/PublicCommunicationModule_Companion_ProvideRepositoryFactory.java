package com.meltarel.publiccommunication.di;

import com.meltarel.publiccommunication.api.PublicCommunicationApiService;
import com.meltarel.publiccommunication.api.PublicCommunicationRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the repository on top of the API service.
 */
public final class PublicCommunicationModule_Companion_ProvideRepositoryFactory implements Provider<PublicCommunicationRepository> {
  public static PublicCommunicationRepository provideRepository(
      PublicCommunicationApiService apiService) {
    // The null check stops a missing repository from reaching the use case.
    return Preconditions.checkNotNullFromProvides(PublicCommunicationModule.Companion.provideRepository(apiService));
  }
}
