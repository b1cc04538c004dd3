/*
 * Declares the single method a component implements to inject dependencies into an
 * AccountWebViewFragment.
 */
package com.meltarel.account.ui.webview;

public interface AccountWebViewFragment_GeneratedInjector {
  void injectAccountWebViewFragment(AccountWebViewFragment accountWebViewFragment);
}
