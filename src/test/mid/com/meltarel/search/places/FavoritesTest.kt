/*
 * Tests the favourites interactor over its real database cache: saving, ordering, renaming,
 * deleting, and reading a database written with the version-1 schema. Each call to interactor
 * builds a fresh cache, repository and interactor over the app's database. That is why the second
 * test can write the old table by hand first and then have the cache open and upgrade it.
 */
package com.meltarel.search.places

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.meltarel.search.places.favorites.domain.FavoritePlaceInteractorImpl
import com.meltarel.search.places.favorites.mapper.FavoriteMapper
import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.Location
import com.meltarel.search.places.favorites.model.ProviderType
import com.meltarel.search.places.favorites.repository.DefaultFavoritesRepository
import com.meltarel.search.places.injection.SearchPlacesModule
import dagger.Lazy
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * The repository is handed over through a Lazy, which here just returns the instance already
     * built.
     */
    private fun interactor(): FavoritePlaceInteractorImpl {
        val cache = SearchPlacesModule.provideFavoritesCache(application, FavoriteMapper(), Schedulers.io())
        val repository = DefaultFavoritesRepository(cache)
        return FavoritePlaceInteractorImpl(Lazy { repository })
    }

    /**
     * Every text field derives from the id, so a field read back can be matched to the favourite
     * it came from.
     */
    private fun favorite(id: String, type: ProviderType = ProviderType.Favorite) =
        Favorite(id, "$id name", "$id street", Location(48.137, 11.575), "provider", type, type = "stop", stationId = "station-$id")

    @Test
    fun `favourites are added, listed home and work first then newest first, and removed`() {
        val favorites = interactor()
        for (favorite in listOf(favorite("first"), favorite("work", ProviderType.Work), favorite("second"), favorite("home", ProviderType.Home))) {
            favorites.saveFavorite(favorite).blockingAwait()
            // Sleeping past a full second gives each of the four saves its own createdAt, which
            // fixes the newest-first order.
            Thread.sleep(1100) // createdAt is kept in whole seconds
        }

        val listed = favorites.getFavorites().blockingFirst()
        // Home and work lead whatever their save time, and the two plain favourites follow newest
        // first, so second comes before first.
        assertEquals(listOf("home", "work", "second", "first"), listed.map { it.id })
        val home = listed.first()
        assertEquals(ProviderType.Home, home.providerType)
        assertEquals(Location(48.137, 11.575), home.location)
        assertEquals("station-home", home.stationId)
        assertEquals("home street", home.description)

        // Saving an existing id updates that entry in place; the list below still holds one
        // "first", now renamed.
        favorites.saveFavorite(favorite("first").copy(name = "renamed")).blockingAwait()
        favorites.deleteFavorite(favorite("second")).blockingAwait()
        assertEquals(listOf("home", "work", "first"), favorites.getFavorites().blockingFirst().map { it.id })
        assertEquals("renamed", favorites.getFavorites().blockingFirst().last().name)
    }

    @Test
    fun `favourites stored by the first version survive the upgrade`() {
        // Hand-writes the version-1 schema: no type, stationId or createdAt columns, location
        // stored as "lat,lng" text, and providerType in lower case.
        SQLiteDatabase.openOrCreateDatabase(application.getDatabasePath("favorites").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE favorites (id TEXT NOT NULL, name TEXT NOT NULL, description TEXT NOT NULL, location TEXT NOT NULL, provider TEXT NOT NULL, providerType TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY(id))")
            it.execSQL("INSERT INTO favorites VALUES ('w', 'Office', 'Work street 2', '48.100000,11.500000', 'p', 'work', 0)")
            // Marking the file as version 1 makes the cache migrate it when it opens.
            it.version = 1
        }

        val work = interactor().getFavorites().blockingFirst().single()

        assertEquals(ProviderType.Work, work.providerType)
        // The text '48.100000,11.500000' must be parsed into latitude 48.1 and longitude 11.5.
        assertEquals(Location(48.1, 11.5), work.location)
        assertEquals(null, work.type)
        // A row from before the upgrade gets a null type and createdAt at epoch second 0.
        assertEquals(0L, work.createdAt!!.toEpochSecond())
    }
}
