package com.meltarel.subscriptions.screens.details;

public final class SubscriptionDetailsViewModel_HiltModules$KeyModule {
  public static String provide() {
    // The key must match the fully qualified ViewModel class name and must be kept in step on a
    // rename or move.
    return "com.meltarel.subscriptions.screens.details.SubscriptionDetailsViewModel";
  }
}
