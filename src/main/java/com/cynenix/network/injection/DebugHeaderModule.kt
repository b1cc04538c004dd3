package com.cynenix.network.injection

import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.network.debug.DebugHeaderManager
import com.cynenix.network.debug.DebugHeaderManagerImpl

object DebugHeaderModule {

    /**
     * Each call builds a new DebugHeaderManagerImpl over the given store.
     */
    fun provideDebugHeaderManager(keyValueStore: KeyValueStore): DebugHeaderManager = DebugHeaderManagerImpl(keyValueStore)
}
