/*
 * Supplies payment verification with a fixed provider id and a CONTINUE_BOOKING callback URL whose
 * scheme joins the version prefix, underscores dotted, and name.
 */
package com.meltarel.ticketing.booking

import com.cynenix.network.Version
import com.cynenix.pay.screens.verification.PaymentVerification
import javax.inject.Inject

class TicketBookingVerification @Inject constructor(private val version: Version) : PaymentVerification {
    override val providerId: String = "publictransport_provider_id"

    override fun callbackUrl(): String =
        "${version.prefix.replace("_", ".")}${version.name}://CONTINUE_BOOKING"

}
