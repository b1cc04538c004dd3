/*
 * Walks the coupon flow in Robolectric against a stub backend. It issues a coupon, signs in, opens
 * the coupons list through a promo_code deep link and enters the code on CouponsEnterActivity. It
 * then checks the redeem request, the listed voucher and its layout, the terms row opening a
 * registered fake browser, refusals of a redeemed and an empty code, a deep link carrying a code,
 * and a recreate that starts no enter screen. main is an ActivityController paused while an enter
 * screen is on top and resumed after it finishes, so the list reloads on return. refusal builds a
 * fresh enter screen for each code.
 */
package com.cynenix.mobility.screens.coupons

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser.awaitUntil
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.SignedInUser.next
import com.cynenix.mobility.screens.SignedInUser.signIn
import com.cynenix.mobility.screens.SignedInUser.texts
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.cynenix.mobility.screens.SignedInUser

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CouponsTest {

    private val backend = SignedInUser.backend()

    @Test
    fun `a code entered from the coupons list is redeemed and listed, a redeemed or unknown code is refused`() {
        backend.issueCoupon("SPRING25", 500, "Spring ride")
        // Sign-in uses a plain Activity as context, before the main screen is built.
        signIn(backend, Robolectric.buildActivity(Activity::class.java).setup().get(), "coupons@example.com")

        // The account tab's promo code link opens the coupons list; the user has none yet.
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("mobility-inside-bogestra-nkvp://promo_code"))).setup()
        val empty = main.get().findViewById<View>(R.id.emptyViewContainer)
        awaitUntil { empty.isShown }
        // Waits for the list's SwipeRefreshLayout to finish refreshing, so the screen is checked
        // at rest.
        SignedInUser.awaitRefreshed(main.get().findViewById<View>(R.id.coupons).parent as SwipeRefreshLayout)
        SignedInUser.checkScreen(main.get())
        empty.findViewById<View>(R.id.primaryButton).performClick()

        val enter = next<CouponsEnterActivity>(main.get())
        // Pausing main mirrors the enter screen being in front.
        main.pause()
        SignedInUser.checkScreen(enter)
        // The surrounding spaces test trimming: the redeem request must send "SPRING25" without
        // them.
        enter.findViewById<TextView>(R.id.couponEditText).text = " SPRING25 "
        enter.findViewById<View>(R.id.redeemButton).performClick()
        awaitUntil { enter.isFinishing }
        // The last request to the coupons path is the redeem just made.
        val redeem = backend.requests().last { it.path == "/pay/discounts/v1/coupons" }
        assertEquals("SPRING25", JSONObject(redeem.body).getString("couponCode"))

        // Back on the list, it reloads and shows the coupon.
        main.resume()
        val list = main.get().findViewById<View>(R.id.coupons)
        awaitUntil { texts(list).contains("Spring ride") }
        // The coupon was issued with 500 and is shown as "5,00 €". AUTUMN10's 1000 would
        // correspondingly read "10,00 €".
        assertTrue(texts(list).toString(), texts(list).contains("5,00 €\nVoucher"))
        // The coupon's code line starts 16dp in from the screen's edge.
        val code = list.findViewById<TextView>(R.id.textAlternative)
        // Compares text and on-screen x together. At density 2.0 the expected x is round(16 × 2.0)
        // = 32 px.
        assertEquals("Code SPRING25" to Math.round(16 * main.get().resources.displayMetrics.density), code.text.toString() to IntArray(2).also(code::getLocationOnScreen)[0])
        SignedInUser.awaitRefreshed(list.parent as SwipeRefreshLayout)
        SignedInUser.checkScreen(main.get())

        // The list's last row names the voucher terms; a tap on it opens them in the device's browser.
        assertEquals(main.get().getString(R.string.coupons_terms), texts(list).last())
        // Registers a fake browser activity with a VIEW filter for http, so the terms intent has
        // something to resolve to.
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        shadowOf(main.get().packageManager).addActivityIfNotPresent(browser)
        shadowOf(main.get().packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
        })
        // The last adapter position is the terms row. findViewHolderForAdapterPosition returns
        // null and the !! throws if that row is not laid out.
        SignedInUser.tapOnScreen((list as RecyclerView).let { it.findViewHolderForAdapterPosition(it.adapter!!.itemCount - 1)!!.itemView })
        var terms: Intent? = null
        // nextStartedActivity consumes each started intent, so the first non-null one is the terms
        // intent.
        awaitUntil { shadowOf(main.get()).nextStartedActivity.also { terms = it } != null }
        assertEquals("http://127.0.0.1:18080/legal/terms", terms!!.dataString)
        assertEquals(browser.className, main.get().packageManager.resolveActivity(terms!!, 0)!!.activityInfo.name)

        // SPRING25 was already redeemed above; an empty code is expected to be not found.
        assertEquals(enter.getString(R.string.coupons_already_redeemed), refusal("SPRING25"))
        assertEquals(enter.getString(R.string.coupons_not_found), refusal(""))

        // A promo code link opens the enter screen with its code; once it is redeemed, the list shows the voucher.
        backend.issueCoupon("AUTUMN10", 1000, "Autumn ride")
        // Pause, newIntent, resume delivers the link to the running activity instead of starting a
        // new one.
        main.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mobility-inside-bogestra-nkvp://promo_code?code=AUTUMN10"))).resume()
        val linked = next<CouponsEnterActivity>(main.get())
        main.pause()
        // The code from the link's code query parameter is prefilled in the field.
        assertEquals("AUTUMN10", linked.findViewById<TextView>(R.id.couponEditText).text.toString())
        linked.findViewById<View>(R.id.redeemButton).performClick()
        awaitUntil { linked.isFinishing }
        main.resume()
        awaitUntil { texts(main.get().findViewById(R.id.coupons)).contains("Autumn ride") }
        SignedInUser.checkScreen(main.get())
        // The enter button opens another enter screen, which is finished straight away; the
        // recreate check that follows runs after it.
        SignedInUser.tapOnScreen(main.get().findViewById(R.id.enterCodeButton))
        next<CouponsEnterActivity>(main.get()).finish()

        // A turn on the list opens nothing.
        main.recreate()
        awaitUntil { texts(main.get().findViewById(R.id.coupons)).contains("Autumn ride") }
        // Drains every queued started intent until null and asserts none of them targets
        // CouponsEnterActivity.
        assertNull(generateSequence { shadowOf(main.get()).nextStartedActivity }.firstOrNull { it.component?.className == CouponsEnterActivity::class.java.name })
    }

    /** Enters the code on a new enter screen and returns the error it shows. */
    private fun refusal(code: String): String {
        // A throwaway Activity serves as the context for createIntent, and the enter screen is
        // fully set up with the code.
        val enter = Robolectric.buildActivity(CouponsEnterActivity::class.java,
            CouponsEnterActivity.createIntent(Robolectric.buildActivity(Activity::class.java).get(), code)).setup().get()
        val input = enter.findViewById<TextInputLayout>(R.id.inputLayout)
        enter.findViewById<View>(R.id.redeemButton).performClick()
        awaitUntil { input.error != null }
        // On a refusal the screen stays open and shows the error in its input layout.
        assertTrue(!enter.isFinishing)
        SignedInUser.checkScreen(enter)
        return input.error.toString()
    }
}
