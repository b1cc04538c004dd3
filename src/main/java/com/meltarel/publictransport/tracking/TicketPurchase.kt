/*
 * Describes a ticket purchase by payment method and products for tracking.
 */
package com.meltarel.publictransport.tracking

import unnamed.Product

open class TicketPurchase(
    val paymentMethod: String,
    val productList: List<Product>
)
