/*
 * Backs a car-sharing vehicle screen: it reserves, rents and cancels vehicles, runs rental
 * prerequisite checks and creates a payment PIN. It publishes two LiveData streams:
 * reservationState mirrors stateFlow, and viewState carries one-off UI events such as Loading,
 * RequestFinished, dialogs and errors. rentVehicle chooses a handler from the vehicle's
 * integration type and the last mirrored reservation state, and each handler calls
 * BookingInteractor in a viewModelScope coroutine. observeReservationState must be called first,
 * because the booking decisions read _reservationState.value and do nothing while it is still
 * null. API failures are sorted by error code into dedicated view states or shown as a formatted
 * message.
 */
package com.cynenix.carsharing.screen.details

import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.flavor.injection.CoroutineDefaultDispatcher
import android.annotation.SuppressLint
import android.app.Application
import androidx.annotation.RestrictTo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cynenix.carsharing.R
import com.cynenix.carsharing.io.formatErrorMessage
import com.cynenix.carsharing.io.model.response.ReservationErrorResponse
import com.cynenix.carsharing.io.persistance.Storage
import com.cynenix.carsharing.io.reserve.BookingInteractor
import com.cynenix.clock.Clock
import com.cynenix.msp.checkout.CheckoutViewModel
import com.cynenix.network.Version
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentOption
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.tools.Resource
import com.cynenix.user.LoginManager
import com.cynenix.user.UserManager
import com.cynenix.user.UserRequirement
import com.cynenix.user.UserSdk
import com.cynenix.utils.combineLatest
import com.cynenix.utils.map
import com.cynenix.utils.throwIfCancellationException
import com.squareup.moshi.Moshi
import dagger.Lazy
import io.reactivex.Scheduler
import timber.log.Timber
import java.util.EnumSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

/**
 * Extends CheckoutViewModel, which receives the pay SDK, login manager and schedulers, and calls
 * back into onPinCreateSuccess and onPinCreateFailure. The Lazy dependencies are resolved with
 * get() only in the methods that use them.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@HiltViewModel
class CarSharingReservationViewModel @Inject constructor(
    private val storage: Storage,
    private val bookingInteractor: BookingInteractor,
    private val loginManager: Lazy<LoginManager>,
    private val userManager: Lazy<UserManager>,
    private val userSdk: Lazy<UserSdk>,
    private val paySdk: Lazy<PaySdk>,
    internal val clock: Clock,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
    version: Version,
    moshi: Moshi,
    private val application: Application,
    @CoroutineDefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) : CheckoutViewModel(paySdk, loginManager, ioScheduler, mainScheduler, version, moshi) {

    /**
     * Written only by setVehicleId and null until that call.
     */
    internal var vehicleId: String? = null
    private val _reservationState by lazy { MutableLiveData<ReservationState>() }
    val reservationState: LiveData<ReservationState> by lazy { _reservationState }

    /**
     * viewState is written several times in a row for one action, for example RequestFinished
     * followed by PrerequisiteHandled. Each value is a separate event, so the order of writes
     * matters.
     */
    private val _viewState by lazy { MutableLiveData<ViewState>() }
    val viewState: LiveData<ViewState> by lazy { _viewState }

    /**
     * Combines paymentOptions and paymentOptionsLoading from the base class into one Resource that
     * is re-emitted whenever either input changes.
     */
    val paymentProfiles: LiveData<Resource<List<PaymentOption.PaymentProfileOption>>> =
        combineLatest(paymentOptions.map { CarSharingReservationViewModelPaymentProfiles1(it) }, paymentOptionsLoading) { profiles, loading -> CarSharingReservationViewModelPaymentProfiles2(profiles, loading) }

    /**
     * Built from the stored booking. observeReservationState collects it once directly and again
     * on every countdown tick.
     */
    internal val stateFlow: Flow<ReservationState> = ReservationStateFlow(storage.booking, this)

    @SuppressLint("CheckResult")
    fun observeReservationState() {
        // Mirrors every state into _reservationState. An upstream error is logged and ends this
        // collection.
        stateFlow.onEach {
            _reservationState.value = it
        }.catch {
            Timber.w(it)
        }.launchIn(viewModelScope)

        /** ticks every second to update the remaining reservation time **/
        flow {
            // Endless ticker that emits once per second. flowOn moves the emission and the delay
            // onto defaultDispatcher, while the later onEach still runs in viewModelScope.
            while (true) {
                emit(Unit)
                delay(1000)
            }
        }.flowOn(defaultDispatcher).flatMapLatest {
            // flatMapLatest cancels the previous stateFlow collection on each tick, so the
            // remaining time is recomputed once per second from the latest booking.
            stateFlow
        }.filter {
            // Ticks that arrive while no vehicle, or another vehicle, is reserved produce no
            // output.
            it is ReservationState.CurrentVehicleReserved
        }.let {
            // Only CurrentVehicleReserved passes the filter above, as the remaining seconds need.
            ReservationStateRemainingSecondsFlow(it, this)
        }.takeWhile {
            // The chain completes normally at the first negative value, which also stops the
            // ticker. For example, 2, 1, 0, -1 shows 2, 1 and 0 and then stops; this completion
            // does not reach the catch block.
            it >= 0
        }.onEach {
            // Pushes the remaining seconds to the UI as a counter update.
            _viewState.value = ViewState.UpdateReservedCounter(it)
        }.catch {
            // When the countdown chain fails, this waits for the first CurrentVehicleReserved
            // state and asks bookingInteractor for the active booking of its integration. The
            // countdown is not restarted afterwards.
            try {
                val reservationState = stateFlow.filterIsInstance<ReservationState.CurrentVehicleReserved>().first()
                val stored = reservationState.bookingResponse.vehicle
                // A stored vehicle without integrationId throws here, and the inner catch logs it.
                val integrationId = requireNotNull(stored.integrationId) {
                    "Stored vehicle ${stored.id} booking doesn't have integrationId!"
                }
                bookingInteractor.activeBooking(integrationId)
            } catch (throwable: Throwable) {
                throwable.throwIfCancellationException()
                Timber.w(throwable, "handle reservation state error")
            }
        }.launchIn(viewModelScope)
    }

    fun setVehicleId(vehicleId: String) {
        this.vehicleId = vehicleId
    }

    /**
     * Shows Loading, sends the model with the literal "pin" to showLvc, then emits RequestFinished
     * before PrerequisiteHandled so the UI leaves the loading state before it continues with the
     * pin, payment profile and vehicle.
     */
    fun onCheckSuccess(prerequisteResult: OnPrerequisiteCheck.PrerequisiteCheckResult) {
        val detailVehicleModel = prerequisteResult.detailVehicleModel

        viewModelScope.launch {
            _viewState.value = ViewState.Loading
            try {
                bookingInteractor.showLvc(detailVehicleModel, "pin")
                _viewState.value = ViewState.RequestFinished

                _viewState.value = ViewState.PrerequisiteHandled(
                    prerequisteResult.pin,
                    prerequisteResult.paymentProfileId,
                    detailVehicleModel
                )
            } catch (throwable: Throwable) {
                // RequestFinished is set before the error so the loading indicator is cleared in
                // both outcomes.
                _viewState.value = ViewState.RequestFinished
                throwable.throwIfCancellationException()
                _viewState.value = ViewState.Error(requireNotNull(displayableErrorMessage(throwable)))
                Timber.w(throwable, "show lvc error")
            }
        }

    }

    /**
     * Acts only while the vehicle is reserved by the current user. The provider is the vehicle's
     * integrationId, or the passed id when that is null.
     */
    fun cancelReservation(detailVehicleModel: DetailVehicleModel, id: String) {
        if (_reservationState.value is ReservationState.CurrentVehicleReserved) {
            val providerId = detailVehicleModel.integrationId ?: id
            viewModelScope.launch {
                try {
                    // The state is read again inside the coroutine. If it is no longer
                    // CurrentVehicleReserved, the cast throws and the catch shows an error.
                    val bookingId = (reservationState.value as ReservationState.CurrentVehicleReserved).bookingResponse.id
                    bookingInteractor.cancelReservation(providerId, bookingId)

                    _viewState.value = ViewState.RequestFinished
                } catch (throwable: Throwable) {
                    _viewState.value = ViewState.RequestFinished
                    throwable.throwIfCancellationException()

                    Timber.w(throwable, "cancel reservation error")
                    _viewState.value = ViewState.Error(requireNotNull(displayableErrorMessage(throwable)))
                }
            }
        }
    }


    /**
     * The four checks are independent ifs, yet at most one handler runs. The three bookable checks
     * need different reservation states, and "deeplink" excludes "bookable". For example, a
     * deeplink vehicle emits only DeepLink, whatever the reservation state is.
     */
    fun rentVehicle(detailVehicleModel: DetailVehicleModel, providerId: String) {
        if (isReserveOrRentVehicle(detailVehicleModel)) {
            handleReserveOrRentVehicle(detailVehicleModel)
        }
        if (isDeeplinkVehicle(detailVehicleModel)) {
            handleDeeplinkVehicle()
        }
        /** handle reserved vehicle terms and conditions  **/
        if (isCurrentVehicleReserved(detailVehicleModel)) {
            handleReservedCurrentVehicle(detailVehicleModel, providerId)
        }
        /** dialog another vehicle is reserved   **/
        if (isAnotherVehicleReserved(detailVehicleModel)) {
            handleReservedAnotherVehicle(detailVehicleModel)
        }
    }

    /**
     * Compares by equality with Unreserved, so a null state before the first emission never
     * matches.
     */
    private fun isReserveOrRentVehicle(detailVehicleModel: DetailVehicleModel): Boolean {
        return (detailVehicleModel.integration == null || detailVehicleModel.integration?.type == "bookable") &&
                (_reservationState.value == ReservationState.Unreserved)
    }

    /**
     * Reserves the car. A null response body fails requireNotNull and is handled like any other
     * error. Errors are checked in a fixed order: invalid licence, then a recently canceled
     * reservation, then restricted access, and otherwise a message. The outer catch logs
     * exceptions thrown while classifying the error.
     */
    private fun handleReserveOrRentVehicle(detailVehicleModel: DetailVehicleModel) {
        viewModelScope.launch {
            try {
                _viewState.value = ViewState.Loading
                try {
                    val bookingResponse = bookingInteractor.reserveCar(detailVehicleModel)
                    requireNotNull(bookingResponse.body())
                    _viewState.value = ViewState.RequestFinished
                } catch (throwable: Throwable) {
                    _viewState.value = ViewState.RequestFinished
                    throwable.throwIfCancellationException()

                    Timber.w(throwable)

                    /** Show driving License Invalid dialog **/
                    if (isErrorDriversLicenseInvalid(throwable)) {
                        _viewState.value = ViewState.DrivingLicenseInvalid

                        /** handle error if a recently canceled reservation exists **/
                    } else if (isRecentReservationExist(throwable)) {
                        // A recently canceled reservation leads to the rental terms dialog with
                        // the expired-reservation texts instead of an error.
                        startRentalNow(detailVehicleModel)

                        /** Show Access Restricted dialog **/
                    } else if (isErrorAccessRestricted(throwable)) {
                        _viewState.value = ViewState.ErrorAccessRestricted(throwable)
                    } else {
                        /** Display error message **/
                        _viewState.value = ViewState.Error(
                            requireNotNull(displayableErrorMessage(throwable))
                        )
                    }
                }
            } catch (e: Throwable) {
                e.throwIfCancellationException()
                Timber.w(e)
            }
        }
    }

    private fun isDeeplinkVehicle(detailVehicleModel: DetailVehicleModel) =
        detailVehicleModel.integration?.type == "deeplink"

    private fun handleDeeplinkVehicle() {
        _viewState.value = ViewState.DeepLink
    }

    private fun isCurrentVehicleReserved(detailVehicleModel: DetailVehicleModel): Boolean {
        return (detailVehicleModel.integration == null || detailVehicleModel.integration?.type == "bookable") &&
                (_reservationState.value is ReservationState.CurrentVehicleReserved)
    }

    /**
     * Calls the base refresh with the provider as creditor, then fetches terms for this vehicle
     * and shows ShowLegalDialog. A missing body or missing legalDocuments fails requireNotNull and
     * ends up as an Error. Failures in refresh reach only the outer catch and are logged.
     */
    private fun handleReservedCurrentVehicle(
        detailVehicleModel: DetailVehicleModel,
        providerId: String
    ) {
        viewModelScope.launch {
            try {
                _viewState.value = ViewState.Loading
                refresh(creditor = providerId)
                try {
                    val response = bookingInteractor.termsAndConditions(
                        providerId,
                        detailVehicleModel.id
                    )

                    _viewState.value = ViewState.RequestFinished

                    _viewState.value = ViewState.ShowLegalDialog(
                        requireNotNull(response.body()?.legalDocuments)
                    )

                } catch (throwable: Throwable) {
                    _viewState.value = ViewState.RequestFinished
                    throwable.throwIfCancellationException()

                    Timber.w(throwable, "handle reserved vehicle terms and conditions error")
                    _viewState.value = ViewState.Error(requireNotNull(displayableErrorMessage(throwable)))
                }
            } catch (throwable: Throwable) {
                throwable.throwIfCancellationException()

                Timber.w(throwable, "handle reserved vehicle error")
            }
        }
    }

    private fun isAnotherVehicleReserved(detailVehicleModel: DetailVehicleModel): Boolean {
        return (detailVehicleModel.integration == null || detailVehicleModel.integration?.type == "bookable") &&
                (_reservationState.value is ReservationState.AnotherVehicleReserved)
    }

    /**
     * Fetches the rental terms and shows them with the active-reservation title and message.
     */
    private fun handleReservedAnotherVehicle(detailVehicleModel: DetailVehicleModel) {
        viewModelScope.launch {
            try {
                val response = requestTermsAndConditions(detailVehicleModel)

                legalResponseCheck(
                    response,
                    application.getString(R.string.carsharing_active_reservation_dialog_title),
                    application.getString(R.string.carsharing_active_reservation_dialog_message)
                )
            } catch (throwable: Throwable) {
                throwable.throwIfCancellationException()

                Timber.w(throwable, "handle another vehicle reserved error")
            }
        }
    }

    /**
     * Creates the PIN through the pay SDK, subscribing on ioScheduler. toSingleDefault turns
     * completion into true so the success callback can emit PinCreated on mainScheduler. A failure
     * is only logged at debug level and emits no Error state.
     */
    fun onPinEntered(pin: String) {
        _viewState.value = ViewState.Loading

        paySdk.get().createPin(pin)
            .doFinally {
                _viewState.value = ViewState.RequestFinished
            }.subscribeOn(ioScheduler)
            .toSingleDefault(true)
            .observeOn(mainScheduler)
            .subscribe({
                _viewState.value = ViewState.PinCreated
            }, {
                Timber.d(it)
            }).autoDispose()
    }

    private fun startRentalNow(
        detailVehicleModel: DetailVehicleModel
    ) {
        viewModelScope.launch {
            try {
                val response = requestTermsAndConditions(detailVehicleModel)
                legalResponseCheck(
                    response,
                    application.getString(R.string.carsharing_reservation_expired_dialog_title),
                    application.getString(R.string.carsharing_reservation_expired_dialog_message)
                )
            } catch (throwable: Throwable) {
                throwable.throwIfCancellationException()
                Timber.w(throwable)
            }
        }
    }

    /**
     * Wraps the terms request so that a failed call or a null body comes back as an Error value
     * instead of throwing. A vehicle without integrationId throws before the request, skipping
     * RequestFinished here, and the caller's catch logs it.
     */
    private suspend fun requestTermsAndConditions(detailVehicleModel: DetailVehicleModel): TermsAndConditionsResponse {
        _viewState.value = ViewState.Loading
        val response: TermsAndConditionsResponse = requireNotNull(detailVehicleModel.integrationId) {
            "Vehicle ${detailVehicleModel.id} must have an integrationId set."
        }.let { integrationId ->
            try {
                requireNotNull(bookingInteractor.termsAndConditions(integrationId, detailVehicleModel.id).body()).let {
                    TermsAndConditionsResponse.Success(it)
                }
            } catch (throwable: Throwable) {
                throwable.throwIfCancellationException()
                TermsAndConditionsResponse.Error(throwable)
            }
        }
        _viewState.value = ViewState.RequestFinished
        return response
    }

    /**
     * Error responses become a formatted message. Success opens the rental dialog with the
     * caller's title and body, and requires non-null legal documents.
     */
    private fun legalResponseCheck(response: TermsAndConditionsResponse, title: String, body: String) {
        when (response) {
            is TermsAndConditionsResponse.Error -> {
                _viewState.value = ViewState.Error(requireNotNull(displayableErrorMessage(response.throwable)))
            }
            is TermsAndConditionsResponse.Success -> {
                _viewState.value = ViewState.ShowRentalDialog(
                    requireNotNull(response.prerequisiteResponse).let {
                        requireNotNull(it.legalDocuments)
                    }, title, body
                )
            }
        }
    }

    /** error messages handle **/
    private fun isErrorAccessRestricted(throwable: Throwable): Boolean {
        // Matches the API error code against the enum constant's name. Non-API exceptions and a
        // null apiError give false.
        if (throwable is CynenixApiException) {
            return throwable.apiError?.code == ReservationErrorResponse.ACCESS_RESTRICTED.name
        }
        return false
    }

    private fun isRecentReservationExist(throwable: Throwable): Boolean {
        if (throwable is CynenixApiException) {
            return throwable.apiError?.code == ReservationErrorResponse.RECENT_CANCELED_RESERVATION_EXISTS.name
        }
        return false
    }

    private fun isErrorDriversLicenseInvalid(throwable: Throwable): Boolean {
        // True when any listed error's source field equals the licence-invalid name. A null
        // apiError or errors list makes requireNotNull throw, and the reserve handler's outer
        // catch logs it.
        if (throwable is CynenixApiException) {
            return requireNotNull(throwable.apiError?.errors?.any {
                (it.source?.field == ReservationErrorResponse.CYNENIX_DRIVERS_LICENSE_INVALID.name)
            })
        }
        return false
    }

    /**
     * API exceptions use the formatted apiError and give null when it is absent. Other exceptions
     * use their message, which may be null, and callers pass the result through requireNotNull.
     */
    private fun displayableErrorMessage(throwable: Throwable): String? =
        if (throwable is CynenixApiException) {
            throwable.apiError?.let { apiError ->
                apiError.formatErrorMessage()
            }
        } else {
            throwable.message
        }

    /**
     * Checks the requirement set against the current user manager through the user SDK.
     */
    fun userRequirementsMet(userRequirements: EnumSet<UserRequirement>): Boolean {
        return userSdk.get().requirementsMet(userRequirements, userManager.get())
    }

    /**
     * The base class's PIN success callback feeds the same pin into onPinEntered, which calls
     * createPin on the pay SDK.
     */
    override fun onPinCreateSuccess(pin: String) {
        onPinEntered(pin)
    }

    /**
     * A failed PIN creation is shown as an error message.
     */
    override fun onPinCreateFailure(cause: Throwable) {
        _viewState.value = ViewState.Error(requireNotNull(displayableErrorMessage(cause)))
    }
}
