/*
 * Contract for showing the consent view when needed and reading consent per type; the Boolean
 * tells whether opening was requested.
 */
package com.meltarel.integration.consentmanager

import com.meltarel.integration.consentmanager.model.ConsentState
import com.meltarel.integration.consentmanager.model.ConsentType

interface ConsentManager {
    fun openConsentManagerIfNeeded(
        listener: ConsentViewListener? = null,
        forceOpen: Boolean = false
    ): Boolean
    fun retrieveConsentState(consentType: ConsentType): ConsentState
}
