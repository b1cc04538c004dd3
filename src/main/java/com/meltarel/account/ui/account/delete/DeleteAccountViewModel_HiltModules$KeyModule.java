package com.meltarel.account.ui.account.delete;

public final class DeleteAccountViewModel_HiltModules$KeyModule {
  public static String provide() {
    // The key must match the view model's fully qualified class name exactly.
    return "com.meltarel.account.ui.account.delete.DeleteAccountViewModel";
  }
}
