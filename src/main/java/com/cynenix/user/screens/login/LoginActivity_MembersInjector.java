/*
 * Static setters that assign each injectable dependency of a LoginActivity directly to its field.
 * The dependencies are the user SDK, the user manager, the credentials manager, the required user
 * requirement set and the IO scheduler. Each method only stores its argument and checks nothing,
 * so whatever value the caller passes, null included, ends up in the field.
 */
package com.cynenix.user.screens.login;

import dagger.internal.InjectedFieldSignature;
import com.cynenix.injection.qualifiers.SchedulerIo;
import com.cynenix.user.UserManager;
import com.cynenix.user.UserRequirement;
import com.cynenix.user.UserSdk;
import com.cynenix.user.credentials.CredentialsManager;

import io.reactivex.Scheduler;

import java.util.EnumSet;

public final class LoginActivity_MembersInjector {

    public static void injectUserSdk(LoginActivity instance, UserSdk userSdk) {
        instance.userSdk = userSdk;
    }

    public static void injectUserManager(LoginActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectCredentialsManager(LoginActivity instance,
                    CredentialsManager credentialsManager) {
        instance.credentialsManager = credentialsManager;
    }

    public static void injectRequiredUserRequirement(LoginActivity instance,
                    EnumSet<UserRequirement> requiredUserRequirement) {
        instance.requiredUserRequirement = requiredUserRequirement;
    }

    /**
     * The annotation records the target field's full name, and the SchedulerIo qualifier selects
     * which Scheduler binding this setter receives.
     */
    @InjectedFieldSignature("com.cynenix.user.screens.login.LoginActivity.ioScheduler")
    @SchedulerIo
    public static void injectIoScheduler(LoginActivity instance, Scheduler ioScheduler) {
        instance.ioScheduler = ioScheduler;
    }
}
