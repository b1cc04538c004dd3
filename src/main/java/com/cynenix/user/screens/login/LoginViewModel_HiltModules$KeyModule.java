package com.cynenix.user.screens.login;

/**
 * The returned fully qualified class name is the map key for the view model, so renaming or moving
 * LoginViewModel must keep this string in step.
 */
public final class LoginViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.cynenix.user.screens.login.LoginViewModel";
  }
}
