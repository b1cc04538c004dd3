package com.meltarel.account.goodbye;

public final class GoodbyeViewModel_HiltModules$KeyModule {
  public static String provide() {
    // The key must match the view model's fully qualified class name exactly.
    return "com.meltarel.account.goodbye.GoodbyeViewModel";
  }
}
