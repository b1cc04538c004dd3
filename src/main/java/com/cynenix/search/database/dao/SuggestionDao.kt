/*
 * Defines data access for the suggestion table: an insert that overwrites any row with the same
 * id, a newest-first read delivered once through RxJava, and a suspending timestamp update.
 */
package com.cynenix.search.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cynenix.search.database.entity.SuggestionEntity
import io.reactivex.Single

@Dao
interface SuggestionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg suggestion: SuggestionEntity): List<Long>

    @Query("SELECT * FROM suggestion ORDER  BY timestamp DESC LIMIT :maxCount")
    fun querySuggestions(maxCount: Int): Single<List<SuggestionEntity>>

    /**
     * A newer timestamp moves the row up in querySuggestions. An id with no matching row makes
     * this statement change zero rows.
     */
    @Query("UPDATE suggestion SET timestamp = :timestamp WHERE id = :suggestionId")
    suspend fun updateTimestamp(suggestionId: String, timestamp: Long)
}
