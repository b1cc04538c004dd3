package com.cynenix.conf.izanami.featureflags

import com.cynenix.conf.izanami.IzanamiRetrofitService
import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import com.cynenix.keyvaluestore.KeyValueStore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of FeatureFlagsService backed by Izanami.
 *
 * Fetched feature flags are persisted, so that a result is still available when fetching fails.
 */
@Singleton
class FeatureFlagsIzanamiService @Inject constructor(
        private val retrofitService: IzanamiRetrofitService,
        @KeyValueStoreApplication private val keyValueStore: KeyValueStore,
        private val defaultFlags: Set<@JvmSuppressWildcards IzanamiFeatureFlag>,
        private val moshi: Moshi
) : FeatureFlagsService {

    /**
     * Null until a fetch succeeds. A failed load leaves it null, so the next getFeatures tries the
     * server again.
     */
    private var features: Set<IzanamiFeatureFlag>? = null

    /**
     * Fetches features from the Izanami server. If the fetch is successful, the features set is updated
     * together with the default features and persisted. If the fetch fails, falls back to the persisted
     * features, or the default features if no features were persisted.
     */
    private suspend fun loadFeatures(): Set<IzanamiFeatureFlag> {
        // Failures from fetchFeatures are caught here and never reach the caller. A root Node with
        // an empty id is unwrapped into its children, and any other result becomes a
        // single-element set.
        val result = kotlin.runCatching {
            val result = retrofitService.fetchFeatures()
            (result as? IzanamiFeatureFlag.Node)?.takeIf { it.id.isEmpty() }?.nodes ?: setOf(result)
        }

        if (result.isSuccess) {
            // Server flags come first, so a default whose id matches a server flag is dropped by
            // set addition (Flag equality compares ids only).
            features = result.getOrThrow() + defaultFlags
            val keyValue = mapAdapter().lenient().toJson(features)
            // Blocks the coroutine thread until the write completes.
            keyValueStore.put(FEATURES, keyValue).blockingAwait()
        }

        result.exceptionOrNull()?.let { Timber.d(it) }

        // On failure this returns the persisted set or the defaults. On success getOrThrow cannot
        // throw.
        return getSavedFeatures().takeIf { result.isFailure } ?: result.getOrThrow()
    }

    /**
     * Read features saved on the device.
     *
     * @return The features or the default features, if nothing was saved yet.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getSavedFeatures(): Set<IzanamiFeatureFlag> =
            keyValueStore.getString(FEATURES).blockingGet()
                    ?.takeIf(String::isNotEmpty)
                    ?.let { saved -> mapAdapter().lenient().fromJson(saved) as Set<IzanamiFeatureFlag> }
                    ?: defaultFlags

    private fun mapAdapter(): JsonAdapter<Any> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, IzanamiFeatureFlag::class.java))

    /**
     * Fetch all the feature flags from the server and cache them. If skipIfCached is true,
     * nothing is fetched when feature flags were saved before.
     */
    override suspend fun fetchFeatures(skipIfCached: Boolean) {
        // An empty stored string counts as not cached, the same rule getSavedFeatures uses.
        val fetch = !skipIfCached || keyValueStore.getString(FEATURES).blockingGet().isNullOrEmpty()

        if (fetch) {
            loadFeatures()
        }
    }

    /**
     * Loads only while features is null. Once a load succeeds, the cached set is reused and never
     * refreshed here.
     */
    private suspend fun getFeatures(): Set<IzanamiFeatureFlag> = features ?: loadFeatures()

    /**
     * Returns whether the feature flag is active or not. The features are loaded first, if they weren't yet.
     *
     * @param flag The path to the feature flag, for example: EuropeanContest/France
     * @param fallback Returned if the feature flag can't be found.
     */
    override suspend fun isActive(flag: String, fallback: Boolean): Boolean = getFeatures().asSequence()
            .flatMap { feature ->
                when (feature) {
                    is IzanamiFeatureFlag.Flag -> sequenceOf(feature.takeIf { it.id == flag })
                    is IzanamiFeatureFlag.Node -> sequenceOf(feature.query(flag))
                }
            }
            .filterNotNull()
            .firstOrNull()
            ?.active
            ?: fallback

    companion object {
        private const val FEATURES = "IZANAMI_FEATURES"
    }
}
