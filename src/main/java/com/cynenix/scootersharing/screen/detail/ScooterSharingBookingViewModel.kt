/*
 * Holds the state and one-shot events for the scooter booking screen and drives the two booking
 * steps. After onStart, updates from the prerequisites use case are copied into a single view
 * state. The view state is published as four separate de-duplicated flows. The rent button
 * re-checks the prerequisites and maps the result or failure to a navigation or error event.
 * Confirming the rental waits until both config and vehicle are in the state, starts the rental
 * with retries, and emits either the active booking or an error dialog. Every state change is a
 * copy of the current state assigned back through the `state` delegate.
 */
package com.cynenix.scootersharing.screen.detail

import com.meltarel.flavor.injection.CoroutineImmediateMainDispatcher
import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cynenix.msp.utils.handleUnexpectedError
import com.cynenix.msp.utils.retryUpToThreeTimesOnConnectionProblems
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.network.errors.CynenixHttpException
import com.cynenix.scootersharing.R
import com.cynenix.scootersharing.io.interactor.BookingInteractor
import com.cynenix.scootersharing.io.model.response.BookingErrorResponse
import com.cynenix.scootersharing.io.model.response.BookingResponse
import com.cynenix.scootersharing.screen.detail.domain.PreRequisitesUseCase
import com.cynenix.scootersharing.screen.detail.domain.PrerequisitesState
import com.cynenix.scootersharing.screen.detail.domain.model.NotLoggedInError
import com.cynenix.scootersharing.screen.detail.domain.model.PassedPrerequisites
import com.cynenix.scootersharing.screen.detail.domain.model.PrerequisitesError
import com.cynenix.scootersharing.screen.detail.domain.pay.PaymentOptionsInteractor
import com.cynenix.scootersharing.screen.detail.mapper.toErrorUi
import com.cynenix.scootersharing.screen.detail.mapper.toPrimaryAction
import com.cynenix.scootersharing.screen.detail.model.BookingErrorDialogContentUi
import com.cynenix.scootersharing.screen.detail.model.ScooterSharingBookingEvent
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.tools.Resource
import com.cynenix.tools.ResourceProvider
import com.cynenix.tools.mutableState
import com.cynenix.utils.throwIfCancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@Suppress("TooFewFunctions", "TooManyFunctions")
@HiltViewModel
class ScooterSharingBookingViewModel @Inject constructor(
    private val bookingInteractor: BookingInteractor,
    private val resourceProvider: ResourceProvider,
    internal val prerequisitesUseCase: PreRequisitesUseCase,
    private val paymentOptionsInteractor: PaymentOptionsInteractor,
    @CoroutineImmediateMainDispatcher private val mainImmediateDispatcher: CoroutineDispatcher,
    private val application: Application
) : ViewModel() {

    /**
     * Starts with a loading resource and every other field empty. The next property's delegate
     * expression reads this value during construction, so the lazy value is created when the view
     * model is built.
     */
    private val _viewState by lazy { MutableStateFlow(createInitialState()) }
    /**
     * Every read and write of the screen state in this class goes through this delegate, always as
     * `state = state.copy(...)`, so a write keeps the fields it does not name.
     */
    private var state: ScooterSharingBookingViewState by _viewState.mutableState()
    private val viewState = _viewState.asStateFlow()

    /**
     * Each derived flow emits only when its own field changes, so toggling showProgress does not
     * re-emit resource, primaryAction or vehicleDetail.
     */
    val showProgress = viewState
        .map { it.showProgress }
        .distinctUntilChanged()

    val resource = viewState
        .map { it.resource }
        .distinctUntilChanged()

    val primaryAction = viewState
        .map { it.primaryAction }
        .distinctUntilChanged()

    val vehicleDetail = viewState
        .map { it.detailVehicleModel }
        .distinctUntilChanged()

    /**
     * Created with no replay and no buffer, so an event emitted while nobody collects `events` is
     * not delivered later.
     */
    private val _events = MutableSharedFlow<ScooterSharingBookingEvent>()
    val events = _events.asSharedFlow()

    /**
     * Fetching and observing run as concurrent children, and withContext returns only after both
     * finish, so onStart stays suspended while collection runs; cancelling the caller cancels
     * both.
     */
    suspend fun onStart() = withContext(mainImmediateDispatcher) {
        launch {
            prerequisitesUseCase.fetchPrerequisitesState()
        }
        launch {
            observePrerequisitesState()
        }
    }

    /**
     * The block never suspends, so collectLatest always runs it to completion for each value. The
     * resource carries Unit on success and null otherwise. The error is mapped to UI form. Payment
     * options are set only for the deep-integration passed state and are cleared for any other
     * state.
     */
    internal suspend fun observePrerequisitesState() {
        prerequisitesUseCase.prerequisitesState.collectLatest { resource ->
            val errorUi = resource.cause?.toErrorUi(resourceProvider)

            state = state.copy(
                resource = Resource(
                    status = resource.status,
                    data = if (resource.isSuccess) Unit else null,
                    error = errorUi
                ),
                detailVehicleModel = resource.data?.detailVehicleModel,
                config = resource.data?.config,
                paymentProfileOptions = (resource.data as? PrerequisitesState.PassedForDeepIntegration)?.paymentOptions
            )
            // primaryAction is only replaced when data is present: a later emission with null data
            // clears vehicle and config but keeps the previous action.
            if (resource.data != null) {
                state = state.copy(
                    primaryAction = resource.data!!.toPrimaryAction()
                )
            }
        }
    }

    fun onNavigateToView() {
        // Throws IllegalArgumentException when no vehicle is loaded, the vehicle has no
        // coordinate, or either coordinate part is null.
        val (latitude, longitude) = requireNotNull(state.detailVehicleModel?.geoCoordinate)
        showEvent(ScooterSharingBookingEvent.OpenNavigationApp(requireNotNull(latitude), requireNotNull(longitude)))
    }

    /**
     * Same event as the information dialog, but marked untracked and using URLs passed in by the
     * caller instead of those on the vehicle.
     */
    fun onDeeplinkFallbackDialogPrimaryAction(appUrl: String, storeUrl: String) {
        showEvent(
            ScooterSharingBookingEvent.ShowDeeplink(
                tracked = false,
                appUrl = appUrl,
                storeUrl = storeUrl
            )
        )
    }

    fun onAddPaymentDialogPrimaryAction() {
        showEvent(ScooterSharingBookingEvent.ShowPaymentProfiles)
    }

    fun onCompleteUserDialogPrimaryAction() {
        showEvent(ScooterSharingBookingEvent.ShowUserProfile)
    }

    /**
     * Both URLs come from the loaded vehicle; requireNotNull throws if no vehicle is loaded or
     * either URL is missing.
     */
    fun onDeeplinkInformationDialogPrimaryAction() {
        showEvent(
            ScooterSharingBookingEvent.ShowDeeplink(
                tracked = true,
                appUrl = requireNotNull(state.detailVehicleModel?.appUrl()),
                storeUrl = requireNotNull(state.detailVehicleModel?.storeUrl())
            )
        )
    }

    /**
     * Does nothing if the vehicle, its integration or the type is null.
     */
    fun onVehicleDetailClick() {
        state.detailVehicleModel?.integration?.type?.let { type ->
            showEvent(ScooterSharingBookingEvent.ShowSharingWorkDescription(type))
        }
    }

    fun onRentButtonClicked() {
        rentVehicle()
    }

    /**
     * The `when` turns each passed-prerequisites case into exactly one event. Progress is switched
     * off before that event is emitted.
     */
    private fun rentVehicle() {
        viewModelScope.launch {
            state = state.copy(showProgress = true)
            try {
                when (val prerequisitesPassed = prerequisitesUseCase.checkPreRequisites()) {
                    is PassedPrerequisites.DeeplinkIntegration -> {
                        ScooterSharingBookingEvent.HandleDeepLink(prerequisitesPassed.appName)
                    }
                    is PassedPrerequisites.DeepIntegration -> {
                        if (prerequisitesPassed.showHowToRide) {
                            // A missing config makes requireNotNull throw inside the try, which
                            // ends in handlePrerequisitesError's else branch as HandleError.
                            ScooterSharingBookingEvent.ShowHowToRideScreen(requireNotNull(state.config))
                        } else {
                            ScooterSharingBookingEvent.ShowConfirmationScreen(requireNotNull(state.config))
                        }
                    }
                }.let { event ->
                    state = state.copy(showProgress = false)
                    showEvent(eventType = event)
                }
            } catch (t: Throwable) {
                // Progress is reset before the cancellation check, so even a cancelled check
                // clears the spinner state. Cancellation is rethrown rather than shown as an
                // error.
                state = state.copy(showProgress = false)
                t.throwIfCancellationException()
                handlePrerequisitesError(t)
            }
        }
    }

    /**
     * Turns a failed prerequisites check into at most one UI event. NotLoggedInError produces
     * none.
     */
    private fun handlePrerequisitesError(error: Throwable) {
        when {
            error is NotLoggedInError -> {
                // no event is shown for this error
            }
            // Must stay before the generic branches since access-restricted and outdated-pricing
            // errors are both CynenixApiException and would otherwise fall to HandleError. The cast
            // is guaranteed by isErrorAccessRestricted.
            isErrorAccessRestricted(error) -> {
                showEvent(
                    ScooterSharingBookingEvent.ShowDeepLinkFallback(
                        providerId = requireNotNull(state.config?.id),
                        throwable = error as CynenixApiException
                    )
                )
            }
            // A null or blank message sends the user straight to the profile screen. A non-blank
            // one is shown as an error text first.
            error is PrerequisitesError.InvalidUserProfile -> {
                if (error.message.isNullOrBlank()) {
                    ScooterSharingBookingEvent.ShowUserProfile
                } else {
                    ScooterSharingBookingEvent.ShowInvalidUserProfileError(requireNotNull(error.message))
                }.let {
                    showEvent(it)
                }
            }
            // Same rule as the user-profile branch: no message opens the payment profiles, a
            // message is shown as an error.
            error is PrerequisitesError.InvalidPaymentProfile -> {
                if (error.message.isNullOrBlank()) {
                    ScooterSharingBookingEvent.ShowPaymentProfiles
                } else {
                    ScooterSharingBookingEvent.ShowInvalidPaymentProfileError(requireNotNull(error.message))
                }.let {
                    showEvent(it)
                }
            }
            // A Generic error must carry a message; requireNotNull throws if it is null.
            error is PrerequisitesError.Generic -> {
                showEvent(ScooterSharingBookingEvent.ShowGenericBookingError(requireNotNull(error.message)))
            }
            else -> {
                showEvent(ScooterSharingBookingEvent.HandleError(error))
            }
        }
    }

    /**
     * Compares the API error code string with the two enum constant names. A null apiError yields
     * a null code, which is not in the list, so the result is false.
     */
    private fun isErrorAccessRestricted(throwable: Throwable): Boolean {
        return throwable is CynenixApiException &&
                throwable.apiError?.code in listOf(
            BookingErrorResponse.ACCESS_RESTRICTED.name,
            BookingErrorResponse.PRICING_OUTDATED.name
        )
    }

    /**
     * Emits in a new coroutine so callers, including non-suspending click handlers, never suspend
     * on emit.
     */
    private fun showEvent(eventType: ScooterSharingBookingEvent) {
        viewModelScope.launch {
            _events.emit(eventType)
        }
    }

    /**
     * The first calls to `first()` suspend until observePrerequisitesState has put a non-null
     * config and vehicle into the state, so confirming before prerequisites load waits instead of
     * failing.
     */
    fun onRentalConfirmed() {
        viewModelScope.launch {
            state = state.copy(showProgress = true)
            try {
                val config = checkNotNull(viewState.map { it.config }.filterNotNull().first())
                val detailVehicle = checkNotNull(viewState.map { it.detailVehicleModel }.filterNotNull().first())
                val paymentOption = paymentOptionsInteractor.selectedPaymentOption.value?.id.orEmpty()
                val bookingResponse = startRental(
                    config.id,
                    detailVehicle,
                    paymentOption
                )

                // Only reached when startRental returned a body; any exception, including those
                // from startRental, goes to handleBookingError.
                showEvent(ScooterSharingBookingEvent.ShowActiveBooking(config, bookingResponse))
            } catch (t: Throwable) {
                t.throwIfCancellationException()
                Timber.w(t)
                handleBookingError(t)
            } finally {
                // Unlike rentVehicle, progress is cleared in finally, covering success, error and
                // cancellation alike.
                state = state.copy(showProgress = false)
            }
        }
    }

    /**
     * Exposed for tests. Connection problems are retried by the wrapping helper. Whatever response
     * comes back, the selected payment option is cleared before the result is checked.
     */
    @VisibleForTesting
    @Throws(CynenixHttpException::class)
    suspend fun startRental(
        providerId: String,
        detailVehicleModel: DetailVehicleModel,
        paymentProfileId: String
    ): BookingResponse {
        return retryUpToThreeTimesOnConnectionProblems {
            handleUnexpectedError(
                bookingInteractor.startRental(
                    providerId = providerId,
                    detailVehicleModel = detailVehicleModel,
                    paymentProfileId = paymentProfileId
                ),
                application
            )
        }.let { response ->
            val responseBody = response.body()

            paymentOptionsInteractor.clearPaymentOptionSelection()

            // Success needs a 2xx status and a non-null body; for example, a 204 with no body
            // still ends in CynenixHttpException with code 204.
            if (response.isSuccessful && responseBody != null) {
                responseBody
            } else {
                throw CynenixHttpException(response.code(), response.errorBody().toString())
            }
        }
    }

    /**
     * Maps a failed rental to dialog content. The tag tells the dialog's handler whether the
     * primary button should show the active booking ("show_booking") or just close an error
     * ("error_dialog").
     */
    private fun handleBookingError(error: Throwable) {
        val errorDialogContentUi = when {
            // The active-usage case must come before the general CynenixApiException branch, which
            // would also match it.
            error is CynenixApiException && error.apiError?.code == "HAS_ACTIVE_USAGE" -> {
                BookingErrorDialogContentUi(
                    title = resourceProvider.getString(R.string.msp_has_active_usage_alert_title),
                    message = resourceProvider.getString(R.string.mytaxi_riding_screen_alert_has_active_booking_text),
                    primaryButtonText = resourceProvider.getString(R.string.msp_has_active_usage_alert_show_booking_button_title),
                    secondaryButtonText = resourceProvider.getString(R.string.book_user_check_button_cancel),
                    null,
                    tag = "show_booking"
                )
            }
            // Server-supplied title and body are used when non-blank. Otherwise the general error
            // string is used for both.
            error is CynenixApiException -> {
                BookingErrorDialogContentUi(
                    title = error.apiError?.displayMessage?.title?.takeIf { it.isNotBlank() }
                        ?: resourceProvider.getString(R.string.msp_template_general_error_title),
                    message = error.apiError?.displayMessage?.body?.takeIf { it.isNotBlank() }
                        ?: resourceProvider.getString(R.string.msp_template_general_error_title),
                    primaryButtonText = resourceProvider.getString(R.string.msp_button_ok),
                    secondaryButtonText = resourceProvider.getString(R.string.msp_button_cancel),
                    tag = "error_dialog"
                )
            }
            else -> {
                // Any error that is not a CynenixApiException gets fully local text, with a
                // generic title from the msp resources.
                BookingErrorDialogContentUi(
                    title = resourceProvider.getString(com.cynenix.msp.R.string.msp_template_generic_error_title),
                    message = resourceProvider.getString(R.string.msp_template_general_error_title),
                    primaryButtonText = resourceProvider.getString(R.string.msp_button_ok),
                    secondaryButtonText = resourceProvider.getString(R.string.msp_button_cancel),
                    tag = "error_dialog"
                )
            }
        }

        showEvent(ScooterSharingBookingEvent.HandleBookingError(errorDialogContentUi))
    }

    /**
     * The resource starts as loading, so the screen shows loading until the first prerequisites
     * update arrives.
     */
    private fun createInitialState(): ScooterSharingBookingViewState {
        return ScooterSharingBookingViewState(
            detailVehicleModel = null,
            config = null,
            paymentProfileOptions = null,
            showProgress = false,
            primaryAction = null,
            resource = Resource.loading()
        )
    }
}
