package com.cynenix.mobility.screens.tickets

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.facebook.react.ReactRootView
import com.meltarel.ticketing.screens.ticketoptions.TicketOptionActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketsTest {

    private val backend = SignedInUser.backend()
    private val main = SignedInUser.launch()

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** The tickets tab, signed in; returns its purchase button once it shows. */
    private fun ticketsTab(email: String): View {
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_bookings
        SignedInUser.awaitUntil { main.findViewById<View>(R.id.mobilityFragmentSignInButton).isShown }
        assertFalse(main.findViewById<View>(R.id.buttonContainer).isShown)
        SignedInUser.signIn(backend, main, email)
        val buy = main.findViewById<View>(R.id.klima_ticket_button)
        SignedInUser.awaitUntil { buy.isShown }
        return buy
    }

    @Test
    fun `the tickets tab offers the purchase, which opens the vending machine of the configured authority`() {
        val buy = ticketsTab("jana@example.com")
        assertEquals(listOf("Buy"), SignedInUser.texts(main.findViewById(R.id.buttonContainer)))
        buy.performClick()
        val options = SignedInUser.next<Activity>(main)
        assertTrue(options is TicketOptionActivity)
        lateinit var root: ReactRootView
        SignedInUser.awaitUntil { find(options.window.decorView, ReactRootView::class.java)!!.also { root = it }.reactInstanceManager != null }
        assertEquals("hvv", root.appProperties.getString("authority"))
        assertEquals("directPurchase", root.appProperties.getString("source"))
        assertTrue(File(options.cacheDir, "vendingmachine.js").readText().contains("Vending machine hvv"))
    }
}
