/*
 * Drives a direct-purchase screen: on creation it reads the cached preferred transit authority,
 * then fetches the ticketing-enabled authorities and reconciles the two, publishing the outcome
 * through three LiveData streams. Every Rx chain here does its work on the IO scheduler and
 * handles results on the main scheduler, so the subscriber callbacks write LiveData with setValue
 * on the main thread. The preferred choice is held only in _preferredTransitAuthority, which
 * currentPreferredTransitAuthority reads back during reconciliation. Any authority picked
 * automatically is written back to the cache.
 */
package com.meltarel.ticketing.screens.transitauthority

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.publictransport.model.transitauthority.TransitAuthority
import com.meltarel.ticketing.MultiModalBookable
import com.meltarel.ticketing.TicketingSdk
import com.meltarel.ticketing.cache.TransitAuthorityCache
import com.meltarel.ticketing.screens.transitauthority.DirectPurchaseViewModel.PreferredTransitAuthorityState.NotSelected
import com.meltarel.ticketing.screens.transitauthority.DirectPurchaseViewModel.PreferredTransitAuthorityState.Selected
import com.meltarel.ticketing.screens.transitauthority.DirectPurchaseViewModel.TransitAuthorityResponseState.Error
import com.meltarel.ticketing.screens.transitauthority.DirectPurchaseViewModel.TransitAuthorityResponseState.Loading
import com.meltarel.ticketing.screens.transitauthority.DirectPurchaseViewModel.TransitAuthorityResponseState.TransitAuthorityList
import com.cynenix.tools.DisposableViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Scheduler

import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class DirectPurchaseViewModel @Inject constructor(
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
    private val ticketingSdk: TicketingSdk,
    private val transitAuthorityCache: TransitAuthorityCache,
    private val genericPublictransportMspSdk: MultiModalBookable
) : DisposableViewModel() {

    /**
     * Progress of the cache read and list fetch: Loading while either runs, then
     * TransitAuthorityList or Error.
     */
    private val _transitAuthorityState = MutableLiveData<TransitAuthorityResponseState>()
    val transitAuthorityState: LiveData<TransitAuthorityResponseState> = _transitAuthorityState

    /**
     * Starts as NotSelected, so the value is never null and currentPreferredTransitAuthority
     * returns null until a Selected is set.
     */
    private val _preferredTransitAuthority =
        MutableLiveData<PreferredTransitAuthorityState>(PreferredTransitAuthorityState.NotSelected)
    val preferredTransitAuthority: LiveData<PreferredTransitAuthorityState> =
        _preferredTransitAuthority

    /**
     * False until a preferred authority comes from the cache or is picked from the fetched list.
     */
    private val _directPurchaseEnabled = MutableLiveData(false)
    val directPurchaseEnabled: MutableLiveData<Boolean> = _directPurchaseEnabled

    init {
        setUpTransitAuthority()
    }

    /**
     * A cache hit selects that authority and enables purchase before the list loads, while any
     * error from the chain, including toSingle finding nothing, takes the disabling path. Either
     * way loadTransitAuthorities runs once, after the cache result, so the list is reconciled
     * against the cached choice.
     */
    private fun setUpTransitAuthority() {
        _transitAuthorityState.value = Loading

        return transitAuthorityCache
            .getPreferredTransitAuthority()
            .toSingle()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    _preferredTransitAuthority.value = Selected(it)
                    _directPurchaseEnabled.value = true
                    loadTransitAuthorities()
                },
                {
                    disableDirectPurchaseAndLoadTransitAuthorities(it)
                }
            )
            .autoDispose()
    }

    /**
     * Publishes Error with the current selection, which is null at start because the state is
     * still NotSelected. The reload then replaces it with Loading, so observers see the failure
     * only briefly.
     */
    private fun disableDirectPurchaseAndLoadTransitAuthorities(it: Throwable) {
        _directPurchaseEnabled.value = false
        _transitAuthorityState.value = Error(it, currentPreferredTransitAuthority())
        Timber.e(it)
        loadTransitAuthorities()
    }

    /**
     * Only authorities with ticketingEnabled count, so a response of three where just one has it
     * set is handled as a single-item list.
     */
    private fun loadTransitAuthorities() {
        _transitAuthorityState.value = Loading

        ticketingSdk.getTransitAuthorities()
            .map { transitAuthorityList ->
                transitAuthorityList.filter { it.ticketingEnabled }
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { transitAuthorityList ->
                    if (transitAuthorityList.size == 1) {
                        // A single usable authority is chosen and persisted whatever the earlier
                        // preference was. This branch sets no list state.
                        val firstPricinda = transitAuthorityList.first()
                        _preferredTransitAuthority.value = Selected(firstPricinda)
                        savePreferredTransitAuthority(firstPricinda)
                        _directPurchaseEnabled.value = true
                    } else {
                        when {
                            currentPreferredTransitAuthority() != null -> {
                                // A saved choice whose id is absent from a non-empty list, e.g.
                                // preferred C against [A, B], is replaced by A. The early return
                                // then skips the steps below.
                                if (preferredTransitAuthorityNotInList(transitAuthorityList)
                                    && transitAuthorityList.isNotEmpty()
                                ) {
                                    Timber.w("Preferred transit authority no longer exists, default to first")
                                    val firstPricinda = transitAuthorityList.first()
                                    _preferredTransitAuthority.value = Selected(firstPricinda)
                                    savePreferredTransitAuthority(firstPricinda)
                                    _directPurchaseEnabled.value = true
                                    _transitAuthorityState.value =
                                        TransitAuthorityList(transitAuthorityList)
                                    return@subscribe
                                }
                            }
                        }
                        // An empty list disables purchase but keeps any existing selection.
                        if (transitAuthorityList.isEmpty()) { _directPurchaseEnabled.value = false }
                        when {
                            // A still-valid preference is emitted again as a new Selected with the
                            // same authority. With no preference, NotSelected is published and the
                            // enabled flag keeps its earlier value, so [A, B] with no cached
                            // choice stays disabled.
                            currentPreferredTransitAuthority() != null -> {
                                _preferredTransitAuthority.value =
                                    Selected(requireNotNull(currentPreferredTransitAuthority()) {
                                        "preferred transit authority should not be null"
                                    })
                            }
                            else -> _preferredTransitAuthority.value = NotSelected
                        }
                        _transitAuthorityState.value = TransitAuthorityList(transitAuthorityList)
                    }
                },
                {
                    // A failed fetch leaves the selection and enabled flag as they were and
                    // reports Error carrying that selection.
                    _transitAuthorityState.value =
                        Error(it, currentPreferredTransitAuthority())
                }
            )
            .autoDispose()
    }

    /**
     * Matches by id rather than by equality. It must only be called while a Selected value is
     * present, otherwise requireNotNull throws; on an empty list the lambda is never evaluated.
     */
    private fun preferredTransitAuthorityNotInList(transitAuthorities: List<TransitAuthority>): Boolean {
        return transitAuthorities
                .find {
                    it.id == requireNotNull(currentPreferredTransitAuthority()) {
                        "Preferred transit authority should not be null"
                    }.id
                } == null
    }

    /**
     * Writes the choice back on the IO scheduler. Success needs no action, and a failure is
     * reported as Error carrying the current selection.
     */
    private fun savePreferredTransitAuthority(transitAuthority: TransitAuthority) {
        return transitAuthorityCache
            .savePreferredTransitAuthority(transitAuthority)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {},
                {
                    _transitAuthorityState.value = Error(it, currentPreferredTransitAuthority())
                    _directPurchaseEnabled.value = _preferredTransitAuthority.value != null
                }
            )
            .autoDispose()
    }

    /**
     * Null for NotSelected, so callers treat the selection as optional.
     */
    private fun currentPreferredTransitAuthority() =
        (_preferredTransitAuthority.value as? Selected)?.transitAuthority

    sealed class TransitAuthorityResponseState {
        object Loading : TransitAuthorityResponseState()
        data class TransitAuthorityList(
            val transitAuthorities: List<TransitAuthority>
        ) : TransitAuthorityResponseState()

        /**
         * Both fields are nullable, and transitAuthority holds the selection at the time of
         * failure, or null when there is none.
         */
        data class Error(
            val error: Throwable?,
            val transitAuthority: TransitAuthority?
        ) : TransitAuthorityResponseState()
    }

    sealed class PreferredTransitAuthorityState {
        object NotSelected : PreferredTransitAuthorityState()
        data class Selected(val transitAuthority: TransitAuthority) :
            PreferredTransitAuthorityState()
    }
}
