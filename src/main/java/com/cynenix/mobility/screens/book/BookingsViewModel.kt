/*
 * Backs a bookings screen: from init it follows login status, loads active bookings, reads a
 * feature flag and fetches a ticketing authority, each running on its own. Bookings arrive as an
 * Rx stream from the booking SDK that may emit cached results before server results. Each emission
 * is split into items and errors and published as a Resource on LiveData. Logout, the flag and the
 * authority run as coroutines in viewModelScope. The authority must be loaded before the
 * vending-machine purchase flow starts, whether from a click or a ticket-shop deeplink.
 */
package com.cynenix.mobility.screens.book

import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.SchedulerIo
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.publictransport.model.api.TicketingData
import com.meltarel.publictransport.model.api.TicketingPayload
import com.meltarel.publictransport.model.api.Vm
import com.meltarel.publictransport.model.ticketing.VmStateProps
import com.meltarel.publictransport.model.ticketing.toVmState
import com.meltarel.ticketing.MultiModalBookable
import com.meltarel.ticketing.usecase.IzanamiTicketingUseCase
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.deeplink.tenantGenericPath
import com.cynenix.mobility.screens.book.adapter.ActiveBookingsAdapterItem
import com.cynenix.mobility.tracking.BookingTrigger
import com.cynenix.mobility.tracking.TrackBookingListUseCase
import com.cynenix.msp.book.BookItemOrErrorResponse
import com.cynenix.msp.book.BookSdk
import com.cynenix.msp.book.model.BookItemOrError
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.network.Version
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.user.LoginManager
import com.cynenix.user.UserSdk
import dagger.Lazy
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeSet
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BookingsViewModel @Inject constructor(
    private val userSdk: UserSdk,
    private val bookSdk: Lazy<BookSdk>,
    private val loginManager: LoginManager,
    private val featureFlagsService: FeatureFlagsService,
    private val genericPublictransportMspSdk: MultiModalBookable,
    private val trackBookingsListUseCase: TrackBookingListUseCase,
    private val version: Version,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
    private val izanamiTicketingUseCase: IzanamiTicketingUseCase,
) : DisposableViewModel() {

    /**
     * Holds only the login-status subscription; booking loads go through autoDispose instead.
     */
    private val compositeDisposable = CompositeDisposable()

    private val _bookings: MutableLiveData<Resource<List<ActiveBookingsAdapterItem>>> =
        MutableLiveData()
    private val _isUserLoggedIn = MutableLiveData<Boolean>()
    private val _isKlimaTicketActive = MutableLiveData<Boolean>()
    /**
     * Set only once the coroutine in initTicketingAuthority finishes. onKlimaTicketClicked called
     * before that throws UninitializedPropertyAccessException, so callers should wait for
     * isAuthorityAvailable to be true; a ticket-shop deeplink handled before that is ignored.
     */
    private lateinit var ticketingAuthority: String
    private val _isAuthorityAvailable = MutableLiveData<Boolean>()

    internal val bookings: LiveData<Resource<List<ActiveBookingsAdapterItem>>> = _bookings
    internal val isUserLoggedIn: LiveData<Boolean> = _isUserLoggedIn
    internal val isKlimaTicketActive: LiveData<Boolean> = _isKlimaTicketActive
    internal val isAuthorityAvailable: LiveData<Boolean> = _isAuthorityAvailable

    /**
     * loadActiveBookings does nothing here if no user is logged in, and nothing in this class
     * reloads on a later login, so a reload needs an explicit refresh.
     */
    init {
        observeLoginStatus()
        loadActiveBookings()
        refreshKlimaTicket()
        initTicketingAuthority()
    }

    /**
     * A whitespace-only authority trims to empty, so isAuthorityAvailable is false even though
     * ticketingAuthority is set.
     */
    private fun initTicketingAuthority() {
        viewModelScope.launch {
            ticketingAuthority = izanamiTicketingUseCase.getAuthority()
            _isAuthorityAvailable.value = ticketingAuthority
                .trim().isNotEmpty()
        }
    }

    /**
     * A failing userSdk.logout is only logged; the flag is still set to false afterwards.
     */
    fun logout() {
        viewModelScope.launch {
            try {
                userSdk.logout()
            } catch (e: Exception) {
                Timber.e(e)
            }

            _isUserLoggedIn.value = false
        }
    }

    /**
     * The LOADING guard also covers a cached emission, which keeps the status LOADING, so refresh
     * calls are dropped until the server answer replaces it. When logged out, the previous value
     * stays untouched.
     */
    private fun loadActiveBookings(bookingTrigger: BookingTrigger? = null) {
        if (_bookings.value?.status == Resource.Status.LOADING) {
            return
        }
        if (!loginManager.isLoggedIn()) {
            return
        }
        _bookings.value = Resource.loading()
        // onErrorReturn turns a stream failure into a FromServer response holding one error, so it
        // reaches the status logic below rather than the error callback.
        autoDispose(
            bookSdk.get()
                .bookings
                .doOnError(Timber::e)
                .onErrorReturn { error: Throwable ->
                    BookItemOrErrorResponse.FromServer(listOf(BookItemOrError.create(error)))
                }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe({ response ->
                    val (items, errors) = response.bookings
                        .partition { it is BookItemOrError.BookItem }
                        .run {
                            // Only BookItem entries become adapter items; the casts hold because
                            // partition split on that type.
                            val bookItems = first.map { it as BookItemOrError.BookItem }.map {
                                ActiveBookingsAdapterItem(
                                    it.item,
                                )
                            }
                            // Null when there are no errors, so a response without errors yields
                            // null rather than an empty list.
                            val error = second.map { it as BookItemOrError.Error }.takeIf {
                                it.isNotEmpty()
                            }
                            Pair(
                                bookItems,
                                error?.map { it.error },
                            )
                        }
                    // Cached results keep the loading state until the server answers
                    val status = when {
                        // ERROR only when there are errors and no items: e.g. 0 items and 1 error
                        // gives ERROR, while 2 items and 1 error gives SUCCESS, or LOADING if from
                        // cache, with that error still attached.
                        errors.isNullOrEmpty().not() &&
                            items.isEmpty() -> Resource.Status.ERROR

                        response is BookItemOrErrorResponse.FromCache -> Resource.Status.LOADING
                        else -> Resource.Status.SUCCESS
                    }

                    // TreeSet orders items by their natural ordering and drops those that compare
                    // equal; of several errors only the first is exposed.
                    _bookings.value = Resource(
                        status = status,
                        data = TreeSet(items).toList(),
                        error = errors?.first(),
                    )
                    // Tracking runs after _bookings is set, so trackBookingList reads the list
                    // just shown, and only for server responses and refreshes given a trigger.
                    if (response is BookItemOrErrorResponse.FromServer && bookingTrigger != null) {
                        trackBookingList(bookingTrigger)
                    }
                }, {
                    _bookings.value = Resource.error(it)
                    Timber.e(it)
                })
        )
    }

    /**
     * If no data is loaded yet, null is passed as the displayed list.
     */
    private fun trackBookingList(bookingTrigger: BookingTrigger) {
        val displayedBookings = bookings.value?.data?.map {
            it.activeBookItem
        }
        trackBookingsListUseCase.trackBookingList(displayedBookings, bookingTrigger)
    }

    /**
     * A null trigger loads without tracking.
     */
    internal fun refresh(bookingTrigger: BookingTrigger?) = loadActiveBookings(bookingTrigger)

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * startWith emits the current login state at once, before any change from loginState; a stream
     * error falls back to false.
     */
    private fun observeLoginStatus() {
        compositeDisposable.add(loginManager.loginState
            .asObservable()
            .map { it is LoginManager.LoginState.LoggedIn }
            .startWith(loginManager.isLoggedIn())
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                _isUserLoggedIn.value = it
            }, {
                _isUserLoggedIn.value = false
                Timber.e(it)
            }))
    }

    /**
     * postValue is used to publish the flag; the false argument is passed along with the key to
     * isActive.
     */
    private fun refreshKlimaTicket() = viewModelScope.launch {
        val isKlimaTicketActive =
            featureFlagsService.isActive(BOOKINGS_KLIMA_TICKET, false)
        _isKlimaTicketActive.postValue(isKlimaTicketActive)
    }

    /**
     * Builds a direct-purchase vending-machine payload in which the authority serves as Vm id and
     * authority, and productId is the source in both state and call to action.
     */
    fun onKlimaTicketClicked(fragmentNavigation: FragmentNavigation) {
        val productId = "directPurchase"
        val vmData = Vm(
            id = ticketingAuthority,
            state = VmStateProps(
                source = productId,
                authority = ticketingAuthority,
            ).toVmState(),
        )
        val data = TicketingData.VmData(
            "vending-machine",
            cta = TicketingData.VmData.Cta(
                authority = ticketingAuthority,
                vm = vmData,
                source = productId,
            ),
        )

        genericPublictransportMspSdk.startBooking(
            TicketingPayload(data, 1),
            fragmentNavigation = fragmentNavigation,
        )
    }

    /**
     * Both conditions must hold: the tenant path of the URI, resolved with the app id, equals the
     * ticket-shop path, and the authority is already available; otherwise the link is ignored.
     */
    fun handleTicketDeeplinkUri(
        uri: Uri,
        fragmentNavigation: FragmentNavigation,
    ) {
        if (uri.tenantGenericPath(version.appId) == TICKET_SHOP_PATH &&
            _isAuthorityAvailable.value == true
        ) {
            onKlimaTicketClicked(fragmentNavigation)
        }
    }

    companion object {

        /**
         * Feature-flag key read by refreshKlimaTicket to set isKlimaTicketActive.
         */
        private const val BOOKINGS_KLIMA_TICKET = "bookings/klimaTicket"
        private const val TICKET_SHOP_PATH = "/tab/ticket-shop"
    }
}
