package com.cynenix.mobility.screens.main.bottomnavigation

import androidx.fragment.app.Fragment

/**
 * Supplies the root fragment for each tab; count must be between two and five for
 * CynenixBottomNavigationFragmentManager.
 */
interface RootFragmentProvider {
    /**
     * @return the total count of root fragments to be managed
     */
    fun count(): Int

    /**
     * Root fragment corresponding to the given index
     */
    fun getRootFragment(index: Int): Fragment

    /**
     * When back pressing from a not root tab
     */
    fun onRootFragmentReached()
}
