/*
 * Assembles the basic OkHttpClient from six inputs: the Version, the current Environment, an
 * InstallationIdRepository, a ConsentManager, a DebugHeaderManager and the Application. get()
 * pulls one value from each provider and passes them, in that order, to the module's
 * provideBasicOkHttpClient. It returns the client after a null check. The static create and
 * provideBasicOkHttpClient mirror the constructor and get() for callers without an instance, and
 * since no client is kept here, each get() builds through the module again.
 */
package com.cynenix.network.injection;

import android.app.Application;

import com.meltarel.integration.consentmanager.ConsentManager;
import com.cynenix.device.InstallationIdRepository;
import com.cynenix.network.Version;
import com.cynenix.network.debug.DebugHeaderManager;
import com.cynenix.network.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class EnvironmentModule_ProvideBasicOkHttpClientFactory implements Factory<OkHttpClient> {
    /**
     * One provider per module parameter, stored in parameter order. Their generic types all
     * differ, so passing them to the constructor or create() in the wrong order fails to compile.
     */
    private final Provider<Version> versionProvider;

    private final Provider<Environment> environmentProvider;

    private final Provider<InstallationIdRepository> installationIdRepositoryProvider;

    private final Provider<ConsentManager> consentManagerProvider;

    private final Provider<DebugHeaderManager> debugHeaderManagerProvider;

    private final Provider<Application> applicationProvider;

    public EnvironmentModule_ProvideBasicOkHttpClientFactory(Provider<Version> versionProvider, Provider<Environment> environmentProvider, Provider<InstallationIdRepository> installationIdRepositoryProvider, Provider<ConsentManager> consentManagerProvider, Provider<DebugHeaderManager> debugHeaderManagerProvider, Provider<Application> applicationProvider) {
        this.versionProvider = versionProvider;
        this.environmentProvider = environmentProvider;
        this.installationIdRepositoryProvider = installationIdRepositoryProvider;
        this.consentManagerProvider = consentManagerProvider;
        this.debugHeaderManagerProvider = debugHeaderManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates these arguments left to right, so the providers are asked from version
        // through application. If one throws, the later ones are never asked and the module is not
        // called.
        return provideBasicOkHttpClient(versionProvider.get(), environmentProvider.get(), installationIdRepositoryProvider.get(), consentManagerProvider.get(), debugHeaderManagerProvider.get(), applicationProvider.get());
    }

    public static EnvironmentModule_ProvideBasicOkHttpClientFactory create(Provider<Version> versionProvider, Provider<Environment> environmentProvider, Provider<InstallationIdRepository> installationIdRepositoryProvider, Provider<ConsentManager> consentManagerProvider, Provider<DebugHeaderManager> debugHeaderManagerProvider, Provider<Application> applicationProvider) {
        return new EnvironmentModule_ProvideBasicOkHttpClientFactory(versionProvider, environmentProvider, installationIdRepositoryProvider, consentManagerProvider, debugHeaderManagerProvider, applicationProvider);
    }

    public static OkHttpClient provideBasicOkHttpClient(Version version, Environment environment, InstallationIdRepository installationIdRepository, ConsentManager consentManager, DebugHeaderManager debugHeaderManager, Application application) {
        // Throws NullPointerException if the module returns null instead of a client.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideBasicOkHttpClient(version, environment, installationIdRepository, consentManager, debugHeaderManager, application));
    }
}
