/*
 * Room access to the favorites table, offering an upsert of one or more rows, a delete by primary
 * key and a single read of all rows ordered by position.
 */
package com.meltarel.search.places.favorites.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meltarel.search.places.favorites.entity.FavoriteEntity
import io.reactivex.Single

@Dao
interface FavoritesDao {

  /**
   * REPLACE means an entity whose id already exists overwrites that row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(vararg entity: FavoriteEntity)

  /**
   * Returns the number of rows removed, which is zero when no row has the entity's id.
   */
  @Delete
  fun delete(entity: FavoriteEntity): Int

  @Query("SELECT * FROM favorites ORDER BY position ASC")
  fun queryAllFavorites(): Single<List<FavoriteEntity>>
}
