/*
 * Runs the subscriptions view model against a stub backend using the app's own network stack.
 * viewModel assembles the environment, consent manager, OkHttp clients, Retrofit and subscriptions
 * API from their modules. It adds one interceptor that sends a bearer token when one is given.
 * Each test collects every view state through a lifecycle owner held at RESUMED, sends view
 * events, and polls with awaitState. buySubscription creates a subscription at the backend with
 * two raw HTTP posts, so a later reload lists it.
 */
package com.meltarel.subscriptions.screens

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import com.cynenix.network.Version
import com.cynenix.network.debug.DebugHeaderManagerImpl
import com.cynenix.network.environment.CynenixEnvironmentManager
import com.cynenix.network.injection.EnvironmentModule
import com.cynenix.tools.ResourceProvider
import com.meltarel.integration.consentmanager.injection.ConsentManagerModule
import com.meltarel.subscriptions.injection.SubscriptionsModule
import com.meltarel.subscriptions.tracking.TrackSubscriptionUseCaseImpl
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionsViewModelTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val backend = Backend.start()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * LiveData delivers only to observers in the STARTED or RESUMED state, so holding the owner at
     * RESUMED makes every state reach the list.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** The screen's view model as the app joins it; [token] stands for the signed-in user's credentials. */
    private fun viewModel(token: String?): SubscriptionsViewModel {
        val version = Version("mi", "2.2.0", 2084, "com.meltarel.", "debug", 2084)
        // A named Room key-value store backs the environment, the installation id and the debug
        // headers.
        val store = RoomKeyValueStore(application, "subscriptions_test")
        val environment = EnvironmentModule.environment(CynenixEnvironmentManager(application, store, version, moshi))
        val consentManager = ConsentManagerModule.provideMeltarelConsentManager(
            ConsentManagerModule.provideCMPConsentConfiguration(ResourceProvider(application)), application
        )
        val basic = EnvironmentModule.provideBasicOkHttpClient(
            version, environment, EnvironmentModule.provideInstallationIdRepository(store), consentManager,
            DebugHeaderManagerImpl(store), application
        )
        // The header is added only when a token is given; with a null token the request goes out
        // without Authorization, which is the case aRefusedRequestIsAFailure relies on.
        val signedIn = Interceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
        }
        // The sign-in interceptor joins the basic client through the module's provider, as the
        // app's own interceptors would.
        val client = EnvironmentModule.provideOkHttpClient(basic, setOf(signedIn))
        // Schedulers.trampoline() is what this test passes to the module's Retrofit provider, in
        // place of an Rx scheduler of its own.
        val retrofit = EnvironmentModule.provideRetrofit(environment, client, moshi, Schedulers.trampoline())
        val api = SubscriptionsModule.provideSubscriptionsApiService(retrofit)
        return SubscriptionsViewModel(application, SubscriptionsModule.provideLoadSubscriptionUseCase(api), TrackSubscriptionUseCaseImpl())
    }

    private fun SubscriptionsViewModel.states(): MutableList<SubscriptionsViewState> =
        mutableListOf<SubscriptionsViewState>().also { states -> observe(owner) { states += it } }

    /**
     * Only the last state is tested each round. After 200 rounds of idling and 25 ms sleeps, about
     * 5 s, it throws an AssertionError that lists every collected state.
     */
    private fun awaitState(states: List<SubscriptionsViewState>, done: (SubscriptionsViewState) -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.lastOrNull()?.let(done) == true) return
            Thread.sleep(25)
        }
        throw AssertionError("no matching state in $states")
    }

    /** Buys a monthly ticket at the backend, which starts a subscription. */
    private fun buySubscription(title: String) {
        val http = OkHttpClient()
        // Each post blocks on execute, parses the response body as JSON, and closes the response
        // through use.
        fun post(path: String, body: JSONObject) = http.newCall(
            Request.Builder().url(backend.url() + path).header("Authorization", "Bearer test")
                .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        // The booking token from the first post is required by the second post, which creates the
        // monthly booking.
        val token = post("mi-pt-bookings/public/v1/booking-tokens", JSONObject()).getString("token")
        post(
            "mi-pt-bookings/public/v1/bookings",
            JSONObject().put("bookingToken", token).put("authority", "hvv")
                .put("paymentOptions", JSONObject().put("paymentProfileId", "p1").put("callbackUrl", "mi://pay"))
                .put("vm", JSONObject().put("ticketType", title).put("interval", "P1M").put("price", "49,00 €"))
        )
    }

    @Test
    fun listsTheUsersSubscriptionsAndOpensOne() {
        val viewModel = viewModel("test")
        val states = viewModel.states()

        // With nothing bought yet, the first load is expected to pass through Loading and end in
        // Empty.
        viewModel.send(SubscriptionsViewEvent.ViewResumed)
        awaitState(states) { it !is SubscriptionsViewState.Loading }
        assertTrue(states.contains(SubscriptionsViewState.Loading))
        assertEquals(SubscriptionsViewState.Empty, states.last())

        // The backend is told to pay ticket purchases before the booking is made.
        backend.payTicketPurchases()
        buySubscription("Deutschlandticket")
        // The retry event reloads the list, and the test waits until the last state is Success.
        viewModel.send(SubscriptionsViewEvent.DialogRetryClicked)
        awaitState(states) { it is SubscriptionsViewState.Success }

        // single() fails if the bought title appears zero times or more than once.
        val item = (states.last() as SubscriptionsViewState.Success).list.single { it.title == "Deutschlandticket" }
        assertEquals("P1M", item.interval)
        assertEquals("hvv", item.subTitle)
        viewModel.send(SubscriptionsViewEvent.SubscriptionItemClicked(item))
        // Opening an item is checked right after send with no waiting, so LaunchDetails must be
        // emitted at once.
        assertEquals(SubscriptionsViewState.LaunchDetails(item), states.last())
    }

    @Test
    fun aRefusedRequestIsAFailure() {
        // With no token, the backend refuses the request and the load is expected to end in
        // Failure.
        val viewModel = viewModel(token = null)
        val states = viewModel.states()

        viewModel.send(SubscriptionsViewEvent.ViewResumed)
        awaitState(states) { it !is SubscriptionsViewState.Loading }

        assertTrue(states.last() is SubscriptionsViewState.Failure)
    }
}
