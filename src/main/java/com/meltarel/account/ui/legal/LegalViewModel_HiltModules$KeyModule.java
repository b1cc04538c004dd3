package com.meltarel.account.ui.legal;

public final class LegalViewModel_HiltModules$KeyModule {
  public static String provide() {
    // The key must match the view model's fully qualified class name exactly.
    return "com.meltarel.account.ui.legal.LegalViewModel";
  }
}
