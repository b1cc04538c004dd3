/*
 * Exposes the filter settings logic, switched by setOrigin.
 */
package com.cynenix.mobility.screens.filter.usecase

import com.meltarel.filter.usecase.FilterSettingsUseCase

interface FilterUseCase {
    val filterUseCase: FilterSettingsUseCase
    fun setOrigin(origin: Origin)
}
