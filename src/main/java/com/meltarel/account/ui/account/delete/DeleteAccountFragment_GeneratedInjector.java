/*
 * Declares the single method a component implements to inject dependencies into a
 * DeleteAccountFragment.
 */
package com.meltarel.account.ui.account.delete;

public interface DeleteAccountFragment_GeneratedInjector {
  void injectDeleteAccountFragment(DeleteAccountFragment deleteAccountFragment);
}
