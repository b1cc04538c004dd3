/*
 * Lists the states the reservation details screen can be told to show, from loading and errors to
 * dialogs and prerequisite results.
 */
package com.cynenix.carsharing.screen.details

import com.cynenix.response.MspLegalDocuments
import com.cynenix.sharingmsp.model.DetailVehicleModel

sealed class ViewState {
    object Loading : ViewState()
    object RequestFinished : ViewState()
    object DrivingLicenseInvalid : ViewState()
    /**
     * Keeps the throwable itself, whereas Error holds only a message string.
     */
    data class ErrorAccessRestricted(val throwable: Throwable) : ViewState()
    object PinCreated : ViewState()
    object DeepLink : ViewState()
    data class UpdateReservedCounter(val counter: Long) : ViewState()
    data class ShowLegalDialog(val legalDocuments: MspLegalDocuments) : ViewState()
    data class ShowRentalDialog(val legalDocuments: MspLegalDocuments, val title: String, val body: String) : ViewState()
    /**
     * Holds the same three values as PrerequisiteCheckResult, ordered PIN, profile ID, then
     * vehicle model.
     */
    data class PrerequisiteHandled(val pin: String, val profileId: String, val detailVehicleModel: DetailVehicleModel) : ViewState()
    data class Error(val error: String) : ViewState()
}
