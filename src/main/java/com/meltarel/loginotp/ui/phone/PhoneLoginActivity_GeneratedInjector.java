/*
 * Declares the inject method for PhoneLoginActivity, which ActivityC implements.
 */
package com.meltarel.loginotp.ui.phone;

public interface PhoneLoginActivity_GeneratedInjector {
  void injectPhoneLoginActivity(PhoneLoginActivity phoneLoginActivity);
}
