/*
 * Converts favorites between the Favorite model and the FavoriteEntity storage row, in both
 * directions. The caller supplies the position in mapTo, and mapFrom returns it as order.
 * createdAt travels as whole epoch seconds.
 */
package com.meltarel.search.places.favorites.mapper

import com.meltarel.search.places.favorites.entity.FavoriteEntity
import com.meltarel.search.places.favorites.model.Favorite
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class FavoriteMapper @Inject constructor() {

    /**
     * A null createdAt is stored as 0, and fractions of a second are dropped. For example,
     * 12:00:00.7Z is stored as the seconds value for 12:00:00Z.
     */
    fun mapTo(favorite: Favorite, order: Int) = FavoriteEntity(
        id = favorite.id,
        name = favorite.name,
        description = favorite.description,
        location = favorite.location,
        provider = favorite.provider,
        type = favorite.type,
        stationId = favorite.stationId,
        createdAt = favorite.createdAt?.toEpochSecond() ?: 0,
        position = order,
        providerType = favorite.providerType
    )

    /**
     * createdAt is always rebuilt in the UTC zone, whatever zone it was saved with. A stored 0
     * comes back as 1970-01-01T00:00Z, never as null. A stored 60 becomes 00:01Z.
     */
    fun mapFrom(entity: FavoriteEntity) = Favorite(
        id = entity.id,
        name = entity.name,
        description = entity.description,
        location = entity.location,
        provider = entity.provider,
        type = entity.type,
        stationId = entity.stationId,
        createdAt = ZonedDateTime.ofInstant(Instant.ofEpochSecond(entity.createdAt), ZoneId.of("UTC")),
        providerType = entity.providerType,
        order = entity.position
    )
}
