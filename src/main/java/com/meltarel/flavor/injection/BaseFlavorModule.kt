/*
 * Supplies app-wide singletons to Dagger: location sources, RxJava schedulers, coroutine
 * dispatchers, a coroutine scope tied to the process, a clock and several key-value stores.
 * Bindings of the same type are told apart only by their qualifier annotations: three Scheduler,
 * three CoroutineDispatcher and seven KeyValueStore. Each injection site must therefore name the
 * matching qualifier. The clock and the scheduler-backed stores take other bindings from this
 * module as parameters, and Dagger resolves them in dependency order.
 */
package com.meltarel.flavor.injection

import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.cynenix.clock.Clock
import com.cynenix.clock.truetime.TrueTimeClock
import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import com.cynenix.injection.qualifiers.KeyValueStoreDebugHeader
import com.cynenix.injection.qualifiers.KeyValueStoreInstallationId
import com.cynenix.injection.qualifiers.SchedulerIo
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.keyvaluestore.encrypted.EncryptedKeyValueStore
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import com.cynenix.mapabstraction.GpsStatusChanges
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.StatusChanges

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Module
object BaseFlavorModule {

    /**
     * This nested module holds every binding, so a component must include it for these singletons
     * to exist.
     */
    @Module
    object Common {

        @Provides
        @Singleton
        fun provideStatusChanges(application: Application): StatusChanges {
            // Both location bindings are built from the Application context, so they are not tied
            // to any single screen.
            return GpsStatusChanges(application)
        }

        @Provides
        @Singleton
        fun provideLocationSource(application: Application): LocationSource {
            return LocationSource.get(application)
        }

        @Provides
        @Singleton
        @SchedulerComputation
        fun provideSchedulerComputation(): Scheduler {
            return Schedulers.computation()
        }

        @Provides
        @Singleton
        @SchedulerIo
        fun provideSchedulerIo(): Scheduler {
            return Schedulers.io()
        }

        @Provides
        @Singleton
        @SchedulerMain
        fun provideSchedulerMain(): Scheduler {
            return AndroidSchedulers.mainThread()
        }

        @IoDispatcher
        @Provides
        @Singleton
        fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

        /**
         * Main.immediate runs work at once when the caller is already on the main thread, instead
         * of posting it again.
         */
        @CoroutineImmediateMainDispatcher
        @Provides
        @Singleton
        fun provideCoroutineImmediateMainDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

        @CoroutineDefaultDispatcher
        @Provides
        @Singleton
        fun provideCoroutineDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

        /**
         * This is the only unqualified CoroutineScope binding, so every plain CoroutineScope
         * injection receives this scope. ProcessLifecycleOwner never reaches the destroyed state,
         * so the scope is not cancelled while the process runs.
         */
        @Provides
        @Singleton
        fun provideApplicationScope(): CoroutineScope {
            return ProcessLifecycleOwner.get().lifecycleScope
        }

        /**
         * The clock receives the process scope from provideApplicationScope as its scope argument,
         * alongside the time host name.
         */
        @Provides
        @Singleton
        fun provideClock(scope: CoroutineScope): Clock {
            return TrueTimeClock(
                "time.google.com",
                scope
            )
        }

        /**
         * Each Room store is given a distinct name. All of them except the debug-header store also
         * receive the IO scheduler from provideSchedulerIo.
         */
        @Provides
        @Singleton
        @KeyValueStoreApplication
        fun provideKeyValueStoreApplication(
            application: Application,
            @SchedulerIo scheduler: Scheduler
        ): KeyValueStore {
            return RoomKeyValueStore(application, "key_value_application", scheduler)
        }

        @Provides
        @Singleton
        @KeyValueStoreDebugHeader
        fun provideKeyValueStoreDebugHeader(application: Application): KeyValueStore {
            return RoomKeyValueStore(application, "key_value_debug_header")
        }

        @Provides
        @Singleton
        @KeyValueStoreUser
        fun provideKeyValueStoreUser(
            application: Application,
            @SchedulerIo scheduler: Scheduler
        ): KeyValueStore {
            return RoomKeyValueStore(application, "key_value_user", scheduler)
        }

        @Provides
        @Singleton
        @KeyValueStoreInstallationId
        fun provideKeyValueStoreInstallationId(
            application: Application,
            @SchedulerIo scheduler: Scheduler
        ): KeyValueStore {
            return RoomKeyValueStore(application, "key_value_installation_id", scheduler)
        }

        @Provides
        @Singleton
        @KeyValueStoreOtpLogin
        fun provideKeyValueStoreOtpLogin(
            application: Application,
            @SchedulerIo scheduler: Scheduler
        ): KeyValueStore {
            return RoomKeyValueStore(application, "key_value_otp_login", scheduler)
        }

        /**
         * The credentials and user-data stores use EncryptedKeyValueStore and take only the
         * Application and a name, with no scheduler.
         */
        @Provides
        @Singleton
        @EncryptedCredentialsKeyValueStore
        fun provideEncryptedCredentialsKeyValueStore(application: Application): KeyValueStore {
            return EncryptedKeyValueStore(application, "key_value_credentials")
        }

        @Provides
        @Singleton
        @EncryptedUserDataKeyValueStore
        fun provideEncryptedUserDataKeyValueStore(application: Application): KeyValueStore {
            return EncryptedKeyValueStore(application, "key_value_user_data")
        }

    }

}
