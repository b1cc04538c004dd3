package com.cynenix.mobility.screens.discovery

import android.Manifest
import android.content.Context
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.theme.widget.ThemeMspPanelPrimary
import com.cynenix.theme.widget.ThemeSearchInputField
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiscoveryStopsTest {

    init {
        SignedInUser.backend()
    }

    @Test
    fun `a mode switched off leaves the map, a stop opens its departures and a departure its stops`() {
        val (main, map) = discover()

        // The discovery filter lists the route filter's modes: bus off.
        main.findViewById<View>(R.id.filterButton).performClick()
        await { modeIcon(main, "Bus") != null }
        modeIcon(main, "Bus")!!.performClick()
        await { modeIcon(main, "Bus")!!.contentDescription.contains(main.getString(R.string.mi_a11y_search_searchFilter_inactive)) }
        @Suppress("DEPRECATION") main.onBackPressed()
        await { modesOf(stops(map)) == listOf("urban_rail", "metro", "tram") }

        // The tram stop's departures: line 19 to Central Station, and the subway's U2 in turn.
        tap(map, stops(map).single { it.id()!!.endsWith(":tram") })
        val departures = main.findViewById<RecyclerView>(R.id.fragmentStationMonitorRecyclerView)
        await { rows(departures).any { "Central Station" in SignedInUser.texts(it) } }
        SignedInUser.checkScreen(main)
        val departure = rows(departures).first { "Central Station" in SignedInUser.texts(it) }
        assertTrue(SignedInUser.texts(departure).toString(), "19" in SignedInUser.texts(departure))
        assertEquals(setOf("19", "U2"), lines(departures))

        // Two mode chips, subway and tram, once the sheet is up: the subway's lists only U2, tapped again all.
        await { chips(main).size == 2 && onScreen(main, chips(main)[0]) }
        tap(main, chips(main)[0])
        await { lines(departures) == setOf("U2") }
        SignedInUser.checkScreen(main)
        tap(main, chips(main)[0])
        await { lines(departures) == setOf("19", "U2") }
        SignedInUser.checkScreen(main)

        // A tram departure's stops (back from the subway's, the list keeps the subway's first on top): two before the station, the station, two after.
        rows(departures).first { "19" in SignedInUser.texts(it) }.performClick()
        lateinit var journey: RecyclerView
        await {
            journey = views(main.window.decorView).filterIsInstance<RecyclerView>().single { it.id == R.id.journeysRecyclerView && it.isShown }
            journey.adapter!!.itemCount == 5 && rows(journey).size >= 4
        }
        SignedInUser.checkScreen(main)
        // The list may open scrolled to the coming stops: the rows shown have stops before and after the station.
        val names = rows(journey).map { SignedInUser.texts(it).joinToString("") }
        val station = names.indexOfFirst { it.startsWith("Station") }
        assertTrue(names.toString(), station in 1 until names.lastIndex && names.filterIndexed { i, _ -> i != station }.all { it.startsWith("Stop 48.1") })

        // The device's back: the stops close on the tram stop's departures, the next back closes the monitor on
        // Discover (the station search's field again), and one more leaves for the Planner tab, as it did before.
        val navigation = main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation)
        @Suppress("DEPRECATION") main.onBackPressed()
        await { !journey.isShown && lines(departures) == setOf("19", "U2") }
        @Suppress("DEPRECATION") main.onBackPressed()
        await { !departures.isShown }
        assertEquals(R.id.mobility_nav_discovery, navigation.selectedItemId)
        await { main.findViewById<View>(R.id.fragmentMainSearchField).isShown }
        val texts = SignedInUser.texts(main.window.decorView)
        assertTrue(texts.toString(), texts.none { "Central Station" in it || it.startsWith("Tram") })
        SignedInUser.checkScreen(main)
        @Suppress("DEPRECATION") main.onBackPressed()
        await { navigation.selectedItemId == R.id.mobility_nav_planner && !map.isShown && "Planner" in SignedInUser.texts(main.window.decorView) }
    }

    @Test
    fun `a stop's options route from it, the place search starting at the stop and its trips naming it`() {
        var (main, map) = discover()
        tap(map, stops(map).single { it.id()!!.endsWith(":tram") })
        await { chips(main).size == 2 && onScreen(main, chips(main)[0]) }
        // The header's Options open the stop's routes: from it, the place search starts at the stop, and the trips to
        // Hauptbahnhof send its name as their origin's label.
        var panel = main.findViewById<ThemeMspPanelPrimary>(R.id.fragmentStationMonitorPanel)
        assertEquals("Options", panel.secondaryButton.text.toString())
        SignedInUser.tapOnScreen(panel.secondaryButton)
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        views(ShadowDialog.getLatestDialog().window!!.decorView).first { it.hasOnClickListeners() && SignedInUser.texts(it) == listOf("Route from this station") }.performClick()
        val search = SignedInUser.next<BottomNavigationActivity>(main)
        lateinit var planner: Fragment
        await { planner = search.supportFragmentManager.fragments.last { it is SearchFragment && it.isVisible }; origin(planner).text.isNotEmpty() }
        assertEquals(panel.title, origin(planner).text.toString())
        // The link reached the running main screen. A turn keeps the stop in the start field, the destination empty.
        assertTrue("a second main screen", search === main)
        main = SignedInUser.turn(main)
        await { planner = main.supportFragmentManager.fragments.last { it is SearchFragment && it.isVisible }; true }
        assertEquals(listOf(panel.title, ""), listOf(R.id.originSearch, R.id.destinationSearch).map { planner.requireView().findViewById<ThemeSearchInputField>(it).inputField.text.toString() })
        panel = main.findViewById(R.id.fragmentStationMonitorPanel)
        SignedInUser.pick(planner, R.id.destinationSearch, "Hauptbahn", "Hauptbahnhof")
        val trips = { Backend.start().requests().filter { it.path == "/navigation/v2/search/trips" && it.query["destinationLabel"] == "Hauptbahnhof" } }
        await { trips().isNotEmpty() }
        assertEquals(panel.title, trips().first().query["originLabel"])
        // Back on Discover, back closes the monitor on the station search's field and filter, with no back button
        // and no recent searches in the field's place.
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_discovery
        await { panel.isShown }
        @Suppress("DEPRECATION") main.onBackPressed()
        await { !panel.isShown && main.findViewById<View>(R.id.fragmentMainSearchField).isShown }
        assertTrue(main.findViewById<View>(R.id.badgeFilterButton).isShown && !main.findViewById<View>(R.id.fragmentDiscoveryBackButton).isShown)
        val recents = main.getString(R.string.search_recently_label)
        assertTrue(views(main.window.decorView).none { it is TextView && it.text.toString() == recents && it.getGlobalVisibleRect(Rect()) })
    }

    @Test
    fun `a stop's route to it, the fix known before the tap, shows trips from the fix to the stop`() {
        val (main, map) = discover()
        val stop = stops(map).single { it.id()!!.endsWith(":tram") }
        tap(map, stop)
        await { chips(main).size == 2 && onScreen(main, chips(main)[0]) }
        val panel = main.findViewById<ThemeMspPanelPrimary>(R.id.fragmentStationMonitorPanel)
        SignedInUser.tapOnScreen(panel.secondaryButton)
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        views(ShadowDialog.getLatestDialog().window!!.decorView).first { it.hasOnClickListeners() && SignedInUser.texts(it) == listOf("Route to this station") }.performClick()
        val results = SignedInUser.next<BottomNavigationActivity>(main)
        await { views(results.window.decorView).any { it.id == R.id.list_item && it.isShown && SignedInUser.texts(it).isNotEmpty() } }
        // Sent as "longitude,latitude": from the fix at Marienplatz to the stop, named.
        val trip = Backend.start().requests().first { it.path == "/navigation/v2/search/trips" && it.query["destinationLabel"] == panel.title }
        val at = { name: String -> trip.query[name]!!.split(",").map { Math.round(it.toDouble() * 1e5) / 1e5 } }
        assertEquals(listOf(11.57554, 48.13725), at("origin"))
        assertEquals((stop.geometry() as Point).coordinates().map { Math.round(it * 1e5) / 1e5 }, at("destination"))
    }

    /** From the launcher to Discover's map with its stops of all modes. */
    private fun discover(): Pair<BottomNavigationActivity, MapView> {
        // Robolectric starts no content provider from the manifest; Picasso's gives it the context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // The host: location granted, the user at Marienplatz.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.13725; longitude = 11.57554; accuracy = 5f; time = System.currentTimeMillis() }
        )
        val main = SignedInUser.launch()
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_discovery
        lateinit var map: MapView
        await {
            map = views(main.window.decorView).filterIsInstance<MapView>().single { it.isShown }
            modesOf(stops(map)) == listOf("urban_rail", "metro", "tram", "bus")
        }
        return main to map
    }

    /** Waits as [SignedInUser.awaitUntil] does, letting the device's clock run (the map reports its camera idle 100 ms after a move). */
    private fun await(condition: () -> Boolean) = SignedInUser.awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun origin(planner: Fragment) = planner.requireView().findViewById<ThemeSearchInputField>(R.id.originSearch).inputField

    private fun rows(list: RecyclerView) = (0 until list.childCount).map(list::getChildAt)

    /** The stops the map shows (its stop layer's features). */
    private fun stops(map: MapView): List<Feature> {
        var features = emptyList<Feature>()
        map.mapboxMap.getStyle { style ->
            features = style.styleLayers.mapNotNull { style.getLayer(it.id) }.filter { it.layerId.startsWith("pt_stops") }
                .map { it.sourceId }.distinct().flatMap { style.getSource(it)?.features.orEmpty() }
        }
        return features
    }

    /** The lines of the departures the list shows. */
    private fun lines(departures: RecyclerView) =
        rows(departures).map(SignedInUser::texts).filter { "Central Station" in it }.flatMap { it.intersect(setOf("19", "U2")) }.toSet()

    /** The station monitor's mode chips (its header's clickable icons), left to right. */
    private fun chips(main: BottomNavigationActivity) = views(main.findViewById(R.id.fragmentStationMonitorModality)).filterIsInstance<RootForTest>()
        .single().semanticsOwner.getAllSemanticsNodes(false).filter { SemanticsActions.OnClick in it.config }.sortedBy { it.boundsInRoot.left }

    /** Whether the chip is shown inside the window. */
    private fun onScreen(main: BottomNavigationActivity, chip: SemanticsNode): Boolean {
        val root = views(main.findViewById(R.id.fragmentStationMonitorModality)).single { it is RootForTest }
        val at = IntArray(2).also(root::getLocationInWindow)
        val bounds = chip.boundsInRoot.translate(at[0].toFloat(), at[1].toFloat())
        return root.isShown && bounds.left >= 0 && bounds.top >= 0 && bounds.right <= root.rootView.width && bounds.bottom <= root.rootView.height
    }

    /** A finger on the chip, which lies inside the window: down and up at its centre. */
    private fun tap(main: BottomNavigationActivity, chip: SemanticsNode) {
        assertTrue("${chip.boundsInRoot}", onScreen(main, chip))
        val root = views(main.findViewById(R.id.fragmentStationMonitorModality)).single { it is RootForTest }
        val centre = chip.boundsInRoot.center
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
    }

    private fun modesOf(stops: List<Feature>) = stops.map { it.id()!!.substringAfterLast(':') }

    private fun modeIcon(main: BottomNavigationActivity, name: String) =
        views(main.window.decorView).firstOrNull { it.id == R.id.mode_icon && it.contentDescription?.startsWith(name) == true }

    /** A finger lifted on the stop's pin. */
    private fun tap(map: MapView, stop: Feature) {
        val pixel = map.mapboxMap.pixelForCoordinate(stop.geometry() as Point)
        val now = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, pixel.x.toFloat(), pixel.y.toFloat(), 0))
    }
}
