/*
 * Loads the user's current location once, when the view model is created, and exposes the result
 * to observers through currentLocation(). If every location permission is granted, it subscribes
 * to the location source on the computation scheduler and keeps only the first fix that arrives
 * within one second, posting it as Success. Otherwise, or when no fix arrives, it posts Failed.
 * The subscription is kept in a composite disposable that onCleared clears.
 */
package com.tallevex.aroundme.screens.stationmonitor.options

import com.meltarel.flavor.injection.SchedulerComputation
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.locationPermissions
import com.cynenix.data.Location
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.toObservable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Simple view model to load the last location known (or updated) for the user.
 */
@HiltViewModel
internal class StationMonitorOptionsViewModel @Inject constructor(
    locationSource: LocationSource,
    private val permissionManager: PermissionManager,
    @SchedulerComputation private val computationScheduler: Scheduler
) : ViewModel() {

    /**
     * Updated with postValue, because the success and error handlers run on the computation
     * scheduler rather than on the main thread.
     */
    private val currentLocationLiveData by lazy { MutableLiveData<StationMonitorOptionsLocationResult>() }
    private val compositeDisposable by lazy { CompositeDisposable() }

    init {
        // The permission check runs only at construction, so a permission granted later is not
        // picked up by this instance.
        when (permissionManager.getPermissionStates(*locationPermissions).allGranted()) {
            true -> {
                val disposable = locationSource.toObservable()
                    // Wait at most a second for a location update; without one the result is a failure.
                    .timeout(1, TimeUnit.SECONDS)
                    .firstElement()
                    .onErrorComplete()
                    .subscribeOn(computationScheduler)
                    .flatMapSingleElement {
                        // Only latitude and longitude are copied from the source fix into the
                        // result's Location.
                        Single.just<StationMonitorOptionsLocationResult>(
                            StationMonitorOptionsLocationResult.Success(
                                location = Location(
                                    latitude = it.latitude,
                                    longitude = it.longitude
                                )
                            )
                        )
                    }
                    .switchIfEmpty(Single.just(StationMonitorOptionsLocationResult.Failed(Exception("An error occurred."))))
                    .subscribe(
                        { currentLocationLiveData.postValue(it) },
                        {
                            // Errors raised before onErrorComplete become an empty stream and
                            // reach switchIfEmpty instead, so this handler only sees errors from
                            // later in the chain.
                            currentLocationLiveData.postValue(
                                StationMonitorOptionsLocationResult.Failed(Exception("An error occurred."))
                            )
                            Timber.e(it)
                        }
                    )
                // Registering the subscription lets onCleared dispose a location request that is
                // still pending.
                compositeDisposable.add(disposable)
            }
            else -> currentLocationLiveData.postValue(
                StationMonitorOptionsLocationResult.Failed(
                    Exception("Location permission not granted.")
                )
            )
        }
    }

    fun currentLocation(): LiveData<StationMonitorOptionsLocationResult> = currentLocationLiveData

    sealed class StationMonitorOptionsLocationResult {
        data class Success(val location: Location) : StationMonitorOptionsLocationResult()
        /**
         * The exception is private, so observers can tell a failure only by its type and cannot
         * read its cause.
         */
        data class Failed(private val exception: Exception) : StationMonitorOptionsLocationResult()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the subscription so that nothing is posted after the view model is cleared.
        compositeDisposable.clear()
    }

}
