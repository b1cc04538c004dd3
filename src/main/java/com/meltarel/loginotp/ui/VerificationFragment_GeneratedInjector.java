/*
 * Declares the inject method for VerificationFragment, which FragmentC implements.
 */
package com.meltarel.loginotp.ui;

public interface VerificationFragment_GeneratedInjector {
  void injectVerificationFragment(VerificationFragment verificationFragment);
}
