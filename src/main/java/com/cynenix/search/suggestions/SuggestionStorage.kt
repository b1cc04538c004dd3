/*
 * Contract for persisting place suggestions: store one, read up to max, refresh one suggestion's
 * timestamp, and wipe everything through Clearable.
 */
package com.cynenix.search.suggestions

import com.cynenix.clearable.Clearable
import com.cynenix.data.Place
import com.cynenix.theme.model.Suggestion
import io.reactivex.Completable
import io.reactivex.Single

interface SuggestionStorage : Clearable {
    fun store(suggestion: Suggestion<Place>): Completable
    fun getSuggestions(max: Int): Single<List<Suggestion<Place>>>
    suspend fun updateTimestampToNow(suggestionId: String)
}
