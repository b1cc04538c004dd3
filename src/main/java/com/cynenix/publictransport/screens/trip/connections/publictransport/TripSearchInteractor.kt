/*
 * Runs public-transport trip searches and loads earlier or later result pages, turning API
 * responses into UI states streamed as RxJava Observables. startTripSearch first resolves display
 * names for origin and destination, then calls the service on the IO scheduler. It maps the reply
 * into a TripResponse.Success carrying earlier and later extra calls, and records the search as a
 * recent connection in a coroutine. Each stream starts with a Progress state and hands every state
 * to the given TripResponseHandler, but only while the returned Observable is subscribed. The
 * extra calls feed startLoadMoreTrips, while getTripDetails is a separate suspend path returning
 * Result.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import com.cynenix.injection.qualifiers.SchedulerIo
import android.annotation.SuppressLint

import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.meltarel.publictransport.model.api.ApiTripsResponse
import com.meltarel.publictransport.model.api.ExtraCall
import com.cynenix.data.Place
import com.cynenix.data.Result
import com.cynenix.network.errors.CynenixHttpException
import com.cynenix.network.parse.OffsetDateTimeAdapter
import com.cynenix.publictransport.PublicTransportService
import com.cynenix.publictransport.io.AddressLookup
import com.cynenix.publictransport.recentconnections.model.Connection
import com.cynenix.publictransport.recentconnections.usecase.ConnectionUseCase
import com.cynenix.publictransport.screens.trip.connections.TripResponse
import com.cynenix.publictransport.screens.trip.mapper.lookUpNameIfNeeded
import com.cynenix.publictransport.screens.trip.mapper.TripUIMapper
import com.cynenix.publictransport.screens.trip.models.ui.TripUI

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction

import java.io.IOException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.threeten.bp.OffsetDateTime

import timber.log.Timber
import com.meltarel.publictransport.model.api.TripType
import com.cynenix.publictransport.screens.trip.formatted
import com.cynenix.search.trip.TripSearchResult
import javax.inject.Inject

/**
 * Encapsulates the logic for searching for trips via the PublicTransportService to the API.
 */
public class TripSearchInteractor @Inject constructor(
  @SchedulerIo private val ioScheduler: Scheduler,
  private val service: PublicTransportService,
  private val tripUIMapper: TripUIMapper,
  private val addressLookup: AddressLookup,
  val connectionsUseCase: ConnectionUseCase
) {
  @SuppressLint("CheckResult")
  public fun startTripSearch(
    providerId: String,
    origin: Place,
    destination: Place,
    viaStation: Place?,
    departure: OffsetDateTime?,
    arrival: OffsetDateTime?,
    tripResponseHandler: TripResponseHandler,
    publicTransportModes: String?,
    bikeCarriageFilterOption: Boolean,
    transferTime: Int?,
    transferAmount: Int?,
    modalities: List<FilterOption>?
  ): Observable<TripResponse> {
    Timber.d("providerId: $providerId")
    // Coroutine scope used only for saving the recent search; it is cancelled in doFinally when
    // the stream ends.
    val scope = MainScope()

    // Captured by the later lambdas and overwritten in flatMap with the looked-up places, so the
    // saved connection uses resolved names rather than the raw input.
    var pairOfOriginAndDestination: Pair<Place, Place> = origin to destination

    // The zip waits for both lookups, and if either fails the error skips the trip request and
    // reaches onErrorReturn.
    val combinedSingles = origin.lookUpNameIfNeeded(addressLookup).zipWith(
        destination.lookUpNameIfNeeded(addressLookup),
        BiFunction { originName: Place, destinationName: Place -> originName to destinationName },
    )

    return combinedSingles
        .flatMap { pair ->
          pairOfOriginAndDestination = pair

          // Origin and destination go out as location strings plus station IDs, with names taken
          // from the looked-up pair; departure and arrival are serialized only when non-null.
          service.getTrips(
              origin = origin.location.toString(),
              originId = origin.stationId,
              destinationId = destination.stationId,
              destination = destination.location.toString(),
              datetimeDeparture = departure?.let { OffsetDateTimeAdapter.toJson(departure) },
              datetimeArrival = arrival?.let { OffsetDateTimeAdapter.toJson(arrival) },
              originName = pair.first.name,
              viaStationId = viaStation?.stationId,
              destinationName = pair.second.name,
              publicTransportModes = publicTransportModes,
              requireBikeCarriage = bikeCarriageFilterOption,
              maxTransferTime = transferTime,
              maxTransferAmount = transferAmount,
          )
        }
        .subscribeOn(ioScheduler)
        .map { apiTripsResponse ->
          scope.launch(NonCancellable) {
            // A non-empty label wins over the name: label "" with name "Main St" gives "Main St",
            // while label "Home" gives "Home".
            val originName = pairOfOriginAndDestination.first.label
                .takeIf { it.isNotEmpty() }
                ?: pairOfOriginAndDestination.first.name
            val destinationName = pairOfOriginAndDestination.second.label
                .takeIf { it.isNotEmpty() }
                ?: pairOfOriginAndDestination.second.name

            // The chosen display text is stored in the name field of copies of the looked-up
            // places.
            val connection = Connection(
                origin = pairOfOriginAndDestination.first.copy(
                    name = originName
                ),
                destination = pairOfOriginAndDestination.second.copy(
                    name = destinationName
                ),
                via = viaStation,
                modalities = modalities
            )
            // Launched without waiting, so the mapping returns the response right away while the
            // save runs on the main scope.
            connectionsUseCase.saveConnectionToRecentSearch(connection)
          }
          // A null loadMoreType marks the result of an initial search rather than an earlier or
          // later page.
          toTripResponse(
              apiTripsResponse = apiTripsResponse,
              loadMoreType = null
          )
        }
        .onErrorReturn {
          when (it) {
            is CynenixHttpException -> {
              // A 502 is reported as a filter problem only when some public-transport modality is
              // unchecked; otherwise the HTTP error passes through unchanged.
              if (it.code == 502 && missingFilters(modalities)) {
                TripResponse.Failure(PublicTransportFilterException())
              } else {
                TripResponse.Failure(it)
              }
            }

            else -> {
              TripResponse.Failure(it)
            }
          }

        }
        .toObservable()
        .startWith(TripResponse.Progress())
        .doOnNext { tripResponseHandler.acceptState(it) }.doFinally {
          // Tears down the scope once the stream ends or is disposed; a save already launched
          // still completes.
          scope.cancel()
        }
  }

  /**
   * Returns true only when the first ModalityFilterOption in the PUBLIC_TRANSPORTATION group has
   * at least one unchecked item; a null list or a missing group gives false.
   */
  private fun missingFilters(filters: List<FilterOption>?): Boolean {
    return filters?.filterIsInstance<FilterOption.ModalityFilterOption>()?.firstOrNull { it.settingsGroupID == FilterSettingsGroupID.PUBLIC_TRANSPORTATION }?.modalityFilterItems?.any { !it.isChecked }
        ?: false
  }

  /**
   * A non-2xx reply becomes an IOException carrying the HTTP code, while an empty body makes the
   * !! throw, which the catch turns into Result.Error.
   */
  public suspend fun getTripDetails(tripId: String?): Result<TripUI> {
    return try {
      val response = service.getTripDetails(tripId = tripId)
      if (response.isSuccessful) {
        val uiState = tripUIMapper.mapApiTripToTripUI(response.body()!!)
        Result.Success(uiState)
      } else {
        Result.Error(
            IOException("Error Occurred during getting Api result, Custom ERROR - Error getting Trip Details"),
            response.code()
        )
      }
    } catch (e: Throwable) {
      Timber.e(e)
      // -1 stands in for an HTTP code when the failure came from an exception.
      Result.Error(e, -1)
    }
  }

  /**
   * Unlike the initial search, every state here is tagged with loadMoreType, goes to
   * acceptLoadMoreTripsState, and no recent connection is saved.
   */
  public fun startLoadMoreTrips(
    extraCall: ExtraCall,
    tripResponseHandler: TripResponseHandler,
    loadMoreType: LoadMoreType
  ): Observable<TripResponse> {
    // The href is followed as given by the previous response, minus one leading slash.
    return service.getEarlierOrLaterTrips(href = extraCall.href.escapeIfStartsWithSlash())
        .subscribeOn(ioScheduler)
        .map { apiTripsResponse ->
          toTripResponse(
              loadMoreType = loadMoreType,
              apiTripsResponse = apiTripsResponse
          )
        }
        .onErrorReturn { TripResponse.Failure(throwable = it, type = loadMoreType) }
        .toObservable()
        .startWith(TripResponse.Progress(loadMoreType))
        .doOnNext { tripResponseHandler.acceptLoadMoreTripsState(it) }
  }

  private fun toTripResponse(
    apiTripsResponse: ApiTripsResponse,
    loadMoreType: LoadMoreType?
  ): TripResponse {
    val trips = apiTripsResponse.trips.map { tripUIMapper.mapApiTripToTripUI(it) }
    // The first extra call whose relation matches EARLIER's whenString; null when the API offers
    // no earlier page.
    val callEarlier =
      apiTripsResponse.extraCalls.find { it.relation == LoadMoreType.EARLIER.whenString }
    val callLater =
      apiTripsResponse.extraCalls.find { it.relation == LoadMoreType.LATER.whenString }
    return TripResponse.Success(
        trips = trips,
        type = loadMoreType,
        earlierExtraCall = callEarlier,
        laterExtraCall = callLater,
    )
  }
}

/**
 * Reduces a search response to one trip's duration and price; a Progress state or any other
 * non-final state throws.
 */
fun TripResponse.toTripSearchResult(tripType: TripType): TripSearchResult {
    return when (this) {
        is TripResponse.Success -> {
            // Prefer a trip of the requested type that has a price
            val trip = trips.find { it.type == tripType && it.fare.price != null }
                ?: trips.find { it.type == tripType }
            // No trip of the requested type at all yields a failure with no throwable.
            if (trip == null) {
                TripSearchResult.Failure(null)
            } else {
                TripSearchResult.Success(
                    duration = trip.formattedDurationText,
                    price = trip.fare.price?.formatted()
                )
            }
        }
        is TripResponse.Failure -> TripSearchResult.Failure(throwable)
        else -> throw IllegalArgumentException("Unexpected trip search result $this")
    }
}

/**
 * Removes exactly one leading slash, so "/trips" becomes "trips" and "//trips" becomes "/trips".
 */
private fun String.escapeIfStartsWithSlash(): String {
    return if (startsWith("/")) {
        drop(1)
    } else {
        this
    }
}
