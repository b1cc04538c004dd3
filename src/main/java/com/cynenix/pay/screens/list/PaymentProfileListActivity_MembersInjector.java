/*
 * Sets the activity's addPaymentFlowController field by direct assignment; a second call replaces
 * the earlier value, with no null check.
 */
package com.cynenix.pay.screens.list;

import com.cynenix.pay.AddPaymentFlowController;

public final class PaymentProfileListActivity_MembersInjector {
  public static void injectAddPaymentFlowController(PaymentProfileListActivity instance,
      AddPaymentFlowController addPaymentFlowController) {
    instance.addPaymentFlowController = addPaymentFlowController;
  }
}
