/*
 * Picks the accessibility id for the value-selection sheet from the option's settings group id;
 * any other group gets an empty description.
 */
@file:JvmName("ValueSelectionBottomSheetFragmentKt")

package com.cynenix.mobility.screens.filter.valueselection

import com.meltarel.filter.model.FilterOption.ValueSelectionOption

internal fun actionSheetAccessibilityId(option: ValueSelectionOption): CharSequence = when (option.settingsGroupID.id) {
    "transfers_time" -> "minTransferTimeActionSheet"
    "transfer_amount" -> "maxNumberOfTransfers"
    else -> ""
}
