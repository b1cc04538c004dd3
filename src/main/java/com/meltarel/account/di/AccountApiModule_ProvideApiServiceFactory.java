/*
 * Supplies an AccountApiService on demand by passing a Retrofit instance to AccountApiModule. Each
 * get() pulls a Retrofit from retrofitProvider, then calls the static provideApiService.
 */
package com.meltarel.account.di;

import com.meltarel.account.data.source.remote.AccountApiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountApiModule_ProvideApiServiceFactory implements Provider<AccountApiService> {
  private final AccountApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AccountApiModule_ProvideApiServiceFactory(AccountApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApiService get() {
    // Nothing is cached here, so every call asks retrofitProvider again and invokes the module
    // method again.
    return provideApiService(module, retrofitProvider.get());
  }

  public static AccountApiService provideApiService(AccountApiModule instance, Retrofit retrofit) {
    // A null from the module method fails at this point rather than reaching whoever injects the
    // service.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));
  }
}
