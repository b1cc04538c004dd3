/*
 * Declares the inject method for EnterEmailFragment, which FragmentC implements.
 */
package com.meltarel.loginotp.ui.email;

public interface EnterEmailFragment_GeneratedInjector {
  void injectEnterEmailFragment(EnterEmailFragment enterEmailFragment);
}
