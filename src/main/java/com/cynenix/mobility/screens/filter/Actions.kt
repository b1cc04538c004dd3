/*
 * Sealed set of user intents for the filter screen: attaching with an origin, clicks and
 * selections on the various filter options and items, and exiting.
 */
package com.cynenix.mobility.screens.filter

import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.cynenix.mobility.screens.filter.usecase.Origin

sealed class Actions {
    data class OnAttach(val origin: Origin) : Actions()
    data class OnValueSelectionGroupClicked(val option: FilterOption.ValueSelectionOption) : Actions()
    data class OnValueSelectionSelected(val option: FilterOption.ValueSelectionOption) : Actions()
    data class OnSharedMobilityItemClicked(val mobilityFilterItem: FilterItem.MobilityFilterItem) : Actions()
    data class OnModalityFilterItemClicked(val modalityFilterItem: FilterItem.ModalityFilterItem) : Actions()
    data class OnBikeCarriageItemClicked(val option: FilterOption.BikeCarriageFilterOption) : Actions()
    /**
     * A singleton, since exiting carries no data.
     */
    object OnExit : Actions()
}
