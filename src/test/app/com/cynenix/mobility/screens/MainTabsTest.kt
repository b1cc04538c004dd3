/*
 * Robolectric tests of the main screen's bottom navigation: each tab's fragment with a key view in
 * it, and the discovery tab's filter badge. Each test instance starts the stub backend in its
 * initializer and then launches the app to the main screen in a property, so every test begins on
 * a fresh main screen. select sets the navigation item, idles the looper for about a second and
 * returns the single visible fragment. Screens are checked with SignedInUser.checkScreen for size,
 * bounds and overlaps.
 */
package com.cynenix.mobility.screens

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.book.BookingsFragment
import com.cynenix.mobility.screens.discovery.DiscoveryFragment
import com.cynenix.mobility.screens.discovery.DiscoveryMapFragment
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.theme.badge.ThemeBadgeFloatingActionButton
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.meltarel.account.ui.account.AccountFragment
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTabsTest {

    /**
     * Declared before main because Kotlin runs initializers in source order, so the backend is
     * running when the property below launches the app.
     */
    init {
        SignedInUser.backend()
    }

    private val main = SignedInUser.launch()
    private val navigation = main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation)

    /**
     * single fails when no fragment or more than one is visible.
     */
    private fun shown(): Fragment = main.supportFragmentManager.fragments.single { it.isVisible }

    private fun select(itemId: Int): Fragment {
        navigation.selectedItemId = itemId
        idle()
        return shown()
    }

    @Test
    fun `each tab shows its screen`() {
        idle()
        val tabs = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }
        // Comparing with four trues also requires the menu to hold exactly four items.
        assertEquals(listOf(true, true, true, true), tabs.map { it.isVisible })

        val planner = select(R.id.mobility_nav_planner)
        assertTrue(planner is SearchFragment)
        assertTrue(planner.requireView().findViewById<View>(R.id.destinationSearch).isShown)
        val discovery = select(R.id.mobility_nav_discovery)
        assertTrue(discovery is DiscoveryFragment)
        assertTrue(discovery.requireView().findViewById<View>(R.id.fragmentMainSearchField).isShown)
        SignedInUser.checkScreen(main)
        val bookings = select(R.id.mobility_nav_bookings)
        assertTrue(bookings is BookingsFragment)
        // Signed out, the bookings tab shows its signed-out text.
        assertTrue(SignedInUser.texts(bookings.requireView()).contains(main.getString(R.string.mi_bookings_activeBookings_signedOut_copyText)))
        SignedInUser.awaitRefreshed(main.findViewById(R.id.mobilityFragmentBookingsSwipeRefreshLayout))
        SignedInUser.checkScreen(main)
        val account = select(R.id.mobility_nav_account)
        assertTrue(account is AccountFragment)
        assertTrue(account.requireView().findViewById<View>(R.id.userName).isShown)
        SignedInUser.checkScreen(main)
    }

    @Test
    fun `the discovery map counts the providers its filter switches off`() {
        // Robolectric starts no content provider from the manifest; Picasso's gives it the context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val discovery = select(R.id.mobility_nav_discovery)
        // The map lives in the discovery fragment's child fragment manager, not the activity's.
        assertTrue(discovery.childFragmentManager.findFragmentById(R.id.mapContainer) is DiscoveryMapFragment)
        val filterButton = discovery.requireView().findViewById<ThemeBadgeFloatingActionButton>(R.id.badgeFilterButton)
        // The route filter's transfer time and transfers each count the one value not chosen.
        assertEquals(2, filterButton.badgeCount)

        // The click goes to the inner button that the badge view wraps.
        filterButton.findViewById<View>(R.id.filterButton).performClick()
        idle()
        val filter = shown()
        // The filter screen is identified by its class's simple name.
        assertEquals("SearchFilterFragment", filter.javaClass.simpleName)
        val list = filter.requireView().findViewById<RecyclerView>(R.id.filter_settings_recyclerview)
        // Waits until the list holds more than six rows before scrolling to its end.
        SignedInUser.awaitUntil { list.adapter!!.itemCount > 6 }
        // The providers come below the route filters.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        (0 until list.childCount).map(list::getChildAt).first { "TIER" in SignedInUser.texts(it) }.performClick()
        idle()
        // Back closes the filter screen; the deprecated call is suppressed.
        @Suppress("DEPRECATION") main.onBackPressed()
        idle()

        assertTrue(shown() is DiscoveryFragment)
        // The two route values plus the provider just switched off give 3.
        assertEquals(3, filterButton.badgeCount)
    }

    /** Runs the main looper for a second, letting background replies arrive. */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
