/*
 * Tests the trip planner in Robolectric on a fixed 411x891dp screen against a stub backend. search
 * launches the main activity, switches to the planner tab, picks origin and destination from
 * suggestions and returns the connections list. Tests then switch a mode off or set a transfer
 * time in the trip filter, or open a service alert from a trip's leg. main is lateinit and
 * assigned only in search, so every helper reading main needs search to have run. await idles the
 * main looper 50 ms per poll so delayed steps run. Results are checked both on screen and in the
 * query parameters the backend recorded.
 */
package com.cynenix.mobility.screens.connection

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.SignedInUser.texts
import com.cynenix.mobility.screens.filter.valueselection.ValueSelectionBottomSheetFragment
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.publictransport.screens.trip.alerts.ServiceAlertsActivity
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.theme.widget.ThemeMessageLevel
import com.cynenix.theme.widget.ThemeSearchInputField
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class TripFilterAndAlertsTest {

    private val backend = SignedInUser.backend()
    /**
     * Assigned only in search; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var main: BottomNavigationActivity

    @Test
    fun `a mode switched off in the trip filter leaves the trip results`() {
        val results = search()
        // Results arrive asynchronously, so the wait repeats until both lines are listed.
        await { lines(results).containsAll(listOf("S1", "U2")) }

        // The filter lists the route filter's modes, transfer time and transfers: the subway off.
        SignedInUser.checkScreen(main)
        SignedInUser.tapOnScreen(main.findViewById(R.id.search_settings))
        await { modeIcon("Subway") != null }
        assertTrue(texts(main.window.decorView).containsAll(listOf("Transfer time", "Transfers")))
        SignedInUser.checkScreen(main)
        // The transfer time's sheet: its title above its choices, 10 min picked.
        SignedInUser.tapOnScreen(views(main.window.decorView).first { (it as? TextView)?.text == "Transfer time" }.let { (it.parent as View).findViewById(R.id.selection_item) })
        // The bottom sheet has its own dialog window, so its views are searched from that window's
        // decor view.
        val sheet = (shown { it is ValueSelectionBottomSheetFragment } as ValueSelectionBottomSheetFragment).requireDialog().window!!.decorView
        SignedInUser.checkScreen(sheet)
        val choices = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        // Checks layout order: the title's bottom edge lies at or above the choices list's top
        // edge.
        assertTrue(sheet.findViewById<View>(R.id.title).bottom <= choices.top)
        SignedInUser.tapOnScreen(rows(choices).first { "10 min" in texts(it) })
        // The sheet closes itself after a pick; once it is detached from the window, the pick is
        // done.
        await { !sheet.isAttachedToWindow }
        modeIcon("Subway")!!.performClick()
        // The icon's content description ends with the inactive text once the subway is switched
        // off.
        await { modeIcon("Subway")!!.contentDescription.endsWith(main.getString(R.string.mi_a11y_search_searchFilter_inactive)) }
        @Suppress("DEPRECATION") main.onBackPressed()

        await { "U2" !in lines(results) && "S1" in lines(results) }
        // A single request must carry both filter choices: the modes without the subway and a
        // minimum transfer time of 10.
        assertTrue(backend.requests().any { it.query["publicTransportModes"] == "urban_rail,tram,bus" && it.query["minTransferTimeMinutes"] == "10" })
    }

    @Test
    fun `a transfer time picked just before the app goes to the background stays picked`() {
        search()
        SignedInUser.tapOnScreen(main.findViewById(R.id.search_settings))
        await { modeIcon("Subway") != null }
        SignedInUser.tapOnScreen(views(main.window.decorView).first { (it as? TextView)?.text == "Transfer time" }.let { (it.parent as View).findViewById(R.id.selection_item) })
        val sheet = (shown { it is ValueSelectionBottomSheetFragment } as ValueSelectionBottomSheetFragment).requireDialog().window!!.decorView
        SignedInUser.tapOnScreen(rows(sheet.findViewById(R.id.recyclerView)).first { "10 min" in texts(it) })
        // Home is pressed before the sheet closes itself, and the app is opened again a second later.
        ReflectionHelpers.callInstanceMethod<Unit>(main, "performPause")
        ReflectionHelpers.callInstanceMethod<Unit>(main, "performStop", ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "home"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ReflectionHelpers.callInstanceMethod<Unit>(main, "performRestart", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        ReflectionHelpers.callInstanceMethod<Unit>(main, "performResume", ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "returned"))
        // After the return the sheet still closes itself, and the next request must carry the 10
        // minutes.
        await { !sheet.isAttachedToWindow }
        @Suppress("DEPRECATION") main.onBackPressed()
        await { backend.requests().any { it.query["minTransferTimeMinutes"] == "10" } }
    }

    @Test
    fun `a published alert opens from its line's leg`() {
        // The alert is published before search, so the U2 trip is loaded with it.
        backend.publishServiceAlert("U2", "LEVEL_DISRUPTION", "Construction at Ostbahnhof", "U2 trains end at Innsbrucker Ring.")
        val results = search()
        await { lines(results).containsAll(listOf("S1", "U2")) }

        // A touch down and up are dispatched instead of performClick, so the row gets a real tap.
        tap(rows(results).first { "U2" in texts(it) })
        // Its leg offers the alert at the alert's level.
        await { alert() != null && main.getString(R.string.mmp_search_journeyDetails_button_disruptionMessageSeverityLevel1Disruption) in texts(main.window.decorView) }
        SignedInUser.checkScreen(main)
        alert()!!.performClick()
        // next returns the ServiceAlertsActivity that the alert button started.
        val alerts = SignedInUser.next<ServiceAlertsActivity>(main)
        await { "Construction at Ostbahnhof" in texts(alerts.window.decorView) }
        assertTrue(texts(alerts.window.decorView).containsAll(listOf("U2", "U2 trains end at Innsbrucker Ring.")))
    }

    /** From the launcher to the planner's results for Marienplatz to Ostbahnhof. */
    private fun search(): RecyclerView {
        // Robolectric starts no content providers from the manifest, so Picasso's provider is set
        // up by hand before launch.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        main = SignedInUser.launch()
        // Setting the selected item switches the bottom navigation to the planner tab.
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_planner
        val planner = shown { it is SearchFragment }
        pick(planner, R.id.originSearch, "Marien", "Marienplatz")
        pick(planner, R.id.destinationSearch, "Ostbahn", "Ostbahnhof")
        // The connections fragment is matched by simple class name, and its results list is
        // returned.
        return shown { it.javaClass.simpleName == "ConnectionsFragment" }.requireView().findViewById(R.id.fragmentConnectionsRecyclerView)
    }

    /** Types into the field and picks the suggestion that names the place. */
    private fun pick(planner: Fragment, fieldId: Int, text: String, place: String) {
        // Focuses the inner input field, then sets the typed prefix. For example, "Marien" is
        // expected to bring up a suggestion reading "Marienplatz".
        planner.requireView().findViewById<ThemeSearchInputField>(fieldId).inputField.apply { requestFocus(); setText(text) }
        val list = planner.requireView().findViewById<RecyclerView>(R.id.suggestionRecyclerView)
        // A row qualifies only if its first text equals the place exactly. It is clicked once the
        // wait finds it.
        await { rows(list).any { texts(it).firstOrNull() == place } }
        rows(list).first { texts(it).firstOrNull() == place }.performClick()
    }

    /** The line names of the trips listed. */
    private fun lines(results: RecyclerView) = rows(results).filter { it.id == R.id.list_item }.flatMap { texts(it) }

    /**
     * Matches a mode icon by the start of its content description. It returns null until the
     * filter has built its icons.
     */
    private fun modeIcon(name: String) =
        views(main.window.decorView).firstOrNull { it.id == R.id.mode_icon && it.contentDescription?.startsWith(name) == true }

    /** The alert button the trip detail shows on its public transport leg. */
    private fun alert() = views(main.window.decorView).filterIsInstance<ThemeMessageLevel>().firstOrNull { it.id == R.id.route_message && it.isShown }


    /**
     * Depth-first, pre-order: each view comes before its children. A non-group view yields a list
     * of itself alone.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Only the children currently attached are returned, not every adapter item.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map(list::getChildAt)

    /** A short tap, as a finger gives it. */
    private fun tap(view: View) {
        // Down and up share the same down time and are 50 ms apart, at view-local point (1, 1).
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** Waits as a user does: time passes (delayed steps run) and background replies arrive. */
    private fun await(condition: () -> Boolean) = SignedInUser.awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** The visible fragment that matches. */
    private fun shown(match: (Fragment) -> Boolean): Fragment {
        var fragment: Fragment? = null
        // The match is captured inside the wait. The !! is safe only because the wait returned
        // after a non-null result.
        await { find(main.supportFragmentManager, match).also { fragment = it } != null }
        return fragment!!
    }

    /**
     * Returns the first visible matching fragment in manager order. For any fragment that does not
     * qualify, its child fragments are searched recursively before moving on, so a matching but
     * hidden fragment's children are still searched.
     */
    private fun find(manager: FragmentManager, match: (Fragment) -> Boolean): Fragment? =
        manager.fragments.firstNotNullOfOrNull { if (match(it) && it.isVisible) it else find(it.childFragmentManager, match) }
}
