/*
 * Wraps a consent tool created at construction and registers this object as all four of its
 * callbacks. Consent queries are answered by purpose id. Event tracking is switched on or off from
 * Tracking consent once at construction and again on each close. The listener passed to
 * openConsentManagerIfNeeded is the only shared state. A close, not-opened or error callback
 * notifies it at most once and then clears it. A later open call replaces it without notifying the
 * earlier one.
 */
package com.meltarel.integration.consentmanager

import android.content.Context

import com.meltarel.integration.consentmanager.model.ConsentState
import com.meltarel.integration.consentmanager.model.ConsentType
import com.cynenix.eventtracking.EventTracking

import net.norrorel.sdk.CMPConsentTool
import net.norrorel.sdk.common.callbacks.OnCMPNotOpenedCallback
import net.norrorel.sdk.common.callbacks.OnCloseCallback
import net.norrorel.sdk.common.callbacks.OnErrorCallback
import net.norrorel.sdk.common.callbacks.OnOpenCallback
import net.norrorel.sdk.consentlayer.model.CMPConfig

internal class DefaultConsentManager(
    cmpConfig: CMPConfig,
    private val context: Context
) : ConsentManager, OnCloseCallback, OnCMPNotOpenedCallback, OnOpenCallback, OnErrorCallback {

    private var consentListener: ConsentViewListener? = null

    /**
     * Declared above the init block because initializers run in declaration order, and the init
     * step reads this field.
     */
    private val cmpConsentTool: CMPConsentTool =
        CMPConsentTool.createInstance(
            context,
            cmpConfig,
            this,
            this,
            this,
            this
        )

    init {
        refreshEventTrackingConsent()
    }

    override fun openConsentManagerIfNeeded(
        listener: ConsentViewListener?,
        forceOpen: Boolean
    ): Boolean {
        consentListener = listener

        // Example: with forceOpen false and Functional consent granted, the value is false, so no
        // view opens and false is returned.
        val shouldOpenConsentManager = forceOpen || !consentGranted(
            cmpConsentTool,
            type = ConsentType.Functional
        )

        if (shouldOpenConsentManager) {
            cmpConsentTool.openCmpConsentToolView(context)
        }

        return shouldOpenConsentManager
    }

    override fun retrieveConsentState(consentType: ConsentType): ConsentState =
        when {
            consentGranted(cmpConsentTool, consentType) -> ConsentState.Granted
            !cmpConsentTool.needsAcceptance(context) -> ConsentState.Denied
            else -> ConsentState.Unknown
        }

    private fun refreshEventTrackingConsent() {
        EventTracking.setEnabled(consentGranted(cmpConsentTool, ConsentType.Tracking))
    }

    /* OnCloseCallback */

    override fun onWebViewClosed() {
        onConsentManagerClosed()
    }

    /* OnCMPNotOpenedCallback */

    override fun onCMPNotOpened() {
        onConsentManagerClosed()
    }

    /* OnErrorCallback */

    override fun errorOccurred(message: String) {
        // Unlike the close path, an error leaves the event tracking setting untouched.
        consentListener?.onConsentManagerClosed(Result.failure(UnknownError(message)))
        consentListener = null
    }

    /* OnOpenCallback */

    override fun onWebViewOpened() {}

    /* Helpers */

    private fun consentGranted(
        tool: CMPConsentTool,
        type: ConsentType,
        openConsentView: Boolean = false
    ) = tool.hasPurposeConsent(context, id(type), false, openConsentView)

    private fun onConsentManagerClosed() {
        // Tracking is updated before the listener runs, and the listener then receives Functional
        // consent as a success.
        refreshEventTrackingConsent()
        consentListener?.onConsentManagerClosed(
            Result.success(
                consentGranted(
                    cmpConsentTool,
                    ConsentType.Functional
                )
            )
        )
        consentListener = null
    }

    // Purpose id of the consent type at the consent manager
    private fun id(type: ConsentType): String =
        when (type) {
            ConsentType.Functional ->"c51"

            ConsentType.Tracking -> "c54"
        }
}
