/*
 * Receives one result when the consent view closes, or an error.
 */
package com.meltarel.integration.consentmanager

interface ConsentViewListener {
    fun onConsentManagerClosed(consentGranted: Result<Boolean>)
}
