/*
 * Exposes the account API interface to the singleton graph by building it from the shared Retrofit
 * instance.
 */
package com.meltarel.account.di

import com.meltarel.account.data.source.remote.AccountApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal class AccountApiModule {

    @Provides
    fun provideApiService(retrofit: Retrofit): AccountApiService {
        // Retrofit generates the implementation from the interface's annotations, using the
        // injected instance's base URL and converters.
        return retrofit.create(AccountApiService::class.java)
    }

}
