/*
 * Drives the ticket option screen, from loading the vending machine script, through the login and
 * user requirement checks, to booking, resuming and cancelling a ticket purchase. Script loading
 * writes a file into the cache directory and reports it through a LiveData.
 * startPrerequisiteChecks stores the machine state and reporting data that bookTicket and the
 * tracking helpers later read. Booking work runs on the io scheduler, and its results are handled
 * on the main scheduler, where they update LiveData, the attached TicketProcessingViewModel and
 * purchase tracking. attachTicketProcessingViewModel, authorityId and providerId must be set
 * before any booking call, or the lateinit access throws.
 */
package com.meltarel.ticketing.screens.ticketoptions

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.publictransport.model.ticketing.ReportingData
import com.meltarel.publictransport.model.ticketing.convert
import com.meltarel.publictransport.tracking.TicketPurchase
import com.meltarel.publictransport.tracking.TicketPurchaseError
import com.meltarel.publictransport.tracking.TrackTicketPurchaseUseCase
import com.meltarel.ticketing.TicketingConfiguration
import com.meltarel.ticketing.TicketingSdk
import com.meltarel.ticketing.booking.TicketBookingVerification
import com.meltarel.ticketing.database.BookingTokenStorage
import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.model.TicketBookingResult
import com.meltarel.ticketing.model.code
import com.meltarel.ticketing.util.TicketingPayVerificationManager
import com.cynenix.network.errors.GenericApiException
import com.cynenix.pay.PaymentOption
import com.cynenix.pay.views.paymentprofile.PaymentProfileSelectorController
import com.cynenix.pay.views.paymentprofile.PaymentProfileSelectorState
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.addTo
import com.cynenix.user.LoginManager
import com.cynenix.user.UserManager
import com.cynenix.user.UserSdk
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import timber.log.Timber
import unnamed.Product

/**
 * Hilt injects the user, login and configuration dependencies as dagger Lazy, so each one is
 * resolved only when a check or booking first calls get().
 */
@HiltViewModel
class TicketOptionViewModel @Inject constructor(
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
    private val ticketingSdk: TicketingSdk,
    private val loginManager: Lazy<LoginManager>,
    private val userManager: Lazy<UserManager>,
    private val userSdk: Lazy<UserSdk>,
    private val ticketingConfig: Lazy<TicketingConfiguration>,
    private val bookingTokenStorage: BookingTokenStorage,
    private val verification: TicketBookingVerification,
    private val trackUseCase: TrackTicketPurchaseUseCase,
    val paymentProfileSelectorController: PaymentProfileSelectorController,
) : DisposableViewModel() {

    /**
     * Success is posted for tickets shown in the app, DownloadTicket when the first ticket's
     * renderer is "rentero", and Failure for every booking or resume error.
     */
    sealed class BookTicketResponse {
        data class Success(private val list: List<Ticket>) : BookTicketResponse()
        data class DownloadTicket(val list: List<Ticket>) : BookTicketResponse()
        data class Failure(val throwable: Throwable) : BookTicketResponse()
    }

    /**
     * The result of writing the vending machine script to the cache, from either the download path
     * or the local stream path.
     */
    sealed class VmResponse {
        data class Success(val vendingMachineFile: File) : VmResponse()
        data class Failure(val throwable: Throwable) : VmResponse()
    }

    /**
     * Holds the script, resume and cancel subscriptions so that onCleared can dispose of them
     * together. It is created on the first addTo.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    private val vmLiveData = MutableLiveData<VmResponse>()
    fun showVendingMachine(): LiveData<VmResponse> = vmLiveData
    private val showFulfillUserRequirementDialog = MutableLiveData<Unit>()
    fun showFulfillUserRequirementDialog(): LiveData<Unit> = showFulfillUserRequirementDialog
    private val showLoginActivity = MutableLiveData<Unit>()
    fun showLoginActivity(): LiveData<Unit> = showLoginActivity
    private val bookTicketResponse = MutableLiveData<BookTicketResponse>()
    fun bookTicketResponse(): LiveData<BookTicketResponse> = bookTicketResponse
    /**
     * Set to true while a booking or resume is running and a 3DS verification is pending, and
     * reset to false on failure or on an in-app success.
     */
    private val blockTouchInputInVM = MutableLiveData<Boolean>()
    fun blockTouchInputInVM(): LiveData<Boolean> = blockTouchInputInVM
    /**
     * Emitted only when the user is logged in and the configured user requirements are met.
     */
    private val startTicketBooking = MutableLiveData<Unit>()
    fun startTicketBooking(): LiveData<Unit> = startTicketBooking

    /**
     * Set by attachTicketProcessingViewModel. Accessing it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ticketProcessingViewModel: TicketProcessingViewModel
    /**
     * Both script loaders write to this single name in the given cache directory, so a later load
     * overwrites the earlier file.
     */
    private val vendingMachineJsFileName = "vendingmachine.js"
    /**
     * The vending machine state from the last prerequisite check. bookTicket falls back to it when
     * no retry state is passed, and it must be non-null by then.
     */
    private var currentVmState: Map<String, Any?>? = null
    /**
     * When this is null, every tracking helper skips its event.
     */
    private var currentReportingData: ReportingData? = null

    /**
     * Used both as the booking authority and as the authority of every tracked Product.
     */
    lateinit var authorityId: String
    lateinit var providerId: String

    /**
     * Downloads the script, copies its body stream into the cache file on the io scheduler, and
     * posts Success with that file. A missing body fails requireNotNull, and that error reaches
     * Failure like a network error.
     */
    fun getVendingMachineJS(vendingMachineId: String, cacheDir: File) {
        ticketingSdk.getVendingMachineJS(vendingMachineId)
            .map { response ->
                val body = requireNotNull(response.body())
                val file = File(cacheDir, vendingMachineJsFileName)
                val input = body.byteStream()
                // use closes the output stream even if the copy throws.
                file.outputStream().use { output ->
                    input.copyTo(output)
                    output.flush()
                }
                input.close()
                body.close()
                file
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    // Runs on the main scheduler, so setting value directly is allowed here.
                    vmLiveData.value = VmResponse.Success(it)
                },
                {
                    Timber.e(it)
                    vmLiveData.value = VmResponse.Failure(it)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Copies a caller-supplied stream into the same cache file and reports it through the same
     * LiveData as the download path. The stream is closed here after a successful copy.
     */
    fun getLocalVendingMachineJS(vmInputStream: InputStream, cacheDir: File) {
        Single.fromCallable {
            val file = File(cacheDir, vendingMachineJsFileName)
            file.outputStream().use { output ->
                vmInputStream.copyTo(output)
                output.flush()
            }
            vmInputStream.close()
            file
        }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    vmLiveData.value = VmResponse.Success(it)
                },
                {
                    Timber.e(it)
                    vmLiveData.value = VmResponse.Failure(it)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Stores the state before the checks, so that a booking started after login or after meeting
     * the requirements can still read it. The checks run in order: login first, then the user
     * requirements, then the booking start, and only one signal is posted. postValue lets any
     * thread call this method.
     */
    fun startPrerequisiteChecks(vmState: Map<String, Any?>, reportingData: Map<String, Any?>) {
        currentReportingData = reportingData.convert()
        currentVmState = vmState
        if (!loginManager.get().isLoggedIn()) {
            showLoginActivity.postValue(Unit)
        } else if (!userRequirementsMet()) {
            showFulfillUserRequirementDialog.postValue(Unit)
        } else {
            startTicketBooking.postValue(Unit)
        }
    }

    fun bookTicket(
        activity: AppCompatActivity,
        payVerificationLauncher: ActivityResultLauncher<Intent>,
        retryState: Map<String, Any?>? = null,
        retryPaymentProfile: PaymentOption? = null
    ) {
        // Without a selected payment profile, the call fails at once with a Failure response and
        // input is unblocked. This assignment uses value, so the guard expects the main thread.
        val paymentSelectionState = paymentProfileSelectorController.paymentProfileSelectorState
        if (paymentSelectionState.value !is PaymentProfileSelectorState.Selected) {
            Timber.w("No payment profile selected")
            blockTouchInputInVM.value = false
            bookTicketResponse.postValue(BookTicketResponse.Failure(Error("No payment profile selected")))
            return
        }

        // A retry passes its own state and profile, and these take precedence over the stored
        // state and the current selection.
        val vmState = retryState ?: requireNotNull(currentVmState)
        val paymentProfile =
            retryPaymentProfile
                ?: (paymentSelectionState.value as PaymentProfileSelectorState.Selected).paymentOption

        blockTouchInputInVM.postValue(true)

        // Passes the state and profile to the processing view, so that a retry from there repeats
        // the same request.
        ticketProcessingViewModel.showBookingInProgress(
            TicketProcessingViewModel.BookingRequestToRetry(vmState, paymentProfile)
        )

        // A missing profile name is tracked as an empty string, here and in the result handlers.
        trackRequestCase(paymentProfile.name ?: "")

        // The result has three cases. Success and Error end the booking, while
        // VerificationRequired keeps input blocked. A stream error is handled the same way as an
        // Error result.
        autoDispose(ticketingSdk.book(
            activity,
            TicketingPayVerificationManager.get(activity, payVerificationLauncher, verification),
            authorityId,
            providerId,
            paymentProfile,
            vmState,
            bookingTokenStorage
        ).subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { bookingResult ->
                    when (bookingResult) {
                        is TicketBookingResult.Success -> handleBookingSuccessful(bookingResult.ticketBooking.tickets, paymentProfile.name ?: "")
                        is TicketBookingResult.Error -> handleBookingErrorResult(bookingResult.throwable, paymentProfile.name ?: "")
                        TicketBookingResult.VerificationRequired -> handleBookingVerificationRequired()
                    }
                },
                { error ->
                    handleBookingErrorResult(error, paymentProfile.name ?: "")
                }))
    }

    /**
     * Sends a purchase request event only when reporting data exists.
     */
    private fun trackRequestCase(paymentProfileName: String) {
        getTicketPurchaseEvent(paymentProfileName)?.let {
            trackUseCase.purchaseRequest(it)
        }

    }

    /**
     * Only keeps input blocked. The booking outcome must arrive through a later call.
     */
    private fun handleBookingVerificationRequired() {
        Timber.i("3DS verification required.")
        blockTouchInputInVM.value = true // Booking is still in progress.
    }

    /**
     * Tracks the error first, then unblocks input, posts Failure and shows the failure in the
     * processing view.
     */
    private fun handleBookingErrorResult(error: Throwable, paymentProfileName: String) {
        trackErrorCase(error, paymentProfileName)

        Timber.e(error)
        blockTouchInputInVM.value = false
        bookTicketResponse.postValue(BookTicketResponse.Failure(error))
        ticketProcessingViewModel.showBookingFailure(error)
    }

    /**
     * An error code comes from GenericApiException.code(). Any other throwable is reported as
     * "NO_INTERNET_CONNECTION". Unlike the request and success events, this event always marks the
     * product as not a subscription.
     */
    private fun trackErrorCase(error: Throwable, paymentProfileName: String) {
        currentReportingData?.let {
            trackUseCase.trackError(
                TicketPurchaseError(
                    (error as? GenericApiException)?.code() ?: "NO_INTERNET_CONNECTION",
                    paymentProfileName,
                    listOf(
                        Product(
                            authority = authorityId,
                            priceEUR = it.price,
                            productName = it.name,
                            isSubscription = false
                        )
                    )
                )
            )
        }
    }

    private fun userRequirementsMet(): Boolean {
        return userSdk.get().requirementsMet(
            ticketingConfig.get().userRequirements,
            userManager.get()
        )
    }

    /**
     * Clearing the composite disposes any running script load, resume or cancel subscription.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    internal fun attachTicketProcessingViewModel(ticketProcessingViewModel: TicketProcessingViewModel) {
        this.ticketProcessingViewModel = ticketProcessingViewModel
    }

    /**
     * Resumes a stored booking token with the continue-booking call. The verified flag is passed
     * through and also decides how a failure is shown.
     */
    fun checkForExistingBooking(
        activity: AppCompatActivity,
        payVerificationLauncher: ActivityResultLauncher<Intent>,
        verified: Boolean? = null
    ) {
        bookingTokenStorage.getOrWipeBookingToken()
            .flatMapSingle {
                // This lambda runs on the io scheduler thread, hence postValue instead of value.
                blockTouchInputInVM.postValue(true)

                ticketProcessingViewModel.showBookingInProgress()

                ticketingSdk.continueBooking(
                    TicketingPayVerificationManager.get(
                        activity,
                        payVerificationLauncher,
                        verification
                    ),
                    it.bookingToken,
                    it.providerId,
                    verified = verified
                )
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { bookingResult ->
                    when (bookingResult) {
                        is TicketBookingResult.Success -> handleBookingSuccessful(bookingResult.ticketBooking.tickets)
                        is TicketBookingResult.Error -> handleCheckForExistingTokenFailure(bookingResult.throwable, verified)
                        TicketBookingResult.VerificationRequired -> handleBookingVerificationRequired()
                    }
                },
                { error -> handleCheckForExistingTokenFailure(error, verified) })
            .addTo(compositeDisposable)
    }

    /**
     * A NoSuchElementException is logged at info level, because the code treats it as the expected
     * case where there is nothing to resume. Other errors are logged as errors. A resume that is
     * verified shows the error, while any other resume only marks the booking as failed. Both
     * cases post Failure and unblock input.
     */
    private fun handleCheckForExistingTokenFailure(
        error: Throwable,
        verified: Boolean?
    ) {
        if (error !is NoSuchElementException) {
            Timber.e(error)
        } else {
            Timber.i(error)
        }
        if (verified == true) {
            ticketProcessingViewModel.showBookingFailure(error)
        } else {
            ticketProcessingViewModel.markBookingAsFailed()
        }
        bookTicketResponse.postValue(BookTicketResponse.Failure(error))
        blockTouchInputInVM.value = false
    }

    /**
     * Resumed bookings have no profile name, so the tracking event gets an empty string. first()
     * needs at least one ticket and throws on an empty list.
     */
    private fun handleBookingSuccessful(tickets: List<Ticket>, paymentProfileName: String = "") {
        trackSuccessCase(paymentProfileName)

        // For example, a first ticket with renderer "rentero" takes the download path. Input stays
        // blocked, and the booking is marked complete with false. Any other renderer unblocks
        // input and marks the booking complete with true.
        val downloadTicket = tickets.first().data.renderer == "rentero"
        if (downloadTicket) {
            ticketProcessingViewModel.markBookingAsComplete(false, tickets)
            bookTicketResponse.postValue(BookTicketResponse.DownloadTicket(tickets))
        } else {
            blockTouchInputInVM.value = false
            ticketProcessingViewModel.markBookingAsComplete(true, tickets)
            bookTicketResponse.postValue(BookTicketResponse.Success(tickets))
        }
    }

    private fun trackSuccessCase(paymentProfileName: String) {
        getTicketPurchaseEvent(paymentProfileName)?.let {
            trackUseCase.trackSuccess(it)
        }
    }

    /**
     * Returns null when no reporting data was stored. Otherwise it wraps the profile name and a
     * single Product built from the reporting data.
     */
    private fun getTicketPurchaseEvent(paymentProfileName: String): TicketPurchase? {
        return currentReportingData?.let { reportingData ->
            TicketPurchase(
                paymentProfileName,
                listOf(
                    Product(
                        authority = authorityId,
                        priceEUR = reportingData.price,
                        productName = reportingData.name,
                        isSubscription = reportingData.isSubscription
                    )
                )
            )
        }
    }

    /**
     * Looks up the stored token and wipes it. With no subscribeOn here, the work runs on the
     * caller's thread.
     */
    fun cancelBooking() {
        bookingTokenStorage.getOrWipeBookingToken()
            .map { it.bookingToken }
            .flatMapCompletable { bookingTokenStorage.wipeToken(it) }
            .subscribe()
            .addTo(compositeDisposable)
    }

    /**
     * A transit authority without a creditor yields an empty string rather than an empty Maybe.
     */
    fun creditorId(transitAuthorityId: String): Maybe<String> {
        return ticketingSdk.getTransitAuthorityById(transitAuthorityId)
            .map { it.creditor ?: "" }
            .toMaybe()
    }


}
