/*
 * Persists place suggestions in SuggestionDatabase, using SuggestionMapper to convert between
 * Suggestion objects and stored rows. Store, read and clear return RxJava types subscribed on
 * ioScheduler, so nothing touches the database until a subscriber arrives, and the work then runs
 * on that scheduler. The timestamp update is a suspend function instead, and it runs in the
 * calling coroutine's context.
 */
package com.cynenix.search.suggestions

import com.cynenix.data.Place
import com.cynenix.search.database.SuggestionDatabase
import com.cynenix.search.database.mapper.SuggestionMapper
import com.cynenix.theme.model.Suggestion
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class DatabaseSuggestionStorage(
    private val database: SuggestionDatabase,
    private val mapper: SuggestionMapper,
    private val ioScheduler: Scheduler
) : SuggestionStorage {

    override fun store(suggestion: Suggestion<Place>): Completable {
        // Completes once the insert returns, and any exception from the mapper or DAO becomes the
        // Completable's error.
        return Completable
            .fromCallable {
                database
                    .suggestionDao()
                    .insert(mapper.map(suggestion))
            }
            .subscribeOn(ioScheduler)
    }

    /**
     * The DAO receives the limit, and each emitted row list is mapped back into Suggestion
     * objects.
     */
    override fun getSuggestions(max: Int): Single<List<Suggestion<Place>>> {
        return database
            .suggestionDao()
            .querySuggestions(max)
            .map<List<Suggestion<Place>>> { mapper.map(it) }
            .subscribeOn(ioScheduler)
    }

    override suspend fun updateTimestampToNow(suggestionId: String) {
        // Writes the current instant as epoch seconds. The UTC zone does not change the number,
        // because epoch seconds are the same in every zone.
        database.suggestionDao().updateTimestamp(
            suggestionId = suggestionId,
            timestamp = ZonedDateTime.now(ZoneId.of("UTC")).toEpochSecond()
        )
    }

    /**
     * Deletes every stored suggestion, on ioScheduler.
     */
    override fun clear(): Completable =
        Completable.fromAction { database.clearAllTables() }.subscribeOn(ioScheduler)

    companion object
}
