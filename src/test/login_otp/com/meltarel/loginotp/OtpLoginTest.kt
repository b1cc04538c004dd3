// The sign-in use case and its module are internal to login_meltarel; the test joins them as the app's
// component does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltarel.loginotp

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import com.cynenix.tools.ResourceProvider
import com.meltarel.loginmobimeo.api.LoginErrorHandler
import com.meltarel.loginmobimeo.domain.PKCEGenerator
import com.meltarel.loginmobimeo.injection.LoginMeltarelModule
import com.meltarel.loginotp.ui.UserIdEntryEvent
import com.meltarel.loginotp.ui.VerificationEvent
import com.meltarel.loginotp.ui.VerificationViewModel
import com.meltarel.loginotp.ui.VerificationViewState.VerificationViewStateError
import com.meltarel.loginotp.ui.email.EmailEntryViewModel
import com.meltarel.loginotp.ui.phone.PhoneNumberEntryViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend

/**
 * Signs in with one-time codes. An entry view model requests a code for an email address or phone
 * number, the stub backend reports the code it sent, and a verification view model checks that
 * code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OtpLoginTest {

    private val backend = Backend.start()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * Both view models in a test share this one use case and its Room store. The verification
     * model is never given the user id, so the username in its finish event can only come through
     * this shared use case.
     */
    private val useCase = LoginMeltarelModule.provideSignInUseCase(
        LoginMeltarelModule.provideService(
            OkHttpClient(),
            Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(MoshiConverterFactory.create(moshi)).build(),
            moshi,
            LoginErrorHandler()
        ),
        RoomKeyValueStore(ApplicationProvider.getApplicationContext(), "login-test"),
        PKCEGenerator()
    )
    private val resources = ResourceProvider(ApplicationProvider.getApplicationContext())
    /**
     * The owner stays RESUMED, so LiveData observers registered through events receive every
     * value.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun `an email code signs in, a wrong code is rejected`() {
        val entry = EmailEntryViewModel(useCase, resources)
        val entryEvents = events(entry::observeEvents)
        // The address is entered with surrounding spaces, and the finish event's username is
        // expected without them.
        entry.onCompleteButtonClicked(" ann@example.com ")
        awaitUntil { UserIdEntryEvent.ChallengeAccepted in entryEvents }
        val code = backend.codeSentTo("ann@example.com")

        val verification = VerificationViewModel(useCase, resources)
        val states = events(verification::observeState)
        val verificationEvents = events(verification::observeEvents)
        verification.onViewReady()
        // The wrong code is 111111 when the real code is 000000 and 000000 otherwise, so it never
        // matches the real one.
        verification.onCodeEntered(if (code == "000000") "111111" else "000000")
        // states.last() throws while the list is still empty, and awaitUntil treats that throw as
        // not yet.
        awaitUntil { states.last().verificationError == VerificationViewStateError.INVALID_CODE }

        verification.onCodeEntered(code)
        val finish = awaitFinish(verificationEvents)
        assertEquals("ann@example.com", finish.username)
        assertNotNull(finish.credentials.refreshToken)
    }

    @Test
    fun `a phone code signs in`() {
        val entry = PhoneNumberEntryViewModel(useCase, resources)
        val entryEvents = events(entry::observeEvents)
        // Spaces, brackets and the dash are expected to be stripped, leaving the plus sign and
        // digits used both for the backend lookup and as the username.
        entry.onCompleteButtonClicked("+49 (89) 123-4567")
        awaitUntil { UserIdEntryEvent.ChallengeAccepted in entryEvents }

        val verification = VerificationViewModel(useCase, resources)
        val verificationEvents = events(verification::observeEvents)
        // Here the code goes straight to onCompleteButtonClicked, without onViewReady being called
        // first.
        verification.onCompleteButtonClicked(backend.codeSentTo("+49891234567"))

        assertEquals("+49891234567", awaitFinish(verificationEvents).username)
    }

    /**
     * observe is a bound reference such as entry::observeEvents. Each value it delivers is
     * appended to the returned list.
     */
    private fun <T> events(observe: (LifecycleOwner, (T) -> Unit) -> Unit): List<T> =
        mutableListOf<T>().also { list -> observe(owner) { list += it } }

    /**
     * single() also fails if more than one finish event was sent.
     */
    private fun awaitFinish(events: List<VerificationEvent>): VerificationEvent.FinishVerification {
        awaitUntil { events.any { it is VerificationEvent.FinishVerification } }
        return events.filterIsInstance<VerificationEvent.FinishVerification>().single()
    }

    /**
     * It idles the main looper and checks the condition every 20 ms. A throwing condition counts
     * as false, and after 10 s check throws IllegalStateException.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
