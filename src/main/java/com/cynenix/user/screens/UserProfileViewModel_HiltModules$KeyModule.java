package com.cynenix.user.screens;

/**
 * Key naming the view model class. It must match UserProfileViewModel's fully qualified name.
 */
public final class UserProfileViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.cynenix.user.screens.UserProfileViewModel";
  }
}
