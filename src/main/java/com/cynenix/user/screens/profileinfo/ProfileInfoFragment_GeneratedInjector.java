/*
 * Declares the one method through which the injection component fills the fields of a
 * ProfileInfoFragment.
 */
package com.cynenix.user.screens.profileinfo;

public interface ProfileInfoFragment_GeneratedInjector {

    void injectProfileInfoFragment(ProfileInfoFragment profileInfoFragment);

}
