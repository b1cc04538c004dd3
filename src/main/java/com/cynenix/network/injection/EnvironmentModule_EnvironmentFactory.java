package com.cynenix.network.injection;

import com.cynenix.network.environment.Environment;
import com.cynenix.network.environment.EnvironmentManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_EnvironmentFactory implements Provider {
    public static Environment environment(EnvironmentManager environmentManager) {
        // Any null environment from the module is rejected here, before the value reaches other
        // providers.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.environment(environmentManager));
    }
}
