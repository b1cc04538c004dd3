// The sign-in use case and its module are internal to login_meltarel; the test joins them as the app's
// component does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cynenix.user

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cynenix.data.Result
import com.cynenix.device.LocalInstallationIdRepository
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import com.cynenix.network.InstallationIdInterceptor
import com.cynenix.network.model.UserAddress
import com.cynenix.network.model.UserInfo
import com.cynenix.network.parse.addAdapters
import com.cynenix.user.credentials.CredentialsService
import com.cynenix.user.credentials.MeltarelCredentials
import com.cynenix.user.credentials.NotAuthenticatedException
import com.cynenix.user.injection.UserModule
import com.meltarel.account.di.AccountApiModule
import com.meltarel.account.di.AccountRepositoryModule
import com.meltarel.loginmobimeo.api.LoginErrorHandler
import com.meltarel.loginmobimeo.domain.AuthorizeResult
import com.meltarel.loginmobimeo.domain.PKCEGenerator
import com.meltarel.loginmobimeo.domain.UserId
import com.meltarel.loginmobimeo.domain.VerificationResult
import com.meltarel.loginmobimeo.injection.LoginMeltarelModule
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend
import java.util.EnumSet

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAccountTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = Backend.start()
    private val moshi = Moshi.Builder().addAdapters(UserModule.provideMoshiAdapters()).add(KotlinJsonAdapterFactory()).build()
    private val retrofit = Retrofit.Builder()
        .baseUrl(backend.url())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
    /**
     * Credentials are persisted in a Room key-value store named "credentials". The SupervisorJob
     * scope keeps one failing child job from cancelling the others.
     */
    private val credentials = UserModule.getCredentialsManager(RoomKeyValueStore(app, "credentials"), moshi, CoroutineScope(SupervisorJob()))
    private val loginManager = UserModule.getLoginManager(credentials, app)
    /**
     * The user API is called through this client, so each request carries the installation id and
     * then passes the credentials interceptor. That interceptor gets its own CredentialsService
     * from the same Retrofit, plus the login manager.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(InstallationIdInterceptor(LocalInstallationIdRepository(RoomKeyValueStore(app, "installation"))))
        .addInterceptor(UserModule.provideCredentialsInterceptor(credentials, retrofit.create(CredentialsService::class.java), loginManager))
        .build()
    private val sdk = UserModule.getUserCore(UserModule.getApiService(client, retrofit, moshi, UserErrorHandler(app)), loginManager)

    @Test
    fun `the profile is read and an edit keeps a field left empty`() = runBlocking {
        signIn("bea@example.com")

        assertEquals("bea@example.com", sdk.userInfo.blockingGet().email)
        // A newly signed-in account reports its first name as still in the initial state.
        assertTrue(sdk.profileConfiguration.blockingGet().firstname.isInitial)
        assertEquals("Berg", sdk.updateUserInfo(UserInfo.Builder().firstname("Bea").lastname("Berg").build()).lastname)

        // The second update only sets the first name, and the last name and email from before must
        // survive, so a field left out of the builder is not cleared.
        val edited = sdk.updateUserInfo(UserInfo.Builder().firstname("Beate").build())
        assertEquals("Beate" to "Berg", edited.firstname to edited.lastname)
        assertEquals("bea@example.com", edited.email)
    }

    @Test
    fun `an OAuth sign-in returns from the provider with a code`() = runBlocking {
        val signIn = signInUseCase()
        // Authorizing with an OAuth id must yield a redirection to a provider page instead of a
        // code sent by email.
        val page = (signIn.authorize(UserId.OAuth("meltarel")) as AuthorizeResult.AwaitingVerification.Redirection).url
        // Redirects are not followed, so the Location header of the first response can be read;
        // that header carries the code and state.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { Uri.parse(it.header("Location")) }

        val code = redirect.getQueryParameter("code")!!
        val state = redirect.getQueryParameter("state")
        // Picks a six-digit value that is certain to differ from the real code.
        val wrong = if (code == "000000") "111111" else "000000"
        // The wrong code is tried first and refused with InvalidCode, and the real code must still
        // succeed afterwards, so one failed attempt does not end the sign-in.
        assertEquals(VerificationResult.Error.InvalidCode, signIn.verifyCode(wrong, state, userRequired = false))
        assertTrue(signIn.verifyCode(code, state, userRequired = false) is VerificationResult.Success)
    }

    @Test
    fun `a token the server refuses is refreshed and the call sent again`() = runBlocking {
        signIn("fay@example.com")
        // Only the token in the stored credentials is replaced. The next call can only succeed if
        // the credentials interceptor refreshes the token and sends the request again.
        credentials.storeCredentials(credentials.retrieveCredentials()!!.copy(token = "stale"))

        assertEquals("fay@example.com", sdk.userInfo.blockingGet().email)
    }

    @Test
    fun `logging out ends the session`() = runBlocking {
        signIn("cem@example.com")

        sdk.logout()

        assertFalse(loginManager.isLoggedIn())
        // After logout the user call fails with NotAuthenticatedException.
        assertTrue(runCatching { sdk.userInfo.await() }.exceptionOrNull() is NotAuthenticatedException)
    }

    @Test
    fun `an account deleted is seen as deleted`() = runBlocking {
        signIn("dan@example.com")
        // The account API uses the authenticated client, so the delete is made on behalf of the
        // signed-in user.
        val api = AccountApiModule().provideApiService(retrofit.newBuilder().client(client).build())
        val repository = AccountRepositoryModule().run { provideDeleteAccountRepository(provideDeleteAccountRemoteDataSource(api)) }
        assertFalse(sdk.isAccountDeleted())

        assertTrue(repository.deleteAccount() is Result.Success)
        assertTrue(sdk.isAccountDeleted())
    }

    @Test
    fun `requirements need every part of the name and the address`() {
        val name = UserInfo.Builder().firstname("Eva").lastname("Ek").build()
        val address = UserAddress.Builder().streetName("Ring").streetNumber("1").postalCode("80331").city("München").countryCode("DE").build()
        val both = EnumSet.of(UserRequirement.NAME, UserRequirement.ADDRESS)

        // A null requirement set is met even by an empty user.
        assertTrue(sdk.requirementsMet(null, UserInfo.Builder().build()))
        // An empty last name fails NAME, so an empty string counts as missing.
        assertFalse(sdk.requirementsMet(EnumSet.of(UserRequirement.NAME), name.copy(lastname = "")))
        assertTrue(sdk.requirementsMet(EnumSet.of(UserRequirement.NAME), name))
        assertFalse(sdk.requirementsMet(both, name))
        // An address without a city fails ADDRESS even when the name is complete.
        assertFalse(sdk.requirementsMet(both, name.copy(address = address.copy(city = null))))
        assertTrue(sdk.requirementsMet(both, name.copy(address = address)))
    }

    /**
     * Each call builds a new sign-in use case with a plain OkHttpClient that has no credentials
     * interceptor, its own "otp" store and a fresh PKCE generator.
     */
    private fun signInUseCase() = LoginMeltarelModule.provideSignInUseCase(
        LoginMeltarelModule.provideService(OkHttpClient(), retrofit, moshi, LoginErrorHandler()),
        RoomKeyValueStore(app, "otp"),
        PKCEGenerator()
    )

    /**
     * authorize makes the backend send a code, codeSentTo reads that code back from the stub, and
     * the verified credentials are stored where the interceptor and the login manager read them.
     */
    private suspend fun signIn(email: String) {
        val signIn = signInUseCase()
        signIn.authorize(UserId.Email(email))
        val result = signIn.verifyCode(backend.codeSentTo(email)) as VerificationResult.Success
        credentials.storeCredentials(MeltarelCredentials.fromApiResponse(result.credentials))
    }
}
