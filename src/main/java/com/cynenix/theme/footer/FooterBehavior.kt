/*
 * Raises a ThemeFooter while a NestedScrollView sibling in the same CoordinatorLayout is scrolled
 * away from its top, and lowers it again at the top. CoordinatorLayout asks layoutDependsOn which
 * siblings to watch, then calls onDependentViewChanged, which installs the scroll listener that
 * drives setElevated.
 */
package com.cynenix.theme.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

class FooterBehavior(
    context : Context,attrs : AttributeSet? = null) :
    CoordinatorLayout.Behavior<FrameLayout>(context, attrs) {

    override fun layoutDependsOn(
        parent : CoordinatorLayout,
        child : FrameLayout,
        dependency : View
    ) : Boolean {
        return dependency is NestedScrollView
    }

    override fun onDependentViewChanged(
        parent : CoordinatorLayout,
        child : FrameLayout,
        dependency : View
    ) : Boolean {
        if (dependency is NestedScrollView && child is ThemeFooter) {
            // Only the new vertical offset is read: any offset other than zero counts as scrolled.
            dependency.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                child.setElevated(scrollY != 0)
            }
        }

        return true
    }
}
