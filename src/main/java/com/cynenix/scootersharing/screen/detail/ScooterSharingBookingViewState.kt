/*
 * Immutable state for the booking detail screen: vehicle, configuration and primary action stay
 * null until known, alongside a progress flag and a Resource status.
 */
package com.cynenix.scootersharing.screen.detail

import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.pay.PaymentOption
import com.cynenix.scootersharing.screen.detail.model.PrimaryAction
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.tools.Resource

public data class ScooterSharingBookingViewState constructor(
    val detailVehicleModel: DetailVehicleModel?,
    val config: MspConfiguration?,
    val primaryAction: PrimaryAction?,
    val showProgress: Boolean,
    private val paymentProfileOptions: List<PaymentOption.PaymentProfileOption>?,
    val resource: Resource<Unit>
)
