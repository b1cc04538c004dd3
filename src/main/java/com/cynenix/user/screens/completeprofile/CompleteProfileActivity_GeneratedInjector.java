/*
 * Declares the one method through which the injection component fills the fields of a
 * CompleteProfileActivity.
 */
package com.cynenix.user.screens.completeprofile;

public interface CompleteProfileActivity_GeneratedInjector {

    void injectCompleteProfileActivity(CompleteProfileActivity completeProfileActivity);

}
