package com.cynenix.network.injection;

import android.app.Application;

import com.meltarel.integration.consentmanager.ConsentManager;
import com.cynenix.device.InstallationIdRepository;
import com.cynenix.network.Version;
import com.cynenix.network.debug.DebugHeaderManager;
import com.cynenix.network.environment.Environment;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class EnvironmentModule_ProvideBasicOkHttpClientFactory implements Provider {
    public static OkHttpClient provideBasicOkHttpClient(Version version, Environment environment, InstallationIdRepository installationIdRepository, ConsentManager consentManager, DebugHeaderManager debugHeaderManager, Application application) {
        // All six inputs are handed to the module unchanged; only the built client is checked, and
        // a null client throws instead of being injected.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideBasicOkHttpClient(version, environment, installationIdRepository, consentManager, debugHeaderManager, application));
    }
}
