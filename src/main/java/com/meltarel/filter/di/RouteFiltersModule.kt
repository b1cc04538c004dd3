/*
 * A Hilt module in the singleton component that binds the filter use-case interfaces to their
 * implementations and contributes JSON adapters for the filter models. Two implementations share
 * FilterSettingsUseCase and are told apart only by the @Named qualifiers "trip" and "station", so
 * every injection point must carry the matching qualifier.
 */
package com.meltarel.filter.di

import javax.inject.Named
import dagger.Binds
import com.meltarel.filter.usecase.StationFilterSettingsUseCaseImpl
import com.meltarel.filter.usecase.TripSearchFilterSettingsUseCaseImpl
import com.meltarel.filter.usecase.FilterSettingsUseCase
import com.meltarel.filter.usecase.IzanamiRouteFiltersUseCaseImpl
import com.meltarel.filter.usecase.IzanamiRouteFiltersUseCase
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet

@InstallIn(SingletonComponent::class)
@Module
abstract class RouteFiltersModule {

  /**
   * Requests for IzanamiRouteFiltersUseCase receive IzanamiRouteFiltersUseCaseImpl, and Dagger
   * generates the body.
   */
  @Binds
  abstract fun bindIzanamiRouteFiltersUseCase(impl: IzanamiRouteFiltersUseCaseImpl): IzanamiRouteFiltersUseCase

  @Binds
  @Named("trip")
  abstract fun bindTripSearchFilterSettingsUseCase(impl: TripSearchFilterSettingsUseCaseImpl): FilterSettingsUseCase

  @Binds
  @Named("station")
  abstract fun bindStationFilterSettingsUseCase(impl: StationFilterSettingsUseCaseImpl): FilterSettingsUseCase

  @Module
  companion object {

    @Provides
    @ElementsIntoSet
    fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> = setOf(
        MoshiAdapterWrapper.AdapterType(
            FilterSettingsGroupID::class.java,
            EnumJsonAdapter.create(FilterSettingsGroupID::class.java)
                .withUnknownFallback(FilterSettingsGroupID.UNKNOWN)
        ),
        MoshiAdapterWrapper.AdapterFactory(
            PolymorphicJsonAdapterFactory.of(FilterOption::class.java, "type")
                .withSubtype(
                    FilterOption.ModalityFilterOption::class.java,
                    "MODALITY_FILTER_OPTION"
                )
                .withSubtype(
                    FilterOption.SharedMobilityFilterOption::class.java,
                    "SHARED_MOBILITY_FILTER_OPTION"
                )
                .withSubtype(
                    FilterOption.ValueSelectionOption::class.java,
                    "VALUE_SELECTION_OPTION"
                )
                .withSubtype(
                    FilterOption.BikeCarriageFilterOption::class.java,
                    "BIKE_CARRIAGE_FILTER_OPTION"
                )
        )
    )
  }
}
