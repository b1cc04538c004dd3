/*
 * Drives a signed-in user from the bookings tab through a paid purchase on the React Native
 * vending screen to the ticket detail, then back through the bookings list to the same ticket. The
 * init block makes the JVM trust the stub backend's certificate and sends all HTTPS traffic
 * through the backend's TLS port as a proxy, so requests to the ticket library's host reach the
 * stub. Bookings go through TicketsTest.Bridge, which calls the screen's native booking module
 * directly. ticketDetail runs by hand the services the app asks to start, and returns once the
 * detail activity is started.
 */
package com.cynenix.mobility.screens.tickets

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.facebook.react.ReactRootView
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailActivity
import com.meltarel.ticketing.screens.ticketoptions.TicketOptionActivity
import java.io.File
import java.security.KeyStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenteroTicketTest {

    private val backend = SignedInUser.backend()
    private val main = SignedInUser.launch()

    /**
     * Runs after backend and main are set, since Kotlin runs property initializers and init blocks
     * in textual order.
     */
    init {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // The host: the device trusts the backend's certificate as its CA and reaches the mobile-ticket host through it.
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("backend", Backend.CERTIFICATE.certificate) }
        // The trustStore property takes a file path, so the store is written to a temporary PKCS12
        // file; its password must match the one set two lines below.
        val file = File.createTempFile("trust", ".p12").apply { outputStream().use { store.store(it, "trust".toCharArray()) } }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "trust")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // Points every HTTPS connection at the loopback proxy on the backend's TLS port, which
        // then answers for any host name.
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", backend.tlsPort().toString())
        // An empty list means no host, loopback included, bypasses the proxy.
        System.setProperty("http.nonProxyHosts", "")
        // Gives the device a fixed ANDROID_ID, so anything derived from it is the same on every
        // run.
        Settings.Secure.putString(main.contentResolver, Settings.Secure.ANDROID_ID, "5d2a1c")
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order; returns
     * the first match, or null when none matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun `a paid purchase of a mobile-ticket product syncs through the ticket library and shows its ticket`() {
        // Registers an already completed profile for the account that signs in below.
        backend.completedProfile("mira@example.com", JSONObject().put("firstname", "Mira").put("lastname", "Kern")
            .put("birthDate", "1988-02-11").put("gender", "FEMALE").put("privateAddress", JSONObject().put("streetName", "Marienplatz")
                .put("streetNumber", "2").put("postalCode", "80331").put("city", "München").put("countryCode", "DE")))
        // The payment profile and paid purchases are set before the vending screen opens, so the
        // selector lists the card on first load and the booking resolves.
        backend.addPaymentProfile("CREDIT_CARD", "Visa 4242")
        backend.payTicketPurchases()
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_bookings
        SignedInUser.awaitUntil { main.findViewById<View>(R.id.mobilityFragmentSignInButton).isShown }
        SignedInUser.signIn(backend, main, "mira@example.com")
        val buy = main.findViewById<View>(R.id.klima_ticket_button)
        SignedInUser.awaitUntil { buy.isShown }
        buy.performClick()
        val options = SignedInUser.next<Activity>(main) as TicketOptionActivity
        lateinit var root: ReactRootView
        // The root is assigned on each check, so after the wait it holds the view whose instance
        // manager is set.
        SignedInUser.awaitUntil { find(options.window.decorView, ReactRootView::class.java)!!.also { root = it }.reactInstanceManager != null }
        val bridge = TicketsTest.Bridge(options, root)
        // The card label is awaited before booking, so a payment profile is already selected.
        SignedInUser.awaitUntil { SignedInUser.texts(root).contains("Visa 4242") }

        // Settled stores "resolved" on any resolve, whatever the value.
        assertEquals("resolved", bridge.book("Deutschlandticket"))
        Settings.System.putInt(options.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 120)
        val detail = ticketDetail(options)
        SignedInUser.awaitUntil { SignedInUser.texts(detail.window.decorView).any { it.matches(Regex("Ticket t\\d+")) } }
        // The ticket must have come through the mobile-service sync endpoint, not only from the
        // purchase response.
        assertTrue(backend.requests().any { it.path == "/index.php/mobileService/sync" })
        SignedInUser.checkScreen(detail)

        // The tickets tab lists it; its row opens the ticket again.
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_account
        // Switching away and back makes the tab load the bookings again.
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_bookings
        val list = main.findViewById<RecyclerView>(R.id.mobilityFragmentBookingsRecyclerView)
        SignedInUser.awaitUntil { SignedInUser.texts(list).contains("Deutschlandticket") }
        (0 until list.childCount).map(list::getChildAt).single { "Deutschlandticket" in SignedInUser.texts(it) }.performClick()
        val listed = ticketDetail(main)
        SignedInUser.awaitUntil { SignedInUser.texts(listed.window.decorView).any { it.matches(Regex("Ticket t\\d+")) } }
    }

    /** The host runs the services the library starts (its sync, its download); once it has the ticket, the activity opens its detail. */
    private fun ticketDetail(from: Activity): Activity {
        var intent: Intent? = null
        SignedInUser.awaitUntil {
            // generateSequence stops at the first null, so each pass drains the queued service
            // intents; each service is built, created and given one start command with start ID 1.
            generateSequence { shadowOf(from.application).nextStartedService }.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, 1)
            }
            // Drains the started activities and keeps the first one that is the detail activity;
            // any others are dropped.
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == TicketDetailActivity::class.java.name }
                ?.also { intent = it } != null
        }
        // The captured intent has to resolve to an activity declared in the manifest.
        assertTrue(from.packageManager.resolveActivity(intent!!, 0) != null)
        return SignedInUser.start(intent!!)
    }
}
