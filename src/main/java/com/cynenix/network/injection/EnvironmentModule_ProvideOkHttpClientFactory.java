package com.cynenix.network.injection;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EnvironmentModule_ProvideOkHttpClientFactory implements Provider {
    public static OkHttpClient provideOkHttpClient(OkHttpClient okHttpClient, Set<Interceptor> set) {
        // Takes the basic client plus the interceptor set; an empty set is passed on as is, and
        // only a null result throws.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideOkHttpClient(okHttpClient, set));
    }
}
