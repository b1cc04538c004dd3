/*
 * Routes an EnvironmentManager through the module's environmentManagerSet and returns the manager
 * that comes back; the value bound here is a single EnvironmentManager. get() takes the manager
 * from its provider on every call, and create() builds the factory from that provider.
 */
package com.cynenix.network.injection;

import com.cynenix.network.environment.EnvironmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_EnvironmentManagerSetFactory implements Factory<EnvironmentManager> {
    private final Provider<EnvironmentManager> environmentManagerProvider;

    public EnvironmentModule_EnvironmentManagerSetFactory(Provider<EnvironmentManager> environmentManagerProvider) {
        this.environmentManagerProvider = environmentManagerProvider;
    }

    @Override
    public EnvironmentManager get() {
        return environmentManagerSet(environmentManagerProvider.get());
    }

    public static EnvironmentModule_EnvironmentManagerSetFactory create(Provider<EnvironmentManager> environmentManagerProvider) {
        return new EnvironmentModule_EnvironmentManagerSetFactory(environmentManagerProvider);
    }

    public static EnvironmentManager environmentManagerSet(EnvironmentManager environmentManager) {
        // A null return from the module is rejected with NullPointerException, so consumers always
        // receive a manager.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.environmentManagerSet(environmentManager));
    }
}
