/*
 * Covers the tickets tab and the React Native vending screen against a stub backend. ticketsTab
 * signs in and waits for the purchase button; the tests then open TicketOptionActivity, wait for
 * its ReactRootView and wrap it in Bridge. Bridge creates the screen's native modules and payment
 * selector view on a new React context and calls the booking method the way the JS would. Settled
 * records how the promise ended, so book returns "resolved" or a rejection message. The first test
 * runs one purchase through missing payment, unpaid and paid states, then checks the detail and
 * list layout; the second checks what the vending screen is launched with.
 */
package com.cynenix.mobility.screens.tickets

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportNativeModule
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailActivity
import com.meltarel.ticketing.screens.ticketoptions.TicketOptionActivity
import com.meltarel.ticketing.screens.ticketoptions.TicketOptionViewModel
import java.io.File
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TicketsTest {

    private val backend = SignedInUser.backend()
    private val main = SignedInUser.launch()

    init {
        // The host installs the app's content providers at its start, Picasso's among them.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * Collects shown TextViews with non-blank text in depth-first order; a hidden group prunes its
     * whole subtree.
     */
    private fun textViews(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view).filter { it.text.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The tickets tab, signed in; returns its purchase button once it shows. */
    private fun ticketsTab(email: String): View {
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_bookings
        SignedInUser.awaitUntil { main.findViewById<View>(R.id.mobilityFragmentSignInButton).isShown }
        // While signed out the purchase button's container stays hidden.
        assertFalse(main.findViewById<View>(R.id.buttonContainer).isShown)
        SignedInUser.signIn(backend, main, email)
        val buy = main.findViewById<View>(R.id.klima_ticket_button)
        SignedInUser.awaitUntil { buy.isShown }
        return buy
    }

    /** Another tab and back: the tickets tab loads the user's bookings again. */
    private fun reopenTicketsTab() {
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_account
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_bookings
    }

    /** A JS promise: what the native module settled it with. */
    private class Settled : Promise {
        /**
         * Volatile because book settles the promise on a background thread while the test thread
         * polls outcome.
         */
        @Volatile var outcome: Any? = null
        /**
         * The resolved value is dropped; only the fact that it resolved is compared.
         */
        override fun resolve(value: Any?) { outcome = "resolved" }
        override fun reject(code: String, message: String) { outcome = message }
        /**
         * A blank message falls back to the throwable's message, then to its string form, which is
         * "null" when there is no throwable.
         */
        override fun reject(code: String, message: String, throwable: Throwable?) { outcome = message.ifBlank { throwable?.message ?: "$throwable" } }
        override fun reject(throwable: Throwable) { outcome = throwable.message }
    }

    /** What the vending machine's JS does through its bridge: its native modules and the payment selector it shows. */
    internal class Bridge(options: TicketOptionActivity, root: ReactRootView) {
        /**
         * Resuming the context with the activity as host lets modules that need the current
         * activity find it.
         */
        private val context = ReactApplicationContext(options).apply { onHostResume(options) }
        /**
         * The screen's own packages are used, so the modules are new instances of the same classes
         * its JS talks to.
         */
        private val packages = root.reactInstanceManager.packages
        /**
         * Each module is created and initialized; single throws unless exactly one is named
         * AppControlModule, and the cast fails if that one is not a PublicTransportNativeModule.
         */
        private val app = packages.flatMap { it.createNativeModules(context) }.onEach { it.initialize() }
            .single { it.name == "AppControlModule" } as PublicTransportNativeModule

        init {
            // The screen's start check for a booking to resume ends in a failure when there is none; it is
            // posted as a booking outcome, so a book sent before it would take that outcome as its own.
            SignedInUser.awaitUntil { ViewModelProvider(options)[TicketOptionViewModel::class.java].bookTicketResponse().value != null }
            // The selector view is added under the root, so the card labels it shows count among
            // the root's texts.
            val selector = packages.flatMap { it.createViewManagers(context) }.single { it.name == "RNPaymentProfileSelector" }
            root.addView(selector.createView(ThemedReactContext(context, options)))
        }

        fun book(ticketType: String): Any? {
            val promise = Settled()
            // Ticket type plus a price of 3.5 EUR; the second map carries the same price and the
            // type as display name.
            val state = mapOf<String, Any>("ticketType" to ticketType, "price" to mapOf("amount" to 3.5, "currency" to "EUR"))
            // The bridge calls native methods on its own thread, not the main one.
            Thread { app.book(Arguments.makeNativeMap(state), Arguments.makeNativeMap(mapOf("price" to 3.5, "ticketDisplayName" to ticketType)), promise) }.start()
            // Waits for whichever comes first, resolve or reject.
            SignedInUser.awaitUntil { promise.outcome != null }
            return promise.outcome
        }
    }

    @Test
    fun `a purchase is refused without a payment method and unpaid, then paid it shows its ticket and is listed in the tab`() {
        backend.completedProfile("lena@example.com", JSONObject().put("firstname", "Lena").put("lastname", "Roth")
            .put("birthDate", "1990-04-01").put("gender", "FEMALE").put("privateAddress", JSONObject().put("streetName", "Marienplatz")
                .put("streetNumber", "1").put("postalCode", "80331").put("city", "München").put("countryCode", "DE")))
        val buy = ticketsTab("lena@example.com")
        // The bookings are loaded again after sign-in, before the purchase starts.
        reopenTicketsTab()
        buy.performClick()
        var intent: Intent? = null
        // The intent is captured so the activity can be built with a controller below, which lets
        // the test pause and resume it later.
        SignedInUser.awaitUntil { shadowOf(main).nextStartedActivity.also { intent = it } != null }
        assertTrue(main.packageManager.resolveActivity(intent!!, 0) != null)
        val controller = Robolectric.buildActivity(TicketOptionActivity::class.java, intent).setup()
        val options = controller.get()
        lateinit var root: ReactRootView
        SignedInUser.awaitUntil { find(options.window.decorView, ReactRootView::class.java)!!.also { root = it }.reactInstanceManager != null }
        val bridge = Bridge(options, root)

        // With no payment profile the booking is rejected with this message.
        assertEquals("No payment profile selected", bridge.book("Single ticket"))

        // The provider adds a payment method; back on the screen the selector offers it.
        backend.addPaymentProfile("CREDIT_CARD", "Visa 4242")
        // The pause and resume cycle returns to the screen, after which the selector is expected
        // to offer the new card.
        controller.pause().resume()
        SignedInUser.awaitUntil { SignedInUser.texts(root).contains("Visa 4242") }
        // Unpaid: refused, the processing dialog says so.
        assertTrue(bridge.book("Single ticket") != "resolved")
        // The !! fails the test if no processing dialog was added under this tag.
        val processing = options.supportFragmentManager.findFragmentByTag("ticket_processing_dialog_fragment")!!.requireView()
        assertTrue(SignedInUser.texts(processing).containsAll(listOf("Something went wrong", "The payment could not be completed.", "Close")))
        // It reads top to bottom: the title, its message, then Close.
        val tops = listOf(R.id.title, R.id.processingMessage, R.id.primaryButton).map { IntArray(2).also(processing.findViewById<View>(it)::getLocationOnScreen)[1] }
        // The tops list is the failure message, so a wrong order shows the numbers.
        assertTrue(tops.toString(), tops.zipWithNext().all { (above, below) -> above < below })
        // Close dismisses the dialog before the next booking.
        processing.findViewById<View>(R.id.primaryButton).performClick()

        // The provider takes the payment from now on: the purchase goes through and shows its ticket.
        backend.payTicketPurchases()
        assertEquals("resolved", bridge.book("Day ticket"))
        Settings.System.putInt(options.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 120)
        // The paid booking starts the detail screen from the options activity.
        val detail = SignedInUser.next<Activity>(options)
        assertTrue(detail is TicketDetailActivity)
        lateinit var web: WebView
        SignedInUser.awaitUntil { find(detail.window.decorView, WebView::class.java)!!.also { web = it }.isShown }
        // The WebView was loaded with base64 data, so it is decoded back to HTML.
        val html = String(java.util.Base64.getDecoder().decode(shadowOf(web).lastLoadData.data))
        // The page must carry the ticket type as its heading and the configured authority's name.
        assertTrue(html, html.contains("<h1>Day ticket</h1>") && html.contains("hvv"))
        // The options activity finishes once it has opened the detail.
        assertTrue(options.isFinishing)

        // The tickets tab lists it.
        reopenTicketsTab()
        val list = main.findViewById<RecyclerView>(R.id.mobilityFragmentBookingsRecyclerView)
        SignedInUser.awaitUntil { SignedInUser.texts(list).contains("Day ticket") }
        // The refused purchases must not appear as bookings.
        assertFalse(SignedInUser.texts(list).contains("Single ticket"))
        // The screen check waits until the swipe refresh has ended.
        SignedInUser.awaitRefreshed(main.findViewById(R.id.mobilityFragmentBookingsSwipeRefreshLayout))
        SignedInUser.checkScreen(main)
        // The row's texts each take their own place.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "Day ticket" in SignedInUser.texts(it) }
        val boxes = textViews(row).map { Rect().apply { it.getGlobalVisibleRect(this) } }
        // Needs at least two boxes, none overlapping another; !== skips only the box itself.
        // Rect.intersects is strict, so (0,0,100,20) and (0,20,100,40) share an edge and still
        // pass.
        assertTrue(boxes.toString(), boxes.size >= 2 && boxes.all { a -> boxes.none { b -> a !== b && Rect.intersects(a, b) } })
    }

    @Test
    fun `the tickets tab offers the purchase, which opens the vending machine of the configured authority`() {
        val buy = ticketsTab("jana@example.com")
        // The container must hold exactly one visible text, the Buy label.
        assertEquals(listOf("Buy"), SignedInUser.texts(main.findViewById(R.id.buttonContainer)))
        buy.performClick()
        val options = SignedInUser.next<Activity>(main)
        assertTrue(options is TicketOptionActivity)
        lateinit var root: ReactRootView
        SignedInUser.awaitUntil { find(options.window.decorView, ReactRootView::class.java)!!.also { root = it }.reactInstanceManager != null }
        // The vending screen receives the configured authority and marks the purchase as direct.
        assertEquals("hvv", root.appProperties.getString("authority"))
        assertEquals("directPurchase", root.appProperties.getString("source"))
        // The vending machine script is written to the cache directory, and it must be the
        // configured authority's version.
        assertTrue(File(options.cacheDir, "vendingmachine.js").readText().contains("Vending machine hvv"))
    }
}
