/*
 * Returns the first fragment in the support fragment manager that is visible, and throws
 * NoSuchElementException when none is.
 */
package com.cynenix.theme.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * returns the current visible fragment
 */
fun AppCompatActivity.getVisibleFragment(): Fragment {
    return supportFragmentManager.fragments.first { it.isVisible }
}
