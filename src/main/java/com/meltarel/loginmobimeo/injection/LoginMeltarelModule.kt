/*
 * Hilt module in the singleton component that builds the sign-in use case and the API service it
 * calls. provideService makes a copy of the shared Retrofit and OkHttpClient that adds a
 * CynenixErrorInterceptor, which is given the LoginErrorHandler and Moshi. provideSignInUseCase
 * combines that service with the OTP-login key-value store and a PKCE generator. None of the
 * providers is scoped, so Dagger creates a new instance for each injection.
 */
package com.meltarel.loginmobimeo.injection

import com.meltarel.loginmobimeo.api.AuthorizeService
import com.meltarel.loginmobimeo.api.LoginErrorHandler
import com.meltarel.loginmobimeo.domain.PKCEGenerator
import com.meltarel.loginmobimeo.domain.SignInUseCase
import com.meltarel.loginmobimeo.domain.SignInUseCaseImpl
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.network.CynenixErrorInterceptor
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import com.meltarel.flavor.injection.KeyValueStoreOtpLogin

@Module
@InstallIn(SingletonComponent::class)
object LoginMeltarelModule {

    /**
     * The store is the one bound under the KeyValueStoreOtpLogin qualifier, not any other
     * KeyValueStore binding.
     */
    @Provides
    internal fun provideSignInUseCase(
        authService: AuthorizeService,
        @KeyValueStoreOtpLogin keyValueStore: KeyValueStore,
        pkceGenerator: PKCEGenerator
    ): SignInUseCase =
        SignInUseCaseImpl(
            authorizeService = authService,
            localStore = keyValueStore,
            pkceGenerator = pkceGenerator
        )

    @Provides
    internal fun provideLoginErrorHandler() = LoginErrorHandler()

    @Provides
    internal fun provideService(
        client: OkHttpClient,
        retrofit: Retrofit,
        moshi: Moshi,
        errorHandler: LoginErrorHandler
    ): AuthorizeService {
        // newBuilder copies the shared configuration, so the error interceptor affects only this
        // service's client and the injected Retrofit and client stay unchanged.
        return retrofit.newBuilder()
            .client(
                client
                    .newBuilder()
                    .addInterceptor(CynenixErrorInterceptor(errorHandler, moshi))
                    .build()
            ).build().create(AuthorizeService::class.java)
    }
}
