/*
 * Declares the method an injection component implements to fill a
 * WebViewPaymentProfileCreationActivity's members.
 */
package com.cynenix.pay.webview.screens;

public interface WebViewPaymentProfileCreationActivity_GeneratedInjector {
  void injectWebViewPaymentProfileCreationActivity(
      WebViewPaymentProfileCreationActivity webViewPaymentProfileCreationActivity);
}
