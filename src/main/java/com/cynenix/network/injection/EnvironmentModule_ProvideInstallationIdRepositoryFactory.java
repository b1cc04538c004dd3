package com.cynenix.network.injection;

import com.cynenix.device.InstallationIdRepository;
import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideInstallationIdRepositoryFactory implements Provider {
    public static InstallationIdRepository provideInstallationIdRepository(KeyValueStore keyValueStore) {
        // The repository is built on the given key-value store, and a null result throws rather
        // than being injected.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideInstallationIdRepository(keyValueStore));
    }
}
