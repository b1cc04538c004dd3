package com.cynenix.publictransport.recentconnections.usecase

import com.cynenix.publictransport.recentconnections.model.Connection

/**
 * Records connections the user searched for.
 */
interface ConnectionUseCase {
    suspend fun saveConnectionToRecentSearch(connection: Connection)
}
