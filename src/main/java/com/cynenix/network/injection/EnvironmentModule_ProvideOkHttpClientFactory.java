/*
 * Supplies an OkHttpClient that the module's provideOkHttpClient builds from two inputs: another
 * OkHttpClient and a set of OkHttp interceptors. Both inputs are taken from providers on each
 * get(), and the result passes a non-null check before it is returned.
 */
package com.cynenix.network.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EnvironmentModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Set<Interceptor>> setProvider;

    public EnvironmentModule_ProvideOkHttpClientFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<Set<Interceptor>> setProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.setProvider = setProvider;
    }

    @Override
    public OkHttpClient get() {
        // The client is fetched before the interceptor set, matching the module's parameter order.
        // A provider that throws stops the call before the module runs.
        return provideOkHttpClient(okHttpClientProvider.get(), setProvider.get());
    }

    public static EnvironmentModule_ProvideOkHttpClientFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<Set<Interceptor>> setProvider) {
        return new EnvironmentModule_ProvideOkHttpClientFactory(okHttpClientProvider, setProvider);
    }

    public static OkHttpClient provideOkHttpClient(OkHttpClient okHttpClient, Set<Interceptor> set) {
        // Throws NullPointerException if the module returns null, so callers always get a client.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideOkHttpClient(okHttpClient, set));
    }
}
