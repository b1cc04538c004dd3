/*
 * Declares the inject method for EnterPhoneNumberFragment, which FragmentC implements.
 */
package com.meltarel.loginotp.ui.phone;

public interface EnterPhoneNumberFragment_GeneratedInjector {
  void injectEnterPhoneNumberFragment(EnterPhoneNumberFragment enterPhoneNumberFragment);
}
