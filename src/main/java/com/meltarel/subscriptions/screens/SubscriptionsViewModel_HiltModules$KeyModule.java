package com.meltarel.subscriptions.screens;

public final class SubscriptionsViewModel_HiltModules$KeyModule {
  public static String provide() {
    // The key is the fully qualified ViewModel class name, so it must change whenever the class is
    // renamed or moved.
    return "com.meltarel.subscriptions.screens.SubscriptionsViewModel";
  }
}
