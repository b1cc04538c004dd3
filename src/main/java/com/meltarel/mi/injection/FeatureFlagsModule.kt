/*
 * Contributes default feature flags to an app-wide Hilt set. Through @ElementsIntoSet, these seven
 * flags are merged with any other flags bound into Set<IzanamiFeatureFlag>, and
 * FeatureFlagsService can read that set.
 */
package com.meltarel.mi.injection

import com.cynenix.conf.izanami.featureflags.IzanamiFeatureFlag
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet

@Module
@InstallIn(SingletonComponent::class)
object FeatureFlagsModule {
  /**
   * Only "discovery" defaults to false; the other six flags default to true. Names are matched as
   * written, including the slash-separated ones.
   */
  @Suppress("DEPRECATION")
  @Provides
  @ElementsIntoSet
  fun provideDefaultFeatureFlags(): Set<@JvmSuppressWildcards IzanamiFeatureFlag> = setOf(
    IzanamiFeatureFlag.Flag(
      name = "showMspSelectorLabels",
      defaultValue = true
    ),
    IzanamiFeatureFlag.Flag(
      name = "use-route-subscriptions",
      defaultValue = true
    ),
    IzanamiFeatureFlag.Flag(
      name = "show-remaining-time-header",
      defaultValue = true
    ),
    IzanamiFeatureFlag.Flag(
      name = "show-breadcrumbs-pt-modality-icons",
      defaultValue = true
    ),
    IzanamiFeatureFlag.Flag(
      name = "account/inAppDeletion",
      defaultValue = true
    ),
    IzanamiFeatureFlag.Flag(
      name = "discovery",
      defaultValue = false
    ),
    IzanamiFeatureFlag.Flag(
      name = "bookings/klimaTicket",
      defaultValue = true
    )
  )
}
