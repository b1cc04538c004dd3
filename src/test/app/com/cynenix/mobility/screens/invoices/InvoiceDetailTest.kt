/*
 * Exercises the invoice detail screen under Robolectric against the stub backend, for a signed-in
 * user's invoice that has two items and a refund. The backend creates the invoice and its refund
 * before the screen is built. Each step then waits on what the screen shows before it asserts,
 * because the data arrives in the background. The credit opened from the refund is a second
 * InvoiceDetailActivity. The test reads the intent that the credit starts to check that going back
 * to the invoice finishes the credit rather than stacking a third screen.
 */
package com.cynenix.mobility.screens.invoices

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.SignedInUser.awaitUntil
import com.cynenix.mobility.screens.SignedInUser.next
import com.cynenix.mobility.screens.SignedInUser.signIn
import com.cynenix.mobility.screens.SignedInUser.texts
import com.cynenix.pay.models.Transaction
import com.cynenix.theme.widget.ThemeSectionHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InvoiceDetailTest {

    /**
     * Obtained once the test instance is built, before the test method runs, and used both to
     * create the data and to sign in.
     */
    private val backend: Backend = SignedInUser.backend()

    @Test
    fun `an invoice shows its items and refund, downloads its document, and its refund opens in place of a third screen`() {
        // A bare Activity serves only as the context to sign in with and to build the invoice's
        // intent from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A device creates the manifest's content providers at start, Robolectric when first asked.
        host.contentResolver.acquireContentProviderClient("com.meltarel.mi.com.squareup.picasso")!!.close()
        signIn(backend, host, "invoices@example.com")
        // The assertions below read these amounts as cents: 240 and 100 are expected as 2,40 € and
        // 1,00 €, and their sum 340 as the 3,40 € total.
        val id = backend.addInvoice("Bike rental", linkedMapOf("Ride 12 min" to 240, "Unlock fee" to 100))
        val creditId = backend.refundInvoice(id)

        val invoice = Robolectric.buildActivity(InvoiceDetailActivity::class.java, InvoiceDetailActivity.createIntent(
            host, Transaction(id, "Invoice", "Bike rental", id, "3,40 €", "Refunded", ""), 0)).setup().get()
        // The header shows the invoice placeholder with the id only once the invoice has loaded,
        // so the rows are read after that.
        awaitUntil { section(invoice) == invoice.getString(R.string.pay_invoice_placeholder, id) }
        val items = texts(invoice.findViewById(R.id.itemizationRecycler))
        assertTrue(items.toString(), items.containsAll(listOf("Ride 12 min", "2,40 €", "Unlock fee", "1,00 €", "3,40 €")))
        // Compared as sets, so neither the order of the credit row's texts nor a repeated text
        // affects the result.
        assertEquals(setOf("Refund $id", creditId, "-3,40 €"), texts(invoice.findViewById(R.id.creditsRecycler)).toSet())
        SignedInUser.awaitRefreshed(invoice.findViewById(R.id.swipe))
        SignedInUser.checkScreen(invoice)

        invoice.findViewById<View>(R.id.downloadButton).performClick()
        val downloads = shadowOf(invoice.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The click queues the download in the background; exactly one request has to reach the
        // shadowed DownloadManager.
        awaitUntil { downloads.requestCount == 1 }
        assertEquals("/pay/my/invoices/$id.pdf", shadowOf(downloads.getRequest(0)).uri.path)

        // The refund opens as a credit that lists its invoice; opening the invoice from there
        // replaces the credit screen instead of stacking a third one.
        invoice.findViewById<RecyclerView>(R.id.creditsRecycler).getChildAt(0).performClick()
        val credit = next<InvoiceDetailActivity>(invoice)
        awaitUntil { section(credit) == credit.getString(R.string.pay_refund_placeholder, creditId) }
        // The credit's itemization shows the ride's 240 negated, as -2,40 €.
        assertTrue(texts(credit.findViewById(R.id.itemizationRecycler)).contains("-2,40 €"))
        SignedInUser.awaitRefreshed(credit.findViewById(R.id.swipe))
        SignedInUser.checkScreen(credit)
        credit.findViewById<RecyclerView>(R.id.creditsRecycler).getChildAt(0).performClick()
        // Clicking the invoice row on the credit finishes the credit; the shadow records the
        // started activity instead of launching it.
        assertTrue(credit.isFinishing)
        val again = shadowOf(credit).nextStartedActivity
        assertEquals(id, again.getParcelableExtra("transaction", Transaction::class.java)!!.id)
        // The invoice was first built with 0 as the last argument of createIntent, and the one
        // started from the credit carries an instance of 1.
        assertEquals(1, again.getIntExtra("instance", 0))
    }

    /**
     * Reads the section header's text, which names the transaction once it has loaded.
     */
    private fun section(activity: Activity) = activity.findViewById<ThemeSectionHeader>(R.id.invoiceSectionHeader).text
}
