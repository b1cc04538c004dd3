/*
 * Declares the single method a component implements to inject dependencies into a LegalFragment.
 */
package com.meltarel.account.ui.legal;

public interface LegalFragment_GeneratedInjector {
  void injectLegalFragment(LegalFragment legalFragment);
}
