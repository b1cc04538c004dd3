package com.meltarel.publiccommunication.di;

import com.meltarel.publiccommunication.api.PublicCommunicationRepository;
import com.meltarel.publiccommunication.usecase.PublicCommunicationUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the use case on top of the repository, the last step of the service, repository and use
 * case chain.
 */
public final class PublicCommunicationModule_Companion_ProvideUseCaseFactory implements Provider<PublicCommunicationUseCase> {
  public static PublicCommunicationUseCase provideUseCase(PublicCommunicationRepository repo) {
    // The null check makes a missing use case fail at creation time.
    return Preconditions.checkNotNullFromProvides(PublicCommunicationModule.Companion.provideUseCase(repo));
  }
}
