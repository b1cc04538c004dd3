/*
 * Provides the app-wide networking stack to Hilt: the default Environment, the installation id
 * repository, two OkHttp clients and Retrofit. The basic client carries timeouts, a disk cache,
 * fixed headers and the app's own interceptors. The plain client copies it and appends the
 * multibound interceptors, and Retrofit is built on the plain client. Both clients and Retrofit
 * are singletons, so they keep the environment that was current when they were first created.
 */
package com.cynenix.network.injection

import android.app.Application

import com.meltarel.integration.consentmanager.ConsentManager
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Loggable
import com.cynenix.device.InstallationIdRepository
import com.cynenix.device.LocalInstallationIdRepository
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.lifecycle.ApplicationLifecycleCallback
import com.cynenix.network.AcceptLanguageInterceptor
import com.cynenix.network.CorrelationIdInterceptor
import com.cynenix.network.DNTInterceptor
import com.cynenix.network.DebugHeaderInterceptor
import com.cynenix.network.HeaderInterceptor
import com.cynenix.network.InstallationIdInterceptor
import com.cynenix.network.MeltarelTrafficStatInterceptor
import com.cynenix.network.NetworkApplicationLifecycleCallback
import com.cynenix.network.Version
import com.cynenix.network.VersionHeaderIdInterceptor
import com.cynenix.network.debug.DebugHeaderManager
import com.cynenix.network.environment.CynenixEnvironmentManager
import com.cynenix.network.environment.Environment
import com.cynenix.network.environment.EnvironmentManager
import com.readystatesoftware.chuck.ChuckInterceptor
import com.squareup.moshi.Moshi
import com.cynenix.injection.qualifiers.KeyValueStoreInstallationId
import com.cynenix.injection.qualifiers.SchedulerIo

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet

import io.reactivex.Scheduler

import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
object EnvironmentModule {

    @Provides
    fun provideEnvironmentManager(manager: CynenixEnvironmentManager): EnvironmentManager = manager

    /**
     * Unscoped, so each injection reads defaultEnvironment afresh, while the singletons built from
     * it below keep whatever value it held when they were first created.
     */
    @Provides
    fun environment(manager: EnvironmentManager): Environment = manager.defaultEnvironment

    /**
     * Installation Id
     */
    @Provides
    @Singleton
    fun provideInstallationIdRepository(@KeyValueStoreInstallationId keyValueStore: KeyValueStore): InstallationIdRepository = LocalInstallationIdRepository(keyValueStore)

    /**
     * OKHTTP Clients according to build Configurations
     */
    @Provides
    @Singleton
    @Named(BASIC_CLIENT)
    fun provideBasicOkHttpClient(
        version: Version,
        environment: Environment,
        installationIdRepository: InstallationIdRepository?,
        consentManager: ConsentManager,
        debugHeaderManager: DebugHeaderManager,
        application: Application): OkHttpClient {

        // The three timeouts are one minute each, and the cache holds up to 50 * 1024 * 1024 =
        // 52,428,800 bytes in the app cache directory.
        val builder = OkHttpClient.Builder().apply {
            readTimeout(1, TimeUnit.MINUTES)
            writeTimeout(1, TimeUnit.MINUTES)
            connectTimeout(1, TimeUnit.MINUTES)
            cache(Cache(application.cacheDir, 50 * 1024 * 1024L))

            // Environment extras go in first, so a User-Agent or Time-Zone key among them is
            // overwritten by the values put after it; the time zone is the device default, read
            // once when the client is built.
            val headers = HashMap<String, String>().apply {
                putAll(environment.extras)
                put("User-Agent", version.userAgent)
                val timezone = TimeZone.getDefault().id
                put("Time-Zone", timezone)
            }
            addInterceptor(HeaderInterceptor(headers))
            addInterceptor(DNTInterceptor(consentManager))
            addInterceptor(AcceptLanguageInterceptor)
            addInterceptor(DebugHeaderInterceptor(version, debugHeaderManager))
            addInterceptor(InstallationIdInterceptor(installationIdRepository!!))
            addInterceptor(VersionHeaderIdInterceptor(version))

            // Network interceptors run for each request actually sent over the network, after
            // redirects and the cache, so a response served from the cache passes through none of
            // them.
            addNetworkInterceptor(CorrelationIdInterceptor())
            addNetworkInterceptor(MeltarelTrafficStatInterceptor())

            // Logging, curl output and Chuck are attached for local versions and for any
            // non-release build; a release build that is not local gets none of them.
            if (version.isLocalVersion || !version.isReleaseBuild) {
                val logger = HttpLoggingInterceptor.Logger {
                    Timber.d("OKHTTP : %s", it)
                }
                val httpLoggingInterceptor =
                    HttpLoggingInterceptor(logger).apply { level = HttpLoggingInterceptor.Level.BODY }

                addNetworkInterceptor(httpLoggingInterceptor)
                val curlInterceptor = CurlInterceptor(Loggable { Timber.d("Ok2Curl : %s", it) })
                addNetworkInterceptor(curlInterceptor)
                val chuckInterceptor = ChuckInterceptor(application)
                chuckInterceptor.showNotification(false)
                // Chuck is an application interceptor added after the six above, so it runs last
                // among them, sees each call once and shows no notification.
                addInterceptor(chuckInterceptor)
            }
        }

        return builder.build()

    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        @Named(BASIC_CLIENT) basicClient: OkHttpClient,
        interceptors: Set<@JvmSuppressWildcards Interceptor>): OkHttpClient {

        // newBuilder keeps every setting and interceptor of the basic client and shares its
        // connection pool, and the multibound interceptors run after all of the basic client's
        // application interceptors.
        return basicClient.newBuilder()
            .apply {
                interceptors.forEach { addInterceptor(it) }
            }
            .build()
    }

    /**
     * Retrofit configuration
     */
    @Provides
    @Singleton
    fun provideRetrofit(environment: Environment,
                        client: OkHttpClient,
                        moshi: Moshi,
                        @SchedulerIo ioScheduler: Scheduler): Retrofit {
        // Calls returning RxJava 2 types subscribe on the io scheduler, and the endpoint used as
        // base URL must end in a slash or Retrofit rejects it.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(environment.endpoint)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(ioScheduler))
            .build()
    }

    /*
      Lifecycle
     */
    @Provides
    @ElementsIntoSet
    fun defaultApplicationLifecycleSet(): Set<ApplicationLifecycleCallback> = emptySet()

    /**
     * The empty set above lets the callback Set be injected even with no contributions, and this
     * adds the network callback for the application.
     */
    @Provides
    @IntoSet
    fun provideApplicationLifecycleCallback(application: Application): ApplicationLifecycleCallback =
        NetworkApplicationLifecycleCallback(application)


    /**
     * Puts the same EnvironmentManager bound above into the multibound Set of environment
     * managers.
     */
    @Provides
    @IntoSet
    fun environmentManagerSet(manager: EnvironmentManager): EnvironmentManager = manager

    /**
     * Name of the client without the interceptors of the multibound set, for the calls those
     * interceptors make themselves.
     */
    const val BASIC_CLIENT = "basic"
}
