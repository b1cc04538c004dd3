package com.meltarel.account.ui.react;

public final class TermsAndPrivacyPolicyViewModel_HiltModules$KeyModule {
  public static String provide() {
    // The key must match the view model's fully qualified class name exactly.
    return "com.meltarel.account.ui.react.TermsAndPrivacyPolicyViewModel";
  }
}
