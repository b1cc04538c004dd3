package com.cynenix.publictransport.recentconnections.usecase

import com.cynenix.publictransport.recentconnections.cache.ConnectionsListCache
import com.cynenix.publictransport.recentconnections.model.Connection
import com.cynenix.publictransport.recentconnections.model.isSameConnection
import javax.inject.Inject

class ConnectionUseCaseImp @Inject constructor(
    private val connectionsListCache: ConnectionsListCache
) : ConnectionUseCase {
    /**
     * Skips saving when the connection is already recent or already a favourite, so neither list
     * gains a duplicate.
     */
    override suspend fun saveConnectionToRecentSearch(connection: Connection) {
        if (isConnectionFoundInRecentSearch(connection)) {
            return
        }
        if (!isConnectionFoundInFavourite(connection)) {
            connectionsListCache.saveRecentConnection(connection)
        }
    }

    /**
     * Linear scan; stops at the first match.
     */
    suspend fun isConnectionFoundInRecentSearch(connection: Connection): Boolean {
        val recentCacheList = connectionsListCache.getRecentConnectionsList()
        recentCacheList.forEach {
            if (it.isSameConnection(connection)) {
                return true
            }
        }
        return false
    }

    /**
     * Same matching as the recent check, applied to the favourites list.
     */
    suspend fun isConnectionFoundInFavourite(connection: Connection): Boolean {
        val recentCacheList = connectionsListCache.getFavouriteConnectionList()
        recentCacheList.forEach {
            if (it.isSameConnection(connection)) {
                return true
            }
        }
        return false
    }
}
