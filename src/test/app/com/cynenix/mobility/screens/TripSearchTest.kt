package com.cynenix.mobility.screens

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.connection.ConnectionMasterFragment
import com.cynenix.publictransport.screens.trip.detail.TripDetailContainerFragment
import com.mapbox.maps.MapView
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.theme.widget.ThemeSearchInputField
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TripSearchTest {

    private val backend = SignedInUser.backend().also { AndroidKeyStore.install() }

    private lateinit var main: BottomNavigationActivity

    @Test
    fun `a trip search lists trips and a trip opens its detail with legs and map`() {
        val master = search()
        val results = shown<Fragment>("ConnectionsFragment").requireView().findViewById<RecyclerView>(R.id.fragmentConnectionsRecyclerView)
        await { rows(results).count { it.id == R.id.list_item } > 1 }
        val trips = rows(results).filter { it.id == R.id.list_item }
        println("ROWS " + trips.map { texts(it) })
        tap(trips.first())
        val detail = shown<TripDetailContainerFragment>()
        await { "S1" in texts(detail.requireView()) }
        println("DETAIL " + texts(detail.requireView()))
        val map = mapOf(detail.requireView())!!
        var layers = emptyList<String>()
        map.mapboxMap.getStyle { style -> layers = style.styleLayers.map { it.id } }
        println("LAYERS " + layers)
        debug()
    }

    private fun search(): ConnectionMasterFragment {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        main = SignedInUser.launch()
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_planner
        val planner = shown<SearchFragment>()
        pick(planner, R.id.originSearch, "Marien", "Marienplatz")
        pick(planner, R.id.destinationSearch, "Ostbahn", "Ostbahnhof")
        return shown()
    }

    /** Types into the field and picks the suggestion that names the place. */
    private fun pick(planner: Fragment, fieldId: Int, text: String, place: String) {
        val field = planner.requireView().findViewById<ThemeSearchInputField>(fieldId).inputField
        field.requestFocus()
        field.setText(text)
        val list = planner.requireView().findViewById<RecyclerView>(R.id.suggestionRecyclerView)
        var row: View? = null
        await { rows(list).firstOrNull { texts(it).firstOrNull() == place }.also { row = it } != null }
        row!!.performClick()
    }

    /** The texts the view shows, those of its Compose content included. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun debug() {
        fun frags(m: FragmentManager, d: String) { m.fragments.forEach { println(d + it.javaClass.simpleName + " visible=" + it.isVisible); frags(it.childFragmentManager, "$d  ") } }
        frags(main.supportFragmentManager, "")
        println("REQ " + backend.requests().map { it.method + " " + it.path + " " + it.query })
        println("SCREEN " + texts(main.window.decorView))
    }

    /** Waits as a user does: time passes (delayed steps run) and background replies arrive. */
    private fun await(condition: () -> Boolean) = try { SignedInUser.awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    } } catch (e: IllegalStateException) { debug(); throw e }

    private fun mapOf(view: View): MapView? = view as? MapView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { mapOf(group.getChildAt(it)) } }

    /** A short tap, as a finger gives it. */
    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map(list::getChildAt)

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
