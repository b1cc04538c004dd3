package com.meltarel.ticketing.model

import com.cynenix.msp.book.model.TrackingProperties
import unnamed.Product

/**
 * Tracking data from the server wins when present; otherwise a reduced Product is built from the
 * list item, leaving price, partner and vehicle fields at their defaults.
 */
internal fun Ticket.toProduct(index: Int): Product {
	val trackingProperties = data.trackingProperties
	return if (trackingProperties != null) {
		Product(
			authority = trackingProperties.authority,
			currency = trackingProperties.currency,
			isSubscription = trackingProperties.isSubscription,
			sortingIndex = index.toLong(),
			modality = trackingProperties.modality,
			partner = trackingProperties.partner,
			priceEUR = trackingProperties.priceEUR,
			priceOriginal = trackingProperties.priceOriginal,
			ticketType = trackingProperties.productName,
			sku = trackingProperties.sku,
			validFrom = trackingProperties.validFrom,
			validTo = trackingProperties.validTo,
			vehicleId = trackingProperties.vehicleId,
			vehicleType = trackingProperties.vehicleType
		)
	} else {
		Product(
			authority = authority,
			isSubscription = isSubscription(),
			ticketType = data.ticketListItem.ticketType,
			validFrom = data.ticketListItem.validFrom.toInstant().toEpochMilli(),
			validTo = data.ticketListItem.validUntil?.toInstant()?.toEpochMilli(),
		)
	}
}

/**
 * Any non-null subscriptionId, including an empty string, counts as a subscription.
 */
internal fun Ticket.isSubscription(): Boolean {
	return data.meta.subscriptionId != null
}

/**
 * Uses the server-supplied properties unchanged when present, else builds them from the list item.
 */
internal fun Ticket.toTrackingProperties(): TrackingProperties {
	return data.trackingProperties
		?: TrackingProperties(
			authority = authority,
			isSubscription = isSubscription(),
			productName = data.ticketListItem.ticketType,
			validFrom = data.ticketListItem.validFrom.toInstant().toEpochMilli(),
			validTo = data.ticketListItem.validUntil?.toInstant()?.toEpochMilli()
		)

}
