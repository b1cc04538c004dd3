/*
 * A Hilt module that adds Moshi adapter wrappers to a set multibinding and defines zoom ranges for
 * the map.
 */
package com.cynenix.msp.injection

import com.cynenix.io.adapter.UriAdapter
import com.cynenix.msp.configuration.DefaultMspAdapter
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.ZonedDateTimeAdapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.ElementsIntoSet

@Module
@InstallIn(SingletonComponent::class)
object MspModule {

    /**
     * Neighbouring ranges share their endpoints, so a zoom of exactly 9.5 falls in both LEVEL_7
     * and LEVEL_6. The level a value gets therefore depends on the order the ranges are checked.
     * Level numbers fall as zoom rises.
     */
    val MAP_ZOOM_LEVEL_7: ClosedFloatingPointRange<Float> = 0f..9.5f
    val MAP_ZOOM_LEVEL_6: ClosedFloatingPointRange<Float> = 9.5f..10.5f
    val MAP_ZOOM_LEVEL_5: ClosedFloatingPointRange<Float> = 10.5f..12f
    val MAP_ZOOM_LEVEL_4: ClosedFloatingPointRange<Float> = 12f..13.5f
    val MAP_ZOOM_LEVEL_3: ClosedFloatingPointRange<Float> = 13.5f..15f
    val MAP_ZOOM_LEVEL_2: ClosedFloatingPointRange<Float> = 15f..16.5f
    val MAP_ZOOM_LEVEL_1: ClosedFloatingPointRange<Float> = 16.5f..26f

    @Provides
    @ElementsIntoSet
    fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> = setOf(
        MoshiAdapterWrapper.Object(ZonedDateTimeAdapter),
        MoshiAdapterWrapper.Adapter(UriAdapter)
    )

    @Provides
    @IntoSet
    fun provideMoshiAdapter(): MoshiAdapterWrapper = MoshiAdapterWrapper.Object(DefaultMspAdapter)
}
