/*
 * The three answers retrieveConsentState gives for a consent type.
 */
package com.meltarel.integration.consentmanager.model

sealed class ConsentState {
    object Unknown : ConsentState()
    object Denied : ConsentState()
    object Granted : ConsentState()
}
