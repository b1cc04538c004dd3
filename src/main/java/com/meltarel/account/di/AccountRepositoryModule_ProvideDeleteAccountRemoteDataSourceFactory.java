/*
 * Builds the AccountRemoteDataSource for account deletion. get() takes an AccountApiService from
 * apiServiceProvider and hands it to AccountRepositoryModule.provideDeleteAccountRemoteDataSource.
 * The static helper lets callers reach the same module method without a factory instance.
 */
package com.meltarel.account.di;

import com.meltarel.account.data.source.remote.AccountApiService;
import com.meltarel.account.data.source.remote.AccountRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRepositoryModule_ProvideDeleteAccountRemoteDataSourceFactory implements Provider<AccountRemoteDataSource> {
  private final AccountRepositoryModule module;

  private final Provider<AccountApiService> apiServiceProvider;

  public AccountRepositoryModule_ProvideDeleteAccountRemoteDataSourceFactory(
      AccountRepositoryModule module, Provider<AccountApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AccountRemoteDataSource get() {
    // The api service is resolved on each call, so whether calls share instances depends on
    // apiServiceProvider and on the module method.
    return provideDeleteAccountRemoteDataSource(module, apiServiceProvider.get());
  }

  public static AccountRemoteDataSource provideDeleteAccountRemoteDataSource(
      AccountRepositoryModule instance, AccountApiService apiService) {
    // checkNotNullFromProvides throws if the module returns null, so a null data source never
    // escapes as a valid binding.
    return Preconditions.checkNotNullFromProvides(instance.provideDeleteAccountRemoteDataSource(apiService));
  }
}
