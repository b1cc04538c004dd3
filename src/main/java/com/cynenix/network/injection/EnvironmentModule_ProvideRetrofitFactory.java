package com.cynenix.network.injection;

import com.cynenix.network.environment.Environment;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class EnvironmentModule_ProvideRetrofitFactory implements Provider {
    public static Retrofit provideRetrofit(Environment environment, OkHttpClient okHttpClient, Moshi moshi, Scheduler scheduler) {
        // Combines environment, client, Moshi and scheduler into one Retrofit instance; a null
        // return from the module fails with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.provideRetrofit(environment, okHttpClient, moshi, scheduler));
    }
}
