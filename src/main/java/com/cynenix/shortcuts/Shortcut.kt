/*
 * Immutable description of one shortcut: its id, two labels, icon resource and deep-link string.
 */
package com.cynenix.shortcuts

import androidx.annotation.DrawableRes

data class Shortcut(
    val id: String,
    val shortlabel: String,
    val longLabel: String,
    @DrawableRes val icon: Int,
    val deeplink: String
)
