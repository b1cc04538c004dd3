/*
 * Shows a payment provider's verification page in a WebView and reports the outcome to the caller
 * as the activity result. createIntent packs the redirect URL and provider id, and onCreate loads
 * that URL. Every link the page follows goes through interceptRedirect, which finishes with
 * RESULT_OK once the requested URL equals the provider's callbackUrl and otherwise loads it in the
 * same WebView. Back and the toolbar close icon finish with RESULT_CANCELED.
 */
package com.cynenix.pay.screens.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.cynenix.pay.R
import com.cynenix.theme.widget.ThemeToolbar
import com.cynenix.tools.getThemeColor

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class WebVerificationActivity : Hilt_WebVerificationActivity() {

    /**
     * Keyed by provider id; if no entry matches, no URL ever equals a callback, so the activity
     * can only end by cancelling.
     */
    @Inject
    lateinit var payVerificationMap: Map<String, @JvmSuppressWildcards PaymentVerification>

    private lateinit var provider: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.pay_activity_web_verification)

        setupToolbarWithCloseAction()

        findViewById<WebView>(R.id.pay_webview).let { webView ->

            intent.getStringExtra(PARAM_REDIRECT_URL)?.let(webView::loadUrl)
            // Throws and ends onCreate when the intent lacks a provider id, as with an intent not
            // built by createIntent.
            provider = requireNotNull(intent.getStringExtra(PARAM_PROVIDER_ID))

            with(webView.settings) {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }

            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    interceptRedirect(request, view)
                    // Returning true stops the WebView loading the URL itself, so
                    // interceptRedirect alone decides whether to load it or finish.
                    return true
                }
            }
        }
    }

    internal fun interceptRedirect(request: WebResourceRequest?, view: WebView?) {
        // A null request gives the text "null", which is compared against the callback like any
        // other string.
        val uri = request?.url.toString()
        val webValidator = payVerificationMap[provider]

        // Exact string match: a different query string or a trailing slash counts as a normal page
        // and is loaded.
        if (uri == webValidator?.callbackUrl()) {
            setResult(RESULT_OK)
            finish()
        } else {
            request?.url?.let {
                view?.loadUrl(it.toString())
            }
        }
    }

    private fun setupToolbarWithCloseAction() {
        findViewById<ThemeToolbar>(R.id.pay_verification_toolbar).run {
            setupToolbar(this@WebVerificationActivity)
        }

        // Change navigation arrow to another one.
        supportActionBar?.run {
            VectorDrawableCompat.create(resources, R.drawable.theme_ic_close, null)?.also { navigationButton ->

                val color = themedContext.getThemeColor(android.R.attr.textColorPrimary)
                navigationButton.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)

                setHomeAsUpIndicator(navigationButton)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        cancelVerification()
        return true
    }

    /**
     * Cancels the whole verification rather than stepping back through the WebView's history.
     */
    override fun onBackPressed() {
        cancelVerification()
    }

    internal fun cancelVerification() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {

        private const val PARAM_REDIRECT_URL = "PARAM_REDIRECT_URL"
        private const val PARAM_PROVIDER_ID = "PARAM_PROVIDER_ID"

        fun createIntent(context: Context, param: String, provider: String): Intent =
            Intent(context, WebVerificationActivity::class.java).apply {
                putExtra(PARAM_REDIRECT_URL, param)
                putExtra(PARAM_PROVIDER_ID, provider)
            }

    }
}
