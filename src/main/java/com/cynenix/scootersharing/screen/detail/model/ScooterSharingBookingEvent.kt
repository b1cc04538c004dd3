/*
 * Models, as one sealed hierarchy, the events a scooter sharing booking flow can emit: dialogs,
 * profile and payment screens, deep links, navigation, errors and an active booking. Because the
 * class is sealed, a `when` over these events can be checked for exhaustiveness without an else
 * branch.
 */
package com.cynenix.scootersharing.screen.detail.model

import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.scootersharing.io.model.response.BookingResponse

sealed class ScooterSharingBookingEvent {
    /**
     * The integration type is private, so consumers cannot read it and it only affects equality,
     * hashing and toString.
     */
    data class ShowSharingWorkDescription(private val integrationType: String) : ScooterSharingBookingEvent()
    data class ShowDeeplink(
            val tracked: Boolean,
            val appUrl: String,
            val storeUrl: String
    ) : ScooterSharingBookingEvent()

    /**
     * Payload-free events are singletons, so every emission is the same instance.
     */
    object ShowPaymentProfiles : ScooterSharingBookingEvent()
    object ShowUserProfile : ScooterSharingBookingEvent()
    data class ShowInvalidUserProfileError(val message: String) : ScooterSharingBookingEvent()
    data class ShowGenericBookingError(val message: String) : ScooterSharingBookingEvent()

    data class ShowInvalidPaymentProfileError(val message: String) : ScooterSharingBookingEvent()
    /**
     * The config is private here and in the next event, so it only affects equality, hashing and
     * toString.
     */
    data class ShowHowToRideScreen(private val config: MspConfiguration) : ScooterSharingBookingEvent()
    data class ShowConfirmationScreen(private val config: MspConfiguration) : ScooterSharingBookingEvent()
    data class HandleError(val error: Throwable) : ScooterSharingBookingEvent()

    data class HandleBookingError(val bookingErrorDialogContentUi: BookingErrorDialogContentUi) :
            ScooterSharingBookingEvent()

    /**
     * Carries the provider id together with the API exception that triggered the fallback.
     */
    data class ShowDeepLinkFallback(val providerId: String, val throwable: CynenixApiException) :
            ScooterSharingBookingEvent()

    data class HandleDeepLink(val displayName: String) : ScooterSharingBookingEvent()

    data class OpenNavigationApp(val latitude: Double, val longitude: Double) :
            ScooterSharingBookingEvent()

    /**
     * Unlike the screens above, this event exposes its config publicly, alongside the booking
     * response.
     */
    data class ShowActiveBooking(
            val config: MspConfiguration,
            val bookingResponse: BookingResponse
    ) : ScooterSharingBookingEvent()
}
