/*
 * Implements ThemeDialogClickListener by turning each dialog callback into a result set on the
 * given FragmentManager, using setFragmentResult with one contract object per event. Primary,
 * secondary and list callbacks wrap their arguments in Parcelable event classes, while ternary,
 * cancel and dismiss send only the tag. Each callback stands alone, and the listener keeps no
 * state beyond the FragmentManager it holds.
 */
package com.meltarel.theme.listener

import android.os.Bundle

import androidx.annotation.IntRange
import androidx.fragment.app.FragmentManager

import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.tools.setFragmentResult

class ThemeDialogFragmentResultListener(
        private val fragmentManager: FragmentManager,
) : ThemeDialogClickListener {
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        fragmentManager.setFragmentResult(OnPrimaryClickContract, OnPrimaryClick(tag, extra))
    }

    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        fragmentManager.setFragmentResult(OnSecondaryClickContract, OnSecondaryClick(tag, extra))
    }

    /**
     * No event class is used here: the tag alone is the value, matching the String? type of
     * OnTernaryClickContract, and cancel and dismiss below do the same.
     */
    override fun onTernaryClick(tag: String?) {
        fragmentManager.setFragmentResult(OnTernaryClickContract, tag)
    }

    override fun onDialogCancel(tag: String?) {
        fragmentManager.setFragmentResult(OnDialogCancelContract, tag)
    }

    override fun onDialogDismiss(tag: String?) {
        fragmentManager.setFragmentResult(OnDialogDismissContract, tag)
    }

    override fun onListItemClick(tag: String?, @IntRange(from = 0, to = 2) position: Int, extra: Bundle?) {
        fragmentManager.setFragmentResult(OnListItemClickContract, OnListItemClick(tag, position, extra))
    }

    override fun onListItemSelectionChanged(tag: String?, @IntRange(from = 0, to = 2) position: Int, isSelected: Boolean, extra: Bundle?) {
        fragmentManager.setFragmentResult(OnListItemSelectionChangedContract, OnListItemSelectionChanged(tag, position, isSelected, extra))
    }

    override fun onListItemCheckChanged(tag: String?, @IntRange(from = 0, to = 2) position: Int, isSelected: Boolean, extra: Bundle?) {
        fragmentManager.setFragmentResult(OnListItemCheckChangedContract, OnListItemCheckChanged(tag, position, isSelected, extra))
    }
}
