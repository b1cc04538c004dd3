/*
 * Builds the PublicCommunicationUseCase from a PublicCommunicationRepository through the companion
 * module's provideUseCase. get() asks the repository provider on each call and keeps no result. A
 * null from the module is turned into a NullPointerException.
 */
package com.meltarel.publiccommunication.di;

import com.meltarel.publiccommunication.api.PublicCommunicationRepository;
import com.meltarel.publiccommunication.usecase.PublicCommunicationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicCommunicationModule_Companion_ProvideUseCaseFactory implements Factory<PublicCommunicationUseCase> {
  private final Provider<PublicCommunicationRepository> repoProvider;

  public PublicCommunicationModule_Companion_ProvideUseCaseFactory(Provider<PublicCommunicationRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PublicCommunicationUseCase get() {
    // Getting the repository here may in turn pull the api service and Retrofit, depending on what
    // the stored provider does.
    return provideUseCase(repoProvider.get());
  }

  public static PublicCommunicationModule_Companion_ProvideUseCaseFactory create(Provider<PublicCommunicationRepository> repoProvider) {
    return new PublicCommunicationModule_Companion_ProvideUseCaseFactory(repoProvider);
  }

  public static PublicCommunicationUseCase provideUseCase(PublicCommunicationRepository repo) {
    return Preconditions.checkNotNullFromProvides(PublicCommunicationModule.Companion.provideUseCase(repo));
  }
}
