/*
 * Provides a PublicCommunicationRepository built by the companion module from a
 * PublicCommunicationApiService. It takes the type the api-service factory produces and yields the
 * type the use-case factory consumes. get() fetches the service anew on every call and passes it
 * to provideRepository.
 */
package com.meltarel.publiccommunication.di;

import com.meltarel.publiccommunication.api.PublicCommunicationApiService;
import com.meltarel.publiccommunication.api.PublicCommunicationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicCommunicationModule_Companion_ProvideRepositoryFactory implements Factory<PublicCommunicationRepository> {
  private final Provider<PublicCommunicationApiService> apiServiceProvider;

  public PublicCommunicationModule_Companion_ProvideRepositoryFactory(Provider<PublicCommunicationApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PublicCommunicationRepository get() {
    return provideRepository(apiServiceProvider.get());
  }

  public static PublicCommunicationModule_Companion_ProvideRepositoryFactory create(Provider<PublicCommunicationApiService> apiServiceProvider) {
    // Creating the factory does not touch the api service; the service is first requested in
    // get().
    return new PublicCommunicationModule_Companion_ProvideRepositoryFactory(apiServiceProvider);
  }

  public static PublicCommunicationRepository provideRepository(
      PublicCommunicationApiService apiService) {
    // If the module method returns null, Dagger's check throws NullPointerException, so callers
    // never receive a null repository.
    return Preconditions.checkNotNullFromProvides(PublicCommunicationModule.Companion.provideRepository(apiService));
  }
}
