/*
 * Wires the account data layer for the singleton component as a chain. The API service feeds the
 * remote data source, which feeds the repository, so anything asking for AccountRepository gets
 * the whole chain.
 */
package com.meltarel.account.di

import com.meltarel.account.data.source.AccountRepository
import com.meltarel.account.data.source.DefaultAccountRepository
import com.meltarel.account.data.source.remote.AccountApiService
import com.meltarel.account.data.source.remote.AccountRemoteDataSource
import com.meltarel.account.data.source.remote.DefaultAccountRemoteDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal class AccountRepositoryModule {

    /**
     * The method has no scope annotation, so Dagger builds a new data source for each injection,
     * each one wrapping the provided API service.
     */
    @Provides
    fun provideDeleteAccountRemoteDataSource(
        apiService: AccountApiService
    ): AccountRemoteDataSource {
        return DefaultAccountRemoteDataSource(apiService)
    }

    /**
     * Returns DefaultAccountRepository over whichever AccountRemoteDataSource the graph binds, so
     * changing that binding changes the repository's backend.
     */
    @Provides
    fun provideDeleteAccountRepository(
        remoteDataSource: AccountRemoteDataSource
    ): AccountRepository {
        return DefaultAccountRepository(remoteDataSource)
    }

}
