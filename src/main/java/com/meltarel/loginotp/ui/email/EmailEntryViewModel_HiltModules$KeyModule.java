package com.meltarel.loginotp.ui.email;

public final class EmailEntryViewModel_HiltModules$KeyModule {
  /**
   * The key must stay equal to the EmailEntryViewModel class name, or lookups by that name will
   * miss.
   */
  public static String provide() {
    return "com.meltarel.loginotp.ui.email.EmailEntryViewModel";
  }
}
