/*
 * Defines dialog event callbacks keyed by the dialog's tag. Every method has an empty default, so
 * an implementer overrides only the events it handles. List callbacks declare positions 0 to 2.
 * Primary, secondary and list events also carry an optional Bundle.
 */
package com.cynenix.theme

import android.os.Bundle
import androidx.annotation.IntRange

interface ThemeDialogClickListener {
    fun onPrimaryClick(tag: String?, extra: Bundle?) {}
    fun onSecondaryClick(tag: String?, extra: Bundle?) {}
    fun onTernaryClick(tag: String?) {}
    fun onDialogDismiss(tag: String?) {}
    fun onDialogCancel(tag: String?) {}
    fun onListItemClick(tag: String?, @IntRange(from = 0, to = 2) position: Int, extra: Bundle?) {}
    fun onListItemSelectionChanged(
        tag: String?,
        @IntRange(from = 0, to = 2) position: Int,
        isSelected: Boolean,
        extra: Bundle?
    ) {}
    fun onListItemCheckChanged(
        tag: String?,
        @IntRange(from = 0, to = 2) position: Int,
        isSelected: Boolean,
        extra: Bundle?
    ) {}
}
