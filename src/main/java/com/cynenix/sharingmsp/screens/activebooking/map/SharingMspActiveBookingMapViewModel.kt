/*
 * Backs the active-booking map screen by loading detailed data for the booked vehicle through an
 * Rx call and by tracking whether the user's location can be shown, which needs both location
 * permission and GPS to be on. Vehicle loading starts only when setInitialActiveBookingResponse is
 * called, and it is skipped when the vehicle id matches the one already held. Location tracking
 * starts in init and runs in viewModelScope. locationButtonClicked reads its latest value to
 * choose between zooming and requesting permissions. The screen reads every result through the
 * read-only LiveData getters.
 */
package com.cynenix.sharingmsp.screens.activebooking.map

import com.meltarel.flavor.injection.SchedulerMain
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.anyDeniedPermanently
import com.meltarel.permission.locationPermissions
import com.cynenix.mapabstraction.StatusChanges
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.sharingmsp.io.pointdetail.PointsDetailInteractor
import com.cynenix.sharingmsp.model.CompositeConfigBookingResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.tools.SingleLiveEvent
import dagger.Lazy
import io.reactivex.Scheduler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

@HiltViewModel
internal class SharingMspActiveBookingMapViewModel @Inject constructor(
  private val pointsDetailInteractor: PointsDetailInteractor,
  private val permissionManager: PermissionManager,
  internal val gpsStatusChanges: Lazy<StatusChanges>,
  @SchedulerIo private val ioScheduler: Scheduler,
  @SchedulerMain private val mainScheduler: Scheduler
) : DisposableViewModel() {

  /**
   * Set from setBottomSheepBottomDistance and exposed unchanged through mapBottomPadding().
   */
  private val mapBottomPadding = MutableLiveData<Int>()
  /**
   * Holds the latest load state; the id of its data is what setInitialActiveBookingResponse
   * compares against to skip a reload.
   */
  private val vehicle = MutableLiveData<Resource<DetailVehicleModel?>>()
  /**
   * True only when all location permissions are granted and GPS reports on; it stays null until
   * the first emission.
   */
  private val locationAvailableLiveData = MutableLiveData<Boolean>()
  private val zoomToUserLocation = SingleLiveEvent<Unit>()
  private val showRationaleDialog = SingleLiveEvent<Unit>()

  init {
    // Collection starts at construction, so the value is kept current for the whole life of
    // viewModelScope.
    updateLocationPermission()
  }

  fun vehicle(): LiveData<Resource<DetailVehicleModel?>> = vehicle

  fun mapBottomPadding(): LiveData<Int> = mapBottomPadding

  fun locationAvailable(): LiveData<Boolean> = locationAvailableLiveData

  fun zoomToUserLocation(): LiveData<Unit> = zoomToUserLocation

  fun showRationaleDialog(): LiveData<Unit> = showRationaleDialog

  fun setBottomSheepBottomDistance(distance: Int) {
    mapBottomPadding.value = distance
  }

  /**
   * Enriches the vehicle details from the booking response, unless they were already
   * loaded for the same vehicle.
   */
  fun setInitialActiveBookingResponse(response: CompositeConfigBookingResponse) {

    val (configuration, bookingResponse) = response

    val bookingResponseVehicleId = response.bookingResponse.vehicle.id
    // This is null when nothing has loaded yet or the current Resource has no data. For example,
    // booking id 42 against null loads the vehicle, while 42 against 42 returns early; a null
    // booking id against null also returns early.
    val currentEnrichedVehicleId = vehicle.value?.data?.id

    // If IDs are the same then we already have the vehicle details for this vehicle.
    if (bookingResponseVehicleId == currentEnrichedVehicleId) {
      return
    }

    enrichVehicleDetail(configuration, bookingResponse.vehicle)
  }

  private fun enrichVehicleDetail(config: MspConfiguration, vehicle: DetailVehicleModel) {
    // A null id reaches this check only when a vehicle is already loaded, because a null id
    // against a null current id returns before the call.
    val vehicleId = vehicle.id ?: throw IllegalArgumentException("Vehicle is present but not vehicle Id.")

    // The request runs on the IO scheduler and results arrive on the main scheduler, so
    // LiveData.value is set on the main thread.
    val disposable = pointsDetailInteractor.getVehicleDetails(config, vehicleId)
      .subscribeOn(ioScheduler)
      .observeOn(mainScheduler)
      .subscribe({ response ->
        when (response) {
          is PointsDetailResponse.SuccessVehicle -> {
            val detailVehicle = response.detailVehicleModel
            this.vehicle.value = Resource.success(detailVehicle)
          }
          is PointsDetailResponse.Loading -> {
            this.vehicle.value = Resource.loading()
          }
          is PointsDetailResponse.Error -> {
            Timber.e(response.throwable)
            // The error state carries the booking's own, unenriched vehicle model.
            this.vehicle.value = Resource.error(response.throwable, vehicle)
          }
          else -> {
            Timber.e("Unknown error happened trying to enrich vehicle details of vehicle ${vehicle.id}")
            this.vehicle.value = Resource.error(null, vehicle)
          }
        }
      }, { error ->
        this.vehicle.value = Resource.error(error, vehicle)
        Timber.e(error)
      })

    // Registers the subscription with the base class's autoDispose.
    autoDispose(disposable)
  }

  fun locationButtonClicked() {
    // A null value, meaning no emission yet, is treated like false and leads to a permission
    // request.
    if (locationAvailableLiveData.value == true) {
      zoomToUserLocation.value = Unit
    } else {
      viewModelScope.launch {
        val results = permissionManager.requestPermissions(*locationPermissions)
        if (results.allGranted()) {
          zoomToUserLocation.value = Unit
        } else if (results.anyDeniedPermanently()) {
          showRationaleDialog.value = Unit
        }
      }
    }
  }

  private fun updateLocationPermission() {
    viewModelScope.launch {
      // Each distinct permission state restarts the GPS subscription through transformLatest. For
      // example, granted with GPS off gives false, and then GPS on gives true. Once permission is
      // revoked, every GPS status yields false.
      permissionManager.permissionStatesFlow(*locationPermissions)
        .map { it.allGranted() }
        .distinctUntilChanged()
        .transformLatest { permissionGranted ->
          emitAll(
            gpsStatusChanges.get().statusChanges
              .map { gpsIsOn -> permissionGranted && gpsIsOn }
          )
        }
        .collectLatest {
          locationAvailableLiveData.value = it
        }
    }
  }
}
