/*
 * Supplies AddPaymentFlowController instances for injection by calling the module's companion
 * method on every get(). checkNotNullFromProvides throws if that method returns null.
 */
package com.cynenix.pay.webview.injection;

import com.cynenix.pay.AddPaymentFlowController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewPayModule_Companion_ProvideAddPaymentFlowControllerFactory implements Provider<AddPaymentFlowController> {
  @Override
  public AddPaymentFlowController get() {
    return provideAddPaymentFlowController();
  }

  public static AddPaymentFlowController provideAddPaymentFlowController() {
    return Preconditions.checkNotNullFromProvides(WebViewPayModule.Companion.provideAddPaymentFlowController());
  }
}
