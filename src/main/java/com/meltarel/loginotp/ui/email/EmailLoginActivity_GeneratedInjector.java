/*
 * Declares the inject method for EmailLoginActivity, which ActivityC implements.
 */
package com.meltarel.loginotp.ui.email;

public interface EmailLoginActivity_GeneratedInjector {
  void injectEmailLoginActivity(EmailLoginActivity emailLoginActivity);
}
