/*
 * Declares the one method through which the injection component fills the fields of a
 * LoginActivity.
 */
package com.cynenix.user.screens.login;

public interface LoginActivity_GeneratedInjector {

    void injectLoginActivity(LoginActivity loginActivity);

}
