/*
 * Closed hierarchy of prerequisite outcomes, each carrying a non-null vehicle model and
 * configuration. The nested sealed Passed groups the two success cases. Callers can test for
 * Passed first, then branch on deeplink versus deep integration. The other three subclasses name a
 * step the user still has to take.
 */
package com.cynenix.scootersharing.screen.detail.domain

import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.pay.PaymentOption
import com.cynenix.sharingmsp.model.DetailVehicleModel

public sealed class PrerequisitesState {

    public abstract val detailVehicleModel: DetailVehicleModel
    public abstract val config: MspConfiguration

    /**
     * Abstract and without its own fields, so each subclass must supply the vehicle model and
     * configuration itself.
     */
    public sealed class Passed : PrerequisitesState()

    public data class AddPaymentMethod(
        override val detailVehicleModel: DetailVehicleModel,
        override val config: MspConfiguration
    ) : PrerequisitesState()

    public data class FinishRegistration(
        override val detailVehicleModel: DetailVehicleModel,
        override val config: MspConfiguration
    ) : PrerequisitesState()

    public data class SignInOrRegister(
        override val detailVehicleModel: DetailVehicleModel,
        override val config: MspConfiguration
    ) : PrerequisitesState()

    public data class PassedForDeeplinkIntegration(
        override val detailVehicleModel: DetailVehicleModel,
        override val config: MspConfiguration,
        val appName: String
    ) : Passed()

    public data class PassedForDeepIntegration(
        override val detailVehicleModel: DetailVehicleModel,
        override val config: MspConfiguration,
        val paymentOptions: List<PaymentOption.PaymentProfileOption>?
    ) : Passed()
}
