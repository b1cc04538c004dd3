/*
 * Assigns the given WebViewAnalyticsUseCase directly to AccountWebViewFragment's field, with no
 * check. A null argument is stored as is.
 */
package com.meltarel.account.ui.webview;

public final class AccountWebViewFragment_MembersInjector {
  public static void injectWebViewAnalyticsUseCase(AccountWebViewFragment instance,
      WebViewAnalyticsUseCase webViewAnalyticsUseCase) {
    instance.webViewAnalyticsUseCase = webViewAnalyticsUseCase;
  }
}
