/*
 * Hilt module in the singleton component that supplies the sign-in use case as an implementation
 * built on the authorize service. The provider has no scope annotation, so each injection gets a
 * new instance.
 */
package com.meltarel.loginotp.injection

import com.meltarel.loginmobimeo.api.AuthorizeService
import com.meltarel.loginotp.domain.MagicSignInUseCase
import com.meltarel.loginotp.domain.MagicSignInUseCaseImpl
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Module

@Module
@InstallIn(SingletonComponent::class)
object LoginOtpModule {

    @Provides
    internal fun provideMagicSignInUseCase(
        authService: AuthorizeService,
    ): MagicSignInUseCase = MagicSignInUseCaseImpl(authService)
}
