/*
 * Creates an InstallationIdRepository over a KeyValueStore. get() takes a store from its provider
 * and passes it to the module's provideInstallationIdRepository, returning the result after a
 * non-null check. The DebugHeaderManager factory takes the same KeyValueStore input, so both
 * depend on whatever store that provider supplies.
 */
package com.cynenix.network.injection;

import com.cynenix.device.InstallationIdRepository;
import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideInstallationIdRepositoryFactory implements Factory<InstallationIdRepository> {
    private final Provider<KeyValueStore> keyValueStoreProvider;

    public EnvironmentModule_ProvideInstallationIdRepositoryFactory(Provider<KeyValueStore> keyValueStoreProvider) {
        this.keyValueStoreProvider = keyValueStoreProvider;
    }

    @Override
    public InstallationIdRepository get() {
        return provideInstallationIdRepository(keyValueStoreProvider.get());
    }

    public static EnvironmentModule_ProvideInstallationIdRepositoryFactory create(Provider<KeyValueStore> keyValueStoreProvider) {
        return new EnvironmentModule_ProvideInstallationIdRepositoryFactory(keyValueStoreProvider);
    }

    public static InstallationIdRepository provideInstallationIdRepository(KeyValueStore keyValueStore) {
        // A null repository from the module is rejected with NullPointerException.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideInstallationIdRepository(keyValueStore));
    }
}
