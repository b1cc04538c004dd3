/*
 * Declares the one method through which the injection component fills the fields of a
 * ProfileInfoActivity.
 */
package com.cynenix.user.screens.profileinfo;

public interface ProfileInfoActivity_GeneratedInjector {

    void injectProfileInfoActivity(ProfileInfoActivity profileInfoActivity);

}
