/*
 * Suspending contract for saving recent connections and reading the recent and favourite
 * connection lists.
 */
package com.cynenix.publictransport.recentconnections.cache

import com.cynenix.publictransport.recentconnections.model.Connection

interface ConnectionsListCache {

    suspend fun saveRecentConnection(connection: Connection)
    suspend fun getRecentConnectionsList(): List<Connection>
    suspend fun getFavouriteConnectionList(): List<Connection>
}
