/*
 * Exercises the payment module against a stub backend started for each test instance. A
 * Moshi-backed Retrofit feeds both the pay service and the web-view service provider, and the two
 * together build the SDK that every PaymentDataViewModel reads. The view models run on trampoline
 * schedulers, so refreshes, deletes and address updates finish before the call returns, and
 * LiveData values can be read straight away. The add-flow controller is handed to the provider and
 * also driven by the third test: the test starts a flow on it, reads that flow's name back from
 * the success URL, and ends it after the backend completes the setup.
 */
package com.cynenix.pay

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.cynenix.network.Version
import com.cynenix.network.parse.addAdapters
import com.cynenix.pay.injection.PayErrorHandler
import com.cynenix.pay.injection.PayModule
import com.cynenix.pay.models.PaymentProfileCreator
import com.cynenix.pay.screens.create.AddPaymentMethodAnalyticsUseCase
import com.cynenix.pay.screens.list.DeletePaymentMethodAnalyticsUseCase
import com.cynenix.pay.screens.list.EditPaymentMethodsAnalyticsUseCase
import com.cynenix.pay.screens.list.PaymentDataListAnalyticsUseCase
import com.cynenix.pay.screens.list.PaymentDataViewModel
import com.cynenix.pay.screens.list.PaymentMethodRowModel
import com.cynenix.pay.webview.WebAddPaymentFlowController
import com.cynenix.pay.webview.WebViewPaymentServiceProvider
import com.cynenix.pay.webview.injection.WebViewPayModule
import com.cynenix.pay.webview.screens.WebViewPaymentProfileCreationActivity
import com.cynenix.tools.Resource
import com.cynenix.tools.ResourceProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Every Retrofit call goes to this backend's URL, and the third test checks the started page's
     * URL against it.
     */
    private val backend = Backend.start()
    private val moshi = Moshi.Builder().addAdapters(PayModule.provideMoshiAdapters())
        .add(KotlinJsonAdapterFactory()).build()
    private val retrofit = Retrofit.Builder().baseUrl(backend.url())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    private val api = PayModule.providePayService(OkHttpClient(), retrofit, moshi, PayErrorHandler(ResourceProvider(app)))
    /**
     * The provider below gets this same instance, so the flow the third test starts is the one
     * whose name appears in the provider's success URL.
     */
    private val flows = WebAddPaymentFlowController()
    private val provider = WebViewPaymentServiceProvider(
        app,
        Version("mi", "1.0", 1, "test_", "debug", 1),
        WebViewPayModule.provideWebViewPaymentApiService(app, retrofit, OkHttpClient(), moshi)
    ).apply { addPaymentFlowController = flows }
    private val sdk = PayModule.providePaySDK(api, provider)

    /**
     * Trampoline schedulers run both subscription and observation on the calling thread, so each
     * view-model call has finished when it returns.
     */
    private fun viewModel() = PaymentDataViewModel(
        sdk, Schedulers.trampoline(), Schedulers.trampoline(), PaymentDataListAnalyticsUseCase(),
        DeletePaymentMethodAnalyticsUseCase(), AddPaymentMethodAnalyticsUseCase(),
        EditPaymentMethodsAnalyticsUseCase(), ResourceProvider(app)
    )

    /**
     * An observer is attached before value is read, so a LiveData that only updates while observed
     * has a value. The helper fails the test unless the rows loaded with SUCCESS status.
     */
    private fun PaymentDataViewModel.rows(): List<PaymentMethodRowModel> {
        getRows().observeForever {}
        val rows = getRows().value!!
        assertEquals(Resource.Status.SUCCESS, rows.status)
        return rows.data!!
    }

    @Test
    fun `payment methods are listed and deleted, and the last one can't be deleted in edit mode`() {
        val viewModel = viewModel()
        // Deletes whatever profiles the backend already holds, so the ids added next are checked
        // against a known empty list.
        viewModel.refresh(forceRefresh = true)
        viewModel.rows().filterIsInstance<PaymentMethodRowModel.Normal>()
            .forEach { viewModel.deletePaymentProfile(it.paymentProfile) }
        assertTrue(viewModel.rows().isEmpty())

        val visa = backend.addPaymentProfile("CREDIT_CARD", "Visa")
        val sepa = backend.addPaymentProfile("SEPA_DIRECT_DEBIT", "Girokonto")
        viewModel.refresh(forceRefresh = true)
        // Edit mode is switched on after the refresh, and both rows are then expected to carry
        // editMode.
        viewModel.setIsEditMode(true)
        val two = viewModel.rows()
        assertEquals(listOf(visa, sepa), two.map { it.id })
        assertTrue(two.all { it is PaymentMethodRowModel.Normal && it.editMode })
        // Only the last row lacks a divider, so two rows give [true, false].
        assertEquals(listOf(true, false), two.map { it.hasDivider })

        val deleted = viewModel.deletePaymentProfile((two[0] as PaymentMethodRowModel.Normal).paymentProfile)
        assertEquals(Resource.Status.SUCCESS, deleted.value!!.status)
        // With one profile left, its row drops editMode and a Message row follows it. The last
        // method therefore can't be deleted in edit mode, and the add button stays visible.
        val one = viewModel.rows()
        assertEquals(sepa, one[0].id)
        assertFalse((one[0] as PaymentMethodRowModel.Normal).editMode)
        assertTrue(one[1] is PaymentMethodRowModel.Message)
        assertTrue(viewModel.getAddButtonVisible().also { it.observeForever {} }.value!!)
    }

    @Test
    fun `a billing address is added to a payment method and changed with the company left empty`() {
        val viewModel = viewModel()
        val id = backend.addPaymentProfile("CREDIT_CARD", "Visa")
        viewModel.updateOrCreateAddress(id, Address(firstName = "Erika", lastName = "Mustermann", company = "ACME",
            streetAddress = "Marienplatz 1", locality = "München", postalCode = "80331", countryCode = "DE"))
        // The address is read back through refreshPaymentProfile rather than taken from the
        // update's result, so the stored version is what gets checked.
        viewModel.refreshPaymentProfile(id)
        val stored = viewModel.paymentProfileLiveData.value!!.data!!.address!!
        // Lines run as full name, company, street, postal code before locality, and then country
        // code.
        assertEquals(listOf("Erika Mustermann", "ACME", "Marienplatz 1", "80331 München", "DE"), stored.lines)

        // With company set to an empty string, the expected lines below skip the company line
        // altogether.
        val changed = viewModel.updateOrCreateAddress(id, stored.copy(company = ""))
        assertEquals(Resource.Status.SUCCESS, changed.value!!.status)
        viewModel.refreshPaymentProfile(id)
        assertEquals(listOf("Erika Mustermann", "Marienplatz 1", "80331 München", "DE"),
            viewModel.paymentProfileLiveData.value!!.data!!.address!!.lines)
    }

    @Test
    fun `adding a payment method opens the provider's page and lists the method once the provider is done`() {
        // A created activity is enough here; Robolectric records the intents it starts, and the
        // test reads them back below.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        var flowEnded = false
        // The callback records that the flow ended and returns true; endFlow at the end is
        // expected to run it.
        flows.startAddPaymentFlow(AddPaymentFlow.BOOKING) { flowEnded = true; true }
        // Profile ids before the flow, so the test can show that nothing is added until the
        // provider's side completes.
        val before = sdk.getPaymentData().blockingGet().paymentProfiles.orEmpty().map { it.id }

        val method = SupportedPaymentMethod("CREDIT_CARD", "", "Credit card")
        val started = sdk.createPaymentProfile(activity, PaymentProfileCreator(null, method)).blockingGet()

        assertEquals("CREDIT_CARD", started.paymentMethod.type)
        // The intent the SDK started, which must open the web-view creation screen on the
        // backend's setup page.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewPaymentProfileCreationActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.startsWith(backend.url() + "pay/setup/"))
        // Parses the body of the last setup request sent to the backend, to check what the SDK
        // asked for and which redirect URLs it registered.
        val setup = JSONObject(backend.requests().last { it.path == "/pay/my/payment-profile-setups" }.body)
        assertEquals("CREDIT_CARD", setup.getString("paymentMethodType"))
        val success = android.net.Uri.parse(setup.getJSONObject("redirect").getString("successUrl"))
        assertEquals("test.mi", success.scheme)
        assertEquals("ok", success.getQueryParameter("result"))
        assertEquals(AddPaymentFlow.BOOKING.name, success.getQueryParameter("flow"))
        // Unpaid until the provider's side is done.
        assertEquals(before, sdk.getPaymentData().blockingGet().paymentProfiles.orEmpty().map { it.id })

        // completePaymentSetup returns the id of the new profile, which must then appear after the
        // earlier ids.
        val added = backend.completePaymentSetup()
        assertEquals(before + added, sdk.getPaymentData().blockingGet().paymentProfiles.orEmpty().map { it.id })
        // The flow is looked up by the name carried in the success URL, as a received redirect
        // would supply it.
        assertTrue(flows.endFlow(AddPaymentFlow.valueOf(success.getQueryParameter("flow")!!)))
        assertTrue(flowEnded)
    }
}
