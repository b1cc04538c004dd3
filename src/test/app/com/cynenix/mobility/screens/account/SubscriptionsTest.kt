/*
 * Drives the account tab's subscriptions screen in Robolectric against a stub backend. With no
 * bookings it shows the empty state. After two paid bookings are posted straight to the backend
 * over HTTP, it lists both, and tapping one opens its details. The backend and the launched
 * activity are set up in field initialisers, so each test instance gets its own. The helper bought
 * bypasses the UI, and backend.payTicketPurchases is called before it.
 */
package com.cynenix.mobility.screens.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.account.AccountScreens.accountTab
import com.cynenix.mobility.screens.account.AccountScreens.clickRow
import com.cynenix.mobility.screens.account.AccountScreens.shown
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubscriptionsTest {

    /**
     * Property initialisers run in declaration order, so the backend exists before main is
     * launched on the next line.
     */
    private val backend = SignedInUser.backend()
    private val main = AccountScreens.launch()

    /** A subscription bought earlier (on another device): a paid booking of a ticket with an interval. */
    private fun bought(ticketType: String, interval: String) {
        val client = OkHttpClient()
        // Each call executes synchronously, parses the reply body as a JSONObject and closes the
        // response through use. The !! throws if a reply has no body.
        fun post(path: String, body: String) = client.newCall(
            Request.Builder().url(backend.url() + "mi-pt-bookings/public/v1/" + path).header("Authorization", "Bearer earlier")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        // The token from the first post is required by the booking post that follows.
        val token = post("booking-tokens", "{}").getString("token")
        post("bookings", JSONObject().put("bookingToken", token).put("authority", "MVV")
            .put("vm", JSONObject().put("ticketType", ticketType).put("interval", interval).put("price", "49,00 €")).toString())
    }

    @Test
    fun `subscriptions list with their titles and open their details`() {
        AccountScreens.signIn(backend, main, "mia@example.com")
        clickRow(accountTab(main), main.getString(R.string.mi_account_mainScreen_mySubscriptions))
        SignedInUser.awaitUntil { shown<View>(main, R.id.emptyState).isShown }
        assertTrue(SignedInUser.texts(shown(main, R.id.emptyState)).contains("You have no subscriptions."))
        SignedInUser.checkScreen(main)
        // Returns to the account tab so the subscriptions row can be clicked again once bookings
        // exist.
        @Suppress("DEPRECATION") main.onBackPressed()

        backend.payTicketPurchases()
        bought("Deutschlandticket", "MONTHLY")
        bought("Jahresabo Zone M", "YEARLY")
        clickRow(accountTab(main), main.getString(R.string.mi_account_mainScreen_mySubscriptions))
        lateinit var list: RecyclerView
        // The adapter's simple class name is checked as well as the row count. The wait therefore
        // ends only once that adapter shows exactly the two bookings. list is assigned inside the
        // lambda so it stays usable afterwards.
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.recyclerView).also { list = it }.adapter?.javaClass?.simpleName == "SubscriptionsAdapter" && list.childCount == 2 }
        val titles = SignedInUser.texts(list)
        // MVV is the authority sent with each booking, so it is expected among the row texts.
        assertTrue(titles.toString(), titles.containsAll(listOf("Deutschlandticket", "Jahresabo Zone M", "MVV")))
        SignedInUser.checkScreen(main)

        clickRow(list, "Jahresabo Zone M")
        lateinit var details: RecyclerView
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.rvSubscriptionDetails).also { details = it }.childCount > 0 }
        assertTrue(SignedInUser.texts(details).toString(), "Valid from" in SignedInUser.texts(details))
        SignedInUser.checkScreen(main)
    }
}
