/*
 * Returns the ticketing module's set of Moshi adapter wrappers, turning a null result from the
 * provider into an exception.
 */
package com.meltarel.ticketing.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;
import dagger.internal.Preconditions;
import java.util.Set;

/**
 * The ticketing JSON adapters.
 */
public final class TicketingModule_Companion_ProvideMoshiAdaptersFactory {
  public static Set<MoshiAdapterWrapper> provideMoshiAdapters() {
    return Preconditions.checkNotNullFromProvides(TicketingModule.Companion.provideMoshiAdapters());
  }
}
