package com.cynenix.integration.deeplink;

import com.cynenix.deeplink.DeeplinkHandler;
import com.cynenix.mobility.tools.DeeplinkCoordinator;
import dagger.internal.Preconditions;

/**
 * Hands out the deep link handler the module builds over the coordinator.
 */
public final class FlavorDeeplinkModule_ProvideAddPaymentDataDeeplinkHandlerFactory {
  public static DeeplinkHandler provideAddPaymentDataDeeplinkHandler(DeeplinkCoordinator deeplinkCoordinator) {
    return Preconditions.checkNotNullFromProvides(FlavorDeeplinkModule.INSTANCE.provideAddPaymentDataDeeplinkHandler(deeplinkCoordinator));
  }
}
