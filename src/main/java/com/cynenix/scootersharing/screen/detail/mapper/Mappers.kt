/*
 * Turns failures and prerequisite checks from the detail domain layer into UI models. A Throwable
 * becomes an ErrorUi with a title resource, a description string resolved through
 * ResourceProvider, and an illustration. A PrerequisitesState becomes the PrimaryAction to offer.
 */
package com.cynenix.scootersharing.screen.detail.mapper

import com.cynenix.network.errors.CynenixApiException
import com.cynenix.scootersharing.R
import com.cynenix.scootersharing.screen.detail.domain.PrerequisitesState
import com.cynenix.scootersharing.screen.detail.domain.model.ScooterSharingNotAvailableError
import com.cynenix.scootersharing.screen.detail.model.ErrorUi
import com.cynenix.scootersharing.screen.detail.model.PrimaryAction
import com.cynenix.tools.ResourceProvider

/**
 * Picks the error content by exception type, and anything that is neither the not-available error
 * nor a CynenixApiException gets the generic text.
 */
fun Throwable.toErrorUi(resourceProvider: ResourceProvider): ErrorUi = when (this) {
    is ScooterSharingNotAvailableError -> getNotAvailableErrorUi(resourceProvider)
    is CynenixApiException -> toKnownErrorUi(resourceProvider)
    else -> getGenericErrorUi(resourceProvider)
}

private fun getNotAvailableErrorUi(resourceProvider: ResourceProvider) = ErrorUi(
    R.string.msp_template_details_not_available_title,
    resourceProvider.getString(R.string.msp_template_details_not_available_description),
    R.drawable.theme_illustration_signpost
)

/**
 * Shows the API exception's own message, and uses the connectivity text only when that message is
 * null.
 */
private fun Throwable.toKnownErrorUi(resourceProvider: ResourceProvider) =
    ErrorUi(
        R.string.msp_template_general_error_title,
        this.message ?: resourceProvider.getString(R.string.msp_template_network_connectivity),
        R.drawable.theme_illustration_cross
    )

private fun getGenericErrorUi(resourceProvider: ResourceProvider) =
    ErrorUi(
        R.string.msp_template_general_error_title,
        resourceProvider.getString(R.string.msp_general_error_description),
        R.drawable.theme_illustration_signpost
    )

/**
 * With no else branch, each new PrerequisitesState subtype needs a mapping here, and only the
 * deeplink case passes data on, its app name.
 */
fun PrerequisitesState.toPrimaryAction(): PrimaryAction = when (this) {
    is PrerequisitesState.AddPaymentMethod -> PrimaryAction.AddPaymentMethod
    is PrerequisitesState.FinishRegistration -> PrimaryAction.FinishRegistration
    is PrerequisitesState.SignInOrRegister -> PrimaryAction.SignInOrRegister
    is PrerequisitesState.PassedForDeepIntegration -> PrimaryAction.Rent
    is PrerequisitesState.PassedForDeeplinkIntegration -> PrimaryAction.OpenInApp(appName)
}
