package com.cynenix.network.injection;

import android.app.Application;

import com.cynenix.lifecycle.ApplicationLifecycleCallback;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideApplicationLifecycleCallbackFactory implements Provider {
    public static ApplicationLifecycleCallback provideApplicationLifecycleCallback(Application application) {
        // The callback built from the application instance is null-checked, so a null return
        // aborts graph construction.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideApplicationLifecycleCallback(application));
    }
}
