/*
 * Context helpers that read a dimension as whole pixels and check whether a spoken-feedback
 * accessibility service is running.
 */
package com.cynenix.theme.extensions

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager

import androidx.annotation.DimenRes

/**
 * returns the dimension pixel size for a given @DimenRes
 */
fun Context.getDimensionPixelSize(@DimenRes resource: Int): Int {
    return resources.getDimensionPixelSize(resource)
}

fun Context.isScreenReaderEnabled(): Boolean {
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // Both conditions must hold: accessibility must be enabled, and at least one enabled service
    // must offer spoken feedback, so services with only other feedback types return false.
    return accessibilityManager.isEnabled && accessibilityManager.getEnabledAccessibilityServiceList(
        AccessibilityServiceInfo.FEEDBACK_SPOKEN
    ).isNotEmpty()
}
