/*
 * Qualifier annotations that tell apart bindings sharing one type: schedulers, coroutine
 * dispatchers, and key-value stores for user data, OTP login, encrypted credentials and encrypted
 * user data. BINARY retention keeps each one in the class file without exposing it to runtime
 * reflection, which is enough for Dagger.
 */
package com.meltarel.flavor.injection

import javax.inject.Qualifier

/** The bindings of [BaseFlavorModule.Common] that share a type with another one. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SchedulerComputation

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SchedulerMain

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CoroutineImmediateMainDispatcher

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CoroutineDefaultDispatcher

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class KeyValueStoreUser

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class KeyValueStoreOtpLogin

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EncryptedCredentialsKeyValueStore

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EncryptedUserDataKeyValueStore
