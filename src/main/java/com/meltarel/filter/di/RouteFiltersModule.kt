package com.meltarel.filter.di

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

  @Module
  companion object {

    /**
     * Unknown group IDs in JSON become UNKNOWN instead of failing. The "type" field selects the
     * FilterOption subtype. No default is set, so an unlisted label fails parsing, and writing
     * emits the matching label.
     */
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
        )
    )
  }
}
