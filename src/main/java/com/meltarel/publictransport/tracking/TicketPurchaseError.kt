/*
 * A failed purchase: the purchase data plus an error code.
 */
package com.meltarel.publictransport.tracking

import unnamed.Product

class TicketPurchaseError(
    val errorCode: String,
    paymentMethod: String,
    productList: List<Product>
) : TicketPurchase(paymentMethod, productList)
