/*
 * Hands the subscription shown on the details screen to TrackSubscriptionUseCase.
 */
package com.meltarel.subscriptions.screens.details

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.meltarel.subscriptions.model.SubscriptionItem
import com.meltarel.subscriptions.tracking.TrackSubscriptionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionDetailsViewModel @Inject constructor(
    application: Application,
    private val trackSubscriptionUseCase: TrackSubscriptionUseCase
) : AndroidViewModel(application) {

    /**
     * Starts in viewModelScope, so the call is cancelled when the view model is cleared; a null
     * item is passed on unchanged.
     */
    fun trackSubscription(subscription: SubscriptionItem?) {
        viewModelScope.launch {
            trackSubscriptionUseCase.trackSubscriptionDetails(subscription)
        }
    }
}
