/*
 * Produces a Retrofit instance from an Environment, an OkHttpClient, a Moshi instance and an
 * RxJava Scheduler. These are fetched from four providers in that order and passed to the module's
 * provideRetrofit. The static provideRetrofit applies a non-null check to the module's result, and
 * create() builds the factory from the same four providers. Each get() fetches all four inputs
 * again and calls the module anew, so any reuse of a Retrofit has to come from the providers or
 * the module.
 */
package com.cynenix.network.injection;

import com.cynenix.network.environment.Environment;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class EnvironmentModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final Provider<Environment> environmentProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Moshi> moshiProvider;

    private final Provider<Scheduler> schedulerProvider;

    public EnvironmentModule_ProvideRetrofitFactory(Provider<Environment> environmentProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider, Provider<Scheduler> schedulerProvider) {
        this.environmentProvider = environmentProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.moshiProvider = moshiProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Retrofit get() {
        // Arguments are evaluated left to right, so a failing environment provider stops the
        // client, Moshi and scheduler providers from being asked.
        return provideRetrofit(environmentProvider.get(), okHttpClientProvider.get(), moshiProvider.get(), schedulerProvider.get());
    }

    public static EnvironmentModule_ProvideRetrofitFactory create(Provider<Environment> environmentProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider, Provider<Scheduler> schedulerProvider) {
        return new EnvironmentModule_ProvideRetrofitFactory(environmentProvider, okHttpClientProvider, moshiProvider, schedulerProvider);
    }

    public static Retrofit provideRetrofit(Environment environment, OkHttpClient okHttpClient, Moshi moshi, Scheduler scheduler) {
        // A null Retrofit from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideRetrofit(environment, okHttpClient, moshi, scheduler));
    }
}
