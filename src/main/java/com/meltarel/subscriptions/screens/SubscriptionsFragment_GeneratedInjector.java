/*
 * Declares the single method through which the subscriptions fragment receives its dependencies.
 */
package com.meltarel.subscriptions.screens;

public interface SubscriptionsFragment_GeneratedInjector {
  void injectSubscriptionsFragment(SubscriptionsFragment subscriptionsFragment);
}
