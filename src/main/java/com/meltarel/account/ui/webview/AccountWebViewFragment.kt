/*
 * Shows a URL in a WebView under an app bar title. tel:, mailto: and PDF links go to external
 * apps, and a failed main page raises an error dialog. newInstance stores the URL and title as
 * arguments; onViewCreated reads them, configures the WebView, installs its clients, then loads
 * the page. Each finished page hides the loading indicator and, if an Event was given through
 * provideEvent, reports it through WebViewAnalyticsUseCase. The view binding exists only between
 * onCreateView and onDestroyView, and the callbacks check isAdded before touching it.
 */
package com.meltarel.account.ui.webview

import android.annotation.SuppressLint
import javax.inject.Inject
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.meltarel.account.R
import com.meltarel.account.databinding.FragmentAccountWebviewBinding
import com.cynenix.eventtracking.Event
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.widget.ThemeAppbar

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

private const val EXTRA_URL = "extra-url"
private const val EXTRA_TITLE = "extra-title"

/**
 * WebView for use in Anything
 *
 * to add this Fragment in your Activity you can use the following
 *   supportFragmentManager
 *       .beginTransaction()
 *       .replace(
 *          R.id.fragment_container,
 *          AccountWebViewFragment.newInstance(
 *              url = YOUR_URL,
 *              title = YOUR_TITLE
 *          )
 *      )
 *      .commit()
 *
 */
@AndroidEntryPoint
class AccountWebViewFragment : Hilt_AccountWebViewFragment(), ThemeDialogClickListener {

    private var _binding: FragmentAccountWebviewBinding? = null
    /**
     * Throws IllegalArgumentException when read outside the view's lifetime, for example after
     * onDestroyView has cleared it.
     */
    private val binding: FragmentAccountWebviewBinding
        get() = _binding ?: throw IllegalArgumentException(
            "View binding shouldn't be null. " + "This property is only valid between onCreateView and onDestroyView."
        )
    /**
     * Optional event; it is only read in onPageFinished, and while it is null nothing is tracked.
     */
    private var event: Event<*>? = null
    @Inject
    lateinit var webViewAnalyticsUseCase: WebViewAnalyticsUseCase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        binding.appbar.setupAppbar(requireActivity() as AppCompatActivity)

        // With no arguments nothing is configured or loaded, so the fragment must be created
        // through newInstance.
        arguments?.let { args ->
            val url = requireNotNull(args.getString(EXTRA_URL))

            binding.webview.settings.javaScriptEnabled = true
            // Multiple-window support makes the WebView call onCreateWindow below for new-window
            // links instead of opening them in place.
            binding.webview.settings.setSupportMultipleWindows(true)
            binding.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
            // With page history, Back goes back one page and the key is consumed. Otherwise false
            // lets the activity handle Back.
            binding.webview.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK && binding.webview.canGoBack()) {
                    binding.webview.goBack()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }

            // Only downloads whose URL ends in .pdf, in any case (such as "doc.PDF"), are handed
            // to another app; every other download is ignored.
            binding.webview.setDownloadListener { payload, _, _, _, _ ->
                if (payload.endsWith(".pdf", true)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(payload)
                    startActivity(intent)
                }
            }

            binding.webview.webChromeClient = object : WebChromeClient() {

                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    view?.context?.run {
                        // The new window's URL is read from the last hit test, i.e. the link the
                        // user touched; without such a link nothing is opened. Returning true without
                        // using resultMsg means no window is created in this WebView.
                        val url = view.hitTestResult.extra ?: return@run
                        val pdfLink = Uri.parse(url)
                        startActivity(Intent(Intent.ACTION_VIEW, pdfLink))
                    }

                    return true
                }
            }

            binding.webview.webViewClient = object : WebViewClient() {

                // Returns early if the fragment is no longer added, because the binding and the
                // tracker must not be used after that.
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (!isAdded) return

                    // Resets the body padding to zero after each load; "void 0" makes the
                    // javascript: URL yield undefined, so the page is not replaced by the result.
                    view?.loadUrl("javascript:document.body.style.padding=\"0%\"; void 0")
                    binding.loadingIndicator.visibility = View.GONE
                    // The same event is reported on every finished load, including later
                    // navigations inside the WebView.
                    event?.let {
                        webViewAnalyticsUseCase.trackUrlLoaded(it)
                    }

                    super.onPageFinished(view, url)
                }

                // True means the WebView does not load the URL itself. For example, "tel:123"
                // opens the dialer, "x/file.PDF" opens a PDF viewer, and a plain page or a null
                // request returns false. A URL with a query after ".pdf" does not match.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    var shouldOverrideUrlLoading = false

                    val url = request?.url

                    if (url?.toString()?.startsWith("tel:") == true) {
                        try {
                            startActivity(Intent(Intent.ACTION_DIAL, url))
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                        }
                        shouldOverrideUrlLoading = true
                    } else if (url?.toString()?.startsWith("mailto:") == true) {
                        shouldOverrideUrlLoading = true
                        try {
                            startActivity(Intent(Intent.ACTION_SENDTO, url))
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                        }
                    } else if (url?.toString()?.endsWith(".pdf", true) == true) {
                        val pdfIntent = Intent(Intent.ACTION_VIEW)
                        // A missing handler is caught and logged, as in the dial and send
                        // branches.
                        try {
                            startActivity(pdfIntent.setDataAndType(url, "application/pdf"))
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                        }
                        shouldOverrideUrlLoading = true
                    }

                    return shouldOverrideUrlLoading
                }

                // Runs for any failed resource, including subresources; only main-frame failures
                // show the dialog.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // The isAdded check guards getString and childFragmentManager, which need an
                    // attached fragment.
                    if (!isAdded || request?.isForMainFrame != true) return

                    // Shown as a child dialog, so it belongs to this fragment's lifecycle.
                    ThemeDialogFragment.createInstance(
                        getString(R.string.mmp_global_systemError_internalError_title),
                        getString(R.string.theme_global_systemError_noInternet),
                        getString(R.string.theme_dialog_ok)
                    ).show(childFragmentManager, null)
                }
            }

            // Loading comes after both clients are set, so the first page's callbacks reach them.
            binding.webview.loadUrl(url)
            binding.appbar.title = args.getString(EXTRA_TITLE)
        }
    }

    override fun onStop() {
        // The binding is still valid here, because onStop runs before onDestroyView.
        binding.webview.stopLoading()
        super.onStop()
    }

    override fun onDestroyView() {
        // Clearing the binding drops the destroyed view hierarchy; any later binding read throws.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Ignores tag and extra; with AccountWebViewActivity as host, this back call finishes the
     * screen.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        requireActivity().onBackPressed()
    }

    /**
     * Must be called before a page finishes loading for that load to be tracked; passing null
     * stops tracking.
     */
    fun provideEvent(event: Event<*>?) {
        this.event = event
    }

    companion object {

        fun newInstance(
            url: String,
            title: String
        ): AccountWebViewFragment {
            // These arguments are the only source of the URL and title that onViewCreated reads.
            return AccountWebViewFragment().apply {
                arguments = bundleOf(
                    EXTRA_URL to url,
                    EXTRA_TITLE to title
                )
            }
        }
    }
}
