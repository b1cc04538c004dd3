package com.cynenix.theme.model

import android.graphics.drawable.Drawable

/**
 * A public transport line as a pill shows it; [id] tells lines apart in lists, [selected] lines
 * are drawn opaque.
 */
data class Line(
    val id: String,
    val title: String?,
    val outlineColor: Int? = null,
    val fillColor: Int? = null,
    val textColor: Int? = null,
    val providerBackgroundColor: Int? = null,
    val providerIconDrawable: Drawable? = null,
    val selected: Boolean = true,
) {
    constructor(id: String, title: String?, backgroundColor: Int, foregroundColor: Int, isSelected: Boolean) :
        this(id, title, fillColor = backgroundColor, textColor = foregroundColor, selected = isSelected)
}
