/*
 * Callers of generatedComponent get the component held by componentManager, which runs the
 * supplier below on first use and then reuses the result. onCreate first injects the MiApplication
 * subclass through that component, and the injected flag makes sure repeated calls inject only
 * once.
 */
package com.meltarel.mi;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of MiApplication: builds the singleton component that Dagger generates from
 * MiApplication_HiltComponents$SingletonC, and injects the application before its onCreate runs.
 */
public abstract class Hilt_MiApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // ApplicationContextModule takes a constructor argument, so it has to be handed to the
            // builder; passing this application is what lets the component provide the application
            // context.
            return DaggerMiApplication_HiltComponents$SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_MiApplication.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Fields are injected before any superclass onCreate code runs.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((MiApplication_GeneratedInjector) generatedComponent()).injectMiApplication(UnsafeCasts.<MiApplication>unsafeCast(this));
        }
    }
}
