/*
 * Immutable description of one tab: its id, an optional remote icon with a local fallback
 * drawable, and a label state. The label is loading, empty, duration only, or duration with price.
 */
package com.cynenix.theme.tabbar

import android.graphics.drawable.Drawable

data class TabBarItem(
    val id: String,
    val icon: Icon? = null,
    val label: Label = Label.NoData,
    val iconContentDescription: String = ""
) {
    sealed class Label {
        object Loading : Label()
        object NoData : Label()
        data class Full(val duration: String, val price: String) : Label()
        data class DurationOnly(val duration: String) : Label()
    }

    sealed class Icon {
        data class RemoteIcon(val url: String?, val fallback: Drawable) : Icon()
    }
}
