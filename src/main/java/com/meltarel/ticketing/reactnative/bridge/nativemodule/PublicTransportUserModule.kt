/*
 * Exposes two promise-based calls to React Native JavaScript: one returns the device location and
 * one returns the logged-in user's details. Each call first checks a precondition synchronously,
 * either location permission or login, and rejects at once if it fails. Otherwise it builds an Rx
 * chain that does the work on the io scheduler and wraps the promise with the outcome in a private
 * sealed result. It then settles that promise on the main scheduler. Both methods add their
 * subscriptions to one shared CompositeDisposable, which invalidate clears when the module is torn
 * down.
 */
package com.meltarel.ticketing.reactnative.bridge.nativemodule

import android.location.Location
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.locationPermissions
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.toSingle
import com.cynenix.network.model.UserInfo
import com.cynenix.user.LoginManager
import com.cynenix.user.UserManager
import com.cynenix.user.UserSdk
import io.reactivex.MaybeSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * React Native native module for user methods.
 */
class PublicTransportUserModule(
    reactContext: ReactApplicationContext,
    publicTransportUserModuleArgs: PublicTransportUserModuleArgs
) : ReactContextBaseJavaModule(reactContext) {
    private val permissionManager = publicTransportUserModuleArgs.permissionManager
    private val userManager = publicTransportUserModuleArgs.userManager
    private val loginManager = publicTransportUserModuleArgs.loginManager
    private val userSdk = publicTransportUserModuleArgs.userSdk
    private val locationSource = publicTransportUserModuleArgs.locationSource
    private val mainScheduler = publicTransportUserModuleArgs.mainScheduler
    private val ioScheduler = publicTransportUserModuleArgs.ioScheduler

    /**
     * Shared by both methods; clear() disposes every chain still running but, unlike dispose(),
     * still accepts later additions.
     */
    private val compositeDisposable = CompositeDisposable()

    @ReactMethod
    fun getLocation(getLocationPromise: Promise) {
        // Because this check runs before subscribing, a missing permission rejects synchronously
        // and locationSource is never queried.
        if (!permissionManager.getPermissionStates(*locationPermissions).allGranted()) {
            getLocationPromise.reject(Exception("Location permission not granted."))
            return
        }

        // onErrorComplete turns a location failure into an empty Maybe, and switchIfEmpty then
        // emits Error. As a result a failure or a missing fix rejects the promise instead of
        // ending up only in Timber::e.
        val dispose = Single.just(getLocationPromise)
            .flatMapMaybe { promise ->
                locationSource.toSingle()
                    .map<LocationResolutionResponse> { location ->
                        LocationResolutionResponse.Success(promise, location)
                    }
                    .toMaybe()
                    .onErrorComplete()
                    .switchIfEmpty(MaybeSource<LocationResolutionResponse> { observer ->
                        observer.onSuccess(LocationResolutionResponse.Error(promise))
                    })
                    .subscribeOn(ioScheduler)
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                if (result is LocationResolutionResponse.Success) {
                    // The array is ordered longitude first, then latitude, so the JavaScript side
                    // must read the values in that order.
                    result.promise.resolve(
                        Arguments.fromJavaArgs(
                            arrayOf(result.location.longitude, result.location.latitude)
                        )
                    )
                } else if (result is LocationResolutionResponse.Error) {
                    // The cause of the failure is not passed on; every location failure rejects
                    // with this same fixed message.
                    result.promise.reject(Exception("Location cannot be gotten."))
                }
            }, Timber::e)

        compositeDisposable.add(dispose)
    }

    @ReactMethod
    fun getUserDetails(userDetailsPromise: Promise) {
        // When the user is not logged in, neither userManager nor userSdk is consulted.
        if (!loginManager.isLoggedIn()) {
            userDetailsPromise.reject(Exception("User not logged in."))
            return
        }

        // A non-null cached userManager.userInfo is used directly, and only when it is null is
        // userSdk.userInfo subscribed. onErrorResumeNext wraps the failure with its throwable so
        // that the JavaScript side receives the real error.
        val dispose = Single.just(userDetailsPromise)
            .flatMap { promise ->
                (userManager.userInfo?.let { Single.just(it) } ?: userSdk.userInfo)
                    .map<UserInfoResult> { userInfo -> UserInfoResult.Success(promise, userInfo) }
                    .onErrorResumeNext { throwable ->
                        Single.just(UserInfoResult.Error(promise, throwable))
                    }
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                if (result is UserInfoResult.Success) {
                    // The promise resolves with five values in a fixed order: userId, firstname,
                    // lastname, gender and birthDate.
                    result.promise.resolve(
                        Arguments.fromJavaArgs(
                            arrayOf(
                                result.userInfo.userId,
                                result.userInfo.firstname,
                                result.userInfo.lastname,
                                result.userInfo.gender,
                                result.userInfo.birthDate
                            )
                        )
                    )
                } else if (result is UserInfoResult.Error) {
                    result.promise.reject(result.throwable)
                }
            }, Timber::e)

        compositeDisposable.add(dispose)
    }

    /**
     * Clearing stops pending chains, so their result callbacks never run after the React context
     * is gone.
     */
    override fun invalidate() {
        super.invalidate()
        compositeDisposable.clear()
    }

    /**
     * JavaScript looks up this module as "UserModule", not by its class name.
     */
    override fun getName(): String = "UserModule"

    /**
     * Carries the promise along with the outcome so that the subscriber can settle the correct
     * call after the switch to the main thread.
     */
    private sealed class LocationResolutionResponse {
        data class Success(val promise: Promise, val location: Location) : LocationResolutionResponse()
        data class Error(val promise: Promise) : LocationResolutionResponse()
    }

    private sealed class UserInfoResult {
        data class Success(val promise: Promise, val userInfo: UserInfo) : UserInfoResult()
        data class Error(val promise: Promise, val throwable: Throwable) : UserInfoResult()
    }

    /**
     * Bundles the constructor's dependencies; mainScheduler decides where promises are settled,
     * and ioScheduler decides where the lookups run.
     */
    data class PublicTransportUserModuleArgs(
        val permissionManager: PermissionManager,
        val userManager: UserManager,
        val loginManager: LoginManager,
        val userSdk: UserSdk,
        val locationSource: LocationSource,
        val mainScheduler: Scheduler,
        val ioScheduler: Scheduler
    )
}
