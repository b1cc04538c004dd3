package com.cynenix.conf.izanami.experiments

import com.meltarel.android.commons.storage.cache.CachedDataRepository
import com.cynenix.conf.izanami.IzanamiRetrofitService

import timber.log.Timber

/**
 * Composite repository implementation which utilizes the IzanamiService as a remote data source and
 * [CachedDataRepository] as a local data source.
 */
class ExperimentsServiceImpl(
    private val izanamiRetrofitService: IzanamiRetrofitService,
    private val cachedDataRepository: CachedDataRepository,
    private val experimentIds: Set<String>,
) : ExperimentsService {

    /**
     * Fetches the [Experiment] with the given [experimentId] and caches it.
     *
     * @param experimentId name of the experimental feature
     */
    private suspend fun fetchExperiment(experimentId: String): Experiment? {
        // Any failure, including network and parse errors, is captured so one bad experiment does
        // not stop the loop in fetchExperiments.
        val runCatching = runCatching {
            izanamiRetrofitService.fetchExperiment(experimentId)
        }

        // The cache key strips any tenant prefix, so "tenant:feature" and "feature" share one
        // entry and the later store wins.
        runCatching.onSuccess { experiment ->
            cachedDataRepository.store(experiment.experimentId.escapeTenantNameFromExperimentId(), experiment)
        }

        runCatching.onFailure { throwable ->
            Timber.d(throwable)
        }

        return runCatching.getOrNull()
    }

    override suspend fun fetchExperiments() {
        if (experimentIds.isEmpty()) {
            return
        }

        // Fetches run one after another; a failed id is only logged and leaves any earlier cached
        // value for it untouched.
        for (experimentId in experimentIds) {
            fetchExperiment(experimentId)
        }
    }
}
