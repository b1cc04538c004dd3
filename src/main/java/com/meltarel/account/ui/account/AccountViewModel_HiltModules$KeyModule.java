package com.meltarel.account.ui.account;

public final class AccountViewModel_HiltModules$KeyModule {
  public static String provide() {
    // The key must match the view model's fully qualified class name exactly.
    return "com.meltarel.account.ui.account.AccountViewModel";
  }
}
