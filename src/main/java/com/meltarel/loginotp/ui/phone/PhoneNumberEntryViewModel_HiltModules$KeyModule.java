package com.meltarel.loginotp.ui.phone;

public final class PhoneNumberEntryViewModel_HiltModules$KeyModule {
  /**
   * Must equal the PhoneNumberEntryViewModel class name, since that name is the key for the
   * ViewModel.
   */
  public static String provide() {
    return "com.meltarel.loginotp.ui.phone.PhoneNumberEntryViewModel";
  }
}
