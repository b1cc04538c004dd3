/*
 * Hilt singleton-component module that wires the sharing feature's network and Firebase
 * dependencies. The @Binds methods map interfaces to their concrete implementations. The
 * companion's @Provides methods derive both Retrofit services from the shared Retrofit and
 * OkHttpClient, each with its own CynenixErrorInterceptor built from ErrorResponseHandler and
 * Moshi. SharingMspRepository is built on the derived SharingMspService, and a separately named
 * FirebaseApp backs the FirebaseDatabase.
 */
package com.cynenix.sharingmsp.injection

import android.app.Application

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger
import com.cynenix.msp.injection.MspFirebaseConfiguration
import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.network.environment.Environment
import com.cynenix.sharingmsp.io.ErrorResponseHandler
import com.cynenix.sharingmsp.io.SharingMspAreasService
import com.cynenix.sharingmsp.io.SharingMspRemoteRepository
import com.cynenix.sharingmsp.io.SharingMspRepository
import com.cynenix.sharingmsp.io.SharingMspService
import com.squareup.moshi.Moshi

import java.util.Locale

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Binds
import com.cynenix.sharingmsp.io.pointdetail.PointsDetailInteractor
import com.cynenix.sharingmsp.io.pointdetail.RealPointsDetailInteractor
import com.cynenix.sharingmsp.io.SharingMspAreasRepository
import com.cynenix.sharingmsp.io.SharingMspAreasRemoteRepository
import com.cynenix.sharingmsp.AreaMapDelegate
import com.cynenix.sharingmsp.SharingMspAreaMapDelegate

@Module
@InstallIn(SingletonComponent::class)
abstract class SharingMspModule {

    @Binds
    internal abstract fun bindPointsDetailInteractor(impl: RealPointsDetailInteractor): PointsDetailInteractor

    @Binds
    internal abstract fun bindAreaMapDelegate(impl: SharingMspAreaMapDelegate): AreaMapDelegate

    @Binds
    internal abstract fun bindSharingMspAreasRepository(impl: SharingMspAreasRemoteRepository): SharingMspAreasRepository

    companion object {
        /**
         * Unscoped, so Hilt may build a fresh client and service for each injection site.
         */
        @Provides
        internal fun provideInterface(
            okHttpClient: OkHttpClient,
            retrofit: Retrofit,
            moshi: Moshi,
            errorHandler: ErrorResponseHandler
        ): SharingMspService {
            // newBuilder copies the shared configuration, so the interceptor is added only to this
            // service's client and the injected instances stay unchanged.
            return retrofit.newBuilder()
                .client(
                    okHttpClient
                        .newBuilder()
                        .addInterceptor(CynenixErrorInterceptor(errorHandler, moshi))
                        .build()
                )
                .build().create(SharingMspService::class.java)
        }

        @Provides
        fun providerAreasService(
            moshi: Moshi,
            client: OkHttpClient,
            retrofit: Retrofit,
            errorHandler: ErrorResponseHandler
        ): SharingMspAreasService {
            // Same construction as SharingMspService, with a separate client copy and interceptor
            // instance.
            return retrofit.newBuilder()
                .client(
                    client
                        .newBuilder()
                        .addInterceptor(
                            CynenixErrorInterceptor(
                                errorHandler,
                                moshi
                            )
                        )
                        .build()
                )
                .build().create(SharingMspAreasService::class.java)
        }

        @Provides
        internal fun provideBookingInteractor(
            service: SharingMspService,
            application: Application
        ): SharingMspRepository {
            return SharingMspRemoteRepository(service, application)
        }


        @Provides
        internal fun provideFirebaseDatabase(
            application: Application,
            environment: Environment,
            firebaseConfiguration: MspFirebaseConfiguration
        ): FirebaseDatabase {
            val options = FirebaseOptions.Builder().apply {
                setApiKey(firebaseConfiguration.apiKey)
                // Chosen by substring after lowercasing with the device locale. An environment
                // named "Production" contains "prod" and gets the production URL and application
                // ID; any other name gets the development pair.
                if (environment.name.lowercase(Locale.getDefault())
                        .contains("prod")
                ) {
                    setDatabaseUrl("https://shared-rtdb-prod.example")
                    setApplicationId(firebaseConfiguration.productionApplicationId)
                } else {
                    setDatabaseUrl("https://shared-rtdb-dev.example")
                    setApplicationId(firebaseConfiguration.debugApplicationId)
                }
            }.build()

            // The explicit name keeps these options apart from the process's default FirebaseApp.
            val firebaseApp = FirebaseApp.initializeApp(application, options, "SharingMspsFirebase")

            return FirebaseDatabase.getInstance(firebaseApp).apply {
                setLogLevel(Logger.Level.ERROR)
                // Disk persistence is switched off right after getInstance, since Firebase only
                // accepts this setting before the instance is first used.
                setPersistenceEnabled(false)
            }
        }
    }
}
