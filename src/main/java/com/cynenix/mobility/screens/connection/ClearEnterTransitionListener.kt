/*
 * Listens to a transition and, once it ends, sets the fragment's enter transition to null, so
 * later entries of the fragment run without it.
 */
package com.cynenix.mobility.screens.connection

import androidx.transition.Transition

/**
 * Default no-op callbacks; [fragment] clears its enter transition once the transition ends.
 */
 class ClearEnterTransitionListener(
    private val fragment: ConnectionMasterFragment,
) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) = Unit

    /**
     * Only the end is handled; a cancelled transition leaves enterTransition set.
     */
    override fun onTransitionEnd(transition: Transition) {
        fragment.enterTransition = null
    }

    override fun onTransitionCancel(transition: Transition) = Unit

    override fun onTransitionPause(transition: Transition) = Unit

    override fun onTransitionResume(transition: Transition) = Unit
}
