/*
 * Converts booking items and load triggers into the values sent with the booking list tracking
 * event.
 */
package com.cynenix.mobility.tracking

import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.model.TrackingProperties
import unnamed.Product

/**
 * Missing tracking properties fall back to a default TrackingProperties. listRank is the item's
 * position, so index 2 gives 2.
 */
internal fun ActiveBookItem.toProduct(index: Int): Product = with(getTrackingProperties() ?: TrackingProperties()) {
    Product(
        authority = authority,
        currency = currency,
        isSubscription = isSubscription,
        listRank = index.toLong(),
        modality = modality,
        partner = partner,
        priceEUR = priceEUR,
        priceOriginal = priceOriginal,
        productName = productName,
        sku = sku,
        validFrom = validFrom,
        validTo = validTo,
        vehicleId = vehicleId,
        vehicleType = vehicleType,
    )
}

/**
 * There is no else branch, so a new trigger subtype fails to compile until it is mapped.
 */
internal fun BookingTrigger.toEventTriggerName(): String = when (this) {
    BookingTrigger.PullToRefresh -> "PULL_TO_REFRESH"
    BookingTrigger.ViewLoading -> "LOADING_VIEW"
}
