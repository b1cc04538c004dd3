/*
 * Declares the inject method for PhoneNumberVerificationFragment, which FragmentC implements.
 */
package com.meltarel.loginotp.ui.phone;

public interface PhoneNumberVerificationFragment_GeneratedInjector {
  void injectPhoneNumberVerificationFragment(
      PhoneNumberVerificationFragment phoneNumberVerificationFragment);
}
