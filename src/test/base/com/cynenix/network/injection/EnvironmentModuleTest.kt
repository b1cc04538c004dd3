/*
 * Builds the networking stack through EnvironmentModule's provider functions on an environment
 * manager and a key-value store, and checks against a local backend that requests carry the
 * application headers and an installation id kept in the store. Two separate service instances are
 * built over the same store, so the test shows the id is kept across clients rather than inside
 * one client.
 */
package com.cynenix.network.injection

import android.app.Application
import com.cynenix.injection.IzanamiModule
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import com.cynenix.network.Version
import com.cynenix.network.debug.DebugHeaderManagerImpl
import com.cynenix.network.environment.CynenixEnvironmentManager
import com.cynenix.tools.ResourceProvider
import com.meltarel.integration.consentmanager.injection.ConsentManagerModule
import com.squareup.moshi.Moshi
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvironmentModuleTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().build()
    /**
     * The headers below come from these values: User-Agent starts with the fourth argument
     * followed by the first, a slash and the version name, and X-Application-Version is the
     * version name.
     */
    private val version = Version("mi", "2.2.0", 2084, "com.meltarel.", "debug", 2084)

    @Test
    fun servicesReachTheEnvironmentWithTheAppHeadersAndAStableInstallationId() = runBlocking {
        // Backend.start gives a local server whose recorded requests are read at the end.
        val backend = Backend.start()
        val store = RoomKeyValueStore(application, "key_value_test")
        val environment = EnvironmentModule.environment(CynenixEnvironmentManager(application, store, version, moshi))
        val consentManager = ConsentManagerModule.provideMeltarelConsentManager(
            ConsentManagerModule.provideCMPConsentConfiguration(ResourceProvider(application)),
            application
        )
        // Each call builds a new Retrofit service with its own OkHttp client and installation id
        // repository; the store, environment and consent manager are shared between calls.
        fun service() = IzanamiModule.provideIzanamiRetrofitService(
            EnvironmentModule.provideRetrofit(
                environment,
                EnvironmentModule.provideOkHttpClient(
                    EnvironmentModule.provideBasicOkHttpClient(
                        version,
                        environment,
                        EnvironmentModule.provideInstallationIdRepository(store),
                        consentManager,
                        DebugHeaderManagerImpl(store),
                        application
                    ),
                    emptySet()
                ),
                moshi,
                Schedulers.trampoline()
            )
        )

        val first = service().fetchExperiment("mi:onboarding")
        // A new client reads the id the first one stored, so the backend sees the same client.
        val second = service().setVariantWon("mi:onboarding")

        assertEquals("mi:onboarding", first.experimentId)
        // Equal client and variant ids show the backend saw one client across both instances.
        assertEquals(first.clientId, second.clientId)
        assertEquals(first.variantId, second.variantId)
        // The last recorded request is the setVariantWon call.
        val request = backend.requests().last()
        assertEquals("/mixanami/v1/experiments/won", request.path)
        assertEquals(first.clientId, request.header("x-installation-id"))
        // No consent is given in this test, and the header reports unknown.
        assertEquals("unknown", request.header("X-Meltarel-DNT"))
        assertEquals("2.2.0", request.header("X-Application-Version"))
        assertTrue(request.header("User-Agent").startsWith("com.meltarel.mi/2.2.0 "))
    }
}
