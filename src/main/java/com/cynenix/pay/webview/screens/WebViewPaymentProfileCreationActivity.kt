/*
 * Shows a payment profile creation web page in a window that can't be captured, and turns
 * navigations to the app's own link scheme into app actions. `createIntent` stores the page
 * address in the "url" extra; `onCreate` reads it on first use and loads it into a WebView with
 * JavaScript and DOM storage turned on. The inner WebViewClient catches only loads whose scheme
 * equals the deeplink module's scheme. It then checks, in order, whether a "flow" parameter ends a
 * payment flow, whether the deeplink module can handle the link, and otherwise closes the screen.
 */
package com.cynenix.pay.webview.screens

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cynenix.deeplink.DeeplinkModule
import com.cynenix.pay.AddPaymentFlow
import com.cynenix.pay.AddPaymentFlowController
import com.cynenix.pay.webview.databinding.PayWebviewActivityPaymentProfileCreationBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WebViewPaymentProfileCreationActivity : Hilt_WebViewPaymentProfileCreationActivity() {

    companion object {

        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, WebViewPaymentProfileCreationActivity::class.java)
                .apply {
                    putExtra("url", url)
                }
        }

    }

    @Inject
    internal lateinit var deeplinkModule: DeeplinkModule

    /**
     * Lazy without locking, since the value is read only from `onCreate` on the main thread.
     */
    private val url: String by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra("url") ?: ""
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        PayWebviewActivityPaymentProfileCreationBinding.inflate(layoutInflater)
    }

    @Inject
    internal lateinit var addPaymentFlowController: AddPaymentFlowController

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before the content is shown, so the payment page is never visible in screenshots,
        // screen recordings or the recent apps preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.webview.apply {
            webViewClient = PaymentCreationWebViewClient()

            // Passing true also drops cached files on disk, so the page and its resources are
            // fetched fresh.
            clearCache(true)

            settings.apply {
                @SuppressLint("SetJavaScriptEnabled")
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            loadUrl(this@WebViewPaymentProfileCreationActivity.url)
        }
    }

    private inner class PaymentCreationWebViewClient : WebViewClient() {

        /**
         * Returning true stops the WebView from loading the URL itself; any other scheme returns
         * false and loads normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return Uri.parse(url)
                .let { uri ->
                    when {
                        uri.scheme == deeplinkModule.scheme -> {
                            overrideSchemeUri(uri)
                            true
                        }
                        else -> false
                    }
                }
        }

        private fun overrideSchemeUri(uri: Uri) {
            val flowParam =
                if (uri.queryParameterNames.contains("flow")){
                    // A value that names no AddPaymentFlow constant makes `valueOf` throw;
                    // `runCatching` turns that into null, so a link such as "?flow=unknown" falls
                    // through to the deeplink check.
                    uri.getQueryParameter("flow")?.let { runCatching { AddPaymentFlow.valueOf(it) }.getOrNull() }
                } else {
                    null
                }

            when {
                // If `endFlow` returns false, the screen stays open and the link is offered to the
                // deeplink module next.
                flowParam != null && addPaymentFlowController.endFlow(flowParam) -> {
                    finish()
                }
                deeplinkModule.canHandleDeeplink(uri) -> {
                    deeplinkModule.handleDeeplink(uri, this@WebViewPaymentProfileCreationActivity)
                }
                else -> {
                    // A link in the app scheme that nothing handles closes the screen.
                    finish()
                }
            }
        }

    }

}
