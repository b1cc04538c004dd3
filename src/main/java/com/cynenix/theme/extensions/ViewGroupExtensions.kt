/*
 * Gives index access to a ViewGroup's children and a list snapshot of them, and updates only some
 * of a LinearLayout's margins.
 */
package com.cynenix.theme.extensions

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

val ViewGroup.children: List<View>
    get() = (0 until childCount).map { this[it] }

operator fun ViewGroup.get(index: Int): View = getChildAt(index)

fun LinearLayout.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // The cast throws unless the layout params are ConstraintLayout params, and any null argument
    // keeps its current margin.
    val params = layoutParams as ConstraintLayout.LayoutParams
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    // Changing the params alone does not trigger a new layout pass, so this call is needed.
    requestLayout()
}
