/*
 * Keeps recent and favourite connections as Moshi JSON strings in a key-value store under two
 * fixed keys. Reads decode the stored string and sort it by searchTime, newest first. Saving a
 * recent connection reads the list, appends, re-sorts, drops one entry past 25 and writes it back.
 * The store's Rx calls are awaited with blockingGet, so these suspend functions block their
 * calling thread.
 */
package com.cynenix.publictransport.recentconnections.cache

import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import android.annotation.SuppressLint
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.publictransport.recentconnections.model.Connection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.LazyThreadSafetyMode.NONE
import javax.inject.Inject

@SuppressLint("ApplySharedPref")
class ConnectionsListCacheImp @Inject constructor(
    @KeyValueStoreApplication private val keyValueStore: KeyValueStore,
    moshi: Moshi
) : ConnectionsListCache {

    /**
     * NONE mode skips locking, so this assumes first access from one thread at a time; the adapter
     * reads and writes a JSON array of Connection.
     */
    private val connectionsListAdapter: JsonAdapter<List<Connection>> by lazy(NONE) {
        moshi.adapter(Types.newParameterizedType(List::class.java, Connection::class.java))
    }


    /**
     * Duplicates are not filtered here; the new entry is appended and saveRecentConnectionsList
     * places it by searchTime.
     */
    override suspend fun saveRecentConnection(connection: Connection) {
        val newList = getRecentConnectionsList().toMutableList().apply {
            add(connection)
        }
        saveRecentConnectionsList(newList)
    }

    override suspend fun getRecentConnectionsList(): List<Connection> {

        // A null from the store, a null decode result or an empty list all give an empty list;
        // otherwise entries come back newest searchTime first.
        return keyValueStore.getString(recent_connections_list_key)
            .blockingGet()?.let { connection ->
                connectionsListAdapter.fromJson(connection)?.let { list ->
                    if (list.isEmpty()) emptyList()
                    else list.sortedByDescending { it.searchTime }
                } ?: emptyList()
            } ?: emptyList()
    }


    /**
     * Same decode and sort as the recent list, but under the favourites key, which nothing in this
     * class writes.
     */
    override suspend fun getFavouriteConnectionList(): List<Connection> {
        return keyValueStore.getString(favourite_connections_list_key)
            .blockingGet()?.let { connection ->
                connectionsListAdapter.fromJson(connection)?.let { list ->
                    if (list.isEmpty()) emptyList()
                    else list.sortedByDescending { it.searchTime }
                } ?: emptyList()
            } ?: emptyList()
    }

    @SuppressLint("CheckResult")
    suspend fun saveRecentConnectionsList(list: List<Connection>) {

        val trimmedList = list.sortedByDescending { it.searchTime }.toMutableList()
        // Only one entry is dropped: with 26 entries after an append, the oldest, which is last
        // after the descending sort, is removed, leaving 25.
        if (trimmedList.size > 25) {
            trimmedList.removeLast()
        }

        val saveRecent = connectionsListAdapter.toJson(trimmedList)
        // blockingGet holds the calling thread until the put's Rx result arrives.
        keyValueStore.put(recent_connections_list_key, saveRecent).blockingGet()
    }

    companion object {
        private const val recent_connections_list_key = "recent_connection_list"
        private const val favourite_connections_list_key = "favourite_connection_list"
    }
}
