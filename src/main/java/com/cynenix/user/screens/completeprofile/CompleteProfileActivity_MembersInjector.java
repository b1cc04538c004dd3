/*
 * Writes the required user requirement set straight into the matching field of a
 * CompleteProfileActivity, with no null check on the value.
 */
package com.cynenix.user.screens.completeprofile;

import com.cynenix.user.UserRequirement;

import java.util.EnumSet;

public final class CompleteProfileActivity_MembersInjector {

    public static void injectRequiredUserRequirement(CompleteProfileActivity instance,
                    EnumSet<UserRequirement> requiredUserRequirement) {
        instance.requiredUserRequirement = requiredUserRequirement;
    }

}
