/*
 * Result of a successful prerequisites check: either a deeplink integration with only an app name,
 * or a deep integration.
 */
package com.cynenix.scootersharing.screen.detail.domain.model

import com.cynenix.response.MspLegalDocuments

sealed class PassedPrerequisites {
    abstract val appName: String

    data class DeeplinkIntegration(
        override val appName: String
    ) : PassedPrerequisites()

    /**
     * Deep variant also carries legal documents and whether to show how-to-ride guidance.
     */
    data class DeepIntegration(
        override val appName: String,
        private val legalDocuments: MspLegalDocuments,
        val showHowToRide: Boolean
    ) : PassedPrerequisites()
}
