/*
 * Declares the single method a component implements to inject dependencies into a
 * TermsAndPrivacyPolicyActivity.
 */
package com.meltarel.account.ui.react;

public interface TermsAndPrivacyPolicyActivity_GeneratedInjector {
  void injectTermsAndPrivacyPolicyActivity(TermsAndPrivacyPolicyActivity termsAndPrivacyPolicyActivity);
}
