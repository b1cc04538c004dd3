/*
 * Exercises car, bike and scooter sharing under Robolectric against the stub backend and its
 * sharing routes. The first test goes from a planned trip through the sharing tabs to a car's
 * detail. There it checks which installed app the provider link opens. The second test books three
 * rentals over HTTP before launching the main activity and then ends each one from the bookings
 * tab. Every wait goes through await(), which advances the main looper in 50 ms steps and prints
 * the backend's requests when a wait fails. Payment authorization is a shared stub setting that
 * the second test turns on and the @After method turns off again.
 */
package com.cynenix.mobility.screens.sharing

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnActivity
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.SignedInUser.texts
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.connection.ConnectionMasterFragment
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingActivity
import com.cynenix.sharingmsp.screens.tripdetails.SharingMspTripDetailActivity
import com.cynenix.sharingmsp.screens.tripsearch.SharingMspTripSearchFragment
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.theme.widget.ThemeFullMspPanelSharing
import com.squareup.picasso.PicassoProvider
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.SharingRoutes

/** Sharing from the app's start: the trip search's sharing tabs, a trip's detail, the rentals of the bookings tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SharingTest {

    /**
     * Obtained when the test instance is built; the tests use it for its URL, for signing in and
     * for the requests it logged.
     */
    private val backend = SignedInUser.backend()

    /**
     * The vehicle and provider rows load their images through Picasso, which needs this provider.
     */
    init {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }
    /**
     * Launched inside each test rather than as a field, because the second test must book and
     * grant location before the activity starts.
     */
    private lateinit var main: BottomNavigationActivity

    /**
     * Resets the stub's payment authorization after every test, since the second test turns it on
     * and the setting outlives the test.
     */
    @After
    fun unpaid() = SharingRoutes.authorizePayment(false)

    @Test
    fun `the bike, scooter and car tabs list trips and a trip's detail hands the booking to the provider`() {
        main = SignedInUser.launch()
        // Opens the planner so that origin and destination can be picked and the connection tabs
        // appear.
        navigation().selectedItemId = R.id.mobility_nav_planner
        val planner = shown<SearchFragment>()
        SignedInUser.pick(planner, R.id.originSearch, "Marien", "Marienplatz")
        SignedInUser.pick(planner, R.id.destinationSearch, "Ostbahn", "Ostbahnhof")
        val tabs = shown<ConnectionMasterFragment>().requireView().findViewById<RecyclerView>(R.id.connectionMasterTabBarView)
        // Waits for more than three tab rows, so that the lookups by content description below
        // find the tabs laid out.
        await { rows(tabs).size > 3 }

        // Each sharing tab lists its provider's trip: its price and what the provider's row shows of the vehicle.
        val shown = mapOf(R.string.mi_a11y_global_icon_bike to "nextbike", R.string.mi_a11y_global_icon_scooter to "Battery 80%",
            R.string.mi_a11y_global_icon_car to "B-SH ")
        lateinit var trip: View
        for ((tab, text) in shown) {
            // Each tab is found by the accessibility text of its vehicle icon contained in the
            // row's content description.
            rows(tabs).single { main.getString(tab) in it.contentDescription.toString() }.performClick()
            val list = shown<SharingMspTripSearchFragment>().requireView().findViewById<RecyclerView>(R.id.fragmentConnectionsRecyclerView)
            // Waits until the list is visible, laid out with a height, and shows the provider's
            // text, which arrives in the background.
            await { list.isShown && list.height > 0 && texts(list).any { text in it } }
            // Each tab must list exactly one trip row, and that row must lie fully inside the
            // list's height.
            trip = rows(list).single()
            assertTrue("${trip.height} in ${list.height}", trip.height > 0 && trip.bottom <= list.height)
            assertTrue(texts(trip).toString(), texts(trip).any { "€" in it })
            SignedInUser.checkScreen(main)
        }

        trip.performClick()
        val detail = SignedInUser.next<SharingMspTripDetailActivity>(main)
        await { texts(detail.window.decorView).any { it.startsWith("B-SH ") } }
        SignedInUser.checkScreen(detail)
        // The booking button asks before handing the user over to the provider, in a dialog that
        // names the provider.
        SignedInUser.tapOnScreen(detail.findViewById<ThemeFullMspPanelSharing>(R.id.msp_template_fragmentVehicleFullMspPanelSharing).primaryPrimaryButton)
        val handOver = dialogs(detail).single()
        assertTrue(texts(handOver).toString(), texts(handOver).any { "SHARE NOW" in it })
        // The device's store app takes web pages, no app the provider's link: Open starts the provider's store page.
        val store = install("device.store", "https", "http")
        handOver.findViewById<View>(R.id.primaryButton).performClick()
        // Checks the host of the started intent's data and the component that the package manager
        // resolves it to.
        assertEquals("play.google.com" to store, shadowOf(detail).nextStartedActivity.let { it.data!!.host to resolved(it) })

        // With the provider's app installed, Open starts it with the link.
        val providerApp = install("sharing.sharenow", "sharenow")
        // The first dialog has to close before the button is pressed again, so that dialogs()
        // returns only the new one.
        await { !handOver.isShown }
        detail.findViewById<ThemeFullMspPanelSharing>(R.id.msp_template_fragmentVehicleFullMspPanelSharing).primaryPrimaryButton.performClick()
        dialogs(detail).single().findViewById<View>(R.id.primaryButton).performClick()
        assertEquals("sharenow" to providerApp, shadowOf(detail).nextStartedActivity.let { it.data!!.scheme to resolved(it) })
    }

    @Test
    fun `the bookings tab lists the rentals and a rented bike goes back at a station`() {
        // Turned on before booking, so the stub accepts the three bookings; the @After method
        // turns it off.
        SharingRoutes.authorizePayment(true)
        // Books directly through the stub's HTTP routes; the scooter's provider takes bookings on
        // a differently named path.
        val bikeRental = book("nextbike", "rentals", "48.13500_11.57500_1")
        val bike = bikeRental.getJSONObject("vehicle").getString("label")
        val carRental = book("car2go", "rentals", "48.14000_11.58000_1")
        val car = carRental.getJSONObject("vehicle").getString("label")
        val scooterRental = book("tier", "bookings", "48.13000_11.57000_1")
        val scooter = scooterRental.getJSONObject("vehicle").getString("label")
        // The user lets the app know where they are.
        val app = RuntimeEnvironment.getApplication()
        // Granted before the launch, so the screens find the permission in place when they first
        // look for the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main = SignedInUser.launch()
        SignedInUser.signIn(backend, main, "ria@example.com")
        navigation().selectedItemId = R.id.mobility_nav_bookings
        val list = main.findViewById<RecyclerView>(R.id.mobilityFragmentBookingsRecyclerView)
        // The list must contain all three vehicle labels and the car provider's name before its
        // rows are read.
        await { list.isShown && texts(list).containsAll(listOf(bike, car, "SHARE NOW", scooter)) }
        // The car's rental started moments ago.
        assertTrue(texts(list).toString(), texts(list).contains(main.getString(R.string.carsharing_active_booking_validity, 0L)))

        rows(list).first { bike in texts(it) }.performClick()
        val rental = SignedInUser.next<SharingMspActiveBookingActivity>(main)
        await { bike in texts(rental.window.decorView) }
        assertTrue(texts(rental.window.decorView).toString(), "Call support" in texts(rental.window.decorView))
        // The bike's unlock code is shown with its label.
        assertEquals(listOf("Unlock code", bikeRental.getString("code")), texts(rental.findViewById(R.id.sharingMspContentCode)))
        // The code's and the support's rows start their labels 16dp in from the screen's edge.
        val inset = Math.round(16 * rental.resources.displayMetrics.density)
        for ((row, label) in listOf(R.id.sharingMspContentCode to "Unlock code", R.id.sharingMspContentCallSupportView to "Call support")) {
            val text = rental.findViewById<View>(row).findViewById<TextView>(R.id.brandPrimary)
            assertEquals(label, text.text.toString())
            assertEquals(label, inset, IntArray(2).also(text::getLocationOnScreen)[0])
        }
        // So does the vehicle's row, a multi-line one.
        val vehicle = rental.findViewById<View>(R.id.sharingMspContentVehicleView).findViewById<TextView>(R.id.brandPrimary)
        assertEquals(inset, IntArray(2).also(vehicle::getLocationOnScreen)[0])
        SignedInUser.checkScreen(rental)
        SignedInUser.tapOnScreen(rental.findViewById(R.id.sharingMspContentRentalEndButton))
        val back = SignedInUser.next<BikeSharingStationReturnActivity>(rental)
        val stations = back.findViewById<RecyclerView>(R.id.bikesharingActivityStationReturnStationsRecyclerView)
        // The return screen lists four stations once their data has loaded.
        await { rows(stations).size == 4 }

        // The rider stands at the bike's station: another one is too far away, the bike goes back at this one.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.13501; longitude = 11.57501; accuracy = 8f; time = System.currentTimeMillis()
        })
        // The wrapped condition first idles the looper for 50 ms, which delivers the simulated
        // location before the stations are tapped.
        await { true } // the location arrives
        rows(stations).first { "48.1400, 11.5800" in texts(it).joinToString() }.performClick()
        val away = dialogs(back).single()
        assertTrue(texts(away).toString(), texts(away).any { "not at nextbike Station 000" in it })
        // The secondary button closes the too-far dialog without returning the bike.
        away.findViewById<View>(R.id.secondaryButton).performClick()
        Thread.sleep(400) // a second tap within 300 ms counts as the same one
        rows(stations).first { "48.1350, 11.5750" in texts(it).joinToString() }.performClick()
        val confirm = dialogs(back).single()
        assertTrue(texts(confirm).toString(), texts(confirm).any { "at nextbike Station 500?" in it })
        confirm.findViewById<View>(R.id.primaryButton).performClick()
        // Confirming opens another dialog, told apart from the confirm one by identity, whose
        // primary button finishes the return.
        dialogs(back).single { it != confirm }.findViewById<View>(R.id.primaryButton).performClick()
        assertTrue(back.isFinishing)
        // The finish request must carry the chosen station's key in its JSON body.
        assertTrue(backend.requests().any { it.path.endsWith("/finish") && "\"station\":\"48.13500_11.57500\"" in it.body })
        // Hands the return screen's result to the rental screen, since the shadow doesn't deliver
        // it by itself.
        shadowOf(rental).receiveResult(back.intent, Activity.RESULT_OK, Intent())
        await { rental.isFinishing }

        // The car's and the scooter's rentals end from their screens: the provider confirms, the screen closes.
        for ((label, booking) in listOf(car to carRental, scooter to scooterRental)) {
            rows(list).first { label in texts(it) }.performClick()
            val other = SignedInUser.next<SharingMspActiveBookingActivity>(main)
            await { label in texts(other.window.decorView) }
            // Without an unlock code its row is not shown, not even blank.
            assertEquals(View.GONE, other.findViewById<View>(R.id.sharingMspContentCode).visibility)
            SignedInUser.checkScreen(other)
            SignedInUser.tapOnScreen(other.findViewById(R.id.sharingMspContentRentalEndButton))
            val done = dialogs(other).single()
            assertTrue(texts(done).toString(), "Rental completed" in texts(done))
            SignedInUser.checkScreen(done)
            done.findViewById<View>(R.id.primaryButton).performClick()
            await { other.isFinishing }
            // The finish is a POST to a path ending in that booking's id and /finish.
            assertTrue(backend.requests().any { it.method == "POST" && it.path.endsWith("/${booking.getString("id")}/finish") })
        }
    }

    /** Installs an app on the device (the host's part) whose activity views links of the schemes. */
    private fun install(app: String, vararg schemes: String) = ComponentName(app, "$app.Main").also {
        shadowOf(main.packageManager).addActivityIfNotPresent(it)
        shadowOf(main.packageManager).addIntentFilterForActivity(it, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); schemes.forEach(::addDataScheme)
        })
    }

    /**
     * Fails if no activity takes the intent; it returns the package and class of the one that
     * does.
     */
    private fun resolved(intent: Intent) = main.packageManager.resolveActivity(intent, 0)!!.activityInfo.let { ComponentName(it.packageName, it.name) }

    /** The dialogs the activity shows (its screens' included), once there is one. */
    private fun dialogs(activity: FragmentActivity): List<View> {
        // Walks the fragment tree depth first, so dialogs shown from child fragments of a screen
        // are found too.
        fun all(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        var views = emptyList<View>()
        await {
            // Only dialog fragments whose dialog is currently showing count; their decor views are
            // returned for reading texts and finding buttons.
            views = all(activity.supportFragmentManager).mapNotNull { (it as? DialogFragment)?.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }
            views.isNotEmpty()
        }
        return views
    }

    /** Books a vehicle with the provider, as the provider's app does once the trip's detail hands the user over. */
    private fun book(provider: String, kind: String, vehicleId: String): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(backend.url() + "sharing/$provider/public/v1/$kind")
            .post(JSONObject().put("vehicleId", vehicleId).toString().toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JSONObject(it.body!!.string()) }

    private fun navigation() = main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation)

    /** Waits as a user does: time passes (delayed steps run) and background replies arrive. */
    private fun await(condition: () -> Boolean) = try {
        SignedInUser.awaitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            condition()
        }
    } catch (e: IllegalStateException) {
        // On an IllegalStateException from the wait, prints the method and path of every request
        // the backend received, then rethrows.
        println("Requests: " + backend.requests().map { it.method + " " + it.path }); throw e
    }


    /**
     * Only the children the RecyclerView has laid out, which may be fewer than its adapter's
     * items.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map(list::getChildAt)

    private inline fun <reified T : Fragment> shown(): T {
        var fragment: T? = null
        // Retries until a visible fragment of the type turns up anywhere in the tree, since
        // screens attach their fragments in the background.
        await { find(main.supportFragmentManager, T::class.java).also { fragment = it } != null }
        return fragment!!
    }

    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { fragment ->
            if (type.isInstance(fragment) && fragment.isVisible) type.cast(fragment) else find(fragment.childFragmentManager, type)
        }
}
