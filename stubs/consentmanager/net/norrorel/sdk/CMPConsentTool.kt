/*
 * Stand-in for the consent management platform SDK (net.norrorel.sdk), which no public registry
 * serves. Its consent layer is a web page of the vendor's server; this stand-in shows none: opening
 * the layer stands for the user accepting all purposes, or declining them when a test's own call set
 * [userAccepts] to false. The decision is kept in the app's
 * SharedPreferences, and the callbacks arrive on the main thread after the open call returns, as
 * they do from the real layer.
 */
package net.norrorel.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import net.norrorel.sdk.common.callbacks.OnCMPNotOpenedCallback
import net.norrorel.sdk.common.callbacks.OnCloseCallback
import net.norrorel.sdk.common.callbacks.OnErrorCallback
import net.norrorel.sdk.common.callbacks.OnOpenCallback
import net.norrorel.sdk.consentlayer.model.CMPConfig

class CMPConsentTool private constructor(
    private val config: CMPConfig,
    private val closeCallback: OnCloseCallback,
    private val notOpenedCallback: OnCMPNotOpenedCallback,
    private val openCallback: OnOpenCallback,
    private val errorCallback: OnErrorCallback
) {

    fun openCmpConsentToolView(context: Context) {
        Handler(Looper.getMainLooper()).post {
            if (config.id <= 0 || config.serverDomain.isBlank()) {
                errorCallback.errorOccurred("The consent layer needs an id and a server domain.")
                return@post
            }
            openCallback.onWebViewOpened()
            preferences(context).edit().putBoolean(KEY_ALL_ACCEPTED, userAccepts).apply()
            closeCallback.onWebViewClosed()
        }
    }

    /** True while the user has made no decision yet. */
    fun needsAcceptance(context: Context): Boolean = !preferences(context).contains(KEY_ALL_ACCEPTED)

    /**
     * Whether the user consented to the purpose; with [openView] the layer opens when they have
     * not decided yet ([checkForVendor] has no use here).
     */
    fun hasPurposeConsent(context: Context, purposeId: String, checkForVendor: Boolean, openView: Boolean): Boolean {
        if (openView && needsAcceptance(context)) openCmpConsentToolView(context)
        return purposeId.isNotEmpty() && preferences(context).getBoolean(KEY_ALL_ACCEPTED, false)
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences("cmp_consent_${config.id}", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_ALL_ACCEPTED = "all_accepted"

        /** The decision the user makes in the layer: accept all purposes, unless a test sets false. */
        @JvmStatic
        var userAccepts = true

        @JvmStatic
        fun createInstance(
            context: Context,
            config: CMPConfig,
            closeCallback: OnCloseCallback,
            notOpenedCallback: OnCMPNotOpenedCallback,
            openCallback: OnOpenCallback,
            errorCallback: OnErrorCallback
        ) = CMPConsentTool(config, closeCallback, notOpenedCallback, openCallback, errorCallback)
    }
}
