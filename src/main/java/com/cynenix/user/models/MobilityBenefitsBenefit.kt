package com.cynenix.user.models

/**
 * A mobility benefit of the user, told apart in JSON by its "type": an allowance or a discount.
 */
sealed class MobilityBenefitsBenefit {
    abstract val id: String
    abstract val name: String
    abstract val description: String?
    abstract val msps: List<MobilityBenefitsMsp>
    abstract val expiration: String
}
