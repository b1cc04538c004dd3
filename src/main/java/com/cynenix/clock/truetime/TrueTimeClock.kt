package com.cynenix.clock.truetime

import com.instacart.library.truetime.TrueTime
import com.cynenix.clock.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrueTimeClock(
    host: String,
    private val scope: CoroutineScope
) : Clock {

    /**
     * Guards the single fallback attempt so a failing default host cannot retry forever.
     */
    private var triedWithDefaultHost = false

    init {
        initializeTrueTime(host)
    }

    private fun initializeTrueTime(hostString: String) {
        // Network sync runs off the caller's thread; construction returns before TrueTime is
        // ready.
        scope.launch(Dispatchers.IO) {
            try {
                TrueTime
                    .build()
                    .withNtpHost(hostString)
                    .withConnectionTimeout(30000)
                    .withServerResponseDelayMax(30000)
                    .initialize()
            } catch (e: Exception) {
                // Any failure, including timeouts, retries once with the default pool host.
                tryWithDefaultHost()
            }
        }
    }

    /**
     * Initialization of TrueTime may have failed because of problems with the host we provided.
     * This method tries to initialize TrueTime with the default pool host and only tries once.
     */
    internal fun tryWithDefaultHost() {
        if (!triedWithDefaultHost) {
            triedWithDefaultHost = true
            initializeTrueTime(AOSP_DEFAULT_HOST)
        }
    }

    override fun time(): Long {
        // Until initialization succeeds, the device clock is returned, so values may jump once
        // TrueTime syncs.
        return if (TrueTime.isInitialized()) {
            TrueTime.now().time
        } else {
            // fallback to device clock
            System.currentTimeMillis()
        }
    }

    companion object {
        const val AOSP_DEFAULT_HOST = "1.us.pool.ntp.org"
    }
}
