/*
 * Holds the subscriptions screen state in liveData: send turns retry and resume events into loads
 * through the load use case, and item clicks into a LaunchDetails state. A load sets Loading, then
 * Empty, Success or Failure from the result, and the state starts as Empty before any load.
 * Tracking runs separately and does not touch the state.
 */
package com.meltarel.subscriptions.screens

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.meltarel.subscriptions.model.SubscriptionItem
import com.meltarel.subscriptions.tracking.SubscriptionTrackingOrigin
import com.meltarel.subscriptions.tracking.TrackSubscriptionUseCase
import com.meltarel.subscriptions.usecases.LoadSubscriptionsUseCase
import com.cynenix.tools.LiveDataViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionsViewModel @Inject constructor(
    application: Application,
    private val loadSubscriptionsUseCase: LoadSubscriptionsUseCase,
    private val trackSubscriptionUseCase: TrackSubscriptionUseCase,
) : LiveDataViewModel<SubscriptionsViewState, SubscriptionsViewEvent>(application) {

    /**
     * Empty is set at construction, so observers see a value before the first ViewResumed event
     * starts a load.
     */
    init {
        viewModelScope.launch {
            liveData.value = SubscriptionsViewState.Empty
        }
    }

    private fun loadSubscriptions() {
        viewModelScope.launch {
            // Loading is published before the use case runs, and its result then replaces it in
            // the same coroutine.
            liveData.value = SubscriptionsViewState.Loading
            liveData.value = loadSubscriptionsUseCase.run(Unit).toViewState()
        }
    }

    private fun Result<List<SubscriptionItem>>.toViewState(): SubscriptionsViewState {
        // A failure keeps its exception, while a success with a null or empty list (zero
        // subscriptions, for example) maps to Empty rather than to Success with an empty list.
        val viewState = if (isFailure) {
            SubscriptionsViewState.Failure(exceptionOrNull())
        } else {
            val subscriptions: List<SubscriptionItem>? = getOrNull()
            if (subscriptions.isNullOrEmpty()) {
                SubscriptionsViewState.Empty
            } else {
                SubscriptionsViewState.Success(subscriptions)
            }
        }

        return viewState
    }

    fun trackSubscriptions(subscriptions: List<SubscriptionItem>) {
        viewModelScope.launch {
            // Every call reports the list with the BookingsTab origin.
            trackSubscriptionUseCase.trackSubscriptions(
                subscriptions,
                SubscriptionTrackingOrigin.BookingsTab
            )
        }
    }

    override fun send(event: SubscriptionsViewEvent) {
        when (event) {
            is SubscriptionsViewEvent.SubscriptionItemClicked ->
                liveData.value = SubscriptionsViewState.LaunchDetails(event.subscriptionItem)
            SubscriptionsViewEvent.DialogRetryClicked, SubscriptionsViewEvent.ViewResumed -> loadSubscriptions()
            else -> Unit
        }
    }
}
