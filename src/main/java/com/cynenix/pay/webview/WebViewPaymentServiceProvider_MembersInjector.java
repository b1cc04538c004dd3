/*
 * Sets the AddPaymentFlowController field of a built WebViewPaymentServiceProvider; the factory
 * calls this right after construction.
 */
package com.cynenix.pay.webview;

import com.cynenix.pay.AddPaymentFlowController;

public final class WebViewPaymentServiceProvider_MembersInjector {
  public static void injectAddPaymentFlowController(WebViewPaymentServiceProvider instance,
      AddPaymentFlowController addPaymentFlowController) {
    instance.addPaymentFlowController = addPaymentFlowController;
  }
}
