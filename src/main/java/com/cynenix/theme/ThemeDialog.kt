package com.cynenix.theme

import android.widget.TextView
import androidx.core.view.isVisible

/**
 * Blank or null text hides the view entirely, so empty labels take no layout space.
 */
internal fun TextView.customize(text: CharSequence?) {
    this.text = text
    isVisible = !text.isNullOrBlank()
}
