package com.meltarel.ticketing.usecase

import javax.inject.Inject
import com.meltarel.ticketing.model.IzanamiTicketingData
import com.cynenix.clock.Clock
import com.cynenix.conf.izanami.configuration.ConfigurationIzanami
import com.cynenix.tools.expiringCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration

class IzanamiTicketingUseCaseImpl @Inject constructor(
    private val featureFlagsIzanami: ConfigurationIzanami,
    private val scope: CoroutineScope,
    clock: Clock
) : IzanamiTicketingUseCase {

    // Ticketing configuration from Izanami, cached for one hour
    private val izanamiTicketingInfo: IzanamiTicketingData? by expiringCache(
        coroutineScope = scope,
        duration = Duration.ofHours(1),
        clock = clock,
        lazyExpr = {
            withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher because reading the configuration may block; the
                // result is reused for one hour before it is fetched again.
                featureFlagsIzanami.getParsedConfiguration(
                    "ticketing", IzanamiTicketingData::class.java
                )
            }
        }
    )

    /**
     * Provider Authority value coming Izanami
     */
    override suspend fun getAuthority(): String {
        // Returns an empty string when the configuration is missing or any nested field is null,
        // so callers never receive null. Read off the main thread, the first read waits for the load.
        return withContext(Dispatchers.IO) { izanamiTicketingInfo?.vendingMachine?.authorities?.cbt.orEmpty() }
    }

    /**
     * Empty companion object, kept so extensions can be declared on the type.
     */
    companion object
}
