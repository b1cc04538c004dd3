/*
 * Tracks which bike-sharing vehicle is selected and runs its rental steps: the rent-button
 * decision, the legal-document prerequisites check and the rental start. A vehicle can be selected
 * in two ways, by a tap in a station's vehicle list or through the map searcher. Both are merged
 * into selectedPoint and selectedPointDetail, and whichever source emitted last wins. Every rental
 * action reads the current detail and throws IllegalStateException unless it is a SuccessVehicle.
 * Results are published as one-shot SingleLiveEvents holding Resource loading, success or error
 * states, and each subscription is bound to the view model through autoDispose.
 */
package com.cynenix.bikesharing.screen.details

import com.meltarel.flavor.injection.SchedulerMain
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.cynenix.bikesharing.BikeSharingMapSearcheable
import com.cynenix.bikesharing.io.booking.BookingInteractor
import com.cynenix.bikesharing.io.model.response.BookingResponse
import com.cynenix.bikesharing.io.model.response.ReservationErrorResponse
import com.cynenix.bikesharing.screen.RestrictedAccessException
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.response.MspLegalDocuments
import com.cynenix.search.MspCategoryType
import com.cynenix.search.model.Point
import com.cynenix.search.model.Walk
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.tools.SingleLiveEvent
import com.cynenix.user.LoginManager
import com.cynenix.utils.map
import com.squareup.moshi.Moshi
import dagger.Lazy
import io.reactivex.Scheduler
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BikeSharingMainMapViewModel @Inject constructor(
    private val mapSearcheable: BikeSharingMapSearcheable,
    private val bookingInteractor: BookingInteractor,
    private val moshi: Moshi,
    private val loginManager: Lazy<LoginManager>,
    @SchedulerMain private val mainScheduler: Scheduler,
    private val mspConfigProvider: Lazy<MspConfigurationProvider>
) :

    DisposableViewModel() {


    /**
     * The configuration travels with the booking so observers know which provider the booking
     * belongs to.
     */
    private val startRentalResponse = SingleLiveEvent<Resource<Pair<MspConfiguration, BookingResponse>>>()

    private val legalDocumentsResponse = SingleLiveEvent<Resource<MspLegalDocuments?>>()

    /**
     * Holds the configuration, the app URL and the store URL; either URL may be null.
     */
    private val deepLink = SingleLiveEvent<Triple<MspConfiguration, String?, String?>>()

    private val selectedPointFromStation = MutableLiveData<Point>()
    /**
     * A map selection contributes the first element of its pair, so a null pair from the searcher
     * clears the selection even after a station tap.
     */
    private val selectedPoint = MediatorLiveData<Point?>().apply {
        addSource(selectedPointFromStation) { this.value = it }
        addSource(mapSearcheable.selectedPoint.map { it?.first }) { this.value = it }
    }

    private val pointDetailFromStation = MutableLiveData<PointsDetailResponse>()
    /**
     * Mirrors selectedPoint but takes the second element of the searcher's pair, so the point and
     * its detail change together from either source.
     */
    private val selectedPointDetail = MediatorLiveData<PointsDetailResponse?>().apply {
        addSource(pointDetailFromStation) { this.value = it }
        addSource(mapSearcheable.selectedPoint.map { it?.second }) { this.value = it }
    }

    fun startRentalResponse(): LiveData<Resource<Pair<MspConfiguration, BookingResponse>>> = startRentalResponse

    fun legalDocumentsResponse(): LiveData<Resource<MspLegalDocuments?>> = legalDocumentsResponse

    fun selectedPoint(): LiveData<Point?> = selectedPoint

    fun selectedPointDetail(): LiveData<PointsDetailResponse?> = selectedPointDetail

    /**
     * Walk info comes only from the map searcher, so a vehicle chosen from a station does not
     * update it.
     */
    fun walkInfo(): LiveData<Walk?> {
        return mapSearcheable.selectedPointWalk
    }

    fun deepLink(): LiveData<Triple<MspConfiguration, String?, String?>> = deepLink


    /**
     * Fired only when a user who is already logged in taps rent on a vehicle that is not a
     * deeplink integration.
     */
    private val userLoggedIn = SingleLiveEvent<Unit>()

    fun userLoggedIn(): LiveData<Unit> = userLoggedIn


    /**
     * Configuration lists that lack the vehicle's integrationId are filtered out, so firstElement
     * waits for the first list that contains it. If the stream completes without one, nothing is
     * set. Errors are only logged.
     */
    fun stationVehicleClicked(detailVehicleModel: DetailVehicleModel) {
        mspConfigProvider.get()
            .getMspConfigurationObservable(MspCategoryType.BikeSharing)
            .filter { it.any { it.id == detailVehicleModel.integrationId } }
            .map { it.first { it.id == detailVehicleModel.integrationId } }
        .firstElement()
            .subscribe({ config ->
                selectedPointFromStation.value = detailVehicleModel.toVehiclePoint(config, null)
                // The point and then its detail are set in the same callback, so both refer to the
                // same vehicle and configuration.
                pointDetailFromStation.value =
                    PointsDetailResponse.SuccessVehicle(config, detailVehicleModel)
            }, { Timber.e(it) })
            .autoDispose()
    }

    /**
     * Deeplink integrations skip login completely. Other vehicles either start login or, when the
     * user is already logged in, emit userLoggedIn.
     */
    fun rentButtonClicked() {
        (selectedPointDetail.value as? PointsDetailResponse.SuccessVehicle)?.let { (config, activeVehicle) ->
            if (activeVehicle.integration?.type == "deeplink") {
                deepLink.value = Triple(
                    config,
                    activeVehicle.appUrl(),
                    activeVehicle.storeUrl()
                )
            } else if (!loginManager.get().isLoggedIn()) {
                // No event is emitted on this branch; only the login flow is started.
                loginManager.get().startLogin()
            } else {
                userLoggedIn.value = Unit
            }
        } ?: throw IllegalStateException("Rent button clicked but no vehicle details.")
    }

    /**
     * The check counts as success when errors is null, even if legalDocuments is null, or when
     * errors is empty and documents are present. When errors is empty and documents are null, the
     * else branch runs and reports an error with an empty message.
     */
    fun preRequisitesSucceed() {

        (selectedPointDetail.value as? PointsDetailResponse.SuccessVehicle)?.let { (config, activeVehicle) ->
            legalDocumentsResponse.value = Resource.loading()
            bookingInteractor.termsAndConditions(
                config.id,
                activeVehicle.id
            )
                .observeOn(mainScheduler)
                .subscribe({ response ->
                    response.body()
                        ?.let { prerequisites ->
                            if (prerequisites.errors == null ||
                                prerequisites.errors?.isEmpty() == true && prerequisites.legalDocuments != null
                            ) {

                                legalDocumentsResponse.value = Resource.success(prerequisites.legalDocuments)
                            } else {
                                // Every message is followed by a newline, so the errors "A" and
                                // "B" become "A\nB\n".
                                val errorBuilder = StringBuilder()
                                prerequisites.errors?.forEach { bookingError ->
                                    errorBuilder.append(bookingError.message)
                                    errorBuilder.append('\n')
                                }
                                legalDocumentsResponse.value = Resource.error(Throwable(errorBuilder.toString()))
                            }
                        }
                        ?: throw IllegalArgumentException("Prerequisite response is with empty body!")
                }, {
                    // Covers failures from the request stream itself. Such failures are reported
                    // as an error and logged at warn level.
                    legalDocumentsResponse.value = Resource.error(it)
                    Timber.w(it)
                }).autoDispose()
        } ?: throw IllegalStateException("preRequsitesSucceded  but no vehicle details.")
    }

    /**
     * A vehicle without an id throws while the request arguments are built, after loading has
     * already been emitted.
     */
    fun startRental(paymentProfileId: String) {
        (selectedPointDetail.value as? PointsDetailResponse.SuccessVehicle)?.let { (config, activeVehicle) ->
            startRentalResponse.value = Resource.loading()
            bookingInteractor.startRental(
                config.id,
                activeVehicle.id ?: throw IllegalArgumentException("Start rental called but vehicle has no ID."),
                paymentProfileId
            ).observeOn(mainScheduler)
                .subscribe({ booking ->
                    if (booking.isSuccessful) {
                        // Only a successful response with a body yields success, and the body is
                        // paired with the configuration captured from the selected detail.
                        booking.body()
                            ?.let { response ->
                                startRentalResponse.value = Resource.success(config to response)
                            } ?: throw IllegalArgumentException("StartRental response is with empty body!")
                    } else {
                        // For a non-2xx response, the error body is parsed as an APIError and its
                        // messages are joined with newlines. With no error body the result is a
                        // Throwable without a message.
                        startRentalResponse.value = Resource.error(
                            booking.errorBody()?.source()?.let {
                                // Lenient mode lets the adapter accept JSON that does not strictly
                                // follow the standard.
                                val adapter = moshi.adapter(APIError::class.java).lenient()
                                val apiError = adapter.fromJson(it)
                                val errorBuilder = StringBuilder()

                                apiError?.errors?.forEach { bookingError ->
                                    errorBuilder.append(bookingError.message)
                                    errorBuilder.append('\n')
                                }
                                Throwable(errorBuilder.toString())
                            } ?: Throwable())

                    }

                }, {
                    // Every failure is logged at error level before it is classified.
                    Timber.e(it)
                    // Only a CynenixApiException whose API error code matches ACCESS_RESTRICTED is
                    // turned into a RestrictedAccessException; if that exception carries no
                    // apiError, the raw throwable is reported at the end instead.
                    if (isErrorAccessRestricted(it)) {
                        (it as CynenixApiException).apiError?.let { apiError ->
                            val restrictedAccessException = RestrictedAccessException(
                                config = config,
                                message = apiError.message ?: "",
                                appUrl = apiError.fallback?.android?.appUrl,
                                storeUrl = apiError.fallback?.android?.storeUrl)

                            // The exception carries the selected configuration plus the Android
                            // fallback app and store URLs from the API error. A null API message
                            // becomes an empty string.
                            startRentalResponse.value = Resource.error(restrictedAccessException)
                            // Returning here stops the generic error below from overwriting the
                            // restricted-access result.
                            return@subscribe
                        }
                    }
                    startRentalResponse.value = Resource.error(it)
                }).autoDispose()
        } ?: throw IllegalStateException("Start Rental called but no vehicle details.")
    }

    /**
     * Returns true only for a CynenixApiException whose apiError code equals the name of
     * ACCESS_RESTRICTED. A null apiError or any other throwable type yields false.
     */
    private fun isErrorAccessRestricted(throwable: Throwable): Boolean {
        if (throwable is CynenixApiException) {
            if (throwable.apiError?.code == ReservationErrorResponse.ACCESS_RESTRICTED.name) {
                return true
            }
        }
        return false
    }
}
