/*
 * Declares the single method a component implements to inject dependencies into an
 * AccountFragment.
 */
package com.meltarel.account.ui.account;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
