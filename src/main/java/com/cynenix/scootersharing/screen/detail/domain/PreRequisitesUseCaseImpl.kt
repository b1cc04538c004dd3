/*
 * Decides whether the currently selected map point can be booked and what the user still has to do
 * first, and publishes that answer as a Resource state flow. fetchPrerequisitesState follows the
 * selected point detail and, for vehicles that are not deeplink integrations, chains login state,
 * user requirements and payment profiles into a PrerequisitesState. checkPreRequisites reads the
 * latest state once and turns each unmet step into a thrown error. For non-deeplink vehicles it
 * also asks the booking interactor for a server-side check and legal documents. Both paths share
 * the replayed payment-profile flow, and the state stays loading until fetchPrerequisitesState has
 * produced something.
 */
package com.cynenix.scootersharing.screen.detail.domain

import androidx.lifecycle.asFlow
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.pay.PaymentOption
import com.cynenix.scootersharing.ScooterSharingMapSearchable
import com.cynenix.scootersharing.io.interactor.BookingInteractor
import com.cynenix.scootersharing.io.model.response.PrerequisiteResponse
import com.cynenix.scootersharing.io.model.response.PrerequisiteResponse.Error
import com.cynenix.scootersharing.io.model.response.PrerequisiteResponse.Error.Source.SourceState
import com.cynenix.scootersharing.screen.detail.domain.model.NotLoggedInError
import com.cynenix.scootersharing.screen.detail.domain.model.PassedPrerequisites
import com.cynenix.scootersharing.screen.detail.domain.model.PrerequisitesError
import com.cynenix.scootersharing.screen.detail.domain.model.ScooterSharingNotAvailableError
import com.cynenix.scootersharing.screen.detail.domain.pay.PaymentOptionsInteractor
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.tools.Resource
import com.cynenix.tools.isNotNullOrBlank
import com.cynenix.user.LoginManager
import com.cynenix.user.UserManager
import com.cynenix.user.UserSdk
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class PreRequisitesUseCaseImpl(
    private val interactor: BookingInteractor,
    private val loginManager: LoginManager,
    private val mapSearchable: ScooterSharingMapSearchable,
    private val userSdk: UserSdk,
    private val userManager: UserManager,
    private val paymentOptionsInteractor: PaymentOptionsInteractor,
    private val ioDispatcher: CoroutineDispatcher,
) : PreRequisitesUseCase {

    /**
     * Holds the last fetched payment profile list. With replay = 1, a collector that subscribes
     * after an emit still receives it. With DROP_OLDEST, emit never suspends and a newer list
     * replaces the older one. Until the first emit, collectors receive nothing.
     */
    private val _paymentProfileOptions = MutableSharedFlow<List<PaymentOption.PaymentProfileOption>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    ///region PUBLIC API
    /////////////////////////

    private val _prerequisitesState =
        MutableStateFlow<Resource<PrerequisitesState>>(Resource.loading())
    /**
     * Read-only view that starts at loading. New collectors get the current value immediately, and
     * consecutive equal values are not re-delivered.
     */
    override val prerequisitesState: Flow<Resource<PrerequisitesState>> =
        _prerequisitesState.asStateFlow()

    /**
     * The fetch runs on ioDispatcher and its exceptions propagate to the caller. withContext waits
     * for the launched child, so the emit has happened by the time this returns. Only
     * PaymentProfileOption entries are kept, so a result with no profiles becomes an empty list.
     */
    private suspend fun refreshPaymentProfile(creditor: String) {
        withContext(ioDispatcher) {
            val options = paymentOptionsInteractor.fetch(creditor)
            launch {
                _paymentProfileOptions.emit(options.filterIsInstance<PaymentOption.PaymentProfileOption>())
            }
        }
    }

    /**
     * Suspends for as long as the LiveData-backed selection flow is collected, so callers must run
     * it in a scope they can cancel. flatMapLatest cancels the previous point's pipeline when a
     * new selection arrives.
     */
    override suspend fun fetchPrerequisitesState() {
        withContext(ioDispatcher) {
            // Resets to loading so a result for a previously selected point is replaced before the
            // new detail is evaluated.
            _prerequisitesState.emit(Resource.loading())
            mapSearchable.selectedPointDetail.asFlow()
                .flatMapLatest {
                    when (it) {
                        // in case vehicle details are loading/fetching
                        is PointsDetailResponse.Loading -> {
                            flowOf(Resource.loading())
                        }
                        is PointsDetailResponse.SuccessVehicle -> {
                            // Turns failures in the vehicle pipeline, such as a payment fetch
                            // error, into an error Resource for this selection. After catching,
                            // that inner flow ends, so later login or profile changes are not
                            // reflected until another point detail arrives.
                            handleSuccessVehicleResponse(it).catch { e ->
                                emit(Resource.error(e))
                            }
                        }
                        is PointsDetailResponse.Error -> {
                            flowOf(Resource.error(it.throwable))
                        }
                        // PointDetail is not of type vehicle or null.
                        // It is impossible to book these as of now.
                        is PointsDetailResponse.ErrorNotFound,
                        is PointsDetailResponse.SuccessStation,
                        null -> flowOf(Resource.error(ScooterSharingNotAvailableError()))
                    }
                }.catch {
                    // Covers failures outside the per-selection catch, including the source flow.
                    // After it emits, collection completes and the function returns.
                    emit(Resource.error(it))
                }.collectLatest {
                    _prerequisitesState.emit(it)
                }
        }
    }

    /**
     * Deeplink vehicles pass without any login, registration or payment checks. A missing
     * integration makes null == "deeplink" false, so it takes the local validation path.
     */
    private fun handleSuccessVehicleResponse(detailsResponse: PointsDetailResponse.SuccessVehicle): Flow<Resource<PrerequisitesState>> =
        if (detailsResponse.detailVehicleModel.integration?.type == "deeplink") {
            flowOf(
                Resource.success(
                    PrerequisitesState.PassedForDeeplinkIntegration(
                        detailsResponse.detailVehicleModel,
                        detailsResponse.config,
                        detailsResponse.config.displayName
                    )
                )
            )
        } else {
            validateLocalDeepIntegrationPrerequisites(
                detailsResponse.detailVehicleModel,
                detailsResponse.config
            )
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun validateLocalDeepIntegrationPrerequisites(
        detailVehicleModel: DetailVehicleModel,
        config: MspConfiguration
    ): Flow<Resource<PrerequisitesState>> {
        // transformLatest restarts the inner pipeline on every login value. For example, logging
        // out cancels the registration and payment observation and emits SignInOrRegister.
        return loginManager.loginState.map {
            it is LoginManager.LoginState.LoggedIn
        }.transformLatest { isLoggedIn ->
            if (isLoggedIn) {
                emitAll(
                    userManager.userInfoChanges.map {
                        // Re-evaluates the requirements on every user info change.
                        // distinctUntilChanged keeps edits that do not change the outcome from
                        // restarting the payment refresh below.
                        userSdk.requirementsMet(userRequirements, userManager)
                    }.distinctUntilChanged().transformLatest { isRegistered ->
                        if (isRegistered.not()) {
                            emitAll(
                                flowOf(
                                    Resource.success(
                                        PrerequisitesState.FinishRegistration(
                                            detailVehicleModel,
                                            config
                                        )
                                    )
                                )
                            )
                        } else {
                            // refresh payment profiles
                            refreshPaymentProfile(config.id)
                            // The refresh above finishes, emit included, before this subscription
                            // starts, so the replayed value is the freshly fetched list. Later
                            // refreshes, for example from checkPreRequisites, push new lists into
                            // this same subscription.
                            emitAll(
                                _paymentProfileOptions.filterNotNull().transformLatest { cachedPaymentProfiles ->
                                    emitAll(
                                        if (cachedPaymentProfiles.isEmpty()) {
                                            flowOf(
                                                Resource.success(
                                                    PrerequisitesState.AddPaymentMethod(
                                                        detailVehicleModel,
                                                        config
                                                    )
                                                )
                                            )
                                        } else {
                                            flowOf(
                                                Resource.success(
                                                    PrerequisitesState.PassedForDeepIntegration(
                                                        detailVehicleModel,
                                                        config,
                                                        cachedPaymentProfiles
                                                    )
                                                )
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    }
                )
            } else {
                // Not logged in, so the vehicle and config are handed back with a sign-in step.
                emitAll(
                    flowOf(
                        Resource.success(
                            PrerequisitesState.SignInOrRegister(
                                detailVehicleModel,
                                config
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * first() on the state flow returns the current value without waiting. A state that is still
     * loading fails check() with an IllegalStateException, and an error state rethrows its stored
     * cause.
     */
    override suspend fun checkPreRequisites(): PassedPrerequisites =
        withContext(ioDispatcher) {
            val preRequisitesState = prerequisitesState.first()
            check(preRequisitesState.isLoading.not())
            if (preRequisitesState.isError) {
                throw checkNotNull(preRequisitesState.cause)
            } else {
                // Each unmet step becomes a thrown error, so only a passed state produces a return
                // value.
                when (val prerequisitesState = checkNotNull(preRequisitesState.data)) {
                    is PrerequisitesState.AddPaymentMethod -> throw PrerequisitesError.InvalidPaymentProfile(null)
                    is PrerequisitesState.FinishRegistration -> throw PrerequisitesError.InvalidUserProfile(null)
                    is PrerequisitesState.SignInOrRegister -> {
                        // Login is started before throwing, so the caller gets NotLoggedInError
                        // while the login flow is already under way.
                        loginManager.startLogin()
                        throw NotLoggedInError()
                    }
                    is PrerequisitesState.Passed -> {
                        // The deeplink decision is read again from the vehicle model, the same
                        // test handleSuccessVehicleResponse uses.
                        if (prerequisitesState.detailVehicleModel.integration?.type == "deeplink") {
                            PassedPrerequisites.DeeplinkIntegration(
                                prerequisitesState.config.displayName
                            )
                        } else {
                            val creditor = prerequisitesState.config.id
                            // The server check uses the config id as creditor and needs a non-null
                            // vehicle id, otherwise checkNotNull throws.
                            val prerequisiteResponse = interactor.prerequisites(
                                creditor,
                                checkNotNull(prerequisitesState.detailVehicleModel.id),
                            )

                            when (prerequisiteResponse.code) {
                                // On a pass, the payment flow is refreshed so the observing
                                // pipeline sees current profiles. A failing refresh propagates and
                                // fails this call.
                                PrerequisiteResponse.Code.PREREQUISITE_PASSED -> refreshPaymentProfile(creditor) // update cache
                                // A missing code is treated the same as a failed check.
                                PrerequisiteResponse.Code.PREREQUISITE_FAILED,
                                null -> throw createPrerequisitesError(prerequisiteResponse)
                            }
                            // Legal documents must be present in a passed response, otherwise
                            // checkNotNull throws IllegalStateException.
                            PassedPrerequisites.DeepIntegration(
                                prerequisitesState.config.displayName,
                                checkNotNull(prerequisiteResponse.legalDocuments),
                                false
                            )
                        }
                    }
                }
            }
        }

    //endregion

    //region PRIVATE
    /////////////////////////

    private fun createPrerequisitesError(response: PrerequisiteResponse): PrerequisitesError {
        // Precedence is user profile errors, then payment errors, then the rest. For example,
        // [NO_PAYMENT_PROFILES, MISSING_NAME] yields InvalidUserProfile. A response without errors
        // yields Generic(null).
        val errors = response.errors.orEmpty()
        val (userErrors, otherErrors) = errors.partition(::isInvalidUserProfileError)
        return if (userErrors.isEmpty()) {
            // Only reached when there are no user profile errors. The first payment error's
            // message wins, otherwise the first remaining error's message.
            val (paymentErrors, genericErrors) = otherErrors.partition(::isNoPaymentProfilesError)
            if (paymentErrors.isEmpty()) {
                val message = genericErrors.firstOrNull()?.message
                PrerequisitesError.Generic(message)
            } else {
                val message = paymentErrors.firstOrNull()?.message
                PrerequisitesError.InvalidPaymentProfile(message)
            }
        } else {
            // User errors keep all their messages, combined with the response's top-level message,
            // unlike the single message used for the other two kinds.
            val message = formatErrorMessage(userErrors, response.message)
            PrerequisitesError.InvalidUserProfile(message)
        }
    }

    /**
     * Five missing or unverified profile fields count as user profile errors, which
     * checkPreRequisites reports as InvalidUserProfile.
     */
    private fun isInvalidUserProfileError(error: Error): Boolean {
        return error.source.field == SourceState.MISSING_NAME
            || error.source.field == SourceState.MISSING_BIRTH_DATE
            || error.source.field == SourceState.MISSING_PHONE_NUMBER
            || error.source.field == SourceState.MISSING_ADDRESS
            || error.source.field == SourceState.PHONE_NUMBER_UNVERIFIED
    }

    private fun isNoPaymentProfilesError(error: Error): Boolean {
        return error.source.field == SourceState.NO_PAYMENT_PROFILES
    }

    private fun formatErrorMessage(userErrors: List<Error>, message: String?): String {
        // The response message comes first, followed by each user error message in order, joined
        // with the platform line separator. For example, message "A" and errors "B", "C" give A, B
        // and C on three lines. Entries rejected by isNotNullOrBlank are dropped.
        return listOf(message)
            .plus(
                userErrors.map {
                    it.message
                }
            )
            .filter {
                it.isNotNullOrBlank()
            }.joinToString(System.lineSeparator())
    }

    //endregion
}
