/*
 * Wires the user and credentials layer into the application-wide singleton graph. Two Retrofit
 * services are built: the user API derives from the shared Retrofit and OkHttpClient and adds an
 * error-mapping interceptor, while the credentials API gets its own Retrofit on the client named
 * BASIC_CLIENT. One CredentialsManager, backed by the encrypted credentials store, is shared by
 * the login manager and the credentials interceptor, and the login manager in turn feeds the user
 * manager and the SDK. The credentials interceptor and extra Moshi adapters are contributed to
 * sets consumed elsewhere.
 */
package com.cynenix.user.injection

import android.app.Application

import com.meltarel.login.LoginMethodProvider
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.network.injection.EnvironmentModule.BASIC_CLIENT
import com.cynenix.network.environment.Environment
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.user.LoginManager
import com.cynenix.user.MeltarelLoginManager
import com.cynenix.user.MeltarelUserManager
import com.cynenix.user.CynenixUserSdk
import com.cynenix.user.UserApiService
import com.cynenix.user.UserErrorHandler
import com.cynenix.user.UserManager
import com.cynenix.user.UserSdk
import com.cynenix.user.credentials.CredentialsInterceptor
import com.cynenix.user.credentials.CredentialsManager
import com.cynenix.user.credentials.CredentialsService
import com.cynenix.user.credentials.KeyValueStoreCredentialsManager
import com.cynenix.user.models.MobilityBenefitsBenefit
import com.cynenix.user.models.MobilityBenefitsBenefitAllowance
import com.cynenix.user.models.MobilityBenefitsBenefitDiscount
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Named
import javax.inject.Singleton
import dagger.multibindings.IntoSet
import dagger.multibindings.ElementsIntoSet
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides
import dagger.Module
import com.meltarel.flavor.injection.EncryptedCredentialsKeyValueStore
import com.meltarel.flavor.injection.EncryptedUserDataKeyValueStore
import com.meltarel.flavor.injection.IoDispatcher

@Module
@InstallIn(SingletonComponent::class)
internal abstract class UserModule {

    @Module
    companion object {

        @Provides
        @Singleton
        fun getUserCore(
            apiService: UserApiService,
            loginManager: LoginManager,
        ): UserSdk = CynenixUserSdk(
            loginManager = loginManager,
            apiService = apiService,
        )

        /**
         * Credentials are persisted in the store qualified by EncryptedCredentialsKeyValueStore,
         * which is a different store from the one provideUserManager receives.
         */
        @Provides
        @Singleton
        fun getCredentialsManager(
            @EncryptedCredentialsKeyValueStore store: KeyValueStore,
            moshi: Moshi,
            scope: CoroutineScope,
        ): CredentialsManager =
            KeyValueStoreCredentialsManager(
                store = store,
                moshi = moshi,
                scope = scope
            )

        @Provides
        @Singleton
        fun getLoginManager(credentialsManager: CredentialsManager, application: Application): LoginManager {
            // Takes the singleton CredentialsManager, so login state and CredentialsInterceptor
            // operate on the same credentials instance.
            return MeltarelLoginManager(credentialsManager, application.applicationContext)
        }

        /**
         * Contributed with ElementsIntoSet, so both wrappers join the adapter set as separate
         * elements. A MobilityBenefitsBenefit is decoded by its "type" field: "allowance" and
         * "discount" select the two subtypes, and any other label fails because no default is
         * registered.
         */
        @Provides
        @ElementsIntoSet
        fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> {
            return setOf(
                MoshiAdapterWrapper.Object(ZonedDateTimeAdapter),
                MoshiAdapterWrapper.AdapterFactory(
                    PolymorphicJsonAdapterFactory.of(MobilityBenefitsBenefit::class.java, "type")
                        .withSubtype(MobilityBenefitsBenefitAllowance::class.java, "allowance")
                        .withSubtype(MobilityBenefitsBenefitDiscount::class.java, "discount")
                )
            )
        }

        @Provides
        @Singleton
        fun getApiService(
            client: OkHttpClient,
            retrofit: Retrofit,
            moshi: Moshi,
            userErrorHandler: UserErrorHandler
        ): UserApiService {
            // newBuilder copies the shared Retrofit and client, so CynenixErrorInterceptor is
            // added only for UserApiService and the shared instances stay unchanged.
            return retrofit.newBuilder()
                .client(
                    client.newBuilder()
                        .addInterceptor(CynenixErrorInterceptor(userErrorHandler, moshi))
                        .build()
                )
                .build()
                .create(UserApiService::class.java)
        }

        /**
         * Built from a fresh Retrofit.Builder on the BASIC_CLIENT client with the environment
         * endpoint as base URL, instead of deriving from the injected Retrofit as getApiService
         * does.
         */
        @Provides
        @Singleton
        fun getCredentialsApiService(
            @Named(BASIC_CLIENT) client: OkHttpClient,
            environment: Environment,
            moshi: Moshi,
        ): CredentialsService = Retrofit.Builder()
            .baseUrl(environment.endpoint)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(client)
            .build()
            .create(CredentialsService::class.java)

        /**
         * User data goes to the store qualified by EncryptedUserDataKeyValueStore, kept apart from
         * the credentials store, and the IO dispatcher is passed separately from the shared scope.
         */
        @Provides
        @Singleton
        fun provideUserManager(
            @EncryptedUserDataKeyValueStore keyValueStore: KeyValueStore,
            loginMethodProvider: LoginMethodProvider,
            moshi: Moshi,
            loginManager: LoginManager,
            scope: CoroutineScope,
            @IoDispatcher ioDispatcher: CoroutineDispatcher,
        ): UserManager = MeltarelUserManager(
            keyValueStore = keyValueStore,
            loginManager = loginManager,
            loginMethodProvider = loginMethodProvider,
            moshi = moshi,
            scope = scope,
            ioDispatcher = ioDispatcher,
        )

        /**
         * Not scoped, so each resolution of the Interceptor set builds a new
         * CredentialsInterceptor, while its three dependencies are the singletons provided above.
         */
        @Provides
        @IntoSet
        fun provideCredentialsInterceptor(
            manager: CredentialsManager,
            api: CredentialsService,
            loginManager: LoginManager,
        ): Interceptor = CredentialsInterceptor(
            credentialsManager = manager,
            api = api,
            loginManager = loginManager,
        )
    }

}
