/*
 * Contributes the entries of an account screen to a Dagger multibound Set<AccountNavigationItem>,
 * plus one plain binding for IzanamiAroundMeUseCase. Six providers build items directly: the
 * Simple ones fix their title at creation, while the NeedInitializing ones hold a block that
 * produces the title and click handlers later as an InitializedInfo. Every click lambda ignores
 * its first argument and acts through the accountNavigation it receives, by navigating to a
 * fragment, launching a URL or showing a message. Set order is not defined by these providers, so
 * any ordering must come from the item values.
 */
package com.cynenix.mobility.injection

import android.app.Application
import android.net.Uri
import com.meltarel.account.ui.account.AccountNavigationItem
import com.meltarel.account.ui.account.InitializedInfo
import com.meltarel.account.ui.legal.LegalFragment
import com.meltarel.account.ui.support.SupportFragment
import com.meltarel.account.usecase.IzanamiInfoUseCase
import com.meltarel.subscriptions.screens.SubscriptionsFragment
import com.cynenix.R
import com.cynenix.clock.Clock
import com.cynenix.conf.izanami.configuration.ConfigurationIzanami
import com.cynenix.device.InstallationIdRepository
import com.cynenix.eventtracking.Event
import com.cynenix.mobility.testing.ForceTestCrashOnClickListener
import com.cynenix.network.Version
import com.cynenix.tools.ClipBoardManager
import com.cynenix.user.screens.UserProfileFragment
import com.tallevex.aroundme.usecases.IzanamiAroundMeUseCase
import com.tallevex.aroundme.usecases.IzanamiAroundMeUseCaseImpl
import kotlinx.coroutines.CoroutineScope
import unnamed.AccountTabImprintClickProperties
import unnamed.AccountTabLegalClickProperties
import unnamed.AccountTabProfileClickProperties
import unnamed.AccountTabSupportClickProperties
import unnamed.ImprintViewProperties
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * Installed in SingletonComponent, so the set and its dependencies resolve at application scope;
 * because it is an object, Dagger calls these functions statically without creating an instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object MobilityAccountItemProviderModule {

    /**
     * The title string is resolved once, when Dagger builds the item, so it follows the locale
     * current at that moment; this holds for every Simple item here.
     */
    @Provides
    @IntoSet
    internal fun profileData(application: Application): AccountNavigationItem =
        AccountNavigationItem.Simple(
            R.drawable.mobility_ic_profile,
            application.getString(R.string.mmp_account_mainScreen_profile),
            2020,
            AccountNavigationItem.Visibility.LOGGED_IN,
            Event(AccountTabProfileClickProperties()),
            null,
            { _, accountNavigation ->
                accountNavigation.navigateToFragment(
                    UserProfileFragment.newInstance(
                        isInEditMode = false,
                        showToolbar = true
                    )
                )
            }
        )

    /**
     * Unlike the other Simple items, this one passes no Event and puts the string
     * "bookings/klimaTicket" in the slot where the others pass null.
     */
    @Provides
    @IntoSet
    internal fun subscriptions(application: Application): AccountNavigationItem =
        AccountNavigationItem.Simple(
            R.drawable.mobility_ic_icons_subscription,
            application.getString(R.string.mi_account_mainScreen_mySubscriptions),
            2030,
            AccountNavigationItem.Visibility.LOGGED_IN,
            null,
            "bookings/klimaTicket",
            { _, accountNavigation ->
                accountNavigation.navigateToFragment(SubscriptionsFragment.newInstance())
            }
        )

    /**
     * Help and legal information use Visibility.ALWAYS, whereas profile and subscriptions use
     * LOGGED_IN.
     */
    @Provides
    @IntoSet
    internal fun help(application: Application): AccountNavigationItem =
        AccountNavigationItem.Simple(
            R.drawable.mobility_ic_icons_utility_support,
            application.getString(R.string.mmp_account_mainScreen_support),
            2035,
            AccountNavigationItem.Visibility.ALWAYS,
            Event(AccountTabSupportClickProperties()),
            null,
            { _, accountNavigation -> accountNavigation.navigateToFragment(SupportFragment()) }
        )

    /**
     * A new LegalFragment is created on each click, so no fragment state is carried between
     * visits.
     */
    @Provides
    @IntoSet
    internal fun legalInformation(application: Application): AccountNavigationItem =
        AccountNavigationItem.Simple(
            R.drawable.mobility_ic_legal,
            application.getString(R.string.mmp_account_mainScreen_legal),
            2040,
            AccountNavigationItem.Visibility.ALWAYS,
            Event(AccountTabLegalClickProperties()),
            null,
            { _, accountNavigation ->
                accountNavigation.navigateToFragment(LegalFragment())
            }
        )

    /**
     * The title is not passed here; the trailing block supplies it inside InitializedInfo, and it
     * also reads the imprint URL.
     */
    @Provides
    @IntoSet
    internal fun imprint(
        application: Application,
        izanamiInfoUseCase: IzanamiInfoUseCase
    ): AccountNavigationItem =
        AccountNavigationItem.NeedInitializing(
            R.drawable.mobility_ic_imprint,
            2045,
            AccountNavigationItem.Visibility.ALWAYS,
            event = Event(AccountTabImprintClickProperties()),
            deeplink = null
        ) {
            // A null URL from the use case becomes an empty string, so Uri.parse always receives a
            // non-null value. The URL is read once per run of this block and captured, so later
            // clicks use that value.
            val imprintUrl = izanamiInfoUseCase.getImprintUrl() ?: ""
            // The same imprint string resource serves as both the item title and the title handed
            // to launchUrl.
            InitializedInfo(
                title = application.getString(R.string.mmp_account_mainScreen_imprint),
                destination = { _, accountNavigation ->
                    accountNavigation.launchUrl(
                        uri = Uri.parse(imprintUrl),
                        title = application.getString(R.string.mmp_account_mainScreen_imprint),
                        event = Event(ImprintViewProperties())
                    )
                }
            )
        }

    /**
     * Uses icon 0 and Style.DESCRIPTION. The block yields a multi-line description instead of a
     * navigation target.
     */
    @Provides
    @IntoSet
    internal fun version(
        application: Application,
        version: Version,
        forceTestCrashOnClickListener: ForceTestCrashOnClickListener,
        installationIdRepository: InstallationIdRepository,
        clipBoardManager: ClipBoardManager
    ): AccountNavigationItem = AccountNavigationItem.NeedInitializing(
        0,
        4050,
        AccountNavigationItem.Visibility.ALWAYS,
        AccountNavigationItem.Style.DESCRIPTION,
        null,
        null
    ) {
        // The installation id is read once and shared by the displayed text and the clipboard
        // copy, so both always show the same value.
        val installationId = installationIdRepository.retrieveInstallationId()
        // Each appended line ends in a newline, so the title also ends with a trailing newline.
        InitializedInfo(
            title = buildString {
                // The version and build number come from the injected Version and are joined after
                // their labels with a single space.
                append("${application.getString(R.string.mmp_service_legal_versionNumber)} ${version.version}\n")
                append("${application.getString(R.string.mmp_service_legal_buildNumber)} ${version.buildNumber}\n")
                // commit hash of this build
                append("${application.getString(R.string.mmp_service_legal_commit)} ce1a4c2\n")
                // The main click hands off to forceTestCrashOnClickListener with a null view. The
                // trailing click copies the id and confirms it with a message.
                append("${application.getString(R.string.mmp_service_legal_installID)} $installationId\n")
            },
            destination = { _, _ -> forceTestCrashOnClickListener.onClick(null) },
            trailingClick = { _, accountNavigation ->
                clipBoardManager.setClipText(installationId)
                val message = application.getString(R.string.mmp_service_legal_snackBar_copyInfo)
                accountNavigation.showMessage(message)
            }
        )
    }

    @Provides
    internal fun provideIzanamiInfo(
        featureFlagsIzanami: ConfigurationIzanami,
        scope: CoroutineScope,
        clock: Clock
    ): IzanamiAroundMeUseCase = IzanamiAroundMeUseCaseImpl(
        featureFlagsIzanami = featureFlagsIzanami,
        scope = scope,
        clock = clock
    )
}
