/*
 * Builds a DebugHeaderManager from a KeyValueStore. get() asks its provider for the store and
 * hands it to the module's provideDebugHeaderManager. The static create and
 * provideDebugHeaderManager let callers build the factory or the value without an instance.
 * Nothing is cached here, so each get() fetches a store and calls the module again.
 */
package com.cynenix.network.injection;

import com.cynenix.keyvaluestore.KeyValueStore;
import com.cynenix.network.debug.DebugHeaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugHeaderModule_ProvideDebugHeaderManagerFactory implements Factory<DebugHeaderManager> {
    private final Provider<KeyValueStore> keyValueStoreProvider;

    public DebugHeaderModule_ProvideDebugHeaderManagerFactory(Provider<KeyValueStore> keyValueStoreProvider) {
        this.keyValueStoreProvider = keyValueStoreProvider;
    }

    @Override
    public DebugHeaderManager get() {
        return provideDebugHeaderManager(keyValueStoreProvider.get());
    }

    public static DebugHeaderModule_ProvideDebugHeaderManagerFactory create(Provider<KeyValueStore> keyValueStoreProvider) {
        return new DebugHeaderModule_ProvideDebugHeaderManagerFactory(keyValueStoreProvider);
    }

    public static DebugHeaderManager provideDebugHeaderManager(KeyValueStore keyValueStore) {
        // A null result from the module becomes a NullPointerException here, so get() never
        // returns null.
        return Preconditions.checkNotNullFromProvides(DebugHeaderModule.INSTANCE.provideDebugHeaderManager(keyValueStore));
    }
}
