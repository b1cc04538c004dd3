package com.cynenix.pay.screens.verification;

/**
 * Used to inject this activity.
 */
public interface WebVerificationActivity_GeneratedInjector {
  /**
   * Injects the members into the activity.
   */
  void injectWebVerificationActivity(WebVerificationActivity webVerificationActivity);
}
