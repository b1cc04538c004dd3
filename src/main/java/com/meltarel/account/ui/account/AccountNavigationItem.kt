package com.meltarel.account.ui.account

import androidx.annotation.DrawableRes
import com.cynenix.eventtracking.Event

/**
 * A row that a feature adds to the account tab. Rows are sorted by [sortOrder]; a row with a
 * [deeplink] feature key is shown only while that feature is active.
 */
sealed class AccountNavigationItem {
    @get:DrawableRes
    abstract val icon: Int
    abstract val sortOrder: Int
    abstract val visibility: Visibility
    abstract val style: Style
    abstract val event: Event<Any>?
    abstract val deeplink: String?

    /**
     * Who sees the row: everyone, or only a signed-in user.
     */
    enum class Visibility { ALWAYS, LOGGED_IN }

    /**
     * A navigation row, or a row of plain text.
     */
    enum class Style { DEFAULT, DESCRIPTION }

    /**
     * A row whose title and actions are known up front.
     */
    class Simple(
        @DrawableRes override val icon: Int,
        val title: String,
        override val sortOrder: Int,
        override val visibility: Visibility,
        override val event: Event<Any>?,
        override val deeplink: String?,
        val destination: ((isSignedIn: Boolean, AccountNavigation) -> Unit)?,
        val trailingClick: ((isSignedIn: Boolean, AccountNavigation) -> Unit)? = null,
        override val style: Style = Style.DEFAULT,
    ) : AccountNavigationItem()

    /**
     * A row whose title and actions are worked out each time the rows are built.
     */
    class NeedInitializing(
        @DrawableRes override val icon: Int,
        override val sortOrder: Int,
        override val visibility: Visibility,
        override val style: Style = Style.DEFAULT,
        override val event: Event<Any>?,
        override val deeplink: String?,
        val initialize: suspend () -> InitializedInfo,
    ) : AccountNavigationItem()
}
