/*
 * Loads one journey's stop list and map geometry from the repository, publishes them as LiveData,
 * and keeps them current by polling. getJourneys posts Loading and fetches once; after a success
 * it starts a polling flow inside the same coroutine, so cancelling getJourneysJob, as
 * JourneyObserver does on pause, stops both. A failed first fetch posts Failure, while a failed
 * refresh only posts a Stale state that carries the last refresh time. Each success recomputes the
 * delay flag in the analytic state, which the tracker calls read.
 */
package com.tallevex.aroundme.screens.departuredetails

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cynenix.geojson.FeatureCollection
import com.cynenix.publictransport.screens.trip.connections.publictransport.TripUiDelay
import com.cynenix.publictransport.screens.trip.connections.publictransport.getDelayInfo
import com.tallevex.aroundme.analytics.DepartureDetailsAnalyticTracker
import com.tallevex.aroundme.analytics.models.DepartureDetailsAnalyticState
import com.tallevex.aroundme.io.PublicTransportAroundMeRepository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch

import org.threeten.bp.OffsetDateTime

import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DepartureDetailsViewModel @Inject constructor(
    private val repository: PublicTransportAroundMeRepository,
    private val departureDetailsAnalyticTracker: DepartureDetailsAnalyticTracker,
) : ViewModel() {

    /**
     * Set by getJourneys and cancelled by JourneyObserver.onPause. Cancelling it also ends
     * polling, because polling runs as a child of this job.
     */
    private var getJourneysJob: Job? = null
    internal val departureDetailsStateLiveData by lazy { MutableLiveData<DepartureDetailsState>() }
    internal val departureDetailsStaleStateLiveData by lazy {
        MutableLiveData<DepartureDetailsStaleState>(DepartureDetailsStaleState.NotStale)
    }
    /**
     * Reset by markDepartureDetailsAsNotStale. Stale states report this value as their start time.
     */
    private var lastSuccessfulDepartureDetailsRefreshTime: OffsetDateTime = OffsetDateTime.now()
    internal var departureDetailsAnalyticState: DepartureDetailsAnalyticState =
        DepartureDetailsAnalyticState()
        private set

    // Tracks the details view only once per view model
    private val trackStationDeparturesDetailsViewLazy by lazy {
        // Reads departureDetailsAnalyticState at first access only, so
        // initDepartureDetailsAnalyticState must run before the first view tracking for its values
        // to be sent.
        departureDetailsAnalyticTracker.trackStationDeparturesDetailsView(departureDetailsAnalyticState)
    }

    val departureDetailsState: LiveData<DepartureDetailsState>
        get() = departureDetailsStateLiveData

    val staleState: LiveData<DepartureDetailsStaleState>
        get() = departureDetailsStaleStateLiveData

    /**
     * Reading the lazy property runs the tracker call on the first invocation only; later calls do
     * nothing.
     */
    private fun getTrackStationDeparturesDetailsView() {
        trackStationDeparturesDetailsViewLazy
    }

    fun getJourneys(journeyId: String, stopId: String?) {
        departureDetailsStateLiveData.postValue(DepartureDetailsState.Loading)
        getJourneysJob = viewModelScope.launch {
            // CancellationException is rethrown so that a cancel from onPause ends the coroutine
            // instead of being posted as a Failure.
            when (val departureDetailsState = try {
                loadJourneysData(journeyId, stopId, true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DepartureDetailsState.Failure(e)
            }) {
                is DepartureDetailsState.Success -> {
                    handleSuccessState(departureDetailsState)
                    // `this` is the launched coroutine's scope, which makes polling a child of
                    // getJourneysJob.
                    startGetJourneysPolling(journeyId, stopId, this)
                }
                is DepartureDetailsState.Failure -> {
                    Timber.e(departureDetailsState.throwable)
                    handleFailureState(departureDetailsState.throwable)
                }
                // loadJourneysData only returns Success, and the catch only yields Failure, so
                // this branch just keeps the when exhaustive.
                DepartureDetailsState.Loading -> Unit
            }
            // Runs after both outcomes of the first fetch.
            markDepartureDetailsAsNotStale()
        }
    }

    private fun startGetJourneysPolling(
        journeyId: String,
        stopId: String?,
        coroutineScope: CoroutineScope,
    ) {
        // Shared by the flow body, retry and onEach. It picks the 30 s interval after success and
        // the 10 s interval after an error.
        var isLastCallSuccess = true

        flow {
            // Example: after the first fetch succeeds, the first poll comes 30 s later. After a
            // poll throws, retry restarts this block with the flag false, so the next poll comes
            // 10 s later.
            delay(if (isLastCallSuccess) 1000L * 30 else 1000L * 10)
            while (true) {
                emit(loadJourneysData(journeyId, stopId, false))
                delay(if (isLastCallSuccess) 1000L * 30 else 1000L * 10)
            }
        }.catch {
            emit(DepartureDetailsState.Failure(it))
            throw it
        }.retry {
            isLastCallSuccess = false
            true
        }.onEach { loadDepartureDetailsState ->
            when (loadDepartureDetailsState) {
                is DepartureDetailsState.Success -> {
                    handleSuccessState(loadDepartureDetailsState)
                    markDepartureDetailsAsNotStale()
                    // Restores the 30 s interval for the next poll.
                    isLastCallSuccess = true
                }
                is DepartureDetailsState.Failure -> {
                    Timber.e(loadDepartureDetailsState.throwable)
                    handleRefreshFailureState()
                }
                DepartureDetailsState.Loading -> Unit
            }
        }.catch { Timber.e(it) }.launchIn(coroutineScope)
    }

    /**
     * Repository exceptions propagate to the caller. isInitialFetch becomes scrollToSelectedStop,
     * so only the first fetch asks the view to scroll.
     */
    private suspend fun loadJourneysData(
        journeyId: String,
        stopId: String?,
        isInitialFetch: Boolean,
    ): DepartureDetailsState {
        val journeysDataResponse = repository.getJourneys(journeyId, stopId)
        return DepartureDetailsState.Success(
            getJourneyRenderData(journeysDataResponse.stops, stopId),
            journeysDataResponse.geojson,
            isInitialFetch
        )
    }

    private fun handleSuccessState(departureDetailsState: DepartureDetailsState.Success) {
        updateDepartureDetailsAnalyticState(departureDetailsState.journeyStopRenderData.journeyStopAdapterModelList)
        // postValue delivers on the main thread later and keeps only the latest pending value, so
        // a quick Loading followed by Success may show only Success.
        departureDetailsStateLiveData.postValue(departureDetailsState)
    }

    private fun handleFailureState(throwable: Throwable) {
        departureDetailsStateLiveData.postValue(DepartureDetailsState.Failure(throwable))
    }

    private fun handleRefreshFailureState() {
        // The UI receives the time of the last refresh rather than the time of this failure.
        departureDetailsStaleStateLiveData.postValue(DepartureDetailsStaleState.Stale(lastSuccessfulDepartureDetailsRefreshTime))
    }

    private fun markDepartureDetailsAsNotStale() {
        lastSuccessfulDepartureDetailsRefreshTime = OffsetDateTime.now()
        departureDetailsStaleStateLiveData.postValue(DepartureDetailsStaleState.NotStale)
    }

    @VisibleForTesting
    internal fun getJourneyRenderData(stops: List<JourneyStop>, selectedStopId: String?): JourneyStopRenderData {
        // Starts at 0 and only ever increases, so it stays 0 when no stop has passed. Example:
        // passed flags [T, T, F, F] give index 1 and the models First, Item, Item, Last.
        var lastPassedIndex = 0
        val journeyStopAdapterModelList = stops.mapIndexed { index, journeyStop ->
            if (journeyStop.passed) {
                lastPassedIndex = index
            }
            // Index 0 is tested first, so a single-stop list yields only a First model. An empty
            // list yields no models and index 0.
            when (index) {
                0 -> JourneyStopFirstItemModel(
                    journeyStop,
                    journeyStop.passed,
                    selectedStopId == journeyStop.id
                )
                stops.size - 1 -> JourneyStopLastItemModel(
                    journeyStop,
                    journeyStop.passed,
                    selectedStopId == journeyStop.id
                )
                else -> JourneyStopItemModel(
                    journeyStop,
                    journeyStop.passed,
                    selectedStopId == journeyStop.id
                )
            }
        }

        return JourneyStopRenderData(
            journeyStopAdapterModelList, if (lastPassedIndex >= 0) lastPassedIndex else 0
        )
    }

    /**
     * Replaces the whole state. Later successes overwrite only delayIndicator.
     */
    fun initDepartureDetailsAnalyticState(analyticState: DepartureDetailsAnalyticState) {
        departureDetailsAnalyticState = analyticState
    }

    private fun updateDepartureDetailsAnalyticState(journeyStopAdapterModels: List<JourneyStopAdapterModel>) {
        // delayIndicator is true when getDelayInfo classifies any stop's departure as Delay. It is
        // recomputed on each success, so it can return to false.
        departureDetailsAnalyticState = departureDetailsAnalyticState.copy(
            delayIndicator = journeyStopAdapterModels.any {
                getDelayInfo(it.journeyStop.departure.scheduled, it.journeyStop.departure.realtime) == TripUiDelay.Delay
            },
        )
    }

    fun trackStationDeparturesDetailsView() {
        getTrackStationDeparturesDetailsView()
    }

    fun trackStationDeparturesDetailsExit() {
        // Sends the current state, including the most recent delayIndicator.
        departureDetailsAnalyticTracker.trackStationDeparturesDetailsExit(departureDetailsAnalyticState)
    }

    sealed class DepartureDetailsState {
        object Loading : DepartureDetailsState()

        /**
         * Equality compares all three fields, as a data class would.
         */
        class Success(
            val journeyStopRenderData: JourneyStopRenderData,
            val featureCollection: FeatureCollection,
            val scrollToSelectedStop: Boolean,
        ) : DepartureDetailsState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Success) return false

                if (journeyStopRenderData != other.journeyStopRenderData) return false
                if (featureCollection != other.featureCollection) return false
                if (scrollToSelectedStop != other.scrollToSelectedStop) return false

                return true
            }

            override fun hashCode(): Int {
                var result = journeyStopRenderData.hashCode()
                result = 31 * result + featureCollection.hashCode()
                // Combines the field hashes with the 31 multiplier so that equal instances hash
                // alike.
                result = 31 * result + (if (scrollToSelectedStop) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "Success(journeyStopRenderData=$journeyStopRenderData, featureCollection=$featureCollection, scrollToSelectedStop=$scrollToSelectedStop)"
            }
        }

        /**
         * Throwable does not override equals, so two Failures are equal only when they wrap the
         * same throwable, unless its class defines equality.
         */
        class Failure(val throwable: Throwable) : DepartureDetailsState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Failure) return false

                if (throwable != other.throwable) return false

                return true
            }

            override fun hashCode(): Int {
                return throwable.hashCode()
            }

            override fun toString(): String {
                return "Failure(throwable=$throwable)"
            }
        }
    }

    sealed class DepartureDetailsStaleState {
        object NotStale : DepartureDetailsStaleState()

        class Stale(val since: OffsetDateTime) : DepartureDetailsStaleState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Stale) return false

                if (since != other.since) return false

                return true
            }

            override fun hashCode(): Int {
                return since.hashCode()
            }

            override fun toString(): String {
                return "Stale(since=$since)"
            }
        }
    }

    /**
     * Inner class so it can call getJourneys and cancel getJourneysJob. Its constructor takes
     * stopId before journeyId, the reverse of getJourneys.
     */
    inner class JourneyObserver(
        private val stopId: String?,
        private val journeyId: String,
    ) : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Each resume posts Loading again, fetches anew, and starts fresh polling.
            getJourneys(journeyId, stopId)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            // Stops the pending fetch and its polling child. This does nothing if getJourneys has
            // never run.
            getJourneysJob?.cancel()
        }
    }

    companion object
}
