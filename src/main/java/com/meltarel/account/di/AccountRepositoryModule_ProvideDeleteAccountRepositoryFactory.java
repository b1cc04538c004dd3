/*
 * Produces the AccountRepository used for deleting an account. get() obtains an
 * AccountRemoteDataSource, whose type matches the previous factory's output, and passes it to
 * AccountRepositoryModule.provideDeleteAccountRepository. Repository creation therefore depends on
 * the remote data source being resolvable first.
 */
package com.meltarel.account.di;

import com.meltarel.account.data.source.AccountRepository;
import com.meltarel.account.data.source.remote.AccountRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRepositoryModule_ProvideDeleteAccountRepositoryFactory implements Provider<AccountRepository> {
  private final AccountRepositoryModule module;

  private final Provider<AccountRemoteDataSource> remoteDataSourceProvider;

  public AccountRepositoryModule_ProvideDeleteAccountRepositoryFactory(
      AccountRepositoryModule module,
      Provider<AccountRemoteDataSource> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AccountRepository get() {
    // This class keeps no instance between calls; sharing relies entirely on
    // remoteDataSourceProvider and the module.
    return provideDeleteAccountRepository(module, remoteDataSourceProvider.get());
  }

  public static AccountRepository provideDeleteAccountRepository(AccountRepositoryModule instance,
      AccountRemoteDataSource remoteDataSource) {
    // A null repository from the module is rejected with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideDeleteAccountRepository(remoteDataSource));
  }
}
