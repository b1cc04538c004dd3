/*
 * Declares the single method a component implements to inject dependencies into an
 * AccountWebViewActivity.
 */
package com.meltarel.account.ui.webview;

public interface AccountWebViewActivity_GeneratedInjector {
  void injectAccountWebViewActivity(AccountWebViewActivity accountWebViewActivity);
}
