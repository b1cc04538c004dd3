/*
 * Exercises place search in the main screen's planner tab and the discovery tab's station search
 * under Robolectric. Each test instance launches the signed-in main activity as a field. Because
 * Kotlin runs init blocks and property initializers in declaration order, the backend and the
 * Picasso provider are set up first. Every interaction is a view call followed by idle(), which
 * advances the main looper and real time so that search replies can arrive. Helpers then read the
 * suggestion list by its texts. Favourites and recent searches persist within a test, so later
 * assertions depend on the places picked or saved earlier.
 */
package com.cynenix.mobility.screens.search

import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.SignedInUser.clickCompose
import com.cynenix.mobility.screens.SignedInUser.texts
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.theme.widget.ThemeSearchInputField
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meltarel.search.places.pindrop.PinDropMapFragment
import com.meltarel.search.places.viasearch.ViaSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The fixed 411dp by 891dp screen keeps the pixel positions that the layout assertions compare
 * stable.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PlacesTest {

    /**
     * Runs before the main field below is initialized, so the activity starts with the backend and
     * the Picasso provider in place.
     */
    init {
        SignedInUser.backend()
        // The place rows' icons go through Picasso, which the app's manifest provider sets up.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Launched anew for each test, because JUnit builds a new instance per test method.
     */
    private val main = SignedInUser.launch()

    @Test
    fun `the planner's place search lists matches, says when none match, and shows a picked place among the recent searches`() {
        val planner = tab(R.id.mobility_nav_planner).requireView()
        val destination = planner.findViewById<ThemeSearchInputField>(R.id.destinationSearch).inputField
        destination.requestFocus()
        type(destination, "platz")
        // All four names have to be among the texts; any other rows or their order don't matter.
        assertTrue(texts(planner).containsAll(listOf("Marienplatz", "Karlsplatz (Stachus)", "Odeonsplatz", "Frauenkirche")))
        SignedInUser.checkScreen(main)
        type(destination, "xyzzy")
        // A query with no match shows the no-results message in the planner instead of rows.
        assertTrue(texts(planner).contains(main.getString(R.string.mmp_search_searchInput_errorMessageText_noResults)))

        type(destination, "odeon")
        // row() finds the suggestion by its title; picking it records the place as a recent
        // search.
        row(planner, "Odeonsplatz").performClick()
        idle()
        // Clearing the text and refocusing brings back the empty-query list, which shows the
        // recent searches.
        type(destination, "")
        destination.clearFocus()
        destination.requestFocus()
        idle()
        // Keeps only what follows the recently label: the picked place's title and its subtitle.
        assertEquals(listOf("Odeonsplatz", "Odeonsplatz, München"), texts(planner).dropWhile { it != main.getString(R.string.search_recently_label) }.drop(1))
    }

    @Test
    fun `a found place is saved as home or favourite and removed, and set on map opens the pin drop`() {
        val search = tab(R.id.mobility_nav_planner)
        val planner = search.requireView()
        val destination = planner.findViewById<ThemeSearchInputField>(R.id.destinationSearch).inputField
        destination.requestFocus()
        // The first save is offered all three options; once Marienplatz holds Home, saving
        // Odeonsplatz is offered only Work and Favourite.
        assertEquals(listOf("Home", "Work", "Favourite"), saveAs(search, destination, "Marienplatz", "Home"))
        assertEquals(listOf("Work", "Favourite"), saveAs(search, destination, "Odeonsplatz", "Favourite"))
        // Each saved place appears as a title and subtitle pair, in the order the list shows them.
        assertEquals(listOf("Marienplatz", "Marienplatz, München", "Odeonsplatz", "Odeonsplatz, München"), favourites(planner))
        SignedInUser.checkScreen(main)

        // The options icon of a saved place opens the unset dialog, whose delete option removes
        // the favourite.
        clickCompose(planner, main.getString(R.string.mi_a11y_search_searchInput_icon_moreOptions, "Marienplatz"))
        idle()
        clickRow(dialog(search, "UNSET_FAVORITE_DIALOG_TAG"), main.getString(R.string.search_favorite_alert_options_delete))
        idle()
        assertEquals(listOf("Odeonsplatz", "Odeonsplatz, München"), favourites(planner))

        // The set-on-map row opens the pin drop in the planner's pin selection container.
        row(planner, main.getString(R.string.search_location_pin_destination_trip_search_label)).performClick()
        idle()
        val pinDrop = search.childFragmentManager.findFragmentById(R.id.pinSelectionMapContainer)
        assertTrue(pinDrop is PinDropMapFragment)
        // The pin names the place found where it stands, and its button takes it.
        SignedInUser.awaitUntil { texts(pinDrop!!.requireView()).contains(main.getString(R.string.map_pin_done_button_label)) }
        assertTrue(texts(pinDrop!!.requireView()).contains(main.getString(R.string.pindrop_address_label)))
        idle()
        pinAtCentre(pinDrop.requireView())
        SignedInUser.checkScreen(main)

        // Done takes the destination and asks for the start; setting it on the map opens a second map, which hides the first.
        SignedInUser.tapOnScreen(pinDrop.requireView().findViewById(R.id.savePinLocationButton))
        idle()
        SignedInUser.checkScreen(main)
        SignedInUser.tapOnScreen(row(planner, main.getString(R.string.search_location_pin_origin_trip_search_label)))
        idle()
        // Setting the start on the map puts a new PinDropMapFragment into the same container; the
        // identity check rules out a reused first map.
        val startPinDrop = search.childFragmentManager.findFragmentById(R.id.pinSelectionMapContainer)!!
        assertTrue(startPinDrop is PinDropMapFragment && startPinDrop !== pinDrop)
        SignedInUser.awaitUntil { texts(startPinDrop.requireView()).contains(main.getString(R.string.map_pin_done_button_label)) }
        idle()
        // An opaque background on the second map keeps the first one from showing through.
        assertEquals(PixelFormat.OPAQUE, startPinDrop.requireView().background?.opacity)
        pinAtCentre(startPinDrop.requireView())
        SignedInUser.checkScreen(startPinDrop.requireView())
    }

    @Test
    fun `the discovery tab's search field opens the station search`() {
        tab(R.id.mobility_nav_discovery).requireView().findViewById<View>(R.id.fragmentMainSearchField).performClick()
        idle()
        val via = shown()
        assertTrue(via is ViaSearchFragment)
        type(via.requireView().findViewById<ThemeSearchInputField>(R.id.via_search).inputField, "platz")
        val found = texts(via.requireView().findViewById(R.id.suggestions))
        assertEquals(listOf("Marienplatz", "Karlsplatz (Stachus)", "Odeonsplatz"), found.filter { !it.contains(",") })
    }

    @Test
    fun `the station search keeps the recent stations listed when a search finds none`() {
        val planner = tab(R.id.mobility_nav_planner).requireView()
        val destination = planner.findViewById<ThemeSearchInputField>(R.id.destinationSearch).inputField
        destination.requestFocus()
        type(destination, "odeon")
        row(planner, "Odeonsplatz").performClick()
        idle()
        tab(R.id.mobility_nav_discovery).requireView().findViewById<View>(R.id.fragmentMainSearchField).performClick()
        idle()
        val via = shown().requireView()
        type(via.findViewById<ThemeSearchInputField>(R.id.via_search).inputField, "xyzzy")
        assertTrue(texts(via.findViewById(R.id.suggestions)).contains("Odeonsplatz"))
    }

    /**
     * Fails unless exactly one fragment of the activity is visible, which is the case after a tab
     * switch or an opened search.
     */
    private fun shown(): Fragment = main.supportFragmentManager.fragments.single { it.isVisible }

    /**
     * Selecting the item switches the shown fragment; idling lets the switch complete before the
     * fragment is looked up.
     */
    private fun tab(id: Int): Fragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = id
        idle()
        return shown()
    }

    /**
     * setText triggers the search and idle() waits for its reply, so the caller can read the
     * results at once.
     */
    private fun type(field: EditText, text: String) {
        field.setText(text)
        idle()
    }

    /** Searches the place, saves it with the given option of its options dialog and returns the options offered. */
    private fun saveAs(search: Fragment, field: EditText, place: String, option: String): List<String> {
        // The place's name is typed so that its row, with the options icon described by that name,
        // is shown.
        type(field, place)
        clickCompose(search.requireView(), main.getString(R.string.mi_a11y_search_searchInput_icon_moreOptions, place))
        idle()
        val dialog = dialog(search, "SET_FAVORITE_DIALOG_TAG")
        // Kotlin's minus drops every occurrence of the title and cancel texts, leaving only the
        // option labels.
        val offered = texts(dialog) - listOf(main.getString(R.string.search_favorite_alert_create_title), main.getString(R.string.theme_action_cancel))
        // The options' rows show no switch.
        val rows = dialog.findViewById<ViewGroup>(R.id.bodyContent)
        assertTrue((0 until rows.childCount).none { rows.getChildAt(it).findViewById<View>(R.id.selectionSwitch).isShown })
        // Each option's text starts 16dp after its icon.
        for (row in (0 until rows.childCount).map(rows::getChildAt)) {
            val icon = row.findViewById<View>(R.id.iconStart).also { assertTrue(it.isShown) }
            // Expects the text's left edge at the icon's left plus its width plus 16dp rounded to
            // pixels; at a density of 2.0, an icon at x 32 that is 48 px wide puts the text at
            // 112.
            assertEquals(IntArray(2).also(icon::getLocationOnScreen)[0] + icon.width + Math.round(16 * main.resources.displayMetrics.density), IntArray(2).also(row.findViewById<View>(R.id.brandPrimary)::getLocationOnScreen)[0])
        }
        clickRow(dialog, option)
        // Clearing the field leaves the list on its empty-query state, where favourites and recent
        // searches show.
        type(field, "")
        return offered
    }

    /** The rows under the favourites header of the suggestions. */
    private fun favourites(planner: View) = texts(planner.findViewById(R.id.suggestionRecyclerView))
        .dropWhile { it != main.getString(R.string.search_favorite_header) }.drop(1)
        .takeWhile { it != main.getString(R.string.search_recently_label) }

    /** Asserts that the pin's tip (the end of its stick) stands on the map's centre, the place the pin drop reads. */
    private fun pinAtCentre(pinDrop: View) {
        val map = pinDrop.findViewById<View>(R.id.pinDropMapView)
        val stick = pinDrop.findViewById<View>(R.id.interactivePinStick)
        val mapAt = IntArray(2).also(map::getLocationInWindow)
        val stickAt = IntArray(2).also(stick::getLocationInWindow)
        assertEquals(mapAt[0] + map.width / 2f, stickAt[0] + stick.width / 2f, 1f)
        assertEquals(mapAt[1] + map.height / 2f, stickAt[1] + stick.height.toFloat(), 1f)
    }

    /**
     * Fails if no fragment holds the tag or its dialog hasn't been created, which is why callers
     * idle first.
     */
    private fun dialog(parent: Fragment, tag: String): View =
        (parent.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView

    /**
     * Searches only the list's laid-out children, so the row must be on screen, and throws if no
     * child shows the text.
     */
    private fun row(view: View, text: String): View {
        val list = view.findViewById<RecyclerView>(R.id.suggestionRecyclerView)
        return (0 until list.childCount).map(list::getChildAt).first { text in texts(it) }
    }

    /** Clicks the clickable view around the one showing the text. */
    private fun clickRow(root: View, text: String) {
        // findViewsWithText matches case-insensitive substrings, so the single call below keeps
        // only the view whose full text is an exact match and throws on none or on several.
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var view = found.single { (it as? TextView)?.text?.toString() == text }
        // Climbs to the nearest ancestor with a click listener, since the label itself usually
        // isn't clickable.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /** Runs the main looper (and its frames) for a second, letting background replies arrive. */
    private fun idle() = repeat(20) {
        // Twenty rounds of 50 ms of looper time, each followed by 50 ms of real sleep, give about
        // one second of each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
