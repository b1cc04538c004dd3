/*
 * Displays a ticket whose content is pre-rendered HTML in a WebView. onViewCreated loads the
 * ticket's base64 HTML with JavaScript enabled, clears the booking token and attaches the
 * brightness behavior to the WebView. It starts device motion only when the renderer options allow
 * it. After each page load, sensor emissions are passed to the page's handleDeviceMotion function,
 * and a console error naming that function stops the updates; onDestroyView detaches both
 * behaviors.
 */
package com.meltarel.ticketing.screens.ticket.detail

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.meltarel.ticketing.model.HTMLPreRenderedOptions
import com.meltarel.ticketing.model.HTMLPreRenderedTicketContent
import com.meltarel.ticketing.model.Ticket
import com.cynenix.ticketing.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HtmlTicketDetailFragment : Hilt_HtmlTicketDetailFragment() {

    /**
     * Set in onCreate; the HTML content and the renderer options are read from it when the view is
     * created and destroyed.
     */
    internal lateinit var ticket: Ticket

    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    @Inject
    lateinit var ticketDetailBrightnessBehavior: TicketDetailBrightnessBehavior

    /**
     * dagger.Lazy creates the behavior on the first get() and returns that instance afterwards, so
     * the observer, attach and detach all act on one object.
     */
    @Inject
    lateinit var htmlTicketDeviceMotionBehavior: dagger.Lazy<HtmlTicketDeviceMotionBehavior>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing Ticket only skips the assignment.
        requireArguments().let {
            it.fromBundle()?.let { ticket -> this.ticket = ticket }
        }
    }

    private fun Bundle.fromBundle() =
        if (Build.VERSION.SDK_INT >= 33) {
            getParcelable(KEY_TICKET, Ticket::class.java)
        } else {
            @Suppress("DEPRECATION") getParcelable(KEY_TICKET) as? Ticket
        }

    companion object {
        const val KEY_TICKET = "key-ticket"

        fun newInstance(ticket: Ticket) =
            HtmlTicketDetailFragment().apply {
                arguments = Bundle(1).apply {
                    putParcelable(KEY_TICKET, ticket)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.ticketing_fragment_html_ticket_detail, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progressBar)
        webView = view.findViewById(R.id.webView)
        // The spinner stays visible until onPageFinished hides it.
        showProgress(true)
        // Throws IllegalArgumentException before any client is set if the content is not
        // HTMLPreRenderedTicketContent or holds no HTML.
        loadHtmlStringToWebView(base64EncodedHtml())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @SuppressLint("NewApi")
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                showProgress(false)
                // Observing starts only after a page load, and viewLifecycleOwner ends it together
                // with the view.
                htmlTicketDeviceMotionBehavior.get().state.observe(viewLifecycleOwner) { state ->
                    if (state is HtmlTicketSensorState.OnEmit) {
                        // The value's string form is spliced into the call: a value printing as
                        // 0.5 runs handleDeviceMotion(0.5).
                        webView.evaluateJavascript(
                            "handleDeviceMotion(${state.sensorValue})",
                        ) { /* the result is not used */ }
                    }
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Only ERROR-level messages are inspected, and the text is matched on the function
                // name, so any such error mentioning handleDeviceMotion stops the sensor.
                if (consoleMessage?.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    // stop device motion updates once the page reports an error about handleDeviceMotion
                    consoleMessage?.message()?.let { consoleErrorMessage ->
                        if (consoleErrorMessage.contains("handleDeviceMotion")) {
                            htmlTicketDeviceMotionBehavior.get().onDetach()
                        }
                    }
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }
        // The token is cleared as soon as the view exists, without waiting for the page, and the
        // lookup throws if no host implements BookingTokenHandler.
        if (activity != null) {
            findAttachedBookingTokenHandler()
                .clearBookingToken(ticket.data.meta.bookingToken)
        }
        ticketDetailBrightnessBehavior.onAttach(
            activity = requireActivity(),
            // content to highlight
            childView = webView
        )
        // deviceMotionEnabled throws IllegalArgumentException through requireNotNull when the
        // renderer options are not HTMLPreRenderedOptions.
        if (deviceMotionEnabled()) {
            htmlTicketDeviceMotionBehavior.get().onAttach(requireContext())
        }
    }

    // The handler is looked up on the context, then the activity, then the parent fragment.
    private fun findAttachedBookingTokenHandler(): BookingTokenHandler =
        when {
            context is BookingTokenHandler -> context as BookingTokenHandler
            activity is BookingTokenHandler -> activity as BookingTokenHandler
            parentFragment is BookingTokenHandler -> parentFragment as BookingTokenHandler
            else -> throw IllegalStateException(
                "The Activity or the ParentFragment using this fragment must implement the " +
                    BookingTokenHandler::class.java.simpleName + " interface"
            )
        }

    fun showProgress(isInProgress: Boolean) {
        progressBar.visibility = if (isInProgress) VISIBLE else GONE
    }

    /**
     * With the "base64" encoding argument, WebView decodes the string and reads the result as
     * UTF-8 HTML.
     */
    private fun loadHtmlStringToWebView(base64EncodedHtml: String?) =
        webView.loadData(base64EncodedHtml, "text/html; charset=utf-8", "base64")

    override fun onDestroyView() {
        when {
            // Uses the same flag as the attach in onViewCreated, so attach and detach stay paired.
            deviceMotionEnabled() -> htmlTicketDeviceMotionBehavior.get().onDetach()
        }
        ticketDetailBrightnessBehavior.onDetach()
        super.onDestroyView()
    }

    private fun base64EncodedHtml() =
        ((ticket.data.ticket as? HTMLPreRenderedTicketContent)?.base64EncodedHtml)
            ?: throw IllegalArgumentException("Html string is required to display the HTML ticket.")

    private fun deviceMotionEnabled() =
        requireNotNull(ticket.data.rendererOptions as? HTMLPreRenderedOptions).deviceMotionEnabled
}
