/*
 * Declares the single method a component implements to inject dependencies into a SupportFragment.
 */
package com.meltarel.account.ui.support;

public interface SupportFragment_GeneratedInjector {
  void injectSupportFragment(SupportFragment supportFragment);
}
