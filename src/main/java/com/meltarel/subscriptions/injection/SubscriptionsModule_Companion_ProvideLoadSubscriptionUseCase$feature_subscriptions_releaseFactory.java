/*
 * Offers a static provider method for the subscriptions-loading use case. It takes the API
 * service, delegates to the module's companion, and passes the result through a null check, so a
 * null from the module fails at the point of provision rather than later.
 */
package com.meltarel.subscriptions.injection;

import com.meltarel.subscriptions.api.SubscriptionsApiService;
import com.meltarel.subscriptions.usecases.LoadSubscriptionsUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionsModule_Companion_ProvideLoadSubscriptionUseCase$feature_subscriptions_releaseFactory implements Provider<LoadSubscriptionsUseCase> {
  @Override
  public LoadSubscriptionsUseCase get() {
    throw new UnsupportedOperationException();
  }

  public static LoadSubscriptionsUseCase provideLoadSubscriptionUseCase$feature_subscriptions_release(
      SubscriptionsApiService subscriptionsApiService) {
    return Preconditions.checkNotNullFromProvides(SubscriptionsModule.Companion.provideLoadSubscriptionUseCase$feature_subscriptions_release(subscriptionsApiService));
  }
}
