/*
 * Tests the checkout view model's payment options and PIN creation against a stub backend. The pay
 * SDK is built through PayModule together with its web-view payment provider. A fake LoginManager
 * reports the loggedIn flag as the login state. Work posted to the io TestScheduler runs only when
 * the test calls triggerActions, so each refresh or createPin is followed by that call before
 * results are checked. The view model is an anonymous subclass that records each created PIN and
 * rethrows any creation failure, so a failure ends the test.
 */
package com.cynenix.msp.checkout

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cynenix.network.Version
import com.cynenix.network.parse.addAdapters
import com.cynenix.pay.PaymentOption
import com.cynenix.pay.injection.PayErrorHandler
import com.cynenix.pay.injection.PayModule
import com.cynenix.pay.webview.WebViewPaymentServiceProvider
import com.cynenix.pay.webview.injection.WebViewPayModule
import com.cynenix.tools.ResourceProvider
import com.cynenix.user.LoginManager
import com.meltarel.login.LoginFlow
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Lazy
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = Backend.start()
    private val version = Version("mi", "1.0", 1, "test_", "debug", 1)
    /**
     * The pay module's own Moshi adapters are added before the Kotlin reflection factory.
     */
    private val moshi = Moshi.Builder().addAdapters(PayModule.provideMoshiAdapters())
        .add(KotlinJsonAdapterFactory()).build()
    private val retrofit = Retrofit.Builder().baseUrl(backend.url())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    private val sdk = PayModule.providePaySDK(
        PayModule.providePayService(OkHttpClient(), retrofit, moshi, PayErrorHandler(ResourceProvider(app))),
        WebViewPaymentServiceProvider(app, version, WebViewPayModule.provideWebViewPaymentApiService(app, retrofit, OkHttpClient(), moshi))
    )
    private var loggedIn = true
    private val loginManager = object : LoginManager {
        // loginState never emits, so the view model sees the login status only through isLoggedIn.
        override val loginState = emptyFlow<LoginManager.LoginState>()
        override fun isLoggedIn() = loggedIn
        override fun startLogin(flow: LoginFlow) = Unit
        override suspend fun logout() = Unit
    }
    /**
     * Nothing scheduled on this scheduler runs until triggerActions, while the trampoline passed
     * after it runs work at once on the calling thread.
     */
    private val io = TestScheduler()
    private val created = mutableListOf<String>()
    private val viewModel = object : CheckoutViewModel(
        Lazy { sdk }, Lazy { loginManager }, io, Schedulers.trampoline(), version, moshi
    ) {
        override fun onPinCreateSuccess(pin: String) {
            created += pin
        }

        override fun onPinCreateFailure(cause: Throwable) = throw cause
    }

    /**
     * value!! and the cast assume the options are loaded and all of them are payment profiles.
     */
    private fun options() = viewModel.paymentOptions.value!!.map { (it as PaymentOption.PaymentProfileOption).id }

    @Test
    fun `payment options load for a signed-in user and a still offered choice is kept`() {
        loggedIn = false
        viewModel.refresh()
        io.triggerActions()
        // While signed out, refresh loads nothing and the options stay null.
        assertNull(viewModel.paymentOptions.value)

        loggedIn = true
        backend.addPaymentProfile("CREDIT_CARD", "Visa")
        // addPaymentProfile returns the new profile's id, and the profile added last is expected
        // as the last option.
        val last = backend.addPaymentProfile("SEPA_DIRECT_DEBIT", "Girokonto")
        viewModel.refresh()
        io.triggerActions()
        assertEquals(last, options().last())
        // Without a choice of its own, the first option becomes the selected one.
        assertEquals(viewModel.paymentOptions.value!!.first(), viewModel.selectedPaymentOption.value)

        viewModel.selectPaymentOption(viewModel.paymentOptions.value!!.last())
        viewModel.refresh()
        io.triggerActions()
        // A selection that is still offered survives a refresh.
        assertEquals(last, (viewModel.selectedPaymentOption.value as PaymentOption.PaymentProfileOption).id)

        sdk.deletePaymentProfile(last).blockingAwait()
        viewModel.refresh()
        io.triggerActions()
        // After the selected profile is deleted, the selection falls back to the first option.
        assertEquals(viewModel.paymentOptions.value!!.first(), viewModel.selectedPaymentOption.value)
    }

    @Test
    fun `a PIN is created one at a time and then exists`() {
        viewModel.createPin("4711")
        // A second createPin before the first has run throws IllegalStateException, so only one
        // creation can be in flight at a time.
        assertTrue(runCatching { viewModel.createPin("4711") }.exceptionOrNull() is IllegalStateException)
        io.triggerActions()

        assertEquals(listOf("4711"), created)
        assertEquals(true, viewModel.hasPin.value)
        // The new PIN validates at the SDK and a different PIN does not.
        assertTrue(sdk.isPinValid("4711").blockingGet())
        assertTrue(!sdk.isPinValid("1234").blockingGet())
    }
}
