package com.meltarel.loginotp.ui;

public final class VerificationViewModel_HiltModules$KeyModule {
  /**
   * This string must match the fully qualified VerificationViewModel class name, because it is
   * used as the key for that ViewModel.
   */
  public static String provide() {
    return "com.meltarel.loginotp.ui.VerificationViewModel";
  }
}
