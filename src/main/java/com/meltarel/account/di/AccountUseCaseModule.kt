/*
 * Binds two use-case interfaces to their implementations in the application-wide component, so
 * injecting an interface yields its implementation.
 */
package com.meltarel.account.di

import com.meltarel.account.usecase.AccountUrlUseCase
import com.meltarel.account.usecase.IzanamiInfoUseCase
import com.meltarel.account.usecase.IzanamiInfoUseCaseImp
import com.meltarel.account.usecase.ResourseAccountUlrUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hands the account screens their URL and Izanami use cases.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface AccountUseCaseModule {

    /**
     * No scope here, so how long an instance lives follows whatever scope the implementation class
     * declares.
     */
    @Binds
    fun bindAccountUrlUseCase(useCase: ResourseAccountUlrUseCase): AccountUrlUseCase

    @Binds
    fun bindIzanamiInfoUseCase(useCase: IzanamiInfoUseCaseImp): IzanamiInfoUseCase
}
