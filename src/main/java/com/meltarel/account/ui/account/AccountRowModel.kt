package com.meltarel.account.ui.account

import androidx.annotation.DrawableRes
import com.cynenix.eventtracking.Event
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService

/**
 * A row of the account tab as the adapter shows it.
 */
sealed class AccountRowModel {

    /**
     * A feature's row with its actions; [trackingEvent] is sent on click.
     */
    data class Navigation(
        @DrawableRes val icon: Int,
        val title: String,
        val style: AccountNavigationItem.Style,
        val trackingEvent: Event<Any>?,
        val onClick: ((isSignedIn: Boolean, AccountNavigation) -> Unit)?,
        val onLongClick: ((isSignedIn: Boolean, AccountNavigation) -> Unit)?,
    ) : AccountRowModel()

    /**
     * The invitation to sign in or register, with the active login method's button text.
     */
    data class Register(val signInButtonText: String?) : AccountRowModel()
}

/**
 * Builds the rows of the account tab: the sign-in invitation first when signing in is possible,
 * then the features' rows in sort order, leaving out the signed-in-only rows unless
 * [isVordefinierteLosungenEnabled] (the user is signed in) and the rows of inactive features.
 */
suspend fun provideAccountRows(
    accountItems: Set<AccountNavigationItem>,
    isReleaseBuild: Boolean,
    isVordefinierteLosungenEnabled: Boolean,
    featureFlagsService: FeatureFlagsService,
    isLoginRegisterEnabled: Boolean,
    signInButtonText: String?,
): List<AccountRowModel> {
    val rows = mutableListOf<AccountRowModel>()
    if (isLoginRegisterEnabled) {
        rows.add(AccountRowModel.Register(signInButtonText))
    }
    accountItems
        .sortedBy { it.sortOrder }
        .filter { it.visibility == AccountNavigationItem.Visibility.ALWAYS || isVordefinierteLosungenEnabled }
        .filter { item -> item.deeplink?.let { featureFlagsService.isActive(it, false) } ?: true }
        .mapTo(rows) { item ->
            when (item) {
                is AccountNavigationItem.Simple -> AccountRowModel.Navigation(
                    item.icon, item.title, item.style, item.event, item.destination, item.trailingClick
                )
                is AccountNavigationItem.NeedInitializing -> item.initialize().let { info ->
                    AccountRowModel.Navigation(
                        item.icon, info.title, item.style, item.event, info.destination, info.trailingClick
                    )
                }
            }
        }
    return rows
}
