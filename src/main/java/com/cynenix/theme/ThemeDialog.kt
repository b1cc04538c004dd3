/*
 * Shows text in a TextView and hides it when null or blank.
 */
package com.cynenix.theme

import android.widget.TextView
import androidx.core.view.isVisible

internal fun customize(view: TextView, text: CharSequence?) {
    view.text = text
    view.isVisible = !text.isNullOrBlank()
}
