/*
 * Inputs the subscriptions screen sends its view model: a resume, a retry from the error dialog,
 * or a tapped item.
 */
package com.meltarel.subscriptions.screens

import com.meltarel.subscriptions.model.SubscriptionItem

sealed class SubscriptionsViewEvent {
    object ViewResumed : SubscriptionsViewEvent()
    object DialogRetryClicked : SubscriptionsViewEvent()
    data class SubscriptionItemClicked(val subscriptionItem: SubscriptionItem) : SubscriptionsViewEvent()
}
