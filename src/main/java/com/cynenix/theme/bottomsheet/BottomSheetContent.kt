package com.cynenix.theme.bottomsheet

import androidx.fragment.app.Fragment
import com.cynenix.theme.tabbar.TabBarItem

/**
 * A very small interface to define the fragments to be shown in BottomSheets with multiple tabs.
 */
interface BottomSheetContent {
    /**
     * Stable key for the tab: the adapter diffs items and restores fragments by this id, so it
     * must be unique within a list.
     */
    val id: Long
    val content: Fragment
    val item: TabBarItem
}
