/*
 * Closed set of subscriptions screen states, from loading through results to opening one item's
 * details.
 */
package com.meltarel.subscriptions.screens

import com.meltarel.subscriptions.model.SubscriptionItem

sealed class SubscriptionsViewState {

    object Loading : SubscriptionsViewState()

    object Empty : SubscriptionsViewState()

    data class Success(val list: List<SubscriptionItem>) : SubscriptionsViewState()

    /**
     * The cause is private, so observers cannot read it.
     */
    data class Failure(private val t: Throwable?) : SubscriptionsViewState()

    data class LaunchDetails(val item: SubscriptionItem) : SubscriptionsViewState()
}
