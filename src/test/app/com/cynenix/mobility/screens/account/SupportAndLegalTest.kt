/*
 * Tests the account tab's support and legal lists in Robolectric. Both use the RecyclerView
 * fragmentLegalRecyclerView, whose rows open either a web page or, for support, a contact screen
 * whose button shows a dialog of contact channels. shownPage waits for the web view's last loaded
 * URL and returns only its path, so assertions compare paths like /legal/faq. back presses back,
 * waits for the list and then lets two seconds pass on the main looper before the next tap. Two
 * tests rotate with SignedInUser.turn while a page is open, then continue on the returned
 * activity.
 */
package com.cynenix.mobility.screens.account

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.account.AccountScreens.accountTab
import com.cynenix.mobility.screens.account.AccountScreens.clickRow
import com.cynenix.mobility.screens.account.AccountScreens.shown
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportAndLegalTest {

    /**
     * Init blocks and property initialisers run in textual order, so the backend is set up before
     * main is launched. The returned value is not kept.
     */
    init {
        SignedInUser.backend()
    }

    private val main = AccountScreens.launch()

    /** The path of the page the shown web view loaded, once it has one. */
    private fun shownPage(): String {
        var url: String? = null
        // url is captured inside the waited lambda, and the wait ends on the first non-null value
        // the web view's shadow reports.
        SignedInUser.awaitUntil { shadowOf(shown<WebView>(main, R.id.webview)).lastLoadedUrl.also { url = it } != null }
        // Only the path is returned. For example, a loaded URL whose path is /legal/terms yields
        // "/legal/terms". The !! throws if the URL has no path.
        return Uri.parse(url).path!!
    }

    /** Goes back from the page to the list it was opened from. */
    private fun back() {
        @Suppress("DEPRECATION") main.onBackPressed()
        // More than two rows means the list is shown again rather than the page.
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.fragmentLegalRecyclerView).childCount > 2 }
        // The rows take no second tap within a moment of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun `support lists its rows, opens the FAQ and offers the contact channels`() {
        clickRow(accountTab(main), main.getString(R.string.mmp_account_mainScreen_support))
        lateinit var rows: RecyclerView
        // Waits for more than three rows before the texts are read, so all three checked rows can
        // be present.
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.fragmentLegalRecyclerView).also { rows = it }.childCount > 3 }
        val texts = SignedInUser.texts(rows)
        for (row in listOf(R.string.mmp_account_support_menuItem_faqs, R.string.mmp_account_support_menuItem_getInTouch, R.string.mmp_account_support_menuItem_rate)) {
            assertTrue(texts.toString(), main.getString(row) in texts)
        }
        SignedInUser.checkScreen(main)

        clickRow(rows, main.getString(R.string.mmp_account_support_menuItem_faqs))
        assertEquals("/legal/faq", shownPage())
        SignedInUser.checkScreen(main)
        back()
        // The list is looked up again after back rather than reusing the earlier rows reference.
        clickRow(shown(main, R.id.fragmentLegalRecyclerView), main.getString(R.string.mmp_account_support_menuItem_getInTouch))
        lateinit var contactUs: View
        SignedInUser.awaitUntil { shown<View>(main, R.id.buttonFirst).also { contactUs = it }.isShown }
        assertTrue(main.getString(R.string.mmp_account_support_getInTouch_description) in SignedInUser.texts(shown(main, R.id.root)))
        SignedInUser.checkScreen(main)
        contactUs.performClick()
        // The channels appear in a dialog, found through ShadowDialog's latest dialog once it
        // reports showing.
        SignedInUser.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog has its own window, so its texts are read from that window's decor view, not
        // from main.
        val channels = SignedInUser.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        for (channel in listOf(R.string.mmp_account_support_getInTouch_writeEmail, R.string.mmp_account_support_getInTouch_call, R.string.mmp_account_support_getInTouch_contactForm)) {
            assertTrue(channels.toString(), main.getString(channel) in channels)
        }
        SignedInUser.checkScreen(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test
    fun `legal lists the terms and privacy policy and opens them`() {
        clickRow(accountTab(main), main.getString(R.string.mmp_account_mainScreen_legal))
        lateinit var rows: RecyclerView
        // The legal list needs at least three rows here, while the support list waits for more
        // than three.
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.fragmentLegalRecyclerView).also { rows = it }.childCount >= 3 }
        SignedInUser.checkScreen(main)
        clickRow(rows, main.getString(R.string.mmp_account_legal_menuItem_terms))
        assertEquals("/legal/terms", shownPage())
        back()
        clickRow(shown(main, R.id.fragmentLegalRecyclerView), main.getString(R.string.mmp_account_legal_menuItem_privacyPolicy))
        assertEquals("/legal/privacy", shownPage())
    }

    @Test
    fun `a turn on an opened legal page opens it no second time`() {
        clickRow(accountTab(main), main.getString(R.string.mmp_account_mainScreen_legal))
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.fragmentLegalRecyclerView).childCount >= 3 }
        clickRow(shown(main, R.id.fragmentLegalRecyclerView), main.getString(R.string.mmp_account_legal_menuItem_terms))
        assertEquals("/legal/terms", shownPage())
        // turn returns the recreated activity, and every later step uses it instead of main.
        val turned = SignedInUser.turn(main)
        @Suppress("DEPRECATION") turned.onBackPressed()
        // A single back landing on the list shows the page was on the stack only once after the
        // turn.
        SignedInUser.awaitUntil { shown<RecyclerView>(turned, R.id.fragmentLegalRecyclerView).childCount >= 3 }
    }

    @Test
    fun `a turn on the opened FAQ opens it no second time`() {
        clickRow(accountTab(main), main.getString(R.string.mmp_account_mainScreen_support))
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.fragmentLegalRecyclerView).childCount > 3 }
        clickRow(shown(main, R.id.fragmentLegalRecyclerView), main.getString(R.string.mmp_account_support_menuItem_faqs))
        assertEquals("/legal/faq", shownPage())
        val turned = SignedInUser.turn(main)
        @Suppress("DEPRECATION") turned.onBackPressed()
        // As in the legal test, one back from the FAQ must reach the support list on the turned
        // activity.
        SignedInUser.awaitUntil { shown<RecyclerView>(turned, R.id.fragmentLegalRecyclerView).childCount > 3 }
    }
}
