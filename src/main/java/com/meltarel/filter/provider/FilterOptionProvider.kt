/*
 * Declares a source of filter options that defaults to an empty list.
 */
package com.meltarel.filter.provider

import com.meltarel.filter.model.FilterOption

interface FilterOptionProvider {
    fun provideFilterOptions(): List<FilterOption> {
        return emptyList()
    }
}
