/*
 * Declares the fragment navigation contract: push a fragment with default slide animations (new
 * fragment in from the right, old one out to the left) and pop the current one with the mirrored
 * slides.
 */
package com.cynenix.navigation

import android.view.View
import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment
import com.cynenix.tools.R

interface FragmentNavigation {

    fun pushFragment(
        fragment: Fragment,
        @AnimRes enterAnimation: Int = R.anim.commons_anim_slide_in_right,
        @AnimRes exitAnimation: Int = R.anim.commons_anim_slide_out_left
    )

    /**
     * This overload takes no animation arguments; it adds a flag for removing the current fragment
     * and optional pairs of view and name for shared elements.
     */
    fun pushFragment(
        fragment: Fragment,
        isRemoveCurrent: Boolean,
        sharedElementList: List<Pair<out View, String>>? = null
    )

    fun popCurrentFragment(
        @AnimRes enterAnimation: Int = R.anim.commons_anim_slide_in_left,
        @AnimRes exitAnimation: Int = R.anim.commons_anim_slide_out_right
    ): Boolean
}
