/*
 * Declares suspending reads and writes of filter settings: fetch options, save one option, a list
 * of them or a single item, and count the unchecked filters.
 */
package com.meltarel.filter.usecase

import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption

interface FilterSettingsUseCase {
    suspend fun getFilterOptions(): List<FilterOption>
    suspend fun saveFilterOption(filterOption: FilterOption)
    suspend fun saveFilterOptionList(filterOptions: List<FilterOption>)
    suspend fun saveFilterItem(filterItem: FilterItem)
    suspend fun getUncheckedFilterCount(): Int
}
