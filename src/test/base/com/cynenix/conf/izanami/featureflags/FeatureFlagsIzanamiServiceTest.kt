/*
 * Checks that the feature flag service answers isActive from a flag tree fetched through a fake
 * server, falls back to configured defaults and to the caller's fallback, and keeps answering from
 * the tree saved in a Room key-value store when the fetch fails. The fake server runs the given
 * JSON through the same Moshi adapter the service uses, so the service gets a parsed
 * IzanamiFeatureFlag as Retrofit would hand it over.
 */
package com.cynenix.conf.izanami.featureflags

import android.app.Application
import com.cynenix.conf.izanami.IzanamiRetrofitService
import com.cynenix.conf.izanami.experiments.Experiment
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureFlagsIzanamiServiceTest {

    private val moshi = Moshi.Builder().add(IzanamiFeatureFlagAdapter).build()
    /**
     * Both services in the first test share this store; the offline one gets no defaults and a
     * failing fetch, so it can only answer from what the online one left here.
     */
    private val store = RoomKeyValueStore(RuntimeEnvironment.getApplication(), "key_value_flags")
    /**
     * The deprecated Flag form gives bookings a default of true, which the bookings assertion
     * relies on because the server tree lacks that name.
     */
    @Suppress("DEPRECATION")
    private val defaults = setOf(IzanamiFeatureFlag.Flag(name = "bookings", defaultValue = true))

    /** The configuration service as Retrofit builds it, answering with [features] or failing. */
    private fun server(features: String?) = object : IzanamiRetrofitService {
        // A null body selects the failing path: the fetch throws IOException instead of returning
        // a tree.
        override suspend fun fetchFeatures() =
            features?.let { moshi.adapter(IzanamiFeatureFlag::class.java).fromJson(it)!! } ?: throw IOException("offline")
        // The remaining calls throw UnsupportedOperationException, so a test fails if the service
        // reaches them.
        override suspend fun fetchConfigurations(): Map<String, Any> = throw UnsupportedOperationException()
        override suspend fun fetchConfigurations2(): Map<String, Any> = throw UnsupportedOperationException()
        override suspend fun fetchExperiment(experimentId: String): Experiment = throw UnsupportedOperationException()
        override suspend fun setVariantWon(experimentId: String): Experiment = throw UnsupportedOperationException()
    }

    @Test
    fun flagsFollowTheServerTreeAndTheSavedTreeWhenOffline() = runBlocking {
        val online = FeatureFlagsIzanamiService(
            server("""{"account":{"inAppDeletion":{"active":true}},"discovery":{"active":false}}"""),
            store, defaults, moshi
        )
        // Nested names are joined with a slash: account/inAppDeletion reads the active field of
        // inAppDeletion inside account.
        assertTrue(online.isActive("account/inAppDeletion"))
        // A flag present in the tree wins over the fallback: discovery is false even though the
        // caller passes true.
        assertFalse(online.isActive("discovery", fallback = true))
        // bookings is absent from the tree, so the answer comes from its default of true.
        assertTrue(online.isActive("bookings"))
        // A name found neither in the tree nor in the defaults returns the caller's fallback.
        assertTrue(online.isActive("unknown", fallback = true))

        val offline = FeatureFlagsIzanamiService(server(null), store, emptySet(), moshi)
        assertTrue(offline.isActive("account/inAppDeletion"))
        assertFalse(offline.isActive("discovery", fallback = true))
    }

    @Test
    fun aNodeNameAnswersWithTheNodesOwnFlag() = runBlocking {
        val service = FeatureFlagsIzanamiService(
            server("""{"account":{"active":true,"inAppDeletion":{"active":false}}}"""),
            store, defaults, moshi
        )
        // A node's own active field answers for the node even when it also has children.
        assertTrue(service.isActive("account"))
        assertFalse(service.isActive("account/inAppDeletion", fallback = true))
    }
}
