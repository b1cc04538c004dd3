/*
 * Adds a credit card through the payment methods' screen, gives it a billing address, changes the
 * address and deletes the card, checking the screens after each step and after a recreate. The
 * test signs in without completing the profile, opens the tab's payment row, and passes through a
 * loading activity and the provider's web view activity. It fetches the provider page's redirect
 * with a real HTTP call and hands the Location to the app's web view client, as a browser
 * following the link would. The app answers with an intent for the main screen, which the test
 * starts and takes as the new main. Address edits run in a separate activity, after which returnTo
 * resumes main. main is a var because both that forward and the recreate give a new activity, and
 * the helpers read main each time they run.
 */
package com.cynenix.mobility.screens.account

import android.app.Activity
import android.view.View
import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.account.AccountScreens.accountTab
import com.cynenix.mobility.screens.account.AccountScreens.clickRow
import com.cynenix.mobility.screens.account.AccountScreens.returnTo
import com.cynenix.mobility.screens.account.AccountScreens.shown
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.pay.screens.list.PaymentAddressActivity
import com.cynenix.pay.screens.list.PaymentDataFragment
import com.cynenix.pay.webview.screens.WebViewPaymentLoadingActivity
import com.cynenix.pay.webview.screens.WebViewPaymentProfileCreationActivity
import com.cynenix.user.screens.completeprofile.CompleteProfileActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentMethodsTabTest {

    private val backend = SignedInUser.backend()
    /**
     * Property initializers run in order, so the backend exists before the app launches, and both
     * exist before the test method runs.
     */
    private var main = AccountScreens.launch()

    /**
     * shown picks the visible view of that id, so a covered screen below with the same ids is
     * skipped.
     */
    private fun text(screen: Activity, id: Int) = shown<TextView>(screen, id).text.toString()

    /** Whether a payment detail shows anywhere, even under another screen. */
    private fun detailShown() = AccountScreens.views(main.window.decorView).any { it.isShown && (it.id == R.id.editAddress || it.id == R.id.address) }

    /** The fragments the payment methods' screen holds in its container: their tags and whether each is visible. */
    private fun paymentScreens() = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        .single { it is PaymentDataFragment }.childFragmentManager.fragments.map { it.tag to it.isVisible }

    @Test
    fun `a payment method is added, gets a billing address and is deleted`() {
        // The profile is left to complete later.
        AccountScreens.signIn(backend, main, "lena@example.com")
        clickRow(accountTab(main), main.getString(R.string.mmp_account_mainScreen_paymentMethods))
        // A new user has no payment methods, so the empty view appears once the list has loaded.
        SignedInUser.awaitUntil { shown<View>(main, R.id.emptyView).isShown }
        assertTrue(SignedInUser.texts(shown(main, R.id.emptyView)).contains("You have no payment method yet."))
        SignedInUser.checkScreen(main)

        // The add button's label is checked before it is clicked.
        shown<TextView>(main, R.id.addButton).also { assertEquals("Add payment method", it.text.toString()) }.performClick()
        lateinit var methods: RecyclerView
        // Of all the RecyclerViews in the window, the methods' list is the shown one with a Direct
        // debit row; the payment list under it is also a RecyclerView.
        SignedInUser.awaitUntil { AccountScreens.views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown && "Direct debit" in SignedInUser.texts(it) }.also { methods = it } != null }
        // The methods' screen is added over the list.
        SignedInUser.checkScreen(methods.parent as View)
        clickRow(methods, "Credit card")
        // The credit card row starts a loading screen, which in turn starts the provider's web
        // view screen.
        val loading = SignedInUser.next<WebViewPaymentLoadingActivity>(main)
        val provider = SignedInUser.next<WebViewPaymentProfileCreationActivity>(loading)
        // The web view loads the provider's page; it takes the card, then sends the browser to the address the app gave it for success.
        val page = shown<WebView>(provider, R.id.webview)
        // lastLoadedUrl is the address the app asked the web view to load, and it must lead to the
        // backend's setup path.
        val loaded = shadowOf(page).lastLoadedUrl
        assertTrue(loaded, loaded.contains("/pay/setup/"))
        // The backend is told the setup is complete before the page is fetched.
        backend.completePaymentSetup()
        // Redirects are not followed, so the response's Location header holds the address the page
        // sends the browser to; the !! fails the test if that header is missing.
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        // Robolectric's web view loads no pages itself, so the app's client is called directly
        // with the redirect target; use closes the response once the header is read.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, browser.newCall(Request.Builder().url(loaded).build()).execute().use { it.header("Location")!! })
        // The app forwards the result to its main screen, the running one, which shows the payment methods again.
        var forward: Intent? = null
        SignedInUser.awaitUntil { shadowOf(provider).nextStartedActivity.also { forward = it } != null }
        // resolveActivity may resolve an activity-alias: targetActivity then names the class it
        // points to, and otherwise name is the class itself.
        assertEquals(BottomNavigationActivity::class.java.name, main.packageManager.resolveActivity(forward!!, 0)!!.activityInfo.let { it.targetActivity ?: it.name })
        // The forwarded intent is started and becomes main, which the helpers above read.
        main = SignedInUser.start(forward!!) as BottomNavigationActivity
        lateinit var list: RecyclerView
        // Exactly one row: the card just added.
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.paymentProfiles).also { list = it }.childCount == 1 }
        clickRow(list, "CREDIT_CARD")

        // Its detail: no billing address yet.
        SignedInUser.awaitUntil { shown<View>(main, R.id.editAddress).isShown }
        // The detail has no address yet, so the address line shows the no-address label.
        assertEquals(main.getString(R.string.pay_profilelist_show_label_no_address), text(main, R.id.address))
        SignedInUser.checkScreen(main)
        shown<View>(main, R.id.editAddress).performClick()
        val address = SignedInUser.next<PaymentAddressActivity>(main)
        SignedInUser.awaitUntil { shown<View>(address, R.id.saveButton).isShown }
        SignedInUser.checkScreen(address)
        shown<EditText>(address, R.id.nameTextField).setText("Lena")
        shown<EditText>(address, R.id.surnameTextField).setText("Wolf")
        shown<EditText>(address, R.id.addressTextField).setText("Hauptstraße 5")
        shown<EditText>(address, R.id.zipCodeTextField).setText("10115")
        shown<TextView>(address, R.id.saveButton).performClick()
        // The city is missing: refused.
        assertEquals(main.getString(R.string.pay_profileaddress_edit_label_error_empty), shown<TextInputLayout>(address, R.id.cityTextFieldLayout).error.toString())
        assertTrue(!address.isFinishing)
        shown<EditText>(address, R.id.cityTextField).setText("Berlin")
        shown<TextView>(address, R.id.saveButton).performClick()
        SignedInUser.awaitUntil { address.isFinishing }
        // The address screen has finished, but main is not resumed by itself here; returnTo pauses
        // and resumes it, with no new intent.
        returnTo(main, null)
        SignedInUser.awaitUntil { text(main, R.id.address).contains("Hauptstraße 5") }
        // The postcode and the city stand together in the address text, postcode first.
        assertTrue(text(main, R.id.address), text(main, R.id.address).contains("10115 Berlin"))
        SignedInUser.checkScreen(main)
        SignedInUser.savePng(main.window.decorView, "payment-detail")
        // The screen turns: the new activity shows the detail alone, no list over it.
        val old = main
        // recreate stands for a configuration change such as a screen turn: the old activity is
        // destroyed and a new instance resumes.
        main.recreate()
        // The wait ends when the resumed BottomNavigationActivity is a different object from old;
        // single also requires exactly one of them to be resumed.
        SignedInUser.awaitUntil { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<BottomNavigationActivity>().single().also { main = it } !== old }
        SignedInUser.awaitUntil { text(main, R.id.address).contains("10115 Berlin") }
        // After the recreate, the payment screen's container holds only the detail fragment, and
        // it is visible.
        assertEquals(listOf("payment_data_detail" to true), paymentScreens())
        SignedInUser.checkScreen(main)
        // The add result's snackbar showed before the turn, not again: the set-up page's link is not handled twice.
        assertTrue(main.getString(R.string.mmp_payment_addPaymentMethod_generic_success) !in SignedInUser.texts(main.window.decorView))
        // Back: the list alone, no detail left under it.
        @Suppress("DEPRECATION") main.onBackPressed()
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.paymentProfiles).also { list = it }.childCount == 1 }
        assertTrue(SignedInUser.texts(list).toString(), "CREDIT_CARD" in SignedInUser.texts(list))
        // detailShown checks every view in the window, so a detail left under the list would fail
        // here.
        assertTrue("a detail shows with the list", !detailShown())
        // After back, the container holds only the list fragment.
        assertEquals(listOf("payment_data_list" to true), paymentScreens())
        SignedInUser.checkScreen(main)
        SignedInUser.tapOnScreen(list.getChildAt(0))
        SignedInUser.awaitUntil { text(main, R.id.address).contains("10115 Berlin") }
        // Changed: the form holds the address, a new city is saved.
        shown<View>(main, R.id.editAddress).performClick()
        val change = SignedInUser.next<PaymentAddressActivity>(main)
        // The form opens with the saved address; the wait ends once the city field holds Berlin.
        SignedInUser.awaitUntil { shown<EditText>(change, R.id.cityTextField).text.toString() == "Berlin" }
        // Only the postcode and the city change; the street stays as it was saved.
        shown<EditText>(change, R.id.zipCodeTextField).setText("14467")
        shown<EditText>(change, R.id.cityTextField).setText("Potsdam")
        shown<TextView>(change, R.id.saveButton).performClick()
        SignedInUser.awaitUntil { change.isFinishing }
        returnTo(main, null)
        SignedInUser.awaitUntil { text(main, R.id.address).contains("14467 Potsdam") }

        shown<View>(main, R.id.payFragmentDelete).performClick()
        lateinit var confirmation: Fragment
        // The confirmation dialog fragment is found by its tag at any depth, and it is ready to
        // click once it is resumed.
        SignedInUser.awaitUntil { AccountScreens.fragment(main, "delete_dialog").also { confirmation = it }.isResumed }
        SignedInUser.checkScreen((confirmation as androidx.fragment.app.DialogFragment).requireDialog().window!!.decorView)
        // The primary button confirms the delete.
        confirmation.requireView().findViewById<View>(R.id.primaryButton).performClick()
        SignedInUser.awaitUntil { shown<View>(main, R.id.emptyView).isShown }
        // With the only method deleted, the empty view shows and no detail may show under it.
        assertTrue("a detail shows under the empty list", !detailShown())
        // Left and resumed, the screen still shows the empty list, not the deleted method's detail.
        returnTo(main, null)
        SignedInUser.awaitUntil { shown<View>(main, R.id.emptyView).isShown }
        assertTrue("the deleted method's detail came back", !detailShown())
        SignedInUser.checkScreen(main)
        // The backend must have received a DELETE on a payment path, so the delete reached it and
        // not only the screen.
        assertTrue(backend.requests().any { it.method == "DELETE" && it.path.startsWith("/pay/my/payment-") })
    }
}
