/*
 * Resolves the current Environment from an EnvironmentManager. get() fetches the manager from its
 * provider and passes it to the module's environment method, then returns the result. Nothing is
 * cached, so every get() asks for a manager and computes the environment again.
 */
package com.cynenix.network.injection;

import com.cynenix.network.environment.Environment;
import com.cynenix.network.environment.EnvironmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_EnvironmentFactory implements Factory<Environment> {
    private final Provider<EnvironmentManager> environmentManagerProvider;

    public EnvironmentModule_EnvironmentFactory(Provider<EnvironmentManager> environmentManagerProvider) {
        this.environmentManagerProvider = environmentManagerProvider;
    }

    @Override
    public Environment get() {
        return environment(environmentManagerProvider.get());
    }

    public static EnvironmentModule_EnvironmentFactory create(Provider<EnvironmentManager> environmentManagerProvider) {
        return new EnvironmentModule_EnvironmentFactory(environmentManagerProvider);
    }

    public static Environment environment(EnvironmentManager environmentManager) {
        // Throws NullPointerException when the module returns null instead of an environment.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.environment(environmentManager));
    }
}
