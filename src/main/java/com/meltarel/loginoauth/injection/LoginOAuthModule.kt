package com.meltarel.loginoauth.injection

import com.meltarel.loginoauth.OAuthRedirectController
import com.meltarel.loginoauth.OAuthRedirectRedirectControllerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hands the screens that start or finish an OAuth login the one redirect controller.
 */
@Module
@InstallIn(SingletonComponent::class)
interface LoginOAuthModule {

    @Binds
    fun bindOAuthRedirectController(controller: OAuthRedirectRedirectControllerImpl): OAuthRedirectController
}
