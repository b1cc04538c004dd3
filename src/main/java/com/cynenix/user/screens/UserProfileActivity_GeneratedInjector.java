/*
 * Declares the single method through which a component injects members into a UserProfileActivity.
 */
package com.cynenix.user.screens;

public interface UserProfileActivity_GeneratedInjector {
  void injectUserProfileActivity(UserProfileActivity userProfileActivity);
}
