/*
 * Defines the closed set of favorite kinds as three singletons. Each one supplies its icon,
 * shortcut icon, shortcut title resource, whether it supports a shortcut, and an analytics name.
 * Code can switch exhaustively over Home, Work and Favorite.
 */
package com.meltarel.search.places.favorites.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meltarel.search.places.R
import java.io.Serializable

sealed class ProviderType : Serializable {
    /**
     * This is true for Home and Work and false for Favorite.
     */
    abstract val supportsShortcut: Boolean
    @get:DrawableRes
    abstract val iconId: Int
    @get:DrawableRes
    abstract val shortcutIconId: Int
    @get:StringRes
    abstract val shortcutStringId: Int

    /**
     * The value is the name of the matching FavoriteType constant, so renaming those constants
     * changes the analytics values.
     */
    abstract val analyticsFavoriteTypeName: String

    companion object

    object Home : ProviderType() {
        override val supportsShortcut = true
        override val iconId = R.drawable.user_ic_home
        override val shortcutIconId = R.drawable.user_shortcut_ic_home
        override val shortcutStringId: Int = R.string.shortcut_favorites_title_home
        override val analyticsFavoriteTypeName: String = FavoriteType.Home.name
    }

    object Work : ProviderType() {
        override val supportsShortcut = true
        override val iconId = R.drawable.user_ic_work
        override val shortcutIconId = R.drawable.user_shortcut_ic_work
        override val shortcutStringId: Int = R.string.shortcut_favorites_title_work
        override val analyticsFavoriteTypeName: String = FavoriteType.Work.name
    }

    /**
     * Favorite is the default providerType of the Favorite model. It still defines shortcut
     * resources, but supportsShortcut is false.
     */
    object Favorite : ProviderType() {
        override val supportsShortcut = false
        override val iconId = R.drawable.user_ic_favorite
        override val shortcutIconId = R.drawable.user_shortcut_ic_favorite
        /**
         * The shortcut title uses the general user_favorite string instead of a shortcut-specific
         * title.
         */
        override val shortcutStringId: Int = R.string.user_favorite
        override val analyticsFavoriteTypeName = FavoriteType.Favorite.name
    }
}
