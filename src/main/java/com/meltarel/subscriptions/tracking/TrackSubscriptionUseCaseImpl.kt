/*
 * Turns subscription screens into tracking events sent through the shared EventTracking object.
 * Both methods convert items with toProduct, and the list method also records the origin label and
 * item count.
 */
package com.meltarel.subscriptions.tracking

import com.meltarel.subscriptions.model.SubscriptionItem
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import javax.inject.Inject
import unnamed.SubscriptionEditViewProperties
import unnamed.SubscriptionsViewProperties

class TrackSubscriptionUseCaseImpl @Inject constructor() : TrackSubscriptionUseCase {

    override fun trackSubscriptions(subscriptions: List<SubscriptionItem>, origin: SubscriptionTrackingOrigin) {
        // The origin's runtime class simple name is the label, so BookingsTab is reported as
        // "BookingsTab" and renaming that class changes the reported value.
        val originTrackingLabel = origin::class.java.simpleName
        EventTracking.trackEvent(
            Event(
                SubscriptionsViewProperties(
                    origin = originTrackingLabel,
                    productCount = subscriptions.size.toLong(),
                    productList = subscriptions.mapIndexed { index, item -> item.toProduct(index) }
                )
            )
        )
    }

    override fun trackSubscriptionDetails(subscriptionItem: SubscriptionItem?) {
        EventTracking.trackEvent(
            Event(
                SubscriptionEditViewProperties(
                    productList = subscriptionItem?.toProduct(0)?.let { listOf(it) }
                )
            )
        )
    }

}
