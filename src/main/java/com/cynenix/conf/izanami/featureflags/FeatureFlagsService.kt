package com.cynenix.conf.izanami.featureflags

/**
 * Callers get a Boolean even when flags cannot be fetched, through the fallback parameter.
 */
interface FeatureFlagsService {

    /**
     * Fetch all the feature flags from the server and cache them. If skipIfCached is true,
     * nothing is fetched when feature flags were saved before.
     */
    suspend fun fetchFeatures(skipIfCached: Boolean = false)

    /**
     * Returns whether the feature flag is active or not.
     *
     * @param flag The path to the feature flag, for example: EuropeanContest/France
     * @param fallback Returned if the feature flag can't be found.
     */
    suspend fun isActive(flag: String, fallback: Boolean = false): Boolean
}
