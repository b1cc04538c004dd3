/*
 * Offers a static provider method that builds the subscriptions API service from a Retrofit
 * instance through the module's companion. The result passes through a null check, so a null
 * return fails as soon as it is provided.
 */
package com.meltarel.subscriptions.injection;

import com.meltarel.subscriptions.api.SubscriptionsApiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SubscriptionsModule_Companion_ProvideSubscriptionsApiService$feature_subscriptions_releaseFactory implements Provider<SubscriptionsApiService> {
  @Override
  public SubscriptionsApiService get() {
    throw new UnsupportedOperationException();
  }

  public static SubscriptionsApiService provideSubscriptionsApiService$feature_subscriptions_release(
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(SubscriptionsModule.Companion.provideSubscriptionsApiService$feature_subscriptions_release(retrofit));
  }
}
