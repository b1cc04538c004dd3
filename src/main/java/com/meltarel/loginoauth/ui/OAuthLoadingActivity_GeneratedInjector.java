/*
 * Declares one method that receives an OAuthLoadingActivity for member injection.
 */
package com.meltarel.loginoauth.ui;

public interface OAuthLoadingActivity_GeneratedInjector {
  void injectOAuthLoadingActivity(OAuthLoadingActivity oAuthLoadingActivity);
}
