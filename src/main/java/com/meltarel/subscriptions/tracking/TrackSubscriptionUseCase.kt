/*
 * Contract for reporting a viewed subscription list and a viewed single subscription as tracking
 * events.
 */
package com.meltarel.subscriptions.tracking

import com.meltarel.subscriptions.model.SubscriptionItem

interface TrackSubscriptionUseCase {

    fun trackSubscriptions(subscriptions: List<SubscriptionItem>, origin: SubscriptionTrackingOrigin)

    fun trackSubscriptionDetails(subscriptionItem: SubscriptionItem?)

}
