/*
 * Bundles what a passed prerequisite check yields: the vehicle model, the PIN and the chosen
 * payment profile ID.
 */
package com.cynenix.carsharing.screen.details

import com.cynenix.sharingmsp.model.DetailVehicleModel

sealed class OnPrerequisiteCheck {
    /**
     * Model to pass prerequisite check result
     */
    data class PrerequisiteCheckResult(val detailVehicleModel: DetailVehicleModel, val pin: String, val paymentProfileId: String): OnPrerequisiteCheck()
}
