/*
 * Declares the method an injection component uses to fill a WebViewPaymentLoadingActivity.
 */
package com.cynenix.pay.webview.screens;

public interface WebViewPaymentLoadingActivity_GeneratedInjector {
  void injectWebViewPaymentLoadingActivity(WebViewPaymentLoadingActivity webViewPaymentLoadingActivity);
}
