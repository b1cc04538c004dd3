/*
 * Declares a suspending lookup of route filters, which returns null when no filters are available.
 */
package com.meltarel.filter.usecase

import com.meltarel.filter.model.IzanamiRouteFilters

interface IzanamiRouteFiltersUseCase {
    suspend fun getIzanamiRouteFilters(): IzanamiRouteFilters?
}
