/*
 * Screen events: either replace the shown filter settings or open a value-selection sheet for one
 * option.
 */
package com.cynenix.mobility.screens.filter

import com.meltarel.filter.model.FilterOption

sealed class States {
    data class UpdateSearchFilter(val searchFilterSettings: List<FilterOption>) : States()
    data class OpenSelectionSheet(val valueSelectionOption: FilterOption.ValueSelectionOption) : States()
}
