/*
 * Resolves a color resource to its packed color int; no theme is used because null is passed.
 */
package com.cynenix.theme.extensions

import android.content.res.Resources

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

fun Resources.color(@ColorRes color: Int): Int {
    return ResourcesCompat.getColor(this, color, null)
}
