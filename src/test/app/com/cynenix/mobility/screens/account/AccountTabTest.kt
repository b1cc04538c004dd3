/*
 * Drives the account tab from signed out to signed in through the email-code login, checking
 * texts, layout and each screen along the way. The test switches to the tab, checks the signed-out
 * rows and the spacing of a row's icon, then follows the register button to the login screen. The
 * login screen's for-result intent is started by hand as the email screen, where an invalid
 * address and then a valid one are submitted. A wrong code and then the sent code are entered, and
 * the email screen's result is forwarded to the login screen. Every step waits on the main looper,
 * through awaitUntil or idle, because the backend's replies arrive from other threads.
 */
package com.cynenix.mobility.screens.account

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.AndroidKeyStore
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.SignedInUser.awaitUntil
import com.cynenix.mobility.screens.SignedInUser.next
import com.cynenix.mobility.screens.SignedInUser.texts
import com.cynenix.user.screens.login.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTabTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own backend and
     * carries no account over.
     */
    private val backend = SignedInUser.backend()

    @Test
    fun `signed out the account tab offers sign-in by email code, signed in it lists the user's rows`() {
        AndroidKeyStore.install()
        // The completed profile exists on the backend before the app starts; its first and last
        // name are what the app bar must show after sign-in ("Ada Lindqvist").
        backend.completedProfile("ada@example.com", JSONObject().put("firstname", "Ada").put("lastname", "Lindqvist"))
        val main = SignedInUser.launch()
        // Setting selectedItemId on the bottom navigation goes through the same selection a tap on
        // the account item makes.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_account
        idle()
        // single throws unless exactly one fragment is visible, so this also checks that the
        // account tab is the only visible fragment.
        val account = main.supportFragmentManager.fragments.single { it.isVisible }.requireView()
        // The common rows show in both states; the signedIn rows must be absent here and present
        // once the sign-in is done.
        val common = listOf(R.string.mmp_account_mainScreen_support, R.string.mmp_account_mainScreen_legal, R.string.mmp_account_mainScreen_imprint).map(main::getString)
        val signedIn = listOf(R.string.mmp_account_mainScreen_profile, R.string.mmp_account_mainScreen_paymentMethods, R.string.mi_account_mainScreen_mySubscriptions).map(main::getString)
        awaitUntil { texts(account).containsAll(common + main.getString(R.string.account_register_description)) }
        assertTrue(texts(account).none { it in signedIn })
        // Signed out the app bar has no name line.
        val userName = account.findViewById<TextView>(R.id.userName)
        // getGlobalVisibleRect returns false when no part of the view is visible on screen, so the
        // name line may be gone, hidden or of zero size.
        assertFalse(userName.getGlobalVisibleRect(Rect()))
        // A row's text starts 16dp after the row's icon.
        val list = account.findViewById<RecyclerView>(R.id.recyclerView)
        val support = (0 until list.childCount).map(list::getChildAt).single { common[0] in texts(it) }
        val icon = support.findViewById<View>(R.id.iconStart).also { assertTrue(it.isShown) }
        val text = support.findViewById<TextView>(R.id.brandPrimary).also { assertEquals(common[0], it.text.toString()) }
        // The text's left edge must equal the icon's right edge plus 16dp in pixels. At density
        // 2.0, for example, the gap is round(32.0) = 32 px, so an icon at x 48 with width 48 puts
        // the text at x 128.
        assertEquals(IntArray(2).also(icon::getLocationOnScreen)[0] + icon.width + Math.round(16 * main.resources.displayMetrics.density), IntArray(2).also(text::getLocationOnScreen)[0])
        SignedInUser.checkScreen(main)

        account.findViewById<View>(R.id.registerButton).performClick()
        val login = next<LoginActivity>(main)
        var request: Intent? = null
        // The login screen starts the email screen for a result; that request is kept so the
        // result can be handed back against it later.
        awaitUntil { shadowOf(login).nextStartedActivityForResult?.intent.also { request = it } != null }
        shadowOf(login).nextStartedActivity
        // The recorded intent is started here by the test; its activity is the email entry screen
        // checked below.
        val email = SignedInUser.start(request!!)
        idle()
        assertTrue(texts(email.window.decorView).containsAll(listOf(R.string.loginotp_email_entry_body, R.string.loginotp_email_entry_submit).map(email::getString)))
        val input = email.findViewById<TextInputLayout>(R.id.input)
        assertEquals(email.getString(R.string.loginotp_email_entry_hint), input.hint)
        SignedInUser.checkScreen(email)
        // An address with no dot after the @ is refused. submit returns the field's error once it
        // is set, and that error must be the invalid-email text.
        assertEquals(email.getString(R.string.mmp_global_textfieldError_email_invalid), submit(email, R.id.edit, R.id.requestCodeButton, "ada@example") { input.error })
        SignedInUser.checkScreen(email)
        // With a valid address the outcome is the code field once it is shown; takeIf turns a
        // present but hidden field into null, so submit keeps waiting.
        submit(email, R.id.edit, R.id.requestCodeButton, "ada@example.com") { email.findViewById<View>(R.id.codeEditText)?.takeIf { it.isShown } }
        // The code screen names the address once its state arrives.
        awaitUntil { texts(email.window.decorView).contains(email.getString(R.string.loginotp_email_verification_body, "ada@example.com")) }

        val code = backend.codeSentTo("ada@example.com")!!
        val codeInput = email.findViewById<TextInputLayout>(R.id.codeInput)
        // The wrong code always differs from the sent one: if the sent code is 000000 the field
        // gets 111111, otherwise it gets 000000.
        email.findViewById<TextView>(R.id.codeEditText).text = if (code == "000000") "111111" else "000000"
        awaitUntil { codeInput.error == email.getString(R.string.loginotp_verification_wrongCode) }
        SignedInUser.checkScreen(email)
        // No button is pressed; entering the right code alone makes the email screen finish.
        email.findViewById<TextView>(R.id.codeEditText).text = code
        awaitUntil { email.isFinishing }
        // The email screen's result code and intent are handed to the login screen by hand,
        // matched to the saved request, so the login screen can finish in turn.
        shadowOf(login).receiveResult(request, shadowOf(email).resultCode, shadowOf(email).resultIntent)
        awaitUntil { login.isFinishing }

        awaitUntil { texts(account).containsAll(common + signedIn) }
        assertFalse(texts(account).contains(main.getString(R.string.account_register_description)))
        // The user's name stands in the app bar's line under the title, above the list's first row.
        awaitUntil { userName.text == "Ada Lindqvist" }
        val name = Rect().also { assertTrue(userName.getGlobalVisibleRect(it)) }
        val title = Rect().also { account.findViewById<View>(R.id.collapsingToolbar).getGlobalVisibleRect(it) }
        val firstRow = Rect().also { account.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).getGlobalVisibleRect(it) }
        // The rects are in window coordinates. The message prints all three when the order fails:
        // the name must sit below the toolbar and above the first row.
        assertTrue("$name $title $firstRow", name.top >= title.bottom && name.bottom <= firstRow.top)
        SignedInUser.checkScreen(main)
    }

    /** Types the text into the field, presses the button and waits for what it leads to. */
    private fun <T> submit(screen: Activity, field: Int, button: Int, text: String, outcome: () -> T?): T {
        // The text is set and the looper is idled before the click, so whatever reacts to the
        // typed text has run when the button acts.
        screen.findViewById<TextView>(field).text = text
        idle()
        screen.findViewById<View>(button).performClick()
        var result: T? = null
        // outcome is called again until it gives a non-null value. That last value is returned, so
        // an outcome that keeps giving null keeps the wait going.
        awaitUntil { outcome().also { result = it } != null }
        return result!!
    }

    /** Runs the main looper (and its frames) for a second, letting background replies arrive. */
    private fun idle() = repeat(20) {
        // Each of the 20 rounds moves the looper's clock 50 ms and sleeps 50 ms of real time.
        // Together they advance the looper 1 s and give the other threads about 1 s to post their
        // replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
