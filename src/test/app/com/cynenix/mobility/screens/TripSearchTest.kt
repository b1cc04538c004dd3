package com.cynenix.mobility.screens

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.connection.ConnectionMasterFragment
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.publictransport.screens.trip.detail.TripDetailContainerFragment
import com.cynenix.theme.datepicker.ThemeScheduledTimeDialogFragment
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.theme.widget.ThemeSearchInputField
import com.facebook.react.ReactRootView
import com.meltarel.ticketing.screens.ticketoptions.TicketOptionActivity
import com.mapbox.maps.MapView
import com.squareup.picasso.PicassoProvider
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.cynenix.mobility.screens.SignedInUser.texts

/** The planner: a trip search from Marienplatz to Ostbahnhof, its results, a trip's detail, the walk and the departure time; the results' header back to the place search. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class TripSearchTest {

    private val backend = SignedInUser.backend().also { AndroidKeyStore.install() }

    private lateinit var main: BottomNavigationActivity

    @Test
    fun `a trip search lists trips, a trip's price opens its ticket options and a trip opens its detail with legs and map`() {
        search(mistake = true)
        val results = shown<Fragment>("ConnectionsFragment").requireView().findViewById<RecyclerView>(R.id.fragmentConnectionsRecyclerView)
        // Three rows, each bound and drawn.
        await { trips(results).take(3).count { texts(it).isNotEmpty() } == 3 }
        val trips = trips(results).take(3).map(::texts)
        assertEquals(listOf("now", "in 9 min", "in 19 min"), trips.map { it[0] })
        assertTrue(trips.all { "S1" in it && "from €2.00" in it })
        SignedInUser.checkScreen(main)
        SignedInUser.savePng(main.window.decorView, "results")

        while (shadowOf(main).nextStartedActivity != null) Unit
        trips(results).first().findViewById<View>(R.id.listItemConnectionBuyButtonContainer).performClick()
        val ticketOptions = SignedInUser.next<Activity>(main)
        assertTrue(ticketOptions is TicketOptionActivity)
        // The vending machine of the transit authority where the trip starts (Munich's).
        assertEquals("mvv", ticketOptions.intent.getBundleExtra("bundle-extra")!!.getString("transit_authority_id"))
        ticketOptions.finish()

        tap(trips(results)[1])
        val detail = shown<TripDetailContainerFragment>().requireView()
        await { "Marienplatz" in texts(detail) }
        assertTrue(texts(detail).containsAll(listOf("S1", "To Ostbahnhof", "Marienplatz", "Ostbahnhof", "5 min")))
        SignedInUser.checkScreen(main)
        SignedInUser.savePng(main.window.decorView, "detail")
        var layers = emptyList<String>()
        mapIn(detail)!!.mapboxMap.getStyle { style -> layers = style.styleLayers.map { it.id } }
        assertTrue(layers.any { "POLYLINE" in it } && layers.any { "type-start" in it } && layers.any { "type-end" in it })

        // The detail's buy pill opens the trip's ticket options.
        val buy = detail.findViewById<ViewGroup>(R.id.pill_buttons).getChildAt(0) as TextView
        assertEquals("Buy", buy.text.toString())
        SignedInUser.tapOnScreen(buy)
        val detailOptions = SignedInUser.next<Activity>(main)
        assertTrue(detailOptions is TicketOptionActivity)
        assertEquals("mvv", detailOptions.intent.getBundleExtra("bundle-extra")!!.getString("transit_authority_id"))
        // Checked once its vending machine has started.
        await { reactIn(detailOptions.window.decorView)?.reactInstanceManager != null }
        SignedInUser.checkScreen(detailOptions)
    }

    @Test
    fun `the results' header opens the place search with both places, and another destination there searches again`() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        main = SignedInUser.launch()
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_planner
        // The planner tab's own place search has no close X.
        assertFalse(shown<SearchFragment>().requireView().findViewById<View>(R.id.closeAction).isShown)
        SignedInUser.pick(shown<SearchFragment>(), R.id.originSearch, "Odeon", "Odeonsplatz")
        SignedInUser.pick(shown<SearchFragment>(), R.id.destinationSearch, "Hauptbahn", "Hauptbahnhof")
        // By S1, 1.3 km in 3 min.
        await { trips(results()).take(3).map(::texts).count { it.containsAll(listOf("3 min", "S1", "from €1.80")) } == 3 }
        assertEquals(listOf("Odeonsplatz", "Hauptbahnhof"), header())
        SignedInUser.checkScreen(main)
        // The header's destination opens the place search, the start and the destination each in its own field, the destination's taken.
        SignedInUser.tapOnScreen(shown<ConnectionMasterFragment>().requireView().findViewById(R.id.destination_point_text))
        var search = shown<SearchFragment>()
        assertEquals(listOf("Odeonsplatz", "Hauptbahnhof"), fields(search))
        assertTrue(search.requireView().findViewById<ThemeSearchInputField>(R.id.destinationSearch).inputField.hasFocus())
        SignedInUser.checkScreen(main)
        SignedInUser.pick(search, R.id.destinationSearch, "Ostbahn", "Ostbahnhof")
        // From the start to Ostbahnhof: 2.6 km in 6 min.
        await { trips(results()).take(3).map(::texts).count { it.containsAll(listOf("6 min", "S1", "from €2.00")) } == 3 }
        assertEquals(listOf("Odeonsplatz", "Ostbahnhof"), header())
        SignedInUser.checkScreen(main)
        // The header's start opens it too, the start's field taken.
        SignedInUser.tapOnScreen(shown<ConnectionMasterFragment>().requireView().findViewById(R.id.start_point_text))
        search = shown<SearchFragment>()
        assertEquals(listOf("Odeonsplatz", "Ostbahnhof"), fields(search))
        assertTrue(search.requireView().findViewById<ThemeSearchInputField>(R.id.originSearch).inputField.hasFocus())
        SignedInUser.checkScreen(main)
        // Opened from the results, it has the X, which leads back to their trips.
        val close = search.requireView().findViewById<View>(R.id.closeAction)
        assertTrue(close.isShown)
        close.performClick()
        await { trips(results()).take(3).map(::texts).count { it.containsAll(listOf("6 min", "S1", "from €2.00")) } == 3 }
        assertEquals(listOf("Odeonsplatz", "Ostbahnhof"), header())
    }

    @Test
    fun `the walk tab lists a walk`() {
        val tabBar = search().requireView().findViewById<RecyclerView>(R.id.connectionMasterTabBarView)
        // The walk's tab (the last) shows its duration once the walk is found; the tab bar is scrolled to it.
        await { tabBar.findViewHolderForAdapterPosition(4)?.itemView?.let { "30 min" in texts(it) } == true }
        tabBar.scrollToPosition(4)
        await { tabBar.findViewHolderForAdapterPosition(4)!!.itemView.right <= tabBar.width }
        SignedInUser.tapOnScreen(tabBar.findViewHolderForAdapterPosition(4)!!.itemView)
        val walk = shown<Fragment>("WalkingTripFragment").requireView()
        await { "Ostbahnhof" in texts(walk) }
        SignedInUser.checkScreen(main)
        // From Marienplatz to Ostbahnhof on foot, 2.44 km at 5 km/h.
        assertTrue(texts(walk).containsAll(listOf("Marienplatz", "Ostbahnhof", "30 min")))
        assertTrue(texts(walk).any { it.startsWith("Walk 2.44 km") })
    }

    @Test
    fun `picking a departure time sends the date and time picked`() {
        val master = search().requireView()
        // The first search's trips are shown before another time is picked (the backend also gets the earlier tests' late requests).
        await { trips(results()).any { texts(it).isNotEmpty() } }
        val header = master.findViewById<TextView>(R.id.departure_time_text)
        SignedInUser.tapOnScreen(header)
        val picker = shown<ThemeScheduledTimeDialogFragment>().requireView()
        SignedInUser.checkScreen(picker.rootView)
        picker.findViewById<View>(R.id.in_thirty_min_button).performClick()
        picker.findViewById<View>(R.id.in_thirty_min_button).performClick()
        picker.findViewById<View>(R.id.scheduled_button_apply).performClick()
        // An hour from now, on the day it falls on (a slip of the date picker sent an earlier day).
        val expected = OffsetDateTime.now().plusHours(1)
        var sent: OffsetDateTime? = null
        await {
            backend.requests().filter { it.path == "/navigation/v2/search/trips" }.mapNotNull { it.query["departureTime"]?.let(OffsetDateTime::parse) }
                .lastOrNull { Duration.between(expected, it).abs() < Duration.ofMinutes(2) }.also { sent = it } != null
        }
        val local = sent!!.atZoneSameInstant(ZoneId.systemDefault())
        assertEquals(expected.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate(), local.toLocalDate())
        assertTrue(header.text.toString(), DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(local) in header.text)
    }

    @Test
    fun `a departure time picked after a turn is sent`() {
        search()
        await { trips(results()).any { texts(it).isNotEmpty() } }
        SignedInUser.tapOnScreen(shown<ConnectionMasterFragment>().requireView().findViewById(R.id.departure_time_text))
        shown<ThemeScheduledTimeDialogFragment>()
        // A turn with the picker open: the picker shown again still hands its time to the search.
        main = SignedInUser.turn(main)
        val picker = shown<ThemeScheduledTimeDialogFragment>().requireView()
        picker.findViewById<View>(R.id.in_thirty_min_button).performClick()
        picker.findViewById<View>(R.id.in_thirty_min_button).performClick()
        val sent = backend.requests().size
        picker.findViewById<View>(R.id.scheduled_button_apply).performClick()
        val expected = OffsetDateTime.now().plusHours(1)
        await {
            backend.requests().drop(sent).filter { it.path == "/navigation/v2/search/trips" }.mapNotNull { it.query["departureTime"]?.let(OffsetDateTime::parse) }
                .any { Duration.between(expected, it).abs() < Duration.ofMinutes(2) }
        }
    }

    @Test
    fun `a trip from the current location starts at the fix`() {
        // Location granted, the user at the Viktualienmarkt.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.13512; longitude = 11.57622; accuracy = 5f; time = System.currentTimeMillis() }
        )
        val earlier = backend.requests().size
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        main = SignedInUser.launch()
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_planner
        val planner = shown<SearchFragment>()
        SignedInUser.pick(planner, R.id.originSearch, "", "Current location")
        SignedInUser.pick(planner, R.id.destinationSearch, "Hauptbahn", "Hauptbahnhof")
        val results = shown<Fragment>("ConnectionsFragment").requireView().findViewById<RecyclerView>(R.id.fragmentConnectionsRecyclerView)
        await { trips(results).any { texts(it).isNotEmpty() } }
        // Sent as "longitude,latitude".
        val trip = backend.requests().drop(earlier).last { it.path == "/navigation/v2/search/trips" }
        assertEquals(listOf(11.57622, 48.13512), trip.query["origin"]!!.split(",").map { Math.round(it.toDouble() * 1e5) / 1e5 })
        // Back on the planner, the same search again is sent from the fix too.
        val sent = backend.requests().size
        @Suppress("DEPRECATION") main.onBackPressed()
        SignedInUser.pick(shown<SearchFragment>(), R.id.originSearch, "", "Current location")
        SignedInUser.pick(shown<SearchFragment>(), R.id.destinationSearch, "Hauptbahn", "Hauptbahnhof")
        await { backend.requests().drop(sent).any { it.path == "/navigation/v2/search/trips" } }
        val again = backend.requests().drop(sent).first { it.path == "/navigation/v2/search/trips" }
        assertEquals(listOf(11.57622, 48.13512), again.query["origin"]!!.split(",").map { Math.round(it.toDouble() * 1e5) / 1e5 })
    }

    /** From the launcher to the planner tab's results from Marienplatz to Ostbahnhof. */
    private fun search(mistake: Boolean = false): ConnectionMasterFragment {
        // Robolectric starts no content provider from the manifest; Picasso's gives it the context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        main = SignedInUser.launch()
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_planner
        var planner = shown<SearchFragment>()
        SignedInUser.checkScreen(main)
        if (mistake) SignedInUser.savePng(main.window.decorView, "planner")
        SignedInUser.pick(planner, R.id.originSearch, "Marien", "Marienplatz")
        if (mistake) {
            // A destination a few metres from the origin is refused.
            SignedInUser.pick(planner, R.id.destinationSearch, "Marienplatz 8", "Marienplatz 8")
            val same = main.getString(R.string.mmp_search_searchInput_errorMessageText_originAndDestinationSame)
            await { same in texts(planner.requireView()) }
            // A turn: each field still holds its own place, and the next pick searches from it.
            main = SignedInUser.turn(main)
            planner = shown()
            assertEquals(listOf("Marienplatz", "Marienplatz 8"), listOf(R.id.originSearch, R.id.destinationSearch).map { planner.requireView().findViewById<ThemeSearchInputField>(it).inputField.text.toString() })
        }
        SignedInUser.pick(planner, R.id.destinationSearch, "Ostbahn", "Ostbahnhof")
        return shown()
    }

    /** The trip rows' list of the results shown. */
    private fun results() = shown<Fragment>("ConnectionsFragment").requireView().findViewById<RecyclerView>(R.id.fragmentConnectionsRecyclerView)

    /** The results' header: its start and destination. */
    private fun header() = listOf(R.id.start_point_text, R.id.destination_point_text).map { shown<ConnectionMasterFragment>().requireView().findViewById<TextView>(it).text.toString() }

    /** The place search's start and destination fields. */
    private fun fields(search: SearchFragment) = listOf(R.id.originSearch, R.id.destinationSearch).map { search.requireView().findViewById<ThemeSearchInputField>(it).inputField.text.toString() }

    /** Waits as a user does: time passes (delayed steps run) and background replies arrive. */
    private fun await(condition: () -> Boolean) = SignedInUser.awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** A short tap, as a finger gives it (a trip row takes taps, not clicks). */
    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun mapIn(view: View): MapView? = view as? MapView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { mapIn(group.getChildAt(it)) } }

    private fun reactIn(view: View): ReactRootView? = view as? ReactRootView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { reactIn(group.getChildAt(it)) } }

    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map(list::getChildAt)

    private fun trips(list: RecyclerView): List<View> = rows(list).filter { it.id == R.id.list_item }

    /** The fragment of that type (or class name) the screen shows. */
    private inline fun <reified T : Fragment> shown(name: String? = null): T {
        var fragment: Fragment? = null
        await { find(main.supportFragmentManager) { it is T && (name == null || it.javaClass.simpleName == name) }.also { fragment = it } != null }
        return fragment as T
    }

    private fun find(manager: FragmentManager, match: (Fragment) -> Boolean): Fragment? =
        manager.fragments.firstNotNullOfOrNull { fragment ->
            if (match(fragment) && fragment.isVisible) fragment else find(fragment.childFragmentManager, match)
        }
}
