/*
 * UI helpers that slide a bottom navigation bar in or out, focus a search field and open the
 * keyboard after a short delay, clear text, and start an animated vector drawable.
 */
package com.cynenix.theme.extensions

import android.app.Activity
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

import com.cynenix.theme.showKeyboard
import com.cynenix.theme.moveCursorToEnd
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.theme.widget.ThemeSearchInputField

fun Activity.hideBottomNavigationView(@IdRes id: Int, isHide: Boolean, isAnimate: Boolean) {
    val bottomNavigationView = findViewById<ThemeBottomNavigation>(id)
    // The bar slides down by its own height to hide and back to 0 to show, over 300 ms. It becomes
    // VISIBLE at the start so the slide-in can be seen, and GONE only at the end so it does not
    // disappear partway through.
    if (isAnimate) {
        bottomNavigationView.animate()
            .translationY(if (isHide) bottomNavigationView.height.toFloat() else 0f)
            .setDuration(300)
            .withStartAction {
                if (!isHide) {
                    bottomNavigationView.visibility = VISIBLE
                }
            }
            .withEndAction {
                if (isHide) {
                    bottomNavigationView.visibility = GONE
                }
            }
    } else {
        // Only visibility changes here, so any translation left by an earlier animated call
        // remains.
        bottomNavigationView.visibility = if (!isHide) VISIBLE else GONE
    }
}

fun ThemeSearchInputField.requestFocusAndShowKeyboard() {
    inputField.requestFocus()
    // The keyboard opens 50 ms after focus is requested, and only if the search field is still
    // visible by then; the cursor is then moved to the end.
    inputField.postDelayed(
        {
            if (isVisible) {
                inputField.showKeyboard()
                inputField.moveCursorToEnd()
            }
        },
        50
    )
}

/**
 * A null text shows as empty.
 */
fun TextView.clearText() = setText(null)

fun AppCompatImageView.startAnimatedVectorDrawable() {
    val drawable = drawable
    // Any other drawable type is ignored.
    if (drawable is AnimatedVectorDrawable) {
        drawable.start()
    }
}
