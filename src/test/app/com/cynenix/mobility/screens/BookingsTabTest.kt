/*
 * Checks that the bookings tab asks for sign-in while signed out and lists a rental once the user
 * signs in. The rental is first created directly on the stub backend with payment authorized. The
 * test then drives the app through the main screen's tabs and SignedInUser's sign-in flow. Payment
 * authorization is switched off after each test, so later tests start unpaid.
 */
package com.cynenix.mobility.screens

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.theme.widget.ThemeBottomNavigation
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stubs.backend.SharingRoutes

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingsTabTest {

    /**
     * Started at construction, before the test method launches the app.
     */
    private val backend = SignedInUser.backend()

    @After
    fun unpaid() = SharingRoutes.authorizePayment(false)

    @Test
    fun `after signing in the bookings tab lists the user's rental`() {
        SharingRoutes.authorizePayment(true)
        // The rental is posted straight to the stub backend before the app starts, and close
        // releases the response.
        OkHttpClient().newCall(
            Request.Builder().url(backend.url() + "sharing/car2go/public/v1/rentals")
                .post("""{"vehicleId":"48.13700_11.57500_1"}""".toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        val main = SignedInUser.launch()
        val navigation = main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation)
        navigation.selectedItemId = R.id.mobility_nav_bookings
        idle()
        // Signed out, the tab shows a sign-in button instead of the list.
        assertTrue(main.findViewById<View>(R.id.mobilityFragmentSignInButton).isShown)
        SignedInUser.awaitRefreshed(main.findViewById(R.id.mobilityFragmentBookingsSwipeRefreshLayout))
        SignedInUser.checkScreen(main)

        SignedInUser.signIn(backend, main, "eva@example.com")
        // Another tab and back: the bookings tab loads the user's bookings again.
        navigation.selectedItemId = R.id.mobility_nav_account
        navigation.selectedItemId = R.id.mobility_nav_bookings
        val list = main.findViewById<RecyclerView>(R.id.mobilityFragmentBookingsRecyclerView)
        // awaitUntil swallows errors thrown by the condition, so a null adapter just keeps it
        // waiting.
        SignedInUser.awaitUntil { list.isShown && list.adapter!!.itemCount == 2 }
        val texts = SignedInUser.texts(list)
        // containsAll, not equality, because the rows may show more text than these.
        assertTrue(texts.toString(), texts.containsAll(listOf("B-SH 6111", "SHARE NOW")))
        // The empty state is hidden once bookings exist.
        assertEquals(View.GONE, main.findViewById<View>(R.id.mobilityFragmentBookingsEmptyStateGroup).visibility)
        SignedInUser.awaitRefreshed(main.findViewById(R.id.mobilityFragmentBookingsSwipeRefreshLayout))
        SignedInUser.checkScreen(main)
    }

    /** Runs the main looper for a second, letting background replies arrive. */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
