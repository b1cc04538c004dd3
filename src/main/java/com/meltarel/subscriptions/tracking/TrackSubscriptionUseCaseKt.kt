/*
 * Maps a subscription item to a tracking Product, using its tracking properties when present and a
 * minimal fallback built from the title otherwise.
 */
package com.meltarel.subscriptions.tracking

import com.meltarel.subscriptions.model.SubscriptionItem
import unnamed.Product

internal fun SubscriptionItem.toProduct(index: Int): Product {
    // The index becomes listRank, so the item at index 2 of a list is reported with rank 2.
    return trackingProperties
        ?.let {
            Product(
                authority = it.authority,
                priceEUR = it.priceEUR,
                productName = it.productName,
                isSubscription = it.isSubscription,
                validFrom = it.validFrom,
                validTo = it.validTo,
                currency = it.currency,
                listRank = index.toLong(),
                modality = it.modality,
                vehicleId = it.vehicleId,
                vehicleType = it.vehicleType,
                partner = it.partner,
                priceOriginal = it.priceOriginal,
                sku = it.sku
            )
        } ?: run {
            // Without tracking properties only the title is kept as product name and the item is
            // marked as a subscription; listRank and the other omitted fields take Product's
            // defaults, so the index is dropped here.
            Product(
                authority = null,
                isSubscription = true,
                productName = this.title,
                validFrom = null,
                validTo = null
            )
        }
}
