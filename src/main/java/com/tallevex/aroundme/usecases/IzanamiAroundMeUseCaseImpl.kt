/*
 * Reads the "discovery" configuration parsed as IzanamiDiscovery on the IO dispatcher and returns
 * its walking-polyline maximum distance. The parsed value is held by expiringCache with a one-hour
 * duration, using the injected scope and clock.
 */
package com.tallevex.aroundme.usecases

import com.cynenix.clock.Clock
import com.cynenix.conf.izanami.configuration.ConfigurationIzanami
import com.cynenix.tools.expiringCache
import com.tallevex.aroundme.models.IzanamiDiscovery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import javax.inject.Inject

class IzanamiAroundMeUseCaseImpl @Inject constructor(
    private val featureFlagsIzanami: ConfigurationIzanami,
    private val scope: CoroutineScope,
    clock: Clock,
) : IzanamiAroundMeUseCase {

    private val izanami: IzanamiDiscovery? by expiringCache(scope, Duration.ofHours(1), clock) {
        withContext(Dispatchers.IO) {
            featureFlagsIzanami.getParsedConfiguration("discovery", IzanamiDiscovery::class.java)
        }
    }

    /**
     * Returns null when the cached configuration is null or has no value for this field.
     */
    override suspend fun getDiscoveryMaxDistanceWalkingPolyline(): Int? = izanami?.maxDistanceWalkingPolyline

}
