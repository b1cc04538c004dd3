/*
 * Moves a TextInputLayout's error area vertically by translating the LinearLayout two levels above
 * its error text view. By default it moves up by the theme_gridunit_1_5 dimension.
 */
package com.cynenix.theme.extensions

import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.cynenix.theme.R

fun TextInputLayout.removeErrorTextGap(
    yPosition: Float = -context.resources.getDimension(R.dimen.theme_gridunit_1_5)
) {
    // If no view with the error id exists, or its grandparent is not a LinearLayout, nothing
    // changes.
    val textView: TextView? = findViewById(R.id.textinput_error)

    if (textView != null) {
        val parent: ViewParent = textView.parent.parent
        val linearLayout: LinearLayout? = if (parent is LinearLayout) {
            parent
        } else {
            null
        }
        if (linearLayout != null) {
            linearLayout.translationY = yPosition
        }
    }
}
