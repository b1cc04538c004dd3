/*
 * Declares the single method through which the subscription details fragment receives its
 * dependencies.
 */
package com.meltarel.subscriptions.screens.details;

public interface SubscriptionDetailsFragment_GeneratedInjector {
  void injectSubscriptionDetailsFragment(SubscriptionDetailsFragment subscriptionDetailsFragment);
}
