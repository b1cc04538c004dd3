package com.cynenix.search.map

/**
 * Things listening for bottom sheet state change.
 */
interface BottomSheetStateListener {
    /**
     * Set the sheet to its default state.
     */
    fun setDefaultState()
}
