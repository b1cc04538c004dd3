/*
 * Robolectric tests of what the app does around its screens: a start with the backend's
 * force-update feature on or off, the debug tracking list, every declared deep link, a link
 * delivered at cold start or through the launcher, and the OAuth redirect back into the app. A
 * class-wide proxy selector sends requests for port 18080 to the stub backend. Helpers build
 * activities from intents resolved by the package manager, and they drain or wait for started
 * activities. screenReached describes the screen a link reaches as one string, so a single map
 * comparison checks all links.
 */
package com.cynenix.mobility

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cynenix.R
import com.cynenix.eventtracking.Event
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.book.BookingsFragment
import com.cynenix.mobility.screens.connection.ConnectionMasterFragment
import com.cynenix.mobility.tracking.DebugTrackingActivity
import com.meltarel.login.LoginFlow
import com.meltarel.loginoauth.ui.OAuthLoadingActivity
import com.meltarel.mi.MiApplication
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.Backend
import unnamed.DirectionsTabProperties

/** The app shell's jobs: the force update check at the start, the debug tracking screen and the deep links. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppShellTest {

    companion object {
        /** The app's environment names the backend's default port (18080): this run's backend stands in as its proxy. */
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
            val backend = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", Backend.PORT))
            ProxySelector.setDefault(object : ProxySelector() {
                // Only URIs on port 18080 go through the stub backend; every other request
                // connects directly.
                override fun select(uri: URI) = listOf(if (uri.port == 18080) backend else Proxy.NO_PROXY)
                override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) = Unit
            })
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as MiApplication

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun `the force update flag sends the starting app to the discontinued screen`() {
        // The flag is on for the start only. Of all activities the main screen then starts,
        // exactly one must be the discontinued screen, or single throws.
        val screen = launch(startedAfterStart(forceUpdate = true).single { it.component?.className?.endsWith(".AppDiscontinuedActivity") == true })
        assertEquals(app.getString(R.string.mobility_force_update_show_title), screen.findViewById<TextView>(R.id.title).text.toString())
        // It reads top to bottom: the title, its message, then Update and Close.
        val tops = listOf(R.id.title, R.id.message, R.id.primaryButton, R.id.secondaryButton).map { IntArray(2).also(screen.findViewById<View>(it)::getLocationInWindow)[1] }
        // zipWithNext pairs each view's window top with the next one's; on failure the message
        // lists all the tops.
        assertTrue(tops.toString(), tops.zipWithNext().all { (above, below) -> above < below })
        SignedInUser.checkScreen(screen)
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun `without the force update flag the app starts nothing by itself`() {
        // An empty list means the main screen started no activity by itself.
        assertEquals(emptyList<String?>(), startedAfterStart(forceUpdate = false).map { it.component?.className })
    }

    @Test
    fun `events tracked are listed on the debug tracking screen until cleared`() {
        // The event is tracked before the screen is built, so the list is already filled when it
        // opens.
        app.debugTrackingLibrary.track(Event(DirectionsTabProperties()))
        val screen = Robolectric.buildActivity(DebugTrackingActivity::class.java).setup().get()
        val text = screen.findViewById<TextView>(R.id.activityDebugTrackingText)
        // Only the first two lines are compared: the event's name, then its property indented by a
        // tab.
        assertEquals(listOf("Event: Directions Tab", "\teventName Directions Tab"), text.text.lines().take(2))
        SignedInUser.checkScreen(screen)

        screen.findViewById<TextView>(R.id.activityDebugTrackingClear).performClick()
        // Clearing empties the same text view, which is not rebuilt.
        assertEquals("", text.text.toString())
    }

    @Test
    fun `each deep link the app declares reaches its screen`() {
        // Robolectric starts no content provider from the manifest; Picasso's gives it the context (trip rows load line icons).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // The app's link scheme; inside this test it shadows the app property.
        val app = "mobility-inside-bogestra-nkvp"
        // place carries only a destination, while trip carries an origin and a destination.
        // screenReached looks for destination_name among the fragment's texts.
        val place = "destination_id=b&DEEP_LINK_DEST_DESCRIPTION=Work&destination_name=Work&DEEP_LINK_DEST_LATITUDE=51.48&DEEP_LINK_DEST_LONGITUDE=7.21&DEEP_LINK_DEST_PROVIDER_TYPE=address"
        val trip = "origin_id=a&DEEP_LINK_ORIGIN_DESCRIPTION=Home&origin_name=Home&destination_id=b&DEEP_LINK_DEST_DESCRIPTION=Work&destination_name=Work"
        val screens = mapOf(
            "$app://app_discontinued_host" to "SearchFragment, AppDiscontinuedActivity",
            "$app://login" to "AccountFragment, LoginActivity",
            "$app://add_payment_data?result=success" to "PaymentDataFragment, LoginActivity",
            "$app://add_personal_data" to "UserProfileFragment, LoginActivity",
            "$app://promo_code?code=SPRING" to "CouponsListFragment, CouponsEnterActivity, LoginActivity",
            "$app://mobility-benefits" to "AccountFragment",
            "$app://active_bookings" to "BookingsFragment",
            "$app://direct_purchase" to "BookingsFragment",
            "$app://deeplink/$app/tab/ticket-shop" to "BookingsFragment, TicketOptionActivity",
            "$app://mapsearchable" to "SearchFragment with the link",
            "$app://places_search?$place" to "SearchFragment showing Work",
            "$app://connection_master?$trip" to "ConnectionMasterFragment showing Work",
        )
        // Each value is built in screenReached's format, so one comparison covers every link and a
        // failure shows all mismatches at once.
        assertEquals(screens, screens.mapValues { (link, _) -> screenReached(Uri.parse(link)) })
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun `a deep link that starts the app opens its screen, and so does one the launcher's intent carries`() {
        val link = "mobility-inside-bogestra-nkvp"
        // As on a device, the application's start-up work on the main thread runs before the link's screen is created.
        app.packageName
        // Drains the start-up work the application posted, before the link's screen is built.
        shadowOf(Looper.getMainLooper()).idle()
        // Built straight from the link's intent, not through the launcher.
        val bookings = launch(Intent(Intent.ACTION_VIEW, Uri.parse("$link://active_bookings"))) as FragmentActivity
        SignedInUser.awaitUntil { bookings.supportFragmentManager.fragments.any { it is BookingsFragment && it.isVisible } }
        // Empties the application's queue of started activities that the first launch left.
        while (shadowOf(app).nextStartedActivity != null) continue
        // This link rides on the launcher's intent, through splash and onboarding to the main
        // screen.
        val trip = SignedInUser.launch(Uri.parse("$link://connection_master?origin_id=a&DEEP_LINK_ORIGIN_DESCRIPTION=Home&origin_name=Home" +
            "&destination_id=b&DEEP_LINK_DEST_DESCRIPTION=Work&destination_name=Work"))
        // The trip screen must be visible and show the destination name taken from the link.
        SignedInUser.awaitUntil { trip.supportFragmentManager.fragments.any { it is ConnectionMasterFragment && it.isVisible && "Work" in texts(it.requireView()) } }
    }

    @Test
    fun `an OAuth sign-in comes back to the app through its redirect link`() {
        // Starting the loading screen makes the app open the provider's page, which is read as the
        // data of the next started intent.
        launch(OAuthLoadingActivity.createIntent(app, "meltarel", LoginFlow.Default))
        val page = nextStarted()!!.data.toString()
        // The browser: the provider's page sends it to the platform's redirect page, which names the app's link.
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        val location = { url: String -> browser.newCall(Request.Builder().url(url).build()).execute().use { it.header("Location")!! } }
        // The first Location is resolved against the page's URL, so a relative one also works. The
        // second is taken as it stands.
        val link = Uri.parse(location(page.toHttpUrl().resolve(location(page)).toString()))
        // The query is cleared here because it carries the code and state checked below.
        assertEquals("mobility-inside-bogestra-nkvp://deeplink/mobility-inside-bogestra-nkvp/login/oauth/redirect", link.buildUpon().clearQuery().toString())

        launch(Intent(Intent.ACTION_VIEW, link))
        val end = System.currentTimeMillis() + 5000
        // Polls the backend's recorded requests for at most five seconds, idling the main looper
        // so the app's callbacks run.
        while (Backend.start().requests().none { it.path == "/login/v1/token" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        // last throws when no token request came within the wait.
        val token = Backend.start().requests().last { it.path == "/login/v1/token" }.body
        // The token request must carry the link's code, and its state as the session.
        assertTrue(token, "code=${link.getQueryParameter("code")}" in token && "session=${link.getQueryParameter("state")}" in token)
    }

    /**
     * Opens the link as another app would: the main screen's visible fragment (whether it holds the link or shows the
     * place it names), then the screen it opened over it.
     */
    private fun screenReached(link: Uri): String {
        // Empties the activities an earlier link left, so only this link's are read below.
        while (shadowOf(app).nextStartedActivity != null) continue
        val main = launch(Intent(Intent.ACTION_VIEW, link)) as FragmentActivity
        shadowOf(Looper.getMainLooper()).idle()
        // The ticket shop opens once the ticketing authority has loaded.
        SignedInUser.awaitUntil { "ticket-shop" !in link.toString() || shadowOf(app).peekNextStartedActivity() != null }
        // The last non-hidden fragment in the content container is the one on screen.
        val fragment = main.supportFragmentManager.fragments.last { !it.isHidden && it.id == R.id.contentContainer }
        val arguments = fragment.arguments ?: Bundle()
        val place = link.getQueryParameter("destination_name")
        val screens = listOf(fragment.javaClass.simpleName + when {
            // A fragment counts as holding the link when any argument's string equals the whole
            // link.
            arguments.keySet().any { arguments.get(it)?.toString() == link.toString() } -> " with the link"
            // Otherwise it must show the destination name among its texts.
            place != null && place in texts(fragment.requireView()) -> " showing $place"
            else -> ""
        }) + generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className?.substringAfterLast('.') }
            .filter { it != main.javaClass.simpleName }.distinct().toList().reversed()
        return screens.joinToString()
    }

    /**
     * Unlike SignedInUser.texts, this walks hidden views too and keeps blank texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the app with the flag set: the screens it opens by itself, through its main screen. */
    private fun startedAfterStart(forceUpdate: Boolean): List<Intent> {
        // Set before the application is first touched. Under lazy loading, nextStarted's first
        // access creates the application, so its start-up reads the flag.
        Backend.start().setFeature("force_update", forceUpdate)
        val main = nextStarted()
        // Reset before the main screen is built, so only the start-up sees the flag on.
        Backend.start().setFeature("force_update", false)
        // When no activity starts within five seconds, the result is an empty list.
        launch(main ?: return emptyList())
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    /** Builds the activity the intent names (an alias resolves to its target) and shows it. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        // !! fails the test when no activity handles the intent.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // For an alias, targetActivity is set, and the target class is built.
        return Robolectric.buildActivity(Class.forName(info.targetActivity ?: info.name) as Class<Activity>, intent).setup().get()
    }

    /** The next activity the app starts, or null when none follows within five seconds. */
    private fun nextStarted(): Intent? {
        val end = System.currentTimeMillis() + 5000
        // Each round runs the main looper and then sleeps 50 ms, so background threads can answer.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
