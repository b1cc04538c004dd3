/*
 * Dagger factory for EnvironmentManager: get() pulls a CynenixEnvironmentManager from the held
 * provider and passes it to EnvironmentModule.INSTANCE.provideEnvironmentManager. Nothing is
 * cached here, so each get() asks the provider again. The static create and
 * provideEnvironmentManager let callers build the factory or call the module method directly
 * without one.
 */
package com.cynenix.network.injection;

import com.cynenix.network.environment.CynenixEnvironmentManager;
import com.cynenix.network.environment.EnvironmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideEnvironmentManagerFactory implements Factory<EnvironmentManager> {
    private final Provider<CynenixEnvironmentManager> managerProvider;

    public EnvironmentModule_ProvideEnvironmentManagerFactory(Provider<CynenixEnvironmentManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    @Override
    public EnvironmentManager get() {
        return provideEnvironmentManager(managerProvider.get());
    }

    public static EnvironmentModule_ProvideEnvironmentManagerFactory create(Provider<CynenixEnvironmentManager> managerProvider) {
        return new EnvironmentModule_ProvideEnvironmentManagerFactory(managerProvider);
    }

    public static EnvironmentManager provideEnvironmentManager(CynenixEnvironmentManager manager) {
        // A null return from the module method makes checkNotNullFromProvides throw, so get()
        // never yields null.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideEnvironmentManager(manager));
    }
}
