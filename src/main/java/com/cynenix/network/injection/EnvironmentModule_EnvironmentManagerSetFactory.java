package com.cynenix.network.injection;

import com.cynenix.network.environment.EnvironmentManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_EnvironmentManagerSetFactory implements Provider {
    public static EnvironmentManager environmentManagerSet(EnvironmentManager environmentManager) {
        // Passes the given manager through the module and rejects a null result with a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.environmentManagerSet(environmentManager));
    }
}
