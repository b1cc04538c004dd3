/*
 * Supplies a persistent installation id from a memory cache, else from the key-value store,
 * generating and saving a random UUID when none is stored.
 */
package com.cynenix.device

import com.cynenix.keyvaluestore.KeyValueStore
import io.reactivex.Completable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID

/**
 * Provides a device's installation UUID, kept in the [KeyValueStore] and cached in memory.
 */
internal class LocalInstallationIdRepository(
    private val keyValueStore: KeyValueStore,
) : InstallationIdRepository {

    private var cachedId: String? = null

    /**
     * Serialises loads: a caller waiting on the lock reads the id the first one stored, rather
     * than generating another.
     */
    private val mutex = Mutex()

    override suspend fun retrieveInstallationId(): String {
        // Once an id is cached, storage is not read again until clear resets it.
        return cachedId ?: loadInstallationIdFromStorage()
    }

    private suspend fun loadInstallationIdFromStorage(): String {
        mutex.withLock {
            val storedId = keyValueStore.getString(ID_KEY).awaitSingleOrNull()
            val id = storedId ?: generateAndStore(ID_KEY)
            cachedId = id
            return id
        }
    }

    private suspend fun generateAndStore(key: String): String {
        val uuid = UUID.randomUUID().toString()
        // Waits for the write so the id is persisted before it is cached and returned.
        keyValueStore.put(key, uuid).await()
        return uuid
    }

    /**
     * Forgets the id, so the next call generates a new one.
     */
    override fun clear(): Completable = keyValueStore.clear(ID_KEY).doOnComplete { cachedId = null }

    private companion object {
        private const val ID_KEY = "INSTALLATION_ID"
    }
}
