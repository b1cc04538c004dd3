/*
 * Builds the TicketingConfiguration from a TicketingRestApi through
 * PublictransportConfigModule.Companion.
 */
package com.meltarel.mi.injection;

import com.meltarel.ticketing.TicketingConfiguration;
import com.meltarel.ticketing.TicketingRestApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublictransportConfigModule_Companion_TicketingConfiguration$2_2_0_2084__nkvpReleaseFactory
    implements Provider {
  /**
   * Yields the TicketingRestApi that is passed to the companion; it is queried once per get() and
   * never stored by the factory.
   */
  private final Provider<TicketingRestApi> backendProvider;

  public PublictransportConfigModule_Companion_TicketingConfiguration$2_2_0_2084__nkvpReleaseFactory(
      Provider<TicketingRestApi> backendProvider) {
    this.backendProvider = backendProvider;
  }

  @Override
  public TicketingConfiguration get() {
    return ticketingConfiguration$2_2_0_2084__nkvpRelease(backendProvider.get());
  }

  /**
   * Lets callers that already hold a TicketingRestApi skip the provider; a null configuration from
   * the companion raises an exception.
   */
  public static TicketingConfiguration ticketingConfiguration$2_2_0_2084__nkvpRelease(TicketingRestApi backend) {
    return Preconditions.checkNotNullFromProvides(PublictransportConfigModule.Companion.ticketingConfiguration$2_2_0_2084__nkvpRelease(backend));
  }
}
