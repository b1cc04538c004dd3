package com.cynenix.mobility.screens.main.bottomnavigation

import android.os.Bundle
import android.view.View
import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment
import com.cynenix.msp.R

/**
 * Interface to manage transitions between screens (fragments). The approach used is simple:
 *
 * Screen A -> Screen B -> Screen C -> .... -> Screen Z
 *
 * every screen is changed by Pushing a new screen.
 *
 * When the previous screen needs to be again in focus, a POP operation is used.
 *
 * Every tab keeps its own stack, so an extra operation is provided: switchToTab.
 *
 * When user switches to a tab Fragment manager's hides current fragment, and show the last active
 * fragment of the tab we're switching to.
 */
interface BottomNavigationFragmentManager {
    /**
     * Hides the currently active fragment, adds the given one and stores its tag on the stack of
     * the current tab.
     */
    fun push(fragment: Fragment, @AnimRes enterAnimation: Int, @AnimRes exitAnimation: Int)

    /**
     * Adds the given fragment on top of the current stack, optionally removing the currently
     * active fragment, using the given shared elements for the transition.
     */
    fun push(fragment: Fragment, isRemoveCurrent: Boolean,
             sharedElementList: List<Pair<View, String>>?)

    /**
     * removes the currently active fragment, and replaces it with previous on stack.
     */
    fun pop(@AnimRes enterAnimation: Int = R.anim.commons_anim_slide_in_left,
            @AnimRes exitAnimation: Int = R.anim.commons_anim_slide_out_right): Boolean

    /**
     * removes the currently active fragment, and replaces it with root of current stack.
     */
    fun popUntilRoot(): Boolean

    /**
     * returns whether the current stack is in its root fragment.
     */
    fun isRoot(): Boolean

    /**
     * shows a second fragments stack by hiding the previous
     */
    fun switchToTab(newTabIndex: Int): Boolean

    /**
     * returns the current fragment
     */
    fun current(): Fragment?

    /**
     * save instance state to given bundle
     *
     * @param bundle Bundle in which to place your saved state.
     */
    fun saveInstanceState(bundle: Bundle)
}
