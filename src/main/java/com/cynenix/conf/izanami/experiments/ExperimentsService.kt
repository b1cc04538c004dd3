package com.cynenix.conf.izanami.experiments

/**
 * Loads experiments from the Izanami service and stores them in a [CachedDataRepository].
 */
interface ExperimentsService {

    /**
     * Fetches the [Experiment]s for the configured experiment ids.
     */
    suspend fun fetchExperiments()
}
