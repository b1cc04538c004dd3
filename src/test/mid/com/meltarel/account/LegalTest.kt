/*
 * Checks the legal screen's view model. It builds rows for the privacy policy, terms and licences;
 * a row click emits a UI action; and the privacy URL carries the app's id and leads to a page
 * served by the stub backend. Rows arrive asynchronously, so the test pumps the main looper until
 * the first list is observed or ten seconds pass.
 */
package com.meltarel.account

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cynenix.network.Version
import com.cynenix.tools.ResourceProvider
import com.meltarel.account.ui.legal.LegalAnalyticsUseCase
import com.meltarel.account.ui.legal.LegalItemTypes
import com.meltarel.account.ui.legal.LegalRowModel
import com.meltarel.account.ui.legal.LegalUiAction
import com.meltarel.account.ui.legal.LegalViewModel
import com.meltarel.account.usecase.ResourseAccountUlrUseCase
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalTest {

    @Test
    fun `legal rows open the privacy policy page and the licences`() {
        // Starts the stub backend that the privacy page is later fetched from.
        Backend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val version = Version("nkvp", "2.2.0", 2084, "com.meltarel.", "release", 2084)
        val viewModel = LegalViewModel(
            app,
            listOf(LegalItemTypes.PRIVACY_POLICY, LegalItemTypes.TERMS_CONDITIONS, LegalItemTypes.LICENSES),
            ResourseAccountUlrUseCase(ResourceProvider(app), version),
            LegalAnalyticsUseCase()
        )
        val rows = mutableListOf<List<LegalRowModel>>()
        viewModel.rows.observeForever { rows += it }
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper and sleeps briefly between checks. rows.single() below then fails
        // if more than one list has arrived.
        while (rows.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        viewModel.rowClickListener(rows.single()[0])
        val privacy = viewModel.uiAction.value as LegalUiAction.OpenUrl
        // The expected value is the Version's prefix followed by its name.
        assertEquals("com.meltarel.nkvp", privacy.url.getQueryParameter("app"))
        val page = OkHttpClient().newCall(Request.Builder().url(privacy.url.toString()).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("Privacy policy"))

        // Index 2 is LICENSES in the list given to the view model, and it navigates in-app instead
        // of opening a URL.
        viewModel.rowClickListener(rows.single()[2])
        assertTrue(viewModel.uiAction.value is LegalUiAction.NavigateToLicences)
    }
}
