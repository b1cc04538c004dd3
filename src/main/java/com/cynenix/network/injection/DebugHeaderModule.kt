/*
 * Binds the DebugHeaderManager interface for the app-wide Hilt component: one
 * DebugHeaderManagerImpl, backed by the key-value store with the KeyValueStoreDebugHeader
 * qualifier, is created and reused for every injection.
 */
package com.cynenix.network.injection

import com.cynenix.injection.qualifiers.KeyValueStoreDebugHeader
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.network.debug.DebugHeaderManager
import com.cynenix.network.debug.DebugHeaderManagerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DebugHeaderModule {

    @Provides
    @Singleton
    fun provideDebugHeaderManager(@KeyValueStoreDebugHeader keyValueStore: KeyValueStore): DebugHeaderManager = DebugHeaderManagerImpl(keyValueStore)
}
