package com.cynenix.mobility.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.SharingRoutes

@RunWith(RobolectricTestRunner::class)
class BookingsTabTest {

    private val backend = SignedInUser.backend()

    @After
    fun unpaid() = SharingRoutes.authorizePayment(false)

    @Test
    fun `after signing in from the bookings tab it lists the user's rental`() {
        AndroidKeyStore.install()
        SharingRoutes.authorizePayment(true)
        OkHttpClient().newCall(
            Request.Builder().url(backend.url() + "sharing/car2go/public/v1/rentals")
                .post("""{"vehicleId":"48.13700_11.57500_1"}""".toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        val controller = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_bookings
        idle()
        main.findViewById<View>(R.id.mobilityFragmentSignInButton).performClick()
        idle()

        // LoginActivity starts the email code sign-in and stores the credentials it returns.
        val login = launch(shadowOf(main).nextStartedActivity)
        val method = generateSequence { shadowOf(login).nextStartedActivityForResult }
            .first { it.intent.component?.className?.endsWith("EmailLoginActivity") == true }
        val email = launch(method.intent)
        email.findViewById<EditText>(R.id.edit).setText("eva@example.com")
        idle()
        email.findViewById<View>(R.id.requestCodeButton).performClick()
        SignedInUser.awaitUntil { backend.codeSentTo("eva@example.com") != null && email.findViewById<View>(R.id.codeEditText) != null }
        email.findViewById<EditText>(R.id.codeEditText).setText(backend.codeSentTo("eva@example.com"))
        SignedInUser.awaitUntil { email.isFinishing }
        shadowOf(login).receiveResult(method.intent, shadowOf(email).resultCode, shadowOf(email).resultIntent)
        idle()

        controller.pause().resume()
        val list = main.findViewById<RecyclerView>(R.id.mobilityFragmentBookingsRecyclerView)
        SignedInUser.awaitUntil { list.isShown && list.adapter!!.itemCount == 2 }
        val texts = SignedInUser.texts(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("B-SH 6111", "SHARE NOW")))
        assertEquals(View.GONE, main.findViewById<View>(R.id.mobilityFragmentBookingsEmptyStateGroup).visibility)
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { idle() }

    /** Runs the main looper for a second, letting background replies arrive. */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
