/*
 * Turns the Android Application into an ApplicationLifecycleCallback through the module's
 * provideApplicationLifecycleCallback. get() reads the Application from its provider on each call
 * and returns the module's callback after a non-null check. create() and the static method offer
 * the same path without holding an instance.
 */
package com.cynenix.network.injection;

import android.app.Application;

import com.cynenix.lifecycle.ApplicationLifecycleCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideApplicationLifecycleCallbackFactory implements Factory<ApplicationLifecycleCallback> {
    private final Provider<Application> applicationProvider;

    public EnvironmentModule_ProvideApplicationLifecycleCallbackFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ApplicationLifecycleCallback get() {
        return provideApplicationLifecycleCallback(applicationProvider.get());
    }

    public static EnvironmentModule_ProvideApplicationLifecycleCallbackFactory create(Provider<Application> applicationProvider) {
        return new EnvironmentModule_ProvideApplicationLifecycleCallbackFactory(applicationProvider);
    }

    public static ApplicationLifecycleCallback provideApplicationLifecycleCallback(Application application) {
        // Throws NullPointerException if the module yields no callback, so get() never returns
        // null.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideApplicationLifecycleCallback(application));
    }
}
