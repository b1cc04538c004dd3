/*
 * Stores the debug-header flag under one key in a key-value store and caches it in memory after
 * the first read or write.
 */
package com.cynenix.network.debug

import com.cynenix.keyvaluestore.KeyValueStore
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DebugHeaderManagerImpl(
    private val keyValueStore: KeyValueStore,
) : DebugHeaderManager {

    private val mutex: Mutex = Mutex()
    private var isEnable: Boolean? = null

    override suspend fun toggleHeader(enable: Boolean) {
        isEnable = enable
        keyValueStore.put("HEADER_DEBUG_MODE", enable).await()
    }

    /**
     * This returns the cached value if there is one; otherwise it loads the value from the store,
     * and a missing value reads as false.
     */
    override suspend fun isEnable(): Boolean = isEnable ?: checkState()

    private suspend fun checkState(): Boolean = mutex.withLock {
        val result = keyValueStore.getBoolean("HEADER_DEBUG_MODE").awaitSingleOrNull() ?: false
        isEnable = result
        result
    }
}
