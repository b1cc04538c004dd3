package com.cynenix.navigation

/**
 * used to indicate the added state of a fragment.
 */
interface LifecycleImpairedFragment {
    /**
     * called when the current fragment is shown.
     */
    fun onFragmentVisible()

    /**
     * called when a new fragment is shown or the holder (activity) stopped.
     */
    fun onFragmentHidden()
}
