/*
 * Implements the shortcut interface without ever publishing a shortcut: adding only logs a warning
 * and then clears leftovers. The removal methods call the system ShortcutManager directly. Logout
 * removal runs asynchronously on the injected scheduler, deriving shortcut ids from stored
 * favorites.
 */
package com.cynenix.mobility.feature.shortcuts

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.ShortcutManager
import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.repository.FavoritesRepository
import com.cynenix.shortcuts.Shortcut
import com.cynenix.shortcuts.Shortcuts
import io.reactivex.Scheduler
import timber.log.Timber

/**
 * Does nothing except logging that feature is disabled and removing any leftovers from app
 * shortcuts.
 */
class HideShortcuts(
    private val application: Application,
    private val favoritesRepository: FavoritesRepository,
    private val ioScheduler: Scheduler
) : Shortcuts {

    override fun addShortcut(shortcut: Shortcut) {
        Timber.w("Shortcut was not added, $shortcut")
        // Any add request therefore also wipes every existing dynamic shortcut.
        removeAllShortcuts()
    }

    override fun removeShortcut(shortcutId: String) {
        // The safe cast yields null when the service is unavailable, so the removal silently does
        // nothing.
        val shortcuts = application.getSystemService("shortcut") as? ShortcutManager
        shortcuts?.removeDynamicShortcuts(listOf(shortcutId))
    }

    override fun removeAllShortcuts() {
        val shortcuts = application.getSystemService("shortcut") as? ShortcutManager
        shortcuts?.removeAllDynamicShortcuts()
    }

    override fun removeShortcutsDuringLogout() {
        removeHomeAndWorkFavorites()
    }

    @SuppressLint("CheckResult")
    private fun removeHomeAndWorkFavorites() {
        // Ids follow "favorite-<id>", e.g. favorite id 7 removes "favorite-7". The method returns
        // before removal finishes, and errors are only logged.
        favoritesRepository.getFavorite().toList()
            .subscribeOn(ioScheduler)
            .observeOn(ioScheduler)
            .subscribe(
                { homeAndWork: List<Favorite> -> homeAndWork.forEach { removeShortcut("favorite-${it.id}") } },
                Timber::e
            )
    }
}
