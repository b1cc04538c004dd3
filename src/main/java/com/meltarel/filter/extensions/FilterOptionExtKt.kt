/*
 * Returns the first modality option in the list whose settings group is public transportation, or
 * null when none matches.
 */
package com.meltarel.filter.extensions

import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID

fun List<FilterOption>.getPublicTransportFilterOptions(): FilterOption.ModalityFilterOption? =
    filterIsInstance<FilterOption.ModalityFilterOption>().find { it.settingsGroupID == FilterSettingsGroupID.PUBLIC_TRANSPORTATION }
