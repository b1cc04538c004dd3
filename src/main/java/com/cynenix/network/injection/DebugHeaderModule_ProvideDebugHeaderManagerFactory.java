package com.cynenix.network.injection;

import com.cynenix.keyvaluestore.KeyValueStore;
import com.cynenix.network.debug.DebugHeaderManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugHeaderModule_ProvideDebugHeaderManagerFactory implements Provider {
    public static DebugHeaderManager provideDebugHeaderManager(KeyValueStore keyValueStore) {
        // Fails with a NullPointerException at injection time if the module method returns null,
        // so a null never reaches a consumer of this binding.
        return Preconditions.checkNotNullFromProvides(DebugHeaderModule.INSTANCE.provideDebugHeaderManager(keyValueStore));
    }
}
