/*
 * Prerequisite check failures: invalid user profile, invalid payment profile, or generic; each
 * exposes its optional message.
 */
package com.cynenix.scootersharing.screen.detail.domain.model

sealed class PrerequisitesError(message: String?) : Throwable() {

    data class InvalidUserProfile(override val message: String?) : PrerequisitesError(message)
    data class InvalidPaymentProfile(override val message: String?) : PrerequisitesError(message)

    data class Generic(override val message: String?) : PrerequisitesError(message)
}
