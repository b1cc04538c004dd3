/*
 * Hilt module in the singleton component that builds the public communication chain. Retrofit
 * creates the API service, the repository wraps that service, and the use case wraps the
 * repository.
 */
package com.meltarel.publiccommunication.di

import com.meltarel.publiccommunication.api.PublicCommunicationApiService
import com.meltarel.publiccommunication.api.PublicCommunicationRepository
import com.meltarel.publiccommunication.usecase.PublicCommunicationUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class PublicCommunicationModule {

    /**
     * The provider functions live in a companion marked as a module because the outer module class
     * is abstract and cannot be instantiated.
     */
    @Module
    companion object {

        /**
         * None of the three providers carries a scope annotation, so Dagger calls them again for
         * each request instead of sharing one object.
         */
        @Provides
        fun provideApiService(retrofit: Retrofit): PublicCommunicationApiService =
            retrofit.create(PublicCommunicationApiService::class.java)

        @Provides
        fun provideRepository(apiService: PublicCommunicationApiService): PublicCommunicationRepository =
            PublicCommunicationRepository(apiService)

        @Provides
        fun provideUseCase(repo: PublicCommunicationRepository): PublicCommunicationUseCase =
            PublicCommunicationUseCase(repo)
    }
}
