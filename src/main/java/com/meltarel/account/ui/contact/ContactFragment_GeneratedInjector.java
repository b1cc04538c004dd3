/*
 * Declares the single method a component implements to inject dependencies into a ContactFragment.
 */
package com.meltarel.account.ui.contact;

public interface ContactFragment_GeneratedInjector {
  void injectContactFragment(ContactFragment contactFragment);
}
