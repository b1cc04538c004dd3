/*
 * Checks DatabaseSuggestionStorage over an in-memory Room SuggestionDatabase: saving places as
 * recent searches, listing them newest first up to a limit, moving a used one up and clearing
 * them. A second test writes a database in the first schema with plain SQLite, then opens it
 * through SearchModule so the upgrade runs and old rows still read back as places.
 */
package com.cynenix.search

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.search.database.SuggestionDatabase
import com.cynenix.search.database.entity.SuggestionEntity
import com.cynenix.search.database.mapper.SuggestionMapper
import com.cynenix.search.injection.SearchModule
import com.cynenix.search.suggestions.DatabaseSuggestionStorage
import com.cynenix.search.suggestions.PlaceSuggestion
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SuggestionStorageTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * In memory, so each test starts empty; the database is closed after each test.
     */
    private val database = Room.inMemoryDatabaseBuilder(application, SuggestionDatabase::class.java).build()
    private val storage = DatabaseSuggestionStorage(database, SuggestionMapper, Schedulers.io())

    @After
    fun close() = database.close()

    /**
     * Every field derives from the id, so two calls with the same id give equal places.
     */
    private fun place(id: String) = Place(id, "$id label", id, Location(48.1, 11.5), "icon-$id", type = "stop", stationId = "station-$id")

    /**
     * Rows written straight through the DAO carry an explicit timestamp and null in the last two
     * columns.
     */
    private fun row(id: String, timestamp: Long) =
        SuggestionEntity(id, id, "$id label", 48.1, 11.5, timestamp, "stop", null, null)

    @Test
    fun `recent searches are listed newest first and used ones move up`() = runBlocking {
        // The DAO insert runs on the io scheduler, since Room rejects database work on the main
        // thread.
        Completable.fromAction { database.suggestionDao().insert(row("old", 100), row("older", 50)) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        storage.store(PlaceSuggestion.create(place("new"))).blockingAwait()
        // Storing the same place twice keeps one entry, as the three listed ids show.
        storage.store(PlaceSuggestion.create(place("new"))).blockingAwait()

        val listed = storage.getSuggestions(10).blockingGet()
        // Newest first by timestamp: new is stored now, old has 100 and older 50.
        assertEquals(listOf("new", "old", "older"), listed.map { it.id })
        assertEquals(place("new"), listed.first().content)
        assertEquals("icon-new", listed.first().content.icon)
        // A row written without an icon reads back with an empty string.
        assertEquals("", listed.last().content.icon)
        // The limit keeps the newest entries: 2 gives new and old.
        assertEquals(listOf("new", "old"), storage.getSuggestions(2).blockingGet().map { it.id })

        storage.updateTimestampToNow("older")
        // updateTimestampToNow lifts older into the top two; a set is compared because new and
        // older may carry the same time.
        assertEquals(setOf("new", "older"), storage.getSuggestions(2).blockingGet().map { it.id }.toSet())

        storage.clear().blockingAwait()
        assertEquals(emptyList<Any>(), storage.getSuggestions(10).blockingGet())
    }

    @Test
    fun `suggestions stored by the first version survive the upgrade`() {
        // The file is created at the database path named suggestions and marked version 1, with a
        // table lacking the icon and station id columns.
        SQLiteDatabase.openOrCreateDatabase(application.getDatabasePath("suggestions").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE suggestion (id TEXT NOT NULL, name TEXT, description TEXT, latitude REAL NOT NULL, longitude REAL NOT NULL, timestamp INTEGER NOT NULL, type TEXT, PRIMARY KEY(id))")
            it.execSQL("INSERT INTO suggestion VALUES ('home', 'Home', 'Home street 1', 48.1, 11.5, 10, 'address')")
            it.version = 1
        }

        // Opening the storage upgrades the file; the old row reads back with an empty icon and no
        // station id.
        val suggestions = SearchModule.provideSuggestionStorage(application, Schedulers.io()).getSuggestions(5).blockingGet()

        assertEquals(listOf("Home"), suggestions.map { it.content.name })
        assertEquals("", suggestions.single().content.icon)
        assertEquals(null, suggestions.single().content.stationId)
    }
}
