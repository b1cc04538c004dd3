/*
 * Supplies the IzanamiRetrofitService by taking the Retrofit instance from its provider and
 * handing it to the companion's provideIzanamiRetrofitService. checkNotNullFromProvides turns a
 * null service into an exception instead of letting it be injected.
 */
package com.cynenix.injection;

import com.cynenix.conf.izanami.IzanamiRetrofitService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class IzanamiModule_Companion_ProvideIzanamiRetrofitServiceFactory implements Factory<IzanamiRetrofitService> {
  private final Provider<Retrofit> retrofitProvider;

  public IzanamiModule_Companion_ProvideIzanamiRetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IzanamiRetrofitService get() {
    // The Retrofit provider is read, and a service requested from the companion, on every call;
    // nothing here caches the result.
    return provideIzanamiRetrofitService(retrofitProvider.get());
  }

  public static IzanamiModule_Companion_ProvideIzanamiRetrofitServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new IzanamiModule_Companion_ProvideIzanamiRetrofitServiceFactory(retrofitProvider);
  }

  public static IzanamiRetrofitService provideIzanamiRetrofitService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(IzanamiModule.Companion.provideIzanamiRetrofitService(retrofit));
  }
}
