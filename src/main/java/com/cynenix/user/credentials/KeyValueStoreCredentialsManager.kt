package com.cynenix.user.credentials

import com.cynenix.keyvaluestore.KeyValueStore
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

/**
 * Keeps the credentials as JSON in a key-value store. The stored value is read once, in [scope];
 * [onCredentialsUpdated] emits it when read and then each change, so collectors never see a
 * logged-out state before the store has been read.
 */
class KeyValueStoreCredentialsManager(
    private val store: KeyValueStore,
    moshi: Moshi,
    scope: CoroutineScope,
) : CredentialsManager {

    private val adapter = moshi.adapter(MeltarelCredentials::class.java)

    private val loaded = CompletableDeferred<Unit>()

    @Volatile
    private var credentials: MeltarelCredentials? = null

    private val updates = MutableSharedFlow<MeltarelCredentials?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        scope.launch {
            // An unreadable value counts as no credentials.
            credentials = runCatching {
                store.getString(KEY_CREDENTIALS).awaitSingleOrNull()?.let(adapter::fromJson)
            }.getOrNull()
            loaded.complete(Unit)
            updates.emit(credentials)
        }
    }

    override suspend fun retrieveCredentials(): MeltarelCredentials? {
        loaded.await()
        return credentials
    }

    override suspend fun storeCredentials(credentials: MeltarelCredentials) {
        loaded.await()
        store.put(KEY_CREDENTIALS, adapter.toJson(credentials)).await()
        this.credentials = credentials
        updates.emit(credentials)
    }

    override suspend fun clearCredentials() {
        loaded.await()
        store.clear(KEY_CREDENTIALS).await()
        credentials = null
        updates.emit(null)
    }

    override val hasCredentials: Boolean
        get() = credentials != null

    override val onCredentialsUpdated: Flow<MeltarelCredentials?> = updates

    private companion object {
        const val KEY_CREDENTIALS = "credentials"
    }
}
