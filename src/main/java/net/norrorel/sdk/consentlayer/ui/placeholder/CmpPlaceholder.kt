package net.norrorel.sdk.consentlayer.ui.placeholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import net.norrorel.sdk.common.callbacks.CmpPlaceholderEventListener
import net.norrorel.sdk.consentlayer.model.CMPConfig

/**
 * Lint's view-constructor warning is suppressed because this view has no (Context, AttributeSet)
 * constructor, so it can only be created in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CmpPlaceholder(
    ctx: Context,
    cmpPlaceholderParams: CMPPlaceholderParams,
    cmpPlaceholderEventListener: CmpPlaceholderEventListener
) : WebView(ctx) {
    
    
    private var config: CMPConfig = CMPConfig
    private var cmpPlaceholderParams: CMPPlaceholderParams? = null
    private var cmpPlaceholderEventListener: CmpPlaceholderEventListener? = null
    
    init {
        configureWebSettings()
        // The client is an inner class, so it reads the outer instance's listener each time a URL
        // arrives rather than copying it at this point.
        webViewClient = CmpWebViewClient(this)
        this.cmpPlaceholderParams = cmpPlaceholderParams
        this.cmpPlaceholderEventListener = cmpPlaceholderEventListener
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.defaultTextEncodingName = "utf-8"
    }
    
    override fun toString(): String {
        return "CMPPlaceholder{" +
            "cmpPlaceholderParams=" + cmpPlaceholderParams +
            ", config=" + config +
            '}'
    }
    
    inner class CmpWebViewClient(private var cmpPlaceholder: CmpPlaceholder) : WebViewClient() {

        /**
         * Older platforms call this string overload and newer ones call the request overload
         * below; both lead to the same handler, so behaviour matches across versions.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return handleOverrideUrlLoading(view, url)
        }
        
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request gives the text "null" rather than null, so the handler falls through
            // to the else branch and returns false.
            return handleOverrideUrlLoading(view, request?.url.toString())
        }
        
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }
        
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
        
        private fun handleOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // The formatted interaction message is built but not used
            String.format("Web-view Interaction: %s", url)
            
            
            // Returning false lets the WebView load the URL itself.
            if (url == null) return false
            
            
            
            return when (url) {
                "consent://" -> {
                    // True is returned even when no listener is set, so the navigation is still
                    // blocked and simply goes unreported.
                    this@CmpPlaceholder.cmpPlaceholderEventListener?.errorOccurred("The Service is currently not Available")
                    true
                }
                else -> false
            }
        }
    }

    companion object
}
