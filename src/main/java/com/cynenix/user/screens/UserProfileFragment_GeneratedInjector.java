/*
 * Declares the single method through which a component injects members into a UserProfileFragment.
 */
package com.cynenix.user.screens;

public interface UserProfileFragment_GeneratedInjector {
  void injectUserProfileFragment(UserProfileFragment userProfileFragment);
}
