/*
 * Supplies the default set of application lifecycle callbacks by calling the module's
 * defaultApplicationLifecycleSet. It needs no inputs, so the constructor and create() take no
 * providers. Each get() calls the module again instead of keeping the set.
 */
package com.cynenix.network.injection;

import com.cynenix.lifecycle.ApplicationLifecycleCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class EnvironmentModule_DefaultApplicationLifecycleSetFactory implements Factory<Set<ApplicationLifecycleCallback>> {
    public EnvironmentModule_DefaultApplicationLifecycleSetFactory() {
    }

    @Override
    public Set<ApplicationLifecycleCallback> get() {
        return defaultApplicationLifecycleSet();
    }

    public static EnvironmentModule_DefaultApplicationLifecycleSetFactory create() {
        return new EnvironmentModule_DefaultApplicationLifecycleSetFactory();
    }

    /**
     * A null set from the module is turned into a NullPointerException before it reaches any
     * caller.
     */
    public static Set<ApplicationLifecycleCallback> defaultApplicationLifecycleSet() {
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.defaultApplicationLifecycleSet());
    }
}
