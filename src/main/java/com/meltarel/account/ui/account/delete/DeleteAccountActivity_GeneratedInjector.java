/*
 * Declares the single method a component implements to inject dependencies into a
 * DeleteAccountActivity.
 */
package com.meltarel.account.ui.account.delete;

public interface DeleteAccountActivity_GeneratedInjector {
  void injectDeleteAccountActivity(DeleteAccountActivity deleteAccountActivity);
}
