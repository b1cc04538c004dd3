/*
 * Stores the given String-to-PaymentVerification map in the activity's field by assignment, so the
 * activity holds that same map object.
 */
package com.cynenix.pay.screens.verification;

import java.util.Map;

public final class WebVerificationActivity_MembersInjector {
  public static void injectPayVerificationMap(WebVerificationActivity instance,
      Map<String, PaymentVerification> payVerificationMap) {
    instance.payVerificationMap = payVerificationMap;
  }
}
