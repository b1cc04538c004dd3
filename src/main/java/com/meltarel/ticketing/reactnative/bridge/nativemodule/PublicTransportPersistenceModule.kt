/*
 * Exposes put, get and delete on a key-value store to React Native JavaScript, with each call
 * settling the JS promise passed to it. Each method first checks login and rejects at once when
 * logged out. Otherwise it packs its arguments with the promise, runs the store call on the io
 * scheduler, maps the outcome to a sealed response that carries the promise, and settles that
 * promise on the main scheduler. All subscriptions go into one CompositeDisposable, which is
 * cleared when the module is invalidated.
 */
package com.meltarel.ticketing.reactnative.bridge.nativemodule

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.meltarel.ticketing.reactnative.bridge.nativemodule.cache.PublicTransportReactNativeKeyValueStore
import com.cynenix.user.LoginManager

import io.reactivex.MaybeSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

/**
 * RN native module that allows to read/write into the key-value store.
 * Please check cache.PublicTransportReactNativeKeyValueStore
 */
class PublicTransportPersistenceModule(
    reactContext: ReactApplicationContext,
    publicTransportPersistenceModuleArgs: PublicTransportPersistenceModuleArgs
) :
    ReactContextBaseJavaModule(reactContext) {

    private val keyValueStore = publicTransportPersistenceModuleArgs.keyValueStore
    private val loginManager = publicTransportPersistenceModuleArgs.loginManager
    private val compositeDisposable = CompositeDisposable()
    private val mainScheduler = publicTransportPersistenceModuleArgs.mainScheduler
    private val ioScheduler = publicTransportPersistenceModuleArgs.ioScheduler

    // PUT
    @ReactMethod
    fun put(key: String, value: String, promise: Promise)  {
        // Checked synchronously on the calling thread, so when logged out the store is never
        // touched and no subscription is created.
        if (!loginManager.isLoggedIn()) {
            promise.reject(Exception(MSG_NOT_LOGGED_IN))
            return
        }

        // The promise travels with the key and value so the subscriber settles the same promise
        // the caller passed in.
        val disposable = Single.just(Triple(key, value, promise))
            .flatMap {
                // onErrorReturnItem turns a failing store write into PutValueResponse.Error. That
                // failure then arrives in the success consumer and rejects the promise, rather
                // than reaching the error consumer below.
                keyValueStore.put(it.first, it.second)
                    .toSingleDefault<PutValueResponse>(
                        PutValueResponse.Success(
                            it.third
                        )
                    )
                    .onErrorReturnItem(
                        PutValueResponse.Error(
                            it.third
                        )
                    )
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                when (it) {
                    is PutValueResponse.Success -> it.promise.resolve(true)
                    is PutValueResponse.Error -> it.promise.reject(Exception("Failed to save to KeyValue store."))
                }
            }, {
                // Only logs; this consumer does not settle the promise.
                Timber.e(it)
            })

        compositeDisposable.add(disposable)
    }

    // GET
    @ReactMethod
    fun get(key: String, promise: Promise) {
        if (!loginManager.isLoggedIn()) {
            promise.reject(Exception(MSG_NOT_LOGGED_IN))
            return
        }

        val disposable = Single.just(Pair(key, promise))
            .flatMapMaybe {
                // An empty Maybe, meaning no value is stored for the key, becomes
                // GetValueResponse.Error and resolves to null. A call to get("x") for an absent
                // key therefore resolves null rather than rejecting. A store error is not mapped
                // here; it goes on to the error consumer, which rejects.
                keyValueStore.get(it.first)
                    .map<GetValueResponse> { value -> GetValueResponse.Success(value, it.second) }
                    .switchIfEmpty(MaybeSource { emitter ->
                        emitter.onSuccess(
                            GetValueResponse.Error(
                                it.second
                            )
                        )
                    })
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                when (it) {
                    is GetValueResponse.Success -> it.promise.resolve(it.value)
                    is GetValueResponse.Error -> it.promise.resolve(null)
                }
            }, {
                // Logged and rejected here, so a failed get still settles the JS promise.
                Timber.e(it)
                promise.reject(Exception("Failed to read from KeyValue store."))
            })

        compositeDisposable.add(disposable)
    }

    // DELETE
    @ReactMethod
    fun delete(key: String, promise: Promise)  {
        if (!loginManager.isLoggedIn()) {
            promise.reject(Exception(MSG_NOT_LOGGED_IN))
            return
        }

        val disposable = Single.just(Pair(key, promise))
            .flatMap {
                // Same shape as put: a failing clear becomes DeleteValueResponse.Error, and the
                // promise is rejected in the success consumer.
                keyValueStore.clear(it.first)
                    .toSingleDefault<DeleteValueResponse>(
                        DeleteValueResponse.Success(
                            it.second
                        )
                    )
                    .onErrorReturnItem(
                        DeleteValueResponse.Error(
                            it.second
                        )
                    )
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                when (it) {
                    is DeleteValueResponse.Success -> it.promise.resolve(true)
                    is DeleteValueResponse.Error -> it.promise.reject(Exception("Failed to delete from KeyValue store."))
                }
            }, {
                Timber.e(it)
            })

        compositeDisposable.add(disposable)
    }

    /**
     * The parent teardown runs first, then clear disposes every pending store subscription, so no
     * callback settles a promise afterwards.
     */
    override fun invalidate() {
        super.invalidate()
        compositeDisposable.clear()
    }

    override fun getName(): String {
        // JavaScript reaches this module under this name, not under the Kotlin class name.
        return "PersistenceModule"
    }

    /**
     * Each response pairs an outcome with its promise, so the when blocks above cover every case
     * without needing an else branch.
     */
    sealed class PutValueResponse {
        data class Success(val promise: Promise) : PutValueResponse()
        data class Error(val promise: Promise) : PutValueResponse()
    }

    sealed class GetValueResponse {
        data class Success(val value: String, val promise: Promise) : GetValueResponse()
        data class Error(val promise: Promise) : GetValueResponse()
    }

    sealed class DeleteValueResponse {
        data class Success(val promise: Promise) : DeleteValueResponse()
        data class Error(val promise: Promise) : DeleteValueResponse()
    }

    /**
     * Bundles the constructor dependencies. ioScheduler decides where store calls run, and
     * mainScheduler decides where promises are resolved or rejected.
     */
    data class PublicTransportPersistenceModuleArgs(
        val keyValueStore: PublicTransportReactNativeKeyValueStore,
        val loginManager: LoginManager,
        val mainScheduler: Scheduler,
        val ioScheduler: Scheduler
    )

    companion object {
        private const val MSG_NOT_LOGGED_IN = "Not logged in."
    }
}
