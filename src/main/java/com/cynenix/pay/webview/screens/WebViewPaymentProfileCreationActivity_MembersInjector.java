/*
 * Assigns the deeplinkModule and addPaymentFlowController fields of a
 * WebViewPaymentProfileCreationActivity, with one static method per field. Each method writes the
 * field directly, so those fields cannot be private.
 */
package com.cynenix.pay.webview.screens;

import com.cynenix.deeplink.DeeplinkModule;
import com.cynenix.pay.AddPaymentFlowController;

public final class WebViewPaymentProfileCreationActivity_MembersInjector {
  public static void injectDeeplinkModule(WebViewPaymentProfileCreationActivity instance,
      DeeplinkModule deeplinkModule) {
    instance.deeplinkModule = deeplinkModule;
  }

  public static void injectAddPaymentFlowController(WebViewPaymentProfileCreationActivity instance,
      AddPaymentFlowController addPaymentFlowController) {
    instance.addPaymentFlowController = addPaymentFlowController;
  }
}
