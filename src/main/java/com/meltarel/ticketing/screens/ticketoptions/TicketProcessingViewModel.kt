/*
 * Tracks the progress of a booking or ticket download and publishes it to the screen through
 * LiveData: dialog visibility, view states, retry requests, notification lists and input blocking.
 * The screen first announces work through a show method, which stores what can be retried. It then
 * reports failure or completion, and onRetryButtonClicked re-emits whichever request is stored.
 * fetchTicket runs the download: renderer callbacks feed a relay, failed statuses are delayed and
 * fetched again, and a one-minute timer posts slow-download and timeout states. Every subscription
 * is registered with autoDispose, so it ends together with the ViewModel.
 */
package com.meltarel.ticketing.screens.ticketoptions

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meltarel.flavor.injection.SchedulerComputation
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.jakewharton.rxrelay2.BehaviorRelay
import com.meltarel.ticketing.TicketingSdk
import com.meltarel.ticketing.database.BookingTokenStorage
import com.meltarel.ticketing.model.Ticket
import com.meltarel.ticketing.model.RenteroTicketData
import com.meltarel.ticketing.model.isSubscription
import com.meltarel.ticketing.notification.NotificationHandler
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi
import com.meltarel.ticketing.screens.ticket.renderer.TicketRendererStatus
import com.cynenix.pay.PaymentOption
import com.cynenix.tools.DisposableViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@SuppressLint("RestrictedApi")
@HiltViewModel
internal class TicketProcessingViewModel @Inject constructor(
    private val ticketingSdk: TicketingSdk,
    private val externalTicketRendererApi: ExternalTicketRendererApi,
    private val storage: BookingTokenStorage,
    notificationHandler: NotificationHandler,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerComputation private val computationScheduler: Scheduler
) : DisposableViewModel() {

    /**
     * Show is posted again by showBookingFailure, so a failure is shown inside the same dialog
     * instead of closing it.
     */
    private val _showProcessingDialogLiveData = MutableLiveData<DialogState>()
    fun showProcessingDialogLiveData(): LiveData<DialogState> = _showProcessingDialogLiveData

    private val _viewStateLiveData = MutableLiveData<ViewState>()
    fun viewStateLiveData(): LiveData<ViewState> = _viewStateLiveData

    /**
     * Snapshot taken from ticketingSdk in showBookingInProgress; it stays false until that method
     * runs.
     */
    var isCachedBookingParamsAvailable: Boolean = false
        private set

    /**
     * Stays null until onRetryButtonClicked posts the stored booking request;
     * markBookingAsComplete sets it back to null.
     */
    private val _bookingRequestToRetryLiveData = MutableLiveData<BookingRequestToRetry?>()
    fun bookingRequestToRetryLiveData(): LiveData<BookingRequestToRetry?> = _bookingRequestToRetryLiveData

    /**
     * fetchTicket posts the ticket as soon as it starts, and markTicketDownloadAsComplete clears
     * it to null.
     */
    private val _ticketDownloadToRetryLiveData = MutableLiveData<Ticket?>()
    fun ticketDownloadToRetryLiveData(): LiveData<Ticket?> = _ticketDownloadToRetryLiveData

    private val _showNotificationLiveData = MutableLiveData<List<Ticket>>()
    fun showNotificationLiveData(): LiveData<List<Ticket>> = _showNotificationLiveData

    /**
     * Starts as true, and only onDismiss sets it to false.
     */
    private val _blockInputLiveData = MutableLiveData<Boolean>(true)
    fun blockInputLiveData(): LiveData<Boolean> = _blockInputLiveData

    /**
     * When both are set, onRetryButtonClicked retries the booking and ignores the download.
     */
    private var bookingRequestToRetry: BookingRequestToRetry? = null
    private var ticketDownloadToRetry: Ticket? = null

    /**
     * A BehaviorRelay replays its latest status to each new subscriber; each fetchTicket call
     * starts with a fresh one.
     */
    private var relay = BehaviorRelay.create<TicketRendererStatus>()

    /**
     * Kept so that a new fetchTicket call can dispose the previous pipeline, whose doOnDispose
     * removes the renderer listener.
     */
    private var fetchDisposable: Disposable? = null

    /**
     * Only true emissions become NotificationClicked; false emissions are ignored, and errors are
     * only logged.
     */
    init {
        notificationHandler.isNotificationClicked()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { isNotificationClicked ->
                    if (isNotificationClicked) {
                        _viewStateLiveData.postValue(ViewState.NotificationClicked)
                    }
                },
                { exception ->
                    Timber.e(exception)
                }
            )
            .autoDispose()
    }

    fun markBookingAsFailed() {
        _showProcessingDialogLiveData.postValue(DialogState.Hide)
    }

    fun markBookingAsComplete(
        hideDialog: Boolean,
        tickets: List<Ticket>,
    ) {
        // A single subscription ticket is enough to make this false; for example, one single
        // ticket plus one subscription gives showTicket = false, and both booking tokens are then
        // wiped.
        val showTicket = tickets.none { it.isSubscription() }

        // hideDialog only controls the success state and the notification; the retry request below
        // is cleared in every case.
        if (hideDialog) {
            _showNotificationLiveData.postValue(tickets)
            _viewStateLiveData.postValue(ViewState.BookingSuccess(tickets, showTicket))
        }

        if (!showTicket) {
            for (ticket in tickets) {
                storage.wipeToken(ticket.data.meta.bookingToken)
                    .subscribe()
                    .autoDispose()
            }
        }

        // With both cleared, a later retry click falls through to the download retry or to the log
        // line.
        bookingRequestToRetry = null
        _bookingRequestToRetryLiveData.postValue(null)
    }

    fun markTicketDownloadAsComplete() {
        ticketDownloadToRetry = null
        _ticketDownloadToRetryLiveData.postValue(null)
    }

    /**
     * The default of null means a booking started without a request cannot be retried, because
     * showBookingFailure then hides the retry button.
     */
    fun showBookingInProgress(bookingRequestToRetry: BookingRequestToRetry? = null) {
        isCachedBookingParamsAvailable = ticketingSdk.isCachedBookingParamsAvailable()
        _showProcessingDialogLiveData.postValue(DialogState.Show)
        this.bookingRequestToRetry = bookingRequestToRetry
        _viewStateLiveData.postValue(ViewState.BookingInProgress)
    }

    fun showTicketDownloadInProgress(ticket: Ticket) {
        _showProcessingDialogLiveData.postValue(DialogState.Show)
        ticketDownloadToRetry = ticket
        _viewStateLiveData.postValue(ViewState.TicketDownloadInProgress)
    }

    /**
     * The retry button needs both a connection issue and a stored request; a timeout or server
     * error gives showRetryButton = false even when a request is stored.
     */
    fun showBookingFailure(throwable: Throwable) {
        _showProcessingDialogLiveData.postValue(DialogState.Show)
        _viewStateLiveData.postValue(
            ViewState.BookingFailure(
                throwable = throwable,
                showRetryButton = throwable.isConnectionIssue && bookingRequestToRetry != null
            )
        )
    }

    /**
     * Only UnknownHostException counts, so other IOExceptions never enable retry.
     */
    private val Throwable.isConnectionIssue: Boolean
        get() = this is UnknownHostException

    /**
     * postValue returns Unit, which is not null, so the Elvis chain stops at the first stored
     * request; the error is logged only when both are null.
     */
    fun onRetryButtonClicked() {
        bookingRequestToRetry?.let {
            _bookingRequestToRetryLiveData.postValue(it)
        } ?: ticketDownloadToRetry?.let {
            _ticketDownloadToRetryLiveData.postValue(it)
        } ?: Timber.e("No previous booking or ticket download to retry.")
    }

    @VisibleForTesting
    fun setTicketFetchingTimer() {
        // interval emits ticks 0 to 59, one per second, starting at once, and take(60) ends the
        // timer after the tick for 59. Each call starts its own independent timer.
        Observable.interval(
            0,
            1,
            TimeUnit.SECONDS,
            computationScheduler
        ).take(60)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    // Success is checked at the moment of each tick, so a download that finished
                    // earlier suppresses both later states.
                    val downloadSuccess = _viewStateLiveData.value is ViewState.TicketDownloadSuccess
                    if (it != null && it == 30L) {
                        if (!downloadSuccess) _viewStateLiveData.postValue(ViewState.TicketDownloadTakesLonger)
                    }

                    if (it != null && it == 59L) {
                        if (!downloadSuccess) _viewStateLiveData.postValue(ViewState.TicketDownloadTimeout)
                    }
                },
                { exception -> Timber.e(exception) }
            )
            .autoDispose()
    }

    fun fetchTicket(tickets: List<Ticket>) {
        val counter = AtomicInteger(0)
        // Only the first ticket is rendered, although all of them are published on success; an
        // empty list makes first() throw NoSuchElementException.
        val ticket = tickets.first()
        _ticketDownloadToRetryLiveData.postValue(ticket)

        // The download is also stored in ticketDownloadToRetry here.
        showTicketDownloadInProgress(ticket)

        fetchDisposable?.dispose()
        // The callbacks read the relay property when they fire, so after this swap any callback
        // delivers into the new relay.
        relay = BehaviorRelay.create()

        // The cast assumes every ticket passed here carries RenteroTicketData and throws
        // ClassCastException otherwise.
        externalTicketRendererApi.fetchTicketFragment(
            (ticket.data as RenteroTicketData).rendererOptions,
        ) {
            relay.accept(it)
        }

        setTicketFetchingTimer()

        // A Failed status reaches the subscriber only after 10 seconds, so each fresh fetch starts
        // 10 s after a failure; Loading and Success pass straight through. Because this uses
        // flatMap, later statuses can arrive before a delayed Failed.
        fetchDisposable = relay.flatMap {
            if (it is TicketRendererStatus.Failed) {
                Observable.just(it).delay(
                    10,
                    TimeUnit.SECONDS,
                    computationScheduler
                )
            } else {
                Observable.just(it)
            }
        }
            .doOnDispose { externalTicketRendererApi.removeListener() }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    if (it is TicketRendererStatus.Loading) {
                        Timber.d("DownloadTicket: Loading")
                    } else if (it is TicketRendererStatus.Failed) {
                        // The counter is local to this fetchTicket call. Failures 1 to 99 each
                        // start a new fetch and failure 100 does not, so one call makes at most
                        // 100 fetch attempts in all.
                        counter.incrementAndGet()
                        Timber.d("DownloadTicket: Failed #%d", counter.get())
                        // The current listener is removed before each new fetch registers a
                        // callback.
                        externalTicketRendererApi.removeListener()
                        // Retry the fetch at most 100 times
                        if (counter.get() < 100) {
                            externalTicketRendererApi.fetchTicketFragment(
                                (ticket.data as RenteroTicketData).rendererOptions
                            ) { status -> relay.accept(status) }
                        }
                    } else if (it is TicketRendererStatus.Success) {
                        Timber.d("DownloadTicket: Success")
                        // The notification list, the success state and the cleared download retry
                        // are posted in that order; the success state also stops the timer from
                        // posting its slow-download and timeout states.
                        _showNotificationLiveData.postValue(tickets)
                        _viewStateLiveData.postValue(ViewState.TicketDownloadSuccess(tickets))
                        markTicketDownloadAsComplete()
                    }
                },
                {
                    // The listener is removed when the stream ends with an error and also when it
                    // completes.
                    Timber.e(it)
                    externalTicketRendererApi.removeListener()
                },
                {
                    externalTicketRendererApi.removeListener()
                }
            ).also { it.autoDispose() }
    }

    /**
     * Returns the screen to Reset and unblocks input.
     */
    fun onDismiss() {
        _viewStateLiveData.postValue(ViewState.Reset)
        _blockInputLiveData.postValue(false)
        // This uses setValue instead of postValue, so onDismiss must be called on the main thread.
        _showNotificationLiveData.value = emptyList()
    }

    fun clearSubscriptions() {
        // Calls onCleared directly, so the screen can start the base class cleanup without waiting
        // for the ViewModel to be cleared.
        onCleared()
    }


    sealed class DialogState {
        object Show : DialogState()
        object Hide : DialogState()
    }

    sealed class ViewState {
        object BookingInProgress : ViewState()
        /**
         * The retry button appears only for a connection issue while a booking request is stored.
         */
        data class BookingFailure(val throwable: Throwable, val showRetryButton: Boolean) : ViewState()
        /**
         * showTicket is false when any ticket in the list is a subscription.
         */
        data class BookingSuccess(val tickets: List<Ticket>, val showTicket: Boolean) : ViewState()
        object NotificationClicked : ViewState()
        object TicketDownloadInProgress : ViewState()
        object TicketDownloadTakesLonger : ViewState()
        object TicketDownloadTimeout : ViewState()
        class TicketDownloadFailure protected constructor() : ViewState() {
            val throwable: Throwable? = null
            val showRetryButton = false

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TicketDownloadFailure) return false
                if (throwable != other.throwable) return false
                return showRetryButton == other.showRetryButton
            }

            override fun hashCode(): Int = throwable!!.hashCode() * 31 + if (showRetryButton) 1 else 0

            override fun toString(): String =
                "TicketDownloadFailure(throwable=$throwable, showRetryButton=$showRetryButton)"
        }
        data class TicketDownloadSuccess(val tickets: List<Ticket>) : ViewState()
        object Reset : ViewState()
    }

    /**
     * This is what bookingRequestToRetryLiveData posts back when retry is pressed, so the observer
     * can start the booking again with the same state map and payment option.
     */
    data class BookingRequestToRetry(val vmState: Map<String, Any?>, val paymentOption: PaymentOption)
}
