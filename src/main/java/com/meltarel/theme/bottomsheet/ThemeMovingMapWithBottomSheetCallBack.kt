/*
 * Bottom-sheet callback that asks for the map margin to be readjusted as the sheet moves. It runs
 * the supplied callback on every state change except reaching expanded, and on slides while the
 * sheet is dragging or settling.
 */
package com.meltarel.theme.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ThemeBottomSheetBehavior

class ThemeMovingMapWithBottomSheetCallBack(
    private val bottomSheetBehavior: ThemeBottomSheetBehavior,
    private val adjustMapMarginCallback: () -> Unit,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val isExpanded = newState == BottomSheetBehavior.STATE_EXPANDED
        // Collapsed, hidden and the other non-expanded states trigger an adjustment.
        if (!isExpanded) {
            adjustMapMarginCallback()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val isVisibleState = when (bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING,
            -> true

            else -> false
        }
        // Negative offsets, reported while the sheet moves between collapsed and hidden, are
        // ignored.
        if (isVisibleState && slideOffset in 0f..1f) {
            adjustMapMarginCallback()
        }
    }
}
