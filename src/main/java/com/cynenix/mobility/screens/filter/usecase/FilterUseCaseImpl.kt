/*
 * Chooses the filter settings use case by origin: station settings for Discovery, and trip search
 * settings for any other origin.
 */
package com.cynenix.mobility.screens.filter.usecase

import javax.inject.Inject
import com.meltarel.filter.usecase.FilterSettingsUseCase
import com.meltarel.filter.usecase.StationFilterSettingsUseCaseImpl
import com.meltarel.filter.usecase.TripSearchFilterSettingsUseCaseImpl

internal class FilterUseCaseImpl @Inject constructor(
    private val tripSearchFilterUseCase: TripSearchFilterSettingsUseCaseImpl,
    private val stationSettingsUseCase: StationFilterSettingsUseCaseImpl
) : FilterUseCase {

    private var origin: Origin = Origin.TripSearch

    fun getOrigin(): Origin = origin

    override fun setOrigin(origin: Origin) {
        this.origin = origin
    }

    override val filterUseCase: FilterSettingsUseCase
        get() = if (origin == Origin.Discovery) stationSettingsUseCase else tripSearchFilterUseCase
}
