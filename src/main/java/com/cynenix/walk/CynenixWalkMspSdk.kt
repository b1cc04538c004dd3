/*
 * Runs walking trip searches for one origin and destination and publishes their results on two
 * streams. startTripSearch turns the picker time into a departure or arrival time and builds a
 * request. If that request equals the previous one, no new search starts. Otherwise the previous
 * subscription is cancelled and the walk service is called off the main thread. Replies are mapped
 * to a UI trip on the main thread, and any trip found is passed to the map delegate. Every
 * response, Progress included, goes to the stream from getTripSearchResult, while the relay that
 * startTripSearch returns gets Loading and then a Success or Failure summary.
 */
package com.cynenix.walk

import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.SchedulerIo
import android.annotation.SuppressLint
import android.app.Application
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxrelay2.BehaviorRelay
import com.meltarel.filter.model.FilterOption
import com.cynenix.data.Place
import com.cynenix.msp.utils.retryUpToThreeTimesOnConnectionProblems
import com.cynenix.network.parse.OffsetDateTimeAdapter
import com.cynenix.search.MspCategoryType
import com.cynenix.search.map.MapProvider
import com.cynenix.search.trip.TripSearchResult
import com.cynenix.theme.datepicker.PickerScheduledTime
import com.cynenix.utils.locationString
import com.cynenix.walk.mapper.WalkingTripUiMapper
import com.cynenix.walk.models.TripResponse
import com.cynenix.walk.models.WalkRequest
import com.cynenix.walk.network.WalkService
import com.cynenix.walk.network.WalkTripResponseProvider
import com.cynenix.walk.screens.WalkingTripFragment
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.OffsetDateTime
import timber.log.Timber
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, the relays, the last request and the running subscription are shared by every
 * caller for as long as the instance lives.
 */
@Singleton
class CynenixWalkMspSdk @Inject constructor(
    private val application: Application,
    private val walkService: WalkService,
    private val walkMapDrawableDelegate: WalkMapDrawableDelegate,
    private val walkingTripUiMapper: WalkingTripUiMapper,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
) : WalkMspSdk, WalkTripResponseProvider {

    companion object {
        /**
         * Passed as the price of every successful search result, so walking results carry no
         * price.
         */
        private val NO_PRICE = null
    }

    /**
     * A behavior relay replays its latest value, so a caller whose search was skipped as a
     * duplicate still receives the last Loading, Success or Failure.
     */
    private val tripSearchResultRelay by lazy { BehaviorRelay.create<TripSearchResult>() }
    private val tripSearchRelay = BehaviorRelay.create<TripResponse>()
    /**
     * hide() lets subscribers read responses but not push values into tripSearchRelay.
     */
    private val tripSearchResult: Observable<TripResponse> = tripSearchRelay.hide()

    /**
     * Holds the running service call so that a new search can cancel it, and the last request so
     * that duplicates can be detected.
     */
    private var tripSearchDisposable: Disposable? = null
    private var walkRequest: WalkRequest? = null

    /**
     * Only setTripSearchTimeFromScheduledTime writes these, and at most one of them is non-null
     * after it runs.
     */
    private var departureTime: OffsetDateTime? = null
    private var arrivalTIme: OffsetDateTime? = null

    override fun getTripSearchResult() = tripSearchResult

    override fun providerId() = "walk"

    override fun searchContent(): WalkingTripFragment {
        return WalkingTripFragment.newInstance()
    }

    override fun mspCategoryType(): MspCategoryType = MspCategoryType.Walk

    override fun startTripSearch(
        origin: Place,
        destination: Place,
        viaStation: Place?,
        filterOptions: List<FilterOption>?,
        scheduledTime: PickerScheduledTime?,
    ): Observable<TripSearchResult> {
        if (shouldStartTripSearch(origin, destination, scheduledTime)) {
            // The times are computed again here. For a null scheduled time each computation reads
            // the current clock, so the stored request carries the later instant and the next
            // null-time call almost never compares equal.
            setTripSearchTimeFromScheduledTime(scheduledTime)

            val walkRequest = WalkRequest(origin, destination, departureTime, arrivalTIme)

            this.walkRequest = walkRequest
            startWalkTripSearch(walkRequest)
        }

        // The same relay is returned whether or not a search was started.
        return tripSearchResultRelay
    }

    private fun shouldStartTripSearch(
        origin: Place,
        destination: Place,
        scheduledTime: PickerScheduledTime?,
    ): Boolean {
        setTripSearchTimeFromScheduledTime(scheduledTime)
        // Recomputes the times as a side effect before comparing, so repeating the same places and
        // time returns the existing relay without a new request.
        return WalkRequest(origin, destination, departureTime, arrivalTIme) != walkRequest
    }

    @SuppressLint("CheckResult")
    private fun startWalkTripSearch(walkRequest: WalkRequest) {
        // Disposing the previous call keeps a slower, older reply from overwriting the result of a
        // newer search.
        tripSearchDisposable?.dispose()

        tripSearchDisposable = walkService.getTrips(
            origin = walkRequest.origin.location.locationString(),
            destination = walkRequest.destination.location.locationString(),
            departureTime = walkRequest.departure?.let { OffsetDateTimeAdapter.toJson(it) },
            arrivalTime = walkRequest.arrival?.let { OffsetDateTimeAdapter.toJson(it) },
            originLabel = walkRequest.origin.name,
            destinationLabel = walkRequest.destination.name,
            includePureWalking = false
        )
            .subscribeOn(ioScheduler)
            .retryUpToThreeTimesOnConnectionProblems()
            .observeOn(mainScheduler)
            .map<TripResponse> {
                // The mapper can return null. In that case the delegate is skipped, and
                // Success(null) later becomes a search failure.
                val result = walkingTripUiMapper.mapWalkingApiTripToUi(it)
                result?.let { walkingTrip ->
                    walkMapDrawableDelegate.tripResult(walkRequest, walkingTrip)
                }
                TripResponse.Success(result)
            }
            .onErrorReturn { e ->
                TripResponse.Failure(e)
            }
            .toObservable()
            .startWith(TripResponse.Progress)
            .doOnNext { tripSearchRelay.accept(it) }
            .doOnSubscribe {
                // Loading is published each time a new search subscribes.
                tripSearchResultRelay.accept(TripSearchResult.Loading)
            }
            .filter {
                // consumers of this stream only care about these terminal events. Progress values
                // are only published through tripSearchResult.
                it !is TripResponse.Progress
            }
            .subscribe(
                { tripResponse ->
                    tripSearchResultRelay.accept(tripResponse.toSearchResult())
                },
                { error ->
                    val tripSearchResult = TripSearchResult.Failure(error)
                    // The error is published to callers before it is logged.
                    tripSearchResultRelay.accept(tripSearchResult)
                    Timber.e(error)
                }
            )
    }

    override suspend fun onAttach(mapProvider: MapProvider) {
        // Suspends until the provider supplies the map, then hands it to the delegate for drawing.
        val map = mapProvider.getMap()
        walkMapDrawableDelegate.mapReady(map)
    }


    override suspend fun onDetach(mapProvider: MapProvider) {
        val map = mapProvider.getMap()
        // Gives the map back to the delegate so it can stop using it.
        walkMapDrawableDelegate.reclaimMap(map)
    }

    private fun setTripSearchTimeFromScheduledTime(scheduledTime: PickerScheduledTime?) {
        departureTime = null
        arrivalTIme = null

        // Both are cleared first, so ArrivalTime leaves only arrivalTIme set and every other case,
        // including null, only departureTime.
        when (scheduledTime) {
            is PickerScheduledTime.EarlierTime ->
                departureTime = scheduledTime.dateTime
            is PickerScheduledTime.LaterTime ->
                departureTime = scheduledTime.dateTime
            is PickerScheduledTime.ArrivalTime ->
                arrivalTIme = scheduledTime.dateTime
            is PickerScheduledTime.DepartureTime ->
                departureTime = scheduledTime.dateTime
            is PickerScheduledTime.CurrentTime ->
                departureTime = scheduledTime.dateTime
            // Without a picked time the search departs now.
            null ->
                departureTime = getZonedOffsetDateTime()
        }
    }

    private fun getZonedOffsetDateTime(): OffsetDateTime {
        // The device's current time, converted to an offset date-time in the system's default
        // zone.
        val currentDateTime = Calendar.getInstance()
        val zonedDateTime = DateTimeUtils.toZonedDateTime(currentDateTime)
        return zonedDateTime.toOffsetDateTime()
    }

    /**
     * Progress never reaches this function because it is filtered out upstream, so the else branch
     * is not expected to throw in practice.
     */
    private fun TripResponse.toSearchResult() =
        when (this) {
            is TripResponse.Success -> {
                walkingUiTrip?.let {
                    // A missing trip is reported as a failure.
                    TripSearchResult.Success(it.durationText, NO_PRICE)
                } ?: TripSearchResult.Failure(null)
            }
            is TripResponse.Failure -> TripSearchResult.Failure(throwable)
            else -> throw IllegalArgumentException("Unexpected trip search result $this")
        }

    /**
     * The walking search always asks for a half-expanded bottom sheet.
     */
    override fun bottomSheetState(): Int? = BottomSheetBehavior.STATE_HALF_EXPANDED
}
