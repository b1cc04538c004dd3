/*
 * Reads the "routing" configuration through ConfigurationIzanami, parses it into
 * IzanamiRouteFilterSettings, and exposes only its filters. The loading block is handed to
 * expiringCache along with the injected scope and clock, and a one-hour Duration. Callers of
 * getIzanamiRouteFilters see whatever value the cache currently holds.
 */
package com.meltarel.filter.usecase

import javax.inject.Inject
import com.meltarel.filter.model.IzanamiRouteFilterSettings
import com.meltarel.filter.model.IzanamiRouteFilters
import com.cynenix.clock.Clock
import com.cynenix.conf.izanami.configuration.ConfigurationIzanami
import com.cynenix.tools.expiringCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.threeten.bp.Duration

class IzanamiRouteFiltersUseCaseImpl @Inject constructor(
    private val featureFlagsIzanami: ConfigurationIzanami,
    private val scope: CoroutineScope,
    private val clock: Clock
) : IzanamiRouteFiltersUseCase {

    // The "routing" configuration is loaded on the IO dispatcher and cached for one hour.
    private val izanamiRouteFilterSettings by expiringCache(
        scope,
        Duration.ofHours(1),
        clock
    ) {
        // withContext keeps the configuration read on the IO pool, whichever dispatcher the cache
        // itself runs on.
        withContext(Dispatchers.IO) {
            featureFlagsIzanami.getParsedConfiguration(
                "routing",
                IzanamiRouteFilterSettings::class.java
            )
        }
    }

    /**
     * Returns null when the cached settings are null. Otherwise it returns the filters field of
     * those settings.
     */
    override suspend fun getIzanamiRouteFilters(): IzanamiRouteFilters? =
        izanamiRouteFilterSettings?.filters
}
