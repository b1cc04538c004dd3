/*
 * Converts between place suggestions and stored rows. Saving stamps each row with the current UTC
 * time in epoch seconds. Loading drops rows that lack a name or a description, then rebuilds
 * places from the rest.
 */
package com.cynenix.search.database.mapper

import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.search.database.entity.SuggestionEntity
import com.cynenix.search.suggestions.PlaceSuggestion
import com.cynenix.theme.model.Suggestion
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

object SuggestionMapper {
    /**
     * The place's label is stored in the description column, so loading reads it back as the
     * label.
     */
    fun map(suggestion: Suggestion<Place>) = suggestion.content.run {
        SuggestionEntity(
            id,
            name,
            label,
            location.latitude,
            location.longitude,
            ZonedDateTime.now(ZoneId.of("UTC")).toEpochSecond(),
            type,
            icon,
            stationId
        )
    }

    /**
     * The filter ensures that the requireNotNull calls below never throw. Rows with a null
     * description or name are skipped without notice, so the result can be shorter than the input
     * list.
     */
    fun map(entities: List<SuggestionEntity>) =
        entities.filter { it.description != null && it.name != null }.map {
            // Type fills both type and category; a null icon becomes an empty string.
            PlaceSuggestion.create(
                Place(
                    id = it.id,
                    label = requireNotNull(it.description),
                    name = requireNotNull(it.name),
                    location = Location(it.latitude, it.longitude),
                    icon = it.icon ?: "",
                    type = it.type,
                    category = it.type,
                    stationId = it.stationId
                )
            )
        }
}
