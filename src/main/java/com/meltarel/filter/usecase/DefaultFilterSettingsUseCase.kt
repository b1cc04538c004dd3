package com.meltarel.filter.usecase

import com.meltarel.filter.model.FilterOption

/**
 * Declares a suspending read of default filter options, optionally for the discovery filter.
 */
interface DefaultFilterSettingsUseCase {
    suspend fun getDefaultFilterOptions(isDiscoveryFilter: Boolean = false): List<FilterOption>
}
