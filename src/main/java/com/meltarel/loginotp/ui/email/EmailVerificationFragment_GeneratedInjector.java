/*
 * Declares the inject method for EmailVerificationFragment, which FragmentC implements.
 */
package com.meltarel.loginotp.ui.email;

public interface EmailVerificationFragment_GeneratedInjector {
  void injectEmailVerificationFragment(EmailVerificationFragment emailVerificationFragment);
}
