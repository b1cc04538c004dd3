package com.meltarel.ticketing

import com.cynenix.pay.PayRequirement
import com.cynenix.user.UserRequirement
import io.reactivex.Single
import java.util.EnumSet

/**
 * Configuration interface used to represent a distinct ticketing provider configuration.
 *
 */
interface TicketingConfiguration {
    /**
     * Also passed to TicketOptionActivity when a vending machine is launched.
     */
    val providerId: String

    /**
     * Return the icon resource id to use in [com.meltarel.ticketing.model.PublicTransportBookItem][com.meltarel.ticketing.model.PublicTransportBookItem] sub-classes
     */
    val bookIcon: Int

    /**
     * Returns a [java.util.EnumSet] (non-null) [PayRequirement]s
     * for your ticketing implementation.
     */
    val payRequirements: EnumSet<PayRequirement>

    /**
     * Returns a [java.util.EnumSet] (non-null) [UserRequirement]s
     * for your ticketing implementation.
     */
    val userRequirements: EnumSet<UserRequirement>

    /**
     * Stream to return the full url corresponding to the logo of the specified authority
     */
    fun bookIconUrl(transitAuthorityId: String): Single<String>

    /**
     * Nullable; callers must handle null as well as an empty list.
     */
    fun externalTicketRenderTransitAuthorityList(): List<String>?
}
