/*
 * Drives a safety-instruction screen shown before a scooter rental and then starts the rental.
 * Setting providerId loads that provider's hard-coded instruction list and reads a stored flag
 * that decides between walking through every instruction from the first and showing one random
 * instruction already marked as last. clickedNext steps through the list, and clickedStartRental
 * books the vehicle, stores the seen flag and caches the booking on success. Results reach the UI
 * through three LiveData streams, and providerId must be set before clickedNext runs.
 */
package com.cynenix.scootersharing.screen.safety

import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.msp.book.BookService
import com.cynenix.msp.book.active.ActiveBookingList
import com.cynenix.msp.book.cache.BookCache
import com.cynenix.msp.utils.handleUnexpectedError
import com.cynenix.msp.utils.retryUpToThreeTimesOnConnectionProblems
import com.cynenix.scootersharing.HardCodedSafetyInstructions
import com.cynenix.scootersharing.booking.ScooterSharingActiveBooking
import com.cynenix.scootersharing.io.interactor.BookingInteractor
import com.cynenix.scootersharing.io.model.SafetyInstruction
import com.cynenix.scootersharing.io.model.response.BookingResponse
import com.cynenix.scootersharing.screen.BookingUiModel
import com.cynenix.scootersharing.screen.PrerequisiteInfo
import com.cynenix.scootersharing.screen.createStateFromResponse
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.random.Random
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

@HiltViewModel
class SafetyInstructionViewModel @Inject constructor(
    @KeyValueStoreApplication private val keyValueStore: KeyValueStore,
    private val bookingInteractor: BookingInteractor,
    private val cache: BookCache,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
    private val bookService: BookService,
    private val application: Application
) : DisposableViewModel() {

    /**
     * Assigned only by the providerId setter, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var safetyInstructions: List<SafetyInstruction>

    private val _safetyInstruction = MutableLiveData<SafetyInstruction>()
    private val _lastInstruction = MutableLiveData<Boolean>()
    private val _booking = MutableLiveData<Resource<BookingResponse>>()

    val safetyInstruction: LiveData<SafetyInstruction> = _safetyInstruction
    val lastInstruction: LiveData<Boolean> = _lastInstruction
    val booking: LiveData<Resource<BookingResponse>> = _booking


    var providerId: String = ""
        set(value) {
            // The list is assigned before the field and initProviderId because initProviderId
            // reads both. A provider with no configured list throws and leaves the old state
            // untouched.
            safetyInstructions = HardCodedSafetyInstructions.safetyInstructions[value]
                ?: throw IllegalArgumentException("Can't set providerId for which we don't have a configured safety instrucitons!")
            field = value
            initProviderId()
        }

    /**
     * flattenAsObservable emits each element of bookings separately, and each one overwrites
     * _booking. The last element therefore wins. It becomes a success holding null when its list
     * is empty or its first booking is not a scooter-sharing booking.
     */
    fun getExistingBooking() {
        autoDispose(
            bookService.getBookings()
                .observeOn(mainScheduler).subscribeOn(ioScheduler)
                .map { it.bookings }
                .flattenAsObservable { it }
                .subscribe({
                    with(it.data as ActiveBookingList) {
                        _booking.value = Resource.success(getBookings().firstOrNull()
                            .let { (it as? ScooterSharingActiveBooking)?.bookingResponse })
                    }
                },
                    { Timber.e(it) })
        )
    }

    private fun initProviderId() {

        // Without any instructions the user can go straight to the rental
        if (safetyInstructions.isEmpty()) {
            _lastInstruction.value = true
            return
        }

        // A missing flag counts as not seen. For example, with three instructions a new user gets
        // the first one with last=false, and a returning user gets a random one with last=true.
        // With a single instruction, last is true either way.
        autoDispose(
            keyValueStore.getBoolean(getKey(providerId))
                .toSingle(false)
                .observeOn(mainScheduler)
                .subscribe { hasUserSeenInstruction ->
                    _safetyInstruction.value =
                        if (hasUserSeenInstruction) safetyInstructions[Random.nextInt(safetyInstructions.size)]
                        else safetyInstructions.first()
                    _lastInstruction.value =
                        hasUserSeenInstruction || safetyInstructions.size <= 1
                })
    }

    fun clickedNext() {
        // Before any instruction is shown, the value is null and indexOf returns -1. That case is
        // handled by restarting at the first instruction.
        val currentIndex = safetyInstructions.indexOf(_safetyInstruction.value)

        if (currentIndex < 0) {
            _safetyInstruction.value = safetyInstructions.first()
            _lastInstruction.value = safetyInstructions.size <= 1
            return
        }

        val nextIndex = currentIndex + 1

        // Past the end, the current instruction stays and only the last flag is set. With size 3
        // and current index 1, nextIndex 2 shows the third instruction and sets last to true.
        if (nextIndex >= safetyInstructions.size) {
            _lastInstruction.value = true
        } else {
            _safetyInstruction.value = safetyInstructions[nextIndex]
            _lastInstruction.value = safetyInstructions.size - 1 == nextIndex
        }
    }


    fun clickedStartRental(prerequisiteInfo: PrerequisiteInfo) {

        // Ignores repeated taps while a rental request is still loading.
        if (_booking.value?.status == Resource.Status.LOADING) return
        _booking.value = Resource.loading(null)

        viewModelScope.launch {
            // The interactor result passes through the retry and error-handling wrappers and is
            // then turned into a BookingUiModel by createStateFromResponse.
            val itemBooked = with(retryUpToThreeTimesOnConnectionProblems {

                handleUnexpectedError(
                    bookingInteractor.startRental(
                        providerId,
                        prerequisiteInfo.detailVehicleModel, prerequisiteInfo.paymentProfileId
                    ),
                    application)
            }) {
                createStateFromResponse()
            }

            when (itemBooked) {
                is BookingUiModel.Error -> {
                    _booking.value = Resource.error(itemBooked.throwable)
                }
                is BookingUiModel.Success<*> -> {
                    // blockingAwait holds the coroutine until the flag is stored. The next visit
                    // for this provider then shows a random instruction.
                    keyValueStore.put(getKey(providerId), true).blockingAwait()
                    (itemBooked.response as BookingResponse).also {
                        // The cache write runs on the io scheduler without being registered with
                        // autoDispose.
                        cache.cache(providerId, ScooterSharingActiveBooking(it)).subscribeOn(Schedulers.io()).subscribe()
                        _booking.value = Resource.success(it)
                    }

                }
            }
        }

    }

    companion object {
        /**
         * The key includes the provider id, so each provider's seen state is stored separately.
         */
        fun getKey(providerId: String) = "${providerId}UserHasSeenSafetyInstruction"
    }
}
